package com.obvoria.zk.addition.plus.utils.excel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row for Excel.write: its cells in order, and a height that is applied only when above -1.
 */
public class Row
{

	private int height = -1;

	private List<Column> columnList = new ArrayList<Column>();

	public int getHeight()
	{
		return height;
	}

	public List<Column> getColumnList()
	{
		return columnList;
	}

	public void setColumnList(List<Column> columnList)
	{
		this.columnList = columnList;
	}

	public void appendColumn(Column column)
	{
		columnList.add(column);
	}

}
