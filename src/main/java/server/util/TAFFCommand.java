/*
 * Holds the shared vocabulary for talking to the readers and controllers. This covers file names,
 * model and module names, numeric and two-letter command codes, and display label arrays. Static
 * helpers turn those codes into display names, file names, timeouts and descriptions. Every member
 * is static and no state is kept between calls. Command codes travel as strings: getCommandName
 * and getCommandFileName parse them to int and switch on the constants, while setTimeoutCommand
 * compares literal code strings. The changeFormat methods cut fixed-width response records into
 * comma-separated fields and return an empty string when a record is too short.
 */
package server.util;

import java.awt.Color;

import server.utility.util.ColorUtil;
import server.utility.util.StringUtil;

/**
 * Only static constants and static methods are declared, so the class is used without an instance.
 */
public class TAFFCommand {
	/**
	 * Configuration file names; getCommandFileName returns one of these for the matching download
	 * command.
	 */
	public static final String fileEvent = "EVENTACT.CFG";
	public static final String fileHoliday = "HOLIDAY.CFG";
	public static final String fileTimeZone = "TIMEZONE.CFG";
	public static final String fileUnlock = "UNLOCK.CFG";
	public static final String fileLock = "LOCK.CFG";
	public static final String fileTimeOnOut4 = "TIMEON_OUT4.CFG";
	
	/**
	 * getConfig maps to fileMU and getConfig2 to fileMU2 in getCommandFileName.
	 */
	public static final String fileMU = "MURD67.CFG";
	public static final String fileMU2 = "MURD67_2.CFG";
	
	/**
	 * Local file names for ID tables, logs, lists and transaction records; several are returned by
	 * getCommandFileName.
	 */
	public static final String fileID = "ID.IDS";
	public static final String fileLog = "Log.txt";
	public static final String fileListVideo = "ListVideo.txt";
	public static final String fileListSlide = "ListSlide.txt";
	public static final String fileListAdmin = "ListAdmin.txt";
	public static final String fileListEmployee = "EMPLOYEE_LIST.txt";
	public static final String fileListAuthority = "AUTHORITY_LIST.txt";
	public static final String fileREC = "DATA.REC";
	public static final String fileDUM = "DUM.REC";
	
	/**
	 * Firmware image names; getFileNameFirmwareType picks one from the matching type string below,
	 * the 67 models using .BIN and the others .tar.
	 */
	public static final String filePic = "PIC.bmp";
	public static final String fileFW_CRU67 = "FW_CRU67.BIN";
	public static final String fileFW_ACU67 = "FW_ACU67.BIN";
	public static final String fileFW_CRU71 = "FW_CRU71.tar";
	public static final String fileFW_CRU77 = "FW_CRU77.tar";
	public static final String fileFW_ACU77 = "FW_ACU77.tar";
	
	/**
	 * Model type strings compared by exact, case-sensitive equals in getFileNameFirmwareType.
	 */
	public static final String typeCRU67 = "CRU-67";
	public static final String typeACU67 = "ACU-67";
	public static final String typeCRU71 = "CRU-71";
	public static final String typeCRU77 = "CRU-77";
	public static final String typeACU77 = "ACU-77";
	
	/**
	 * Names of the two fingerprint modules; many command pairs below exist once for each, with the
	 * suffix Sm or Sg.
	 */
	public static final String moduleSM = "Suprema";
	public static final String moduleSG = "SecuGen";

	/**
	 * Numeric command codes. They travel as decimal strings and are parsed to int by
	 * getCommandName and getCommandFileName, so each value must stay unique within the switch
	 * statements that use it.
	 */
	public static final int disConnect = 0;
	public static final int keepConnect = 1;	
	public static final int busySetFirmware = 2;
	public static final int busySetIDFile = 3;
	public static final int busyDownloadTransaction = 4;
	public static final int busyDumpTransaction = 5;
	public static final int keepConnection = 6;
	public static final int downloadCapturePicture = 10;
	public static final int downloadEmployeePicture = 11;
	public static final int getListVideo = 12;
	public static final int getListPictureSlide = 13;
	
	/**
	 * Codes in the 20s and 30s are the Suprema and setting uploads; codes 40 to 59 hold SecuGen
	 * commands and the matching downloads.
	 */
	public static final int getIDTemplateSm = 21;
	public static final int getNumIDTemplate = 22;
	public static final int clearIDTemplate = 23;
	public static final int getTypeCRU = 24;
	public static final int enrollSm = 25;
	public static final int writeCardSm = 26;
	/**
	 * Three-digit codes such as 260 and 261 extend the two-digit code before them; getCommandName
	 * has no case for them and returns an empty string.
	 */
	public static final int clearCardSm = 260;
	public static final int writeCardMasterSm = 261;
	public static final int readCardSm = 27;
	public static final int readCardTransaction = 28;
	public static final int readCardType = 29;
	public static final int setConfig = 30;
	public static final int setEvent = 31;
	public static final int setTimezone = 32;
	/**
	 * getCommandName has no case for 320, so it yields an empty name.
	 */
	public static final int setTimezoneTA = 320;
	public static final int setUnlock = 33;
	public static final int setHoliday = 34;
	public static final int setLock = 35;
	public static final int setFirmware = 37;
	public static final int setTimeOnOUT4 = 39;

	public static final int getIDTemplateSg = 40;
	public static final int enrollSg = 41;
	public static final int writeCardSg = 42;
	public static final int clearCardSg = 420;
	public static final int writeCardMasterSg = 421;
	public static final int readCardSg = 43;
	public static final int addIDSg = 44;
	public static final int getIDSg = 45;
	public static final int requestIDSg = 46;
	public static final int setIDFileSg = 47;
	public static final int getIDFileSg = 48;
	public static final int requestID = 49;
	public static final int getConfig = 50;
	public static final int getEvent = 51;
	public static final int getTimezone = 52;
	public static final int getUnlock = 53;
	public static final int getHoliday = 54;
	public static final int getLock = 55;
	public static final int getTransaction = 56;
	public static final int dumpTransaction = 57;
	public static final int getLog = 58;
	public static final int getTimeOnOUT4 = 59;

	public static final int setConfig2 = 60;
	public static final int getConfig2 = 61;
	public static final int setPicture = 62;
	public static final int delPicture = 620;
	public static final int uploadEmployeePicture = 63;
	public static final int setVideo = 64;
	public static final int setPictureSlide = 65;
	public static final int setSound = 66;
	public static final int dumpTransactionByDate = 69;
	public static final int setDate = 70;
	public static final int getDate = 71;
	public static final int setReader = 72;
	public static final int getReader = 73;
	public static final int getFirmware = 74;
	public static final int getNumID = 75;
	public static final int getInfor = 76;
	public static final int getNetwork = 77;

	public static final int clearID = 78;
	public static final int delID = 79;
	public static final int addIDSm = 80;
	public static final int getIDSm = 81;
	public static final int requestIDSm = 82;
	public static final int transOnline = 83;
	public static final int transOnlineNewResponse = 84;
	public static final int syncIDOnline = 85;
	public static final int readCardSerial = 86;
	public static final int setIDAdmin = 87;
	public static final int getIDAdmin = 88;
	public static final int getEmployeeList = 89;
	public static final int actionOnline = 90;
	public static final int setActionOnline = 91;
	public static final int getWorkCode = 92;
	public static final int setWorkCode = 93;
	public static final int getAuthorityList = 94;
	public static final int setAuthorityList = 95;
	
	/**
	 * Non-numeric command codes; getCommandName reaches these only after Integer.parseInt fails,
	 * and compares them after trimming.
	 */
	public static final String setIDFileSm = "A0";
	public static final String getIDFileSm = "A1";
	public static final String delCapturePicture = "D0";
	public static final String delEmployeePicture = "D1";
	public static final String delVideo = "D2";
	public static final String delPictureSlide = "D3";
	public static final String checkStatus = "CS";
	
	/**
	 * Names for the two configuration sets, matching setConfig/getConfig and
	 * setConfig2/getConfig2.
	 */
	public static final String taffConfig = "TAFFConfig";
	public static final String taffConfig2 = "TAFFConfig2";

	/**
	 * Names of conversion, search and export operations, kept as strings beside the command codes.
	 */
	public static final String convertDump = "Convert_DUM";
	public static final String convertTaf = "Convert_TAF";
	public static final String convertUsb = "Convert_USB";
	
	public static final String findDump = "Find_DUM";
	public static final String findTaf = "Find_TAF";
	public static final String findUsb = "Find_USB";
	
	public static final String idsToCsv = "IDs_ToCSV";
	public static final String csvToIDs = "CSV_ToIDs";

	public static final String empToCsv = "Emp_ToCSV";
	public static final String empToXml = "Emp_ToXML";
	
	/*
	 * command Face
	 */
	public static final String FSetDateTime = "F1";
	/**
	 * The seven F codes are the face-terminal commands; isTAFFCommand returns false for exactly
	 * these, and getCommandName names them with a Face prefix.
	 */
	public static final String FGetInfor = "F2";
	public static final String FSetInfor = "F3";
	public static final String FGetListEmployee = "F4";
	public static final String FGetEmployee = "F5";
	public static final String FSetEmployee = "F6";
	public static final String FDeleteEmployee = "F7";
	
	public static final int masterTimeAPI = 850;	
	
	/*
	 * socket timeout
	 */
	public static final int timeoutSocket = 35000;

	/**
	 * Field separator used by every changeFormat method when joining the sliced fields.
	 */
	public static final String commaSign = ",";
	/**
	 * Label arrays for configuration choices. Where a position is used as a code, order matters;
	 * the codes in getFileNameOfSoundAction follow typeSoundList order, for example.
	 */
	public static final String[] patternConfig = { "", "Card Pattern:", "Display Digit:", "Save Digit:" };
	public static final String[] compareModeList = { "Card Pattern Only", "Card Pattern+Time Zone", "Card Pattern+Time Zone(Offline)", "Card Pattern+Time Zone(Online)" };
	public static final String[] writeOnCardList = { "Inactive", "After Check Right", "Before Check Right " };
	public static final String[] activeList = { "Inactive", "Active" };
	public static final String[] keyPadList = { "Inactive", "Active", "Key Active Only" };
	public static final String[] keyDutyList = { "Active View Only", "Active Duty & View", "Inactive Duty & View", "Active Duty Only" };
	public static final String[] languageList = { "Thai", "English" };
	public static final String[] alarmModeList = { "Internal Buzzer", "OUT2" };
	public static final String[] accessModeList = { "Internal (CRU)", "External (MU)" };
	public static final String[] GRPSModeList = { "Disable", "AIS(mtt)", "AIS(internet)", "True(internet)", "DTAC(www.dtac.co.th)" };
	/**
	 * Built from ColorUtil constants, so the colours are defined there.
	 */
	public static final Color[] colorList = { ColorUtil.colorWhite, ColorUtil.colorRed, ColorUtil.colorGrren, ColorUtil.colorYellow  };
	public static final String[] typeReader2List = { "Secondary Reader", "Primary Reader" };
	public static final String[] proxFormatList = { "Card Number Only", "Facility Code + Card Number" };	
	public static final String[] deviceActionList = { "Lock", "Unlock", "Alarm", "Output 3", "Output 4" };
	public static final String[] typeSoundList = { "Pass TH", "Pass EN", "Not Pass TH", "Not Pass EN", "Pass TH (Duty IN)", "Pass EN (Duty IN)", "Pass TH (Duty OUT)", "Pass EN (Duty OUT)" };
	
	/**
	 * Transaction type codes are position plus one in this array, used by both
	 * getTypeTransactionDesc overloads; reordering or inserting an entry changes every code after
	 * it.
	 */
	public static final String[] strTypeTransDesc = { "mastertime_mobile_app", "taff_software", "processed_text_file" ,"hardware_face", "mastertime_nfc" };

	/**
	 * Picks a per-command timeout from the code string and, for ID table and video uploads, from a
	 * count in data. The value is in the same unit as the default noted below. cmd must not be
	 * null, because equals is called on it. Codes with no rule keep the default of 40.
	 */
	public static int setTimeoutCommand(String cmd, String data){
		// default timeout = 40 seconds
        
		int result = 40;
		// 37, 58 and 62 are setFirmware, getLog and setPicture.
		if (cmd.equals("37") || cmd.equals("58") || cmd.equals("62")){
			// The codes are matched as literal strings, so a padded value such as " 37" falls
			// through to the default.
			result = 90;
		} else if (cmd.equals("56") || cmd.equals("57") || cmd.equals("10")){
			// 56, 57 and 10 are getTransaction, dumpTransaction and downloadCapturePicture.
			result = 300;
		} else if (cmd.equals("89") || cmd.equals("94") || cmd.equals("95")){
			// 89, 94 and 95 are getEmployeeList, getAuthorityList and setAuthorityList.
			result = 900;
		} else if (cmd.equals(TAFFCommand.getIDFileSm) || cmd.equals("48")){			
			result = 3600;
		} else if (cmd.equals(TAFFCommand.setIDFileSm) || cmd.equals("47")){
			// For the ID table upload, data holds the number of IDs. A value that won't parse is
			// treated as zero, which keeps the default.
			int ids = 0;
			try {
				ids = Integer.parseInt(data);
			}catch(Exception e){
				ids = 0;
			}
			
			if (ids != 0){
				// The timeout grows linearly with the ID count: 100 IDs give 20 + 3 * 100 = 320.
				result = 20 + (3 * ids);
			}
						
		} else if (cmd.equals("64")){
			// For setVideo ("64"), data holds a byte count that is parsed the same way; unparsable
			// input leaves the default.
			int bytes = 0;
			
			try {
				bytes = Integer.parseInt(data);
			}catch(Exception e){
				bytes = 0;
			}
			
			if (bytes != 0){
				// Integer division scales the size down, and the default remains the floor. For
				// example, 9,000,000 bytes give 100, which beats 40, while 1,000,000 bytes give
				// 11, so 40 is kept.
				result = Math.max(result, bytes/90000);
			}
			
		}
		
		return result;
	}
	
	/**
	 * Returns false only for the seven face codes and true for every other string, including
	 * unknown ones; cmd must not be null.
	 */
	public static boolean isTAFFCommand(String cmd){
		boolean result = true;
		if (cmd.equals(TAFFCommand.FSetDateTime) || cmd.equals(TAFFCommand.FGetInfor) || cmd.equals(TAFFCommand.FSetInfor)
				|| cmd.equals(TAFFCommand.FGetListEmployee) || cmd.equals(TAFFCommand.FGetEmployee)
				|| cmd.equals(TAFFCommand.FSetEmployee) || cmd.equals(TAFFCommand.FDeleteEmployee)){
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Turns a command code string into a display name. The code is trimmed first; if it parses as
	 * an int it is looked up in the numeric switch, otherwise it is compared with the letter
	 * codes. Unknown codes in either branch give an empty string. command must not be null,
	 * because trim is called on it.
	 */
	public static String getCommandName(String command){
		boolean isChk = true;
		int cmd = -1;
		command = command.trim();
		
		try{
			// Integer.parseInt accepts leading zeros and a sign, so "037" and "+37" both resolve
			// to setFirmware.
			cmd = Integer.parseInt(command);
		}catch(Exception e){
			isChk = false;
		}
		
		if (isChk){
			switch(cmd ){
				// The constant 0 is a real case here, so "0" gives "Disconnect";
				// getCommandFileName handles 0 differently.
				case disConnect:
					return "Disconnect";
				case keepConnect:
					return "Keep Connection";
				case busySetFirmware:
					return "Busy Upload Firmware CRU";
				case busySetIDFile:
					return "Busy Upload ID Table";
				case busyDownloadTransaction:
					return "Busy Download Transaction";
				case busyDumpTransaction:
					return "Busy Dump Transaction";											
				// keepConnect and keepConnection are separate codes that share one display name.
				case keepConnection:
					return "Keep Connection";
				case downloadCapturePicture:
					return "Download Capture Pictures";
				case downloadEmployeePicture:
					return "Download Employees Picture";
				case getListVideo:
					return "Download List of Videos";
				case getListPictureSlide:
					return "Download List of Picture Slideshow";					
				
				case getIDTemplateSm:
					return "Get ID Template CRU Suprema";
				case getNumIDTemplate:
					return "Get Num.ID Template CRU";
				case clearIDTemplate:
					return "Clear All ID Template";
				case getTypeCRU:
					return "Get Type CRU";
				case enrollSm:
					return "Enroll FingerPrint Suprema";
				case writeCardSm:
					return "Write Card Suprema";
				case readCardSm:
					return "Read Card Suprema";
				case readCardTransaction:
					return "Read Card Transaction";
				case readCardType:
					return "Read Card Type";					
				case setConfig:
					return "Upload Configuration File";
				case setEvent:
					return "Upload Event Table File";
				case setTimezone:
					return "Upload TimeZone File";
				case setUnlock:
					return "Upload Unlock File";
				case setHoliday:
					return "Upload Holiday File";
				case setLock:
					return "Upload Lock File";
				case setFirmware:
					return "Upload Firmware CRU";
				case setTimeOnOUT4:
					return "Upload Time On Output 4 File";

				case getIDTemplateSg:
					return "Get ID Template CRU SecuGen";
				case enrollSg:
					return "Enroll FingerPrint SecuGen";
				case writeCardSg:
					return "Write Card SecuGen";
				case readCardSg:
					return "Read Card SecuGen";
				case addIDSg:
					return "Add ID Table SecuGen";
				case getIDSg:
					return "Get ID Table SecuGen";
				case requestIDSg:
					return "Request ID Table SecuGen";					
				case setIDFileSg:
					return "Upload ID Table SecuGen";
				case getIDFileSg:
					return "Download ID Table SecuGen";
				case requestID:
					return "Request ID & Serial Secugen";
				case getConfig:
					return "Download Configuration File";
				case getEvent:
					return "Download Event Table File";
				case getTimezone:
					return "Download TimeZone File";
				case getUnlock:
					return "Download Unlock File";
				case getHoliday:
					return "Download Holiday File";
				case getLock:
					return "Download Lock File";
				case getTransaction:
					return "Download Transaction File";
				case dumpTransaction:
					return "Dump Transaction File";
				case getLog:
					return "Download Log File";					
				case getTimeOnOUT4:
					return "Download Time On Output 4 File";
					
				case setConfig2:
					return "Upload Configuration 2 File";
				case getConfig2:
					return "Download Configuration 2 File";
				case setPicture:
					return "Upload Picture";
				case uploadEmployeePicture:
					return "Upload Employees Picture";
				case setVideo:
					return "Upload Video";
				case setPictureSlide:
					return "Upload Picture Slideshow";
				case setSound:
					return "Upload Sound";					
				case dumpTransactionByDate:
					return "Dump Transaction File By DateTime";
				case setDate:
					return "Set Date/Time";
				case getDate:
					return "Get Date/Time";
				case setReader:
					return "Set ID MU";
				case getReader:
					return "Get ID MU";
				case getFirmware:
					return "Get Firmware Version";					
				case getNumID:
					return "Get Num.ID Table";
				case getInfor:
					return "Get Information";					
				case getNetwork:
					return "Get Network Properties";					
				case clearID:
					return "Clear All ID Table";
				case delID:
					return "Delete ID Table";
				case addIDSm:
					return "Add ID Table Suprema";
				case getIDSm:
					return "Get ID Table Suprema";
				case requestIDSm:
					return "Request ID Table Suprema";
				case transOnline:
					return "Transaction Online";
				// transOnline and transOnlineNewResponse also share one name, so the name alone
				// can't tell them apart.
				case transOnlineNewResponse:
					return "Transaction Online";
				case syncIDOnline:
					return "Sync ID Table Online";
				case readCardSerial:
					return "Read Card Serial";
				case setIDAdmin:
					return "Set ID User Admin";
				case getIDAdmin:
					return "Get ID User Admin";
				case getEmployeeList:
					return "Get Employee List";
				case actionOnline:
					return "Action Online From MU";
				case setActionOnline:
					return "Action Online From COMP";
				case getWorkCode:
					return "Read Work Code";
				case setWorkCode:
					return "Write Work Code";
				case getAuthorityList:
					return "Get Authority List";
				case setAuthorityList:
					return "Set Authority List";				
				// Numeric codes with no case, such as 260, 320, 620 or 850, end here.
				default:
					return "";
			}
		}else{
			// Reached only for non-numeric input; matching is exact and case-sensitive after the
			// earlier trim.
			if (command.equals(setIDFileSm))
				return "Upload ID Table Suprema";
			else if (command.equals(getIDFileSm))
				return "Download ID Table Suprema";
			else if (command.equals(delCapturePicture))
				return "Delete Capture Pictures";
			else if (command.equals(delEmployeePicture))
				return "Delete Employees Pictures";
			else if (command.equals(delVideo))
				return "Delete Video";
			else if (command.equals(delPictureSlide))
				return "Delete Picture Slideshow";
			else if (command.equals(checkStatus))
				return "Check Status";
			else if (command.equals(FSetDateTime))
				return "Face Set Date/Time";
			else if (command.equals(FGetInfor))
				return "Face Get Information";
			else if (command.equals(FSetInfor))
				return "Face Set Information";
			else if (command.equals(FGetListEmployee))
				return "Face Get Employee List";
			else if (command.equals(FGetEmployee))
				return "Face Get Employee";
			else if (command.equals(FSetEmployee))
				return "Face Set Employee";
			else if (command.equals(FDeleteEmployee))
				return "Face Delete Employee";
			else
				return "";			
		}
	}

	/**
	 * Maps a download command code to the local file name its data is stored under, and returns an
	 * empty string for any other command.
	 */
	public static String getCommandFileName(String command){
		int cmd = 0;
		
		// On a parse failure cmd stays 0, and no case matches 0, so letter codes like "A1" fall to
		// the default. Unlike getCommandName, the input is not trimmed, so " 50" does not parse
		// and gives an empty string.
		try{
			cmd = Integer.parseInt(command);
		}catch(Exception e){			
		}

		switch(cmd){
			// getConfig is paired with the MU configuration file rather than a file with a config
			// name.
			case TAFFCommand.getConfig:
				return fileMU;
			case TAFFCommand.getTimeOnOUT4:
				return fileTimeOnOut4;
			case TAFFCommand.getListVideo:
				return fileListVideo;
			case TAFFCommand.getListPictureSlide:
				return fileListSlide;
			case TAFFCommand.getAuthorityList:
				return fileListAuthority;
			case TAFFCommand.getEmployeeList:
				return fileListEmployee;
			case TAFFCommand.getLog:
				return fileLog;
			case TAFFCommand.getEvent:
				return fileEvent;
			case TAFFCommand.getTimezone:
				return fileTimeZone;
			case TAFFCommand.getUnlock:
				return fileUnlock;
			case TAFFCommand.getLock:
				return fileLock;
			case TAFFCommand.getHoliday:
				return fileHoliday;
			case TAFFCommand.getConfig2:
				return fileMU2;
			case TAFFCommand.getIDAdmin:
				return fileListAdmin;
			default:
				return "";		
		}
	}
	
	/**
	 * A fresh 50-entry array is built on each call, so a caller can change it without affecting
	 * later calls. The index is the event code: event 23 reads "Anti-passback error".
	 */
	public static String[] getEventAction(){
		String[] result = new String[50];
		result[0] = "Success by card";
		result[1] = "Success by finger";
		result[2] = "Success by keyboard";
		result[3] = "Success by card + finger";
		result[4] = "Success by keyboard + finger";
		result[5] = "Error blacklist";
		result[6] = "Success by barcode";
		// Code 7 has no description, so it is shown as an empty string.
		result[7] = "";
		result[8] = "Master Card";
		result[9] = "Detect ID";
		result[10] = "Card pattern mismatch";
		result[11] = "Card expire date";
		result[12] = "Card start date";
		result[13] = "Card issue error";
		result[14] = "Card application mismatch";
		result[15] = "Card customer mismatch";
		result[16] = "Card remove before end process";
		result[17] = "Pass card not press finger";
		result[18] = "Pass card not press pincode";
		result[19] = "Pincode error";
		result[20] = "ID. table mismatch";
		result[21] = "Timezone mismatch";
		result[22] = "Finger-print mismatch";
		result[23] = "Anti-passback error";
		result[24] = "CRU1 disconnect";
		result[25] = "CRU1 connect";
		result[26] = "CRU2 disconnect";
		result[27] = "CRU2 connect";
		result[28] = "Switch press (Input#1)";
		result[29] = "Switch release (Input#1)";
		result[30] = "Door open (Input#2)";
		result[31] = "Door close (Input#2)";
		result[32] = "Bolt lock (Output#1)";
		result[33] = "Bolt unlock (Output#1)";
		result[34] = "Alarm buzzer on (Output#2)";
		result[35] = "Alarm buzzer off (Output#2)";
		result[36] = "Fire alarm on (Input#3)";
		result[37] = "Fire alarm off (Input#3)";
		result[38] = "On (Input#4)";
		result[39] = "Off (Input#4)";
		result[40] = "Power on";
		result[41] = "Power off";
		result[42] = "Bell on (Output#3)";
		result[43] = "Bell off (Output#3)";
		result[44] = "On (Output#4)";
		result[45] = "Off (Output#4)";
		result[46] = "Result of Upload ID table";
		result[47] = "Door bell button press";
		result[48] = "Emergency button press, Temperature error";
		result[49] = "Tamper switch on";
		
		return result;
	}

	/**
	 * Eight day codes "1" to "8", in the same order as getDayDesc; the eighth code pairs with
	 * "Holiday".
	 */
	public static String[] getDay(){
		String[] result = new String[8];
		result[0] = "1";
		result[1] = "2";
		result[2] = "3";
		result[3] = "4";
		result[4] = "5";
		result[5] = "6";
		result[6] = "7";
		result[7] = "8";
		
		return result;
	}

	/**
	 * Index i matches getDay()[i], so code "1" is Sunday and code "8" is Holiday.
	 */
	public static String[] getDayDesc(){
		String[] result = new String[8];
		result[0] = "Sunday";
		result[1] = "Monday";
		result[2] = "Tuesday";
		result[3] = "Wednesday";
		result[4] = "Thursday";
		result[5] = "Friday";
		result[6] = "Saturday";
		result[7] = "Holiday";
		
		return result;
	}
	
	/**
	 * Only "1", "2" and "3" have descriptions; any other string gives an empty result. action must
	 * not be null.
	 */
	public static String getActionDescription(String action){
		String result = "";
		
		if (action.equals("1"))
			result = "Lock";
		else if (action.equals("2"))
			result = "Unlock";
		else if (action.equals("3"))
			result = "Alarm";
		
		return result;
	}

	/**
	 * Maps the one-letter reader type to a label; matching is case-sensitive, so "f" gives "-".
	 */
	public static String getTypeCRU(String cru){
		String result = "-";
		if (cru.equals("F"))
			result = "Finger print";
		else if (cru.equals("P"))
			result = "PALM VEIN";
		else if (cru.equals("B"))
			result = "Barcode";

		return result;
	}
	
	/**
	 * Card type code "1" gives "1 K" and "2" gives "4 K"; anything else gives "-".
	 */
	public static String getTypeCard(String type){
		String result = "-";
		if (type.equals("1"))
			result = "1 K";
		else if (type.equals("2"))
			result = "4 K";
		
		return result;
	}
	
	/**
	 * Builds a four-hex-digit string, two digits of application code followed by two digits of
	 * sector, and converts it with StringUtil.hexToByte.
	 */
	public static byte[] getAppcodeAndSector(int cardType){
		// hex application code followed by hex sector, per card type
		String appCode = "";
		String sector = "";

		// Card types 1 and 3 use the same code pair.
		if (cardType == 1){
			appCode = "10";
			sector = "2C";
		}else if (cardType == 2){
			appCode = "2F";
			sector = "00";
		}else if (cardType == 3){
			appCode = "10";
			sector = "2C";
		}else if (cardType == 4){
			appCode = "42";
			sector = "00";
		}

		// The two two-digit pairs are joined into one string, so type 2 converts "2F00".
		return StringUtil.hexToByte((appCode+""+sector).toCharArray());
	}

	/**
	 * Checks a PIN code and returns either the input unchanged when valid, the mask "****" when
	 * null or blank, or one of two message strings. No exception leaves the method, so callers
	 * tell the outcomes apart by the returned text.
	 */
	public static String checkPinCode(String pinCode){
		String result = pinCode;

		// A null or blank PIN is replaced by the mask, which counts as acceptable.
		if (pinCode == null || pinCode.trim().length() == 0){
			result = "****";
		}else if((pinCode.trim().length() > 0 && pinCode.trim().length() < 4) || pinCode.trim().length() > 4){	
			result = "PinCode must 4 charactor";
		}else{
			// The mask itself passes. Any other four-character value must parse as an int, and the
			// untrimmed string is parsed, so " 1234" has a trimmed length of 4 but still gets the
			// numeric message.
			if (!pinCode.equals("****")){
				try{
					Integer.parseInt(pinCode);
				}catch(Exception e){
					result = "PinCode isn't numberic";
				}
			}
		}
		
		return result;
	}

	/**
	 * Splits the first 12 characters of a download transaction reply into two six-character
	 * fields, so "123456789012" becomes "123456,789012". Characters after position 12 are dropped.
	 * Input that is shorter or null is caught, logged, and gives an empty string.
	 */
	public static String changeFormatDownloadTrans(String data){
		String result = "";
		try{	
		result = data.substring(0, 6) + TAFFCommand.commaSign
					+ data.substring(6, 12);
		}catch(Exception e){
			System.out.println("Exception : changeFormatDownloadTrans = " + e.getMessage());
		}
		return result;
	}
	
	/**
	 * Keeps only the first six characters. On input shorter than six characters or null, an empty
	 * string is returned after logging.
	 */
	public static String changeFormatDumpTrans(String data){
		String result = "";
		try{
			result = data.substring(0, 6);
		}catch(Exception e){
			System.out.println("Exception : changeFormatDumpTrans = " + e.getMessage());
		}
		return result;
	}
	
	/**
	 * Splits 15 characters into three five-character counts, so "000120005000300" becomes
	 * "00012,00050,00300". Shorter input gives an empty string.
	 */
	public static String changeFormatGetNumIDTable(String data){
		String result = "";
		try{
			result = data.substring(0, 5) + commaSign + data.substring(5, 10)
					+ commaSign + data.substring(10, 15);
		}catch(Exception e){
			System.out.println("Exception : changeFormatGetNumIDTable = " + e.getMessage());
		}
		return result;
	}
	
	/**
	 * Needs at least 78 characters, laid out as date 8, time 6, then fields of 4, 16, 16, 16, 6
	 * and 6. The date and time pass through StringUtil formatters and the rest is copied raw.
	 */
	public static String changeFormatGetInformation(String data){
		String result = "";
		try{
			// result is assigned only after the whole expression succeeds, so a failure at any
			// field returns an empty string rather than a partial line.
			result = StringUtil.subStrDMYToDate(data.substring(0, 8)) + commaSign + StringUtil.subStrToTime(data.substring(8, 14))
			+ commaSign + data.substring(14, 18) + commaSign + data.substring(18, 34)
			+ commaSign + data.substring(34, 50) + commaSign + data.substring(50, 66)
			+ commaSign + data.substring(66, 72) + commaSign + data.substring(72, 78);
		}catch(Exception e){
			System.out.println("Exception : changeFormatGetInfomation = " + e.getMessage());
		}
		return result;
	}
	
	/**
	 * Needs at least 65 characters: four 15-character fields at 0, 15, 30 and 45, then four
	 * characters from 61 to 64. The character at index 60 is not part of any output field.
	 */
	public static String changeFormatGetNetwork(String data){
		String result = "";
		try{
			result = data.substring(0, 15) + commaSign + data.substring(15, 30)
			+ commaSign + data.substring(30, 45) + commaSign + data.substring(45, 60)
			+ commaSign + data.substring(61, 65);
		}catch(Exception e){
			System.out.println("Exception : changeFormatGetNetwork = " + e.getMessage());
		}
		return result;
	}
	
	/**
	 * Needs at least 56 characters. The first 16 are an ID, which is trimmed of padding, followed
	 * by raw fields of 2, 4, 8, 8, 2, 2, 8 and 6 characters.
	 */
	public static String changeFormatGetIDTable(String data){
		String result = "";
		try{
		result = data.substring(0, 16).trim() + commaSign + data.substring(16, 18)
		+ commaSign + data.substring(18, 22) + commaSign + data.substring(22, 30)
		+ commaSign + data.substring(30, 38) + commaSign + data.substring(38, 40)
		+ commaSign + data.substring(40, 42) + commaSign + data.substring(42, 50)
		+ commaSign + data.substring(50, 56);

		}catch(Exception e){
			System.out.println("Exception : changeFormatGetNumIDTable = " + e.getMessage());
		}
		return result;
	}
	
	/**
	 * Keeps the trimmed 16-character ID and the last 14 characters, whatever lies between. A
	 * 40-character record yields characters 0 to 15 and 26 to 39. A record with fewer than 16
	 * characters gives an empty string.
	 */
	public static String changeFormatGetTemplate(String data){
		String result = "";
		try{
			result = data.substring(0, 16).trim() + commaSign + data.substring(data.length() - 14, data.length());
			
		}catch(Exception e){
			System.out.println("Exception : changeFormatGetTemplate = " + e.getMessage());
		}
		return result;
	}

	/*
	 * Type transaction description lookup (1-based index into strTypeTransDesc)
	 */
	public static String getTypeTransactionDesc(int typeTransaction){
		String result = "";
		
		// Valid codes run from 1 to the array length, 5, so 4 gives "hardware_face"; 0, negative
		// numbers and 6 or more give an empty string.
		if (typeTransaction > 0 && strTypeTransDesc.length >= typeTransaction){
			result = strTypeTransDesc[typeTransaction-1];
		}
		
		return result;
	}
	
	/**
	 * The reverse lookup returns the 1-based code of an exact, case-sensitive match, so
	 * "taff_software" gives 2; no match gives 0. It round-trips with the int overload.
	 */
	public static int getTypeTransactionDesc(String typeTransaction){
		int result = 0;
		
		for (int i=0; i<strTypeTransDesc.length; i++){
			if (strTypeTransDesc[i].toString().equals(typeTransaction)){
				// The loop stops at the first match, so if a name were duplicated the lower code
				// would win.
				result = i + 1;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Maps a sound index to its file name. The indices follow typeSoundList order: "4" is "Pass TH
	 * (Duty IN)" and gives DutyITh.mp3. Any other value gives an empty string.
	 */
	public static String getFileNameOfSoundAction(String soundSelected){
		String result = "";
		
		if (soundSelected.equals("0"))
			result = "PassTh.mp3";
		else if (soundSelected.equals("1"))
			result = "PassEn.mp3";
		else if (soundSelected.equals("2"))
			result = "NoPassTh.mp3";
		else if (soundSelected.equals("3"))
			result = "NoPassEn.mp3";
		else if (soundSelected.equals("4"))
			result = "DutyITh.mp3";
		else if (soundSelected.equals("5"))
			result = "DutyIEn.mp3";
		else if (soundSelected.equals("6"))
			result = "DutyOTh.mp3";
		else if (soundSelected.equals("7"))
			result = "DutyOEn.mp3";			

		return result;
	}
		
	/**
	 * Maps a model type string to its firmware file; any unlisted type gives an empty string.
	 * firmwareType must not be null.
	 */
	public static String getFileNameFirmwareType(String firmwareType){
		String result = "";
		
		if (firmwareType.equals(typeCRU67))
			result = fileFW_CRU67;
		else if (firmwareType.equals(typeACU67))
			result = fileFW_ACU67;	
		else if (firmwareType.equals(typeCRU71))
			result = fileFW_CRU71;
		else if (firmwareType.equals(typeCRU77))
			result = fileFW_CRU77;	
		else if (firmwareType.equals(typeACU77))
			result = fileFW_ACU77;	
		
		return result;
	}
	
	/**
	 * Turns a numeric status code string into a label. Integer.parseInt is not wrapped here, so a
	 * non-numeric or null code throws NumberFormatException to the caller.
	 */
	public static String getActResponseDescription(String actResponseCode){
		String result = "";
		
		int status = Integer.parseInt(actResponseCode);
		switch (status){
			case 0:
				result = "Fail";
				break;
			case 1:
				result = "Success";
				break;
			case 2:
				result = "Fail Connection";				
				break;
			case 3:
				result = "I/O Error";
				break;
			case 4:
				result = "Time Out";				
				break;
			// Codes 5 to 8 all read "Busy", so the label alone does not tell which one occurred.
			case 5:
			case 6:
			case 7:
			case 8:
				result = "Busy";
				break;
			case 9:
				result = "Not Response";
				break;
			case 10:
				result = "No Data";
				break;
			case 11:
				result = "No Command";
				break;
			case 12:
				result = "File Not Found";
				break;
			case 13:
				result = "Error Exception";
				break;
			case 14:
				result = "In Process";
				break;
			case 15:
				result = "Busy Download ID Table";
				break;				
			case 16:
				result = "ACU-67 Not Support Template 2";
				break;
			case 17:
				result = "Blacklist ID";
				break;
			case 18:
				result = "Full Limit (10 user)";
				break;
			case 19:
				result = "Not User ID";
				break;
			case 20:
				result = "Duplicate ID";
				break;
			// Any other number, including negatives and anything above 20, reads "Wait".
			default:
				result = "Wait";
				break;
		}
		
		return result;
	}
}
