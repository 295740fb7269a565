// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

/** The framework's style sheet and status icons (each icon is the .png of the method's name). */
public interface Resources extends ClientBundle {

	Resources INSTANCE = GWT.create(Resources.class);

	@Source("vendor.css")
	CssResource vendorcss();

	ImageResource folder();

	ImageResource status_array_optimal();

	ImageResource status_array_needsattn();

	ImageResource status_array_offline();

	ImageResource status_amg_stopped();

	ImageResource status_amg_initial_sync();

	ImageResource status_amg_orphaned();

	ImageResource status_amg_incomplete();

	ImageResource status_amg_props_dualrole();
}
