/*
 * Contract for turning request data into the bytes to be sent.
 */
package com.lib.api.handlers.lib;

public interface AbstractBuilder {

	byte[] buildRequest(Object data);


}
