/*
 * Exposes the registration operations as a GWT RPC service by handing each call to the
 * RegistrationFileManager or RegistrationManager singleton, so RegistrationManager.init must have
 * run before requests arrive. Adding, removing and editing touch only the local list and file.
 * Register and unregister also pass the given credentials to PluginRegistrationHandler.
 */
package com.soltevo.vcenter2.registration.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.vcenter2.registration.client.PluginRegistrationService;
import com.soltevo.vcenter2.registration.client.RegistrationEntry;

import java.util.List;

public class RegistrationServlet extends RemoteServiceServlet
implements PluginRegistrationService {
	
	@Override
	public List<RegistrationEntry> getRegisteredServers() {
		// Hands back the manager's live list, which GWT serializes for the client.
		return RegistrationFileManager.getManager().getRegistrationEntries();
	}

	@Override
	public void removeServer( String address ) throws Exception {
		RegistrationFileManager.getManager().removeRegistrationEntry( address );
	}

	@Override
	public void addServer( String address, String name ) throws Exception {
		RegistrationFileManager.getManager().addRegistrationEntry( address, name );
	}

	@Override
	public void registerServer( String address, String name, String user, String password ) throws Exception {
		RegistrationManager.getManager().registerServer( address, name, user, password );
	}

	@Override
	public void unregisterServer( String address, String user, String password ) throws Exception {
		RegistrationManager.getManager().unregisterServer( address, user, password );
	}

	@Override
	public void editServerEntry( String address, String name ) throws Exception {
		RegistrationFileManager.getManager().editRegistrationEntry( address, name );
	}


}
