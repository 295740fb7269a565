/*
 * Serializable value holder for one storage array: an id, a display name, an online flag, array
 * metadata, a WWN and three flags for the host interface types it supports. The four-argument
 * constructor sets id, name, online and metadata. The WWN and the support flags stay null or false
 * until their setters run. Online has no setter, so it is fixed at construction, or false after
 * the empty constructor.
 */
package com.soltevo.vcenter2.esxHostCreation.client;

import com.dalritra.devicemgt.model.ArrayMetaData;

import java.io.Serializable;

/**
 * 
 * Storage array entry
 * 
 */
public class ArrayEntry implements Serializable{
    private ArrayMetaData info;
    private String name;
    private String wwn;
    private String id;
    private boolean online;
    private boolean iscsiSupported;
    private boolean fibreSupported;
    private boolean sasSupported;

    public ArrayEntry(String id, String name, boolean online, ArrayMetaData info){
        this.id = id;
        this.name = name;
        this.online = online;
        this.info = info;
    }
    /**
     * Leaves every field at its default: null for the strings and metadata, false for the flags.
     */
    public ArrayEntry(){
        //empty constructor
    }

    public String getName(){
        return name;
    }
    public void setName(String name){
        this.name = name;
    }

    public ArrayMetaData getInfo(){
        return info;
    }
    public String getWwn(){
        return wwn;
    }
    public void setWwn(String wwn){
        this.wwn = wwn;
    }
    public String getId(){
        return id;
    }
    
    public void setId(String id){
        this.id = id;
    }
    
    
    public void setInfo(ArrayMetaData info){
        this.info = info;
    }

    public boolean isOnline() {
        return online;
    }

    
    public boolean isIscsiSupported() {
        return iscsiSupported;
    }

    
    public void setIscsiSupported(boolean iscsiSupported) {
        this.iscsiSupported = iscsiSupported;
    }

    
    public boolean isFibreSupported() {
        return fibreSupported;
    }

    
    public void setFibreSupported(boolean fibreSupported) {
        this.fibreSupported = fibreSupported;
    }

    
    public boolean isSasSupported() {
        return sasSupported;
    }

    
    public void setSasSupported(boolean sasSupported) {
        this.sasSupported = sasSupported;
    }

    /**
     * Only name, id and the online flag appear here; WWN, metadata and the support flags are left
     * out.
     */
    public String toString(){
        return "Array:"
            + getName() 
            + "  Id:" + getId()
            + "  Online:" + isOnline();
    }

}
