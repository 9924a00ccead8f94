/*
 * User entity matched by login account, such as the container test's "guest"; only a setter is
 * exposed.
 */
package com.mellerix.fc.entity.org;

import com.mellerix.fc.entity.essential.Persistable;

import javax.persistence.Entity;

@Entity
public class TcUser extends Persistable {

    private String loginAccount;

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }
}
