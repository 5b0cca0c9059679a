/*
 * Calls the NetTools helpers against GameService and a local HttpServer. GET and POST give the
 * body of a 200 answer and null otherwise, and testUrl probes the IAP URLs set as system
 * properties.
 */
package com.teldavik.guodong.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iap.system.NetTools;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** The IAP SDK's HTTP helpers and its URL probe. */
public class NetToolsTest extends AppTest {

	static final String SERVICE = "http://www.game-service.example:8080";

	@Test
	public void helpersAnswerTheBodyOfA200() throws Exception {
		assertEquals(new String(Files.readAllBytes(Paths.get("stubs/files/game.apk")), StandardCharsets.UTF_8), NetTools.httpGet(SERVICE + "/files/game.apk"));
		assertNull(NetTools.httpGet(SERVICE + "/files/gone.apk"));

		assertEquals("{\"r\":0}", NetTools.httpPost(SERVICE + "/xzhService/app/payrecord", "{\"list\":[]}"));
		received("8080 /xzhService/app/payrecord {\"list\":[]}");
		assertNull(NetTools.httpPost(SERVICE + "/nothing", "x"));

		// With 1 and 4 the service records only ell from hello, so these arguments choose a slice
		// of the bytes to send.
		assertEquals("{\"r\":0}", NetTools.httpPostGZip(SERVICE + "/xzhService/app/promotion/log", "hello".getBytes(StandardCharsets.UTF_8), 1, 4));
		assertEquals("8080 /xzhService/app/promotion/log ell", received("8080 /xzhService/app/promotion/log"));
	}

	@Test
	public void testUrlTakesTheFirstServerThatAnswersTrue() throws Exception {
		HttpServer iap = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		iap.createContext("/iap", exchange -> {
			// Only the query operation=100 gets true; any other query gets false.
			byte[] answer = exchange.getRequestURI().getQuery().equals("operation=100") ? "true".getBytes() : "false".getBytes();
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		iap.start();
		try {
			// No iap.url property is set yet, so there is nothing to probe.
			assertNull(NetTools.testUrl());
			String url = "http://localhost:" + iap.getAddress().getPort() + "/iap";
			// Slot 0 answers something other than true and slot 1 stays unset, so only the slot 2
			// server can be chosen.
			System.setProperty("iap.url.0", SERVICE + "/xzhService/app/payrecord");
			System.setProperty("iap.url.2", url);
			assertEquals(url, NetTools.testUrl());
		} finally {
			iap.stop(0);
			System.clearProperty("iap.url.0");
			System.clearProperty("iap.url.2");
		}
	}
}
