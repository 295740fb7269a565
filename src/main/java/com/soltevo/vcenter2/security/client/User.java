package com.soltevo.vcenter2.security.client;

import com.dalritra.aa.arraymgt.client.UserInfo;

/**
 * A User of this application.
 * Contains the user name and whether or not they are an Administrator.
 *
 */
public class User extends UserInfo {
	private static final long serialVersionUID = -4529685018407851162L;
	private String mUserName="anon";
	/**
	 * Defaults describe a user with no rights, so isAdmin stays false until a role is set.
	 */
	private UserRole userRole = UserRole.noaccess;
	
	/**
	 * Is this user an Administrator?
	 * @return true = user is an Administrator.
	 */
	public boolean isAdmin() {
		 // Only the admin role counts; readonly and noaccess both give false.
		 return userRole == UserRole.admin;
	}
	
	/**
     * Get the UserRole of this User.
     * @return Returns the userRole.
     */
    public UserRole getUserRole() {
        return userRole;
    }
	
	/**
	 * Get the user name.
	 * @return name the user name.
	 */
	public String getUserName() {
		return mUserName;
	}

	/**
     * Set the user role
     * @param userRol
     */
	public void setUserRole(UserRole userRol) {
	    this.userRole = userRol;
	}
	
	/**
	 * Set the user name.
	 * @param name user name.
	 */
	public void setUserName(String name) {
		mUserName = name;
	}
	
	/**
	 * Return a human readable string.
	 */
	public String toString() {
		// Shows only the admin flag, not the full role.
		return "User: '" + mUserName + "' Admin:" + (isAdmin() ? "Yes" : "No");
	}
}
