/*
 * Builds a sample single-tab workbook and writes it to the user's home directory as a
 * date-prefixed demo.xls file. Five one-cell rows are built through addColToRow. The two rows with
 * empty text get a two-choice dropdown, showing how the data validation path in Excel.write is
 * used.
 */
package com.obvoria.zk.addition.plus.utils.excel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

public class ExcelDemo
{
	public static void main(String[] args)
	{
		Date dat = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String timeStr = sdf.format(dat);

		FileSystemView fsv = FileSystemView.getFileSystemView();
		// 得到桌面路径
		fsv.getHomeDirectory();
		String ps = fsv.getHomeDirectory() + "//" + timeStr + "demo.xls";

		File f = new File(ps);
		Sheet sheet = new Sheet();
		sheet.setName("属性模板");

		Row rowa = new Row();
		Row rowb = new Row();
		Row rowc = new Row();
		Row rowd = new Row();
		Row rowe = new Row();

		addColToRow(rowa, "模板请勿修改", 0);
		addColToRow(rowb, "", 0);
		addColToRow(rowc, "", 0);
		addColToRow(rowd, "取值说明", 0);
		addColToRow(rowe, "本行开始请修改", 0);

		sheet.appendRow(rowa);
		sheet.appendRow(rowb);
		sheet.appendRow(rowc);
		sheet.appendRow(rowd);
		sheet.appendRow(rowe);

		List<Sheet> list = new ArrayList<Sheet>();
		list.add(sheet);
		try
		{
			// Excel.write closes the FileOutputStream itself, so no close is needed here.
			Excel.write(list, new FileOutputStream(f));
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Appends one cell to the row, reusing its column list or starting a new one when that list is
	 * null. Only a null or empty label gets the two-item dropdown list, so here rowb and rowc
	 * receive it.
	 */
	public static void addColToRow(Row row, String label, int colNum)
	{
		List rangeList = new ArrayList();
		rangeList.add("asdf");
		rangeList.add("asd2f");

		List<Column> columnList = row.getColumnList() == null ? new ArrayList<Column>() : row.getColumnList();
		Column column = new Column();
		column.setColumnLabel(label);
		column.setColumnNum(0);
		if (label == null || "".equals(label))
		{
			column.setDataValidationRange(rangeList);
		}
		columnList.add(column);
		row.setColumnList(columnList);
	}

}
