// Stand-in for the maker's page-style library (com.soltevo.eseries.aa.gwt.style): written from the project's calls.
package com.soltevo.eseries.aa.gwt.style.client;

import com.google.gwt.dom.client.StyleInjector;
import com.google.gwt.user.client.Window;

import java.util.List;

/**
 * Sets up the page frame before an application adds its own content to the root panel: the
 * window title and the page's base style. The entry points attach their main widget themselves
 * (often only after an RPC has returned).
 */
public class StyledApplication {

	/** The list holds extra content; every caller passes an empty one. */
	public static void initializeApplication(ApplicationContent content, List<?> extras) {
		String title = content.getApplicationTitle();
		if (title != null && !title.isEmpty()) {
			Window.setTitle(title);
		}
		StyleInjector.inject("html,body{margin:0;height:100%;font-family:Arial,Helvetica,sans-serif;font-size:12px}");
	}
}
