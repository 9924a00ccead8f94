/*
 * Looks up a TcUser by exact login account and gives null when none matches, as happens before the
 * container test persists "guest".
 */
package com.mellerix.fc.facade.org;

import com.mellerix.fc.entity.org.TcUser;
import com.mellerix.fc.facade.AbstractFacade;

import javax.ejb.Stateless;

@Stateless
public class TcUserFacade extends AbstractFacade<TcUser> {

    public TcUser findUserByLoginAccount(String loginAccount) {
        return findFirst("SELECT u FROM TcUser u WHERE u.loginAccount = ?1", loginAccount);
    }
}
