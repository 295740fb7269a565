package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.AccessVolume;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.MappableObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class captures the hosts and volumes on that host mapped to the array.
 * 
 */
public class HostAndMappedObjectInfo implements Serializable {
	/**
	 * These lists start null. getMappingsForTarget and isAccessVolMapped iterate groups and hosts,
	 * so both must be set first, and addVolume needs volumes set.
	 */
	private List<Host> hosts;
	private List<HostGroup> groups;
	private List<MappableObject> volumes;
	private List<AccessVolume> accessVolumes;
	/**
	 * Starts empty, so a lookup for an unmapped id returns null instead of failing.
	 */
	private Map<String, List<LunMappingInfo>> lunMapping = new HashMap<String, List<LunMappingInfo>>(); // target's
																										// id
																										// is
																										// the
																										// key

	public List<MappableObject> getVolumes() {
		return volumes;
	}

	public void setVolumes(List<MappableObject> volumes) {
		this.volumes = volumes;
	}

	public void addVolume(MappableObject volume) {
		this.volumes.add(volume);
	}

	public List<HostGroup> getGroups() {
		return groups;
	}

	public void setGroups(List<HostGroup> groups) {
		this.groups = groups;
	}

	public List<Host> getHosts() {
		return hosts;
	}

	public void setHosts(List<Host> hosts) {
		this.hosts = hosts;
	}

	public Map<String, List<LunMappingInfo>> getLunMapping() {
		return lunMapping;
	}

	public void setLunMapping(Map<String, List<LunMappingInfo>> lunMapping) {
		this.lunMapping = lunMapping;
	}

	public List<AccessVolume> getAccessVolumes() {
		return accessVolumes;
	}

	public void setAccessVolumes(List<AccessVolume> accessVolumes) {
		this.accessVolumes = accessVolumes;
	}

	/**
	 * 
	 * This method gets the LUN mappings this target has by passing its own
	 * mappings, its group's mappings and possible all hosts mapping to it.
	 * 
	 * @param targetId
	 *            (Both, a host or a host group)
	 * @return List of LunMappings this (host or host group) has.
	 */
	public List<LunMappingInfo> getMappingsForTarget(String targetId) {
		List<LunMappingInfo> tmp = this.getLunMapping().get(targetId);
		List<LunMappingInfo> list = new ArrayList<LunMappingInfo>();
		boolean targetHasOwnMappings = false;
		if (tmp != null) { // target has its own mapping then add them
			list.addAll(tmp);
			// An empty stored list counts as having no own mappings, so an ungrouped host can
			// still inherit default-group mappings.
			targetHasOwnMappings = list.isEmpty() ? false : true; // true if host
																	// has lun
																	// mappings
		}
		boolean isgroup = false;
		for (HostGroup g : this.getGroups()) {
			if (g.getId().equals(targetId)) { // found in groups-so must be group
				isgroup = true;
				for (Host host : this.getHosts()) {
					if ((g.isDefaultGroup() && host.getGroupId() == null)
							|| (g.getId().equals(host.getGroupId()))) {
						List<LunMappingInfo> hostMappings = this.getLunMapping().get(host.getId());
						if (hostMappings != null) {
							for (LunMappingInfo hlmi : hostMappings) {
								list.add(hlmi);
							}
						}
					}
				}
				// The first group with a matching id decides the result and ends the search.
				break;
			}
		}
		if (!isgroup) {
			// targetId is for host
			for (Host h : this.getHosts()) {
				if (h.getId().equals(targetId)) {
					// found the host in list
					// now check the group for that host
					for (HostGroup g : this.getGroups()) {
						if (g.getId().equals(h.getGroupId())) {
							// group found. Add group lun mapping
							List<LunMappingInfo> groupMappings = this.getLunMapping().get(g.getId());
							if (groupMappings != null) {
								for (LunMappingInfo glmi : groupMappings) {
									list.add(glmi);
								}
							}
							// Only the first group whose id equals the host's group id is used.
							break;
						} else if (h.getGroupId() == null && g.isDefaultGroup() && !targetHasOwnMappings) {
							// we will return the group mappings only if host
							// hasn't got its own mappings
							List<LunMappingInfo> groupMappings = this.getLunMapping()
									.get(g.getId());
							if (groupMappings != null) {
								for (LunMappingInfo glmi : groupMappings) {
									list.add(glmi);
								}
							}
							break;
						}
					}
					break;
				}

			}
		}
		return list;
	}

	/**
	 * 
	 * This method checks whether this host (or group) has an access lun mapped
	 * to it.
	 * 
	 * @param targetId
	 *            (Both, a host or a host group)
	 * @return true if the host (or group) has access volume mapped to it.
	 */

	public boolean isAccessVolMapped(String targetId) {
		boolean accessMapped = false;
		boolean targetHasOwnMappings = false;
		List<LunMappingInfo> tmp = this.getLunMapping().get(targetId);
		if (tmp != null) {
			// An empty own list counts as no own mappings, which lets an ungrouped host fall back
			// to the default group.
			targetHasOwnMappings = tmp.isEmpty() ? false : true;
			for (LunMappingInfo mapping : tmp) {
				if (mapping.getVolume() instanceof AccessVolume) {
					accessMapped = true;
					break;
				}
			}
		}
		if (!accessMapped) {
			/*
			 * target not yet mapped to AV.
			 * target may not have any mappings at all.
			 * it may be a group or host. Now, following can happen
			 * 1.if target is group - then one of its hosts may have mappings
			 * 2.if target is host - then its group may have mappings
			 */
			// first find whether its group or host
			boolean isgroup = false;
			for (HostGroup g : this.getGroups()) {
				if (g.getId().equals(targetId)) { // found in groups-so must be
													// group
					isgroup = true;
					for (Host host : this.getHosts()) {
						if ((g.isDefaultGroup() && host.getGroupId() == null)
								|| (g.getId().equals(host.getGroupId()))) {
							List<LunMappingInfo> hostMappings = this.getLunMapping().get(host.getId());
							if (hostMappings != null) {
								for (LunMappingInfo hlmi : hostMappings) {
									if (hlmi.getVolume() instanceof AccessVolume) {
										accessMapped = true;
										// Leaves only this host's list. The host loop carries on,
										// but the result is already fixed at true.
										break;
									}
								}
							}
						}
					}
					break;
				}
			}
			if (!isgroup) {
				// targetId is a host as its not group
				for (Host h : this.getHosts()) {
					if (h.getId().equals(targetId)) {
						// found the host in list
						// now check the group for that host
						for (HostGroup g : this.getGroups()) {
							if (g.getId().equals(h.getGroupId())) {
								// group found. Add group lun mapping
								List<LunMappingInfo> groupMappings = this.getLunMapping().get(
										g.getId());
								if (groupMappings != null) {
									for (LunMappingInfo glmi : groupMappings) {
										if (glmi.getVolume() instanceof AccessVolume) {
											accessMapped = true;
											break;
										}
									}
								}
								break;
							} else if (h.getGroupId() == null && g.isDefaultGroup() && !targetHasOwnMappings) {
								// we will return the group mappings only if
								// host hasn't got its own mappings
								List<LunMappingInfo> groupMappings = this.getLunMapping().get(
										g.getId());
								if (groupMappings != null) {
									for (LunMappingInfo glmi : groupMappings) {
										if (glmi.getVolume() instanceof AccessVolume) {
											accessMapped = true;
											break;
										}
									}
								}
								break;
							}
						}
						break;
					}
				}
			}

		}
		return accessMapped;
	}

}
