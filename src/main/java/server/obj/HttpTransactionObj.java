/*
 * Holds one logged exchange as five strings (a timestamp, an address, a command id, the request
 * data and the JSON response), all starting empty and read or replaced through plain accessors
 * that apply no checks or defaults.
 */
package server.obj;

public class HttpTransactionObj {

	/**
	 * Kept as text, not a date type, so whatever format the caller writes is returned unchanged.
	 */
	private String datetimestamp = "";
	private String ipaddress = "";	
	private String command_id = "";
	private String data_request = "";
	private String response_json = "";
	

	
	public String getDatetimestamp() {
		return datetimestamp;
	}


	public void setDatetimestamp(String datetimestamp) {
		this.datetimestamp = datetimestamp;
	}


	public String getIpaddress() {
		return ipaddress;
	}


	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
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


	

	
	
	
}
