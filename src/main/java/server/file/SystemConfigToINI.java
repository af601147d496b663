/*
 * Converts system settings between a SystemSetupInfo object and an INI file reached through a
 * shared INIFileManager, using the sections DATABASE, SERVER, ONLINE_SCHEDULE, SOFTWARE,
 * AUTO_PROCESS, API_PROCESS and HANVON. getConfigFromINI reloads the manager and copies trimmed
 * values into a new object. setConfigToINI writes the object's values back, adds a derived PORT
 * section and then calls setINIToFileIO. CheckDataToChange reads the stored settings through
 * getConfigFromINI and compares them field by field with a candidate object via
 * checkObjectToChange, collecting one row per differing field. The same section and key pairs are
 * spelled out in the read and write methods, and the fields in the compare method, so a setting
 * added or renamed in one place has to be changed in all three.
 */
package server.file;

import java.util.Vector;

import server.obj.SystemSetupInfo;
import server.utility.encrypt.Base64Utils;

/**
 * Keeps no state of its own apart from the manager reference, so every read, write and comparison
 * goes through that one INIFileManager.
 */
public class SystemConfigToINI {
	/**
	 * Set only by the constructor; it has to be non-null before any method runs, because each
	 * method calls it without a check.
	 */
	private INIFileManager iniF = null;
	
	/**
	 * Stores the caller's manager as given, so reloads and saves made here act on the same manager
	 * object the caller holds.
	 */
	public SystemConfigToINI(INIFileManager iniFile) {
		iniF = iniFile;
	}
	
	/**
	 * Builds a fresh SystemSetupInfo on every call from the manager's current values; nothing is
	 * cached between calls, so two calls give two separate objects.
	 */
	public SystemSetupInfo getConfigFromINI() {
		// Runs before any value is read, so each getIniValue call below comes after the reload and
		// the whole object is taken from that one reload.
		iniF.reloadINIFile();
		SystemSetupInfo obj = new SystemSetupInfo();
		
		// Every value is trimmed before it is stored, so spaces around a value in the file are
		// dropped; the write path does not trim, which matters when comparing in
		// CheckDataToChange.
		obj.setDbHost(iniF.getIniValue("DATABASE", "BASE_HOST").trim());
		obj.setDbName(iniF.getIniValue("DATABASE", "BASE_NAME").trim());
		obj.setDbUser(iniF.getIniValue("DATABASE", "BASE_USER").trim());
		// The stored password goes through Base64Utils.decodeValue here and through encodeValue in
		// setConfigToINI, so the object holds the value before encoding; a change to one side
		// needs the matching change on the other.
		obj.setDbPass(Base64Utils.decodeValue(iniF.getIniValue("DATABASE", "BASE_PASS").trim()));
		obj.setDbType(iniF.getIniValue("DATABASE", "BASE_TYPE").trim());
		
		// INI key names and property names differ here, as with NETWORK_FEATURE and setNetworkMode
		// or CONNECTION_TIMEOUT and setPortTimeout, so these pairings, not the names, define the
		// mapping, and setConfigToINI repeats the same pairs in reverse.
		obj.setNetworkMode(iniF.getIniValue("SERVER", "NETWORK_FEATURE").trim());
		obj.setSpecifyServerIP(iniF.getIniValue("SERVER", "SPECIFY_SERVER_IPADDRESS").trim());
		obj.setServerIPAddress(iniF.getIniValue("SERVER", "SERVER_IPADDRESS").trim());
		obj.setPortConnection(iniF.getIniValue("SERVER", "SERVER_PORT").trim());
		obj.setPortTimeout(iniF.getIniValue("SERVER", "CONNECTION_TIMEOUT").trim());
		obj.setMaxConnection(iniF.getIniValue("SERVER", "MAX_CONNECTION").trim());
		obj.setAutoStart(iniF.getIniValue("SERVER", "AUTO_START").trim());
		obj.setAutoOnline(iniF.getIniValue("SERVER", "AUTO_ONLINE").trim());
		obj.setThreadOnline(iniF.getIniValue("SERVER", "THREAD_ONLINE").trim());
		obj.setActiveRequest(iniF.getIniValue("SERVER", "ACTIVE_REQUEST").trim());
		obj.setThreadRequest(iniF.getIniValue("SERVER", "THREAD_REQUEST").trim());
		obj.setDebugLib(iniF.getIniValue("SERVER", "DEBUG_LIB").trim());
		
		// Schedule values are kept as the raw trimmed strings from the file; no parsing into
		// numbers or times happens in this class.
		obj.setOnlineSche(iniF.getIniValue("ONLINE_SCHEDULE", "ACTIVE_SCHEDULE").trim());
		obj.setScheInterval(iniF.getIniValue("ONLINE_SCHEDULE", "ONLINE_INTERVAL_MINUTE").trim());
		obj.setScheTime1(iniF.getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME1").trim());
		obj.setScheTime2(iniF.getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME2").trim());
		obj.setScheTime3(iniF.getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME3").trim());
		obj.setScheTime4(iniF.getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME4").trim());
		
		obj.setUseRefId(iniF.getIniValue("SOFTWARE", "REF_ID").trim());
		obj.setUseSerialNo(iniF.getIniValue("SOFTWARE", "SERIAL_NO").trim());
		obj.setTimeIncreased(iniF.getIniValue("SOFTWARE", "IS_TIME_INCREASED").trim());
		obj.setIdTransCurrDate(iniF.getIniValue("SOFTWARE", "IS_ID_TRANS_CURRENT_DATE").trim());
		obj.setWriteLog(iniF.getIniValue("SOFTWARE", "WRITE_LOG_REQUESTID").trim());
		obj.setDeleteLog(iniF.getIniValue("SOFTWARE", "DELETE_LOG").trim());
		obj.setDayKeepLog(iniF.getIniValue("SOFTWARE", "DAY_KEEP_LOG").trim());
		obj.setUseMinimize(iniF.getIniValue("SOFTWARE", "MINIMIZE_APP").trim());

		obj.setResetApp(iniF.getIniValue("AUTO_PROCESS", "RESET_APP").trim());
		obj.setResetTime1(iniF.getIniValue("AUTO_PROCESS", "RESET_APP_TIME1").trim());
		obj.setResetTime2(iniF.getIniValue("AUTO_PROCESS", "RESET_APP_TIME2").trim());
		obj.setAutoProcess(iniF.getIniValue("AUTO_PROCESS", "ACTIVE_PROCESS").trim());
		obj.setDelIDAuto(iniF.getIniValue("AUTO_PROCESS", "AUTO_DEL_ID").trim());
		obj.setDayExpire(iniF.getIniValue("AUTO_PROCESS", "DAY_EXPIRE").trim());
		obj.setDelIDInterval(iniF.getIniValue("AUTO_PROCESS", "DEL_ID_INTERVAL_MINUTE").trim());
		obj.setDelIDTime1(iniF.getIniValue("AUTO_PROCESS", "DEL_ID_TIME1").trim());
		obj.setDelIDTime2(iniF.getIniValue("AUTO_PROCESS", "DEL_ID_TIME2").trim());
		obj.setChangeGroupIDExpire(iniF.getIniValue("AUTO_PROCESS", "CHANGE_GROUP_ID_EXPIRE").trim());
		obj.setChangeGroupIDExpireTo(iniF.getIniValue("AUTO_PROCESS", "CHANGE_GROUP_ID_EXPIRE_TO").trim());
		obj.setImportEmp(iniF.getIniValue("AUTO_PROCESS", "IS_IMPORT_EMPLOYEE").trim());
		obj.setImportTime1(iniF.getIniValue("AUTO_PROCESS", "IMPORT_EMPLOYEE_TIME1").trim());
		obj.setImportTime2(iniF.getIniValue("AUTO_PROCESS", "IMPORT_EMPLOYEE_TIME2").trim());
		
		// Values of the API_PROCESS section, including the URL, are copied as text with no
		// validation.
		obj.setBranchCode(iniF.getIniValue("API_PROCESS", "BRANCH_CODE").trim());
		obj.setApiLocalServer(iniF.getIniValue("API_PROCESS", "API_LOCAL_SERVER").trim());
		obj.setApiURL(iniF.getIniValue("API_PROCESS", "URL").trim());
		obj.setGetTransLimit(iniF.getIniValue("API_PROCESS", "GET_TRANSACTION_LIMIT").trim());
		obj.setFilterTracking(iniF.getIniValue("API_PROCESS", "FILTER_TRACKING").trim());
		obj.setFilterTrackingOnly(iniF.getIniValue("API_PROCESS", "FILTER_TRACKING_ONLY").trim());
		obj.setFilterTAStatus(iniF.getIniValue("API_PROCESS", "FILTER_TA_STATUS").trim());
		obj.setFilterTAStatusSuccess(iniF.getIniValue("API_PROCESS", "FILTER_TA_STATUS_SUCCESS").trim());
		obj.setGetTransaction(iniF.getIniValue("API_PROCESS", "ACTIVE_GET").trim());
		obj.setGetTransTime1(iniF.getIniValue("API_PROCESS", "GET_TRANSACTION_TIME1").trim());
		obj.setGetTransTime2(iniF.getIniValue("API_PROCESS", "GET_TRANSACTION_TIME2").trim());
		obj.setGetTransTime3(iniF.getIniValue("API_PROCESS", "GET_TRANSACTION_TIME3").trim());
		obj.setGetTransTime4(iniF.getIniValue("API_PROCESS", "GET_TRANSACTION_TIME4").trim());
		obj.setPostTransaction(iniF.getIniValue("API_PROCESS", "ACTIVE_POST").trim());
		obj.setPostStatusOnline(iniF.getIniValue("API_PROCESS", "ACTIVE_POST_STATUS").trim());
		obj.setPostEnrollEmployee(iniF.getIniValue("API_PROCESS", "ACTIVE_POST_ENROLL_EMPLOYEE").trim());
		
		obj.setActiveHanvonOnline(iniF.getIniValue("HANVON", "IS_ACTIVE_PORT_ONLINE").trim());
		obj.setHanvonPortOnline(iniF.getIniValue("HANVON", "SERVER_PORT_ONLINE").trim());
		obj.setActiveHanvonCommunicate(iniF.getIniValue("HANVON", "IS_ACTIVE_PORT_COMMUNICATE").trim());
		obj.setHanvonPortCommunicate(iniF.getIniValue("HANVON", "SERVER_PORT_COMMUNICATE").trim());
		
		// Returns the filled object; the caller owns it and changes to it do not reach the manager
		// until setConfigToINI is called with it.
		return obj;
	}
	
	/**
	 * Writes each property of obj under the same section and key pairs that getConfigFromINI
	 * reads, then fills the PORT section and writes everything out with setINIToFileIO; obj has to
	 * be non-null since its getters are called directly.
	 */
	public String setConfigToINI(SystemSetupInfo obj) {
		// The returned text is this fixed message and does not depend on what the calls below do.
		String result = "Save System Configuration to INI";
		
		// Values are passed on as the getters return them, without trimming; for example " db1" is
		// saved with its space but reads back as "db1" through getConfigFromINI.
		iniF.saveIniValue("DATABASE", "BASE_HOST", obj.getDbHost());
		iniF.saveIniValue("DATABASE", "BASE_NAME", obj.getDbName());
		iniF.saveIniValue("DATABASE", "BASE_USER", obj.getDbUser());
		// Encodes the password before saving so that the decodeValue call in getConfigFromINI gets
		// the form it reads back.
		iniF.saveIniValue("DATABASE", "BASE_PASS", Base64Utils.encodeValue(obj.getDbPass()));
		iniF.saveIniValue("DATABASE", "BASE_TYPE", obj.getDbType());
		
		// The SERVER keys mirror the reads in getConfigFromINI pair for pair, so an added server
		// setting needs a line here and there.
		iniF.saveIniValue("SERVER", "NETWORK_FEATURE", obj.getNetworkMode());
		iniF.saveIniValue("SERVER", "SPECIFY_SERVER_IPADDRESS", obj.getSpecifyServerIP());
		iniF.saveIniValue("SERVER", "SERVER_IPADDRESS", obj.getServerIPAddress());
		iniF.saveIniValue("SERVER", "SERVER_PORT", obj.getPortConnection());
		iniF.saveIniValue("SERVER", "CONNECTION_TIMEOUT", obj.getPortTimeout());
		iniF.saveIniValue("SERVER", "MAX_CONNECTION", obj.getMaxConnection());
		iniF.saveIniValue("SERVER", "AUTO_START", obj.getAutoStart());
		iniF.saveIniValue("SERVER", "AUTO_ONLINE", obj.getAutoOnline());
		iniF.saveIniValue("SERVER", "THREAD_ONLINE", obj.getThreadOnline());
		iniF.saveIniValue("SERVER", "ACTIVE_REQUEST", obj.getActiveRequest());
		iniF.saveIniValue("SERVER", "THREAD_REQUEST", obj.getThreadRequest());
		iniF.saveIniValue("SERVER", "DEBUG_LIB", obj.getDebugLib());
		
		iniF.saveIniValue("ONLINE_SCHEDULE", "ACTIVE_SCHEDULE", obj.getOnlineSche());
		iniF.saveIniValue("ONLINE_SCHEDULE", "ONLINE_INTERVAL_MINUTE", obj.getScheInterval());
		iniF.saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME1", obj.getScheTime1());
		iniF.saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME2", obj.getScheTime2());
		iniF.saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME3", obj.getScheTime3());
		iniF.saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME4", obj.getScheTime4());
		
		iniF.saveIniValue("SOFTWARE", "REF_ID", obj.getUseRefId());
		iniF.saveIniValue("SOFTWARE", "SERIAL_NO", obj.getUseSerialNo());
		iniF.saveIniValue("SOFTWARE", "IS_TIME_INCREASED", obj.getTimeIncreased());
		iniF.saveIniValue("SOFTWARE", "IS_ID_TRANS_CURRENT_DATE", obj.getIdTransCurrDate());
		iniF.saveIniValue("SOFTWARE", "WRITE_LOG_REQUESTID", obj.getWriteLog());
		iniF.saveIniValue("SOFTWARE", "DELETE_LOG", obj.getDeleteLog());
		iniF.saveIniValue("SOFTWARE", "DAY_KEEP_LOG", obj.getDayKeepLog());
		iniF.saveIniValue("SOFTWARE", "MINIMIZE_APP", obj.getUseMinimize());
		
		iniF.saveIniValue("AUTO_PROCESS", "RESET_APP", obj.getResetApp());
		iniF.saveIniValue("AUTO_PROCESS", "RESET_APP_TIME1", obj.getResetTime1());
		iniF.saveIniValue("AUTO_PROCESS", "RESET_APP_TIME2", obj.getResetTime2());
		iniF.saveIniValue("AUTO_PROCESS", "ACTIVE_PROCESS", obj.getAutoProcess());
		iniF.saveIniValue("AUTO_PROCESS", "AUTO_DEL_ID", obj.getDelIDAuto());
		iniF.saveIniValue("AUTO_PROCESS", "DAY_EXPIRE", obj.getDayExpire());
		iniF.saveIniValue("AUTO_PROCESS", "DEL_ID_INTERVAL_MINUTE", obj.getDelIDInterval());
		iniF.saveIniValue("AUTO_PROCESS", "DEL_ID_TIME1", obj.getDelIDTime1());
		iniF.saveIniValue("AUTO_PROCESS", "DEL_ID_TIME2", obj.getDelIDTime2());
		iniF.saveIniValue("AUTO_PROCESS", "CHANGE_GROUP_ID_EXPIRE", obj.getChangeGroupIDExpire());
		iniF.saveIniValue("AUTO_PROCESS", "CHANGE_GROUP_ID_EXPIRE_TO", obj.getChangeGroupIDExpireTo());
		iniF.saveIniValue("AUTO_PROCESS", "IS_IMPORT_EMPLOYEE", obj.getImportEmp());
		iniF.saveIniValue("AUTO_PROCESS", "IMPORT_EMPLOYEE_TIME1", obj.getImportTime1());
		iniF.saveIniValue("AUTO_PROCESS", "IMPORT_EMPLOYEE_TIME2", obj.getImportTime2());
		
		iniF.saveIniValue("API_PROCESS", "BRANCH_CODE", obj.getBranchCode());
		iniF.saveIniValue("API_PROCESS", "API_LOCAL_SERVER", obj.getApiLocalServer());
		iniF.saveIniValue("API_PROCESS", "URL", obj.getApiURL());
		iniF.saveIniValue("API_PROCESS", "GET_TRANSACTION_LIMIT", obj.getGetTransLimit());
		iniF.saveIniValue("API_PROCESS", "FILTER_TRACKING", obj.getFilterTracking());
		iniF.saveIniValue("API_PROCESS", "FILTER_TRACKING_ONLY", obj.getFilterTrackingOnly());
		iniF.saveIniValue("API_PROCESS", "FILTER_TA_STATUS", obj.getFilterTAStatus());
		iniF.saveIniValue("API_PROCESS", "FILTER_TA_STATUS_SUCCESS", obj.getFilterTAStatusSuccess());
		iniF.saveIniValue("API_PROCESS", "ACTIVE_GET", obj.getGetTransaction());
		iniF.saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME1", obj.getGetTransTime1());
		iniF.saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME2", obj.getGetTransTime2());
		iniF.saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME3", obj.getGetTransTime3());
		iniF.saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME4", obj.getGetTransTime4());
		iniF.saveIniValue("API_PROCESS", "ACTIVE_POST", obj.getPostTransaction());
		iniF.saveIniValue("API_PROCESS", "ACTIVE_POST_STATUS", obj.getPostStatusOnline());
		iniF.saveIniValue("API_PROCESS", "ACTIVE_POST_ENROLL_EMPLOYEE", obj.getPostEnrollEmployee());

		// Written last among the named sections; the PORT section below is not part of
		// SystemSetupInfo and is derived instead of copied.
		iniF.saveIniValue("HANVON", "IS_ACTIVE_PORT_ONLINE", obj.getActiveHanvonOnline());
		iniF.saveIniValue("HANVON", "SERVER_PORT_ONLINE", obj.getHanvonPortOnline());
		iniF.saveIniValue("HANVON", "IS_ACTIVE_PORT_COMMUNICATE", obj.getActiveHanvonCommunicate());
		iniF.saveIniValue("HANVON", "SERVER_PORT_COMMUNICATE", obj.getHanvonPortCommunicate());
	
		//communication port is the server port, data port the one after it
		int portComm = iniF.getServerPort();
		// With getServerPort returning 5000, COMMUNICATION_PORT is saved as "5000" and DATA_PORT
		// as "5001".
		int portData = portComm + 1;
		iniF.saveIniValue("PORT", "COMMUNICATION_PORT", Integer.toString(portComm));
		iniF.saveIniValue("PORT", "DATA_PORT", Integer.toString(portData));
		
		//save data to inifile
		iniF.setINIToFileIO();
		
		// Callers get the fixed message from the start of the method; failures in the calls above
		// are not reported through it.
		return result;
	}
	
	/**
	 * Returns the differences between the stored settings and obj as a list of rows, each holding
	 * a display label, the stored value and the new value; an empty list means no field differed
	 * or the method stopped before the first difference was found.
	 */
	public Vector<Vector>CheckDataToChange(SystemSetupInfo obj) {
		// Created empty and passed into every checkObjectToChange call, which appends to this same
		// object and hands it back.
		Vector<Vector> result = new Vector<Vector>();
		try {
			// Reads through getConfigFromINI, so the stored side is reloaded and trimmed while the
			// values of obj are compared exactly as given.
			SystemSetupInfo objINI = getConfigFromINI();

			// The third argument is a label for display, not an INI key; the rows carry these
			// labels, so keys like BASE_HOST appear as "Server Host".
			result = checkObjectToChange(result, objINI.getDbHost(), obj.getDbHost(), "Server Host");
			result = checkObjectToChange(result, objINI.getDbName(), obj.getDbName(), "Database Name");
			result = checkObjectToChange(result, objINI.getDbUser(), obj.getDbUser(), "Database UserName");
			// The stored password is compared after decodeValue, so both values in a row for it
			// are in the same form as obj holds them.
			result = checkObjectToChange(result, objINI.getDbPass(), obj.getDbPass(), "Database PassWord");
			result = checkObjectToChange(result, objINI.getDbType(), obj.getDbType(), "Database Type");
			result = checkObjectToChange(result, objINI.getNetworkMode(), obj.getNetworkMode(), "Network Mode");
			result = checkObjectToChange(result, objINI.getSpecifyServerIP(), obj.getSpecifyServerIP(), "Specify Server IP");
			result = checkObjectToChange(result, objINI.getServerIPAddress(), obj.getServerIPAddress(), "IP Address Connection");
			// Because the stored side is trimmed and obj is not, a stored "5000" against a new "
			// 5000" still counts as a change and yields the row "Port Connection", "5000", "
			// 5000".
			result = checkObjectToChange(result, objINI.getPortConnection(), obj.getPortConnection(), "Port Connection");
			result = checkObjectToChange(result, objINI.getPortTimeout(), obj.getPortTimeout(), "Connection Timeout");
			result = checkObjectToChange(result, objINI.getMaxConnection(), obj.getMaxConnection(), "Max Connection");
			result = checkObjectToChange(result, objINI.getAutoStart(), obj.getAutoStart(), "Auto Start");
			result = checkObjectToChange(result, objINI.getAutoOnline(), obj.getAutoOnline(), "Auto Online");
			result = checkObjectToChange(result, objINI.getThreadOnline(), obj.getThreadOnline(), "Online Thread");
			result = checkObjectToChange(result, objINI.getActiveRequest(), obj.getActiveRequest(), "Active Request");
			result = checkObjectToChange(result, objINI.getThreadRequest(), obj.getThreadRequest(), "Request Thread");
			result = checkObjectToChange(result, objINI.getDebugLib(), obj.getDebugLib(), "Debug Library");
			
			// The order of these calls sets the order of the returned rows, grouped by section as
			// in the file.
			result = checkObjectToChange(result, objINI.getOnlineSche(), obj.getOnlineSche(), "Online Schedule");
			result = checkObjectToChange(result, objINI.getScheInterval(), obj.getScheInterval(), "Online Interval");
			result = checkObjectToChange(result, objINI.getScheTime1(), obj.getScheTime1(), "Online Time1");
			result = checkObjectToChange(result, objINI.getScheTime2(), obj.getScheTime2(), "Online Time2");
			result = checkObjectToChange(result, objINI.getScheTime3(), obj.getScheTime3(), "Online Time3");
			result = checkObjectToChange(result, objINI.getScheTime4(), obj.getScheTime4(), "Online Time4");
			
			result = checkObjectToChange(result, objINI.getUseRefId(), obj.getUseRefId(), "Use Reference ID");
			result = checkObjectToChange(result, objINI.getUseSerialNo(), obj.getUseSerialNo(), "Use Serial No");
			result = checkObjectToChange(result, objINI.getTimeIncreased(), obj.getTimeIncreased(), "Use Time Increased");
			result = checkObjectToChange(result, objINI.getIdTransCurrDate(), obj.getIdTransCurrDate(), "Use ID Trans Current Date");
			result = checkObjectToChange(result, objINI.getWriteLog(), obj.getWriteLog(), "Write Log");
			result = checkObjectToChange(result, objINI.getDeleteLog(), obj.getDeleteLog(), "Delete Log");
			result = checkObjectToChange(result, objINI.getDayKeepLog(), obj.getDayKeepLog(), "Day Keep Log");
			result = checkObjectToChange(result, objINI.getUseMinimize(), obj.getUseMinimize(), "Minimize App");
			
			result = checkObjectToChange(result, objINI.getResetApp(), obj.getResetApp(), "Reset Process");
			result = checkObjectToChange(result, objINI.getResetTime1(), obj.getResetTime1(), "Reset Time1");
			result = checkObjectToChange(result, objINI.getResetTime2(), obj.getResetTime2(), "Reset Time2");
			result = checkObjectToChange(result, objINI.getAutoProcess(), obj.getAutoProcess(), "Auto Process");
			result = checkObjectToChange(result, objINI.getDelIDAuto(), obj.getDelIDAuto(), "Auto DelID");
			result = checkObjectToChange(result, objINI.getDayExpire(), obj.getDayExpire(), "Day Expire");
			result = checkObjectToChange(result, objINI.getDelIDInterval(), obj.getDelIDInterval(), "DelID Interval");
			result = checkObjectToChange(result, objINI.getDelIDTime1(), obj.getDelIDTime1(), "DelID Time1");
			result = checkObjectToChange(result, objINI.getDelIDTime2(), obj.getDelIDTime2(), "DelID Time2");
			result = checkObjectToChange(result, objINI.getChangeGroupIDExpire(), obj.getChangeGroupIDExpire(), "Group ID Expire");
			result = checkObjectToChange(result, objINI.getChangeGroupIDExpireTo(), obj.getChangeGroupIDExpireTo(), "Group ID Expire To");
			result = checkObjectToChange(result, objINI.getImportEmp(), obj.getImportEmp(), "Import Employee");
			result = checkObjectToChange(result, objINI.getImportTime1(), obj.getImportTime1(), "Import Time1");
			result = checkObjectToChange(result, objINI.getImportTime2(), obj.getImportTime2(), "Import Time2");
			
			result = checkObjectToChange(result, objINI.getBranchCode(), obj.getBranchCode(), "Branch Code");
			result = checkObjectToChange(result, objINI.getApiLocalServer(), obj.getApiLocalServer(), "API Local Server");
			result = checkObjectToChange(result, objINI.getApiURL(), obj.getApiURL(), "API URL");
			result = checkObjectToChange(result, objINI.getGetTransLimit(), obj.getGetTransLimit(), "Transaction Limit");
			result = checkObjectToChange(result, objINI.getFilterTracking(), obj.getFilterTracking(), "Filter Tracking");
			result = checkObjectToChange(result, objINI.getFilterTrackingOnly(), obj.getFilterTrackingOnly(), "Filter Tracking Only");
			result = checkObjectToChange(result, objINI.getFilterTAStatus(), obj.getFilterTAStatus(), "Filter TA Status");
			result = checkObjectToChange(result, objINI.getFilterTAStatusSuccess(), obj.getFilterTAStatusSuccess(), "Filter TA Status Success");
			result = checkObjectToChange(result, objINI.getGetTransaction(), obj.getGetTransaction(), "Get Transaction");
			result = checkObjectToChange(result, objINI.getGetTransTime1(), obj.getGetTransTime1(), "Get Transaction Time 1");
			result = checkObjectToChange(result, objINI.getGetTransTime2(), obj.getGetTransTime2(), "Get Transaction Time 2");
			result = checkObjectToChange(result, objINI.getGetTransTime3(), obj.getGetTransTime3(), "Get Transaction Time 3");
			result = checkObjectToChange(result, objINI.getGetTransTime4(), obj.getGetTransTime4(), "Get Transaction Time 4");
			result = checkObjectToChange(result, objINI.getPostTransaction(), obj.getPostTransaction(), "Post Transaction");
			result = checkObjectToChange(result, objINI.getPostStatusOnline(), obj.getPostStatusOnline(), "Post Status Online");
			result = checkObjectToChange(result, objINI.getPostEnrollEmployee(), obj.getPostEnrollEmployee(), "Post Enroll Employee");

			result = checkObjectToChange(result, objINI.getActiveHanvonOnline(), obj.getActiveHanvonOnline(), "Active Hanvon Online");
			result = checkObjectToChange(result, objINI.getHanvonPortOnline(), obj.getHanvonPortOnline(), "Hanvon Port Online");
			result = checkObjectToChange(result, objINI.getActiveHanvonCommunicate(), obj.getActiveHanvonCommunicate(), "Active Hanvon Communicate");
			result = checkObjectToChange(result, objINI.getHanvonPortCommunicate(), obj.getHanvonPortCommunicate(), "Hanvon Port Communicate");
			
		} catch (Exception e) {
			// Any exception from reading or comparing is printed and swallowed; rows added before
			// the failure stay in result and are returned as a partial list.
			e.printStackTrace();
		}
		
		// Returns the same Vector created at the start, with zero or more rows.
		return result;
	}
	
	/**
	 * Appends one row to response when the two values differ and returns response itself, so the
	 * caller's reassignment keeps the same object; objOld has to be non-null because equals is
	 * called on it.
	 */
	public Vector<Vector>checkObjectToChange(Vector<Vector> response, String objOld, String objNew, String msg) {
		// String.equals is case-sensitive and exact, so "Y" against "y" counts as a change; a null
		// objNew is always unequal and gives a row whose third element is null.
		if (!objOld.equals(objNew)) {
			Vector<String> result = new Vector<String>();
			// Row positions are fixed: 0 is the label, 1 the stored value, 2 the new value, so
			// code reading these rows depends on this order; for example "Max Connection", "10",
			// "20".
			result.add(0, msg);
			result.add(1, objOld);
			result.add(2, objNew);
			// The row is added at the end, so rows appear in the order the comparisons are made.
			response.add(result);
		}
		// When the values match, response comes back unchanged, so equal fields leave no trace in
		// the result.
		return response;
	}
}
