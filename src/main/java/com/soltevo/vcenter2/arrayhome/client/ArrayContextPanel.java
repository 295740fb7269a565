/*
 * Shows one storage array as a row of tabs under a title label. display rebuilds the tab panel
 * from allTabs: Summary, Volumes and Mapping always appear, and the volume copy, RVM, snapshot and
 * ARVM tabs appear only when the array has that premium feature. Those shown tabs are kept in
 * displayedTabs, and selectedTab indexes that list. selectTab hides every tab, then shows the
 * chosen one with currentInfo. Model events from ArrayHomeUIMediator for the current array either
 * swap the tabs for a password dialog, restore them, or refresh the array name. Ctrl key shortcuts
 * move between tabs.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.DialogCallback;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.OverlappingTabPanel;
import com.dalritra.aa.gwt.common.ui.util.TabFocusHelper;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.events.ModelEventListenerAdapter;
import com.dalritra.devicemgt.events.PasswordChangeEvent;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.StorageArray;
import com.soltevo.vcenter2.arrayhome.client.arvm.ArvmTab;
import com.soltevo.vcenter2.arrayhome.client.hostmapping.HostMappingTab;
import com.soltevo.vcenter2.arrayhome.client.rvm.RvmTab;
import com.soltevo.vcenter2.arrayhome.client.snapshot.SnapshotTab;
import com.soltevo.vcenter2.arrayhome.client.volcopy.VolCopyTab;
import com.soltevo.vcenter2.arrayhome.client.voltab.VolumeTab2;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Portlet;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ArrayContextPanel extends Composite implements ContextPanel, HasTabOrder {
    /**
     * Positions in allTabs. LAST_TAB_INDEX is not a tab: it is the array length, 7.
     */
    private static final int SUMMARY_INDEX = 0;
    private static final int VOLUMES_INDEX = 1;
    private static final int MAPPING_INDEX = 2;
    private static final int COPYVOL_TAB_INDEX = 3;
    private static final int RVM_TAB_INDEX = 4;
    private static final int SNAPSHOT_TAB_INDEX = 5;
    private static final int ARVM_TAB_INDEX = 6;
    private static final int LAST_TAB_INDEX = 7;
    /**
     * Every tab, in the fixed index order above. Tabs that the current array does not show still
     * get cleared and given a tab order.
     */
    ArrayContextTab[] allTabs;
    /**
     * The tabs the current array shows, in tab panel order. Positions here can differ from allTabs
     * indexes: without volume copy, the RVM tab is at position 3 here but at index 4 in allTabs.
     */
    List<ArrayContextTab> displayedTabs = new ArrayList<ArrayContextTab>();
	
    /**
     * The tab panel that is currently placed in mainPanel. display swaps it for a new one each
     * time the password is valid.
     */
    private OverlappingTabPanel rightTabPanel = null;
	ArrayInfo currentInfo;
	EditArrayInfoDialog pswdPanel;
	DockLayoutPanel mainPanel = new DockLayoutPanel(Style.Unit.EM);
	FlexTable ftable = new FlexTable();
	BorderLayoutContainer scrollPanel = new BorderLayoutContainer();
	private final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);
	Label titleLabel = new Label(resource.ArrayContextPanel_0());
	/**
	 * Set to false once an invalid password is noticed, so that later password events do not open
	 * the dialog again until resetMainPanel sets it back.
	 */
	private boolean validPassword = true;
	
	/**
	 * A position in displayedTabs, not an allTabs index.
	 */
	private int selectedTab;
	OverlappingTabPanel tabPanel;
	public static boolean isContextPanelLastEle = false;
	public static boolean firstCalled = true;
	public ArrayContextPanel() {
		titleLabel.setStyleName("title-label");
		titleLabel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		titleLabel.setHeight("100%");
		titleLabel.getElement().setId("ArrayTitlePanel");
		
		Portlet p = new Portlet();
		p.setWidget(mainPanel);
		initWidget(scrollPanel);
		scrollPanel.setStyleName("");
		scrollPanel.add(ftable);
		ftable.setWidget(0, 0, mainPanel);
		scrollPanel.getElement().setId("ArrayContextPanel-MainScrollPanel");
		mainPanel.getElement().setId("ArrayContextPanel-MainDockPanel");
		
		int rwidth = RootLayoutPanel.get().getOffsetWidth();
		int rheight = RootLayoutPanel.get().getOffsetHeight();
		int mainwidth = rwidth - 220;
		int mainheight = rheight - 30;
		mainPanel.setSize("100%", "100%");
		scrollPanel.setSize("100%", "100%");
		
		tabPanel = new OverlappingTabPanel(2.5, Style.Unit.EM);
		
		allTabs = new ArrayContextTab[LAST_TAB_INDEX];
		allTabs[SUMMARY_INDEX] = new SummaryTab();
		allTabs[VOLUMES_INDEX] = new VolumeTab2();
		allTabs[MAPPING_INDEX] = new HostMappingTab();
		allTabs[COPYVOL_TAB_INDEX] = new VolCopyTab();
		allTabs[RVM_TAB_INDEX] = new RvmTab();
		allTabs[SNAPSHOT_TAB_INDEX] = new SnapshotTab();
		allTabs[ARVM_TAB_INDEX] = new ArvmTab();
		
		scrollPanel.setPixelSize(mainPanel.getOffsetWidth(), mainPanel
				.getOffsetHeight());
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		// The listener gets events for every array. handleArrayEvents drops those for other
		// arrays.
		uim.addModelEventListener(new ModelEventListenerAdapter() {
			public void handleEvents(String arrayId, List<ModelEvent> evt) {
				handleArrayEvents(arrayId, evt);
			}
		});
		// Makes each tab widget fill its place in the tab panel.
		for (ArrayContextTab t: allTabs) {
			Widget w = t.getWidget();
			w.setHeight("100%");
			w.setWidth("100%");
		}
		// On each browser resize, doResize sizes mainPanel again to fit the root panel.
		Window.addResizeHandler(new ResizeHandler() {
			@Override
			public void onResize(ResizeEvent event) {
				ArrayContextPanel.this.doResize();
			}});
	}

	/**
	 * Hides every tab, in or out of the panel. It then shows the tab at the given displayedTabs
	 * position and selects it in tabPanel. A position at or beyond displayedTabs.size() leaves all
	 * tabs hidden and selectedTab unchanged.
	 */
	private void selectTab(int tab) {
		for (ArrayContextTab t: allTabs) {
			if (t.isDisplayed()) {
				t.hide();
			}
		}
		if (tab < displayedTabs.size()) {
			displayedTabs.get(tab).displayTab(currentInfo);
			tabPanel.selectTab(tab);
			selectedTab = tab;
			// Give focus to the tab once the current event has been processed
			Scheduler.get().scheduleDeferred(new Command() {
				@Override
				public void execute() {
					displayedTabs.get(tab).setFocus();
				}});
		}
	}
	
	/**
	 * Wraps around: with 5 tabs shown, position 4 goes to 0.
	 */
	public void selectNextTab() {
		int nextTab = selectedTab + 1;
		if (nextTab >= displayedTabs.size())
			nextTab = 0;
		selectedTab = nextTab;
		selectTab(selectedTab);
	}

	/**
	 * Wraps around: from position 0 it goes to the last shown tab, displayedTabs.size() - 1.
	 */
	public void selectPreviousTab() {
		int previousTab = selectedTab - 1;
		if (previousTab < 0)
			previousTab = displayedTabs.size() - 1;
		selectedTab = previousTab;
		selectTab(selectedTab);
	}
	
	/**
	 * Checks keys while this panel is visible. Ctrl+Tab goes to the next tab, Ctrl+Shift+Tab to
	 * the previous one, and Ctrl+1 to Ctrl+9 jump to shown positions 0 to 8. Matching keys are
	 * reported as handled even when no tab changes.
	 */
	public TabFocusHelper.TabFocusSpecialist focusSpecialist = new TabFocusHelper.TabFocusSpecialist() {
		// Time of the last Ctrl+Tab that changed tab. It drives the 350 ms throttle below.
		Date lastTime = new Date();
		@Override
		public boolean handlePreviewEvent(Event.NativePreviewEvent event) {
			boolean handled = false;
			if (ArrayContextPanel.this.isVisible()) {
				NativeEvent ne = event.getNativeEvent();
				int keyCode = ne.getKeyCode();
				if (ne.getCtrlKey()) {
					if (keyCode == KeyCodes.KEY_TAB) { // Next tab
						Date now = new Date();
						long howLong = now.getTime() - lastTime.getTime();
						// A held or repeated Ctrl+Tab is throttled. Two presses 200 ms apart
						// switch only once, though the second is still consumed.
						if (howLong > 350) {
							if (ne.getShiftKey()) {
								selectPreviousTab();
							}
							else {
								selectNextTab();
							}
							lastTime = now;
						}
						handled = true;
					}
					else if (keyCode >= KeyCodes.KEY_ONE && keyCode <= KeyCodes.KEY_NINE) {
						// KEY_ONE maps to position 0, so Ctrl+3 selects the third shown tab. A
						// digit beyond the number of shown tabs is consumed and does nothing.
						int tabIndex = keyCode - KeyCodes.KEY_ONE;
						if (tabIndex < displayedTabs.size()) {
							selectTab(tabIndex);
						}
						handled = true;
					}
				}
			}
			return handled;
		}};
	@Override
	public void display(ArrayInfo info) {
		titleLabel.setText(info.getName());
		for (ArrayContextTab tab: allTabs) {
			tab.clearArrayData();
		}
		// True on the first call or when the array id differs. Only then is the panel reset to the
		// title alone.
		if (currentInfo == null || currentInfo.getMetaData().getId().compareTo(info.getMetaData().getId()) != 0) {
			clearMainPanel();
			selectedTab = SUMMARY_INDEX;
			pswdPanel = null; // a newly shown array gets its own password dialog
		}
		currentInfo = info;
		validPassword = info.isPasswordValid();
		if (!validPassword) {
			handleInvalidPassword(currentInfo.getMetaData().getId());
		}
		else {
	        // On the first display, a panel is built, added and removed here, and then the panel
	        // that is kept is built below. So createPanelsForArray runs twice on that call.
	        if (rightTabPanel != null) {
	            mainPanel.remove(rightTabPanel);
	        }else {
	              rightTabPanel = createPanelsForArray(info); 
	              mainPanel.add(rightTabPanel);    
	              mainPanel.remove(rightTabPanel);
	        }
	        rightTabPanel = createPanelsForArray(info);
	        // Forwards the tab panel's attach and detach events to the handlers given to
	        // addAttachHandler.
	        rightTabPanel.addAttachHandler(new AttachEvent.Handler() {
				@Override
				public void onAttachOrDetach(AttachEvent event) {
					for (AttachEvent.Handler handler: attachHandlers) {
						handler.onAttachOrDetach(event);
					}
				}});
	        mainPanel.add(rightTabPanel);
	        doResize();
		}
		titleLabel.setText(info.getName());

	}
	
	/**
	 * Leaves 280 px across and 20 px down for the rest of the page. A 1280x800 root gives a
	 * 1000x780 px mainPanel. If either result is 10 or less, mainPanel keeps its size. The if
	 * guards only the next statement.
	 */
	private void doResize() {
	      int rwidth = RootLayoutPanel.get().getOffsetWidth();
	      int rheight = RootLayoutPanel.get().getOffsetHeight();
	      int mainwidth = rwidth - 280;
	      int mainheight = rheight - 20;
	      if(mainwidth > 10 && mainheight > 10)
	      mainPanel.setSize(mainwidth + "px", mainheight+"px");        
	      scrollPanel.setSize("100%", "100%");
	      // scrollPanel's parent element is given its id only while scrollPanel is attached to the document.
	      if (scrollPanel.isAttached()) {
	          scrollPanel.getElement().getParentElement().setId("ArrayContextPanel-MainScrollPanel-Parent");
	      }
	}


	/**
	 * Resets displayedTabs and builds a new tabPanel with the tabs this array's premium features
	 * allow. The element id joins a message string with the array name. The RVM tab takes a
	 * different title when ARVM is also licensed.
	 */
	private OverlappingTabPanel createPanelsForArray(ArrayInfo info) {

		displayedTabs.clear();
		tabPanel = new OverlappingTabPanel(2.5, Style.Unit.EM);
		tabPanel.getElement().setId(resource.ArrayContextPanel_11()+info.getName());
		tabPanel.setSize("100%", "100%");
		tabPanel.add(allTabs[SUMMARY_INDEX].getWidget(), new HTML("<span style=\"font-weight:normal\">" + resource.ArrayContextPanel_14() + "</span>"));
		displayedTabs.add(allTabs[SUMMARY_INDEX]);
		tabPanel.add(allTabs[VOLUMES_INDEX].getWidget(), new HTML("<span style=\"font-weight:normal\">" + resource.ArrayContextPanel_15() + "</span>"));
		displayedTabs.add(allTabs[VOLUMES_INDEX]);
		tabPanel.add(allTabs[MAPPING_INDEX].getWidget(), new HTML("<span style=\"font-weight:normal\">" + resource.ArrayContextPanel_16() + "</span>"));
		displayedTabs.add(allTabs[MAPPING_INDEX]);
		if (info.getPremiumFeatures().contains(PremiumFeatureType.volumecopy)) {
			tabPanel.add(allTabs[COPYVOL_TAB_INDEX].getWidget(), new HTML("<span style=\"font-weight:normal\">" + resource.ArrayContextPanel_17() + "</span>"));
			displayedTabs.add(allTabs[COPYVOL_TAB_INDEX]);
		}
		if (info.getPremiumFeatures().contains(PremiumFeatureType.rvm)) {
			String rvmTitle = (info.getPremiumFeatures().contains(PremiumFeatureType.arvm)) ? resource.ArrayContextPanel_22() : resource.ArrayContextPanel_18();
            tabPanel.add(allTabs[RVM_TAB_INDEX].getWidget(), new HTML("<span style=\"font-weight:normal\">" + rvmTitle + "</span>"));
            displayedTabs.add(allTabs[RVM_TAB_INDEX]);
		}
		if (info.getPremiumFeatures().contains(PremiumFeatureType.pit)) {
			tabPanel.add(allTabs[SNAPSHOT_TAB_INDEX].getWidget(), new HTML("<span style=\"font-weight:normal\">" + resource.ArrayContextPanel_20() + "</span>"));
			displayedTabs.add(allTabs[SNAPSHOT_TAB_INDEX]);
		}
		if (info.getPremiumFeatures().contains(PremiumFeatureType.arvm)) {
            tabPanel.add(allTabs[ARVM_TAB_INDEX].getWidget(), new HTML("<span style=\"font-weight:normal\">" + resource.ArrayContextPanel_21() + "</span>"));
            displayedTabs.add(allTabs[ARVM_TAB_INDEX]);
        }
		tabPanel.addSelectionHandler(new SelectionHandler<Integer>() {
			@Override
			public void onSelection(SelectionEvent<Integer> event) {
				ArrayContextPanel.this.selectTab(event.getSelectedItem());
				
			}});
		// A new panel whose selected index differs is told to select selectedTab. That fires the
		// selection handler, which calls selectTab. When the index already matches, no selection
		// event is expected, so selectTab is called directly.
		if (tabPanel.getSelectedIndex() != selectedTab) {
			tabPanel.selectTab(selectedTab);
		}
		else {
			// Selecting the tab will force the array tab to be displayed
			selectTab(selectedTab);
		}
		return tabPanel;
	}


	/**
	 * Hide all the visible panels.
	 */
	public void hide() {
		// Only the tabs shown for the current array are hidden.
		for (ArrayContextTab visibleTab : displayedTabs) {
			visibleTab.hide();
		}
	}
	
	/**
	 * Handles model events that belong to the currently displayed array.
	 * @param arrayId
	 * @param evtList
	 */
	private void handleArrayEvents(String arrayId, List<ModelEvent> evtList) {
		// Ignores events when no array is shown or when they belong to a different array. Events
		// in the list are handled in order.
		if (currentInfo == null) {
			return;
		}	
		if (!currentInfo.getMetaData().getId().equals(arrayId)) {
			return;
		}
		for (ModelEvent e: evtList) {
			if (e instanceof PasswordChangeEvent) {
				PasswordChangeEvent pwdEvent = (PasswordChangeEvent) e;
				// The new password is stored in the metadata whether it is valid or not.
				currentInfo.getMetaData().setPasswd(pwdEvent.getPassword());
				if (!pwdEvent.getPwdValidStatus()) {
					// Avoid showing the password panel more than once.
					if (validPassword) {
						validPassword = false;
						// Only show the password panel while this panel is visible.
						if (isVisible()) {
							handleInvalidPassword(arrayId);
						}
					}
				}
				else {
					// A valid password clears the invalid state and rebuilds the tabs, if this
					// panel is visible.
					resetMainPanel();
				}
			}
			else if (e instanceof ManagedObjectUpdateEvent) {
				// Check if the array name has changed
				ManagedObjectUpdateEvent objEvent = (ManagedObjectUpdateEvent) e;
				// isArrayNameChange has already copied the new name into currentInfo, so the
				// service update and the title both use it.
				if (isArrayNameChange(objEvent)) {
					handleArrayNameChange(currentInfo);
					titleLabel.setText(currentInfo.getName());
				}
			}
		}
	}

	/**
	 * Sends currentInfo2's metadata, which holds the new name, to the service. The wait indicator
	 * is on during the call and off after it in both outcomes. Failures go to the mediator's error
	 * handler.
	 */
	private void handleArrayNameChange(ArrayInfo currentInfo2) {
        ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
        ArrayHomePageServiceAsync service = uim.getArrayHomeService();
        final String action = resource.VCenterMessages_updateArrayData();


        uim.turnOnWait(action);
        service.updateArrayInfo(currentInfo2.getMetaData(), new AsyncCallback<Void>() {
        	public void onFailure(Throwable caught) {
        		uim.turnOffWait();
        		uim.handleError(action, caught);
        	}

			@Override
			public void onSuccess(Void result) {
        		uim.turnOffWait();
			}});

	}
	/**
	 * Handle an invalid password situation
	 * @param arrayId The ID of the array with the invalid password
	 */
	private void handleInvalidPassword(String arrayId) {
		// With no dialog yet, fresh array info is fetched first, and the runnable builds the
		// dialog only if the password is still invalid. Because the fetch is asynchronous,
		// pswdPanel is still null at the check below on this path.
		if (pswdPanel == null) {
			Runnable run = new Runnable() {
				@Override
				public void run() {
					if (currentInfo.isPasswordValid() || validPassword) {
						// we got a password update
						return;
					}
					// The OK callback calls resetMainPanel. That brings the tabs back, or shows
					// the panel again if it is visible.
					pswdPanel = new EditArrayInfoDialog(resource.ArrayContextPanel_19(), false, true, false);
					pswdPanel.setArrayData(currentInfo.getMetaData(), resource.ArrayContextPanel_19());
					pswdPanel.setOnSuccessCallback(new DialogCallback() {
						public void onOk() {
							resetMainPanel();
						}
						@Override
						public void onCancel() {
						}});
			        currentInfo.setPasswordValid(false);
			        // Leaves only the title in mainPanel before the dialog is added.
			        clearMainPanel();
					mainPanel.add(pswdPanel);
					pswdPanel.center();
					pswdPanel.show();						
				}};
			getArrayInfo(run);
		}
		// A dialog kept from an earlier call for the same array is centred and shown again at
		// once.
		if (pswdPanel!= null) {
			pswdPanel.center();
			pswdPanel.show();
		}
	}

	/**
	 * Marks the password valid on both the flag and currentInfo, and empties mainPanel down to the
	 * title. Then, if visible, it calls display, which rebuilds the tab panel. currentInfo must
	 * not be null here.
	 */
	private synchronized void resetMainPanel() {	
		validPassword = true;
		currentInfo.setPasswordValid(true);
		clearMainPanel();
		if (pswdPanel != null) {
			pswdPanel = null;
		}
        if (isVisible()) {
        	display(currentInfo);
        }
	}
	
	/**
	 * The title goes back as a 2.5 EM north part. display later adds the tab panel with add, and
	 * the panel fills the centre.
	 */
	private synchronized void clearMainPanel() {
		mainPanel.clear();
		mainPanel.addNorth(titleLabel, 2.5);
	}


	/**
	 * Matches only array events, and only when a field name contains the text "name" (so
	 * "arrayName" also matches). The updated object for that key is read as a StorageArray. Its
	 * name is copied into currentInfo and its metadata before true is returned, so a match also
	 * changes currentInfo.
	 */
	private boolean isArrayNameChange(ManagedObjectUpdateEvent arrayEvent) {
		boolean result = false;
		if (arrayEvent.getType() !=  ManagedObjectType.array) {
			return result;
		}
		Set<String> keys = arrayEvent.getUpdatedFields().keySet();
		for (String key: keys) {
			List<String> fields = arrayEvent.getUpdatedFields().get(key);
			for (String field: fields) {
				if (field.contains("name")) { //$NON-NLS-1$
					StorageArray array = (StorageArray) arrayEvent.getUpdatedObjects().get(key);
					currentInfo.setName(array.getName());
					currentInfo.getMetaData().setArrayName(array.getName());
					return true;
				}
			}
		}
		return result;
	}
	
	/**
	 * The array id is taken when the call is made. If the user has moved to another array by the
	 * time the reply comes, the reply is dropped and run is not called. On failure the error is
	 * reported and run is not called either.
	 */
	private void getArrayInfo(final Runnable run) {
        final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
        final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
        final String action = resource.ArrayContextTab_LoadArrayInfo();
        final String arrayId = currentInfo.getMetaData().getId();
        AsyncCallback<ArrayInfo> infoCallback = new AsyncCallback<ArrayInfo>() {
        	public void onFailure(Throwable caught) {
        		uim.turnOffWait();
        		uim.handleError(action, caught);
        	}

			@Override
			public void onSuccess(ArrayInfo result) {
        		uim.turnOffWait();
        		if (currentInfo == null) {
        			currentInfo = result;
        		}
        		else {
        			// Verify we did not change the current panel
        			if (!result.getMetaData().getId().equals(currentInfo.getMetaData().getId())) {
        				return;
        			}
        			currentInfo = result;
        		}
        		if (run != null) {
        			run.run();
        		}
        	}
        };
        
        uim.turnOnWait(action);
        service.getArrayInfo(arrayId, infoCallback);
	}
	
	/**
	 * Handlers are kept in this list and not on the widget itself. The tab panel's attach handler
	 * in display fires them, so they see the tab panel being attached or detached.
	 */
	List<AttachEvent.Handler> attachHandlers = new ArrayList<AttachEvent.Handler>();
    @Override
    public HandlerRegistration addAttachHandler(AttachEvent.Handler handler) {
    	attachHandlers.add(handler);
		HandlerRegistration reg = new HandlerRegistration() {
			public void removeHandler() {
				attachHandlers.remove(handler);
			}};
		return reg;
    }


	/**
	 * Starts numbering at 1.
	 */
	public int setTabOrder() {
		return setTabOrder(1); // one-based
	}


	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		for (int tabCount = 0; tabCount < allTabs.length; ++tabCount) {
			ArrayContextTab tab = allTabs[tabCount];
			int assigned = tab.setTabOrder(index);
			index += assigned;
		}
		return index - startTabIndex;
	}

	public void setFocus(boolean focused) {
		// selectedTab indexes the displayed tabs, not all tabs
		if (selectedTab >= 0 && selectedTab < displayedTabs.size()) {
			ArrayContextTab tab = displayedTabs.get(selectedTab);
			tab.setFocus(focused);
		}
	}

	public void setFocus() {
		setFocus(true);
	}
}
