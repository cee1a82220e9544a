/*
 * Converts a JSON array of news items into NewsDetailDO entries collected in a CollectionDO for
 * getData. Each item is read in one pass: the scalar fields, then the advertisement list, then the
 * attachment list with the first attachment used as the main image, then the optional
 * section-by-section detail list, and finally the reporter and category fields. A non-null input
 * replaces the constructor's collection with a fresh one, so repeated calls keep only the latest
 * array. Most fields are read with getX, so one missing key throws JSONException and stops the
 * parse, with the items read so far already in the collection.
 */
package com.lannobex.newsfeeds.parser.msg;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.fileupload.NewsAttachmentDO;
import com.lannobex.newsfeeds.model.AdvertisementDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.model.NewsSectionDetailBean;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestNewsParser extends JSONParser {

    public static final String TAG = "LatestNewsParser";
    /**
     * Reassigned for every news item, so each NewsDetailDO receives its own list.
     */
    private ArrayList<AdvertisementDO> advertisementDOList;
    private CollectionDO mNewsCollection;

    public LatestNewsParser() {
        mNewsCollection = new CollectionDO();
    }

    @Override
    protected Object getData() {
        return mNewsCollection;
    }

    @Override
    protected void parseDocument(JSONObject json) throws JSONException,
            Exception {

    }

    @Override
    protected void parseDocument(JSONArray newsArray) throws JSONException,
            Exception {
        if (newsArray != null) {
            // Discards anything from an earlier call before items are added.
            mNewsCollection = new CollectionDO();
            for (int i = 0; i < newsArray.length(); i++) {

                // The cast needs every array element to be a JSON object; any other element throws
                // ClassCastException.
                JSONObject newsJOBJ = (JSONObject) newsArray.get(i);

                NewsDetailDO newsForCategory = new NewsDetailDO();
                newsForCategory.setApprovedBy(newsJOBJ.getString("approvedBy"));
                newsForCategory.setApprovedID(newsJOBJ.getInt("approvedId"));
                newsForCategory.setStatus(newsJOBJ.getInt("status"));
                newsForCategory.setNewsUrl(newsJOBJ.getString("newsUrl"));
                newsForCategory.setAdvertisingId(newsJOBJ.getInt("addId"));
                newsForCategory.setReporterID(newsJOBJ.getInt("reporterId"));
                newsForCategory.setNewsId(newsJOBJ.getLong("newsId"));
                newsForCategory.setDateTime(newsJOBJ.getLong("dateTime"));
                newsForCategory.setDetailNews(newsJOBJ.getString("detailNews"));
                newsForCategory.setHeadLine(newsJOBJ.getString("headLine"));
                newsForCategory.setDateTimeString(newsJOBJ.getString("dateTimeString"));

                // optJSONArray gives null when addBean is absent or is not an array, which leads
                // to the empty-list branch below.
                JSONArray addArrayJOBJ = newsJOBJ.optJSONArray("addBean");
                // case of multiple advertisement
                advertisementDOList = new ArrayList<AdvertisementDO>();

                if (addArrayJOBJ != null && addArrayJOBJ.length() > 0) {
                    for (int j = 0; j < addArrayJOBJ.length(); j++) {

                        JSONObject advertisementJObject = addArrayJOBJ
                                .getJSONObject(j);
                        AdvertisementDO advertisementDO = null;
                        if (advertisementJObject != null) {
                            advertisementDO = new AdvertisementDO();
                            advertisementDO.setCategoryId(advertisementJObject.getString("categoryId"));
                            advertisementDO.setAddType(advertisementJObject.getInt("addType"));
                            advertisementDO.setAddName(advertisementJObject.getString("addName"));
                            advertisementDO.setUploadImage(advertisementJObject.getString("uplodedImage"));
                            advertisementDO.setNevigationUrl(advertisementJObject.getString("nevigationUrl"));
                            advertisementDO.setAdvertisementID(advertisementJObject.getInt("addId"));
                            advertisementDO.setAdImageUrl(advertisementJObject.getString("imageUrl"));
                        }
                        advertisementDOList.add(advertisementDO);
                    }
                    newsForCategory
                            .setAdvertisementDOList(advertisementDOList);
                } else {
                    newsForCategory
                            .setAdvertisementDOList(advertisementDOList);
                }

                // listAttechment is required: getJSONArray throws when it is absent.
                JSONArray listAttechment = newsJOBJ
                        .getJSONArray("listAttechment");
                if (listAttechment != null) {
                    ArrayList<NewsAttachmentDO> newsAttachmentDOs = new ArrayList<NewsAttachmentDO>();
                    if (listAttechment.length() > 0) {
                        // The first attachment becomes the main image. A URL that lacks the text
                        // "http" is treated as relative and gets BASE_URL_FOR_IMAGE in front of
                        // it, so "img/a.jpg" becomes BASE_URL_FOR_IMAGE followed by "img/a.jpg",
                        // while a full URL is kept as it is.
                        JSONObject jsonObject = listAttechment.getJSONObject(0);
                        String url = jsonObject.getString("attechmentUrl");
                        if (!url.contains("http")) {
                            url = AppConstants.BASE_URL_FOR_IMAGE + url;
                        }
                        newsForCategory.setImageURL(url);
                    }
                    // Every attachment, including the one used as the main image, becomes a
                    // NewsAttachmentDO, in array order.
                    for (int j = 0; j < listAttechment.length(); j++) {
                        JSONObject jsonObject = listAttechment.getJSONObject(j);

                        String attachmentUrl = jsonObject.getString("attechmentUrl");
                        // encodeImageURL gives a relative path the same base prefix as the main
                        // image before encoding it.
                        String url = AppUtils.encodeImageURL(attachmentUrl);

                        NewsAttachmentDO newsAttachmentDO = new NewsAttachmentDO();
                        newsAttachmentDO.setUrl(url);
                        newsAttachmentDOs.add(newsAttachmentDO);
                    }
                    newsForCategory.setNewsAttachmentDOs(newsAttachmentDOs);
                }

                // The section list is optional, but inside it each section needs all five fields
                // and a newsDetailSectionAttachments array.
                if (newsJOBJ.has("detailNewsList")) {
                    JSONArray mDetailNewsListArray = newsJOBJ
                            .getJSONArray("detailNewsList");
                    if (mDetailNewsListArray != null) {
                        ArrayList<NewsSectionDetailBean> sectionWiseList = new ArrayList<NewsSectionDetailBean>();
                        for (int j = 0, size = mDetailNewsListArray.length(); j < size; j++) {
                            JSONObject mJOBJWithInArray = mDetailNewsListArray.getJSONObject(j);
                            NewsSectionDetailBean section = new NewsSectionDetailBean();
                            section.setNewsId(mJOBJWithInArray.getInt("newsId"));
                            section.setNewsSectionTypeId(mJOBJWithInArray.getInt("newsSectionTypeId"));
                            section.setNewsSectionId(mJOBJWithInArray.getInt("newsSectionId"));
                            section.setNewsSectionTypeName(mJOBJWithInArray.getString("newsSectionTypeName"));
                            section.setNewsSectionDetail(mJOBJWithInArray.getString("newsSectionDetail"));

                            JSONArray mSectionAttachmentArray = mJOBJWithInArray
                                    .getJSONArray("newsDetailSectionAttachments");
                            if (mSectionAttachmentArray != null && mSectionAttachmentArray.length() > 0) {
                                ArrayList<NewsAttachmentDO> attachmentList = new ArrayList<NewsAttachmentDO>();
                                for (int k = 0, s = mSectionAttachmentArray.length(); k < s; k++) {
                                    NewsAttachmentDO attachmentDO = new NewsAttachmentDO();
                                    JSONObject mAttachmentJOBJ = mSectionAttachmentArray
                                            .getJSONObject(k);
                                    // optInt makes type default to 0 when it is absent.
                                    attachmentDO.setType(mAttachmentJOBJ.optInt("type"));
                                    String url = mAttachmentJOBJ.getString("attechmentUrl");
                                    // The base prefix is added before encoding, so a relative path
                                    // is encoded as part of the full URL.
                                    if (!url.contains("http")) {
                                        url = AppConstants.BASE_URL_FOR_IMAGE + url;
                                    }
                                    url = AppUtils.encodeImageURL(url);
                                    attachmentDO.setUrl(url);
                                    attachmentList.add(attachmentDO);
                                }
                                section.setNewsDetailSectionAttachments(attachmentList);
                            }
                            sectionWiseList.add(section);
                        }
                        newsForCategory.setDetailNewsList(sectionWiseList);
                    }
                }

                // These keys are read after the nested lists, so if one of them is missing the
                // item is dropped even though its lists were already built; the key names must
                // match the reply exactly as written.
                newsForCategory.setReporter(newsJOBJ.getString("reporter"));
                newsForCategory.setCategoryID(newsJOBJ.getInt("catagoryId"));
                newsForCategory.setCategoryName(newsJOBJ
                        .getString("catagoryName"));

                mNewsCollection.add(newsForCategory);

                // Set once per item to the same value, so any non-empty array ends with type 0,
                // and an empty array never sets it.
                mNewsCollection.setTypeForResponse(0);

            }

        }
    }
}
