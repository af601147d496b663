/*
 * Reads and writes whole files as byte arrays at paths that CRU67ConstantValue builds. For
 * uploads, a lazily built map ties each command code to a path pattern holding a "{{param}}"
 * placeholder or numbered "{{param0}}", "{{param1}}" placeholders. getDataForUpload fills that
 * pattern after rejecting any ".." path segment, reads the file, and throws if nothing could be
 * read. For downloads, one write method per file kind asks CRU67ConstantValue for a path from a
 * client identifier, and sometimes a file name, then passes the bytes to writeFile. Read and write
 * errors are logged through ErrorUtil instead of thrown, so they surface as null or false.
 */
package jalsania.mj.server.cru67;

import jalsania.mj.server.util.ErrorUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;

public class CRU67FileManager {
	
	/**
	 * Shared by both getFilePath overloads; it stays null until initial runs, which happens on the
	 * first getDataForUpload call.
	 */
	private static HashMap<String, String> cmdPathPatternMap = null;

	/**
	 * Get the bytes content of a specific file via given path.
	 * @param filePath The full path of the file.
	 * @return The byte array of the file content.
	 */
	static byte[] get_SingleByteArray_From_SingleFile(String filePath) {
		// Stays null if opening or reading fails, and getDataForUpload turns that null into an
		// exception.
		byte[] out = null;
		
		try {
			//read file into stream
			FileInputStream fis = new FileInputStream(filePath);
			BufferedInputStream bufferedInputStream = new BufferedInputStream(fis);
			
			//convert stream into byte array
			byte[] b = new byte[bufferedInputStream.available()];
			// The buffer length comes from available() on the freshly opened stream, so an empty
			// file gives a zero-length array, not null.
			bufferedInputStream.read(b);
			out = b;
			
			//close stream
			bufferedInputStream.close();
		} catch (FileNotFoundException e) {
			// Errors are logged and swallowed here, so the caller sees only a null result.
			ErrorUtil.logError("file not found: " + filePath, e);
		} catch (IOException e) {
			ErrorUtil.logError("cannot read file : " + filePath, e);
		}
		return out;
	}

	/**
	 * Write File from given byte[].
	 * @param filePath - full path of file going to be write
	 * @param fileData - byte[] of file data
	 */
	static boolean writeFile(String filePath, byte[] fileData) {
		try {
			//if the file is not exist create the new one
			File file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			
			// Without an append flag, FileOutputStream truncates an existing file, so each call
			// replaces the whole content instead of adding to it.
			FileOutputStream fos = new FileOutputStream(filePath);
			BufferedOutputStream bufos = new BufferedOutputStream(fos);
			bufos.write(fileData);
			bufos.flush();
			bufos.close();
			// True is returned only after write, flush and close have all succeeded.
			return true;
		} catch (FileNotFoundException e) {
			ErrorUtil.logError("file not found: " + filePath, e);
		} catch (IOException e) {
			ErrorUtil.logError("cannot write file: " + filePath, e);
		}
		// Reached from either catch block; apart from the log, this false is the only sign of
		// failure the caller gets.
		return false;
	}

	/**
	 * Each pattern is made by passing a placeholder token instead of a real value to
	 * CRU67ConstantValue, so that getFilePath can later put the real value in its place. Code "37"
	 * uses two numbered placeholders and needs the String[] overload; "A0", "47" and "67" all map
	 * to the same ID table pattern.
	 */
	private static void initial() {
		if(cmdPathPatternMap == null){
			cmdPathPatternMap = new HashMap<String, String>();
			cmdPathPatternMap.put("30",
					CRU67ConstantValue.get_Config_MURD67_filePath("{{param}}"));
			cmdPathPatternMap.put("60",
					CRU67ConstantValue.get_Config_MURD67_2_filePath("{{param}}"));
			cmdPathPatternMap.put("31",
					CRU67ConstantValue.get_EventTable_filePath("{{param}}"));
			cmdPathPatternMap.put("32",
					CRU67ConstantValue.get_TIMEZONE_filePath("{{param}}"));
			cmdPathPatternMap.put("33", 
					CRU67ConstantValue.get_UNLOCK_filePath("{{param}}"));
			cmdPathPatternMap.put("34",
					CRU67ConstantValue.get_HOLIDAY_filePath("{{param}}"));
			cmdPathPatternMap.put("35",
					CRU67ConstantValue.get_LOCK_filePath("{{param}}"));
			cmdPathPatternMap.put("37",
					CRU67ConstantValue.get_FirmwareCRU_filePath("{{param0}}", "{{param1}}"));
			cmdPathPatternMap.put("39",
					CRU67ConstantValue.get_TimeOnOutCRU_filePath("{{param}}"));
			cmdPathPatternMap.put("62",
					CRU67ConstantValue.get_Background_Picture_filePath("{{param}}"));
			cmdPathPatternMap.put("63",
					CRU67ConstantValue.get_Employee_Picture_filePath_for_Upload("{{param}}"));
			cmdPathPatternMap.put("64",
					CRU67ConstantValue.get_Video_filePath("{{param}}"));
			cmdPathPatternMap.put("65",
					CRU67ConstantValue.get_ImgSlide_filePath("{{param}}"));
			cmdPathPatternMap.put("66",
					CRU67ConstantValue.get_AccessSound_filePath("{{param}}"));
			cmdPathPatternMap.put("A0",
					CRU67ConstantValue.get_IDTable_filePath("{{param}}"));
			cmdPathPatternMap.put("47",
					CRU67ConstantValue.get_IDTable_filePath("{{param}}"));
			cmdPathPatternMap.put("67",
					CRU67ConstantValue.get_IDTable_filePath("{{param}}"));
			cmdPathPatternMap.put("95",
					CRU67ConstantValue.get_AuthorityList_filePath("{{param}}"));
		}
	}
	
	/**
	 * The command code must already be a key in the map, so initial has to run first. For example,
	 * code "32" with param "abc" replaces every "{{param}}" in the TIMEZONE pattern with "abc".
	 */
	private static String getFilePath(String cmdCode, String param){
		if (hasParentSegment(param)) {
			throw new IllegalArgumentException("Invalid file path: " + param);
		}
		String pattern = cmdPathPatternMap.get(cmdCode);
		return pattern.replace("{{param}}", param);
	}

	/**
	 * Splitting on both slash and backslash makes "a/../b" and "a\..\b" each return true. Names
	 * that only contain dots, such as "..x", "a..b" or "...", pass.
	 */
	private static boolean hasParentSegment(String param) {
		for (String segment : param.split("[/\\\\]")) {
			if (segment.equals("..")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Element i replaces "{{param<i>}}", so params[0] fills "{{param0}}" and params[1] fills
	 * "{{param1}}". A placeholder with no matching element stays in the path as literal text, and
	 * an element with no matching placeholder changes nothing.
	 */
	private static String getFilePath(String cmdCode, String[] params) {
		String pattern = cmdPathPatternMap.get(cmdCode);
		String replaceString;
		for(int i= 0; i<params.length; i++){
			if (hasParentSegment(params[i])) {
				throw new IllegalArgumentException("Invalid file path: " + params[i]);
			}
			replaceString = "{{param"+i+"}}";
			pattern = pattern.replace(replaceString, params[i]);
		}
		return pattern;
	}

	/**
	 * A bad param and an unreadable file both end as IllegalArgumentException, so callers handle a
	 * single exception type for both.
	 */
	public static byte[] getDataForUpload(String cmdCode, String param) {
		LogManager.getLogger("jalsania.mj.server").debug("Call getDataForUpload()");
		initial();
		byte[] fileData;
		String filePath = getFilePath(cmdCode, param);
		fileData = get_SingleByteArray_From_SingleFile(filePath);
		LogManager.getLogger("jalsania.mj.server").debug("File path: " + filePath);
		if (fileData == null) {
			throw new IllegalArgumentException("Cannot read file: " + filePath);
		}
		LogManager.getLogger("jalsania.mj.server").debug("File size: " + fileData.length + " bytes");
		return fileData;
	}

	/**
	 * Same flow as the single-parameter version, for patterns with numbered placeholders such as
	 * command "37".
	 */
	public static byte[] getDataForUpload(String cmdCode, String[] params) {
		LogManager.getLogger("jalsania.mj.server").debug("Call getDataForUpload()");
		initial();
		byte[] fileData;
		String filePath = getFilePath(cmdCode, params);
		fileData = get_SingleByteArray_From_SingleFile(filePath);
		LogManager.getLogger("jalsania.mj.server").debug("File path: " + filePath);
		if (fileData == null) {
			throw new IllegalArgumentException("Cannot read file: " + filePath);
		}
		LogManager.getLogger("jalsania.mj.server").debug("File size: " + fileData.length + " bytes");
		return fileData;
	}

	/**
	 * Boolean methods shaped (String, byte[]) or (String, byte[], String) are what
	 * CRU67LargeFileDownloader looks up by name, invokes and casts to Boolean. This one builds its
	 * path from both the client identifier and a caller-given file name.
	 */
	public static boolean write_CAPTURE_PICTURE_FILE_10(String clientIdentifier, byte[] fileData, String fileName) {
		String filePath = CRU67ConstantValue.get_Capture_Picture_filePath_for_Download(clientIdentifier, fileName);
		return writeFile(filePath, fileData);
	}

	public static boolean write_EMPLOYEE_PICTURE_FILE_11(String clientIdentifier, byte[] fileData, String fileName) {
		String filePath = CRU67ConstantValue.get_Employee_Picture_filePath_for_Download(clientIdentifier, fileName);
		return writeFile(filePath, fileData);
	}

	/**
	 * The write result is discarded, so a failed write shows only in the log.
	 */
	public static void write_CONFIGURATION_FILE_50(String clientIdentifier, byte[] fileData){
		byte[] Config_Data = fileData;
		String Config_filePath = CRU67ConstantValue.get_Config_MURD67_filePath(clientIdentifier);
		writeFile(Config_filePath, Config_Data);
	}

	public static void write_EVENT_TABLE_FILE_51(String clientIdentifier, byte[] fileData){
		String EventTable_filePath = CRU67ConstantValue.get_EventTable_filePath(clientIdentifier);
		writeFile(EventTable_filePath, fileData);
	}

	public static void write_TIMEZONE_FILE_52(String clientIdentifier, byte[] fileData){
		String filePath = CRU67ConstantValue.get_TIMEZONE_filePath(clientIdentifier);
		writeFile(filePath, fileData);
	}

	public static void write_UNLOCK_FILE_53(String clientIdentifier, byte[] fileData){
		String Unlock_filePath = CRU67ConstantValue.get_UNLOCK_filePath(clientIdentifier);
		writeFile(Unlock_filePath, fileData);
	}

	public static void write_HOLIDAY_FILE_54(String clientIdentifier, byte[] fileData){
		String Holiday_filePath = CRU67ConstantValue.get_HOLIDAY_filePath(clientIdentifier);
		writeFile(Holiday_filePath, fileData);
	}

	public static void write_LOCK_FILE_55(String clientIdentifier, byte[] fileData){
		String Lock_filePath = CRU67ConstantValue.get_LOCK_filePath(clientIdentifier);
		writeFile(Lock_filePath, fileData);
	}

	/**
	 * Returns the result of writeFile, so a caller can report a failed store back to the client.
	 */
	public static boolean write_REC_TRANSACTION_FILE_56(String clientIdentifier, byte[] fileData) {
		String filePath = CRU67ConstantValue.get_REC_TRANSACTION_filePath(clientIdentifier);
		return writeFile(filePath, fileData);
	}

	public static boolean write_DUM_TRANSACTION_FILE_57(String clientIdentifier, byte[] fileData) {
		String filePath = CRU67ConstantValue.get_DUM_TRANSACTION_filePath(clientIdentifier);
		return writeFile(filePath, fileData);
	}

	public static boolean write_DUM_TRANSACTION_WITH_DATETIME_FILE_69(
			String clientIdentifier, byte[] fileData, String fileName) {
		String filePath = CRU67ConstantValue.get_DUM_TRANSACTION_with_DateTime_filePath(clientIdentifier, fileName);
		return writeFile(filePath, fileData);
	}

	public static void write_LOG_FILE_58(String clientIdentifier, byte[] fileData){
		String Log_filePath = CRU67ConstantValue.get_LOG_filePath(clientIdentifier);
		writeFile(Log_filePath, fileData);
	}

	public static void write_TIMEON_OUT4_FILE_59(String clientIdentifier, byte[] fileData){
		String TimeOnOut4_filePath = CRU67ConstantValue.get_TimeOnOutCRU_filePath(clientIdentifier);
		writeFile(TimeOnOut4_filePath, fileData);
	}

	public static void write_CONFIGURATION_FILE_61(String clientIdentifier, byte[] fileData){
		byte[] Config_Data = fileData;
		String Config_filePath = CRU67ConstantValue.get_Config_MURD67_2_filePath(clientIdentifier);
		writeFile(Config_filePath, Config_Data);
	}
	
	/**
	 * Writes to the same CRU67ConstantValue path method that upload codes "A0", "47" and "67" use,
	 * here with the client identifier as its argument.
	 */
	public static boolean write_IDTABLE_FILE(String clientIdentifier, byte[] fileData) {
		String idTable_filePath = CRU67ConstantValue.get_IDTable_filePath(clientIdentifier);
		return writeFile(idTable_filePath, fileData);
	}

	public static void write_EMPLOYEE_LIST_FILE_89(String clientIdentifier,byte[] fileData){
		String filePath = CRU67ConstantValue.get_EmployeeList_filePath(clientIdentifier);
		writeFile(filePath, fileData);
	}
	
	public static void write_AUTHORITY_LIST_FILE_94(String clientIdentifier, byte[] fileData){
		String filePath = CRU67ConstantValue.get_AuthorityList_filePath(clientIdentifier);
		writeFile(filePath, fileData);
	}
	
}
