/*
 * Standard JMX management interface for ArrayHomePageServiceImpl, exposing two operations.
 */
package com.soltevo.vcenter2.arrayhome.server;

public interface ArrayHomePageServiceImplMBean {
		String checkServerFiles();
		int loadPortInfo();

}
