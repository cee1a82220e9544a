/*
 * Decodes response bytes as UTF-8 text and passes that string to the subclass's
 * parseNetworkResponse, so subclasses work only with strings.
 */
package com.lannobex.newsfeeds.parser.msg;

import com.lib.api.handlers.lib.BaseParser;
import com.lib.api.handlers.lib.ParseException;

import java.io.IOException;

public abstract class SMSClubBaseParser extends BaseParser {

	/**
	 * The charset is named by string, so the constructor declares UnsupportedEncodingException, an
	 * IOException.
	 */
	private String convertStreamToString(byte[] mData) throws IOException {

		return new String(mData, "UTF-8");
	}

	@Override
	public Object parseResponse(byte[] data) throws ParseException {

		try {
			return parseNetworkResponse(convertStreamToString(data));
		} catch (IOException e) {
			return new ParseException("Unable to parse data");
		}

	}

	public abstract Object parseNetworkResponse(String response);
}
