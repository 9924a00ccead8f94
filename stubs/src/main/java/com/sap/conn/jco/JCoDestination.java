// Stand-in for SAP JCo: see README.
package com.sap.conn.jco;

public class JCoDestination {

    private final JCoAttributes attributes;

    JCoDestination(JCoAttributes attributes) {
        this.attributes = attributes;
    }

    public JCoAttributes getAttributes() throws JCoException {
        return attributes;
    }
}
