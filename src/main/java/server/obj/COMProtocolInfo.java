package server.obj;

/*
 * A command package from the COM port (the web application or AutoProcessThread):
 *   $<CC><door_id>=<running><data>#     e.g. $700001=240615083000127.000.000.00115062024083000#
 * CC = command code (2 chars), door_id = up to '=', running = 27 chars (yyMMddHHmmss + 15-char ip,
 * as AutoProcessThread.getRequestCommand builds it), data = the rest before '#'.
 * The data goes to the terminal as it came unless COMClientChildThread sets another (setDataRequest).
 */
public class COMProtocolInfo {

	private static final int RUNNING_LENGTH = 27;

	private String dataPackege		 = "";
	private String command			 = "";
	private String clientID			 = "";
	private String client			 = "";
	private String clientIP			 = "";
	private String clientRef		 = "";
	private String running			 = "";
	private String dataRecive		 = "";
	private String dataRequest		 = "";
	private byte[] dataRequestByte	 = null;
	private String cardID			 = "";
	private String hand				 = "";
	private String finger			 = "";

	/* Split a package "$...#"; throws an Exception when it has no door id or no full running code */
	public void verifyPCPackage(String dataPackege) throws Exception {
		this.dataPackege = dataPackege;
		int posEqual = dataPackege.indexOf('=');
		int posData = posEqual + 1 + RUNNING_LENGTH;
		if (posEqual < 4 || posData > dataPackege.length() - 1) {
			throw new Exception("Wrong package : " + dataPackege);
		}
		command = dataPackege.substring(1, 3);
		clientID = dataPackege.substring(3, posEqual);
		running = dataPackege.substring(posEqual + 1, posData);
		dataRecive = dataPackege.substring(posData, dataPackege.length() - 1);
		dataRequest = dataRecive;
		client = clientID;
		clientRef = clientID;
	}

	public String getDataPackege() {
		return dataPackege;
	}
	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
	}
	public String getClientID() {
		return clientID;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public String getClient() {
		return client;
	}
	public void setClient(String client) {
		this.client = client;
	}
	public String getClientIP() {
		return clientIP;
	}
	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}
	public String getClientRef() {
		return clientRef;
	}
	public void setClientRef(String clientRef) {
		this.clientRef = clientRef;
	}
	public String getRunning() {
		return running;
	}
	public String getDataRecive() {
		return dataRecive;
	}
	public String getDataRequest() {
		return dataRequest;
	}
	public void setDataRequest(String dataRequest) {
		this.dataRequest = dataRequest;
	}
	public byte[] getDataRequestByte() {
		return dataRequestByte;
	}
	public void setDataRequestByte(byte[] dataRequestByte) {
		this.dataRequestByte = dataRequestByte;
	}
	public String getCardID() {
		return cardID;
	}
	public void setCardID(String cardID) {
		this.cardID = cardID;
	}
	public String getHand() {
		return hand;
	}
	public void setHand(String hand) {
		this.hand = hand;
	}
	public String getFinger() {
		return finger;
	}
	public void setFinger(String finger) {
		this.finger = finger;
	}
}
