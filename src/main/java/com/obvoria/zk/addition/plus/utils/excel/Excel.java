/*
 * Exports ZK Listbox and Grid contents as .xls workbooks through the JXL library and offers them
 * to the browser as downloads. The exporters first copy component labels into an in-memory model
 * of a Sheet holding Rows of Column objects. Then write builds the workbook from that model into
 * an output stream. For downloads the bytes are collected in a ByteArrayOutputStream, wrapped in a
 * ByteArrayInputStream and handed to Filedownload, so no file is written to disk. Empty input
 * shows an information box instead of a download.
 */
package com.obvoria.zk.addition.plus.utils.excel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jxl.Workbook;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCell;
import jxl.write.WritableCellFeatures;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.zkoss.zul.Columns;
import org.zkoss.zul.Detail;
import org.zkoss.zul.Filedownload;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Rows;

public final class Excel
{

	private static final int FONT_SIZE = 11;

	private Excel()
	{
	}

	/**
	 * Writes each Sheet as one tab at its list index and fills rows and cells from their list
	 * order, starting at row 0 and column 0. The stream is closed by the finally block whether or
	 * not building succeeds, so callers cannot write to it afterwards.
	 */
	public static void write(List<Sheet> sheetList, OutputStream os) throws IOException
	{

		WritableFont wff = new WritableFont(WritableFont.ARIAL, FONT_SIZE, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
		// Every cell carries the text number format, so the spreadsheet treats the written values
		// as text.
		WritableCellFormat wff1 = new WritableCellFormat(NumberFormats.TEXT);
		try
		{
			WritableWorkbook wwb = Workbook.createWorkbook(os);
			int i = 0;
			for (Iterator<Sheet> itr = sheetList.iterator(); itr.hasNext();)
			{
				Sheet sheet = itr.next();
				int rowNum = 0;
				// The second argument is the tab position, so tabs keep the order of sheetList.
				WritableSheet ws = wwb.createSheet(sheet.getName(), i);
				for (Iterator<Row> sheetItr = sheet.getRowList().iterator(); sheetItr.hasNext();)
				{
					Row row = sheetItr.next();
					int columnNum = 0;
					// A height of -1 or less keeps the library's default row height.
					if (row.getHeight() > -1)
					{
						ws.setRowView(rowNum, row.getHeight());
					}
					for (Iterator<Column> rowIterator = row.getColumnList().iterator(); rowIterator.hasNext();)
					{
						Column column = rowIterator.next();
						// The position comes from this running counter, not from
						// column.getColumnNum(), so cells always fill adjacent columns in list
						// order.
						Label label = new Label(columnNum, rowNum, column.getColumnLabel(), wff1);
						// Only a non-null collection attaches a dropdown validation, and only to
						// this cell.
						if (column.getDataValidationRange() != null)
						{
							WritableCellFeatures wcfc = new WritableCellFeatures();
							wcfc.setDataValidationList(column.getDataValidationRange());
							((WritableCell) label).setCellFeatures(wcfc);
						}
						ws.addCell(label);
						columnNum++;
					}
					rowNum++;
				}
				i++;
			}
			// JXL sends nothing to os until write(), and close() then finishes the workbook.
			wwb.write();
			wwb.close();
			os.flush();
			os.close();
		} catch (WriteException e)
		{
			// A failure while building reaches the caller, so no partial file is offered.
			throw new IOException(e);
		} finally
		{
			os.close();
		}

	}

	/**
	 * Downloads the listbox as a file named with the current time to the second plus .xls. A null
	 * listbox or one without items shows an information box instead.
	 */
	public static void listboxToExcel(Listbox listbox) throws Exception
	{
		if (null != listbox && 0 != listbox.getItems().size())
		{
			Date dat = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String timeStr = sdf.format(dat);
			InputStream is = getInputStream(listbox);
			if (null != is)
			{
				Filedownload.save(is, "application/vnd.ms-excel", timeStr + ".xls");
			} else
			{
				Messagebox.show("导出Excel失败！", "失败信息", Messagebox.OK, Messagebox.ERROR);
			}
			is.close();
		} else
		{
			Messagebox.show("数据为空！", "提示信息", Messagebox.OK, Messagebox.INFORMATION);
		}
	}

	/**
	 * Builds a one-tab workbook named Sheet. It holds the header labels first when a Listhead
	 * exists, then one row per Listitem taken from its Listcell labels, and returns a new stream
	 * over the finished bytes. Every child of an item must be a Listcell or the cast throws
	 * ClassCastException.
	 */
	public static InputStream getInputStream(Listbox listbox) throws Exception
	{
		Sheet sheet = new Sheet();
		sheet.setName("Sheet");
		// Without a Listhead the item data starts in the first row.
		Row row = listbox.getListhead() == null ? null : appendTitleRow(sheet, listbox.getListhead());
		List list = listbox.getItems();
		Iterator iter = list.iterator();
		while (iter.hasNext())
		{
			Row row1 = new Row();
			Listitem listitem = (Listitem) iter.next();
			List columnList = new ArrayList();
			for (int i = 0; i < listitem.getChildren().size(); i++)
			{
				Column column = new Column();
				column.setColumnLabel(((Listcell) listitem.getChildren().get(i)).getLabel());
				column.setColumnNum(i);
				columnList.add(column);
			}
			row1.setColumnList(columnList);
			sheet.appendRow(row1);
		}
		List<Sheet> sheetList = new ArrayList<Sheet>();
		sheetList.add(sheet);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Excel.write(sheetList, stream);
		InputStream is = new ByteArrayInputStream(stream.toByteArray());
		// Closing a ByteArrayOutputStream has no effect, and toByteArray has already copied the
		// bytes.
		stream.close();
		return is;
	}

	/**
	 * Copies every Listheader label in order, keeping empty labels as cells, so each header stays
	 * at its index.
	 */
	private static Row appendTitleRow(Sheet sheet, Listhead listhead)
	{
		Row row = new Row();
		for (int i = 0; i < listhead.getChildren().size(); i++)
		{
			Listheader listheader = (Listheader) listhead.getChildren().get(i);
			Column column = new Column();
			column.setColumnLabel(listheader.getLabel());
			column.setColumnNum(i);
			row.appendColumn(column);
		}
		sheet.appendRow(row);
		return row;
	}

	/**
	 * Unlike the Listhead version, this drops headers whose label is null or empty. Because write
	 * places cells by list order, later headers move left: with labels A, empty and C, A lands in
	 * column 0 and C in column 1.
	 */
	private static void appendTitleRow(Sheet sheet, Columns columns)
	{
		Row row = new Row();
		for (int i = 0; i < columns.getChildren().size(); i++)
		{
			org.zkoss.zul.Column c = (org.zkoss.zul.Column) columns.getChildren().get(i);
			if (c.getLabel() != null && !"".equals(c.getLabel()))
			{
				Column column = new Column();
				column.setColumnLabel(c.getLabel());
				column.setColumnNum(i);
				row.appendColumn(column);
			}
		}
		sheet.appendRow(row);
	}

	/**
	 * Each grid row becomes one sheet row and Detail children are skipped. Every other child must
	 * be a zul Label or the cast throws ClassCastException.
	 */
	private static void appendContentRow(Sheet sheet, Rows rows)
	{
		for (int i = 0; i < rows.getChildren().size(); i++)
		{
			Row row = new Row();
			org.zkoss.zul.Row r = (org.zkoss.zul.Row) rows.getChildren().get(i);
			List columnList = new ArrayList();
			for (int j = 0; j < r.getChildren().size(); j++)
			{
				Object obj = r.getChildren().get(j);
				if (!(obj instanceof Detail))
				{
					Column column = new Column();
					column.setColumnLabel(((org.zkoss.zul.Label) obj).getValue());
					column.setColumnNum(j);
					columnList.add(column);
				}
			}
			row.setColumnList(columnList);
			sheet.appendRow(row);
		}
	}

	/**
	 * Exports only when the grid has a Rows with at least one child. grid.getColumns() is passed
	 * on without a null check, so the grid is expected to have a Columns child.
	 */
	public static void gridToExcel(Grid grid) throws Exception
	{
		if (null != grid && null != grid.getRows() && 0 != grid.getRows().getChildren().size())
		{
			Sheet sheet = new Sheet();
			sheet.setName("Sheet");
			appendTitleRow(sheet, grid.getColumns());
			appendContentRow(sheet, grid.getRows());
			List<Sheet> sheetList = new ArrayList<Sheet>();
			sheetList.add(sheet);
			Date dat = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String timeStr = sdf.format(dat);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			Excel.write(sheetList, stream);
			InputStream is = new ByteArrayInputStream(stream.toByteArray());
			if (null != is)
			{
				Filedownload.save(is, "application/vnd.ms-excel", timeStr + ".xls");
			} else
			{
				Messagebox.show("导出Excel失败！", "失败信息", Messagebox.OK, Messagebox.ERROR);
			}
			stream.close();
		} else
		{
			Messagebox.show("数据为空！", "提示信息", Messagebox.OK, Messagebox.INFORMATION);
		}
	}

}
