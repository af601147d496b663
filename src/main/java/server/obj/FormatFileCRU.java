/*
 * Builds a controller configuration record as one byte array from many settings held as strings
 * plus an integer block id. Callers fill the fields through the setters, then call getDataCFG,
 * which joins four segments in a fixed order: the first string block, the key card bytes, the
 * block id bytes and the second string block. Each string getter puts its field into a fixed width
 * with a per-field pad character before it is concatenated. The getters also write that result
 * back into the field. The four segment builders lock this instance; the plain getters and setters
 * do not.
 */
package server.obj;

import server.utility.util.StringUtil;

public class FormatFileCRU {

	/**
	 * Every string field starts as "", not null, so the null fallbacks in the getters take effect
	 * only after a setter has stored null.
	 */
	private String cardPattern = "";
	private String displayDigit = "";
	private String customerCode = "";
	private String startDigit = "";
	private String issueDigit = "";
	private String duplicateTime = "";
	private String writeOnCard = "";
	private String activeKeyPad = "";
	private String activeKeyDuty = "";
	private String displayDuty = "";
	private String duty1 = "";
	private String duty2 = "";
	private String duty3 = "";
	private String duty4 = "";
	private String duty1Time1 = "";
	private String duty1Time2 = "";
	private String duty1Time3 = "";
	private String duty1Time4 = "";
	private String duty1Time5 = "";
	private String duty2Time1 = "";
	private String duty2Time2 = "";
	private String duty2Time3 = "";
	private String duty2Time4 = "";
	private String duty2Time5 = "";
	private String duty3Time1 = "";
	private String duty3Time2 = "";
	private String duty3Time3 = "";
	private String duty3Time4 = "";
	private String duty3Time5 = "";
	private String duty4Time1 = "";
	private String duty4Time2 = "";
	private String duty4Time3 = "";
	private String duty4Time4 = "";
	private String duty4Time5 = "";
	private String fingerIdentify = "";
	private String language = "";
	private String keyBeep = "";
	private String displayBright = "";
	private String volume = "";
	private String timeOffDisplay = "";
	private String configGPRS = "";
	private String alarmMode = "";
	private String accessMode = "";
	private String timeOffOut2 = "";
	private String timeOffOut3 = "";
	private String timeOffOut4 = "";
	private String keyCard = "";
	/**
	 * Kept as an int, unlike the other settings; -1 is the "not set" value that getBlockIDCFG and
	 * getBlockID turn into "*".
	 */
	private int blockID = 0;
	private String clockColorNormal = "";
	private String clockColorUnlock = "";
	private String clockColorAlarm = "";
	private String autoSetDateTime = "";
	private String readSerialCard = "";
	private String outOfService = "";
	private String timeOffOut1E37 = "";
	private String timeOffOut2E37 = "";
	private String timeOffOut1E39 = "";
	private String timeOffOut2E39 = "";

	public FormatFileCRU() {
	}

	/**
	 * The segment order here is the wire order, so moving a segment shifts the offset of every
	 * later field. Each part is rebuilt from the current field values on every call.
	 */
	public synchronized byte[] getDataCFG() {
		byte[] bcfg1 = getDataCFG1();
		byte[] bkeyCard = getKeyCardCFG();
		byte[] bblockID = getBlockIDCFG();
		byte[] bcfg2 = getDataCFG2();

		// Each segment's offset is the sum of the earlier lengths. For example, with no key card
		// (six bytes) and block id -1 (one byte), the key starts at bcfg1.length, the block id at
		// bcfg1.length + 6 and bcfg2 at bcfg1.length + 7.
		byte[] result = new byte[(bcfg1.length + bkeyCard.length + bblockID.length + bcfg2.length)];
		System.arraycopy(bcfg1, 0, result, 0, bcfg1.length);
		System.arraycopy(bkeyCard, 0, result, bcfg1.length, bkeyCard.length);
		System.arraycopy(bblockID, 0, result, bcfg1.length + bkeyCard.length, bblockID.length);
		System.arraycopy(bcfg2, 0, result, bcfg1.length + bkeyCard.length + bblockID.length, bcfg2.length);

		return result;
	}

	public synchronized byte[] getDataCFG1() {

		// The order of this concatenation fixes each field's position in the record. Each getter
		// first normalizes its field and stores the result, so building the block also rewrites
		// those fields in place.
		String result = getCardPattern() + getDisplayDigit() + getCustomerCode() + getStartDigit() + getIssueDigit()
				+ getDuplicateTime() + getWriteOnCard() + getActiveKeyPad() + getActiveKeyDuty() + getDuty1()
				+ getDuty2() + getDuty3() + getDuty4() + getDuty1Time1() + getDuty1Time2() + getDuty1Time3()
				+ getDuty1Time4() + getDuty1Time5() + getDuty2Time1() + getDuty2Time2() + getDuty2Time3()
				+ getDuty2Time4() + getDuty2Time5() + getDuty3Time1() + getDuty3Time2() + getDuty3Time3()
				+ getDuty3Time4() + getDuty3Time5() + getDuty4Time1() + getDuty4Time2() + getDuty4Time3()
				+ getDuty4Time4() + getDuty4Time5() + getFingerIdentify() + getLanguage() + getKeyBeep()
				+ getDisplayBright() + getVolume() + getTimeOffDisplay() + getConfigGPRS() + getAlarmMode()
				+ getAccessMode() + getTimeOffOut2() + getTimeOffOut3() + getTimeOffOut4();
		// String.getBytes() with no argument encodes with the platform default charset. For the
		// ASCII digits and pad characters used here that gives one byte per character.
		return result.getBytes();
	}

	// No key card set: six '*' placeholder bytes; otherwise the key as 6 raw bytes padded with 'F'
	public synchronized byte[] getKeyCardCFG() {

		// A null key and an empty key take the same placeholder path, so the two cannot be told
		// apart in the output.
		if (keyCard != null) {
			if (keyCard.equals("")) {
				return new String("******").getBytes();
			} else {
				// The key is treated as hex text: padStr fills it with 'F' to twelve characters,
				// and hexToByte then decodes it. For example, a four-character key gets eight 'F's
				// before decoding.
				return StringUtil.hexToByte(StringUtil.padStr(keyCard, 12, 'F', false));
			}
		} else {
			return new String("******").getBytes();
		}
	}

	// A block id of -1 means "not set" and is sent as '*'
	public synchronized byte[] getBlockIDCFG() {

		String str_block = "";

		// Only -1 is treated as unset. Every other value, including 0, goes through the hex
		// conversion below.
		if (blockID == -1) {
			return new String("*").getBytes();
		} else {
			// Integer.toHexString gives lowercase hex without a sign, which padStr then fills with
			// '0' to two characters before hexToByte. For example, 10 becomes "a" and then two hex
			// characters. A negative id other than -1 gives eight hex digits, such as "fffffffe"
			// for -2.
			str_block = StringUtil.padStr(Integer.toHexString(blockID), 2, '0', true);
			return StringUtil.hexToByte(str_block);
		}
	}

	public synchronized byte[] getDataCFG2() {

		// Same scheme as getDataCFG1: the fixed order sets the field positions in this second
		// block, and each getter stores its normalized value back.
		String result = getClockColorNormal() + getClockColorUnlock() + getClockColorAlarm() + getAutoSetDateTime()
				+ getReadSerialCard() + getOutOfService() + getTimeOffOut1E37() + getTimeOffOut2E37()
				+ getTimeOffOut1E39() + getTimeOffOut2E39();

		return result.getBytes();

	}

	/**
	 * Like most getters here, this reassigns the field to its padded form, so after the first call
	 * the field holds the normalized value rather than what was set.
	 */
	public String getCardPattern() {
		if (cardPattern == null) {
			cardPattern = "";
		}
		cardPattern = StringUtil.padStr(cardPattern, 16, '?', false);
		return cardPattern;
	}

	public void setCardPattern(String cardPattern) {
		this.cardPattern = cardPattern;
	}

	public String getDisplayDigit() {
		if (displayDigit == null) {
			displayDigit = "";
		}
		displayDigit = StringUtil.padStr(displayDigit, 16, 'Y', false);
		return displayDigit;
	}

	public void setDisplayDigit(String displayDigit) {
		this.displayDigit = displayDigit;
	}

	public String getCustomerCode() {
		if (customerCode == null) {
			customerCode = "";
		}
		customerCode = StringUtil.padStr(customerCode, 3, ' ', false);
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	/**
	 * The "01" fallback applies only to null. The initial "" skips it and goes straight to padStr,
	 * which fills with '0' to two characters.
	 */
	public String getStartDigit() {
		if (startDigit == null) {
			startDigit = "01";
		}
		startDigit = StringUtil.padStr(startDigit, 2, '0', true);
		return startDigit;
	}

	public void setStartDigit(String startDigit) {
		this.startDigit = startDigit;
	}

	public String getIssueDigit() {
		if (issueDigit == null) {
			issueDigit = "01";
		}
		issueDigit = StringUtil.padStr(issueDigit, 2, '0', true);
		return issueDigit;
	}

	public void setIssueDigit(String issueDigit) {
		this.issueDigit = issueDigit;
	}

	public String getDuplicateTime() {
		if (duplicateTime == null) {
			duplicateTime = "00";
		}
		duplicateTime = StringUtil.padStr(duplicateTime, 2, '0', true);
		return duplicateTime;
	}

	public void setDuplicateTime(String duplicateTime) {
		this.duplicateTime = duplicateTime;
	}

	/**
	 * Single-character flag: a null value falls back to "1", then padStr is applied with width 1
	 * and pad '1'.
	 */
	public String getWriteOnCard() {
		if (writeOnCard == null) {
			writeOnCard = "1";
		}

		writeOnCard = StringUtil.padStr(writeOnCard, 1, '1', true);

		return writeOnCard;
	}

	public void setWriteOnCard(String writeOnCard) {
		this.writeOnCard = writeOnCard;
	}

	public String getActiveKeyPad() {
		if (activeKeyPad == null) {
			activeKeyPad = "1";
		}

		activeKeyPad = StringUtil.padStr(activeKeyPad, 1, '1', true);
		return activeKeyPad;
	}

	public void setActiveKeyPad(String activeKeyPad) {
		this.activeKeyPad = activeKeyPad;
	}

	public String getActiveKeyDuty() {
		if (activeKeyDuty == null) {
			activeKeyDuty = "1";
		}
		activeKeyDuty = StringUtil.padStr(activeKeyDuty, 1, '1', true);
		return activeKeyDuty;
	}

	public void setActiveKeyDuty(String activeKeyDuty) {
		this.activeKeyDuty = activeKeyDuty;
	}

	/**
	 * Normalized to four characters with '*' in the same way as the other fields, but it is not
	 * part of the text that getDataCFG1 concatenates.
	 */
	public String getDisplayDuty() {
		if (displayDuty == null) {
			displayDuty = "";
		}
		displayDuty = StringUtil.padStr(displayDuty, 4, '*', false);
		return displayDuty;
	}

	public void setDisplayDuty(String displayDuty) {
		this.displayDuty = displayDuty;
	}

	/**
	 * Each duty slot is one character, filled with '*' when empty.
	 */
	public String getDuty1() {
		if (duty1 == null) {
			duty1 = "";
		}
		duty1 = StringUtil.padStr(duty1, 1, '*', false);
		return duty1;
	}

	public void setDuty1(String duty1) {
		this.duty1 = duty1;
	}

	public String getDuty2() {
		if (duty2 == null) {
			duty2 = "";
		}
		duty2 = StringUtil.padStr(duty2, 1, '*', false);
		return duty2;
	}

	public void setDuty2(String duty2) {
		this.duty2 = duty2;
	}

	public String getDuty3() {
		if (duty3 == null) {
			duty3 = "";
		}
		duty3 = StringUtil.padStr(duty3, 1, '*', false);
		return duty3;
	}

	public void setDuty3(String duty3) {
		this.duty3 = duty3;
	}

	public String getDuty4() {
		if (duty4 == null) {
			duty4 = "";
		}
		duty4 = StringUtil.padStr(duty4, 1, '*', false);
		return duty4;
	}

	public void setDuty4(String duty4) {
		this.duty4 = duty4;
	}

	/**
	 * A missing time is written as eight '*' characters, while a given time is filled with '0' to
	 * eight characters. The two cases stay distinct in the record.
	 */
	public String getDuty1Time1() {
		// trim() makes a value of only spaces count as missing, so "   " yields the '*'
		// placeholder instead of being zero-padded.
		if ((duty1Time1 == null) || (duty1Time1.trim().length() == 0)) {
			duty1Time1 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty1Time1 = StringUtil.padStr(duty1Time1, 8, '0', false);
		}
		return duty1Time1;
	}

	public void setDuty1Time1(String duty1Time1) {
		this.duty1Time1 = duty1Time1;
	}

	public String getDuty1Time2() {
		if ((duty1Time2 == null) || (duty1Time2.trim().length() == 0)) {
			duty1Time2 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty1Time2 = StringUtil.padStr(duty1Time2, 8, '0', false);
		}
		return duty1Time2;
	}

	public void setDuty1Time2(String duty1Time2) {
		this.duty1Time2 = duty1Time2;
	}

	public String getDuty1Time3() {
		if ((duty1Time3 == null) || (duty1Time3.trim().length() == 0)) {
			duty1Time3 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty1Time3 = StringUtil.padStr(duty1Time3, 8, '0', false);
		}
		return duty1Time3;
	}

	public void setDuty1Time3(String duty1Time3) {
		this.duty1Time3 = duty1Time3;
	}

	public String getDuty1Time4() {
		if ((duty1Time4 == null) || (duty1Time4.trim().length() == 0)) {
			duty1Time4 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty1Time4 = StringUtil.padStr(duty1Time4, 8, '0', false);
		}
		return duty1Time4;
	}

	public void setDuty1Time4(String duty1Time4) {
		this.duty1Time4 = duty1Time4;
	}

	public String getDuty1Time5() {
		if ((duty1Time5 == null) || (duty1Time5.trim().length() == 0)) {
			duty1Time5 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty1Time5 = StringUtil.padStr(duty1Time5, 8, '0', false);
		}
		return duty1Time5;
	}

	public void setDuty1Time5(String duty1Time5) {
		this.duty1Time5 = duty1Time5;
	}

	public String getDuty2Time1() {
		if ((duty2Time1 == null) || (duty2Time1.trim().length() == 0)) {
			duty2Time1 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty2Time1 = StringUtil.padStr(duty2Time1, 8, '0', false);
		}
		return duty2Time1;
	}

	public void setDuty2Time1(String duty2Time1) {
		this.duty2Time1 = duty2Time1;
	}

	public String getDuty2Time2() {

		if ((duty2Time2 == null) || (duty2Time2.trim().length() == 0)) {
			duty2Time2 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty2Time2 = StringUtil.padStr(duty2Time2, 8, '0', false);
		}
		return duty2Time2;
	}

	public void setDuty2Time2(String duty2Time2) {
		this.duty2Time2 = duty2Time2;
	}

	public String getDuty2Time3() {

		if ((duty2Time3 == null) || (duty2Time3.trim().length() == 0)) {
			duty2Time3 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty2Time3 = StringUtil.padStr(duty2Time3, 8, '0', false);
		}
		return duty2Time3;
	}

	public void setDuty2Time3(String duty2Time3) {
		this.duty2Time3 = duty2Time3;
	}

	public String getDuty2Time4() {

		if ((duty2Time4 == null) || (duty2Time4.trim().length() == 0)) {
			duty2Time4 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty2Time4 = StringUtil.padStr(duty2Time4, 8, '0', false);
		}
		return duty2Time4;
	}

	public void setDuty2Time4(String duty2Time4) {
		this.duty2Time4 = duty2Time4;
	}

	public String getDuty2Time5() {

		if ((duty2Time5 == null) || (duty2Time5.trim().length() == 0)) {
			duty2Time5 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty2Time5 = StringUtil.padStr(duty2Time5, 8, '0', false);
		}
		return duty2Time5;
	}

	public void setDuty2Time5(String duty2Time5) {
		this.duty2Time5 = duty2Time5;
	}

	public String getDuty3Time1() {

		if ((duty3Time1 == null) || (duty3Time1.trim().length() == 0)) {
			duty3Time1 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty3Time1 = StringUtil.padStr(duty3Time1, 8, '0', false);
		}
		return duty3Time1;
	}

	public void setDuty3Time1(String duty3Time1) {
		this.duty3Time1 = duty3Time1;
	}

	public String getDuty3Time2() {

		if ((duty3Time2 == null) || (duty3Time2.trim().length() == 0)) {
			duty3Time2 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty3Time2 = StringUtil.padStr(duty3Time2, 8, '0', false);
		}
		return duty3Time2;
	}

	public void setDuty3Time2(String duty3Time2) {
		this.duty3Time2 = duty3Time2;
	}

	public String getDuty3Time3() {

		if ((duty3Time3 == null) || (duty3Time3.trim().length() == 0)) {
			duty3Time3 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty3Time3 = StringUtil.padStr(duty3Time3, 8, '0', false);
		}
		return duty3Time3;
	}

	public void setDuty3Time3(String duty3Time3) {
		this.duty3Time3 = duty3Time3;
	}

	public String getDuty3Time4() {

		if ((duty3Time4 == null) || (duty3Time4.trim().length() == 0)) {
			duty3Time4 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty3Time4 = StringUtil.padStr(duty3Time4, 8, '0', false);
		}
		return duty3Time4;
	}

	public void setDuty3Time4(String duty3Time4) {
		this.duty3Time4 = duty3Time4;
	}

	public String getDuty3Time5() {

		if ((duty3Time5 == null) || (duty3Time5.trim().length() == 0)) {
			duty3Time5 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty3Time5 = StringUtil.padStr(duty3Time5, 8, '0', false);
		}
		return duty3Time5;
	}

	public void setDuty3Time5(String duty3Time5) {
		this.duty3Time5 = duty3Time5;
	}

	public String getDuty4Time1() {

		if ((duty4Time1 == null) || (duty4Time1.trim().length() == 0)) {
			duty4Time1 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty4Time1 = StringUtil.padStr(duty4Time1, 8, '0', false);
		}
		return duty4Time1;
	}

	public void setDuty4Time1(String duty4Time1) {
		this.duty4Time1 = duty4Time1;
	}

	public String getDuty4Time2() {

		if ((duty4Time2 == null) || (duty4Time2.trim().length() == 0)) {
			duty4Time2 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty4Time2 = StringUtil.padStr(duty4Time2, 8, '0', false);
		}
		return duty4Time2;
	}

	public void setDuty4Time2(String duty4Time2) {
		this.duty4Time2 = duty4Time2;
	}

	public String getDuty4Time3() {

		if ((duty4Time3 == null) || (duty4Time3.trim().length() == 0)) {
			duty4Time3 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty4Time3 = StringUtil.padStr(duty4Time3, 8, '0', false);
		}
		return duty4Time3;
	}

	public void setDuty4Time3(String duty4Time3) {
		this.duty4Time3 = duty4Time3;
	}

	public String getDuty4Time4() {

		if ((duty4Time4 == null) || (duty4Time4.trim().length() == 0)) {
			duty4Time4 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty4Time4 = StringUtil.padStr(duty4Time4, 8, '0', false);
		}
		return duty4Time4;
	}

	public void setDuty4Time4(String duty4Time4) {
		this.duty4Time4 = duty4Time4;
	}

	public String getDuty4Time5() {

		if ((duty4Time5 == null) || (duty4Time5.trim().length() == 0)) {
			duty4Time5 = StringUtil.padStr("", 8, '*', false);
		} else {
			duty4Time5 = StringUtil.padStr(duty4Time5, 8, '0', false);
		}
		return duty4Time5;
	}

	public void setDuty4Time5(String duty4Time5) {
		this.duty4Time5 = duty4Time5;
	}

	public String getFingerIdentify() {

		// Falls back to "1" on null and then is forced to one character with '1', the same pattern
		// as the other on/off flags.
		if (fingerIdentify == null) {
			fingerIdentify = "1";
		}

		fingerIdentify = StringUtil.padStr(fingerIdentify, 1, '1', true);

		return fingerIdentify;
	}

	public void setFingerIdentify(String fingerIdentify) {
		this.fingerIdentify = fingerIdentify;
	}

	public String getLanguage() {

		// Defaults to "0" rather than "1", so a null language is encoded as '0'.
		if (language == null) {
			language = "0";
		}

		language = StringUtil.padStr(language, 1, '0', true);
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getKeyBeep() {
		if (keyBeep == null) {
			keyBeep = "1";
		}

		keyBeep = StringUtil.padStr(keyBeep, 1, '1', true);
		return keyBeep;
	}

	public void setKeyBeep(String keyBeep) {
		this.keyBeep = keyBeep;
	}

	public String getDisplayBright() {
		if (displayBright == null) {
			// Two-character numeric setting: a null value falls back to "08", and anything else is
			// filled with '0' to two characters.
			displayBright = "08";
		}

		displayBright = StringUtil.padStr(displayBright, 2, '0', true);
		return displayBright;
	}

	public void setDisplayBright(String displayBright) {
		this.displayBright = displayBright;
	}

	public String getVolume() {
		if (volume == null) {
			volume = "08";
		}

		volume = StringUtil.padStr(volume, 2, '0', true);
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getTimeOffDisplay() {
		if (timeOffDisplay == null) {
			// The timeout getters here and below fall back to "05" on null and are filled with '0'
			// to two characters.
			timeOffDisplay = "05";
		}

		timeOffDisplay = StringUtil.padStr(timeOffDisplay, 2, '0', true);
		return timeOffDisplay;
	}

	public void setTimeOffDisplay(String timeOffDisplay) {
		this.timeOffDisplay = timeOffDisplay;
	}

	/**
	 * One-character setting that falls back to "0" on null.
	 */
	public String getConfigGPRS() {
		if (configGPRS == null) {
			configGPRS = "0";
		}

		configGPRS = StringUtil.padStr(configGPRS, 1, '0', true);
		return configGPRS;
	}

	public void setConfigGPRS(String configGPRS) {
		this.configGPRS = configGPRS;
	}

	public String getAlarmMode() {
		if (alarmMode == null) {
			alarmMode = "0";
		}

		alarmMode = StringUtil.padStr(alarmMode, 1, '0', true);
		return alarmMode;
	}

	public void setAlarmMode(String alarmMode) {
		this.alarmMode = alarmMode;
	}

	public String getAccessMode() {
		if (accessMode == null) {
			accessMode = "0";
		}

		accessMode = StringUtil.padStr(accessMode, 1, '0', true);
		return accessMode;
	}

	public void setAccessMode(String accessMode) {
		this.accessMode = accessMode;
	}

	public String getTimeOffOut2() {
		if (timeOffOut2 == null) {
			timeOffOut2 = "05";
		}

		timeOffOut2 = StringUtil.padStr(timeOffOut2, 2, '0', true);
		return timeOffOut2;
	}

	public void setTimeOffOut2(String timeOffOut2) {
		this.timeOffOut2 = timeOffOut2;
	}

	public String getTimeOffOut3() {
		if (timeOffOut3 == null) {
			timeOffOut3 = "05";
		}

		timeOffOut3 = StringUtil.padStr(timeOffOut3, 2, '0', true);
		return timeOffOut3;
	}

	public void setTimeOffOut3(String timeOffOut3) {
		this.timeOffOut3 = timeOffOut3;
	}

	public String getTimeOffOut4() {
		if (timeOffOut4 == null) {
			timeOffOut4 = "05";
		}

		timeOffOut4 = StringUtil.padStr(timeOffOut4, 2, '0', true);
		return timeOffOut4;
	}

	public void setTimeOffOut4(String timeOffOut4) {
		this.timeOffOut4 = timeOffOut4;
	}

	public String getKeyCard() {

		// Unlike the other getters, this stores only the null-to-empty change back. The '*'-padded
		// six-character form is returned but not kept in the field.
		if (keyCard == null) {
			keyCard = "";
		}
		return StringUtil.padStr(keyCard, 6, '*', false);
	}

	public void setKeyCard(String keyCard) {
		this.keyCard = keyCard;
	}

	public String getBlockID() {

		// This text form is separate from getBlockIDCFG and is not used in getDataCFG.
		String str_block_id = "";

		if (blockID == -1) {
			str_block_id = "*";
		} else {
			// Passes the decimal text of blockID, for example "10" for 10, to hexToString rather
			// than the hex digits used in getBlockIDCFG.
			str_block_id = StringUtil.hexToString(Integer.toString(blockID));
		}
		return str_block_id;
	}

	/**
	 * Stored without checks; pass -1 to make both block id encoders emit "*".
	 */
	public void setBlockID(int blockID) {
		this.blockID = blockID;
	}

	public String getClockColorNormal() {
		if (clockColorNormal == null) {
			// The three clock color getters have different null fallbacks ("0", "2" and "1") but
			// all use '0' as the pad character.
			clockColorNormal = "0";
		}
		clockColorNormal = StringUtil.padStr(clockColorNormal, 1, '0', true);
		return clockColorNormal;
	}

	public void setClockColorNormal(String clockColorNormal) {
		this.clockColorNormal = clockColorNormal;
	}

	public String getClockColorUnlock() {
		if (clockColorUnlock == null) {
			clockColorUnlock = "2";
		}
		clockColorUnlock = StringUtil.padStr(clockColorUnlock, 1, '0', true);
		return clockColorUnlock;
	}

	public void setClockColorUnlock(String clockColorUnlock) {
		this.clockColorUnlock = clockColorUnlock;
	}

	public String getClockColorAlarm() {
		if (clockColorAlarm == null) {
			clockColorAlarm = "1";
		}
		clockColorAlarm = StringUtil.padStr(clockColorAlarm, 1, '0', true);
		return clockColorAlarm;
	}

	public void setClockColorAlarm(String clockColorAlarm) {
		this.clockColorAlarm = clockColorAlarm;
	}

	public String getAutoSetDateTime() {
		if (autoSetDateTime == null) {
			// Null falls back to "1" and padStr uses '1', matching the other enable-style flags in
			// the first block.
			autoSetDateTime = "1";
		}
		autoSetDateTime = StringUtil.padStr(autoSetDateTime, 1, '1', true);
		return autoSetDateTime;
	}

	public void setAutoSetDateTime(String autoSetDateTime) {
		this.autoSetDateTime = autoSetDateTime;
	}

	public String getReadSerialCard() {
		if (readSerialCard == null) {
			// This one and getOutOfService fall back to "0" on null and pad with '0'.
			readSerialCard = "0";
		}
		readSerialCard = StringUtil.padStr(readSerialCard, 1, '0', true);
		return readSerialCard;
	}

	public void setReadSerialCard(String readSerialCard) {
		this.readSerialCard = readSerialCard;
	}

	public String getOutOfService() {
		if (outOfService == null) {
			outOfService = "0";
		}
		outOfService = StringUtil.padStr(outOfService, 1, '0', true);
		return outOfService;
	}

	public void setOutOfService(String outOfService) {
		this.outOfService = outOfService;
	}

	public String getTimeOffOut1E37() {
		if (timeOffOut1E37 == null) {
			// The E37 and E39 output timeouts follow the same rule as the timeouts in the first
			// block: "05" on null, then filled with '0' to two characters, and written at the end
			// of the second block.
			timeOffOut1E37 = "05";
		}
		timeOffOut1E37 = StringUtil.padStr(timeOffOut1E37, 2, '0', true);
		return timeOffOut1E37;
	}

	public void setTimeOffOut1E37(String timeOffOut1E37) {
		this.timeOffOut1E37 = timeOffOut1E37;
	}

	public String getTimeOffOut2E37() {
		if (timeOffOut2E37 == null) {
			timeOffOut2E37 = "05";
		}
		timeOffOut2E37 = StringUtil.padStr(timeOffOut2E37, 2, '0', true);
		return timeOffOut2E37;
	}

	public void setTimeOffOut2E37(String timeOffOut2E37) {
		this.timeOffOut2E37 = timeOffOut2E37;
	}

	public String getTimeOffOut1E39() {
		if (timeOffOut1E39 == null) {
			timeOffOut1E39 = "05";
		}
		timeOffOut1E39 = StringUtil.padStr(timeOffOut1E39, 2, '0', true);
		return timeOffOut1E39;
	}

	public void setTimeOffOut1E39(String timeOffOut1E39) {
		this.timeOffOut1E39 = timeOffOut1E39;
	}

	public String getTimeOffOut2E39() {
		if (timeOffOut2E39 == null) {
			timeOffOut2E39 = "05";
		}
		// This is the last value that getDataCFG2 concatenates, so it ends the full record built
		// by getDataCFG.
		timeOffOut2E39 = StringUtil.padStr(timeOffOut2E39, 2, '0', true);
		return timeOffOut2E39;
	}

	public void setTimeOffOut2E39(String timeOffOut2E39) {
		this.timeOffOut2E39 = timeOffOut2E39;
	}

}
