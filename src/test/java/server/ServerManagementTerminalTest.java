package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.TerminalSocket.CARD;
import static server.TerminalSocket.frame;
import static server.TerminalSocket.now;
import static server.TerminalSocket.record;
import static server.base.DBTestSupport.rows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * TAFF terminals on the running program's MU port (5120) and Online port (5121), handled in the socket threads
 * (THREAD_ONLINE=0, THREAD_REQUEST=0), with ID requests on (ACTIVE_REQUEST=1).
 */
class ServerManagementTerminalTest {

	static final int MU = 5120, ONLINE = 5121;

	@BeforeAll
	static void start() throws Exception {
		TerminalSocket.addDoors();
		ServerTestSupport.start("SERVER:SERVER_PORT=" + MU, "SERVER:AUTO_START=1", "SERVER:AUTO_ONLINE=1", "SERVER:THREAD_ONLINE=0",
				"SERVER:THREAD_REQUEST=0", "SERVER:ACTIVE_REQUEST=1");
	}

	@AfterAll
	static void removeDoors() throws Exception {
		TerminalSocket.removeDoors();
	}

	/** Polls the first row of sql until it is expected (10 s at most). */
	static void waitFor(String sql, String expected) throws Exception {
		for (int i = 0; i < 50 && !List.of(expected).equals(rows(sql)); i++) {
			Thread.sleep(200);
		}
		assertEquals(List.of(expected), rows(sql), sql);
	}

	static List<String> lines(String file) throws Exception {
		Path p = Path.of(file);
		return Files.exists(p) ? Files.readAllLines(p, StandardCharsets.ISO_8859_1) : List.of();
	}

	static String events(String code) {
		return "(select count(*) from dbtrans_event where reader_no = '51211' and event_code = '" + code + "')";
	}

	@Test
	void terminalConnectsAndLeaves() throws Exception {
		int before = Integer.parseInt(rows("select " + events("26")).get(0));
		try (TerminalSocket t = TerminalSocket.open(MU)) {
			waitFor("select " + events("26"), String.valueOf(before + 1));
		}
		waitFor("select " + events("25") + " = " + events("26"), "1");
	}

	@Test
	void onlineTransactionsAreAnsweredFiledAndStoredByEventCode() throws Exception {
		String normal = record("0001", "01"), event = record("0002", "09"), io = record("0003", "30");
		try (TerminalSocket t = TerminalSocket.open(ONLINE)) {
			assertEquals(frame('%', "83", "1"), t.ask("83", normal));
			assertEquals(frame('%', "84", "1,0002"), t.ask("84", event));
			assertEquals(frame('%', "83", "1"), t.ask("83", io));
		}
		assertTrue(lines("TAF/" + now("yyyy/MM/yyyyMMdd") + ".taf").containsAll(List.of(normal, event, io)));
		assertEquals(List.of("0001|01"), rows("select data_seq, event_code from dbtransaction where idcard = '" + CARD + "'"));
		assertEquals(List.of("0002|09"), rows("select data_seq, event_code from dbtransaction_ev where idcard = '" + CARD + "'"));
		assertEquals(List.of("1"), rows("select " + events("30")));
	}

	@Test
	void recordWithWrongCrcIsFiledAsErrorOnly() throws Exception {
		String good = record("0004", "01");
		String bad = good.substring(0, 49) + (good.charAt(49) == '0' ? '1' : '0');
		try (TerminalSocket t = TerminalSocket.open(ONLINE)) {
			assertEquals(frame('%', "83", "1"), t.ask("83", bad));
		}
		assertTrue(lines("ERR/" + now("yyyyMMdd") + ".err").contains(bad));
		assertFalse(lines("TAF/" + now("yyyy/MM/yyyyMMdd") + ".taf").contains(bad));
		assertEquals(List.of(), rows("select * from dbtransaction where data_seq = '0004' and idcard = '" + CARD + "'"));
	}

	@Test
	void keepAliveGetsTheServerTimePastBadFrames() throws Exception {
		String keepAlive = frame('$', "01", "");
		try (TerminalSocket t = TerminalSocket.open(ONLINE)) {
			// stray bytes, a frame with a wrong CRC (dropped), then one keep-alive in two pieces
			t.raw("xy#" + keepAlive.replace("01#", "02#") + keepAlive.substring(0, 4));
			Thread.sleep(200);
			t.raw(keepAlive.substring(4));
			String answer = t.read();
			assertTrue(answer.matches("%010014\\d{14}[0-9A-F]{2}#"), answer);
			long serverTime = new SimpleDateFormat("ddMMyyyyHHmmss").parse(answer.substring(7, 21)).getTime();
			assertTrue(Math.abs(serverTime - System.currentTimeMillis()) < 5000, answer);
			// the next answer is the one to the next message: the bad frame got none
			assertEquals(frame('%', "83", "1"), t.ask("83", ""));
		}
	}

	@Test
	void groupActionQueuesTheGroupAndTheConnectedDoorGetsIt() throws Exception {
		String action = record("0005", "01") + "1";
		try (TerminalSocket t = TerminalSocket.open(MU)) {
			assertEquals(frame('%', "90", "1"), t.ask("90", action));
			assertEquals(List.of("5121|1", "5122|1"), rows("select door_id, act_request from dbqprocess where door_id like '512%' order by door_id"));
			assertTrue(lines("RAW/" + now("yyyyMMdd") + ".evn").contains(action));
			// QProcessManagement: lock "1" + "99" to door 5121; busy (%03) keeps the row, the next round's "1" removes it
			assertEquals(frame('$', "91", "199"), t.read());
			t.send('%', "03", "91");
			assertEquals(frame('$', "91", "199"), t.read());
			t.send('%', "91", "1");
			waitFor("select count(*) from dbqprocess where door_id = '5121'", "0");
		}
		waitFor("select " + events("25") + " = " + events("26"), "1");
	}

	@Test
	void idRequestsAreAnsweredFromTheDatabase() throws Exception {
		try (TerminalSocket t = TerminalSocket.open(MU)) {
			for (String codeAndLength : List.of("461757", "820891", "491807")) {
				String answer = t.ask(codeAndLength.substring(0, 2), "A" + CARD + "1");
				assertTrue(answer.startsWith("%" + codeAndLength + CARD) && answer.contains("Net Tester"), answer);
			}
			assertEquals(frame('%', "46", "0"), t.ask("46", "A" + CARD));
		}
		waitFor("select " + events("25") + " = " + events("26"), "1");
	}

	@Test
	void templateSyncWritesTheTemplateFile() throws Exception {
		String template = "AB".repeat(826);
		Files.deleteIfExists(Path.of("TPL", CARD + ".DAT"));
		try (TerminalSocket t = TerminalSocket.open(MU)) {
			assertEquals(frame('%', "85", "1"), t.ask("85", CARD + "0".repeat(40) + template + "*".repeat(49)));
		}
		assertEquals(CARD + template, Files.readString(Path.of("TPL", CARD + ".DAT"), StandardCharsets.ISO_8859_1));
		waitFor("select " + events("25") + " = " + events("26"), "1");
	}
}
