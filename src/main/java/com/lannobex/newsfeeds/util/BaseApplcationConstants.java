/*
 * Holds the mutable enterprise id and base host that AppConstants builds its URLs from.
 */
package com.lannobex.newsfeeds.util;

public class BaseApplcationConstants {
	
	
	 public static String ENTERPRISE_ID = "517";
	 public static String BASE_URI=System.getProperty("newsfeeds.base_uri", "news.example");

	public BaseApplcationConstants()
	{
		
	}

}
