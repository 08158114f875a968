/*
 * Turns an uploaded ZK Media spreadsheet into a two-dimensional string array. It opens the data
 * with Apache POI and hands the workbook to ExcelUtil.readExcel. The format the media reports
 * chooses the parser: xls and msexcel use HSSFWorkbook for the binary format, xlsx uses
 * XSSFWorkbook. Any other format shows an alert and returns null, so callers must check for null.
 */
package com.obvoria.zk.addition.plus.utils.file;

import com.obvoria.zk.addition.commons.common.utils.file.ExcelUtil;
import com.obvoria.zk.addition.plus.utils.MessageBox;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.zkoss.util.media.Media;

public class FileUtils
{
	/**
	 * 读取excel方法
	 * 
	 * @param media
	 *            文件流
	 * @return String[][] 正常返回，返回string二维数组，否则返回null
	 * @throws Exception
	 */
	public static String[][] readExcel(Media media) throws Exception
	{
		// Uses a row offset of 1 when the caller gives none.
		return readExcel(media, 1);
	}

	/**
	 * 读取excel方法
	 * 
	 * @param media
	 *            文件流
	 * @param ignoreRows
	 *            偏移行，过滤无效数据行
	 * @return String[][] 正常返回，返回string二维数组，否则返回null
	 * @throws Exception
	 */
	public static String[][] readExcel(Media media, int ignoreRows) throws Exception
	{
		String format = media.getFormat();
		// Lowercasing lets upper-case names such as XLS or XLSX match as well.
		format = format.toLowerCase();
		if (format.equals("xls") || format.equals("xlsx") || "msexcel".equals(format))
		{
			Workbook workbook = null;
			// The outer check guarantees that one of these two branches runs, so workbook is not
			// null when passed on.
			if (format.equals("xls") || format.equals("msexcel"))
			{
				workbook = new HSSFWorkbook(media.getStreamData());
			}
			if (format.equals("xlsx"))
			{
				workbook = new XSSFWorkbook(media.getStreamData());
			}
			return ExcelUtil.readExcel(workbook, ignoreRows);
		} else
		{
			MessageBox.alert("对不起，只能导入excel文件！");
			return null;
		}
	}

	/**
	 * 读取excel方法
	 * 
	 * @param media
	 *            文件流
	 * @param ignoreRows
	 *            偏移行，过滤无效数据行
	 * @param sheetNum
	 *            表格的sheet索引
	 * @return String[][] 正常返回，返回string二维数组，否则返回null
	 * @throws Exception
	 */
	public static String[][] readExcel(Media media, int ignoreRows, int sheetNum) throws Exception
	{
		String format = media.getFormat();
		format = format.toLowerCase();
		if (format.equals("xls") || format.equals("xlsx") || "msexcel".equals(format))
		{
			Workbook workbook = null;
			if (format.equals("xls") || format.equals("msexcel"))
			{
				workbook = new HSSFWorkbook(media.getStreamData());
			}
			if (format.equals("xlsx"))
			{
				workbook = new XSSFWorkbook(media.getStreamData());
			}
			// Matches the two-argument version, except that sheetNum chooses which sheet ExcelUtil
			// reads.
			return ExcelUtil.readExcel(workbook, ignoreRows, sheetNum);
		} else
		{
			MessageBox.alert("对不起，只能导入excel文件！");
			return null;
		}
	}
}
