// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.user.client.ui.ListBox;

import java.util.ArrayList;
import java.util.List;

/** A ListBox whose items can each carry an object (null for items added as plain text). */
public class NetAppListBox<T> extends ListBox {

	private final List<T> userData = new ArrayList<T>();

	public NetAppListBox(boolean multipleSelect) {
		setMultipleSelect(multipleSelect);
	}

	public void addItemWithUserData(String text, T data) {
		super.addItem(text);
		userData.add(data);
	}

	/** The object of the item at index, or null (no object, or no such item, e.g. -1). */
	public T getUserData(int index) {
		return index >= 0 && index < userData.size() ? userData.get(index) : null;
	}

	@Override
	public void addItem(String item) {
		super.addItem(item);
		userData.add(null);
	}

	@Override
	public void addItem(String item, String value) {
		super.addItem(item, value);
		userData.add(null);
	}

	@Override
	public void clear() {
		super.clear();
		userData.clear();
	}
}
