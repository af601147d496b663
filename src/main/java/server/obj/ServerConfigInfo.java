/*
 * Holds the server's configuration as eleven strings and two int counters, all starting empty or
 * 0, with plain accessors that store and return values unchanged and apply no checks, so whatever
 * loads the settings decides every value.
 */
package server.obj;

public class ServerConfigInfo {

	private String server_code = "";
	private String server_ip = "";
	/**
	 * Stored as given; nothing here adds or checks a path separator.
	 */
	private String path_output_txt = "";
	private String path_output_std = "";
	private String app_token = "";
	private String company_uuid = "";
	private String branch_code = "";
	private String taff_id = "";
	private String event_code = "";
	/**
	 * Starts at 0 and changes only through setStart_trans_id; no increment happens here, so any
	 * caller advancing the id must read, add and set it back itself.
	 */
	private int start_trans_id = 0;
	/**
	 * A separate counter from start_trans_id with the same 0 start; setting one never touches the
	 * other.
	 */
	private int start_trans_id_temp = 0;
	/**
	 * The two token fields start empty and are replaced whole by their setters; nothing here
	 * checks their expiry or format.
	 */
	private String access_token = "";
	private String refresh_token = "";

	public String getServer_code() {
		return server_code;
	}

	public void setServer_code(String server_code) {
		this.server_code = server_code;
	}

	public String getServer_ip() {
		return server_ip;
	}

	public void setServer_ip(String server_ip) {
		this.server_ip = server_ip;
	}

	public String getPath_output_txt() {
		return path_output_txt;
	}

	public void setPath_output_txt(String path_output_txt) {
		this.path_output_txt = path_output_txt;
	}

	public String getPath_output_std() {
		return path_output_std;
	}

	public void setPath_output_std(String path_output_std) {
		this.path_output_std = path_output_std;
	}

	public String getApp_token() {
		return app_token;
	}

	public void setApp_token(String app_token) {
		this.app_token = app_token;
	}

	public String getCompany_uuid() {
		return company_uuid;
	}

	public void setCompany_uuid(String company_uuid) {
		this.company_uuid = company_uuid;
	}

	public String getBranch_code() {
		return branch_code;
	}

	public void setBranch_code(String branch_code) {
		this.branch_code = branch_code;
	}

	public String getTaff_id() {
		return taff_id;
	}

	public void setTaff_id(String taff_id) {
		this.taff_id = taff_id;
	}

	public String getEvent_code() {
		return event_code;
	}

	public void setEvent_code(String event_code) {
		this.event_code = event_code;
	}

	public int getStart_trans_id() {
		return start_trans_id;
	}

	public void setStart_trans_id(int start_trans_id) {
		this.start_trans_id = start_trans_id;
	}

	public int getStart_trans_id_temp() {
		return start_trans_id_temp;
	}

	public void setStart_trans_id_temp(int start_trans_id_temp) {
		this.start_trans_id_temp = start_trans_id_temp;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

}
