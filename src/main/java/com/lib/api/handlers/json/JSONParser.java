/*
 * Parses response bytes as JSON, trying an object first and then an array, and passes the result
 * to one of two subclass callbacks; the subclass then supplies the finished value through getData.
 * Any failure in parsing or in the callbacks is logged and rethrown as ParseException.
 */
package com.lib.api.handlers.json;

import android.util.Log;

import com.lib.api.handlers.lib.BaseParser;
import com.lib.api.handlers.lib.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONParser extends BaseParser {
	public Object parseResponse(byte[] data) throws ParseException {
		String json_string = new String(data);
		JSONObject jobject = null;
		JSONArray jarray = null;

		try {
			try {
				jobject = new JSONObject(json_string);
			} catch (Exception e) {
			}
			// Not a JSON object, fall back to a JSON array
			if (jobject == null) {
				// Text that is neither an object nor an array throws JSONException here, which the
				// outer catch turns into a ParseException.
				jarray = new JSONArray(json_string);
			}

			if (jobject != null) {
				parseDocument(jobject);
			} else {
				parseDocument(jarray);
			}
		} catch (JSONException e) {
			Log.d("", "IMPJSONParser.parseResponse(): " + e);
			throw new ParseException(e.toString());
		} catch (Exception e) {
			Log.d("", "IMPJSONParser.parseResponse(): " + e);
			throw new ParseException(e.toString());
		}
		return getData();
	}

	protected abstract void parseDocument(JSONArray jarray)
			throws JSONException, Exception;

	protected abstract void parseDocument(JSONObject jobject)
			throws JSONException, Exception;

	protected abstract Object getData();
}
