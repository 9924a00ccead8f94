// Stand-in for SAP JCo: see README. The logon properties stand in for the SAP system's answer.
package com.sap.conn.jco;

import java.util.Properties;

public class JCoAttributes {

    private final Properties properties;

    JCoAttributes(Properties properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (String key : new String[] {"ashost", "sysnr", "client", "user", "lang"}) {
            text.append(key).append(": ").append(properties.getProperty("jco.client." + key)).append('\n');
        }
        return text.toString();
    }
}
