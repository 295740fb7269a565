/*
 * Serializable request bean holding an enable switch, two flags for saving manual and automatic
 * configuration, and a file name, all set and read independently.
 */
package com.soltevo.vcenter2.arrayhome.common;

import java.io.Serializable;

public class SaveConfigReq implements Serializable {

	private boolean enable;
	private boolean saveManualConfig;
	private boolean saveAutoConfig;
	private String fileName;
	
	/**
	 * The no-argument constructor leaves every flag false and fileName null until the setters run.
	 */
	public SaveConfigReq() {
	}
	public boolean isEnable() {
		return enable;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	public boolean isSaveManualConfig() {
		return saveManualConfig;
	}
	public void setSaveManualConfig(boolean saveManualConfig) {
		this.saveManualConfig = saveManualConfig;
	}
	public boolean isSaveAutoConfig() {
		return saveAutoConfig;
	}
	public void setSaveAutoConfig(boolean saveAutoConfig) {
		this.saveAutoConfig = saveAutoConfig;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	
	
	
}
