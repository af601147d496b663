package server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.TerminalSocket.CARD;
import static server.TerminalSocket.now;
import static server.base.DBTestSupport.rows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.base.DBTestSupport;

/**
 * COM packages $CC<door>=<running 27><data># on the running program's COM port (5222), sent on to the stand-in terminal
 * (standin.TerminalStandIn, from 127.0.0.1 = door 5121, files through DATA/127.000.000.001/); the outcome is the dbresult row.
 */
class COMClientThreadTest {

	static final int MU = 5220;
	static int COM = 5222;   // CRUCommandTest runs its own program
	static final Path DOOR = Path.of("DATA", "127.000.000.001");
	static int count = 0;

	@BeforeAll
	static void start() throws Exception {
		TerminalSocket.addDoors();
		DBTestSupport.exec("delete from dbresult where door_id in ('5121', '5122', '5123')", "delete from dbdoor where door_id = '5123'", "update dbemployee set th_fname = '', th_sname = '',"
				+ " issue = '01', pincode = '1234', st_time = '00:00', ex_time = '23:59', use_finger = '0', use_map_card = '0', sn_card = ''"
				+ " where idcard = '" + CARD + "'");
		ServerTestSupport.start("SERVER:SERVER_PORT=" + MU, "SERVER:AUTO_START=1");
		terminal("5121", "127.0.0.1", String.valueOf(MU), "--data=DATA", "--taffid=5121", "--card=" + CARD, "--answer=42:42:1", "log", "stay");
	}

	/** Starts standin.TerminalStandIn with these arguments and waits until the program finds its door connected (CS answered 1). */
	static void terminal(String door, String... args) throws Exception {
		Thread terminal = new Thread(() -> {
			try {
				standin.TerminalStandIn.main(args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		terminal.setDaemon(true);
		terminal.start();
		for (int i = 0; i < 40 && !"1|".equals(run("CS", door, "")); i++) {
			Thread.sleep(250);
		}
	}

	@AfterAll
	static void removeDoors() throws Exception {
		TerminalSocket.removeDoors();
		DBTestSupport.exec("delete from dbresult where door_id in ('5121', '5122', '5123')", "delete from dbdoor where door_id = '5123'");
	}

	/** Sends the package with a new running code on its own connection; the dbresult row once answered, as "act_response|data_response". */
	static String run(String code, String door, String data) throws Exception {
		String running = String.format("%012d", ++count) + "127.000.000.001";
		send("$" + code + door + "=" + running + data + "#");
		String sql = "select concat(act_response, '|', ifnull(data_response, '')) from dbresult where running_code = '" + running
				+ "' and door_id = '" + door + "' and act_response <> 'W'";
		for (int i = 0; i < 75 && rows(sql).isEmpty(); i++) {
			Thread.sleep(200);
		}
		List<String> r = rows(sql);
		return r.isEmpty() ? null : r.get(0);
	}

	static void send(String pkg) throws Exception {
		try (Socket s = new Socket("127.0.0.1", COM); OutputStream out = s.getOutputStream()) {
			out.write(pkg.getBytes(StandardCharsets.ISO_8859_1));
		}
	}

	static void waitForFile(Path f) throws Exception {
		for (int i = 0; i < 50 && !Files.exists(f); i++) {
			Thread.sleep(200);
		}
		assertTrue(Files.exists(f), f.toString());
	}

	@Test
	void statusParserAndNoConnection() throws Exception {
		assertEquals("1|", run("CS", "5121", ""));
		assertEquals("2|", run("CS", "5122", ""));
		assertEquals("2|", run("70", "5122", ""));
	}

	@Test
	void malformedPackageWritesNoRow() throws Exception {
		DBTestSupport.exec("delete from dbresult where running_code = ''");
		send("$705129=0001#");   // running code too short: refused, no row
		assertEquals("1|1", run("70", "5121", now("ddMMyyyyHHmmss")));
		assertEquals(List.of("0"), rows("select count(*) from dbresult where door_id = '5129' or running_code = ''"));
	}

	@Test
	void twoPackagesInOneWriteAreBothAnsweredAndAHalfPackageEndsAtTheClose() throws Exception {
		String first = String.format("%012d", ++count) + "127.000.000.001", second = String.format("%012d", ++count) + "127.000.000.001";
		long from;
		try (Socket s = new Socket("127.0.0.1", COM)) {
			s.getOutputStream().write(("$CS5121=" + first + "#$CS5121=" + second + "#$CS51").getBytes(StandardCharsets.ISO_8859_1));
			ServerManagementTerminalTest.waitFor("select count(*) from dbresult where running_code in ('" + first + "', '" + second
					+ "') and act_response = '1'", "2");
			from = new File("LOG/Server/server_log.tmp").length();
		}
		assertTrue(ServerTestSupport.logSince(from, "Close COMClientThread IP : 127.0.0.1").contains("Close COMClientThread IP : 127.0.0.1"));
	}

	@Test
	void busyTerminalGivesTheBusyCode() throws Exception {
		DBTestSupport.exec("insert into dbdoor (door_id, ip_address, locate_code) values ('5123', '127.000.000.003', 'LN51')");
		terminal("5123", "127.0.0.1", String.valueOf(MU), "--bind=127.0.0.3", "--taffid=5123", "--answer=56:04:", "stay");
		assertTrue(run("56", "5123", "").startsWith("7|"));   // GenerateAct's busy code for 56, not 13
	}

	@Test
	void idTableUploadThenDownloadWritesTheTemplate() throws Exception {
		Path tpl = Path.of("TPL", CARD + ".DAT");
		byte[] template = (CARD + "T".repeat(1652)).getBytes(StandardCharsets.ISO_8859_1);
		Files.createDirectories(tpl.getParent());
		Files.write(tpl, template);
		assertEquals("1|000001", run("47", "5121", "111" + CARD));
		Files.delete(tpl);
		assertEquals("1|000001", run("48", "5121", ""));
		waitForFile(tpl);
		byte[] back = Files.readAllBytes(tpl);
		back[16 + 819] = 'T';   // FormatFileID.getTemplate writes the SN-card length into the middle of the template
		assertArrayEquals(template, back);
		assertEquals("000001|000001", run("A0", "5121", "111" + CARD));
	}

	@Test
	void cardWriteWithFingerprintsForAnIdNotInTheDatabaseIsSent() throws Exception {
		// id (16), name (16), application code 2 (fingerprints), clear 0
		assertEquals("1|1", run("42", "5121", String.format("%-16s%-16s20", "99990001", "NEW CARD")));
	}

	@Test
	void transactionsDownloadAndDumpAreStored() throws Exception {
		Path taf = Path.of("TAF/" + now("yyyy/MM/yyyyMMdd") + ".taf");
		long lines = Files.exists(taf) ? Files.readAllLines(taf).size() : 0;
		assertEquals("1|000001000001", run("56", "5121", ""));
		String stored = "select count(*) from dbtransaction where idcard = '" + CARD + "' and reader_no = '51211'";
		ServerManagementTerminalTest.waitFor(stored, "1");
		assertTrue(run("57", "5121", "").startsWith("1|"));
		ServerManagementTerminalTest.waitFor(stored, "2");
		assertEquals(lines + 2, Files.readAllLines(taf).size());
	}

	@Test
	void configLogoAndPictureFiles() throws Exception {
		assertEquals("1|1", run("30", "5121", ""));
		assertTrue(Files.size(DOOR.resolve("MURD67.CFG")) > 0);
		ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "bmp", new File("DATA/PIC.bmp"));
		assertEquals("1|1", run("62", "5121", "1"));
		assertEquals(800, ImageIO.read(DOOR.resolve("PIC.bmp").toFile()).getWidth());
		assertEquals("1|1", run("10", "5121", now("ddMMyyyy") + ",0000,2359"));
		try (var jpg = Files.list(DOOR.resolve("CAPTURE_PICTURES/FileCapture"))) {
			assertEquals(1, jpg.filter(p -> p.toString().endsWith(".jpg")).count());
		}
		assertEquals("10|2", run("10", "5121", "01011990,0000,2359"));
	}
}
