package com.lib.api.services.lib;

/**
 * <p><b>Class</b> Extends {@link ServiceException} to represent an invalid request.
 */

public class InvalidServiceRequestException extends ServiceException {

    /**
     * Thrown from BaseService.onStart when the intent lacks the extras or yields no request.
     */
    public InvalidServiceRequestException() {
        super();
    }

    public InvalidServiceRequestException(String msg) {
        super(msg);
    }
}
