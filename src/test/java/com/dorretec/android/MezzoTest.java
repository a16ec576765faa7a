/*
 * Robolectric tests of the Mezzo SDK views (AdView banner, InterstitialView, ManVideoPlayer,
 * AdPlayerInterface) and of JsonParser, against a local MezzoAdServer serving media m1, section
 * s1. SDK callbacks land in m_Events as strings. until drives the main looper's clock in 100 ms
 * steps until the recorded list equals the expected one, then clears it, so each call checks only
 * the events since the last. Tests that need a particular reply start their own HttpServer through
 * answer, which points ShareUtil.Domain at it; its MEZZO_ENGINE_VERSION header chooses engine 1,
 * with XML bodies, or engine 2, with JSON bodies.
 */
package com.dorretec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorretec.android.bean.AdverTiseInfoBeanv2;
import com.dorretec.android.listner.ManAdListner;
import com.dorretec.android.listner.ManVideoPlayerListener;
import com.dorretec.android.network.traceGPS;
import com.dorretec.android.server.MezzoAdServer;
import com.dorretec.android.share.ShareUtil;
import com.dorretec.android.view.AdPlayerInterface;
import com.dorretec.android.view.AdView;
import com.dorretec.android.view.InterstitialView;
import com.dorretec.android.view.JsonParser;
import com.dorretec.android.view.ManVideoPlayer;
import com.sun.net.httpserver.HttpServer;

/**
 * The Mezzo banner against the stand-in ad server, and the parsing rules that the Mezzo jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MezzoTest
{
	MezzoAdServer m_Server;
	Activity m_Activity;
	/**
	 * Callbacks may arrive on threads other than the test's, so every access locks on the list
	 * itself.
	 */
	final List<String> m_Events = new ArrayList<String>();

	/** Records what the SDK reports, as "code N", "charge B", "video N". */
	final ManAdListner m_AdListener = new ManAdListner()
	{
		public void onChargeableBannerType(View v, boolean charge) { event("charge " + charge); }
		public void onFailedToReceive(View v, int code) { event("code " + code); }
	};
	final ManVideoPlayerListener m_VideoListener = new ManVideoPlayerListener()
	{
		public void onManPlayerDurationReceive(View v, int duration) { }
		public void onManPlayerReceive(View v, int code) { event("video " + code); }
	};

	@Before
	public void setUp() throws Exception
	{
		m_Server = new MezzoAdServer();
		m_Server.serve("m1", "s1");
		ShareUtil.Domain = m_Server.url();
		m_Activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown()
	{
		m_Server.stop();
	}

	void event(String e)
	{
		synchronized (m_Events)
		{
			m_Events.add(e);
		}
	}

	List<String> events()
	{
		synchronized (m_Events)
		{
			// Returns a copy, so the caller compares a snapshot rather than a list that is still
			// growing.
			return new ArrayList<String>(m_Events);
		}
	}

	/** Runs the main looper and its clock until the SDK has reported the events, in order. */
	void until(String... expected) throws Exception
	{
		List<String> want = Arrays.asList(expected);
		// At most 400 rounds of 100 ms looper time plus 10 ms real sleep, about 4 s of real time,
		// for network threads to answer.
		for (int i = 0; i < 400 && !events().equals(want); i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The real sleep lets server and SDK worker threads run; advancing the looper alone
			// does not.
			Thread.sleep(10);
		}
		// Fails with both lists shown when the events never match, including when extra events
		// arrive.
		assertEquals(want, events());
		synchronized (m_Events)
		{
			m_Events.clear();
		}
	}

	/** Starts a server that answers every request with the engine's header and the body. */
	HttpServer answer(final String engine, final String body) throws IOException
	{
		// Port 0 takes a free port on the loopback address, and backlog 0 takes the system
		// default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange ->
		{
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("MEZZO_ENGINE_VERSION", engine);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		// Every later SDK request goes here until the domain is set again, as
		// bannerTapsOpenTheAdOutside does afterwards.
		ShareUtil.Domain = "http://127.0.0.1:" + server.getAddress().getPort();
		return server;
	}

	String get(String path) throws IOException
	{
		try (InputStream in = new URL(m_Server.url() + path).openStream())
		{
			// The \A delimiter makes next() return the whole body as one token.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	@Test
	public void bannerShowsAndRotatesTheServersAd() throws Exception
	{
		AdView banner = new AdView(m_Activity, "m1/s1/", 1, 0, 0);
		banner.setManAdListner(m_AdListener);
		m_Activity.setContentView(banner);
		banner.StartService();
		// A banner served from the server reports charge false and then code 0.
		until("charge false", "code 0");
		assertTrue(m_Server.requests().toString(), m_Server.requests().get(0).startsWith("/mansdk.mezzo/m1/s1/?"));
		RelativeLayout shown = banner.getImage1().getVisibility() == View.VISIBLE ? banner.getImage1() : banner.getImage2();
		// The image served for the first ad decodes 640 pixels wide; it sits in whichever of the
		// two image layers is visible.
		assertEquals(640, ((BitmapDrawable) ((ImageView) shown.getChildAt(0)).getDrawable()).getBitmap().getWidth());

		// Waiting again reaches the next rotation, and that rotation fetches the second image.
		until("charge false", "code 0");
		assertTrue(m_Server.requests().toString(), m_Server.requests().contains("/ad/2.png"));

		// Section s9 is not served, so this banner reports only -700 and no charge event.
		AdView unknown = new AdView(m_Activity, "m1/s9/", 1, 0, 0);
		unknown.setManAdListner(m_AdListener);
		unknown.StartService();
		until("code -700");
	}

	@Test
	public void interstitialErrorCodesInBothEngines() throws Exception
	{
		for (int code = 1; code <= 5; code++)
		{
			for (String engine : new String[] { "1", "2" })
			{
				// Each error code is sent as JSON to engine 2 and as XML to engine 1.
				String body = engine.equals("2") ? "{\"error_code\":\"" + code + "\"}" : "<ADInfo><error_code>" + code + "</error_code></ADInfo>";
				HttpServer server = answer(engine, body);
				InterstitialView inter = new InterstitialView(m_Activity);
				inter.setManAdListner(m_AdListener);
				inter.initalize("m1/s1/");
				inter.ShowInterstitialView();
				// The reported code is -200 - 100 × error code: error 1 gives -300 and error 5
				// gives -700, the same in both engines.
				until("code " + (-200 - 100 * code));
				// Stops at once (delay 0) before the next answer() call starts a new server and
				// points the domain at it.
				server.stop(0);
			}
		}
	}

	@Test
	public void interstitialShownAndInitialisedAgain() throws Exception
	{
		InterstitialView inter = new InterstitialView(m_Activity);
		inter.setManAdListner(m_AdListener);
		inter.setInterstitalListener((v, type) -> event("closed " + type));
		inter.initalize("m1/s1/");
		// Each show asks for its own window of the id given to initalize, whatever was shown before.
		inter.ShowInterstitialView();
		until("code 0");
		// Asks for the interstitial2 window, as the list of paths below shows.
		inter.ShowFrontView(false);
		until("code 0");
		inter.ShowInterstitialView();
		until("code 0");
		inter.ShowInterstitalView_WinID("1");
		until("code 0");
		inter.ShowInterstitalView_WinID("1");
		until("code 0");
		List<String> paths = new ArrayList<String>();
		// Cuts each request at its '?', so only the paths are compared.
		for (String request : m_Server.requests())
			paths.add(request.substring(0, request.indexOf('?')));
		assertEquals(Arrays.asList("/sdkinter.mezzo/m1/s1/interstitial", "/sdkinter.mezzo/m1/s1/interstitial2",
				"/sdkinter.mezzo/m1/s1/interstitial", "/sdkinter.mezzo/m1/s1/1", "/sdkinter.mezzo/m1/s1/1"), paths);

		// The screen of these five launches closes once: the listener hears it once.
		int launched = 0;
		// Up to 100 rounds that idle the looper and sleep 10 ms whenever no started activity is
		// queued yet, until all five starts are seen.
		for (int i = 0; i < 100 && launched < 5; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (shadowOf(m_Activity).getNextStartedActivity() != null)
				launched++;
			else
				Thread.sleep(10);
		}
		assertEquals(5, launched);
		// The first FLICKER broadcast closes the shown screen, and the listener hears closed 0.
		android.content.Intent flicker = new android.content.Intent("com.dorretec.android.action.FLICKER");
		m_Activity.sendBroadcast(flicker);
		until("closed 0");
		m_Activity.sendBroadcast(flicker);
		shadowOf(Looper.getMainLooper()).idle();
		// Called with no arguments, until asserts that the second broadcast added no event.
		until();

		// Location turned off before the view is initialised again: it is no longer followed.
		shadowOf(m_Activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager location = (LocationManager) m_Activity.getSystemService(Context.LOCATION_SERVICE);
		inter.setLoaction(true);
		inter.initalize("m1/s1/");
		assertEquals(1, shadowOf(location).getLocationUpdateListeners().size());
		// Stops the tracking the first initalize started, so the next count shows that initalize
		// with location off registers nothing.
		traceGPS.GpsTraceStop();
		inter.setLoaction(false);
		inter.initalize("m1/s1/");
		assertEquals(0, shadowOf(location).getLocationUpdateListeners().size());
	}

	@Test
	public void adsOnADeviceWithoutWifiInfoAndAHostWithoutMetaData() throws Exception
	{
		// No Wi-Fi network info on the device: the interstitial is still asked for and launched.
		shadowOf((ConnectivityManager) m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		InterstitialView inter = new InterstitialView(m_Activity);
		inter.setManAdListner(m_AdListener);
		inter.initalize("m1/s1/");
		inter.ShowInterstitialView();
		until("code 0");

		// No meta-data in the host's manifest: the banner is made and shows its ad.
		shadowOf(m_Activity.getPackageManager()).getInternalMutablePackageInfo(m_Activity.getPackageName()).applicationInfo.metaData = null;
		AdView banner = new AdView(m_Activity, "m1/s1/", 1, 0, 0);
		banner.setManAdListner(m_AdListener);
		banner.StartService();
		until("charge false", "code 0");
	}

	@Test
	public void videoInBothEnginesStartsAndLeavesThePlayerOnPause() throws Exception
	{
		for (String engine : new String[] { "2", "1" })
		{
			ManVideoPlayer player = new ManVideoPlayer(m_Activity);
			player.initalize("m1/s1/", "slot1");
			// Passing publisher, media and section through setAD_Infomation puts the player on
			// engine 2; without that call it runs engine 1.
			if (engine.equals("2"))
				player.setAD_Infomation("p1", "m1", "s1");
			player.setManVideoPlayerListner(m_VideoListener);
			m_Activity.setContentView(player);
			player.showAd();
			until("video 0", "video 7");
			assertEquals(1, player.getChildCount());
			player.onPause();
			// onPause removes the one child view the player had added.
			assertEquals(0, player.getChildCount());
		}
		// Engine 1 sends its start beacon (second 0).
		for (int i = 0; i < 100 && !m_Server.requests().toString().contains("/track/sec/"); i++)
			Thread.sleep(50);
		assertTrue(m_Server.requests().toString(), m_Server.requests().toString().contains("/track/sec/2&sec=0"));
	}

	@Test
	public void videoUriFailureReachesItsListenerOnTheMainThread() throws Exception
	{
		AdPlayerInterface cast = new AdPlayerInterface(m_Activity);
		cast.setAdPlayListener((v, uri) -> event((Looper.myLooper() == Looper.getMainLooper() ? "main [" : "worker [") + uri + "]"));
		cast.initalize("m1/s9/", "slot1");
		// Empty publisher, media and section together with the unserved section s9 make the URI
		// lookup fail, and the listener records the thread it was called on.
		cast.setAD_Infomation("", "", "");
		until("main []");
	}

	@Test
	public void vastChecks() throws Exception
	{
		// Fetches a real VAST reply from the server, which the copies below change one field at a
		// time.
		String vast = get("/movie.mezzo/m1/s1/slot1?a_publisher=p1&a_media=m1&a_section=s1");
		JSONObject noImpression = new JSONObject(vast);
		noImpression.getJSONObject("vast").getJSONArray("ad").getJSONObject(0).getJSONObject("inline").put("impression", "");
		JSONObject noMedia = new JSONObject(vast);
		noMedia.getJSONObject("vast").getJSONArray("ad").getJSONObject(0).getJSONObject("inline").getJSONObject("creatives")
				.getJSONObject("creative").getJSONObject("linear").getJSONObject("mediafiles").getJSONObject("mediafile").put("mediafile_src", "");
		// Each pair is a reply body and the code the player must report: an empty object gives
		// 100, an empty impression 101, an empty media source 401 and a vast with no ad -700.
		String[][] cases = { { "{}", "100" }, { noImpression.toString(), "101" }, { noMedia.toString(), "401" }, { "{\"vast\":{}}", "-700" } };
		for (String[] c : cases)
		{
			HttpServer server = answer("2", c[0]);
			ManVideoPlayer player = new ManVideoPlayer(m_Activity);
			player.initalize("m1/s1/", "slot1");
			player.setManVideoPlayerListner(m_VideoListener);
			player.showAd();
			until("video " + c[1]);
			server.stop(0);
		}
	}

	@Test
	public void jsonParserFillsTheBeanOrLeavesItEmpty() throws Exception
	{
		// An engine-2 interstitial reply fetched directly and parsed without any view.
		AdverTiseInfoBeanv2 full = new JsonParser().getJSONFromData(get("/sdkinter.mezzo/?a_publisher=p1&a_media=m1&a_section=s1"));
		assertEquals("0", full.getError_code());
		assertEquals(m_Server.url() + "/ad/1.png", full.getImg_path());
		assertEquals("1.png", full.getImg_name());
		assertTrue(full.getHtml().contains(full.getImg_path()));
		// Empty input still yields a bean whose error code is empty rather than null.
		AdverTiseInfoBeanv2 empty = new JsonParser().getJSONFromData("");
		assertNotNull(empty);
		assertEquals("", empty.getError_code());
	}

	/** Leaves a cached banner image: one that does not decode, as a write cut short leaves it, or with an end time already past. */
	void cachedImage(String name, boolean expired) throws IOException
	{
		// Cache files live under files/mezzo/m1/s1/image; the three bytes written below are no
		// image.
		File dir = new File(m_Activity.getFilesDir().getCanonicalPath() + "/mezzo/m1/s1/image");
		dir.mkdirs();
		Files.write(new File(dir, name).toPath(), new byte[] { 1, 2, 3 });
		if (expired)
			m_Activity.getSharedPreferences("Search_of_endtime", Context.MODE_PRIVATE).edit().putLong(name.replace(".", "_"), System.currentTimeMillis() / 1000 - 60).commit();
	}

	AdView banner(int mediaType, boolean engine2)
	{
		// The last argument is the media type: 1 gives the image banner and 0 the web banner, as
		// bannerTapsOpenTheAdOutside uses them.
		AdView banner = new AdView(m_Activity, "m1/s1/", 1, 0, mediaType);
		if (engine2)
			banner.setAD_Infomation("p1", "m1", "s1");
		banner.setManAdListner(m_AdListener);
		m_Activity.setContentView(banner);
		banner.StartService();
		return banner;
	}

	<T extends View> T find(View view, Class<T> type)
	{
		// Depth-first search that returns the first view of the type, or null when there is none.
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	void touch(View view, int action)
	{
		// A single event at point (1, 1), with down time and event time both 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	@Test
	public void bannerRetriesAFailedImageSoonAndAgainAfterASuccess() throws Exception
	{
		// Ads 1, 3, 5 and 7 of the first engine and 9 and 11 of the second find a broken image, which
		// does not decode, as on a phone.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// Odd numbers from 1 to 11 leave six broken files.
		for (int no = 1; no <= 11; no += 2)
			cachedImage(no + ".png", false);
		AdView old = banner(1, false);
		for (int i = 0; i < 4; i++)
			until("charge false", "charge false", "code 0");
		old.StopService();
		banner(1, true);
		// The second engine reports only code 0, once for each of its rounds.
		until("code 0");
		until("code 0");
	}

	@Test
	public void bannerFetchesAnExpiredImageAgain() throws Exception
	{
		cachedImage("1.png", true);
		AdView old = banner(1, false);
		// The expired 1.png must be fetched again, which the request check at the end confirms.
		until("charge false", "code 0");
		old.StopService();
		cachedImage("2.png", true);
		banner(1, true);
		until("code 0");
		assertTrue(m_Server.requests().toString(), m_Server.requests().containsAll(Arrays.asList("/ad/1.png", "/ad/2.png")));
	}

	@Test
	public void bannerTapsOpenTheAdOutside() throws Exception
	{
		// A single engine-2 ad with rotation 0, an end time an hour ahead and click_action_type 0;
		// the assertion below expects a tap to open click_api.
		HttpServer server = answer("2", new JSONObject().put("error_code", "0").put("rotatetime", "0").put("ad_type", "1").put("img_path", m_Server.url() + "/ad/1.png")
				.put("img_name", "1.png").put("end_datetime", "" + (System.currentTimeMillis() / 1000 + 3600)).put("click_action_type", "0")
				.put("click_api", m_Server.url() + "/click.mezzo/1").toString());
		AdView image = banner(1, true);
		until("code 0");
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			touch(image.getChildAt(0), action);
		assertEquals(m_Server.url() + "/click.mezzo/1", shadowOf(m_Activity).getNextStartedActivity().getDataString());
		image.StopService();
		server.stop(0);
		// Points back at the main server that answer() replaced.
		ShareUtil.Domain = m_Server.url();

		AdView web = banner(0, true);
		// The web banner from the main server reports charge true before code 0.
		until("charge true", "code 0");
		linkOpensOutside();
		web.StopService();
		// An engine-1 XML reply whose ad is an HTML page, so the web banner's link check also runs
		// in that engine.
		server = answer("1", "<ADInfo><error_code>0</error_code><rotatetime>0</rotatetime><ad_type>6</ad_type><house>0</house><img_path>" + m_Server.url()
				+ "/ad/1.html</img_path><randing_url>" + m_Server.url() + "/ad/1.html</randing_url><click_option>4</click_option></ADInfo>");
		banner(0, false);
		until("charge false", "code 0");
		linkOpensOutside();
		server.stop(0);
	}

	/** A link tapped in the web banner opens outside it, and the banner stays. */
	void linkOpensOutside()
	{
		// Finds the web banner's WebView anywhere under the window.
		WebView web = find(m_Activity.getWindow().getDecorView(), WebView.class);
		touch(web, MotionEvent.ACTION_DOWN);
		// Returning true means the WebView does not load the link itself; the started activity
		// carries the link instead.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m_Server.url() + "/ad/link.html"));
		assertEquals(m_Server.url() + "/ad/link.html", shadowOf(m_Activity).getNextStartedActivity().getDataString());
	}
}
