/*
 * Persisted vault: a folder path that ContentFacade combines with a TcApplicationdata file name.
 */
package com.mellerix.fc.entity.content;

import com.mellerix.fc.entity.essential.Persistable;

import javax.persistence.Entity;

@Entity
public class TcFvvault extends Persistable {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
