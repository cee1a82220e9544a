/*
 * Turns a news feed response into a CollectionDO of NewsDetailDO items that getData hands back. A
 * JSON array is read item by item: scalar fields, the addBean advertisement list, optional
 * newsConfiguration image ids, the listAttechment attachments and then the category. Each array
 * call builds a fresh collection. A JSON object is treated as a status reply; when it carries
 * responseCode, the collection is replaced by one holding only a code and a message. Both parse
 * methods write the same mNewsCollection field, so getData returns whatever the latest call left
 * there.
 */
package com.lannobex.newsfeeds.parser.msg;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.fileupload.NewsAttachmentDO;
import com.lannobex.newsfeeds.model.AdvertisementDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;
import com.lannobex.newsfeeds.util.NetworkConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNewsParser extends JSONParser {

	/**
	 * Starts as an empty collection so getData returns a non-null object even before any parse
	 * runs.
	 */
	private CollectionDO mNewsCollection = new CollectionDO();
	/**
	 * Reassigned for every news item, so after a parse it still refers to the last item's
	 * advertisement list.
	 */
	private ArrayList<AdvertisementDO> advertisementDOList;
	public final static String TAG = "MyNewsParser";

	@Override
	protected Object getData() {
		return mNewsCollection;
	}

	@Override
	protected void parseDocument(JSONObject object) throws JSONException,
			Exception {
		
		// The test runs on the whole serialized text, so an object without that key leaves the
		// previous collection untouched.
		if (object.toString().contains("responseCode")) {
			// response is required once responseCode appears; a missing key throws JSONException
			// before the switch is reached.
			final String response = object.getString("response");
			int mResponseCode = object.getInt("responseCode");
			// 3009 is kept as sent; any other code, say 500, is stored as
			// NetworkConstants.FAILURE, and the server's response text is kept in both cases.
			switch (mResponseCode) {
			case 3009:
				mNewsCollection = new CollectionDO();
				mNewsCollection.setResponseCode(3009);
				mNewsCollection.setResponse(response);
				break;
			default:
				mNewsCollection = new CollectionDO();
				mNewsCollection.setResponseCode(NetworkConstants.FAILURE);
				mNewsCollection.setResponse(response);
				break;
			}
		}
	}

	@Override
	@SuppressWarnings("unused")
	protected void parseDocument(JSONArray newsArray) throws JSONException,Exception {
		
		
		
		if (newsArray != null) {
			JSONObject newsObject;
			JSONObject addObject;
			// A new collection per array means items from an earlier call never pile up with this
			// one.
			mNewsCollection = new CollectionDO();
			for (int i = 0; i < newsArray.length(); i++) {

				newsObject = newsArray.optJSONObject(i);


				NewsDetailDO newsForCategory = new NewsDetailDO();
				newsForCategory.setEnterpriseId(newsObject
						.getInt("enterpriseId"));
				newsForCategory.setApprovedBy(newsObject.getString("approvedBy"));
				newsForCategory.setApprovedID(newsObject.getInt("approvedId"));
				newsForCategory.setStatus(newsObject.getInt("status"));
				newsForCategory.setURL(newsObject.getString("url"));
				// videoUrl is optional here; the get* calls around it throw JSONException when
				// their key is absent, which aborts the whole array rather than skipping the item.
				newsForCategory.setVideoUrl(newsObject.optString("videoUrl"));

				newsForCategory.setTitle(newsObject.getString("title"));
				newsForCategory.setDiscription(newsObject
						.getString("description"));
				newsForCategory.setKeywords(newsObject.getString("keywords"));
				newsForCategory.setNewsUrl(newsObject.getString("newsUrl"));
				newsForCategory.setAdvertisingId(newsObject.getInt("addId"));
				newsForCategory.setReporterID(newsObject.getInt("reporterId"));
				newsForCategory.setNewsId(newsObject.getLong("newsId"));
				newsForCategory.setDateTime(newsObject.getLong("dateTime"));
				newsForCategory.setDetailNews(newsObject
						.getString("detailNews"));
				newsForCategory.setHeadLine(newsObject.getString("headLine"));
				newsForCategory.setDateTimeString(newsObject
						.getString("dateTimeString"));
				newsForCategory.setIsDeleted(newsObject
						.getString("isDelete"));

				JSONArray jsonArray = newsObject.optJSONArray("addBean");
				// Both branches below attach this list, so an item without addBean gets an empty
				// list rather than none.
				advertisementDOList = new ArrayList<AdvertisementDO>();

				if (jsonArray != null && jsonArray.length() > 0) {
					for (int c = 0; c < jsonArray.length(); c++) {

						/*
						 * { "addId":427, "categoryId":36, "addName":"T Series",
						 * "uplodedImage":"news/Chrysanthemum_2.jpg",
						 * "nevigationUrl":"...",
						 * "addType":1 }
						 */
						AdvertisementDO advertisementDO = null;
						addObject = jsonArray.getJSONObject(c);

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

				// Parse newsConfiguration
				JSONObject newsConfigObject = newsObject
						.optJSONObject("newsConfiguration");
				// newsConfiguration may be absent; when it is present, all six keys are required.
				if (newsConfigObject != null) {
					newsForCategory.setBreakingNews(newsConfigObject.getInt("isBreakingNews"));
					newsForCategory.setFacebookPost(newsConfigObject.getInt("isFacebookPost"));
					final long homeSelectionImage = newsConfigObject.getLong("homeSelectionImage");
					final long latestStoryImage = newsConfigObject.getLong("latestStoryImage");
					final long popularNewsImage = newsConfigObject.getLong("popularNewsImage");
					final long recentNewsImage = newsConfigObject.getLong("recentNewsImage");
					// Only a positive id creates an attachment: homeSelectionImage 57 gives a
					// NewsAttachmentDO whose only set value is id 57, while 0 leaves the home
					// attachment unset. The three ids after it follow the same rule.
					if (homeSelectionImage > 0) {
						NewsAttachmentDO newsAttachmentDO = new NewsAttachmentDO();
						newsAttachmentDO.setAttachmentId(homeSelectionImage);
						newsForCategory.setHomeNewsAttachment(newsAttachmentDO);
					}
					if (latestStoryImage > 0) {
						NewsAttachmentDO newsAttachmentDO = new NewsAttachmentDO();
						newsAttachmentDO.setAttachmentId(latestStoryImage);
						newsForCategory.setLatestNewsAttachment(newsAttachmentDO);
					}
					if (popularNewsImage > 0) {
						NewsAttachmentDO newsAttachmentDO = new NewsAttachmentDO();
						newsAttachmentDO.setAttachmentId(popularNewsImage);
						newsForCategory.setPopularNewsAttachment(newsAttachmentDO);
					}
					if (recentNewsImage > 0) {
						NewsAttachmentDO newsAttachmentDO = new NewsAttachmentDO();
						newsAttachmentDO.setAttachmentId(recentNewsImage);
						newsForCategory.setRecentNewsAttachment(newsAttachmentDO);
					}
					
				}

				// listAttechment is required; getJSONArray throws JSONException when the key is
				// missing.
				JSONArray attachmentArray = newsObject
						.getJSONArray("listAttechment");
				if (attachmentArray != null) {
					ArrayList<NewsAttachmentDO> newsattachment = new ArrayList<NewsAttachmentDO>();
					// The first attachment doubles as the item's main image; a URL with no http
					// anywhere in it, such as news/a.jpg, becomes AppConstants.BASE_URL_FOR_IMAGE
					// followed by news/a.jpg.
					if(attachmentArray.length() > 0){
						final JSONObject attachmentObject = attachmentArray.getJSONObject(0);
						String attachmentURL = attachmentObject.getString("attechmentUrl");
						if(!attachmentURL.contains("http")) {
							attachmentURL = AppConstants.BASE_URL_FOR_IMAGE + attachmentURL;
						}
						newsForCategory.setImageURL(attachmentURL);
					}
					// Each entry's raw attechmentUrl goes through AppUtils.encodeImageURL without
					// the base-URL prefix used for the main image; name and attechmentId are
					// required, and type defaults to 0 through optInt.
					for (int c = 0; c < attachmentArray.length(); c++) {
						final JSONObject attachmentObject = attachmentArray.getJSONObject(c);
						NewsAttachmentDO attachmentDO = new NewsAttachmentDO();
						String imageUrl = attachmentObject.getString("attechmentUrl");
						attachmentDO.setType(attachmentObject.optInt("type"));	
						String fileName = attachmentObject.getString("name");	
						imageUrl = AppUtils.encodeImageURL(imageUrl);	
						attachmentDO.setUrl(imageUrl);
						long attachmentid = attachmentObject.getLong("attechmentId");
						attachmentDO.setAttachmentId(attachmentid);
						attachmentDO.setFileName(fileName);
						newsattachment.add(attachmentDO); 
					}
					newsForCategory.setNewsAttachmentDOs(newsattachment);
				}

				newsForCategory.setReporter(newsObject.getString("reporter"));
				newsForCategory
						.setCategoryID(newsObject.getInt("catagoryId"));
				newsForCategory.setCategoryName(newsObject
						.getString("catagoryName"));

				// An item is added only after every read above succeeds, so the collection keeps
				// the array's order.
				mNewsCollection.add(newsForCategory);
			}
		}
	}
}
