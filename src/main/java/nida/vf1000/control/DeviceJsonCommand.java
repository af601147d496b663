/*
 * Builds the JSON command strings sent to the device, each shaped as
 * {"RETURN":"GetRequest","PARAM":{...}} with command, reason and result fields plus values
 * specific to the command. It also holds the protocol key names, the command names, the 4-byte
 * header length used for framing, and the success marker compared against replies. Each instance
 * keeps one pair of JsonObjects and reuses them, so every builder call changes the same objects
 * before serializing them.
 */
package nida.vf1000.control;

import com.google.gson.JsonObject;

import nida.vf1000.infor.EmployeeInfo;

public class DeviceJsonCommand {

	/**
	 * Size of the length prefix that frames packets in both directions.
	 */
	public static final int Length_Header = 4;
	public static final String KEY_COMMAND = "COMMAND";
	public static final String KEY_PARAM = "PARAM";
	public static final String KEY_RETURN = "RETURN";
	public static final String KEY_GETREQUEST = "GetRequest";
	public static final String KEY_PARAM_RESULT="result";
	public static final String KEY_PARAM_REASON="reason";
	public static final String KEY_PARAM_COMMAND="command";
	public static final String KEY_PARAM_USERTYPE="userType";
	public static final String KEY_PARAM_JOBNUM="job_num";
	public static final String KEY_PARAM_ID="id";
	public static final String KEY_PARAM_NAME="name";
	public static final String KEY_PARAM_CAPTUREJPG="capturejpg";
	public static final String KEY_PARAM_ICCARD="icCard";
	public static final String KEY_PARAM_IDCARDJPG="idcardjpg";
	public static final String KEY_PARAM_RECOGPERMISSION="recogPermission";
	public static final String KEY_PARAM_LASTUPDATE="Last Updated";
	public static final String KEY_PARAM_PIN="Pin";
	public static final String CMM_GETINFORMATION = "GetDeviceInfo";
	public static final String CMM_SETDATETIME = "SyncTime";
	public static final String CMM_GETEMPLOYEELIST = "GetEmployeeID";
	public static final String CMM_GETEMPLOYEEINFOR = "ClientGetEmployee";
	public static final String CMM_SETEMPLOYEEINFOR = "SetEmployee";
	public static final String CMM_DELEMPLOYEE = "DeleteEmployee";
	public static final String CMM_FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
	/**
	 * PARAM.result value that DeviceHostControl treats as success in replies; outgoing commands
	 * also carry it.
	 */
	public static final String RESULT_SUCCESS="success";

	/**
	 * Created once and reused by every builder. JsonObject.addProperty replaces an existing key,
	 * keys set only by earlier calls stay in param, and param is attached under PARAM again on
	 * each call.
	 */
	private JsonObject objcommand;
	private JsonObject param;

	public DeviceJsonCommand() {
		objcommand = new JsonObject();
		param = new JsonObject();
	}

	public String getCmmGetDeviceInfo() {
		objcommand.addProperty(KEY_RETURN, KEY_GETREQUEST);
		param.addProperty(KEY_PARAM_COMMAND, CMM_GETINFORMATION);
		param.addProperty(KEY_PARAM_REASON, "");
		param.addProperty(KEY_PARAM_RESULT, RESULT_SUCCESS);
		objcommand.add(KEY_PARAM, param);
		return objcommand.toString();
	}

	/**
	 * The time string goes under a literal "time" key.
	 */
	public String getCmmSetDateTime(String dataDateTime) {
		objcommand.addProperty(KEY_RETURN, KEY_GETREQUEST);
		param.addProperty(KEY_PARAM_COMMAND, CMM_SETDATETIME);
		param.addProperty(KEY_PARAM_REASON , "");
		param.addProperty(KEY_PARAM_RESULT , RESULT_SUCCESS);
		param.addProperty("time", dataDateTime);
		objcommand.add(KEY_PARAM, param);
		return objcommand.toString();
	}

	/**
	 * userType is sent as the literal text "User Type".
	 */
	public String getCmmGetEmployeeList() {
		objcommand.addProperty(KEY_RETURN, KEY_GETREQUEST);
		param.addProperty(KEY_PARAM_COMMAND, CMM_GETEMPLOYEELIST);
		param.addProperty(KEY_PARAM_USERTYPE, "User Type");
		param.addProperty(KEY_PARAM_REASON, "");
		param.addProperty(KEY_PARAM_RESULT, RESULT_SUCCESS);
		objcommand.add(KEY_PARAM, param);
		return objcommand.toString();
	}

	/**
	 * The employee id goes out as job_num, with userType "0".
	 */
	public String getCmmGetEmployeeInfor(String EmployeeId) {
		objcommand.addProperty(KEY_RETURN, KEY_GETREQUEST);
		param.addProperty(KEY_PARAM_COMMAND, CMM_GETEMPLOYEEINFOR);
		param.addProperty(KEY_PARAM_JOBNUM, EmployeeId);
		param.addProperty(KEY_PARAM_USERTYPE, "0");
		param.addProperty(KEY_PARAM_REASON, "");
		param.addProperty(KEY_PARAM_RESULT, RESULT_SUCCESS);
		objcommand.add(KEY_PARAM, param);
		return objcommand.toString();
	}

	public String getCmmSetEmployeeInfor(EmployeeInfo employeeInfo) {
		objcommand.addProperty(KEY_RETURN, KEY_GETREQUEST);
		param.addProperty(KEY_PARAM_COMMAND, CMM_SETEMPLOYEEINFOR);
		param.addProperty(KEY_PARAM_ID, employeeInfo.getId());
		// A null or empty name is replaced by the employee id.
		if (employeeInfo.getName() == null || employeeInfo.getName().equals("")) {
			param.addProperty(KEY_PARAM_NAME, employeeInfo.getId());
		} else {
			param.addProperty(KEY_PARAM_NAME, employeeInfo.getName());
		}
		param.addProperty(KEY_PARAM_CAPTUREJPG, employeeInfo.getCapturejpg());
		param.addProperty(KEY_PARAM_ICCARD, employeeInfo.getIcCard());
		param.addProperty(KEY_PARAM_IDCARDJPG, employeeInfo.getIdcardjpg());
		param.addProperty(KEY_PARAM_JOBNUM, employeeInfo.getJob_num());
		param.addProperty(KEY_PARAM_USERTYPE, employeeInfo.getUserType());
		param.addProperty(KEY_PARAM_RECOGPERMISSION, employeeInfo.getRecogPermission());
		param.addProperty(KEY_PARAM_LASTUPDATE , employeeInfo.getLast_Updated());
		param.addProperty(KEY_PARAM_PIN, employeeInfo.getPin());
		param.addProperty(KEY_PARAM_REASON, "");
		param.addProperty(KEY_PARAM_RESULT, RESULT_SUCCESS);
		objcommand.add(KEY_PARAM, param);
		return objcommand.toString();
	}

	public String getCmmDelEmployee(String EmployeeId) {
		objcommand.addProperty(KEY_RETURN, KEY_GETREQUEST);
		param.addProperty(KEY_PARAM_COMMAND, CMM_DELEMPLOYEE);
		param.addProperty(KEY_PARAM_ID, EmployeeId);
		param.addProperty(KEY_PARAM_REASON , "");
		param.addProperty(KEY_PARAM_RESULT, RESULT_SUCCESS);
		objcommand.add(KEY_PARAM, param);
		return objcommand.toString();
	}
}
