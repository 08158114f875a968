package com.obvoria.zk.addition.commons.common.utils.file;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Reads a workbook's sheet into rows of cell texts.
 */
public class ExcelUtil {

	private ExcelUtil() {
	}

	public static String[][] readExcel(Workbook workbook, int ignoreRows) {
		return readExcel(workbook, ignoreRows, 0);
	}

	/**
	 * The rows of sheet sheetNum from row ignoreRows on; each row as wide as its last cell, empty
	 * cells as "".
	 */
	public static String[][] readExcel(Workbook workbook, int ignoreRows, int sheetNum) {
		Sheet sheet = workbook.getSheetAt(sheetNum);
		DataFormatter formatter = new DataFormatter();
		int rowCount = Math.max(sheet.getLastRowNum() + 1 - ignoreRows, 0);
		String[][] result = new String[rowCount][];
		for (int i = 0; i < rowCount; i++) {
			Row row = sheet.getRow(i + ignoreRows);
			int cellCount = row == null ? 0 : Math.max(row.getLastCellNum(), 0);
			result[i] = new String[cellCount];
			for (int j = 0; j < cellCount; j++) {
				Cell cell = row.getCell(j);
				result[i][j] = cell == null ? "" : formatter.formatCellValue(cell);
			}
		}
		return result;
	}
}
