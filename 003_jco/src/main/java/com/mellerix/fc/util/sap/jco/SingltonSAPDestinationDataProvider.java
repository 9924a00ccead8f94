/*
 * One shared DestinationDataProvider instance that keeps logon properties per destination name in
 * a concurrent map, for JCo to read when a destination is requested.
 */
package com.mellerix.fc.util.sap.jco;

import com.sap.conn.jco.ext.DestinationDataEventListener;
import com.sap.conn.jco.ext.DestinationDataProvider;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class SingltonSAPDestinationDataProvider implements DestinationDataProvider {

    private static final SingltonSAPDestinationDataProvider provider = new SingltonSAPDestinationDataProvider();
    private final Map<String, Properties> destinations = new ConcurrentHashMap<>();

    public static SingltonSAPDestinationDataProvider getSingltonSAPDestinationDataProvider() {
        return provider;
    }

    public void addDestination(String destinationName, Properties properties) {
        // A second call with the same name replaces the properties; a null name or null properties
        // throws NullPointerException, since ConcurrentHashMap allows no nulls.
        destinations.put(destinationName, properties);
    }

    @Override
    public Properties getDestinationProperties(String destinationName) {
        // Unknown names give null.
        return destinations.get(destinationName);
    }

    @Override
    public boolean supportsEvents() {
        return false;
    }

    @Override
    public void setDestinationDataEventListener(DestinationDataEventListener listener) {
    }
}
