/*
 * Formats every record as one line: date, time and the record's message, separated by ", ".
 */
package com.soltevo.vcenter2.server;

import java.sql.Time;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LogFormatter extends java.util.logging.Formatter {

    private static final String SEP = ", ";
    // Platform line separator
    private String nl = System.getProperty("line.separator", "\n");

    public String format(final LogRecord logRecord) {
	// The timestamp is the moment format runs, not the time stored in the LogRecord.
	Date date = new Date();

	Time time = new Time(date.getTime());
	String dateStr = String.format("%tD", date);
	// %tk is the 24-hour hour with no leading zero, so five past nine in the morning prints as
	// "9:05:07".
	String timeStr = String.format("%tk:%tM:%tS", time, time, time);
	String message = logRecord.getMessage();

	return dateStr + SEP + timeStr + SEP + message + nl;
    }
}
