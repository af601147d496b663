package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.TerminalSocket.CARD;
import static server.TerminalSocket.frame;
import static server.TerminalSocket.record;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.base.DBTestSupport;
import server.gui.GuiCenter;

/**
 * Data clients (P+3: DataServerThread, DataClientThread) and HTTP clients (P+4: HttpServerSocketThread, HttpClientHandlerThread)
 * of the running program (P = 5310): transactions a terminal sends on the Online port (event 1 with the "send socket" flag)
 * reach the connected client, and their rows queued in local.db are gone.
 */
class ClientPortsTest {

	static final int P = 5310;
	static GuiCenter gui;

	@BeforeAll
	static void start() throws Exception {
		TerminalSocket.addDoors();
		DBTestSupport.exec("delete from dbevent where event_code = 1", "insert into dbevent (event_code, software_act) values (1, '0010000000')");
		gui = ServerTestSupport.start("SERVER:SERVER_PORT=" + P, "SERVER:AUTO_START=1", "SERVER:AUTO_ONLINE=1", "SERVER:THREAD_ONLINE=0");
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:local.db")) {
			c.createStatement().executeUpdate("delete from TCP_TRANSACTION");
			c.createStatement().executeUpdate("delete from HTTP_TRANSACTION");
		}
	}

	@AfterAll
	static void removeDoors() throws Exception {
		TerminalSocket.removeDoors();
		DBTestSupport.exec("delete from dbevent where event_code = 1");
	}

	/** Size of GuiCenter's client list (dataList / httpList) after polling for it (10 s at most). */
	static int clients(String list, int expected) throws Exception {
		Field f = GuiCenter.class.getDeclaredField(list);
		f.setAccessible(true);
		for (int i = 0; i < 100 && ((List<?>) f.get(gui)).size() != expected; i++) {
			Thread.sleep(100);
		}
		return ((List<?>) f.get(gui)).size();
	}

	/** Rows left in a local.db queue table after polling for none (10 s at most). */
	static int queued(String table) throws Exception {
		int n = -1;
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:local.db")) {
			for (int i = 0; i < 100 && n != 0; i++) {
				try (ResultSet rs = c.createStatement().executeQuery("select count(*) from " + table)) {
					n = rs.getInt(1);
				}
				Thread.sleep(n == 0 ? 0 : 100);
			}
		}
		return n;
	}

	/** The client's bytes up to (not with) the end byte. */
	static String readTo(InputStream in, int end) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c = in.read(); c != end && c != -1; c = in.read()) {
			b.write(c);
		}
		return b.toString(StandardCharsets.UTF_8);
	}

	static void sendTransactions(String seq1, String seq2) throws Exception {
		try (TerminalSocket t = TerminalSocket.open(P + 1)) {
			assertEquals(frame('%', "83", "1"), t.ask("83", record(seq1, "01")));
			assertEquals(frame('%', "84", "1," + seq2), t.ask("84", record(seq2, "01")));
		}
	}

	@Test
	void dataClientGetsEachTransactionAsCsvLineEndingInNul() throws Exception {
		try (Socket c = new Socket("127.0.0.1", P + 3)) {
			c.setSoTimeout(10000);
			assertEquals(1, clients("dataList", 1));
			sendTransactions("0001", "0002");
			InputStream in = c.getInputStream();
			for (String seq : List.of("0001", "0002")) {
				String line = readTo(in, 0);
				assertTrue(line.matches(CARD + ",1,\\d\\d/\\d\\d/\\d{4},\\d\\d:\\d\\d:\\d\\d,51211," + seq + ",01"), line);
			}
			assertEquals(0, queued("TCP_TRANSACTION"));
		}
	}

	@Test
	void httpClientGetsOkThenEachTransactionAsJsonLine() throws Exception {
		try (Socket c = new Socket("127.0.0.1", P + 4)) {
			c.setSoTimeout(10000);
			c.getOutputStream().write("GET / HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			InputStream in = c.getInputStream();
			assertEquals("HTTP/1.1 200 OK\r", readTo(in, '\n'));
			for (String h = readTo(in, '\n'); !h.equals("\r"); h = readTo(in, '\n')) {
				// header lines
			}
			sendTransactions("0003", "0004");
			for (String seq : List.of("0003", "0004")) {
				String line = readTo(in, '\n');
				assertTrue(line.startsWith("{") && line.contains("\"idcard\":\"" + CARD + "\"") && line.contains("\"readerid\":\"51211\"")
						&& line.contains("\"sequence\":\"" + seq + "\"") && line.contains("\"event_code\":\"01\""), line);
			}
			assertEquals(0, queued("HTTP_TRANSACTION"));
		}
		assertEquals(0, clients("httpList", 0));
	}
}
