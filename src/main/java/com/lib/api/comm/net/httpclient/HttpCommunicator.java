/*
 * Sends one HTTP request through the shared thread pool and reports the outcome to the request's
 * observer as a NetworkResponse. The constructor queues a CommunicatorTask, whose run builds the
 * body through the request's builder, then calls send and close. send picks POST when body bytes
 * exist and GET otherwise, executes the request and copies the status and headers. It then unzips
 * a gzip body, reads it into bytes and hands the result to onComplete. The fields
 * mCommunicatorRequestObj, mMethodType and mIpStream carry state between these steps, so send
 * stores the request before setMethodType and executeHttpRequest read it.
 */
package com.lib.api.comm.net.httpclient;

import android.util.Log;

import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.threadpool.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.xml.sax.InputSource;

/**
 * 
 * This class is responsible for communication with http server
 * This class will use other classes for actual communication with Network
 * server.
 * 
 */
public class HttpCommunicator {

	/** POST method */
    private final int REQUEST_METHOD_POST = 1;
    
    /** GET method */
    private final int REQUEST_METHOD_GET = 2;
    
    /* method type for network communication */
    private int mMethodType = -1;
    
    /**
     * To store the communicator request object supplied 
     * by the service during instantiation
     */
    private CommunicatorRequest mCommunicatorRequestObj = null;
    
    /**
     * Http input stream
     */
    private InputStream mIpStream = null;
    
    /**
     * Constuctor
     * @param commRequest
     */
    public HttpCommunicator(CommunicatorRequest commRequest){
    	// Returns at once; building, sending and the onComplete callback all happen inside
    	// CommunicatorTask.run.
    	ThreadPool.getInstance().assign(new CommunicatorTask(commRequest));
    }
    
    /**
     * Without a builder the data stays as it was, normally null, which later selects GET; with
     * one, the built bytes become the POST body.
     */
    private void prepareRequest(CommunicatorRequest request) {
    	if(request.getBuilder() != null) {
    		request.setData(request.getBuilder().buildRequest(request.getRequest()));
    	}
    }

    
    /**
     * Closes the Input Stream Connection 
     */
    public void close()
    {
        // Close failures are only logged and the field is cleared, so a second call does nothing.
        if(mIpStream != null)
            try
            {
                mIpStream.close();
            }
            catch(Exception ex)
            {
                Log.d("","HttpCommunicator.close() " + ex.toString());
            }

        mIpStream = null;
    }
    
    /**
     * Sends the request, retrying on unexpected errors, and passes the
     * response to the request's observer
     * @param request
     */
	public void send(CommunicatorRequest request) {
		HttpResponse httpResponse = null;
		mCommunicatorRequestObj = request;
		NetworkRequest networkRequestObj = mCommunicatorRequestObj.getRequest();
		NetworkResponse mResponse = new NetworkResponse();
		// CommunicatorRequest gives 2, so at most two attempts are made; only failures caught by
		// the outer catch lead to a second one.
		int count = request.getNumberOfTries();
		while (count > 0) {
			try {
				// Each attempt fills a fresh response, so a retry keeps no error code or header
				// of the attempt before.
				mResponse = new NetworkResponse();
				// A null or empty URL ends the loop with ERROR_HTTP_INVALID_URL and no retry; the
				// observer is still called.
				if (networkRequestObj.getRequestUrl() == null || networkRequestObj.getRequestUrl().length() < 1) {
					Log.d("", "HttpCommunicator.send(): Invalid URL" + networkRequestObj.getRequestUrl());
					mResponse.setErrorCode(NetworkManager.ERROR_HTTP_INVALID_URL);
					break;
				}
				/* set the Method type */
				setMethodType();
				// Connection failures get specific codes and end the loop without retry. The
				// subclasses must be caught before IOException, which would otherwise catch them
				// all. A ClientProtocolException lands on ERROR_NETWORK_IO. A malformed URL makes
				// URI.create throw IllegalArgumentException, which passes these catches and is
				// retried by the outer one.
				try {
					httpResponse = executeHttpRequest();
				} catch (SocketException mSE) {
					mResponse.setErrorCode(NetworkManager.ERROR_SOCKET_CONNECTION);
					break;
				} catch (UnknownHostException mUHE) {
					mResponse.setErrorCode(NetworkManager.ERROR_UNKNOWN_HOST);
					break;
				} catch (ConnectTimeoutException e) {
					mResponse.setErrorCode(NetworkManager.ERROR_NETWORK_TIMEOUT);
					break;
				} catch (IOException e) {
					mResponse.setErrorCode(NetworkManager.ERROR_NETWORK_IO);
					break;
				}

				// retrieve the response code
				int responseCode = httpResponse.getStatusLine().getStatusCode();
				// Set before any status check, so even a rejected status reaches the observer.
				mResponse.setResponseCode(responseCode);
				Log.d("","HttpCommunicator.send(): Response Code: " + responseCode);
				Header[] headers = null;
				headers = httpResponse.getAllHeaders();
				// Every header is copied into the response; any header whose value is exactly
				// gzip, case-sensitive, marks the body as compressed.
				boolean isGZip = false;
				for (int i = 0; i < headers.length; i++) {
					String key = headers[i].getName();
					String value = headers[i].getValue();
					mResponse.addHeader(key, value);
						if (value.equals("gzip")) {
							isGZip = true;
					}
				}
				
				/**
				 * If there is an invalid response code then return from here
				 */		
				if (NetworkManagerImpl.checkResponseCode(responseCode)) {
					// A status outside the accepted list, such as 302 or 500, ends the loop with
					// the code set but no body, no error code and no retry.
					close();
					break;
				}
				
				// get response from in-stream
				HttpEntity responseEntity = httpResponse.getEntity();
				
				InputSource inputSource = retrieveInputStream(responseEntity);
				// Kept in the field so close can release it, also after a read failure.
				mIpStream = inputSource.getByteStream();
				// Replacing the field means close then closes the gzip stream, which closes the
				// stream beneath it.
				if (isGZip) {
					mIpStream = new GZIPInputStream(mIpStream);
				}
				
				// convert to Byte Array
				byte[] data = inputStreamInByteArray(mIpStream);
				Log.d("","Response : " + new String(data));
				mResponse.setData(data);
				close();				
				break;
			} catch (Exception e) {
				// Reached by body-read or gzip failures and by runtime errors. The loop goes on,
				// so the observer sees the last attempt's code: if both attempts fail reading the
				// body, count goes 2, 1, 0 and the response carries ERROR_NETWORK_IO.
				if (e instanceof IOException) {
					mResponse.setErrorCode(NetworkManager.ERROR_NETWORK_IO);
				} else {
					mResponse.setErrorCode(NetworkManager.ERROR_NETWORK_UNKNOWN);
				}
				Log.d("","HttpCommunicator.send(): " + e.toString());
				close();
			}
			-- count;
		}		
		// Called once per send, after the loop ends; a request without an observer gets no
		// callback.
		if (request != null && request.getCommunicatorObserver() != null) {
			request.getCommunicatorObserver().onComplete(request, mResponse);
		}
	}

    /**
     * Convenient method to retrieve InputStream From HTTP Response
     * @param httpEntity
     * @return InputSource
     * @throws IOException
     */
    private InputSource retrieveInputStream(HttpEntity httpEntity) throws IOException {
        try {
            InputSource insrc = new InputSource(httpEntity.getContent());
            return insrc;
        } catch(IOException e) {
            Log.d("","HttpCommunicator.retrieveInputStream(): " + e.toString());
            // Rethrown with a fixed message; the original cause is only logged.
            throw new IOException("Stream read error");
        }
    }

    /**
     * A convenient method to convert InputStream to ByteArray
     * @param is
     * @return Byte array
     * @throws IOException
     */
    private byte[] inputStreamInByteArray(InputStream is) throws IOException{
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        // Reads up to 512 bytes per call until end of stream; a 1300-byte body might arrive as
        // 512, 512 and 276.
        final int BUFFER_SIZE = 512;
        // Read response into a buffered stream
        byte sBuffer[] = new byte[BUFFER_SIZE];
        int readBytes = -1;

        try {
            while ((readBytes = is.read(sBuffer)) != -1) {
                content.write(sBuffer, 0, readBytes);
            }
        } catch (Exception e) {
            Log.d("","HttpCommunicator.inputStreamToString" + e.toString());
            // Any read failure, gzip decoding errors included, becomes an IOException with an
            // empty message, which send maps to ERROR_NETWORK_IO.
            throw new IOException("");
        }
        return (content.toByteArray());
    }

    /**
     * Set the method type POST / GET
     */
    private void setMethodType()
    {
        // Any non-null data, even an empty array, selects POST.
        if(mCommunicatorRequestObj.getData()!= null){
            mMethodType = REQUEST_METHOD_POST;
        }
        else {
            mMethodType = REQUEST_METHOD_GET;
        }
    }

    /**
     * Executes HTTP Request
     */
	private HttpResponse executeHttpRequest() throws ClientProtocolException,
			IOException, SocketException, UnknownHostException {

		HttpResponse httpResponse = null;
		HttpRequestBase httpRequest = null;
		NetworkRequest networkRequestObj = mCommunicatorRequestObj.getRequest();
		// send calls setMethodType first, so one case matches; with the initial -1 no request
		// would be built and null returned.
		switch (mMethodType) {
		case REQUEST_METHOD_POST:
			httpRequest = new HttpPost(); // creating POST method
			ByteArrayEntity entity = new ByteArrayEntity(mCommunicatorRequestObj.getData());
			((HttpPost)httpRequest).setEntity(entity);
			break;
		case REQUEST_METHOD_GET:
			httpRequest = new HttpGet();
			break;
		}
		if (httpRequest != null) {
			Enumeration headerKeyEnum = networkRequestObj.getHeaderKeys();
			while (headerKeyEnum.hasMoreElements()) {
				String mKey = (String) headerKeyEnum.nextElement();
				String mValue = networkRequestObj.getHeader(mKey);
				// Headers with a null value are not sent but are still logged.
				if (mValue != null) {
					httpRequest.addHeader(mKey, mValue);
				}
				Log.d("Request Header ", mKey + " - " + mValue);
			}
			String url = networkRequestObj.getRequestUrl();
			Log.d("",url);
			httpRequest.setURI(URI.create(url));
			httpResponse = getClient().execute(httpRequest);
		}
		return httpResponse;
	}
    
	/* Http Client */
	public DefaultHttpClient getClient() {
        
        // Builds a new client and connection manager on every call, so attempts share no
        // connections; connect and read timeouts are both 60000 ms from NetworkManager.
        HttpParams params = new BasicHttpParams();
        // set params
        HttpConnectionParams.setConnectionTimeout(params, NetworkManager.NETWORK_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, NetworkManager.SOCKET_TIMEOUT);
        HttpProtocolParams.setContentCharset(params, "utf-8");
        // With expect-continue off, a POST sends its body at once instead of waiting for a 100
        // Continue reply.
        params.setBooleanParameter("http.protocol.expect-continue", false);
        // registers schemes for both http and https
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http",PlainSocketFactory.getSocketFactory(), 80));
        final SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        registry.register(new Scheme("https", sslSocketFactory, 443));
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);
        DefaultHttpClient httpClient = new DefaultHttpClient(manager, params);
        return httpClient;
    }
	
	/**
	 * Not static, so it calls the enclosing communicator's methods and shares its fields.
	 */
	class CommunicatorTask  implements Runnable {

		private CommunicatorRequest mRequest = null;
		
		public CommunicatorTask(CommunicatorRequest commRequest) {
			mRequest = commRequest;
		}

		@Override
		public void run() {
			prepareRequest(mRequest);
			send(mRequest);
			close();
		}

	}
}
