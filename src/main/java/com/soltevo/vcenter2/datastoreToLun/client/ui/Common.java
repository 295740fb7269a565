/*
 * Gathers static UI helpers for the datastore-to-LUN views. A message bundle and an image bundle
 * are created with GWT.create, and column header texts and icon HTML are read from them once at
 * class initialization. It also has a byte-count formatter that picks the largest binary unit the
 * value exceeds, and a RAID level to text lookup. Everything shares the two bundles, so they must
 * exist before the fields that read them.
 */
package com.soltevo.vcenter2.datastoreToLun.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.dalritra.devicemgt.model.RaidLevel;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.soltevo.vcenter2.datastoreToLun.client.resources.DatastoreToLunImageResources;

public class Common {
    /**
     * Built by its own GWT.create call rather than through the interface's INSTANCE. It and
     * resource are declared above every field that uses them because Java runs static initializers
     * in text order; a field moved above them would read null and fail at class load.
     */
    public static final DatastoreToLunImageResources datastoreToLunImageResources = (DatastoreToLunImageResources) GWT.create(DatastoreToLunImageResources.class);
    
    public static final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);

    public static final String SERVER_ERROR = resource.Common_0();
    
    /**
     * Header texts are looked up once when the class loads and stay fixed for the life of the
     * class.
     */
    public static final String CH_DATASTORE = Common.resource.columnDatastore() ; 
    public static final String CH_DSSTATUS = Common.resource.columnDsStatus() ;
    
    public static final String CH_ESXHOST = Common.resource.columnEsxHost() ;
    public static final String CH_ESXHBA = Common.resource.columnEsxHba() ;
    public static final String CH_ARRAY = Common.resource.Common_3();
    public static final String CH_VOLUME = Common.resource.Common_4();
    public static final String CH_HOSTGROUP = Common.resource.columnHostGroup() ;

    public static final String CH_LUN = Common.resource.columnLun()  ;
    public static final String CH_RAIDLEVEL = Common.resource.columnRaidLevel();
    public static final String CH_CAPACITY = Common.resource.columnVolCapacity();
    public static final String CH_FREESPACE = Common.resource.columnFreeSpace();
    public static final String CH_EXTENT = Common.resource.columnExtent();
    public static final String CH_EXTENTTYPE = Common.resource.columnExtentType() ;
    public static final String CH_PATHCOUNT = Common.resource.columnPathCount() ;

	
    /**
     * Instance field, so it is filled only when a Common object is constructed, not by class
     * loading.
     */
    String url = GWT.getModuleBaseURL();
        
    /**
     * getHTML gives markup for each image, so icons can be placed into HTML content as plain
     * strings.
     */
    public static String datastoreNormalIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconDatastoreStatusNormal()).getHTML();
    public static String datastoreWarningIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconDatastoreStatusWarning()).getHTML();
    public static String datastoreAlarmIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconDatastoreStatusAlarm()).getHTML();
    public static String datastoreUnknownIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconDatastoreStatusUnknown()).getHTML();
    public static String datastoreInfoIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconDatastoreStatusInfo()).getHTML();
    
    public static String volumeOptimalIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconVolumeOptimal()).getHTML();
    public static String volumeDegradedIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconVolumeDegraded()).getHTML();
    public static String volumeFailedIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconVolumeFailed()).getHTML();
    public static String volumeOfflineIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconVolumeOffline()).getHTML();
    public static String snapshotOptimalIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconSnapshotOptimal()).getHTML();;
    public static String snapshotOfflineIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconSnapshotOffline()).getHTML();
    public static String snapshotFailedIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconSnapshotFailed()).getHTML();
    public static String snapshotDisabledIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconSnapshotDisabled()).getHTML();;

    public static String thinvolOptimalIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconThinVolumeOptimal()).getHTML();
    public static String thinvolFailedIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconThinVolumeFailed()).getHTML();
    public static String thinvolFullIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconThinVolumeFull()).getHTML();
    public static String thinvolOverThreshIconHtml = AbstractImagePrototype.create(datastoreToLunImageResources.iconThinVolumeOverThresh()).getHTML();

    /**
     * The product 1024*1024 is computed in int as 1048576, then widened. gigabyte is 1073741824.0
     * and terabyte is 1099511627776.0; both are computed in double, so the value past the int
     * range does not overflow.
     */
    static final double megabyte = 1024*1024 ;
    static final double gigabyte = megabyte* 1024 ;
    static final double terabyte= 1024*gigabyte ;

    /**
     * Formats a long value of bytes into string showing kilobytes, megabytes, gigabytes, or terabytes.
     */
    public static String formatCapacity(long capInBytes) {
        String capacity ;
        NumberFormat formatter = NumberFormat.getDecimalFormat() ;
        // Widening to double keeps byte counts exact up to 2^53.
        double capD = capInBytes ;
        // The tests are strict, so a value exactly on a boundary drops one unit. For example,
        // 1073741824 bytes is not above gigabyte and prints as 1024 MB, while 1610612736 bytes is
        // above it and prints as 1.5 GB. Grouping and decimals follow the locale's decimal
        // pattern.
        if (capD > terabyte ) {
            double l = capD/terabyte ;
            capacity = formatter.format(l) + Common.resource.VCenterMessages_TB() ;
        }
        else if (capD > gigabyte ) {
            double l = capD/gigabyte ;
            capacity = formatter.format(l) + Common.resource.VCenterMessages_GB() ;
        }
        else if (capD > megabyte) {
            double l = capD/megabyte ;
            capacity = formatter.format(l)  + Common.resource.VCenterMessages_MB() ;
        } 
        else {
            // Anything up to one megabyte, including zero and negative counts, is shown in
            // kilobytes; for example, 512 bytes becomes 0.5 KB.
            double l = capD/1024 ;
            capacity = formatter.format(l)  + Common.resource.VCenterMessages_KB() ;
        }
        return capacity ;
    }

    /**
     * Return a translated string of the Volume raid level, or null for an unlisted level.
     */
    public static String raidLevelDisplayString( RaidLevel raidLevel) {
        String raidLevelStr = null ;
        // raidLevel must not be null, since a switch on a null enum throws NullPointerException.
        switch (raidLevel) {
            case zero:
                raidLevelStr = Common.resource.raidLevel_0() ;
                break ;
            case one:
                raidLevelStr = Common.resource.raidLevel_1() ;
                break ;
            case three: 
                raidLevelStr = Common.resource.raidLevel_3() ;
                break ;
            case five: 
                raidLevelStr = Common.resource.raidLevel_5() ;
                break ;
            case six: 
                raidLevelStr = Common.resource.raidLevel_6() ;
                break ;
            case unknown:  
                raidLevelStr = Common.resource.raidLevel_unknown();
                break ;
            // Any other RaidLevel constant lands here and the method returns null, so callers must
            // handle a null text.
            default: 
                break ;
        }
        return raidLevelStr ; 
    }
}
