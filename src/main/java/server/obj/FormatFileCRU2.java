package server.obj;

import server.utility.util.StringUtil;

// Second config file of a CRU-67 reader (MURD67_2.CFG, command 60), built like FormatFileCRU.getDataCFG1:
// the values in setter order, each padded to its width (a null value gives its default).
public class FormatFileCRU2 {

	private String timeShowMsg = "";
	private String timeOnPicture = "";
	private String writeTrans = "";
	private String tz0Unlock = "";
	private String cardAntiPB = "";
	private String proxFormat = "";
	private String fingerSecurity = "";
	private String rd2Mode = "";
	private String rd2Duty = "";
	private String vdoVolume = "";
	private String screenServer = "";
	private String camera = "";
	private String capturePreview = "";
	private String mifareSTD = "";
	private String mifareUID = "";

	public FormatFileCRU2() {
	}

	public synchronized byte[] getDataCFG() {

		String result = pad(timeShowMsg, "03", 2) + pad(timeOnPicture, "03", 2) + pad(writeTrans, "0", 1)
				+ pad(tz0Unlock, "0", 1) + pad(cardAntiPB, "0", 1) + pad(proxFormat, "0", 1)
				+ pad(fingerSecurity, "0", 1) + pad(rd2Mode, "0", 1) + pad(rd2Duty, "0", 1)
				+ pad(vdoVolume, "08", 2) + pad(screenServer, "0", 1) + pad(camera, "0", 1)
				+ pad(capturePreview, "0", 1) + pad(mifareSTD, "0", 1) + pad(mifareUID, "0", 1);
		return result.getBytes();
	}

	private String pad(String value, String defaultValue, int width) {
		if ((value == null) || (value.trim().length() == 0)) {
			value = defaultValue;
		}
		return StringUtil.padStr(value.trim(), width, '0', true);
	}

	public void setTimeShowMsg(String timeShowMsg) {
		this.timeShowMsg = timeShowMsg;
	}

	public void setTimeOnPicture(String timeOnPicture) {
		this.timeOnPicture = timeOnPicture;
	}

	public void setWriteTrans(String writeTrans) {
		this.writeTrans = writeTrans;
	}

	public void setTz0Unlock(String tz0Unlock) {
		this.tz0Unlock = tz0Unlock;
	}

	public void setCardAntiPB(String cardAntiPB) {
		this.cardAntiPB = cardAntiPB;
	}

	public void setProxFormat(String proxFormat) {
		this.proxFormat = proxFormat;
	}

	public void setFingerSecurity(String fingerSecurity) {
		this.fingerSecurity = fingerSecurity;
	}

	public void setRd2Mode(String rd2Mode) {
		this.rd2Mode = rd2Mode;
	}

	public void setRd2Duty(String rd2Duty) {
		this.rd2Duty = rd2Duty;
	}

	public void setVdoVolume(String vdoVolume) {
		this.vdoVolume = vdoVolume;
	}

	public void setScreenServer(String screenServer) {
		this.screenServer = screenServer;
	}

	public void setCamera(String camera) {
		this.camera = camera;
	}

	public void setCapturePreview(String capturePreview) {
		this.capturePreview = capturePreview;
	}

	public void setMifareSTD(String mifareSTD) {
		this.mifareSTD = mifareSTD;
	}

	public void setMifareUID(String mifareUID) {
		this.mifareUID = mifareUID;
	}

}
