/*
 * Declares the observer method that receives each TcApplicationdataEvent after the firing
 * transaction completes.
 */
package com.mellerix.fc.event.content;

import javax.enterprise.event.Observes;
import javax.enterprise.event.TransactionPhase;

public interface TcApplicationdataEventHandler {

    public void TcApplicationdataEvent(@Observes(during = TransactionPhase.AFTER_COMPLETION) TcApplicationdataEvent fvitemsEvent);

}
