package com.obvoria.zk.addition.plus.utils.excel;

import java.util.ArrayList;
import java.util.List;

/**
 * One sheet for Excel.write: its name and rows in order.
 */
public class Sheet
{

	private String name;

	private List<Row> rowList = new ArrayList<Row>();

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public List<Row> getRowList()
	{
		return rowList;
	}

	public void appendRow(Row row)
	{
		rowList.add(row);
	}

}
