package server.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.obj.DBResultInfo;

/** A command's request row in dbresult ('W' = waiting), its response, and its removal. */
class DBManagerResultTest {

	private DBManager db;

	@BeforeEach
	void setUp() throws Exception {
		DBTestSupport.exec("delete from dbresult");
		db = DBTestSupport.connect();
	}

	private DBResultInfo request(String running, String door) {
		DBResultInfo obj = new DBResultInfo();
		obj.setRunningCode(running);
		obj.setDoorID(door);
		obj.setIpAddress("192.168.001.011");
		obj.setActRequest("60");
		obj.setActResponse("W");
		obj.setDataRequest("0001");
		return obj;
	}

	@Test
	void writesAnswersAndRemovesResultRows() throws Exception {
		DBTestSupport.strictGroupBy(db);   // as on a MySQL server
		assertTrue(db.insertRequestToDbResult(request("R1", "0001")));
		assertTrue(db.insertRequestToDbResult(request("R1", "0002")));
		assertFalse(db.insertRequestToDbResult(request("R1", "0001")));

		assertTrue(db.updateResponseToDbResult("R1", "0001", "1", "{\"result\":\"OK\"}"));
		assertEquals(List.of("R1|0001|192.168.001.011|60|1|0001|{\"result\":\"OK\"}", "R1|0002|192.168.001.011|60|W|0001|null"),
				DBTestSupport.rows("select running_code, door_id, ip_address, act_request, act_response, data_request,"
						+ " data_response from dbresult order by door_id"));

		// only the answered rows go; the waiting one stays
		assertTrue(db.checkResponseDbResult("R1", true));
		assertEquals(List.of("0002"), DBTestSupport.rows("select door_id from dbresult"));

		assertTrue(db.deleteResponseToDbResult("R1", false, "0002"));
		assertFalse(db.checkResponseDbResult("R1", false));
	}
}
