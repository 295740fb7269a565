package com.soltevo.vcenter2.security.server;

import com.dalritra.aa.arraymgt.client.UserInfo;
import com.soltevo.vcenter2.common.vmware.VCenterContext;
import com.soltevo.vcenter2.security.client.ISecurity;
import com.soltevo.vcenter2.security.client.User;
import com.soltevo.vcenter2.server.vmware.VMWareSession;
import com.vmware.vim25.ArrayOfAuthorizationRole;
import com.vmware.vim25.ArrayOfPermission;
import com.vmware.vim25.AuthorizationRole;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * Server Side working class for discovering the current user and their role in
 * application Has a main function for a command line test bed for GWT
 * development mode etc.
 * 
 * 
 */
public class SecurityServerSide {
	/*
	 * Instance Variables
	 */
	VMWareSession session;

	/**
	 * Constructor based on a VCenterContext (for use when running in
	 * production).
	 * 
	 * @param value VCenterContext.
	 * @throws Exception
	 */
	public SecurityServerSide(VCenterContext value) throws Exception {
		session = new VMWareSession(value.getServiceUrl(), value.getSessionId());
	}

	/**
	 * Constructor based on URL, UserName and Password (for use when running on a command line)
	 * @param url String containing url for the session.
	 * @param userName String containing user name
	 * @param password String containing password (for user)
	 * @throws Exception
	 */
	public SecurityServerSide(String url, String userName, String password) throws Exception {
		session = new VMWareSession(url, userName, password);
	}

	/**
	 * Get the current user object for this session.
	 * @return User object with user name and administrator flag.
	 */
	public User getCurrentUser() {
		// Starts at noaccess and is only ever raised. An exception keeps whatever name and role
		// were set before it.
		User user = new User();

		user.setUserRole(UserInfo.UserRole.noaccess);
		
		try {
			/*
			 * Steps 
			 *  1. Get the current user name.
			 *  2. Find all the roles that have the right to perform and action we care about (aka Privilege For Modification)
			 *  3. Find the users role.
			 *  4. see if the role allows the user to change data.  Set User object to admin if so.
			 */

			// (1) Properties from SessionManager...
			List<DynamicProperty> userValues = session.getProperty(session
					.getServiceContent().getSessionManager(),
					"currentSession.userName");
			System.out.println("UserValues " + userValues.size());

			if (userValues != null && userValues.size() > 0) {
				// Only the first value is used. Without one, the name stays "anon" for the
				// principal comparison below.
				user.setUserName((String) userValues.get(0).getVal());
			}

			// (2) Find all the Roles that can do something we care about.
			//     Note there can be many.
			List<DynamicProperty> roles_properties = session.getProperty(session.getServiceContent().getAuthorizationManager(), "roleList");
			
			// Role ids per privilege. A role granting both privileges is listed in both, and
			// read-write is checked first.
			List<Integer> readWriteRoles = new ArrayList<Integer>();
			List<Integer> readOnlyRoles = new ArrayList<Integer>();
			
			if (roles_properties != null && roles_properties.size() > 0) {
				// roleList comes back as one property whose value is the whole role array.
				ArrayOfAuthorizationRole roles = (ArrayOfAuthorizationRole) roles_properties.get(0).getVal();
				List<AuthorizationRole> roles_array = roles.getAuthorizationRole();
				
				for (AuthorizationRole role : roles_array) {
					List<String> privileges = role.getPrivilege();
					
					if (privileges != null) {
						for (String s : privileges) {
							if (s.equals(ISecurity.PRIVILEGE_FOR_MODIFICATION)) {
								readWriteRoles.add(role.getRoleId());
							} else {
								if(s.equals(ISecurity.PRIVILEGE_FOR_READ)) {
									readOnlyRoles.add(role.getRoleId());
								}
							}
						}
					}
				}
			}
			
			// (3) Permissions.
			List<DynamicProperty> permission_properties = session.getProperty(
					session.getServiceContent().getRootFolder(), "permission");
			
			if (permission_properties != null && permission_properties.size() > 0) {
				// Only permissions set on the root folder are examined.
				ArrayOfPermission permissionsArray = (ArrayOfPermission) permission_properties.get(0).getVal();
				List<Permission> permissions = permissionsArray.getPermission();

				for (Permission permission : permissions) {
					// A permission counts only when its principal string equals the user name
					// exactly.
					if (permission.getPrincipal().equals(user.getUserName())) {
						int permissionRoleId = permission.getRoleId();
	
						// Read-write ends the scan at once. Read-only is recorded, but the scan
						// goes on in case a later permission grants read-write.
						if (readWriteRoles.contains(permissionRoleId)) {
							user.setUserRole(UserInfo.UserRole.admin);
							break;
						} else {
							if (readOnlyRoles.contains(permissionRoleId)) {
								user.setUserRole(UserInfo.UserRole.readonly);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.out.println("Security returning user: " + user.toString() + "'");
		// Always returns a User; a failed lookup yields noaccess.
		return user;
	}

	/**
	 * Run this class from a command line. Assumes the following parameters are to be passed:
	 * 1. Host -host host:port
	 * 2. Username -user username
	 * 3. Password -password password
	 * 4. Without user name and password, -sessionId sessionid instead
	 * @param args parameters passed on command line.
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// Used only when connecting by session id.
		VCenterContext context = new VCenterContext();
		String userName = null;
		String password = null;
		String host = null;
		String sessionId = null;

		// Command line arguments
		for (int c = 0; c < args.length; c++) {
			// Each option consumes the next argument. An option given last with no value is
			// ignored. Any unknown option exits with status 1.
			if (args[c].equals("-user")) {
				if (++c < args.length) {
					userName = args[c];
				}
			} else {
				if (args[c].equals("-password")) {
					if (++c < args.length) {
						password = args[c];
					}
				} else {
					if (args[c].equals("-host")) {
						if (++c < args.length) {
							host = args[c];
						}
					} else {
						if (args[c].equals("-sessionid") || args[c].equals("-sessionId")) {
							if (++c < args.length) {
								sessionId = args[c];
							}
						} else {
							System.out.println("Bad option: " + args[c]);
							System.exit(1);
						}
					}
				}
			}
		}

		String url = null;

		// Set URL
		if (host != null) {
			url = "https://" + host + "/sdk";
		} else {
			System.out.println("Missing host.");
			System.exit(2);
		}

		SecurityServerSide serverSide = null;

		// Run with UserName and Password if present.
		if (userName != null && password != null) {
			// The password is never echoed.
			System.out.println("Connecting to " + url + "  UserName:" + userName + "  Password:********");
			serverSide = new SecurityServerSide(url, userName, password);
		} else {
			// Otherwise, assume SessionID.
			if (sessionId != null) {
				context.setServiceUrl(url);
				context.setSessionId(sessionId);
				System.out.println("Connecting to " + context.getServiceUrl()
						+ " using SessionId '" + context.getSessionId() + "'");
				serverSide = new SecurityServerSide(context);
			} else {
				System.out.println("Bad parameter set");
				System.exit(3);
			}
		}

		// Always non-null here, because every other branch has already exited.
		if (serverSide != null) {
			User user = serverSide.getCurrentUser();
			if (user != null) {
				System.out.println("User Returned -- Name=" + user.getUserName()
						+ "  Admin=" + (user.isAdmin() ? "Yes" : "No"));
			} else {
				System.out.println("Didn't receive User.");
			}
		}
	}
}
