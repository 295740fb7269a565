/*
 * Represents one snapshot-tab tree node grouping the Pit objects of a single base volume. Its
 * rename, delete and capability methods do nothing or return false. The id and base volume are
 * read from the first Pit, so the list must not be empty when they are used. update merges
 * managed-object events of type pitimage into the list. getHtmlString draws an icon with a tooltip
 * counting non-optimal Pits, followed by the label and the list size.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.core.client.GWT;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.model.ManagedObject;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitStatus;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PitTreeItem extends SnapshotTabTreeItem {

	private List<Pit> pits;
	private String arrayId;
	private String id;
	private final VCenterMessages resource = (VCenterMessages)GWT.create(VCenterMessages.class);
	
	public PitTreeItem( String id, List<Pit> pits){
		this.arrayId=id;
		this.pits = pits;
		// The id is the pitimage type name plus the first Pit's base volume id.
		this.id=ManagedObjectType.pitimage.toString()+pits.get(0).getBaseVolId();
	}
	

	public boolean isDeletable() {
		return false;
	}

	public void deleteItem(Runnable onDoneCallback) {
		// nothing to do
	}

	@Override
	public String getId() {
		return id;
	}
	
	@Override
	public boolean isRenameable(){
		return false;
	}
	
	@Override
	public void rename(String newName, ManagedObject pitObj, Runnable onDoneCallback){
		// nothing to do
	}

	@Override
	public boolean isSnappable() {
		return false;
	}

	@Override
	public boolean isVolCopySource() {
		return false;
	}

	@Override
	public boolean isVolCopyTarget() {
		return false;
	}

	@Override
	public boolean isRemoteMirrorSource() {
		return false;
	}

	@Override
	public String getName() {
		return resource.SnapshotTab_19();
	}
	
	/**
	 * Returns the live list, so changes made by update are visible through this reference, and
	 * changes made through it affect this node.
	 */
	public List<Pit> getPits() {
		return pits;
	}

	@Override
	public void rename(String newName, Runnable onDoneCallback) {
		// nothing to do
	}

	@Override
	public boolean isPittable() {
		return false;
	}
	
	@Override
	public String getBaseVolId() {
		return pits.get(0).getBaseVolId();
	}
	
	@Override
	public int getSize() {
		return pits.size();
	}

	private int nonOptimalCount() {
		int count = 0;
		// Counts entries whose status is anything but optimal; the count feeds the tooltip in
		// getHtmlString.
		for (Pit g : pits)
			if (! g.getStatus().equals(PitStatus.optimal))
				count++;
		return count;
	}
	
	@Override
	public String getHtmlString() {
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		String imgLabel = uim.getImagePathFor("PiT.png");
		String toolTip = resource.NonOptimal(nonOptimalCount());
		return "<img src=" + imgLabel +  
				" title=\"" + 
				toolTip + 
				"\" />" + 
				resource.SnapshotTab_19() + " (" + getSize() + ") ";
	}

	public boolean update(ManagedObjectUpdateEvent mObjEvent, String baseVolId){
		boolean updated = false;
		
		// Events for another base volume, or of any type other than pitimage, are ignored and
		// return false.
		if( ! baseVolId.equals(pits.get(0).getBaseVolId()) || mObjEvent.getType() != ManagedObjectType.pitimage)
			return false;
		
		// An event with adds or deletes drops Pits whose id is in the removed map, then appends
		// added Pits on this base volume that are not already present. Update-only events instead
		// swap matching entries in place. In both cases the result is true only if the list
		// changed.
		if(mObjEvent.isObjectsAddedOrDeleted()){
			// Added or removed objects	
	        Map<String, ManagedObject> removed = mObjEvent.getRemovedObjects();
	        // remove changed pitmember
			Iterator<Pit> pitviewIter = pits.iterator();
			while (pitviewIter.hasNext()) {
				Pit pv = pitviewIter.next();
				if (removed.containsKey(pv.getId())) {
					pitviewIter.remove();
					updated = true;
				}
			}
	        
	        //add changed pitmember
	        Map<String, ManagedObject> added = mObjEvent.getAddedObjects();
	        Iterator<Map.Entry<String, ManagedObject>> mapIter = added.entrySet().iterator();

	        while (mapIter.hasNext()) {
	               Map.Entry<String, ManagedObject> mapEntry = mapIter.next();
	               Pit data = (Pit)mapEntry.getValue();
	               if(data.getBaseVolId().equals(baseVolId) && !pits.contains(data)){
	            	   pits.add(data);
	            	   updated=true;
	               }
	        }
		} else {
			// Check for updated objects
			for( int i = 0; i < pits.size(); i++ ) {
				Pit oldPit = pits.get(i);
				if( mObjEvent.getUpdatedOnlyObjects().containsKey(oldPit.getId()) ) {
					Pit newPit =  (Pit) mObjEvent.getUpdatedOnlyObjects().get(oldPit.getId());
					pits.set(i, newPit);
					updated = true;
				}
			}
		}
		
		return updated;
	}

}
