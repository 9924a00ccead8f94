/*
 * Defines a fixed report pipeline that subclasses fill in: a source is prepared, a template is
 * loaded, a JasperReports print is generated from params, the export format is set on the servlet
 * response, and the report is written to a stream. The two execute overloads differ only in their
 * first step, taking either a data list or a JDBC connection.
 */
package com.mellerix.fc.util.report;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRException;

public abstract class AbstractReport {

    public abstract void prepareDataSource(List data);

    public abstract void prepareConnection(Connection connection);

    public abstract void getReportTemplateFile(String rootPath, String templateFileName);

    public abstract void generateJasperPrint(Map<String, Object> params) throws JRException;

    public abstract void setupExportFormat(HttpServletResponse response, ExportFormatEnum exportFormatEnum, String outputFileName) throws IOException;

    public abstract void exportReport(OutputStream outputStream) throws JRException, IOException;

    /**
     * Declared final so subclasses cannot reorder the steps; each step sees the effects of the
     * ones before it, and any JRException or IOException stops the run at that step.
     */
    public final void execute(List data, String rootPath, String templateFileName, String outputFileName,
            Map<String, Object> params,
            HttpServletResponse response, ExportFormatEnum exportFormatEnum, OutputStream outputStream) throws JRException, IOException {
        prepareDataSource(data);
        getReportTemplateFile(rootPath, templateFileName);
        generateJasperPrint(params);
        setupExportFormat(response, exportFormatEnum, outputFileName);
        exportReport(outputStream);
    }
    
    public final void execute(Connection connection, String rootPath, String templateFileName, String outputFileName,
            Map<String, Object> params,
            HttpServletResponse response, ExportFormatEnum exportFormatEnum, OutputStream outputStream) throws JRException, IOException {
        prepareConnection(connection);
        getReportTemplateFile(rootPath, templateFileName);
        generateJasperPrint(params);
        setupExportFormat(response, exportFormatEnum, outputFileName);
        exportReport(outputStream);
    }

}
