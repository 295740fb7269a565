/*
 * Sets up and rotates two file logs, a debug trace and an audit (user) log, behind a singleton
 * that init creates and getInstance returns. The constructor builds the debug log first, then the
 * audit log, shares the handler map with LogBundleManager, registers itself as a JMX MBean and
 * starts a timer. Each timer tick calls zipUserLogs, which under userLogLock closes the audit
 * handlers, zips the non-empty audit.log.N files into an archive named by date, deletes them and
 * rebuilds the audit log. getUserLog writes the header into audit files that headerflag does not
 * yet list, then returns the logger.
 */
package com.soltevo.vcenter2.server;

import com.dalritra.aa.arraymgt.server.LogBundleManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.management.ManagementFactory;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class LoggerManager implements LoggerManagerMBean {

	/**
	 * Set by init; getInstance throws IllegalStateException while it is still null.
	 */
	private static LoggerManager instance;

	/**
	 * %g is the FileHandler generation number, so rotation yields audit.log.0, audit.log.1 and so
	 * on; zipUserLogs and addUserLogHeader find the files by that name pattern.
	 */
	private static final String AUDIT_LOG_HANDLER = "audit.log.%g";
	/**
	 * %u is the FileHandler unique number, which tells apart files that several handlers would
	 * otherwise share.
	 */
	private static final String DEBUG_LOG_HANDLER = "netapp_oem_provisioning"+"-debug-%u.log";
	private static final String USER_LOG_ZIP      = "netapp_oem_provisioning"+"-log.";
	/**
	 * zipUserLogs compares a file's byte count with the length of this header to find files that
	 * hold only the header.
	 */
	public static String USER_LOG_HEADER3 = "Date, Time, Operation, System, Message, Result\n";
	public static String USER_LOG_HEADER1 = "Application Name, Version Information" + ", Application Server Host Name"+ ", Application Host OS Version\n";
	public static  String USER_LOG_HEADER2 = "";
        
	private static final String SYSTEM_USER_LOG = "audit";
	private static final String SYSTEM_DEBUG_LOG = "trace";
	/**
	 * getLog falls back to these two names only when no logger named "trace" or "audit" is already
	 * registered, and the handlers are attached only to loggers with these names.
	 */
	private static final String DEFAULT_DEBUG_LOGGER = "com.dalritra.devicemgt.debuglog";
	private static final String DEFAULT_USER_LOGGER = "com.dalritra.devicemgt.userlog"; 
	private static final String DEFAULT_SERVER_LOGGER = "com.dalritra.vcenter2.server"; 
	private Logger debugLog;
	private Logger userLog;
        private Logger serverLog;

	private Properties props;
	private Timer timer;

	/**
	 * Fair semaphore, so waiting threads take the lock in arrival order; it keeps zipping,
	 * getUserLog and finalize from touching the audit handlers at the same time.
	 */
	private static Semaphore userLogLock = new Semaphore(1, true);
	private static Semaphore logLock = new Semaphore(1, true);
	
	boolean autoUploadUsageLogs = false;
        
        /**
         * Keyed by "audit" and "trace"; createUserLog replaces the "audit" entry each time the
         * audit log is rebuilt.
         */
        Map<String, FileHandler> mapHandlers = new HashMap<String, FileHandler>();
        /**
         * Names of audit files that already got the header; it is never cleared, so each file name
         * gets the header once per LoggerManager instance.
         */
        Map<String, Boolean> headerflag = new HashMap<String, Boolean>();

	private LoggerManager(Properties props) throws SecurityException, IOException {
		this.props = props;
                serverLog = Logger.getLogger(DEFAULT_SERVER_LOGGER);
		autoUploadUsageLogs = Boolean.parseBoolean(props.getProperty("usage.autoupload", "false"));
		// The debug log must exist first, because the fallback path in createUserLog reports its
		// failure through debugLog.
		debugLog = createDebugLog();
	        userLog  = createUserLog();
		setupExternalLoggers();
		initMBean();
		// The timer starts last, so the first zip run finds both logs ready.
		startZipTimer();
	}
        
        private void setupExternalLoggers() {
            try {
                logLock.acquire();
                LogBundleManager.setExternalLogHandlers( mapHandlers); 

            } catch (InterruptedException ie) {
                debugLog.warning("Get user log lock failure: "+ie.getMessage());
            } finally {
                logLock.release();
            }
        }          

	private void initMBean() {
		try {
			MBeanServer server = ManagementFactory.getPlatformMBeanServer();
			ObjectName name = new ObjectName("com.dalritra.devicemgt:type=LogManager");
			try {
				// Removes any earlier registration under the same name, for example from a
				// previous init, so that registerMBean does not fail; errors here are ignored.
				server.unregisterMBean(name);
			} catch (Throwable t) {
			}
			server.registerMBean(this, name);
		} catch (Throwable ex) {
		}
	}

	
	@Override
	protected void finalize() {
		Handler[] handlers = null;
		
		try {
			// Audit handlers are closed under the lock so that this cannot overlap a zip run.
			userLogLock.acquire();
			if( userLog != null )
			{
				handlers = userLog.getHandlers();
				for (int i = 0; i < handlers.length; i++) {
					handlers[i].flush();
					handlers[i].close();
				}
			}
		} catch (InterruptedException ie) {
			debugLog.warning("Get user log lock failure: "+ie.getMessage());
		} finally {
			userLogLock.release();
		}
		
		if( debugLog != null )
		{
			handlers = debugLog.getHandlers();

			for (int i = 0; i < handlers.length; i++) {
				handlers[i].flush();
				handlers[i].close();
			}
		}
	}
	
	@Override
	public void sendUsageLogs() {
		throw new UnsupportedOperationException("Not supported yet.");
	}



	private void transmitUserLogs(String zipFile) {
	}
	
	private Logger createUserLog() throws IOException {
		String userHome = System.getProperty("user.home", ".");
		String userPath = props.getProperty("vcenter.userlog.path",userHome);
		String usedPath = userPath;
		// Sizes are read in MB: the default 10 becomes 10 * 1024 * 1024 = 10485760 bytes per file,
		// with up to 5 files.
		int size = readIntProperty(props, "vcenter.userlog.limit", "10");
		int count =  readIntProperty(props, "vcenter.userlog.count", "5");

		// convert MB into byte
		size = size * 1024 * 1024;

		String s = userPath+File.separator+AUDIT_LOG_HANDLER;
		userLog = getLog(SYSTEM_USER_LOG);

	        FileHandler userHandler = null;
		try {
                    if(userLog.getName().equals(this.DEFAULT_USER_LOGGER))
                    {
                        // Append mode, so existing audit files are continued rather than
                        // truncated.
                        userHandler = new FileHandler(s, size, count, true);
                        userLog.addHandler(userHandler);
                        this.mapHandlers.put(SYSTEM_USER_LOG, userHandler);
                        userHandler.setFormatter(new LogFormatter());

                    }
			// adding header for new user log file
                        addUserLogHeader(usedPath);
		} catch (IOException ioe) {
			// If the configured directory cannot be used, the audit files are created in the
			// user's home directory instead, and the header goes there too.
			debugLog.warning("Create user log in "+userPath+" failed: "+ioe.getMessage());
			s = userHome+File.separator+AUDIT_LOG_HANDLER;
			usedPath = userHome;
			debugLog.info("Create user log in "+userHome);
			userHandler = new FileHandler(s, size, count, true);
			userLog.addHandler(userHandler);
			this.mapHandlers.put(SYSTEM_USER_LOG, userHandler);
			userHandler.setFormatter(new LogFormatter());
			addUserLogHeader(usedPath);
		}
		return userLog;
	}

	private Logger createDebugLog() throws IOException {
		String userHome = System.getProperty("user.home", ".");
		// The debug files share the directory property of the audit log, but size and count have
		// their own properties.
		String debugPath = props.getProperty("vcenter.userlog.path",userHome);
		int size = readIntProperty(props, "vcenter.debuglog.limit", "25");
		int count =  readIntProperty(props, "vcenter.debuglog.count", "5");

		// convert MB into byte
		size = size * 1024 * 1024;

		String s = debugPath+File.separator+DEBUG_LOG_HANDLER;
	        FileHandler debugHandler = null;       

		debugLog = getLog(SYSTEM_DEBUG_LOG);
		try {
                    if(debugLog.getName().equals(this.DEFAULT_DEBUG_LOGGER))
                    {
                        debugHandler = new FileHandler(s, size, count);
                        debugLog.addHandler(debugHandler);
                        this.mapHandlers.put(SYSTEM_DEBUG_LOG, debugHandler);
                    }
		} catch (IOException ioe) {
			s = userHome+File.separator+DEBUG_LOG_HANDLER;
			debugHandler = new FileHandler(s, size, count);
			debugLog.addHandler(debugHandler);
			this.mapHandlers.put(SYSTEM_DEBUG_LOG, debugHandler);
		}
		return debugLog;
	}

	private void startZipTimer() {

		int delay = readIntProperty(props, "vcenter.userlog.timer", "1440");
		// The property is in minutes: the default 1440 becomes 1440 * 60 * 1000 = 86400000 ms, one
		// day, used both as the first delay and as the period.
		long timeDelay = delay * 60L * 1000l;

		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				String file = zipUserLogs();
				if (autoUploadUsageLogs) {
					transmitUserLogs(file);
				}
                             }
                        }, timeDelay, timeDelay);		
		}

	private String zipUserLogs() {
		String createdZipFile = null;
		FileInputStream fin = null;
		File sourceFile = null;

		try { 
			// Held until the finally block, so getUserLog and finalize wait until the files have
			// been zipped and the log rebuilt.
			userLogLock.acquire();
			if( userLog != null && userLog.getName().equals(DEFAULT_USER_LOGGER) )
			{
				Handler[] handlers = userLog.getHandlers();
				// Closing the handlers releases the audit files so they can be read, zipped and
				// deleted.
				for (int i = 0; i < handlers.length; i++) {
					handlers[i].flush();
					handlers[i].close();
				}
			}

			Date date = new Date();
			int num = 0;
			// Four-digit year, two-digit month and two-digit day with no separators; if the
			// archive with number 0 already exists, 1, 2 and so on are tried until a free name is
			// found.
			String dateStr = String.format("%tY%tm%td", date, date, date);
			String userHome = System.getProperty("user.home", ".");
			String userPath = props.getProperty("vcenter.userlog.path",userHome);
			String zipFile = userPath+File.separator+dateStr+"_"+USER_LOG_ZIP+ num + ".zip";

			File tmpZipFile = new File(zipFile);
			while (tmpZipFile.exists()) {
				num++;
				zipFile = userPath+File.separator+dateStr+"_"+USER_LOG_ZIP+ num + ".zip";
				tmpZipFile = new File(zipFile);
			}
			File homeDir = new File(userPath);
			String[] sourceFiles = homeDir.list(new FilenameFilter() {
				@Override
				public boolean accept(File d, String name) {
					// The audit files that AUDIT_LOG_HANDLER names: audit.log.0, audit.log.1, ...
					return name.matches("audit\\.log\\.[0-9]+");
				}
			});

			if (sourceFiles != null && sourceFiles.length > 0) {
				FileOutputStream fout = null;
				ZipOutputStream zout = null;

				for (int i = 0; i < sourceFiles.length; i++) {
					String sourceFilePath = userPath+File.separator+sourceFiles[i];
					fin = new FileInputStream(sourceFilePath);
					sourceFile = new File (sourceFilePath);
					/* if a file is empty or holds only the header, remove the file */
						if ( sourceFile.length()==0  ||   fin.available() == USER_LOG_HEADER3.getBytes().length)
					{
						fin.close();
						sourceFile.delete();
					}
					else						
					{
						// The archive is opened only once the first file with content turns up, so
						// no zip file is written when every audit file is empty or holds only the
						// header.
						if (fout == null || zout == null) {
							fout = new FileOutputStream(zipFile);
							zout = new ZipOutputStream(fout);
						}
					
						ZipEntry logEntry = new ZipEntry(sourceFiles[i]);
						zout.putNextEntry(logEntry);

						byte[] buffer = new byte[1024];
						int length;
						while ((length = fin.read(buffer)) > 0) {
							zout.write(buffer, 0, length);
						}
						zout.closeEntry();
						fin.close();
						sourceFile.delete();
					}
				}

				if (zout != null) {
					zout.close();
				}
			}
			// The old handlers were closed above, so a new FileHandler is attached and the header
			// is added to the new files.
			userLog = createUserLog();
			createdZipFile = zipFile;
		} catch (IOException ioe) {
			debugLog.warning("Zip user logs failed: "+ioe.getMessage());
		} catch (InterruptedException ie) {
			debugLog.warning("Zip user log lock failure: "+ie.getMessage());
		} finally {
			userLogLock.release();
			try
			{
				if (fin != null) 
					fin.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	
		return createdZipFile;
	}
	
	/**
	 * A missing or non-numeric value gives the default, for example "ten" becomes 10; the default
	 * string itself must parse.
	 */
	private int readIntProperty(Properties props, String prop, String defaultValue) {
		String s = props.getProperty(prop, defaultValue);
		int ret;
		try {
			ret = Integer.parseInt(s);
		} catch (NumberFormatException e) {
			ret = Integer.parseInt(defaultValue);
		}
		return ret;
	}
	
	/**
	 * Each call builds a new instance with new handlers and replaces the previous one.
	 */
	public static synchronized void init(Properties props) throws SecurityException, IOException {
		instance = new LoggerManager(props);
	}
	
	private Logger getLog(String name) {

    Logger logger = null;
		// Only loggers already registered are searched, so a logger named "audit" or "trace" that
		// was configured beforehand is used as it is.
		Enumeration<String> loggerNames = LogManager.getLogManager().getLoggerNames();
		while(loggerNames.hasMoreElements())
		{
			String loggerName = loggerNames.nextElement();
			if(loggerName.equals(name))
			{
				logger = LogManager.getLogManager().getLogger(name);
				break;
			}
		}

            if(null == logger)
            {
	            // The callers pass only SYSTEM_DEBUG_LOG or SYSTEM_USER_LOG, so one of these
	            // branches sets the logger when none was found.
	            if(name.equals(SYSTEM_DEBUG_LOG))
	        	{
	    	        logger = Logger.getLogger(DEFAULT_DEBUG_LOGGER);
	        	}
    	        else if(name.equals(SYSTEM_USER_LOG))
    	        {
                     logger = Logger.getLogger(DEFAULT_USER_LOGGER);
	        	}
            }

                // Level ALL lets the file handlers receive every record, whatever level the logger
                // had before.
                logger.setLevel(Level.ALL);
                logger.log(Level.INFO, "start");

             return logger;
	}

	public static  LoggerManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Must Call init first on LoggerManager");
		}
		return instance;
	}

	public Logger getDebugLog() {
		return debugLog;
	}
	

	/**
	 * Taking and releasing userLogLock makes the caller wait while zipUserLogs is rebuilding the
	 * audit files.
	 */
	public synchronized Logger getUserLog() {
		try {
			String userHome = System.getProperty("user.home", ".");
			String userPath = props.getProperty("vcenter.userlog.path",userHome);
			String usedPath = userPath;
			addUserLogHeader(usedPath);
			userLogLock.acquire();
		} catch (InterruptedException ie) {
			debugLog.warning("Get user log lock failure: "+ie.getMessage());
		} finally {
			userLogLock.release();
		}

		return userLog;
	}
	
	private void addUserLogHeader(String path) {
		File homeDir = new File(path);
		String[] sourceFiles = homeDir.list(new FilenameFilter() {
			@Override
			public boolean accept(File d, String name) {
				// Matches file names with a single-digit generation, audit.log.0 to audit.log.9.
				return name.matches("audit.log.[0-9]");
			}
		});
		
		if (sourceFiles == null) return;
		for(int i=0; i<sourceFiles.length; i++) {
			if(!headerflag.keySet().contains(sourceFiles[i]))
			{
			    RandomAccessFile raf = null;
			    try {			
					raf = new RandomAccessFile(path+File.separator+sourceFiles[i], "rw");
					// The header overwrites the first bytes of the file instead of being inserted
					// before them.
					raf.seek(0);
					raf.write(USER_LOG_HEADER2.getBytes());
					/* 
					 * this statemnet included to handle situation which occurs in the case
					 * of if the same file appiled for the writing of the header by the
					 * calling from user log getter more than once.
					 */
					
					this.headerflag.put(sourceFiles[i], true);
			    } catch (Exception e) {
					   debugLog.warning("Failed to add user log header. " + e.getLocalizedMessage());
		        } finally {
		            try {
		                if (raf != null) raf.close();
		            } catch (IOException e) {
		                e.printStackTrace();
		            }
		        }
			}}
	}
        
}
