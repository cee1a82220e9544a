/*
 * Checked exception the parsers throw when response data cannot be parsed; it carries the
 * underlying error text.
 */
package com.lib.api.handlers.lib;

public class ParseException extends Exception {
	public ParseException() {

	}

	public ParseException(String message) {
		super(message);
	}
}
