/*
 * Contract for turning raw response bytes into a result object, failing with ParseException.
 */
package com.lib.api.handlers.lib;

public interface AbstractParser {
	public Object parseResponse(byte[] data) throws ParseException;
}
