/*
 * Unchecked exception carrying only a message.
 */
package com.lib.api.application;

public class BaseApplicationException extends RuntimeException {

    public BaseApplicationException(String message) {
        super(message);
    }
}
