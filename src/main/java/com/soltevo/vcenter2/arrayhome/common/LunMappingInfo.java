/*
 * Pairs a mappable object with its LUN mapping. getLun, getTargetId and toString read through the
 * mapping, so they need a mapping to be set first, and toString also needs a volume.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.LunMapping;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.Volume;

import java.io.Serializable;

public class LunMappingInfo implements Serializable{
	private MappableObject volume;
	LunMapping mapping;
	
	public LunMappingInfo(){}
	
	public LunMappingInfo(MappableObject volume, LunMapping x) {
		this.mapping = x;
		this.volume = volume;
	}

	public int getLun(){
		return this.mapping.getLun();
	}
	
	public String getTargetId(){
		return this.mapping.getTargetId();
	}


	public MappableObject getVolume() {
		return volume;
	}

	/**
	 * Accepts only a Volume, while the field and the constructor take any MappableObject.
	 */
	public void setVolume(Volume volume) {
		this.volume = volume;
	}


	public LunMapping getMapping() {
		return mapping;
	}


	public void setMapping(LunMapping mapping) {
		this.mapping = mapping;
	}
	
	public String toString(){
		return "Lun:" + this.getLun() + "  Volume:" + this.getVolume().getName();
    }
}
