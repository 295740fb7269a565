// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.sencha.gxt.core.client.ValueProvider;

/** A GXT ValueProvider for display only: subclasses give getValue; setValue changes nothing. */
public abstract class ReadOnlyValueProvider<T, V> implements ValueProvider<T, V> {

	private static int next;
	private final String path = "readonly" + (next++);

	@Override
	public void setValue(T object, V value) {
		// read-only
	}

	@Override
	public String getPath() {
		return path;
	}
}
