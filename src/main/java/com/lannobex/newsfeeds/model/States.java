/*
 * Plain holder for a state's id and name together with its Cities, read and written through
 * getters and setters.
 */
package com.lannobex.newsfeeds.model;

import java.util.ArrayList;

/**
 * A state with its cities; the city list starts empty, not null.
 */
public class States {

    private int stateId;
    private String stateName;
    /**
     * getCityList hands out this same list, so callers can add cities in place. setCityList stores
     * any reference, null included, after which the empty start no longer holds.
     */
    private ArrayList<Cities> cityList = new ArrayList<Cities>();

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public ArrayList<Cities> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<Cities> cityList) {
        this.cityList = cityList;
    }
}
