package com.lannobex.newsfeeds.parser.msg;

import com.lib.api.handlers.lib.AbstractParser;
import com.lib.api.handlers.lib.ParseException;

import java.io.IOException;

/**
 * Implementation of the base network response parser
 */
public abstract class BaseSMSClubResponseParser implements AbstractParser {


	/**
	 * Decodes the raw bytes as UTF-8; despite the name, no stream is involved.
	 */
	public static String convertStreamToString(byte[] mData) throws IOException {
		return new String(mData, "UTF-8");
	}

	@Override
	/* 
	 * Ovverides the abstract method of parseResponse in AbstractParser 
	 * to parse the response byte array and return the parsed result
	 * @return Object
	 * 
	 */
	public abstract Object parseResponse(byte[] data) throws ParseException;

}
