/*
 * Carries one transaction record as twelve string fields, all starting empty, built by copying
 * every field out of a FormatFileTrans through its getters and this class's setters. Most
 * accessors store and return values unchanged; only the IP address getter alters its output,
 * replacing null with empty and trimming.
 */
package server.obj;

public class FormatFileTransBase {

	private String idcard = "";      //เลขบัตรประชาชน empid
	private String duty = "";  //เลขบัตรพนักงาน
	private String date_e = "";   //DATE 1 = 20191001  0
	private String time_e = "";  //TIME 2 09:35:23    0 
	private String readerno = "";   //เครื่องอ่าน 8
	private String sequence = "";  //เลข7หลัก 0
	private String eventcode = "";
	private String blank = "";    //to space
	private String ipAddress = "";
	private String workcode = "";
	private String temperature = "";
	private String wearingMask = "";
	

	
	/**
	 * Copies the twelve values in field order; a null orgobj throws NullPointerException on the
	 * first getter call. Values are stored exactly as the source getters hand them back, so a null
	 * coming from the source stays null here.
	 */
	public FormatFileTransBase(FormatFileTrans orgobj) {
		this.setIdcard(orgobj.getIdcard());
		this.setDuty(orgobj.getDuty());		
		this.setDate_e(orgobj.getDate_e());
		this.setTime_e(orgobj.getTime_e());
		this.setReaderno(orgobj.getReaderno());
		this.setSequence(orgobj.getSequence());
		this.setEventcode(orgobj.getEventcode());
		this.setBlank(orgobj.getBlank());
		this.setIpAddress(orgobj.getIpAddress());
		this.setWorkcode(orgobj.getWorkcode());
		this.setTemperature(orgobj.getTemperature());
		this.setWearingMask(orgobj.getWearingMask());
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getDate_e() {
		return date_e;
	}

	public void setDate_e(String date_e) {
		this.date_e = date_e;
	}

	public String getTime_e() {
		return time_e;
	}

	public void setTime_e(String time_e) {
		this.time_e = time_e;
	}

	public String getReaderno() {
		return readerno;
	}

	public void setReaderno(String readerno) {
		this.readerno = readerno;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getEventcode() {
		return eventcode;
	}

	public void setEventcode(String eventcode) {
		this.eventcode = eventcode;
	}

	public String getBlank() {
		return blank;
	}

	public void setBlank(String blank) {
		this.blank = blank;
	}

	/**
	 * Normalises on read: a null field is replaced by the empty string and kept that way, and the
	 * returned copy is trimmed while the stored value keeps its spaces, so " ab " set here reads
	 * back as "ab".
	 */
	public String getIpAddress() {
		if ( this.ipAddress==null ) {
			this.ipAddress = "";
		}
		return this.ipAddress.trim();
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getWorkcode() {
		return workcode;
	}

	public void setWorkcode(String workcode) {
		this.workcode = workcode;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getWearingMask() {
		return wearingMask;
	}

	public void setWearingMask(String wearingMask) {
		this.wearingMask = wearingMask;
	}

	
	
	
	

	

	
	
}
