package com.soltevo.vcenter2.security.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.vcenter2.common.vmware.VCenterContext;
import com.soltevo.vcenter2.security.client.ISecurity;
import com.soltevo.vcenter2.security.client.User;

import java.io.File;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * Servlet for security access.
 * Presently, just receives a User object.  That object can be used to decide if Admin is true or false
 * (to decide if some GUI features should be disabled) and what the user name is.
 *
 * Uses the HTTP session; returns the User object stored in the session
 * with name 'vcenteruser'.
 * 
 * 
 */
public class SecurityServlet extends RemoteServiceServlet implements ISecurity {
	private static final long serialVersionUID = -1827845734617722357L;

	/**
	 * The argument is ignored. Returns the User stored under "vcenteruser" in the HTTP session, or
	 * null when none was stored.
	 */
	@Override
	public User getCurrentUser(VCenterContext value) throws Exception {
		// Get the current user from the session.
		HttpServletRequest req = this.getThreadLocalRequest();
		// getSession() creates a session if the request has none, so the result is then null.
		Object ob = req.getSession().getAttribute("vcenteruser");
			
		User user = null;

		if (ob != null) {
			// Any other attribute type throws ClassCastException to the RPC caller.
			user = (User) ob;
		}
		
		return user;
	}
	
	public void init() throws ServletException{
		super.init();
		// Logs the container's temp directory; prints null if the container sets none.
		File path = (File)getServletContext().getAttribute("javax.servlet.context.tempdir");
		System.out.println("SecurityServler Real Path:"+path);
	}
}
