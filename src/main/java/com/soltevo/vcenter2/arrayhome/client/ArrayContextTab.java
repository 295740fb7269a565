/*
 * Base class for each tab of the array panel. Its static fields are shared by every tab: the
 * current array info, its details, and the list of all tabs. Each instance keeps its own dirty and
 * displayed flags. displayTab asks a subclass to load data through loadTabData only when the tab
 * is dirty or the array has changed. Otherwise it only refreshes the commands, and then calls
 * displayed. The static loaders fetch from the service through the mediator and turn the wait
 * indicator on and off.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayContextTab extends Composite implements HasTabOrder {
	/**
	 * Indicates that the contents were changed and need to be reloaded
	 */
	protected boolean dirty = true;
	/**
	 * The currently displayed array
	 */
	protected static ArrayInfo currentArrayInfo;
	/**
	 * Each tab adds itself here when it is built. No shown code removes tabs from it.
	 */
	static List<ArrayContextTab> allTabs = new ArrayList<ArrayContextTab>();
	/**
	 * The details for the currently displayed array.
	 */
	public static ArrayDetails arrayDetails;
	/**
	 * Set by displayTab and cleared by hide.
	 */
	private boolean displayed = false;
	
	protected static final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);

	public ArrayContextTab() {
		allTabs.add(this);
	}
	
	/**
	 * Sets every registered tab to dirty, whatever the argument is.
	 */
	protected static void setAllTabsDirty(boolean b) {
		for (ArrayContextTab t: allTabs) {
			t.dirty = true;
		}
	}

	/**
	 * The fields are static, so calling this on any one tab clears the shared data and marks all
	 * tabs dirty.
	 */
	public void clearArrayData() {
		arrayDetails = null;
		currentArrayInfo = null;
		setAllTabsDirty(true);
	}
	
	/**
	 * If this tab last loaded array A and is not dirty, showing A again only calls updateCommands,
	 * while showing array B calls loadTabData. dirty is cleared as soon as loadTabData returns,
	 * even if it loads asynchronously.
	 */
	public void displayTab(ArrayInfo metaData) {
		displayed = true;
		String arrayId = metaData.getMetaData().getId();
		String currentId = (currentArrayInfo==null)?"":currentArrayInfo.getMetaData().getId(); //$NON-NLS-1$
		boolean load = dirty || !arrayId.equals(currentId);
		if (load) {
			currentArrayInfo = metaData;
			loadTabData(arrayId);
			dirty = false;
		}
		else {
			updateCommands();
		}
		displayed();
	}
	
	/**
	 * Does nothing when no array is current. dirty stays true afterwards, so the next displayTab
	 * loads again.
	 */
	public void reloadTabData() {
		if (currentArrayInfo == null) {
			return;
		}
		dirty = true;
		String arrayId = currentArrayInfo.getMetaData().getId();
		loadTabData(arrayId);
	}
	
	
	/** 
	 * Get the array details
	 */
	protected static void loadArrayDetails(final String arrayId, final Runnable onDoneRun) {
        final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
        final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
        AsyncCallback<ArrayDetails> detailsCallback = new AsyncCallback<ArrayDetails>() {
        	public void onFailure(Throwable caught) {
        		arrayDetails = null;
        		uim.turnOffWait();
        		uim.handleError(resource.ArrayContextTab_LoadArrayDet(), caught);
        	}
			@Override
			public void onSuccess(ArrayDetails result) {
        		uim.turnOffWait();
        		arrayDetails = result;
        		if (onDoneRun != null) {
        			onDoneRun.run();
        		}
        	}
        };
        
        uim.turnOnWait(resource.ArrayContextTab_LoadArrayDet());
        service.getArrayDetails(arrayId, detailsCallback);
	}
	
	protected static void loadArrayInfo(final String arrayId) {
		loadArrayInfo(arrayId, null);
	}
	
	/**
	 * On success the shared currentArrayInfo is replaced for every tab before onDoneRun runs. On
	 * failure onDoneRun is not called.
	 */
	protected static void loadArrayInfo(final String arrayId, final Runnable onDoneRun) {
        final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
        final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
        final String action = resource.ArrayContextTab_LoadArrayInfo();
        AsyncCallback<ArrayInfo> infoCallback = new AsyncCallback<ArrayInfo>() {
        	public void onFailure(Throwable caught) {
        		uim.turnOffWait();
        		uim.handleError(action, caught);
        	}

			@Override
			public void onSuccess(ArrayInfo result) {
        		uim.turnOffWait();
        		currentArrayInfo = result;
				if (onDoneRun != null) {
					onDoneRun.run();
				}
        	}
        };
        
        uim.turnOnWait(action);
        service.getArrayInfo(arrayId, infoCallback);
	}
	
	/**
	 * Returns the widget shown for this tab.
	 */
	abstract public Widget getWidget();
	// load the tab data
	abstract public void loadTabData(String arrayId);
	// display currently enabled/disabled commands
	abstract public void updateCommands();
	// perform operations when the tab is displayed
	abstract public void displayed();
	/**
	 * Only clears the flag that selectTab checks.
	 */
	public void hide() {
		displayed = false;
	}
	public boolean isDisplayed() {
		return displayed;
	}
	public void setFocus() {
		setFocus(true);
	}
	public abstract void setFocus(boolean focused);
}
