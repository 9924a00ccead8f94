/*
 * Obtains an SAP JCo destination from a Properties set. connect reads the name under
 * "jco.destinationName" and passes it with the properties to getConnection. getConnection adds
 * them to a shared destination data provider and registers that provider with the JCo environment
 * if none is registered yet. It then looks the destination up by name and logs its attributes.
 * Failures reach the caller as RuntimeException.
 */
package com.mellerix.fc.util.sap.jco;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.ext.Environment;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * SAP JCO 연결
 */
public class JCoConnection {

    /** Logger */
    protected static final Logger logger = Logger.getLogger(JCoConnection.class.getCanonicalName());
    /**
     * Static, so shared by all instances; each successful connect overwrites it with the newest
     * destination.
     */
    private static JCoDestination destination = null;
    SingltonSAPDestinationDataProvider provider = null;

    public JCoDestination connect(Properties jcoProps) {
        String destinationName = jcoProps.getProperty("jco.destinationName");
        JCoDestination dest;
        try {
            // If getConnection throws, the static destination keeps its earlier value.
            destination = dest = getConnection(destinationName, jcoProps);
        } catch (Exception ex) {
            throw new RuntimeException("Connect SAP system failed!", ex);
        }
        return dest;
    }

    /**
     * Does nothing; the provider entry and the stored destination stay in place.
     */
    public void closeConnection() {
    }

    /**
     * Logon with the given properties
     *
     * @param destinationName the name of the destination
     * @param jcoProps the properties used
     * @return the connection
     * @throws RuntimeException if the connection cannot be established
     */
    private synchronized JCoDestination getConnection(String destinationName, Properties jcoProps) {

        JCoDestination dest = null;
        try {
            provider = SingltonSAPDestinationDataProvider.getSingltonSAPDestinationDataProvider();
            provider.addDestination(destinationName, jcoProps);
            // Only the first call registers; later calls just add destinations to the already
            // registered provider.
            if (!Environment.isDestinationDataProviderRegistered()) {
                Environment.registerDestinationDataProvider(provider);

            }

            logger.info("Establish connection to SAP....");
            logger.info("Get SAP Destination....");
            dest = JCoDestinationManager.getDestination(destinationName);
            logger.info("JCO connect success! destinationName=" + destinationName);
            logger.info("JCO Attributes:");
            logger.info(dest.getAttributes().toString());

        } catch (Exception ex) {
            logger.log(Level.SEVERE, "JCO connect Fail: name=" + destinationName + ex.getMessage());
            throw new RuntimeException("Connect SAP system failed!", ex);
        } catch (Error err) {
            // Errors are wrapped too, so callers see only RuntimeException, but unlike exceptions
            // they are not logged.
            throw new RuntimeException(err.getMessage(), err);
        }

        return dest;
    }

}
