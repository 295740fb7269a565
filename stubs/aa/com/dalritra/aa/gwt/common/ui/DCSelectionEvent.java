// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.event.shared.GwtEvent;

/** Fired when an item is double-clicked or chosen with Enter. */
public class DCSelectionEvent<T> extends GwtEvent<DCSelectionEventHandler<T>> {
	private static final Type<DCSelectionEventHandler<?>> TYPE = new Type<DCSelectionEventHandler<?>>();

	private final T selectedItem;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T> Type<DCSelectionEventHandler<T>> getType() {
		return (Type) TYPE;
	}

	public DCSelectionEvent(T selectedItem) {
		this.selectedItem = selectedItem;
	}

	public T getSelectedItem() {
		return selectedItem;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Type<DCSelectionEventHandler<T>> getAssociatedType() {
		return (Type) TYPE;
	}

	@Override
	protected void dispatch(DCSelectionEventHandler<T> handler) {
		handler.onDCSelection(this);
	}
}
