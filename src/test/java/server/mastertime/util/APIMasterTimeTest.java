package server.mastertime.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.MasterTimeStandIn;

/** The client's answers on the error paths the workers branch on, against the masterTime stand-in on 127.0.0.1. */
class APIMasterTimeTest {

	static HttpServer server;
	static String url;

	@BeforeAll
	static void start() throws Exception {
		server = new MasterTimeStandIn().start(0);
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	static void admin(String path) throws Exception {
		HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url + "admin/" + path))
				.POST(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.ofString());
	}

	@Test
	void unauthorizedAndServerErrorsAreAnsweredAsTheWorkersParseThem() throws Exception {
		APIMasterTime api = new APIMasterTime(url, false);
		assertTrue(api.getCompanyUUIDByMatchingToken("S1", "app-token"));
		String uuid = api.getCompanyUUID();
		assertTrue(api.getLoginSoftware3rdPartyByUUID(uuid));
		byte[] body = "{\"employee_code\":\"E1\",\"transaction_date_time\":\"01/01/2024 08:00:00\"}".getBytes(StandardCharsets.UTF_8);

		// 401 "access token": the refresh token gives new tokens; a used refresh token falls back to a new login
		String refresh = api.getRefreshToken();
		admin("expire-tokens");
		String expired = api.postTransactionTAFF(api.getAccessToken(), uuid, body);
		assertTrue(expired.startsWith("401-Unauthorized, ") && expired.toLowerCase().contains("access token"), expired);
		assertTrue(api.getAccessToken(refresh));
		assertTrue(api.postTransactionTAFF(api.getAccessToken(), uuid, body).startsWith("201-Created, {\"transaction_id\":"));
		admin("expire-tokens?all=1");
		assertTrue(api.getAccessToken(refresh));
		assertTrue(api.postHardwareConnection(api.getAccessToken(), uuid, "SN1", "{\"is_connect\":true}".getBytes()).startsWith("200-"));
		// any other 401 (unknown company): no login
		assertFalse(new APIMasterTime(url, false).getLoginSoftware3rdPartyByUUID("no-such-company"));

		// 5xx: the status for the posts, and no transaction body for the GET (the worker waits and tries again)
		admin("fail?status=503&count=2");
		assertTrue(api.postFunctionEnrollEmployee(api.getAccessToken(), uuid, "hanvon", body).startsWith("503-"));
		String page = api.getTransactionMasterTimeByTransID(api.getAccessToken(), uuid, 0, 10, new JSONArray(), "", "", "transaction");
		assertTrue(page.startsWith("503-") && !page.contains("total_transaction"), page);
		assertTrue(api.getTransactionMasterTimeByTransID(api.getAccessToken(), uuid, 0, 10, new JSONArray(), "", "", "transaction")
				.contains("\"total_transaction\":1"));
		// no answer at all: "" for the GET (the worker stops)
		assertEquals("", new APIMasterTime("http://127.0.0.1:1/", false).getTransactionMasterTimeByTransID("t", uuid, 0, 10,
				new JSONArray(), "", "", "transaction"));
	}
}
