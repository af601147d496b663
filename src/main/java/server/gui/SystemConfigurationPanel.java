/*
 * Builds the server's system configuration screen and keeps it in step with the saved settings.
 * The screen has three tabs of Swing fields covering the server and its ports, the database
 * connection, scheduled jobs and third-party API options, with one Connect or Disconnect button
 * below them. The constructor creates every widget and then fills it from the INI file through
 * SystemConfigToINI. SetValueToObj reads the form back into a SystemSetupInfo and also copies the
 * database fields into the shared DBParameter. Pressing Connect compares the form with the stored
 * settings; if anything changed, a confirm dialog validates the input, writes the INI and hands
 * dbParam to the database layer before WaitForConnecting starts, and while connected
 * SetEnabledDefault locks every editable field.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.ServerManagement;
import server.base.DBParameter;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.file.SystemConfigToINI;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.gui.utility.WaitForConnecting;
import server.obj.SystemSetupInfo;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.InetAddrUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.comboboxUI.MyComboBox;
import utility.fieldUI.JPasswordFieldBorder;
import utility.fieldUI.JTextFieldBorder;
import utility.fieldUI.MyComboboxCustom;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

/**
 * The panel is itself the listener for its Connect/Disconnect button, whose action commands "1"
 * and "0" are parsed as ints in actionPerformed; the check box listeners and dialog actions are
 * separate inner objects.
 */
public class SystemConfigurationPanel extends PanelBasicClose implements ActionListener {

	/**
	 * guiCenter is the hub this panel goes through for the frame, the database object (getDb), the
	 * connection state (isConnect), the status bar icon and mouse registration of the button.
	 */
	private GuiCenter guiCenter = null;
	/**
	 * fileIO supplies the settings currently loaded: the server IP used to build the address list,
	 * the stored branch code, the network feature, and the default numbers that SaveValueAction
	 * writes back into blank numeric fields before validating.
	 */
	private FileIOManager fileIO = null;
	/**
	 * servM is only tested for null: both the Connect and the Disconnect command do nothing when
	 * it is null.
	 */
	private ServerManagement servM = null;
	/**
	 * dbParam is shared with the database layer. SetValueToObj overwrites its host, name, user,
	 * password and type from the form, and SaveValueToINI and the no-change connect path pass it
	 * to guiCenter.getDb().setDbParam.
	 */
	private DBParameter dbParam = null;
	/**
	 * frame is the parent of every dialog; it is taken from guiCenter in the constructor and
	 * fetched again in showDialogboxConfirmControl only if it is still null.
	 */
	private JFrame frame = null;
	private SystemConfigToINI sysConfigToINI = null;
	/**
	 * Static because it is an argument of the super(...) call in the constructor, where instance
	 * fields cannot yet be referenced.
	 */
	private static Border emptyBorder = new EmptyBorder(0,0,0,0);
	
	//Server
	private MyComboBox cbNetworkMode = null;
	private MyComboBox cbSeverIPAddr = null;
	/**
	 * The stored network mode is the combo index plus one: the first entry (index 0) is saved as
	 * "1" and the second as "2"; SetObjToGUI subtracts one on the way back.
	 */
	private String[] typeNetworkList = {"Local", "Cloud"};
	private JTextFieldBorder txtPortConnection = null;
	private JTextFieldBorder txtPortTimeOut = null;
	private JTextFieldBorder txtMaxConnetion = null;
	private JCheckBox chkSpecifyIP = null;
	private JCheckBox chkAutoStart = null;
	private JCheckBox chkAutoOnline = null;
	private JCheckBox chkThreadOnline = null;
	private JCheckBox chkActiveRequest = null;
	private JCheckBox chkThreadRequest = null;
	private JCheckBox chkDebugLib = null;
	private JCheckBox chkOnlineSche = null;
	private JTextFieldBorder txtOnlineTimeHH1 = null;
	private JTextFieldBorder txtOnlineTimeMM1 = null;
	private JTextFieldBorder txtOnlineTimeHH2 = null;
	private JTextFieldBorder txtOnlineTimeMM2 = null;
	private JTextFieldBorder txtOnlineTimeHH3 = null;
	private JTextFieldBorder txtOnlineTimeMM3 = null;
	private JTextFieldBorder txtOnlineTimeHH4 = null;
	private JTextFieldBorder txtOnlineTimeMM4 = null;
	private JTextFieldBorder txtOnlineInterval = null;
	/**
	 * Held as a field so SetEnabledOnlineSche can repaint this titled box after toggling its title
	 * check box and time fields.
	 */
	private JPanel onlineSchePanel = null;
	//Database
	private JTextFieldBorder txtServerName = null;
	private JTextFieldBorder txtDBName = null;
	private JTextFieldBorder txtDBUserName = null;
	private JPasswordFieldBorder txtDBPassWord = null;
	private MyComboBox cbBaseType = null;
	/**
	 * The database type is stored as the plain combo index written as a string, so "0" selects the
	 * first entry and "1" the second; reordering this array changes the meaning of values already
	 * saved in the INI.
	 */
	private String[] typeBaseList = {"MySQL", "SQL Server"};
	//Software Setup
	private JCheckBox chkAutoProcess = null;
	private JCheckBox chkAutoDelID = null;
	private JTextFieldBorder txtDayExpire = null;
	private JTextFieldBorder txtDelIDTimeHH1 = null;
	private JTextFieldBorder txtDelIDTimeMM1 = null;
	private JTextFieldBorder txtDelIDTimeHH2 = null;
	private JTextFieldBorder txtDelIDTimeMM2 = null;
	private JTextFieldBorder txtDelIDInterval = null;
	private JCheckBox chkChangeGroupIDExpire = null;
	private JTextFieldBorder txtChangeGroupIDExpireTo = null;
	private JCheckBox chkImportEmp = null;
	private JTextFieldBorder txtImportTimeHH1 = null;
	private JTextFieldBorder txtImportTimeMM1 = null;
	private JTextFieldBorder txtImportTimeHH2 = null;
	private JTextFieldBorder txtImportTimeMM2 = null;
	private JCheckBox chkUseRefId = null;
	private JCheckBox chkUseSerial = null;
	private JCheckBox chkTimeIncreased = null;
	private JCheckBox chkIDTransCurrDate = null;
	private JCheckBox chkWriteLog = null;
	private JCheckBox chkDeleteLog = null;
	private JTextFieldBorder txtDayKeepLog = null;
	//Application Setup
	private JCheckBox chkMinimizeApp = null;
	private JCheckBox chkResetApp = null;
	private JTextFieldBorder txtResetTimeHH1 = null;
	private JTextFieldBorder txtResetTimeMM1 = null;
	private JTextFieldBorder txtResetTimeHH2 = null;
	private JTextFieldBorder txtResetTimeMM2 = null;
	//3rdParty Software Setup
	private JTextFieldBorder txtBranchCode = null;
	/**
	 * Filled at build time with location IDs from the database when connected, otherwise with the
	 * stored branch code alone; its selection is the branch code that SetValueToObj finally
	 * stores.
	 */
	private MyComboboxCustom cbBranchCode = null;
	private JCheckBox chkAPILocalServer = null;
	private JTextFieldBorder txtAPIURL = null;
	private JCheckBox chkGetTransaction = null;
	private JCheckBox chkGetTransactionBranch = null;
	private JCheckBox chkFilterTracking = null;
	private JCheckBox chkFilterTrackingOnly = null;
	private JCheckBox chkFilterTAStatus = null;
	private JCheckBox chkFilterTAStatusSuccess = null;
	private JTextFieldBorder txtGetLimit = null;
	private JTextFieldBorder txtGetTimeHH1 = null;
	private JTextFieldBorder txtGetTimeMM1 = null;
	private JTextFieldBorder txtGetTimeHH2 = null;
	private JTextFieldBorder txtGetTimeMM2 = null;
	private JTextFieldBorder txtGetTimeHH3 = null;
	private JTextFieldBorder txtGetTimeMM3 = null;
	private JTextFieldBorder txtGetTimeHH4 = null;
	private JTextFieldBorder txtGetTimeMM4 = null;
	private JCheckBox chkPostTransaction = null;
	private JCheckBox chkPostStatusOnline = null;
	private JCheckBox chkPostEnrollEmployee = null;
	
	//Server Port Hanvon Setup
	private JCheckBox chkActivePortOnline = null;
	private JCheckBox chkActivePortCommunicate = null;
	private JTextFieldBorder txtHanvonPortOnline = null;
	private JTextFieldBorder txtHanvonPortCommunicate = null;
	
	/**
	 * Recreated by every ChangeControl call; SetButtonControl checks for null because no button
	 * exists until ChangeControl has run once.
	 */
	private ButtonCenter btControl = null;
	/**
	 * Created empty in CreateBody; ChangeControl clears it and adds the current Connect or
	 * Disconnect button row.
	 */
	private JPanel buttonPanel = null;
	/**
	 * Shared by the save-confirm and the disconnect-confirm dialog; each dialog action hides and
	 * disposes whichever dialog is stored here, so only one may be open at a time.
	 */
	private JDialog dlgConfirmControl = null;
	/**
	 * ckSeverIp and ckSpecIp hold the IP choice captured when Disconnect is pressed;
	 * SaveValueAction compares the form against them to decide whether to warn that a restart is
	 * needed. Until the first disconnect they keep these initial values.
	 */
	private String ckSeverIp = "";
	private boolean ckSpecIp = false;
	
	/**
	 * Captured at the same moment as the IP values; SaveValueAction warns only when a box was
	 * unchecked at that time and is checked now.
	 */
	private boolean ckRefId = false;        //check reference_id change
	private boolean ckSerial = false;       //check serial_no change
	
	/**
	 * Reset to true at the start of each button event, set false by a rejected save in
	 * SaveValueAction or by CancelAction, and read in actionPerformed to decide whether to start
	 * connecting.
	 */
	private boolean ckSaveError = true;
	
	private Logger log = null;
	
	/**
	 * isAutoStart is accepted but not read here; iniFile is only wrapped in the SystemConfigToINI
	 * that performs every read and write of the settings.
	 */
	public SystemConfigurationPanel(GuiCenter guiCenter, FileIOManager fileIO, INIFileManager iniFile, 
			ServerManagement servM, boolean isAutoStart, DBParameter dbParam) {
		
		// Hands the menu title, white background, bold font, the static empty border, a spacing of
		// 10, the close icon and guiCenter to the shared closable panel base.
		super(LabelUtil.menuSystemConfig, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10, 
				"close-box-red.png", null, null, null, guiCenter);
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.servM = servM;
		this.dbParam = dbParam;
		this.frame = guiCenter.getFrame();
		this.sysConfigToINI = new SystemConfigToINI(iniFile);
		
		//Central Panel
		add(CreateBody(), BorderLayout.CENTER);
		// Must follow CreateBody: it writes into the text fields, check boxes and combos that the
		// Create methods assign, and any field still null would throw a NullPointerException here.
		SetObjToGUI();
		// Assigned after SetObjToGUI, which does not log; SaveValueToINI, actionPerformed and the
		// Save dialog action use it only after construction has finished.
		this.log = LogManager.getLogger(getClass().getName());
	}
	
	//System ConfigurationPanel
	private JComponent CreateBody() {
		
		// Assembles the whole form: the first tab holds the server, extra port and database boxes,
		// the second the auto process, import, software and application boxes, the third the
		// third-party API box, and the button row sits under the tabs. Each Create method also
		// assigns the fields it builds, so these calls are what make every widget field non-null.
		JPanel introPanel = new PanelTitleInner("network-server.png", 
				LabelUtil.menuSystemConfig, FontUtil.fontBOLD14, LabelUtil.lb_desc_system_setup, FontUtil.fontNormal14);
		
		/***** Center Panel 1 ****/
		//Component Panel 1
		JPanel innerPanel11 = new JPanel(new BorderLayout());
		innerPanel11.setBackground(Color.WHITE);
		// CENTER and SOUTH stack the server box above the extra port box in the left column;
		// innerPanel12 puts the database box at the top of the right column.
		innerPanel11.add(CreateServerSetup(), BorderLayout.CENTER);
		innerPanel11.add(CreateHanvonServerSetup(), BorderLayout.SOUTH);
		
		JPanel innerPanel12 = new JPanel(new BorderLayout());
		innerPanel12.setBackground(Color.WHITE);
		innerPanel12.add(CreateDatabaseSetup(), BorderLayout.NORTH);
		
		//Occupy panel
		JPanel pagePanel1 = new JPanel(new BorderLayout());
		pagePanel1.setBorder(new EmptyBorder(5, 10, 10, 10));
		pagePanel1.setBackground(Color.WHITE);
		// WEST and EAST give each column its preferred width instead of stretching it across the
		// tab.
		pagePanel1.add(innerPanel11, BorderLayout.WEST);
		pagePanel1.add(innerPanel12, BorderLayout.EAST);
		
		/***** Center Panel 2 ****/
		//Component Panel 2
		JPanel innerPanel21 = new JPanel(new BorderLayout());
		innerPanel21.setBackground(Color.WHITE);
		// The auto process box sits above the import box, and innerPanel22 then places this pair
		// above the software box with the application box at the bottom.
		innerPanel21.add(CreateAutoProcess(), BorderLayout.NORTH);
		innerPanel21.add(CreateAutoImportEmployee(), BorderLayout.CENTER);
		
		JPanel innerPanel22 = new JPanel(new BorderLayout());
		innerPanel22.setBackground(Color.WHITE);
		innerPanel22.add(innerPanel21, BorderLayout.NORTH);
		innerPanel22.add(CreateSoftwareSetup(), BorderLayout.CENTER);
		innerPanel22.add(CreateApplicationSetup(), BorderLayout.SOUTH);
		
		//Occupy panel
		JPanel pagePanel2 = new JPanel(new BorderLayout());
		pagePanel2.setBorder(new EmptyBorder(5, 10, 10, 10));
		pagePanel2.setBackground(Color.WHITE);
		pagePanel2.add(innerPanel22, BorderLayout.WEST);

		/***** Center Panel 3 ****/
		//Component Panel 3
		JPanel innerPanel31 = new JPanel(new BorderLayout());
		innerPanel31.setBackground(Color.WHITE);
		innerPanel31.add(CreateSoftware3rdPartySetup(), BorderLayout.CENTER);
		
		//Occupy panel
		JPanel pagePanel3 = new JPanel(new BorderLayout());
		pagePanel3.setBorder(new EmptyBorder(5, 10, 10, 10));
		pagePanel3.setBackground(Color.WHITE);
		pagePanel3.add(innerPanel31, BorderLayout.WEST);

		//Tabbed Panel
		JTabbedPane mainTab = new JTabbedPane(JTabbedPane.TOP);
		mainTab.setFont(FontUtil.fontNormal14);
		// The tab title is repeated as the tooltip argument; no icons are used.
		mainTab.addTab("Server & Database", null, pagePanel1,
				"Server & Database");
		mainTab.addTab("Software & Process", null, pagePanel2,
				"Software & Process");
		mainTab.addTab("Software 3rd Party", null, pagePanel3,
				"Software 3rd Party");
		
		JPanel outPanel = new JPanel(new BorderLayout());
		outPanel.setBorder(new ShadowBorder());
		// Width follows the application width minus 30 pixels; the zero height is overridden
		// because the BorderLayout parent stretches a side component vertically.
		outPanel.setPreferredSize(new Dimension(LabelUtil.appWidth-30, 0));
		outPanel.setBackground(Color.WHITE);
		outPanel.add(mainTab, BorderLayout.CENTER);
		
		// Kept as a field and left empty here; the button appears only after ChangeControl, which
		// SetEnabledDefault calls.
		this.buttonPanel = new JPanel(new BorderLayout());
		
		JPanel outlinePanel = new JPanel(new BorderLayout());
		outlinePanel.setBorder(new EmptyBorder(5, 5, 5, 0));
		outlinePanel.add(outPanel, BorderLayout.CENTER);
		outlinePanel.add(buttonPanel, BorderLayout.PAGE_END);
		
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(introPanel, BorderLayout.PAGE_START);
		// BEFORE_LINE_BEGINS is Swing's older name for the LINE_START region, so the framed form
		// sits at the left under the intro header.
		panelBody.add(outlinePanel, BorderLayout.BEFORE_LINE_BEGINS);

		return panelBody;
	}

	private JComponent CreateServerSetup() {

		// Index 0 and 1 of this combo map to stored network modes "1" and "2"; see
		// typeNetworkList.
		cbNetworkMode = new MyComboBox(typeNetworkList,
				URLUtil.createImageIcon(getClass(), "arrow-black.gif", true),
				FontUtil.fontNormal14);
		
		chkSpecifyIP = new JCheckBox();
		chkSpecifyIP.setBackground(Color.WHITE);
		
		JPanel checkBoxIPPanel = new JPanel(new SpringLayout());
		checkBoxIPPanel.setBackground(Color.WHITE);
		checkBoxIPPanel.add(chkSpecifyIP);
		checkBoxIPPanel.add(new MyLabelUI("Specify Server IP", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(checkBoxIPPanel, 1, 2,
				-4, 0, 0, 2, 0, 0, 20);
		
		JPanel checkBoxServerPanel = new JPanel(new SpringLayout());
		checkBoxServerPanel.setBackground(Color.WHITE);
		checkBoxServerPanel.add(cbNetworkMode);
		checkBoxServerPanel.add(checkBoxIPPanel);	
		SpringUtilities.makeGridRow(checkBoxServerPanel, 1, 2,
				0, 0, 4, 2, 0, 0, 20);
		
		//Server IP address
		String[] listIPAddr = InetAddrUtil.listIpAddress(fileIO.getServerIPAddr());
		// The address choices come from InetAddrUtil.listIpAddress given the server IP held by
		// fileIO; SetObjToGUI later selects the saved address by value.
		cbSeverIPAddr = new MyComboBox(listIPAddr,
				URLUtil.createImageIcon(getClass(), "arrow-black.gif", true),
				FontUtil.fontNormal14);
		
		txtPortConnection = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtPortConnection.setDocument(new JTextFieldLimit(5, 1));
		
		txtPortTimeOut = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtPortTimeOut.setDocument(new JTextFieldLimit(5, 1));
		
		txtMaxConnetion = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtMaxConnetion.setDocument(new JTextFieldLimit(5, 1));
		
		//Layout
		JPanel txtServerPanel = new JPanel(new SpringLayout());
		txtServerPanel.setBackground(Color.WHITE);
		txtServerPanel.add(new MyLabelUI("Network Properties:", FontUtil.fontNormal14));
		txtServerPanel.add(checkBoxServerPanel);

		txtServerPanel.add(new MyLabelUI("Server IP Address:", FontUtil.fontNormal14));
		txtServerPanel.add(cbSeverIPAddr);

		txtServerPanel.add(new MyLabelUI("Port Connection:", FontUtil.fontNormal14));
		txtServerPanel.add(txtPortConnection);

		txtServerPanel.add(new MyLabelUI("Connection Time Out:", FontUtil.fontNormal14));
		txtServerPanel.add(txtPortTimeOut);

		txtServerPanel.add(new MyLabelUI("Maximum Connection:", FontUtil.fontNormal14));
		txtServerPanel.add(txtMaxConnetion);

		SpringUtilities.makeGridColRow(txtServerPanel, 5, 2, //rows, cols
                0, 0,       //initX, initY
                15, 2,       //xPad, yPad
                0, 0,		//Ignore to set xPad, yPad
                20, 205);
		
		chkAutoStart = new JCheckBox();
		chkAutoStart.setBackground(Color.WHITE);
		
		chkAutoOnline = new JCheckBox();
		chkAutoOnline.setBackground(Color.WHITE);
		// The command "Auto" is what ChkListener checks before toggling the online schedule
		// fields. That listener is an instance field initializer, and those run before the
		// constructor body, so it already exists when this method is reached from the constructor.
		chkAutoOnline.setActionCommand("Auto");
		chkAutoOnline.setForeground(Color.BLUE);
		chkAutoOnline.addActionListener(ChkListener);
		
		chkThreadOnline = new JCheckBox();
		chkThreadOnline.setBackground(Color.WHITE);
		
		chkActiveRequest = new JCheckBox();
		chkActiveRequest.setBackground(Color.WHITE);
		
		chkThreadRequest = new JCheckBox();
		chkThreadRequest.setBackground(Color.WHITE);
		
		chkDebugLib = new JCheckBox();
		chkDebugLib.setBackground(Color.WHITE);
		
		JPanel checkBoxPanel = new JPanel(new SpringLayout());
		checkBoxPanel.setBackground(Color.WHITE);
		checkBoxPanel.add(chkAutoStart);
		checkBoxPanel.add(new MyLabelUI("Automatic Start", SwingConstants.LEFT, FontUtil.fontNormal14));
		checkBoxPanel.add(chkAutoOnline);
		checkBoxPanel.add(new MyLabelUI("Automatic Online", SwingConstants.LEFT, FontUtil.fontNormal14));
		checkBoxPanel.add(chkThreadOnline);
		checkBoxPanel.add(new MyLabelUI("Online Thread", SwingConstants.LEFT, FontUtil.fontNormal14));
		checkBoxPanel.add(chkActiveRequest);
		checkBoxPanel.add(new MyLabelUI("Active Request", SwingConstants.LEFT, FontUtil.fontNormal14));
		checkBoxPanel.add(chkThreadRequest);
		checkBoxPanel.add(new MyLabelUI("Request Thread", SwingConstants.LEFT, FontUtil.fontNormal14));		
		checkBoxPanel.add(chkDebugLib);
		checkBoxPanel.add(new MyLabelUI("Debug Library", SwingConstants.LEFT, FontUtil.fontNormal14));		

		SpringUtilities.makeGridRow(checkBoxPanel, 6, 2,
				-4, 8, 0, 2, 0, 0, 20);
		
		JPanel bottomPanel = new JPanel(new BorderLayout());
		// The fixed 487 pixel width with a 125 pixel right inset places the online schedule box at
		// EAST beside the check box column.
		bottomPanel.setPreferredSize(new Dimension(487, 0));
		bottomPanel.setBorder(new EmptyBorder(0, 0, 0, 125));
		bottomPanel.setBackground(Color.WHITE);
		bottomPanel.add(checkBoxPanel, BorderLayout.WEST);
		bottomPanel.add(CreateOnlineSchedule(), BorderLayout.EAST);
		
		//HR Title
		JLabel labelHRTitle = new JLabel(" Server Setup ");
		labelHRTitle.setForeground(Color.BLUE);
		
		JPanel serverPanel = new JPanel(new SpringLayout());
		serverPanel.setBackground(Color.WHITE);
		// ComponentTitledBorder draws labelHRTitle into the border line around serverPanel; every
		// section uses this pattern, with a check box as the title for the boxes that can be
		// switched on.
		serverPanel.setBorder(new ComponentTitledBorder(labelHRTitle, serverPanel, FontUtil.fontBOLD14,
				serverPanel.getBackground(), 5));

		serverPanel.add(txtServerPanel);
		serverPanel.add(bottomPanel);
		
		SpringUtilities.makeCompactGrid(serverPanel, 2, 1, 
                13, 20,        //initX, initY
                0, 0);

		return serverPanel;
	}
	
	private JComponent CreateOnlineSchedule() {
		
		// This check box becomes the border title of onlineSchePanel rather than a child of it.
		// Its state is saved as the online schedule flag, and when checked SaveValueAction
		// requires at least one of the four times to have text.
		chkOnlineSche = new JCheckBox("Online Schedule");
		chkOnlineSche.setBackground(Color.WHITE);
		chkOnlineSche.setForeground(Color.BLUE);
		
		// Interval in minutes, shown beside a "Minute" label; a blank value is replaced with
		// fileIO.getOnlineIntervalMinute() before validation.
		txtOnlineInterval = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineInterval.setDocument(new JTextFieldLimit(2, 1));
		
		//Time 1
		txtOnlineTimeHH1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// Each time is split into an hour and a minute field; SetObjToGUI fills them from a stored
		// "HH:MM" string by character position, and SetValueToObj joins them back with a colon.
		txtOnlineTimeHH1.setDocument(new JTextFieldLimit(2, 1));
		
		txtOnlineTimeMM1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeMM1.setDocument(new JTextFieldLimit(2, 1));
		
		//Time 2
		txtOnlineTimeHH2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeHH2.setDocument(new JTextFieldLimit(2, 1));
		
		txtOnlineTimeMM2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeMM2.setDocument(new JTextFieldLimit(2, 1));
		
		//Time 3
		txtOnlineTimeHH3 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeHH3.setDocument(new JTextFieldLimit(2, 1));
		
		txtOnlineTimeMM3 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeMM3.setDocument(new JTextFieldLimit(2, 1));
		
		//Time 4
		txtOnlineTimeHH4 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeHH4.setDocument(new JTextFieldLimit(2, 1));
		
		txtOnlineTimeMM4 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeMM4.setDocument(new JTextFieldLimit(2, 1));
		
		//Layout
		JPanel timePanelLeft = new JPanel(new SpringLayout());
		timePanelLeft.setBackground(Color.WHITE);
		timePanelLeft.add(new MyLabelUI("Interval:", FontUtil.fontNormal14));
		timePanelLeft.add(new MyLabelUI("Time1:", FontUtil.fontNormal14));
		timePanelLeft.add(new MyLabelUI("Time2:", FontUtil.fontNormal14));
		timePanelLeft.add(new MyLabelUI("Time3:", FontUtil.fontNormal14));
		timePanelLeft.add(new MyLabelUI("Time4:", FontUtil.fontNormal14));
		SpringUtilities.makeGridColRow(timePanelLeft, 5, 1, //rows, cols
                0, 0,       //initX, initY
                15, 2,       //xPad, yPad
                0, 0,		//Ignore to set xPad, yPad
                20, 40);
		
		JPanel timePanelRight = new JPanel(new SpringLayout());
		timePanelRight.setBackground(Color.WHITE);
		timePanelRight.add(txtOnlineInterval);
		timePanelRight.add(new MyLabelUI(" "));
		timePanelRight.add(new MyLabelUI("Minute", SwingConstants.LEFT, FontUtil.fontNormal14));
		timePanelRight.add(txtOnlineTimeHH1);
		timePanelRight.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		timePanelRight.add(txtOnlineTimeMM1);
		timePanelRight.add(txtOnlineTimeHH2);
		timePanelRight.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		timePanelRight.add(txtOnlineTimeMM2);
		timePanelRight.add(txtOnlineTimeHH3);
		timePanelRight.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		timePanelRight.add(txtOnlineTimeMM3);
		timePanelRight.add(txtOnlineTimeHH4);
		timePanelRight.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		timePanelRight.add(txtOnlineTimeMM4);
		// Five rows of three cells: the interval row is field, spacer and "Minute", and each time
		// row is hour, ":" and minute, so inserting a component shifts every later cell into the
		// wrong column.
		SpringUtilities.makeCompactGridTime(timePanelRight, 5, 3, //rows, cols
                0, 0,       //initX, initY
                2, 2,       //xPad, yPad
                0, 20, 10, 45);
		
		onlineSchePanel = new JPanel(new SpringLayout());
		onlineSchePanel.setBackground(Color.WHITE);
		onlineSchePanel.setBorder(new ComponentTitledBorder(chkOnlineSche, onlineSchePanel, FontUtil.fontBOLD14,
				onlineSchePanel.getBackground(), 5));

		onlineSchePanel.add(timePanelLeft);
		onlineSchePanel.add(timePanelRight);
		SpringUtilities.makeGridColRow(onlineSchePanel, 1, 2, //rows, cols
                13, 25,        //initX, initY
                0, 0,       //xPad, yPad
                0, 0, 		//Ignore to set xPad, yPad
                108, 117);

		return onlineSchePanel;
	}

	/**
	 * Builds the box with two extra port fields, each paired with its own check box; blank ports
	 * are refilled with fileIO defaults in SaveValueAction before validation runs.
	 */
	private JComponent CreateHanvonServerSetup() {
		
		chkActivePortOnline = new JCheckBox();
		chkActivePortOnline.setBackground(Color.WHITE);

		JPanel cbOnlinePanel = new JPanel(new SpringLayout());
		cbOnlinePanel.setBackground(Color.WHITE);
		cbOnlinePanel.add(chkActivePortOnline);
		cbOnlinePanel.add(new MyLabelUI("Active Port Online:", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbOnlinePanel, 1, 2,
				-4, 0, 0, 0, 0, 0, 20);
		
		chkActivePortCommunicate = new JCheckBox();
		chkActivePortCommunicate.setBackground(Color.WHITE);

		JPanel cbCommunicatePanel = new JPanel(new SpringLayout());
		cbCommunicatePanel.setBackground(Color.WHITE);
		cbCommunicatePanel.add(chkActivePortCommunicate);
		cbCommunicatePanel.add(new MyLabelUI("Active Port Communicate:", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbCommunicatePanel, 1, 2,
				-4, 0, 0, 0, 0, 0, 20);
		
		txtHanvonPortOnline = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtHanvonPortOnline.setDocument(new JTextFieldLimit(5, 1));
		
		txtHanvonPortCommunicate = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtHanvonPortCommunicate.setDocument(new JTextFieldLimit(5, 1));

		//Layout
		JPanel txtServerPanel = new JPanel(new SpringLayout());
		txtServerPanel.setBackground(Color.WHITE);
		txtServerPanel.add(cbOnlinePanel);
		txtServerPanel.add(txtHanvonPortOnline);
		txtServerPanel.add(cbCommunicatePanel);
		txtServerPanel.add(txtHanvonPortCommunicate);
		SpringUtilities.makeGridColRow(txtServerPanel, 2, 2, //rows, cols
                0, 0,       //initX, initY
                15, 2,       //xPad, yPad
                0, 0,		//Ignore to set xPad, yPad
                20, 100);
		
		//HR Title
		JLabel labelHRTitle = new JLabel(" Hanvon Server Setup ");
		labelHRTitle.setForeground(Color.BLUE);
		
		JPanel serverPanel = new JPanel(new SpringLayout());
		serverPanel.setBackground(Color.WHITE);
		serverPanel.setBorder(new ComponentTitledBorder(labelHRTitle, serverPanel, FontUtil.fontBOLD14,
				serverPanel.getBackground(), 5));

		serverPanel.add(txtServerPanel);
		
		SpringUtilities.makeCompactGrid(serverPanel, 1, 1, 
                13, 20,        //initX, initY
                0, 0);

		return serverPanel;
	}
	
	/**
	 * Builds the database box. Host, name and user must be non-empty for SaveValueAction to pass,
	 * while the password may be blank; all five values also go into dbParam through SetValueToObj.
	 */
	private JComponent CreateDatabaseSetup() {

		txtServerName = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtServerName.setDocument(new JTextFieldLimit(100, true, true));
		
		txtDBName = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtDBName.setDocument(new JTextFieldLimit(50, true, true));
		
		txtDBUserName = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtDBUserName.setDocument(new JTextFieldLimit(50, true, true));
		
		txtDBPassWord = new JPasswordFieldBorder(ColorUtil.colorBorderTxt);
		txtDBPassWord.setDocument(new JTextFieldLimit(50, true, true));
		
		// Its index is saved as the database type; see typeBaseList.
		cbBaseType = new MyComboBox(typeBaseList,
				URLUtil.createImageIcon(getClass(), "arrow-black.gif", true),
				FontUtil.fontNormal14);

		JPanel databasePanel = new JPanel(new SpringLayout());
		databasePanel.setBackground(Color.WHITE);
		databasePanel.add(new MyLabelUI("Server Host/IP:", FontUtil.fontNormal14));
		databasePanel.add(txtServerName);
		
		databasePanel.add(new MyLabelUI("Database Name:", FontUtil.fontNormal14));
		databasePanel.add(txtDBName);
		
		databasePanel.add(new MyLabelUI("Username:", FontUtil.fontNormal14));
		databasePanel.add(txtDBUserName);

		databasePanel.add(new MyLabelUI("Password:", FontUtil.fontNormal14));
		databasePanel.add(txtDBPassWord);
		
		databasePanel.add(new MyLabelUI("Database Type:", FontUtil.fontNormal14));
		databasePanel.add(cbBaseType);
		
		SpringUtilities.makeGridColRow(databasePanel, 5, 2, //rows, cols
                0, 0,       //initX, initY
                15, 2,       //xPad, yPad
                0, 0,		//Ignore to set xPad, yPad
                20, 205);
		
		//HR Title
		JLabel labelHRTitle = new JLabel(" Database Setup ");
		labelHRTitle.setForeground(Color.BLUE);
		
		JPanel panelBody = new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.setBorder(new ComponentTitledBorder(labelHRTitle, databasePanel, FontUtil.fontBOLD14,
				databasePanel.getBackground(), 5));

		panelBody.add(databasePanel);
		
		SpringUtilities.makeCompactGrid(panelBody, 1, 1, 
                13, 20,        //initX, initY
                15, 0);

		return panelBody;
	}

	/**
	 * Builds the software box: five output and request-ID flags plus log deletion. The reference
	 * ID and serial flags are compared with ckRefId and ckSerial after saving, to warn when either
	 * is newly switched on.
	 */
	private JComponent CreateSoftwareSetup() {

		chkUseRefId = new JCheckBox();
		chkUseRefId.setBackground(Color.WHITE);
		
		chkUseSerial = new JCheckBox();
		chkUseSerial.setBackground(Color.WHITE);
		
		chkTimeIncreased = new JCheckBox();
		chkTimeIncreased.setBackground(Color.WHITE);
		
		chkIDTransCurrDate = new JCheckBox();
		chkIDTransCurrDate.setBackground(Color.WHITE);
		
		chkWriteLog = new JCheckBox();
		chkWriteLog.setBackground(Color.WHITE);
		
		JPanel cbCheckUsePanel = new JPanel(new SpringLayout());
		cbCheckUsePanel.setBackground(Color.WHITE);
		cbCheckUsePanel.add(chkUseRefId);
		cbCheckUsePanel.add(new MyLabelUI("Use Reference ID. for transaction file output", SwingConstants.LEFT, FontUtil.fontNormal14));
		cbCheckUsePanel.add(chkUseSerial);
		cbCheckUsePanel.add(new MyLabelUI("Change Serial No. to IDCard for transaction file output", SwingConstants.LEFT, FontUtil.fontNormal14));
		cbCheckUsePanel.add(chkTimeIncreased);
		cbCheckUsePanel.add(new MyLabelUI("Use Time Increased by TAFF ID for transaction file output                           ", SwingConstants.LEFT, FontUtil.fontNormal14));
		cbCheckUsePanel.add(chkIDTransCurrDate);
		cbCheckUsePanel.add(new MyLabelUI("Check Request ID by count number of times on transaction", SwingConstants.LEFT, FontUtil.fontNormal14));
		cbCheckUsePanel.add(chkWriteLog);
		cbCheckUsePanel.add(new MyLabelUI("Write command Request ID to log file", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbCheckUsePanel, 5, 2,
				-4, 0, 0, 0, 0, 0, 20);
		
		chkDeleteLog = new JCheckBox();
		chkDeleteLog.setBackground(Color.WHITE);
		
		JPanel cbDeleteLogPanel = new JPanel(new SpringLayout());
		cbDeleteLogPanel.setBackground(Color.WHITE);
		cbDeleteLogPanel.add(chkDeleteLog);
		cbDeleteLogPanel.add(new MyLabelUI("Delete Log files older than:", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbDeleteLogPanel, 1, 2,
				-4, 0, 0, 0, 0, 0, 20);
		
		// Days to keep logs; when chkDeleteLog is checked, SaveValueAction requires it to parse to
		// at least 7, and an empty or non-numeric entry counts as 0 and fails.
		txtDayKeepLog = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtDayKeepLog.setDocument(new JTextFieldLimit(3, 1));
		
		JPanel txtLinePanel = new JPanel(new SpringLayout());
		txtLinePanel.setBackground(Color.WHITE);
		
		txtLinePanel.add(cbDeleteLogPanel);
		txtLinePanel.add(txtDayKeepLog);
		txtLinePanel.add(new MyLabelUI("Days.", SwingConstants.LEFT, FontUtil.fontNormal14));
		// A blank label that only fills the fourth cell of the row.
		txtLinePanel.add(new MyLabelUI("                      ", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(txtLinePanel, 1, 4,
				0, 0, 15, 0, 0, 30, 20);
		
		//HR Title
		JLabel labelHRTitle = new JLabel(" Software Setup ");
		labelHRTitle.setForeground(Color.BLUE);
		
		JPanel softwarePanel = new JPanel(new SpringLayout());
		softwarePanel.setBackground(Color.WHITE);
		softwarePanel.setBorder(new ComponentTitledBorder(labelHRTitle, softwarePanel, FontUtil.fontBOLD14,
				softwarePanel.getBackground(), 5));

		softwarePanel.add(cbCheckUsePanel);
		softwarePanel.add(txtLinePanel);
		
		SpringUtilities.makeCompactGrid(softwarePanel, 2, 1, 
                13, 20,        //initX, initY
                0, 0);

		return softwarePanel;
	}

	/**
	 * Builds the reset application box: two reset times under the chkResetApp title and the
	 * minimize option below them. When chkResetApp is checked, at least one of the four time
	 * fields must have text for saving to pass.
	 */
	private JComponent CreateApplicationSetup() {

		chkMinimizeApp = new JCheckBox();
		chkMinimizeApp.setBackground(Color.WHITE);
		
		JPanel cbMinimizePanel = new JPanel(new SpringLayout());
		cbMinimizePanel.setBackground(Color.WHITE);
		cbMinimizePanel.add(chkMinimizeApp);
		cbMinimizePanel.add(new MyLabelUI("Minimize application on runtime not use bat file", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbMinimizePanel, 1, 2,
				-4, 0, 0, 0, 0, 0, 20);
		
		//Layout
		JPanel cbCheckUsePanel = new JPanel(new SpringLayout());
		cbCheckUsePanel.setBackground(Color.WHITE);
		
		cbCheckUsePanel.add(cbMinimizePanel);
		SpringUtilities.makeGridRow(cbCheckUsePanel, 1, 1,
				0, 0, 0, 0, 0, 0, 20);
		
		chkResetApp = new JCheckBox("Reset Application");
		chkResetApp.setBackground(Color.WHITE);
		chkResetApp.setForeground(Color.BLUE);
		
		txtResetTimeHH1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtResetTimeHH1.setDocument(new JTextFieldLimit(2, 1));
		
		txtResetTimeMM1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtResetTimeMM1.setDocument(new JTextFieldLimit(2, 1));
		
		//Reset Time 1
		JPanel resetTime1Panel = new JPanel(new SpringLayout());
		resetTime1Panel.setBackground(Color.WHITE);
		resetTime1Panel.add(new MyLabelUI("Time1:", FontUtil.fontNormal14));
		resetTime1Panel.add(new MyLabelUI(" "));
		resetTime1Panel.add(txtResetTimeHH1);
		resetTime1Panel.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		resetTime1Panel.add(txtResetTimeMM1);
		// One row of five cells: label, spacer, hour, ":" and minute; the import times below use
		// the same shape.
		SpringUtilities.makeCompactGridTime(resetTime1Panel, 1, 5, 
                0, 0,        //initX, initY
                2, 2,       //xPad, yPad
                0, 20, 10, 45);
		
		txtResetTimeHH2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtResetTimeHH2.setDocument(new JTextFieldLimit(2, 1));
		
		txtResetTimeMM2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtResetTimeMM2.setDocument(new JTextFieldLimit(2, 1));
		
		//Reset Time 2
		JPanel resetTime2Panel = new JPanel(new SpringLayout());
		resetTime2Panel.setBackground(Color.WHITE);
		resetTime2Panel.add(new MyLabelUI("Time2:", FontUtil.fontNormal14));
		resetTime2Panel.add(new MyLabelUI(" "));
		resetTime2Panel.add(txtResetTimeHH2);
		resetTime2Panel.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		resetTime2Panel.add(txtResetTimeMM2);
		SpringUtilities.makeCompactGridTime(resetTime2Panel, 1, 5, 
                0, 0,        //initX, initY
                2, 2,       //xPad, yPad
                0, 20, 10, 45);
		
		//Layout
		JPanel configTimePanel = new JPanel(new SpringLayout());
		configTimePanel.setBackground(Color.WHITE);
		configTimePanel.add(resetTime1Panel);
		configTimePanel.add(resetTime2Panel);
		SpringUtilities.makeCompactGrid(configTimePanel, 1, 2, 
				0, 4,        //initX, initY
				10, 0);       //xPad, yPad
		
		//Layout
		JPanel resetSWPanel = new JPanel(new SpringLayout());
		resetSWPanel.setBackground(Color.WHITE);
		resetSWPanel.setBorder(new ComponentTitledBorder(chkResetApp, resetSWPanel, FontUtil.fontBOLD14,
				resetSWPanel.getBackground(), 5));

		resetSWPanel.add(configTimePanel);
		resetSWPanel.add(cbCheckUsePanel);
		
		SpringUtilities.makeCompactGrid(resetSWPanel, 2, 1, 
                13, 20,        //initX, initY
                0, 0);
		
		return resetSWPanel;
	}
	
	/**
	 * Builds the employee import box with two times; as with the reset box, a checked title box
	 * with all four fields empty blocks saving.
	 */
	private JComponent CreateAutoImportEmployee() {
		
		chkImportEmp = new JCheckBox("Import Employee.csv File");
		chkImportEmp.setBackground(Color.WHITE);
		chkImportEmp.setForeground(Color.BLUE);
		
		txtImportTimeHH1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtImportTimeHH1.setDocument(new JTextFieldLimit(2, 1));
		
		txtImportTimeMM1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtImportTimeMM1.setDocument(new JTextFieldLimit(2, 1));
		
		//Import Time 1
		JPanel importTime1Panel = new JPanel(new SpringLayout());
		importTime1Panel.setBackground(Color.WHITE);
		importTime1Panel.add(new MyLabelUI("Time1:", FontUtil.fontNormal14));
		importTime1Panel.add(new MyLabelUI(" "));
		importTime1Panel.add(txtImportTimeHH1);
		importTime1Panel.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		importTime1Panel.add(txtImportTimeMM1);
		SpringUtilities.makeCompactGridTime(importTime1Panel, 1, 5, 
                0, 0,        //initX, initY
                2, 2,       //xPad, yPad
                0, 20, 10, 45);
		
		txtImportTimeHH2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtImportTimeHH2.setDocument(new JTextFieldLimit(2, 1));
		
		txtImportTimeMM2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtImportTimeMM2.setDocument(new JTextFieldLimit(2, 1));
		
		//Import Time 2
		JPanel importTime2Panel = new JPanel(new SpringLayout());
		importTime2Panel.setBackground(Color.WHITE);
		importTime2Panel.add(new MyLabelUI("Time2:", FontUtil.fontNormal14));
		importTime2Panel.add(new MyLabelUI(" "));
		importTime2Panel.add(txtImportTimeHH2);
		importTime2Panel.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		importTime2Panel.add(txtImportTimeMM2);
		SpringUtilities.makeCompactGridTime(importTime2Panel, 1, 5, 
                0, 0,        //initX, initY
                2, 2,       //xPad, yPad
                0, 20, 10, 45);
		
		//Layout
		JPanel configTimePanel = new JPanel(new SpringLayout());
		configTimePanel.setBackground(Color.WHITE);
		configTimePanel.add(importTime1Panel);
		configTimePanel.add(importTime2Panel);
		SpringUtilities.makeCompactGrid(configTimePanel, 1, 2, 
				0, 4,        //initX, initY
				10, 0);       //xPad, yPad
		
		//Layout
		JPanel importEmpPanel = new JPanel(new SpringLayout());
		importEmpPanel.setBackground(Color.WHITE);
		importEmpPanel.setBorder(new ComponentTitledBorder(chkImportEmp, importEmpPanel, FontUtil.fontBOLD14,
				importEmpPanel.getBackground(), 5));

		importEmpPanel.add(configTimePanel);
		
		SpringUtilities.makeCompactGrid(importEmpPanel, 1, 1, 
                13, 20,        //initX, initY
                0, 0);
		
		return importEmpPanel;
	}
	
	/**
	 * Builds the auto process box: deletion of expired IDs with a day count, an interval and a
	 * start/end time pair, plus the option to move expired IDs to a group code.
	 */
	private JComponent CreateAutoProcess() {
		
		chkAutoProcess = new JCheckBox("Auto Process");
		chkAutoProcess.setBackground(Color.WHITE);
		chkAutoProcess.setForeground(Color.BLUE);
		
		chkAutoDelID = new JCheckBox();
		chkAutoDelID.setBackground(Color.WHITE);
		
		JPanel ckAutoDelIDPanel = new JPanel(new SpringLayout());
		ckAutoDelIDPanel.setBackground(Color.WHITE);
		ckAutoDelIDPanel.add(chkAutoDelID);
		ckAutoDelIDPanel.add(new MyLabelUI("Delete ID Expire Date between:  ", FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(ckAutoDelIDPanel, 1, 2,
				-4, 0, 0, 0, 0, 0, 20);
		
		txtDayExpire = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// A blank value is replaced with fileIO.getDayExpire() before validation, and a value that
		// then fails Integer.parseInt stops the save with the "Day Expire incorrect" message.
		txtDayExpire.setDocument(new JTextFieldLimit(3, true, true));
		
		//Layout
		JPanel deleteIDPanelTop = new JPanel(new SpringLayout());
		deleteIDPanelTop.setBackground(Color.WHITE);
		
		deleteIDPanelTop.add(ckAutoDelIDPanel);
		deleteIDPanelTop.add(txtDayExpire);	
		deleteIDPanelTop.add(new MyLabelUI("Days.", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridColRow(deleteIDPanelTop, 1, 3, 
                0, 0,        //initX, initY
                10, 2,       //xPad, yPad
                0, 0,		//Ignore to set xPad, yPad
                20, 45);
		
		txtDelIDInterval = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtDelIDInterval.setDocument(new JTextFieldLimit(2, 1));
		
		txtDelIDTimeHH1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtDelIDTimeHH1.setDocument(new JTextFieldLimit(2, 1));
		
		txtDelIDTimeMM1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtDelIDTimeMM1.setDocument(new JTextFieldLimit(2, 1));
		
		txtDelIDTimeHH2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtDelIDTimeHH2.setDocument(new JTextFieldLimit(2, 1));
		
		txtDelIDTimeMM2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtDelIDTimeMM2.setDocument(new JTextFieldLimit(2, 1));

		//Delete Time
		JPanel deleteIDPanelLeft = new JPanel(new SpringLayout());
		deleteIDPanelLeft.setBackground(Color.WHITE);
		deleteIDPanelLeft.add(new MyLabelUI("Interval:", FontUtil.fontNormal14));
		deleteIDPanelLeft.add(new MyLabelUI("Start Time:", FontUtil.fontNormal14));
		SpringUtilities.makeGridColRow(deleteIDPanelLeft, 2, 1, 
				30, 0,        //initX, initY
                15, 2,       //xPad, yPad
                0, 0,		//Ignore to set xPad, yPad
                20, 45);
		
		JPanel deleteIDPanelRight = new JPanel(new SpringLayout());
		deleteIDPanelRight.setBackground(Color.WHITE);
		deleteIDPanelRight.add(txtDelIDInterval);
		deleteIDPanelRight.add(new MyLabelUI(" "));
		deleteIDPanelRight.add(new MyLabelUI("Minute", SwingConstants.LEFT, FontUtil.fontNormal14));
		deleteIDPanelRight.add(new MyLabelUI(" "));
		deleteIDPanelRight.add(new MyLabelUI(" "));
		deleteIDPanelRight.add(new MyLabelUI(" "));
		deleteIDPanelRight.add(new MyLabelUI(" "));
		deleteIDPanelRight.add(txtDelIDTimeHH1);
		deleteIDPanelRight.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		deleteIDPanelRight.add(txtDelIDTimeMM1);
		deleteIDPanelRight.add(new MyLabelUI("-", SwingConstants.CENTER, FontUtil.fontBOLD14));
		deleteIDPanelRight.add(txtDelIDTimeHH2);
		deleteIDPanelRight.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		deleteIDPanelRight.add(txtDelIDTimeMM2);
		// Two rows of seven cells: the interval row is padded with four spacer labels so that the
		// HH:MM - HH:MM row below lines up with it.
		SpringUtilities.makeCompactGridTime(deleteIDPanelRight, 2, 7,
                0, 0,        //initX, initY
                2, 2,       //xPad, yPad
                0, 20, 10, 45);
		
		//Layout
		JPanel deleteIDTimePanel = new JPanel(new SpringLayout());
		deleteIDTimePanel.setBackground(Color.WHITE);
		deleteIDTimePanel.add(deleteIDPanelLeft);
		deleteIDTimePanel.add(deleteIDPanelRight);
		
		SpringUtilities.makeGridColRow(deleteIDTimePanel, 1, 2, 
				0, 0,        //initX, initY
				0, 0,       //xPad, yPad
				0, 0,		//Ignore to set xPad, yPad
				48, 222);
		
		chkChangeGroupIDExpire = new JCheckBox();
		chkChangeGroupIDExpire.setBackground(Color.WHITE);
		
		JPanel ckChangeGropPanel = new JPanel(new SpringLayout());
		ckChangeGropPanel.setBackground(Color.WHITE);
		ckChangeGropPanel.add(chkChangeGroupIDExpire);
		ckChangeGropPanel.add(new MyLabelUI("Change ID Expire Date to Group Code:  ", FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(ckChangeGropPanel, 1, 2,
				-4, 0, 0, 0, 0, 0, 20);
		
		txtChangeGroupIDExpireTo = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// When chkChangeGroupIDExpire is checked, this group code must not be empty for
		// SaveValueAction to pass.
		txtChangeGroupIDExpireTo.setDocument(new JTextFieldLimit(6, true, false));
		
		//Layout
		JPanel changeGroupPanel = new JPanel(new SpringLayout());
		changeGroupPanel.setBackground(Color.WHITE);
		
		changeGroupPanel.add(ckChangeGropPanel);
		changeGroupPanel.add(txtChangeGroupIDExpireTo);	
		SpringUtilities.makeGridColRow(changeGroupPanel, 1, 2, 
                0, 0,        //initX, initY
                10, 2,       //xPad, yPad
                0, 0,		//Ignore to set xPad, yPad
                20, 56);
		
		//Delete ID Panel
		JPanel deleteIDPanel = new JPanel(new BorderLayout());
		deleteIDPanel.setBackground(Color.WHITE);
		
		deleteIDPanel.add(deleteIDPanelTop, BorderLayout.NORTH);
		deleteIDPanel.add(deleteIDTimePanel, BorderLayout.CENTER);
		deleteIDPanel.add(changeGroupPanel, BorderLayout.SOUTH);
		
		JPanel autoProcessPanel = new JPanel(new SpringLayout());
		autoProcessPanel.setBackground(Color.WHITE);
		autoProcessPanel.setBorder(new ComponentTitledBorder(chkAutoProcess, autoProcessPanel, FontUtil.fontBOLD14,
				autoProcessPanel.getBackground(), 5));
		
		autoProcessPanel.add(deleteIDPanel);
		SpringUtilities.makeCompactGrid(autoProcessPanel, 1, 1, 
				13, 20,        //initX, initY
				14, 0);       //xPad, yPad
		
		return autoProcessPanel;
	}
	
	/**
	 * Builds the branch choices used when no database connection exists. A non-empty locate_code
	 * gives two entries with the code second, otherwise one entry. Slot 0 holds the prompt text
	 * when isShowSelect is true and an empty string when false. Example: getLocateID(false, "A1")
	 * returns {"", "A1"}, and getLocateID(true, "") returns only the prompt.
	 */
	private String[] getLocateID(boolean isShowSelect, String locate_code) {
		
		String[] result = null;
		if(!StringUtil.isEmpty(locate_code)) {
			result = new String[2];
			result[1] = locate_code;
		}
		
		// Still null here only when locate_code was empty, so a single slot is made for the first
		// entry.
		if(result == null) result = new String[1];
		
		if(isShowSelect) {
			result[0] = "     +++ Select Location ID +++";
		} else {
			result[0] = "";
		}

		return result;
	}
	
	/**
	 * Builds the third-party tab: branch code and API URL on top, the get-transaction box with
	 * limit, two filters and four times on the left, and the three post flags on the right.
	 */
	private JComponent CreateSoftware3rdPartySetup() {

		String[] listLocationID = null;
		// The list is read once, here; this builder runs only from the constructor, so a
		// connection made later does not refresh the choices.
		if(guiCenter.isConnect()) {
			listLocationID = guiCenter.getDb().getDataIDLocation(false);
		} else {
			// false means no prompt entry, so a stored code sits after an empty first item.
			listLocationID = getLocateID(false, fileIO.getBranchCode());
		}
		
		cbBranchCode = new MyComboboxCustom(listLocationID,
				URLUtil.createImageIcon(getClass(), "arrow-black.gif", true),
				FontUtil.fontNormal14);
		
		txtBranchCode = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		
		chkAPILocalServer = new JCheckBox();
		chkAPILocalServer.setBackground(Color.WHITE);
		// "Local" is the command ChkAPILocalListener checks; checking the box fills txtAPIURL with
		// LabelUtil.apiLocal and unchecking it with LabelUtil.apiCloud, replacing any typed URL.
		chkAPILocalServer.setActionCommand("Local");
		chkAPILocalServer.addActionListener(ChkAPILocalListener);
		
		JPanel apiLocalPanel = new JPanel(new SpringLayout());
		apiLocalPanel.setBackground(Color.WHITE);
		
		apiLocalPanel.add(chkAPILocalServer);
		apiLocalPanel.add(new MyLabelUI("Local Server Mode", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(apiLocalPanel, 1, 2,
				-4, 0, 0, 0, 0, 0, 20);
		
		JPanel txtLinePanel = new JPanel(new SpringLayout());
		txtLinePanel.setBackground(Color.WHITE);
		
		txtLinePanel.add(cbBranchCode);
		txtLinePanel.add(new MyLabelUI("        "));
		txtLinePanel.add(apiLocalPanel);
		SpringUtilities.makeGridRow(txtLinePanel, 1, 3,
				0, 0, 0, 0, 0, 0, 20);
		
		txtAPIURL = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		
		JPanel txtAPIPanel = new JPanel(new SpringLayout());
		txtAPIPanel.setBackground(Color.WHITE);
		
		txtAPIPanel.add(new MyLabelUI("Branch Code:", FontUtil.fontNormal14));
		txtAPIPanel.add(txtLinePanel);
		
		txtAPIPanel.add(new MyLabelUI("API URL:", FontUtil.fontNormal14));
		txtAPIPanel.add(txtAPIURL);
		SpringUtilities.makeGridColRow(txtAPIPanel, 2, 2, //rows, cols
                0, 0,       //initX, initY
                15, 2,       //xPad, yPad
                0, 0,		//Ignore to set xPad, yPad
                20, 370);
		
		//Label additional configuration
		chkGetTransactionBranch = new JCheckBox();
		chkGetTransactionBranch.setBackground(Color.WHITE);
		
		JPanel getBranchPanel = new JPanel(new SpringLayout());
		getBranchPanel.setBackground(Color.WHITE);
		getBranchPanel.add(chkGetTransactionBranch);
		getBranchPanel.add(new MyLabelUI("Get by specify branch code", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(getBranchPanel, 1, 2,
				-4, 0, 0, 0, 0, 0, 20);
		
		txtGetLimit = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// Record limit for each get; required only while chkGetTransaction is checked, and
		// SaveValueAction does not check that it is numeric.
		txtGetLimit.setDocument(new JTextFieldLimit(3, 1));
		
		JPanel limitGetPanel = new JPanel(new SpringLayout());
		limitGetPanel.setBackground(Color.WHITE);
		limitGetPanel.add(new MyLabelUI("Limit:  ", FontUtil.fontNormal14));
		limitGetPanel.add(txtGetLimit);	
		SpringUtilities.makeGridColRow(limitGetPanel, 1, 2, 
                10, 0,        //initX, initY
                5, 2,       //xPad, yPad
                0, 0,		//Ignore to set xPad, yPad
                20, 45);
		
		//Layout
		JPanel configGetPanel = new JPanel(new SpringLayout());
		configGetPanel.setBackground(Color.WHITE);
		
		configGetPanel.add(limitGetPanel);
		configGetPanel.add(new MyLabelUI("Rec.", SwingConstants.LEFT, FontUtil.fontNormal14));
		configGetPanel.add(new MyLabelUI("                             ", FontUtil.fontNormal14));
		SpringUtilities.makeCompactGrid(configGetPanel, 1, 3,
				0, 0, 0, 0);

		// chkFilterTracking titles a small box that holds chkFilterTrackingOnly; both are saved as
		// separate "1"/"0" flags, so the inner option keeps its own state when the title box is
		// unchecked.
		chkFilterTracking = new JCheckBox("Filter Tracking");
		chkFilterTracking.setBackground(Color.WHITE);
		chkFilterTracking.setForeground(Color.BLUE);
		
		chkFilterTrackingOnly = new JCheckBox("Transaction is tracking");
		chkFilterTrackingOnly.setBackground(Color.WHITE);
		chkFilterTrackingOnly.setFont(FontUtil.fontNormal14);
		
		JPanel filterTrackingPanel = new JPanel(new SpringLayout());
		filterTrackingPanel.setBackground(Color.WHITE);
		filterTrackingPanel.setBorder(new ComponentTitledBorder(chkFilterTracking, filterTrackingPanel, FontUtil.fontBOLD14,
				filterTrackingPanel.getBackground(), 5));
		
		filterTrackingPanel.add(chkFilterTrackingOnly);
		SpringUtilities.makeCompactGrid(filterTrackingPanel, 1, 1, 
				8, 20,        //initX, initY
				0, 0);       //xPad, yPad
		
		chkFilterTAStatus = new JCheckBox("Filter TA Status");
		chkFilterTAStatus.setBackground(Color.WHITE);
		chkFilterTAStatus.setForeground(Color.BLUE);
		
		chkFilterTAStatusSuccess = new JCheckBox("Transaction is success");
		chkFilterTAStatusSuccess.setBackground(Color.WHITE);
		chkFilterTAStatusSuccess.setFont(FontUtil.fontNormal14);
		
		JPanel filterTAStatusPanel = new JPanel(new SpringLayout());
		filterTAStatusPanel.setBackground(Color.WHITE);
		filterTAStatusPanel.setBorder(new ComponentTitledBorder(chkFilterTAStatus, filterTAStatusPanel, FontUtil.fontBOLD14,
				filterTAStatusPanel.getBackground(), 5));
		
		filterTAStatusPanel.add(chkFilterTAStatusSuccess);
		SpringUtilities.makeCompactGrid(filterTAStatusPanel, 1, 1, 
				8, 20,        //initX, initY
				0, 0);       //xPad, yPad
		
		// While this title box is checked, SaveValueAction needs a non-empty API URL, a non-empty
		// limit and at least one of the four get times.
		chkGetTransaction = new JCheckBox("Active Get Transaction");
		chkGetTransaction.setBackground(Color.WHITE);
		chkGetTransaction.setForeground(Color.BLUE);
		
		txtGetTimeHH1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeHH1.setDocument(new JTextFieldLimit(2, 1));
		
		txtGetTimeMM1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeMM1.setDocument(new JTextFieldLimit(2, 1));
		
		txtGetTimeHH2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeHH2.setDocument(new JTextFieldLimit(2, 1));
		
		txtGetTimeMM2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeMM2.setDocument(new JTextFieldLimit(2, 1));
		
		txtGetTimeHH3 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeHH3.setDocument(new JTextFieldLimit(2, 1));
		
		txtGetTimeMM3 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeMM3.setDocument(new JTextFieldLimit(2, 1));
		
		txtGetTimeHH4 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeHH4.setDocument(new JTextFieldLimit(2, 1));
		
		txtGetTimeMM4 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeMM4.setDocument(new JTextFieldLimit(2, 1));
		
		JPanel timeGetPanel = new JPanel(new SpringLayout());
		timeGetPanel.setBackground(Color.WHITE);

		timeGetPanel.add(new MyLabelUI("Time1:    ", FontUtil.fontNormal14));
		timeGetPanel.add(txtGetTimeHH1);
		timeGetPanel.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		timeGetPanel.add(txtGetTimeMM1);
		
		timeGetPanel.add(new MyLabelUI("Time2:    ", FontUtil.fontNormal14));
		timeGetPanel.add(txtGetTimeHH2);
		timeGetPanel.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		timeGetPanel.add(txtGetTimeMM2);
		
		timeGetPanel.add(new MyLabelUI("Time3:    ", FontUtil.fontNormal14));
		timeGetPanel.add(txtGetTimeHH3);
		timeGetPanel.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		timeGetPanel.add(txtGetTimeMM3);
		
		timeGetPanel.add(new MyLabelUI("Time4:    ", FontUtil.fontNormal14));
		timeGetPanel.add(txtGetTimeHH4);
		timeGetPanel.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		timeGetPanel.add(txtGetTimeMM4);
		// Four rows of label, hour, ":" and minute.
		SpringUtilities.makeGridRow(timeGetPanel, 4, 4, 
				0, 0,        //initX, initY
				5, 2,       //xPad, yPad
				0, 25, 20);
		
		JPanel activeTimeGetPanel = new JPanel(new SpringLayout());
		activeTimeGetPanel.setBackground(Color.WHITE);
		activeTimeGetPanel.setBorder(new ComponentTitledBorder(chkGetTransaction, activeTimeGetPanel, FontUtil.fontBOLD14,
				activeTimeGetPanel.getBackground(), 5));
		
		activeTimeGetPanel.add(timeGetPanel);
		SpringUtilities.makeGridColRow(activeTimeGetPanel, 1, 1, //rows, cols
                13, 25,        //initX, initY
                0, 0,       //xPad, yPad
                0, 0,		//Ignore to set xPad, yPad
                90, 117);
		
		//HG Title
		JLabel labelHGTitle = new JLabel(" Get Transaction From masterTime ");
		labelHGTitle.setForeground(Color.BLUE);
		
		JPanel activeGetTransPanel = new JPanel(new SpringLayout());
		activeGetTransPanel.setBackground(Color.WHITE);
		activeGetTransPanel.setBorder(new ComponentTitledBorder(labelHGTitle, activeGetTransPanel, FontUtil.fontBOLD14,
				activeGetTransPanel.getBackground(), 5));
		
		activeGetTransPanel.add(configGetPanel);
		activeGetTransPanel.add(filterTrackingPanel);
		activeGetTransPanel.add(filterTAStatusPanel);
		activeGetTransPanel.add(activeTimeGetPanel);
		SpringUtilities.makeCompactGrid(activeGetTransPanel, 4, 1, 
                13, 25,        //initX, initY
                0, 0);       //xPad, yPad
		
		// The three post flags are saved as independent "1"/"0" values with no validation tied to
		// them.
		chkPostTransaction = new JCheckBox();
		chkPostTransaction.setBackground(Color.WHITE);
		
		chkPostStatusOnline = new JCheckBox();
		chkPostStatusOnline.setBackground(Color.WHITE);
		
		chkPostEnrollEmployee = new JCheckBox();
		chkPostEnrollEmployee.setBackground(Color.WHITE);
		
		JPanel configPostPanel = new JPanel(new SpringLayout());
		configPostPanel.setBackground(Color.WHITE);
		configPostPanel.add(chkPostTransaction);
		configPostPanel.add(new MyLabelUI("Post Transaction", SwingConstants.LEFT, FontUtil.fontNormal14));
		
		configPostPanel.add(chkPostStatusOnline);
		configPostPanel.add(new MyLabelUI("Post Status Online", SwingConstants.LEFT, FontUtil.fontNormal14));
		
		configPostPanel.add(chkPostEnrollEmployee);
		configPostPanel.add(new MyLabelUI("Post Enroll Employee", SwingConstants.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(configPostPanel, 3, 2, 
				-4, 0,        //initX, initY
				0, 0, 0, 0, 20);       //xPad, yPad
		
		//Post Title
		JLabel labelPostTitle = new JLabel(" Active Post Data ");
		labelPostTitle.setForeground(Color.BLUE);
		
		JPanel activePostPanel = new JPanel(new SpringLayout());
		activePostPanel.setBackground(Color.WHITE);
		activePostPanel.setBorder(new ComponentTitledBorder(labelPostTitle, activePostPanel, FontUtil.fontBOLD14,
				activePostPanel.getBackground(), 5));
		
		activePostPanel.add(configPostPanel);
		
		SpringUtilities.makeCompactGrid(activePostPanel, 1, 1, 
				13, 20,        //initX, initY
				0, 5);       //xPad, yPad
		
		//Occupy panel
		JPanel configLeftPanel = new JPanel(new BorderLayout());
		configLeftPanel.setBorder(new EmptyBorder(0, 10, 0, 0));
		configLeftPanel.setBackground(Color.WHITE);
		configLeftPanel.add(activePostPanel, BorderLayout.NORTH);
		
		//Occupy panel
		JPanel configAPIPanel = new JPanel(new BorderLayout());
		configAPIPanel.setBorder(new EmptyBorder(0, 0, 0, 15));
		configAPIPanel.setBackground(Color.WHITE);
		// The get box takes its preferred width at WEST and the post box fills the remainder, kept
		// off the right edge by the 15 pixel inset.
		configAPIPanel.add(activeGetTransPanel, BorderLayout.WEST);
		configAPIPanel.add(configLeftPanel, BorderLayout.CENTER);
		
		JPanel innerPanel = new JPanel(new BorderLayout());
		innerPanel.setBackground(Color.WHITE);
		innerPanel.add(txtAPIPanel, BorderLayout.NORTH);
		innerPanel.add(configAPIPanel, BorderLayout.CENTER);
		
		//HR Title
		JLabel labelHRTitle = new JLabel(" masterTime API Setup ");
		labelHRTitle.setForeground(Color.BLUE);
		
		JPanel apiSchePanel = new JPanel(new SpringLayout());
		apiSchePanel.setBackground(Color.WHITE);
		apiSchePanel.setBorder(new ComponentTitledBorder(labelHRTitle, apiSchePanel, FontUtil.fontBOLD14,
				apiSchePanel.getBackground(), 5));

		apiSchePanel.add(innerPanel);
		
		SpringUtilities.makeCompactGrid(apiSchePanel, 1, 1, 
                13, 20,        //initX, initY
                0, 0);

		return apiSchePanel;
	}
	
	/**
	 * Creates a fresh button on each call: true gives "Connect" with command "1", false gives
	 * "Disconnect" with command "0"; both route to this panel's actionPerformed.
	 */
	private JComponent CreateButtonConnectSetup(boolean isConnect) {

		if(isConnect) {
			btControl = new ButtonCenter("Connect", FontUtil.fontNormal14);
			btControl.setName("Connect system");
			btControl.setActionCommand("1");
			btControl.addActionListener(this);
		} else {
			btControl = new ButtonCenter("Disconnect", FontUtil.fontNormal14);
			btControl.setName("Disconnect system");
			btControl.setActionCommand("0");
			btControl.addActionListener(this);
		}
		
		JPanel innerPanel = new JPanel(new SpringLayout());
		
		innerPanel.add(btControl);
		
		SpringUtilities.makeGridButton(innerPanel, 1, 1, 
				0, 5,        //initX, initY
				0, 0, 0, 9, //xPad, yPad
				25, 120);

		Component[] compArray = { btControl };
		// Registered with guiCenter so its shared mouse handling covers the new button; this
		// happens on every ChangeControl, once per newly made button.
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel btPanel = new JPanel(new BorderLayout());
		// Fixed 35 pixel height, with the button at LINE_END, the right side in a left-to-right
		// layout.
		btPanel.setPreferredSize(new Dimension(0, 35));
		btPanel.add(innerPanel, BorderLayout.LINE_END);

		return btPanel;
	}
	
	//Save value
	private boolean SaveValueToINI(boolean isSave) {
		
		// Writes the form to the INI when isSave is true, logging what setConfigToINI returns,
		// then hands dbParam to the database object and locks the form if a connection already
		// exists. The two callers here ignore the return value.
		boolean result = false;
		
		// SetValueToObj runs again here, rereading fields that SaveValueAction has already
		// refilled and padded, and again overwriting dbParam from the form.
		if(isSave) this.log.info(sysConfigToINI.setConfigToINI(SetValueToObj()));
		
		//Setup database parameter
		this.log.info("Connect Program");
		// Runs even when isSave is false, so the No answer in the confirm dialog still passes
		// dbParam to the database object.
		guiCenter.getDb().setDbParam(dbParam);
		
		// Only when connected; otherwise the form stays editable.
		if(guiCenter.isConnect()) SetEnabledDefault(true);
		
		return result;
	}
	
	/**
	 * Enables or disables the current button; before the first ChangeControl the null check makes
	 * this do nothing.
	 */
	public void SetButtonControl(boolean visible) {
		if(btControl != null) btControl.setEnabled(visible);
	}
	
	/**
	 * status 0 means disconnected: show Connect and turn the status bar icon off; any other value
	 * shows Disconnect and turns it on. Example: SetEnabledDefault(true) passes 1, so Disconnect
	 * appears.
	 */
	public void ChangeControl(int status) {

		// Clears the old row first so only one button is shown at a time.
		buttonPanel.removeAll();
		if(status == 0) {
			buttonPanel.add(CreateButtonConnectSetup(true));
			guiCenter.UpdateIconStatusBar(false);
		} else {
			buttonPanel.add(CreateButtonConnectSetup(false));
			guiCenter.UpdateIconStatusBar(true);
		}
		
		// invalidate then validate lays the panel out again after the child swap, so the new
		// button is sized and placed at once.
		buttonPanel.invalidate();
		buttonPanel.validate();
		
	}

	/**
	 * isStatus true means connected: status 1 goes to ChangeControl, the online schedule is locked
	 * and every field below is disabled or read-only. false reverses that, and the online schedule
	 * opens only when chkAutoOnline is unchecked, matching ChkListener.
	 */
	public void SetEnabledDefault(boolean isStatus) {
		int status = 0;
		
		if(isStatus) {
			status = 1;
			SetEnabledOnlineSche(false);
		} else {
			// Mirrors ChkListener so the schedule fields agree with chkAutoOnline after a
			// disconnect.
			if(chkAutoOnline.isSelected()) {
				SetEnabledOnlineSche(false);
			} else {
				SetEnabledOnlineSche(true);
			}
		}
		
		//Button Control
		ChangeControl(status);
		
		//Server -> Connection
		cbNetworkMode.setEnabled(!isStatus);
		chkSpecifyIP.setEnabled(!isStatus);
		cbSeverIPAddr.setEnabled(!isStatus);
		// Text fields use setEditable while check boxes and combos use setEnabled, so locked text
		// can still be selected and copied but not changed.
		txtPortConnection.setEditable(!isStatus);
		txtPortTimeOut.setEditable(!isStatus);
		txtMaxConnetion.setEditable(!isStatus);
		
		//Server Start Up && Debug Library
		chkAutoStart.setEnabled(!isStatus);
		chkAutoOnline.setEnabled(!isStatus);
		chkThreadOnline.setEnabled(!isStatus);
		chkActiveRequest.setEnabled(!isStatus);
		chkThreadRequest.setEnabled(!isStatus);
		chkDebugLib.setEnabled(!isStatus);
		
		//Database Data
		txtServerName.setEditable(!isStatus);
		txtDBName.setEditable(!isStatus);
		txtDBUserName.setEditable(!isStatus);
		txtDBPassWord.setEditable(!isStatus);
		cbBaseType.setEnabled(!isStatus);
		
		//Software Setup
		//Auto Delete ID Expire Date
		chkAutoProcess.setEnabled(!isStatus);
		
		chkAutoDelID.setEnabled(!isStatus);
		txtDayExpire.setEditable(!isStatus);
		txtDelIDInterval.setEditable(!isStatus);
		txtDelIDTimeHH1.setEditable(!isStatus);
		txtDelIDTimeMM1.setEditable(!isStatus);
		txtDelIDTimeHH2.setEditable(!isStatus);
		txtDelIDTimeMM2.setEditable(!isStatus);
		
		//Change group ID expire
		chkChangeGroupIDExpire.setEnabled(!isStatus);
		txtChangeGroupIDExpireTo.setEditable(!isStatus);
		
		//Use Ref ID && Employee Serial
		chkUseRefId.setEnabled(!isStatus);
		chkUseSerial.setEnabled(!isStatus);
		chkTimeIncreased.setEnabled(!isStatus);
		chkIDTransCurrDate.setEnabled(!isStatus);
		chkWriteLog.setEnabled(!isStatus);
		
		//Delete Log
		chkDeleteLog.setEnabled(!isStatus);
		txtDayKeepLog.setEditable(!isStatus);
		
		//Application
		chkMinimizeApp.setEnabled(!isStatus);
		chkResetApp.setEnabled(!isStatus);
		txtResetTimeHH1.setEditable(!isStatus);
		txtResetTimeMM1.setEditable(!isStatus);
		txtResetTimeHH2.setEditable(!isStatus);
		txtResetTimeMM2.setEditable(!isStatus);
		
		//Auto Import Employee
		chkImportEmp.setEnabled(!isStatus);
		txtImportTimeHH1.setEditable(!isStatus);
		txtImportTimeMM1.setEditable(!isStatus);
		txtImportTimeHH2.setEditable(!isStatus);
		txtImportTimeMM2.setEditable(!isStatus);
		
		//3rd party Branch Code
		txtBranchCode.setEditable(!isStatus);
		cbBranchCode.setEnabled(!isStatus);
		
		//3rd party API
		chkAPILocalServer.setEnabled(!isStatus);
		txtAPIURL.setEditable(!isStatus);
		txtGetLimit.setEditable(!isStatus);
		
		chkFilterTracking.setEnabled(!isStatus);
		chkFilterTrackingOnly.setEnabled(!isStatus);
		chkFilterTAStatus.setEnabled(!isStatus);
		chkFilterTAStatusSuccess.setEnabled(!isStatus);
		
		//Active Get
		chkGetTransaction.setEnabled(!isStatus);
		txtGetTimeHH1.setEditable(!isStatus);
		txtGetTimeMM1.setEditable(!isStatus);
		txtGetTimeHH2.setEditable(!isStatus);
		txtGetTimeMM2.setEditable(!isStatus);
		txtGetTimeHH3.setEditable(!isStatus);
		txtGetTimeMM3.setEditable(!isStatus);
		txtGetTimeHH4.setEditable(!isStatus);
		txtGetTimeMM4.setEditable(!isStatus);
		
		//Active Post
		chkPostTransaction.setEnabled(!isStatus);
		chkPostStatusOnline.setEnabled(!isStatus);
		chkPostEnrollEmployee.setEnabled(!isStatus);
		
		//Server Port
		chkActivePortOnline.setEnabled(!isStatus);
		txtHanvonPortOnline.setEditable(!isStatus);
		chkActivePortCommunicate.setEnabled(!isStatus);
		// This field gets false rather than !isStatus, so it stays read-only in both states and
		// only receives text from SetObjToGUI or the default refill in SaveValueAction.
		txtHanvonPortCommunicate.setEditable(false);
	}
	
	/**
	 * Toggles the online schedule title box and all nine of its text fields together. The repaint
	 * refreshes the titled border, because the title check box is drawn by the border rather than
	 * laid out as a child of the panel.
	 */
	public void SetEnabledOnlineSche(boolean isStatus) {
		
		chkOnlineSche.setEnabled(isStatus);
		txtOnlineInterval.setEditable(isStatus);
		txtOnlineTimeHH1.setEditable(isStatus);
		txtOnlineTimeMM1.setEditable(isStatus);
		txtOnlineTimeHH2.setEditable(isStatus);
		txtOnlineTimeMM2.setEditable(isStatus);
		txtOnlineTimeHH3.setEditable(isStatus);
		txtOnlineTimeMM3.setEditable(isStatus);
		txtOnlineTimeHH4.setEditable(isStatus);
		txtOnlineTimeMM4.setEditable(isStatus);
		onlineSchePanel.repaint();
	}
	
	/**
	 * Reads a SystemSetupInfo from the INI and copies each value into its widget. Flags are "1"
	 * for checked and anything else for unchecked. Each time is sliced as "HH:MM", so "07:30"
	 * gives hour "07" and minute "30". A time shorter than five characters throws
	 * StringIndexOutOfBoundsException, and non-numeric type or mode text throws
	 * NumberFormatException, reaching the constructor or NoAction.
	 */
	private void SetObjToGUI() {
		
		SystemSetupInfo obj = sysConfigToINI.getConfigFromINI();
		
		this.txtServerName.setText(obj.getDbHost());
		this.txtDBName.setText(obj.getDbName());
		this.txtDBUserName.setText(obj.getDbUser());
		this.txtDBPassWord.setText(obj.getDbPass());
		this.cbBaseType.setSelectedIndex(Integer.parseInt(obj.getDbType()));
		// Stored mode "1" selects index 0 and "2" selects index 1.
		this.cbNetworkMode.setSelectedIndex(Integer.parseInt(obj.getNetworkMode())-1);
		this.chkSpecifyIP.setSelected(checkObjString(obj.getSpecifyServerIP()));
		this.cbSeverIPAddr.setSelectedItem(obj.getServerIPAddress());
		this.txtPortConnection.setText(obj.getPortConnection());
		this.txtPortTimeOut.setText(obj.getPortTimeout());
		this.txtMaxConnetion.setText(obj.getMaxConnection());
		this.chkAutoStart.setSelected(checkObjString(obj.getAutoStart()));
		this.chkAutoOnline.setSelected(checkObjString(obj.getAutoOnline()));
		this.chkThreadOnline.setSelected(checkObjString(obj.getThreadOnline()));
		this.chkActiveRequest.setSelected(checkObjString(obj.getActiveRequest()));
		this.chkThreadRequest.setSelected(checkObjString(obj.getThreadRequest()));
		this.chkDebugLib.setSelected(checkObjString(obj.getDebugLib()));
		this.chkOnlineSche.setSelected(checkObjString(obj.getOnlineSche()));
		
		this.txtOnlineInterval.setText(obj.getScheInterval());
		this.txtOnlineTimeHH1.setText(obj.getScheTime1().substring(0, 2));
		this.txtOnlineTimeMM1.setText(obj.getScheTime1().substring(3, 5));
		this.txtOnlineTimeHH2.setText(obj.getScheTime2().substring(0, 2));
		this.txtOnlineTimeMM2.setText(obj.getScheTime2().substring(3, 5));
		this.txtOnlineTimeHH3.setText(obj.getScheTime3().substring(0, 2));
		this.txtOnlineTimeMM3.setText(obj.getScheTime3().substring(3, 5));
		this.txtOnlineTimeHH4.setText(obj.getScheTime4().substring(0, 2));
		this.txtOnlineTimeMM4.setText(obj.getScheTime4().substring(3, 5));
		
		this.chkUseRefId.setSelected(checkObjString(obj.getUseRefId()));
		this.chkUseSerial.setSelected(checkObjString(obj.getUseSerialNo()));
		this.chkTimeIncreased.setSelected(checkObjString(obj.getTimeIncreased()));
		this.chkIDTransCurrDate.setSelected(checkObjString(obj.getIdTransCurrDate()));
		this.chkWriteLog.setSelected(checkObjString(obj.getWriteLog()));
		
		this.chkDeleteLog.setSelected(checkObjString(obj.getDeleteLog()));
		this.txtDayKeepLog.setText(obj.getDayKeepLog());
		
		this.chkMinimizeApp.setSelected(checkObjString(obj.getUseMinimize()));
		this.chkResetApp.setSelected(checkObjString(obj.getResetApp()));
		this.txtResetTimeHH1.setText(obj.getResetTime1().substring(0, 2));
		this.txtResetTimeMM1.setText(obj.getResetTime1().substring(3, 5));
		this.txtResetTimeHH2.setText(obj.getResetTime2().substring(0, 2));
		this.txtResetTimeMM2.setText(obj.getResetTime2().substring(3, 5));
		
		this.chkImportEmp.setSelected(checkObjString(obj.getImportEmp()));
		this.txtImportTimeHH1.setText(obj.getImportTime1().substring(0, 2));
		this.txtImportTimeMM1.setText(obj.getImportTime1().substring(3, 5));
		this.txtImportTimeHH2.setText(obj.getImportTime2().substring(0, 2));
		this.txtImportTimeMM2.setText(obj.getImportTime2().substring(3, 5));
		
		this.chkAutoProcess.setSelected(checkObjString(obj.getAutoProcess()));
		this.chkAutoDelID.setSelected(checkObjString(obj.getDelIDAuto()));
		this.txtDayExpire.setText(obj.getDayExpire());
		this.txtDelIDInterval.setText(obj.getDelIDInterval());
		this.txtDelIDTimeHH1.setText(obj.getDelIDTime1().substring(0, 2));
		this.txtDelIDTimeMM1.setText(obj.getDelIDTime1().substring(3, 5));
		this.txtDelIDTimeHH2.setText(obj.getDelIDTime2().substring(0, 2));
		this.txtDelIDTimeMM2.setText(obj.getDelIDTime2().substring(3, 5));
		
		this.chkChangeGroupIDExpire.setSelected(checkObjString(obj.getChangeGroupIDExpire()));
		this.txtChangeGroupIDExpireTo.setText(obj.getChangeGroupIDExpireTo());
		
		// The same stored code goes to both the text field and the combo.
		this.txtBranchCode.setText(obj.getBranchCode());
		this.cbBranchCode.setSelectedItem(obj.getBranchCode());
		this.chkAPILocalServer.setSelected(checkObjString(obj.getApiLocalServer()));
		this.txtAPIURL.setText(obj.getApiURL());
		this.txtGetLimit.setText(obj.getGetTransLimit());
		this.chkFilterTracking.setSelected(checkObjString(obj.getFilterTracking()));
		this.chkFilterTrackingOnly.setSelected(checkObjString(obj.getFilterTrackingOnly()));
		this.chkFilterTAStatus.setSelected(checkObjString(obj.getFilterTAStatus()));
		this.chkFilterTAStatusSuccess.setSelected(checkObjString(obj.getFilterTAStatusSuccess()));
		
		this.chkGetTransaction.setSelected(checkObjString(obj.getGetTransaction()));
		this.txtGetTimeHH1.setText(obj.getGetTransTime1().substring(0, 2));
		this.txtGetTimeMM1.setText(obj.getGetTransTime1().substring(3, 5));
		this.txtGetTimeHH2.setText(obj.getGetTransTime2().substring(0, 2));
		this.txtGetTimeMM2.setText(obj.getGetTransTime2().substring(3, 5));
		this.txtGetTimeHH3.setText(obj.getGetTransTime3().substring(0, 2));
		this.txtGetTimeMM3.setText(obj.getGetTransTime3().substring(3, 5));
		this.txtGetTimeHH4.setText(obj.getGetTransTime4().substring(0, 2));
		this.txtGetTimeMM4.setText(obj.getGetTransTime4().substring(3, 5));
		
		this.chkPostTransaction.setSelected(checkObjString(obj.getPostTransaction()));
		this.chkPostStatusOnline.setSelected(checkObjString(obj.getPostStatusOnline()));
		this.chkPostEnrollEmployee.setSelected(checkObjString(obj.getPostEnrollEmployee()));
		
		//Server Port
		this.chkActivePortOnline.setSelected(checkObjString(obj.getActiveHanvonOnline()));
		this.txtHanvonPortOnline.setText(obj.getHanvonPortOnline());
		this.chkActivePortCommunicate.setSelected(checkObjString(obj.getActiveHanvonCommunicate()));
		this.txtHanvonPortCommunicate.setText(obj.getHanvonPortCommunicate());
	}
	
	/**
	 * Builds a new SystemSetupInfo from the form, turning check boxes into "1"/"0", trimming text
	 * and joining each hour/minute pair into "HH:MM". It also rewrites the time fields with their
	 * padded text and overwrites the five database values in dbParam. actionPerformed's change
	 * check and SaveValueToINI both call it.
	 */
	private SystemSetupInfo SetValueToObj() {
		
		SystemSetupInfo obj = new SystemSetupInfo();
		
		obj.setDbHost(txtServerName.getText().trim());
		obj.setDbName(txtDBName.getText().trim());
		obj.setDbUser(txtDBUserName.getText().trim());
		obj.setDbPass(txtDBPassWord.getText().trim());
		obj.setDbType(Integer.toString(cbBaseType.getSelectedIndex())); //Select Data Base
		obj.setNetworkMode(Integer.toString(cbNetworkMode.getSelectedIndex()+1));
		obj.setSpecifyServerIP(checkObjIsSelected(chkSpecifyIP.isSelected()));
		// Needs a selected item; a null selection would throw on toString().
		obj.setServerIPAddress(cbSeverIPAddr.getSelectedItem().toString()); //Server IP Address
		obj.setPortConnection(txtPortConnection.getText().trim());
		obj.setPortTimeout(txtPortTimeOut.getText().trim());
		obj.setMaxConnection(txtMaxConnetion.getText().trim());
		obj.setAutoStart(checkObjIsSelected(chkAutoStart.isSelected()));
		obj.setAutoOnline(checkObjIsSelected(chkAutoOnline.isSelected()));
		obj.setThreadOnline(checkObjIsSelected(chkThreadOnline.isSelected()));
		obj.setActiveRequest(checkObjIsSelected(chkActiveRequest.isSelected()));
		obj.setThreadRequest(checkObjIsSelected(chkThreadRequest.isSelected()));
		obj.setDebugLib(checkObjIsSelected(chkDebugLib.isSelected()));
		obj.setOnlineSche(checkObjIsSelected(chkOnlineSche.isSelected()));
		obj.setScheInterval(txtOnlineInterval.getText().trim());
		
		// A time is stored only if its hour or minute has text; when both are blank the setter is
		// skipped and the new object keeps whatever SystemSetupInfo holds for that time by
		// default.
		if(!txtOnlineTimeHH1.getText().trim().equals("") || !txtOnlineTimeMM1.getText().trim().equals("")) {
			// Both parts go through StringUtil.padStr with width 2 and fill '0', and the fields
			// then show the padded text, so the form matches what is stored and what SetObjToGUI
			// later slices at positions 0-2 and 3-5.
			txtOnlineTimeHH1.setText(StringUtil.padStr(txtOnlineTimeHH1.getText(), 2, '0', true));
			txtOnlineTimeMM1.setText(StringUtil.padStr(txtOnlineTimeMM1.getText(), 2, '0', true));
			// The colon lands at index 2 only if both parts are two characters, which is where
			// SetObjToGUI splits the stored string.
			obj.setScheTime1(txtOnlineTimeHH1.getText().trim()+":"+txtOnlineTimeMM1.getText().trim());
		}
		if(!txtOnlineTimeHH2.getText().trim().equals("") || !txtOnlineTimeMM2.getText().trim().equals("")) {
			txtOnlineTimeHH2.setText(StringUtil.padStr(txtOnlineTimeHH2.getText(), 2, '0', true));
			txtOnlineTimeMM2.setText(StringUtil.padStr(txtOnlineTimeMM2.getText(), 2, '0', true));
			obj.setScheTime2(txtOnlineTimeHH2.getText().trim()+":"+txtOnlineTimeMM2.getText().trim());
		}
		if(!txtOnlineTimeHH3.getText().trim().equals("") || !txtOnlineTimeMM3.getText().trim().equals("")) {
			txtOnlineTimeHH3.setText(StringUtil.padStr(txtOnlineTimeHH3.getText(), 2, '0', true));
			txtOnlineTimeMM3.setText(StringUtil.padStr(txtOnlineTimeMM3.getText(), 2, '0', true));
			obj.setScheTime3(txtOnlineTimeHH3.getText().trim()+":"+txtOnlineTimeMM3.getText().trim());
		}
		if(!txtOnlineTimeHH4.getText().trim().equals("") || !txtOnlineTimeMM4.getText().trim().equals("")) {
			txtOnlineTimeHH4.setText(StringUtil.padStr(txtOnlineTimeHH4.getText(), 2, '0', true));
			txtOnlineTimeMM4.setText(StringUtil.padStr(txtOnlineTimeMM4.getText(), 2, '0', true));
			obj.setScheTime4(txtOnlineTimeHH4.getText().trim()+":"+txtOnlineTimeMM4.getText().trim());
		}
		
		obj.setUseRefId(checkObjIsSelected(chkUseRefId.isSelected()));
		obj.setUseSerialNo(checkObjIsSelected(chkUseSerial.isSelected()));
		obj.setTimeIncreased(checkObjIsSelected(chkTimeIncreased.isSelected()));
		obj.setIdTransCurrDate(checkObjIsSelected(chkIDTransCurrDate.isSelected()));
		obj.setWriteLog(checkObjIsSelected(chkWriteLog.isSelected()));
		
		obj.setDeleteLog(checkObjIsSelected(chkDeleteLog.isSelected()));
		obj.setDayKeepLog(txtDayKeepLog.getText().trim());
		
		obj.setUseMinimize(checkObjIsSelected(chkMinimizeApp.isSelected()));
		obj.setResetApp(checkObjIsSelected(chkResetApp.isSelected()));
		
		if(!txtResetTimeHH1.getText().trim().equals("") || !txtResetTimeMM1.getText().trim().equals("")) {
			txtResetTimeHH1.setText(StringUtil.padStr(txtResetTimeHH1.getText(), 2, '0', true));
			txtResetTimeMM1.setText(StringUtil.padStr(txtResetTimeMM1.getText(), 2, '0', true));
			obj.setResetTime1(txtResetTimeHH1.getText().trim()+":"+txtResetTimeMM1.getText().trim());
		}
		if(!txtResetTimeHH2.getText().trim().equals("") || !txtResetTimeMM2.getText().trim().equals("")) {
			txtResetTimeHH2.setText(StringUtil.padStr(txtResetTimeHH2.getText(), 2, '0', true));
			txtResetTimeMM2.setText(StringUtil.padStr(txtResetTimeMM2.getText(), 2, '0', true));
			obj.setResetTime2(txtResetTimeHH2.getText().trim()+":"+txtResetTimeMM2.getText().trim());
		}

		obj.setImportEmp(checkObjIsSelected(chkImportEmp.isSelected()));
		if(!txtImportTimeHH1.getText().trim().equals("") || !txtImportTimeMM1.getText().trim().equals("")) {
			txtImportTimeHH1.setText(StringUtil.padStr(txtImportTimeHH1.getText(), 2, '0', true));
			txtImportTimeMM1.setText(StringUtil.padStr(txtImportTimeMM1.getText(), 2, '0', true));
			obj.setImportTime1(txtImportTimeHH1.getText().trim()+":"+txtImportTimeMM1.getText().trim());
		}
		if(!txtImportTimeHH2.getText().trim().equals("") || !txtImportTimeMM2.getText().trim().equals("")) {
			txtImportTimeHH2.setText(StringUtil.padStr(txtImportTimeHH2.getText(), 2, '0', true));
			txtImportTimeMM2.setText(StringUtil.padStr(txtImportTimeMM2.getText(), 2, '0', true));
			obj.setImportTime2(txtImportTimeHH2.getText().trim()+":"+txtImportTimeMM2.getText().trim());
		}

		obj.setAutoProcess(checkObjIsSelected(chkAutoProcess.isSelected()));
		obj.setDelIDAuto(checkObjIsSelected(chkAutoDelID.isSelected()));
		obj.setDelIDInterval(txtDelIDInterval.getText().trim());
		obj.setDayExpire(txtDayExpire.getText().trim());
		
		if(!txtDelIDTimeHH1.getText().trim().equals("") || !txtDelIDTimeMM1.getText().trim().equals("")) {
			txtDelIDTimeHH1.setText(StringUtil.padStr(txtDelIDTimeHH1.getText(), 2, '0', true));
			txtDelIDTimeMM1.setText(StringUtil.padStr(txtDelIDTimeMM1.getText(), 2, '0', true));
			obj.setDelIDTime1(txtDelIDTimeHH1.getText().trim()+":"+txtDelIDTimeMM1.getText().trim());
		}
		if(!txtDelIDTimeHH2.getText().trim().equals("") || !txtDelIDTimeMM2.getText().trim().equals("")) {
			txtDelIDTimeHH2.setText(StringUtil.padStr(txtDelIDTimeHH2.getText(), 2, '0', true));
			txtDelIDTimeMM2.setText(StringUtil.padStr(txtDelIDTimeMM2.getText(), 2, '0', true));
			obj.setDelIDTime2(txtDelIDTimeHH2.getText().trim()+":"+txtDelIDTimeMM2.getText().trim());
		}
		
		obj.setChangeGroupIDExpire(checkObjIsSelected(chkChangeGroupIDExpire.isSelected()));
		obj.setChangeGroupIDExpireTo(txtChangeGroupIDExpireTo.getText().trim());
		
		obj.setBranchCode(txtBranchCode.getText().trim());
		// Set twice from different sources; the combo value, written second, is the one kept.
		obj.setBranchCode(cbBranchCode.getSelectedItem().toString());
		obj.setApiLocalServer(checkObjIsSelected(chkAPILocalServer.isSelected()));
		obj.setApiURL(txtAPIURL.getText().trim());
		obj.setGetTransLimit(txtGetLimit.getText().trim());
		obj.setFilterTracking(checkObjIsSelected(chkFilterTracking.isSelected()));
		obj.setFilterTrackingOnly(checkObjIsSelected(chkFilterTrackingOnly.isSelected()));
		obj.setFilterTAStatus(checkObjIsSelected(chkFilterTAStatus.isSelected()));
		obj.setFilterTAStatusSuccess(checkObjIsSelected(chkFilterTAStatusSuccess.isSelected()));
		obj.setGetTransaction(checkObjIsSelected(chkGetTransaction.isSelected()));
		
		if(!txtGetTimeHH1.getText().trim().equals("") || !txtGetTimeMM1.getText().trim().equals("")) {
			txtGetTimeHH1.setText(StringUtil.padStr(txtGetTimeHH1.getText(), 2, '0', true));
			txtGetTimeMM1.setText(StringUtil.padStr(txtGetTimeMM1.getText(), 2, '0', true));
			obj.setGetTransTime1(txtGetTimeHH1.getText().trim()+":"+txtGetTimeMM1.getText().trim());
		}
		if(!txtGetTimeHH2.getText().trim().equals("") || !txtGetTimeMM2.getText().trim().equals("")) {
			txtGetTimeHH2.setText(StringUtil.padStr(txtGetTimeHH2.getText(), 2, '0', true));
			txtGetTimeMM2.setText(StringUtil.padStr(txtGetTimeMM2.getText(), 2, '0', true));
			obj.setGetTransTime2(txtGetTimeHH2.getText().trim()+":"+txtGetTimeMM2.getText().trim());
		}
		if(!txtGetTimeHH3.getText().trim().equals("") || !txtGetTimeMM3.getText().trim().equals("")) {
			txtGetTimeHH3.setText(StringUtil.padStr(txtGetTimeHH3.getText(), 2, '0', true));
			txtGetTimeMM3.setText(StringUtil.padStr(txtGetTimeMM3.getText(), 2, '0', true));
			obj.setGetTransTime3(txtGetTimeHH3.getText().trim()+":"+txtGetTimeMM3.getText().trim());
		}
		if(!txtGetTimeHH4.getText().trim().equals("") || !txtGetTimeMM4.getText().trim().equals("")) {
			txtGetTimeHH4.setText(StringUtil.padStr(txtGetTimeHH4.getText(), 2, '0', true));
			txtGetTimeMM4.setText(StringUtil.padStr(txtGetTimeMM4.getText(), 2, '0', true));
			obj.setGetTransTime4(txtGetTimeHH4.getText().trim()+":"+txtGetTimeMM4.getText().trim());
		}
		
		obj.setPostTransaction(checkObjIsSelected(chkPostTransaction.isSelected()));
		obj.setPostStatusOnline(checkObjIsSelected(chkPostStatusOnline.isSelected()));
		obj.setPostEnrollEmployee(checkObjIsSelected(chkPostEnrollEmployee.isSelected()));
		
		//Hanvon Port Setup
		obj.setActiveHanvonOnline(checkObjIsSelected(chkActivePortOnline.isSelected()));
		obj.setHanvonPortOnline(txtHanvonPortOnline.getText().trim());
		obj.setActiveHanvonCommunicate(checkObjIsSelected(chkActivePortCommunicate.isSelected()));
		obj.setHanvonPortCommunicate(txtHanvonPortCommunicate.getText().trim());
		
		//Setup database parameter
		dbParam.setDbHost(txtServerName.getText().trim());
		// The same values placed on obj above, so the INI copy and the live dbParam match after
		// this call.
		dbParam.setDbName(txtDBName.getText().trim());
		dbParam.setDbUser(txtDBUserName.getText().trim());
		dbParam.setDbPass(txtDBPassWord.getText().trim());
		dbParam.setDbType(Integer.toString(cbBaseType.getSelectedIndex()));		//Select Data Base
		
		return obj;
	}
	
	//Check String into SystemSetupInfo Object
	private boolean checkObjString(String strValue) {
		
		// Only "1" after trimming counts as true; "0", an empty string or any other text is false,
		// and a null argument would throw on trim().
		boolean result = false;
		
		if(strValue.trim().equals("1")) result = true;
		
		return result;
	}
	
	//Check Boolean into SystemSetupInfo Object
	private String checkObjIsSelected(boolean objValue) {
		
		String result = "0";
		
		// Inverse of checkObjString: true gives "1" and false gives "0", so every flag survives
		// the INI round trip unchanged.
		if(objValue) result = "1";
		
		return result;
	}
	
	//Call dialog confirm system configuration.
	private void showDialogboxConfirmControl(Vector vector) {
		// Fetched again only if the constructor got null from guiCenter.getFrame().
		if(frame == null) frame = guiCenter.getFrame();
		// The three actions are Save (validate and write), No (reload the stored values without
		// writing) and Cancel (clear ckSaveError); vector is the change list from
		// CheckDataToChange, kept for the log line.
		this.dlgConfirmControl = Dialogbox.createDialogSelectConfirm(frame, LabelUtil.dlg_program_connect, "Data to change ! Are you sure to save data ?", 350, 70,
				new SaveValueAction(vector), new NoAction(), new CancelAction());
		this.dlgConfirmControl.setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {

		// Only the Connect/Disconnect button registers this panel as listener, with command "1" or
		// "0".
		String action = e.getActionCommand();
		int cmd = -1;

		try{
			// A command that is not an integer leaves cmd at -1, which matches no case, so the
			// event is ignored after the trace is printed.
			cmd = Integer.parseInt(action);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Reset for each press so a rejected or cancelled save on an earlier press does not block
		// this one.
		this.ckSaveError = true;
		switch (cmd) {
		// Disconnect to back end system
		case 0:
			if (servM != null) {
				// DisconnectProgram, the confirm action, starts WaitForConnecting with false.
				this.dlgConfirmControl = Dialogbox.createDialogDisconnectConfirm(frame, LabelUtil.dlg_program_dis, LabelUtil.msg_confirm_program_dis,
						new DisconnectProgram(), null, null);
				this.dlgConfirmControl.setVisible(true);
				
				// The IP choice and the two employee flags are captured here as the baseline
				// SaveValueAction compares against on the next save.
				ckSpecIp = chkSpecifyIP.isSelected();
				ckSeverIp = cbSeverIPAddr.getSelectedItem().toString();
				ckRefId = chkUseRefId.isSelected();
				ckSerial = chkUseSerial.isSelected();
			}
			break;
			// Connect to back end system
		case 1:
			if (servM != null) {
				// SetValueToObj is run just for the comparison, yet it still pads the time fields
				// and updates dbParam; an empty vector means the form matches the stored settings.
				Vector vector = sysConfigToINI.CheckDataToChange(SetValueToObj());
				if(vector.size() <= 0) {
					// No changes: skip the dialog and only pass the current dbParam on.
					guiCenter.getDb().setDbParam(dbParam);
					this.log.info("Connect Program");
				} else {
					showDialogboxConfirmControl(vector);
				}
				
				// ckSaveError is false here only if SaveValueAction's validation or CancelAction
				// cleared it; otherwise the connect wait starts and the frame title is refreshed.
				if(ckSaveError) {
					new WaitForConnecting(guiCenter, true);
					this.guiCenter.getFrame().setTitle(guiCenter.setTitleFrame());
				}
			}
			break;
		}
	}
	
	/**
	 * Runs when the user confirms saving. It fills blank numeric fields from fileIO defaults,
	 * checks the form in a fixed order and stops at the first problem, focusing that field and
	 * showing its message. On success it shows restart or data warnings, logs the change list and
	 * writes the INI through SaveValueToINI(true).
	 */
	public class SaveValueAction extends AbstractAction {
		/**
		 * Rows from CheckDataToChange; each row is itself a Vector whose elements are formatted
		 * into the log line.
		 */
		private Vector vector = null;
		
		protected SaveValueAction(Vector vector) {
			super("SaveValue Control");
			this.vector = vector;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirmControl.setVisible(false);
			dlgConfirmControl.dispose();
			
			String msg = "";
			
			// Blank numeric fields are refilled with the values fileIO currently holds, so leaving
			// them empty does not fail validation.
			if(txtPortConnection.getText().trim().equals("")) txtPortConnection.setText(Integer.toString(fileIO.getPortMU()));
			if(txtPortTimeOut.getText().trim().equals("")) txtPortTimeOut.setText(Integer.toString(fileIO.getPortTimeout()));
			if(txtMaxConnetion.getText().trim().equals("")) txtMaxConnetion.setText(Integer.toString(fileIO.getMaxConnection()));
			if(txtOnlineInterval.getText().trim().equals("")) txtOnlineInterval.setText(Integer.toString(fileIO.getOnlineIntervalMinute()));
			
			if(txtHanvonPortOnline.getText().trim().equals("")) txtHanvonPortOnline.setText(Integer.toString(fileIO.getHanvonPortOnline()));
			if(txtHanvonPortCommunicate.getText().trim().equals("")) txtHanvonPortCommunicate.setText(Integer.toString(fileIO.getHanvonPortCommunicate()));
			
			if(txtDayExpire.getText().trim().equals("")) txtDayExpire.setText(Integer.toString(fileIO.getDayExpire()));
			if(txtDelIDInterval.getText().trim().equals("")) txtDelIDInterval.setText(Integer.toString(fileIO.getDelIDIntervalMinute()));
			
			// Parsed without trim, so surrounding spaces also make Integer.parseInt throw and
			// leave the flag true.
			boolean isDayExpireError = true;
			try {
				Integer.parseInt(txtDayExpire.getText());
				isDayExpireError = false;
			} catch (Exception e1) { }
			
			// A blank or non-numeric day count stays 0 here, which fails the 7-day minimum when
			// chkDeleteLog is checked.
			int DayLog = 0;
			try {
				DayLog = Integer.parseInt(txtDayKeepLog.getText());
			} catch (Exception e1) {}
			
			// The chain checks in screen order and stops at the first failure, so only one field
			// gets focus and msg holds a single message.
			if(txtServerName.getText().trim().equals("")) {
				txtServerName.grabFocus();
				msg = "Server Host/IP incorrect, set new parameter.";
			} else if(txtDBName.getText().trim().equals("")) {
				txtDBName.grabFocus();
				msg = "Database Name incorrect, set new parameter.";
			} else if(txtDBUserName.getText().trim().equals("")) {
				txtDBUserName.grabFocus();
				msg = "Database Username incorrect, set new parameter.";
			} else if(!txtOnlineTimeHH1.getText().trim().equals("") && !DatetimeUtil.checkHour(txtOnlineTimeHH1.getText())) {
				txtOnlineTimeHH1.grabFocus();
				// Hour and minute are checked separately with DatetimeUtil.checkHour and
				// checkMinute; a blank part is skipped here and only matters when every time field
				// of the box is blank while its title box is checked.
				msg = "Online Schedule Time 1 Hour incorrect, set new parameter.";
			} else if(!txtOnlineTimeMM1.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtOnlineTimeMM1.getText())) {
				txtOnlineTimeMM1.grabFocus();
				msg = "Online Schedule Time 1 Minute incorrect, set new parameter.";
			} else if(!txtOnlineTimeHH2.getText().trim().equals("") && !DatetimeUtil.checkHour(txtOnlineTimeHH2.getText())) {
				txtOnlineTimeHH2.grabFocus();
				msg = "Online Schedule Time 2 Hour incorrect, set new parameter.";
			} else if(!txtOnlineTimeMM2.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtOnlineTimeMM2.getText())) {
				txtOnlineTimeMM2.grabFocus();
				msg = "Online Schedule Time 2 Minute incorrect, set new parameter.";
			} else if(!txtOnlineTimeHH3.getText().trim().equals("") && !DatetimeUtil.checkHour(txtOnlineTimeHH3.getText())) {
				txtOnlineTimeHH3.grabFocus();
				msg = "Online Schedule Time 3 Hour incorrect, set new parameter.";
			} else if(!txtOnlineTimeMM3.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtOnlineTimeMM3.getText())) {
				txtOnlineTimeMM3.grabFocus();
				msg = "Online Schedule Time 3 Minute incorrect, set new parameter.";
			} else if(!txtOnlineTimeHH4.getText().trim().equals("") && !DatetimeUtil.checkHour(txtOnlineTimeHH4.getText())) {
				txtOnlineTimeHH4.grabFocus();
				msg = "Online Schedule Time 4 Hour incorrect, set new parameter.";
			} else if(!txtOnlineTimeMM4.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtOnlineTimeMM4.getText())) {
				txtOnlineTimeMM4.grabFocus();
				msg = "Online Schedule Time 4 Minute incorrect, set new parameter.";
			} else if(chkOnlineSche.isSelected()
				&& txtOnlineTimeHH1.getText().trim().equals("") && txtOnlineTimeMM1.getText().trim().equals("") 
				&& txtOnlineTimeHH2.getText().trim().equals("") && txtOnlineTimeMM2.getText().trim().equals("") 
				&& txtOnlineTimeHH3.getText().trim().equals("") && txtOnlineTimeMM3.getText().trim().equals("") 
				&& txtOnlineTimeHH4.getText().trim().equals("") && txtOnlineTimeMM4.getText().trim().equals("")) {
				// Reached when the schedule is switched on but all eight time fields are blank;
				// one filled part is enough to pass.
				txtOnlineTimeHH1.grabFocus();
				msg = "Online Schedule Time 1 is empty, set new parameter.";
			} else if(chkDeleteLog.isSelected() && DayLog < 7) {
				// Example: with chkDeleteLog checked, "5" fails here and "7" passes.
				txtDayKeepLog.grabFocus();
				msg = "Delete Log must not be less than 7 days , set new parameter.";
			} else if(!txtResetTimeHH1.getText().trim().equals("") && !DatetimeUtil.checkHour(txtResetTimeHH1.getText())) {
				txtResetTimeHH1.grabFocus();
				msg = "Reset Application Time 1 Hour incorrect, set new parameter.";
			} else if(!txtResetTimeMM1.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtResetTimeMM1.getText())) {
				txtResetTimeMM1.grabFocus();
				msg = "Reset Application Time 1 Minute incorrect, set new parameter.";
			} else if(!txtResetTimeHH2.getText().trim().equals("") && !DatetimeUtil.checkHour(txtResetTimeHH2.getText())) {
				txtResetTimeHH2.grabFocus();
				msg = "Reset Application Time 2 Hour incorrect, set new parameter.";
			} else if(!txtResetTimeMM2.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtResetTimeMM2.getText())) {
				txtResetTimeMM2.grabFocus();
				msg = "Reset Application Time 2 Minute incorrect, set new parameter.";
			} else if(chkResetApp.isSelected()
				&& txtResetTimeHH1.getText().trim().equals("") && txtResetTimeMM1.getText().trim().equals("") 
				&& txtResetTimeHH2.getText().trim().equals("") && txtResetTimeMM2.getText().trim().equals("")) {
				txtResetTimeHH1.grabFocus();
				msg = "Reset Application Time 1 is empty, set new parameter.";
			} else if(!txtImportTimeHH1.getText().trim().equals("") && !DatetimeUtil.checkHour(txtImportTimeHH1.getText())) {
				txtImportTimeHH1.grabFocus();
				msg = "Import Employee Time 1 Hour incorrect, set new parameter.";
			} else if(!txtImportTimeMM1.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtImportTimeMM1.getText())) {
				txtImportTimeMM1.grabFocus();
				msg = "Import Employee Time 1 Minute incorrect, set new parameter.";
			} else if(!txtImportTimeHH2.getText().trim().equals("") && !DatetimeUtil.checkHour(txtImportTimeHH2.getText())) {
				txtImportTimeHH2.grabFocus();
				msg = "Import Employee Time 2 Hour incorrect, set new parameter.";
			} else if(!txtImportTimeMM2.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtImportTimeMM2.getText())) {
				txtImportTimeMM2.grabFocus();
				msg = "Import Employee Time 2 Minute incorrect, set new parameter.";
			} else if(chkImportEmp.isSelected()
				&& txtImportTimeHH1.getText().trim().equals("") && txtImportTimeMM1.getText().trim().equals("") 
				&& txtImportTimeHH2.getText().trim().equals("") && txtImportTimeMM2.getText().trim().equals("")) {
				txtImportTimeHH1.grabFocus();
				msg = "Import Import Time 1 is empty, set new parameter.";
			} else if(isDayExpireError) {
				// Fails when the day count, after the default refill, does not parse as an int.
				txtDayExpire.grabFocus();
				msg = "Day Expire incorrect, set new parameter.";
			} else if(chkAutoDelID.isSelected() && txtDayExpire.getText().trim().equals("")) {
				txtDayExpire.grabFocus();
				msg = "Auto Delete ID Expire Date between is empty, set new parameter.";
			} else if(!txtDelIDTimeHH1.getText().trim().equals("") && !DatetimeUtil.checkHour(txtDelIDTimeHH1.getText())) {
				txtDelIDTimeHH1.grabFocus();
				msg = "Auto Delete ID Time 1 Hour incorrect, set new parameter.";
			} else if(!txtDelIDTimeMM1.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtDelIDTimeMM1.getText())) {
				txtDelIDTimeMM1.grabFocus();
				msg = "Auto Delete ID Time 1 Minute incorrect, set new parameter.";
			} else if(!txtDelIDTimeHH2.getText().trim().equals("") && !DatetimeUtil.checkHour(txtDelIDTimeHH2.getText())) {
				txtDelIDTimeHH2.grabFocus();
				msg = "Auto Delete ID Time 2 Hour incorrect, set new parameter.";
			} else if(!txtDelIDTimeMM2.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtDelIDTimeMM2.getText())) {
				txtDelIDTimeMM2.grabFocus();
				msg = "Auto Delete ID Time 2 Minute incorrect, set new parameter.";
			} else if(chkAutoDelID.isSelected()
				&& txtDelIDTimeHH1.getText().trim().equals("") && txtDelIDTimeMM1.getText().trim().equals("") && txtDelIDTimeHH2.getText().trim().equals("") && txtDelIDTimeMM2.getText().trim().equals("")) {
				txtDelIDTimeHH1.grabFocus();
				msg = "Auto Delete ID Time 1 is empty, set new parameter.";
			} else if(chkChangeGroupIDExpire.isSelected() && txtChangeGroupIDExpireTo.getText().trim().equals("")) {
				txtChangeGroupIDExpireTo.grabFocus();
				msg = "Change ID Expire to group is empty, set new parameter.";
			} else if(chkGetTransaction.isSelected() && txtAPIURL.getText().trim().equals("")) {
				// The URL and limit are required only while getting transactions is switched on.
				txtAPIURL.grabFocus();
				msg = "API URL is empty, set new parameter.";
			} else if(chkGetTransaction.isSelected() && txtGetLimit.getText().trim().equals("")) {
				txtGetLimit.grabFocus();
				msg = "Limit is empty, set new parameter.";
			} else if(!txtGetTimeHH1.getText().trim().equals("") && !DatetimeUtil.checkHour(txtGetTimeHH1.getText())) {
				txtGetTimeHH1.grabFocus();
				msg = "Get Transaction Time 1 Hour incorrect, set new parameter.";
			} else if(!txtGetTimeMM1.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtGetTimeMM1.getText())) {
				txtGetTimeMM1.grabFocus();
				msg = "Get Transaction Time 1 Minute incorrect, set new parameter.";
			} else if(!txtGetTimeHH2.getText().trim().equals("") && !DatetimeUtil.checkHour(txtGetTimeHH2.getText())) {
				txtGetTimeHH2.grabFocus();
				msg = "Get Transaction Time 2 Hour incorrect, set new parameter.";
			} else if(!txtGetTimeMM2.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtGetTimeMM2.getText())) {
				txtGetTimeMM2.grabFocus();
				msg = "Get Transaction Time 2 Minute incorrect, set new parameter.";
			} else if(!txtGetTimeHH3.getText().trim().equals("") && !DatetimeUtil.checkHour(txtGetTimeHH3.getText())) {
				txtGetTimeHH3.grabFocus();
				msg = "Get Transaction Time 3 Hour incorrect, set new parameter.";
			} else if(!txtGetTimeMM3.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtGetTimeMM3.getText())) {
				txtGetTimeMM3.grabFocus();
				msg = "Get Transaction Time 3 Minute incorrect, set new parameter.";
			} else if(!txtGetTimeHH4.getText().trim().equals("") && !DatetimeUtil.checkHour(txtGetTimeHH4.getText())) {
				txtGetTimeHH4.grabFocus();
				msg = "Get Transaction Time 4 Hour incorrect, set new parameter.";
			} else if(!txtGetTimeMM4.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtGetTimeMM4.getText())) {
				txtGetTimeMM4.grabFocus();
				msg = "Get Transaction Time 4 Minute incorrect, set new parameter.";
			} else if(chkGetTransaction.isSelected()
				&& txtGetTimeHH1.getText().trim().equals("") && txtGetTimeMM1.getText().trim().equals("") && txtGetTimeHH2.getText().trim().equals("") && txtGetTimeMM2.getText().trim().equals("")
				&& txtGetTimeHH3.getText().trim().equals("") && txtGetTimeMM3.getText().trim().equals("") && txtGetTimeHH4.getText().trim().equals("") && txtGetTimeMM4.getText().trim().equals("")) {
				txtGetTimeHH1.grabFocus();
				msg = "Get Transaction Time 1 is empty, set new parameter.";
			} else if(chkActivePortOnline.isSelected() && txtHanvonPortOnline.getText().trim().equals("")) {
				txtHanvonPortOnline.grabFocus();
				msg = "Server Port Online is empty, set new parameter.";
			} else if(chkActivePortCommunicate.isSelected() && txtHanvonPortCommunicate.getText().trim().equals("")) {
				txtHanvonPortCommunicate.grabFocus();
				msg = "Server Port Communication is empty, set new parameter.";
			}
			
			// An empty msg means every check passed.
			if(msg.equals("")) {
				
				// Compared with the values captured at the last Disconnect press; a different IP
				// check box state or selected address shows the restart warning before the save
				// continues.
				if(chkSpecifyIP.isSelected() != ckSpecIp || !cbSeverIPAddr.getSelectedItem().toString().equals(ckSeverIp)) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_save_file, "If you want the program to use as set. Restart the program", 450, 70);
				}

				//1.Reference ID.
				if(chkUseRefId.isSelected() && chkUseRefId.isSelected() != ckRefId) {
					// Shown only when the box is checked now but was unchecked at the last
					// Disconnect, that is, newly switched on.
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_save_file, "Please check data of Reference ID. at Employee File for use", 450, 70);
				}
				
				//2.Employee Serial
				if(chkUseSerial.isSelected() && chkUseSerial.isSelected() != ckSerial) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_save_file, "Please check data of Serial No. at Employee File for use", 450, 70);
				}
				
				msg = "New System Configuration ::: ";
				// Builds one log entry per change row: element 0 in brackets, element 1 followed
				// by an arrow, later elements appended. Example: the row {"Port", "9000", "9100"}
				// becomes "[Port] : 9000 --> 9100".
				for(int i=0; i<vector.size(); i++) {
					Vector tmp = (Vector)vector.get(i);
					if(tmp!=null) {
						for(int j=0; j<tmp.size(); j++) {
							if(j == 0) {
								msg += "["+tmp.get(j)+"] : ";
							}
							else if(j == 1) {
								msg += tmp.get(j)+" --> ";
							} else {
								msg += tmp.get(j);
							}
						}
					}
					// The separator goes after every row except the last.
					if(!(i+1 == vector.size())) msg += ", \n";
				}

				//Check Network Feature with Mode
				if((cbNetworkMode.getSelectedIndex()+1) == fileIO.getNetworkFeature()) {
					// The mode index plus one uses the stored mode numbering; when it equals
					// fileIO.getNetworkFeature() the duplicate IP check is turned off, otherwise
					// it is turned on.
					guiCenter.getFileIO().setCkDuplicateIP(false);
				} else {
					guiCenter.getFileIO().setCkDuplicateIP(true);
				}
				
				log.info(msg);
				// Writes the INI and then hands dbParam on; ckSaveError stays true on this path.
				SaveValueToINI(true);
			} else {
				log.info(msg);
				// Clearing the flag keeps actionPerformed from starting the connect wait after a
				// rejected save.
				ckSaveError = false;
				Dialogbox.createDialogWarning(frame, LabelUtil.msg_warning_config_save, msg);
				// Returns without writing; the form keeps the refilled defaults and padded times
				// for the user to correct.
				return;
			}
		}
	}
	
	/**
	 * The No answer: discards the edits by reloading the INI values into the form, then calls
	 * SaveValueToINI(false), which skips the write but still hands dbParam to the database object.
	 * ckSaveError is not touched here.
	 */
	public class NoAction extends AbstractAction {
		protected NoAction() {
			super("No Control");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirmControl.setVisible(false);
			dlgConfirmControl.dispose();
			
			//Set Old parameter
			SetObjToGUI();
			SaveValueToINI(false);
		}
	}

	/**
	 * The Cancel answer: closes the dialog and clears ckSaveError so actionPerformed does not
	 * start connecting; the form keeps the user's edits.
	 */
	public class CancelAction extends AbstractAction {
		protected CancelAction() {
			super("Cancel Control");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirmControl.setVisible(false);
			dlgConfirmControl.dispose();
			ckSaveError = false;
		}
	}

	/**
	 * Confirm action of the disconnect dialog; WaitForConnecting gets false here, where the
	 * connect path in actionPerformed passes true.
	 */
	class DisconnectProgram extends AbstractAction {
		protected DisconnectProgram() {
			super("DisconnectProgram Control");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirmControl.setVisible(false);
			dlgConfirmControl.dispose();
			new WaitForConnecting(guiCenter, false);
		}
	}
	
	/**
	 * Keeps the online schedule fields locked while automatic online is checked and editable
	 * otherwise; it is attached only to chkAutoOnline, whose command is "Auto".
	 */
	ActionListener ChkListener = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {  //automatic online
			
			String cmdAction = e.getActionCommand();
			
			if (cmdAction.equals("Auto")) {
				if (chkAutoOnline.isSelected()) {
					SetEnabledOnlineSche(false);
				} else {
					SetEnabledOnlineSche(true);
				}
			}
		}
	};
	
	/**
	 * Attached to chkAPILocalServer with command "Local"; each toggle replaces the API URL with
	 * LabelUtil's local or cloud value, discarding any URL typed by hand.
	 */
	ActionListener ChkAPILocalListener = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {  //api local server
			
			String cmdAction = e.getActionCommand();
			
			if (cmdAction.equals("Local")) {
				if (chkAPILocalServer.isSelected()) {
					txtAPIURL.setText(LabelUtil.apiLocal);
				} else {
					txtAPIURL.setText(LabelUtil.apiCloud);
				}
			}
		}
	};

	public GuiCenter getGuiCenter() {
		return guiCenter;
	}

	/**
	 * frame keeps the value taken from the earlier guiCenter and is refetched only when null, so
	 * replacing guiCenter does not change the dialog parent.
	 */
	public void setGuiCenter(GuiCenter guiCenter) {
		this.guiCenter = guiCenter;
	}
}
