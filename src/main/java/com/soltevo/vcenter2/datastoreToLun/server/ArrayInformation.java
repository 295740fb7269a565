/*
 * Holds what was read from one storage array: its identity, metadata, online flag, ports, hosts,
 * host groups, pools, volumes, snapshots, thin volumes, point-in-time views and LUN mappings.
 * ArrayHelper creates it, fills it through the setters or resets it with setupEmpty, and later
 * reads the lists to build lookup tables. The constructor creates only the volume, pit view and
 * thin volume lists. The other collections stay null until they are set or until setupEmpty runs.
 */
package com.soltevo.vcenter2.datastoreToLun.server;

import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.LunMapping;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.Volume;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArrayInformation 
{
	private ArrayMetaData info;
	private List<Host> hosts;
	private List<HostGroup> groups;
	/**
	 * Pools are indexed by pool id; getPools rebuilds the list form on each call.
	 */
	private HashMap<String, StoragePool> pools;
	private List<Volume> volumes;
	private List<LunMapping> lunMappings;
	private List<HbaPort> hbaPorts;
	private List<Snapshot> snapshots;
	private List<ThinVolume> thinvolumes;
	private List<PitView> pitViews;
	private String name;
	private String wwn;
	private String id;
	private boolean online;
	
	/**
	 * Replaces hosts, groups, pools, LUN mappings, ports, volumes, pit views and thin volumes with
	 * new empty containers, discarding any partly gathered data; snapshots and the identity fields
	 * are left as they are.
	 */
	public void setupEmpty()
	{
		//Create empty lists
		hosts = new ArrayList<Host>();
	    groups = new ArrayList<HostGroup>();
	    pools = new HashMap<String, StoragePool>();
	    lunMappings = new ArrayList<LunMapping>();
	    hbaPorts = new ArrayList<HbaPort>();
	    volumes = new ArrayList<Volume>();
		pitViews = new ArrayList<PitView>();
		thinvolumes = new ArrayList<ThinVolume>();
	    
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayMetaData getInfo() {
		return info;
	}
	
	public String getWwn() {
		return wwn;
	}

	public void setWwn(String wwn) {
		this.wwn = wwn;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public void setInfo(ArrayMetaData info) {
		this.info = info;
	}

	public List<Host> getHosts() {
		return hosts;
	}

	public void setHosts(List<Host> hosts) {
		this.hosts = hosts;
	}

	public List<HostGroup> getGroups() {
		return groups;
	}
	
	public void setGroups(List<HostGroup> groups) {
		this.groups = groups;
	}

	/**
	 * Returns a new list on each call, so changes to it do not reach the map. setPools or
	 * setupEmpty must have run first, because pools starts as null.
	 */
	public List<StoragePool> getPools() {
		return new ArrayList<StoragePool>(pools.values());
	}
	
	/**
	 * Returns null when no pool has that id.
	 */
	public StoragePool getPool(String poolId) {
		return pools.get(poolId);
	}

	/**
	 * Builds a fresh map from the list; if two pools share an id, the later one wins.
	 */
	public void setPools(List<StoragePool> pools) 
	{
		this.pools = new HashMap<String, StoragePool>();
		for (StoragePool pool : pools)
			this.pools.put(pool.getId(), pool);
	}

	public List<Volume> getVolumes() {
		return volumes;
	}

	public void setVolumes(List<Volume> volumes) {
		this.volumes = volumes;
	}
	
	/**
	 * Appends to the list that was passed to setVolumes itself, not to a copy.
	 */
	public void addVolume(Volume volume)
	{
		volumes.add(volume);
	}

	public List<LunMapping> getLunMappings() {
		return lunMappings;
	}

	public void setLunMappings(List<LunMapping> lunMappings) {
		this.lunMappings = lunMappings;
	}
	
	/**
	 * lunMappings must already be set or reset, because the constructor leaves it null.
	 */
	public void addLunMappings(List<LunMapping> lunMappings) {
		this.lunMappings.addAll(lunMappings);
	}

	public List<HbaPort> getHbaPorts() {
		return hbaPorts;
	}

	public void setHbaPorts(List<HbaPort> ports) 
	{
		this.hbaPorts = ports;
	}

	public List<Snapshot> getSnapshots() {
		return snapshots;
	}

	public void setSnapshots(List<Snapshot> snapshots) {
		this.snapshots = snapshots;
	}

	public List<ThinVolume> getThinVolumes() {
		return thinvolumes;
	}

	public void setThinVolumes(List<ThinVolume> thinvolumes) {
		this.thinvolumes = thinvolumes;
	}

	public List<PitView> getPitViews() {
		return pitViews;
	}

	public void setPitViews(List<PitView> pitViews) {
		this.pitViews = pitViews;
	}
	
	public boolean isOnline()
	{
		return online;
	}

	public ArrayInformation(String id, String name, ArrayMetaData info, boolean online) 
	{
		this.id = id;
		this.name = name;
		this.info = info;
		
		//Create empty lists
		volumes = new ArrayList<Volume>();
		pitViews =  new ArrayList<PitView>();
		thinvolumes = new ArrayList<ThinVolume>();

		this.online = online;
	}
	
	/**
	 * Null collections print as 0; volumes needs no guard because the constructor creates it.
	 */
	@Override
	public String toString() 
	{
		return "Name:" + getName() + "  WWN:" + getWwn() +"  ID:" + getId() + "  Online:" + isOnline() + "\n" + 
		       "  Hosts:"  + ((hosts != null)? hosts.size() : "0") +
		       "  Groups:" + ((groups != null)? groups.size() : "0") +
		       "  Hbas:"   + ((hbaPorts != null)? hbaPorts.size() : "0") +
		       "  Pools:"  + ((pools != null)? pools.size() : "0") +
		       "  Luns:"   + ((lunMappings != null)? lunMappings.size() : "0") +
		       "  Vols:"    + volumes.size() + "\n";
	}
}
