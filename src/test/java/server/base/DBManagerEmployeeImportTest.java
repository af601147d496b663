package server.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.obj.ImportEmployeeInfo;

/** Lines of an employee CSV file (18, 20 and 25 columns) inserted, updated and deleted in dbemployee. */
class DBManagerEmployeeImportTest {

	private DBManager db;

	@BeforeEach
	void setUp() throws Exception {
		DBTestSupport.exec("delete from dbemployee");
		db = DBTestSupport.connect();
	}

	private boolean importLine(String line) {
		ImportEmployeeInfo emp = new ImportEmployeeInfo();
		assertTrue(emp.setEmployeeInto(line));
		return db.importEmployeeCSVFile(emp);
	}

	@Test
	void insertsAndUpdatesEachLayout() throws Exception {
		assertTrue(importLine("1001,สมชาย,ใจดี,0,12345678,1,01,1234,01/01/2024,31/12/2030,08:00,17:00,000001,000002,000003,000004,E1001,1234567890123"));
		// 21 columns: the last one is the process (1 = insert or update)
		assertTrue(importLine("1002,สมหญิง,รักงาน,Somying,Rakngan,1,,0,01,,01/02/2024,31/12/2030,00:00,23:59,000001,000002,000003,000004,E1002,,1"));
		assertTrue(importLine("1003,F,Ms.,มาลี,ดีใจ,Malee,Deejai,01,4321,01/03/2024,31/12/2030,000002,000003,G00000000001,000004,E1003,"
				+ "1234ABCD,1,TH,3210987654321,0812345678,malee@example.com,1,07:30,18:30"));

		assertEquals(List.of(
				"1001|สมชาย|ใจดี||2024-01-01|2030-12-31|08:00|17:00|12345678|000001|000002|E1001|1234567890123",
				"1002|สมหญิง|รักงาน|Somying|2024-02-01|2030-12-31|00:00|23:59||000001|000002|E1002|",
				"1003|มาลี|ดีใจ|Malee|2024-03-01|2030-12-31|07:30|18:30|1234ABCD|G00000000001|000002|E1003|3210987654321"),
				DBTestSupport.rows("select idcard, th_fname, th_sname, en_fname, st_date, ex_date, st_time, ex_time, sn_card,"
						+ " group_code, sec_code, emp_card, card_id from dbemployee order by idcard"));
		assertEquals(List.of("malee@example.com|0812345678|TH|F|Ms."),
				DBTestSupport.rows("select email, phone_no, nationality, sex, prefix from dbemployee where idcard = '1003'"));

		// the same id again: the row is updated
		assertTrue(importLine("1001,สมชาย,ใจงาม,0,12345678,1,01,1234,01/01/2024,31/12/2031,08:00,17:00,000001,000002,000003,000004,E1001,1234567890123"));
		assertEquals(List.of("ใจงาม|2031-12-31"), DBTestSupport.rows("select th_sname, ex_date from dbemployee where idcard = '1001'"));
	}

	@Test
	void keepsTheLayoutOfARowWhoseLastColumnIsEmpty() throws Exception {
		// 20 columns, the card id (last) empty
		assertTrue(importLine("1004,A,B,Somsri,Meesuk,1,,0,01,,01/04/2024,31/12/2030,00:00,23:59,000001,000002,000003,000004,E1004,"));
		assertEquals(List.of("1004|Somsri|Meesuk|2024-04-01|000001|E1004|"),
				DBTestSupport.rows("select idcard, en_fname, en_sname, st_date, group_code, emp_card, card_id from dbemployee"));
	}

	@Test
	void storesANameWithAnApostrophe() throws Exception {
		// inserted, then updated under the same id
		assertTrue(importLine("1005,A,B,Sean,O'Neil,1,,0,01,,01/04/2024,31/12/2030,00:00,23:59,000001,000002,000003,000004,E1005,"));
		assertTrue(importLine("1005,A,B,Sean,O'Brien,1,,0,01,,01/04/2024,31/12/2030,00:00,23:59,000001,000002,000003,000004,E1005,"));
		assertEquals(List.of("1005|Sean|O'Brien"), DBTestSupport.rows("select idcard, en_fname, en_sname from dbemployee"));
	}

	@Test
	void checksDuplicateCardIdsAndDeletes() throws Exception {
		importLine("1001,A,B,0,,0,01,,01/01/2024,31/12/2030,08:00,17:00,000001,000002,000003,000004,E1001,1234567890123");

		assertTrue(db.checkDuplicateCardID("1002", "1234567890123"));
		assertFalse(db.checkDuplicateCardID("1001", "1234567890123"));
		assertFalse(db.checkDuplicateCardID("1002", "9999999999999"));

		// process "2" in the last column deletes the employee
		assertTrue(importLine("1001,A,B,0,,0,01,,01/01/2024,31/12/2030,08:00,17:00,000001,000002,000003,000004,E1001,1234567890123,2"));
		assertEquals(List.of(), DBTestSupport.rows("select idcard from dbemployee"));
	}
}
