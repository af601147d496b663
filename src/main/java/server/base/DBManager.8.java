package server.base;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.obj.FormatFileID;
import server.obj.ImportEmployeeInfo;
import server.obj.TimezoneResultInfo;
import server.util.LabelUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class DBManager {
	private int type_resultset			= ResultSet.TYPE_SCROLL_INSENSITIVE;
	private int concurrency_mode		= ResultSet.CONCUR_READ_ONLY;
	private DBParameter dbParam			= null;
	private Connection dbConn 			= null;
	
	private boolean dbConnState 		= false;	// This value is false when network or database is down.
	private String resultMsg			= "";
	private String ipLocalServer		= "";
	
	private Logger log					= null;
	
	public synchronized String checkAntipassback(String currentLevel, String currentIO, String currentGroup, String levelNo, String statusIO, String groupRD) {
		String result = "1";
		if(currentGroup.equals("") && currentLevel.equals("0") && currentIO.equals("O")) {
			// Default result stays
		} else {
			if(currentGroup.equals(groupRD)) {
				if(currentLevel.equals(levelNo)) {
					result = checkStatusIO(currentIO, statusIO);
				} else if(currentIO.equals("I")) {
					result = checkStatusIO(currentIO, statusIO);
				} else if(currentIO.equals("O")) {
					result = "0";
				}
			} else {
				if(currentLevel.equals(levelNo)) {
					if(currentIO.equals("I")) {
						result = "0";
					} else if(currentIO.equals("O")) {
						result = checkStatusIO(currentIO, statusIO);
					}
				} else {
					if(currentIO.equals(statusIO)) {
						int tmpLevel = 0;
						try {
							tmpLevel = Integer.parseInt(currentLevel);
						} catch (Exception ex) {

						}
						if(statusIO.equals("I")) {
							tmpLevel++;
							if(Integer.toString(tmpLevel).equals(levelNo)) {
								result = "1";
							} else {
								result = "0";	
							}
						} else if(statusIO.equals("O")) {
							tmpLevel--;
							if(Integer.toString(tmpLevel).equals(levelNo)) {
								result = "1";
							} else {
								result = "0";	
							}
						}
					} else {
						result = "0";
					}
				}
			}
		}
		if(result.equals("0")) {
			result = "8";
		}
		return result;
	}

	public synchronized String checkCardExpireDateAndTimezone(String st_date, String st_time, String ex_date, String ex_time, String time_code) {
		String result = "";
		if(StringUtil.isEmpty(st_date) || StringUtil.isEmpty(st_time)) {
			result = "2";
		} else if(StringUtil.isEmpty(ex_date) || StringUtil.isEmpty(ex_time)) {
			result = "3";
		} else {
			String starDateTime = StringUtil.changDateToFormat(st_date) + " " + st_time;
			String expireDateTime = StringUtil.changDateToFormat(ex_date) + " " + ex_time;
			String currentDateTime = DatetimeUtil.getCurrentDateTimeShort();
			String currentTime = DatetimeUtil.getCurrentTimeShort();
			
			boolean chkStDate = DatetimeUtil.compareDateTime(starDateTime,currentDateTime,true);
			boolean chkEtDate = DatetimeUtil.compareDateTime(expireDateTime,currentDateTime,false);
			
			if(chkStDate && chkEtDate) {
				if(!time_code.equals("")) {
					TimezoneResultInfo resultObj = checkTimeZonePassUseFingerAndPin(time_code, currentTime);	
					if(resultObj.getIsTimezone().equals("1")) {
						result = "1," + resultObj.getUseFinger() + "," + resultObj.getUsePin();
					} else {
						result = "4";
					}
				}
			} else {
				if(!chkStDate) {
					result = "2";
				} else if(!chkEtDate) {
					result = "3";
				}
			}
		}
		return result;
	}

	public synchronized boolean isCardExpire(String ex_date, String ex_time) {
		boolean result = true;
		if(StringUtil.isEmpty(ex_date) || StringUtil.isEmpty(ex_time)) {
			result = false;
		} else {
			String expireDateTime = StringUtil.changDateToFormat(ex_date) + " " + ex_time;
			String currentDateTime = DatetimeUtil.getCurrentDateTimeShort();
			boolean chkEtDate = DatetimeUtil.compareDateTime(expireDateTime,currentDateTime,false);
			if(chkEtDate) {
				result = false;
			}
		}
		return result;
	}
	
	public synchronized byte[] genDataIDForWriteCard(String data, String cmd, FileIOManager fileIO) {
		byte[] result = null;
		if(data.length() == 34) {
			String idcard 	= data.substring(0, 16);
			String idname 	= data.substring(16, 32);
			String appcode 	= data.substring(32, 33);
			String clear	= data.substring(33, 34);
			
			String cuscode	= getCustomerCode();
			String issue	= "01";
			String app		= "";
			String sector	= "";
			
			if(appcode.equals("1")) {
				app = "10"; sector = "2C";
			} else if(appcode.equals("2")) {
				app = "42"; sector = "00";
			} else if(appcode.equals("3")) {
				app = "2F"; sector = "00";
			}
			
			char app_code 	= StringUtil.hexToChar(app);
			char sec_tor	= StringUtil.hexToChar(sector);
			
			int lenCmd = 40;
			String useFg = "";
			byte[] newTemplate = null;
			
			if(!appcode.equals("3")) {
				FormatFileID iddata = getIDForWriteCard(idcard);
				if(iddata != null) {
					
					idcard	= iddata.getIdCard();
					issue 	= iddata.getIssue();
					useFg	= iddata.getUseFinger();
					idname	= iddata.getIdName().substring(0, 16);	// Substring name for fixed 16 byte.
										
					if(appcode.equals("2")) {
						int lenTPL	= (cmd.equals("42")) ? 1652 : 786;
						int sizeTPL	= (cmd.equals("42")) ? 819 : 386;
						int index	= 0;
						
						lenCmd = ((sizeTPL * 2) + 43);
						byte[] byte_template = fileIO.getFingerToByte(idcard, lenTPL);
						String star	 = StringUtil.decimalToHex(byte_template[1]);
						String star2 = StringUtil.decimalToHex(byte_template[sizeTPL + 1]);
						newTemplate  = new byte[sizeTPL * 2];
						
						if(star.equals("2A")) {
							useFg = useFg + "1";
							for(int i = 0; i < sizeTPL; i++) {
								newTemplate[index] = (byte)(0x2a & 0xff);
								index++;
							}
						} else {
							useFg = useFg + "0";
							for(int i = 0; i < sizeTPL; i++) {
								newTemplate[index] = (byte)(byte_template[i] & 0xff);
								index++;
							}
						}
						
						if(star2.equals("2A")) {
							useFg = useFg + "1";
							for(int i = 0; i < sizeTPL; i++) {
								newTemplate[index] = (byte)(0x2a & 0xff);
								index++;
							}
						} else {
							useFg = useFg + "0";
							for(int i = sizeTPL; i < (sizeTPL * 2); i++) {
								newTemplate[index] = (byte)(byte_template[i] & 0xff);
								index++;
							}
						}
					}
				}
			}
						
			byte[] b_data1 = null;	
			
			try {
				b_data1 = (idcard + idname + cuscode + issue + app_code + sec_tor + clear).getBytes(LabelUtil.fontThaiByte);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			result = new byte[lenCmd];
			int index = 0;
			
			for(int i = 0; i < b_data1.length; i++) {
				result[index] = (byte)(b_data1[i] & 0xff);	
				index++;
			} 
			
			if(appcode.equals("2")) {
				byte[] b_data2 = useFg.getBytes();	
				
				for(int i = 0; i < b_data2.length; i++) {
					result[index] = (byte)(b_data2[i] & 0xff);	
					index++;
				} 
				
				for(int i = 0; i < newTemplate.length; i++) {
					result[index] = (byte)(newTemplate[i] & 0xff);	
					index++;
				} 
			}
			
		}
		return result;
	}
	
	public DBParameter getDbParam() {
		return dbParam;
	}

	public void setDbParam(DBParameter dbParam) {
		this.dbParam = dbParam;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getIpLocalServer() {
		return ipLocalServer;
	}

	public void setIpLocalServer(String ipLocalServer) {
		this.ipLocalServer = ipLocalServer;
	}
	
	public synchronized boolean checkDuplicateCardID(String idcard, String cardid) {
		boolean result = false;
		int row = 0;
		if(isDatabaseConnecting()) {
			String sql = "select count(idcard) as count_id from dbemployee where idcard != '" + idcard + "' and card_id = '" + cardid + "' ";
			row = SQLexecuteRecord("CheckDuplicateCardID", sql);
			if(row != 0) {
				result = true;
			}
		}
		return result;
	}
	
	public synchronized boolean deleteDbEmployeeByIDcard(String idcard) {
		boolean result = false;
		if (isDatabaseConnecting() && !idcard.trim().equals("")) {
			String sql = "delete from dbemployee where (idcard = '" + idcard + "')";
			result = SQLexecute("DeleteDbEmployeeByIDCard", sql);
		}
		return result;
	}
	
	public synchronized String getPassword(String pw) {
		String result = "";
		if (isDatabaseConnecting()) {
			Statement stm = null;
			try {
				String sql = "";
				if(dbParam.getDbType().equals("0")) {
					sql += "SELECT PASSWORD(?) AS user_password";
				} else if(dbParam.getDbType().equals("1")) {
					sql += "SELECT CONVERT(VARCHAR(45), HASHBYTES('SHA', CAST(? AS VARCHAR(MAX))), 1) AS user_password";
				}
				PreparedStatement pstm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
				stm = pstm;
				pstm.setString(1, pw);
				ResultSet rs = pstm.executeQuery();
				if (rs != null) {
					while (rs.next()) {
						result = rs.getString("user_password");		
					}
				}
				rs.close();
			} catch (SQLException ex) {
				if(ex.getErrorCode() == 0) {
					dbConnState = false;
					ex.printStackTrace();
				}
			} finally {
				try {
					if(stm != null) {
						stm.close();
	        		}
				} catch (Exception e) {}
			}
		}
		return result;
	}
	
	public synchronized boolean importEmployeeCSVFile(ImportEmployeeInfo emp) {
		boolean result = false;
		
		if (isDatabaseConnecting()) {			
			String sql = "";
			
			if(emp.getProcess().equals("2")) {
				sql = "delete from dbemployee where (idcard = '"+emp.getIdcard()+"')";
				result = SQLexecute("DeleteDbEmployee", sql);
				
			} else {
				String user_password = getPassword(emp.getPass_word().toString());	
				
				sql = "insert into dbemployee (" +
						"idcard, th_fname, th_sname, " +
						"issue, pincode, st_date, " +
						"ex_date, st_time, ex_time, " +
						"use_finger, sn_card, use_map_card, " +
						"emp_card, date_data, card_id, " +
						"group_code, sec_code, pos_code, " +
						"type_code, pass_word";
						
				if(emp.getCount_column() == 20 || emp.getCount_column() == 21) {
					sql += ", en_fname, en_sname";
				} else if(emp.getCount_column() == 25 || emp.getCount_column() == 26) {
					sql += ", sex, prefix, en_fname, en_sname, email, phone_no, nationality";
				}
				
				sql += ") values ('"+emp.getIdcard()+"','"+emp.getTh_fname()+"','"+emp.getTh_sname()+"','"+emp.getIssue()+"','"+emp.getPincode()+"','"+emp.getSt_date()+"','"+emp.getEx_date()+"','"+emp.getSt_time()+"','"+emp.getEx_time()+"','"+emp.getUse_finger()+"','"+emp.getSn_card()+"','"+emp.getUse_map_card()+"','"+emp.getEmp_card()+"','"+emp.getDate_data()+"','"+emp.getCard_id()+"','"+emp.getGroup_code()+"','"+emp.getSec_code()+"','"+emp.getPos_code()+"','"+emp.getType_code()+"','"+user_password+"'";
				
				if(emp.getCount_column() == 20 || emp.getCount_column() == 21) {
					sql += ",'"+emp.getEn_fname()+"','"+emp.getEn_sname()+"'";
				} else if(emp.getCount_column() == 25 || emp.getCount_column() == 26) {
					sql += ",'"+emp.getSex()+"','"+emp.getPrefix()+"','"+emp.getEn_fname()+"','"+emp.getEn_sname()+"','"+emp.getEmail()+"','"+emp.getPhone_no()+"','"+emp.getNationality()+"'";
				} 
				sql += ")";
				
				result = SQLexecute("InsertEmployeeCSVFile", sql);
				
				if(result) {
					log.info("importEmployeeCSVFile: " + sql);
				} else {
					sql = "update dbemployee set th_fname='"+emp.getTh_fname()+"', th_sname='"+emp.getTh_sname()+"', " +
							"issue='"+emp.getIssue()+"', pincode='"+emp.getPincode()+"', " +
							"st_date='"+emp.getSt_date()+"', ex_date='"+emp.getEx_date()+"', " +
							"st_time='"+emp.getSt_time()+"', ex_time='"+emp.getEx_time()+"', " +
							"use_finger='"+emp.getUse_finger()+"', sn_card='"+emp.getSn_card()+"', " +
							"use_map_card='"+emp.getUse_map_card()+"', emp_card='"+emp.getEmp_card()+"', " +
							"date_data='"+emp.getDate_data()+"', card_id='"+emp.getCard_id()+"', " +
							"group_code='"+emp.getGroup_code()+"', sec_code='"+emp.getSec_code()+"', " +
							"pos_code='"+emp.getPos_code()+"', type_code='"+emp.getType_code()+"'";
							
					if(emp.getCount_column() == 20 || emp.getCount_column() == 21) {
						sql += ", en_fname='"+emp.getEn_fname()+"', en_sname='"+emp.getEn_sname()+"'";
					} else if(emp.getCount_column() == 25 || emp.getCount_column() == 26) {
						sql += ", sex='"+emp.getSex()+"', prefix='"+emp.getPrefix()+"', en_fname='"+emp.getEn_fname()+"', " +
								"en_sname='"+emp.getEn_sname()+"', email='"+emp.getEmail()+"', " +
								"phone_no='"+emp.getPhone_no()+"', nationality='"+emp.getNationality()+"'";
					}
					
					sql += " where (idcard = '"+emp.getIdcard()+"')";
					result = SQLexecute("UpdateEmployeeCSVFile", sql);
					if(result) {
						log.info("UpdateEmployeeCSVFile: " + sql);
					}
				}
			}
		}
		return result;
	}
	
	public synchronized String[] getDataIDLocation(boolean isShowSelect) {
		String[] result = null;
		if (isDatabaseConnecting()) {			
			Statement stm = null;
			try {
				String sql;
				sql =  "select loc.locate_code from dblocation loc ";	
				if(!getIpLocalServer().equals("")) {
					sql += "left outer join dbserver_config ser on (ser.server_code = loc.server_code)" +  
						   " where (ser.server_ip = '" + getIpLocalServer() + "') ";
				}
				sql += "order by loc.locate_code";
				stm = dbConn.createStatement(type_resultset, concurrency_mode);
				ResultSet rs = stm.executeQuery(sql);
				if (rs != null) { 
					rs.last();
					int row = rs.getRow();
					if(row > 0) {
						result = new String[row + 1];
						row = 0;
						rs.beforeFirst();
						while (rs.next()) {
							result[row + 1] = rs.getString("locate_code");
							row++;
						}
					}
				}
				rs.close();
			} catch (SQLException ex) {
				result = null;
				if(ex.getErrorCode() == 0) {
					dbConnState = false;
					ex.printStackTrace();
				}
			} finally {
				try {
					if(stm != null) {
						stm.close();
	        		}
				} catch (Exception e) {}
			}
		}
		if(result == null) {
			result = new String[1];
		}
		if(isShowSelect) {
			result[0] = "     +++ Select Location ID +++";
		} else {
			result[0] = "";
		}
		return result;
	}
}
