/*
 * Shows a summary tab for one storage array, with three parts: a general table (name, status,
 * controllers with their IP and status, trays, drives, drive types and hot spares), a capacity pie
 * chart, and a command panel. loadTabData reuses the cached arrayDetails unless the tab is dirty,
 * and otherwise loads them first; it then rebuilds the general table and the chart. Model events
 * from the mediator are filtered to the current array id. A heartbeat status change patches the
 * status row in place. Other relevant changes rebuild the tab, or only set dirty while the tab is
 * hidden. The HTTP port is fetched once in a scheduled entry command and used by the event log
 * dialog and the configuration download URL.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.LocaleInfo;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.CommandAnchor;
import com.dalritra.aa.gwt.common.ui.CommandPanel;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.aa.gwt.common.ui.DialogCallback;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.aa.gwt.common.ui.TitledPanel;
import com.dalritra.devicemgt.events.HeartbeatStatusChangeEvent;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.events.ModelEventListenerAdapter;
import com.dalritra.devicemgt.events.StorageSystemStatusChangeEvent;
import com.dalritra.devicemgt.events.UrlChangeEvent;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.Controller;
import com.dalritra.devicemgt.model.ControllerStatus;
import com.dalritra.devicemgt.model.DriveType;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.StorageSystemStatus;
import com.soltevo.vcenter2.arrayhome.client.melEventLog.MelLogDialogCell;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.arrayhome.common.SaveConfigReq;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.ModelResource;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.chart.client.chart.Chart;
import com.sencha.gxt.chart.client.chart.Legend;
import com.sencha.gxt.chart.client.chart.series.PieSeries;
import com.sencha.gxt.chart.client.chart.series.Series;
import com.sencha.gxt.chart.client.chart.series.SeriesLabelProvider;
import com.sencha.gxt.chart.client.draw.Gradient;
import com.sencha.gxt.chart.client.draw.RGB;
import com.sencha.gxt.chart.client.draw.Stop;
import com.sencha.gxt.chart.client.draw.sprite.TextSprite;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SummaryTab extends ArrayContextTab {
	/**
	 * Cell (0,0) always holds a FlexTable, either the blank section or the one built by
	 * makeGeneralSection, and cell (0,1) holds the array image. updateStatus casts cell (0,0) back
	 * to FlexTable and rewrites its row 1.
	 */
	private final FlexTable generalTable = new FlexTable();
	ScrollPanel panel = new ScrollPanel();
	private final FlexTable basePanel = new FlexTable();
	/**
	 * Built with all-zero capacities so the capacity panel shows a chart before any array data has
	 * arrived.
	 */
	private ChartPanel chart = new ChartPanel(0, 0, 0, 0);
	CommandPanel commandPanel = new CommandPanel();
	CommandAnchor saveManualConfigAnchor;
	CommandAnchor ViewEventLogAnchor;
	CommandAnchor saveConfigAnchor;
	/**
	 * Created on the first edit click and reused for every later edit.
	 */
	EditArrayInfoDialog editDialog;
	//Port number for HTTP, not HTTPS, if HTTP enabled,
	//-1 otherwise.
	private int httpPortNum = -1;
	/**
	 * Starts true and turns false only when the port lookup fails or returns -1.
	 * handleSaveManualConfig reads it to choose between the HTTP base URL and the page's own base.
	 */
	private boolean useHttpPortNum = true;
	/**
	 * Set by loadTabData. handleTabEvents drops every event batch whose array id differs from it.
	 */
	private transient String currentArrayId;

	/**
	 * Both panels are static, so every SummaryTab instance shares them. Each chart update clears
	 * them and refills them with the new title and chart.
	 */
	static VerticalPanel hPanel = new VerticalPanel();
	static SimplePanel mainPanel = new SimplePanel();

	public SummaryTab() { 
		System.out.println("Locale: "+LocaleInfo.getCurrentLocale().getLocaleName());
		TitledPanel generalPanel = new TitledPanel(resource.SummaryTab_0());


		TitledPanel chartTitledPanel = new TitledPanel(resource.VCenterMessages_Capacity());
		chartTitledPanel.add(mainPanel);
		chartTitledPanel.setHeight("100%");

		generalTable.clear();
		// Placeholder rows are shown until real array details replace them in makeGeneralSection.
		generalTable.setWidget(0, 0, makeBlankGeneralSection());
		String tooltip = resource.SummaryTab_94();
		generalTable.setWidget(0, 1, new HTML("<img src=\"images/generic_array.png\" title =\""+tooltip+"\" \\> "));
		generalTable.addStyleName("standard-font");
		generalPanel.add(generalTable);
 
		chartTitledPanel.setWidth("100%");
		generalPanel.setWidth("100%"); 
		makeCommandPanel();
		commandPanel.setWidth("100%");
		generalPanel.setHeight("21em");
		mainPanel.setHeight("20em");
		VerticalPanel leftSide = new VerticalPanel();
		leftSide.add(generalPanel);
		leftSide.setWidth("100%"); 
		leftSide.add(commandPanel); 
		basePanel.setWidget(0, 0, leftSide); 
		basePanel.setWidget(0, 1, chartTitledPanel); 
		leftSide.setHeight("25em");
		chartTitledPanel.setHeight("21em");
		chartTitledPanel.setWidth("100%");
		basePanel.getFlexCellFormatter()
		.setVerticalAlignment(0, 0, HasVerticalAlignment.ALIGN_TOP);
		basePanel.getFlexCellFormatter()
		.setVerticalAlignment(0, 1, HasVerticalAlignment.ALIGN_TOP);
		basePanel.setWidth("100%");
		panel.add(basePanel);
		panel.setSize("100%", "100%");
		
		// The listener stays registered for the life of the tab. Every event batch goes to
		// handleTabEvents, which first checks the array id.
		ArrayHomeUIMediator.getInstance().addModelEventListener(new ModelEventListenerAdapter() {
			@Override
			public void handleEvents(String arrayId, List<ModelEvent> evt) {
				handleTabEvents(arrayId, evt);
			}
			
		});
		
		//Load the HTTP port number in a deferred entry command.
		Scheduler.get().scheduleEntry(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				loadHttpPort();
			}
		});
		//Adds the LOEM-TitledPanel-padding class to each panel's parent element.
		generalPanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
		chartTitledPanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
		commandPanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
	}

	/**
	 * Builds five anchors. Edit and auto-save are enabled only for admins. Event log and manual
	 * save are enabled later by updateCommands, according to the array status. Refresh is left
	 * enabled.
	 */
	private void makeCommandPanel() {

		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		String imgUrl = uim.getImagePathFor("edit_array_properties.png");
		
		CommandAnchor button = new CommandAnchor(imgUrl, resource.SummaryTab_12());
		button.setEnabled(uim.isAdmin());
		button.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Runs only after getArrayInfo has stored a freshly fetched ArrayInfo in
				// currentArrayInfo, so the dialog is filled from current metadata rather than
				// cached values.
				Runnable run = new Runnable() {
					@Override
					public void run() {
						if( editDialog == null ) {
							editDialog = new EditArrayInfoDialog(
									resource.EditArrayInfoDialog_2(), true, true, true);
						}
						ArrayMetaData meta = currentArrayInfo.getMetaData();
						editDialog.setArrayData(meta);
						editDialog.setOnSuccessCallback(new DialogCallback() {	
							@Override
							public void onOk() {
								// On OK the tab is rebuilt so the general section shows the edited
								// values.
								reloadTabData();   
							}
							
							@Override
							public void onCancel() {
								
							}
						});
						editDialog.center();
						editDialog.show();
						editDialog.setFocus();
					}
				};
				getArrayInfo(run);
			}
		});
		commandPanel.add(button);

		String imgPath = uim.getImagePathFor("AutoSaveConfig.png");
		saveConfigAnchor = new CommandAnchor(imgPath, resource.SummaryTab_18());
		saveConfigAnchor.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				saveAutoConfig();
			}
		});
		commandPanel.setWidget(0, 1, saveConfigAnchor);
		saveConfigAnchor.setEnabled(uim.isAdmin());
		
		imgUrl = uim.getImagePathFor("eventlog_view.png");
		ViewEventLogAnchor = new CommandAnchor(imgUrl,
				resource.SummaryTab_14());
		ViewEventLogAnchor.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleEventLog();
			}

		});
		commandPanel.add(ViewEventLogAnchor);
		

		imgPath = uim.getImagePathFor("SaveConfig.png");
		saveManualConfigAnchor = new CommandAnchor(imgPath, resource.SummaryTab_20());
		saveManualConfigAnchor.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				saveManualConfig();
			}
		});
		commandPanel.setWidget(1, 1, saveManualConfigAnchor);
		
		imgPath = uim.getImagePathFor("Refresh24.gif");
		CommandAnchor refresh = new CommandAnchor(imgPath, resource.VCenterMessages_Refresh());
		refresh.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Reloads the array info through the base class for the current id, then rebuilds
				// this tab once that load finishes.
				String arrayId = currentArrayInfo.getMetaData().getId();
				Runnable onDone = new Runnable() {
					@Override
					public void run() {
						reloadTabData();
					}
				};
				ArrayContextTab.loadArrayInfo(arrayId, onDone);
			}
		});
		commandPanel.add(refresh);
	}

	@Override
	public void clearArrayData() {
		// Resets the view to placeholder rows and an all-zero chart after the base class clears
		// its data.
		super.clearArrayData();
		
		generalTable.clearCell(0, 0);
		generalTable.setWidget(0, 0, makeBlankGeneralSection());
		
		chart.updateChart(0, 0, 0, 0);
	}
	
	private void handleEventLog() {
		// The dialog receives the array id, name, URLs and httpPortNum. The port can still be -1
		// if loadHttpPort has not answered yet or has failed.
		MelLogDialogCell eventLogDialog = new MelLogDialogCell(currentArrayInfo.getMetaData().getId(),currentArrayInfo.getName(), 
				currentArrayInfo.getMetaData().getUrls(), httpPortNum);
		eventLogDialog.center();
		eventLogDialog.show();
		eventLogDialog.setFocus();
	}

	@Override
	public void loadTabData(String id) {
		// Stored before any load so that events arriving during the load are already matched
		// against the new array.
		currentArrayId = id;
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// Copies the detail status onto the array info before the panel is built, because
				// makeGeneralSection reads it. An offline status already on the array info is kept.
				if (currentArrayInfo != null && currentArrayInfo.getStatus() != StorageSystemStatus.offline) {
					currentArrayInfo.setStatus(arrayDetails.getStatus());
				}
				makeSummaryPanel(arrayDetails);
				chart.updateChart(arrayDetails.getUnconfiguredSpace(), arrayDetails.getFreePoolSpace(), arrayDetails.getUsedPoolSpace(),arrayDetails.getHotSpare());
			}
		};
		
		// The cached details are reused only while the tab is not dirty. For example, when
		// handleTabEvents set dirty while the tab was hidden, the next call reloads the details
		// through loadArrayDetails and then runs the same builder.
		if( arrayDetails != null && !dirty ) {
			run.run();
		} else {
			loadArrayDetails(id, run);
		}		
	}

	//------------------- code for making general section--------------------
	public void makeSummaryPanel(ArrayDetails data) { 
		makeGeneralSection(data);   
	}

	/**
	 * Mirrors the layout of makeGeneralSection without the per-controller rows, and keeps status
	 * at row 1 so that updateStatus finds it. The last two rows are right-aligned, like the
	 * hot-spare detail rows of the full section.
	 */
	private Widget makeBlankGeneralSection(){
		FlexTable layoutPanel = new FlexTable();
		int row = 0;
		
		addSummaryPanelRow(layoutPanel, row, resource.VCenterMessages_Name()+":", resource.SummaryTab_ques());
		row++;
		
		addSummaryPanelRow(layoutPanel, row, resource.SummaryTab_status(), resource.SummaryTab_ques());
		row++;
		
		addSummaryPanelRow(layoutPanel, row, resource.SummaryTab_Controllers(), resource.SummaryTab_ques());
		row++;
		
		addSummaryPanelRow(layoutPanel, row, resource.SummaryTab_trays(), resource.SummaryTab_ques());
		row++;
		   	  	 	
		addSummaryPanelRow(layoutPanel, row, resource.SummaryTab_drives(), resource.SummaryTab_ques());
		row++;
		
		addSummaryPanelRow(layoutPanel, row, resource.SummaryTab_driveType(), resource.SummaryTab_ques());
		row++;
		   	 
		addSummaryPanelRow(layoutPanel, row, resource.SummaryTab_hotspares(), resource.SummaryTab_ques());
		row++;  
		   	 
		addSummaryPanelRow(layoutPanel, row, resource.SummaryTab_inuse(), resource.SummaryTab_ques(), HasHorizontalAlignment.ALIGN_RIGHT);
		row++;
		
		addSummaryPanelRow(layoutPanel, row, resource.SummaryTab_40(), resource.SummaryTab_ques(), HasHorizontalAlignment.ALIGN_RIGHT);
		layoutPanel.setCellSpacing(4);
		return layoutPanel;
	}

	/**
	 * Builds a fresh table each time in a fixed row order. Name is row 0 and status is row 1,
	 * which updateStatus relies on. Then come the controller count, three rows for each controller
	 * found in slot 1 or 2, trays, drives, drive types, hot spares, hot spares in use and standby.
	 */
	private void makeGeneralSection(ArrayDetails data){
		FlexTable general = new FlexTable();
		int row = 0;
		
		String arrayName = data.getName();
		// An empty array name is replaced by a fallback text so the row is never blank.
		arrayName = arrayName.isEmpty() ? resource.ArrayHomeEntry_35() : arrayName;
		addSummaryPanelRow(general, row, resource.VCenterMessages_Name()+":", arrayName);
		row++;

		// An offline status already set on the array info overrides the status carried in the
		// details.
		StorageSystemStatus arrayStatus =
			currentArrayInfo.getStatus() == StorageSystemStatus.offline ? currentArrayInfo.getStatus() : data.getStatus();
		addSummaryPanelRow(general, row, resource.SummaryTab_status(), ModelResource.getModelString(arrayStatus));
		row++;

		addSummaryPanelRow(general, row, resource.SummaryTab_44(), String.valueOf(data.getControllers().size()));
		row++;

		String statusStr ;
		
		List<String> ipList = currentArrayInfo.getMetaData().getUrls();
		// The default IPs come from the metadata URLs: the first URL for the slot-1 controller and
		// the second for slot 2. When there are too few URLs, the unknown text is used.
		String ipA = (ipList.size() > 0 ) ? ipList.get(0) : resource.VCenterMessages_Unknown();
		String ipB = (ipList.size() > 1 ) ? ipList.get(1) : resource.VCenterMessages_Unknown();

		List<Controller> controllers = data.getControllers();
		int slot1Index = -1;
		int slot2Index = -1;

		// Only slots 1 and 2 are recorded, and a later controller in the same slot overwrites an
		// earlier one. For example, controllers in slots [2, 1] give slot1Index 1 and slot2Index
		// 0.
		for(int slot =0; slot < controllers.size(); slot++) {
			int cardSlot = controllers.get(slot).getSlot();
			if( cardSlot == 1 ) {
				slot1Index = slot;
			} else if( cardSlot == 2 ) {
				slot2Index = slot;
			}
		}
		if( slot1Index != -1 ) {
			statusStr = controllerStatusToString(controllers.get(slot1Index).getStatus());
			String[] ipAddress = controllers.get(slot1Index).getIp();
			// The controller's own first IP replaces the URL default unless it is missing, empty
			// or starts with a dash.
			if( ipAddress != null  && ipAddress.length > 0 && !(ipAddress[0].startsWith("-")) ) {
				ipA = ipAddress[0];
			}
			// Post-increment gives each controller three consecutive rows. With both controllers
			// present, slot 1 uses rows 3 to 5, slot 2 uses rows 6 to 8, and trays land on row 9.
			addSummaryPanelRow(general, row++, resource.SummaryTab_22(), "", HasHorizontalAlignment.ALIGN_RIGHT);
			addSummaryPanelRow(general, row++, resource.SummaryTab_24()+":", ipA, HasHorizontalAlignment.ALIGN_RIGHT);
			addSummaryPanelRow(general, row++, resource.SummaryTab_status(), statusStr, HasHorizontalAlignment.ALIGN_RIGHT);
		}
		if( slot2Index != -1 ) {
			statusStr = controllerStatusToString(controllers.get(slot2Index).getStatus());
			String[] ipAddress = controllers.get(slot2Index).getIp();
			if( ipAddress != null  && ipAddress.length > 0 && !(ipAddress[0].startsWith("-")) ) {
				ipB = ipAddress[0];
			}

			addSummaryPanelRow(general, row++, resource.SummaryTab_23(), "", HasHorizontalAlignment.ALIGN_RIGHT);
			addSummaryPanelRow(general, row++, resource.SummaryTab_24()+":", ipB, HasHorizontalAlignment.ALIGN_RIGHT);
			addSummaryPanelRow(general, row++, resource.SummaryTab_status(), statusStr, HasHorizontalAlignment.ALIGN_RIGHT);
		}

		addSummaryPanelRow(general, row, resource.SummaryTab_trays(), String.valueOf(data.getTrayCount()));
		row ++;
		
		addSummaryPanelRow(general, row, resource.SummaryTab_drives(), String.valueOf(data.getDriveCount()));
		row++;
		
		String driveTypes = "";
		boolean first = true;
		// Joins the drive type texts with ", ". An empty list leaves the row blank.
		for (DriveType t : data.getDrivetypes()) {
			if (!first) {
				driveTypes += ", ";
			} else {
				first = false;
			}
			driveTypes += ModelResource.getModelStringForDriveType(t, t.isMixedDrive());
		}
		addSummaryPanelRow(general, row, resource.SummaryTab_driveType(), driveTypes);
		row++;
		

		addSummaryPanelRow(general, row, resource.SummaryTab_hotspares(), String.valueOf(data.getHotSpareCount()));
		row++;
		
		addSummaryPanelRow(general, row, resource.SummaryTab_inuse(), String.valueOf(data.getHotSpaceInUse()), HasHorizontalAlignment.ALIGN_RIGHT);
		row++;
		addSummaryPanelRow(general, row, resource.SummaryTab_40(), String.valueOf(data.getHotSpareStandy()), HasHorizontalAlignment.ALIGN_RIGHT);

		general.setCellSpacing(4);
 
		// The new table replaces the old one in cell (0,0). The image in cell (0,1) is set again
		// because clear() removed it.
		generalTable.clear();
		generalTable.setWidget(0, 0, general);

		String tooltip = resource.SummaryTab_94();
		generalTable.setWidget(0, 1, new HTML("<img src=\"images/generic_array.png\" title =\""+tooltip+"\" \\> "));
		// Runs after the status has been resolved, so the command states match what this section
		// shows.
		updateCommands();
	}
	

	/**
	 * Maps each controller status to its message text. Optimal is shown as the online text, and
	 * any value without a case falls back to the unknown text.
	 */
	private String controllerStatusToString(ControllerStatus status) {
		String statusText;
		switch(status) {
		case degraded:
			statusText = resource.degraded(); 
			break;
		case failed:
			statusText = resource.failed();
			break;
		case needsAttention:
			statusText = resource.needsAttention();
			break;
		case optimal:
			statusText = resource.online();
			break;
		case removed:
			statusText = resource.removed();
			break;
		case rpaParError:
			statusText = resource.rpaParError();
			break;
		case service_mode:
			statusText = resource.serviceMode();
			break;
		case syspended:
			statusText = resource.suspended();
			break;
		case unknown:
			statusText = resource.unknown();
			break;
		default:
			statusText = resource.unknown();
		}
		return statusText;
	}
	
	/**
	 * Stores the new status and rewrites only row 1 of the existing general table, without a
	 * server call. This works because both section builders put status on row 1.
	 */
	private void updateStatus(StorageSystemStatus status) {
		currentArrayInfo.setStatus(status);
		FlexTable general = (FlexTable) generalTable.getWidget(0, 0);
		if( general != null ) {
			addSummaryPanelRow(general, 1, resource.SummaryTab_status(), ModelResource.getModelString(status));
			generalTable.setWidget(0, 0, general);
		}
		updateCommands();
	}
	
	/**
	 * Writes the label into column 0 and the value into column 1 of the given row, overwriting any
	 * earlier text there.
	 */
	private void addSummaryPanelRow(FlexTable table, int row, String label, String data) {
		table.setText(row, 0, label);
		table.setText(row, 1, data);
	}

	/**
	 * Same as the two-column form, and also sets the horizontal alignment of the label cell.
	 */
	private void addSummaryPanelRow(FlexTable table, int row, String label, String data,
			HasHorizontalAlignment.HorizontalAlignmentConstant labelAlignment) {
		table.setText(row, 0, label);
		table.setText(row, 1, data);
		table.getFlexCellFormatter().setHorizontalAlignment(row, 0, labelAlignment);
	}
	
	//--------------------End of code for making general section---------------

	@Override
	public Widget getWidget() {
		return panel;
	}

	//******************* Code for making capacity section******************
	private static class ChartPanel extends Composite {
		private final VCenterMessages resource = (VCenterMessages) GWT
		.create(VCenterMessages.class);
		Label titleLabel = new Label(" ");
		Chart<CapacityDistribution> pChart = null;
		PieSeries<CapacityDistribution> series = null;
		ListStore<CapacityDistribution> store = null;

		private final static DataPropertyAccess dataAccess = GWT
		.create(DataPropertyAccess.class);

		public ChartPanel(long Unconfigured, long free, long used, long hotSpare) {
			store = new ListStore<CapacityDistribution>(dataAccess.nameKey());
			// Placeholder values only. The updateChart call below rebuilds the chart with the real
			// figures.
			long[] percent = {10,10,10,10};

			List<CapacityDistribution> teams = initCapacity(percent);
			for (CapacityDistribution t : teams) {
				store.add(t);
			}
			updateChart(Unconfigured, free, used,  hotSpare);
		}

		  /**
		   * Capacity values go in the order unconfigured, free, used, hot spare. Each gradient has
		   * two identical stops, so each slice gets a solid color, and the colors follow the same
		   * slice order.
		   */
		  private void initPieChart(long unconfigured, long free, long used, long hotSpare) {
			  pChart = new Chart<CapacityDistribution>();
			  series = new PieSeries<CapacityDistribution>();
			  store = new ListStore<CapacityDistribution>(dataAccess.nameKey());
			  long[] percent = {unconfigured,free, used, hotSpare};
			  store.addAll(initCapacity(percent));
			  pChart.setPixelSize(400, 287);
			  pChart.setDefaultInsets(50);
			  pChart.setStore(store);
			  pChart.setShadowChart(true);
			  
			  Gradient slice1 = new Gradient("slice1", 45);
			  slice1.addStop(new Stop(0, new RGB(0, 204, 0)));
			  slice1.addStop(new Stop(100, new RGB(0, 204, 0)));
			  pChart.addGradient(slice1);
			  Gradient slice2 = new Gradient("slice2", 45);
			  slice2.addStop(new Stop(0, new RGB(153, 255, 153)));
			  slice2.addStop(new Stop(100, new RGB(153, 255, 153)));
			  pChart.addGradient(slice2);
			  Gradient slice3 = new Gradient("slice3", 45);
			  slice3.addStop(new Stop(0, new RGB(0, 102, 255)));
			  slice3.addStop(new Stop(100, new RGB(0, 102, 255)));
			  pChart.addGradient(slice3);
			  Gradient slice4 = new Gradient("slice4", 45);
			  slice4.addStop(new Stop(0, new RGB(153, 51, 51)));
			  slice4.addStop(new Stop(100, new RGB(153, 51, 51)));
			  pChart.addGradient(slice4);

			  series.setAngleField(dataAccess.capacity());
			  series.addColor(slice1);
			  series.addColor(slice2);
			  series.addColor(slice3);
			  series.addColor(slice4);


			  

			  com.sencha.gxt.chart.client.chart.series.SeriesToolTipConfig<CapacityDistribution> config = new com.sencha.gxt.chart.client.chart.series.SeriesToolTipConfig<CapacityDistribution>();
			  config.setLabelProvider(new SeriesLabelProvider<CapacityDistribution>() {
				  @Override
				  public String getLabel(CapacityDistribution item, ValueProvider<? super CapacityDistribution, ? extends Number> valueProvider) {
					  // The tooltip shows the slice name and its share of
					  // CapacityDistribution.total as a rounded percentage. For example, capacity
					  // 25 with a total of 200 gives 12.5, which rounds to 13, so the tooltip
					  // reads "name, 13%".
					  return dataAccess.resname().getValue(item)
					  +", " +
					  Math.round((dataAccess.capacity().getValue(item)/CapacityDistribution.total)*100) 
					  +"%";

				  }

			  });
			  series.setToolTipConfig(config);

			  com.sencha.gxt.chart.client.chart.series.SeriesLabelConfig<CapacityDistribution> labelConfig = new com.sencha.gxt.chart.client.chart.series.SeriesLabelConfig<CapacityDistribution>();
			  TextSprite textConfig = new TextSprite();
			  textConfig.setFont("Arial");
			  textConfig.setTextBaseline(TextSprite.TextBaseline.MIDDLE);
			  textConfig.setFontSize(18);
			  textConfig.setTextAnchor(TextSprite.TextAnchor.MIDDLE);
			  textConfig.setZIndex(15);
			  labelConfig.setSpriteConfig(textConfig);
			  labelConfig.setLabelPosition(Series.LabelPosition.START);
			  series.setHighlighting(true);

			  // Legend entries show the legendlabel text unchanged.
			  series.setLegendValueProvider(dataAccess.legendlabel(),
					  new StringLabelProvider<String>() {
				  @Override
				  public String getLabel(String item) {
					  return item;
				  }
			  });
			  pChart.addSeries(series);

			  Legend<CapacityDistribution> legend = new Legend<CapacityDistribution>();
			  legend.setPosition(Chart.Position.RIGHT);
			  pChart.getElement().getStyle().setFontSize(12.0, Style.Unit.PX);
			  legend.setItemHighlighting(true);
			  legend.setItemHiding(true);

			  pChart.setLegend(legend);
			  legend.setPadding(4);
			  legend.setLegendInset(1);
			  legend.updatePosition();

			  titleLabel.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
			  titleLabel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
			  // The shared panels are emptied before the title and the new chart are added, so
			  // only one chart shows at a time.
			  hPanel.clear();
			  mainPanel.clear();
			  hPanel.add(titleLabel);
			  hPanel.setSpacing(1);
			  hPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);

			  hPanel.add(pChart);
			  mainPanel.add(hPanel);
			  hPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);


			  titleLabel.getElement().getStyle().setFontSize(11.0, Style.Unit.PX);
		  }

		  public void updateChart(long unconfigured,long free, long  used, long hotspare) {
			  // The title total sums unconfigured, free and used space but leaves out hot spares.
			  // It is formatted to two decimals, so 100, 50 and 25 produce the capacity string for
			  // 175.
			  titleLabel.setText(resource.SummaryTab_55(getCapacityString(unconfigured+free+ used,2)));
			  titleLabel.setStyleName("font-size-1_0");

			  if (pChart != null) {
				  mainPanel.clear();
			  }
			  initPieChart(unconfigured,free, used, hotspare);

		  }

		public String getCapacityString(long capacity, int decimalPlaces) {
			return MiscUIUtils.getCapacityString(capacity, decimalPlaces);
		}

	}

	/**
	 * Resets the static CapacityDistribution.total to 0 before creating the four entries, pairing
	 * label i with value i. The array must hold at least four values; initPieChart passes raw
	 * capacities here, not percentages.
	 */
	public static List<CapacityDistribution> initCapacity(long[] percents) {
		CapacityDistribution.total = 0.0;
		String[] cpacities = { resource.SummaryTab_58(), resource.SummaryTab_59(), resource.SummaryTab_60(), resource.SummaryTab_61() };

		int i = 0;
		List<CapacityDistribution> cDist = new ArrayList<CapacityDistribution>();
		for (String m : cpacities) {
			cDist.add(new CapacityDistribution(m, percents[i]));
			i++;
		}
		return cDist;
	}

	/**
	 * GWT generates the implementation. nameKey uses resname as the store key, so the four slice
	 * labels must differ for ListStore to accept them.
	 */
	public interface DataPropertyAccess extends PropertyAccess<CapacityDistribution> {
		@Editor.Path("resname")
		ModelKeyProvider<CapacityDistribution> nameKey();
      
		ValueProvider<CapacityDistribution, String> resname();  
		ValueProvider<CapacityDistribution, String> legendlabel();
		ValueProvider<CapacityDistribution, Double> capacity();
	}
	//******************* End of Code for making capacity section******************

	private void saveAutoConfig() {
		final NetAppDialogBox dlg = new NetAppDialogBox(true,true);

		dlg.setHTML(resource.SummaryTab_74());

		// On OK the dialog is hidden, the auto-save flag from the request is set on the current
		// metadata, and that metadata is sent to the server. The wait indicator is turned off
		// whether the call succeeds or fails, and a failure is reported through handleError.
		SaveConfigCallback callback = new SaveConfigCallback() {

			@Override
			public void onOK(SaveConfigReq req) {
				dlg.hide();

				final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
				ArrayHomePageServiceAsync service = uim.getArrayHomeService();
				ArrayMetaData newArrayInfo = currentArrayInfo.getMetaData();
				newArrayInfo.setSaveAutoConfigEnabled(req.isEnable());

				final String action = resource.SummaryTab_75();
				uim.turnOnWait(action);
				service.setAutoSaveConfig(currentArrayInfo.getMetaData().getId(),
						newArrayInfo, new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						uim.turnOffWait();
						uim.handleError(action, caught);
					}

					@Override
					public void onSuccess(Void result) {
						uim.turnOffWait();
					}

				});

			}

			@Override
			public void onCancel() {
				dlg.hide();
			}

		};
		// The widget is given the current array info and the callback. It receives focus only
		// after the dialog is shown.
		SaveConfigWidget saveWidget = new SaveConfigWidget(currentArrayInfo,
				callback);
		dlg.add(saveWidget);
		dlg.center();
		dlg.show();
		saveWidget.setFocus();
	}

	private void saveManualConfig() {
		final String instructions = resource.SummaryTab_76();

		// The manual download starts only after the user confirms the dialog.
		ConfimDialog.confirm(resource.SummaryTab_80(), instructions, new Runnable(){

			@Override
			public void run() {
				handleSaveManualConfig();
			}});
	}
	
	//Retrieves the unsecured HTTP port number from the server.
	private void loadHttpPort() {
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		// A result of -1, or any failure, switches the download to the page's own base URL.
		service.getUnsecuredPortNum(new AsyncCallback<Integer>(){

			@Override
			public void onFailure(Throwable caught) {
				useHttpPortNum = false;
			}

			@Override
			public void onSuccess(Integer port) {
				httpPortNum = port;
				if( httpPortNum == -1) {
					useHttpPortNum = false;
				}
			}

		});
	}
	/**
	 * Opens the configuration download in a tiny popup window. The base URL is the module base
	 * with the module name and its trailing slash removed. For example, ".../app/mod/" with module
	 * "mod" becomes ".../app/".
	 */
	private void handleSaveManualConfig() {
		final String features = "menubar=no,location=no,resizable=yes,scrollbars=yes,status=no,toolbar=false,width=2,height=1";
		
		String origBase = GWT.getModuleBaseURL();
		String modName = GWT.getModuleName();
		origBase = origBase.substring(0, origBase.length() - modName.length() - 1);
		String base;
		// While HTTP is in use, the base is rewritten by MiscUIUtils to target httpPortNum.
		if( useHttpPortNum) {
			base = MiscUIUtils.getHttpUrl(origBase, httpPortNum);
		} else {
			base = origBase;
		}
		
		String uuid = null;
		
		String saveUrl = base + "saveConfigDownload?array=" + 
		currentArrayInfo.getMetaData().getId() + 
		"&saveFile=" + uuid;
		
		// When opening the window throws, the URL and the exception text are printed and shown in
		// an OK dialog, so the user can see which URL failed.
		try {
			Window.open(saveUrl, "", features);
		} catch (Exception ex) {
			String msg = resource.SummaryTab_89();
			msg += "URL: '"+saveUrl+"'<br><br>";
			msg +=  resource.SummaryTab_92()+ex.toString();
			System.out.println(msg);
			ex.printStackTrace();
			OKDialog.confirm(resource.SummaryTab_93(), msg, 24);
		}
	}
	
	@Override
	public void updateCommands() {
		// Both anchors start disabled and are enabled only when array info exists and its status
		// is neither offline nor unknown.
		saveManualConfigAnchor.setEnabled(false);
		ViewEventLogAnchor.setEnabled(false);
		if( currentArrayInfo != null && currentArrayInfo.getStatus() != StorageSystemStatus.offline && 
				currentArrayInfo.getStatus() != StorageSystemStatus.unknown ) {
			saveManualConfigAnchor.setEnabled(true);
			ViewEventLogAnchor.setEnabled(true);
		}
	}
	
private void handleTabEvents(String arrayId, List<ModelEvent> events) {
		
		// Events for other arrays are ignored, including those for an array shown before the
		// current one.
		if( !arrayId.equals(currentArrayId) ) return;
		// A hidden tab that is already dirty will reload on its next loadTabData, so nothing more
		// is needed.
		if( !isDisplayed() && dirty ) {
			//Not displayed and already marked for reload, nothing to do.
			return;
		}
		StorageSystemStatus status = null;
		boolean reloadTab = false;
		ModelEvent e;
		// Events are scanned in order, and the scan stops at the first one that needs a reload.
		// URL changes only update the metadata, and heartbeat status changes are patched in place.
		for (int i=0; i< events.size(); i++ ) {
			e = events.get(i);
			if (e instanceof StorageSystemStatusChangeEvent) {
				StorageSystemStatusChangeEvent x = (StorageSystemStatusChangeEvent) e;
				status = x.getNewStatus();
				// A null status, or one equal to the current status, changes nothing.
				if (status != null && currentArrayInfo != null && status != currentArrayInfo.getStatus()) {
					if (x instanceof HeartbeatStatusChangeEvent) {
						updateStatus(status);
					} else {
						reloadTab = true;
					}
				}
			} else if( e instanceof ManagedObjectUpdateEvent) {
				ManagedObjectUpdateEvent moevt = (ManagedObjectUpdateEvent) e;
				// Updates to the array or a controller always reload. Adding or deleting disks,
				// pools, volumes, thin volumes or trays reloads. An add or delete of any other
				// type skips the hot-spare check, because that check sits in the else branch.
				if( moevt.getType() == ManagedObjectType.array || moevt.getType() == ManagedObjectType.controller) {
					reloadTab = true;
				} else if( moevt.isObjectsAddedOrDeleted() ) {
					if (moevt.getType() == ManagedObjectType.disk || 
							moevt.getType() == ManagedObjectType.storagepool ||
							moevt.getType() == ManagedObjectType.volume || 
							moevt.getType() == ManagedObjectType.thinvolume ||
							moevt.getType() == ManagedObjectType.tray
					) {
						reloadTab = true;
					}
				}			
				else if (isHotSpareChange(moevt)) { 
					reloadTab = true;
				}
			} else if( e instanceof UrlChangeEvent) {
				UrlChangeEvent urlChange = (UrlChangeEvent) e;
				if( currentArrayInfo != null ) {
					currentArrayInfo.getMetaData().setUrls(urlChange.getUrls());
				}
			}
			if( reloadTab ) {
				break;
			}
		}

		// A hidden tab only marks itself dirty, so loadTabData fetches fresh details the next time
		// it runs.
		if( reloadTab ) {
			if( !isDisplayed() ) {
				dirty = true;
				return;
			}
			reloadTabData();
		}
	}
	
	//check hotSpare field change
	private boolean isHotSpareChange(ManagedObjectUpdateEvent diskEvent) {
		boolean result = false;
		if (diskEvent.getType() != ManagedObjectType.disk ) return result;
		Set<String>keys = diskEvent.getUpdatedFields().keySet();
		for(String key : keys) {
			List<String> fields = diskEvent.getUpdatedFields().get(key);
			for (String field : fields) {
				if (field.contains("hotSpare") || field.contains("isHotUsed")){
					return true;
				}
			}
		}
		return result;
	}
	
	@Override
	public void displayed() {
	}

	/**
	 * Fetches fresh ArrayInfo for the current id with the wait indicator on, stores it in
	 * currentArrayInfo, and then runs the callback. On failure the error is reported and the
	 * callback is never run.
	 */
	private void getArrayInfo(Runnable run) {
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();

		final String action = resource.ArrayContextTab_LoadArrayInfo();

		AsyncCallback<ArrayInfo> infoCallback = new AsyncCallback<ArrayInfo>() {
			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			@Override
			public void onSuccess(ArrayInfo result) {
				uim.turnOffWait();
				currentArrayInfo = result;
				if( run != null ) {
					run.run();
				}
			}
		};
		uim.turnOnWait(action);
		service.getArrayInfo(currentArrayInfo.getMetaData().getId(), infoCallback);
	}
	
	@Override
	public void setFocus(boolean focused) {
		commandPanel.setFocus(focused);
	}
	
	/**
	 * Starts numbering tab indices at 1.
	 */
	public int setTabOrder() {
		return setTabOrder(1);
	}

	/**
	 * Returns how many tab indices the command panel took. For example, a start of 5 with a panel
	 * that uses 5 indices ends at 10 and returns 5.
	 */
	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		index += commandPanel.setTabOrder(index);
		return index-startTabIndex;
	}
}
