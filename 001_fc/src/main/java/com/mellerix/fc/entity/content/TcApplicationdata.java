/*
 * Persisted record of one application data file; ContentFacade joins its file name to each vault
 * folder's path.
 */
package com.mellerix.fc.entity.content;

import com.mellerix.fc.entity.essential.Persistable;

import javax.persistence.Entity;

@Entity
public class TcApplicationdata extends Persistable {

    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
