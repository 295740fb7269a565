package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.events.ModelEventListener;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.soltevo.vcenter2.arrayhome.client.events.ModelEventManager;
import com.soltevo.vcenter2.arrayhome.client.events.ModelEventManagerImpl;
import com.soltevo.vcenter2.common.ui.UIMediator;
import com.soltevo.vcenter2.common.ui.WaitableMainContainer;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The following is a class that will mediate among GUI elements in order to provide limited and controlled communication.
 * It also holds the cached array list and polls the server for model events, passing them on to registered listeners.
 * 
 * This particular UIMediator is to accomplish the above with respect to the ArrayHomePage / ArrayHomePageActivity
 * 
 * This class is a singleton (no way to get an instance without one being set up).
 * 
 */
public class ArrayHomeUIMediator implements UIMediator {

	/**
	 * The main container that wait, progress and error display are delegated to.
	 */
	private WaitableMainContainer mainFrame;

	/**
	 * The one and only instance of this mediator
	 */
	private static ArrayHomeUIMediator instance;

	/**
	 * the wait count
	 */
	private int waitCount = 0;

	/**
	 * the progress count
	 */
	private int progressCount = 0;

	/**
	 * the array list information cached.
	 */
	ArrayMetaData[] data = new ArrayMetaData[0];

	/**
	 * The centralized event manager.
	 */
	ModelEventManager eventManager = new ModelEventManagerImpl();

	/**
	 * admin privileges or not.
	 */
	private boolean admin = false;
	
	/**
	 * Every access locks on this list. getListeners copies it under that lock, so a listener can
	 * add or remove listeners while events are being dispatched.
	 */
	private final List<ModelEventListener> listeners = new ArrayList<ModelEventListener>();
		
	Timer eventCheckTimer;
	/**
	 * Keys are array ids, and a key's presence means the array is polled. Values are sent to
	 * getEvents on each poll. An entry keeps the number it was registered with until events
	 * arrive for that array.
	 */
	Map<String, Long> mapOfLastEventSequenceNumbers = new HashMap<String, Long>();
	
	/**
	 * Milliseconds for GWT Timer.schedule: 5 seconds after one poll ends, the next one starts.
	 */
	static final int REFRESH_DELAY = 5000;

	/*
	 * NLS Messages Instance
	 */
	private static final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);

	/**
	 * Provide limited access and range of mediation with the main container
	 * 
	 * @param mainFrame
	 */
	private ArrayHomeUIMediator(final WaitableMainContainer mainFrame) {
		this.mainFrame = mainFrame;

		// schedule runs once only. Polling continues only because each getEvents callback
		// schedules the next run.
		eventCheckTimer = new Timer() {
			@Override
			public void run() {
				doEventCheck();
			}
		};
		
	}

	private void doEventCheck() {
		final ArrayHomeUIMediator uiMediator = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uiMediator.getArrayHomeService();

		service.getEvents(mapOfLastEventSequenceNumbers, new AsyncCallback<Map<String, List<ModelEvent>>>() {
			public void onFailure(final Throwable caught) {
				// On failure the map is left unchanged, so the next poll asks again from the same
				// sequence numbers.
				eventCheckTimer.schedule(REFRESH_DELAY);
			}

			public void onSuccess(final Map<String, List<ModelEvent>> result) {
				handleEventCheck(result);
				// handleEventCheck has already called kickEventTimer. GWT's schedule cancels any
				// pending run, so only one poll is ever queued.
				eventCheckTimer.schedule(REFRESH_DELAY);
			}
		});
	}

	public ModelEventManager getEventManager() {
		return eventManager;
	}

	/**
	 * used at startup to set this up
	 * 
	 * @param frame
	 */
	public static void init(final WaitableMainContainer frame) {
		instance = new ArrayHomeUIMediator(frame);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.soltevo.vcenter2.common.ui.UIMediator#turnOnWait(java.lang.String)
	 */
	public void turnOnWait(final String msg) {
		synchronized (this) {
			// The count only goes from 0 to 1 here. One turnOffWait therefore hides the pane,
			// however many turnOnWait calls came first.
			if (waitCount == 0) {
				mainFrame.turnOnWait(msg);
				waitCount++;
			}
		}
	}

	/**
	 * Turn on the simpler version of the progress bar and some text
	 * 
	 * @param msg
	 */
	public void turnOnProgress(final String msg) {
		synchronized (this) {
			// Progress is shown only while no wait pane is up. Each such call adds one to
			// progressCount.
			if (waitCount == 0) {
				mainFrame.turnOnProgress(msg);
				progressCount++;
			}
		}		
	}

	/**
	 * Update the message / progress bar items in interface
	 * 
	 * @param progress
	 * @param msg
	 */
	public void progressBarUpdate(final double progress, final String msg) {
		mainFrame.progressBarUpdate(progress, msg);
	}

	/**
	 * Sets an alternate message to appear in the wait pane, overriding the original set.
	 * 
	 * @param msg
	 */
	public void setWaitMsg(final String msg) {
		mainFrame.setWaitMsg(msg);
	}

	/**
	 * Sets an alternate message to appear in the progress bar pane, overriding the original set.
	 * 
	 * @param msg
	 */
	public void setProgressMsg(final String msg) {
		mainFrame.setProgressMsg(msg);
	}

	/* (non-Javadoc)
	 * @see com.soltevo.vcenter2.common.ui.UIMediator#getImagePathFor(java.lang.String)
	 */
	public String getImagePathFor(final String imgName) {
		String translatedBaseName = imgName;
		// Only this name is swapped; for example "Foo.png" becomes "images/Foo.png".
		if ("Refresh24.gif".equals(imgName)) {
			translatedBaseName = "refresh_icon.png";
		}
		final String ret = "images/" + translatedBaseName;

		return ret;
	}

	/**
	 * Used to get the mediator after setup
	 */
	public static ArrayHomeUIMediator getInstance() {
		if (instance == null) {
			// init must have run before this; otherwise this throws IllegalStateException.
			throw new IllegalStateException(resource.ArrayHomeUIMediator_3());
		}
		return instance;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.soltevo.vcenter2.common.ui.UIMediator#turnOffWait()
	 */
	public void turnOffWait() {
		synchronized (this) {
			waitCount--;
			// Clamped so that extra off calls cannot leave a negative count that would swallow
			// later on calls.
			if (waitCount < 0) {
				waitCount = 0;
			}
			if (waitCount == 0) {
				mainFrame.turnOffWait();
			}
		}
	}
	
	/**
	 * Turn off the progress bar (simpler version) and the accompanying text.
	 */
	public void turnOffProgress() {
		synchronized (this) {
			progressCount--;
			if (progressCount < 0) {
				progressCount = 0;
			}
			if (progressCount == 0) {
				mainFrame.turnOffProgress();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.soltevo.vcenter2.common.ui.UIMediator#handleError(java.lang.String, java.lang.Throwable)
	 */
	public void handleError(final String action, final Throwable caught) {
		mainFrame.handleError(action, caught);
	}

	/**
	 * Sets the cached array list for the page.
	 * 
	 * @param x
	 */
	public void setData(final ArrayMetaData[] x) {
		this.data = x;
	}

	/**
	 * Returns the cached all arrays list. Set it using setData.
	 * 
	 * @return all arrays data.
	 */
	public ArrayMetaData[] getData() {
		return data;
	}

	/**
	 * Returns the particular array metadata for the id specified.
	 * 
	 * @param arrayId
	 * @return null if not found
	 */
	public ArrayMetaData getArrayInfo(final String arrayId) {
		final ArrayMetaData[] dataToUse = getData();
		ArrayMetaData ret = null;
		for (int i = 0; i < dataToUse.length; i++) {
			// Returns the first match. A null arrayId throws NullPointerException unless the
			// cached array is empty.
			if (arrayId.equals(dataToUse[i].getId())) {
				ret = dataToUse[i];
				break;
			}
		}
		return ret;
	}

	/**
	 * The array home page service.
	 * @return
	 */
	public ArrayHomePageServiceAsync getArrayHomeService() {
		// A new proxy is created on every call. Callers that reuse one hold it locally.
		final ArrayHomePageServiceAsync service = (ArrayHomePageServiceAsync) com.google.gwt.core.client.GWT.create(ArrayHomePageService.class);
		return service;
	}

	void setAdmin(final Boolean result) {
		// Unboxing a null result throws NullPointerException.
		this.admin = result;		
	}
	
	/* (non-Javadoc)
	 * @see com.soltevo.vcenter2.common.ui.UIMediator#isAdmin()
	 */
	public boolean isAdmin() {
		return admin;
	}

	public ModelEventListener[] getListeners() {
		ModelEventListener[] ret;
		synchronized (listeners) {
			ret = new ModelEventListener[listeners.size()];

			listeners.toArray(ret);
		}

		return ret;
	}

	public  void addModelEventListener(final ModelEventListener listener) {
		synchronized (listeners) {
			// Duplicates are ignored, so a listener is notified once per batch.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public  void removeModelEventListener(final ModelEventListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}
	
	/**
	 * wipe the list of last sequence numbers
	 */
	void clearLastEventSequenceNumbers() {
		// After this, the next putArrayEntry finds the map empty and starts the timer again.
		mapOfLastEventSequenceNumbers.clear();
	}
	
	/**
	 * used to insert arrays into the event tracking flow 
	 * @param id
	 * @param sequenceNumber
	 */
	public void putArrayEntry(final String id, final long sequenceNumber) {
		// Only the first entry into an empty map starts polling. Later entries join the poll that
		// is already running.
		if (mapOfLastEventSequenceNumbers.isEmpty()) {
			// need to kick off timer here
			kickEventTimer();
		}
		mapOfLastEventSequenceNumbers.put(id, Long.valueOf(sequenceNumber));
	}
	
	public boolean containsArrayEntry(final String id) {
		return mapOfLastEventSequenceNumbers.containsKey(id);
	}

	/**
	 * handle each returned event
	 * 
	 * @param result
	 */
	private void handleEventCheck(final Map<String, List<ModelEvent>> result) {
		final ModelEventListener[] listenersList = getListeners();
		
	    for (final Map.Entry<String, List<ModelEvent>> entry : result.entrySet()) {
	    	final String id = entry.getKey();
	    	final List<ModelEvent> list = entry.getValue();
	    	// Empty lists leave the stored number as it was and notify no listener.
	    	if (!list.isEmpty()) {
		    	// Takes the highest sequence number, since list order is not relied on; for
		    	// example, 7, 9, 8 gives 9. If every number is 0 or less, 0 is stored.
		    	long lastSeqInList = 0L;
		    	for (final ModelEvent e: list) {
		    		if (e.getSequenceNumber() > lastSeqInList) {
		    			lastSeqInList = e.getSequenceNumber();
		    		}
		    	}
		    	
		    	// update entry in current list to be the sequence number of the last one received
		    	mapOfLastEventSequenceNumbers.put(id, Long.valueOf(lastSeqInList));
		    	
		    	// Every listener receives the full list for this array id.
		    	for (final ModelEventListener l : listenersList) {
		    		l.handleEvents(id, list);
		    	}
	    	}
	    }
	    kickEventTimer();
	}
	
	public void kickEventTimer() {
		eventCheckTimer.schedule(REFRESH_DELAY);
	}

}
