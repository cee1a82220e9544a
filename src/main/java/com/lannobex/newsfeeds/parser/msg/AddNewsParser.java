/*
 * Turns one JSON object from an add-news reply into an AddNewsResponse, which getData returns. A
 * status reply fills only the response text and code. Any other object is read into a
 * NewsDetailDO, together with its advertisement list and attachment list, and stored on the
 * response. Keys read with getInt, getString, getLong or getJSONArray must be present, or a
 * JSONException stops the parse. So the detail is attached only after every field has been read.
 * The array overload does nothing.
 */
package com.lannobex.newsfeeds.parser.msg;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.fileupload.NewsAttachmentDO;
import com.lannobex.newsfeeds.model.AdvertisementDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.response.msg.AddNewsResponse;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewsParser extends JSONParser {

    /**
     * Created once per parser instance, so getData returns the same object before and after
     * parsing; fields that were never parsed keep their AddNewsResponse defaults.
     */
    private AddNewsResponse mAddNewsResponse = new AddNewsResponse();
    /**
     * Reassigned on each object parse, so a list handed to an earlier NewsDetailDO is never
     * changed by a later parse.
     */
    private ArrayList<AdvertisementDO> advertisementDOList;

    @Override
    protected Object getData() {
        return mAddNewsResponse;
    }

    @Override
    protected void parseDocument(JSONArray jsonArray) throws JSONException, Exception {

    }

    @Override
    protected void parseDocument(JSONObject newsObject) throws JSONException, Exception {

        // A body with a "responseCode" key is read as a status reply, so no NewsDetailDO is built
        // for it.
        if (newsObject != null && newsObject.has("responseCode")) {
            // Both keys are required here; a reply with responseCode but no response text throws
            // before the code is stored.
            mAddNewsResponse.setResponse(newsObject.getString("response"));
            mAddNewsResponse.setResponseCode(newsObject.getInt("responseCode"));
        } else if (newsObject != null) {
            NewsDetailDO newsForCategory = new NewsDetailDO();
            // Every getter in this block throws JSONException on a missing key, so the server must
            // send all of these fields.
            newsForCategory.setEnterpriseId(newsObject.getInt("enterpriseId"));
        	newsForCategory.setApprovedBy(newsObject.getString("approvedBy"));
            newsForCategory.setApprovedID(newsObject.getInt("approvedId"));
            newsForCategory.setStatus(newsObject.getInt("status"));
            newsForCategory.setNewsUrl(newsObject.getString("newsUrl"));
            newsForCategory.setAdvertisingId(newsObject.getInt("addId"));
        	newsForCategory.setReporterID(newsObject.getInt("reporterId"));
            newsForCategory.setNewsId(newsObject.getLong("newsId"));
            newsForCategory.setDateTime(newsObject.getLong("dateTime"));
            newsForCategory.setDetailNews(newsObject.getString("detailNews"));
            newsForCategory.setHeadLine(newsObject.getString("headLine"));
            newsForCategory.setDateTimeString(newsObject.getString("dateTimeString"));
        // The delete flag is kept as the raw string from "isDelete", not turned into a boolean.
        newsForCategory.setIsDeleted(newsObject.getString("isDelete"));


            /*application specific parsing start*/

            JSONArray advertisementArray = newsObject.optJSONArray("addBean");
            // Built before the presence check, so a missing or empty addBean (optJSONArray returns
            // null when absent) still gives the detail an empty, non-null list; both branches
            // below set this same list.
            advertisementDOList = new ArrayList<AdvertisementDO>();
            if (advertisementArray != null && advertisementArray.length() > 0) {
                for (int j = 0; j < advertisementArray.length(); j++) {
                    JSONObject advertisementData = advertisementArray.getJSONObject(j);
                    AdvertisementDO advertisementDO = null;
                    if (advertisementData != null) {
                        advertisementDO = new AdvertisementDO();
                        advertisementDO.setCategoryId(advertisementData.getString("categoryId"));
                        // Every advertisement field here is required, unlike addBean itself.
                        advertisementDO.setAddType(advertisementData.getInt("addType"));
                        advertisementDO.setAddName(advertisementData.getString("addName"));
                        advertisementDO.setUploadImage(advertisementData.getString("uplodedImage"));
                        advertisementDO.setNevigationUrl(advertisementData.getString("nevigationUrl"));
                        advertisementDO.setAdvertisementID(advertisementData.getInt("addId"));
                        advertisementDO.setAdImageUrl(advertisementData.getString("imageUrl"));

                    }
                    // Runs outside the inner null check, so the list gets one slot per array
                    // element.
                    advertisementDOList.add(advertisementDO);

                }
                newsForCategory.setAdvertisementDOList(advertisementDOList);
            } else {
                newsForCategory.setAdvertisementDOList(advertisementDOList);
            }

            /*application specific parsing end*/

            JSONArray documentArray = newsObject.getJSONArray("listAttechment");
            if (documentArray != null) {
                ArrayList<NewsAttachmentDO> mLocalDOsList = new ArrayList<NewsAttachmentDO>();
                // adds imageURL to news
                if (documentArray.length() > 0) {
                    // Only the first attachment feeds imageURL, and it is stored raw. For example,
                    // with three attachments, imageURL is element 0's URL before encoding, while
                    // the list below holds all three encoded URLs.
                    newsForCategory.setImageURL(documentArray.getJSONObject(0).getString("attechmentUrl"));
                }
                for (int j = 0; j < documentArray.length(); j++) {
                    JSONObject document = documentArray.getJSONObject(j);
                    NewsAttachmentDO image = new NewsAttachmentDO();
                    String imgUrl = document.getString("attechmentUrl");
                    String fileName = document.getString("name");

                    // List entries go through AppUtils.encodeImageURL, unlike the imageURL set
                    // above.
                    imgUrl = AppUtils.encodeImageURL(imgUrl);
                    image.setUrl(imgUrl);
                    long id = document.getLong("attechmentId");
                    image.setAttachmentId(id);
                    image.setFileName(fileName);
                    mLocalDOsList.add(image);

                }
                newsForCategory.setNewsAttachmentDOs(mLocalDOsList);
            }
            // Read after the attachments, so a bad attachment entry throws before the reporter and
            // category fields are reached.
            newsForCategory.setReporter(newsObject.getString("reporter"));
            newsForCategory.setCategoryID(newsObject.getInt("catagoryId"));
            newsForCategory.setCategoryName(newsObject.getString("catagoryName"));
            // Reached only when every read above succeeded; on any exception the response keeps no
            // detail from this object.
            mAddNewsResponse.setNewsDetailDO(newsForCategory);
        }

    }
}
