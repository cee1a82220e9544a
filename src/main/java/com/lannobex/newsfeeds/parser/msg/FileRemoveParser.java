/*
 * Maps a file-removal reply object onto a FileRemoveResponse according to its responseCode field.
 * Code 200 stores the response text as the result, while 201 and the server-crash code store the
 * same text as an error. The array form of parseDocument does nothing.
 */
package com.lannobex.newsfeeds.parser.msg;

import android.util.Log;

import com.lib.api.handlers.json.JSONParser;
import com.lannobex.newsfeeds.response.msg.FileRemoveResponse;
import com.lannobex.newsfeeds.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************************************
 * @CLass : FileRemoveParser
 * @description : This class is used for parsing file remove json response
 ****************************************************************************************/
public class FileRemoveParser extends JSONParser {

    private FileRemoveResponse mFileResponse;
    /**
     * Holds the code read from the most recent reply.
     */
    private int responseCode;
    @Override
    protected Object getData() {
        return mFileResponse;
    }
    public FileRemoveParser() {

        Log.e("Login parse", "Entered");
        mFileResponse = new FileRemoveResponse();
    }

    protected void parseDocument(JSONObject response) throws JSONException, Exception {
        // The test looks for the text anywhere in the serialized object; getInt then requires a
        // real responseCode field.
        if(response.toString().contains("responseCode")){
             responseCode = response.getInt("responseCode");
            // Codes other than 200, 201 and ERROR_CODE_SERVER_CRASH match no case, so nothing is
            // set and the response stays as the constructor made it.
            switch (responseCode) {
                case 200:

                    mFileResponse.setResponse(response.getString("response"));
                    mFileResponse.setResponseCode(200);
                    break;
                case 201:

                    mFileResponse.setError(response.getString("response"));
                    mFileResponse.setResponseCode(201);
                    Log.e("Login parse======= error  ", "201  "+response.getString("response"));
                    break;


                // Java case labels must be distinct, so this constant cannot equal 200 or 201.
                case AppConstants.ERROR_CODE_SERVER_CRASH:
                    mFileResponse.setError(response.getString("response"));
                    mFileResponse.setResponseCode(AppConstants.ERROR_CODE_SERVER_CRASH);
                    break;

            }
        }
    }

    @Override
    protected void parseDocument(JSONArray response)
            throws JSONException, Exception {

    }
}
