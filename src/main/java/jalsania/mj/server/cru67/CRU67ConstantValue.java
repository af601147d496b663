/*
 * Loads server settings from an INI file once and turns client identifiers and file names into
 * file paths under configured base folders. setINIFilePath must run first: it records the path,
 * passes it to ConstantValue, reads port numbers and base folders into static fields and logs
 * them, and ignores any later call. Each path getter joins a base folder with a relative path
 * through insideFolder, which rejects absolute paths and paths that climb above the base.
 * get_VOLUME_config rereads the INI file on every call.
 */
package jalsania.mj.server.cru67;

import jalsania.mj.server.util.ConstantValue;
import jalsania.util.INIFileManager;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CRU67ConstantValue {
	/**
	 * Stays null if setINIFilePath is given null, in which case a later call can still do the
	 * initialization.
	 */
	private static String iniFilePath = null;

	private static String configFilePath, pictureFilePath, employeePictureFilePath;
	private static String vdoFilePath, imgSlideFilePath, accessSoundFilePath;
	private static String communicationPort, dataPort;

	public static void setINIFilePath(String iniFilePath) {
		if (CRU67ConstantValue.iniFilePath == null) {
			CRU67ConstantValue.iniFilePath = iniFilePath;
			ConstantValue.setINIFilePath(iniFilePath);

			INIFileManager iniFileManager = new INIFileManager(
					CRU67ConstantValue.iniFilePath);
			// Ports are kept as text, defaulting to "4000" and "4001". Base folders default to "",
			// and then the built paths are just their relative part.
			communicationPort = iniFileManager.getIniValue("PORT",
					"COMMUNICATION_PORT", "4000");
			dataPort = iniFileManager.getIniValue("PORT", "DATA_PORT", "4001");
			configFilePath = iniFileManager.getIniValue(
					"PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_CONFIG", "");
			pictureFilePath = iniFileManager.getIniValue(
					"PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_PICTURE", "");
			employeePictureFilePath = iniFileManager
					.getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER",
							"PATH_EMPLOYEE_PICTURE", "");
			vdoFilePath = iniFileManager.getIniValue(
					"PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_VIDEO", "");
			imgSlideFilePath = iniFileManager.getIniValue(
					"PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_IMAGE_SLIDE", "");
			accessSoundFilePath = iniFileManager.getIniValue(
					"PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_ACCESS_SOUND", "");

			Logger logger = LogManager.getLogger("jalsania.mj.server");
			logger.info("* ServerSocketManager started (Reading INI File for first time.)");
			logger.info("* INI file path         : " + CRU67ConstantValue.iniFilePath);
			logger.info("* Communication port    : " + communicationPort);
			logger.info("* Data port             : " + dataPort);
			logger.info("* PATH_CONFIG           : " + configFilePath);
			logger.info("* PATH_PICTURE          : " + pictureFilePath);
			logger.info("* PATH_EMPLOYEE_PICTURE : " + employeePictureFilePath);
			logger.info("* PATH_VIDEO            : " + vdoFilePath);
			logger.info("* PATH_IMAGE_SLIDE      : " + imgSlideFilePath);
			logger.info("* PATH_ACCESS_SOUND     : " + accessSoundFilePath);
			logger.info("* finished reading INI File for first time.)");
		}
	}

	/**
	 * Falls back to 4000 only before initialization; an INI value that is not a number throws
	 * NumberFormatException.
	 */
	public static int get_CommunicationPort() {
		return communicationPort == null ? 4000 : Integer
				.parseInt(communicationPort);
	}

	public static int get_DataPort() {
		return dataPort == null ? 4001 : Integer.parseInt(dataPort);
	}

	/**
	 * Clamps the volume to 0..10 and pads it to two digits. For example, "7" gives "07", "12"
	 * gives "10", "-3" gives "00", and "abc" gives "05" through the catch.
	 */
	public static String get_VOLUME_config() {
		INIFileManager iniFileManager = new INIFileManager(iniFilePath);
		String sVolume = iniFileManager.getIniValue(
				"SPECIAL_CONFIGURATION_FOR_CRU67", "CONFIGURATION_VOLUME", "5");
		int iVolume = 5;
		try {
			iVolume = Integer.parseInt(sVolume);
		} catch (NumberFormatException e) {
			return "05";
		}

		if (iVolume > 10) {
			iVolume = 10;
		}
		if (iVolume < 0) {
			iVolume = 0;
		}

		sVolume = Integer.toString(iVolume);
		while (sVolume.length() < 2) {
			sVolume = "0" + sVolume;
		}

		return sVolume;
	}

	public static String get_Config_File_Path() {
		return configFilePath;
	}

	/**
	 * The normalized form is used only for the check; the original relativePath is what gets
	 * appended. "a/../../x" normalizes to "../x" and is rejected, while "a/../b" passes and
	 * returns base + "a/../b". Plain concatenation means baseFolder needs a trailing separator.
	 */
	private static String insideFolder(String baseFolder, String relativePath) {
		Path relative = Paths.get(relativePath).normalize();
		if (relative.isAbsolute() || relative.getRoot() != null
				|| relative.startsWith("..")) {
			throw new IllegalArgumentException("Invalid file path: "
					+ relativePath);
		}
		return baseFolder + relativePath;
	}

	/**
	 * Example: base "/data/cfg/" and client "12" give "/data/cfg/12/ID/ID.IDS". Because the
	 * identifier is part of the checked path, one such as "../x" is rejected.
	 */
	public static String get_IDTable_filePath(String clientIdentifier) {
		String filePath = insideFolder(configFilePath, clientIdentifier + "/ID/ID.IDS");

		return filePath;
	}

	public static String get_EventTable_filePath(String clientIdentifier) {
		String filePath = insideFolder(configFilePath, clientIdentifier + "/EVENTACT.CFG");

		return filePath;
	}

	public static String get_Config_MURD67_filePath(String clientIdentifier) {
		String filePath = insideFolder(configFilePath, clientIdentifier + "/MURD67.CFG");

		return filePath;
	}

	public static String get_Config_MURD67_2_filePath(String clientIdentifier) {
		String filePath = insideFolder(configFilePath, clientIdentifier + "/MURD67_2.CFG");

		return filePath;
	}

	public static String get_UNLOCK_filePath(String clientIdentifier) {
		String filePath = insideFolder(configFilePath, clientIdentifier + "/UNLOCK.CFG");

		return filePath;
	}

	public static String get_HOLIDAY_filePath(String clientIdentifier) {
		String filePath = insideFolder(configFilePath, clientIdentifier + "/HOLIDAY.CFG");

		return filePath;
	}

	public static String get_TIMEZONE_filePath(String clientIdentifier) {
		String filePath = insideFolder(configFilePath, clientIdentifier + "/TIMEZONE.CFG");

		return filePath;
	}

	public static String get_REC_TRANSACTION_filePath(String clientIdentifier) {
		String filePath = insideFolder(configFilePath, clientIdentifier + "/REC/DATA.REC");

		return filePath;
	}

	public static String get_DUM_TRANSACTION_filePath(String clientIdentifier) {
		String filePath = insideFolder(configFilePath, clientIdentifier + "/DUM/DUM.REC");

		return filePath;
	}

	/**
	 * The caller-supplied fileName goes through the same check as the identifier.
	 */
	public static String get_DUM_TRANSACTION_with_DateTime_filePath(
			String clientIdentifier, String fileName) {
		String filePath = insideFolder(configFilePath, clientIdentifier + "/DUM/"
				+ fileName);

		return filePath;
	}

	public static String get_LOCK_filePath(String clientIdentifier) {
		String filePath = insideFolder(configFilePath, clientIdentifier + "/LOCK.CFG");

		return filePath;
	}

	public static String get_LOG_filePath(String clientIdentifier) {
		String filePath = insideFolder(configFilePath, clientIdentifier + "/Log.txt");

		return filePath;
	}

	public static String get_FirmwareCRU_filePath(String clientIdentifier,
			String firmwareFileName) {
		String filePath = insideFolder(configFilePath, clientIdentifier + "/"
				+ firmwareFileName);

		return filePath;
	}

	/**
	 * Uses the same client-folder layout as the firmware path, but with a fixed file name.
	 */
	public static String get_TimeOnOutCRU_filePath(String clientIdentifier) {
		String firmwareFileName = "TIMEON_OUT4.CFG";

		String filePath = insideFolder(configFilePath, clientIdentifier + "/"
				+ firmwareFileName);

		return filePath;
	}

	/**
	 * Built under the picture folder instead of the config folder.
	 */
	public static String get_Background_Picture_filePath(String clientIdentifier) {
		String filePath = insideFolder(pictureFilePath, clientIdentifier + "/PIC.bmp");

		return filePath;
	}

	/**
	 * Keyed by employee ID alone, with no client subfolder.
	 */
	public static String get_Employee_Picture_filePath_for_Upload(
			String employeeId) {
		String filePath = insideFolder(employeePictureFilePath, employeeId + ".jpg");

		return filePath;
	}

	/**
	 * Downloaded employee pictures go under the client's config folder, not under
	 * employeePictureFilePath.
	 */
	public static String get_Employee_Picture_filePath_for_Download(
			String clientIdentifier, String fileName) {
		String filePath = insideFolder(configFilePath, clientIdentifier
				+ "/EMPLOYEE_PICTURES/" + fileName);

		return filePath;
	}

	public static String get_Capture_Picture_filePath_for_Download(
			String clientIdentifier, String fileName) {
		String filePath = insideFolder(configFilePath, clientIdentifier
				+ "/CAPTURE_PICTURES/" + fileName);

		return filePath;
	}

	/**
	 * Video, slide and sound files sit directly under their own base folders, with no client
	 * subfolder.
	 */
	public static String get_Video_filePath(String vdoFileName) {
		String filePath = insideFolder(vdoFilePath, vdoFileName);

		return filePath;
	}

	public static String get_ImgSlide_filePath(String imgSlideFileName) {
		String filePath = insideFolder(imgSlideFilePath, imgSlideFileName);

		return filePath;
	}

	public static String get_AccessSound_filePath(String accessSoundFileName) {
		String filePath = insideFolder(accessSoundFilePath, accessSoundFileName);

		return filePath;
	}

	public static String get_EmployeeList_filePath(String clientIdentifier) {
		String filePath = insideFolder(configFilePath, clientIdentifier
				+ "/EMPLOYEE_LIST.txt");

		return filePath;
	}

	public static String get_AuthorityList_filePath(String clientIdentifier) {
		String filePath = insideFolder(configFilePath, clientIdentifier
				+ "/AUTHORITY_LIST.txt");

		return filePath;
	}
}
