package server.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import server.ServerTestSupport;
import server.base.DBTestSupport;
import server.utility.file.INIFile;

/** System Configuration: Disconnect, edit, Connect answers "Yes" and saves CONFIG.INI; a checked mistake only warns. */
class SystemConfigurationPanelTest {

	@Test
	void connectSavesSettingsToINIAndAMistakeOnlyWarns() throws Exception {
		GuiCenter gc = ServerTestSupport.start("SERVER:AUTO_START=0");
		gc.CallPanelSystemConfig();
		SystemConfigurationPanel panel = gc.getSystemConfig();
		new DialogAnswer("Yes");
		panel.actionPerformed(new ActionEvent(panel, 0, "0")); // Disconnect, confirmed

		DialogAnswer warning = new DialogAnswer("OK");
		new DialogAnswer("Yes");
		DialogAnswer.<JTextField>field(panel, "txtPortTimeOut").setText("20000");
		DialogAnswer.<JTextField>field(panel, "txtDBName").setText("");
		panel.actionPerformed(new ActionEvent(panel, 0, "1")); // Connect with an empty database name
		warning.join(10000);
		assertTrue(warning.message.contains("Database Name incorrect"), warning.message);
		assertEquals("30000", new INIFile("INI/CONFIG.INI").getStringProperty("SERVER", "CONNECTION_TIMEOUT"));

		new DialogAnswer("Yes");
		DialogAnswer.<JTextField>field(panel, "txtDBName").setText(DBTestSupport.NAME);
		panel.actionPerformed(new ActionEvent(panel, 0, "1")); // Connect: "Data to change ! Are you sure to save data ?" Yes
		INIFile ini = new INIFile("INI/CONFIG.INI");
		assertEquals("20000", ini.getStringProperty("SERVER", "CONNECTION_TIMEOUT"));
		assertEquals(DBTestSupport.NAME, ini.getStringProperty("DATABASE", "BASE_NAME"));
		assertEquals(20000, gc.getFileIO().getPortTimeout());

		gc.CallPanelSystemConfig(); // reopened, the panel shows the saved value
		assertEquals("20000", DialogAnswer.<JTextField>field(gc.getSystemConfig(), "txtPortTimeOut").getText());
	}
}
