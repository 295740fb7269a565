/*
 * Shared base for the snapshot tables. It holds the image resources, a static message bundle and
 * timestamp helpers. getDateTimeString shows a localized placeholder for a timestamp of zero or
 * less, and getDateTimeFromString maps that placeholder back to 0, so the two round-trip.
 * setTabIndex forwards to whichever table getTable returns in the subclass.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.core.client.GWT;
import com.dalritra.aa.arraymgt.client.resources.Resources;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

public abstract class SnapshotTable {

    Resources resources = Resources.INSTANCE;

    public abstract DataGridTableWidgetSencha<?> getTable();

    
    protected static final VCenterMessages resource = GWT.create(VCenterMessages.class);

    protected static String getDateTimeString(long timestamp) {
        if (timestamp > 0) {
            return MiscUIUtils.getTimestamp(timestamp);
        } else {
            return resource.SnapshotTable_0();
        }
    }

    protected static long getDateTimeFromString(String timestamp) {
        // The placeholder is compared case-insensitively and becomes 0. Any other text is parsed
        // by MiscUIUtils.
        if (timestamp.equalsIgnoreCase(resource.SnapshotTable_0())) {
            return 0;
        } else {
            return MiscUIUtils.getTimeFromString(timestamp);
        }
    }

    public void setTabIndex(int index) {
        getTable().setTabIndex(index);
    }
}
