/*
 * Holds one cell's text, its column index and an optional list of allowed values, which
 * Excel.write turns into a dropdown validation on that cell.
 */
package com.obvoria.zk.addition.plus.utils.excel;

import java.util.Collection;

public class Column
{

	/**
	 * Set by the builders in Excel, but Excel.write never reads it; a cell's position comes from
	 * its place in the row's column list.
	 */
	private int columnNum;

	private String columnLabel;

	/**
	 * Left null for a plain cell; a non-null collection supplies the dropdown choices.
	 */
	private Collection dataValidationRange;

	public int getColumnNum()
	{
		return columnNum;
	}

	public void setColumnNum(int columnNum)
	{
		this.columnNum = columnNum;
	}

	public String getColumnLabel()
	{
		return columnLabel;
	}

	public void setColumnLabel(String columnLabel)
	{
		this.columnLabel = columnLabel;
	}

	public Collection getDataValidationRange()
	{
		return dataValidationRange;
	}

	public void setDataValidationRange(Collection dataValidationRange)
	{
		this.dataValidationRange = dataValidationRange;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}

}
