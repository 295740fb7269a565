package com.soltevo.vcenter2.server.servlets;

import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.exceptions.SanModelException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MergeServlet extends HttpServlet
{

	public MergeServlet()
	{
		super();
	}

	/**
	 * @see javax.servlet.GenericServlet#destroy()
	 */
	@Override
	public void destroy()
	{
		// Releases the shared device manager before the container finishes tearing down the
		// servlet.
		StorageDeviceManager.deinit();
		super.destroy();
 	}

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		PrintWriter pw = new PrintWriter(response.getOutputStream());
		String fileName = request.getParameter("filename");
		StorageDeviceManager mgr = StorageDeviceManager.getInstance();
		// As ImportExportServlet merges an upload: the bare name in the temporary folder, merged into the managed arrays
		try {
			mgr.loadFile(new File(System.getProperty("java.io.tmpdir"), new File(fileName).getName()), true);
		} catch (SanModelException e) {
			throw new ServletException(e.getMessage());
		}
		
		pw.println("<html><body>Merged " + escapeHtml(fileName) + "</body></html>");
		pw.flush();
	}

	@Override
	public String getServletInfo()
	{
        return "Short description";
	}

	/**
	 * Replaces the five HTML-special characters with entities, so "a<b" becomes "a&lt;b". A null
	 * input yields the text "null", as plain string concatenation would print.
	 */
	private static String escapeHtml(String text)
	{
		if (text == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
