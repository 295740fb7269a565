/*
 * Polls every device's model events and schedules a delayed configuration save for a device when
 * its events show a change to save-config-related objects and auto save is enabled for it. init
 * builds the singleton. Its constructor reads the delay and starts a one-shot event-check timer
 * that re-arms itself after each pass, so polls repeat every five seconds plus the pass time.
 * Per-device state lives in three maps: the last event sequence seen, a Timer per array id, and
 * the pending save task per Timer. A new triggering change cancels the pending save and restarts
 * the delay, so a burst of changes produces one save.
 */
package com.soltevo.vcenter2.server;

import com.dalritra.devicemgt.SaveConfigService;
import com.dalritra.devicemgt.SaveConfigUtils;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.events.VolumeTreeEvent;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.ManagedObject;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class manages the SaveConfig Service and the device
 * model events. It will monitor the events
 * and start SaveConfig based on the events.  The Config Save
 * will then be initiated based on the timer value.
 * 
 */
public class SaveConfigManager {
	private static SaveConfigManager instance = null;
	private Logger debugLog;
	/**
	 * Delay in milliseconds (four minutes), kept when the timer property is missing or not a
	 * number.
	 */
	private long saveTimerDelay = 240000;
	/**
	 * Milliseconds between the end of one event-check pass and the start of the next.
	 */
	static final int REFRESH_DELAY = 5000;
	Timer eventCheckTimer = new Timer();
	private Properties props;
	/**
	 * All three maps are keyed per device. They are used from the event-check thread and, when a
	 * save fails, from that device's save timer thread.
	 */
	private Map<String, Timer> timerMap = new HashMap<String, Timer>();
	private Map<Timer, TimerTask> taskMap = new HashMap<Timer, TimerTask>();
	private Map<String, Long> lastSeqMap = new HashMap<String, Long>();
	
	private SaveConfigManager( Properties props, Logger debugLog ) throws SecurityException, IOException
	{
		this.props = props;
		this.debugLog = debugLog;
		// The delay must be read before polling starts, since the first pass may already schedule
		// a save.
		setSaveTimerDelay();
		kickEventCheckTimer();
	}
   
	public synchronized static void init( Properties props, Logger debugLog ) throws IOException
	{  
		instance = new SaveConfigManager( props, debugLog );
	}

	/*
	 * handleSaveConfigEvents This method scans the given event list for save config events to determine if the
	 * saveConfig should be run
	 * @param evtList list of ModelEvents to check
	 */
	private void handleSaveConfigEvents(String arrayId, List<ModelEvent> evtList) {
		// if auto save config not enabled, do nothing..
		if (!isSaveConfigEnabled(arrayId)) {
			return;
		}
		boolean startsave = false;
		for(ModelEvent e : evtList) {
			if ( e instanceof ManagedObjectUpdateEvent) {
				ManagedObjectUpdateEvent evt = (ManagedObjectUpdateEvent) e;
				// first looking for update events
				// This assumes that any field set on a config save related object is of 
				// interest to the user. Given the lack of ability to get events from every field
				// changed, we can only approximate this. 
				//
				if (!SaveConfigUtils.isSaveConfigEvent(evt)){
					continue;
				}

				// The result overwrites startsave for each event, but the loop breaks as soon as
				// it is true, so a true result is never lost.
				startsave=SaveConfigUtils.comparePairs(
						evt.getUpdatedObjects(), 
						evt.getUpdatedFields(), debugLog);

				if (startsave) { // found a change to a config save object - break loop
					debugLog.log(Level.INFO, "Change event triggered start config save: " + evt.getType().toString());
					break;
				}

				// if event happened from an add or remove operation.. we have to go through the list of new/missing 
				// objects and find one that would indicate the config should be saved
				//
				if (evt.isObjectsAddedOrDeleted()) {
					Map<String,ManagedObject> newObjs = evt.getUpdatedObjects();
					Set<String> keys = newObjs.keySet();
					for (String key : keys) {
						if ( SaveConfigUtils.isSaveConfigObject(newObjs.get(key))) {
							startsave = true; // got an config save object being added/removed
							break;
						}
					}
					if (startsave) {
						debugLog.log(Level.INFO, "Add or remove event triggered start config save: " + evt.getType().toString());
						break;
					}
				}
			}
			else if (e instanceof VolumeTreeEvent) {
				// do nothing with these
			}
		}

		if (startsave) {
			// start the timer for saveConfig to run after time has elapsed.. 
			scheduleSaveConfig(arrayId);
		}
	}

	private void scheduleSaveConfig(final String arrayId) {
     
        debugLog.log(Level.INFO, "SaveConfigTimer scheduled");
		// One Timer per array id is created lazily and reused for every later save of that array.
		Timer saveConfigTimer = timerMap.get(arrayId);
		if (saveConfigTimer == null) {
			saveConfigTimer = new Timer();
			timerMap.put(arrayId, saveConfigTimer);
		}
		
		TimerTask saveConfigTask = taskMap.get(saveConfigTimer);
		// Cancelling the previous task restarts the delay. For example, a change at 0 s schedules
		// a save at 240 s; another change at 60 s cancels it and schedules the save at 300 s.
		if (saveConfigTask != null) saveConfigTask.cancel();
		
        saveConfigTask = new TimerTask(){
            @Override
            public void run(){
            	debugLog.log(Level.INFO, "SaveConfigTimer fired");
                StorageDeviceManager mgr = StorageDeviceManager.getInstance();
                // The device is looked up again when the timer fires, because it may have been
                // removed during the delay.
                StorageDevice device = mgr.getDevice(arrayId);
                if (device == null) {
                	debugLog.log(Level.INFO, "Auto Save Configuration skipped, device no longer present: " + arrayId);
                	return;
                }
                SaveConfigService service = (SaveConfigService)device.getService( SaveConfigService.class );
                boolean success = false;
            	try{
            		service.saveConfig();
            		success = true;
            	}catch(SanModelException e){
            		debugLog.log(Level.SEVERE, "Exception saving configuration " + e.getLocalizedMessage());
            		// A failed save reschedules itself from the timer thread with the full delay,
            		// replacing this task in taskMap.
            		scheduleSaveConfig(arrayId); //something wrong, try again later.
            	}finally{
            		// The user log entry is written whether the save succeeded or not, with
            		// success recorded as a flag.
            		LoggerManager.getInstance().getUserLog().log( new LogEntry( "---", "Create", device.getName(), arrayId.toString(), "Auto Save Configuration", success, "---" ));
            		debugLog.log(Level.INFO, "Auto Save Configuration completed " + (success?"successfully":"unsuccessfully"));
            	}
            	if(success){
            		  // Old configuration files are deleted only after a successful save, using
            		  // the identifier the service reports.
            		  String arrayWwn = service.getSaveConfigInfo();
            		  SaveConfigUtils.deleteCfgFiles(arrayWwn, false, debugLog);
            	}
            }
        };
        taskMap.put(saveConfigTimer, saveConfigTask);
		saveConfigTimer.schedule(saveConfigTask, saveTimerDelay);
	}

	private void kickEventCheckTimer() {
		// One-shot schedule. doEventCheck re-arms it in its finally block, which keeps the polling
		// loop alive after errors.
		eventCheckTimer.schedule(new TimerTask(){
			@Override
			public void run(){
				doEventCheck();
			}}, REFRESH_DELAY);
	}

	private void doEventCheck(){
		
	   StorageDeviceManager mgr = StorageDeviceManager.getInstance();
		try {
		   
			// process the events from each device
			//
			Collection<StorageDevice> devices = mgr.listDevice();
			for ( StorageDevice device : devices ) {

				String arrayId = device.getId();

			   // -1 is passed on a device's first pass. Afterwards the highest sequence stored for
			   // that device is passed.
			   long lastKnownSequence = -1;
			   if(lastSeqMap.containsKey(arrayId)){
			      lastKnownSequence = lastSeqMap.get(device.getId());
			   }
				
				List<ModelEvent> modelEvents = device.getModelEvents(lastKnownSequence);

				// Tracks the highest sequence number among the returned events, starting from 0.
				long lastSeqInList = 0;
				for(ModelEvent e: modelEvents){
					if (e.getSequenceNumber() > lastSeqInList) {
						lastSeqInList = e.getSequenceNumber();
					}
					// Both steps run once per event in the list. An empty list leaves the stored
					// sequence unchanged and checks nothing.
					lastSeqMap.put(device.getId(), lastSeqInList);
					// find the events that need to trigger a saveConfig
					handleSaveConfigEvents(arrayId, modelEvents);
				}	// for modelEvents
			}	// for devices
		}catch(SanModelException ex){
			// A SanModelException from any device abandons the rest of this pass; the finally
			// block still re-arms the timer.
			debugLog.log(Level.SEVERE, "Error getting model events - "+ex.getLocalizedMessage());
			return;
		} finally {
         kickEventCheckTimer();
		}
	}

	private void setSaveTimerDelay() {
		try{
			// The property is in seconds; "300" gives 300000 ms. A missing property makes parseInt
			// throw NumberFormatException, which keeps the default.
			int time = Integer.parseInt(props.getProperty("vcenter.saveconfig.timer"));
			saveTimerDelay = time * 1000L;
		}catch(NumberFormatException e){}
	}
   
	private boolean isSaveConfigEnabled(String arrayId) {
	   // Reports false when the device is no longer known to StorageDeviceManager.
	   boolean enabled = false;
	   StorageDeviceManager mgr = StorageDeviceManager.getInstance();
	   StorageDevice device = mgr.getDevice(arrayId);
	   if (device != null) {
	      enabled = device.getInfo().isSaveAutoConfigEnabled();
	   }
	   return enabled;
	}
	
}
