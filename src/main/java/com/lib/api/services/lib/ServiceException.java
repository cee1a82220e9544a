package com.lib.api.services.lib;

/**
 * <p><b>Class</b> representing a custom exception messaging system
 */
public class ServiceException extends RuntimeException {

    /**
     * Unchecked, so services may throw it without declaring it.
     */
    public ServiceException() {
        super();
    }

    public ServiceException(String msg) {
        super(msg);
    }
    
}
