// Stand-in for SAP JCo: see README.
package com.sap.conn.jco;

import com.sap.conn.jco.ext.DestinationDataProvider;
import com.sap.conn.jco.ext.Environment;

import java.util.Properties;

public class JCoDestinationManager {

    public static JCoDestination getDestination(String destinationName) throws JCoException {
        DestinationDataProvider provider = Environment.getDestinationDataProvider();
        Properties properties = provider == null ? null : provider.getDestinationProperties(destinationName);
        if (properties == null) {
            throw new JCoException("no properties for destination " + destinationName);
        }
        // Here the attributes echo the logon properties, whereas SAP JCo asks the connected SAP
        // system for them.
        return new JCoDestination(new JCoAttributes(properties));
    }
}
