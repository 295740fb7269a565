// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.events;

import com.google.gwt.event.shared.GwtEvent;

/** A change of the managed storage configuration, sent on the array-management event bus. */
public abstract class SMEvent extends GwtEvent<SMEventHandler> {

	public static final Type<SMEventHandler> TYPE = new Type<SMEventHandler>();

	@Override
	public Type<SMEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(SMEventHandler handler) {
		handler.configChange(this);
	}
}
