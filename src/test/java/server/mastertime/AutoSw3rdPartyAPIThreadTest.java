package server.mastertime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.base.DBTestSupport.exec;
import static server.base.DBTestSupport.rows;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import server.ServerTestSupport;
import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.SyncJobInfoObj;
import server.mastertime.util.MasterTimeCommand;
import server.obj.ServerConfigInfo;
import server.utility.util.DatetimeUtil;
import standin.FaceTerminalStandIn;
import standin.MasterTimeStandIn;
import standin.TerminalStandIn;

/**
 * The masterTime workers of the running program (MU port 5440, Online 5441, Hanvon online 5445) against the masterTime
 * stand-in on 127.0.0.1: dbserver_config SM544 with an app token, door 5441 (127.000.000.001) and the Hanvon reader 5442,
 * events 01/08/47 with the "send API" action. A face reader stand-in connects, enrols CARD and polls for jobs.
 */
class AutoSw3rdPartyAPIThreadTest {

	static final String CARD = "0000000000005441", SN = "6720021050005442";
	static final Date YESTERDAY = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L);
	static HttpServer masterTime;
	static String url;
	static GuiCenter guiCenter;

	@BeforeAll
	static void start() throws Exception {
		masterTime = new MasterTimeStandIn().start(0);
		url = "http://127.0.0.1:" + masterTime.getAddress().getPort() + "/";
		admin("company", "{\"app_token\":\"apptok-544\",\"company_uuid\":\"comp-544\"}");
		String day = new SimpleDateFormat("dd/MM/yyyy").format(YESTERDAY);
		admin("transaction?company_uuid=comp-544", "[" + mobile(day + " 08:01:00") + "," + mobile(day + " 17:02:00") + "]");
		clean();
		exec("insert into dbserver_config (server_code, server_ip, access_token) values ('SM544', '127.0.0.1', 'apptok-544')",
				"insert into dblocation (locate_code, server_code) values ('LM544', 'SM544')",
				"insert into dbdoor (door_id, ip_address, locate_code, serial_no, hardware_model) values"
						+ " ('5441', '127.000.000.001', 'LM544', '', ''), ('5442', '127.000.000.002', 'LM544', '" + SN + "', 'hanvon')",
				"insert into dbreader (reader_no, door_id) values ('54411', '5441'), ('54421', '5442')",
				"insert into dbemployee (idcard, en_fname, st_date, ex_date, date_data) values ('" + CARD + "', 'Mtt', '2020-01-01', '2099-12-31', now())",
				"insert into dbevent (event_code, software_act) values (1, '1001000000'), (8, '1001000000'), (47, '1001000000')");
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
		long now = System.currentTimeMillis();
		guiCenter = ServerTestSupport.start("SERVER:SERVER_PORT=5440", "SERVER:AUTO_START=1", "API_PROCESS:URL=" + url,
				"API_PROCESS:GET_TRANSACTION_SOURCE_ID=2", "API_PROCESS:ACTIVE_POST=1", "API_PROCESS:ACTIVE_POST_STATUS=1",
				"API_PROCESS:ACTIVE_POST_ENROLL_EMPLOYEE=1", "API_PROCESS:ACTIVE_SYNC_JOB=1", "API_PROCESS:SYNC_JOB_INTERVAL_SEC=1",
				"API_PROCESS:ACTIVE_GET=1", "API_PROCESS:GET_TRANSACTION_TIME1=" + hhmm.format(new Date(now)),
				"API_PROCESS:GET_TRANSACTION_TIME2=" + hhmm.format(new Date(now + 60000)), "HANVON:IS_ACTIVE_PORT_ONLINE=1",
				"HANVON:SERVER_PORT_ONLINE=5445", "HANVON:SERVER_ONLINE_PROCESS_JOB=1");
		Thread reader = new Thread(() -> {
			try {
				FaceTerminalStandIn.main(new String[] { "--sn", SN, "--online", "127.0.0.1", "5445", "--recognise", CARD,
						"--user-update", "--poll", "1", "--seconds", "90" });
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	@AfterAll
	static void stop() throws Exception {
		clean();
		masterTime.stop(0);
	}

	static void clean() throws Exception {
		exec("delete from dbserver_config where server_code = 'SM544'", "delete from dblocation where locate_code = 'LM544'",
				"delete from dbdoor where door_id in ('5441', '5442')", "delete from dbreader where door_id in ('5441', '5442')",
				"delete from dbemployee where idcard = '" + CARD + "'", "delete from dbevent where event_code in (1, 8, 47)",
				"delete from dbtransaction where idcard = '" + CARD + "'", "delete from dbtrans_event where reader_no in ('54411', '54421')",
				"delete from dbqprocess where door_id in ('5441', '5442')");
	}

	static String mobile(String time) {
		return new JSONObject().put("transaction_date_time", time).put("employee_code", CARD).put("event_code_3rdparty", "01")
				.put("device_code_3rdparty", "5441").put("transaction_source_code", "mastertime_mobile_app").toString();
	}

	static String admin(String path, String body) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url + "admin/" + path));
		request = body == null ? request.GET() : request.POST(HttpRequest.BodyPublishers.ofString(body));
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	static JSONArray state(String key) throws Exception {
		return new JSONObject(admin("state", null)).getJSONArray(key);
	}

	/** The first item of the stand-in's list key that has the text in its JSON, polled for up to seconds. */
	static JSONObject waitFor(String key, String text, int seconds) throws Exception {
		for (int i = 0; i < seconds * 5; i++) {
			for (Object o : state(key)) {
				if (o.toString().contains(text)) {
					return (JSONObject) o;
				}
			}
			Thread.sleep(200);
		}
		throw new AssertionError("no " + text + " in " + key + ": " + state(key));
	}

	static void waitUntil(Callable<Boolean> done, int seconds) throws Exception {
		for (int i = 0; i < seconds * 5 && !done.call(); i++) {
			Thread.sleep(200);
		}
	}

	static void punch(String seq) throws Exception {
		TerminalStandIn.main(new String[] { "127.0.0.1", "5441", "--taffid=5441", "--card=" + CARD, "--event=01", "--seq=" + seq, "83" });
	}

	@Test
	void terminalTransactionIsPostedAndLeavesTheQueue() throws Exception {
		punch("0101");
		JSONObject posted = waitFor("transaction", "\"data_sequence\":101", 10);
		assertEquals("taff_software", posted.getString("transaction_source_code"));
		assertEquals("5441", posted.getString("device_code_3rdparty"));
		waitUntil(() -> guiCenter.getSqLite().selectPostTransaction("83") == null, 5);
		assertNull(guiCenter.getSqLite().selectPostTransaction("83"));
	}

	@Test
	void expiredAccessTokenIsRefreshed() throws Exception {
		admin("expire-tokens", "");
		punch("0102");
		waitFor("transaction", "\"data_sequence\":102", 10);
	}

	@Test
	void readerConnectionIsPosted() throws Exception {
		assertTrue(waitFor("connections", SN, 15).getBoolean("is_connect"));
	}

	@Test
	void readerEnrolmentIsPosted() throws Exception {
		JSONObject enrolment = waitFor("enrolments", CARD, 15);
		assertEquals("hanvon", enrolment.getString("hardware_model"));
		assertEquals(SN, enrolment.getString("hardware_serial_number"));
		assertTrue(enrolment.getJSONObject("data").has("last_update_utc"));
	}

	@Test
	void syncJobIsFetchedConfirmedRunAndReportedDone() throws Exception {
		String uuid = new JSONObject(admin("sync-job", "{\"company_uuid\":\"comp-544\",\"sync_code\":\"hanvon_vf1000_get_device_info\","
				+ "\"hardware_serial_number\":\"" + SN + "\",\"hardware_code\":\"5442\",\"hardware_model_code\":\"hanvon\",\"ip_v4\":\"127.0.0.1\"}"))
				.getString("sync_job_uuid");
		JSONObject[] job = new JSONObject[1];
		waitUntil(() -> !(job[0] = waitFor("sync_jobs", uuid, 1)).isNull("done_datetime"), 20);
		assertTrue(!job[0].isNull("notice_datetime") && !job[0].isNull("done_datetime"), job[0].toString());
		assertTrue(job[0].getBoolean("is_response_success"));
		assertEquals(SN, job[0].getJSONObject("response_json").getString("sn"));
	}

	@Test
	void refusedJobReportWhoseMessageHoldsTheDigits200StaysQueued() throws Exception {
		AtomicInteger reports = new AtomicInteger();
		HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		api.createContext("/", ex -> {
			boolean login = ex.getRequestURI().getPath().endsWith("/login");
			byte[] out = (login ? "{\"access_token\":\"a\",\"refresh_token\":\"r\"}"
					: "{\"message\":\"response_json is longer than 2000 characters\"}").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(login ? 200 : 400, out.length);
			ex.getResponseBody().write(out);
			ex.close();
			if (!login) {
				reports.incrementAndGet();
			}
		});
		api.start();
		SQLiteManager sqLite = guiCenter.getSqLite();
		SyncJobInfoObj job = new SyncJobInfoObj();
		job.setDatetimestamp(DatetimeUtil.getCurrentDateTimeMsLog());
		job.setCompany_uuid("comp-5443");
		job.setSync_job_uuid("job-5443");
		job.setSync_code(MasterTimeCommand.hanvon_vf1000_get_device_info);
		job.setHardware_model("hanvon");
		job.setDevice_code("5443");
		job.setDevice_ip("127.0.0.3");
		job.setDevice_sn("");
		job.setData_request("");
		job.setResponse_json("{\"sn\":\"5443\"}");
		job.setIs_response_success(true);
		job.setIs_response_job(true);
		job.setIs_confirm_job(true);
		sqLite.insertSyncJobInfo(job);
		FileIOManager fileIO = new FileIOManager();
		fileIO.setApiURL("http://127.0.0.1:" + api.getAddress().getPort() + "/");
		ServerConfigInfo server = new ServerConfigInfo();
		server.setServer_code("SM5443");
		server.setCompany_uuid("comp-5443");
		ResponseJobProcessAPI responseJob = new ResponseJobProcessAPI(guiCenter, fileIO, server, sqLite);
		try {
			responseJob.start();
			waitUntil(() -> reports.get() > 0, 10);
			waitUntil(() -> sqLite.selectSyncJobInfoByDevice("comp-5443", "", "", true, false) == null, 2);
			assertNotNull(sqLite.selectSyncJobInfoByDevice("comp-5443", "", "", true, false));
		} finally {
			responseJob.setDone(false);
			responseJob.join(5000);
			api.stop(0);
			sqLite.deleteSyncJobInfo("job-5443");
		}
	}

	@Test
	void cloudTransactionsAreFetchedAtTheScheduledTime() throws Exception {
		String taf = "TAF/" + new SimpleDateFormat("yyyy/MM/yyyyMMdd").format(YESTERDAY) + ".taf";
		String sql = "select time_event from dbtransaction where idcard = '" + CARD + "' and date_event = '"
				+ new SimpleDateFormat("yyyy-MM-dd").format(YESTERDAY) + "' order by time_event";
		waitUntil(() -> rows(sql).size() == 2, 70);
		assertEquals(List.of("08:01:00", "17:02:00"), rows(sql));
		String day = new SimpleDateFormat("ddMMyyyy").format(YESTERDAY);
		List<String> lines = Files.readAllLines(Path.of(taf), StandardCharsets.ISO_8859_1);
		assertTrue(lines.stream().anyMatch(l -> l.startsWith(CARD + " " + day + "080100" + "54411")), lines.toString());
		waitUntil(() -> rows("select start_trans_id from dbserver_config where server_code = 'SM544'").equals(List.of("2")), 5);
		assertEquals(List.of("2"), rows("select start_trans_id from dbserver_config where server_code = 'SM544'"));
	}
}
