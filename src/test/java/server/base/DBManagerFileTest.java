package server.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.file.FileIOManager;

/** The data files sent to terminals (events, holidays, time zones, unlock/lock times, output-4 times) from a few rows. */
class DBManagerFileTest {

	private static DBManager db;

	@BeforeAll
	static void setUp() throws Exception {
		DBTestSupport.exec("delete from dbevent", "delete from dbholiday", "delete from dbtimezone", "delete from dbtimedesc",
				"delete from dbunlock", "delete from dblock", "delete from dbtimeon_out4", "delete from dbreader", "delete from dbdoor",
				"insert into dbevent (event_code, event_act) values (1, '1100000000'), (3, '0011000000')",
				"insert into dbholiday values ('2024-12-31'), ('2024-01-01')",
				"insert into dbtimedesc (time_id, time1, pin_flag1, fp_flag1) values (1, '08001700', '1', '0')",
				"insert into dbtimezone values ('01', '2', 1)",
				"insert into dbunlock (day_type, group1, time1) values (1, '1', '08001200')",
				"insert into dblock (day_type, time1) values (3, '18002000')",
				"insert into dbtimeon_out4 (day_type, time1) values (1, '080000-080500')",
				"insert into dbdoor (door_id, ip_address) values ('0001', '192.168.001.011')",
				"insert into dbreader (reader_no, door_id, timeshowmess, writetransloop, vdo_volume) values ('00011', '0001', '5', '1', '10')");
		db = DBTestSupport.connect();
	}

	private static String[] lines(String file) {
		return file.split("\r\n");
	}

	@Test
	void eventAndHolidayFiles() {
		String[] events = lines(db.getEventActFile());
		assertEquals(50, events.length);
		assertEquals("011100000000", events[0]);
		assertEquals("020000000000", events[1]);
		assertEquals("030011000000", events[2]);
		assertEquals("************", events[49]);

		String[] holidays = lines(db.getHolidayFile());
		assertEquals(100, holidays.length);
		assertEquals("20240101", holidays[0]);
		assertEquals("20241231", holidays[1]);
		assertEquals("********", holidays[99]);
	}

	@Test
	void timeZoneFile() {
		String[] zones = lines(db.getTimeZoneFile());
		String blank = "********00********00********00********00********00";
		assertEquals(160, zones.length);
		assertEquals("011" + blank, zones[0]);
		assertEquals("012" + "0800170010" + "********00********00********00********00", zones[1]);
		assertEquals("208" + blank, zones[159]);
	}

	@Test
	void unlockLockAndOutput4Files() {
		String stars = "****************************************";
		String[] unlock = lines(db.getTimeUnLockFile());
		assertEquals(8, unlock.length);
		assertEquals("A08001200********************************", unlock[0]);
		assertEquals("2" + stars, unlock[1]);

		String[] lock = lines(db.getTimeLockFile());
		assertEquals(8, lock.length);
		assertEquals("1" + stars, lock[0]);
		assertEquals("318002000********************************", lock[2]);
		assertEquals("8" + stars, lock[7]);

		String[] out4 = lines(db.getTimeOnOut4File());
		assertEquals(240, out4.length);
		assertEquals("1080000-080500", out4[0]);
		assertEquals("1******-******", out4[1]);
		assertEquals("8******-******", out4[239]);
	}

	@Test
	void idFileHoldsTheTimeCodeOfEachReaderOfTheDoor() throws Exception {
		DBTestSupport.exec("delete from dbemployee where idcard = '7001'", "delete from dbzone_group where group_code = 'G7001'",
				"insert into dbreader (reader_no, door_id) values ('00031', '0003'), ('00032', '0003')",
				"insert into dbemployee (idcard, issue, pincode, st_date, ex_date, date_data, group_code)"
						+ " values ('7001', '01', '1234', '2020-01-01', '2099-12-31', now(), 'G7001')",
				"insert into dbzone_group (group_code, reader_no, time_code) values ('G7001', '00031', '03'), ('G7001', '00032', '05')");
		File file = File.createTempFile("IDFILE", ".txt");
		try {
			assertEquals(1, db.getDataIDFile("0003", new String[] {"7001"}, "1", "1", "1", "43", new FileIOManager(), file.getPath()));
			// '$', MU, CRU1, CRU2, id (16), issue (2), PIN (4), start and expire dates (8 each), then reader 1's and reader 2's time codes
			assertEquals("0305", Files.readString(file.toPath(), StandardCharsets.ISO_8859_1).substring(42, 46));
		} finally {
			file.delete();
			DBTestSupport.exec("delete from dbemployee where idcard = '7001'", "delete from dbzone_group where group_code = 'G7001'",
					"delete from dbreader where door_id = '0003'");
		}
	}

	@Test
	void cru67SecondConfigFile() {
		assertEquals("050310000001000000", new String(db.getConfig2FileByte("0001")));
	}
}
