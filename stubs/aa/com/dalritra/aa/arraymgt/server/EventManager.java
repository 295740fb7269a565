// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.server;

/**
 * Records the changes made through the framework (arrays added or removed) as audit lines:
 * "user, category, array, what [error], Succeeded|Failed, client address".
 */
public class EventManager {

	private static EventManager instance;

	private EventManager() {
	}

	public static synchronized EventManager getInstance() {
		if (instance == null) {
			instance = new EventManager();
		}
		return instance;
	}

	void record(String user, String category, String array, String what, String error, boolean success, String client) {
		String detail = (error == null || error.isEmpty()) ? "" : " " + error.replace(',', ' ');
		LogBundleManager.AUDIT.info(user + ", " + category + ", " + array + ", " + what + detail + ", "
				+ (success ? "Succeeded" : "Failed") + ", " + client);
	}
}
