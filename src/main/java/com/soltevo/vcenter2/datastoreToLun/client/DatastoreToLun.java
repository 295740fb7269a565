/*
 * Runs the datastore-to-LUN page in the browser as a GWT entry point. onModuleLoad builds a
 * VCenterContext from the sessionId, serviceUrl and moref URL parameters, asks the server to start
 * a mapping job and builds the display. The start callback stores the job's id in m_requestId,
 * which the status monitor polls every 1500 ms. Once the overall status is Finished, getResults
 * fetches the datastore-to-extent map into m_dataModel and hands it to the display. Failures show
 * an ErrorDialog, and those seen while polling or fetching also stop the monitor. The refresh
 * button repeats the start-and-poll cycle with a cleared request id.
 */
package com.soltevo.vcenter2.datastoreToLun.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.soltevo.eseries.aa.gwt.style.client.ApplicationContent;
import com.soltevo.eseries.aa.gwt.style.client.StyledApplication;
import com.soltevo.vcenter2.common.ui.DefaultWaitableMainContainer;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.vmware.VCenterContext;
import com.soltevo.vcenter2.datastoreToLun.client.ui.DatastoreDisplay;
import com.soltevo.vcenter2.datastoreToLun.client.ui.DualTableDisplayCell;
import com.soltevo.vcenter2.datastoreToLun.client.ui.SingleTableDisplayCell;
import com.soltevo.vcenter2.security.client.ISecurity;
import com.soltevo.vcenter2.security.client.ISecurityAsync;
import com.soltevo.vcenter2.security.client.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Entry point classes define <code>onModuleLoad()</code>.
 */
public class DatastoreToLun extends DefaultWaitableMainContainer implements
		EntryPoint, ApplicationContent {

	/**
	 * Client proxy for the RPC service; each call returns at once and reports through a callback.
	 */
	private final DatastoreToLunServiceAsync dsToLunService = (DatastoreToLunServiceAsync) GWT.create(DatastoreToLunService.class);
	protected final ISecurityAsync securityService = (ISecurityAsync) GWT.create(ISecurity.class);
	
	/**
	 * Created only when collectData is true; the result callbacks null-check it before closing.
	 */
	protected DatastoreToLunStatusMonitor m_statusDialog;
	
	// Information necessary to make this a vcenter plugin.
	protected VCenterContext mContext;
	protected User m_user;
	
	DatastoreDisplay display;
	protected Button refreshButton;
	
	Panel basePanel;
	
	/**
	 * Latest result, keyed by datastore and then by extent. It is null before the first result and
	 * after a failed fetch.
	 */
	protected HashMap<DatastoreMappingInfo,HashMap<Extent, ArraySideData>> m_dataModel;
	
	// configuration options here;
	boolean dualDisplay = false;
	/**
	 * When false, no mapping job is started and no status monitor is created, so the page is built
	 * without fetching data.
	 */
	boolean collectData = true;
	
	public DatastoreToLun() {
		super("myroot");
	}

	protected Logger datastoreLogger = Logger.getLogger(""); //$NON-NLS-1$
	
	/** Module initialization: builds the context, starts data collection and sets up the display.
	 */
	public void onModuleLoad() {
		m_user = null;	// no local user.

		datastoreLogger.log(
				Level.INFO, "Datastore To Lun map loading: <br>");
		datastoreLogger.log(
				Level.INFO, "URL -- "
				+ com.google.gwt.user.client.Window.Location.getHref()
				+ "<br>");
		
		// The context comes only from the page URL's sessionId, serviceUrl and moref parameters,
		// read once at load.
		mContext = new VCenterContext(
				com.google.gwt.user.client.Window.Location.getParameter("sessionId"),
				com.google.gwt.user.client.Window.Location.getParameter("serviceUrl"),
				com.google.gwt.user.client.Window.Location.getParameter("moref"));

		datastoreLogger.log(
				Level.INFO, "Context Info -- "
				+ mContext.toString()
				+ "<br>");

		// The job is started before the monitor exists. This works because the callback runs only
		// after onModuleLoad returns, and any poll before then is skipped while m_requestId is
		// null.
		if (collectData)
			dsToLunService.startDatastoreToLunMapping(mContext, startDataCollectionCallback);
		
		refreshButton = new Button(resource.VCenterMessages_Refresh());
		refreshButton.setTabIndex(4);
		refreshButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Starts a new mapping and restarts polling. Polls are skipped until the new
				// m_requestId comes back.
				m_requestId = null;
				dsToLunService.startDatastoreToLunMapping(mContext, startDataCollectionCallback);
				m_statusDialog.start();
			}
		});
		
		// dualDisplay chooses the two-table or single-table view. Either one gets the refresh
		// button through init, which returns the panel added to the root layout.
		if (dualDisplay)
			display = DualTableDisplayCell.create();
		else
			display = SingleTableDisplayCell.create();
		
		basePanel = display.init(refreshButton);
		
		StyledApplication.initializeApplication(this, new ArrayList<Widget>());
		RootLayoutPanel.get().add(basePanel);
        
		// Creating the monitor turns on its wait indicator and starts polling at once.
		if (collectData)
			m_statusDialog = new DatastoreToLunStatusMonitor();
		
		
		Window.enableScrolling(false);
		
		datastoreLogger.log(Level.INFO, "DatastoreToLun On Module Load finished.");
		MiscUIUtils.preventIESelection();
	}
	
	// async call made to get the requestId of the started mapping.
	AsyncCallback<Long> startDataCollectionCallback = new AsyncCallback<Long> () {
		public void onFailure(Throwable caught) {
			datastoreLogger.log(Level.SEVERE, "Received Exception staring datastoreToLunMapping.\n");
			datastoreLogger.log(Level.SEVERE, "Exception caught: \n" + caught + "\n");
			handleErrorSituation(resource.datastoreRetrievalFailed());
		}

		public void onSuccess(Long result) {
			if (result != null)
				m_requestId = result;
			else {
				datastoreLogger.log(Level.INFO, "\nEmpty results returned.\n");
				handleErrorSituation(resource.datastoreRetrievalFailed());
			}
		}
	};

	Long m_requestId;
	
	/**
	 * Fetches the result for m_requestId. Because the call is asynchronous, the returned flag
	 * reflects m_dataModel as it stands when the request is sent; the new map arrives later in
	 * onSuccess.
	 */
	protected boolean getResults( ) {
		dsToLunService.getDatastoreToLunMappingResult(m_requestId, new AsyncCallback<HashMap<DatastoreMappingInfo,HashMap<Extent, ArraySideData>>> () {
			public void onFailure(Throwable caught) {
				datastoreLogger.log(Level.INFO, "Error retrieving mapping information: " + caught);
				datastoreLogger.log(Level.INFO, stackTraceToString(caught.getStackTrace()));
				// A failed fetch also drops any earlier model, so a later getResults returns
				// false.
				m_dataModel = null;
				ErrorDialog ed = new ErrorDialog(resource.mappingInfoRetrievalFailure());
				ed.show();
				if (m_statusDialog != null) {
					m_statusDialog.close();
				}
			}
			
			public void onSuccess(HashMap<DatastoreMappingInfo,HashMap<Extent, ArraySideData>> result) {
				m_dataModel = result;
				datastoreLogger.log(Level.INFO, 
						"Success retrieving mapping information, received " 
						+ m_dataModel.size() + " datastore entries.\n");
				
				// The display receives the whole map before the monitor is closed, so the wait
				// indicator stays up while the table is filled.
				display.display(m_dataModel);
				
				if (m_statusDialog != null) {
					m_statusDialog.close();
				}
			}
		});
		
		return (m_dataModel != null);
	}
		
	/** Show a popup dialog with error message. */
	private void handleErrorSituation(String error) {
		ErrorDialog ed = new ErrorDialog(error);
		ed.show();		
	}
	
	/** A very simple error display.
	 *
	 */
	protected class ErrorDialog extends NetAppDialogBox {
		
		Label m_displayLabel;
		Button m_closeButton;
	
		public ErrorDialog(String text) {  
			super(false, true);
			
			// Dock sizes are in EM units, so the south slot below is 2 em tall, while setSize
			// gives the whole panel in pixels.
			DockLayoutPanel basePanel = new DockLayoutPanel(
					Style.Unit.EM);
			
			// Set the dialog box's caption.
			setTitle(resource.errorLoadingDatastoreInfo());
			setText(resource.errorLoadingDatastoreToLUNMapping());
			// Size the content panel, below the caption.
			basePanel.setSize("250px", "75px");
			
			m_displayLabel = new Label(text);
			m_displayLabel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
			m_displayLabel.setWidth("100%");
			m_closeButton = new Button(resource.DatastoreToLun_14());
			m_closeButton.addClickHandler(new ClickHandler() {
				public void onClick(ClickEvent event) {
					hide();
				}
			});

			// The south widget has to be added before the center one, because DockLayoutPanel
			// rejects additions once its center widget is set.
			basePanel.addSouth(m_closeButton, 2.0);
			basePanel.add(m_displayLabel);

			setWidget(basePanel);
			// center() also shows the popup if it is not already showing.
			center(); // Center this dialog box (appear over the middle of the page).
			setModal(true);
			datastoreLogger.log(Level.INFO, 
					"Datastore loading Dialog displayed for: " + com.google.gwt.user.client.Window.Location.getHref()
					+ "<br>");
		}
		
		public void setDisplayText(String text) {
			m_displayLabel.setText(text);
		}
	}
		
	/**
	 * periodically retrieves the job status, and when complete, retrieves the results.
	 *
	 */
	protected class DatastoreToLunStatusMonitor {
		
		/**
		 * Each tick sends one status request, and ticks do nothing while m_requestId is null.
		 */
		Timer statusPoller = new Timer() {
			public void run() {
				getStatus();
			}
		};

		AsyncCallback<DatastoreToLunService.Status> statusCallback = new AsyncCallback<DatastoreToLunService.Status>() {
			public void onFailure(Throwable caught) {
				ErrorDialog ed = new ErrorDialog(resource.mappingInfoRetrievalFailure());
				ed.show();
				close();
			}
			
			// Waiting, Running and Unknown only refresh the wait message and leave polling on;
			// Finished and Error end polling.
			public void onSuccess(DatastoreToLunService.Status result) {
				String message = result.arraySideMessage + "\n" + result.datastoreMessage;
				setWaitMsg(message);

				// On Finished the poller is cancelled, but the wait indicator stays on until the
				// results callback closes the monitor.
				if (result.overallStatus.equals(DatastoreToLunService.Status.OperationalStatus.Finished)) {
						getResults();
						statusPoller.cancel();
				} else if (result.overallStatus.equals(DatastoreToLunService.Status.OperationalStatus.Error)) {
					String errMsg;
					// which error occurred, array or datastore?
					if (result.arraySideStatus.equals(DatastoreToLunService.Status.OperationalStatus.Error)) {
						errMsg = resource.DatastoreToLun_12() ;
					} else if (result.datastoreStatus.equals(DatastoreToLunService.Status.OperationalStatus.Error)) {
						errMsg = resource.errorLoadingDatastoreInfo();
					} else {
						errMsg = resource.mappingInfoRetrievalFailure();
					}
					
					ErrorDialog ed = new ErrorDialog(errMsg);
					ed.show();
					close();
				}
				else if (result.overallStatus.equals(DatastoreToLunService.Status.OperationalStatus.Unknown)) {
				}
			}
		};		

		/**
		 * Polling starts at construction, so creating the object is enough to begin; m_requestId
		 * may still be null when it is logged here.
		 */
		public DatastoreToLunStatusMonitor () {
			super();
			start();
			datastoreLogger.log(Level.INFO, 
					"Datastore loading Dialog displayed for: " + m_requestId);
		}

		public void close() {
			statusPoller.cancel();
			turnOffWait();
		}

		/**
		 * Shows the wait indicator, schedules a poll every 1500 ms and polls once right away, so
		 * the first status does not wait a full interval.
		 */
		public void start() {
			turnOnWait(resource.DatastoreToLun_13());
			statusPoller.scheduleRepeating(1500);
			getStatus();
		}

		// private method to actually perform the call
		private void getStatus() {
			if (m_requestId != null) {
				dsToLunService.getStatus(m_requestId, statusCallback);
			}
		}
		
	}

	/**
	 * Puts each frame on its own line after a header. Two frames A and B give "StackTrace:\nA\nB",
	 * and an empty array gives just the header.
	 */
	public static String stackTraceToString(StackTraceElement[] stes) {
		StringBuilder sb = new StringBuilder("StackTrace:");
		for (StackTraceElement ste : stes)
			sb.append("\n").append(ste.toString());
		return sb.toString();
	}



	public String getApplicationTitle() {
		return ""; 
	}
	
	@Override
	public Widget getMainContent() {
		return basePanel;
	}

	@Override
	public ImageResource getLogo() {
		return null;
	}
}
