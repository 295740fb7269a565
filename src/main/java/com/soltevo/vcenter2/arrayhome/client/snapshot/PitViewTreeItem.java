/*
 * Represents one snapshot-tab tree node for the PitView objects of one base volume, kept current
 * from managed-object events and rendered as an icon plus a labelled count. The id and base volume
 * come from the first view, so the list needs at least one entry when those are read. rename sends
 * a rename of one member view to the array-home service through the mediator, showing a wait
 * indicator until the asynchronous call returns. The other capability checks all return false.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.model.ManagedObject;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.PitViewStatus;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PitViewTreeItem extends SnapshotTabTreeItem {

	private List<PitView> pitViews;
	private String arrayId;
	private String id;
	private final VCenterMessages resource = (VCenterMessages)GWT.create(VCenterMessages.class);
		
	public PitViewTreeItem( String id, List<PitView> pitviews){
		// The first constructor argument is the array id passed to the service; the field named id
		// is derived below.
		arrayId = id;
		this.pitViews = pitviews;
		// The id is the pitview type name plus the first view's base volume id.
		this.id= ManagedObjectType.pitview.toString()+pitViews.get(0).getBaseVolId();
	}
	@Override
	public boolean isDeletable() {
		return false;
	}

	@Override
	public void deleteItem(Runnable onDoneCallBack) {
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
	public void rename(final String newName, ManagedObject pitviewObj, final Runnable onDoneCallback){
		if( pitviewObj instanceof PitView ){
			PitView pitView = (PitView)pitviewObj;
			// A view not held by this node is skipped silently, and the callback is not run.
			if( ! pitViews.contains(pitView) ) return;
			
			final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
			final String action = resource.SnapshotTab_40() + 
					" " + resource.SnapshotTab_43();
			// The action text labels both the wait indicator and any reported error.
			uim.turnOnWait(action);
			ArrayHomePageServiceAsync service = uim.getArrayHomeService();
			service.renamePitView(arrayId, pitView, newName, new AsyncCallback<Void>(){

				public void onFailure(Throwable caught) {
					uim.turnOffWait();
					uim.handleError(action, caught);
				}

				public void onSuccess(Void result) {
					uim.turnOffWait();
					// onDoneCallback runs only on success; a failure goes to the mediator's error
					// handling instead.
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
		return resource.SnapshotTab_43();
	}
	
	public List<PitView> getPitViews() {
		return pitViews;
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
		return pitViews.get(0).getBaseVolId();
	}
	
	@Override
	public boolean update(ManagedObjectUpdateEvent mObjEvent, String baseVolId){
		boolean updated = false;
		
		// Only pitview events for this node's base volume are applied; any other event returns
		// false and leaves the list untouched.
		if( ! baseVolId.equals(pitViews.get(0).getBaseVolId()) || mObjEvent.getType() != ManagedObjectType.pitview)
			return false;
		
		// Removals are applied before additions. An added view is appended only if its base id
		// matches and the list does not already contain it, so repeating the same add event
		// changes nothing the second time.
		if(mObjEvent.isObjectsAddedOrDeleted()){
			// Added or removed objects	
	        Map<String, ManagedObject> removed = mObjEvent.getRemovedObjects();
	        // remove changed pitviewmember
			Iterator<PitView> pitviewIter = pitViews.iterator();
			while (pitviewIter.hasNext()) {
				PitView pv = pitviewIter.next();
				if (removed.containsKey(pv.getId())) {
					pitviewIter.remove();
					updated = true;
				}
			}
	        
	        //add changed pitviewmember
	        Map<String, ManagedObject> added = mObjEvent.getAddedObjects();
	        Iterator<Map.Entry<String, ManagedObject>> mapIter = added.entrySet().iterator();

	        while (mapIter.hasNext()) {
	               Map.Entry<String, ManagedObject> mapEntry = mapIter.next();
	               PitView data = (PitView)mapEntry.getValue();
	               if(data.getBaseVolId().equals(baseVolId) && !pitViews.contains(data)){
	            	   pitViews.add(data);
	            	   updated=true;
	               }
	        }
		} else {
			// Check for updated objects	
			for( int i = 0; i < pitViews.size(); i++ ) {
				PitView oldPitView = pitViews.get(i);
				if( mObjEvent.getUpdatedOnlyObjects().containsKey(oldPitView.getId()) ) {
					PitView newPitView =  (PitView) mObjEvent.getUpdatedOnlyObjects().get(oldPitView.getId());
					pitViews.set(i, newPitView);
					updated = true;
				}
			}
		}
		
		return updated;
	}

	@Override
	public int getSize() {
		return pitViews.size();
	}

	private int nonOptimalCount() {
		int count = 0;
		for (PitView g : pitViews)
			if (! g.getStatus().equals(PitViewStatus.optimal))
				count++;
		return count;
	}
	
	@Override
	public String getHtmlString() {
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		String imgLabel = uim.getImagePathFor("PitVolume.png");
		String toolTip = resource.NonOptimal(nonOptimalCount());
		// For example, four views with two not optimal yield a NonOptimal(2) tooltip and " (4) "
		// after the label.
		return "<img src=" + imgLabel + 
				" title=\"" + 
				toolTip + 
				"\" />" + 
				resource.SnapshotTab_22() + " (" + getSize() + ") ";
	}

}
