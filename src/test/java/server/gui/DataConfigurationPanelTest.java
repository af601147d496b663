package server.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;

import org.junit.jupiter.api.Test;

import server.base.DBManager;
import server.base.DBParameter;
import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.utility.file.INIFile;

/** Data Configuration without the main window: Save answers "Yes" and writes Config.set; an empty format only warns. */
class DataConfigurationPanelTest {

	@Test
	void saveWritesConfigSetThatTheReopenedPanelShows() throws Exception {
		new File("INI/Config.set").delete();
		FileIOManager fileIO = new FileIOManager();
		DBParameter dbParam = new DBParameter();
		INIFileManager iniFile = new INIFileManager(fileIO, dbParam);
		GuiCenter gc = new GuiCenter(fileIO, iniFile, new SQLiteManager(), new DBManager(dbParam, ""), dbParam);
		gc.CallPanelDataConfig();
		DataConfigurationPanel panel = (DataConfigurationPanel) gc.getPanelBody().getComponent(0);

		DialogAnswer warning = new DialogAnswer("OK");
		button(panel, "Data Configuration File Save").doClick(); // nothing in the data format list
		assertTrue(warning.message.contains("Please insert"), warning.message);
		assertFalse(new File("INI/Config.set").exists());

		new DialogAnswer("Yes");
		button(panel, "Data Configuration File Default").doClick();
		new DialogAnswer("Yes");
		button(panel, "Data Configuration File Save").doClick();
		List<String> lines = Files.readAllLines(new File("INI/Config.set").toPath());
		assertTrue(lines.contains("@EXTENSION=TAF") && lines.contains("#CARD_ID=01,07") && lines.contains("#TAFF_ID=01,05"),
				lines.toString());
		assertEquals("11111", new INIFile("INI/CONFIG.INI").getStringProperty("SYSTEM", "DEFAULT_TAFF_DIGIT"));

		DefaultListModel<?> list = DialogAnswer.field(panel, "listModel");
		list.clear();
		gc.CallPanelDataConfig(); // reopened: read back from Config.set
		assertEquals(11, list.size());
		assertEquals("CARD_ID=01,07", list.get(0));
		assertEquals("TAFF_ID=01,05", list.get(10));
	}

	@Test
	void saveThatCannotWriteConfigSetWarns() throws Exception {
		File config = new File("INI/Config.set");
		config.delete();
		config.mkdirs(); // a folder where Config.set belongs: writing it fails
		try {
			FileIOManager fileIO = new FileIOManager();
			DBParameter dbParam = new DBParameter();
			GuiCenter gc = new GuiCenter(fileIO, new INIFileManager(fileIO, dbParam), new SQLiteManager(), new DBManager(dbParam, ""), dbParam);
			gc.CallPanelDataConfig();
			DataConfigurationPanel panel = (DataConfigurationPanel) gc.getPanelBody().getComponent(0);
			new DialogAnswer("Yes");
			button(panel, "Data Configuration File Default").doClick();

			DialogAnswer warning = new DialogAnswer("OK");
			new DialogAnswer("Yes");
			button(panel, "Data Configuration File Save").doClick();
			warning.join(10000);
			assertTrue(String.valueOf(warning.message).contains("Can not save configuration"), warning.message);
		} finally {
			config.delete();
		}
	}

	private static AbstractButton button(DataConfigurationPanel panel, String name) {
		return (AbstractButton) DialogAnswer.find(panel, c -> name.equals(c.getName()));
	}
}
