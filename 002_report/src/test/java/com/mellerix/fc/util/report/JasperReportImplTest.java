package com.mellerix.fc.util.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

public class JasperReportImplTest {

    static final String[] TYPES = {"text/csv", "application/pdf", "application/vnd.ms-excel"};
    static final List<Map<String, String>> ROWS = Arrays.asList(Collections.singletonMap("name", "apple"),
            Collections.singletonMap("name", "pear"));

    MockHttpServletResponse response = new MockHttpServletResponse();

    @Test
    public void exportsListInEachFormat() throws Exception {
        for (ExportFormatEnum format : ExportFormatEnum.values()) {
            response = new MockHttpServletResponse();
            new JasperReportImpl().execute(ROWS, "src/test/resources", "items.jrxml", "items", new HashMap<String, Object>(),
                    response, format, response.getOutputStream());
            assertEquals(TYPES[format.ordinal()], response.getContentType());
            assertEquals("attachment; filename=\"items." + format.name().toLowerCase() + "\"",
                    response.getHeader("Content-Disposition"));
            String text = text(format);
            assertTrue(text, text.contains("apple") && text.contains("pear"));
        }
    }

    @Test
    public void exportsRowsOfTemplateQuery() throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:hsqldb:mem:report", "SA", "")) {
            connection.createStatement().execute("CREATE TABLE item (name VARCHAR(20))");
            PreparedStatement insert = connection.prepareStatement("INSERT INTO item VALUES (?)");
            insert.setString(1, "fig");
            insert.execute();
            new JasperReportImpl().execute(connection, "src/test/resources", "items.jrxml", "items", new HashMap<String, Object>(),
                    response, ExportFormatEnum.CSV, response.getOutputStream());
        }
        assertEquals("fig", text(ExportFormatEnum.CSV).trim());
    }

    @Test
    public void missingTemplateWritesNothing() throws Exception {
        try {
            new JasperReportImpl().execute(ROWS, "src/test/resources", "none.jrxml", "items", new HashMap<String, Object>(),
                    response, ExportFormatEnum.PDF, response.getOutputStream());
            fail();
        } catch (RuntimeException e) {
            assertNull(response.getContentType());
            assertEquals(0, response.getContentAsByteArray().length);
        }
    }

    private String text(ExportFormatEnum format) throws Exception {
        byte[] body = response.getContentAsByteArray();
        switch (format) {
            case PDF:
                return new PdfTextExtractor(new PdfReader(body)).getTextFromPage(1);
            case XLS:
                return new ExcelExtractor(new HSSFWorkbook(new ByteArrayInputStream(body))).getText();
            default:
                return new String(body, "UTF-8");
        }
    }
}
