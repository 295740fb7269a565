/*
 * Sends a saved array configuration to the client as a file download. A "saveFile" value other
 * than the text "null" names an existing file in the savecfg directory under jetty.home (falling
 * back to user.home, then "."), which is copied out as is. Otherwise the array named by "array"
 * writes a fresh configuration straight into the response through its SaveConfigService, and the
 * result is recorded in the user log with the session user and the caller's address.
 */
package com.soltevo.vcenter2.server.servlets;

import com.dalritra.devicemgt.SaveConfigService;
import com.dalritra.devicemgt.SaveConfigUtils;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.soltevo.vcenter2.security.client.User;
import com.soltevo.vcenter2.server.LogEntry;
import com.soltevo.vcenter2.server.LoggerManager;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SaveConfigDownloadServlet extends HttpServlet {
	
	private static final long serialVersionUID = 1L;
	DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
	DateFormat timeFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	DateFormat dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
	
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		
		resp.setContentType("text;charset=UTF-8");
		ServletOutputStream outputStream = resp.getOutputStream();
		Writer writer = new OutputStreamWriter(outputStream);
		
		String fileName = req.getParameter("saveFile");
		// Only the exact text "null" falls through to generating a new save; any other value is
		// treated as a file name.
		if (!fileName.equals("null")) {
			FileReader reader = null;
			try {
				resp.setHeader("Content-disposition", "attachment; filename=" + fileName);
				String userHome = System.getProperty("user.home", ".");
				String jettyRoot = System.getProperty("jetty.home", userHome);
				String cfgFileStr = jettyRoot + File.separator + "savecfg" + File.separator + fileName;
				File cfgFile = new File(cfgFileStr);
				// Only files inside the savecfg directory may be served
				String cfgDirPath = new File(jettyRoot + File.separator + "savecfg").getCanonicalPath() + File.separator;
				if (!cfgFile.exists() || cfgFile.isDirectory()
						|| !cfgFile.getCanonicalPath().startsWith(cfgDirPath)) {
					System.out.println("Failed to find saved file " + fileName);
					// The header is already set, so a refused request gets an empty attachment;
					// the finally block still closes the writer.
					return;
				}
				
				reader = new FileReader(cfgFile);
	    		char[] buffer = new char[1024];
	    		int num;
	    		// Copies in chunks of up to 1024 chars until read returns -1 at end of file.
	    		while ((num = reader.read(buffer)) > 0) {
	    			writer.write(buffer, 0, num);
	    		}
			} finally {
				if (reader != null) { reader.close(); }
				// Closing the writer flushes its buffered chars into the response; without it the
				// tail of the file could be lost.
				if (writer != null) { writer.close(); }
			}
			
			return;
		}
		
		//
		// Do we have to fix up the file name?
		//
		String arrayId = req.getParameter("array");
		StorageDeviceManager mgr = StorageDeviceManager.getInstance();
		StorageDevice device = mgr.getDevice(arrayId);
		String arrayName = device.getName();
		Logger debugLog = LoggerManager.getInstance().getDebugLog();
		String newFileName = SaveConfigUtils.getSaveCfgFileName(arrayName, debugLog);
		// Keeps only the bare name, so ".../savecfg/x.cfg" becomes "x.cfg"; with no separator, -1
		// + 1 = 0 keeps the whole string.
		newFileName = newFileName.substring(newFileName.lastIndexOf(File.separator)+1);
		resp.setHeader("Content-disposition", "attachment; filename=" + newFileName);
		boolean success = false;
		try
		{
			SaveConfigService service = (SaveConfigService)device.getService(SaveConfigService.class);
			service.saveConfig(writer, true, true, true, true);
			success = true;
		} catch (Exception e)
		{
			// The finally block still runs, so the failed attempt is logged with success false.
			throw new ServletException(e.getLocalizedMessage());
		} finally
		{
			writer.close();
			LoggerManager.getInstance().getUserLog().log(
					new LogEntry(
							getUserName(req),
							"Create", 
	    					device.getName(),
	    					arrayId.toString(), 
	    					"Manual Save Configuration",
	    					success, getRemoteAddress(req)));
		}
	}
	
	/**
	 * @param request
	 * @return the IP address of the caller
	 */
	private String getRemoteAddress(HttpServletRequest request)
	{
		// Not ideal, but at least a value when there is no HttpServletRequest
		String remoteAddr = " ";
		if (request != null) {
			remoteAddr = request.getRemoteAddr();
			if (remoteAddr == null) {
				// Falls back to the request's hash code so the log entry never gets a null
				// address.
				remoteAddr = String.valueOf( request.hashCode()  );
			}
		}
		return remoteAddr;
	}

	private String getUserName(HttpServletRequest request) {
		String username = " ";
		if (request != null) {
			// TODO propagate correct user name
			Object sessionUser = request.getSession().getAttribute("vcenteruser");
			// Yields null when the session has no "vcenteruser" attribute; getSession() creates a
			// session if none exists.
			username = (sessionUser != null) ? ((User)sessionUser).getUserName() : null;
		}
		
		return username;
	}
}
