/*
 * An event whose target must be a Persistable, with constant type strings for the before and after
 * phases of persist, remove and update.
 */
package com.mellerix.fc.facade.event;

import com.mellerix.fc.entity.essential.Persistable;

public class PersistenceEvent extends BasicEvent {

    public static final String PRE_PERSIST = "PrePersist";
    public static final String POST_PERSIST = "PostPersist";
    public static final String PRE_REMOVE = "PreRemove";
    public static final String POST_REMOVE = "PostRemove";
    public static final String PRE_UPDATE = "PreUpdate";
    public static final String POST_UPDATE = "PostUpdate";

    public PersistenceEvent(String eventType, Persistable persistable) {
        super(eventType, persistable);
    }
}
