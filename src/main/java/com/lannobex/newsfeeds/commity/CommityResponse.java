/*
 * Holds the committee member list that CommityParser sets, next to the response code inherited
 * from NetworkResponse; the list stays null until it is set.
 */
package com.lannobex.newsfeeds.commity;

import com.lib.api.net.NetworkResponse;

import java.util.ArrayList;

public class CommityResponse extends NetworkResponse {

    private ArrayList<CommityDO> commityDOList;

    public ArrayList<CommityDO> getCommityDOList() {
        return commityDOList;
    }

    public void setCommityDOList(ArrayList<CommityDO> commityDOList) {
        this.commityDOList = commityDOList;
    }
}
