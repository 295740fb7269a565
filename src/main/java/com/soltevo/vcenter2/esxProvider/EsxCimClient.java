/*
 * Opens a CIM-XML session to a WBEM server, fetches the instances of named CIM classes, and prints
 * class and instance metadata to the console. A static connect builds the wrapper, creates the
 * WBEMClient and initializes it with a host-level object path and a Subject that holds the
 * credentials. The client field is set only there, so every instance method needs a connect call
 * first. enumerateInstances builds a path from a class name and a namespace, then copies the
 * server's results into a list. main parses the options, connects, changes the timeout property
 * and lists controller instances, repeating the whole sequence three times.
 */
package com.soltevo.vcenter2.esxProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.cim.CIMQualifier;
import javax.security.auth.Subject;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;
import javax.wbem.client.WBEMClient;
import javax.wbem.client.WBEMClientFactory;

public class EsxCimClient {
	private URL url;
	private String	cimPrefix;
	/**
	 * Namespace used by the one-argument enumerateInstances.
	 */
	private String	cimNamespace;
	/**
	 * Null until one of the connect factories assigns it.
	 */
	private WBEMClient client;
	
	private EsxCimClient( URL iurl, String namespace, String prefix ) {
		this.url = iurl;
		this.cimPrefix = prefix;
		this.cimNamespace = namespace;
	}
	
	/**
	 * userId and password are each added to the Subject only when non-null, so either may be left
	 * out and the server decides whether to accept the session. The locale is always US.
	 */
	public static EsxCimClient connect(	String urlStr, 
										String userId, 
										String password, 
										String namespace,
										String prefix ) throws Exception {
		URL url = new URL( urlStr );
		EsxCimClient provider = new EsxCimClient( url,  namespace, prefix );
		provider.client = WBEMClientFactory.getClient("CIM-XML");
		// Only the protocol, host and port go into the path. A URL without an explicit port makes
		// getPort() return -1, which becomes the port string "-1".
		CIMObjectPath path = new CIMObjectPath( url.getProtocol(), url.getHost(), String.valueOf( url.getPort() ), null, null, null );
		Subject subject = new Subject();
		if (userId != null) {
			subject.getPrincipals().add(new UserPrincipal(userId));
	    }
		if (password != null) {
			subject.getPrivateCredentials().add(new PasswordCredential(password));
	    }
		provider.client.initialize(path, subject, new Locale[]{Locale.US});
		return provider;
	}

	
	/**
	 * Takes one string and uses it as both the user principal and the password credential. With
	 * null credentials the Subject stays empty.
	 */
	public static EsxCimClient connect(	String urlStr, 
								  		String credentials, 
								  		String spaceName,
								  		String prefix ) throws MalformedURLException, WBEMException {
		
		URL url = new URL( urlStr );
		EsxCimClient provider = new EsxCimClient( url, spaceName, prefix );
		provider.client = WBEMClientFactory.getClient("CIM-XML");
		CIMObjectPath path = new CIMObjectPath( url.getProtocol(), url.getHost(), String.valueOf( url.getPort() ), null, null, null );
		Subject subject = new Subject();
		if (credentials != null) {
			subject.getPrincipals().add(new UserPrincipal(credentials));
			subject.getPrivateCredentials().add(new PasswordCredential(credentials));
	    }
		provider.client.initialize(path, subject, new Locale[]{Locale.US});
		return provider;
	}
	
	public ArrayList<CIMInstance> enumerateInstances( String pathStr ) throws WBEMException {
		return enumerateInstances( pathStr, cimNamespace );
	}
	
	public ArrayList<CIMInstance> enumerateInstances( String pathStr, String namespace ) 
						throws WBEMException {
		// pathStr is the CIM class name. The namespace comes from the caller, or from cimNamespace
		// in the one-argument form.
		CIMObjectPath path = new CIMObjectPath( pathStr, namespace );
		// The three true flags ask for deep inheritance, propagated properties and class origin,
		// and the null property list asks for every property.
		CloseableIterator<CIMInstance> iterator = client.enumerateInstances(path, true, true, true, null);
		ArrayList<CIMInstance> objList = new ArrayList<CIMInstance>();
		// Drains the iterator completely, so the whole result set is in memory before the method
		// returns. An empty result gives an empty list.
		while( iterator.hasNext() ) {
			CIMInstance opath = iterator.next();
			objList.add( opath );
		}
		return objList;
	}

	/**
	 * Passes straight through to the client's named properties. main uses this pair for the
	 * CIM-XML timeout.
	 */
	public String getClientProperty( String propName ) {
		return client.getProperty( propName );
	}
	
	public void setClientProperty( String propName, String value ) {
		client.setProperty(propName, value);
	}
	
	/**
	 * Prints the class name, superclass and path, then the key names, then each property with its
	 * reference class name and its qualifiers, and last the class-level qualifiers. A null
	 * qualifier value prints as an empty string.
	 */
	public static void dumpDetails( CIMClass inst ) {
		System.out.println( "************** CLASS DEF ***************************************" );
		System.out.println("Class: " + inst.getName() );
		System.out.println("Suprt Class: " + inst.getSuperClassName() );
		System.out.println("Path: " +  inst.getObjectPath().toString() );
		CIMClassProperty keys[] = inst.getKeys();
		System.out.println("**** KEYS*****");
		for( CIMClassProperty p : keys ) {
			System.out.println( p.getName() );
		}
		System.out.println("******* VALUES ********");
		CIMClassProperty[] props = inst.getProperties();
		for( CIMClassProperty p : props ) {
			CIMQualifier[] qualifiers = p.getQualifiers();
			p.getValue();
			System.out.println("\t" + p.getName()+ " / " + p.getDataType().getRefClassName());
			
			for( CIMQualifier x : qualifiers ) {
				String v = x.getValue() != null ? x.getValue().toString() : "";
				System.out.println("\t\t" + x.getName() + " / " + v );
			}
		}
		System.out.println("****** Qualifiers ******");
		CIMQualifier<?>[] quals = inst.getQualifiers();
		for( CIMQualifier q : quals ) {
			String name = q.getName();
			Object value = q.getValue();
			String valString = value == null ? "" : value.toString();
			System.out.println( name + " = " + valString );
		}
		
	}
	
	/**
	 * Key entries are checked for null and a null key value prints as "null". For other properties
	 * a null value prints as an empty string.
	 */
	public static void dumpDetails( CIMInstance inst ) {
		System.out.println("Class: " + inst.getClassName() );
		System.out.println("Path: " + inst.getObjectPath().toString() );
		CIMProperty<?> keys[] = inst.getKeys();
		System.out.println("**** KEYS*****");
		for( CIMProperty p : keys ) {
			if( p != null ) {
				Object value = p.getValue();
				String valVal = (value == null ) ? "null" : value.toString();
				System.out.println( p.getName() + " = " + valVal );
			}
		}
		System.out.println("******* VALUES ********");
		keys = inst.getProperties();	// Misuse of usage, but it works
		for( CIMProperty p : keys ) {
			Object ob = p.getValue();
			String value = (ob == null ) ? "" : ob.toString();
			String propName = p.getName();
			System.out.println( propName + " = " + value );
		}
		
	}
	
	public static void main(String[] args) {
		boolean ecn = false;
		String userName = "root";
		String password = "changeme";
		String credentials  = null;
		String host = null;
		
		// Every option takes the next argument as its value. An option given last with no value
		// stops parsing and keeps the values already set. Any unrecognised token exits with status
		// 1.
		for( int c = 0; c < args.length; c++ ) {
			if( args[c].equals( "-user") ) {
				c++;if( c >= args.length ) break;
				userName = args[c];
			} else if( args[c].equals( "-password") ) {
				c++;if( c >= args.length ) break;
				password = args[c];
			} else if( args[c].equals( "-host") ) {
				c++;if( c >= args.length ) break;
				host = args[c];
			} else if( args[c].equals( "-credentials") ) {
				c++;if( c >= args.length ) break;
				credentials = args[c];
			} else {
				System.out.println("Bad option: " + args[c] );
				System.exit(1);
			}
		}
		if( host == null ) {
			System.out.println("Missing required -host <IP> setting.");
			System.exit(1);
		}
		
		// Runs the whole connect-and-query sequence three times, each time on a fresh connection.
		// A failure is printed and the next pass still runs.
		for( int i = 0; i < 3; i++ ) {
			try {
				EsxCimClient client;
					
					if( credentials == null ) {
						String urlStr = "https://" + host + ":5989";
						client = connect( urlStr, userName, password, "/lsi/lsimr13", "LSIESG" );
						System.out.println("Client created using userid:" + userName + "  password:****" );
						
						// Reads the timeout property before and after setting it, so the console
						// shows whether the client took the new value.
						String clientProp = client.getClientProperty( "javax.wbem.client.cim-xml.timeout" );
						System.out.println( "Initial get property: '" + clientProp + "'" );
						client.setClientProperty( "javax.wbem.client.cim-xml.timeout", "300000" );
						clientProp = client.getClientProperty( "javax.wbem.client.cim-xml.timeout" );
						System.out.println( "After set property: '" + clientProp + "'" );
					} else {
						System.out.println("\n\nTrying credential method with '****'");
						client = connect( "https://" + host + ":5989", credentials, "/lsi/lsimr13", "LSIESG" );
						System.out.println("Client created using credentials.");
					}
					
				ArrayList<CIMInstance> instList = client.enumerateInstances("LSIESG_PortController");
				System.out.println("Received " + instList.size() + " instance entries.");
				for( CIMInstance inst : instList ) {
					CIMProperty<?> prop = inst.getProperty("DeviceID");
					String baseAddressStr = prop.getValue().toString();
					// DeviceID is parsed as hexadecimal. For example, "1f00" gives 7936, which
					// prints as 1f00 for Address1 and as 1f04 for Address2, four higher. A value
					// that is not hex throws NumberFormatException, which the generic catch below
					// handles.
					long baseAddress = Long.parseLong( baseAddressStr, 16 );
					System.out.println("Card at " + Long.toHexString(baseAddress ) + 
										"\n\tAddress1:" + Long.toHexString(baseAddress) +
										"\n\tAddress2:" + Long.toHexString( baseAddress + 4 ) +
										"\n" );
				}
				// Queries a class the server is not expected to know, to show whether that comes
				// back as an empty list or as a WBEMException.
				instList = client.enumerateInstances("LSIESG_NonExistentThingy" );
				System.out.println("Non-existent thingy returned with out error, " + instList.size() + " entries." );
				
			} catch( WBEMException ex ) {
				System.out.println("Caught WBEMException message:'" + ex.getMessage() + "' while connecting to provider client." );
				System.out.println( "Exception ID=" + ex.getID() );
				// ID 5 is the standard CIM error code for an invalid class, which is the case the
				// query above probes.
				if( ex.getID() == 5 ) {
					System.out.println( "Bad Class" );
				}
				ex.printStackTrace();
				
				
			} catch( Exception ex ) {
				System.out.println("Caught exception message:'" + ex.getMessage() + "' while connecting to provider client." );
				ex.printStackTrace();
			}
		}
		System.out.println("Finished");
	}

}
