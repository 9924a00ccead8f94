/*
 * Supplies a stand-by observer of TcApplicationdataEvent that only writes a debug log line after
 * the transaction completes, whether it committed or rolled back.
 */
package com.mellerix.fc.event.content;

import javax.ejb.Stateless;
import javax.enterprise.event.Observes;
import javax.enterprise.event.TransactionPhase;
import javax.enterprise.inject.Alternative;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Alternative
@Stateless
@Named
public class TcApplicationdataEventHandlerDefaultImpl implements TcApplicationdataEventHandler {

    Logger logger = LoggerFactory.getLogger(TcApplicationdataEventHandlerDefaultImpl.class);

    @Override
    public void TcApplicationdataEvent(@Observes(during = TransactionPhase.AFTER_COMPLETION) TcApplicationdataEvent fvitemsEvent) {

        logger.debug("default implementation");

    }
}
