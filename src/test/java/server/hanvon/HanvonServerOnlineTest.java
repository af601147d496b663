package server.hanvon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.base.DBTestSupport.rows;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import server.ServerTestSupport;
import server.base.DBTestSupport;
import server.gui.GuiCenter;
import server.mastertime.obj.SyncJobInfoObj;
import server.util.LabelUtil;

/**
 * Face terminals on HanvonServerOnline ([HANVON] IS_ACTIVE_PORT_ONLINE=1, online port 5525, UDP 9911, pulled jobs on),
 * program ports 5520..5524. Doors 5521..5523 of location LH52 are face readers with the serials below.
 */
class HanvonServerOnlineTest {

	static final int PORT = 5520, ONLINE = 5525;
	static final String SN = "6720021050005521", SN_REG = "6720021050005522", SN_IDLE = "6720021050005523";
	static GuiCenter gui;

	@BeforeAll
	static void start() throws Exception {
		removeRows();
		DBTestSupport.exec("insert into dbserver_config (server_code, server_ip) values ('SH52', '127.0.0.1')",
				"insert into dblocation (locate_code, server_code, group_lock) values ('LH52', 'SH52', 'GH52')",
				"insert into dbdoor (door_id, ip_address, locate_code, serial_no, hardware_model) values"
						+ " ('5521', '127.000.000.001', 'LH52', '" + SN + "', 'HANVON'),"
						+ " ('5522', '127.000.000.001', 'LH52', '" + SN_REG + "', 'HANVON'),"
						+ " ('5523', '127.000.000.001', 'LH52', '" + SN_IDLE + "', 'HANVON')",
				"insert into dbreader (reader_no, door_id) values ('55211', '5521')",
				"insert into dbevent (event_code, event_act, software_act) values (8, '1', '1001000000'), (47, '1', '1001000000')");
		gui = ServerTestSupport.start("SERVER:SERVER_PORT=" + PORT, "SERVER:AUTO_START=1", "HANVON:IS_ACTIVE_PORT_ONLINE=1",
				"HANVON:SERVER_PORT_ONLINE=" + ONLINE, "HANVON:SERVER_ONLINE_PROCESS_JOB=1", "API_PROCESS:ACTIVE_POST_STATUS=1",
				"API_PROCESS:ACTIVE_POST_ENROLL_EMPLOYEE=1");
		sqlite("delete from HARDWARE_CONNECTION where DEVICE_SN like '67200210500055%'");
		sqlite("delete from POST_TRANSACTION where DATA_REQUEST like '0000552%'");
		sqlite("delete from SYNC_JOB_INFO where SYNC_JOB_UUID like 'job-5521-%'");
	}

	@AfterAll
	static void removeRows() throws Exception {
		DBTestSupport.exec("delete from dbserver_config where server_code = 'SH52'", "delete from dblocation where locate_code = 'LH52'",
				"delete from dbdoor where door_id in ('5521', '5522', '5523')", "delete from dbreader where door_id = '5521'",
				"delete from dbevent where event_code in (8, 47)", "delete from dbtransaction where reader_no = '55211'");
	}

	@Test
	void terminalRegistersWithSyncTimeThenDeviceInfo() throws Exception {
		try (Face face = new Face()) {
			face.send("GetRequest", "{\"SN\":\"" + SN_REG + "\"}");
			JsonObject syncTime = face.read();
			assertEquals("SyncTime", syncTime.getAsJsonObject("PARAM").get("command").getAsString());
			assertTrue(syncTime.getAsJsonObject("PARAM").get("time").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
			assertFalse(gui.GetHanvonClientList("5522"), "5522 in the connection list");
			face.send("Return", "{\"result\":\"success\",\"reason\":\"\"}");
			assertEquals("GetDeviceInfo", face.read().getAsJsonObject("PARAM").get("command").getAsString());
			face.send("Return", deviceInfo(SN_REG, 3));
			assertEquals("{\"is_connect\":true,\"register_user\":3}", poll("select RESPONSE_JSON from HARDWARE_CONNECTION where DEVICE_SN = '"
					+ SN_REG + "'").replaceAll("\"connection_datetime_utc\":\"[^\"]*\",", ""));
		}
	}

	@Test
	void recognitionIsStoredAndAnsweredAndUserUpdateIsQueued() throws Exception {
		Date at = new Date(System.currentTimeMillis() - 60000);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at);
		String photo = "photo-" + System.nanoTime();
		try (Face face = new Face()) {
			face.send("RecogniseResult", recognition("00005521", time, false, photo));
			assertEquals("{\"RETURN\":\"RecogniseResult\",\"PARAM\":{\"result\":\"success\",\"reason\":\"Request Success\"}}", face.read().toString());
			assertEquals(List.of(time.replace(' ', '|') + "|08|127.000.000.001|36.5"), rows("select date_event, time_event, event_code,"
					+ " ip_address, temperature from dbtransaction where idcard = '00005521' and reader_no = '55211'"));
			assertTrue(find("TAF", "00005521        0" + new SimpleDateFormat("ddMMyyyyHHmmss").format(at) + "552110000").endsWith(".taf"));
			String photoFile = find("RAW", new SimpleDateFormat("yyyyMMdd_HHmmss").format(at) + "_00005521.jpg");
			assertEquals(photo, new String(Files.readAllBytes(Paths.get(photoFile))));

			face.send("RecogniseResult", recognition("00005522", time, true, photo));
			assertEquals("success", face.read().getAsJsonObject("PARAM").get("result").getAsString());
			String queued = poll("select COMMAND_ID || '|' || DEVICE_SN || '|' || HARDWARE_MODEL || '|' || RESPONSE_JSON from POST_TRANSACTION"
					+ " where DATA_REQUEST like '00005522 %'");
			assertTrue(queued.startsWith("85|" + SN + "|HANVON|") && queued.contains("\"last_update_utc\":"), queued);
			assertEquals(List.of(), rows("select idcard from dbtransaction where idcard = '00005522'"));
		}
	}

	@Test
	void malformedMessageIsDroppedAndTheSessionGoesOn() throws Exception {
		try (Face face = new Face()) {
			face.frame("{\"COMMAND\":\"RecogniseResult\",\"PARAM\":{\"id\":");
			face.frame("no json");
			face.send("ManagerLog", "{}");
			assertEquals("{\"RETURN\":\"ManagerLog\",\"PARAM\":{\"result\":\"success\",\"reason\":\"\"}}", face.read().toString());
		}
	}

	@Test
	void devStatusOnUdpIsAnsweredWithPostRequest() throws Exception {
		byte[] json = "{\"COMMAND\":\"DevStatus\",\"PARAM\":{\"SN\":\"6720021050005521\"}}".getBytes(StandardCharsets.UTF_8);
		byte[] data = ByteBuffer.allocate(4 + json.length).putInt(json.length).put(json).array();
		try (DatagramSocket udp = new DatagramSocket()) {
			udp.setSoTimeout(8000);
			udp.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 9911));
			DatagramPacket answer = new DatagramPacket(new byte[4096], 4096);
			udp.receive(answer);
			int length = ByteBuffer.wrap(answer.getData()).getInt();
			assertEquals("{\"RETURN\":\"DevStatus\",\"PARAM\":{\"command\":\"PostRequest\",\"result\":\"success\",\"reason\":\"\"}}",
					new String(answer.getData(), 4, length, StandardCharsets.UTF_8));
		}
	}

	@Test
	void idleTerminalIsDroppedAndItsDisconnectionQueued() throws Exception {
		try (Face face = new Face()) {
			face.send("GetRequest", "{\"SN\":\"" + SN_IDLE + "\"}");
			face.read();
		}
		assertFalse(gui.GetHanvonClientList("5523"));
		int limit = LabelUtil.hanvonTimeCheckStatus;
		LabelUtil.hanvonTimeCheckStatus = -1; // what HanvonStatusOnline runs each minute, with every terminal past its limit
		try {
			assertTrue(("," + gui.CheckStatusHanvonClient() + ",").contains(",5523,"));
		} finally {
			LabelUtil.hanvonTimeCheckStatus = limit;
		}
		assertTrue(gui.GetHanvonClientList("5523"));
		assertTrue(poll("select RESPONSE_JSON from HARDWARE_CONNECTION where DEVICE_SN = '" + SN_IDLE + "'").contains("\"is_connect\":false"));

		// last heard from a month ago (the computer slept): past the limit as well
		HanvonClientOnline away = new HanvonClientOnline();
		away.setClientID("5523");
		away.setClientSN(SN_IDLE);
		away.setTimeConnect(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000)));
		gui.AddHanvonClient(away);
		gui.CheckStatusHanvonClient();
		assertTrue(gui.GetHanvonClientList("5523"));
	}

	@Test
	void confirmedJobForTheTerminalIpIsSentAndItsReturnStored() throws Exception {
		job("job-5521-a", "hanvon_vf1000_get_employee_list", "", 1);
		job("job-5521-b", "hanvon_vf1000_set_device_info", "{}", 2);
		try (Face face = new Face()) {
			face.registerUntilEmployeeList();
			face.send("Return", "{\"result\":\"success\",\"reason\":\"\",\"fids\":[{\"fid\":\"00005521\",\"Last Updated\":\"2024-05-06 07:08:09\"},"
					+ "{\"fid\":\"00005522\",\"Last Updated\":\"\"}]}");
			assertEquals("1|1|{\"employee\":{\"data\":[{\"last_update_utc\":\"2024-05-06T07:08:09Z\",\"employee_code\":\"00005521\"},"
					+ "{\"employee_code\":\"00005522\"}]}}", poll("select IS_RESPONSE_JOB || '|' || IS_RESPONSE_SUCCESS || '|' || RESPONSE_JSON"
							+ " from SYNC_JOB_INFO where SYNC_JOB_UUID = 'job-5521-a' and IS_RESPONSE_JOB = 1"));
			assertEquals("1|0|{\"result\":\"Command Not Support\",\"message\":\"127.0.0.1 : Set Device Infor {}\"}", poll("select IS_RESPONSE_JOB"
					+ " || '|' || IS_RESPONSE_SUCCESS || '|' || RESPONSE_JSON from SYNC_JOB_INFO where SYNC_JOB_UUID = 'job-5521-b'"));
			face.send("ManagerLog", "{}"); // answered once the handler (one for all sessions) is through with the jobs
			assertEquals("ManagerLog", face.read().get("RETURN").getAsString());
		} finally {
			sqlite("delete from SYNC_JOB_INFO where SYNC_JOB_UUID like 'job-5521-%'");
		}
	}

	@Test
	void jobWithAnUnknownCodeIsAnsweredNotSupported() throws Exception {
		job("job-5521-c", "hanvon_vf1000_get_employee_list", "", 1);
		job("job-5521-d", "hanvon_vf1000_restart", "", 2);
		try (Face face = new Face()) {
			face.registerUntilEmployeeList();
			face.send("Return", "{\"result\":\"success\",\"reason\":\"\",\"fids\":[]}");
			assertEquals("1|0|{\"result\":\"Command Not Support\",\"message\":\"127.0.0.1 : hanvon_vf1000_restart \"}", poll("select"
					+ " IS_RESPONSE_JOB || '|' || IS_RESPONSE_SUCCESS || '|' || RESPONSE_JSON from SYNC_JOB_INFO where SYNC_JOB_UUID = 'job-5521-d'"
					+ " and IS_RESPONSE_JOB = 1"));
			face.send("ManagerLog", "{}");
			assertEquals("ManagerLog", face.read().get("RETURN").getAsString());
		} finally {
			sqlite("delete from SYNC_JOB_INFO where SYNC_JOB_UUID like 'job-5521-%'");
		}
	}

	static void job(String uuid, String code, String request, int priority) {
		SyncJobInfoObj job = new SyncJobInfoObj();
		job.setDatetimestamp("2024-05-06 07:00:00.000");
		job.setCompany_uuid("cmp-5521");
		job.setSync_job_uuid(uuid);
		job.setSync_code(code);
		job.setHardware_model("hanvon");
		job.setDevice_code("5521");
		job.setDevice_ip("127.0.0.1");
		job.setDevice_sn(SN);
		job.setData_request(request);
		job.setIs_confirm_job(true);
		job.setPriority(priority);
		assertTrue(gui.getSqLite().insertSyncJobInfo(job));
	}

	static String deviceInfo(String sn, int employees) {
		return "{\"result\":\"success\",\"reason\":\"\",\"deviceInfo\":{\"sn\":\"" + sn + "\",\"ip\":\"127.0.0.1\",\"type\":\"VF1000\","
				+ "\"time\":\"2024-05-06 07:00:00\",\"real_employee\":" + employees + ",\"max_employee\":10000}}";
	}

	static String recognition(String id, String time, boolean userUpdate, String photo) {
		return "{\"id\":\"" + id + "\",\"name\":\"\",\"time\":\"" + time + "\",\"sn\":\"" + SN + "\",\"capturejpg\":\""
				+ Base64.getEncoder().encodeToString(photo.getBytes())
				+ "\",\"animalHeat\":\"36.5\",\"wearMask\":0,\"workCode\":0,\"workStatus\":0,\"isUserUpdate\":" + userUpdate
				+ ",\"icCard\":\"\",\"userType\":0,\"Pin\":\"\",\"Last Updated\":\"" + time + "\"}";
	}

	/** The file under dir whose name ends with, or whose text contains, the given text. */
	static String find(String dir, String text) throws Exception {
		for (int i = 0; i < 50; i++) {
			try (Stream<Path> files = Files.walk(Paths.get(dir))) {
				for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
					if (p.toString().endsWith(text) || new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1).contains(text)) {
						return p.toString();
					}
				}
			} catch (java.nio.file.NoSuchFileException e) {
			}
			Thread.sleep(100);
		}
		return "";
	}

	static List<String> sqlite(String sql) throws Exception {
		List<String> result = new ArrayList<String>();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:local.db"); Statement s = c.createStatement()) {
			if (!s.execute(sql)) {
				return result;
			}
			try (ResultSet rs = s.getResultSet()) {
				while (rs.next()) {
					result.add(rs.getString(1));
				}
			}
		}
		return result;
	}

	/** The first row of a local.db query once there is one (5 s at most). */
	static String poll(String sql) throws Exception {
		for (int i = 0; i < 50; i++) {
			List<String> r = sqlite(sql);
			if (!r.isEmpty()) {
				return r.get(0);
			}
			Thread.sleep(100);
		}
		return "";
	}

	/** A face terminal's TCP session: 4-byte big-endian length, then the JSON. */
	static class Face implements AutoCloseable {
		final Socket socket = new Socket("127.0.0.1", ONLINE);
		final DataInputStream in;
		final OutputStream out;

		Face() throws Exception {
			socket.setSoTimeout(8000);
			in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
		}

		void frame(String text) throws Exception {
			byte[] data = text.getBytes(StandardCharsets.UTF_8);
			out.write(ByteBuffer.allocate(4 + data.length).putInt(data.length).put(data).array());
			out.flush();
		}

		void send(String command, String param) throws Exception {
			frame("{\"COMMAND\":\"" + command + "\",\"PARAM\":" + param + "}");
		}

		/** Registers as SN and answers the program's SyncTime and GetDeviceInfo, until it asks for the employee list. */
		void registerUntilEmployeeList() throws Exception {
			send("GetRequest", "{\"SN\":\"" + SN + "\"}");
			JsonObject command;
			while (!"GetEmployeeID".equals((command = read().getAsJsonObject("PARAM")).get("command").getAsString())) {
				send("Return", "SyncTime".equals(command.get("command").getAsString()) ? "{\"result\":\"success\",\"reason\":\"\"}"
						: deviceInfo(SN, 0));
			}
		}

		JsonObject read() throws Exception {
			byte[] data = new byte[in.readInt()];
			in.readFully(data);
			return JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
		}

		@Override
		public void close() throws Exception {
			socket.close();
		}
	}
}
