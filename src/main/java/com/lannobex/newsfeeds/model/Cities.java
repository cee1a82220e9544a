/*
 * Plain holder for a city's id and name plus its state's stateId; the values are kept as given,
 * and nothing checks the link to a States entry.
 */
package com.lannobex.newsfeeds.model;

/**
 * A city of a state.
 */
public class Cities {

    private int stateId;
    private int cityId;
    private String cityName;

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
