/*
 * Distinguishes filling a report from a data source or a connection.
 */
package com.mellerix.fc.util.report;

public enum ExportSourceEnum {
    DATA_SOURCE,
    CONNECTION
}
