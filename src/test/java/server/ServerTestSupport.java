package server;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import server.base.DBManager;
import server.base.DBParameter;
import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.gui.GuiCenter;
import server.gui.MainGUI;

/**
 * Starts the program as ServerMain does, in the tests' working folder (target/run), on the tests' database taff_test.
 * Each setting "SECTION:KEY=VALUE" is saved in a fresh CONFIG.INI first. Data Configuration is answered "No" (RUNTIME_SET=2),
 * so CheckRuntime connects the databases and, with AUTO_START=1, opens the ports. Test classes run in their own JVM.
 */
public class ServerTestSupport {

	public static GuiCenter start(String... settings) throws Exception {
		new File("INI/CONFIG.INI").delete();
		FileIOManager fileIO = new FileIOManager();
		DBParameter dbParam = new DBParameter();
		INIFileManager iniFile = new INIFileManager(fileIO, dbParam);
		iniFile.saveIniValue("DATABASE", "BASE_NAME", server.base.DBTestSupport.NAME);
		iniFile.saveIniValue("SERVER", "SERVER_IPADDRESS", "127.0.0.1");
		iniFile.saveIniValue("SOFTWARE", "RUNTIME_SET", "2");
		for (String s : settings) {
			int c = s.indexOf(':'), e = s.indexOf('=');
			iniFile.saveIniValue(s.substring(0, c), s.substring(c + 1, e), s.substring(e + 1));
		}
		iniFile.reloadINIFile();
		SQLiteManager sqLite = new SQLiteManager();
		DBManager db = new DBManager(dbParam, fileIO.getServerIPAddr());
		GuiCenter guiCenter = new GuiCenter(fileIO, iniFile, sqLite, db, dbParam);
		ServerManagement servM = new ServerManagement(guiCenter, fileIO);
		new MainGUI(guiCenter);
		guiCenter.ini(servM);
		for (int i = 0; i < 100 && fileIO.isAutoStart() && !guiCenter.isConnect(); i++) {
			Thread.sleep(200);
		}
		return guiCenter;
	}

	/** The program's log from byte from on (from the start if the log was rolled), after polling for the expected text (10 s at most). */
	public static String logSince(long from, String expected) throws Exception {
		String log = "";
		for (int i = 0; i < 100 && !log.contains(expected); i++) {
			try (RandomAccessFile f = new RandomAccessFile("LOG/Server/server_log.tmp", "r")) {
				long start = f.length() < from ? 0 : from;
				f.seek(start);
				byte[] b = new byte[(int) (f.length() - start)];
				f.readFully(b);
				log = new String(b, StandardCharsets.UTF_8);
			}
			Thread.sleep(log.contains(expected) ? 0 : 100);
		}
		return log;
	}
}
