// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.common;

import java.io.Serializable;

/** The user object of an item in the array tree. */
public abstract class TreeData implements Serializable {

	protected String name;

	public String getName() {
		return name;
	}
}
