// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.server;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

/**
 * The framework's logs. The plug-in hands over its log files' handlers ("audit", "trace"); the
 * framework's audit lines then go to the audit file and its trace messages to the trace file.
 */
public final class LogBundleManager {

	static final Logger TRACE = Logger.getLogger("com.dalritra.aa.arraymgt");
	static final Logger AUDIT = Logger.getLogger("com.dalritra.aa.arraymgt.audit");
	private static Map<String, FileHandler> handlers = new HashMap<String, FileHandler>();

	static {
		AUDIT.setUseParentHandlers(false);
	}

	private LogBundleManager() {
	}

	public static synchronized void setExternalLogHandlers(Map<String, FileHandler> newHandlers) {
		replace(AUDIT, handlers.get("audit"), newHandlers.get("audit"));
		replace(TRACE, handlers.get("trace"), newHandlers.get("trace"));
		handlers = new HashMap<String, FileHandler>(newHandlers);
	}

	private static void replace(Logger logger, Handler old, Handler handler) {
		if (old != null) {
			logger.removeHandler(old);
		}
		if (handler != null) {
			logger.addHandler(handler);
		}
	}
}
