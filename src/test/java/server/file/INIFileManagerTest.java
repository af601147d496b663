package server.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import server.base.DBParameter;
import server.utility.file.INIFile;

/** The start path without a window: FileIOManager, INIFileManager and INIFile write CONFIG.INI and read it back. */
class INIFileManagerTest {

	@Test
	void firstStartWritesDefaultsIntoINIFolderAndReadsThemBack() {
		File ini = new File("INI/CONFIG.INI");
		ini.delete();
		new File("INI/Config.set").delete(); // no data format yet: RUNTIME_SET 0
		FileIOManager fileIO = new FileIOManager();
		DBParameter dbParam = new DBParameter();
		new INIFileManager(fileIO, dbParam);

		assertTrue(ini.isFile(), "CONFIG.INI in a real INI/ folder under the working folder");
		assertEquals(new File("INI").getAbsolutePath() + "/", fileIO.getPathConfig());
		assertTrue(new File("LOG").isDirectory() && new File("DATA").isDirectory());
		INIFile file = new INIFile(ini.getPath());
		assertEquals("127.0.0.1", file.getStringProperty("DATABASE", "BASE_HOST"));
		assertEquals("0", file.getStringProperty("DATABASE", "BASE_TYPE"));
		assertEquals("com.mysql.cj.jdbc.Driver", file.getStringProperty("DATABASE", "BASE_DRIVER"));
		assertEquals("4000", file.getStringProperty("SERVER", "SERVER_PORT"));
		assertEquals("0", file.getStringProperty("SOFTWARE", "RUNTIME_SET"));
		assertEquals(new File("LOG").getAbsolutePath() + "/", file.getStringProperty("PATH_SETUP", "LOG"));

		// a value changed in the file is what the next start reads
		file.setStringProperty("SERVER", "SERVER_PORT", "5010", null);
		file.setStringProperty("DATABASE", "BASE_NAME", "other", null);
		file.save();
		fileIO = new FileIOManager();
		dbParam = new DBParameter();
		new INIFileManager(fileIO, dbParam);
		assertEquals(5010, fileIO.getPortMU());
		assertEquals("other", dbParam.getDbName());
		assertEquals("taff", dbParam.getDbPass());
	}
}
