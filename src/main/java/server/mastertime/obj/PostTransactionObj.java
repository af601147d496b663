package server.mastertime.obj;

import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/* one queued post to masterTime (SQLite POST_TRANSACTION / INTEGRATION_API row) */
public class PostTransactionObj {
	private String datetimestamp = "";
	private String command_id = "";
	private String data_request = "";
	private String response_json = "";
	private String device_sn = "";
	private String hardware_model = "";

	public PostTransactionObj getDataPostTransactionObj(String command, String request, String response, String sn, String hwModel) {
		if (StringUtil.isEmpty(response)) {
			return null;
		}
		PostTransactionObj result = new PostTransactionObj();
		result.setDatetimestamp(DatetimeUtil.getCurrentDateTimeMsLog());
		result.setCommand_id(command);
		result.setData_request(request);
		result.setResponse_json(response);
		result.setDevice_sn(sn);
		result.setHardware_model(hwModel);
		return result;
	}
	public String getDatetimestamp() {
		return datetimestamp;
	}
	public void setDatetimestamp(String datetimestamp) {
		this.datetimestamp = datetimestamp;
	}
	public String getCommand_id() {
		return command_id;
	}
	public void setCommand_id(String command_id) {
		this.command_id = command_id;
	}
	public String getData_request() {
		return data_request;
	}
	public void setData_request(String data_request) {
		this.data_request = data_request;
	}
	public String getResponse_json() {
		return response_json;
	}
	public void setResponse_json(String response_json) {
		this.response_json = response_json;
	}
	public String getDevice_sn() {
		return device_sn;
	}
	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}
	public String getHardware_model() {
		return hardware_model;
	}
	public void setHardware_model(String hardware_model) {
		this.hardware_model = hardware_model;
	}
}
