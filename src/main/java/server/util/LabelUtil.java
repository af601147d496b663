package server.util;

/**
 * Texts, names and default values used across the server (labels, folders, INI defaults).
 * Folder names end with "/" (accepted on Windows too); the program appends file names to them.
 */
public class LabelUtil {

	// :: Application ::
	public static String project_name = "TAFF Server";
	public static String project_version = "1.0";
	public static String appName = "TAFF Server";
	public static String appIcon = "app-icon.png";
	public static int appWidth = 1024;
	public static int appHeight = 768;

	// :: Network ::
	public static int Network_Local = 1;

	// :: Folders and files (relative to the working directory) ::
	public static String dirINI = "INI/";
	public static String dirDATA = "DATA/";
	public static String dirTAF = "TAF/";
	public static String dirTPL = "TPL/";
	public static String dirLOG = "LOG/";
	public static String dirERR = "ERR/";
	public static String dirRAW = "RAW/";
	public static String dirImport = "IMPORT/";
	public static String dirExport = "EXPORT/";
	public static String dirPhotos = "PHOTOS/";
	public static String dirVideo = "VIDEO/";
	public static String dirImgSlide = "IMGSLIDE/";
	public static String dirSound = "SOUND/";
	public static String dirBackup = "Backup/";
	public static String dirIDEvent47 = "IDEvent47/";
	public static String dirSTD = "STD/";
	public static String dirTXT = "TXT/";
	public static String dirTA = "TA/";
	public static String fileConfigINI = "CONFIG.INI";
	public static String fileConfigData = "Config.set";
	public static String fileBAT = "TAFFServer.bat";
	public static String pathServerConfig = "INI/";
	public static String pathImages = "/server/images/";
	public static String pathBrowser = "xdg-open";

	// :: Text encoding ::
	public static String endline = "\r\n";
	public static String fontThaiByte = "TIS-620";
	public static String fontUTF8 = "UTF-8";

	// :: INI defaults [SERVER] (ports used: SERVER_PORT .. SERVER_PORT+4) ::
	public static String server_port = "4000";
	public static String server_tiemout = "30000";
	public static String server_max = "100";
	public static String server_auto = "1";
	public static String server_online = "1";
	public static String thread_online = "1";
	public static String active_request = "1";
	public static String thread_request = "1";
	public static String debug_lib = "0";

	// :: INI defaults [SOFTWARE] ::
	public static String ref_id = "0";
	public static String serial_no = "0";

	// :: INI defaults [API_PROCESS] (MasterTime API; a setting, default on this machine) ::
	public static String apiCloud = System.getProperty("mastertime.url", "http://127.0.0.1:8090/");
	public static String apiLocal = System.getProperty("mastertime.local.url", "http://127.0.0.1:8090/");
	public static String getsourceID = "0";

	// :: Hanvon ::
	public static String HanvonModel = "hanvon";
	public static String hanvon_port_online = "9921";
	public static String hanvon_port_communicate = "9922";
	public static String hanvon_timeout_communicate = "10";
	public static int hanvonTimeCheckStatus = 180000;
	public static int hanvonTimeSetDatetime = 3600000;
	public static int hanvonTimeGetInfo = 60000;

	// :: About ::
	public static String about_build = "Build 1";
	public static String about_lib = "Library : TAFF Server Socket Manager";
	public static String about_copy = "Copyright (C) TAFF";
	public static String about_visit = "Visit :";
	public static String about_update = "Update :";
	public static String about_link = "http://127.0.0.1:8090/";
	public static String about_msg = "TAFF Server\nReceives time attendance data from TAFF terminals,\nwrites the data files and keeps the database up to date.";
	public static int about_size = 150;

	// :: Menus ::
	public static String menuFile = "File";
	public static String menuExit = "Exit";
	public static String menuUtility = "Utility";
	public static String menuViewOnline = "View Online";
	public static String menuViewProcess = "View Process";
	public static String menuViewTAFFConnection = "View TAFF Connection";
	public static String menuViewListConnection = "View List Connection";
	public static String menuViewLog = "View Log";
	public static String menuSetup = "Setup";
	public static String menuSystemConfig = "System Configuration";
	public static String menuDataConfig = "Data Configuration";
	public static String menuHelp = "Help";
	public static String menuHelpFormat = "Format";
	public static String menuAbout = "About";

	// :: Panel titles ::
	public static String viewOnline = "Online";
	public static String viewProcess = "Process";
	public static String viewTAFFConnection = "TAFF Connection";

	// :: Descriptions ::
	public static String lb_desc_system_setup = "Setup server, database, software and 3rd party configuration";
	public static String lb_desc_data_setup = "Setup file name and data format of the output files";
	public static String lb_auto_import_employee19_help = "Employee.csv : one employee per line,\n"
			+ "fields separated by comma (18 or 19 fields):\n"
			+ "ID Card, Thai First Name, Thai Last Name,\n"
			+ "Use Finger, SN Card, Use Map Card, Issue,\n"
			+ "Pincode, Start Date, Expire Date,\n"
			+ "Start Time, Expire Time, Group Code,\n"
			+ "Section Code, Position Code, Type Code,\n"
			+ "Employee Card, Card ID[, Process]\n"
			+ "With English names (20 or 21 fields):\n"
			+ "English First Name, English Last Name\n"
			+ "follow the Thai names.";

	// :: Dialog labels ::
	public static String lb_format = "Format";
	public static String lb_length = "Length";
	public static String lb_start_digit = "Start Digit";
	public static String lb_stop_digit = "Stop Digit";
	public static String lb_style = "Style";
	public static String lb_id_card = "ID Card";
	public static String lb_sub_directory = "Sub Directory";
	public static String lb_save_second = "Save Second";
	public static String lb_type_prefix = "Prefix";
	public static String lb_type_name = "Name";
	public static String lb_type_suffix = "Suffix";
	public static String lb_type_extension = "Extension";
	public static String lb_type_date = "Date";
	public static String lb_type_year = "Year";
	public static String lb_type_time = "Time";
	public static String lb_type_serial = "Serial";

	// :: Border titles ::
	public static String title_border_data_FNF = "File Name Format";
	public static String title_border_data_ISF = "Include Standard File";
	public static String title_border_data_DF = "Data Format";

	// :: Dialog titles and messages ::
	public static String dlg_confirm_exit_program = "Confirm Exit Program";
	public static String titleDlgRuntime = "Warning";
	public static String dlg_program_connect = "Confirm Connect";
	public static String dlg_program_dis = "Confirm Disconnect";
	public static String msg_confirm_program_dis = "Are you sure to disconnect program ?";
	public static String dlg_warning_save_file = "Warning Save File";
	public static String msg_warning_config_save = "Can not save configuration !";
	public static String dlg_confirm_open_file = "Confirm Open File";
	public static String dlg_confirm_save_file = "Confirm Save File";
}
