/*
 * Static helpers that convert strings to numbers, booleans and dates in two styles: the NoNull
 * forms return a fallback value, while the others return null when input is null or unparsable.
 */
package com.lib.api.handlers.lib;

import android.util.Log;

import com.lib.api.util.StringUtilities;

import java.util.Date;

public abstract class BaseParser implements AbstractParser {

	protected BaseParser() {

	}

	public static String parseStringNoNull(String str) {
		return (str != null) ? str : "";
	}

	public static int parseIntNoNull(String str) {
		// The fallback is -1 for null or non-numeric input, so a genuine -1 cannot be told apart
		// from a failure; parseInt gives null instead.
		int retVal = -1;

		if (str != null) {
			try {
				retVal = Integer.parseInt(str);
			} catch (NumberFormatException e) {
			}
		}
		return retVal;
	}

	public static double parseDoubleNoNull(String str) {
		double retVal = 0.0;

		if (str != null) {
			try {
				retVal = Double.parseDouble(str);
			} catch (NumberFormatException e) {
			}
		}
		return retVal;
	}

	public static float parseFloatNoNull(String str) {
		float retVal = 0.0f;

		if (str != null) {
			try {
				retVal = Float.parseFloat(str);
			} catch (NumberFormatException e) {
			}
		}
		return retVal;
	}

	public static Integer parseInt(String str) {
		Integer retVal = null;

		if (str != null) {
			try {
				retVal = new Integer(Integer.parseInt(str));
			} catch (NumberFormatException e) {
			}
		}
		return retVal;
	}

	public static Double parseDouble(String str) {
		Double retVal = null;

		if (str != null) {
			try {
				retVal = new Double(Double.parseDouble(str));
			} catch (NumberFormatException e) {
			}
		}
		return retVal;
	}

	public static Float parseFloat(String str) {
		Float retVal = null;

		if (str != null) {
			try {
				retVal = new Float(Float.parseFloat(str));
			} catch (NumberFormatException e) {
			}
		}
		return retVal;
	}

	public static boolean parseBooleanNoNull(String str) {
		Boolean value = parseBoolean(str);
		return (value != null) ? value.booleanValue() : false;
	}

	public static Boolean parseBoolean(String str) {
		Boolean retVal = null;

		// Input rejected by StringUtilities.isEmpty, and any word other than true/yes/1 or
		// false/no/0, gives null; for example "Yes" gives TRUE but "2" gives null.
		if (!StringUtilities.isEmpty(str)) {
			if (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("yes")
					|| str.equals("1")) {
				retVal = Boolean.TRUE;
			} else if (str.equalsIgnoreCase("false") || str.equalsIgnoreCase("no")
					|| str.equals("0")) {
				retVal = Boolean.FALSE;
			}
		}
		return retVal;
	}

	public static Long parseRfc822Date(String str) {
		Long retVal = null;

		if (str != null) {
			try {
				// Date.parse throws IllegalArgumentException on text it cannot read, and the catch
				// turns that into a null result.
				long value = Date.parse(str);

				// A result of 0, the epoch itself, is also treated as no date.
				if (value != 0L) {
					retVal = new Long(value);
				}
			} catch (Exception e) {
				Log.d("", "BaseParser.parseRfc822Date(): " + e);
			}
		}
		return retVal;
	}

}
