/*
 * Describes one extent of a datastore: its name, device, partition and host name, plus the
 * host-side and array-side HBA ports, the paths between them and a version string. The display
 * name is the upper-cased name. The LUN number is parsed from the text after the name's last colon
 * the first time it is asked for, then cached. The version checks compare the text before the
 * first period and the single character after it.
 */
package com.soltevo.vcenter2.datastoreToLun.client;

import com.dalritra.devicemgt.model.HbaPort;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**A datatype for individual extent objects.
 * 
 */
public class Extent implements Serializable {
	
	private String name;
	private String displayName;
	private String device;
	private long partition;
	
	// not converted from string and cached until request.
	private Long lunNum;
	
	// paths from the ESX host to the array
	private List<PathRecord> paths;
	
	private HbaPort[] esxHbas;
	private HbaPort arrayHba;
	private String esxVersion;
	
	private boolean useVolWwnMethod;
	
	private String esxHostName;
		
	/**
	 * Paths start null rather than empty, and toString prints <None> for them until setPaths is
	 * called.
	 */
	public Extent(String name, String hostName, String device,
			long partition) {
		super();
		this.name = name;
		setDisplayName(name);
		this.device = device;
		this.partition = partition;
		this.esxHostName = hostName;
		this.paths = null;
	}

	public Extent () {}
		
		
	public String getName() {
		return name;
	}
	
	// upper-cased name for display.
	public String getDisplayName() {
		return this.displayName;
	}
	public void setDisplayName(String name) {
		// A null name becomes an empty display name instead of failing in toUpperCase.
		this.displayName = (name != null)? name.toUpperCase() : "";
	}
	
	public String getDevice() {
		return device;
	}
	
	public long getPartition() {
		return partition;
	}
	
	public void setEsxHbas(ArrayList<HbaPort> list) {
		// Uses the same presized toArray conversion as DatastoreMappingInfo.setExtents and keeps
		// the list's order.
		this.esxHbas = new HbaPort[list.size()];
		this.esxHbas = list.toArray(this.esxHbas);
	}
	public void setEsxHbas(HbaPort[] list) {
		this.esxHbas = list;
	}
	
	public HbaPort[] getEsxHbas() {
		return esxHbas;
	}
	
	public void setArrayHba(HbaPort hba) {
		this.arrayHba = hba;
	}
	public HbaPort getArrayHba() {
		return arrayHba;
	}
	
	/**
	 * Uses the text after the last colon, or the whole name when there is none. "a:b:12" gives 12,
	 * and a non-numeric tail such as "a:b:x" gives -2; the name must be non-null.
	 */
	public long getLunNumber() {
		if (lunNum == null) {
			String lunStr = name.substring(name.lastIndexOf(':') + 1); 
			if (lunStr != null)
				try {
					lunNum = Long.parseLong(lunStr);
				} catch (NumberFormatException ex) {
					lunNum = new Long(-2);
				}
			else
				lunNum = new Long(-1);
		}
		
		return lunNum;
	}
	
	public String getEsxHostName() {
		return esxHostName;
	}
	
	public boolean isEsxVersion35() {
		// esxVersion must be non-null and contain a period followed by a character, or substring
		// throws. "3.5.1" gives major 3 and minor 5, so true, while "13.5" gives major 13, so
		// false.
		int firstPeriod = esxVersion.indexOf('.');
		String majorVer = esxVersion.substring(0, firstPeriod);
		String minorVer = esxVersion.substring(firstPeriod + 1, firstPeriod + 2);
		
		boolean answer;
		if (majorVer.equals("3") && minorVer.equals("5")) //$NON-NLS-1$ //$NON-NLS-2$
			answer = true;
		else
			answer = false;
		return answer;
	}
	
	public boolean isEsxVersion40() {
		// Parses the same way as isEsxVersion35, so "4.0.0" and "4.01" both count, since only one
		// minor character is read.
		int firstPeriod = esxVersion.indexOf('.');
		String majorVer = esxVersion.substring(0, firstPeriod);
		String minorVer = esxVersion.substring(firstPeriod + 1, firstPeriod + 2);
		
		boolean answer;
		if (majorVer.equals("4") && minorVer.equals("0")) //$NON-NLS-1$ //$NON-NLS-2$
			answer = true;
		else
			answer = false;

		return answer;
	}
	
	public void setEsxVersion(String v) {
		this.esxVersion = v;
	}
	public String getEsxVersion() {
		return this.esxVersion;
	}
	
	
	public boolean isUseVolWwnMethod() {
		return useVolWwnMethod;
	}
	
	public void setUseVolWwnMethod(boolean useVolWwnMethod) {
		this.useVolWwnMethod = useVolWwnMethod;
	}

	
	public List<PathRecord> getPaths() {
		return paths;
	}

	public void setPaths(List<PathRecord> paths) {
		this.paths = paths;
	}

	@Override
	public String toString() {
		// Lun shows <None> until getLunNumber has run, because this prints the cached field; only
		// the first host HBA is listed.
		return "Name:'" + getName() + "'  Partition:" + getPartition() 
				+ "  Lun:" + ((this.lunNum != null)? this.lunNum : "<None>")
				+ "  Paths " + ((this.paths != null)? this.paths.size() : "<None>")
				+ "  EsxHost:" + ((this.esxHbas != null && this.esxHbas.length > 0)? this.esxHbas[0].toString() : "<None>") 
				+ "  Array:" + ((this.arrayHba != null)? this.arrayHba.toString() : "<None>");
	}
}
