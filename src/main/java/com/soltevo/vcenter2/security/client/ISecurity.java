package com.soltevo.vcenter2.security.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.vcenter2.common.vmware.VCenterContext;

/**
 * Client Side Security GWT-RPC Interface.
 * This interface describes what can be called on the servlet from the client context.
 * It's a GWT-RPC declaration.
 *
 */
@RemoteServiceRelativePath("security")
public interface ISecurity extends RemoteService {
	/*
	 * Constants 
	 */
	public final static String PRIVILEGE_FOR_MODIFICATION = "StorageAdmin.readwrite";
	/**
	 * Privilege ids are matched by exact string equality against each vCenter role's privilege
	 * list in SecurityServerSide. A role holding both privileges ends up read-write.
	 */
	public final static String PRIVILEGE_FOR_READ = "StorageAdmin.readonly";
	
	/**
	 * Get object representing current user.
	 * @param value VCenterContext.
	 * @return User object with the user name and whether or not the user is an Administrator.
	 * @throws Exception
	 */
	public User getCurrentUser(com.soltevo.vcenter2.common.vmware.VCenterContext value) throws Exception;
}
