/*
 * Lets tree items expose an identifier; HostTreeItem returns its host's id.
 */
package com.soltevo.vcenter2.arrayhome.client.hostmapping;

public interface MappableTreeItem {
	public String getId();
}
