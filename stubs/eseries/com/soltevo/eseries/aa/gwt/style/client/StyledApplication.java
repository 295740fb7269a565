// Stand-in for the maker's page-style library (com.soltevo.eseries.aa.gwt.style): written from the project's calls.
package com.soltevo.eseries.aa.gwt.style.client;

import com.google.gwt.user.client.Window;

import java.util.List;

/**
 * Sets up the page before an application adds its own frame to the root panel (the entry points
 * attach their main widget themselves, often only after an RPC has returned): the window title.
 * The page's style comes from its host page.
 */
public class StyledApplication {

	/** The list holds extra content; every caller passes an empty one. */
	public static void initializeApplication(ApplicationContent content, List<?> extras) {
		String title = content.getApplicationTitle();
		if (title != null && !title.isEmpty()) {
			Window.setTitle(title);
		}
	}
}
