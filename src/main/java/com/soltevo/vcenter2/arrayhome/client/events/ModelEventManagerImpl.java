package com.soltevo.vcenter2.arrayhome.client.events;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the event manager. It keeps track of the various
 * listeners and notifies them when an event happens.
 * 
 */
public class ModelEventManagerImpl implements ModelEventManager {

  /**
   * Every access locks on this list. It is a plain list, so a listener added twice is also
   * notified twice.
   */
  private final List<ArrayEventListener> arrayListeners = new ArrayList<ArrayEventListener>();

  @Override
  public void addArrayEventListener(ArrayEventListener l) {
    synchronized (arrayListeners) {
      arrayListeners.add(l);
    }
    
  }
  
  
  @Override
  public void fireArrayAddedEvent() {
    // Works on a copy taken under the lock. Callbacks run without holding the lock, so a listener
    // may add or remove listeners while firing.
    ArrayEventListener[] list = getArrayListeners();
    for (ArrayEventListener l : list) {
      l.newArrayAdded();
    }
    
  }
  
  /*
   * Get the internal list of ArrayEventListeners.  This list is synchronized before
   * being copied, so it should be safe to fire the events.
   */
  private ArrayEventListener[] getArrayListeners() {
    ArrayEventListener[] ret = null;
    
    synchronized (arrayListeners) {
      ret = new ArrayEventListener[arrayListeners.size()];
      arrayListeners.toArray(ret);
    }
    return ret;
  }
  

  @Override
  public void removeArrayEventListener(ArrayEventListener l) {
    synchronized (arrayListeners) {
      // Drops only the first equal entry. Removing an unregistered listener does nothing.
      arrayListeners.remove(l);
    }
  }

}
