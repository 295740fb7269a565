/*
 * Turns exceptions, mainly SanModelException, into message strings through MsgInfoFormatter
 * instances built from resource bundles. init must run first: it stores a singleton holding the
 * message and return-code bundle names, taken from properties with defaults, and keeps the
 * formatter resource path in a static field. Every static entry point except getLocale throws
 * IllegalStateException until then. Each format call builds a fresh formatter and picks the server
 * bundles or the client exception bundle from the message tag. On any failure, or for other
 * exception types, it falls back to the exception's localized message.
 */
package com.soltevo.vcenter2.server;

import com.dalritra.devicemgt.exceptions.CodeType;
import com.dalritra.devicemgt.exceptions.MsgInfo;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.text.MsgInfoFormatter;
import com.dalritra.devicemgt.text.SanModelExceptionFactory;
import com.soltevo.vcenter2.common.ui.resources.ClientMsgTag;

import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class manages SanModel Exceptions formatting for all components running
 * in the server.
 * 
 */
public class MsgFormatterManager
{
   /**
    * Static prefix set by the constructor from MsgInfoFormatter.getResPath(). getFormatter
    * prepends it to both configured bundle names.
    */
   private static String exceptionPath;
   
   private static final String CLIENT_RES_PATH =
      "com.soltevo.vcenter2.common.ui.resources";
   private static final String CLIENT_EXCEPT_BUNDLE = "VCenterExceptions";
   
   
   /**
    * Replaced on every init call, so a later init changes the bundles used by all later
    * formatting.
    */
   private static MsgFormatterManager instance = null;
   
   private String msgBundleName;
   private String retCodeBundleName;
   private Logger debugLog;

   private MsgFormatterManager( Properties props, Logger debugLog ) throws SecurityException, IOException
   {
      // Without these properties the names default to DevLibMsgs and SymbolRetCodes, which resolve
      // to exceptionPath + ".DevLibMsgs" and exceptionPath + ".SymbolRetCodes".
      msgBundleName   = props.getProperty( "vcenter.msgbundle.name",     "DevLibMsgs" );
      retCodeBundleName     = props.getProperty( "vcenter.retcodebundle.name",       "SymbolRetCodes" );
      exceptionPath = MsgInfoFormatter.getResPath();
      this.debugLog = debugLog;
   }
   
   public synchronized static void init( Properties props, Logger debugLog ) throws SecurityException, IOException
   {
      instance = new MsgFormatterManager( props, debugLog );
   }
   
   public static MsgFormatterManager getInstance ()
   {
      if (instance == null) {
         throw new IllegalStateException("Must call init first on MsgFormatterManager");
      }
      return instance;
   }
   

   /**
    * Private method that returns a new instance of a MsgInfoFormatter
    * using the configured message and return code bundles
    * 
    * @param Locale
    *           now considered
    */
   private static MsgInfoFormatter getFormatter ( Locale locale )
   {
      if (instance == null) {
         throw new IllegalStateException("Must call init first on MsgFormatterManager");
      }
      
      // Builds a new formatter on each call from the instance's bundle names; nothing is cached.
      return MsgInfoFormatter.getFormatter( locale, 
            exceptionPath + "." + instance.getMsgBundleName(),
            exceptionPath + "." + instance.getRetCodeBundleName() );
   }
   /**
    * Private method that returns a new instance of a MsgInfoFormatter
    * using the client exception bundle
    * 
    * @param Locale
    *           now considered
    */
   private static MsgInfoFormatter getClientFormatter ( Locale locale )
   {
      if (instance == null) {
         throw new IllegalStateException("Must call init first on MsgFormatterManager");
      }
      
      // Always uses the fixed client bundle
      // com.soltevo.vcenter2.common.ui.resources.VCenterExceptions and passes no code bundle.
      ResourceBundle msgsBundle = ResourceBundle.getBundle( CLIENT_RES_PATH + "." + CLIENT_EXCEPT_BUNDLE, locale );
      return new MsgInfoFormatter( locale, msgsBundle, null );
   }

   public String getRetCodeBundleName ()
   {
      return retCodeBundleName;
   }

   public String getMsgBundleName ()
   {
      return msgBundleName;
   }
   
   /**
    * Formats an exception based on its MsgInfo
    * 
    * @param Exception
    */
   public static String format ( Exception e )
   {
      if (instance == null) {
         throw new IllegalStateException("Must call init first on MsgFormatterManager");
      }

      try {
         // The server formatter in US locale is the default; it is swapped only when the message
         // tag is a ClientMsgTag.
         MsgInfoFormatter formatter = getFormatter( Locale.US ); // default
         if ( e instanceof SanModelException ) {
            SanModelException sme = (SanModelException) e;
   
            MsgInfo msg = sme.getMsgInfo();
   
            if ( msg != null ) {
               // Messages tagged with ClientMsgTag live in the client exception bundle, not in the
               // server message bundle.
               if ( msg.getTag() instanceof ClientMsgTag ) {
                  formatter = getClientFormatter( Locale.US );
                  return formatter.format( sme );
               } else {
                  return formatter.format( sme );
               }
            } else {
               return formatter.format( sme );
            }
         }
      } catch ( Exception ex ) {
         // Any formatting failure is only logged at INFO level, and control falls through to the
         // plain-message fallback.
         instance.getDebugLog().log( Level.INFO, "Format Exception failure: " + ex.getMessage() );
      }
      // Reached for anything that is not a SanModelException and after any caught failure. The
      // result is whatever getLocalizedMessage returns, which may be null.
      return e.getLocalizedMessage();

   }
   
   /**
    * Formats an exception based on its MsgInfo, using the given locale
    * 
    * @param Locale
    *           now considered
    * @param Exception
    */
   public static String format ( Locale locale, Exception e )
   {
      if (instance == null) {
         throw new IllegalStateException("Must call init first on MsgFormatterManager");
      }
      
      try {
         // convertLocale narrows some locales first: fr_CA becomes fr, while en_GB passes through
         // unchanged.
         MsgInfoFormatter formatter = getFormatter( convertLocale( locale ) );
   
         if ( e instanceof SanModelException ) {
            SanModelException sme = (SanModelException) e;
            MsgInfo msg = sme.getMsgInfo();
            if ( msg == null ) {
               return formatter.format( sme );
            }
            // Return codes bypass message formatting. The code is mapped to its tag, and the raw
            // bundle string is returned. A missing key throws MissingResourceException, which the
            // catch turns into the fallback message.
            if ( msg.getCodeType() == CodeType.SymbolRetCode ) {
               ResourceBundle bundle = formatter.getCodeBundle();
               String codeTag = formatter.getCodeType().getTagForCode( msg.getCode() );
               return bundle.getString( codeTag );
   
            } else {
   
               // Same bundle choice as the US-only format, but in the narrowed caller locale.
               if ( msg.getTag() instanceof ClientMsgTag ) {
                  formatter = getClientFormatter( convertLocale(locale) );
                  return formatter.format( sme );
               } else {
                  return formatter.format( sme );
               }
            }
         }
      } catch ( Exception ex ) {
         instance.getDebugLog().log( Level.INFO, "Format Exception failure: " + ex.getMessage() );
      }
      return e.getLocalizedMessage();
   }
   
   /**
    * Creates a new SanModelException, using a client
    * specific MsgInfoFormatter
    * 
    * 
    * @param a MsgInfo instance
    */
   public static SanModelException createSanModelException (MsgInfo info)
   {
      return createSanModelException( SanModelException.class, info );
   }
   
   /**
    * Creates a new SanModelException of the specified type, using a client specific formatter
    * 
    * 
    * @param a MsgInfo instance
    * @param a subclass of SanModelException
    */
   public static <T extends SanModelException> T createSanModelException ( Class<T> type, MsgInfo info )
   {
      // The factory result is cast without a check to the requested type. The client formatter is
      // always used, in US locale, so this requires init.
      return (T) SanModelExceptionFactory.create( type, info, getClientFormatter( Locale.US ) );
   }
   
   /**
    * Simple convenience method
    */
   public Logger getDebugLog ()
   {
      return debugLog;
   }

   /**
    * Does not touch the singleton, so it works before init. A null localeStr throws
    * NullPointerException from split.
    */
   public static Locale getLocale ( String localeStr )
   {
      Locale retLocale = Locale.US; // safe default

      /* The locale string will be formatted as follows.
       * It is only the locale portion of the string we care about here...
       * it is possible some clients will pass us extra data. We need to
       * ignore that.
       * 
       * String			= SymbolicLocaleString [';' Locale]
       * Locale			= Language ['_' Country ['_' Variant]]
       * 
       */
      String[] strings = localeStr.split("_");
      // Zero parts arise only for strings made entirely of underscores, since split drops trailing
      // empty parts. An empty string gives one empty part and so new Locale(""). For example,
      // "en_US" gives Locale("en","US") and "en_US_Foo" adds variant "Foo". Four or more parts
      // keep the US default.
      if (strings.length == 0) {
         // odd case.. but we'll handle it..
         retLocale = Locale.US;
         
      } else if (strings.length == 1) {
         // language only (en)
         retLocale = new Locale(strings[0]);
         
      } else if (strings.length == 2) {
         // language and country (en_US)
         retLocale = new Locale(strings[0], strings[1]);
         
      } else if (strings.length <= 3) {
         // language, country, variant (en_US_Foo)
         retLocale = new Locale(strings[0], strings[1], strings[2]);
         
      }

      return retLocale;
   }

   /**
    * We remove any user specified country/sub-cultures, and only use the
    * specifie language here.
    */
   private static Locale convertLocale ( Locale locale )
   {
      // Only German, French and Japanese are reduced to language alone; every other locale is
      // returned as given.
      if (locale.getLanguage().equals( "de" ) 
         || locale.getLanguage().equals( "fr" ) 
         || locale.getLanguage().equals( "ja" ) ) {
         return new Locale(locale.getLanguage());
      }
      return locale;
   }
}
