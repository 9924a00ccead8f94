/*
 * Checked, message-only exception; test listeners veto by throwing it with their name.
 */
package com.mellerix.fc.util;

public class TcException extends Exception {

    public TcException(String message) {
        super(message);
    }
}
