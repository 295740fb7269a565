/*
 * Declares the public class SnapshotParamModWidget, which has no members.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

public class SnapshotParamModWidget {
}
