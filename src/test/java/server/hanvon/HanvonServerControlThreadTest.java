package server.hanvon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.base.DBTestSupport.rows;
import static server.hanvon.HanvonServerOnlineTest.sqlite;

import java.io.DataInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.ServerTestSupport;
import server.base.DBTestSupport;
import server.gui.GuiCenter;
import server.mastertime.obj.SyncJobInfoObj;
import standin.FaceTerminalStandIn;

/**
 * Commands F1..F7 to Hanvon readers: COM port packages (program ports 5530..5534, COM 5532) start
 * HanvonServerControlThread, which connects to the reader on [HANVON] SERVER_PORT_COMMUNICATE=5560 (timeout 1 s).
 * Door 5531 (127.0.0.1) is the stand-in reader, 5532 (127.0.0.2) a reader that never answers, 5533 (127.0.0.3) is off.
 */
class HanvonServerControlThreadTest {

	static final int PORT = 5530, COM = 5532, READER = 5560;
	static GuiCenter gui;
	static FaceTerminalStandIn reader;
	static int running = 0;

	@BeforeAll
	static void start() throws Exception {
		removeRows();
		DBTestSupport.exec("insert into dbserver_config (server_code, server_ip) values ('SH53', '127.0.0.1')",
				"insert into dblocation (locate_code, server_code, group_lock) values ('LH53', 'SH53', 'GH53')",
				"insert into dbdoor (door_id, ip_address, locate_code, serial_no, hardware_model) values"
						+ " ('5531', '127.000.000.001', 'LH53', '6720021050005531', 'HANVON'),"
						+ " ('5532', '127.000.000.002', 'LH53', '6720021050005532', 'HANVON'),"
						+ " ('5533', '127.000.000.003', 'LH53', '6720021050005533', 'HANVON')",
				"insert into dbreader (reader_no, door_id) values ('55311', '5531')",
				"insert into dbemployee (idcard, en_fname, en_sname, st_date, ex_date, date_data, group_code, face_sn_card, face_pincode,"
						+ " face_identify_mode) values ('00005531', 'Face', 'Tester', '2020-01-01', '2099-12-31', '2024-05-06 07:08:09',"
						+ " 'GH53', '', '', '8'), ('00005532', 'No', 'Photo', '2020-01-01', '2099-12-31', now(), 'GH53', '', '', '8')",
				"insert into dbzone_group (group_code, reader_no) values ('GH53', '55311')");
		gui = ServerTestSupport.start("SERVER:SERVER_PORT=" + PORT, "SERVER:AUTO_START=1", "HANVON:SERVER_PORT_COMMUNICATE=" + READER,
				"HANVON:SERVER_TIMEOUT_COMMUNICATE=1");
		reader = new FaceTerminalStandIn("6720021050005531");
		reader.startListening(READER);
	}

	@AfterAll
	static void removeRows() throws Exception {
		DBTestSupport.exec("delete from dbserver_config where server_code = 'SH53'", "delete from dblocation where locate_code = 'LH53'",
				"delete from dbdoor where door_id in ('5531', '5532', '5533')", "delete from dbreader where door_id = '5531'",
				"delete from dbemployee where idcard in ('00005531', '00005532')", "delete from dbzone_group where group_code = 'GH53'",
				"delete from dbresult where door_id in ('5531', '5532', '5533')");
	}

	@Test
	void deviceInfoAndTime() throws Exception {
		String info = command("F2", "5531", "");
		assertTrue(info.startsWith("1|{") && info.contains("\"sn\":\"6720021050005531\"")
				&& info.matches(".*\"time\":\"\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\".*"), info);
		assertTrue(command("F1", "5531", "").matches("1\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(List.of(), sqlite("select SYNC_JOB_UUID from SYNC_JOB_INFO where DEVICE_CODE = '5531'"));
	}

	@Test
	void employeesAreSetListedReadAndDeleted() throws Exception {
		byte[] photo = "photo-00005531".getBytes(StandardCharsets.UTF_8);
		new File(gui.getFileIO().getPathPhotos()).mkdirs();
		Files.write(Paths.get(gui.getFileIO().getPathPhotos() + "00005531.jpg"), photo);

		assertEquals("1|00005531", command("F6", "5531", "00005531"));
		assertEquals("Face Tester|" + Base64.getEncoder().encodeToString(photo) + "|2024-05-06 07:08:09", employee("00005531"));
		assertEquals("0", command("F6", "5531", "00005532").substring(0, 1)); // no photo file
		assertEquals(List.of("00005531"), List.copyOf(reader.getEmployees().keySet()));

		assertEquals("1|{\"employee\":{\"data\":[{\"last_update_utc\":\"2024-05-06T07:08:09Z\",\"employee_code\":\"00005531\"}]}}",
				command("F4", "5531", ""));
		assertEquals("00005531        2024-05-06 07:08:09\r\n", new String(Files.readAllBytes(Paths.get(gui.getFileIO().getPathDATA()
				+ "127.000.000.001/EMPLOYEE_LIST.txt"))));
		String one = command("F5", "5531", "00005531");
		assertTrue(one.startsWith("1|{") && one.contains("\"employee_code\":\"00005531\"") && one.contains("\"name\":\"Face Tester\""), one);

		assertEquals("1|00005531", command("F7", "5531", "00005531"));
		assertTrue(reader.getEmployees().isEmpty());
		assertEquals("1|{\"employee\":{\"data\":[]}}", command("F4", "5531", ""));
	}

	@Test
	void setDeviceInfoIsNotSupported() throws Exception {
		assertEquals("11|{\"result\":\"Command Not Support\",\"message\":\"127.0.0.1: Set Device Infor \"}", command("F3", "5531", ""));
	}

	@Test
	void readerOffGivesConnectFailAndSilentReaderTimeout() throws Exception {
		assertEquals("2|-", command("F2", "5533", ""));
		try (ServerSocket silent = new ServerSocket()) {
			silent.bind(new InetSocketAddress("127.0.0.2", READER));
			assertEquals("4|-", command("F2", "5532", ""));
		}
	}

	@Test
	void masterTimeJobKeepsItsResultForTheResponseJob() throws Exception {
		SyncJobInfoObj job = new SyncJobInfoObj();
		job.setDatetimestamp("2024-05-06 07:00:00.000");
		job.setCompany_uuid("cmp-5531");
		job.setSync_job_uuid("job-5531");
		job.setSync_code("hanvon_vf1000_get_device_info");
		job.setHardware_model("hanvon");
		job.setDevice_code("5531");
		job.setDevice_ip("127.0.0.1");
		job.setIs_confirm_job(true);
		try {
			assertTrue(gui.getSqLite().insertSyncJobInfo(job));
			HanvonServerControlThread thread = new HanvonServerControlThread(gui, gui.getFileIO(), "cmp-5531", "127.0.0.1", gui.getSqLite());
			thread.start(); // as HardwareProcessJob does
			thread.join(15000);
			String row = sqlite("select IS_RESPONSE_JOB || '|' || IS_RESPONSE_SUCCESS || '|' || RESPONSE_JSON from SYNC_JOB_INFO"
					+ " where SYNC_JOB_UUID = 'job-5531'").get(0);
			assertTrue(row.startsWith("1|1|{") && row.contains("\"sn\":\"6720021050005531\""), row);
		} finally {
			sqlite("delete from SYNC_JOB_INFO where SYNC_JOB_UUID = 'job-5531'");
		}
	}

	@Test
	void readerThatClosesTheConnectionIsReconnectedForTheNextJob() throws Exception {
		try (ServerSocket closing = new ServerSocket()) {
			closing.bind(new InetSocketAddress("127.0.0.2", READER));
			Thread answers = new Thread(() -> {
				byte[] reply = ("{\"COMMAND\":\"Return\",\"PARAM\":" + HanvonServerOnlineTest.deviceInfo("6720021050005532", 0) + "}")
						.getBytes(StandardCharsets.UTF_8);
				while (true) {
					try (Socket s = closing.accept()) { // answers one command, then closes the connection
						DataInputStream in = new DataInputStream(s.getInputStream());
						in.readFully(new byte[in.readInt()]);
						s.getOutputStream().write(ByteBuffer.allocate(4 + reply.length).putInt(reply.length).put(reply).array());
					} catch (Exception e) {
						return;
					}
				}
			});
			answers.start();
			for (String uuid : new String[] { "job-5532-a", "job-5532-b" }) {
				SyncJobInfoObj job = new SyncJobInfoObj();
				job.setDatetimestamp("2024-05-06 07:00:00.000");
				job.setCompany_uuid("cmp-5532");
				job.setSync_job_uuid(uuid);
				job.setSync_code("hanvon_vf1000_get_device_info");
				job.setHardware_model("hanvon");
				job.setDevice_code("5532");
				job.setDevice_ip("127.0.0.2");
				job.setIs_confirm_job(true);
				assertTrue(gui.getSqLite().insertSyncJobInfo(job));
			}
			HanvonServerControlThread thread = new HanvonServerControlThread(gui, gui.getFileIO(), "cmp-5532", "127.0.0.2", gui.getSqLite());
			thread.start();
			thread.join(15000);
			assertEquals(List.of("1|1", "1|1"), sqlite("select IS_RESPONSE_JOB || '|' || IS_RESPONSE_SUCCESS from SYNC_JOB_INFO"
					+ " where COMPANY_UUID = 'cmp-5532' order by SYNC_JOB_UUID"));
		} finally {
			sqlite("delete from SYNC_JOB_INFO where COMPANY_UUID = 'cmp-5532'");
		}
	}

	/** Sends "$<cmd><door>=<running><data>#" to the COM port and gives act_response|data_response once answered. */
	static String command(String cmd, String door, String data) throws Exception {
		String code = String.format("HV%013d%012d", ProcessHandle.current().pid(), ++running);
		try (Socket com = new Socket("127.0.0.1", COM)) {
			com.getOutputStream().write(("$" + cmd + door + "=" + code + data + "#").getBytes(StandardCharsets.ISO_8859_1));
		}
		for (int i = 0; i < 150; i++) {
			List<String> r = rows("select act_response, data_response from dbresult where running_code = '" + code + "'");
			if (!r.isEmpty() && !r.get(0).startsWith("W|")) {
				return r.get(0).trim();
			}
			Thread.sleep(100);
		}
		return "no answer";
	}

	static String employee(String id) {
		var e = reader.getEmployees().get(id);
		return e == null ? null : e.get("name").getAsString() + "|" + e.get("capturejpg").getAsString() + "|" + e.get("Last Updated").getAsString();
	}
}
