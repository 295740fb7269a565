/*
 * Holds a singleton that init creates once. Later init calls are ignored, and the properties are
 * never read. getInstance throws until init has run, and isUserAdmin always reports true.
 */
package com.soltevo.vcenter2.server;

import java.util.Properties;

public class VCenterSecurityManager {

   private static VCenterSecurityManager instance;

   private VCenterSecurityManager ( Properties props ) 
      throws Exception
   {
   }

   public static void init ( Properties props ) throws Exception
   {
      if (instance != null) {  // already inited
         return;
      }
      instance = new VCenterSecurityManager( props );
   }

   public static VCenterSecurityManager getInstance ()
   {
      if (instance == null) {
         throw new IllegalStateException("Must call init on Security Manager");
      }
      return instance;
   }

   public boolean isUserAdmin()
   {
      return true;
   }

}
