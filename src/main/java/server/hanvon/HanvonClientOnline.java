/*
 * Holds what is known about one online client as plain strings: its ID, IP, serial number and
 * three time values. Every field starts as an empty string, so a getter returns null only when its
 * setter was given null.
 */
package server.hanvon;

public class HanvonClientOnline {

	private String clientID = "";
	private String clientIP = "";
	private String clientSN = "";
	private String timeSetDate = "";
	private String timeGetInfo = "";
	private String timeConnect = "";
	
	public HanvonClientOnline() {						
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getClientIP() {
		return clientIP;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}
	
	public String getClientSN() {
		return this.clientSN;
	}
	
	public void setClientSN(String clientSN) {
		this.clientSN = clientSN;
	}

	public String getTimeSetDate() {
		return timeSetDate;
	}

	public void setTimeSetDate(String timeSetDate) {
		this.timeSetDate = timeSetDate;
	}

	public String getTimeGetInfo() {
		return timeGetInfo;
	}

	public void setTimeGetInfo(String timeGetInfo) {
		this.timeGetInfo = timeGetInfo;
	}

	public String getTimeConnect() {
		return timeConnect;
	}

	public void setTimeConnect(String timeConnect) {
		this.timeConnect = timeConnect;
	}
}
