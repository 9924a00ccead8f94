/*
 * Immutable event naming a TcApplicationdata, an int action, and the vaults and backup flag in the
 * form that ContentFacade.destroyFvitems takes them. In the container test, action 3 adds to the
 * data's download log, and action 2 deletes that log and the file from the listed vaults. Action 1
 * does neither.
 */
package com.mellerix.fc.event.content;

import com.mellerix.fc.entity.content.TcApplicationdata;
import com.mellerix.fc.entity.content.TcFvvault;

import java.util.List;

public class TcApplicationdataEvent {

    private final TcApplicationdata applicationdata;
    private final int action;
    private final List<TcFvvault> tcFvvaultList;
    private final boolean backupFileFlag;

    public TcApplicationdataEvent(TcApplicationdata applicationdata, int action, List<TcFvvault> tcFvvaultList, boolean backupFileFlag) {
        this.applicationdata = applicationdata;
        this.action = action;
        this.tcFvvaultList = tcFvvaultList;
        this.backupFileFlag = backupFileFlag;
    }

    public TcApplicationdata getApplicationdata() {
        return applicationdata;
    }

    public int getAction() {
        return action;
    }

    public List<TcFvvault> getTcFvvaultList() {
        return tcFvvaultList;
    }

    public boolean isBackupFileFlag() {
        return backupFileFlag;
    }
}
