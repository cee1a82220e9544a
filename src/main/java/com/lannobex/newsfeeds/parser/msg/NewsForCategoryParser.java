/*
 * Turns a category news listing, sent as a JSON array, into a CollectionDO of NewsDetailDO items
 * that getData returns. Each item gets its scalar fields and the addBean advertisements. It also
 * gets the listAttechment attachments and, when present, detailNewsList sections with their own
 * attachments; its category fields are read last, and then it is added. Every array call starts a
 * fresh collection, while an object response is ignored and leaves the current one in place.
 * Attachment URLs that lack http get AppConstants.BASE_URL_FOR_IMAGE in front and then go through
 * AppUtils.encodeImageURL.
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

public class NewsForCategoryParser extends JSONParser {

	/**
	 * Starts empty so getData never returns null, and is replaced at the start of each array
	 * parse.
	 */
	private CollectionDO mNewsCollection = new CollectionDO();
	private ArrayList<AdvertisementDO> advertisementDOList;
	public final static String TAG = "NewsForCategoryParser";

	@Override
	protected Object getData() {
		return mNewsCollection;
	}

	@Override
	protected void parseDocument(JSONObject object) throws JSONException,Exception {}
	
	@Override
	protected void parseDocument(JSONArray newsArray) throws JSONException,Exception {

		if (newsArray != null) {
			JSONObject newsObject;
			JSONObject addObject;
			mNewsCollection = new CollectionDO();
			for (int i = 0; i < newsArray.length(); i++) {

				// The cast means a non-object entry fails with ClassCastException instead of
				// JSONException.
				newsObject = (JSONObject) newsArray.get(i);


				NewsDetailDO newsForCategory = new NewsDetailDO();
				
				newsForCategory.setApprovedBy(newsObject.getString("approvedBy"));
				newsForCategory.setApprovedID(newsObject.getInt("approvedId"));
				newsForCategory.setStatus(newsObject.getInt("status"));
				newsForCategory.setNewsUrl(newsObject.getString("newsUrl"));
				newsForCategory.setVideoUrl(newsObject.optString("videoUrl"));
				newsForCategory.setAdvertisingId(newsObject.getInt("addId"));
				newsForCategory.setReporterID(newsObject.getInt("reporterId"));
				newsForCategory.setNewsId(newsObject.getLong("newsId"));
				newsForCategory.setDateTime(newsObject.getLong("dateTime"));
				// In this feed the body text comes from the description key, and every field read
				// with get* is required.
				newsForCategory.setDetailNews(newsObject.getString("description"));
				newsForCategory.setHeadLine(newsObject.getString("headLine"));
				newsForCategory.setDateTimeString(newsObject.getString("dateTimeString"));

				JSONArray jsonArray = newsObject.optJSONArray("addBean");
				// A fresh list for each item; both branches attach it, so a missing or empty
				// addBean yields an empty list.
				advertisementDOList = new ArrayList<AdvertisementDO>();
				
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int c = 0; c < jsonArray.length(); c++) {

						/*
						 * { "addId":427, "categoryId":36, "addName":"T Series",
						 * "uplodedImage":"news/Chrysanthemum_2.jpg",
						 * "nevigationUrl":"...",
						 * "addType":1 }
						 */

						addObject = jsonArray.getJSONObject(c);

						AdvertisementDO advertisementDO = null;
						if (addObject != null) {
							advertisementDO = new AdvertisementDO();

							advertisementDO.setCategoryId(addObject
									.getString("categoryId"));
							advertisementDO.setAddType(addObject
									.getInt("addType"));
							advertisementDO.setAddName(addObject
									.getString("addName"));
							advertisementDO.setUploadImage(addObject
									.getString("uplodedImage"));
							advertisementDO.setNevigationUrl(addObject
									.getString("nevigationUrl"));
							advertisementDO.setAdvertisementID(addObject
									.getInt("addId"));
							advertisementDO.setAdImageUrl(addObject
									.getString("imageUrl"));
						}
						advertisementDOList.add(advertisementDO);
					}
					newsForCategory
							.setAdvertisementDOList(advertisementDOList);
				} else {
					newsForCategory
							.setAdvertisementDOList(advertisementDOList);
				}

				JSONArray attachmentArray = newsObject
						.getJSONArray("listAttechment");
				if (attachmentArray != null) {
					
					ArrayList<NewsAttachmentDO> attachmentArrayList = new ArrayList<NewsAttachmentDO>();
					// The first attachment is also the main image: news/a.jpg becomes
					// AppConstants.BASE_URL_FOR_IMAGE plus news/a.jpg, while a URL already
					// containing http is kept as it is.
					if(attachmentArray.length() > 0){
						final JSONObject attachmentObject = attachmentArray.getJSONObject(0);
						String attachmentURL = attachmentObject.getString("attechmentUrl");
						if(!attachmentURL.contains("http")) {
							attachmentURL = AppConstants.BASE_URL_FOR_IMAGE + attachmentURL;
						}
						newsForCategory.setImageURL(attachmentURL);
					}
					// Unlike the main image, each list entry is prefixed and then encoded; only
					// type, which defaults to 0, and url are set, with no id or file name.
					for (int c = 0; c < attachmentArray.length(); c++) {
						final NewsAttachmentDO attachmentDO = new NewsAttachmentDO();
						final JSONObject attachmentObject = attachmentArray.getJSONObject(c);
						attachmentDO.setType(attachmentObject.optInt("type"));	
						String attachmentURL = attachmentObject.getString("attechmentUrl");	
						if(!attachmentURL.contains("http")) {
							attachmentURL = AppConstants.BASE_URL_FOR_IMAGE + attachmentURL;
						}
						attachmentURL = AppUtils.encodeImageURL(attachmentURL);	
						attachmentDO.setUrl(attachmentURL);
						attachmentArrayList.add(attachmentDO);
					}
					newsForCategory.setNewsAttachmentDOs(attachmentArrayList);
				}
				
				// Detail news sections
				if(newsObject.has("detailNewsList") && !newsObject.isNull("detailNewsList")){
					final JSONArray newsDetailArray = newsObject
							.getJSONArray("detailNewsList");
					final ArrayList<NewsSectionDetailBean> newsSectionList = new ArrayList<NewsSectionDetailBean>();
					// The length is read once, since the section array is not changed while
					// looping.
					final int sectionSize = newsDetailArray.length();
					for (int c = 0; c < sectionSize; c++) {
						final JSONObject jsonObject = newsDetailArray.getJSONObject(c);
						final NewsSectionDetailBean sectionDetailBean = new NewsSectionDetailBean();
						sectionDetailBean.setNewsId(jsonObject.getInt("newsId"));
						sectionDetailBean.setNewsSectionTypeId(jsonObject.getInt("newsSectionTypeId"));
						sectionDetailBean.setNewsSectionId(jsonObject.getInt("newsSectionId"));
						sectionDetailBean.setNewsSectionTypeName(jsonObject.getString("newsSectionTypeName"));
						sectionDetailBean.setNewsSectionDetail(jsonObject.getString("newsSectionDetail"));
						// Every section must carry newsDetailSectionAttachments; an empty array
						// leaves that section's attachment list unset rather than empty.
						final JSONArray sectionAttachmentArray = jsonObject
								.getJSONArray("newsDetailSectionAttachments");
						if(sectionAttachmentArray !=  null && sectionAttachmentArray.length() > 0 ){
							final ArrayList<NewsAttachmentDO> attachmentList = new ArrayList<NewsAttachmentDO>();
							for (int k = 0; k < sectionAttachmentArray.length(); k++) {
								final NewsAttachmentDO attachmentDO = new NewsAttachmentDO();
								final JSONObject attachmentObject = sectionAttachmentArray.getJSONObject(k);
								attachmentDO.setType(attachmentObject.optInt("type"));	
								String attachmentURL = attachmentObject.getString("attechmentUrl");	
								if(!attachmentURL.contains("http")) {
									attachmentURL = AppConstants.BASE_URL_FOR_IMAGE + attachmentURL;
								}
								attachmentURL = AppUtils.encodeImageURL(attachmentURL);	
								attachmentDO.setUrl(attachmentURL);
								attachmentList.add(attachmentDO);
							}
							sectionDetailBean.setNewsDetailSectionAttachments(attachmentList);
				}
						newsSectionList.add(sectionDetailBean);
			}
					newsForCategory.setDetailNewsList(newsSectionList);
				}

				// reporter, catagoryId and catagoryName are required and read last, so a failure
				// here aborts after all the nested data was built.
				newsForCategory.setReporter(newsObject.getString("reporter"));
				newsForCategory
						.setCategoryID(newsObject.getInt("catagoryId"));
				newsForCategory.setCategoryName(newsObject
						.getString("catagoryName"));

				mNewsCollection.add(newsForCategory);
			}
		}
	}
}
