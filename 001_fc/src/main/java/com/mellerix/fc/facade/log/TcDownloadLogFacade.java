/*
 * Finds the download log kept for a given TcApplicationdata, or null when none exists; when
 * several match, findFirst returns whichever row the database gives first.
 */
package com.mellerix.fc.facade.log;

import com.mellerix.fc.entity.content.TcApplicationdata;
import com.mellerix.fc.entity.log.TcDownloadLog;
import com.mellerix.fc.facade.AbstractFacade;

import javax.ejb.Stateless;

@Stateless
public class TcDownloadLogFacade extends AbstractFacade<TcDownloadLog> {

    public TcDownloadLog findByApplicationdata(TcApplicationdata applicationdata) {
        return findFirst("SELECT l FROM TcDownloadLog l WHERE l.applicationdata = ?1", applicationdata);
    }
}
