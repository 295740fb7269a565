/*
 * Registers, inspects and removes a vCenter extension through a VMWareSession that the constructor
 * opens and every later call reuses. registerPlugin first asks setupRegisterInfo to build the
 * Extension from the default ConfigStrings bundle and one localized bundle per supported locale.
 * It then checks the key with findExtension before calling registerExtension. main parses
 * command-line options, builds the extension URL and toggles the state: a key that is already
 * registered is unregistered, otherwise it is registered. getConfigResource finds ConfigStrings in
 * the resources package next to this class's own package.
 */
package com.soltevo.vcenter2.registration.server;

import com.soltevo.vcenter2.registration.client.AllReadyRegisteredException;
import com.soltevo.vcenter2.server.vmware.VMWareSession;
import com.vmware.vim25.Description;
import com.vmware.vim25.Extension;
import com.vmware.vim25.ExtensionClientInfo;
import com.vmware.vim25.ExtensionPrivilegeInfo;
import com.vmware.vim25.ExtensionResourceInfo;
import com.vmware.vim25.ExtensionServerInfo;
import com.vmware.vim25.KeyValue;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.RuntimeFaultFaultMsg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class PluginRegistrationHandler {

        // Keys of the plugin configuration resource bundle
        
        public static String RESOURCE_KEY_KEY = "plugin.key";
        public static String RESOURCE_KEY_LABEL = "plugin.label";
        public static String RESOURCE_KEY_SUMMARY = "plugin.summary";
        public static String RESOURCE_KEY_COMPANY = "plugin.company";
        public static String RESOURCE_KEY_COMPANY_URL = "plugin.company.url";
        public static String RESOURCE_KEY_PRODUCT_URL = "plugin.product.url";
        
        /**
         * Each entry yields one localized "auth" resource in setupRegisterInfo; getLocale splits
         * entries on underscore, so "zh_CN" becomes language "zh" with country "CN".
         */
        private static String[] supportedLocales = {"en", "de", "ja", "fr",
                "zh_CN"};
                        
        /**
         * Set once in the constructor; every vCenter call in this class reads the service content
         * and port from it.
         */
        VMWareSession session;
        
        /**
         * Any failure while creating the session propagates, so no handler is ever built without a
         * session.
         */
        public PluginRegistrationHandler(String vcenterUrl, String userName, String password) throws Exception{
            session = new VMWareSession(vcenterUrl, userName, password);
        }
        
        /**
         * The Extension is built before vCenter is contacted, so a missing bundle key fails with a
         * MissingResourceException before any remote call. If the service content has no extension
         * manager, the method returns without registering and without signalling anything.
         */
        public void registerPlugin(String ext_url, String keyStr, String adminEmail, String versionStr) throws Exception {
            Extension ext = setupRegisterInfo(
                    ext_url, keyStr, adminEmail, versionStr);
            ManagedObjectReference extMgrMof = session.getServiceContent()
                    .getExtensionManager();
            if (extMgrMof != null) {

                /*
                 * Make the call to vCenter.
                 */
                Extension extReg = session.getVimPort().findExtension(extMgrMof,
                        ext.getKey());
                // A key that already exists stops registration: AllReadyRegisteredException
                // carries the key, and registerExtension is never reached.
                if (extReg != null) {
                    System.out
                            .println("Plugin found when not expected.");
                    
                    throw new AllReadyRegisteredException(ext.getKey());
                }

                System.out.println("Trying to register with key '"
                        + ext.getKey() + "'");
                session.getVimPort().registerExtension(extMgrMof, ext);
                System.out.println("Plugin successfully registered.");

            }
        }
        
        public void unregisterPlugin() throws Exception {
            // The key comes from plugin.key in the default bundle.
            unregisterPlugin(getConfigResource().getString(RESOURCE_KEY_KEY));
        }

        /**
         * Unlike registerPlugin, an unknown key is not an error here: it only prints a message and
         * returns, and a missing extension manager also returns silently.
         */
        public void unregisterPlugin(String keyStr) throws Exception {
            ManagedObjectReference extMgrMof = session.getServiceContent()
            .getExtensionManager();
            if (extMgrMof != null) {
                if(session.getVimPort().findExtension(extMgrMof, keyStr) != null) {
                    System.out.println("Unregistering with key '" + keyStr);
                    session.getVimPort().unregisterExtension(extMgrMof, keyStr);
                    System.out.println("Plugin successfully unregistered.");
                } else {
                    System.out.println("Plugin with key " + keyStr + " not found when expected.");
                }
            } 
        }
        
        /**
         * True exactly when findExtension returns a non-null Extension for keyStr.
         */
        public boolean isPluginRegistered(String keyStr) throws RuntimeFaultFaultMsg {
            System.out.println("Connected to vCenter.");

            ManagedObjectReference extMgrMof = session.getServiceContent()
                    .getExtensionManager();
            Extension ext = session.getVimPort().findExtension(extMgrMof,
                    keyStr);
            return (ext != null);
        }
        
        /**
         * Returns the registered Extension for keyStr, or null when findExtension finds none.
         */
        public Extension getPluginRegistationInformation(String keyStr) throws RuntimeFaultFaultMsg {
            System.out.println("Connected to vCenter.");

            ManagedObjectReference extMgrMof = session.getServiceContent()
                    .getExtensionManager();
            Extension ext = session.getVimPort().findExtension(extMgrMof,
                    keyStr);
            return ext;
        }
        
        

        /**
         * One Description object is shared by the extension, its server info and its client info,
         * so the label and summary are identical in all three. Server and client use the same URL
         * and type, and the heartbeat is stamped with the current time. The extension declares two
         * privileges in group StorageAdmin, then gets one "auth" resource per supported locale
         * holding the localized labels and summaries for the group and both privileges.
         */
        private Extension setupRegisterInfo(String ext_url, String keyStr,
                String adminEmail, String versionStr) throws Exception {
            Extension ext = new Extension();
            // Default-locale bundle; getString throws MissingResourceException when a key is
            // absent, which aborts the whole build.
            ResourceBundle resources = getConfigResource();
            String labelStr = resources.getString(RESOURCE_KEY_LABEL);
            String descStr = resources.getString(RESOURCE_KEY_SUMMARY);
            String companyStr = resources.getString(RESOURCE_KEY_COMPANY);
            
            Description description = new Description();
            description.setLabel(labelStr);
            description.setSummary(descStr);

            // set extension's server info
            ExtensionServerInfo esi = new ExtensionServerInfo();

            // type is URL
            esi.setUrl(ext_url);
            esi.setDescription(description);

            esi.setCompany(companyStr);

            esi.setType("com.vmware.vim.viClientScripts");

            // add the listElement
            esi.getAdminEmail().add(adminEmail);

            // set extension's client info
            ExtensionClientInfo eci = new ExtensionClientInfo();

            // type is String
            eci.setVersion(versionStr);

            eci.setDescription(description);

            eci.setCompany(companyStr);

            eci.setType("com.vmware.vim.viClientScripts");

            // type is URL
            eci.setUrl(ext_url);

            // now set the whole Extension object
            ext.setDescription(description);
            ext.setKey(keyStr);
            ext.setVersion(versionStr);
            ext.setCompany(companyStr);
            ext.setSubjectName("VC Extensibility");

            // add the listElement
            ext.getServer().add(esi);

            // add the listElement
            ext.getClient().add(eci);

            // Set heartbeat value
            GregorianCalendar cal = ((GregorianCalendar) GregorianCalendar
                    .getInstance());
            // DatatypeFactory.newInstance can throw DatatypeConfigurationException, which the
            // method's throws Exception passes on.
            XMLGregorianCalendar gcal = DatatypeFactory.newInstance()
                    .newXMLGregorianCalendar(cal);

            ext.setLastHeartbeatTime(gcal);

            
            // Create a new Privilege Group &subgroup
            ExtensionPrivilegeInfo read = new ExtensionPrivilegeInfo();
            // The privilege IDs must match the localization keys below, which add ".label" and
            // ".summary" to the privilege ID, as in "privilege.StorageAdmin.readonly.label".
            read.setPrivGroupName("StorageAdmin");
            read.setPrivID("StorageAdmin.readonly"); 
            
            ExtensionPrivilegeInfo admin = new ExtensionPrivilegeInfo();
            admin.setPrivGroupName("StorageAdmin");
            admin.setPrivID("StorageAdmin.readwrite"); 
            
            ext.getPrivilegeList().add(read);
            ext.getPrivilegeList().add(admin);


            
            // Localize labels and descriptions for the group and the individual privileges.
            for (int i = 0; i < supportedLocales.length; i++) {
                // Bundle lookup follows the ResourceBundle fallback rules, so a locale without its
                // own file uses a more general bundle; a key missing there too throws.
                Locale lang = getLocale(supportedLocales[i]);
                resources = getConfigResource(lang);

                //Create Resource info and add key/value pairs
                ExtensionResourceInfo privResourceInfo = new ExtensionResourceInfo();
                privResourceInfo.setModule("auth");
                // The locale is recorded as the raw string, such as "zh_CN", not as the parsed
                // Locale.
                privResourceInfo.setLocale(supportedLocales[i]);
                                
                KeyValue privResData = new KeyValue();
                String key = "privilege.StorageAdmin.label";
                privResData.setKey(key);
                privResData.setValue(resources.getString(key));
                privResourceInfo.getData().add(privResData);
                privResData = new KeyValue();
                key = "privilege.StorageAdmin.summary";
                privResData.setKey(key);
                privResData.setValue(resources.getString(key));
                privResourceInfo.getData().add(privResData);
                
                privResData = new KeyValue();
                key = "privilege.StorageAdmin.readonly.label";
                privResData.setKey(key);
                privResData.setValue(resources.getString(key));
                privResourceInfo.getData().add(privResData);
                privResData = new KeyValue();
                key = "privilege.StorageAdmin.readonly.summary";
                privResData.setKey(key);
                privResData.setValue(resources.getString(key));
                privResourceInfo.getData().add(privResData);
                
                privResData = new KeyValue();
                key = "privilege.StorageAdmin.readwrite.label";
                privResData.setKey(key);
                privResData.setValue(resources.getString(key));
                privResourceInfo.getData().add(privResData);
                privResData = new KeyValue();
                key = "privilege.StorageAdmin.readwrite.summary";
                privResData.setKey(key);
                privResData.setValue(resources.getString(key));
                privResourceInfo.getData().add(privResData);
              
                // Five locales give five resource entries of six key/value pairs each, 30
                // localized strings in all.
                ext.getResourceList().add(privResourceInfo);
            }

            return ext;
        }

        /**
         * Renders the throwable's printed stack trace into a String by routing printStackTrace
         * through a PrintWriter over a StringWriter.
         */
        private String getStackTrace(Throwable aThrowable) {
            Writer result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            aThrowable.printStackTrace(printWriter);
            return result.toString();
        }

        /**
         * Extract a ResourceBundle from the configuration resources.
         * 
         * @return the resource bundle
         */
        public ResourceBundle getConfigResource() {
            return getConfigResource(null);
        }
        

        /**
         * Extract a ResourceBundle for a given locale from the configuration resources.
         * 
         * @param locale the locale to load, or null for the default locale
         * @return ResourceBundle
         */
        public ResourceBundle getConfigResource(Locale locale) {

            // Uses the runtime class's package, so a subclass in another package would look
            // elsewhere. For com.soltevo.vcenter2.registration.server, dropping the last segment
            // gives com.soltevo.vcenter2.registration, and the bundle is
            // com.soltevo.vcenter2.registration.resources.ConfigStrings.
            String packageName = getClass().getPackage().getName();
            String baseName = packageName.substring(0, packageName.lastIndexOf('.'));

            String configBaseName = baseName + ".resources." + "ConfigStrings";

            ResourceBundle res;
            // A null locale makes getBundle use the JVM default locale, which is how the
            // no-argument overload behaves.
            if (locale != null) {
                res = ResourceBundle.getBundle(configBaseName, locale);
            } else {
                res = ResourceBundle.getBundle(configBaseName);
            }

            return res;
        }

        /**
         * Splits on underscore and builds a Locale from up to three parts: "en" gives new
         * Locale("en"), and "zh_CN" gives new Locale("zh", "CN"). Input with four or more parts
         * matches no branch and keeps Locale.US.
         */
        private Locale getLocale(String localeStr) {
            Locale retLocale = Locale.US;
            String[] strings = localeStr.split("_");
            if (strings.length == 0) {
                retLocale = Locale.US;
            } else if (strings.length == 1) {
                retLocale = new Locale(strings[0]);
            } else if (strings.length == 2) {
                retLocale = new Locale(strings[0], strings[1]);
            } else if (strings.length <= 3) {
                retLocale = new Locale(strings[0], strings[1], strings[2]);
            }
            return retLocale;
        }
        
        /**
         * Command-line entry point. Value options take the next argument, and -http takes none; a
         * value option given as the last argument leaves its variable unchanged. Any other
         * argument prints "Bad option" and exits with status 1.
         */
        public static void main(String[] args) {

            String userName = null;
            String password = null;
            String vcenterServer = null;
            String sessionId = null;
            String pluginServer = null;
            String keyStr = null;
            String jettyPort = null;
            boolean useHttp = false;
            String versionStr = "2.70.3090";

            // Each value branch advances c itself, so the value is consumed and never read as an
            // option in the next pass.
            for (int c = 0; c < args.length; c++) {
                if (args[c].equals("-user")) {
                    c++;
                    if (c < args.length) {
                        userName = args[c];
                    }
                } else if (args[c].equals("-password")) {
                    c++;
                    if (c < args.length) {
                        password = args[c];
                    }
                } else if (args[c].equals("-vcenter")) {
                    c++;
                    if (c < args.length) {
                        vcenterServer = args[c];
                    }
                } else if (args[c].equals("-server")) {
                    c++;
                    if (c < args.length) {
                        pluginServer = args[c];
                    }
                } else if (args[c].equals("-port")) {
                    c++;
                    if (c < args.length) {
                        jettyPort = args[c];
                    }
                } else if (args[c].equals("-version")) {
                    c++;
                    if (c < args.length) {
                        versionStr = args[c];
                    }
                } else if (args[c].equals("-key")) {
                    c++;
                    if (c < args.length) {
                        keyStr = args[c];
                    }
                } else if (args[c].equals("-http")) {
                    useHttp = true;
                } else {
                    System.out.println("Bad option: " + args[c]);
                    System.exit(1);
                }
            }

            // Defaults apply only to options that were not given.
            if (userName == null) {
                // Defaults used when the options are not given.
                userName = "Administrator";
            }
            if (password == null) {
                password = "YOUR_PASSWORD";
            }
            
            if (vcenterServer == null) {
                vcenterServer = "localhost";
            }
            if (pluginServer == null) {
                pluginServer = "localhost";
            }

            Date now = new Date();

            String protocol;
            
            // The port defaults to the protocol: 8081 for http, 8084 for https. An explicit -port
            // overrides either.
            if (useHttp) {
                if (jettyPort == null) {
                    jettyPort = "8081";
                }
                protocol = "http";
            } else {
                if (jettyPort == null) {
                    jettyPort = "8084";
                }
                protocol = "https";
            }
            
                        
            String adminEmail = "admin@vendor.example";

            String ext_url = protocol  + "://" + pluginServer + ":" + jettyPort
                    + "/vcenterconfig/configuration" + ((useHttp)?"-http":"") + ".xml";

            try {
                // Opening the session here means bad credentials or an unreachable server fail
                // before any bundle or extension work is done.
                PluginRegistrationHandler regHandler = new PluginRegistrationHandler(vcenterServer, userName, password);
                ResourceBundle resources = regHandler.getConfigResource();
                String labelStr = resources
                        .getString(PluginRegistrationHandler.RESOURCE_KEY_LABEL);
                String companyStr = resources
                        .getString(PluginRegistrationHandler.RESOURCE_KEY_COMPANY);
                String descStr = resources.getString(PluginRegistrationHandler.RESOURCE_KEY_SUMMARY);

                System.out.println("VendorName:\t " + companyStr);
                System.out.println("LabelStr:\t " + labelStr);
                System.out.println("DescStr:\t " + descStr);
                System.out.println("KeyStr:\t " + keyStr);
                System.out.println("Version:\t " + versionStr);
                System.out.println("AdminEmail:\t " + adminEmail);
                System.out.println("VCenterServer:\t " + vcenterServer);
                
                System.out.println("UserName:\t " + userName);
                System.out.println("Password:\t ********");
                System.out.println("Ext_URL:\t " + ext_url);
                // Running the tool twice with the same key therefore registers the plugin on the
                // first run and unregisters it on the second.
                boolean isRegistered = regHandler.isPluginRegistered(keyStr);
    
                if (isRegistered) {
                    System.out.println("Plugin is registered, fetching registration information.");
                    Extension ext = regHandler.getPluginRegistationInformation(keyStr);// Fetch off the vCenter.
                    // Prints fields of the registered extension and reads the label through its
                    // Description.
                    System.out.println("Plugin Info -- Key:" + ext.getKey() + "  Ver:" + ext.getVersion() + "  Company:" + ext.getCompany() + "  Label:" + ext.getDescription().getLabel());
                
                    // The extension is removed under the -key value that was found above.
                    regHandler.unregisterPlugin(keyStr);
                
                } else {
                    System.out.println("Registering Plugin with Key:" + keyStr + "  Version:" + versionStr);
                    // Adds the extension under keyStr and versionStr, pointing at the ext_url
                    // built above.
                    regHandler.registerPlugin(ext_url, keyStr, adminEmail, versionStr);
                }
                   
                
                
            } catch (Exception e) {
                // Every failure, including AllReadyRegisteredException and connection errors, is
                // only printed; main then returns normally instead of exiting with an error
                // status.
                e.printStackTrace();
            }    
        }

}
