/*
 * Builds an INFO log record for one audit event, keeping the parts in public fields and joining
 * them into the comma-separated message that LogFormatter prints after the date and time.
 */
package com.soltevo.vcenter2.server;

import java.util.logging.Level;
import java.util.logging.LogRecord;

public class LogEntry extends LogRecord {

    public String category;
    public String userid;
    public String object;
    public String message;
    public String success;

    public static final String CREATE = "Create";
    public static final String DELETE = "Delete";
    public static final String MODIFY = "Modify";
    public static final String STATUS = "Status";
    public static final String VIEW = "View";

    private static final String SEPARATOR = ", ";

    public LogEntry(String userid, String category, String arrayName, String object, String msg, boolean passOrFail, String clientIP) {
	super(Level.INFO, "");
	this.userid = userid;
	this.category = category;
	this.object = object;
	// Commas in the free text become spaces so the message cannot add extra fields to the
	// comma-separated line.
	this.message = msg.replace(',', ' ');
	msg = msg.replace(',', ' ');
	this.success = passOrFail ? "Succeeded" : "Failed";

	String space = "";
	if (!msg.isEmpty())
	    space = " ";
	else
	    msg = msg.replace(',', ' ');
	// For example userid "u", category "Create", arrayName "a1", object "v1", msg "x" and
	// passOrFail true give "u, Create, a1, v1 x, Succeeded, " followed by clientIP; an empty msg
	// puts the separator straight after the object.
	this.setMessage(userid + SEPARATOR + category + SEPARATOR + arrayName + SEPARATOR + object + space + msg
		+ SEPARATOR + success + SEPARATOR + clientIP);

    }

}
