// Stand-in for the maker's page-style library (com.soltevo.eseries.aa.gwt.style): written from the project's calls.
package com.soltevo.eseries.aa.gwt.style.client;

import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Widget;

/** What an entry point gives StyledApplication: its title, main widget and logo (each may be empty). */
public interface ApplicationContent {
	String getApplicationTitle();

	Widget getMainContent();

	ImageResource getLogo();
}
