package server.mastertime.obj;

import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/* one queued hardware connection status (SQLite HARDWARE_CONNECTION row) */
public class HardwareConnectionObj {
	private String device_sn = "";
	private String datetimestamp = "";
	private String response_json = "";

	public HardwareConnectionObj getDataHardwareConnectionObj(String sn, String json) {
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		HardwareConnectionObj result = new HardwareConnectionObj();
		result.setDevice_sn(sn);
		result.setDatetimestamp(DatetimeUtil.getCurrentDateTimeMsLog());
		result.setResponse_json(json);
		return result;
	}
	public String getDevice_sn() {
		return device_sn;
	}
	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}
	public String getDatetimestamp() {
		return datetimestamp;
	}
	public void setDatetimestamp(String datetimestamp) {
		this.datetimestamp = datetimestamp;
	}
	public String getResponse_json() {
		return response_json;
	}
	public void setResponse_json(String response_json) {
		this.response_json = response_json;
	}
}
