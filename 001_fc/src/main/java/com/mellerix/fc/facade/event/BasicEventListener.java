/*
 * Receives dispatched events and has container lifecycle hooks; a TcException thrown from
 * notifyVetoableEvent propagates out of the dispatch.
 */
package com.mellerix.fc.facade.event;

import com.mellerix.fc.util.TcException;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

public interface BasicEventListener {

    @PostConstruct
    public void startup();

    @PreDestroy
    public void shutdown();

    public void notifyEvent(Object event);

    public void notifyVetoableEvent(Object event) throws TcException;
}
