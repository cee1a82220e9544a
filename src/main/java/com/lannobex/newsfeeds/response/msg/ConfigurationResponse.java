/*
 * Holds the result of a configuration call: a map of ServiceDO entries keyed by string, lists of
 * states and cities, and one ConfigurationDO. It is a plain data holder, filled through its
 * setters and read through its getters.
 */
package com.lannobex.newsfeeds.response.msg;

import com.lib.api.net.NetworkResponse;
import com.lannobex.newsfeeds.model.Cities;
import com.lannobex.newsfeeds.model.ConfigurationDO;
import com.lannobex.newsfeeds.model.ServiceDO;
import com.lannobex.newsfeeds.model.States;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigurationResponse extends NetworkResponse {

	/**
	 * Starts as an empty map, so getHashMap returns null only if setHashMap was given null.
	 */
	private HashMap<String, ServiceDO> hashMap = new HashMap<String, ServiceDO>();

	public HashMap<String, ServiceDO> getHashMap() {
		return hashMap;
	}

	public void setHashMap(HashMap<String, ServiceDO> hashMap) {
		this.hashMap = hashMap;
	}

	/**
	 * Both lists start empty and follow the same null rule through their setters.
	 */
	private ArrayList<States> mListOfStates = new ArrayList<States>();

	private ArrayList<Cities> mListOfCities = new ArrayList<Cities>();

	public ArrayList<States> getmListOfStates() {
		return mListOfStates;
	}

	public void setmListOfStates(ArrayList<States> mListOfStates) {
		this.mListOfStates = mListOfStates;
	}

	public ArrayList<Cities> getmListOfCities() {
		return mListOfCities;
	}

	public void setmListOfCities(ArrayList<Cities> mListOfCities) {
		this.mListOfCities = mListOfCities;
	}

	/**
	 * Unlike the collections, starts as null until setConfigurationDO is called.
	 */
	private ConfigurationDO configurationDO;

	public ConfigurationDO getConfigurationDO() {
		return configurationDO;
	}

	public void setConfigurationDO(ConfigurationDO configurationDO) {
		this.configurationDO = configurationDO;
	}

}
