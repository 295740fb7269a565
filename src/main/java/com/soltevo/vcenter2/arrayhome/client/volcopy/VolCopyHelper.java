/*
 * Converts between numeric copy priorities and their localized names: 0 to 4 map to Lowest through
 * Highest, and the reverse lookup compares text against the same messages. Any other number maps
 * to Undefined, while Undefined or unmatched text maps back to 0.
 */
package com.soltevo.vcenter2.arrayhome.client.volcopy;

import com.google.gwt.core.client.GWT;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

public class VolCopyHelper {

  public static String getTextForPriority(int n) {
    final VCenterMessages resource = GWT.create(VCenterMessages.class);
    String ret;
    switch (n) {
    case 0:
      ret = resource.VCenterMessages_Lowest();
      break;
    case 1:
      ret = resource.VCenterMessages_Low();
      break;
    case 2:
      ret = resource.VCenterMessages_Medium();
      break;
    case 3:
      ret = resource.VCenterMessages_High();
      break;
    case 4:
      ret = resource.VCenterMessages_Highest();
      break;
    default:
      ret = resource.VCenterMessages_Undefined();
      break;
    }

    return ret;
  }

  public static int getPriorityFromText(String priorityText) {
    final VCenterMessages resource = GWT.create(VCenterMessages.class);
    // Starts at 0, so text matching no message, such as a name from another locale, yields the
    // value of Lowest.
    int ret = 0;
    if (priorityText.equals(resource.VCenterMessages_Lowest())) {
      ret = 0;
    } else if (priorityText.equals(resource.VCenterMessages_Low())) {
      ret = 1;
    } else if (priorityText.equals(resource.VCenterMessages_Medium())) {
      ret = 2;
    } else if (priorityText.equals(resource.VCenterMessages_High())) {
      ret = 3;
    } else if (priorityText.equals(resource.VCenterMessages_Highest())) {
      ret = 4;
    } else if (priorityText.equals(resource.VCenterMessages_Undefined())) {
      ret = 0;
    }
    return ret;
  }
}
