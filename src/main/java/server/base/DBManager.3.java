package server.base;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import server.obj.FormatFileCRU;
import server.obj.FormatFileCRU2;
import server.obj.FormatFileMU;
import server.obj.QProcessInfo;
import server.obj.ServerConfigInfo;
import server.utility.util.StringUtil;

public class DBManager {

	private int type_resultset = ResultSet.TYPE_SCROLL_INSENSITIVE;
	private int concurrency_mode = ResultSet.CONCUR_READ_ONLY;

	private Connection dbConn = null;
	private boolean dbConnState = false;

	public synchronized String[][] getDoorIDProcess(String doorType) {

		String tmp, record[][] = null;
		String sql;
		List<String> params = new ArrayList<String>();

		if (!isDatabaseConnecting()) return record;
		ResultSet rs;
		PreparedStatement stm = null;

		try {
			sql = "select door.door_id, door.ip_address, door.en_desc, door.locate_code from dbdoor door ";

			if (!getIpLocalServer().equals("")) {
				sql += "left outer join dblocation loc on (loc.locate_code = door.locate_code) "
					+ "left outer join dbserver_config ser on (ser.server_code = loc.server_code) "
					+ "where (ser.server_ip = ?) ";
				params.add(getIpLocalServer());

				if (!doorType.equals("")) {
					sql += "and (door.door_type = ?) ";
					params.add(doorType);
				}

			} else if (!doorType.equals("")) {
				sql += "where (door.door_type = ?) ";
				params.add(doorType);
			}

			sql += "order by door.door_id";

			stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			for (int p = 0; p < params.size(); p++)
				stm.setString(p + 1, params.get(p));
			rs = stm.executeQuery();
			if (rs != null) {
				rs.last();
				int i = 0, rows = rs.getRow();
				if (rows > 0) {
					record = new String[rows][2];
					rs.beforeFirst();
					while (rs.next()) {
						record[i][0] = rs.getString("door_id");
						tmp = rs.getString("ip_address");
						record[i][1] = tmp;
						i++;
					}
				}
			}
			rs.close();

		} catch (SQLException ex) {
			record = null;
			if (ex.getErrorCode() == 0) {
				dbConnState = false;
				ex.printStackTrace();
			}
		} finally {
			try {
				if (stm != null)
					stm.close();
			} catch (Exception ex) {
				// ignore errors on close
			}
		}

		return record;
	}
	
	public synchronized String getIPByClient(String doorID) {
		
		String ipAddress = "";
		String sql;
		List<String> params = new ArrayList<String>();
		
		if (!isDatabaseConnecting()) return ipAddress;
		ResultSet rs;
		PreparedStatement stm = null;
		
		try {
			sql = "select door.door_id, door.ip_address, door.en_desc, door.locate_code from dbdoor door ";

			if (!getIpLocalServer().equals("")) {
				sql += "left outer join dblocation loc on (loc.locate_code = door.locate_code) "
					+ "left outer join dbserver_config ser on (ser.server_code = loc.server_code) "
					+ "where (ser.server_ip = ?) ";
				params.add(getIpLocalServer());

				if (!doorID.equals("")) {
					sql += "and (door.door_id = ?)";
					params.add(doorID);
				}

			} else if (!doorID.equals("")) {
				sql += "where (door.door_id = ?) ";
				params.add(doorID);
			}

			sql += "order by door.door_id";
			
			stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			for (int p = 0; p < params.size(); p++)
				stm.setString(p + 1, params.get(p));
			rs = stm.executeQuery();
			
			if (rs != null && rs.next()) {
				ipAddress = StringUtil.formatIpAddress(rs.getString("ip_address"));
			}
		
			rs.close();
	
		} catch (SQLException ex) {
			if (ex.getErrorCode() == 0) {
				dbConnState = false;
				ex.printStackTrace();
			}
		} finally {
			try {
				if (stm != null)
					stm.close();
			} catch (Exception ex) {
				// ignore errors on close
			}
		}
		
		return ipAddress;
	}
	
	public synchronized QProcessInfo[] getTAFFToQProcess() {
		
		QProcessInfo[] record = null;
		String sql;
		
		if (!isDatabaseConnecting()) return record;
		ResultSet rs;
		Statement stm = null;
		
		try {
			sql = "select * from dbqprocess order by act_time";		
			stm = dbConn.createStatement(type_resultset, concurrency_mode);
			rs = stm.executeQuery(sql);
			
			if (rs != null) {
				rs.last();
				int i = 0, rows = rs.getRow();
				if (rows > 0) {
					record = new QProcessInfo[rows];
					rs.beforeFirst();
					while (rs.next()) {
						record[i] = new QProcessInfo();
						
						record[i].setDoor_id(rs.getString("door_id"));
						record[i].setAction(rs.getString("act_request"));
						record[i].setRunning(rs.getString("act_running"));	
						record[i].setIp_address(rs.getString("ip_address"));	
						
						i++;
					}
				}
			}
			
			rs.close();
	
		} catch (SQLException ex) {
			record = null;
			if (ex.getErrorCode() == 0) {
				dbConnState = false;
				ex.printStackTrace();
			}				
		} finally {
			try {
				if (stm != null)
					stm.close();
			} catch (Exception ex) {
				// ignore errors on close
			}
		}
		
		return record;
	}
	
	public synchronized ServerConfigInfo[] getListServerConfigMasterTimeAPI() {
		
		ServerConfigInfo[] record = null;
		String sql;
		
		if (!isDatabaseConnecting()) return record;
		ResultSet rs;
		PreparedStatement stm = null;
		
		try {
			sql = "select * from dbserver_config where (server_ip = ?) and (access_token <> '') order by server_code";
			stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			stm.setString(1, getIpLocalServer());
			rs = stm.executeQuery();
			
			if (rs != null) {
				rs.last();
				int i = 0, rows = rs.getRow();
				if (rows > 0) {
					record = new ServerConfigInfo[rows];
					rs.beforeFirst();
					while (rs.next()) {
						record[i] = new ServerConfigInfo();
						
						record[i].setServer_code(rs.getString("server_code"));
						record[i].setServer_ip(rs.getString("server_ip"));
						record[i].setPath_output_txt(rs.getString("path_output"));
						record[i].setPath_output_std(rs.getString("path_output_std"));
						record[i].setApp_token(rs.getString("access_token"));
						record[i].setCompany_uuid(rs.getString("company_uuid"));
						record[i].setTaff_id(rs.getString("taff_id"));
						record[i].setEvent_code(rs.getString("event_code"));
						record[i].setStart_trans_id(rs.getInt("start_trans_id"));
						record[i].setStart_trans_id_temp(rs.getInt("start_trans_id_temp"));
						record[i].setBranch_code(rs.getString("branch_code"));
						
						i++;
					}
				}
			}
			rs.close();		
		} catch (SQLException ex) {
			record = null;
			if (ex.getErrorCode() == 0) {
				dbConnState = false;
				ex.printStackTrace();
			}				
		} finally {
			try {
				if (stm != null)
					stm.close();
			} catch (Exception ex) {
				// ignore errors on close
			}
		}
		
		return record;
	}

	public synchronized boolean updateUUIDToDbServerConfig(String company_uuid, String access_token) {
		
		boolean flag = false;
		String sql;
		
		if (!isDatabaseConnecting()) return flag;
			
		sql = "update dbserver_config set company_uuid = ? where (access_token = ?) ";
		PreparedStatement stm = null;
		try {
			stm = dbConn.prepareStatement(sql);
			stm.setString(1, company_uuid);
			stm.setString(2, access_token);
			stm.executeUpdate();
			flag = true;
		} catch (SQLException ex) {
			flag = false;
			handleSQLException(ex);
		} finally {
			closeStatement(stm);
		}
	
		return flag;
	}
	
	public synchronized boolean updateStartTransIDToDbServerConfig(int start_trans_id, String access_token) {
		
		boolean flag = false;
		String sql;
		
		if (!isDatabaseConnecting()) return flag;
			
		sql = "update dbserver_config set start_trans_id = ? where (access_token = ?) ";
		PreparedStatement stm = null;
		try {
			stm = dbConn.prepareStatement(sql);
			stm.setInt(1, start_trans_id);
			stm.setString(2, access_token);
			stm.executeUpdate();
			flag = true;
		} catch (SQLException ex) {
			flag = false;
			handleSQLException(ex);
		} finally {
			closeStatement(stm);
		}
	
		return flag;
	}
	
	public synchronized boolean updateStartTransIDTempToDbServerConfig(int start_trans_id, String access_token) {
		
		boolean flag = false;
		String sql;
		
		if (!isDatabaseConnecting()) return flag;
			
		sql = "update dbserver_config set start_trans_id_temp = ? where (access_token = ?) ";
		PreparedStatement stm = null;
		try {
			stm = dbConn.prepareStatement(sql);
			stm.setInt(1, start_trans_id);
			stm.setString(2, access_token);
			stm.executeUpdate();
			flag = true;
		} catch (SQLException ex) {
			flag = false;
			handleSQLException(ex);
		} finally {
			closeStatement(stm);
		}
	
		return flag;
	}
	
	public synchronized Integer getStartTransIDFromDbServerConfig(String access_token) {

		int start_trans_id = 0;
		String sql;
		
		if (!isDatabaseConnecting()) return start_trans_id;
		
		sql = "select start_trans_id from dbserver_config where (access_token = ?) ";
		start_trans_id = queryIntByAccessToken(sql, "start_trans_id", access_token);
		
		return start_trans_id;
	}
	
	public synchronized Integer getStartTransIDTempFromDbServerConfig(String access_token) {

		int start_trans_id = 0;
		String sql;
		
		if (!isDatabaseConnecting()) return start_trans_id;
		
		sql = "select start_trans_id_temp from dbserver_config where (access_token = ?) ";
		start_trans_id = queryIntByAccessToken(sql, "start_trans_id_temp", access_token);
		
		return start_trans_id;
	}

	private int queryIntByAccessToken(String sql, String column, String access_token) {
		int value = 0;
		PreparedStatement stm = null;
		try {
			stm = dbConn.prepareStatement(sql);
			stm.setString(1, access_token);
			ResultSet rs = stm.executeQuery();
			if (rs != null && rs.next())
				value = Integer.parseInt(rs.getString(column));
			if (rs != null)
				rs.close();
		} catch (SQLException ex) {
			value = 0;
			handleSQLException(ex);
		} catch (Exception e) {
			value = 0;
		} finally {
			closeStatement(stm);
		}
		return value;
	}

	private void handleSQLException(SQLException ex) {
		if (ex.getErrorCode() == 0) {
			dbConnState = false;
			ex.printStackTrace();
		}
	}

	private void closeStatement(Statement stm) {
		try {
			if (stm != null)
				stm.close();
		} catch (Exception ex) {
			// ignore errors on close
		}
	}
	
	public synchronized byte[] getConfigFileByte(String door_id) {

		byte[] format_MU = null, format_CRU = null;
		byte b_file[] = null;
		ResultSet rs;
		String sql;

		if (!isDatabaseConnecting()) return b_file;
		Statement stm = null;

		try {
			FormatFileMU formatMU = new FormatFileMU();
			FormatFileCRU formatCRU = new FormatFileCRU();

			// DBConfigCorp
			sql = "select * from dbconfigcorp order by config_code";
			stm = dbConn.createStatement(type_resultset, concurrency_mode);
			rs = stm.executeQuery(sql);
			if (rs != null && rs.next()) {
				// DBConfigCorp to MU
				formatMU.setSaveDigit(rs.getString("save_digit"));
				formatMU.setMasterCard1(rs.getString("master_card1"));
				formatMU.setMasterCard2(rs.getString("master_card2"));
				formatMU.setMasterCard3(rs.getString("master_card3"));
				formatMU.setMasterCard4(rs.getString("master_card4"));
				formatMU.setMasterCard5(rs.getString("master_card5"));
				// DBConfigCorp to CRU
				formatCRU.setCardPattern(rs.getString("card_pattern"));
				formatCRU.setDisplayDigit(rs.getString("display_digit"));
				formatCRU.setCustomerCode(rs.getString("customer_code"));
				formatCRU.setStartDigit(rs.getString("start_digit"));
				formatCRU.setIssueDigit(rs.getString("issue_digit"));
				formatCRU.setDuplicateTime(rs.getString("duplicate_time"));
				formatCRU.setKeyCard(rs.getString("key_card2"));
				formatCRU.setBlockID(rs.getInt("block_id"));
			}
			rs.close();
			stm.close();

			// DBReader to MU and CRU
			sql = "select * from dbreader, dbdoor where ((dbreader.door_id = dbdoor.door_id) and (dbdoor.door_id = ?)) order by reader_no";
			PreparedStatement pstm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			stm = pstm;
			pstm.setString(1, door_id);
			rs = pstm.executeQuery();
			if (rs != null && rs.next()) {
				formatMU.setCompareMode(rs.getString("compare_mode"));
				formatMU.setDoorLock(rs.getString("door_lock"));
				formatMU.setAlarmDoor(rs.getString("alarm_door"));
				formatMU.setAlarmTime(rs.getString("alarm_time"));
				
				formatCRU.setWriteOnCard(rs.getString("write_oncard"));
				formatCRU.setActiveKeyPad(rs.getString("active_keypad"));
				formatCRU.setActiveKeyDuty(rs.getString("active_keyduty"));
				formatCRU.setDuty1(rs.getString("display_duty1"));
				formatCRU.setDuty2(rs.getString("display_duty2"));
				formatCRU.setDuty3(rs.getString("display_duty3"));
				formatCRU.setDuty4(rs.getString("display_duty4"));

				formatCRU.setDuty1Time1(rs.getString("duty1_time1"));
				formatCRU.setDuty1Time2(rs.getString("duty1_time2"));
				formatCRU.setDuty1Time3(rs.getString("duty1_time3"));
				formatCRU.setDuty1Time4(rs.getString("duty1_time4"));
				formatCRU.setDuty1Time5(rs.getString("duty1_time5"));
				formatCRU.setDuty2Time1(rs.getString("duty2_time1"));
				formatCRU.setDuty2Time2(rs.getString("duty2_time2"));
				formatCRU.setDuty2Time3(rs.getString("duty2_time3"));
				formatCRU.setDuty2Time4(rs.getString("duty2_time4"));
				formatCRU.setDuty2Time5(rs.getString("duty2_time5"));
				formatCRU.setDuty3Time1(rs.getString("duty3_time1"));
				formatCRU.setDuty3Time2(rs.getString("duty3_time2"));
				formatCRU.setDuty3Time3(rs.getString("duty3_time3"));
				formatCRU.setDuty3Time4(rs.getString("duty3_time4"));
				formatCRU.setDuty3Time5(rs.getString("duty3_time5"));
				formatCRU.setDuty4Time1(rs.getString("duty4_time1"));
				formatCRU.setDuty4Time2(rs.getString("duty4_time2"));
				formatCRU.setDuty4Time3(rs.getString("duty4_time3"));
				formatCRU.setDuty4Time4(rs.getString("duty4_time4"));
				formatCRU.setDuty4Time5(rs.getString("duty4_time5"));
				formatCRU.setFingerIdentify(rs.getString("finger_identify"));
				formatCRU.setLanguage(rs.getString("language"));
				formatCRU.setKeyBeep(rs.getString("key_beep"));
				formatCRU.setDisplayBright(rs.getString("display_bright"));
				formatCRU.setVolume(rs.getString("volume"));
				formatCRU.setTimeOffDisplay(rs.getString("time_off_display"));
				formatCRU.setConfigGPRS(rs.getString("config_gprs"));
				formatCRU.setAlarmMode(rs.getString("alarm_mode"));
				formatCRU.setAccessMode(rs.getString("access_mode"));
				formatCRU.setTimeOffOut2(rs.getString("time_off_out2"));
				formatCRU.setTimeOffOut3(rs.getString("time_off_out3"));
				formatCRU.setTimeOffOut4(rs.getString("time_off_out4"));
				formatCRU.setClockColorNormal(rs.getString("clock_color_normal"));
				formatCRU.setClockColorUnlock(rs.getString("clock_color_unlock"));
				formatCRU.setClockColorAlarm(rs.getString("clock_color_alarm"));
				formatCRU.setAutoSetDateTime(rs.getString("auto_time"));
				formatCRU.setReadSerialCard(rs.getString("read_serial"));
				formatCRU.setOutOfService(rs.getString("out_of_service"));
				formatCRU.setTimeOffOut1E37(rs.getString("time_off_out1_e37"));
				formatCRU.setTimeOffOut2E37(rs.getString("time_off_out2_e37"));
				formatCRU.setTimeOffOut1E39(rs.getString("time_off_out1_e39"));
				formatCRU.setTimeOffOut2E39(rs.getString("time_off_out2_e39"));
			}
			rs.close();

			format_MU = formatMU.getDataCFG();
			format_CRU = formatCRU.getDataCFG();

			if (format_MU != null & format_CRU != null) {
				b_file = new byte[format_MU.length + format_CRU.length];
				System.arraycopy(format_MU, 0, b_file, 0, format_MU.length);
				System.arraycopy(format_CRU, 0, b_file, format_MU.length, format_CRU.length);
			}
		} catch (SQLException ex) {
			b_file = null;
			if (ex.getErrorCode() == 0) {
				dbConnState = false;
				ex.printStackTrace();
			}	
		} finally {
			try {
				if (stm != null)
					stm.close();
			} catch (Exception ex) {
				// ignore errors on close
			}
		}

		return b_file;
	}

	public synchronized byte[] getConfig2FileByte(String door_id) {

		byte b_file[] = null;
		ResultSet rs;
		String sql;

		if (!isDatabaseConnecting()) return b_file;
		PreparedStatement stm = null;

		try {
			FormatFileCRU2 CRUconfig = new FormatFileCRU2();

			sql = "select rd.timeshowmess, rd.timeonpicture, rd.writetransloop, rd.timezone0_unlock, "
					+ "rd.usecardantipassback, rd.prox_format, rd.fing_security, "
					+ "rd.rd2mode, rd.rd2duty, rd.vdo_volume, rd.screen_server, rd.camera, rd.capt_preview, "
					+ "rd.mifare_std, rd.mifare_uid "
					+ "from dbreader rd, dbdoor door where ((rd.door_id = door.door_id) and (door.door_id = ?))";

			stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			stm.setString(1, door_id);
			rs = stm.executeQuery();

			if (rs != null && rs.next()) {
				CRUconfig.setTimeShowMsg(rs.getString("timeshowmess"));
				CRUconfig.setTimeOnPicture(rs.getString("timeonpicture"));
				CRUconfig.setWriteTrans(rs.getString("writetransloop"));
				CRUconfig.setTz0Unlock(rs.getString("timezone0_unlock"));
				CRUconfig.setCardAntiPB(rs.getString("usecardantipassback"));
				CRUconfig.setProxFormat(rs.getString("prox_format"));
				CRUconfig.setFingerSecurity(rs.getString("fing_security"));
				CRUconfig.setRd2Mode(rs.getString("rd2mode"));
				CRUconfig.setRd2Duty(rs.getString("rd2duty"));
				CRUconfig.setVdoVolume(rs.getString("vdo_volume"));
				CRUconfig.setScreenServer(rs.getString("screen_server"));
				CRUconfig.setCamera(rs.getString("camera"));
				CRUconfig.setCapturePreview(rs.getString("capt_preview"));
				CRUconfig.setMifareSTD(rs.getString("mifare_std"));
				CRUconfig.setMifareUID(rs.getString("mifare_uid"));
			}
			rs.close();

			b_file = CRUconfig.getDataCFG();
		} catch (SQLException ex) {
			b_file = null;
			if (ex.getErrorCode() == 0) {
				dbConnState = false;
				ex.printStackTrace();
			}
		} finally {
			try {
				if (stm != null)
					stm.close();
			} catch (Exception ex) {
				// ignore errors on close
			}
		}

		return b_file;
	}
}
