/*
 * Holds a named capacity value and a legend label for it, and keeps a class-wide running sum of
 * every capacity passed to the constructor.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.soltevo.vcenter2.common.ui.MiscUIUtils;

class CapacityDistribution {

	String resname;
	String legendlabel;
	double capacity;
	/**
	 * Shared by all instances: the constructor adds each new capacity, and later setCapacity calls
	 * leave it unchanged.
	 */
	static double total = 0.0;

	public CapacityDistribution(String name, double capacity) {
		// Name and capacity must be set before the label, because setLegendlabel builds the text
		// from both.
		this.setResname(name);
		this.setCapacity(capacity);
		this.setLegendlabel("");
		total += capacity;
	}

	public String getResname() {
		return resname;
	}

	public String getLegendlabel() {
		return legendlabel;
	}

	public double getCapacity() {
		return capacity;
	}

	public void setCapacity(double capacity) {
		this.capacity = capacity;
	}

	public void setResname(String resname) {
		this.resname = resname;
	}

	public void setLegendlabel(String legendlabel) {
		// The capacity is truncated toward zero before formatting, so 1536.9 is passed as 1536.
		this.legendlabel = (resname + " (" + MiscUIUtils.getCapacityString(new Double(this.capacity).longValue(), 2))
				+ ")";
	}

}
