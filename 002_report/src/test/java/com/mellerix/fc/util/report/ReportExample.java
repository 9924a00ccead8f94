package com.mellerix.fc.util.report;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.springframework.mock.web.MockHttpServletResponse;

/** Exports the test rows through execute into the file items.FORMAT, FORMAT being csv, pdf or xls. */
public class ReportExample {

    public static void main(String[] args) throws Exception {
        ExportFormatEnum format = ExportFormatEnum.valueOf(args[0].toUpperCase());
        String root = new File(ReportExample.class.getResource("/items.jrxml").toURI()).getParent();
        MockHttpServletResponse response = new MockHttpServletResponse();
        try (OutputStream out = new FileOutputStream("items." + args[0].toLowerCase())) {
            new JasperReportImpl().execute(JasperReportImplTest.ROWS, root, "items.jrxml", "items",
                    new HashMap<String, Object>(), response, format, out);
        }
        System.out.println(response.getContentType() + "; " + response.getHeader("Content-Disposition"));
    }
}
