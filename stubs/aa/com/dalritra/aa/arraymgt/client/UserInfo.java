// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

import java.io.Serializable;

/**
 * A user of the plug-in, kept in the HTTP session. The subclass holds the name and role; the
 * framework's server side reads them to allow or refuse changes to the managed-array list.
 */
public abstract class UserInfo implements Serializable {

	public enum UserRole { noaccess, readonly, admin }

	public abstract UserRole getUserRole();

	public abstract String getUserName();
}
