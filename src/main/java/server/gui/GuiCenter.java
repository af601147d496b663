/*
 * Builds the server's main window and acts as the hub that panels, connection threads and
 * background API jobs call back into. The constructor stores the file, INI, SQLite and database
 * managers and builds the frame, body panel and status bar; ini() must then be called to attach
 * the ServerManagement, create the log panels and start WaitForConnecting. Menu actions swap one
 * panel at a time into the body panel. Several lists track live clients and jobs, and add methods
 * skip any entry whose key is already present. Exit is refused while conversion or an ID/TPL
 * upload is still running.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.DataClientThread;
import server.HttpClientHandlerThread;
import server.ServerManagement;
import server.base.DBManager;
import server.base.DBParameter;
import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.file.STDSetManager;
import server.gui.dialogbox.DialogLog;
import server.gui.utility.Dialogbox;
import server.gui.utility.WaitForConnecting;
import server.hanvon.HanvonClientOnline;
import server.hanvon.HanvonServerControlThread;
import server.mastertime.AutoGetTransactionAPI;
import server.mastertime.AutoPostConnectionAPI;
import server.mastertime.AutoPostEnrollEmployeeAPI;
import server.mastertime.AutoPostTransactionAPI;
import server.mastertime.HardwareProcessJob;
import server.mastertime.ResponseJobProcessAPI;
import server.mastertime.SyncJobProcessAPI;
import server.mastertime.obj.HardwareConnectionObj;
import server.mastertime.util.JSonUtil;
import server.obj.FormatFileSTD;
import server.obj.HttpTransactionObj;
import server.obj.TcpTransactionObj;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.gui.MyJFrame;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.statusUI.StatusBarUI;

public class GuiCenter {
	// -------------------------------- Parameter --------------------------------
	private FileIOManager fileIO = null; // fileIO class
	/**
	 * Kept so later panels and setRuntimeSetINIFile can read and write the same INI settings.
	 */
	private INIFileManager iniFile = null; // iniFile class
	/**
	 * Used by ExitProgram to record the closing status and by getClientBySerial to map a device
	 * serial to its TAFF ID.
	 */
	private DBManager db = null; // database connection
	/**
	 * Must be set before the frame is built, since setTitleFrame reads the database type from it.
	 */
	private DBParameter dbParam = null; // database parameter

	// View
	private JFrame frame = null; // Main FRAME
	/**
	 * Host for whichever section panel is shown; it is emptied and refilled each time a menu
	 * action runs.
	 */
	private JPanel panelBody = null; // PANEL BODY
	private StatusBarUI statusBar = null; // STATUS BAR
	/**
	 * Created in ini() from the INI manager, so GenerateSTD fails if called before ini().
	 */
	private STDSetManager stdSet = null;
	/**
	 * Set only in ini() or setServM; checkConnectionTAFF, showTAFFConnectList and getCountTAFF
	 * dereference it without a null check.
	 */
	private ServerManagement servM = null;

	// Section Panel
	private DataTransferPanel dataTransfer = null;
	private DataProcessPanel dataProcess = null;
	private TAFFConnectionPanel taffConnection = null;
	/**
	 * Never created in this class; it stays null until setTaffConnectTable is called, and the
	 * connection-table wrappers below do nothing while it is null.
	 */
	private TAFFConnectionTablePanel taffConnectTable = null;
	private SystemConfigurationPanel systemConfig = null;
	private DataConfigurationPanel dataConfig = null;
	private MainGUI mainGui = null;
	// System Variable
	private boolean isConnect = false; // Socket Connection
	/**
	 * While true, ExitProgram refuses to close the program.
	 */
	private boolean isProcess = false; // Process
	private boolean isQProcess = false; // Quit Process
	private boolean isManualGetTransMTT = false; // Manual Get Transaction for MasterTime
	private String msgExit = null;

	/**
	 * Client names whose TPL write is in progress; while the list is non-empty, exit is refused.
	 */
	private ArrayList<String> listClientUploadTPL = new ArrayList<String>();
	/**
	 * Client names whose ID table write is in progress; it also blocks exit while non-empty.
	 */
	private ArrayList<String> listClientUploadID = new ArrayList<String>();
	/**
	 * Live TCP data clients; a new client replaces any older entry with the same IP address.
	 */
	private ArrayList<DataClientThread> dataList = new ArrayList<DataClientThread>();
	private ArrayList<HttpClientHandlerThread> httpList = new ArrayList<HttpClientHandlerThread>();

	/**
	 * The four job lists below are keyed by server code; an object whose code matches one already
	 * listed is not added.
	 */
	private ArrayList<AutoPostEnrollEmployeeAPI> postEnrollList = new ArrayList<AutoPostEnrollEmployeeAPI>();
	private ArrayList<AutoPostConnectionAPI> postStatusList = new ArrayList<AutoPostConnectionAPI>();
	private ArrayList<AutoPostTransactionAPI> postList = new ArrayList<AutoPostTransactionAPI>();
	private ArrayList<AutoGetTransactionAPI> getList = new ArrayList<AutoGetTransactionAPI>();
	// MasterTime
	private ArrayList<SyncJobProcessAPI> syncList = new ArrayList<SyncJobProcessAPI>();
	private ArrayList<ResponseJobProcessAPI> responseList = new ArrayList<ResponseJobProcessAPI>();
	/**
	 * Hardware jobs, also keyed by server code in AddHardwareServer.
	 */
	private ArrayList<HardwareProcessJob> hardwareList = new ArrayList<HardwareProcessJob>();
	// connect hanvon
	private ArrayList<HanvonServerControlThread> hanvonServerList = new ArrayList<HanvonServerControlThread>();
	/**
	 * Hanvon devices seen through CheckRequestTimeClientList; their count is added to the TAFF
	 * count in getCountClient.
	 */
	private ArrayList<HanvonClientOnline> hanvonClientList = new ArrayList<HanvonClientOnline>();
	// SQLite
	private SQLiteManager sqLite = null;
	// Logger
	private Logger log = null;

	// ----------------------------- Constructor Method -----------------------------
	public GuiCenter(FileIOManager fileIO, INIFileManager iniFile, SQLiteManager sqLite, DBManager db,
			DBParameter dbParam) {
		// Fields are assigned first because setTitleFrame, called while the frame is built, reads
		// dbParam.
		this.fileIO = fileIO;
		this.iniFile = iniFile;
		this.sqLite = sqLite;
		this.db = db;
		this.dbParam = dbParam;
		log = LogManager.getLogger(this.getClass().getName());

		// The title carries the start time, so it shows when the server was launched rather than
		// the current time.
		frame = new MyJFrame(setTitleFrame(),
				URLUtil.createImageIcon(this.getClass(), LabelUtil.appIcon, true), 0,
				LabelUtil.appWidth, LabelUtil.appHeight);
		panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		// The status bar starts with empty text; the shown panels set it later through
		// UpdateMsgStatusBar.
		statusBar = new StatusBarUI(null, "", FontUtil.fontNormal14);
	}

	// Set Title Frame
	public String setTitleFrame() {
		// Builds "name version [start time]" and appends the database type; for example, a
		// database type of "0" gives a title ending in " MySQL".
		String result = LabelUtil.project_name + " " + LabelUtil.project_version + " ["
				+ DatetimeUtil.formatDtTitle.format(new Date()) + "]";
		// Only "0" selects MySQL; any other value, including an unknown code, is labelled SQL
		// Server.
		if (dbParam.getDbType().equals("0")) {
			result += " MySQL";
		} else {
			result += " SQL Server";
		}
		return result;
	}

	/*
	 * Initial object MainGUI and call WaitForConnecting
	 */
	public void ini(ServerManagement servM) {
		// Stored before any panel is created, because the panels receive this object and may reach
		// the server manager through it.
		this.servM = servM;

		log.info("Initial MainGUI");
		// The STD settings are read from the INI file at this point, so GenerateSTD depends on
		// ini() having run.
		stdSet = new STDSetManager(iniFile);
		// Control Log
		dataTransfer = new DataTransferPanel(this);
		// The process panel must exist before the ShowProcess call below; until then, ShowProcess
		// drops messages silently.
		dataProcess = new DataProcessPanel(this);
		// Show TAFF Connection
		taffConnection = new TAFFConnectionPanel(this);

		// Wait for connection live.
		ShowProcess("Check Runtime Start Wait For Connecting.....");
		// The same text goes to the log file as well as the on-screen process panel.
		log.info("Check Runtime Start Wait For Connecting.....");
		// Only the constructor's effects are needed, so the reference is discarded; the second
		// argument is passed as true.
		@SuppressWarnings("unused")
		WaitForConnecting wfc = new WaitForConnecting(this, true);
	}

	/*
	 * Method to close the panel shown in the body
	 */
	public void CloseGeneratePanel() {
		// Clears the status text as well, so no section label is left behind once the body is
		// empty.
		statusBar.setTextTotal("");
		// Takes the frame's background so the empty body no longer shows the white used while a
		// panel is displayed.
		panelBody.setBackground(frame.getBackground());
		panelBody.removeAll();
		panelBody.repaint();
		// repaint, invalidate and validate together make Swing redo the layout and drawing after
		// the children change; without validate, the removal may not show until the next resize.
		panelBody.invalidate();
		panelBody.validate();
	}

	/*
	 * Method to show innerPanel in the body and set statusBar as the status
	 * bar text
	 */
	private void CreateGeneratePanel(JPanel innerPanel, String statusBar) {
		// Only one section panel is shown at a time: the old child is removed before the new one
		// is placed in the CENTER region.
		panelBody.removeAll();
		panelBody.add(innerPanel, BorderLayout.CENTER);
		panelBody.repaint();
		panelBody.invalidate();
		panelBody.validate();
		// The parameter shadows the statusBar field, so here it is the label text, not the
		// StatusBarUI.
		UpdateMsgStatusBar(statusBar);
	}

	/* Method to call Data Transfer. */
	public void CallDataTransfer() {
		// The panel objects are built once in ini(), so switching sections keeps their text logs.
		CreateGeneratePanel(dataTransfer, LabelUtil.viewOnline);
	}

	/* Method to call Data Process. */
	public void CallDataProcess() {
		CreateGeneratePanel(dataProcess, LabelUtil.viewProcess);
	}

	/* Method to call TAFF Connection. */
	public void CallTAFFConnection() {
		CreateGeneratePanel(taffConnection, LabelUtil.viewTAFFConnection);
	}

	/* Method to dialogViewLog program. */
	public void CallDialogViewLog(JFrame frame) {
		@SuppressWarnings("unused")
		DialogLog dlg = new DialogLog(frame, fileIO.getCurPath() + "LOG/Server/", "server", true, true);
	}

	/* Method to call System Configuration. */
	public void CallPanelSystemConfig() {
		// A new panel is built on every call and replaces the field, so edits left unsaved in an
		// earlier instance are discarded; getSystemConfig(ServerManagement) instead reuses an
		// existing panel.
		systemConfig = new SystemConfigurationPanel(this, fileIO, iniFile, servM, isConnect, dbParam);
		systemConfig.SetEnabledDefault(isConnect);
		CreateGeneratePanel(systemConfig, LabelUtil.menuSystemConfig);
	}

	/* Method to call Data Configuration. */
	public void CallPanelDataConfig() {
		// Unlike the system panel, this one is built once and then reloaded from the data config
		// file each time it is shown.
		if (dataConfig == null) {
			dataConfig = new DataConfigurationPanel(this, fileIO, iniFile, !isConnect);
		} else {
			// The first argument reports whether the data config file exists under the config
			// path; the last argument enables editing only while no socket connection is up.
			dataConfig.SetConfigToGUI(
					FileUtility.checkFileExists(fileIO.getPathConfig(), LabelUtil.fileConfigData),
					LabelUtil.fileConfigData, false, !isConnect);
		}
		CreateGeneratePanel(dataConfig, LabelUtil.menuDataConfig);

	}

	/* Method for online interface Message. */
	public void ShowDataOnline(String msg) {
		// The three Show methods add a newline and do nothing if their panel has not been built
		// yet, so they are safe to call before ini().
		if (dataTransfer != null) {
			dataTransfer.DisplayMsg(msg + "\n");
		}
	}

	/* Method for Process interface Message. */
	public void ShowProcess(String msg) {
		if (dataProcess != null) {
			dataProcess.DisplayMsg(msg + "\n");
		}
	}

	/* Method for TAFF Connection interface Message. */
	public void ShowTAFFConnection(String msg) {
		if (taffConnection != null) {
			taffConnection.DisplayMsg(msg + "\n");
		}
	}

	/* Method to check whether the TAFF server socket is opened. */
	public boolean checkConnectionTAFF() {
		// Reports false when the socket manager from servM is missing, not only when its socket is
		// closed.
		boolean result = false;
		if (servM.getSsMU() != null) {
			result = servM.getSsMU().isServerSocketOpened();
		}
		return result;
	}

	/* Method to display a list that can be connected. */
	public void showTAFFConnectList() {
		// The count includes Hanvon devices as well as TAFF socket clients, so the list can be
		// printed even when no socket clients are online.
		int countList = getCountClient();
		if (countList > 0) {
			ShowTAFFConnection("Count Connection = " + countList);
			ShowTAFFConnection("*********** List Device Connecting ***********");
			// Reset so the lines are numbered from 1, and numbering carries on from the TAFF
			// clients into the Hanvon clients; for example, two TAFF clients are shown as [1] and
			// [2] and one Hanvon device as [3].
			countList = 0;
			if ((servM.getSsMU() != null) && (servM.getSsMU().getOnlineClientIdentifierArray() != null)
					&& (servM.getSsMU().getOnlineClientIdentifierArray().length > 0)) {
				// The identifier array is fetched again on each pass, so the list reflects the
				// socket manager at the moment of each read.
				for (int j = 0; j < servM.getSsMU().getOnlineClientIdentifierArray().length; j++) {
					countList++;
					ShowTAFFConnection(" [ " + countList + " ] "
							+ servM.getSsMU().getOnlineClientIdentifierArray()[j]);
				}
			}
			// list hanvon control client
			for (int i = 0; i < hanvonClientList.size(); i++) {
				HanvonClientOnline hanvonClient = hanvonClientList.get(i);
				String client = hanvonClient.getClientID();
				countList++;
				ShowTAFFConnection(" [ " + countList + " ] " + client);
			}
			ShowTAFFConnection("************************************************");
		} else {
			ShowTAFFConnection("*********** Device Not Connecting ***********");
		}
	}

	/* Method to get TAFF Connection . */
	public TAFFConnectionPanel getTaffConnection() {
		return taffConnection;
	}

	/* Method to set TAFF Connection. */
	public void setTaffConnection(TAFFConnectionPanel taffConnection) {
		this.taffConnection = taffConnection;
	}

	/* Method to get TAFF Connection Table. */
	public TAFFConnectionTablePanel getTaffConnectTable() {
		return taffConnectTable;
	}

	/* Method to Set TAFF Connection Table. */
	public void setTaffConnectTable(TAFFConnectionTablePanel taffConnectTable) {
		this.taffConnectTable = taffConnectTable;
	}

	/* Method to add obj to ConnectionTable. */
	public void InsertObjConnectionTable(Object[] dataToTable) {
		// The table wrappers below do nothing while no connection table has been attached.
		if (taffConnectTable != null) {
			taffConnectTable.insertObjToConnection(dataToTable);
		}
	}

	/* Method to update obj to ConnectionTable. */
	public void UpdateObjConnectionTable(int row, Object[] dataToTable) {
		if (taffConnectTable != null) {
			taffConnectTable.updateObjToConnection(row, dataToTable);
		}
	}

	/* Method to remove obj from ConnectionTable. */
	public void RemoveObjConnectionTable(int row) {
		if (taffConnectTable != null) {
			taffConnectTable.removeObjFromConnection(row);
		}
	}

	/* Method to clear obj from ConnectionTable. */
	public void ClearConnectionTable() {
		if (taffConnectTable != null) {
			taffConnectTable.clearConnectionStatus();
		}
	}

	/* Method to update status obj from ConnectionTable. */
	public String UpdateStatusConnectionTable(String client, String msg) {
		// Returns an empty string on success or when there is no table, and a suffix only when the
		// row update fails; callers append this result straight onto their log line.
		String result = "";
		String taff_id = "";
		if (taffConnectTable != null) {
			// In local network mode the client string is turned into a formatted IP and looked up
			// as a TAFF ID; in other modes the client string itself is used.
			if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
				taff_id = taffConnectTable.getTAFFIDByIP(StringUtil.formatIpAddress(client));
			}
			// Also used when the IP lookup finds nothing, so the raw client string serves as the
			// ID key.
			if (StringUtil.isEmpty(taff_id)) {
				taff_id = client;
			}
			int row = taffConnectTable.getRowCurrentByID(taff_id);
			if (!taffConnectTable.updateConnectionStatus(msg, row)) {
				result = " , Not Found in TAFF Connection List";
			}
		}
		return result;
	}

	/* Method to update location ID in ConnectionTable. */
	public void UpdateLocationIDToTable(String old_id, String new_id) {
		// Unlike the other table methods, this one has no null check, so taffConnectTable must be
		// set before it is called.
		taffConnectTable.updateLocationIDToConnection(old_id, new_id);
	}

	/* Method to get fileIO. */
	public FileIOManager getFileIO() {
		return fileIO;
	}

	/* Method to set fileIO. */
	public void setFileIO(FileIOManager fileIO) {
		this.fileIO = fileIO;
	}

	/* Method to get ini File. */
	public INIFileManager getIniFile() {
		return iniFile;
	}

	/* Method to set ini File. */
	public void setIniFile(INIFileManager iniFile) {
		this.iniFile = iniFile;
	}

	/* Method to set runtime set ini File */
	public void setRuntimeSetINIFile(String value) {
		// Writes the INI value first and then copies the value the INI manager now reports into
		// fileIO, so both hold the same runtime setting.
		iniFile.setRuntimeSet(value);
		fileIO.setRuntimeSet(iniFile.getRuntimeSet());
	}

	/* Method to get Database Manager. */
	public DBManager getDb() {
		return db;
	}

	/* Method to set Database Manager. */
	public void setDb(DBManager db) {
		this.db = db;
	}
	
	

	public DBParameter getDbParam() {
		return dbParam;
	}

	public void setDbParam(DBParameter dbParam) {
		this.dbParam = dbParam;
	}

	/* Method to get Frame. */
	public JFrame getFrame() {
		return frame;
	}

	/* Method to set Frame. */
	public void setFrame(JFrame frame) {
		this.frame = frame;
	}

	/* Method to get Panel Body. */
	public JPanel getPanelBody() {
		return panelBody;
	}

	/* Method to set Panel Body. */
	public void setPanelBody(JPanel panelBody) {
		this.panelBody = panelBody;
	}

	/* Method to get Status Bar UI. */
	public StatusBarUI getStatusBar() {
		return statusBar;
	}

	/* Method to set Status Bar UI. */
	public void setStatusBar(StatusBarUI statusBar) {
		this.statusBar = statusBar;
	}

	/* Method to set the status bar icon for the connection status. */
	public void UpdateIconStatusBar(boolean isConnect) {
		if (isConnect) {
			// The icon path is built from the images folder in LabelUtil; the tooltip text changes
			// along with the icon.
			statusBar.ChangeIcon(LabelUtil.pathImages + "com-connect.png", "Server Connected");
		} else {
			statusBar.ChangeIcon(LabelUtil.pathImages + "com-disconnect.png", "Server Disconnect");
		}
	}

	/* Method to update the status bar message. */
	public void UpdateMsgStatusBar(String msg) {
		// CreateGeneratePanel routes each section's label through this method.
		statusBar.setTextTotal(msg);
	}

	/* Method to Register Components Mouse Listener. */
	public void RegisterMouseListener(Component[] comArr) {
		// Passes the components to the status bar so it can attach its mouse listener to each one.
		statusBar.registerMouseListener(comArr);
	}

	/* Method to get ServerManagement. */
	public ServerManagement getServM() {
		return servM;
	}

	/* Method to set ServerManagement. */
	public void setServM(ServerManagement servM) {
		this.servM = servM;
	}

	/* Method to get SystemConfigurationPanel. */
	public SystemConfigurationPanel getSystemConfig() {
		return systemConfig;
	}

	/* Method to set SystemConfigurationPanel. */
	public void setSystemConfig(SystemConfigurationPanel systemConfig) {
		this.systemConfig = systemConfig;
	}

	public MainGUI getMainGui() {
		return mainGui;
	}

	public void setMainGui(MainGUI mainGui) {
		this.mainGui = mainGui;
	}

	public boolean isConnect() {
		return isConnect;
	}

	public void setConnect(boolean isConnect) {
		this.isConnect = isConnect;
	}

	public boolean isProcess() {
		return isProcess;
	}

	public void setProcess(boolean isProcess) {
		this.isProcess = isProcess;
	}

	public boolean isQProcess() {
		return isQProcess;
	}

	public void setQProcess(boolean isQProcess) {
		this.isQProcess = isQProcess;
	}

	public boolean isManualGetTransMTT() {
		return isManualGetTransMTT;
	}

	public void setManualGetTransMTT(boolean isManualGetTransMTT) {
		this.isManualGetTransMTT = isManualGetTransMTT;
	}

	public String getMsgExit() {
		return msgExit;
	}

	public void setMsgExit(String msgExit) {
		this.msgExit = msgExit;
	}

	/* Method to get the STD format from the system configuration. */
	public FormatFileSTD GenerateSTD() {
		// Needs stdSet, which is created only in ini().
		return stdSet.SetSTDToSystemConfig();
	}

	/* Method to get SystemConfigurationPanel, creating it if needed. */
	public SystemConfigurationPanel getSystemConfig(ServerManagement servM) {
		// Built lazily with the given server manager; later calls return the same panel and ignore
		// their argument.
		if (systemConfig == null) {
			systemConfig = new SystemConfigurationPanel(this, fileIO, iniFile, servM, isConnect, dbParam);
			// The panel already received this object in its constructor; it is passed again
			// through the setter.
			systemConfig.setGuiCenter(this);

		}
		return systemConfig;
	}

	/* Method to set the control buttons of SystemConfigurationPanel. */
	public void SetButtonControlSystem(boolean visible) {
		// Assumes a system configuration panel already exists, through either
		// CallPanelSystemConfig or getSystemConfig.
		systemConfig.SetButtonControl(visible);
	}

	/* Method to Exit Program. */
	public void ExitProgram(JDialog dlg) {
		// Only the first blocking reason is logged: data conversion is checked first, then pending
		// TPL writes, then pending ID table writes.
		boolean ckExit = true;
		if (!isProcess) {
			if (listClientUploadTPL.size() > 0) {
				ckExit = false;
				log.error("Can't Exit Program! Program is write TPL from Download ID Table");
			} else if (listClientUploadID.size() > 0) {
				ckExit = false;
				log.error("Can't Exit Program! Program is write ID Table from Upload ID Table");
			}
		} else {
			ckExit = false;
			log.error("Can't Exit Program! Program is convert data format");
		}
		if (ckExit) {
			log.info("Exit Program " + LabelUtil.project_name + " " + LabelUtil.project_version
					+ " Comment: " + getMsgExit());
			log.info("****************************************");
			// Records the closing status in the server database before the process ends.
			db.updateToDbServer("0", "status_sw", "time_closesw");

			if (mainGui != null) {
				// Removes the tray icon so none is left behind after System.exit.
				mainGui.CloseTrayIcon();
			}

			// kill process
			if (fileIO.getpID() != null) {
				try {
					// Runs the Windows taskkill command to force-stop the process whose PID fileIO
					// holds; any failure is printed and exit still goes ahead.
					Runtime.getRuntime().exec("Taskkill /PID " + fileIO.getpID() + " /F");
					System.out.println("PID: " + fileIO.getpID());
				} catch (Exception e1) {
					System.out.println("error: " + e1.getMessage());
				}
			}
			// Ends the JVM, so no code after this point in the success branch runs.
			System.exit(0);
		} else {
			// The caller's dialog, which may be null, is closed before the warning appears so the
			// two do not stack.
			if (dlg != null) {
				dlg.setVisible(false);
				dlg.dispose();
			}

			Dialogbox.createDialogWarning(frame, "Exit Error",
					"Can't Exit !, Program is processing.\nWait a moment so please try again later.");
		}
	}

	/* Method to check that client is not yet in the UploadTPL list */
	public boolean GetClientForUploadTPL(String client) {
		// Returns true when the client is absent. Both sides are trimmed before comparing, so " A
		// " and "A" count as the same client.
		boolean result = true;
		for (int i = 0; i < listClientUploadTPL.size(); i++) {
			String tmp = listClientUploadTPL.get(i).trim();
			if ((tmp != null) && (tmp.equals(client.trim()))) {
				return false;
			}
		}
		return result;
	}

	/* Method to Add client for UploadTPL */
	public boolean AddClientForUploadTPL(String client) {
		boolean result = false;
		// Adds the client only when it is not already listed; a duplicate call returns false and
		// leaves the list unchanged.
		if (GetClientForUploadTPL(client)) {
			try {
				listClientUploadTPL.add(client);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/* Method to Remove client for UploadTPL */
	public boolean RemoveClientForUploadTPL(String client) {
		boolean result = false;
		try {
			// List.remove matches the exact string with no trimming and removes only the first
			// match; the method returns true whenever no exception occurs, even if nothing
			// matched.
			listClientUploadTPL.remove(client);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/* Method to check that client is not yet in the UploadID list */
	public boolean GetClientForUploadID(String client) {
		// Same trimmed lookup as the TPL list, applied to the ID upload list.
		boolean result = true;
		for (int i = 0; i < listClientUploadID.size(); i++) {
			String tmp = listClientUploadID.get(i).trim();
			if ((tmp != null) && (tmp.equals(client.trim()))) {
				return false;
			}
		}
		return result;
	}

	/* Method to Add client for UploadID */
	public boolean AddClientForUploadID(String client) {
		boolean result = false;
		// Entries added here keep ExitProgram from closing the program until
		// RemoveClientForUploadID takes them out.
		if (GetClientForUploadID(client)) {
			try {
				listClientUploadID.add(client);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/* Method to Remove client for UploadID */
	public boolean RemoveClientForUploadID(String client) {
		boolean result = false;
		try {
			listClientUploadID.remove(client);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	/* Method to remove DataClients with the same address */
	public boolean GetDataClient(DataClientThread dataClientNew) {
		// Despite its name, this removes every listed client whose IP matches the new one and
		// returns the last removal's result, or true if nothing matched.
		boolean result = true;
		for (int i = 0; i < dataList.size(); i++) {
			DataClientThread dataClient = dataList.get(i);
			String tmp = dataClient.getIpAddrCom();
			if ((tmp != null) && (tmp.equals(dataClientNew.getIpAddrCom()))) {
				// setDone(false) is called on the older client before it leaves the list.
				result = RemoveDataClient(dataClient);
			}
		}
		return result;
	}

	/* Method to Add DataClient  */
	public boolean AddDataClient(DataClientThread dataClient) {
		boolean result = false;
		// The result of the replacement step is ignored, so an old client with the same address
		// never stops the new one from being added.
		GetDataClient(dataClient);
		try {
			dataList.add(dataClient);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/* Method to remove DataClient */
	public boolean RemoveDataClient(DataClientThread dataClient) {
		boolean result = false;
		try {
			dataClient.setDone(false);
			dataList.remove(dataClient);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	/* Method to add TcpTransaction to database */ 
	public void AddProcessToTcpClient(TcpTransactionObj tcpTrans) {
		// Writes one row per listed client, reusing the same transaction object with its IP
		// overwritten each time; for example, three clients give three inserts that differ only in
		// IP.
		for (int i = 0; i < dataList.size(); i++) {
			DataClientThread dataClient = dataList.get(i);
			if (dataClient != null) {
				tcpTrans.setIpaddress(dataClient.getIpAddrCom());
				sqLite.insertTcpTransaction(tcpTrans);
			}
		}
	}
	
	/* Method to remove HttpClients with the same address */
	public boolean GetHttpClient(HttpClientHandlerThread httpClientNew) {
		// Same replace-by-address rule as the TCP list, applied to HTTP handler threads.
		boolean result = true;
		for (int i = 0; i < httpList.size(); i++) {
			HttpClientHandlerThread httpClient = httpList.get(i);
			String tmp = httpClient.getIpAddrCom();
			if ((tmp != null) && (tmp.equals(httpClientNew.getIpAddrCom()))) {
				result = RemoveHttpClient(httpClient);
			}
		}
		return result;
	}

	/* Method to Add HttpClient  */
	public boolean AddHttpClient(HttpClientHandlerThread httpClient) {
		boolean result = false;
		GetHttpClient(httpClient);
		try {
			httpList.add(httpClient);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	/* Method to remove HttpClient */
	public boolean RemoveHttpClient(HttpClientHandlerThread httpClient) {
		boolean result = false;
		try {
			httpClient.setDone(false);
			httpList.remove(httpClient);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	/* Method to add HttpTransaction to database */
	public void AddProcessToHttpClient(HttpTransactionObj httpTrans) {
		// One HTTP transaction row is inserted per handler thread, each stamped with that thread's
		// IP address.
		for (int i = 0; i < httpList.size(); i++) {
			HttpClientHandlerThread httpClient = httpList.get(i);
			if (httpClient != null) {
				httpTrans.setIpaddress(httpClient.getIpAddrCom());
				sqLite.insertHttpTransaction(httpTrans);
			}
		}
	}
	
	/* Method to check that server code is not yet in the PostEnroll list */
	public boolean GetServerPostEnrollList(String postEnrollServer) {
		// Checks a raw server code, trimmed, against the listed jobs; entries with an empty code
		// never match, so a blank code is always reported as absent.
		boolean result = true;
		for (int i = 0; i < postEnrollList.size(); i++) {
			String tmp = postEnrollList.get(i).getServerInfo().getServer_code();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(postEnrollServer.trim()))) {
				return false;
			}
		}
		return result;
	}
	
	/* Method to check that PostEnroll server is not yet in the list */
	public boolean GetPostEnrollServer(AutoPostEnrollEmployeeAPI postEnrollServerNew) {
		// Compares the new job's server code without trimming it; returns false as soon as a
		// matching code is found.
		boolean result = true;
		for (int i = 0; i < postEnrollList.size(); i++) {
			AutoPostEnrollEmployeeAPI postEnrollServer = postEnrollList.get(i);
			String tmp = postEnrollServer.getServerInfo().getServer_code();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(postEnrollServerNew.getServerInfo().getServer_code()))) {
				return false;
			}
		}
		return result;
	}
	
	/* Method to Add PostEnroll server  */
	public boolean AddPostEnrollServer(AutoPostEnrollEmployeeAPI postEnrollServer) {
		boolean result = false;
		// Gives one enroll job per server code; the caller learns of a duplicate only from the
		// false return.
		if (GetPostEnrollServer(postEnrollServer)) {
			try {
				postEnrollList.add(postEnrollServer);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/* Method to remove PostEnroll server */
	public boolean RemovePostEnrollServer(AutoPostEnrollEmployeeAPI postEnrollServer) {
		boolean result = false;
		try {
			// setDone(false) is called before removal, the same step as in the other job and
			// thread removals.
			postEnrollServer.setDone(false);
			postEnrollList.remove(postEnrollServer);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	/* Method to check that server code is not yet in the PostStatus list */
	public boolean GetServerPostStatusList(String postStatusServer) {
		// Same server-code lookup as the enroll list, for connection-status jobs.
		boolean result = true;
		for (int i = 0; i < postStatusList.size(); i++) {
			String tmp = postStatusList.get(i).getServerInfo().getServer_code();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(postStatusServer.trim()))) {
				return false;
			}
		}
		return result;
	}
	
	/* Method to check that PostStatus server is not yet in the list */
	public boolean GetPostStatusServer(AutoPostConnectionAPI postStatusServerNew) {
		boolean result = true;
		for (int i = 0; i < postStatusList.size(); i++) {
			AutoPostConnectionAPI postStatusServer = postStatusList.get(i);
			String tmp = postStatusServer.getServerInfo().getServer_code();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(postStatusServerNew.getServerInfo().getServer_code()))) {
				return false;
			}
		}
		return result;
	}
	
	/* Method to Add PostStatus server  */
	public boolean AddPostStatusServer(AutoPostConnectionAPI postStatusServer) {
		boolean result = false;
		// Adds the job only when no listed job has the same non-empty server code.
		if (GetPostStatusServer(postStatusServer)) {
			try {
				postStatusList.add(postStatusServer);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/* Method to remove PostStatus server */
	public boolean RemovePostStatusServer(AutoPostConnectionAPI postStatusServer) {
		boolean result = false;
		try {
			postStatusServer.setDone(false);
			postStatusList.remove(postStatusServer);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	/**
	 * Looks up a trimmed server code among the transaction-post jobs; an empty listed code is
	 * skipped.
	 */
	public boolean GetServerPostList(String postServer) {
		boolean result = true;
		for (int i = 0; i < postList.size(); i++) {
			String tmp = postList.get(i).getServerInfo().getServer_code();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(postServer.trim()))) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Matches on the new job's server code as returned, without trimming it.
	 */
	public boolean GetPostServer(AutoPostTransactionAPI postServerNew) {
		boolean result = true;
		for (int i = 0; i < postList.size(); i++) {
			AutoPostTransactionAPI postServer = postList.get(i);
			String tmp = postServer.getServerInfo().getServer_code();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(postServerNew.getServerInfo().getServer_code()))) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * A second job for the same server code is refused and false is returned.
	 */
	public boolean AddPostServer(AutoPostTransactionAPI postServer) {
		boolean result = false;
		if (GetPostServer(postServer)) {
			try {
				postList.add(postServer);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Returns true whenever no exception occurs, whether or not the job was listed.
	 */
	public boolean RemovePostServer(AutoPostTransactionAPI postServer) {
		boolean result = false;
		try {
			postServer.setDone(false);
			postList.remove(postServer);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	/**
	 * Looks up a trimmed server code among the transaction-get jobs.
	 */
	public boolean GetServerGetList(String getServer) {
		boolean result = true;
		for (int i = 0; i < getList.size(); i++) {
			String tmp = getList.get(i).getServerInfo().getServer_code();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(getServer.trim()))) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Returns false when any listed job has the same non-empty server code.
	 */
	public boolean GetGetServer(AutoGetTransactionAPI getServerNew) {
		boolean result = true;
		for (int i = 0; i < getList.size(); i++) {
			AutoGetTransactionAPI getServer = getList.get(i);
			String tmp = getServer.getServerInfo().getServer_code();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(getServerNew.getServerInfo().getServer_code()))) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Gives at most one get-transaction job per non-empty server code.
	 */
	public boolean AddGetServer(AutoGetTransactionAPI getServer) {
		boolean result = false;
		if (GetGetServer(getServer)) {
			try {
				getList.add(getServer);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Calls setDone(false) and then drops the job from the list.
	 */
	public boolean RemoveGetServer(AutoGetTransactionAPI getServer) {
		boolean result = false;
		try {
			getServer.setDone(false);
			getList.remove(getServer);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	// ------------------------------ mastertime ------------------------------
	public boolean GetSyncServerList(String syncServer) {
		// Looks up a trimmed server code among the sync jobs.
		boolean result = true;
		for (int i = 0; i < syncList.size(); i++) {
			String tmp = syncList.get(i).getServerInfo().getServer_code();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(syncServer.trim()))) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Scans the whole list rather than stopping at the first hit, but the result is the same:
	 * false if any listed sync job has the same non-empty code.
	 */
	public boolean GetSyncServer(SyncJobProcessAPI syncServerNew) {
		boolean result = true;
		for (int i = 0; i < syncList.size(); i++) {
			SyncJobProcessAPI syncServer = syncList.get(i);
			String tmp = syncServer.getServerInfo().getServer_code();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(syncServerNew.getServerInfo().getServer_code()))) {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Gives at most one sync job per non-empty server code.
	 */
	public boolean AddSyncServer(SyncJobProcessAPI syncServer) {
		boolean result = false;
		if (GetSyncServer(syncServer)) {
			try {
				syncList.add(syncServer);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Same removal pattern: setDone(false), then remove from the list.
	 */
	public boolean RemoveSyncServer(SyncJobProcessAPI syncServer) {
		boolean result = false;
		try {
			syncServer.setDone(false);
			syncList.remove(syncServer);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	/**
	 * Looks up a trimmed server code among the response jobs.
	 */
	public boolean GetResponseServerList(String responseServer) {
		boolean result = true;
		for (int i = 0; i < responseList.size(); i++) {
			String tmp = responseList.get(i).getServerInfo().getServer_code();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(responseServer.trim()))) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Returns false once a listed response job with the same non-empty server code is found.
	 */
	public boolean GetResponseServer(ResponseJobProcessAPI responseServerNew) {
		boolean result = true;
		for (int i = 0; i < responseList.size(); i++) {
			ResponseJobProcessAPI responseServer = responseList.get(i);
			String tmp = responseServer.getServerInfo().getServer_code();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(responseServerNew.getServerInfo().getServer_code()))) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Refuses a second response job for the same server code.
	 */
	public boolean AddResponseServer(ResponseJobProcessAPI responseServer) {
		boolean result = false;
		if (GetResponseServer(responseServer)) {
			try {
				responseList.add(responseServer);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Calls setDone(false) before removing the response job.
	 */
	public boolean RemoveResponseServer(ResponseJobProcessAPI responseServer) {
		boolean result = false;
		try {
			responseServer.setDone(false);
			responseList.remove(responseServer);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	/**
	 * Looks up a trimmed server code among the hardware jobs.
	 */
	public boolean GetHardwareServerList(String hardwareServer) {
		boolean result = true;
		for (int i = 0; i < hardwareList.size(); i++) {
			String tmp = hardwareList.get(i).getServerInfo().getServer_code();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(hardwareServer.trim()))) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Compares server codes without trimming the new job's code.
	 */
	public boolean GetHardwareServer(HardwareProcessJob hardwareServerNew) {
		boolean result = true;
		for (int i = 0; i < hardwareList.size(); i++) {
			HardwareProcessJob hardwareServer = hardwareList.get(i);
			String tmp = hardwareServer.getServerInfo().getServer_code();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(hardwareServerNew.getServerInfo().getServer_code()))) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Gives at most one hardware job per non-empty server code.
	 */
	public boolean AddHardwareServer(HardwareProcessJob hardwareServer) {
		boolean result = false;
		if (GetHardwareServer(hardwareServer)) {
			try {
				hardwareList.add(hardwareServer);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Calls setDone(false) and then removes the hardware job.
	 */
	public boolean RemoveHardwareServer(HardwareProcessJob hardwareServer) {
		boolean result = false;
		try {
			hardwareServer.setDone(false);
			hardwareList.remove(hardwareServer);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	

	
	// ------------------------------ hanvon ------------------------------
	
	// hanvon server
	public boolean GetHanvonServerList(String hanvonServer) {
		// Hanvon server threads are keyed by host, not by server code; the host passed in is
		// trimmed.
		boolean result = true;
		for (int i = 0; i < hanvonServerList.size(); i++) {
			String tmp = hanvonServerList.get(i).getHost();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(hanvonServer.trim()))) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Returns false when a listed thread already has the same non-empty host.
	 */
	public boolean GetHanvonServer(HanvonServerControlThread hanvonServerNew) {
		boolean result = true;
		for (int i = 0; i < hanvonServerList.size(); i++) {
			HanvonServerControlThread hanvonServer = hanvonServerList.get(i);
			String tmp = hanvonServer.getHost();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(hanvonServerNew.getHost()))) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Gives at most one control thread per host.
	 */
	public boolean AddHanvonServer(HanvonServerControlThread hanvonServer) {
		boolean result = false;
		if (GetHanvonServer(hanvonServer)) {
			try {
				hanvonServerList.add(hanvonServer);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Calls setDone(false) before removing the thread from the list.
	 */
	public boolean RemoveHanvonServer(HanvonServerControlThread hanvonServer) {
		boolean result = false;
		try {
			hanvonServer.setDone(false);
			hanvonServerList.remove(hanvonServer);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	// hanvon client
	public boolean GetHanvonClientList(String hanvonClient) {
		// Hanvon clients are keyed by client ID, which comes from getClientBySerial: a TAFF ID
		// from the database, or the serial itself.
		boolean result = true;
		for (int i = 0; i < hanvonClientList.size(); i++) {
			String tmp = hanvonClientList.get(i).getClientID();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(hanvonClient.trim()))) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Returns false when a listed device already has the same non-empty client ID.
	 */
	public boolean GetHanvonClient(HanvonClientOnline hanvonClientNew) {
		boolean result = true;
		for (int i = 0; i < hanvonClientList.size(); i++) {
			HanvonClientOnline hanvonClient = hanvonClientList.get(i);
			String tmp = hanvonClient.getClientID();
			if ((!StringUtil.isEmpty(tmp)) && (tmp.equals(hanvonClientNew.getClientID()))) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Adds the device only when its client ID is not yet listed.
	 */
	public boolean AddHanvonClient(HanvonClientOnline hanvonClient) {
		boolean result = false;
		if (GetHanvonClient(hanvonClient)) {
			try {
				hanvonClientList.add(hanvonClient);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Only removes the device from the list; unlike the thread and job removals, it calls no
	 * setDone.
	 */
	public boolean RemoveHanvonClient(HanvonClientOnline hanvonClient) {
		boolean result = false;
		try {
			hanvonClientList.remove(hanvonClient);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Marks every device offline and logs each disconnect before emptying the list in one step at
	 * the end.
	 */
	public void ClearHanvonClientList() {
		// set status database offline
		for (int i = 0; i < hanvonClientList.size(); i++) {
			HanvonClientOnline hanvonClient = hanvonClientList.get(i);
			String client = hanvonClient.getClientID();
			String sn = hanvonClient.getClientSN();
			setHardwareConnection(sn, false, "");
			// Because the list is still full while the loop runs, the count subtracts the devices
			// handled so far; with three Hanvon devices and no TAFF clients, the lines show 2, 1
			// and 0.
			ShowTAFFConnection("DISCONNECTED ==> " + client + "  ,  Count Connection = "
				+ (getCountClient() - (i + 1)) + UpdateStatusConnectionTable(client, "0"));
		}
		hanvonClientList.clear();
	}

	// check status hanvon
	public String CheckStatusHanvonClient() {
		// Returns the IDs of timed-out devices joined by commas, such as "A,B", or an empty string
		// when none timed out.
		String result = "";
		// check status online
		for (int i = 0; i < hanvonClientList.size(); i++) {
			HanvonClientOnline hanvonClient = hanvonClientList.get(i);
			String client = hanvonClient.getClientID();
			String time = hanvonClient.getTimeConnect();
			// A device with no recorded connect time is dropped without being logged or marked
			// offline.
			if (StringUtil.isEmpty(time)) {
				RemoveHanvonClient(hanvonClient);
			} else {
				// get time check
				String timeCur = DatetimeUtil.getCurrentDateTime();
				// A device whose last connect time is more than hanvonTimeCheckStatus old counts
				// as timed out; the test is a strict greater-than.
				int timeDif = DatetimeUtil.checkTimeDiff(time, timeCur);
				if (timeDif > LabelUtil.hanvonTimeCheckStatus) {
					if (StringUtil.isEmpty(result)) {
						result = result + client;
					} else {
						result = result + "," + client;
					}
					RemoveHanvonClient(hanvonClient);
					// set status database offline
					String sn = hanvonClient.getClientSN();
					// Writes an offline record for the device's serial, and the table row is set
					// to status "0".
					setHardwareConnection(sn, false, "");
					ShowTAFFConnection("DISCONNECTED ==> " + client + "  ,  Count Connection = "
							+ getCountClient() + UpdateStatusConnectionTable(client, "0"));

				}
			}
		}
		return result;
	}

	public int CheckRequestTimeClientList(String ip, String sn) {
		// A device seen for the first time gets 1, so its date is set on first contact.
		int result = 0; // 0=$NON_CYCLE_TIME,1=$SET_DATE_TIME,2=$GET_DEV_INFO
		boolean ckAdd = true;
		String timeCur = "";
		// Resolves the serial to the TAFF ID stored in the database, falling back to the serial;
		// this becomes the client ID key.
		String client = getClientBySerial(sn);
		if (client != null) {
			for (int i = 0; i < hanvonClientList.size(); i++) {
				try {
					HanvonClientOnline hanvonClient = hanvonClientList.get(i);
					String clientID = hanvonClient.getClientID();
					// Only the first device with a matching ID is handled, and the loop breaks
					// after it.
					if (client.equals(clientID)) {
						ckAdd = false;
						// check timeSetDate
						timeCur = DatetimeUtil.getCurrentDateTime();
						int timeDif = DatetimeUtil.checkTimeDiff(hanvonClient.getTimeSetDate(), timeCur);
						// The set-date check comes first; when it fires, the get-info check is
						// skipped this round, so a device due for both gets 1 now and 2 on a later
						// call. For example, if the difference equals the limit exactly, the >=
						// test still returns 1.
						if (timeDif >= LabelUtil.hanvonTimeSetDatetime) {
							result = 1;
							hanvonClient.setTimeSetDate(timeCur);
							hanvonClient.setTimeConnect(timeCur);
							// Writes back the same object; the timestamps were already changed in
							// place.
							hanvonClientList.set(i, hanvonClient);
							break;
						}
						// check getDevInfo
						timeDif = DatetimeUtil.checkTimeDiff(hanvonClient.getTimeGetInfo(), timeCur);
						// Returns 2 when enough time has passed since the last info request; both
						// the info time and the connect time are refreshed.
						if (timeDif >= LabelUtil.hanvonTimeGetInfo) {
							result = 2;
							hanvonClient.setTimeGetInfo(timeCur);
							hanvonClient.setTimeConnect(timeCur);
							hanvonClientList.set(i, hanvonClient);
						}
						// With neither check firing, the result stays 0 and the connect time is
						// not refreshed, so only calls that return 1 or 2 keep the device alive
						// for CheckStatusHanvonClient.
						break;
					}
				} catch (Exception e) {
				}
			}
		}
		// Set only when no listed device matched, including when an exception cut the loop short.
		if (ckAdd) {
			result = 1;
			timeCur = DatetimeUtil.getCurrentDateTime();
			HanvonClientOnline hanvonClient = new HanvonClientOnline();
			hanvonClient.setClientID(client);
			hanvonClient.setClientIP(ip);
			hanvonClient.setClientSN(sn);
			// All three timestamps start at now, so the info request is first due only after
			// hanvonTimeGetInfo has passed.
			hanvonClient.setTimeSetDate(timeCur);
			hanvonClient.setTimeGetInfo(timeCur);
			hanvonClient.setTimeConnect(timeCur);
			hanvonClientList.add(hanvonClient);
			ShowTAFFConnection("NEW_CONNECTION ==> " + client + "  ,  Count Connection = "
					+ getCountClient() + UpdateStatusConnectionTable(client, "1"));

		} else {
			// For a known device, the table row is set to online only when a command was returned.
			if (result != 0) {
				UpdateStatusConnectionTable(client, "1");
			}
		}

		return result;
	}

	public String getClientBySerial(String sn) {
		// The first assignment is replaced at once by the database lookup of the trimmed serial;
		// only an empty result falls back to the untrimmed serial.
		String result = sn;
		// get client from database by number serial
		result = getDb().getTAFFIDBySerial(sn.trim());
		if (result.equals("")) {
			result = sn;
		}
		return result;
	}

	/* set status hardware connection table db sqlite */
	// status: false = offline, true = online
	public String setHardwareConnection(String sn, boolean status, String real_employee) {
		String result = "";
		// Does nothing and returns "" unless status posting is on and the serial is not empty.
		if (fileIO.isPostStatusOnline() && !StringUtil.isEmpty(sn)) {
			
			// Returns the same JSON that is stored, so callers can see what was written.
			result = JSonUtil.getHardwareConnectionToJson(status, real_employee);
			HardwareConnectionObj hwConnection = new HardwareConnectionObj()
					.getDataHardwareConnectionObj(sn, result);
			if (hwConnection != null) {
				// The row goes into SQLite only when a hardware connection object could be built
				// from the serial and JSON.
				sqLite.insertHardwareConnection(hwConnection);
			}
		}
		return result;
	}
	
	public int getCountClient() {
		// The total used in the connection log lines: TAFF socket clients plus Hanvon devices.
		return (getCountTAFF() + getCountHanvon());
	}
	/* get Count Connection TAFF Server Memory. */
	public int getCountTAFF() {
		int result = 0;
		try {
			if ((servM.getSsMU() != null) && 
					(servM.getSsMU().getOnlineClientIdentifierArray() != null) 
					&& (servM.getSsMU().getOnlineClientIdentifierArray().length > 0)) {
				// Returns 0 when the socket manager or its identifier array is missing or empty.
				result = servM.getSsMU().getOnlineClientIdentifierArray().length;
			}
		} catch (Exception e) {
			try {
				// If the exception's message is a number, that number becomes the count; otherwise
				// the count stays 0. The message is shown in the TAFF panel either way.
				result = Integer.parseInt(e.getMessage());
			} catch (Exception e1) {
			}
			ShowTAFFConnection("event exception " + e.getMessage());
		}
		return result;
	}
	
	/* get Count Connection Hanvon Server Memory. */
	public int getCountHanvon() {
		// Counts the listed Hanvon devices, whatever their connect time.
		return hanvonClientList.size();
	}

	/* Method to get SQLite. */
	public SQLiteManager getSqLite() {
		return sqLite;
	}

	/* Method to set SQLite. */
	public void setSqLite(SQLiteManager sqLite) {
		this.sqLite = sqLite;
	}
	
}
