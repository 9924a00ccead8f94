/*
 * Turns a JasperReports template and either a bean list or a JDBC connection into a CSV, PDF or
 * XLS download on an HTTP response. The steps share state through fields and must run in order.
 * That order is: pick a source, compile the template, fill it into jasperPrint, set the format and
 * headers, then export. Each step reads what the one before stored, so running a step early uses
 * null or stale values.
 */
package com.mellerix.fc.util.report;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.export.Exporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;

public class JasperReportImpl extends AbstractReport {

    private JRDataSource dataSource;
    private Connection connection;
    private JasperReport jasperReport;
    private JasperPrint jasperPrint;
    private ExportFormatEnum exportFormatEnum;

    @Override
    public void prepareDataSource(List data) {
        // Setting one source clears the other, so generateJasperPrint uses whichever prepare call
        // came last.
        dataSource = new JRBeanCollectionDataSource(data);
        connection = null;
    }

    @Override
    public void prepareConnection(Connection connection) {
        this.connection = connection;
        dataSource = null;
    }

    @Override
    public void getReportTemplateFile(String rootPath, String templateFileName) {
        try {
            // Compiles the .jrxml at rootPath/templateFileName on every call; a failure such as a
            // missing file is rethrown as an unchecked JRRuntimeException.
            jasperReport = JasperCompileManager.compileReport(new File(rootPath, templateFileName).getPath());
        } catch (JRException e) {
            throw new JRRuntimeException(e);
        }
    }

    @Override
    public void generateJasperPrint(Map<String, Object> params) throws JRException {
        // A bean list supplies the rows directly; otherwise the template's own query runs on the
        // connection.
        jasperPrint = dataSource != null ? JasperFillManager.fillReport(jasperReport, params, dataSource)
                : JasperFillManager.fillReport(jasperReport, params, connection);
    }

    @Override
    public void setupExportFormat(HttpServletResponse response, ExportFormatEnum exportFormatEnum, String outputFileName) throws IOException {
        this.exportFormatEnum = exportFormatEnum;
        // CSV and PDF get their own types and every other format gets the Excel type. The file
        // name takes the lower-cased format name, so items with PDF gives items.pdf.
        response.setContentType(exportFormatEnum == ExportFormatEnum.CSV ? "text/csv"
                : exportFormatEnum == ExportFormatEnum.PDF ? "application/pdf" : "application/vnd.ms-excel");
        response.setHeader("Content-Disposition",
                "attachment; filename=\"" + outputFileName + "." + exportFormatEnum.name().toLowerCase() + "\"");
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void exportReport(OutputStream outputStream) throws JRException, IOException {
        // CSV is text, so it goes through a writer output; PDF and XLS are written as bytes.
        boolean csv = exportFormatEnum == ExportFormatEnum.CSV;
        // Any format other than CSV or PDF, null included, selects the XLS exporter.
        Exporter exporter = csv ? new JRCsvExporter()
                : exportFormatEnum == ExportFormatEnum.PDF ? new JRPdfExporter() : new JRXlsExporter();
        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        exporter.setExporterOutput(csv ? new SimpleWriterExporterOutput(outputStream)
                : new SimpleOutputStreamExporterOutput(outputStream));
        exporter.exportReport();
    }
}
