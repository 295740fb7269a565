/*
 * Starts the server-side managers when the web application loads. It gathers settings into a
 * Properties object from an optional devlib.properties and fills in defaults for the user log
 * path, the array data directory and the Jetty home. It then passes the settings to LoggerManager,
 * MsgFormatterManager, VCenterSecurityManager, StorageDeviceManager, SaveConfigManager and
 * RegistrationManager, in that order. LoggerManager comes first because each later manager is
 * given its debug log. The constructor records the servlet in a static field so other code can
 * reach the settings through instance() and getProperties(). destroy shuts down
 * StorageDeviceManager.
 */
package com.soltevo.vcenter2.server.servlets;

import com.dalritra.devicemgt.StorageDeviceManager;
import com.soltevo.vcenter2.registration.server.RegistrationManager;
import com.soltevo.vcenter2.server.LoggerManager;
import com.soltevo.vcenter2.server.MsgFormatterManager;
import com.soltevo.vcenter2.server.SaveConfigManager;
import com.soltevo.vcenter2.server.VCenterResourceBundle;
import com.soltevo.vcenter2.server.VCenterSecurityManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class InitServlet extends HttpServlet {
   private static final String SEPARATOR = ", ";
   private static final String VERSION = "2.7";

   /**
    * Holds the most recently constructed servlet; it is null until the container creates one.
    */
   static InitServlet instance;
   /**
    * Filled by init; getProperties returns null before init has run.
    */
   Properties props;

   public InitServlet() {
	   instance = this;
   }

   @Override
   public void destroy() {   
      StorageDeviceManager.deinit();
      super.destroy();
   }
   
   @Override
   public void init() throws ServletException {
      super.init();

      System.out.println("Init vCenter " + VERSION);
      FileInputStream in = null;
      try {
         props = new Properties();
         
         getServletContext().getContextPath();

         // The Jetty root defaults to the grandparent of the container's temp directory unless the
         // jetty.home system property is set.
         File f = (File) getServletContext().getAttribute("javax.servlet.context.tempdir");
         String contextParent = f.getParentFile().getParent();
         System.out.println("CONTEXT PARENT " + contextParent);

         String jettyRoot = System.getProperty("jetty.home", contextParent);
         System.out.println("JETTY HOME " + jettyRoot);

         // look for devlib.properties in the user's "HOME", the jetty root or its parent.
         try {
             // The first existing file wins in the order: user home, Jetty root, the root's
             // parent, which is everything before the last separator, e.g. "/opt/jetty" gives
             // "/opt".
             String homeDir = System.getProperty("user.home");
             File file = new File(homeDir, "devlib.properties");
             if (!file.exists())
             {
                file = new File(jettyRoot, "devlib.properties");
             }
             
             if (!file.exists())
             {
                String jettyWorking = jettyRoot.substring(0, jettyRoot.lastIndexOf(File.separator));
                file = new File(jettyWorking, "devlib.properties");
             }

             if (file.exists()) {
                System.out.println("Loading properties from " + file.getAbsolutePath());
                in = new FileInputStream(file);
                props.load(in);
             }
         } catch (Throwable t) {
             // a missing or unreadable devlib.properties is not fatal; defaults are used
         } finally {
             try {
                 if (in != null) {
                     in.close();
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }

         // The log path comes from the properties file, else from the JNDI name "logDirectory",
         // else the Jetty root; it is only stored when it names an existing directory, so
         // LoggerManager may get no path.
         String logDirectory = props.getProperty("vcenter.userlog.path");
         if (logDirectory == null) {
         	String logDir = jettyRoot;
			try {
				InitialContext initCtx = new InitialContext();
				Object lookup = initCtx.lookup("logDirectory");
				logDir = (lookup == null) ? jettyRoot : lookup.toString();
			} catch (NamingException ex) {
				System.out.println("Caught Naming Exception: " + ex.getMessage());
			}

			File logPath = new File(logDir);
			if (logPath.exists() && logPath.isDirectory()) {
				props.put("vcenter.userlog.path", logPath.getAbsolutePath());
			}
         }
         String arraydatadirectory = props.getProperty("vcenter.arraydata.dir");
         if (arraydatadirectory == null) {
         	 props.put("vcenter.arraydata.dir", jettyRoot);
         }
         // jetty.home is always replaced by the root computed here, whatever the properties file
         // said.
         props.put("jetty.home", jettyRoot);

         String resourceLocaleStr = "en_US"; // default.

         Locale bundleLocale = MsgFormatterManager.getLocale(resourceLocaleStr);
         ResourceBundle rb = VCenterResourceBundle.getBundle(bundleLocale);

         // Builds the user log header from the localized title, the version, the container's
         // server info and the OS name, joined by ", ", e.g. "<title>, 2.7, <server info>, <os
         // name>" plus a newline.
         LoggerManager.USER_LOG_HEADER2 = rb.getString("logPluginTitle")
               			+ SEPARATOR + VERSION + SEPARATOR
               			+ getServletContext().getServerInfo() + SEPARATOR
               			+ System.getProperty("os.name") + "\n";

         LoggerManager.init(props);

         Logger debugLog = LoggerManager.getInstance().getDebugLog();
         debugLog.info("Jetty Home:" + jettyRoot);

         MsgFormatterManager.init(props, LoggerManager.getInstance().getDebugLog());

         VCenterSecurityManager.init(props);

         StorageDeviceManager.init(props, LoggerManager.getInstance().getDebugLog());

         SaveConfigManager.init(props, LoggerManager.getInstance().getDebugLog());

         // init manager
         RegistrationManager.init(props, LoggerManager.getInstance().getDebugLog());
         
      } catch (Throwable e) {
         // Wrapping every failure in a ServletException makes the container treat this servlet as
         // failed to start.
         System.out.println("vCenter Server did not initialize\nException:" + e + "\n");
         e.printStackTrace();
         throw new ServletException(e);
      }
   }

   @Override
   public void init(ServletConfig config) throws ServletException {
      super.init(config);
   }

   /**
    * Returns information about the servlet
    */
   @Override
   public String getServletInfo() {
      return "Short description";
   }

   public Properties getProperties() {
      return props;
   }

   public static InitServlet instance() {
      return instance;
   }

}
