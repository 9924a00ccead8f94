/*
 * Lists the output formats a report export can be set up for.
 */
package com.mellerix.fc.util.report;

public enum ExportFormatEnum {
    CSV,
    PDF,
    XLS
}
