package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.base.DBTestSupport;
import server.gui.GuiCenter;

/**
 * The jobs that run by themselves once the program (P = 5330) is connected, with their times set to now in CONFIG.INI:
 * employee import (AutoImportEmployeeFile), log clean-up (DeleteLogFileProcess), online schedule (OnlineScheduleThread)
 * and timed restart (CheckResetApplication).
 */
class TimedJobsTest {

	static final int P = 5330;
	static final String HEADER = "ID Card,Thai First Name,Thai Last Name,Use Finger,SN Card,Use Map Card,Issue,Pincode,Start Date,Expire Date,"
			+ "Start Time,Expire Time,Group Code,Section Code,Position Code,Type Code,Employee Card,Card ID";
	static final String GOOD1 = "5330001,A,B,0,12345678,1,01,1234,01/01/2026,31/12/2030,08:00,17:00,G53,SEC01,POS01,TYP01,E5331,5330000000001";
	static final String GOOD2 = "5330002,C,D,Cee,Dee,0,,0,01,,01/02/2026,31/12/2030,00:00,23:59,G53,SEC01,POS01,TYP01,E5332,,1";
	static final String BAD = "5330003;Bad;Separators";
	static final List<String> OLD_LOGS = List.of("LOG/Server/2020/01/server-2020-01-01.log", "LOG/ServerSocketTool/ServerSocketTool-2020-01-01.log",
			"LOG/Web/20200101.log");
	static final String NEW_LOG = "LOG/Web/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
	static GuiCenter gui;
	static long logFrom;

	static String now(int plusMinutes) {
		return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + plusMinutes * 60000L));
	}

	@BeforeAll
	static void start() throws Exception {
		DBTestSupport.exec("delete from dbemployee where idcard like '533000%'");
		if (Files.exists(Path.of("IMPORT/Backup"))) {
			try (var old = Files.walk(Path.of("IMPORT/Backup"))) {
				old.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Files.createDirectories(Path.of("IMPORT"));
		Files.write(Path.of("IMPORT/Employee.csv"), List.of(HEADER, GOOD1, GOOD2, BAD), StandardCharsets.UTF_8);
		for (String log : OLD_LOGS) {
			Files.createDirectories(Path.of(log).getParent());
			Files.writeString(Path.of(log), "old");
		}
		Files.writeString(Path.of(NEW_LOG), "new");
		logFrom = Files.exists(Path.of("LOG/Server/server_log.tmp")) ? Files.size(Path.of("LOG/Server/server_log.tmp")) : 0;
		gui = ServerTestSupport.start("SERVER:SERVER_PORT=" + P, "SERVER:AUTO_START=1", "SERVER:AUTO_ONLINE=0", "ONLINE_SCHEDULE:ACTIVE_SCHEDULE=1",
				"ONLINE_SCHEDULE:ONLINE_INTERVAL_MINUTE=1", "ONLINE_SCHEDULE:ONLINE_TIME1=" + now(0), "ONLINE_SCHEDULE:ONLINE_TIME2=" + now(1),
				"AUTO_PROCESS:IS_IMPORT_EMPLOYEE=1", "AUTO_PROCESS:IMPORT_EMPLOYEE_TIME1=" + now(0), "AUTO_PROCESS:IMPORT_EMPLOYEE_TIME2=" + now(1),
				"SOFTWARE:DAY_KEEP_LOG=5", "AUTO_PROCESS:RESET_APP=0", "SOFTWARE:BAT=NoLauncher.bat");
	}

	@AfterAll
	static void removeEmployees() throws Exception {
		DBTestSupport.exec("delete from dbemployee where idcard like '533000%'");
	}

	/** The program's log since the start, after polling for the expected text (10 s at most). */
	static String log(String expected) throws Exception {
		return ServerTestSupport.logSince(logFrom, expected);
	}

	@Test
	void employeeFileIsImportedAndMovedToBackup() throws Exception {
		assertTrue(log("Backup Employee File -> ").contains("[ Total:4 Success:2 Fail:1 ]"));
		assertFalse(Files.exists(Path.of("IMPORT/Employee.csv")));
		assertEquals(List.of("5330001|A|B||2026-01-01|E5331|5330000000001", "5330002|C|D|Cee|2026-02-01|E5332|"),
				DBTestSupport.rows("select idcard, th_fname, th_sname, en_fname, st_date, emp_card, card_id from dbemployee"
						+ " where idcard like '533000%' order by idcard"));
		try (var backup = Files.list(Path.of("IMPORT/Backup"))) {
			Path moved = backup.filter(p -> p.toString().endsWith("_Employee.csv")).findFirst().orElseThrow();
			assertEquals(List.of(HEADER, GOOD1, GOOD2, BAD), Files.readAllLines(moved));
			assertEquals(List.of(HEADER, GOOD1, GOOD2), Files.readAllLines(Path.of("IMPORT/Backup/Success").resolve(moved.getFileName())));
			assertEquals(List.of(HEADER, BAD + " -->  start date length error"),
					Files.readAllLines(Path.of("IMPORT/Backup/Fail").resolve(moved.getFileName())));
		}
	}

	@Test
	void logsOlderThanDayKeepLogAreDeleted() throws Exception {
		assertTrue(log("Delete Log File System less than").contains("[ Web-"));
		for (String old : OLD_LOGS) {
			assertFalse(Files.exists(Path.of(old)), old);
		}
		assertTrue(Files.exists(Path.of(NEW_LOG)));
	}

	@Test
	void onlinePortOpensAtTheScheduleAndClosesAfterIt() throws Exception {
		// a terminal on the Online port is asked for its info ($76) once the schedule has opened it
		TerminalSocket.open(P + 1).close();
		// end the interval now instead of after ONLINE_INTERVAL_MINUTE
		Field f = ServerManagement.class.getDeclaredField("onlineScheduleThread");
		f.setAccessible(true);
		OnlineScheduleThread schedule = (OnlineScheduleThread) f.get(gui.getServM());
		schedule.setDone(false);
		schedule.join(15000);
		f = ServerManagement.class.getDeclaredField("ssOnline");
		f.setAccessible(true);
		assertFalse(((jalsania.mj.server.socketmanager.ServerSocketManager) f.get(gui.getServM())).isServerSocketOpened());
		String log = log("Schedule Close ServerSocketManager Online On Port : " + (P + 1));
		assertTrue(log.contains("Schedule Create ServerSocketManager Online") && log.contains("Schedule Close ServerSocketManager Online"), log);
	}

	@Test
	void applicationRestartsThroughTheLauncherAtTheResetTime() throws Exception {
		CheckResetApplication reset = new CheckResetApplication(gui);
		reset.setProcess(true);
		reset.setProcessTime1(now(0));
		reset.setProcessTime2(now(1));
		reset.start();
		// it waits a minute at the reset time before it restarts: end that wait
		for (int i = 0; i < 100 && reset.getState() != Thread.State.TIMED_WAITING; i++) {
			Thread.sleep(50);
		}
		reset.setDone(false);
		reset.join(5000);
		// NoLauncher.bat does not exist, so the desktop cannot open it and the program goes on
		String log = log("Reset Application Exception:");
		assertTrue(log.contains("Program Processing... Reset Application on Runtime Process")
				&& log.contains("Exit Program TAFF Server 1.0 Comment: Reset Application on Runtime Process") && log.contains("Reset Application Exception:"), log);
		assertFalse(gui.isConnect());
	}
}
