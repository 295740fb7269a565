// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

import com.dalritra.aa.arraymgt.common.TreeData;
import com.google.gwt.event.shared.GwtEvent;

/** The user clicked the folder that was already selected. */
public class PerspectiveClickEvent extends GwtEvent<PerspectiveClickEventHandler> {

	public static final Type<PerspectiveClickEventHandler> TYPE = new Type<PerspectiveClickEventHandler>();
	private final TreeData data;

	public PerspectiveClickEvent(TreeData data) {
		this.data = data;
	}

	public TreeData getPerspectiveData() {
		return data;
	}

	@Override
	public Type<PerspectiveClickEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(PerspectiveClickEventHandler handler) {
		handler.onClick(this);
	}
}
