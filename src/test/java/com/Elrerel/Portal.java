package com.Elrerel;

import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.rules.ExternalResource;

/** The portal and the ad platform for a test: answers by path, reached as the HTTP proxy. */
public class Portal extends ExternalResource {
	public final Map<String, String> pages = new ConcurrentHashMap<String, String>();
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private HttpServer server;

	@Override
	protected void before() throws Exception {
		// Port 0 picks a free port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = pages.get(exchange.getRequestURI().getPath());
			requests.add(exchange.getRequestURI().toString());
			byte[] data = body == null ? new byte[0] : body.getBytes("UTF-8");
			// Unknown paths give 404. A length of -1 means no response body, which is needed when
			// there is nothing to write.
			exchange.sendResponseHeaders(body == null ? 404 : 200, data.length == 0 ? -1 : data.length);
			exchange.getResponseBody().write(data);
			exchange.close();
		});
		server.start();
		// A JVM-wide proxy, so every HttpURLConnection, to the portal and the ad platform alike,
		// lands here whatever its host.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@Override
	protected void after() {
		server.stop(0);
	}

	/** The first request that holds the given text, waiting for it up to five seconds. */
	public String waitFor(String part) throws InterruptedException {
		// 100 scans 50 ms apart, about five seconds. The sleep comes after each full scan.
		for (int i = 0; i < 100; i++, Thread.sleep(50))
			for (String request : requests)
				if (request.contains(part)) return request;
		fail("no request with " + part + " in " + requests);
		return null;
	}
}
