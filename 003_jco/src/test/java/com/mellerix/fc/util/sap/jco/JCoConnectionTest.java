/*
 * Checks that JCoConnection connects by the jco.destinationName property, with each name keeping
 * its own logon properties, and that it fails with a fixed message when that property is absent.
 */
package com.mellerix.fc.util.sap.jco;

import static org.junit.Assert.*;

import java.io.FileReader;
import java.util.Properties;

import org.junit.Test;

public class JCoConnectionTest {

    /** The example: connects with the .properties file named as the argument and prints the attributes. */
    public static void main(String[] args) throws Exception {
        Properties properties = new Properties();
        try (FileReader reader = new FileReader(args[0])) {
            properties.load(reader);
        }
        System.out.print(new JCoConnection().connect(properties).getAttributes());
    }

    @Test
    public void connectsEachDestinationName() throws Exception {
        // Two names are used in one JVM, each with its own user; sysnr and client are unset, so
        // they print as null.
        assertTrue(connect("first", "alice").contains("ashost: sap.test\nsysnr: null\nclient: null\nuser: alice"));
        assertTrue(connect("second", "bob").contains("user: bob"));
    }

    @Test
    public void connectWithoutDestinationNameFails() {
        try {
            // Empty properties carry no destination name, so connecting must throw
            // RuntimeException.
            new JCoConnection().connect(new Properties());
            fail();
        } catch (RuntimeException e) {
            assertEquals("Connect SAP system failed!", e.getMessage());
        }
    }

    /**
     * Builds properties holding the destination name plus ashost and user under jco.client keys,
     * then returns the connected destination's attributes as text.
     */
    private static String connect(String destinationName, String user) throws Exception {
        Properties properties = new Properties();
        properties.setProperty("jco.destinationName", destinationName);
        properties.setProperty("jco.client.ashost", "sap.test");
        properties.setProperty("jco.client.user", user);
        return new JCoConnection().connect(properties).getAttributes().toString();
    }
}
