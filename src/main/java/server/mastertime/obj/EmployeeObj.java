package server.mastertime.obj;

import com.google.gson.annotations.SerializedName;

import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/* employee of a face terminal: read from masterTime sync job data (snake_case names, fastjson)
 * and from the terminal's own JSON (alternate names, Gson) */
public class EmployeeObj {
	@SerializedName(value = "employee_code", alternate = {"id"})
	private String employee_code = "";
	private String name = "";
	@SerializedName(value = "card_serial_number", alternate = {"icCard"})
	private String card_serial_number = "";
	@SerializedName(value = "capture_jpeg_base64", alternate = {"capturejpg"})
	private String capture_jpeg_base64 = "";
	@SerializedName(value = "user_type", alternate = {"userType"})
	private String user_type = "";
	@SerializedName(value = "identify_mode", alternate = {"recogPermission"})
	private String identify_mode = "";
	@SerializedName(value = "last_updated", alternate = {"Last Updated"})
	private String last_updated = "";
	private String last_update_utc = "";
	@SerializedName(value = "pin", alternate = {"Pin"})
	private String pin = "";
	private String result = "";
	private String reason = "";
	private String job_num = "";
	@SerializedName(value = "idcard_jpg", alternate = {"idcardjpg"})
	private String idcard_jpg = "";

	public String getEmployee_code() {
		return employee_code;
	}
	public void setEmployee_code(String employee_code) {
		this.employee_code = employee_code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCard_serial_number() {
		return card_serial_number;
	}
	public void setCard_serial_number(String card_serial_number) {
		this.card_serial_number = card_serial_number;
	}
	public String getCapture_jpeg_base64() {
		return capture_jpeg_base64;
	}
	public void setCapture_jpeg_base64(String capture_jpeg_base64) {
		this.capture_jpeg_base64 = capture_jpeg_base64;
	}
	public String getUser_type() {
		return user_type;
	}
	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
	public String getIdentify_mode() {
		return identify_mode;
	}
	public void setIdentify_mode(String identify_mode) {
		this.identify_mode = identify_mode;
	}
	public String getLast_updated() {
		return last_updated;
	}
	public void setLast_updated(String last_updated) {
		this.last_updated = last_updated;
	}
	public String getLast_update_utc() {
		return last_update_utc;
	}
	public void setLast_update_utc(String last_update_utc) {
		this.last_update_utc = last_update_utc;
	}
	// last_updated (yyyy-MM-dd HH:mm:ss, local time) in UTC
	public String getLast_Update_UTC() {
		if (StringUtil.isEmpty(last_updated)) {
			return "";
		}
		try {
			return DatetimeUtil.getDateTimeTZ(DatetimeUtil.formatDateTimeBase.parse(last_updated), "UTC");
		} catch (Exception e) {
			return "";
		}
	}
	public String getPin() {
		return pin;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	public String getResult() {
		return result;
	}
	public String getReason() {
		return reason;
	}
	public String getJob_num() {
		return job_num;
	}
	public String getIdcard_jpg() {
		return idcard_jpg;
	}
}
