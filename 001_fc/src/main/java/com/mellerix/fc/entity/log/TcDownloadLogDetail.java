/*
 * Records one download under a TcDownloadLog with its user and time, and owns the foreign key that
 * the log's detail list is mapped by.
 */
package com.mellerix.fc.entity.log;

import com.mellerix.fc.entity.essential.Persistable;
import com.mellerix.fc.entity.org.TcUser;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class TcDownloadLogDetail extends Persistable {

    // A new log is stored together with its first detail.
    @ManyToOne(cascade = CascadeType.PERSIST)
    private TcDownloadLog downloadLog;
    /**
     * Stays null when the download found no TcUser; the container test expects this for a download
     * made before "guest" existed.
     */
    @ManyToOne
    private TcUser creator;
    private Date createtimestamp;

    public void setDownloadLog(TcDownloadLog downloadLog) {
        this.downloadLog = downloadLog;
    }

    public void setCreator(TcUser creator) {
        this.creator = creator;
    }

    public void setCreatetimestamp(Date createtimestamp) {
        this.createtimestamp = createtimestamp;
    }
}
