/*
 * Gives each subclass entity a generated Long primary key; no accessor exposes it.
 */
package com.mellerix.fc.entity.essential;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class Persistable {

    @Id
    @GeneratedValue
    private Long id;
}
