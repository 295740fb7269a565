// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

/** Base of a panel that shows data of the tree's selection, read through the array-data service. */
public abstract class DataInfoDisplay extends Composite {

	protected final TreePanel treePanel;
	protected final ArrayDataServiceAsync service;
	protected final FlowPanel content = new FlowPanel();

	protected DataInfoDisplay(TreePanel treePanel, ArrayDataServiceAsync service) {
		this.treePanel = treePanel;
		this.service = service;
		initWidget(content);
	}
}
