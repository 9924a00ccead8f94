/*
 * Keeps a download log for each applicationdata in step with TcApplicationdataEvent. After the
 * firing transaction commits, the observer reads the event's action and either deletes the log
 * with its details or adds one detail and raises the total. It runs in a new transaction of its
 * own, since the firing one has already ended by then. The caller principal from the session
 * context gives the user recorded as creator and modifier.
 */
package com.mellerix.fc.event.content;

import com.mellerix.fc.entity.content.TcApplicationdata;
import com.mellerix.fc.entity.log.TcDownloadLog;
import com.mellerix.fc.entity.log.TcDownloadLogDetail;
import com.mellerix.fc.entity.org.TcUser;
import com.mellerix.fc.facade.log.TcDownloadLogDetailFacade;
import com.mellerix.fc.facade.log.TcDownloadLogFacade;
import com.mellerix.fc.facade.org.TcUserFacade;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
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
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class TcApplicationdataEventHandlerDownloadLogImpl implements TcApplicationdataEventHandler {

    private static final Logger logger = LoggerFactory.getLogger(TcApplicationdataEventHandlerDownloadLogImpl.class);

    @Inject
    TcDownloadLogFacade downloadLogFacade;

    @Inject
    TcDownloadLogDetailFacade downloadLogDetailFacade;

    @Inject
    TcUserFacade userFacade;

    @Resource
    SessionContext sessionContext;

    @Override
    public void TcApplicationdataEvent(@Observes(during = TransactionPhase.AFTER_SUCCESS) TcApplicationdataEvent fvitemsEvent) {

        logger.debug("download log implementation");

        logger.debug("fire event");
        TcApplicationdata applicationdata = fvitemsEvent.getApplicationdata();
        int action = fvitemsEvent.getAction();

        logger.debug("action={}", action);

        // action 2 removes the download log, action 3 records a download
        switch (action) {
            // An action other than 2 or 3 matches no case, so the event is ignored here.
            case 2:
                destroyDownloadLog(applicationdata);
                break;
            case 3:
                createDownloadLog(applicationdata);
                break;
        }

    }

    /**
     * Removes each detail through its facade before the header itself, and does nothing when no
     * log exists for this applicationdata.
     */
    private void destroyDownloadLog(TcApplicationdata applicationdata) {

        TcDownloadLog downloadLog = downloadLogFacade.findByApplicationdata(applicationdata);

        if (downloadLog != null) {

            for (TcDownloadLogDetail detail : downloadLog.getDownloadLogDetailCollection()) {
                downloadLogDetailFacade.remove(detail);
            }
            // Detaches the deleted details and the applicationdata from the log, so the log being
            // removed holds no references to them.
            downloadLog.setDownloadLogDetailCollection(null);
            downloadLog.setApplicationdata(null);
            downloadLogFacade.remove(downloadLog);

        }

    }

    /**
     * Reuses the existing log, or builds a new one with a count of 0 and an empty detail list. It
     * then persists one detail and adds one to the count, so an existing total of 4 becomes 5.
     */
    private void createDownloadLog(TcApplicationdata applicationdata) {

        TcDownloadLog downloadLog = downloadLogFacade.findByApplicationdata(applicationdata);
        Principal principal = sessionContext.getCallerPrincipal();
        // tcUser stays null when there is no principal or its name is null, and creator and
        // modifier are then stored as null.
        TcUser tcUser = null;
        String loginAccount = null;
        if (principal != null) {
            loginAccount = principal.getName();
        }
        if (loginAccount != null) {
            tcUser = userFacade.findUserByLoginAccount(loginAccount);
        }
        logger.debug("tcUser={}", tcUser);

        // A single timestamp is shared by the header creation, the detail and the modification, so
        // all three match.
        Date now = new Date();

        if (null == downloadLog) {

            // create Download Log
            downloadLog = new TcDownloadLog();
            downloadLog.setApplicationdata(applicationdata);
            downloadLog.setTotalCount(0);
            downloadLog.setCreator(tcUser);
            downloadLog.setCreatetimestamp(now);

            List<TcDownloadLogDetail> downloadLogDetails = new ArrayList<TcDownloadLogDetail>();
            downloadLog.setDownloadLogDetailCollection(downloadLogDetails);

        }

        // create Download Log Detail
        TcDownloadLogDetail detail = new TcDownloadLogDetail();
        detail.setDownloadLog(downloadLog);
        detail.setCreator(tcUser);
        detail.setCreatetimestamp(now);
        downloadLogDetailFacade.create(detail);

        // update total count
        int totalCount = downloadLog.getTotalCount();
        totalCount += 1;
        downloadLog.setTotalCount(totalCount);
        downloadLog.setModifier(tcUser);
        downloadLog.setModifytimestamp(now);
        // add just new detail to download log
        downloadLog.getDownloadLogDetailCollection().add(detail);
        // The log is written only through this save call, including a log built new in this
        // method.
        downloadLogFacade.save(downloadLog);

    }

}
