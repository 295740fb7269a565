/*
 * Keeps the list of registered servers in memory and mirrors it to an XML file. The file has a
 * data root holding server elements, each with address and name children. The static init creates
 * the single instance, whose constructor picks the file location, and then loads that file or
 * creates an empty one. Every add, remove or edit changes the in-memory list first and then
 * rewrites the whole file from it through createRegistrationDocument and writeRegistrationFile.
 * isRegistered answers lookups by address, by name or through DNS resolution.
 */
package com.soltevo.vcenter2.registration.server;

import com.dalritra.devicemgt.ByteUtils;
import com.soltevo.vcenter2.registration.client.RegistrationEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RegistrationFileManager {

	protected static final String REGISTRATION_FILENAME = "registrations.xml";

	protected static final String PROP_REGISTRATION_DIRNAME = "vcenter.registration.dir";
	protected static final String ELEMENT_SERVER = "server";
	protected static final String ELEMENT_SERVER_ADDRESS = "address";
	protected static final String ELEMENT_SERVER_NAME = "name";

	protected static final String LOGGER_PREFIX = "RegistrationFileManager -- ";

	Logger debugLog = null;
	File registrationFile = null;
	String registrationFilePath = null;
	/**
	 * Live list handed out by getRegistrationEntries; it is null until loadRegistrations runs and
	 * is replaced by a new list on every load.
	 */
	List<RegistrationEntry> registrations = null;
	String userHome = null;

	/**
	 * Singleton set by init; getManager returns null before that.
	 */
	static RegistrationFileManager manager = null;

	protected RegistrationFileManager( Properties props, Logger log ) {
		debugLog = log;

		userHome = System.getProperty( "user.home" );
		String jettyRoot = props.getProperty( "jetty.home" );
		String defDir = props.getProperty( PROP_REGISTRATION_DIRNAME );

		// Candidates are tried in order: the configured directory, the user's home, jetty.home,
		// then the parent of jetty.home. Each later step runs only if the current candidate does
		// not exist, so when none exists the last one tried is kept and the file is later created
		// there.
		if(  (defDir != null) && !defDir.isEmpty() ) {
			registrationFile = new File( defDir, REGISTRATION_FILENAME );
		}

		if(  (registrationFile == null) || !registrationFile.exists() ) {
			registrationFile = new File( userHome, REGISTRATION_FILENAME );
		}

		if( ( (registrationFile == null)
				|| !registrationFile.exists() )
				&& (jettyRoot != null)
				&& !jettyRoot.isEmpty() ) {
			registrationFile = new File( jettyRoot, REGISTRATION_FILENAME );
		}

		if( ( (registrationFile == null)
				|| !registrationFile.exists() )
				&& (jettyRoot != null)
				&& !jettyRoot.isEmpty() ) {
			// Example: a jetty.home of /opt/jetty/home gives /opt/jetty as the directory.
			String jettyWorking =
					jettyRoot.substring(0, jettyRoot.lastIndexOf(File.separator));
			registrationFile = new File( jettyWorking , REGISTRATION_FILENAME );
		}

		if( registrationFile != null ) {
			registrationFilePath = registrationFile.getAbsolutePath();
			debugLog.info( LOGGER_PREFIX
					+ "Final path to registration file: '" + registrationFilePath + "'" );
		}
		else {
			debugLog.info( LOGGER_PREFIX + "Failed to setup for registration file." );
		}
	}

	protected void loadRegistrations() throws Exception {
		// A fresh list is made before reading, so a reload replaces earlier entries rather than
		// appending to them.
		registrations = new ArrayList<RegistrationEntry>();

		if( registrationFile.exists() ) {

			InputStream input = null;

			try {
				input = new FileInputStream( registrationFile );

				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// With this parser feature set, a file containing a DOCTYPE declaration fails to
				// parse, and the exception is rethrown below.
				factory.setFeature( "http://apache.org/xml/features/disallow-doctype-decl", true );
				DocumentBuilder builder = factory.newDocumentBuilder();

				Document doc = builder.parse( input );
				this.loadRegistrationDocument( doc );

				debugLog.info( LOGGER_PREFIX + "Loaded registration file " + registrationFilePath +
						", found " + getRegistrationEntries().size() + " entries." );
			}
			catch( Exception ex ) {
				System.out.println( "Received exception " + ex.getMessage() + " while opening registration file." );
				throw ex;
			}
			finally {
				if( input != null ) {
					input.close();
					input = null;
				}
			}
		}
		else {
			debugLog.info( LOGGER_PREFIX +
					"No registration file found, creating new empty file '"
					+ registrationFilePath + "'" );
			// The list is still empty here, so the new file holds only the empty data root.
			Document doc = createRegistrationDocument();
			writeRegistrationFile( doc );
		}

	}


	protected Document createRegistrationDocument() throws Exception {

		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document doc = builder.newDocument();

		// Each server element gets address then name, but loadRegistrationDocument matches
		// children by name, not position.
		Element root = doc.createElement( "data" );

		for( RegistrationEntry entry : this.getRegistrationEntries() ) {

			Element serverRoot = doc.createElement( ELEMENT_SERVER );
			Element serverAddr = doc.createElement( ELEMENT_SERVER_ADDRESS );
			serverAddr.appendChild( doc.createTextNode( entry.getAddress() ) );
			Element serverName = doc.createElement( ELEMENT_SERVER_NAME );
			serverName.appendChild( doc.createTextNode( entry.getName() ) );
			serverRoot.appendChild( serverAddr );
			serverRoot.appendChild( serverName );
			root.appendChild( serverRoot );
		}

		doc.appendChild( root );
		return doc;
	}


	protected void writeRegistrationFile( Document doc ) throws Exception {
		FileOutputStream out = null;

		Source source = new DOMSource( doc );

		try {
			Transformer xformer = TransformerFactory.newInstance().newTransformer();
			xformer.setOutputProperty(OutputKeys.INDENT, "yes");

			// Opening the stream truncates the existing file, so the whole document is rewritten
			// each time.
			out = new FileOutputStream( this.registrationFile );
			Result result = new StreamResult( out );
			xformer.transform(source, result);
			out.flush();
		}
		finally {
			if( out != null ) {
				out.close();
				out = null;
			}
		}

	}

	protected void loadRegistrationDocument( Document doc ) {
		// Matches server elements at any depth, not only those directly under data.
		NodeList serverElements = doc.getElementsByTagName( ELEMENT_SERVER );

		for( int i = 0; i < serverElements.getLength(); i++ ) {
			Node serverElement = serverElements.item( i );
			NodeList childNodes = serverElement.getChildNodes();

			String address = null;
			String name = null;

			// If a server element repeats a child, the last address or name seen wins.
			for( int j = 0; j < childNodes.getLength(); j++ ) {
				Node node = childNodes.item( j );
				if( ELEMENT_SERVER_ADDRESS.equals( node.getNodeName() ) ) {
					address = node.getTextContent();
				}
				else {
					if( ELEMENT_SERVER_NAME.equals( node.getNodeName() ) ) {
						name = node.getTextContent();
					}
				}
			}

			// Entries with a missing or blank address are dropped, and a missing name becomes an
			// empty string. Entries are appended to the current list, so this relies on
			// loadRegistrations having just reset it.
			if( (address != null) && !address.trim().isEmpty() ) {
				if( name == null ) {
					name = "";
				}

				RegistrationEntry entry = new RegistrationEntry( address, name );
				this.registrations.add( entry );
			}
		}
		for( RegistrationEntry e : this.registrations ) {
			System.out.println( "Registration:"+e );
		}
	}




	public static RegistrationFileManager getManager() {
		return manager;
	}

	/**
	 * Returns the live list itself, so changes a caller makes to it are not written to the file.
	 */
	public List<RegistrationEntry> getRegistrationEntries() {
		return registrations;
	}

	public void addRegistrationEntry( String address, String name ) throws Exception {
		RegistrationEntry entry = new RegistrationEntry( address, name );
		this.addRegistrationEntry( entry );
	}

	/**
	 * Duplicates are judged by exact address only; a duplicate call changes nothing and writes
	 * nothing. The entry joins the list before the write, so if writing throws it stays in memory
	 * but not on disk.
	 */
	public void addRegistrationEntry( RegistrationEntry entry ) throws Exception {
		boolean exists = false;
		for( RegistrationEntry e : this.registrations ) {
			if( e.getAddress().equals( entry.getAddress() ) ) {
				exists = true;
				break;
			}
		}
		if( !exists ) {
			this.registrations.add( entry );
			Document doc = this.createRegistrationDocument();
			this.writeRegistrationFile( doc );
			this.debugLog.info( LOGGER_PREFIX +
					"Register server at '" + entry.getAddress() + "' with name '" + entry.getName() + "'" );
		}
	}

	public void removeRegistrationEntry( String address ) throws Exception {
		for( RegistrationEntry e : this.registrations ) {
			if( e.getAddress().equals( address ) ) {

				// Removing inside the loop works only because the break follows at once; a further
				// iteration would throw ConcurrentModificationException. An unknown address leaves
				// the list and the file untouched.
				this.registrations.remove( e );

				Document doc = this.createRegistrationDocument();
				this.writeRegistrationFile( doc );
				this.debugLog.info( LOGGER_PREFIX +
						"Register server at '" + e.getAddress() + "' with name '" + e.getName() + "'" );

				break;
			}
		}
	}

	public void editRegistrationEntry( String address, String name ) throws Exception {
		for( RegistrationEntry e : this.registrations ) {
			if( e.getAddress().equals( address ) ) {
				// The old entry is removed and the new one appended, so an edited entry moves to
				// the end of the list and the file; an unknown address becomes a new entry.
				this.registrations.remove( e );
				break;
			}
		}
		RegistrationEntry entry = new RegistrationEntry( address, name );
		this.registrations.add( entry );
		Document doc = this.createRegistrationDocument();
		this.writeRegistrationFile( doc );
		this.debugLog.info( LOGGER_PREFIX +
				"Edit server at '" + entry.getAddress() + "' with name '" + entry.getName() + "'" );
	}

	/**
	 * Requires a prior load, since the list is null before that.
	 */
	public boolean hasRegistrations() {
		return this.registrations.size() > 0;
	}

	public boolean isRegistered( String address ) {

		boolean registered = false;

		// The argument may match either a stored address or a stored name.
		for( RegistrationEntry e : this.registrations ) {
			if( e.getAddress().equals( address )
					|| e.getName().equals( address ) ) {
				registered = true;
				break;
			}
		}

		if( !registered ) {
			try {
				// Falls back to DNS: the resolved IP, formatted by ByteUtils, is compared against
				// addresses and names, so a host name can match an entry stored by IP.
				InetAddress resolved = InetAddress.getByName( address );
				if( resolved != null ) {
					byte[] ipBytes = resolved.getAddress();
					String resolvedAddress = ByteUtils.getIpAddressString(ipBytes);

					for( RegistrationEntry e : this.registrations ) {
						if( e.getAddress().equals( resolvedAddress )
								|| e.getName().equals( resolvedAddress ) ) {
							registered = true;
							break;
						}
					}

					debugLog.info( LOGGER_PREFIX + "Resolution of '" + address + "' as IP '" + resolvedAddress + " "
							+ (registered ? "" : "does not") + "checks out." );
				}
			}
			catch( Exception ex ) {
				// an address that cannot be resolved counts as not registered
			}
		}

		if( !registered ) {
			debugLog.info( LOGGER_PREFIX + "Server at '" + address + "' failed registration check." );
		}
		return registered;
	}

	public void reloadRegistrations() throws Exception {
		loadRegistrations();
	}

	/**
	 * Must run before getManager is used; RegistrationManager.init calls it.
	 */
	public static RegistrationFileManager init( Properties props, Logger log ) throws Exception {
		manager = new RegistrationFileManager( props, log );
		manager.loadRegistrations();

		return manager;
	}
}
