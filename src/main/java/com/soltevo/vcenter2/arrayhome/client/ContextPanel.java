/*
 * Contract for panels that show details of a selected array.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;

public interface ContextPanel {

	public void display(ArrayInfo id);

	public void hide();

}
