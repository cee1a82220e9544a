/*
 * Carries parsed e-paper results from EpaperParser. A single-object reply fills the one bean; an
 * array reply fills the per-row list and the map from epaperId to its merged bean.
 */
package com.lannobex.newsfeeds.epaper;

import com.lib.api.net.NetworkResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class EpaperResponse extends NetworkResponse {
    private EpaperBean epaperBean;
    private ArrayList<EpaperBean> epaperBeanArrayList;

    public HashMap<Integer, EpaperBean> getEpaperHashMap() {
        return epaperHashMap;
    }

    public void setEpaperHashMap(HashMap<Integer, EpaperBean> epaperHashMap) {
        this.epaperHashMap = epaperHashMap;
    }

    /**
     * The map starts empty, while the single bean and the list stay null until the parser sets
     * them, so callers must null-check those two.
     */
    HashMap<Integer, EpaperBean> epaperHashMap = new HashMap<>();

    public ArrayList<EpaperBean> getEpaperBeanArrayList() {
        return epaperBeanArrayList;
    }

    public void setEpaperBeanArrayList(ArrayList<EpaperBean> epaperBeanArrayList) {
        this.epaperBeanArrayList = epaperBeanArrayList;
    }
    public EpaperBean getEpaperBean() {
        return epaperBean;
    }

    public void setEpaperBean(EpaperBean epaperBean) {
        this.epaperBean = epaperBean;
    }
}
