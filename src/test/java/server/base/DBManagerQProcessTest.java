package server.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.obj.QProcessInfo;

/**
 * A door action (lock, unlock, ...) queued in dbqprocess for every door of this server whose location shares
 * the door's group for that action; then read, retried and removed by the q-process.
 */
class DBManagerQProcessTest {

	private DBManager db;

	@BeforeEach
	void setUp() throws Exception {
		DBTestSupport.exec("delete from dbqprocess", "delete from dbdoor", "delete from dblocation", "delete from dbserver_config",
				"insert into dbserver_config (server_code, server_ip) values ('S1', '" + DBTestSupport.LOCAL_IP + "'), ('S2', '10.0.0.9')",
				"insert into dblocation (locate_code, server_code, group_lock, group_unlock) values"
						+ " ('L1', 'S1', 'GA', 'U1'), ('L2', 'S1', 'GA', 'U2'), ('L3', 'S2', 'GA', 'U1')",
				"insert into dbdoor (door_id, ip_address, locate_code, door_type) values"
						+ " ('0001', '192.168.001.011', 'L1', '1'), ('0002', '192.168.001.012', 'L1', '1'),"
						+ " ('0003', '192.168.001.013', 'L2', '2'), ('0004', '192.168.001.014', 'L3', '1')");
		db = DBTestSupport.connect();
	}

	@Test
	void queuesTheActionForEveryDoorOfTheGroup() throws Exception {
		// unlock (2): group_unlock U1 holds doors 0001 and 0002 here (0004 belongs to another server)
		assertTrue(db.insertTAFFToDbQProcess("0001", "2"));
		assertEquals(List.of("0001|2|0|192.168.001.011", "0002|2|0|192.168.001.012"),
				DBTestSupport.rows("select door_id, act_request, act_running, ip_address from dbqprocess order by door_id"));

		// lock (1): group_lock GA holds all three doors of this server
		assertTrue(db.insertTAFFToDbQProcess("0003", "1"));
		assertEquals(5, DBTestSupport.rows("select * from dbqprocess").size());

		// queued again: the rows are updated, not doubled
		assertTrue(db.insertTAFFToDbQProcess("0001", "2"));
		assertEquals(5, DBTestSupport.rows("select * from dbqprocess").size());
	}

	@Test
	void readsRetriesAndRemovesTheQueuedRows() throws Exception {
		db.insertTAFFToDbQProcess("0001", "2");

		QProcessInfo[] queue = db.getTAFFToQProcess();
		assertEquals(2, queue.length);
		assertEquals("2", queue[0].getAction());
		assertEquals("0", queue[0].getRunning());

		assertTrue(db.updateActionRunningToDbQProcess("0001", "2"));
		assertEquals(List.of("1"), DBTestSupport.rows("select act_running from dbqprocess where door_id = '0001'"));

		assertTrue(db.deleteToDbQProcess("0001", "2"));
		assertTrue(db.deleteToDbQProcess("0002", "2"));
		assertNull(db.getTAFFToQProcess());
	}

	@Test
	void listsTheDoorsOfThisServer() {
		String[][] doors = db.getDoorIDProcess("");
		assertEquals(3, doors.length);
		assertEquals("0001", doors[0][0]);
		assertEquals("192.168.001.011", doors[0][1]);
		assertEquals(1, db.getDoorIDProcess("2").length);
		assertEquals("192.168.001.012", db.getIPByClient("0002"));
	}

	@Test
	void flagsTheDoorsThatShareAnIpOnAStrictGroupByServer() throws Exception {
		DBTestSupport.exec("update dbdoor set ip_address = '192.168.001.011' where door_id = '0003'");
		DBTestSupport.strictGroupBy(db);
		assertTrue(db.setDuplicateIPModeLocal());
		assertEquals(List.of("0001|1", "0002|0", "0003|1", "0004|0"),
				DBTestSupport.rows("select door_id, duplicate_ip from dbdoor order by door_id"));
	}
}
