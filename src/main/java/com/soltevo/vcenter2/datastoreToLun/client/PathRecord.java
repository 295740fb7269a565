/*
 * Holds one storage path for a LUN: the ESX-side and array-side HBA ports, the path state and
 * whether it is the working path. The addressing constructors pick the port class from the address
 * form (iSCSI, SAS or Fibre Channel) and pass the LUN id into both ports. The state and the
 * working flag can still be changed afterwards.
 */
package com.soltevo.vcenter2.datastoreToLun.client;

import com.dalritra.devicemgt.model.FibreHbaPort;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.IScsiHbaPort;
import com.dalritra.devicemgt.model.SasHbaPort;

import java.io.Serializable;

public class PathRecord implements Serializable {   
    
    
    public static enum PathState {
        Active("active"),
        Standby("standby"),
        Failed("failed"),
        Dead("dead"),
        Disabled("disabled"),
        Unknown("unknown");
        private String displayString ;
        PathState(String display) {
            this.displayString = display ;
        }
        public String toString() {
            return displayString ;
        }
        /**
         * Matches the lowercase display text case-sensitively, so "active" gives Active, while
         * "Active" or any unlisted text gives Unknown; text must not be null, since equals is
         * called on it.
         */
        static public PathState translate(String text) {
            for (PathState p : PathState.values() ) {
                if (text.equals(p.toString() ) )
                    return p ;
            }
            return Unknown ;
        }
    }
    /**
     * Leaves every field null and workingPath false.
     */
    public PathRecord() {}
    /**
     * Defaults the state to Unknown and marks the path as not working.
     */
    public PathRecord(String lunId, String esxAddr, String arrayAddr  ) {
        this( lunId, esxAddr, arrayAddr, PathState.Unknown, false ) ;
    }
    public PathRecord(String lunId, String esxAddr, String arrayAddr , PathState state, boolean workingPath ) {
        this.lunId = lunId ;
        // esxAddr must be non-null. Its "iqn" prefix alone picks iSCSI for both ports, so
        // arrayAddr is never inspected, and any other form of esxAddr makes two SAS ports.
        if (esxAddr.startsWith("iqn") ) {
            esxHba = new IScsiHbaPort( lunId, esxAddr ) ;
            arrayHba = new IScsiHbaPort( lunId, arrayAddr ) ;
        }
        else {
            esxHba = new SasHbaPort( lunId, esxAddr ) ;
            arrayHba = new SasHbaPort( lunId, arrayAddr ) ;
        }
        this.state = state ;
        this.workingPath = workingPath ;
    }
    public PathRecord(String lunId, String esxWwnn, String esxWwpn, String arrayWwnn, String arrayWwpn 
                        , PathState state, boolean workingPath  ) {
        this.lunId = lunId ;
        // Fibre Channel ports take both a node name and a port name, so this constructor needs no
        // address-form check.
        esxHba = new FibreHbaPort( lunId, esxWwnn, esxWwpn ) ;
        arrayHba = new FibreHbaPort( lunId, arrayWwnn, arrayWwpn ) ;
        this.state = state ;
        this.workingPath = workingPath ;
    }
    public HbaPort getArrayHba() { return arrayHba ; }
    public HbaPort getEsxHba() { return esxHba ; }
    public String getLunId() { return lunId; }
    public PathState getState() { return state; }
    public void setState(PathState state) { this.state = state; }
    public boolean isWorkingPath() { return workingPath; }
    public void setWorkingPath(boolean workingPath) {this.workingPath=workingPath ; }
    protected HbaPort esxHba;
    protected HbaPort arrayHba;
    protected String lunId ;
    protected PathState state ;
    protected boolean workingPath ;
    public String toString() {
        return getLunId()+ " " + getState() +" EsxHba"+getEsxHba() +"  AryHba:" +getArrayHba() ;
    }
}
