package com.dorretec.android.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Mezzo ad server, on 127.0.0.1 and a free port (point ShareUtil.Domain at url()
 * before the views are made). It has an ad for every media and section code given to serve():
 * interstitials (/sdkinter.mezzo/...), videos (/movie.mezzo/...) and banners (/mansdk.mezzo/...,
 * /sdk.mezzo/...) are answered in engine 2 (JSON, VAST for videos) when the request names a
 * publisher (a_publisher, a_media, a_section), else in engine 1 (XML, flat JSON for videos) for the
 * codes in the path (/media/section/...); the MEZZO_ENGINE_VERSION header says which. An unknown
 * code gets the SDK's code for a missing ad (error_code 5, or a VAST without an ad). The images,
 * media and pages that the ads name are served under /ad/; any other request (trackers, clicks)
 * gets an empty 200. Every request is kept, in order, in requests().
 */
public class MezzoAdServer implements HttpHandler {
	private final HttpServer mServer;
	private final Set<String> mCodes = ConcurrentHashMap.newKeySet();
	private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());
	private final AtomicInteger mAdNo = new AtomicInteger();

	public MezzoAdServer() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void serve(String... codes) {
		Collections.addAll(mCodes, codes);
	}

	public List<String> requests() {
		return new ArrayList<String>(mRequests);
	}

	public void stop() {
		mServer.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		String query = exchange.getRequestURI().getRawQuery();
		mRequests.add(query == null ? path : path + "?" + query);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		String[] parts = path.split("/");
		String service = parts.length > 1 ? parts[1] : "";
		boolean engine2 = params.containsKey("a_publisher") && params.get("a_publisher").length() > 0;
		String media = engine2 ? params.get("a_media") : parts.length > 2 ? parts[2] : "";
		String section = engine2 ? params.get("a_section") : parts.length > 3 ? parts[3] : "";
		boolean known = mCodes.contains(media) && mCodes.contains(section);
		String type = "text/plain";
		byte[] body;
		try {
			if (service.equals("sdkinter.mezzo") || service.equals("mansdk.mezzo") || service.equals("sdk.mezzo")) {
				int no = mAdNo.incrementAndGet();
				body = (engine2 ? adJson(known, no, media, section) : adXml(known, no, media, section)).getBytes(StandardCharsets.UTF_8);
			} else if (service.equals("movie.mezzo")) {
				int no = mAdNo.incrementAndGet();
				body = (engine2 ? vast(known, no) : videoJson(known, no)).getBytes(StandardCharsets.UTF_8);
			} else if (service.equals("ad") && path.endsWith(".png")) {
				type = "image/png";
				body = image();
			} else if (service.equals("ad") && path.endsWith(".mp4")) {
				type = "video/mp4";
				body = new byte[64 * 1024];
			} else if (service.equals("ad")) {
				type = "text/html";
				body = page(path).getBytes(StandardCharsets.UTF_8);
			} else {
				body = new byte[0];
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("MEZZO_ENGINE_VERSION", engine2 ? "2" : "1");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String endTime() {
		return Long.toString(System.currentTimeMillis() / 1000 + 24 * 60 * 60);
	}

	private String adXml(boolean known, int no, String media, String section) {
		if (!known) return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ADInfo><error_code>5</error_code></ADInfo>";
		String[][] values = {
			{"error_code", "0"}, {"version", "1"}, {"rotatetime", "10"}, {"cmp_no", "" + no}, {"ads_no", "" + no}, {"img_no", "" + no},
			{"ad_type", "1"}, {"house", "0"}, {"img_path", url() + "/ad/" + no + ".png"}, {"img_path_type", "IMAGE"},
			{"filename", no + ".png"}, {"end_datetime", endTime()}, {"randing_url", url() + "/ad/" + media + "/" + section + "/" + no + ".html"},
			{"click_action_type", "0"}, {"click_url", url() + "/click.mezzo/" + no}, {"click_option", "0"},
			{"imps_url", url() + "/track/imps/" + no}};
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ADInfo>");
		for (String[] value : values) {
			xml.append('<').append(value[0]).append('>').append(value[1]).append("</").append(value[0]).append('>');
		}
		return xml.append("</ADInfo>").toString();
	}

	private String adJson(boolean known, int no, String media, String section) throws Exception {
		JSONObject json = new JSONObject().put("error_code", known ? "0" : "5");
		if (!known) return json.toString();
		String img = url() + "/ad/" + no + ".png";
		return json.put("version", "2").put("rotatetime", "10").put("ad_type", "1").put("cmp_no", "" + no).put("ad_group_no", "" + no)
				.put("ad_no", "" + no).put("img_path", img).put("img_name", no + ".png").put("end_datetime", endTime())
				.put("landing_url", url() + "/ad/" + media + "/" + section + "/" + no + ".html").put("click_action_type", "0")
				.put("click_option", "0").put("click_api", url() + "/click.mezzo/" + no)
				.put("impression_api", url() + "/track/imps/" + no)
				.put("html", "<html><body style='margin:0'><img src='" + img + "' width='100%'></body></html>").toString();
	}

	private String videoJson(boolean known, int no) throws Exception {
		JSONObject json = new JSONObject().put("error_code", known ? "0" : "5");
		if (!known) return json.toString();
		return json.put("movie_api", url() + "/ad/" + no + ".mp4").put("duration", "00:00:05")
				.put("imps_api", url() + "/track/imps/" + no).put("view_api", url() + "/track/view/" + no)
				.put("sec_api", url() + "/track/sec/" + no).put("tnt_api", url() + "/track/tnt/" + no).toString();
	}

	private String vast(boolean known, int no) throws Exception {
		JSONObject vast = new JSONObject();
		if (known) {
			String track = url() + "/track/";
			JSONArray tracking = new JSONArray();
			for (String event : new String[] {"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "skip"}) {
				tracking.put(new JSONObject().put("event", event).put("event_traking", track + event + "/" + no));
			}
			JSONObject linear = new JSONObject().put("duration", "00:00:05")
					.put("mediafiles", new JSONObject().put("mediafile", new JSONObject().put("mediafile_src", url() + "/ad/" + no + ".mp4")))
					.put("videoclicks", new JSONObject().put("clickthrough", url() + "/ad/" + no + ".html"))
					.put("trackingevents", new JSONObject().put("tracking", tracking));
			JSONObject inline = new JSONObject().put("impression", track + "imps/" + no).put("error", track + "error/" + no + "?code=[ERRORCODE]")
					.put("creatives", new JSONObject().put("creative", new JSONObject().put("linear", linear)));
			vast.put("ad", new JSONArray().put(new JSONObject().put("inline", inline)));
		}
		return new JSONObject().put("vast", vast).toString();
	}

	private byte[] image() throws IOException {
		BufferedImage image = new BufferedImage(640, 100, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 640; x++) {
			for (int y = 0; y < 100; y++) image.setRGB(x, y, Color.ORANGE.getRGB());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private String page(String path) {
		return "<html><body><h1>" + path.substring("/ad/".length()) + "</h1></body></html>";
	}
}
