/*
 * Holds one attendance transaction and turns it between a fixed-width text record, a Hanvon device
 * message and several output forms: standard text lines, a browser CSV line and JSON payloads. A
 * record enters through setTransaction (raw text) or setTransactionHanvon (device object), which
 * fill the shared fields and then derive display and file dates from them. The formatting and JSON
 * methods only read those fields, so they should be called after one of the two entry points has
 * succeeded. Database-backed helpers take a GuiCenter to resolve device paths, event actions and
 * identity substitutions. Most parsing and formatting methods are synchronized on the instance,
 * but the plain getters and setters are not.
 */
package server.obj;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import server.gui.GuiCenter;
import server.hanvon.obj.COMMAND_DATA_ONLINE;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * A mutable, per-transaction value object. Every String field starts as "" rather than null,
 * except saveTAFFDigits, which has no initial value.
 */
public class FormatFileTrans {
	/**
	 * The raw text exactly as received. setDateFileError and the TAFF standard format read it back
	 * later.
	 */
	private String trans = "";
	// data
	private String idcard = "";
	private String duty = "";
	private String date = "";
	private String day = "";
	private String month = "";
	private String year = "";
	private String yearYY = "";
	private String yearTH = "";
	private String time = "";
	private String hour = "";
	private String minute = "";
	private String second = "";
	private String taffid = "";
	private String readerid = "";
	private String readerno = "";
	private String sequence = "";
	private String eventcode = "";
	private String blank = "";
	private String update = "";
	/**
	 * The CRC-covered part of the record, meaning the raw text minus its trailing checksum
	 * characters. It stays empty for Hanvon input.
	 */
	private String data = "";
	private String crc = "";
	private String action = "";
	private String workcode = "";
	// Human Body Temperature
	private String temperature = "";
	// Is Wearing Mask
	private String wearingMask = "";
	// data for Hanvon RD
	private String photoBase64 = "";
	private String photoFileName = "";
	private String photoExtension = "";
	private String serialRD = "";
	private String hwModel = "";
	// extract
	private String date_e = "";
	private String time_e = "";
	/**
	 * Date used for output file naming. setDateFileError overwrites it, falling back to today when
	 * the record's own date is unusable.
	 */
	private String dateFile = "";
	private String dateShow = "";
	private String dateTimeShow = "";
	private String ipAddress = "";
	private String locateid = "";
	private String pathOutputTXT = "";
	private String pathOutputTXT_BackUp = "";
	private String pathOutputSTD = "";
	private String rdFunction = "";
	// input
	private int timeIncreased = 0;
	private int typeTransaction = 0;
	private int stateManageEmployee = 0;
	private int identifyType = 0;
	private String branchCode = "";
	private String lastUpdate = "";
	private String pin = "";
	private int eventid = 0;
	private boolean isTrackingOnly = false;
	private String time_attendance_status = "";
	private String access_control_status = "";
	private boolean isSwWriteTrans = false;
	private boolean isSw3rdParty = false;
	/**
	 * Stored as a raw selector; getIdCardDigits maps it to a width of 7, 15 or 16.
	 */
	private int idCardDigits;
	private boolean saveSecond = false;
	/**
	 * Per-character mask of '1' and '0' applied to readerno by genTAFFID. It must be set before
	 * any format method that calls genTAFFID.
	 */
	private String saveTAFFDigits;
	private String serialcard = "";
	private String ref_id = "";
	private String fname = "";
	private String sname = "";
	private String section = "";

	/**
	 * Parses a fixed-width record and returns true only if the length, the "all '?'" check, the
	 * CRC and the future-time check all pass. On any failure, including a substring or parse
	 * exception, it calls setDateFileError so that dateFile still gets a value. The fields filled
	 * before a failure are left as they are.
	 */
	public synchronized boolean setTransaction(String data, String ipAddress) {
		boolean result = false;
		try {
			setTrans(data);
			setIpAddress(StringUtil.formatIpAddress(ipAddress));
			if (checkDataTransaction(data)) {
				// Layout by offset: idcard 0-16, duty 16, date DDMMYYYY 17-25, time HHMMSS 25-31,
				// taffid 31-35, readerid 35, sequence 36-40, eventcode 40-42, checksum 48-50.
				// readerno spans 31-36, so it equals taffid plus readerid, for example "0012" +
				// "1" giving "00121".
				setIdcard(data.substring(0, 16));
				setDuty(data.substring(16, 17));
				setDate(data.substring(17, 25));
				setDay(data.substring(17, 19));
				setMonth(data.substring(19, 21));
				setYear(data.substring(21, 25));
				setYearYY(data.substring(23, 25));
				try {
					// Adds 543 to the parsed year, so "2024" becomes "2567". A non-numeric year
					// falls back to the DatetimeUtil current-year value.
					setYearTH(Integer.toString(Integer.parseInt(getYear()) + 543));
				} catch (Exception e) {
					setYearTH(Integer.toString(DatetimeUtil.getCurrentYear(true)));
				}
				setTime(data.substring(25, 31));
				setHour(data.substring(25, 27));
				setMinute(data.substring(27, 29));
				setSecond(data.substring(29, 31));
				setTaffid(data.substring(31, 35));
				setReaderid(data.substring(35, 36));
				setReaderno(data.substring(31, 36));
				setSequence(data.substring(36, 40));
				setEventcode(data.substring(40, 42));
				setUpdate(data.substring(42, 45));
				// The update and blank ranges overlap on purpose: update is the first three
				// characters of the six-character gap at 42-48.
				setBlank(data.substring(42, 48));
				setCrc(data.substring(48, 50));
				// These optional fields are cleared first so that values from an earlier record on
				// the same instance cannot leak into a shorter record.
				setAction("");
				setWorkcode("");
				setTemperature("");
				setWearingMask("");
				// SEVEN
				if (data != null && data.length() == 51) {
					setData(data.substring(0, 48));
					setAction(data.substring(50, 51));
				} // TEN
				else {
					// For every other length the last two characters are the checksum. A
					// 50-character record therefore covers 0-48 and adds no optional fields.
					setData(data.substring(0, data.length() - 2));
					setCrc(data.substring(data.length() - 2, data.length()));
					if (data != null && data.length() == 52) {
						setWorkcode(data.substring(48, 50));
					} // FOURTEEN
					else if (data != null && data.length() == 56) {
						setWorkcode(data.substring(48, 50));
						setTemperature(data.substring(50, 54));
					} // EIGHTEEN
					else if (data != null && data.length() == 60) {
						// In the 60-character form the work code is read as the three-character
						// slot at 55-58, not the two-character slot at 48-50. This matches the
						// layout that getDataFormatHanvon writes.
						setWorkcode(data.substring(55, 58));
						setTemperature(data.substring(50, 54));
						setWearingMask(data.substring(54, 55));
					}
				}
				// The derived date forms are built from the DDMMYYYY date string. dateTimeShow is
				// the value both the time-over check and the JSON timestamps parse.
				setDate_e(StringUtil.subStrDMYToDateBase(getDate()));
				setTime_e(StringUtil.subStrToTime(getTime()));
				setDateFile(StringUtil.subStrDMYToDBase(getDate()));
				setDateShow(StringUtil.subStrDMYToDate(getDate()));
				setDateTimeShow(getDateShow() + " " + getTime_e());
				try {
					setEventid(Integer.parseInt(getEventcode()));
				} catch (Exception e) {
					setEventid(0);
				}
				// The checksum is recomputed over the data field and compared with the stored two
				// characters. A mismatch rejects the record even if every other field parsed.
				if (StringUtil.getCrcASCII(getData()).equals(getCrc())) {
					// check over current datetime
					if (!checkDateTimeOver(getDateTimeShow())) {
						result = true;
					} else {
						System.out.println(getTrans() + " [Check Time Over Current]");
						setDateFileError();
					}
				} else {
					System.out.println(getTrans() + " [Check CRC Error]");
					setDateFileError();
				}
			} else {
				setDateFileError();
			}
		} catch (Exception e) {
			setDateFileError();
			System.out.println("setTransaction Exception:");
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Sets dateFile for a rejected record. It starts from today's date in formatDBase, then
	 * switches to the record's own DDMMYYYY date if the raw text has at least 31 trimmed
	 * characters and its date and time form a valid formatDateTimeBase value. It returns true only
	 * when the record's own date is used.
	 */
	public synchronized boolean setDateFileError() {
		boolean result = false;
		String data = getTrans();
		setDateFile(DatetimeUtil.formatDBase.format(new Date()));
		try {
			if (data != null && data.trim().length() >= 31) {
				setDate_e(StringUtil.subStrDMYToDateBase(data.substring(17, 25)));
				setTime_e(StringUtil.subStrToTime(data.substring(25, 31)));
				// date_e and time_e are assigned before this validity test, so they keep whatever
				// the substrings produced even when the test fails.
				if (DatetimeUtil.isValidateFormat(getDate_e() + " " + getTime_e(), DatetimeUtil.formatDateTimeBase)) {
					setDateFile(StringUtil.subStrDMYToDBase(data.substring(17, 25)));
					result = true;
				}
			}
		} catch (Exception e) {
			System.out.println("setDateFileErrorTransaction Exception:");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Accepts a record of at least 50 characters that is not made entirely of '?', which is the
	 * pattern built on the next line. It reads the length before the null test, so callers should
	 * pass a non-null string.
	 */
	public synchronized boolean checkDataTransaction(String data) {
		boolean result = false;
		int len = data.length();
		String str = StringUtil.padStr("", len, '?', true);
		if (data != null && len >= 50 && !data.equals(str)) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns true when DatetimeUtil.compareDateTime holds for the stamp against the current time
	 * and the gap exceeds one hour. A stamp within the hour, or one failing the comparison,
	 * returns false and lets the record through.
	 */
	public synchronized boolean checkDateTimeOver(String dateTimeStamp) {
		boolean result = false;
		String dateTimeCurrent = DatetimeUtil.getCurrentDateTime();
		if (DatetimeUtil.compareDateTime(dateTimeStamp, dateTimeCurrent, false)) {
			// one hour in milliseconds
			int timeCheck = 3600000;
			if (DatetimeUtil.checkTime1DiffTime2OverTimeCheck(dateTimeStamp, dateTimeCurrent, timeCheck)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns false only for a non-empty trimmed string made entirely of '?'. An empty string
	 * returns true, and so does any string with at least one other byte. Comparison is byte by
	 * byte against a '?' run of equal length.
	 */
	public synchronized boolean checkByteTransaction(String data) {
		boolean result = false;
		byte[] byte_data = data.trim().getBytes();
		int len = byte_data.length;
		if (len > 0) {
			byte[] byte_err = StringUtil.padStr("", len, '?', true).getBytes();
			for (int i = 0; i < len; i++) {
				if (byte_data[i] == byte_err[i]) {
					continue;
				} else {
					result = true;
					break;
				}
			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Short standard line: padded ID, duty, space, YYMMDD, space, HHMM, space, masked reader
	 * number, then optional seconds. getDay returns null for a day outside 1-31, and string
	 * concatenation then writes the text "null" in its place.
	 */
	public synchronized String getDataFormatSTD_CRU43() {
		String result = "";
		try {
			// IDCARD, duty input, date, time, taffid
			result = genIDCard() + getDuty() + " " + getYearYY() + getMonth() + getDay() + " " + getHour() + getMinute() + " "
					+ genTAFFID();
			if (isSaveSecond()) {
				result += getSecond();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Standard line that keeps the full date and time, sequence, event code, six spaces and the
	 * stored checksum. Seconds are appended after the checksum when saveSecond is set.
	 */
	public synchronized String getDataFormatSTD_CRU65() {
		String result = "";
		try {
			// IDCARD, duty input, date, time, taffid, sequence,
			// update, enroll, event code, crc
			result = genIDCard() + getDuty() + getDate() + getTime() + genTAFFID() + getSequence() + getEventcode()
					+ "      " + getCrc();
			if (isSaveSecond()) {
				result += getSecond();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same as the CRU65 line with work code, temperature and mask appended. It never appends
	 * seconds.
	 */
	public synchronized String getDataFormatSTD_CRU77() {
		String result = "";
		try {
			// IDCARD, duty input, date, time, taffid, sequence,
			// update, enroll, event code, crc
			result = genIDCard() + getDuty() + getDate() + getTime() + genTAFFID() + getSequence() + getEventcode()
					+ "      " + getCrc() + getWorkcode() + getTemperature() + getWearingMask();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public synchronized String getDataFormatSTD_TAFF() {
		String result = "";
		try {
			result = getTrans();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Comma-separated summary in a fixed order. The reader column carries the five-character
	 * readerno, not the single readerid.
	 */
	public synchronized String getTransactionToBrowser() {
		String result = getIdcard() + "," + getDuty() + "," + getDateShow() + "," + getTime_e() + "," + getReaderno() + ","
				+ getSequence() + "," + getEventcode();
		return result;
	}

	/**
	 * JSON summary of the main fields; the "readerid" key holds readerno. Any exception is
	 * swallowed and the method returns "".
	 */
	public synchronized String getTransactionJSONObject() {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("idcard", getIdcard());
			jsonObj.put("duty", getDuty());
			jsonObj.put("data_date", getDateShow());
			jsonObj.put("data_time", getTime_e());
			jsonObj.put("readerid", getReaderno());
			jsonObj.put("event_code", getEventcode());
			jsonObj.put("sequence", getSequence());
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.getMessage();
		} catch (Exception e) {
			e.getMessage();
		}
		return result;
	}

	/**
	 * Maps the event codes 01-05, 07 and 08 to status "6" and every other code to "". The argument
	 * must not be null, because equals is called on it.
	 */
	public synchronized String getTAStatus(String eventCode) {
		String result = "";
		// 6-Unknown Transaction
		if (eventCode.equals("01") // ON INPUT
				|| eventCode.equals("02") // OFF INPUT
				|| eventCode.equals("03") // ON LAUNCH
				|| eventCode.equals("04") // OFF LAUNCH
				|| eventCode.equals("05") // OFF OUTPUT
				|| eventCode.equals("07") // ON OUTPUT
				|| eventCode.equals("08"))
		{
			result = "6";
		}
		return result;
	}

	/**
	 * Builds the upload payload. If dateTimeShow does not parse with formatDateTime, or any put
	 * fails, the whole result is "", not a partial object.
	 */
	public synchronized String getTransactionJSONObjectToMasterTime() {
		String result = "";
		try {
			Date dateTimeTrans = DatetimeUtil.formatDateTime.parse(getDateTimeShow());
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("transaction_source_code", TAFFCommand.getTypeTransactionDesc(getTypeTransaction()));
			jsonObj.put("transaction_date_time", DatetimeUtil.formatDateTime.format(dateTimeTrans));
			jsonObj.put("transaction_time", DatetimeUtil.getDateTimeTZ(dateTimeTrans, "UTC"));
			jsonObj.put("timezone", DatetimeUtil.getOffSetTimezoneDefault(dateTimeTrans));
			jsonObj.put("employee_code", getIdcard().trim());
			String duty = getDuty();
			// A blank duty is sent as a single space, so the key is always present and never
			// empty.
			if (duty.trim().equals("")) {
				duty = " ";
			}
			jsonObj.put("duty_code", duty);
			jsonObj.put("device_code_3rdparty", getTaffid());
			jsonObj.put("event_code_3rdparty", getEventcode());
			jsonObj.put("branch_code_3rdparty", getBranchCode());
			String taStatus = getTAStatus(getEventcode());
			if (!StringUtil.isEmpty(taStatus)) {
				jsonObj.put("time_attendance_status", taStatus);
			}
			try {
				// data_sequence goes out as a number. A non-numeric sequence silently leaves the
				// key out.
				jsonObj.put("data_sequence", Integer.parseInt(getSequence()));
			} catch (Exception e) {
			}
			jsonObj.put("work_code", getWorkcode());
			jsonObj.put("manufacturer_serial_number", getSerialRD());
			// human_body_temperature
			String temperature = getTemperature();
			// Temperature "0000" is treated as "no reading" and omitted, the same as blank. The
			// mask flag is sent as a boolean, true only for "1".
			if (!temperature.trim().equals("0000") && !temperature.trim().equals("")) {
				jsonObj.put("body_temperature", getTemperature());
			}
			if (!StringUtil.isEmpty(getWearingMask())) {
				jsonObj.put("is_wearing_mask", isWearingMask());
			}
			String photo = getPhotoBase64();
			if (!photo.trim().equals("")) {
				jsonObj.put("photo_extension", getPhotoExtension());
				jsonObj.put("photo", photo);
			}
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.getMessage();
		} catch (Exception e) {
			e.getMessage();
		}
		return result;
	}

	/**
	 * Builds the enrollment payload: employee data under "data", with the device serial at the top
	 * level. A parse failure of either date returns "".
	 */
	public synchronized String getEnrollEmployeeJSONObjectToMasterTime() {
		String result = "";
		try {
			Date dateTimeSend = DatetimeUtil.formatDateTime.parse(getDateTimeShow());
			JSONObject jsonDataObj = new JSONObject();
			jsonDataObj.put("employee_code", getIdcard().trim());
			// Caps identifyType at 8 by writing the field itself, so the change persists after the
			// call. For example, 11 becomes 8 from then on.
			if (getIdentifyType() > 8) {
				setIdentifyType(8);
			}
			jsonDataObj.put("identify_mode", getIdentifyType());
			if (!getSerialcard().trim().equals("")) {
				jsonDataObj.put("card_serial_number", getSerialcard());
			}
			jsonDataObj.put("send_date_time", DatetimeUtil.formatDateTime.format(dateTimeSend));
			jsonDataObj.put("send_datetime_utc", DatetimeUtil.getDateTimeTZ(dateTimeSend, "UTC"));
			jsonDataObj.put("timezone", DatetimeUtil.getOffSetTimezoneDefault(dateTimeSend));
			// last_update_utc is sent only when lastUpdate is non-blank. It must parse with
			// formatDateTimeBase, otherwise the whole payload is lost.
			if (!getLastUpdate().trim().equals("")) {
				Date lastUpdated = DatetimeUtil.formatDateTimeBase.parse(getLastUpdate());
				jsonDataObj.put("last_update_utc", DatetimeUtil.getDateTimeTZ(lastUpdated, "UTC"));
			}
			jsonDataObj.put("pin", getPin());
			String photo = getPhotoBase64();
			if (!photo.trim().equals("")) {
				jsonDataObj.put("capture_jpeg_base64", photo);
			}
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("hardware_serial_number", getSerialRD());
			jsonObj.put("data", jsonDataObj);
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.getMessage();
		} catch (Exception e) {
			e.getMessage();
		}
		return result;
	}

	public String getTrans() {
		return trans;
	}

	public void setTrans(String trans) {
		this.trans = trans;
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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Unlike the other getters, it returns null for a non-numeric day or one outside 1-31, for
	 * example "00" or "32". Callers concatenating it will emit "null".
	 */
	public String getDay() {
		int day_int = 0;
		try {
			day_int = Integer.parseInt(this.day);
			if (day_int > 0 && day_int <= 31) {
				return this.day;
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getYearYY() {
		return yearYY;
	}

	public void setYearYY(String yearYY) {
		this.yearYY = yearYY;
	}

	public String getYearTH() {
		return yearTH;
	}

	public void setYearTH(String yearTH) {
		this.yearTH = yearTH;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getTaffid() {
		return taffid;
	}

	public void setTaffid(String taffid) {
		this.taffid = taffid;
	}

	/**
	 * Get reader id.
	 * 
	 * @return reader id which is a string.
	 */
	public String getReaderid() {
		return readerid;
	}

	public void setReaderid(String readerid) {
		this.readerid = readerid;
	}

	/**
	 * Converts a null readerno to "" in the field itself, so later callers see the normalized
	 * value.
	 */
	public String getReaderno() {
		if (this.readerno == null) {
			this.readerno = "";
		}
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

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getCrc() {
		return crc;
	}

	public void setCrc(String crc) {
		this.crc = crc;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getWorkcode() {
		if (this.workcode == null) {
			this.workcode = "";
		}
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

	/**
	 * Only the exact string "1" counts as wearing a mask; "0", "" and any other value give false.
	 */
	public boolean isWearingMask() {
		if (getWearingMask().equals("1")) {
			return true;
		}
		return false;
	}

	public String getPhotoBase64() {
		return photoBase64;
	}

	public void setPhotoBase64(String photoBase64) {
		this.photoBase64 = photoBase64;
	}

	public String getPhotoFileName() {
		return photoFileName;
	}

	public void setPhotoFileName(String photoFileName) {
		this.photoFileName = photoFileName;
	}

	public String getPhotoExtension() {
		return photoExtension;
	}

	public void setPhotoExtension(String photoExtension) {
		this.photoExtension = photoExtension;
	}

	public String getSerialRD() {
		return serialRD;
	}

	public void setSerialRD(String serialRD) {
		this.serialRD = serialRD;
	}

	public String getHwModel() {
		return hwModel;
	}

	public void setHwModel(String hwModel) {
		this.hwModel = hwModel;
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

	public String getDateFile() {
		return dateFile;
	}

	public void setDateFile(String dateFile) {
		this.dateFile = dateFile;
	}

	public String getDateShow() {
		return dateShow;
	}

	public void setDateShow(String dateShow) {
		this.dateShow = dateShow;
	}

	public String getDateTimeShow() {
		return dateTimeShow;
	}

	public void setDateTimeShow(String dateTimeShow) {
		this.dateTimeShow = dateTimeShow;
	}

	public String getIpAddress() {
		if (this.ipAddress == null) {
			this.ipAddress = "";
		}
		return this.ipAddress.trim();
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getLocateid() {
		if (this.locateid == null) {
			this.locateid = "";
		}
		return this.locateid.trim();
	}

	public void setLocateid(String locateid) {
		this.locateid = locateid;
	}

	/**
	 * Appends "/" to the stored field when it is non-empty and lacks one, so the change persists,
	 * and then returns the trimmed value. For example "out" becomes "out/". An empty path stays
	 * empty.
	 */
	public String getPathOutputTXT() {
		if (this.pathOutputTXT == null) {
			this.pathOutputTXT = "";
		}
		if (!this.pathOutputTXT.equals("") && !this.pathOutputTXT.endsWith("/")) {
			this.pathOutputTXT += "/";
		}
		return this.pathOutputTXT.trim();
	}

	public void setPathOutputTXT(String pathOutputTXT) {
		this.pathOutputTXT = pathOutputTXT;
	}

	public String getPathOutputTXT_BackUp() {
		if (this.pathOutputTXT_BackUp == null) {
			this.pathOutputTXT_BackUp = "";
		}
		if (!this.pathOutputTXT_BackUp.equals("") && !this.pathOutputTXT_BackUp.endsWith("/")) {
			this.pathOutputTXT_BackUp += "/";
		}
		return this.pathOutputTXT_BackUp.trim();
	}

	public void setPathOutputTXT_BackUp(String pathOutputTXT_BackUp) {
		this.pathOutputTXT_BackUp = pathOutputTXT_BackUp;
	}

	public String getPathOutputSTD() {
		if (this.pathOutputSTD == null) {
			this.pathOutputSTD = "";
		}
		if (!this.pathOutputSTD.equals("") && !this.pathOutputSTD.endsWith("/")) {
			this.pathOutputSTD += "/";
		}
		return this.pathOutputSTD.trim();
	}

	public void setPathOutputSTD(String pathOutputSTD) {
		this.pathOutputSTD = pathOutputSTD;
	}

	public String getRdFunction() {
		return rdFunction;
	}

	public void setRdFunction(String rdFunction) {
		this.rdFunction = rdFunction;
	}

	public int getTimeIncreased() {
		return this.timeIncreased;
	}

	public void setTimeIncreased(int timeIncreased) {
		this.timeIncreased = timeIncreased;
	}

	public int getTypeTransaction() {
		return this.typeTransaction;
	}

	public void setTypeTransaction(int typeTransaction) {
		this.typeTransaction = typeTransaction;
	}

	public int getStateManageEmployee() {
		return stateManageEmployee;
	}

	public void setStateManageEmployee(int stateManageEmployee) {
		this.stateManageEmployee = stateManageEmployee;
	}

	public int getIdentifyType() {
		return identifyType;
	}

	public void setIdentifyType(int identifyType) {
		this.identifyType = identifyType;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public int getEventid() {
		return eventid;
	}

	public void setEventid(int eventid) {
		this.eventid = eventid;
	}

	public boolean isTrackingOnly() {
		return isTrackingOnly;
	}

	public void setTrackingOnly(boolean isTrackingOnly) {
		this.isTrackingOnly = isTrackingOnly;
	}

	public String getTime_attendance_status() {
		return time_attendance_status;
	}

	public void setTime_attendance_status(String time_attendance_status) {
		this.time_attendance_status = time_attendance_status;
	}

	public String getAccess_control_status() {
		return access_control_status;
	}

	public void setAccess_control_status(String access_control_status) {
		this.access_control_status = access_control_status;
	}

	public boolean isSwWriteTrans() {
		return isSwWriteTrans;
	}

	public void setSwWriteTrans(boolean isSwWriteTrans) {
		this.isSwWriteTrans = isSwWriteTrans;
	}

	public boolean isSw3rdParty() {
		return isSw3rdParty;
	}

	public void setSw3rdParty(boolean isSw3rdParty) {
		this.isSw3rdParty = isSw3rdParty;
	}

	/**
	 * Accepts either a selector (1, 2, 3) or the width itself (7, 15, 16). Any other value,
	 * including the default 0, gives 7.
	 */
	public int getIdCardDigits() {
		switch (idCardDigits) {
		case 1:
		case 7:
			return 7;
		case 2:
		case 15:
			return 15;
		case 3:
		case 16:
			return 16;
		default:
			return 7;
		}
	}

	public void setIdCardDigits(int idCardDigits) {
		this.idCardDigits = idCardDigits;
	}

	public boolean isSaveSecond() {
		return saveSecond;
	}

	public void setSaveSecond(boolean saveSecond) {
		this.saveSecond = saveSecond;
	}

	public String getSaveTAFFDigits() {
		return saveTAFFDigits;
	}

	public void setSaveTAFFDigits(String saveTAFFDigits) {
		this.saveTAFFDigits = saveTAFFDigits;
	}

	public String getSerialcard() {
		return serialcard;
	}

	public void setSerialcard(String serialcard) {
		this.serialcard = serialcard;
	}

	public String getRef_id() {
		return ref_id;
	}

	public void setRef_id(String ref_id) {
		this.ref_id = ref_id;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	/**
	 * Pads idcard to the width chosen by getIdCardDigits, using spaces.
	 */
	public String genIDCard() {
		return StringUtil.padStr(getIdcard(), getIdCardDigits(), ' ', false);
	}

	/**
	 * Keeps the readerno character at every position where the mask holds "1". For example, mask
	 * "11110" on readerno "00121" gives "0012". The mask must not be longer than readerno, or
	 * substring throws.
	 */
	public synchronized String genTAFFID() {
		// 1 - Show 0 - Hide
		String result = "";
		String saveTAFFDigits = getSaveTAFFDigits();
		String readerno = getReaderno();
		for (int i = 0; i < saveTAFFDigits.length(); i++) {
			if (saveTAFFDigits.substring(i, i + 1).equals("1")) {
				result += readerno.substring(i, i + 1);
			}
		}
		return result;
	}

	/**
	 * Replaces idcard with the stored reference ID padded to 16 characters and returns true. If no
	 * non-blank reference is found, it returns false and leaves idcard unchanged.
	 */
	public synchronized boolean replaceIDCardByReferenceId(GuiCenter guiCenter) {
		boolean result = false;
		// The database is queried only when ref_id is still empty, so a value already set by the
		// caller is used as is.
		if (StringUtil.isEmpty(getRef_id())) {
			setRef_id(guiCenter.getDb().getReferenceIDByIDCard(getIdcard().trim()));
		}
		String id = getRef_id().trim();
		if (!id.trim().equals("")) {
			setIdcard(StringUtil.padStr(id, 16, ' ', false));
			result = true;
		}
		return result;
	}

	/**
	 * Treats the current idcard as a card serial number. If the database maps it to an ID, the
	 * original padded value moves to serialcard and idcard becomes the found ID padded to 16
	 * characters.
	 */
	public synchronized boolean replaceSerialNoByIDCard(GuiCenter guiCenter) {
		boolean result = false;
		String id = guiCenter.getDb().getIDCardBySerialNo(getIdcard().trim());
		if (!id.trim().equals("")) {
			setSerialcard(getIdcard());
			setIdcard(StringUtil.padStr(id, 16, ' ', false));
			result = true;
		}
		return result;
	}

	/**
	 * Decides whether to write the transaction locally and whether to send it to a third party.
	 * Tracking devices never write. Otherwise, writing is turned on when the attendance status is
	 * empty or "6", and left at its prior value for any other status.
	 */
	public synchronized EventActionInfo getSoftwareEventAction(GuiCenter guiCenter) {
		// for Tracking Device
		if (isTrackingOnly()) {
			setSwWriteTrans(false);
		}
		// for Time Attendance and Access Control
		else {
			if (StringUtil.isEmpty(getTime_attendance_status())) {
				setSwWriteTrans(true);
			} else if (time_attendance_status.equals("6")) {
				setSwWriteTrans(true);
			}
		}
		// get event action
		EventActionInfo result = guiCenter.getDb().getEventInfo(getEventcode().trim());
		// The event's own setting can only narrow writing from true to false, never turn it on.
		// With no event record both flags keep their current values and null is returned.
		if (result != null) {
			if (isSwWriteTrans) {
				setSwWriteTrans(result.isWriteTransAct());
			}
			setSw3rdParty(result.isSendApi3rdAct());
		}
		return result;
	}

	/**
	 * Runs only while locateid is empty, so once a device record supplies a locateid, later calls
	 * return false and change nothing. Defaults are set first; the device's non-empty paths then
	 * replace them. It returns true only when a device record was found.
	 */
	public synchronized boolean setDefaultPathOutputByTAFFID(GuiCenter guiCenter, String defaultPathOutput) {
		boolean result = false;
		if (getLocateid().equals("")) {
			setPathOutputTXT(defaultPathOutput + LabelUtil.dirTXT);
			setPathOutputSTD(defaultPathOutput + LabelUtil.dirSTD);
			DeviceInfo deviceInfo = guiCenter.getDb().getDescriptionByTAFFID(getTaffid());
			if (deviceInfo != null) {
				setSerialRD(deviceInfo.getSerialRD());
				setHwModel(deviceInfo.getHwModel());
				setTimeIncreased(deviceInfo.getTimeIncreased());
				setLocateid(deviceInfo.getLocateID());
				if (!deviceInfo.getPathOutputTXT().equals("")) {
					setPathOutputTXT(deviceInfo.getPathOutputTXT());
				}
				if (!deviceInfo.getPathOutputSTD().equals("")) {
					setPathOutputSTD(deviceInfo.getPathOutputSTD());
				}
				result = true;
			}
		}
		return result;
	}

	/**
	 * Fills the fields from a Hanvon message instead of raw text. trans, data and the checksum
	 * stay empty, so no CRC check applies here; only the future-time check can reject the record.
	 */
	public synchronized boolean setTransactionHanvon(GuiCenter guiCenter, COMMAND_DATA_ONLINE data) {
		boolean result = false;
		try {
			setIdcard(data.getId());
			// Expects "YYYY-MM-DD HH:MM:SS", so "2024-03-15 08:30:05" yields date "15032024" and
			// time "083005". Any other length leaves the earlier date and time fields untouched.
			if (data.getTime().length() == 19) {
				setDate(data.getTime().substring(8, 10) + data.getTime().substring(5, 7) + data.getTime().substring(0, 4));
				setDay(data.getTime().substring(8, 10));
				setMonth(data.getTime().substring(5, 7));
				setYear(data.getTime().substring(0, 4));
				setYearYY(data.getTime().substring(2, 4));
				try {
					setYearTH(Integer.toString(Integer.parseInt(getYear()) + 543));
				} catch (Exception e) {
					setYearTH(Integer.toString(DatetimeUtil.getCurrentYear(true)));
				}
				setTime(data.getTime().substring(11, 13) + data.getTime().substring(14, 16) + data.getTime().substring(17, 19));
				setHour(data.getTime().substring(11, 13));
				setMinute(data.getTime().substring(14, 16));
				setSecond(data.getTime().substring(17, 19));
			}
			setSerialRD(data.getSn());
			// The four-character taffid comes from the device serial. The reader digit is then
			// added to it: work status 0 maps to "1", and any other status is used as is. For
			// example "0012" with status 0 gives readerno "00121".
			String taff = getTaffid(guiCenter);
			setTaffid(taff);
			setReaderid(Integer.toString(data.getWorkStatus()));
			if (getReaderid().equals("0")) {
				taff += "1";
			} else {
				taff += getReaderid();
			}
			setReaderno(StringUtil.padStr(taff, 5, '0', true));
			setDuty(guiCenter.getDb().getOutputByDutyInput(getReaderid()));
			// Sequence becomes "0000", and event code 47 or 08 depends on whether the message is a
			// user update.
			setSequence(StringUtil.padStr("", 4, '0', true));
			if (data.isUserUpdate()) {
				setEventcode("47");// SDK User Update
			} else {
				setEventcode("08");// Identify OK
			}
			setUpdate(StringUtil.padStr("", 3, ' ', true));
			setBlank(StringUtil.padStr("", 6, ' ', true));
			// The checksum is blank here; getDataFormatHanvon computes a real one when the line is
			// written.
			setCrc(StringUtil.padStr("", 2, ' ', true));
			setData("");
			setAction("");
			setWorkcode(guiCenter.getDb().getOutputByWorkCodeInput(Integer.toString(data.getWorkCode())));
			setTemperature(data.getAnimalHeat());
			setWearingMask(Integer.toString(data.getWearMask()));
			setDate_e(StringUtil.subStrDMYToDateBase(getDate()));
			setTime_e(StringUtil.subStrToTime(getTime()));
			setDateFile(StringUtil.subStrDMYToDBase(getDate()));
			setDateShow(StringUtil.subStrDMYToDate(getDate()));
			setDateTimeShow(getDateShow() + " " + getTime_e());

			try {
				setEventid(Integer.parseInt(getEventcode()));
			} catch (Exception e) {
				setEventid(0);
			}
			// Removes CR-LF pairs from the base64 photo so it can be sent as a single-line JSON
			// string.
			setPhotoBase64(data.getCapturejpg().replaceAll("\\r\\n", ""));
			setPhotoExtension(".jpg");
			setIdentifyType(data.getRecogType());
			setSerialcard(data.getIcCard());
			setLastUpdate(data.getLast_Updated());
			setPin(data.getPin());
			// check over current datetime
			if (!checkDateTimeOver(getDateTimeShow())) {
				result = true;
			} else {
				System.out.println(getTrans() + " [Set Transaction Hanvon Check Time Over Current]");
				setDateFileError();
			}
		} catch (Exception e) {
			System.out.println("setTransactionHanvon Exception:");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Writes a 60-character line: 58 fixed-width characters (16+1+14+5+4+2+6+2+4+1+3) followed by
	 * a two-character checksum over them. This is the layout setTransaction parses in its
	 * 60-length branch. Sequence is always written as "0000", whatever the field holds.
	 */
	public synchronized String getDataFormatHanvon() {
		// IDCARD, duty input, date, time, taffid, sequence,
		// update, enroll, event code, crc
		String result = StringUtil.padStr(getIdcard(), 16, ' ', false)
				+ StringUtil.padStr(getDuty(), 1, ' ', true)
				+ StringUtil.padStr(getDate() + getTime(), 14, ' ', true)
				+ StringUtil.padStr(getReaderno(), 5, '0', true)
				+ StringUtil.padStr("", 4, '0', true)
				+ StringUtil.padStr(getEventcode(), 2, '0', true)
				+ StringUtil.padStr("", 6, ' ', true)
				+
				// work code, temperature, wearingMask
				StringUtil.padStr(getWorkcode(), 2, '0', true)
				+ StringUtil.padStr(getTemperature(), 4, '0', true)
				+ StringUtil.padStr(getWearingMask(), 1, ' ', true) + StringUtil.padStr(getWorkcode(), 3, ' ', false);

		// The checksum covers exactly the preceding 58 characters, the same span setTransaction
		// compares against for a 60-character record.
		result += StringUtil.getCrcASCII(result);
		return result;
	}

	/**
	 * A serial longer than four characters is resolved to a device ID through the database; a
	 * shorter one is used as the ID itself. The result is padded with '0' to four characters.
	 */
	public synchronized String getTaffid(GuiCenter guiCenter) {
		String result = getSerialRD();
		if (result.length() > 4) {
			result = guiCenter.getDb().getTAFFIDBySerial(result.trim());
		}
		return StringUtil.padStr(result, 4, '0', true);
	}

	/**
	 * Resolves the ID the same way as getTaffid, then appends the reader digit ("1" for readerid
	 * "0") and pads with '0' to five characters.
	 */
	public synchronized String getReaderno(GuiCenter guiCenter) {
		String result = getSerialRD();
		if (result.length() > 4) {
			result = guiCenter.getDb().getTAFFIDBySerial(result.trim());
		}
		// A non-numeric device ID is dropped, so the result then contains only the reader digit
		// and its zero padding.
		try {
			Integer.parseInt(result);
		} catch (Exception e) {
			result = "";
		}

		if (getReaderid().equals("0")) {
			result += "1";
		} else {
			result += getReaderid();
		}
		return StringUtil.padStr(result, 5, '0', true);
	}
}
