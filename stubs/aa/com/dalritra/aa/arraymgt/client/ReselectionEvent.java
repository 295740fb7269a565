// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

import com.dalritra.aa.arraymgt.common.TreeData;
import com.google.gwt.event.shared.GwtEvent;

/** The user clicked the array that was already selected. */
public class ReselectionEvent extends GwtEvent<ReselectionEventHandler> {

	public static final Type<ReselectionEventHandler> TYPE = new Type<ReselectionEventHandler>();
	private final TreeData data;

	public ReselectionEvent(TreeData data) {
		this.data = data;
	}

	public TreeData getSeletectedData() {
		return data;
	}

	@Override
	public Type<ReselectionEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ReselectionEventHandler handler) {
		handler.onReselection(this);
	}
}
