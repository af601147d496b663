/*
 * Names one employee entry by its code together with its last-update text, with Gson annotations
 * renaming both JSON keys.
 */
package server.hanvon.obj;

import com.google.gson.annotations.SerializedName;

public class COMMAND_EMPLOYEE_LIST {

	/**
	 * Read from and written to the JSON key fid rather than the field name.
	 */
	@SerializedName(value = "fid")
	private String employee_code;
	@SerializedName(value = "Last Updated")
	private String last_updated;
	
	public String getEmployee_code() {
		return employee_code;
	}

	public void setEmployee_code(String employee_code) {
		this.employee_code = employee_code;
	}

	public String getLast_updated() {
		return last_updated;
	}

	public void setLast_updated(String last_updated) {
		this.last_updated = last_updated;
	}
	
	
}
