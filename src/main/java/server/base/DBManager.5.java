package server.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import server.file.FileIOManager;
import server.mastertime.obj.EmployeeObj;
import server.obj.FormatFileID;
import server.util.LabelUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class DBManager {

	private int type_resultset = ResultSet.TYPE_SCROLL_INSENSITIVE;
	private int concurrency_mode = ResultSet.CONCUR_READ_ONLY;

	private Connection dbConn = null;
	
	private boolean dbConnState = false;

	public synchronized String getWorkCode() {
		String result = "";
		if (isDatabaseConnecting()) {
			Statement stm = null;
			try {
				String sql = "select * from dbworkcode order by work_code";
				stm = dbConn.createStatement(type_resultset, concurrency_mode);
				ResultSet rs = stm.executeQuery(sql);
				int recs = 0;
				if (rs != null) {
					while (rs.next()) {
						if (recs != 0) {
							result += ",";
						}
						result += rs.getString("work_code");
						recs++;
					}
				}
				rs.close();
			} catch (SQLException e) {
				result = null;
				if (e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try {
					if (stm != null) stm.close();
				} catch (Exception ex) {}
			}
		}
		return result;
	}
	
	public synchronized String genSQLDataID(String door_id, String idcard, String typeID) {
		String sql = "select emp.idcard, emp.th_fname, emp.th_sname, emp.en_fname, emp.en_sname, emp.issue, emp.pincode, " +
				"emp.st_date, emp.ex_date, emp.st_time, emp.ex_time, emp.date_data, emp.use_finger, emp.use_map_card, " +
				"emp.sn_card, emp.current_level, emp.current_io, emp.current_rd, emp.group_rd, emp.message, emp.message_date, " +
				"emp.face_sn_card, emp.face_pincode, emp.face_identify_mode, zone.time_code, zone.reader_no, " +
				"rd.security_online, rd.level_no, rd.status_io, rd.clear_l1, rd.clear_l2, rd.clear_l3, rd.clear_l4, rd.clear_l5, " +
				"door.compare_mode, door.group_door from dbemployee emp, dbzone_group zone, dbreader rd, dbdoor door where (" +
				"(emp.group_code = zone.group_code) and (zone.reader_no = rd.reader_no) and (rd.door_id = door.door_id) " +
				"and (door.door_id = '"+door_id+"')";
		if (typeID.equals("2")) {
			sql += "and (emp.sn_card = '"+idcard+"')";
			sql += "and (ex_date >= '"+DatetimeUtil.getCurrentDateBase()+"')";
		} else {
			sql += "and (emp.idcard = '"+idcard+"')";
		}
		sql += ") order by emp.idcard, rd.reader_no ";

		return sql;
	}
	
	public synchronized String genSQLDataIDFile(String door_id, String[] idcards) {
		String strSQL = null;
		String id = "";
		for (int i = 0; i < idcards.length; i++) {
			if (i == 0) {
				id += " and (emp.idcard = '"+idcards[i]+"'";
			} else {
				id += " or emp.idcard = '"+idcards[i]+"'";
			}
			if (i == idcards.length-1) {
				id += ")";
			}
		}
		id += " and (emp.idcard not in (select idcard FROM dbblacklist " +
				"where (cancel_status != '1')))";
		strSQL = "select emp.idcard, emp.th_fname, emp.th_sname, emp.en_fname, emp.en_sname, emp.issue, " +
				"emp.pincode, emp.st_date, emp.st_time, emp.ex_date, emp.ex_time, " +
				"emp.date_data, emp.use_finger, emp.use_map_card, emp.sn_card, emp.message, emp.message_date, " +
				"zone.time_code, zone.reader_no from dbemployee emp, dbzone_group zone, dbreader rd where (" +
				"(emp.group_code = zone.group_code) and (zone.reader_no = rd.reader_no) and (rd.door_id = '"+door_id+"')";
		strSQL += id + ") order by emp.idcard, rd.reader_no ";

		return strSQL;
	}
	
	public synchronized FormatFileID getDataIDTableFormat(String door_id, String idcard,
			String mu, String c1, String c2, String typeID) {
		FormatFileID iddata = null;
		
		if (isDatabaseConnecting()) {
			Statement stm = null;
			try {
				String sql = genSQLDataID(door_id, idcard, typeID);
				stm = dbConn.createStatement(type_resultset, concurrency_mode);
				ResultSet rs = stm.executeQuery(sql);
				if (rs != null) {
					rs.last();
					if (rs.getRow() > 0) {
						iddata = new FormatFileID();
						iddata.setUpdateMU(mu);
						iddata.setUpdateCRU1(c1);
						iddata.setUpdateCRU2(c2);
						iddata.setTimeCode1("**");
						iddata.setTimeCode2("**");
						rs.beforeFirst();
						while(rs.next()) {
							iddata.setIdCard(rs.getString("idcard"));
							iddata.setIssue(rs.getString("issue"));
							iddata.setPinCode(rs.getString("pincode"));
							iddata.setStartDate(DatetimeUtil.formatDBase.format(rs.getDate("st_date")));
							iddata.setExpireDate(DatetimeUtil.formatDBase.format(rs.getDate("ex_date")));
							String taffid = "";
							try {
								taffid = rs.getString("reader_no").substring(4, 5);
							} catch (Exception e) {
							}
							if (taffid.equals("1")) {
								iddata.setTimeCode1(rs.getString("time_code"));
							}
							if (taffid.equals("2")) {
								iddata.setTimeCode2(rs.getString("time_code"));
							}
							iddata.setDateData(DatetimeUtil.formatDtBase.format(rs.getTimestamp("date_data")));
							iddata.setUseFinger(rs.getString("use_finger"));
							String nameT = rs.getString("th_fname") + " " + rs.getString("th_sname");
							if (nameT.trim().equals("")) {
								iddata.setIdName(rs.getString("en_fname") + " " + rs.getString("en_sname"));
							} else {
								iddata.setIdName(nameT);
							}
							iddata.setUseSNCard(rs.getString("use_map_card"));
							String snCard = rs.getString("sn_card");
							if (snCard.length() == 14) {
								iddata.setSNCard(snCard.substring(0, 8));
								iddata.setBlank1(snCard.substring(8, 10));
								iddata.setBlank2(snCard.substring(10, 14));
								iddata.setLenSNCard("2");
							} else {
								iddata.setSNCard(snCard);
								iddata.setBlank1("");
								iddata.setBlank2("");
								iddata.setLenSNCard("1");
							}
							iddata.setStartTime(rs.getString("st_time"));
							iddata.setExpireTime(rs.getString("ex_time"));
						}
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
					if (stm != null) stm.close();
				} catch (Exception ex) {}
			}
		}
		return iddata;
	}
	
	public synchronized EmployeeObj getDataEmployeeInfo(String door_id, String idcard) {
		EmployeeObj employeeOb = null;
		if (isDatabaseConnecting()) {
			Statement stm = null;
			try {
				String sql = genSQLDataID(door_id, idcard, "");
				stm = dbConn.createStatement(type_resultset, concurrency_mode);
				ResultSet rs = stm.executeQuery(sql);
				if (rs != null) {
					rs.last();
					if (rs.getRow() > 0) {
						employeeOb = new EmployeeObj();
						rs.beforeFirst();
						while(rs.next()) {
							employeeOb.setEmployee_code(rs.getString("idcard"));
							String nameE = rs.getString("en_fname") + " " + rs.getString("en_sname");
							if (StringUtil.isEmpty(nameE)) {
								nameE = rs.getString("idcard");
							}
							employeeOb.setName(nameE);
							employeeOb.setCard_serial_number(rs.getString("face_sn_card"));
							employeeOb.setCapture_jpeg_base64("");
							employeeOb.setUser_type("1");
							employeeOb.setIdentify_mode(rs.getString("face_identify_mode"));
							employeeOb.setLast_updated(DatetimeUtil.formatDateTimeBase.format(rs.getTimestamp("date_data")));
							employeeOb.setPin(rs.getString("face_pincode"));
						}
					}
				}
				rs.close();
			} catch (SQLException e) {
				employeeOb = null;
				if (e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try {
					if (stm != null) stm.close();
				} catch (Exception ex) {}
			}			
		}
		return employeeOb;
	}
	
	public synchronized int changeIDExpireToGroup(String group_code) {
		int result = 0;
		if (isDatabaseConnecting()) {
			String ex_date = DatetimeUtil.getCurrentDateBase();
			String ex_time = DatetimeUtil.getCurrentTimeShort();
			String sql = "update dbemployee set group_code = '"+group_code+"' where (group_code != '"+group_code+"') " +
					"and ((ex_date < '"+ex_date+"') or ((ex_date = '"+ex_date+"') and (ex_time <= '"+ex_time+"')))";
			result = SQLexecuteRecord("ChangeIDExpireToGroup", sql);
		}
		return result;
	}
	
	public synchronized String getIDExpireProcess(String command, String duty, int days) {
		String result = null;
		if (isDatabaseConnecting()) {
			Statement stm = null;
			String st_date = DatetimeUtil.increaseDate("yyyy-MM-dd", new Date(), days, 0, 0);
			String ex_date = DatetimeUtil.getCurrentDateBase();
			String ex_time = DatetimeUtil.getCurrentTimeShort();
			try {
				String sql = "select distinct(idcard) from view_employee_expire where (((ex_date >= '"+st_date+"') and " +
						"(ex_date < '"+ex_date+"')) or ((ex_date = '"+ex_date+"') and (ex_time <= '"+ex_time+"'))) " +
						"order by idcard";
				stm = dbConn.createStatement(type_resultset, concurrency_mode);
				ResultSet rs = stm.executeQuery(sql);
				int row = 0;
				if (rs != null) {
					while(rs.next()) {
						row++;
						if (row == 1) {
							if (duty.equals("I")) {
								result = "111"+rs.getString("idcard").trim();
							} else if (duty.equals("O")) {
								result = "222"+rs.getString("idcard").trim();
							}
						} else {
							result += ","+rs.getString("idcard").trim();
						}
					}
				}
				rs.close();
			} catch (SQLException e) {
				result = null;
				if (e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try {
					if (stm != null) stm.close();
				} catch (Exception ex) {}
			}			
		}	
		return result;
	}
	
	public synchronized int getDataIDFile(String door_id, String[] idcards,
			String mu, String c1, String c2, String cmd, FileIOManager fileIO, String fileName) {
		int allRec = 0;
		if (isDatabaseConnecting()) {
			Statement stm = null;
			try {
				String sql = genSQLDataIDFile(door_id, idcards);
				stm = dbConn.createStatement(type_resultset, concurrency_mode);
				ResultSet rs = stm.executeQuery(sql);
				if (rs != null) {
					FileOutputStream fOutStream = null;
					try {
						File ftext = new File(fileName);
						if (!ftext.exists()) {
							ftext.createNewFile();
						}
						fOutStream = new FileOutputStream(fileName, false);
						
						// template length depends on the command type
						int lenTPL = cmd.equals("47") ? 1652 : 786;
						byte[] b_soh = "$".getBytes();
						String idcard = "";
						byte[] byte_detailID, byte_template, byte_detailCard, b_eot;
						FormatFileID iddata = new FormatFileID();
						while(rs.next()) {
							iddata.setUpdateMU(mu);
							iddata.setUpdateCRU1(c1);
							iddata.setUpdateCRU2(c2);
							iddata.setTimeCode1("**");
							iddata.setTimeCode2("**");
							iddata.setIdCard(rs.getString("idcard"));
							iddata.setIssue(rs.getString("issue"));
							iddata.setPinCode(rs.getString("pincode"));
							iddata.setStartDate(DatetimeUtil.formatDBase.format(rs.getDate("st_date")));
							iddata.setExpireDate(DatetimeUtil.formatDBase.format(rs.getDate("ex_date")));
							if (isCardExpire(rs.getString("ex_date"), rs.getString("ex_time"))) {
								iddata.setUpdateMU("2");
								iddata.setUpdateCRU1("2");
								iddata.setUpdateCRU2("2");
							}
							String taffid = "";
							try {
								taffid = rs.getString("reader_no").substring(4, 5);
							} catch (Exception e) {
							}
							if (taffid.equals("1")) {
								iddata.setTimeCode1(rs.getString("time_code"));
							}
							if (taffid.equals("2")) {
								iddata.setTimeCode2(rs.getString("time_code"));
							}
							iddata.setDateData(DatetimeUtil.formatDtBase.format(rs.getTimestamp("date_data")));
							iddata.setUseFinger(rs.getString("use_finger"));
							String nameT = rs.getString("th_fname") + " " + rs.getString("th_sname");
							if (nameT.trim().equals("")) {
								iddata.setIdName(rs.getString("en_fname") + " " + rs.getString("en_sname"));
							} else {
								iddata.setIdName(nameT);
							}
							iddata.setUseSNCard(rs.getString("use_map_card"));
							String snCard = rs.getString("sn_card");
							if (snCard.length() == 14) {
								iddata.setSNCard(snCard.substring(0, 8));
								iddata.setBlank1(snCard.substring(8, 10));
								iddata.setBlank2(snCard.substring(10, 14));
								iddata.setLenSNCard("2");
							} else {
								iddata.setSNCard(snCard);
								iddata.setBlank1("");
								iddata.setBlank2("");
								iddata.setLenSNCard("1");
							}
							iddata.setStartTime(rs.getString("st_time"));
							iddata.setExpireTime(rs.getString("ex_time"));

							if (!rs.getString("idcard").equals(idcard)) {
								idcard = rs.getString("idcard");
								iddata.setTemplate(fileIO.getFingerToByte(iddata.getIdCard(), lenTPL));
								allRec++;
								byte_detailID = iddata.GetDataAddIDTableFile();
								byte_template = iddata.getTemplate();
								byte_detailCard = iddata.GetDetails_CARD();
								String crc = StringUtil.getCrcASCII(byte_detailID, byte_template, byte_detailCard);

								for (int j = 0; j < b_soh.length; j++) {
									try {
										fOutStream.write(b_soh[j] & 0xff);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								for (int j = 0; j < byte_detailID.length; j++) {
									try {
										fOutStream.write(byte_detailID[j] & 0xff);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								for (int j = 0; j < byte_template.length; j++) {
									try {
										fOutStream.write(byte_template[j] & 0xff);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								for (int j = 0; j < byte_detailCard.length; j++) {
									try {
										fOutStream.write(byte_detailCard[j] & 0xff);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}			
								b_eot = (crc + "#" + LabelUtil.endline).getBytes();
								for (int j = 0; j < b_eot.length; j++) {
									try {
										fOutStream.write(b_eot[j] & 0xff);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							if (fOutStream != null) fOutStream.close();
						} catch (Exception ex) {}
					}
				}
				rs.close();
			} catch (SQLException e) {
				if (e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try {
					if (stm != null) stm.close();
				} catch (Exception ex) {}
			}	
		}
		return allRec;
	}
	
}
