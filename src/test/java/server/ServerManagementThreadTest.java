package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.TerminalSocket.CARD;
import static server.TerminalSocket.frame;
import static server.TerminalSocket.record;
import static server.base.DBTestSupport.rows;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * TAFF terminals with THREAD_ONLINE=1 (OnlineClientThread) and THREAD_REQUEST=1 (TAFFResponseThread), ID requests off
 * (ACTIVE_REQUEST=0); MU port 5130, Online port 5131.
 */
class ServerManagementThreadTest {

	static final int MU = 5130, ONLINE = 5131;

	@BeforeAll
	static void start() throws Exception {
		TerminalSocket.addDoors();
		ServerTestSupport.start("SERVER:SERVER_PORT=" + MU, "SERVER:AUTO_START=1", "SERVER:AUTO_ONLINE=1", "SERVER:THREAD_ONLINE=1",
				"SERVER:THREAD_REQUEST=1", "SERVER:ACTIVE_REQUEST=0");
	}

	@AfterAll
	static void removeDoors() throws Exception {
		TerminalSocket.removeDoors();
	}

	@Test
	void threadsAnswerOnlineTransactionsAndGroupActions() throws Exception {
		try (TerminalSocket t = TerminalSocket.open(ONLINE)) {
			assertEquals(frame('%', "84", "1,0011"), t.ask("84", record("0011", "01")));
		}
		assertEquals(List.of("0011"), rows("select data_seq from dbtransaction where idcard = '" + CARD + "'"));
		try (TerminalSocket t = TerminalSocket.open(MU)) {
			assertEquals(frame('%', "90", "1"), t.ask("90", record("0012", "01") + "1"));
		}
		assertEquals(List.of("5122"), rows("select door_id from dbqprocess where door_id = '5122'"));
	}

	@Test
	void idRequestsAreIgnoredWhileActiveRequestIsOff() throws Exception {
		try (TerminalSocket t = TerminalSocket.open(MU)) {
			t.send('$', "46", "A" + CARD + "1");
			Thread.sleep(2000);
			assertTrue(t.ask("01", "").startsWith("%01"));
		}
	}
}
