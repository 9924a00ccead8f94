/*
 * Exercises JasperReportImpl end to end with items.jrxml in three cases: a two-row bean list
 * exported in each format, rows read by the template's query from an in-memory HSQLDB table, and a
 * missing template. Each case checks the response headers and reads the body back as text, through
 * a PDF parser, the POI Excel extractor or plain UTF-8.
 */
package com.mellerix.fc.util.report;

import static org.junit.Assert.*;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

public class JasperReportImplTest {

    /**
     * Two rows, each a map with a name entry; every export must show apple and pear.
     */
    static final List<?> ROWS = Arrays.asList(Collections.singletonMap("name", "apple"), Collections.singletonMap("name", "pear"));
    /**
     * Indexed by ordinal, so the order must follow that of ExportFormatEnum's constants.
     */
    static final String[] TYPES = {"text/csv", "application/pdf", "application/vnd.ms-excel"};

    MockHttpServletResponse response = new MockHttpServletResponse();

    /** The example: writes ROWS into items.FORMAT, FORMAT being csv, pdf or xls. */
    public static void main(String[] args) throws Exception {
        JasperReportImplTest test = new JasperReportImplTest();
        try (OutputStream out = new FileOutputStream("items." + args[0])) {
            // This path is relative to the folder above 002_report, while the tests use
            // src/test/resources inside the module. For example, argument pdf writes items.pdf and
            // prints application/pdf with its attachment header.
            test.export("002_report/src/test/resources", ExportFormatEnum.valueOf(args[0].toUpperCase()), out);
        }
        System.out.println(test.response.getContentType() + "; " + test.response.getHeader("Content-Disposition"));
    }

    @Test
    public void exportsListInEachFormat() throws Exception {
        for (ExportFormatEnum format : ExportFormatEnum.values()) {
            // Each format gets a fresh response, since the mock keeps everything written to it
            // before.
            response = new MockHttpServletResponse();
            export("src/test/resources", format, response.getOutputStream());
            assertEquals(TYPES[format.ordinal()], response.getContentType());
            assertEquals("attachment; filename=\"items." + format.name().toLowerCase() + "\"", response.getHeader("Content-Disposition"));
            byte[] body = response.getContentAsByteArray();
            String text = format == ExportFormatEnum.PDF ? new PdfTextExtractor(new PdfReader(body)).getTextFromPage(1)
                    : format == ExportFormatEnum.XLS ? new ExcelExtractor(new HSSFWorkbook(new ByteArrayInputStream(body))).getText()
                    : new String(body, "UTF-8");
            assertTrue(text, text.contains("apple") && text.contains("pear"));
        }
    }

    @Test
    public void exportsRowsOfTemplateQuery() throws Exception {
        // In-memory HSQLDB database with one row, fig, for the template's query to read.
        try (Connection connection = DriverManager.getConnection("jdbc:hsqldb:mem:report", "SA", "")) {
            connection.createStatement().execute("CREATE TABLE item (name VARCHAR(20))");
            PreparedStatement insert = connection.prepareStatement("INSERT INTO item VALUES (?)");
            insert.setString(1, "fig");
            insert.execute();
            new JasperReportImpl().execute(connection, "src/test/resources", "items.jrxml", "items", new HashMap<String, Object>(),
                    response, ExportFormatEnum.CSV, response.getOutputStream());
        }
        // Only the value remains after trimming, so the CSV holds just that single row.
        assertEquals("fig", response.getContentAsString().trim());
    }

    @Test
    public void missingTemplateWritesNothing() throws Exception {
        try {
            // Root path none holds no template, so compiling throws before any header or byte
            // reaches the response.
            export("none", ExportFormatEnum.PDF, response.getOutputStream());
            fail();
        } catch (RuntimeException e) {
            assertNull(response.getContentType());
            assertEquals(0, response.getContentAsByteArray().length);
        }
    }

    void export(String rootPath, ExportFormatEnum format, OutputStream out) throws Exception {
        new JasperReportImpl().execute(ROWS, rootPath, "items.jrxml", "items", new HashMap<String, Object>(), response, format, out);
    }
}
