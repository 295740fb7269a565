// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.user.client.ui.Image;

/** An image whose URL serves as its sort key in tables. */
public class SortableImage extends Image {

	public SortableImage(String url) {
		super(url);
	}
}
