/*
 * Drives real requests through ServiceLauncher into NetworkHTTPService and captures each reply
 * with a Reply listener. send() blocks until the listener receives a response, while start()
 * returns at once, so a test can keep several requests in flight together. Further tests check a
 * changed base URL, the error a stopped backend gives, BaseParser's response-code mapping, that
 * ThreadPool keeps its workers after failing jobs, and XMLBuilder's date text. HallsAndMembersTest
 * reuses send() to read and change server data directly.
 */
package com.lannobex.newsfeeds;

import android.content.Intent;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.handlers.xml.dom.XMLBuilder;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.lib.ServiceListener;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lib.api.threadpool.ThreadPool;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.request.msg.CategoryListRequest;
import com.lannobex.newsfeeds.request.msg.ConfigurationRequest;
import com.lannobex.newsfeeds.request.msg.GetEnterpriseRequest;
import com.lannobex.newsfeeds.request.msg.NewsForCategoryRequest;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.response.msg.ConfigurationResponse;
import com.lannobex.newsfeeds.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.host.AndroidHost;
import standin.host.HostRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The app's request pipeline (ServiceLauncher → NetworkHTTPService → HttpCommunicator → parser → listener). */
@RunWith(HostRunner.class)
public class NetworkPipelineTest {

	/** Records the one reply of a request, as the screens' listeners receive it. */
	static class Reply implements ServiceListener {
		/**
		 * A non-null response is the signal that a reply came in; error is set only on the error
		 * callback.
		 */
		NetworkRequest request;
		NetworkResponse response;
		boolean error;

		public void onServiceComplete(NetworkRequest request, NetworkResponse response) {
			this.request = request;
			this.response = response;
		}

		public void onServiceError(NetworkRequest request, NetworkResponse response) {
			this.request = request;
			this.response = response;
			error = true;
		}

		/**
		 * Cancels and updates are not recorded, so a cancelled request leaves response null and
		 * send() fails its wait with "no reply".
		 */
		public void onServiceCancelled(NetworkRequest request) {
		}

		public void onServiceUpdate(NetworkRequest request, NetworkResponse response) {
		}
	}

	@Before
	public void setUp() {
		AndroidHost.setUp();
	}

	/**
	 * Fails the test if no reply arrives within 20000 ms, so callers can cast the response without
	 * a null check.
	 */
	static Reply send(NetworkRequest request) throws Exception {
		Reply reply = start(request);
		assertTrue("no reply", AndroidHost.waitUntil(() -> reply.response != null, 20000));
		return reply;
	}

	/**
	 * Every request gets its own Reply, which is what lets replies be matched to requests when
	 * several run together.
	 */
	static Reply start(NetworkRequest request) {
		Reply reply = new Reply();
		new ServiceLauncher().startService(new Intent(RuntimeEnvironment.getApplication(), NetworkHTTPService.class),
				request, reply);
		return reply;
	}

	@Test
	public void startUpChainAndACategoryPage() throws Exception {
		BaseResponse enterprise = (BaseResponse) send(new GetEnterpriseRequest()).response;
		assertEquals(200, enterprise.getResponseCode());
		// ENTERPRISE_ID is a shared static, set here from the reply.
		AppConstants.ENTERPRISE_ID = "" + enterprise.getEnterpriseId();
		assertEquals("517", AppConstants.ENTERPRISE_ID);

		ConfigurationResponse configuration = (ConfigurationResponse) send(new ConfigurationRequest()).response;
		// 3001 is the code BaseParser produces for a server 200, as baseParserMapsServerCodes
		// shows.
		assertEquals(3001, configuration.getResponseCode());
		assertEquals(6, configuration.getHashMap().size());

		CollectionDO categories = (CollectionDO) send(new CategoryListRequest()).response;
		CategoryDO first = (CategoryDO) categories.elementAtIndex(0);
		assertEquals("Top Stories", first.getCategoryName());

		CollectionDO news = (CollectionDO) send(new NewsForCategoryRequest(first.getCategoryID(),
				new Date().getTime(), false)).response;
		assertTrue(news.size() > 0);
		NewsDetailDO story = (NewsDetailDO) news.elementAtIndex(0);
		assertEquals("New water pipeline to reach 40 wards by August", story.getHeadLine());
	}

	@Test
	public void twoListenersOfOneClassInFlightEachGetTheirOwnReply() throws Exception {
		NetworkRequest enterprise = new GetEnterpriseRequest();
		NetworkRequest categories = new CategoryListRequest();
		Reply first = start(enterprise);
		Reply second = start(categories);
		assertTrue("no reply", AndroidHost.waitUntil(() -> first.response != null && second.response != null, 20000));
		assertSame(enterprise, first.request);
		assertEquals(517, ((BaseResponse) first.response).getEnterpriseId());
		assertSame(categories, second.request);
		assertTrue(second.response instanceof CollectionDO);
	}

	@Test
	public void aNewBaseAddressKeepsThePathsAndServesTheImages() throws Exception {
		String uri = AppConstants.BASE_URI;
		// Keeps everything from the first ':' onward, port and path included, and only puts
		// localhost in front of it.
		AppConstants.setBaseURL("localhost" + uri.substring(uri.indexOf(':')));
		try {
			CollectionDO categories = (CollectionDO) send(new CategoryListRequest()).response;
			CategoryDO first = (CategoryDO) categories.elementAtIndex(0);
			CollectionDO news = (CollectionDO) send(new NewsForCategoryRequest(first.getCategoryID(),
					new Date().getTime(), false)).response;
			// The image URL follows the new base address, so image links are built from the
			// current base URI.
			assertTrue(((NewsDetailDO) news.elementAtIndex(0)).getImageURL()
					.startsWith("http://localhost" + uri.substring(uri.indexOf(':')) + "/images/"));
		} finally {
			AppConstants.setBaseURL(uri);
		}
	}

	@Test
	public void aStoppedBackendGivesTheListenerAnError() throws Exception {
		// Stops the backend before the request; finally starts it again for later tests.
		AndroidHost.startBackend().stop();
		try {
			Reply reply = send(new GetEnterpriseRequest());
			assertTrue(reply.error);
			// The listener gets onServiceError with a response whose code is -1.
			assertEquals(-1, reply.response.getResponseCode());
		} finally {
			AndroidHost.startBackend();
		}
	}

	@Test
	public void baseParserMapsServerCodes() throws Exception {
		// A server 200 becomes 3001, 3009 is kept as it is, and 3022 becomes 3017 with the
		// response text kept.
		assertEquals(3001, parse("{\"responseCode\":200,\"response\":\"ok\",\"id\":7}").getResponseCode());
		assertEquals(7, parse("{\"responseCode\":200,\"response\":\"ok\",\"id\":7}").getId());
		assertEquals(3009, parse("{\"responseCode\":3009,\"response\":\"expired\"}").getResponseCode());
		assertEquals(3017, parse("{\"responseCode\":3022,\"response\":\"taken\"}").getResponseCode());
		assertEquals("taken", parse("{\"responseCode\":3022,\"response\":\"taken\"}").getResponse());
	}

	@Test
	public void failedJobsLeaveThePoolItsWorkers() throws Exception {
		ThreadPool pool = ThreadPool.getInstance();
		// If failing jobs killed their workers, the counting job would never run and the wait
		// would time out after 10 seconds.
		for (int i = 0; i < 5; i++) {
			pool.assign(() -> {
				throw new IllegalStateException("job failed");
			});
		}
		CountDownLatch ran = new CountDownLatch(1);
		pool.assign(ran::countDown);
		assertTrue(ran.await(10, TimeUnit.SECONDS));
		pool.complete();
	}

	@Test
	public void anXmlRequestCarriesItsDate() {
		// Calendar months start at zero, hence Calendar.JANUARY; the expected text shows the date
		// element's dd-MMM-yyyy HH:mm:ss form.
		long sent = new GregorianCalendar(2015, Calendar.JANUARY, 5, 10, 0).getTimeInMillis();
		byte[] xml = new XMLBuilder() {
			protected void buildDocument(Document document, Object data) {
				document.appendChild(createDateElement(document, "sent", sent));
			}
		}.buildRequest(null);
		assertNotNull(xml);
		assertTrue(new String(xml, StandardCharsets.UTF_8).contains("05-Jan-2015 10:00:00"));
	}

	private static BaseResponse parse(String json) throws Exception {
		// A null result fails the test here rather than later as a NullPointerException.
		BaseResponse response = (BaseResponse) new BaseParser().parseResponse(json.getBytes(StandardCharsets.UTF_8));
		assertNotNull(response);
		return response;
	}
}
