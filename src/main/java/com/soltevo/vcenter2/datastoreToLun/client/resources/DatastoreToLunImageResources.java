/*
 * Declares the image bundle for datastore, volume, snapshot and thin-volume status icons.
 * GWT.create turns it into a generated implementation at compile time, and each method yields the
 * ImageResource for the file named in its Source annotation, resolved next to this interface.
 * Extending ClientBundleWithLookup also lets a resource be fetched by its method name at run time.
 */
package com.soltevo.vcenter2.datastoreToLun.client.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ClientBundleWithLookup;
import com.google.gwt.resources.client.ImageResource;

public interface DatastoreToLunImageResources extends ClientBundleWithLookup {

    /**
     * One shared instance, created when the interface is first initialized; callers can use it
     * rather than running GWT.create again.
     */
    final static DatastoreToLunImageResources INSTANCE =  (DatastoreToLunImageResources) GWT.create(DatastoreToLunImageResources.class);

    @ClientBundle.Source("datastore_normal.png")
    ImageResource iconDatastoreStatusNormal();
    
    @ClientBundle.Source("datastore_warning.png")
    ImageResource iconDatastoreStatusWarning();
    
    @ClientBundle.Source("datastore_alarm.png")
    ImageResource iconDatastoreStatusAlarm();
    
    @ClientBundle.Source("datastore_information.png")
    ImageResource iconDatastoreStatusInfo();
    
    @ClientBundle.Source("datastore_unknown.png")
    ImageResource iconDatastoreStatusUnknown();
    
    /**
     * Volume icons mix PNG and GIF files; the source file type does not change the ImageResource
     * type the method returns.
     */
    @ClientBundle.Source("vol_opt.png")
    ImageResource iconVolumeOptimal();
    
    @ClientBundle.Source("vol_degraded.gif")
    ImageResource iconVolumeDegraded();
    
    @ClientBundle.Source("vol_failed.gif")
    ImageResource iconVolumeFailed();

    @ClientBundle.Source("vol_offline.gif")
    ImageResource iconVolumeOffline();
    
    @ClientBundle.Source("snapshot_opt.png")
    ImageResource iconSnapshotOptimal();

    @ClientBundle.Source("snapshot_offline.gif")
    ImageResource iconSnapshotOffline();

    @ClientBundle.Source("snapshot_failed.gif")
    ImageResource iconSnapshotFailed();

    @ClientBundle.Source("snapshot_disabled.png")
    ImageResource iconSnapshotDisabled();

    @ClientBundle.Source("thinvol_optimal.png")
    ImageResource iconThinVolumeOptimal();

    @ClientBundle.Source("thinvol_failed.png")
    ImageResource iconThinVolumeFailed();

    @ClientBundle.Source("thinvol_degraded.png")
    ImageResource iconThinVolumeFull();

    @ClientBundle.Source("thinvol_overthreshold.png")
    ImageResource iconThinVolumeOverThresh();
}
