package server.mastertime.obj;

import com.google.gson.annotations.SerializedName;

import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/* one item of a face terminal's employee list (fids) */
public class EmployeeLastUpdateObj {
	@SerializedName(value = "fid")
	private String employee_code = "";
	@SerializedName(value = "Last Updated", alternate = {"last_updated"})
	private String last_updated = "";

	public String getEmployee_code() {
		return employee_code;
	}
	// yyyy-MM-dd HH:mm:ss as the terminal keeps it
	public String getLast_Updated_Show() {
		return StringUtil.isEmpty(last_updated) ? "" : last_updated;
	}
	public String getLast_Updated_UTC() {
		if (StringUtil.isEmpty(last_updated)) {
			return "";
		}
		try {
			return DatetimeUtil.getDateTimeTZ(DatetimeUtil.formatDateTimeBase.parse(last_updated), "UTC");
		} catch (Exception e) {
			return "";
		}
	}
}
