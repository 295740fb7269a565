/*
 * Splits a datastore extent name into a device name and keeps the extent's partition number.
 */
package com.soltevo.vcenter2.datastoreToLun.server;

public class DatastoreExtentInfo 
{
	public String name;
	public String device;
	public long partition;
	public boolean esx35DeviceName;
	
	public DatastoreExtentInfo(String name, long part)
	{
		this.name = name;
		// With a colon, device is the text before it ("abc:1" gives "abc"); otherwise the text
		// after the first period becomes both device and name, and with neither the device is
		// Unknown.
		int colonIndex = name.indexOf(':');
		if ( colonIndex >= 0 ){
			device = name.substring(0, colonIndex);
			esx35DeviceName = true;
		}
		else{
			esx35DeviceName = false;
			int periodIndex = name.indexOf('.');
			if ( periodIndex >= 0 ){
				device =  name.substring(periodIndex+1);
				this.name = device;
			}
			else{
				device = "Unknown";
			}
		}
		partition = part;
	}
	
	public String toString()
	{
		return "Name:'" + name + "'  Partition:" + partition;
	}
}
