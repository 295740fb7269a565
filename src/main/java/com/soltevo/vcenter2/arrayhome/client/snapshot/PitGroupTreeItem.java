/*
 * Represents one snapshot-tab tree node for the list of PitGroup objects that share a base volume,
 * and keeps that list in step with managed-object update events. The node's id and base volume are
 * read from the first group, so the list must hold at least one entry when they are used.
 * getHtmlString renders an icon whose tooltip counts non-optimal groups, followed by the message
 * label and the group count. rename forwards a rename of one member group to the array-home
 * service, with the mediator's wait indicator shown during the call.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.model.ManagedObject;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitGroupStatus;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PitGroupTreeItem extends SnapshotTabTreeItem {

	private List<PitGroup> pitGrp;
	private String arrayId;
	private String id;
	private final VCenterMessages resource = (VCenterMessages)GWT.create(VCenterMessages.class);
	
	public PitGroupTreeItem( String id, List<PitGroup> pitgrp){
		// The first constructor argument is the array id passed to service calls; the tree id is
		// built separately below.
		this.arrayId=id;
		pitGrp = pitgrp;
		// The tree id is the pitgroup type name plus the first group's base id, so two items built
		// for the same base volume get the same id.
		this.id=ManagedObjectType.pitgroup.toString()+pitGrp.get(0).getBaseId();
	}
	
	public boolean isDeletable() {
		return false;
	}

	public void deleteItem(Runnable onDoneCallback) {
		return;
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
	public void rename(final String newName, ManagedObject pitgrpObj, final Runnable onDoneCallback){
		if( pitgrpObj instanceof PitGroup ){
			PitGroup pitGrp = (PitGroup)pitgrpObj;
			// Only groups already held by this node are renamed; any other group is ignored and
			// the callback is not run.
			if( ! this.pitGrp.contains(pitGrp) ) return;
			
			final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
			final String action = resource.SnapshotTab_40() + 
					" " + resource.SnapshotTab_42();
			// The wait indicator is turned off in both callbacks, before the error is reported or
			// the done callback runs.
			uim.turnOnWait(action);
			ArrayHomePageServiceAsync service = uim.getArrayHomeService();
			service.renamePitGroup(arrayId, pitGrp, newName, new AsyncCallback<Void>(){

				public void onFailure(Throwable caught) {
					uim.turnOffWait();
					uim.handleError(action, caught);
				}

				public void onSuccess(Void result) {
					uim.turnOffWait();
					onDoneCallback.run();
				}});
		}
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
		return resource.SnapshotTab_25();
	}
	
	public List<PitGroup> getPitGroups() {
		return pitGrp;
	}
	
	public void setPitGroups( List<PitGroup> pgList )
	{
		pitGrp = pgList;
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
		return pitGrp.get(0).getBaseId();
	}

	@Override
	public int getSize() {
		return pitGrp.size();
	}

	private int nonOptimalCount() {
		int count = 0;
		for (PitGroup g : pitGrp)
			if (! g.getStatus().equals(PitGroupStatus.optimal))
				count++;
		return count;
	}
	
	@Override
	public String getHtmlString() {
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		String imgLabel = uim.getImagePathFor("PitGroups.png");
		// For example, three groups with one not optimal give a tooltip from NonOptimal(1) and a
		// label suffix of " (3) ".
		String toolTip = resource.NonOptimal(nonOptimalCount());
		return "<img src=" + imgLabel + 
				" title=\"" + 
				toolTip +
				"\"  />" + 
				resource.SnapshotTab_25() + " (" + getSize() + ") ";
	}
	
	@Override
	public boolean update(ManagedObjectUpdateEvent mObjEvent, String baseVolId){
		boolean updated = false;
		
		// Events for another base volume or another object type leave the list alone and report no
		// change.
		if( ! baseVolId.equals( pitGrp.get(0).getBaseId() )  || mObjEvent.getType() != ManagedObjectType.pitgroup){
			return false;
		}
		
		// Removals are applied first, then additions whose base id matches and that the list does
		// not already contain. For example, holding A and B, an event removing B and adding C on
		// this base and D on another leaves A, C and returns true.
		if(mObjEvent.isObjectsAddedOrDeleted()){
			// Added or removed objects	
	        Map<String, ManagedObject> removed = mObjEvent.getRemovedObjects();
	        // remove changed pitGrpmember
	        Iterator<PitGroup> pitviewIter = pitGrp.iterator();
 	        while(pitviewIter.hasNext()){
 	        	PitGroup pv = pitviewIter.next();
 	        	if(removed.containsKey(pv.getId())){
 	        		pitviewIter.remove();
         			updated=true;
 	        	}
 	        }
	        
	        //add changed pitGrpmember
	        Map<String, ManagedObject> added = mObjEvent.getAddedObjects();
	        Iterator<Map.Entry<String, ManagedObject>> mapIter = added.entrySet().iterator();

	        while (mapIter.hasNext()) {
	               Map.Entry<String, ManagedObject> mapEntry = mapIter.next();
	               PitGroup data = (PitGroup)mapEntry.getValue();
	               if(data.getBaseId().equals(baseVolId) && !pitGrp.contains(data)){
	            	   pitGrp.add(data);
	            	   updated=true;
	               }
	        }
		} else {
			// Check for updated objects
			for( int i = 0; i < pitGrp.size(); i++ ) {
				PitGroup oldPitGroup = pitGrp.get(i);
				if( mObjEvent.getUpdatedOnlyObjects().containsKey(oldPitGroup.getId()) ) {
					PitGroup newPitGroup =  (PitGroup) mObjEvent.getUpdatedOnlyObjects().get(oldPitGroup.getId());
					pitGrp.set(i, newPitGroup);
					updated = true;
				}			
			}
		}
		
		return updated;
	}

}
