/*
 * Purges the stored items of an applicationdata once the transaction that fired a
 * TcApplicationdataEvent has committed. The observer copies the applicationdata, the vault list
 * and the backup flag out of the event. Only for action 2 does it pass them to
 * ContentFacade.destroyFvitems, and it ignores every other action.
 */
package com.mellerix.fc.event.content;

import com.mellerix.fc.entity.content.TcApplicationdata;
import com.mellerix.fc.entity.content.TcFvvault;
import com.mellerix.fc.facade.content.ContentFacade;

import java.util.List;

import javax.ejb.Stateless;
import javax.enterprise.event.Observes;
import javax.enterprise.event.TransactionPhase;
import javax.enterprise.inject.Alternative;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Alternative
@Stateless
@Named
public class TcApplicationdataEventHandlerPurgeImpl implements TcApplicationdataEventHandler {

    private static final Logger logger = LoggerFactory.getLogger(TcApplicationdataEventHandlerPurgeImpl.class);

    @Inject
    ContentFacade contentFacade;

    @Override
    public void TcApplicationdataEvent(@Observes(during = TransactionPhase.AFTER_SUCCESS) TcApplicationdataEvent applicationdataEvent) {

        logger.debug("purge implementation");

        TcApplicationdata applicationdata = applicationdataEvent.getApplicationdata();
        List<TcFvvault> fvaultList = applicationdataEvent.getTcFvvaultList();
        boolean backUpFlag = applicationdataEvent.isBackupFileFlag();
        int action = applicationdataEvent.getAction();

        logger.debug("action={}", action);
        // action 2 destroys the fvitems of the application data
        switch (action) {
            // Action 2 is the same code on which the download log handler deletes its log. The
            // backup flag goes through unchanged for destroyFvitems to act on.
            case 2:
                contentFacade.destroyFvitems(applicationdata, fvaultList, backUpFlag);
                break;
        }

    }
}
