// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

/** Clicks on the rows of ArrayStatusTableSencha, by array id. */
public interface ArrayStatusTableCallback {
	void onTableSingleClick(String id);

	void onTableDoubleClick(String id);
}
