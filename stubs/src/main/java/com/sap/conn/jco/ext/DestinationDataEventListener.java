// Stand-in for SAP JCo: see README.
package com.sap.conn.jco.ext;

public interface DestinationDataEventListener {
}
