/*
 * Keeps the download tally for one TcApplicationdata: a running totalCount, who created and last
 * changed the row and when, and the detail rows recorded under it. The container test expects one
 * action-3 event to leave totalCount at 1 and a second one to leave it at 2. It expects an
 * action-2 event to delete the row.
 */
package com.mellerix.fc.entity.log;

import com.mellerix.fc.entity.content.TcApplicationdata;
import com.mellerix.fc.entity.essential.Persistable;
import com.mellerix.fc.entity.org.TcUser;

import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class TcDownloadLog extends Persistable {

    /**
     * No getter exists; lookups reach this field through JPQL, as findByApplicationdata does.
     */
    @ManyToOne
    private TcApplicationdata applicationdata;
    private int totalCount;
    @ManyToOne
    private TcUser creator;
    @ManyToOne
    private TcUser modifier;
    private Date createtimestamp;
    private Date modifytimestamp;
    /**
     * This is the inverse side: JPA writes the link from TcDownloadLogDetail.downloadLog, so
     * changing only this list stores nothing.
     */
    @OneToMany(mappedBy = "downloadLog")
    private List<TcDownloadLogDetail> downloadLogDetailCollection;

    public void setApplicationdata(TcApplicationdata applicationdata) {
        this.applicationdata = applicationdata;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setCreator(TcUser creator) {
        this.creator = creator;
    }

    public void setModifier(TcUser modifier) {
        this.modifier = modifier;
    }

    public void setCreatetimestamp(Date createtimestamp) {
        this.createtimestamp = createtimestamp;
    }

    public void setModifytimestamp(Date modifytimestamp) {
        this.modifytimestamp = modifytimestamp;
    }

    public List<TcDownloadLogDetail> getDownloadLogDetailCollection() {
        return downloadLogDetailCollection;
    }

    public void setDownloadLogDetailCollection(List<TcDownloadLogDetail> downloadLogDetailCollection) {
        this.downloadLogDetailCollection = downloadLogDetailCollection;
    }
}
