/*
 * Declares the one management operation, sendUsageLogs, that implementing classes must provide.
 */
package com.soltevo.vcenter2.server;

public interface LoggerManagerMBean
{
  public void sendUsageLogs();
}
