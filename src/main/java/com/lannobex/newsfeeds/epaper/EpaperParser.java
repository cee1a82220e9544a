/*
 * Turns e-paper JSON from the server into EpaperBean objects held in one EpaperResponse, which
 * getData hands back. A single object yields one bean whose city bean carries its attachment
 * pages. An array yields one bean per row, plus a map from epaperId to the first bean of that id,
 * into which every row's city is gathered. The array path also stores that map in the DataHolder
 * singleton. Both paths fill the same mResponse field, so the parser collects the results of
 * whichever parseDocument the JSONParser base calls.
 */
package com.lannobex.newsfeeds.epaper;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.model.DataHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpaperParser extends JSONParser {

    public static final String TAG = "EpaperParser";

    /**
     * Created with the parser and filled in place. getData returns this same object, so it holds
     * results only once a parseDocument call has stored them.
     */
    private EpaperResponse mResponse = new EpaperResponse();

    @Override
    protected Object getData() {
        return mResponse;
    }


    @Override
    protected void parseDocument(JSONObject jsonObject) throws JSONException, Exception {
        // A null object leaves mResponse untouched, so the response's single bean stays unset.
        if (jsonObject != null) {
            EpaperBean epaperBean = new EpaperBean();
            // The optInt and optString reads give 0 or an empty string for missing keys, so absent
            // fields never stop parsing. Here epaperId goes only onto the city bean, not onto
            // epaperBean.
            int epaperId = jsonObject.optInt("epaperId");
            int categoryId = jsonObject.optInt("categoryId");
            epaperBean.setCategoryId(categoryId);
            String lastModifiedDate = jsonObject.optString("lastModifiedDate");
            epaperBean.setLastModifiedDate(lastModifiedDate);
            int enterpriseId = jsonObject.optInt("enterpriseId");
            epaperBean.setEnterpriseId(enterpriseId);
            int uploadId = jsonObject.optInt("uploadId");
            epaperBean.setUploadId(uploadId);
            int isPublished = jsonObject.optInt("isPublished");
            epaperBean.setIsPublished(isPublished);
            String frontPage = jsonObject.optString("frontPage");
            epaperBean.setFrontPage(frontPage);
            // Unlike the opt reads, getJSONArray throws JSONException when the key is missing or
            // is not an array, which ends the parse before any bean reaches mResponse.
            JSONArray epaperAttachment = jsonObject.getJSONArray("epaperAttachmentBeans");
            // cityId and epaperId sit on a separate city bean, which is attached to the e-paper
            // bean at the end.
            EPaperCityBean paperCityBean = new EPaperCityBean();
            int cityId = jsonObject.optInt("cityId");
            paperCityBean.setCityId(cityId);
            paperCityBean.setEpaperId(epaperId);
            ArrayList<EpaperAttachmentBean> mAttachmentList = new ArrayList<>();
            // setEpaperAttachmentBeans is called only when at least one page was read, so for an
            // empty array the city bean keeps whatever attachment list it starts with.
            if (epaperAttachment != null && epaperAttachment.length() > 0) {
                int lastIndex = epaperAttachment.length();
                for (int j = 0; j < lastIndex; j++) {
                    // Each element must be an object, or getJSONObject throws. Pages are added in
                    // array order, so a page's index in the list matches its position in the JSON.
                    JSONObject object = epaperAttachment.getJSONObject(j);
                    EpaperAttachmentBean epaperAttachmentBean = new EpaperAttachmentBean();
                    int attachmentId = object.optInt("attachmentId");
                    String attachmentURL = object.optString("attachmentURL");
                    int pageId = object.optInt("pageId");
                    epaperAttachmentBean.setAttachmentId(attachmentId);
                    epaperAttachmentBean.setAttachmentURL(attachmentURL);
                    epaperAttachmentBean.setPageId(pageId);
                    mAttachmentList.add(epaperAttachmentBean);
                }
                paperCityBean.setEpaperAttachmentBeans(mAttachmentList);
            }

            epaperBean.setePaperCityBean(paperCityBean);
            mResponse.setEpaperBean(epaperBean);
        }
    }

    @Override
    protected void parseDocument(JSONArray jsonArray) throws JSONException, Exception {
        // A null or empty array leaves the response's list and map unset and the DataHolder
        // untouched.
        if (jsonArray != null && jsonArray.length() > 0) {
            int size = jsonArray.length();
            ArrayList<EpaperBean> epaperBeanArrayList = new ArrayList<>();
            // Keyed by epaperId. The value is the bean of the first row with that id, and later
            // rows with the same id add only their city to it.
            HashMap<Integer, EpaperBean> epaperHashMap = new HashMap<Integer, EpaperBean>();
            EPaperCityBean ePaperCityBean;
            EpaperBean epaperBean;
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                epaperBean = new EpaperBean();
                ePaperCityBean = new EPaperCityBean();
                int ePaperID = jsonObject.optInt("epaperId");
                // Every row keeps its own bean for the edition list. The map keeps the first
                // bean of each id, and that bean gathers the cities of all its rows below.
                epaperBean.setCategoryId(jsonObject.optInt("categoryId"));
                epaperBean.setEnterpriseId(jsonObject.optInt("enterpriseId"));
                epaperBean.setIsPublished(jsonObject.optInt("isPublished"));
                epaperBean.setFrontPage(jsonObject.optString("frontPage"));
                // The put happens before epaperId and the remaining fields are set. The map holds
                // a reference to this same bean, so the later setters still reach the stored
                // object.
                if (!epaperHashMap.containsKey(ePaperID)) {
                    epaperHashMap.put(ePaperID, epaperBean);
                }

                epaperBean.setEpaperId(ePaperID);
                epaperBean.setUploadId(jsonObject.optInt("uploadId"));
                epaperBean.setLastModifiedDate(jsonObject.optString("lastModifiedDate"));
                // editionDate, cityName and cityId go both onto the row bean and onto the row's
                // city bean. A list entry therefore shows its own row's city, while the map's bean
                // reaches every city through its city list.
                epaperBean.setEditionDate(jsonObject.optString("editionDate"));
                ePaperCityBean.setCityName(jsonObject.optString("cityName"));
                epaperBean.setCityName(jsonObject.optString("cityName"));
                ePaperCityBean.setCityId(jsonObject.optInt("cityId"));
                epaperBean.setCityId(jsonObject.optInt("cityId"));
                ePaperCityBean.setCityName(jsonObject.optString("cityName"));
                ePaperCityBean.setFrontPage(jsonObject.optString("frontPage"));
                // getJSONArray and getJSONObject both throw JSONException when their key is
                // absent. Every row must therefore carry epaperAttachmentBeans and
                // ePaperManagementBean, or the parse ends with nothing stored.
                JSONArray epaperAttachment = jsonObject.getJSONArray("epaperAttachmentBeans");
                JSONObject epaperManagement = jsonObject.getJSONObject("ePaperManagementBean");
                ArrayList<EpaperAttachmentBean> mAttachmentList = new ArrayList<>();
                EPaperManagementBean ePaperManagementBean = new EPaperManagementBean();
                if (epaperAttachment != null && epaperAttachment.length() > 0) {
                    int lastIndex = epaperAttachment.length();
                    for (int j = 0; j < lastIndex; j++) {
                        JSONObject object = epaperAttachment.getJSONObject(j);
                        EpaperAttachmentBean epaperAttachmentBean = new EpaperAttachmentBean();
                        epaperAttachmentBean.setAttachmentId(object.optInt("attachmentId"));
                        epaperAttachmentBean.setAttachmentURL(object.optString("attachmentURL"));
                        epaperAttachmentBean.setPageId(object.optInt("pageId"));
                        mAttachmentList.add(epaperAttachmentBean);
                    }
                }
                // The name and page count are written onto the row bean directly and also onto a
                // management bean that is attached to it.
                ePaperManagementBean.setNameOfEpaper(epaperManagement.optString("nameOfEpaper"));
                epaperBean.setNameOfEpaper(epaperManagement.optString("nameOfEpaper"));
                epaperBean.setEpaperPages(epaperManagement.optInt("epaperPages"));
                ePaperManagementBean.setEpaperPages(epaperManagement.optInt("epaperPages"));
                ePaperCityBean.setEpaperAttachmentBeans(mAttachmentList);
                ePaperCityBean.setEditionDate(jsonObject.optString("editionDate"));
                epaperBean.setePaperManagementBean(ePaperManagementBean);

                // An empty existing list is replaced by a new one-item list, while a non-empty
                // list is appended to. Either way each row contributes exactly one city to the
                // e-paper's bean in the map.
                EpaperBean paperBean = epaperHashMap.get(ePaperID);
                if (paperBean.getEpaperCityBeans() != null && paperBean.getEpaperCityBeans().size() > 0) {
                    paperBean.getEpaperCityBeans().add(ePaperCityBean);
                } else {
                    ArrayList<EPaperCityBean> cityList = new ArrayList<>();
                    cityList.add(ePaperCityBean);
                    paperBean.setEpaperCityBeans(cityList);
                }

                // The list gets one bean per row. For example, three rows with the same epaperId
                // give three beans in the list, while the map holds one entry with three cities.
                epaperBeanArrayList.add(epaperBean);
            }
            // The same map object goes to the DataHolder singleton and to the response, so other
            // code can read it without holding this response.
            DataHolder.getInstance().setEpaperHashMap(epaperHashMap);
            mResponse.setEpaperHashMap(epaperHashMap);
            mResponse.setEpaperBeanArrayList(epaperBeanArrayList);
        }
    }
 }
