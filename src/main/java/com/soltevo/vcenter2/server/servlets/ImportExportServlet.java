/*
 * Exports the stored array configuration as a downloadable XML attachment on GET, and on POST
 * imports an uploaded configuration through StorageDeviceManager, either merging it or
 * overwriting. init works out a temp directory path ending in a separator, and both handlers use
 * it. GET copies the configuration there before streaming the copy. POST lets the upload library
 * spool large uploads there and writes the received file there before loading it. getCfgFile looks
 * for "arraydata.xml" in the Jetty root, then its parent, then the user's home directory.
 */
package com.soltevo.vcenter2.server.servlets;

import com.dalritra.devicemgt.StorageDeviceManager;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class ImportExportServlet extends HttpServlet {

	/**
	 * Uploads up to this size are held in memory by the file-item factory; larger ones are stored
	 * in the temp directory.
	 */
	private static int FIVE_MB = 5 * 1024 * 1024;
	private String webTempPath;
	/**
	 * Result codes sent back to the import page as its "result" query parameter.
	 */
	private static String IMPORT_FAILURE = "0";
	private static String IMPORT_SUCCESS = "1";
	private static String IMPORT_FILENOTFOUND = "2";
	private static final long serialVersionUID = 3252216768931725107L;

	@Override
	public void destroy() {		
		super.destroy();
	}

	@Override
	public void init() {
		// Construct temp file path
		String tempdir = System.getProperty("java.io.tmpdir");
		
		// The check accepts either separator style, so an existing trailing "/" or "\" is not
		// doubled.
		if (!tempdir.endsWith("/") && !tempdir.endsWith("\\"))
		{
			tempdir = tempdir + System.getProperty("file.separator");
		}
		
		webTempPath = tempdir;
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		ServletOutputStream out = resp.getOutputStream();
		FileReader reader = null;
		Writer writer = null;
		File destFile = null;
		
		try {
			writer = new OutputStreamWriter(out);
			resp.setContentType("text;charset=UTF-8");
			
			String filename = req.getParameter("filename");
			if (filename == null)
			{
				filename = "configuration.xml";
			}
			
			// A name with no ".xml" anywhere gets it appended, e.g. "backup" becomes "backup.xml";
			// "a.xml.bak" is kept as is because indexOf finds the substring.
			if (filename.indexOf(".xml") == -1)
			{
				filename = filename + ".xml";
			}
			
			// The header is set before any body is written, since headers cannot change once the
			// response is committed.
			resp.setHeader("Content-disposition", "attachment; filename="+ filename);
			
			File cfgFile = getCfgFile();
			
			// The exception lands in the catch below, which only prints it, so the client receives
			// an empty attachment.
			if (!cfgFile.exists() || cfgFile.isDirectory())
			{
				throw new ServletException("Failed to find configuration file ");
			}
			
			// copy into a new temporary file, so no existing file is touched
			destFile = File.createTempFile("export", ".xml", new File(webTempPath));
			
			StorageDeviceManager.copyFile(cfgFile, destFile);
			
			reader  = new FileReader(destFile);
			char[] buffer = new char[1024];
			int num = 0;
			
			// read returns -1 at end of file, which ends the loop; each chunk is at most 1024
			// chars.
			while ((num = reader.read(buffer)) > 0)
			{
				writer.write(buffer, 0, num);
			}
		} catch (Exception e) {
			e.printStackTrace(); //can't do much since most of the connection already sent to client... if any.
		} finally {
			if (reader != null)
				reader.close();
			if (writer != null)
				writer.close();
			// The temporary copy is removed after both success and failure.
			if (destFile != null) {
				if (destFile.exists()) {
					destFile.delete();
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// The result starts as success and is lowered in the branches below; it is always sent
		// back by redirect, never in the body.
		String result = IMPORT_SUCCESS;
		resp.setContentType("text/plain");

		File tmpDir = new File(webTempPath);

		// If the directory does not exist...
		if (!tmpDir.isDirectory()) {
			throw new ServletException(webTempPath + " is not a directory");
		}

		if (!tmpDir.isDirectory()) {
			throw new ServletException(webTempPath + " is not a directory");
		}

		// Create a factory for disk-based file items
		DiskFileItemFactory fileItemFactory = new DiskFileItemFactory();

		// Set size in bytes, under which a file is held in memory; otherwise in disk
		fileItemFactory.setSizeThreshold(FIVE_MB);
		// Set temporary location to store files
		fileItemFactory.setRepository(tmpDir);
		ServletFileUpload uploadHandler = new ServletFileUpload(fileItemFactory);

		try {
			String name = "";
			boolean merge = true;
			FileItem fileItem = null;
			// Parse the request
			List items = uploadHandler.parseRequest(req);

			Iterator itr = items.iterator();
			while (itr.hasNext()) {
				FileItem item = (FileItem) itr.next();
				if (item.isFormField()) {
					// Only the value "overwrite" turns merging off; any other value, or no
					// "mergeoption" field, merges.
					if(item.getFieldName().equals("mergeoption")) {
						if(item.getString().equals("overwrite")) {
							merge = false;
						}
					}
				} else {
					// process uploaded file
					name = item.getName().substring( item.getName().lastIndexOf(File.separator)+1 );
					// drop any remaining path parts so the file stays in the temp directory
					name = new File(name).getName();
					// If several file parts arrive, the last one is the one imported.
					fileItem = item;
				}
			}

			// An empty name means no file part was present, which is reported separately from a
			// failed import.
			if (name.isEmpty()) {
				result = IMPORT_FILENOTFOUND;
			} else {
				if (fileItem == null) {
					result = IMPORT_FAILURE;
				} else {
					File file = new File(tmpDir, name);
					// The upload is written under its client file name in the temp directory,
					// loaded only if it became a regular file, and deleted afterwards either way.
					fileItem.write(file);
					if(file.isFile()) {
						StorageDeviceManager.getInstance().loadFile(file, merge);
					}
					file.delete();
					result = IMPORT_SUCCESS;
				}
			}
		} catch (FileUploadException ex) {
			log("Error encountered while parsing the request", ex);
			result = IMPORT_FAILURE;
		} catch (Exception ex) {
			log("Error encountered while uploading file", ex);
			result = IMPORT_FAILURE;
		}

		String forwardPage = "/vcenter2/ImportExportConfiguration.html?result="+result;
		resp.sendRedirect(forwardPage);
	}
	
	/**
	 * The Jetty root is the jetty.home property, or else the grandparent of the container's temp
	 * directory. For a root "/opt/jetty" the candidates are "/opt/jetty/arraydata.xml",
	 * "/opt/arraydata.xml", then arraydata.xml in the user's home. The last candidate is returned
	 * even when it does not exist, so the caller must check it.
	 */
	private File getCfgFile() 
	{
        File f = (File) getServletContext().getAttribute("javax.servlet.context.tempdir");
        String contextParent = f.getParentFile().getParent();
        String jettyRoot = System.getProperty("jetty.home", contextParent);
        File file = new File(jettyRoot, "arraydata.xml");
        if (!file.exists())
        {
            String jettyWorking = jettyRoot.substring(0, jettyRoot.lastIndexOf(File.separator));
            file = new File(jettyWorking, "arraydata.xml");
        }
        if (!file.exists())
        {
            String homeDir = System.getProperty("user.home");
            file = new File(homeDir, "arraydata.xml");
        }
        return file;
	}
}
