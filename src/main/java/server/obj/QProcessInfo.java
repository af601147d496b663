/*
 * Holds six string settings for one queued action: command and time start with fixed values, the
 * other four start empty, and each accessor stores or returns its value unchanged.
 */
package server.obj;

public class QProcessInfo {

	/**
	 * These two defaults stay in any new instance until a setter replaces them.
	 */
	private String command	 = "91";	
	private String time		 = "99";
	private String door_id 	 = "";
	private String action 			 = "";
	private String running 		 = "";
	private String ip_address 		 = "";
	
	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getDoor_id() {
		return door_id;
	}
	public void setDoor_id(String door_id) {
		this.door_id = door_id;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getRunning() {
		return running;
	}
	public void setRunning(String running) {
		this.running = running;
	}
	public String getIp_address() {
		return ip_address;
	}
	public void setIp_address(String ip_address) {
		this.ip_address = ip_address;
	}

	
	
	
	
}
