/*
 * Round-trips spreadsheets: a sheet written by Excel.write is read back with FileUtils.readExcel,
 * and the file written by ExcelDemo is located and read. The one-argument readExcel returns the
 * rows after the first, so the header row written here doesn't come back.
 */
package com.obvoria.zk.addition.plus.utils.excel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvoria.zk.addition.plus.utils.file.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zkoss.util.media.AMedia;

class ExcelTest {

    private static Row row(String... labels) {
        Row row = new Row();
        for (String label : labels) {
            Column column = new Column();
            column.setColumnLabel(label);
            row.appendColumn(column);
        }
        return row;
    }

    @Test
    void writtenSheetReadsBackWithItsValues() throws Exception {
        Sheet sheet = new Sheet();
        sheet.setName("data");
        sheet.appendRow(row("id", "name"));
        sheet.appendRow(row("1", "alpha"));
        sheet.appendRow(row("2", "beta"));
        List<Sheet> sheets = new ArrayList<Sheet>();
        sheets.add(sheet);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Excel.write(sheets, os);

        AMedia media = new AMedia("t.xls", "xls", "application/vnd.ms-excel", os.toByteArray());
        String[][] rows = FileUtils.readExcel(media);
        // Three rows were written and two are read, because the id,name row is left out.
        assertEquals(2, rows.length);
        assertArrayEquals(new String[] {"1", "alpha"}, rows[0]);
        assertArrayEquals(new String[] {"2", "beta"}, rows[1]);
    }

    @Test
    void demoWritesItsFileInTheHomeDirectory(@TempDir Path home) throws Exception {
        String oldHome = System.getProperty("user.home");
        // ExcelDemo writes under user.home, so that property is pointed at the temporary
        // directory. It is restored in finally even if the demo throws.
        System.setProperty("user.home", home.toString());
        try {
            ExcelDemo.main(new String[0]);
        } finally {
            System.setProperty("user.home", oldHome);
        }
        // The file name is today's date as yyyy-MM-dd, directly followed by demo.xls.
        File file = home.resolve(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "demo.xls").toFile();
        assertTrue(file.length() > 0);
        String[][] rows = FileUtils.readExcel(new AMedia("demo.xls", "xls", "application/vnd.ms-excel",
                java.nio.file.Files.readAllBytes(file.toPath())), 0);
        assertEquals("模板请勿修改", rows[0][0]);
        // With the extra argument 0, rows 0 and 4 hold the two fixed texts of the demo's template.
        assertEquals("本行开始请修改", rows[4][0]);
    }
}
