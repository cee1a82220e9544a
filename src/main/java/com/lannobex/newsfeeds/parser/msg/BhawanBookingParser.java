/*
 * Parses a JSON array of bhawan bookings into a CollectionDO, which getData returns. The object
 * overload is empty. Every booking field uses optInt or optString, so a missing key gives 0 or an
 * empty string instead of failing the parse.
 */
package com.lannobex.newsfeeds.parser.msg;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.model.BhawanBooking;
import com.lannobex.newsfeeds.model.CollectionDO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BhawanBookingParser extends JSONParser {
    /**
     * Unused by the methods shown.
     */
    private static final String TAG = "BhawanBookingParser";
    private CollectionDO collectionDO;

    @Override
    protected Object getData() {
        // Null until an array has been parsed.
        return collectionDO;
    }

    /*
    * method not implemented
    * */
    @Override
    protected void parseDocument(JSONObject jsonObject) throws JSONException, Exception {

    }

    @Override
    protected void parseDocument(JSONArray jsonArray) throws JSONException, Exception {
        // A null array leaves collectionDO null; an empty one gives an empty booking list.
        if (jsonArray != null) {
            // A new collection per array, so parsing twice replaces the earlier bookings.
            collectionDO = new CollectionDO();
            ArrayList<BhawanBooking> bhawanBookings = new ArrayList<>();
            JSONObject jobj;
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                // getJSONObject throws if an element is not an object, which stops the parse
                // before the list is attached below.
                jobj = jsonArray.getJSONObject(i);
                BhawanBooking bhawanBooking = new BhawanBooking();
                bhawanBooking.setBhawanId(jobj.optInt("bhawanId"));
                bhawanBooking.setNameOfBuilding(jobj.optString("nameOfBuilding"));
                bhawanBooking.setBookingDates(jobj.optString("bookingDates"));
                bhawanBooking.setStartDate(jobj.optString("startDate"));
                bhawanBooking.setEndDate(jobj.optString("endDate"));
                bhawanBooking.setComments(jobj.optString("comments"));
                bhawanBooking.setBookingId(jobj.optInt("bookingId"));
                bhawanBookings.add(bhawanBooking);
            }
            // Set after the loop, so getData exposes either the full list or, after an exception,
            // a collection without one.
            collectionDO.setBhawanBookingList(bhawanBookings);
        }


    }
}
