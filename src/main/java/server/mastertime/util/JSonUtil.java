/*
 * Builds, edits and reformats JSON text for the time-attendance server. Most methods parse an
 * input string with org.json, add, replace or drop keys, and return the re-serialized text; Gson
 * and fastjson turn payloads into employee objects or string arrays. Every method is static and
 * synchronized, so all calls take the single JSonUtil class lock and run one at a time, including
 * their use of the shared DatetimeUtil formatters. Errors are caught and printed, and the caller
 * gets "" (or null for the JSONObject-returning methods and getResultMessageToJson) instead of an
 * exception.
 */
package server.mastertime.util;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.mastertime.obj.EmployeeLastUpdateObj;
import server.mastertime.obj.EmployeeNewObj;
import server.mastertime.obj.EmployeeObj;
import server.mastertime.obj.EmployeeOffSiteGrant;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class JSonUtil {
	
	/**
	 * A jsonString that is not a JSON object makes the constructor throw, so the caller gets ""
	 * instead of the input unchanged.
	 */
	public synchronized static String addJSONKey(String jsonString, String key, String value) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			jsonObj.put(key, value);
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns the parsed object itself rather than text, so callers can nest it under another key;
	 * it is null when jsonString does not parse.
	 */
	public synchronized static JSONObject updateJSONKey(String jsonString, String key, String value) {
		JSONObject result = null;
		try {
			result = new JSONObject(jsonString);
			result.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Overload that nests an object value, used to write an edited inner object back into its
	 * parent.
	 */
	public synchronized static JSONObject updateJSONKey(String jsonString, String key, JSONObject value) {
		JSONObject result = null;
		try {
			result = new JSONObject(jsonString);
			result.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Removing a key that is absent leaves the object unchanged and still returns its
	 * re-serialized text.
	 */
	public synchronized static String removeJSONKey(String jsonString, String key) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			jsonObj.remove(key);
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * A missing key throws inside the try, so "" means either absent, an empty value, or
	 * unparsable input; callers test it with StringUtil.isEmpty.
	 */
	public synchronized static String getJSONKey(String jsonString, String key) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			result = jsonObj.get(key).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * The array is created before the loop, so a null strList makes the loop throw and returns an
	 * empty array, not null.
	 */
	public synchronized static JSONArray getStringListToJsonArray(String[] strList) {
		JSONArray result = null;
		try {
			result = new JSONArray();
			for (String list : strList) {
				result.put(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Uses Gson reflection, so the output keys follow the field names of src's class.
	 */
	public synchronized static String getJsonObjectToString(Object src){
		return new Gson().toJson(src);
	}
	
	/**
	 * Yields {"result":type,"message":msg}, the common result envelope.
	 */
	public synchronized static String getResultMessageToJson(String type, String msg){
		String result = null;
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", type);
			jsonObj.put("message", msg);
			result = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public synchronized static String getHardwareConnectionToJson(boolean is_connect, String real_employee){
		String result = "";
		try {
			Date dateTimeShow = new Date();
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("is_connect", is_connect);
			// The timestamp is taken at call time, not at the moment of connection.
			jsonObj.put("connection_datetime_utc", DatetimeUtil.getDateTimeTZ(dateTimeShow, "UTC"));
			if(!StringUtil.isEmpty(real_employee)){
				int realEmployee = 0;
				// register_user is written only when real_employee parses as an int: "42" gives
				// 42, while "abc" is dropped silently and the rest is still returned.
				try {
					realEmployee = Integer.parseInt(real_employee);
					jsonObj.put("register_user",  realEmployee);
				} catch (Exception e) { }
			}
				
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * transString must be at least 31 chars; chars 17 to 24 go to subStrDMYToDate and chars 25 to
	 * 30 to subStrToTime. A shorter string throws and returns "".
	 */
	public synchronized static String updateJSONKeyTransactionTimeAndTimezone(String jsonString, String transString) {
		String result = "";
		try {
			String date = StringUtil.subStrDMYToDate(transString.substring(17, 25));
			String dateTime = date + " " + StringUtil.subStrToTime(transString.substring(25, 31));
			JSONObject jsonObj = new JSONObject(jsonString);
			// When the rebuilt value already equals transaction_date_time, the JSON is returned
			// unchanged; otherwise the local time, its UTC form and the default-zone offset are
			// rewritten together so they stay consistent.
			if(!dateTime.equals(jsonObj.get("transaction_date_time").toString())){
				Date dateTimeShow = DatetimeUtil.formatDateTime.parse(dateTime);
				jsonObj.put("transaction_date_time", DatetimeUtil.formatDateTime.format(dateTimeShow));
				jsonObj.put("transaction_time", DatetimeUtil.getDateTimeTZ(dateTimeShow, "UTC"));
				jsonObj.put("timezone", DatetimeUtil.getOffSetTimezoneDefault(dateTimeShow));
			}
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Same slicing and compare-then-rewrite as the transaction version, but applied to
	 * send_date_time and send_datetime_utc.
	 */
	public synchronized static String updateJSONKeySendDateTimeAndTimezone1(String jsonString, String transString) {
		String result = "";
		try {
			String date = StringUtil.subStrDMYToDate(transString.substring(17, 25));
			String dateTime = date + " " + StringUtil.subStrToTime(transString.substring(25, 31));
			JSONObject jsonObj = new JSONObject(jsonString);
			if(!dateTime.equals(jsonObj.get("send_date_time").toString())){
				Date dateTimeShow = DatetimeUtil.formatDateTime.parse(dateTime);
				jsonObj.put("send_date_time", DatetimeUtil.formatDateTime.format(dateTimeShow));
				jsonObj.put("send_datetime_utc", DatetimeUtil.getDateTimeTZ(dateTimeShow, "UTC"));
				jsonObj.put("timezone", DatetimeUtil.getOffSetTimezoneDefault(dateTimeShow));
			}
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public synchronized static String updateJSONIntegrationAPI_Employee(String jsonString, String OrganizeCode, String PositionCode 
			, String TypeCode, String ShiftCode) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			// The employee value is read as a string and re-parsed, so the input must carry the
			// employee object serialized as text; the output nests it as a real object.
			String newJson = jsonObj.getString("employee");
			jsonObj = new JSONObject(newJson);
			jsonObj.put("organization_code", OrganizeCode);
			jsonObj.put("position_code", PositionCode);
			jsonObj.put("employee_type_code", TypeCode);
			jsonObj.put("shift_code", ShiftCode);
			JSONObject employeeObj = new JSONObject();
			employeeObj.put("employee", jsonObj);
		
			result = employeeObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Replaces an image payload at request_json.data.capture_jpeg_base64 with a marker so the JSON
	 * can be stored without the image. Each getJSONKey step yields "" on a missing level, which
	 * makes the next step "" too, so the method returns "" whenever the image is absent or empty.
	 */
	public synchronized static String updateJSONKeyCapture_jpeg_base64(String jsonString) {
		String result = "";
		String request_json = getJSONKey(jsonString, "request_json");
		String data = getJSONKey(request_json, "data");
		if(!StringUtil.isEmpty(getJSONKey(data, "capture_jpeg_base64"))){
			JSONObject dataObj = updateJSONKey(data, "capture_jpeg_base64", "have_capture_jpeg_base64");
			// The edited inner objects are written back from the inside out: data into
			// request_json, then request_json into the outer object.
			JSONObject requestObj = updateJSONKey(request_json, "data", dataObj);
			result = updateJSONKey(jsonString, "request_json", requestObj).toString();
		}
		
		return result;
	}
	
	public synchronized static String changeTimeFormatHanvonGetInfo(String jsonString) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String oldTime = jsonObj.get("time").toString();
			// Re-parses "time" with formatDateTimeBase and re-prints it with formatDateTime; a
			// value that does not match the base pattern throws and gives "".
			String newTime = DatetimeUtil.formatDateTime.format(DatetimeUtil.formatDateTimeBase.parse(oldTime));
			jsonObj.put("time", newTime);
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Maps a Gson-decoded EmployeeObj onto response keys and puts the caller's jobDescript in
	 * place of any message from the input.
	 */
	public synchronized static String getResponseEmployeeInfo(String jsonString, String jobDescript) {
		String result = "";
		try {
			EmployeeObj empObj = new Gson().fromJson(jsonString, EmployeeObj.class);
			JSONObject  jsonObj = new JSONObject();
			jsonObj.put("result", empObj.getResult());
			jsonObj.put("message", jobDescript);
			jsonObj.put("reason", empObj.getReason());
			jsonObj.put("employee_code", empObj.getEmployee_code());
			jsonObj.put("name", empObj.getName());
			jsonObj.put("card_serial_number", empObj.getCard_serial_number());
			// The regex removes each CR LF pair inside the base64 text; a lone CR or LF is kept.
			jsonObj.put("capture_jpeg_base64", empObj.getCapture_jpeg_base64().replaceAll("\\r\\n", ""));
			jsonObj.put("user_type", empObj.getUser_type());
			int identify = 8;
			try {
				// A missing or non-numeric identify_mode falls back to 8 without failing the
				// response.
				identify = Integer.parseInt(empObj.getIdentify_mode());
			} catch (Exception e) { }
			jsonObj.put("identify_mode", identify);
			
			String oldTime = empObj.getLast_updated();
			String newTime = DatetimeUtil.formatDateTime.format(DatetimeUtil.formatDateTimeBase.parse(oldTime));
			jsonObj.put("last_updated", newTime);
			jsonObj.put("last_update_utc", empObj.getLast_Update_UTC());
			jsonObj.put("job_num", empObj.getJob_num());
			jsonObj.put("pin", empObj.getPin());
			jsonObj.put("idcard_jpg", empObj.getIdcard_jpg());
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Produces one fixed-width text line per employee, ended by CR LF. If the text contains "fid"
	 * in any case, it is read as an array of employee objects; otherwise it is read as a plain
	 * array of employee codes, and the time column gets padStr("", 19, '*').
	 */
	public synchronized static String getResponseEmployeeLastUpdateJsonToStringLine(String jsonString) {
		String result = "";
		try {
			String[] strList;
			if(jsonString.toLowerCase().indexOf("fid") > -1){
				JSONArray jsonArray = new JSONArray(jsonString);
				for (int i = 0; i < jsonArray.length(); i++) {
					String data = jsonArray.getString(i);
					EmployeeLastUpdateObj empObj = new Gson().fromJson(data, EmployeeLastUpdateObj.class);
					// The code is padded with spaces to 16 and the last-updated text with '*' to
					// 19, so columns line up across lines.
					result += StringUtil.padStr(empObj.getEmployee_code(), 16, ' ', false)
							+ StringUtil.padStr(empObj.getLast_Updated_Show(), 19, '*', false) + "\r\n";
				}
			}else{
				strList = JSON.parseObject(jsonString, String[].class);
				for (int i = 0; i < strList.length; i++) {
					result += StringUtil.padStr(strList[i], 16, ' ', false)
							+ StringUtil.padStr("", 19, '*', false) + "\r\n";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Same two input shapes as the line builder, but emits {"employee":{"data":[...]}}, with one
	 * object per employee.
	 */
	public synchronized static String getResponseEmployeeLastUpdate(String jsonString) {
		String result = "";
		try {
			JSONArray jsonNewArray = new JSONArray();
			String[] strList;
			JSONObject jsonObj;
			if(jsonString.toLowerCase().indexOf("fid") > -1){
				JSONArray jsonArray = new JSONArray(jsonString);
				for (int i = 0; i < jsonArray.length(); i++) {
					String data = jsonArray.getString(i);
					EmployeeLastUpdateObj empObj = new Gson().fromJson(data, EmployeeLastUpdateObj.class);
					jsonObj = new JSONObject();
					jsonObj.put("employee_code", empObj.getEmployee_code());
					String last_updated_utc = empObj.getLast_Updated_UTC();
					// last_update_utc is left out when empty, and the plain-code branch never sets
					// it.
					if(!StringUtil.isEmpty(last_updated_utc)){
						jsonObj.put("last_update_utc", last_updated_utc);
					}
					
					jsonNewArray.put(jsonObj);
				}
			}else{
				strList = JSON.parseObject(jsonString, String[].class);
				for (int i = 0; i < strList.length; i++) {
					jsonObj = new JSONObject();
					jsonObj.put("employee_code", strList[i]);
					jsonNewArray.put(jsonObj);
				}
			}
			
			jsonObj = new JSONObject();
			jsonObj.put("data", jsonNewArray);
			JSONObject  employeeObj = new JSONObject();
			employeeObj.put("employee", jsonObj);
			result = employeeObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Builds an employee create payload. Optional keys (identification data, role_code,
	 * optional_information) are written only when present, and an options block is added only when
	 * it has content.
	 */
	public synchronized static String getEmployeeInformation(EmployeeNewObj empObj){
		String result = "";
		try {
			JSONObject  jsonObjEmp = new JSONObject();
			jsonObjEmp.put("employee_code", empObj.getEmployee_code());
			jsonObjEmp.put("firstname_th", empObj.getFirstname_th());
			jsonObjEmp.put("lastname_th", empObj.getLastname_th());
			jsonObjEmp.put("firstname_en", empObj.getFirstname_en());
			jsonObjEmp.put("lastname_en", empObj.getLastname_en());
			if(!StringUtil.isEmpty(empObj.getIdentification_number())){
				jsonObjEmp.put("identification_number", empObj.getIdentification_number());
				// identification_type goes out only for a 13-character identification number; any
				// other length sends the number alone.
				if(empObj.getIdentification_number().length() == 13)
					jsonObjEmp.put("identification_type", empObj.getIdentification_type());
			}
			jsonObjEmp.put("organization_code", empObj.getOrganization_code());
			jsonObjEmp.put("position_code", empObj.getPosition_code());
			jsonObjEmp.put("employee_type_code", empObj.getEmployee_type_code());
			jsonObjEmp.put("shift_code", empObj.getShift_code());
			if(!StringUtil.isEmpty(empObj.getRole_code())){
				jsonObjEmp.put("role_code", empObj.getRole_code());
			}
			if(empObj.getOptional_information() != null){
				jsonObjEmp.put("optional_information", empObj.getOptional_information());
			}
			
			//options
			JSONArray jsonUniqueFieldArray = new JSONArray();
			// A present identification number is also listed under options.unique_field, so the
			// payload asks for it to be unique.
			if(!StringUtil.isEmpty(empObj.getIdentification_number())){
				jsonUniqueFieldArray.put("identification_number");
			}
			JSONObject  jsonObjObtions = new JSONObject();
			// Comparing the text with "[]" and "{}" is how empty containers are detected, so
			// neither unique_field nor options is emitted empty.
			if(!StringUtil.isEmpty(jsonUniqueFieldArray.toString()) && !jsonUniqueFieldArray.toString().equals("[]"))
					jsonObjObtions.put("unique_field", jsonUniqueFieldArray);
			
			JSONObject  jsonObj = new JSONObject();
			jsonObj.put("employee", jsonObjEmp);
			
			if(!StringUtil.isEmpty(jsonObjObtions.toString()) && !jsonObjObtions.toString().equals("{}")){
				jsonObj.put("options", jsonObjObtions);
			}
			
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Only employee_code is taken from empObj; every other field is ignored.
	 */
	public synchronized static String getEmployeeUpdateFields(EmployeeNewObj empObj){
		String result = "";
		try {
			JSONObject  jsonObjEmp = new JSONObject();
			jsonObjEmp.put("employee_code", empObj.getEmployee_code());
			
			JSONObject  jsonObj = new JSONObject();
			jsonObj.put("employee", jsonObjEmp);
			
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * The idcard argument is sent under the employee_code key.
	 */
	public synchronized static String getDeleteEmployeeInformation(String idcard){
		String result = "";
		try {
			JSONObject  jsonObjEmp = new JSONObject();
			jsonObjEmp.put("employee_code", idcard);
			JSONObject  jsonObj = new JSONObject();
			jsonObj.put("employee", jsonObjEmp);
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Builds {"employee":{...},"offsite_grant":{"location":[...],...}}. The location array holds
	 * one entry when location_code is set and is empty otherwise, while start_time and end_time
	 * are added only when non-empty.
	 */
	public synchronized static String getEmployeeOffSiteGrant(EmployeeOffSiteGrant empObj){
		String result = "";
		try {
			JSONObject  jsonObjEmp = new JSONObject();
			jsonObjEmp.put("employee_code", empObj.getEmployee_code());
			
			// Each detail field is included only if non-empty, so the detail object may stay {}
			// and is then left off the location.
			JSONObject  jsonObjLocationDetail = new JSONObject();
			if(!StringUtil.isEmpty(empObj.getTitle_th())){
				jsonObjLocationDetail.put("title_th", empObj.getTitle_th());
			}
			if(!StringUtil.isEmpty(empObj.getTitle_en())){
				jsonObjLocationDetail.put("title_en", empObj.getTitle_en());
			}
			if(!StringUtil.isEmpty(empObj.getLatitude())){
				jsonObjLocationDetail.put("latitude", empObj.getLatitude());
			}
			if(!StringUtil.isEmpty(empObj.getLongitude())){
				jsonObjLocationDetail.put("longitude", empObj.getLongitude());
			}
			if(!StringUtil.isEmpty(empObj.getTimezone())){
				jsonObjLocationDetail.put("timezone", empObj.getTimezone());
			}
			
			JSONArray jsonLocationArray = new JSONArray();
			if(!StringUtil.isEmpty(empObj.getLocation_code())){
				JSONObject  jsonLocation = new JSONObject();
				jsonLocation.put("location_code",  empObj.getLocation_code());
				// radius_meter is written together with the code even when other detail is
				// missing.
				jsonLocation.put("radius_meter",  empObj.getRadius_meter());
				if(!StringUtil.isEmpty(jsonObjLocationDetail.toString()) 
					&& !jsonObjLocationDetail.toString().equals("{}"))
							jsonLocation.put("location_detail",  jsonObjLocationDetail);
				jsonLocationArray.put(jsonLocation);
			}
			
			JSONObject  jsonObjGrant = new JSONObject();
			jsonObjGrant.put("location", jsonLocationArray);
			if(!StringUtil.isEmpty(empObj.getStart_time())){
				jsonObjGrant.put("start_time", empObj.getStart_time());
			}
			if(!StringUtil.isEmpty(empObj.getEnd_time())){
				jsonObjGrant.put("end_time", empObj.getEnd_time());
			}
			
			JSONObject  jsonObj = new JSONObject();
			jsonObj.put("employee", jsonObjEmp);
			jsonObj.put("offsite_grant", jsonObjGrant);
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns an object with fixed nickname and age values; it never reads any input.
	 */
	public synchronized static JSONObject getOptionalInfoJSon() {
		JSONObject result = null;
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("nickname", "da");
			jsonObj.put("age", "12");
			result = jsonObj;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
