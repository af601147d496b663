package server.obj;

public class DeviceInfo {

	private String taffID = "";
	private String serialRD = "";
	private String locateID = "";
	private String pathOutputTXT = "";
	private String pathOutputSTD = "";
	private String hwModel = "";
	private int timeIncreased = 0;

	public void setTaffID(String taffID) {
		this.taffID = taffID;
	}

	public String getSerialRD() {
		return serialRD;
	}

	public void setSerialRD(String serialRD) {
		this.serialRD = serialRD;
	}

	public String getLocateID() {
		return locateID;
	}

	public void setLocateID(String locateID) {
		this.locateID = locateID;
	}

	// the join to dbserver_config may give no row: null is kept as ""
	public String getPathOutputTXT() {
		return (pathOutputTXT == null) ? "" : pathOutputTXT;
	}

	public void setPathOutputTXT(String pathOutputTXT) {
		this.pathOutputTXT = pathOutputTXT;
	}

	public String getPathOutputSTD() {
		return (pathOutputSTD == null) ? "" : pathOutputSTD;
	}

	public void setPathOutputSTD(String pathOutputSTD) {
		this.pathOutputSTD = pathOutputSTD;
	}

	public String getHwModel() {
		return (hwModel == null) ? "" : hwModel;
	}

	public void setHwModel(String hwModel) {
		this.hwModel = hwModel;
	}

	public int getTimeIncreased() {
		return timeIncreased;
	}

	public void setTimeIncreased(int timeIncreased) {
		this.timeIncreased = timeIncreased;
	}

}
