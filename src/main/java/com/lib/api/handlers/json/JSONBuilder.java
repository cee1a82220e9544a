/*
 * Builds request bytes: a subclass renders the data as a JSON string, which is then encoded with
 * the platform default charset.
 */
package com.lib.api.handlers.json;

import com.lib.api.handlers.lib.AbstractBuilder;

public abstract class JSONBuilder implements AbstractBuilder {
	public byte[] buildRequest(Object data) {
		String json_string = buildJSONObject(data);
		return json_string.getBytes();
	}

	protected abstract String buildJSONObject(Object data);
}
