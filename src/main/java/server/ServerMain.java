package server;

import server.base.DBManager;
import server.base.DBParameter;
import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.gui.GuiCenter;
import server.gui.MainGUI;

/**
 * Starts the server: folders and CONFIG.INI, the main window, then the wait dialog
 * while CheckRuntime connects the databases and opens the ports.
 */
public class ServerMain {

	public static void main(String[] args) {
		FileIOManager fileIO = new FileIOManager();
		DBParameter dbParam = new DBParameter();
		INIFileManager iniFile = new INIFileManager(fileIO, dbParam);
		SQLiteManager sqLite = new SQLiteManager();
		DBManager db = new DBManager(dbParam, fileIO.getServerIPAddr());
		GuiCenter guiCenter = new GuiCenter(fileIO, iniFile, sqLite, db, dbParam);
		ServerManagement servM = new ServerManagement(guiCenter, fileIO);
		new MainGUI(guiCenter);
		guiCenter.ini(servM);
	}
}
