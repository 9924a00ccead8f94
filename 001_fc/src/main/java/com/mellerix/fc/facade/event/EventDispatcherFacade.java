/*
 * A singleton registry maps event type strings to ordered listener lists and passes each event to
 * every listener registered for its type. Adding and removing listeners are synchronized, but both
 * dispatch methods read the map without taking that lock.
 */
package com.mellerix.fc.facade.event;

import com.mellerix.fc.util.TcException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ejb.Singleton;

@Singleton
public class EventDispatcherFacade {

    /**
     * A list is created the first time a type gets a listener and is never removed, even when
     * emptied; a listener added twice is notified twice.
     */
    private Map<String, List<BasicEventListener>> basicEventBranches = new HashMap<>();

    public EventDispatcherFacade() {
    }

    public synchronized void addEventListener(BasicEventListener listener, String eventType) {
        List listeners = basicEventBranches.get(eventType);
        if (listeners == null) {
            listeners = new LinkedList<>();
            basicEventBranches.put(eventType, listeners);
        }
        listeners.add(listener);
    }

    public synchronized void removeEventListener(BasicEventListener listener, String eventType) {
        List listeners = basicEventBranches.get(eventType);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * A type with no registered listeners does nothing.
     */
    public void dispatchEvent(Object event, String eventType) {
        List<BasicEventListener> listeners = basicEventBranches.get(eventType);
        if (listeners != null) {
            for (BasicEventListener listener : listeners) {
                listener.notifyEvent(event);
            }
        }
    }

    /**
     * The first TcException from a listener propagates at once, so listeners registered after it
     * are not notified.
     */
    public void dispatchVetoableEvent(Object event, String eventType) throws TcException {
        List<BasicEventListener> listeners = basicEventBranches.get(eventType);
        if (listeners != null) {
            for (BasicEventListener listener : listeners) {
                listener.notifyVetoableEvent(event);
            }
        }
    }
}
