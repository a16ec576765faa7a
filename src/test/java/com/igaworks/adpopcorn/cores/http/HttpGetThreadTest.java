/*
 * Checks that an HTTP GET worker thread reports through its manager's two hooks. A local JDK
 * HttpServer on a free port answers each request. A recording manager subclass logs every hook
 * call into a shared list, so the test can assert both the order of the calls and their content.
 */
package com.igaworks.adpopcorn.cores.http;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class HttpGetThreadTest
{
	/**
	 * Every hook call appends here, so the list order is the call order; the list is cleared
	 * between the two requests.
	 */
	final List<String> m_Events = new ArrayList<String>();

	final AdRequestManager m_Manager = new AdRequestManager()
	{
		protected void finishRequest()
		{
			m_Events.add("finish");
		}

		protected void handleResponse(int requestType, HttpResult result)
		{
			m_Events.add(requestType + ":" + result.getResponse());
		}
	};

	@Test
	public void getReportsTheBodyAfterFinishingAndAlsoWhenTheRequestFails() throws Exception
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/offer", exchange -> {
			// The body has two lines, "GET id=3" and "ok", and the expected "7:GET id=3ok" shows
			// that the newline is dropped when the lines are joined.
			byte[] body = ("GET " + exchange.getRequestURI().getQuery() + "\nok").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try
		{
			HttpGetThread thread = new HttpGetThread(m_Manager, 7, url + "/offer?id=3");
			thread.start();
			// join makes the hook calls, made on the worker thread, visible here before the assert
			// reads the list.
			thread.join();
			// Lines are joined, and the manager is released before the result is handled.
			assertEquals(List.of("finish", "7:GET id=3ok"), m_Events);

			m_Events.clear();
			// No context matches /missing, so the server answers with an error status; the thread
			// still finishes first and then passes an empty response.
			thread = new HttpGetThread(m_Manager, 8, url + "/missing");
			thread.start();
			thread.join();
			assertEquals(List.of("finish", "8:"), m_Events);
		}
		finally
		{
			// Stopping in finally frees the port even when an assert fails.
			server.stop(0);
		}
	}
}
