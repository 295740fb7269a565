/*
 * Builds and runs the browser page for managing storage arrays: a tree on the left, an optional
 * logo above it, a collapsible command panel below it, a role/logout header, and a right-hand area
 * that shows one of three widgets at a time. onModuleLoad sets up services, mediators and the
 * viewport, then asks the server whether the user is an administrator; only after that answer (or
 * its failure) does finishLoadingAfterAdminCheck build the layout, because the command buttons and
 * the role label depend on it. Tree, table and device-deletion events all go through
 * handleTreeSelection or handlePerspectiveEvent, which call displayRightContextPanel to swap the
 * right-hand widget and, for one array, fetch its details first. The same instance also serves as
 * the wait/progress indicator owner and assigns keyboard tab order across the tree, command panel,
 * status table and array panel.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.InvocationException;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.arraymgt.client.ArrayDataService;
import com.dalritra.aa.arraymgt.client.ArrayDataServiceAsync;
import com.dalritra.aa.arraymgt.client.ArrayMgtUIMediator;
import com.dalritra.aa.arraymgt.client.ArrayMgtUIMediatorWorker;
import com.dalritra.aa.arraymgt.client.ArrayStatusTableCallback;
import com.dalritra.aa.arraymgt.client.ArrayStatusTableSencha;
import com.dalritra.aa.arraymgt.client.CommandControl;
import com.dalritra.aa.arraymgt.client.PerspectiveClickEvent;
import com.dalritra.aa.arraymgt.client.PerspectiveClickEventHandler;
import com.dalritra.aa.arraymgt.client.PerspectiveSelectionEvent;
import com.dalritra.aa.arraymgt.client.PerspectiveSelectionEventHandler;
import com.dalritra.aa.arraymgt.client.ReselectionEvent;
import com.dalritra.aa.arraymgt.client.ReselectionEventHandler;
import com.dalritra.aa.arraymgt.client.TreePanel;
import com.dalritra.aa.arraymgt.client.TreePanelLoadedEventHandler;
import com.dalritra.aa.arraymgt.client.resources.Resources;
import com.dalritra.aa.arraymgt.common.ArrayInfo;
import com.dalritra.aa.arraymgt.common.FolderTreeData;
import com.dalritra.aa.arraymgt.common.StorageDeviceTreeData;
import com.dalritra.aa.arraymgt.common.TreeData;
import com.dalritra.aa.arraymgt.events.SMDeviceDeletedEvent;
import com.dalritra.aa.arraymgt.events.SMEvent;
import com.dalritra.aa.arraymgt.events.SMEventHandler;
import com.dalritra.aa.gwt.common.ui.CommandAnchor;
import com.dalritra.aa.gwt.common.ui.DCSelectionEvent;
import com.dalritra.aa.gwt.common.ui.DCSelectionEventHandler;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.dalritra.aa.gwt.common.ui.NetAppBorderLayoutPanel;
import com.dalritra.aa.gwt.common.ui.NetAppContentPanel;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.aa.gwt.common.ui.ProgressBarDialog;
import com.dalritra.aa.gwt.common.ui.util.TabFocusHelper;
import com.soltevo.eseries.aa.gwt.style.client.ApplicationContent;
import com.soltevo.eseries.aa.gwt.style.client.StyledApplication;
import com.soltevo.vcenter2.common.ui.WaitDialog;
import com.soltevo.vcenter2.common.ui.WaitableMainContainer;
import com.soltevo.vcenter2.common.ui.resources.VCenterBrandedStrings;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.Viewport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance acts as the module entry point, the container that shows wait and progress
 * indicators, the application content handed to the styled shell (getMainContent returns
 * mainPanel), and the provider of tab order.
 */
public class ArrayHomeEntry implements EntryPoint, WaitableMainContainer, ApplicationContent, HasTabOrder {

	final boolean hideableCommands = true;
	/**
	 * Top-level layout: the north region holds the role/logout header, west holds leftContent and
	 * center holds rightDeckPanel.
	 */
	BorderLayoutContainer mainPanel = new BorderLayoutContainer();
	Viewport viewport = new Viewport();
	/**
	 * Holds the logo in its north region, the tree in its center and the command panel in its
	 * south region.
	 */
	NetAppBorderLayoutPanel leftPanel = new NetAppBorderLayoutPanel();
	private NetAppContentPanel commandContent;
	FlexTable arrayPanel = new FlexTable();
	/**
	 * Shows at most one of rightPanelWidgets at a time; displayRightContextPanel is the only code
	 * here that swaps it.
	 */
	ContentPanel rightDeckPanel = new ContentPanel();
	/**
	 * Created in onModuleLoad against root; turnOnWait and turnOffWait assume it exists.
	 */
	WaitDialog waitDialog;
	/**
	 * A new dialog is made by every turnOnProgress call, and the other progress methods act on the
	 * latest one, so they must follow a turnOnProgress.
	 */
	private ProgressBarDialog progressBarDialog;
	RootLayoutPanel root;
	TreePanel treePanel;
	ArrayStatusTableSencha arrayTableDisplay;
	/**
	 * The page mediator singleton, fetched after ArrayHomeUIMediator.init(this) so it refers back
	 * to this instance.
	 */
	ArrayHomeUIMediator uim;
	
	/**
	 * Positions in rightPanelWidgets; constructContextPanel adds the widgets with List.add(index,
	 * widget) in this order, so the values must stay 0, 1, 2 with no gaps.
	 */
	static final int SUMMARY_PANEL   = 0;
	static final int ARRAY_MGT_PANEL = 1;
	static final int SYSTEM_MGMT_PANEL = 2;
	
	/**
	 * Displayable right-panel widgets, indexed by the panel constants above.
	 */
	List<Widget> rightPanelWidgets = new ArrayList<Widget>();
	/**
	 * Prefetched in onModuleLoad and loaded again by createLogoPanel.
	 */
	private static final String logoImagePath = "images/logo.png";
	private ArrayInfo[] currentArrays;  // never used.	
	static final int REFRESH_DELAY = 30000;
	private Map<String, Image> mapOfArrayIdToStatusImages = new HashMap<String,Image>();
	private Map<String, ArrayLinkAnchor> mapOfArrayIdToArrayLink = new HashMap<String,ArrayLinkAnchor>();
	/**
	 * Both resource interfaces come from GWT deferred binding; some of their strings are panel
	 * sizes that the layout code parses as integers.
	 */
	private final VCenterMessages resource = (VCenterMessages)GWT.create(VCenterMessages.class);
	private final VCenterBrandedStrings brandedResourceStrings = (VCenterBrandedStrings)GWT.create(VCenterBrandedStrings.class);
	ArrayDataServiceAsync arrayDataService;
	/**
	 * Set only when array details arrive; the device-deletion handler compares its id with the
	 * deleted device.
	 */
	ArrayInfo displayedArray = null;
	/**
	 * The array details panel; it is also the ARRAY_MGT_PANEL entry and owns a focus specialist
	 * registered with focusHelper.
	 */
	ArrayContextPanel ac = null;
	CommandControl commandControl = null;
	protected static HandlerRegistration handlerReg = null;
	private HandlerRegistration acHandlerRegistration;
	boolean changeControl = false;
	boolean first = true;
	
	/**
	 * Created near the end of finishLoadingAfterAdminCheck, so handlers that use it must not run
	 * before then.
	 */
	TabFocusHelper focusHelper;
	
	/**
	 * Returns the client version string set on the host page.
	 */
	public native String getText() /*-{
	    return $wnd.gwtClientVersion;
	  }-*/;

	/**
	 * This is the entry point method.
	 */
	public void onModuleLoad() {


		// Styles are injected before any widget is built so the first layout already uses them.
		Resources.INSTANCE.vendorcss().ensureInjected();
		StyledApplication.initializeApplication(this, new ArrayList<>());
		
		// An asynchronous service proxy is built by deferred binding and later passed to
		// constructContextPanel.
		arrayDataService = (ArrayDataServiceAsync) GWT.create(ArrayDataService.class);
		// Browser scrolling is disabled because the viewport sizes the layout to the window.
		Window.enableScrolling(false);

		// Root panel
		root = RootLayoutPanel.get();

		// UI Mediator
		ArrayHomeUIMediator.init(this);
		// ArrayMgt UI Mediator - added for eventing.
		EventBus eventBus = new SimpleEventBus();
		// The eventing mediator must exist before finishLoadingAfterAdminCheck registers its
		// device-deletion handler through getInstance.
		ArrayMgtUIMediator.init(new ArrayMgtUIMediatorWorker(eventBus));

		// prefetch
		Image.prefetch(logoImagePath);

        // The viewport is attached now but stays empty until finishLoadingAfterAdminCheck adds
        // mainPanel to it.
        root.add(viewport);
		
		// wait dialog
        waitDialog = new WaitDialog(root);

		// The UIMediator Singleton.
        uim = ArrayHomeUIMediator.getInstance();

        // Both outcomes continue building the page; on failure setAdmin is never called, so the
        // mediator keeps whatever admin flag it already had.
        uim.getArrayHomeService().isAdmin(new AsyncCallback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				finishLoadingAfterAdminCheck();
				
			}
			@Override
			public void onSuccess(Boolean result) {
				uim.setAdmin(result);
				finishLoadingAfterAdminCheck();
			}
        });

        // Runs right after the admin request is sent; the rest of the page is built later, in the
        // request's callback.
        MiscUIUtils.preventIESelection();
	}
	
	

	/**
	 * This method should be called after the admin role has been retrieved.
	 */
	private void finishLoadingAfterAdminCheck() {

		// The tree must exist before constructContextPanel, which registers the status table on
		// the tree's events and makes table double-clicks select tree items.
		leftPanel.setId("leftPanel");
		// create a tree and install listeners on it.
		treePanel = new TreePanel();
		// create the array context panel that will be populated when an array
		// is selected in the tree.
		constructContextPanel(treePanel, arrayDataService);

		/*
		 * Add tree listener to clean up GUI as needed.
		 */
		treePanel.addTreeSelectionHandler(new SelectionHandler<TreeItem>() {

			@Override
			public void onSelection(SelectionEvent<TreeItem> event) {

				TreeItem item = event.getSelectedItem();
				Object userObj = item.getUserObject();
				// Folder items go through handlePerspectiveEvent, which shows the status table;
				// device items load the array details; any other user object leaves the right side
				// as it is.
				if (userObj instanceof FolderTreeData) {
					handlePerspectiveEvent((TreeData) userObj);
				}
				else if (userObj instanceof StorageDeviceTreeData) {
					handleTreeSelection((StorageDeviceTreeData) userObj);
				}
				// The table is refreshed in every case, after any panel switch.
				arrayTableDisplay.refreshTable();
			}
		});

		/*
		 * Use a double-click/enter handler to respond when and array is DC'd or
		 * "enter" is pressed on a selected array.
		 */
		treePanel.addTreeDCSelectionHandler(new DCSelectionEventHandler<TreeItem>() {

			@Override
			public void onDCSelection(DCSelectionEvent<TreeItem> event) {

				TreeData treeData = null;
				TreeItem ti = event.getSelectedItem();
				// Any TreeData is accepted here, so double-clicking a folder also reaches
				// handleTreeSelection and shows the table; items without tree data only refresh.
				if (ti.getUserObject() != null && ti.getUserObject() instanceof TreeData) {
					treeData = (TreeData) ti.getUserObject();
				}
				if (treeData != null) {
					handleTreeSelection(treeData);
				}
				arrayTableDisplay.refreshTable();
			}
		});

		// Perspective selection and perspective click are handled the same way: both show the
		// status table for the folder's devices.
		treePanel.addPerspectiveSelectionHandler(new PerspectiveSelectionEventHandler() {
			@Override
			public void onSelection(PerspectiveSelectionEvent event) {
				TreeData treeData = event.getPerspectiveData();
				handlePerspectiveEvent(treeData);
				arrayTableDisplay.refreshTable();
			}
		});
		
		treePanel.addPerspectiveClickHandler(new PerspectiveClickEventHandler() {
			@Override
			public void onClick(PerspectiveClickEvent event) {
				TreeData treeData = event.getPerspectiveData();
				handlePerspectiveEvent(treeData);
				arrayTableDisplay.refreshTable();
			}
		});

		treePanel.addReselectionEventHandler(new ReselectionEventHandler() {
			@Override
			public void onReselection(ReselectionEvent event) {
				TreeData treeData = event.getSeletectedData();
				handleReselectionEvent(treeData);
				arrayTableDisplay.refreshTable();
			}
		});

		// Once the tree is loaded, set the tab order and rescan the
		// focusable elements.
		treePanel.addLoadedHandler(new TreePanelLoadedEventHandler() {
			
			@Override
			public void treePanelLoaded() {
				// Tab indices are assigned again from 1 because a loaded tree has new focusable
				// items; the helper then rescans. If this page's helper is on top, focus moves to
				// the visible right panel (command control for the table, array panel for array
				// details, nothing for the summary); otherwise the topmost helper chooses the
				// first focus.
				setTabOrder();
				focusHelper.scanContainerElements();
				if (focusHelper.isOnTop()) {
					Widget currentDisplayed = rightDeckPanel.getWidget();
					if (currentDisplayed == rightPanelWidgets.get(SYSTEM_MGMT_PANEL)) {
						commandControl.setFocus(true);
					}
					else if (currentDisplayed == rightPanelWidgets.get(ARRAY_MGT_PANEL)) {
						ac.setFocus();
					}
				}
				else {
					TabFocusHelper.getTopFocusHelper().setFirstFocus();
				}
			}
		});
		
		ArrayMgtUIMediator.getInstance().addSMEventHandler(new SMEventHandler() {
			
			@Override
			public void configChange(SMEvent event) {
				// Only a deleted device matters, and only when the array panel is visible and
				// shows that same device; then the summary replaces it. displayedArray itself is
				// left unchanged.
				if (event instanceof SMDeviceDeletedEvent) {
					String deletedId = ((SMDeviceDeletedEvent)event).getDeviceId();
					Widget currentDisplayed = rightDeckPanel.getWidget();
					if ((currentDisplayed == ac) && (displayedArray != null) 
							&& displayedArray.getMetaData().getId().equals(deletedId)) {
						displayRightContextPanel(SUMMARY_PANEL, null);
					}
				}
			}
		});

		// create the command panel and content panel
		NetAppBorderLayoutPanel.BorderLayoutData southData = new NetAppBorderLayoutPanel.BorderLayoutData(
				Integer.parseInt(resource.commandPanelHeight()));
		// The configured height must parse as an integer, or Integer.parseInt throws and the rest
		// of the page is not built.
		southData.setMargins(new Margins(4));

		// create a content panel to wrap the command panel.
		commandContent = new NetAppContentPanel() {
			// The collapse and expand overrides reuse the shared southData: collapsing shrinks the
			// south region to 30 px, expanding restores the configured height, and each time the
			// widget is set again and the layout forced so the new size takes effect.
			@Override
			protected void onCollapse() {
				super.onCollapse();
				leftPanel.collapseSouth(this);
				southData.setSize(30);
				leftPanel.setSouthWidget(commandContent, southData);
				leftPanel.forceLayout();
			}

			@Override
			protected void onExpand() {
				super.onExpand();
				leftPanel.expandSouth(this);
				southData.setSize(Integer.parseInt(resource.commandPanelHeight()));
				leftPanel.setSouthWidget(commandContent, southData);
				leftPanel.forceLayout();
			}
		};
		// The panel starts collapsed while it is assembled and is expanded once the whole layout
		// is in place.
		commandContent.collapse();
		commandControl = new CommandControl(treePanel);
		southData.setCollapsible(true);
		southData.setCollapseMini(true);
		southData.setSplit(false);
		commandContent.setHeadingText(resource.VCenterCommandPanel_0());
		commandControl.setSize("100%", "12em");
		commandContent.setWidget(commandControl);
		// The page's own removal of several arrays at once (RemoveArrayWidget), for administrators
		CommandAnchor removeArrays = new CommandAnchor(uim.getImagePathFor("delete.png"), resource.ArrayHomeEntry_remArrays());
		// Enabled only for administrators, one reason this code waits for the admin check.
		removeArrays.setEnabled(uim.isAdmin());
		removeArrays.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NOWRAP);
		removeArrays.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				showRemoveArrays();
			}
		});
		commandContent.addButton(removeArrays);
		// identify the command content with respect to tab-order.
		commandContent.setId("commandContent");

		leftPanel.setSouthWidget(commandContent, southData);

		String noLogoSetting = brandedResourceStrings.noLogoArea();
		// The logo area is built unless noLogoArea is "true" in any letter case; a null setting
		// also means no logo.
		if (noLogoSetting != null && !noLogoSetting.toLowerCase().equals("true")) {
			String hideSetting = brandedResourceStrings.hideLogoArea();
			/**
			 * The logo area is hideable only when the setting is "true".
			 */
			boolean hideLogoArea = false;
			if (hideSetting != null && hideSetting.toLowerCase().equals("true")) {
				hideLogoArea = true;
			}
			// useTitle is false here, so the logo panel shows only the image.
			createLogoPanel(leftPanel,hideLogoArea,false);
		}
		MarginData centerData = new MarginData(5);

		leftPanel.setCenterWidget(treePanel, centerData);

		// The left panel is wrapped in a headerless content panel so the west region, which is
		// split and collapsible, has a single child.
		ContentPanel leftContent = new ContentPanel();
		leftContent.setWidget(leftPanel);
		leftContent.setHeaderVisible(false);
		leftContent.setId("leftContent");

		// LEFT
		BorderLayoutContainer.BorderLayoutData westData = new BorderLayoutContainer.BorderLayoutData(
				Integer.parseInt(resource.westPanelWidth()));

		westData.setSplit(true);
		westData.setCollapsible(true);
		westData.setCollapseMini(true);
		westData.setMargins(new Margins(2));

		// Add header to top of page with message on right side: "Role:
		// Admin|Read-only, Logout/Login"
	    BorderLayoutContainer.BorderLayoutData northData = new BorderLayoutContainer.BorderLayoutData(20);
	    
	    HorizontalPanel northDock = new HorizontalPanel();
	    northDock.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
	    northDock.getElement().getStyle().setPaddingRight(10.0, Style.Unit.PX);
        HorizontalPanel  horizontalPanel= new HorizontalPanel();

	    // The context root is the module base URL with "/moduleName/" removed: a base ending in
	    // /app/mod/ for module mod becomes one ending in /app, and "/" is appended to it after
	    // logout.
	    String contextPath = GWT.getModuleBaseURL().replace("/" + GWT.getModuleName() + "/", "");
	    String loginUrl = contextPath + "/login.html"; 

        // The label reflects the admin flag as it stood after the admin check.
        String roleName = uim.isAdmin() ? "Admin" : "Read-only";
        boolean hasSession = true;  // a session is currently always assumed
	    if (hasSession) {
            final HTML label = new HTML("<b>Role:</b> " +roleName);
            Style style = label.getElement().getStyle();
            style.setFontSize(13.0, Style.Unit.PX);
            style.setMarginTop(2.0, Style.Unit.PX);
            horizontalPanel.add(label);
	    	
	        // A plain button is made to look like a hyperlink: its default button style is
	        // removed, link-like inline styles are set, and the hyperlink style becomes its
	        // primary style.
	        Button logoutLink = new Button("Logout");
	        style = logoutLink.getElement().getStyle();
	        logoutLink.removeStyleName("gwt-Button");
	        style.setProperty("backgroundColor", "transparent");
	        style.setProperty("textDecoration", "underline");
	        style.setProperty("border", "none");
	        style.setProperty("color", "blue");
	        style.setProperty("cursor", "pointer");
	        style.setProperty("border", "none");
	        style.setProperty("padding", "0px");
	        style.setProperty("margin", "0px");
	        logoutLink.setStylePrimaryName("gwt-Hyperlink");
	        logoutLink.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {		
					// The server session is invalidated first; only on success does the browser go
					// to the context root, and on failure the page stays as it is with no message.
					uim.getArrayHomeService().invalidateSession(
				          new AsyncCallback<Void>() {
							@Override
							public void onFailure(Throwable caught) {
				  			}
							@Override
							public void onSuccess(Void result) {
				 			    Window.Location.assign(contextPath + "/");
				  			}
				        });
				}}
	       );

	        // A grey "|" separates the role label from the logout control.
	        final HTML javaLabel = new HTML("|");
	        style = javaLabel.getElement().getStyle();
	        style.setPaddingLeft(1.0, Style.Unit.EM);
	        style.setPaddingRight(1.0, Style.Unit.EM);
	        style.setFontSize(15.0, Style.Unit.PX);
	        style.setColor("#999999");	        
	        horizontalPanel.add(javaLabel);
	        horizontalPanel.add(logoutLink);
	    } 
	    else {
             final HTML label = new HTML("<b>Role:</b> " +roleName);
             Style style = label.getElement().getStyle();
             style.setFontSize(13.0, Style.Unit.PX);
             style.setMarginTop(2.0, Style.Unit.PX);
             horizontalPanel.add(label);
             final HTML javaLabel = new HTML("|");
             style = javaLabel.getElement().getStyle();
             style.setPaddingLeft(1.0, Style.Unit.EM);
             style.setPaddingRight(1.0, Style.Unit.EM);	        
             style.setFontSize(15.0, Style.Unit.PX);
             style.setColor("#999999");	        
             horizontalPanel.add(javaLabel);
             Anchor anchor = new Anchor("Login",false,loginUrl);
        	  style = anchor.getElement().getStyle();
        	  style.setFontSize(13.0, Style.Unit.PX);
        	  horizontalPanel.add(anchor);        	  
	    }
	    northDock.add(horizontalPanel);
	    mainPanel.setNorthWidget(northDock,northData);
		
	    mainPanel.setWestWidget(leftContent, westData);
		centerData = new MarginData(5);

		rightDeckPanel.setHeaderVisible(false);
		rightDeckPanel.setId("rightDeckPanel");
		
		mainPanel.setCenterWidget(rightDeckPanel, centerData);
		mainPanel.setId("mainPanel");

		// mainPanel fills the viewport inside 5 px margins, and the layout is forced once every
		// region has been set.
		viewport.add(mainPanel, new MarginData(5, 5, 5, 5));
		viewport.setId("mainViewport");
		// clear the focus of the command control
		commandControl.setFocus(false);
		viewport.forceLayout();

		// Tab indices are assigned before the TabFocusHelper is built over mainPanel, so its first
		// scan sees them.
		setTabOrder();
		focusHelper = new TabFocusHelper(mainPanel);
		// add the array context panel focus specialist.
		focusHelper.addFocusSpecialist(ac.focusSpecialist);
		/*
		 * Explicitly expand the south panel, which was collapsed while the
		 * command panel was being built.
		 */		
		commandContent.expand();
		// give the parent of the left panel its own id
		leftPanel.getElement().getParentElement().setId("leftPanelParent");		
	}

	/**
	 * Lists the managed arrays in a RemoveArrayWidget; after a removal the tree is loaded again.
	 */
	private void showRemoveArrays() {
		// The same localized text is the wait message, the dialog title and the error context.
		final String action = resource.ArrayHomeEntry_remArrays();
		uim.turnOnWait(action);
		// This request returns the page's own ArrayInfo type, not the array-management one used
		// elsewhere in this class.
		uim.getArrayHomeService().getArrayInfos(new AsyncCallback<com.soltevo.vcenter2.arrayhome.common.ArrayInfo[]>() {
			@Override
			public void onFailure(Throwable caught) {
				// The wait indicator is cleared before the error dialog opens so the two are never
				// shown together.
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			@Override
			public void onSuccess(com.soltevo.vcenter2.arrayhome.common.ArrayInfo[] infos) {
				uim.turnOffWait();
				NetAppDialogBox dialog = new NetAppDialogBox(false, true);
				dialog.setText(action);
				dialog.setWidget(new RemoveArrayWidget(dialog, infos, new Runnable() {
					@Override
					public void run() {
						// After a removal the tree is reloaded, which in turn fires the loaded
						// handler that resets tab order and focus.
						treePanel.load(null);
					}
				}));
				dialog.center();
			}
		});
	}

	/**
	 * Builds the three right-hand widgets, registers the status table on the tree's events, and
	 * shows the summary; it must run before any event reaches displayRightContextPanel, which
	 * ignores indices past the list size.
	 */
	private void constructContextPanel(final TreePanel treePanel,ArrayDataServiceAsync ads) {

		// create the various "deck" panels.
		OverallSummaryPanel sumPanel = new OverallSummaryPanel();
		ac = new ArrayContextPanel();
		// Single clicks on a row do nothing; a double click passes the row's id to the tree, and
		// the tree's selection decides what is shown.
		arrayTableDisplay = new ArrayStatusTableSencha(new ArrayStatusTableCallback(){
			@Override
			public void onTableSingleClick(String id) {
				// single clicks are ignored
			}					
			@Override
			public void onTableDoubleClick(String id) {
				// expose the array details by double-clicking on a row
				treePanel.setSelectedArray(id);
			}
		});
		// The table listens to the same selection, double-click and perspective events as this
		// page.
		treePanel.addTreeSelectionHandler(arrayTableDisplay);
		treePanel.addTreeDCSelectionHandler(arrayTableDisplay);
		
		treePanel.addPerspectiveSelectionHandler(arrayTableDisplay);
		treePanel.addPerspectiveClickHandler(arrayTableDisplay);

		sumPanel.setHeight("100%");
		ac.setSize("100%", "100%");

		/**
		 * Rescan the focusable elements whenever the array details panel is
		 * attached or detached.
		 */		
		acHandlerRegistration = ac.addAttachHandler(new AttachEvent.Handler() {
			@Override
			public void onAttachOrDetach(AttachEvent event) {
				focusHelper.scanContainerElements();				
			}
		});

		// List.add with an index requires the indices to be added in ascending order starting from
		// 0, matching the panel constants.
		rightPanelWidgets.add(SUMMARY_PANEL, sumPanel);
		rightPanelWidgets.add(ARRAY_MGT_PANEL, ac);
		rightPanelWidgets.add(SYSTEM_MGMT_PANEL,arrayTableDisplay);
		// focusHelper does not exist yet here; displayRightContextPanel uses it only when the
		// table is shown, so showing the summary is safe at this point.
		displayRightContextPanel(SUMMARY_PANEL, null);
	}

	/**
	 * Create the logo panel at the top of the left panel.
	 **/
	private void createLogoPanel(final NetAppBorderLayoutPanel leftPanel2,final boolean hideable,final boolean useTitle) {
		final String title = resource.VCenterMessages_title();
		final Image logoImage = new Image(logoImagePath);
		final int logoHeight = logoImage.getHeight();
		int logoPanelHeight;
		/** 64 px is used while the logo height is unknown **/
		if (useTitle) {
			// With a title, its height is the logo height (64 if not known yet) plus 30 when the
			// title is non-empty; an unloaded logo with a title gives 94.
			logoPanelHeight = (logoHeight != 0 ? logoHeight : 64) + ((title == null || title.equals("")) ? 0 : 30);
		}
		else {
			// Without a title the extra is 8: an unloaded logo gives 72 and a 50 px logo gives 58.
			logoPanelHeight = (logoHeight != 0 ? logoHeight : 64) + 8;
		}
		String logoUrl = logoImage.getUrl();
		final HTML logoPanel;
		// A hideable panel shows only the image; otherwise the title may follow the image on a
		// second line.
		if (hideable) {
			logoPanel = new HTML("<center>" + " <img src=" + logoUrl + " />");
			logoPanel.addStyleName("margin-vertical-4");
			/* ensure that if the label appears in the heading, it doesn't
			 * impose its inherited text size onto the header bar. */
			logoPanel.addStyleName("font-size-0_8");
		} else {
			if (useTitle) {
				logoPanel = new HTML("<center>" + " <img src=" + logoUrl
					+ " /> <br>" + title);
			} else {
				logoPanel = new HTML("<center>" + " <img src=" + logoUrl + " />");
			}
			/* ensure that if the label appears in the heading, it doesn't
			 * impose its inherited text size onto the header bar. */
			logoPanel.addStyleName("font-size-0_8");
		}
		String logoBackground = brandedResourceStrings.logoBackgroundColor();
		// A background colour is applied only when the branded setting is non-empty.
		if (logoBackground != null && ! logoBackground.equals(""))
			logoPanel.getElement().getStyle().setBackgroundColor(logoBackground);
		logoPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		logoPanel.setWidth("100%");
		
		final ContentPanel logoContent = new ContentPanel();
		NetAppBorderLayoutPanel.BorderLayoutData northData = new NetAppBorderLayoutPanel.BorderLayoutData();
		northData.setMargins(new Margins(5));
		// A hideable logo region can be split, collapsed and shows a header; otherwise it is fixed
		// and headerless.
		if (hideable) {
			northData.setSplit(true);
			northData.setCollapsible(true);
			northData.setCollapseMini(true);
			logoContent.setHeaderVisible(true);
		}
		else {
			northData.setSplit(false);
			northData.setCollapsible(false);
			logoContent.setHeaderVisible(false);
		}
		
		// A height of 0 means the image has not loaded, so the region's size is set when the load
		// event arrives; otherwise the size is set now and the panel gets a fixed pixel height.
		if (logoHeight == 0) {
			/**
			 * The image loads asynchronously, so wait for the onLoad event in
			 * order to size the logo panel appropriately.
			 */
			final String temp = title;
			logoImage.addLoadHandler(new LoadHandler() {
				public void onLoad(LoadEvent event) {
					int logoHeight = logoImage.getHeight();
					int logoPanelHeight;
					if (hideable) {
						// For a hideable panel the loaded height plus 8 is used: a 40 px logo
						// gives 48. A non-hideable panel adds 30 when the title is non-empty.
						logoPanelHeight = (logoHeight != 0 ? logoHeight : 64) +  8;  // margin
					}
					else {
						logoPanelHeight = (logoHeight != 0 ? logoHeight : 64) + ((temp == null || temp.equals("")) ? 0 : 30);					
					}
					northData.setSize(logoPanelHeight);
					leftPanel2.setNorthWidget(logoContent, northData);
				}
			});
		}
		else {
			northData.setSize(logoPanelHeight);
			logoPanel.setHeight(logoPanelHeight + "px");
		}
		
		logoContent.setWidget(logoPanel);
		// The region is set now in both cases; when the image loads later, the load handler sets
		// it again with the measured size.
		leftPanel2.setNorthWidget(logoContent, northData);
	}
	
	/**
	 * Turns on the wait indicator window.
	 */

	@Override
	public void turnOnWait(String msg) {
		
		try {
			// The root is dimmed through a style name before the dialog is shown; any error along
			// the way appears as a browser alert, not as an exception.
			root.setStyleName("root-transparency");
			
			waitDialog.showRelativeTo(root);
			waitDialog.center();
			waitDialog.show();
			setWaitMsg(msg);
		
		} catch (Throwable t) {
			Window.alert(t.getMessage());
		}
	}

	/**
	 * Changes the wait indicator text.
	 * 
	 * @param msg
	 */

	@Override
	public void setWaitMsg(String msg) {
		waitDialog.setMessage(msg);
	}

	/**
	 * Turns off the wait indicator.
	 */
	@Override
	public void turnOffWait() {
		
		// The normal root style is restored before hiding, so the dimming goes away even if hiding
		// the dialog throws.
		root.setStyleName("root-normal");
		
		try {
		waitDialog.hide();
		}
		catch (Throwable e) {
			// failures while hiding the dialog are ignored.
		}
	}

	/**
	 * Generate an alert box with relevant contextual information.
	 * 
	 * @param action
	 * @param e
	 */
	@Override
	public void handleError(String action, Throwable e) {

		String msg ;
		// An RPC InvocationException, raised when the call cannot complete, gets a generic
		// client-side message; any other exception shows its own localized message.
		if (e instanceof InvocationException)
			msg = resource.ClientSideEPCErrorMessage();
		else
			msg = e.getLocalizedMessage();
		// The title is the localized "Error" word plus the action; the body is a localized prefix
		// plus the message.
		OKDialog.confirm(resource.VCenterMessages_Error() + " " + action, resource.ArrayHomeEntry_34()
				+ msg);
	}
	
	

	/**
	 * There was a click/enter operation on a tree item. Switch on the type of
	 * selection (Folder or StorageDevice) and take appropriate action.
	 * 
	 * @param selection
	 */
	public void handleTreeSelection(TreeData selection) {

		// Folders show the status table at once. Devices switch to the summary unless the array
		// panel is already showing, then fetch details; the array panel appears only when they
		// arrive. Other selections change nothing.
		int widgetToShowIdx = -1;
		if (selection instanceof FolderTreeData) {
			widgetToShowIdx = SYSTEM_MGMT_PANEL;
			displayRightContextPanel(widgetToShowIdx, null); // table
		} else if (selection instanceof StorageDeviceTreeData) {
			StorageDeviceTreeData array = (StorageDeviceTreeData) selection;
			widgetToShowIdx = ARRAY_MGT_PANEL;
			
			
			Widget current = rightDeckPanel.getWidget();
			Widget toShow = rightPanelWidgets.get(widgetToShowIdx);
			// If the array panel is already visible it keeps the previous array until the new
			// details replace it.
			if (current != toShow) {
				displayRightContextPanel(SUMMARY_PANEL, null); // summary
			}
			loadArrayInfoForDisplay(array.getId());
		}
	}

	private void handleReselectionEvent(TreeData treeData) {
		// nothing yet.
	}

	/**
	 * Fetch the detailed array info from the server and switch to the Array
	 * Management panel.
	 * 
	 * @param arrayId
	 */
	private void loadArrayInfoForDisplay(String arrayId) {

		// The wait message and error context are built from three localized pieces around the
		// branded name for a storage array.
		final String action = resource.ArrayHomeEntry_29() + brandedResourceStrings.storageArray()
				+ resource.ArrayHomeEntry_30();
		AsyncCallback<ArrayInfo> callback = new AsyncCallback<ArrayInfo>() {

			@Override
			public void onFailure(Throwable caught) {
				turnOffWait();
				handleError(action, caught);
			}

			@Override
			public void onSuccess(ArrayInfo info) {
				// The wait indicator is cleared first on both outcomes.
				turnOffWait();
				ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
				// The array id is recorded in the mediator with -1L only if it is not already
				// there, so an existing value is kept.
				if (!uim.containsArrayEntry(info.getMetaData().getId())) {
					uim.putArrayEntry(info.getMetaData().getId(), -1L);
				}
				// Set before display so the device-deletion handler compares against the array now
				// shown.
				displayedArray = info;
				displayRightContextPanel(ARRAY_MGT_PANEL, info);
			}
		};

		turnOnWait(action);
		ArrayDataServiceAsync service = (ArrayDataServiceAsync) GWT.create(ArrayDataService.class);
		service.getArrayInfo(arrayId, callback);
	}

	/**
	 * Every folder or perspective event ends here, and the result is always the status table; the
	 * list and title are not read.
	 */
	private void handlePanelSelection(List<ArrayInfo> infoList, String title) {
		displayRightContextPanel(SYSTEM_MGMT_PANEL, null);
	}

	/**
	 * Panel indices at or beyond the list size are ignored. The deck changes only when the
	 * requested widget differs from the visible one, and the old widget is removed before the new
	 * one is set.
	 */
	private void displayRightContextPanel(int panelToDisplay, ArrayInfo info) {

		if (panelToDisplay < rightPanelWidgets.size()) {

			boolean widgetChanged = false;
			// only add the new panel if the current displayed widget is not the same as the one requested.
			Widget visibleWidget = rightDeckPanel.getWidget();
			Widget toDisplay = rightPanelWidgets.get(panelToDisplay);
			
			if (visibleWidget != toDisplay) {
				if (visibleWidget != null) {
					rightDeckPanel.remove(visibleWidget);
				}
				rightDeckPanel.setWidget(toDisplay);
				rightDeckPanel.forceLayout();
				widgetChanged = true;
			}
			
			/*
			 * If the target display is some sort of context panel, the info to be
			 * displayed is an array info that needs to be translated to a client
			 * info
			 */


			if (toDisplay instanceof ContextPanel) {
				// For example, showing the array panel with details converts them to the page's
				// ArrayInfo before display; a null info stays null, so display is called with
				// null.
				ContextPanel cp = (ContextPanel) toDisplay;

				com.soltevo.vcenter2.arrayhome.common.ArrayInfo vcInfo = null;
				if (info != null) {
					vcInfo = new com.soltevo.vcenter2.arrayhome.common.ArrayInfo(info);
				}
				
			
				cp.display(vcInfo);
				

			}
			/**
			 * Rescan the container for tab integration when the table panel
			 * has just been displayed.
			 */
			if (widgetChanged && panelToDisplay == SYSTEM_MGMT_PANEL) {				
				focusHelper.scanContainerElements();				
			}
			
		}
		
	}

	private void handlePerspectiveEvent(TreeData treeData) {
		List<ArrayInfo> infos = new ArrayList<ArrayInfo>();
		if (treeData instanceof FolderTreeData) {
			// Each device of a folder becomes an ArrayInfo; any other tree data yields an empty
			// list. The tree data must be non-null because its name is read afterwards.
			List<StorageDeviceTreeData> deviceList = ((FolderTreeData) treeData).getStorageDevices();
			for (StorageDeviceTreeData data : deviceList) {
				infos.add(data.toArrayInfo());
			}
		}
		handlePanelSelection(infos, treeData.getName());
	}

	@Override
	public void turnOnProgress(String msg) {
		// Each call creates a new progress dialog and dims the same root panel that the wait
		// indicator uses.
		progressBarDialog = new ProgressBarDialog();
		try {
			RootLayoutPanel root = RootLayoutPanel.get();
			root.setStyleName("root-transparency");
			progressBarDialog.showRelativeTo(root);
			progressBarDialog.center();
			progressBarDialog.show();
			progressBarDialog.setMessage(msg);
		} catch (Throwable t) {
			Window.alert(t.getMessage());
		}
	}

	@Override
	public void turnOffProgress() {
		// Requires an earlier turnOnProgress; the root's normal style is restored after the dialog
		// is turned off.
		progressBarDialog.turnOff();	
		root.setStyleName("root-normal");
	}

	@Override
	public void setProgressMsg(String msg) {
		progressBarDialog.setMessage(msg);
	}

	@Override
	public void progressBarUpdate(double progress, String msg) {
		progressBarDialog.update(progress, msg);
	}

	/**
	 * The shell gets an empty title and no logo resource from here; the logo shown on the page
	 * comes from createLogoPanel.
	 */
	@Override
	public String getApplicationTitle() {
		return "";
	}

	@Override
	public Widget getMainContent() {
		
		return mainPanel;
	}

	@Override
	public ImageResource getLogo() {
		return null;
	}
	
	@Override
	public int setTabOrder(int startTabIndex) {

		// Each component assigns indices starting at the running index and returns how many it
		// used, which fixes the tab sequence: tree, command panel, commands, status table, array
		// panel. Starting at 1 with counts 5, 1, 3, 2 and 4 covers indices 1 to 15 and returns 15.
		int index = startTabIndex;
		index += treePanel.setTabOrder(index);
		index += commandContent.setTabOrder(index);
		index += commandControl.setTabOrder(index);
		index += arrayTableDisplay.setTabOrder(index);
		index += ac.setTabOrder(index);
		return index - startTabIndex; // used count
	}

	public int setTabOrder() {
		// The whole page is numbered from index 1, so all five components must already exist.
		return setTabOrder(1);
	}

}
