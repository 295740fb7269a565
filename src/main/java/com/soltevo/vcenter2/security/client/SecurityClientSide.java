package com.soltevo.vcenter2.security.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.vcenter2.common.vmware.VCenterContext;

/**
 * Client side wrapper for Security User data.
 * Intended to be used on the client side.
 *
 */
public class SecurityClientSide {
	/**
	 * Stays false until a refresh succeeds. Until then mUser is a default User.
	 */
	private boolean mReceivedCommunication;
	private User mUser;
	
	/**
	 * Construct an instance of SecurityClientSide.
	 */
	public SecurityClientSide() {
		mReceivedCommunication = false;
		mUser = new User();
	}

	/**
	 * Returns whether or not the User information has been fetched from the server.
	 * @return true means the user information can be used in the client app.
	 */
	public boolean receivedCommunication() {
		return mReceivedCommunication;
	}
	
	/**
	 * Refresh our user state from the server.
	 * @param value VCenterContext.
	 */
	public void refresh(com.soltevo.vcenter2.common.vmware.VCenterContext value) {
		// Each refresh issues an independent call. The last reply to succeed wins.
		ISecurityAsync	securityService = GWT.create(ISecurity.class);
		
		AsyncCallback<User> refreshCallBack = new AsyncCallback<User>() {
			@Override
		    public void onFailure(Throwable caught) {
		    	// A failed call leaves mUser and mReceivedCommunication unchanged.
		    	;
		    } 
		    
		    @Override
		    public void onSuccess(User result) {
				// The servlet can return null, so mUser may become null here while the flag still
				// turns true.
				mUser = result;
				mReceivedCommunication = true;
		    }
		};
		
		securityService.getCurrentUser(value, refreshCallBack);
	}

	/**
	 * Return an object representing the current user -- as inferred in the servlet.
	 */
	public User getCurrentUser() {
		// Before any successful refresh this is the default User: "anon" with role noaccess.
		return mUser;
	}
}
