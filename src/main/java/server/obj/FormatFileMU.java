/*
 * Builds a configuration record by joining ten fixed-width text fields in order: a 16-character
 * save-digit field, five 16-character master cards, a 1-character compare mode and three
 * 2-character door and alarm fields. That is 103 characters, encoded with the default charset.
 * Each getter stores its padded value back into the field. The null fallbacks apply only after a
 * setter has stored null, since every field starts as an empty string.
 */
package server.obj;

import server.utility.util.StringUtil;

public class FormatFileMU {
	private String saveDigit = "";//16
	private String masterCard1 = "";//16
	private String masterCard2 = "";//16
	private String masterCard3 = "";//16
	private String masterCard4 = "";//16
	private String masterCard5 = "";//16
	private String compareMode = "";//1
	private String doorLock = "";//2
	private String alarmDoor = "";//2
	private String alarmTime = "";//2
	
	/**
	 * The field order here is the record layout; moving one field shifts every field after it.
	 */
	public synchronized byte[] getDataCFG(){
		String result = getSaveDigit()+getMasterCard1()+getMasterCard2()+getMasterCard3()+getMasterCard4()+getMasterCard5()+getCompareMode()+getDoorLock()+getAlarmDoor()+getAlarmTime();
		return result.getBytes();
	}

	public String getSaveDigit() {
		if(saveDigit == null) saveDigit = "";
		// An empty saveDigit is filled with 'Y' up to 16 characters.
		saveDigit = StringUtil.padStr(saveDigit, 16, 'Y',false);
		return saveDigit;
	}

	public void setSaveDigit(String saveDigit) {
		this.saveDigit = saveDigit;
	}

	public String getMasterCard1() {
		if(masterCard1 == null) masterCard1 = "";
		// Master cards are space-filled to 16 characters; the other four master card getters
		// follow the same rule.
		masterCard1 = StringUtil.padStr(masterCard1, 16, ' ',false);
		return masterCard1;
	}

	public void setMasterCard1(String masterCard1) {
		this.masterCard1 = masterCard1;
	}

	public String getMasterCard2() {
		if(masterCard2 == null) masterCard2 = "";
		masterCard2 = StringUtil.padStr(masterCard2, 16, ' ',false);
		return masterCard2;
	}

	public void setMasterCard2(String masterCard2) {
		this.masterCard2 = masterCard2;
	}

	public String getMasterCard3() {
		if(masterCard3 == null) masterCard3 = "";
		masterCard3 = StringUtil.padStr(masterCard3, 16, ' ',false);
		return masterCard3;
	}

	public void setMasterCard3(String masterCard3) {
		this.masterCard3 = masterCard3;
	}

	public String getMasterCard4() {
		if(masterCard4 == null) masterCard4 = "";
		masterCard4 = StringUtil.padStr(masterCard4, 16, ' ',false);
		return masterCard4;
	}

	public void setMasterCard4(String masterCard4) {
		this.masterCard4 = masterCard4;
	}

	public String getMasterCard5() {
		if(masterCard5 == null) masterCard5 = "";
		masterCard5 = StringUtil.padStr(masterCard5, 16, ' ',false);
		return masterCard5;
	}

	public void setMasterCard5(String masterCard5) {
		this.masterCard5 = masterCard5;
	}

	public String getCompareMode() {
		// Null falls back to "0", while an empty string is filled with '0'.
		if(compareMode == null) compareMode = "0";
		compareMode = StringUtil.padStr(compareMode, 1, '0',false);
		return compareMode;
	}

	public void setCompareMode(String compareMode) {
		this.compareMode = compareMode;
	}

	public String getDoorLock() {
		// Null falls back to "05"; an empty string is filled with '0' instead and does not get
		// this default.
		if(doorLock == null) doorLock = "05";
		doorLock = StringUtil.padStr(doorLock, 2, '0',true);
		return doorLock;
	}

	public void setDoorLock(String doorLock) {
		this.doorLock = doorLock;
	}

	public String getAlarmDoor() {
		// Null falls back to "15"; short values are zero-filled to two characters.
		if(alarmDoor == null) alarmDoor = "15";
		alarmDoor = StringUtil.padStr(alarmDoor, 2, '0',true);
		return alarmDoor;
	}

	public void setAlarmDoor(String alarmDoor) {
		this.alarmDoor = alarmDoor;
	}

	public String getAlarmTime() {
		// Null falls back to "99"; short values are zero-filled to two characters.
		if(alarmTime == null) alarmTime = "99";
		alarmTime = StringUtil.padStr(alarmTime, 2, '0',true);
		return alarmTime;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	
	
	
}
