/*
 * Carries an event's type string and an optional target object, both fixed at construction because
 * there are no setters.
 */
package com.mellerix.fc.facade.event;

public class BasicEvent {

    private String eventType;
    private Object eventTarget;

    public String getEventType() {
        return eventType;
    }

    public Object getEventTarget() {
        return eventTarget;
    }

    public BasicEvent(String eventType, Object eventTarget) {
        this.eventType = eventType;
        this.eventTarget = eventTarget;
    }

    /**
     * The target is left null.
     */
    public BasicEvent(String eventType) {
        this(eventType, null);
    }
}
