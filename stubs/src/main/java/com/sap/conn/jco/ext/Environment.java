// Stand-in for SAP JCo: see README.
package com.sap.conn.jco.ext;

/**
 * Keeps one static provider under a class-wide lock; a second registration throws.
 */
public final class Environment {

    private static DestinationDataProvider provider;

    public static synchronized boolean isDestinationDataProviderRegistered() {
        return provider != null;
    }

    public static synchronized void registerDestinationDataProvider(DestinationDataProvider provider) {
        if (Environment.provider != null) {
            throw new IllegalStateException("a DestinationDataProvider is registered already");
        }
        Environment.provider = provider;
    }

    public static synchronized DestinationDataProvider getDestinationDataProvider() {
        return provider;
    }
}
