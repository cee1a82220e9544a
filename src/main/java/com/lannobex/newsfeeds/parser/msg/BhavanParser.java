/*
 * Turns bhawan JSON into BhawanDO entries held in a CollectionDO, which getData returns. The array
 * overload replaces the collection with a fresh one holding a new list of every parsed entry. The
 * object overload appends one entry to the current collection's list, so an object parsed after an
 * array adds to that array's results. Both overloads read the same fields. bhawanId, isHide,
 * categoryId, city, state and bhawanContactInfoList must be present, while the other strings fall
 * back to an empty string through optString. Contact entries use optInt and optString, so missing
 * keys there give 0 or an empty string.
 */
package com.lannobex.newsfeeds.parser.msg;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.model.BhawanContactInformation;
import com.lannobex.newsfeeds.model.BhawanDO;
import com.lannobex.newsfeeds.model.CollectionDO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of JsonParser to parse bhawan list
 */
public class BhavanParser extends JSONParser {
    /*
     * Tag
     */
    public static final String TAG = "BhavanParser";

    /**
     * Variables
     */
    private CollectionDO collectionDO = new CollectionDO();
    /**
     * Created only in the array overload; the object overload adds to the collection's list.
     */
    private ArrayList<BhawanDO> mBhawanList;

    /**
     * Never null: the field starts as a new CollectionDO and is only ever replaced by another one.
     */
    @Override
    protected Object getData() {
        return collectionDO;
    }

    @Override
    protected void parseDocument(JSONObject pJsonObject) throws JSONException, Exception {

        // Adds one bhawan to the collection's list, which is the list built by an earlier array
        // parse if there was one, so the new entry shows up in getData.
        if (pJsonObject != null) {
            // The int fields read with getInt are required and throw JSONException when missing.
            // The optString fields below never throw.
            BhawanDO bhawanDO = new BhawanDO();
            bhawanDO.setBhawanId(pJsonObject.getInt("bhawanId"));
            bhawanDO.setIsHide(pJsonObject.getInt("isHide"));
            bhawanDO.setCategoryId(pJsonObject.getInt("categoryId"));
            bhawanDO.setCity(pJsonObject.getInt("city"));
            bhawanDO.setState(pJsonObject.getInt("state"));
            bhawanDO.setStateName(pJsonObject.optString("stateName"));
            bhawanDO.setCityName(pJsonObject.optString("cityName"));
            bhawanDO.setPhoto(pJsonObject.optString("photo"));
            bhawanDO.setNameOfBuilding(pJsonObject
                    .optString("nameOfBuilding"));
            bhawanDO.setContactPerson(pJsonObject.optString("contactPerson"));
            bhawanDO.setMobileNumber(pJsonObject.optString("mobileNumber"));
            bhawanDO.setPhoneNumber(pJsonObject.optString("phoneNumber"));
            bhawanDO.setPurchaseUrl(pJsonObject.optString("purchaseUrl"));
            bhawanDO.setAddressOfBuilding(pJsonObject
                    .optString("addressOfBuilding"));
            bhawanDO.setContactInformationName(pJsonObject.optString("contactInformationName"));
            bhawanDO.setContactInformationNumber(pJsonObject.optString("contactInformationNumber"));
            bhawanDO.setBookingDates(pJsonObject.optString("bookingDates"));
            bhawanDO.setDescription(pJsonObject.optString("description"));
            // getJSONArray throws when the key is missing, so each bhawan object must carry a
            // contact list key, even an empty one.
            JSONArray contactArray = pJsonObject
                    .getJSONArray("bhawanContactInfoList");
            // An empty contact array leaves the DO's contact list unset rather than setting an
            // empty list.
            if (contactArray != null && contactArray.length() > 0) {
                ArrayList<BhawanContactInformation> bhawanContactLIst = new ArrayList<>();
                JSONObject contact;
                // size is cached once, since the array does not change during the loop.
                for (int j = 0, size = contactArray.length(); j < size; j++) {
                    BhawanContactInformation contactInfo = new BhawanContactInformation();
                    contact = contactArray.getJSONObject(j);
                    // optInt returns 0 for a missing key, so a contact without ids still gets
                    // added, with zeros.
                    contactInfo.setBhawanId(contact.optInt("bhawanId"));
                    contactInfo.setBookingId(contact.optInt("bookingId"));
                    contactInfo.setEnterpriseId(contact.optInt("enterpriseId"));
                    contactInfo.setContactInfoNumber(contact.optString("contactInfoNumber"));
                    contactInfo.setContactInfoName(contact.optString("contactInfoName"));
                    bhawanContactLIst.add(contactInfo);
                }
                bhawanDO.setBhawanContactInfoList(bhawanContactLIst);
            }
            // The entry is added only after all fields and contacts parsed, so a failure leaves
            // the list unchanged.
            collectionDO.getBhawanList().add(bhawanDO);
        }

    }

    @Override
    protected void parseDocument(JSONArray jsonArray) throws JSONException,
            Exception {

        // A null or empty array keeps the existing collection, including entries the object
        // overload added. A non-empty array discards them and starts over.
        if (jsonArray != null && jsonArray.length() > 0) {
            // Assigned before the loop, so an exception partway through leaves getData returning
            // this new collection without the list set below.
            collectionDO = new CollectionDO();
            mBhawanList = new ArrayList<BhawanDO>();
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                JSONObject jobj = jsonArray.getJSONObject(i);
                BhawanDO bhawanDO = new BhawanDO();
                bhawanDO.setBhawanId(jobj.getInt("bhawanId"));
                bhawanDO.setIsHide(jobj.getInt("isHide"));
                bhawanDO.setCategoryId(jobj.getInt("categoryId"));
                bhawanDO.setCity(jobj.getInt("city"));
                // Same field set as the object overload, so a change to the bhawan format must be
                // made in both places.
                bhawanDO.setStateName(jobj.optString("stateName"));
                bhawanDO.setState(jobj.getInt("state"));
                bhawanDO.setCityName(jobj.optString("cityName"));
                bhawanDO.setPhoto(jobj.optString("photo"));
                bhawanDO.setNameOfBuilding(jobj.optString("nameOfBuilding"));
                bhawanDO.setContactPerson(jobj.optString("contactPerson"));
                bhawanDO.setMobileNumber(jobj.optString("mobileNumber"));
                bhawanDO.setPhoneNumber(jobj.optString("phoneNumber"));
                bhawanDO.setPurchaseUrl(jobj.optString("purchaseUrl"));
                bhawanDO.setAddressOfBuilding(jobj
                        .optString("addressOfBuilding"));
                bhawanDO.setContactInformationName(jobj.optString("contactInformationName"));
                bhawanDO.setContactInformationNumber(jobj.optString("contactInformationNumber"));
                bhawanDO.setBookingDates(jobj.optString("bookingDates"));
                bhawanDO.setDescription(jobj.optString("description"));
                JSONArray contactArray = jobj
                        .getJSONArray("bhawanContactInfoList");
                // As in the object overload, an empty contact array leaves the list unset.
                if (contactArray != null && contactArray.length() > 0) {
                    ArrayList<BhawanContactInformation> bhawanContactLIst = new ArrayList<BhawanContactInformation>();
                    JSONObject contact;
                    for (int j = 0, size = contactArray.length(); j < size; j++) {
                        BhawanContactInformation contactInfo = new BhawanContactInformation();
                        contact = contactArray.getJSONObject(j);
                        contactInfo.setBhawanId(contact.optInt("bhawanId"));
                        contactInfo.setBookingId(contact.optInt("bookingId"));
                        contactInfo.setEnterpriseId(contact
                                .optInt("enterpriseId"));
                        contactInfo.setContactInfoNumber(contact
                                .optString("contactInfoNumber"));
                        contactInfo.setContactInfoName(contact
                                .optString("contactInfoName"));

                        bhawanContactLIst.add(contactInfo);
                    }
                    bhawanDO.setBhawanContactInfoList(bhawanContactLIst);
                }
                // Entries keep the array's order.
                mBhawanList.add(bhawanDO);
            }
            // Attached only after every element has parsed.
            collectionDO.setBhawanList(mBhawanList);
        }

    }

}
