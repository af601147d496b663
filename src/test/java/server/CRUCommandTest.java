package server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static server.COMClientThreadTest.run;
import static server.TerminalSocket.now;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.base.DBTestSupport;

/**
 * COM packages (port 5242) for a CRU-67 stand-in (door 5281, 127.0.0.81) and a CRU-71 stand-in (door 5282, 127.0.0.82),
 * which exchange the files in chunks and keep what they receive in STANDIN/<padded IP>/.
 */
class CRUCommandTest {

	static final String A = "0000000000005281", B = "0000000000005282";

	@BeforeAll
	static void start() throws Exception {
		removeRows();
		DBTestSupport.exec("insert into dbserver_config (server_code, server_ip) values ('SN52', '127.0.0.1')",
				"insert into dblocation (locate_code, server_code) values ('LN52', 'SN52')",
				"insert into dbdoor (door_id, ip_address, locate_code) values ('5281', '127.000.000.081', 'LN52'),"
						+ " ('5282', '127.000.000.082', 'LN52')",
				"insert into dbreader (reader_no, door_id) values ('52811', '5281'), ('52821', '5282')",
				"insert into dbemployee (idcard, en_fname, st_date, ex_date, date_data, group_code) values ('" + A
						+ "', 'A', '2020-01-01', '2099-12-31', now(), 'G5281'), ('" + B + "', 'B', '2020-01-01', '2099-12-31', now(), 'G5281')",
				"insert into dbzone_group (group_code, reader_no) values ('G5281', '52811')");
		ServerTestSupport.start("SERVER:SERVER_PORT=5240", "SERVER:AUTO_START=1");
		COMClientThreadTest.COM = 5242;
		for (String[] t : new String[][] {{"81", "CRU67"}, {"82", "CRU71"}}) {
			COMClientThreadTest.terminal("52" + t[0], "127.0.0.1", "5240", "--bind=127.0.0." + t[0], "--model=" + t[1], "--taffid=52" + t[0],
					"--card=" + A, "log", "log", "stay");
		}
	}

	@AfterAll
	static void removeRows() throws Exception {
		DBTestSupport.exec("delete from dbserver_config where server_code = 'SN52'", "delete from dblocation where locate_code = 'LN52'",
				"delete from dbdoor where door_id in ('5281', '5282')", "delete from dbreader where door_id in ('5281', '5282')",
				"delete from dbemployee where idcard in ('" + A + "', '" + B + "')", "delete from dbzone_group where group_code = 'G5281'",
				"delete from dbresult where door_id in ('5281', '5282')", "delete from dbtransaction where reader_no = '52811'",
				"delete from dbtrans_event where reader_no = '52811'");
	}

	@Test
	void cru67IdTableUploadAndLogDownload() throws Exception {
		assertEquals("1|000002", run("47", "5281", "111" + A + "," + B));
		assertArrayEquals(Files.readAllBytes(Path.of("DATA/127.000.000.081/ID/ID.IDS")),
				Files.readAllBytes(Path.of("STANDIN/127.000.000.081/ID/ID.IDS")));
		assertEquals("1|000002000002", run("56", "5281", ""));
		ServerManagementTerminalTest.waitFor("select count(*) from dbtransaction where reader_no = '52811'", "2");
	}

	@Test
	void cru71CapturedPicturesDownload() throws Exception {
		assertEquals("1|1", run("10", "5282", now("ddMMyyyy") + ",0000,2359"));
		try (var jpg = Files.list(Path.of("DATA/127.000.000.082/CAPTURE_PICTURES/FileCapture"))) {
			assertEquals(2, jpg.filter(p -> p.toString().endsWith(".jpg")).count());
		}
	}

	@Test
	void cru67DumpThatCannotBeStoredIsReportedFailed() throws Exception {
		Path dum = Files.createDirectories(Path.of("DATA/127.000.000.081/DUM/DUM.REC"));   // the server cannot write the file
		try {
			assertEquals("0|******", run("57", "5281", ""));
		} finally {
			Files.delete(dum);
		}
	}
}
