// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

import com.dalritra.aa.arraymgt.common.TreeData;
import com.google.gwt.event.shared.GwtEvent;

/** The selected folder of the tree got new contents (after a reload of the tree). */
public class PerspectiveSelectionEvent extends GwtEvent<PerspectiveSelectionEventHandler> {

	public static final Type<PerspectiveSelectionEventHandler> TYPE = new Type<PerspectiveSelectionEventHandler>();
	private final TreeData data;

	public PerspectiveSelectionEvent(TreeData data) {
		this.data = data;
	}

	public TreeData getPerspectiveData() {
		return data;
	}

	@Override
	public Type<PerspectiveSelectionEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PerspectiveSelectionEventHandler handler) {
		handler.onSelection(this);
	}
}
