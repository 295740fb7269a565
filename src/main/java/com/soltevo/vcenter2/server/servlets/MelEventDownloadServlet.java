/*
 * Streams a storage array's MEL event log to the browser as a CSV attachment. doGet reads the
 * array id, the event type index and the event count from the request. It gets the device's
 * HardwareManagementService through StorageDeviceManager, fetches the events, filtered by the
 * priority matching the chosen type, and writes one CSV row per event using the date-time
 * formatter built in the constructor. A SanModelException is written into the CSV body as text,
 * and the output stream is flushed and closed in every case.
 */
package com.soltevo.vcenter2.server.servlets;

import com.dalritra.devicemgt.HardwareManagementService;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.MelEvent;

import java.io.IOException;
import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MelEventDownloadServlet extends HttpServlet {

	/**
	 * Created once in the constructor with the default locale and shared by all requests; only
	 * dateTimeFormatter is used for the rows.
	 */
	DateFormat dateFormatter;
	DateFormat timeFormatter;
	DateFormat dateTimeFormatter;

	/**
	 * The "eventType" parameter is an index into this order: 0 ALL, 1 CRITICAL, 2 INFORMATIONAL, 3
	 * WARNING.
	 */
	public static enum EventType {ALL, CRITICAL, INFORMATIONAL, WARNING};
	
	/**
	 * Priority codes passed to getMelEventsWithPriority for each filtered event type.
	 */
	private final int EVENT_PRIORITY_INFORMATIONAL = 1;
	private final int EVENT_PRIORITY_CRITICAL = 0;
	private final int EVENT_PRIORITY_WARNING = 5;
	private final int EVENT_PRIORITY_DEBUG = 7;

	public MelEventDownloadServlet() {
		dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
		timeFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM);
		dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		
		ServletOutputStream outputStream = resp.getOutputStream();
		
		resp.setContentType("application/csv");
		resp.setHeader("Content-disposition", "attachment; filename=Events.csv");

		// Extract parameters
		boolean critical = false;
		boolean unique = false;
		// Used when the "num" parameter is absent.
		int numberToGet = 64;
		String arrayId = req.getParameter("array");
		
		// A missing or non-numeric eventType throws NumberFormatException, and an index outside 0
		// to 3 throws ArrayIndexOutOfBoundsException; either leaves doGet before any row is
		// written.
		int index = Integer.parseInt(req.getParameter("eventType"));
		EventType eventType = EventType.values()[index];
		
		String uniqueParam = req.getParameter("unique");
		if( uniqueParam != null ) {
			unique = Boolean.parseBoolean(uniqueParam);
		}
		
		String numParam = req.getParameter("num");
		if( numParam != null ) {
			numberToGet = Integer.parseInt(numParam);
		}

		try {
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			HardwareManagementService hms = (HardwareManagementService) device.getService(HardwareManagementService.class);
			
			List<MelEvent> eventList;
			
			// ALL fetches without a priority filter; every type other than ALL, INFORMATIONAL and
			// CRITICAL falls to the WARNING branch. Each call gets -1 as its first argument and
			// the requested count.
			if ( eventType.equals(EventType.ALL) )
				eventList = hms.getMelEvents(-1, numberToGet);
			else if ( eventType.equals(EventType.INFORMATIONAL) )
				eventList = hms.getMelEventsWithPriority(-1, numberToGet, Locale.US, EVENT_PRIORITY_INFORMATIONAL);
			else if ( eventType.equals(EventType.CRITICAL) ) {
				eventList = hms.getMelEventsWithPriority(-1, numberToGet, Locale.US, EVENT_PRIORITY_CRITICAL);
			} else {
				eventList = hms.getMelEventsWithPriority(-1, numberToGet, Locale.US, EVENT_PRIORITY_WARNING);
			}

			// The header lists eight columns, matching the eight values printed per event below.
			outputStream.println("Sequence Num, Timestamp, Priority, Event Category, Component Type, Location, Description, Source Controller");
			for( MelEvent me : eventList ) {
				outputStream.print(me.getSequenceNumber() + ",");
			    // Text columns are wrapped in double quotes so commas inside them stay in one
			    // field; sequence number, priority and category are written bare.
			    outputStream.print("\"" + dateTimeFormatter.format(me.getTimeStamp()) + "\",");
			    outputStream.print(me.getPriority() + ",");
			    outputStream.print(me.getEventCategory() + ",");
			    outputStream.print("\"" + me.getComponentType() + "\",");
			    outputStream.print("\"" + me.getLocation() + "\",");
			    outputStream.print("\"" + me.getDescription() + "\",");
			    outputStream.print("\"" + me.getSourceController() + "\"");
			    outputStream.println();
			}
		
		} catch (SanModelException ex) {
			// The error text goes into the downloaded file itself, since the headers and the
			// attachment content type are already set.
			String msg = "Failure while trying to save MEL Event Log\n";
			msg = msg + "URL Request: '" + req.toString() + "'\n";
			msg = msg + "Exception: " + ex.toString();
			outputStream.println(msg);
		} finally {
			// Flushing and closing in finally ends the download after both success and failure; an
			// IOException here is only reported on the console.
			try {
				outputStream.flush();
				outputStream.close();
			} catch( IOException ex ) {
				System.out.println("Caught IO exception during flush.");
			}
		}
	}
}
