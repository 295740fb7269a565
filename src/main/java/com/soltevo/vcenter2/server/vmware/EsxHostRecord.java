/*
 * Holds what is gathered about one ESX host: its name, managed object reference, version string,
 * HBA ports indexed two ways, LUN-keyed maps to array HBAs and to path records, and the result
 * recorded by the provider step. Callers fill it through the setters and addHbaPort, then read it
 * back through lookups, the live map getters and the version checks. Every version check parses
 * the string given to setVersion, so that must be called first. The record is Serializable, so
 * every object it holds must be serializable too when the record is written out.
 */
package com.soltevo.vcenter2.server.vmware;

import com.dalritra.devicemgt.model.HbaPort;
import com.soltevo.vcenter2.common.vmware.EsxProviderResult;
import com.soltevo.vcenter2.datastoreToLun.client.PathRecord;
import com.vmware.vim25.ManagedObjectReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EsxHostRecord implements Serializable {

    
    
    
    
    // Fields
    private String
        hostName;
    
    private ManagedObjectReference
        mor;
    
    /**
     * Both HBA maps hold the same HbaPort objects, and addHbaPort fills them together; the third
     * map is instead replaced whole by setLunToArrayHbaMap.
     */
    private HashMap<String, HbaPort>
        esxHbaMapByDevName,
        //ESX hba address to hba port
        esxHbaMapByAddress, 
        // Mapping between ESX HBAs and array HBAs via LUN naas
        lunToArrayHbaMap;
    
    /**
     * Keyed by LUN naa identifier, each value lists that LUN's path records; the setter swaps in a
     * caller's map and the getter hands out the live one, so callers edit it in place.
     */
    private HashMap<String, ArrayList<PathRecord>>
        lunNaaToPathsMap;

    private EsxProviderResult
        esxProviderResult;

    /**
     * Null until setVersion is called; the isVersion checks need it in major.minor form, for
     * example "4.1.0".
     */
    private String version;

    
    
    
    // Constructor(s)
    public
    EsxHostRecord(ManagedObjectReference mor) {
        super();
        
        // Constructor fields
        this.esxProviderResult =
            EsxProviderResult.NotUsed;
        
        this.setMor(mor);
        
        // The maps start empty rather than null, so lookups return null and toString works before
        // any port is added.
        this.esxHbaMapByDevName =
            new HashMap<String, HbaPort>();
        
        this.esxHbaMapByAddress =
            new HashMap<String, HbaPort>();
        
        this.lunToArrayHbaMap =
            new HashMap<String, HbaPort>();
        
        this.lunNaaToPathsMap =
            new HashMap<String, ArrayList<PathRecord>>();
    }

    public void
    setName(String name) {
        this.setHostName(name);
    }

    public String
    getName() {
        return this.getHostName();
    }

    /**
     * The text before the first period is the major part and the single character after it is the
     * minor part, so "3.5.0" gives "3" and "5" and true; "3.50" also matches. A version without a
     * period, or ending in one, makes substring throw, and a null version throws before that.
     */
    public boolean
    isVersion35() {
        boolean
            answer;

        int
            firstPeriod = this.getVersion().indexOf('.');

        String
            majorVer = this.getVersion().substring(0,firstPeriod),
            minorVer = this.getVersion().substring(firstPeriod+1,firstPeriod+2);

        if(majorVer.equals("3") && minorVer.equals("5")) {
            answer = true;
        } else {
            answer = false;
        }
        return answer;
    }

    /**
     * Same parsing as isVersion35: "4.0.1" gives true and "4.1" gives false.
     */
    public boolean
    isVersion40() {
        boolean
            answer;

        int
            firstPeriod = this.getVersion().indexOf('.');

        String
            majorVer = this.getVersion().substring(0,firstPeriod),
            minorVer = this.getVersion().substring(firstPeriod+1,firstPeriod+2);

        if(majorVer.equals("4") && minorVer.equals("0")) {
            answer = true;
        } else {
            answer = false;
        }
        return answer;
    }

    /**
     * Returns true if ESX version is 4.0 or later.
     * @return
     */
    public boolean
    isVersion40Plus() {
        boolean
            answer;

        int
            firstPeriod = this.getVersion().indexOf('.');

        String
            majorVerStr = this.getVersion().substring(0,firstPeriod),
            minorVerStr = this.getVersion().substring(firstPeriod+1,firstPeriod+2);

        // Integer.valueOf throws NumberFormatException when either part is not a number. A parsed
        // single digit is never negative, so the minor test always passes and the major number
        // alone decides: "5.1" gives true, "3.5" false.
        int
            majorVer = Integer.valueOf(majorVerStr),
            minorVer = Integer.valueOf(minorVerStr);

        if(majorVer >= 4 && minorVer >= 0) {
            answer = true;
        } else {
            answer = false;
        }
        return answer;
    }

    /**
     * Returns true if ESX version is 4.1.
     * @return
     */
    public boolean
    isVersion41() {
        boolean
            answer;

        int
            firstPeriod = this.getVersion().indexOf('.');

        String
            majorVer = this.getVersion().substring(0,firstPeriod),
            minorVer = this.getVersion().substring(firstPeriod+1,firstPeriod+2);

        if(majorVer.equals("4") && minorVer.equals("1")) {
            answer = true;
        } else {
            answer = false;
        }
        return answer;
    }

    /**
     * Returns true if ESX version is 4.1 or later.
     * @return
     */
    public boolean
    isVersion41Plus() {
        boolean
            answer;

        int
            firstPeriod = this.getVersion().indexOf('.');

        String
            majorVerStr = this.getVersion().substring(0,firstPeriod),
            minorVerStr = this.getVersion().substring(firstPeriod+1,firstPeriod+2);

        int
            majorVer = Integer.valueOf(majorVerStr),
            minorVer = Integer.valueOf(minorVerStr);

        // True for major 4 with minor at least 1, or for any later major: "4.1" and "5.0" give
        // true, "4.0" false.
        if((majorVer == 4 && minorVer >= 1) || (majorVer > 4)) {
            answer = true;
        } else {
            answer = false;
        }
        return answer;
    }

    public void
    setVersion(String v) {
        this.version = v;
    }

    public String
    getVersion() {
        return this.version;
    }

    /**
     * Ports are listed from the address map, so two device names sharing one address appear once;
     * an unset name or version prints as null.
     */
    public String
    toString() {
        StringBuffer
            strB = new StringBuffer("Name:");

        strB.append(this.getHostName() + "  Version:" + this.getVersion() + "\n" +
                "  ESX HBAs (" + this.esxHbaMapByAddress.size() + "):\n");

        for(HbaPort esx : this.esxHbaMapByAddress.values()) {
            strB.append("\t" + esx.toString() + "\n");
        }
        strB.append("  Lun to Array HBA Mappings (" + this.getLunToArrayHbaMap().size() + "):\n");

        for(HbaPort array : this.getLunToArrayHbaMap().values()) {
            strB.append("\t" + array.toString() + "\n");
        }
        return strB.toString();
    }

    public void
    setMor(ManagedObjectReference mor) {
        this.mor = mor;
    }

    public ManagedObjectReference
    getMor() {
        return this.mor;
    }

    public void
    setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String
    getHostName() {
        return this.hostName;
    }

    public HbaPort
    getHbaPortByAddress(String hbaAddress) {
        // Returns null when no port was added under that address.
        return(this.esxHbaMapByAddress.get(hbaAddress));
    }
    
    public HbaPort
    getHbaPortByDevName(String name) {
        return(this.esxHbaMapByDevName.get(name));
    }
    
    /**
     * 
     * @param devName, hbaName.
     * @param hbaPort
     */
    public void
    addHbaPort(String devName, HbaPort hbaPort) {

        // A later port with the same device name or address replaces the earlier one in that map
        // only, so the two maps can end up with different sizes.
        this.esxHbaMapByDevName.put(devName, hbaPort);
        this.esxHbaMapByAddress.put(hbaPort.getAddressId(), hbaPort);
    }
    
    public List<HbaPort>
    getHbaPorts() {
        // A new list each call; changing it does not touch the record's maps.
        return(new ArrayList<HbaPort>(this.esxHbaMapByAddress.values()));
    }
    
    public void
    setLunToArrayHbaMap(HashMap<String, HbaPort> lunToArrayHbaMap) {
        this.lunToArrayHbaMap = lunToArrayHbaMap;
    }

    public HashMap<String, HbaPort>
    getLunToArrayHbaMap() {
        // Returns the live map, not a copy.
        return(this.lunToArrayHbaMap);
    }
    
    public void
    setLunNaaToPathsMap(HashMap<String, ArrayList<PathRecord>> lunNaaToPathsMap) {
        this.lunNaaToPathsMap = lunNaaToPathsMap;
    }
    
    /**
     * 
     * @return lunNaaToPathsMap
     */
    public HashMap<String, ArrayList<PathRecord>>
    getLunNaaToPathsMap() {
        return(this.lunNaaToPathsMap);
    }
    
    public EsxProviderResult
    getEsxProviderResult() {
        return this.esxProviderResult;
    }

    public void
    setEsxProviderResult(EsxProviderResult esxProviderResult) {
        this.esxProviderResult = esxProviderResult;
    }
    
}
