package server.base;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import server.obj.DeviceInfo;
import server.obj.EmailConfigInfo;
import server.obj.EmployeeInfo;
import server.obj.EventActionInfo;
import server.obj.FormatFileID;
import server.obj.TimezoneResultInfo;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class DBManager {

	/***********************************************************************************
	 * 								Variable Declare
	 ***********************************************************************************/
	private int type_resultset = ResultSet.TYPE_SCROLL_INSENSITIVE;
	private int concurrency_mode = ResultSet.CONCUR_READ_ONLY;
	private Connection dbConn = null;
	private boolean dbConnState = false;
	
	
	/***********************************************************************************
	 * 								Time Zone Methods
	 ***********************************************************************************/
	/**
	 * Check Timezone and Pass or Not of Use Finger and Pin
	 */
	public synchronized TimezoneResultInfo checkTimeZonePassUseFingerAndPin(String timecode, String tCurrent) {
		TimezoneResultInfo tzinfo = new TimezoneResultInfo();
		tzinfo.setIsTimezone("0");
		tzinfo.setUseFinger("0");
		tzinfo.setUsePin("0");
		
		if (isDatabaseConnecting() == false) {
			return tzinfo;
		}
		
		PreparedStatement stm = null;
		ResultSet rs = null;
		try {
			final String date_now = dayOfHoliday();
			if (timecode.equals("00")) {
				/* Always Case (Timezone = 24 Hours) */
				tzinfo.setIsTimezone("1");
				tzinfo.setUseFinger("1");
				tzinfo.setUsePin("1");
			} else {
				String sql = "select td.time1, td.time2, td.time3, td.time4, td.time5," +
								" td.pin_flag1, td.fp_flag1" +
								", td.pin_flag2, td.fp_flag2" +
								", td.pin_flag3, td.fp_flag3" +
								", td.pin_flag4, td.fp_flag4" +
								", td.pin_flag5, td.fp_flag5" +
							" from dbtimezone tz, dbtimedesc td" +
							" where ((tz.time_id = td.time_id)" +
								" and (tz.time_code = ?)" +
								" and (tz.day_type = ?))";
				stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
				stm.setString(1, timecode);
				stm.setString(2, date_now);
				rs = stm.executeQuery();
				String ckTime = "";
				if ((rs != null) && (rs.next())) {
					ckTime = StringUtil.checkTimeCode(rs.getString("time1"),
														rs.getString("time2"),
														rs.getString("time3"),
														rs.getString("time4"),
														rs.getString("time5"),
														tCurrent);
					if (ckTime.equals("1")) {
						tzinfo.setIsTimezone("1");
						tzinfo.setUseFinger(rs.getString("pin_flag1"));
						tzinfo.setUsePin(rs.getString("fp_flag1"));
					} else if (ckTime.equals("2")) {
						tzinfo.setIsTimezone("1");
						tzinfo.setUseFinger(rs.getString("pin_flag2"));
						tzinfo.setUsePin(rs.getString("fp_flag2"));
					} else if (ckTime.equals("3")) {
						tzinfo.setIsTimezone("1");
						tzinfo.setUseFinger(rs.getString("pin_flag3"));
						tzinfo.setUsePin(rs.getString("fp_flag3"));
					} else if (ckTime.equals("4")) {
						tzinfo.setIsTimezone("1");
						tzinfo.setUseFinger(rs.getString("pin_flag4"));
						tzinfo.setUsePin(rs.getString("fp_flag4"));
					} else if (ckTime.equals("5")) {
						tzinfo.setIsTimezone("1");
						tzinfo.setUseFinger(rs.getString("pin_flag5"));
						tzinfo.setUsePin(rs.getString("fp_flag5"));
					}
				}
				
				rs.close();
			}
		} catch (SQLException e) {
			if (e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm!=null) stm.close();
			} catch (Exception ignore){}
		}
		
		return tzinfo;
	}
	
	
	
	
	/***********************************************************************************
	 * 								Email Methods
	 ***********************************************************************************/
	/**
	 * Get Email config.
	 * @return
	 */
	public synchronized EmailConfigInfo getEmailConfig() {
		EmailConfigInfo emailcfg = null;
		
		if (isDatabaseConnecting() == false) {
			return emailcfg;
		}
		
		Statement stm = null;
		ResultSet rs = null;
		try {
			final String sql = "select com_email, mail_smtp, mail_user, mail_pass, mail_type, mail_port"
								+ " from dbcompany";
			stm = dbConn.createStatement(type_resultset, concurrency_mode);
			rs = stm.executeQuery(sql);
			
			if ((rs != null) && (rs.next())) {
				emailcfg = new EmailConfigInfo();
				emailcfg.setSmtpHost(rs.getString("mail_smtp").trim());
				emailcfg.setUserName(rs.getString("mail_user").trim());
				emailcfg.setPassWord(rs.getString("mail_pass").trim());
				emailcfg.setMailFrom(rs.getString("com_email").trim());
				emailcfg.setMailType(rs.getString("mail_type").trim());
				emailcfg.setPort(rs.getString("mail_port").trim());
			}
			rs.close();
			
		} catch (SQLException e) {
			emailcfg = null;
			if (e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm!=null) stm.close();
			} catch (Exception ignore){}
		}
		
		return emailcfg;
	}
	
	
	
	
	/***********************************************************************************
	 * 								Employee Methods
	 ***********************************************************************************/
	/**
	 * Get Employee Infomation.
	 * @param idcard
	 * @return
	 */
	public synchronized EmployeeInfo getEmployeeInfo(final String idcard) {
		EmployeeInfo empinfo = null;
		
		if ( (isDatabaseConnecting() == false) || (StringUtil.isEmpty(idcard)) ) {
			return empinfo;
		}
		
		PreparedStatement stm = null;
		ResultSet rs = null;
		try {
			final String sql = "select emp.en_fname, emp.en_sname, sec.en_desc"
								+ " from dbemployee emp, dbsection sec"
								+ " where (emp.sec_code = sec.sec_code)"
								+ " and (emp.idcard = ?)";
			stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			stm.setString(1, idcard);
			rs = stm.executeQuery();
			if ((rs != null) && (rs.next())) {
				empinfo = new EmployeeInfo();
				empinfo.setfName(rs.getString("en_fname").trim());
				empinfo.setsName(rs.getString("en_sname").trim());
				empinfo.setSection(rs.getString("en_desc").trim());
			}
			rs.close();
			
		} catch (SQLException e) {
			empinfo = null;
			if (e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm!=null) stm.close();
			} catch (Exception ignore){}
		}
		
		return empinfo;
	}
	
	
	
	
	/***********************************************************************************
	 * 								Event Methods
	 ***********************************************************************************/
	/**
	 * Get Event Infomation.
	 * @param event_code
	 * @return
	 */
	public synchronized EventActionInfo getEventInfo(final String event_code) {
		EventActionInfo eventInfo = null;
		
		if ( (isDatabaseConnecting() == false) || (StringUtil.isEmpty(event_code)) ) {
			return eventInfo;
		}
		
		PreparedStatement stm = null;
		ResultSet rs = null;
		try {
			final String sql = "select event_code, th_desc, en_desc,"
											+ " software_act, email1, email2, email3, email4, email5"
								+ " from dbevent"
								+ " where (event_code = ?)";
			stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			stm.setString(1, event_code);
			rs = stm.executeQuery();
			if ((rs != null) && (rs.next())) {
				eventInfo = new EventActionInfo();
				eventInfo.setCode(rs.getString("event_code").trim());
				eventInfo.setTh_des(rs.getString("th_desc").trim());
				eventInfo.setEn_des(rs.getString("en_desc").trim());
				eventInfo.setSoft_act(rs.getString("software_act").trim());
				eventInfo.setEmail1(rs.getString("email1").trim());
				eventInfo.setEmail2(rs.getString("email2").trim());
				eventInfo.setEmail3(rs.getString("email3").trim());
				eventInfo.setEmail4(rs.getString("email4").trim());
				eventInfo.setEmail5(rs.getString("email5").trim());
			}
			rs.close();
			
		} catch (SQLException e) {
			eventInfo = null;
			if (e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm!=null) stm.close();
			} catch (Exception ignore){}
		}
		
		return eventInfo;
	}
	
	
	
	
	/***********************************************************************************
	 * 							 Write/Read Card Methods
	 ***********************************************************************************/
	/**
	 * Get the id for write card id information
	 * @param idcard
	 * @return
	 */
	public synchronized FormatFileID getIDForWriteCard(String idcard) {
		FormatFileID iddata = null;
		if (isDatabaseConnecting() == false) {
			return iddata;
		}
		
		PreparedStatement stm = null;
		ResultSet rs = null;
		try {
			final String sql = "select idcard, issue, use_finger, th_fname, th_sname, en_fname, en_sname"
								+ " from dbemployee"
								+ " where (idcard = ?)";
			stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			stm.setString(1, idcard.trim());
			rs = stm.executeQuery();
			if ((rs != null) && (rs.next())) {
				iddata = new FormatFileID();
				String nameT = rs.getString("th_fname") + " " + rs.getString("th_sname");
				if (nameT.trim().equals("")) {
					iddata.setIdName(rs.getString("en_fname") + " " + rs.getString("en_sname"));
				} else {
					iddata.setIdName(nameT);
				}
				iddata.setIdCard(idcard);
				iddata.setIssue(rs.getString("issue"));
				if (rs.getString("use_finger").equals("0")) {
					iddata.setUseFinger("1");
				} else {
					iddata.setUseFinger("0");
				}
			}
			rs.close();
			
		} catch (SQLException e) {
			iddata = null;
			if (e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm!=null) stm.close();
			} catch (Exception ignore){}
		}
		
		return iddata;
	}
	
	
	
	
	/***********************************************************************************
	 *    							Device Convert Methods
	 ***********************************************************************************/
	/**
	 * Get Device Description Information By TaffID.
	 * @param taffID
	 * @return
	 */
	public synchronized DeviceInfo getDescriptionByTAFFID(String taffID) {
		DeviceInfo devinfo = null;
		if (isDatabaseConnecting() == false) {
			return devinfo;
		}
		
		PreparedStatement stm = null;
		ResultSet rs = null;
		try {
			final String sql = "select loc.locate_code, ser.path_output, ser.path_output_std, door.door_id, door.serial_no, door.hardware_model, door.time_increased_text"
								+ " from dblocation loc"
								+ " left outer join dbdoor door on (door.locate_code = loc.locate_code)"
								+ " left outer join dbserver_config ser on (ser.server_code = loc.server_code)"
								+ " where (door_id = ?) ";
			stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			stm.setString(1, taffID);
			rs = stm.executeQuery();
			if ((rs != null) && (rs.next())) {
				devinfo = new DeviceInfo();
				devinfo.setTaffID(rs.getString("door_id"));
				devinfo.setSerialRD(rs.getString("serial_no"));
				devinfo.setLocateID(rs.getString("locate_code"));
				devinfo.setPathOutputTXT(rs.getString("path_output"));
				devinfo.setPathOutputSTD(rs.getString("path_output_std"));
				devinfo.setHwModel(rs.getString("hardware_model"));
				devinfo.setTimeIncreased(rs.getInt("time_increased_text"));
			}
			rs.close();
			
		} catch (SQLException e) {
			devinfo = null;
			if (e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm!=null) stm.close();
			} catch (Exception ignore){}
		}
		
		return devinfo;
	}
	
	
	
	
	/**
	 * Get Device Description Information By serial no.
	 * @param serialno
	 * @return
	 */
	public synchronized DeviceInfo getDescriptionBySerial(String serialno) {
		DeviceInfo devinfo = null;
		if (isDatabaseConnecting() == false) {
			return devinfo;
		}
		
		PreparedStatement stm = null;
		ResultSet rs = null;
		try {
			final String sql = "select loc.locate_code, ser.path_output, ser.path_output_std, door.door_id, door.serial_no, door.time_increased_text"
								+ " from dblocation loc"
								+ " left outer join dbdoor door on (door.locate_code = loc.locate_code)"
								+ " left outer join dbserver_config ser on (ser.server_code = loc.server_code)"
								+ " where (serial_no = ?) ";
			stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			stm.setString(1, serialno);
			rs = stm.executeQuery();
			if ((rs != null) && (rs.next())) {
				devinfo = new DeviceInfo();
				devinfo.setTaffID(rs.getString("door_id"));
				devinfo.setSerialRD(rs.getString("serial_no"));
				devinfo.setLocateID(rs.getString("locate_code"));
				devinfo.setPathOutputTXT(rs.getString("path_output"));
				devinfo.setPathOutputSTD(rs.getString("path_output_std"));
				devinfo.setTimeIncreased(rs.getInt("time_increased_text"));
			}
			rs.close();
			
		} catch (SQLException e) {
			devinfo = null;
			if (e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm!=null) stm.close();
			} catch (Exception ignore){}
		}
		
		return devinfo;
	}

	
	
	
	/**
	 * Get TaffID By SerialNo
	 * @param serialno
	 * @return
	 */
	public synchronized String getTAFFIDBySerial(String serialno) {
		String taffid = "";
		if (isDatabaseConnecting() == false) {
			return taffid;
		}
		
		PreparedStatement stm = null;
		ResultSet rs = null;
		try {
			final String sql = "select door_id from dbdoor"
								+ " where (serial_no = ?) ";
			stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			stm.setString(1, serialno);
			rs = stm.executeQuery();
			if ((rs != null) && (rs.next())) {
				taffid = rs.getString("door_id");
			}
			rs.close();
			
		} catch (SQLException e) {
			taffid = "";
			if (e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm!=null) stm.close();
			} catch (Exception ignore){}
		}
		
		return taffid;
	}
	
	
	
	
	/***********************************************************************************
	 * 								DutyCode in/out Methods
	 ***********************************************************************************/
	/**
	 * Get Dutycode by convert duty input to duty out.
	 * @param input
	 * @return
	 */
	public synchronized String getOutputByDutyInput(String input) {
		String output = input;
		if (isDatabaseConnecting() == false) {
			return output;
		}
		
		PreparedStatement stm = null;
		ResultSet rs = null;
		try {
			final String sql = "select duty_out from dbmapduty"
								+ " where (duty_in = ?) ";
			stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			stm.setString(1, input);
			rs = stm.executeQuery();
			if ((rs != null) && (rs.next())) {
				output = rs.getString("duty_out");
			}
			rs.close();
			
		} catch (SQLException e) {
			output = input;
			if (e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm!=null) stm.close();
			} catch (Exception ignore){}
		}
		
		return output;
	}
	
	
	
	
	/**
	 * Get Dutycode by convert workcode input to map output
	 * @param input
	 * @return
	 */
	public synchronized String getOutputByWorkCodeInput(String input) {
		String output = input;
		if (isDatabaseConnecting() == false) {
			return output;
		}
		
		PreparedStatement stm = null;
		ResultSet rs = null;
		try {
			final String sql = "select map_output from dbworkcode"
								+ " where (work_code = ?) ";
			stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			stm.setString(1, input);
			rs = stm.executeQuery();
			if ((rs != null) && (rs.next())) {
				output = rs.getString("map_output");
			}
			rs.close();
			
		} catch (SQLException e) {
			output = input;
			if (e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm!=null) stm.close();
			} catch (Exception ignore){}
		}
		
		return output;
	}
	
	 
	
	
	/***********************************************************************************
	 * 								Find Information Methods
	 ***********************************************************************************/
	/**
	 * Get Customer Code
	 * @return
	 */
	public synchronized String getCustomerCode() {
		String customerCode = "";
		if (isDatabaseConnecting() == false) {
			return StringUtil.padStr(customerCode, 3, ' ', false);
		}
		
		final String sql = "select customer_code from dbconfigcorp";
		customerCode = SQLexecuteQuery("GetCustomerCode", sql, "customer_code");
		customerCode = StringUtil.padStr(customerCode, 3, ' ', false);
		return customerCode;
	}
	
	
	
	
	/**
	 * Get Function of Reader No
	 * @param reader_no
	 * @return
	 */
	public synchronized Integer getFunctionOfReaderNo(String reader_no) {
		int functionIO = 0;
		if (isDatabaseConnecting() == false) {
			return functionIO;
		}
		
		final String sql = "select reader_func from dbreader where (reader_no = ?) ";
		try {
			functionIO = Integer.parseInt(queryFirstValue(sql, "reader_func", reader_no).trim());
		} catch (Exception e) {
			functionIO = 0;
		}
		
		return functionIO;
	}
	
	
	
	
	/**
	 * Get Reader No. from IP Address
	 * @param ip_address
	 * @return
	 */
	public synchronized String getReaderNoFromIP(String ip_address) {
		String reader_no = "";
		if (isDatabaseConnecting() == false) {
			return reader_no;
		}
		
		final String sql = "select rd.reader_no from dbreader rd, dbdoor door"
							+ " where (rd.door_id = door.door_id) and (door.ip_address = ?) ";
		reader_no = queryFirstValue(sql, "reader_no", ip_address);
		return reader_no;
	}
	
	
	
	
	/**
	 * Get Reference ID from DBEmployee Table when input idcard no
	 * @param idcard
	 * @return
	 */
	public synchronized String getReferenceIDByIDCard(String idcard) {
		String reference_id = "";
		if (isDatabaseConnecting() == false) {
			return reference_id;
		}
		
		final String sql = "select * from dbemployee"
							+ " where (idcard = ?) ";
		reference_id = queryFirstValue(sql, "emp_card", idcard);
		return reference_id;
	}
	
	
	
	
	/**
	 * Get IDCard No. from DBEmployee Table when input Serial Card No.
	 * @param idcard
	 * @return
	 */
	public synchronized String getIDCardBySerialNo(String idcard) {
		String id_card = "";
		if (isDatabaseConnecting() == false) {
			return id_card;
		}
		
		final String sql = "select * from dbemployee"
							+ " where (sn_card = ?)"
							+ " and (ex_date >= ?)";
		id_card = queryFirstValue(sql, "idcard", idcard, DatetimeUtil.getCurrentDateBase());
		return id_card;
	}
	
	
	
	
	/**
	 * Check Found IDCard No. in dbemployee Table 
	 * @param idcard
	 * @return
	 */
	public synchronized boolean isFoundIDCard(String idcard) {
		boolean isFound = false;
		if (isDatabaseConnecting() == false) {
			return isFound;
		}
		
		final String sql = "select * from dbemployee"
							+ " where (idcard = ?) ";
		if (!queryFirstValue(sql, "idcard", idcard.trim()).equals("")) {
			isFound = true;
		}
		
		return isFound;
	}
	
	
	
	
	/**
	 * Return the day type: day of week (1-7), or "8" when today is in dbholiday
	 * @return
	 */
	public synchronized String dayOfHoliday() {
		String daytype = String.valueOf(new Date().getDay() + 1);
		if (isDatabaseConnecting() == false) {
			return daytype;
		}
		
		final String holi_date = DatetimeUtil.getCurrentDateBase();
		final String sql = "select * from dbholiday"
							+ " where (holi_date = ?) ";
		
		if (!queryFirstValue(sql, "holi_date", holi_date).equals("")) {
			daytype = "8";
		}
		
		return daytype;
	}
	
	
	
	
	/**
	 * Merge Group No. and Day of week. to Code Instruction (A-G)
	 * @param groupType
	 * @param dayType
	 * @return
	 */
	public synchronized String mergeGroup(String groupType, int dayType) {
		String group = "";
		switch (dayType) {
		case 1:
			group = "A";
			break;
		case 2:
			group = "B";
			break;
		case 3:
			group = "C";
			break;
		case 4:
			group = "D";
			break;
		case 5:
			group = "E";
			break;
		case 6:
			group = "F";
			break;
		case 7:
			group = "G";
			break;
		default:
			group = Integer.toString(dayType);
			break;
		}
		
		if (groupType.equals("1")) {
			group = group.toUpperCase();
		} else if (groupType.equals("2")) {
			group = group.toLowerCase();
		}
		
		return group;
	}
	
	
	
	
	/**
	 * Get Action Field Name
	 * @param act_request
	 * @return
	 */
	public synchronized String getActionField(String act_request) {
		String fdName = "";
		if (act_request.equals("1")) {
			fdName = "group_lock";
		} else if (act_request.equals("2")) {
			fdName = "group_unlock";
		} else if (act_request.equals("3")) {
			fdName = "group_alarm";
		} else if (act_request.equals("4")) {
			fdName = "group_output3";
		} else if (act_request.equals("5")) {
			fdName = "group_output4";
		}
		return fdName;
	}
	
	
	
	
	/**
	 * Return Default Pin and Finger Flag
	 * @param flag
	 * @return
	 */
	public synchronized String getDefaultFlag(String flag) {
		String getFlag = "0";
		if (flag == null || flag.equals("")) {
			getFlag = "0";
		} else {
			getFlag = flag;
		}
		
		return getFlag;
	}
	
	
	
	
	/**
	 * Compare IO level with IO status: "0" when equal, otherwise "1".
	 * @param levelIO
	 * @param statusIO
	 * @return
	 */
	public synchronized String checkStatusIO(String levelIO, String statusIO) {
		String statusCK = "1";
		
		if (levelIO.equals(statusIO)) {
			statusCK = "0";
		} else {
			statusCK = "1";
		}
		
		return statusCK;
	}
	
	
	
	
	/**
	 * Return the first value of a column for a parameterized query, or "" when not found.
	 */
	private String queryFirstValue(String sql, String field, String... params) {
		String value = "";
		PreparedStatement stm = null;
		ResultSet rs = null;
		try {
			stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			for (int i = 0; i < params.length; i++) {
				stm.setString(i + 1, params[i]);
			}
			rs = stm.executeQuery();
			if ((rs != null) && (rs.next())) {
				String v = rs.getString(field);
				if (v != null) {
					value = v;
				}
			}
			if (rs != null) rs.close();
		} catch (SQLException e) {
			value = "";
			if (e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm!=null) stm.close();
			} catch (Exception ignore){}
		}
		return value;
	}
	
}
