/*
 * Inherits create, save and remove for TcDownloadLogDetail rows and adds nothing.
 */
package com.mellerix.fc.facade.log;

import com.mellerix.fc.entity.log.TcDownloadLogDetail;
import com.mellerix.fc.facade.AbstractFacade;

import javax.ejb.Stateless;

@Stateless
public class TcDownloadLogDetailFacade extends AbstractFacade<TcDownloadLogDetail> {
}
