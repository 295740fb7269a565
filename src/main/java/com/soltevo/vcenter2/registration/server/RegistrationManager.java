/*
 * Registers the plugin with a remote server using settings read from a properties file, and keeps
 * the local registration list in step. init builds the singleton, which locates the settings file,
 * and then initializes RegistrationFileManager, so both managers are ready once it returns.
 * registerServer and unregisterServer each pair a PluginRegistrationHandler call with an add or
 * remove on the file manager.
 */
package com.soltevo.vcenter2.registration.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

public class RegistrationManager {

	protected static final String PROP_SETTINGS_FILENAME = "registration_settings.properties";
	protected static final String PROP_SETTINGS_DIRNAME_VAR = "vcenter.registration.settings.dir";
	protected static final String LOGGER_PREFIX = "RegistrationManager -- ";

	static final String PROP_PLUGIN_VERSION = "plugin.version";
	static final String PROP_PLUGIN_URL = "plugin.url";
	static final String PROP_PLUGIN_EMAIL = "plugin.email";
	static final String PROP_PLUGIN_KEY = "plugin.key";

	Logger debugLog = null;
	String userHome = null;
	File settingsFile;
	String settingsFilePath;

	/**
	 * Singleton set by init; null before that.
	 */
	static RegistrationManager manager = null;

	protected RegistrationManager( Properties props, Logger log ) {
		debugLog = log;
		userHome = System.getProperty( "user.home" );

		try {

			String jettyRoot = props.getProperty( "jetty.home" );
			String defDir = props.getProperty( PROP_SETTINGS_DIRNAME_VAR );

			/* First checks the configured settings directory. */
			if(  (defDir != null) && !defDir.isEmpty() ) {
				settingsFile = new File( defDir, PROP_SETTINGS_FILENAME );
			}
			// Same fallback order as the registration file: the configured directory, the user's
			// home, jetty.home, then its parent. A later candidate is tried only when the current
			// one does not exist.
			if(  (settingsFile == null) || !settingsFile.exists() ) {
				settingsFile = new File( userHome, PROP_SETTINGS_FILENAME );
			}
			if( ( (settingsFile == null)
					|| !settingsFile.exists() )
					&& (jettyRoot != null)
					&& !jettyRoot.isEmpty() ) {
				settingsFile = new File( jettyRoot, PROP_SETTINGS_FILENAME );
			}
			if( ( (settingsFile == null)
					|| !settingsFile.exists() )
					&& (jettyRoot != null)
					&& !jettyRoot.isEmpty() ) {
				String jettyWorking =
						jettyRoot.substring( 0, jettyRoot.lastIndexOf( File.separator ) );
				settingsFile = new File( jettyWorking, PROP_SETTINGS_FILENAME );
			}

		}
		catch( Exception ex ) {
			System.out.println( "Caught exception while trying to access registration settings file." );
		}
		settingsFilePath = settingsFile.getAbsolutePath();

		debugLog.info( LOGGER_PREFIX
				+ "Final path to registration settings data: '" + settingsFilePath + "'" );
		System.out.println( "Final path registration settings data: '" + settingsFilePath + "'" );
	}

	public void registerServer( String serverAddress, String serverName, String user, String password )
			throws Exception {
		// Settings are re-read on each call, so edits to the file take effect without a restart;
		// any missing key yields null for that value.
		Properties props = loadSettings();

		String version = props.getProperty( PROP_PLUGIN_VERSION );
		String email = props.getProperty( PROP_PLUGIN_EMAIL );
		String url = props.getProperty( PROP_PLUGIN_URL );
		String key = props.getProperty( PROP_PLUGIN_KEY );

		PluginRegistrationHandler vmwareHandler =
				new PluginRegistrationHandler( serverAddress, user, password );
		// The remote call comes first, so if it throws, no local entry is recorded.
		vmwareHandler.registerPlugin( url, key, email, version );

		RegistrationFileManager.getManager().addRegistrationEntry( serverAddress, serverName );
	}

	public void unregisterServer( String serverAddress, String user, String password )
			throws Exception {
		PluginRegistrationHandler vmwareHandler =
				new PluginRegistrationHandler( serverAddress, user, password );

		// The local entry is removed before the remote unregister, so it is gone even if
		// unregisterPlugin throws.
		RegistrationFileManager.getManager().removeRegistrationEntry( serverAddress );

		vmwareHandler.unregisterPlugin();
	}



	/**
	 * Never throws for a missing or unreadable file: it logs the problem and returns whatever was
	 * loaded, possibly an empty Properties.
	 */
	public Properties loadSettings() {
		Properties props = new Properties();
		FileInputStream in = null;

		try {
			if( settingsFile.exists() ) {
				in = new FileInputStream( settingsFile );
				props.load( in );
			}
			else {

				debugLog.info(
						"Unable to fine registration settings properties file:\n" +
								"\t" + this.settingsFilePath );
			}

		}
		catch( FileNotFoundException e ) {
			debugLog.info(
					"Unable to fine registration settings properties file:\n" +
							"\t" + this.settingsFilePath );
		}
		catch( IOException e ) {
			debugLog.info(
					"IO Exception while loading registration settings properties from:\n" +
							"\t" + this.settingsFilePath );
		}
		finally {
			try {
				if( in != null ) {
					in.close();
					in = null;
				}
			}
			catch( Exception e ) {
				e.printStackTrace();
			}
		}

		return props;
	}

	public static RegistrationManager getManager() {
		return manager;
	}

	public static RegistrationManager init( Properties props, Logger log ) throws Exception {
		manager = new RegistrationManager( props, log );
		// Called here so RegistrationFileManager.getManager is set before any server is
		// registered; load errors from it propagate out of this init.
		RegistrationFileManager.init( props, log );

		return manager;
	}

}
