package server.base;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import server.obj.DBResultInfo;
import server.obj.FormatFileTransBase;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class DBManager {
	private int type_resultset = 1004;
	private int concurrency_mode = 1007;
	private DBParameter dbParam = null;	
	private Connection dbConn = null;
	private boolean dbConnState = false;
	
	public synchronized boolean deleteDbBlackList(String idcard) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
		
		String DateTimeNow = DatetimeUtil.getCurrentDateBase();
		
		String sql = "delete from dbblacklist where (active_datetime < '" + DateTimeNow + "') and (active_always = '0')";
		if(!idcard.trim().equals("")) {
			sql += " and (idcard = '" + idcard + "')";
		}
		
		result = SQLexecute("DeleteDbBlackList", sql);
		
		return result;
	}
	
	public synchronized boolean insertRequestToDbResult(DBResultInfo obj) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
		
		String sql =  "insert into dbresult (running_code, door_id, ip_address, act_request, act_response, data_request)"
					+ " values('" + obj.getRunningCode() + "', '" + obj.getDoorID() + "', '"
					+ obj.getIpAddress() + "', '" + obj.getActRequest() + "', '"
					+ obj.getActResponse() + "', '" + obj.getDataRequest() + "')";
		
		result = SQLexecute("InsertRequestToDbResult", sql);
		
		return result;
	}
	
	public synchronized boolean updateResponseToDbResult(String running_code, String door_id, String act_response, String data_response) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }		
		
		String sql =  "update dbresult set act_response = '" + act_response + "', data_response = '" + data_response + "'"
					+ " where (running_code = '" + running_code + "') and (door_id = '" + door_id + "')";
				
		result = SQLexecute("UpdateResponseToDbResult", sql);
		
		return result;
	}
	
	public synchronized boolean deleteResponseToDbResult(String running_code, Boolean isActResponseNotW, String door_id) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
				
		String sql = "delete from dbresult where (running_code = '" + running_code + "')";
		if(isActResponseNotW) {
			sql += " and (UPPER(act_response) <> 'W')";
		}
		if(!door_id.trim().equals("")) {
			sql += " and (door_id = '" + door_id + "')";
		}
		
		result = SQLexecute("DeleteResponseToDbResult", sql);
		
		return result;
	}
	
	public synchronized boolean checkResponseDbResult(String running_code, Boolean isActResponseNotW) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
		
		ResultSet rs = null;
		int row = 0;
		Statement stm = null;
		
		try {
			String sql = "select count(*) as countrow from dbresult where (running_code = '" + running_code + "')";
			if(isActResponseNotW) {
				sql += " and (UPPER(act_response) <> 'W')";
			}
			sql += "order by door_id";
			
			stm = dbConn.createStatement(type_resultset, concurrency_mode);
			rs = stm.executeQuery(sql);
			
			if(rs != null) {
				while(rs.next()) {
					row = rs.getInt("countrow");
				}
			}
			rs.close();
			
			if(row != 0) {
				result = deleteResponseToDbResult(running_code, isActResponseNotW, "");
			}
			
			printLogInfo("CheckResponseDbResult", sql, result);
			
		} catch (SQLException e) {
			if(e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm != null) stm.close();
			} catch (Exception e) { }
		}
		
		return result;
	}
	
	public synchronized boolean insertToDbTransaction(FormatFileTransBase trans) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
		
		String workday = "";
		if (dbParam.getDbType().equals("0")) {
			workday = "'" + trans.getDate_e() + " " + trans.getTime_e() + "'";
		} else {
			workday = "convert(datetime,'" + trans.getDate_e() + " " + trans.getTime_e() + "',120)";
		}
		
		String sql =  "insert into dbtransaction(date_event, time_event, reader_no, event_code, idcard, workday, ip_address, duty, data_seq, data_blank, work_code, temperature, wearmask)"
					+ " values('" + trans.getDate_e() + "', '" + trans.getTime_e() + "', '" + trans.getReaderno() + "', '" 
					+ trans.getEventcode() + "', '" + trans.getIdcard() + "', " + workday + ", '" 
					+ trans.getIpAddress() + "', '" + trans.getDuty() + "','" + trans.getSequence() + "','" 
					+ trans.getBlank() + "','" + trans.getWorkcode()+ "','"+trans.getTemperature()+"','"+trans.getWearingMask()+"')";
							
		result = SQLexecuteTransaction("InsertToDbTransaction", sql);
		
		return result;
	}
	
	public synchronized boolean insertToDbTransactionEv(FormatFileTransBase trans) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
		
		String workday = "";
		if (dbParam.getDbType().equals("0")) {
			workday = "'" + trans.getDate_e() + " " + trans.getTime_e() + "'";
		} else {
			workday = "convert(datetime,'" + trans.getDate_e() + " " + trans.getTime_e() + "',120)";
		}
		
		String sql =  "insert into dbtransaction_ev(date_event, time_event, reader_no, event_code, idcard, workday, ip_address, duty, data_seq, data_blank, work_code, temperature, wearmask)"
					+ " values('" + trans.getDate_e() + "', '" + trans.getTime_e() + "', '" + trans.getReaderno() + "', '" 
					+ trans.getEventcode() + "', '" + trans.getIdcard() + "', " + workday + ", '" 
					+ trans.getIpAddress() + "', '" +trans.getDuty()+ "','"+ trans.getSequence()+ "','"
					+ trans.getBlank() + "','" + trans.getWorkcode()+ "','"+trans.getTemperature()+"','"+trans.getWearingMask()+"')";
		
		result = SQLexecuteTransaction("InsertToDbTransactionEv", sql);
		
		return result;
	}
	
	public synchronized boolean insertToDbTransEvent(FormatFileTransBase trans) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
		
		String workday = "";
		if (dbParam.getDbType().equals("0")) {
			workday = "'" + trans.getDate_e() + " " + trans.getTime_e() + "'";
		} else {
			workday = "convert(datetime,'" + trans.getDate_e() + " " + trans.getTime_e() + "',120)";
		}
		
		String sql =  "insert into dbtrans_event(date_event, time_event, reader_no, event_code, workday, ip_address)"
					+ " values('" + trans.getDate_e() + "', '" + trans.getTime_e() + "', '" + trans.getReaderno() + "', '" 
					+ trans.getEventcode() + "', " + workday + ", '" + trans.getIpAddress() + "')";
		
		result = SQLexecuteTransaction("InsertToDbTransEvent", sql);
		
		return result;
	}
	
	public synchronized boolean insertStatusToDbTransEvent(String event_code, String ip_address, String reader_no) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
		
		String dateNow = DatetimeUtil.formatDateTimeBase.format(new Date());
		
		String workday = "";
		if (dbParam.getDbType().equals("0")) {
			workday = "'" + dateNow + "'";
		} else {
			workday = "convert(datetime,'" + dateNow + "',120)";
		}
		
		String date_event = dateNow.substring(0, 10);
		String time_event = dateNow.substring(11, 19);
		
		String sql =  "insert into dbtrans_event(date_event, time_event, reader_no, event_code, workday, ip_address)"
					+ " values('" + date_event + "', '" + time_event + "', '" + reader_no + "', '" 
					+ event_code + "', " + workday + ", '" + ip_address + "')";
		
		result = SQLexecuteTransaction("InsertStatusToDbTransEvent", sql);
		
		return result;
	}
	
	public synchronized boolean insertToDbServer(String status) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
		
		String sql =  "insert into dbserver (server_host, time_opensw, status_sw)"
					+ " values('" + getIpLocalServer() + "', '" 
					+ DatetimeUtil.getCurrentDateTime() + "', '" 
					+ status + "')";
		
		result = SQLexecuteTransaction("InsertToDbServer", sql);
		
		return result;
	}
	
	public synchronized boolean updateToDbServer(String status, String fieldStatus, String fieldTime) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
		
		String sql =  "update dbserver set " + fieldTime + " = '" + DatetimeUtil.getCurrentDateTime() + "', " + fieldStatus + " = '" + status + "'"
					+ " where (server_host = '" + getIpLocalServer() + "')";
		
		result = SQLexecuteTransaction("UpdateToDbServer", sql);
		
		return result;
	}
	
	public synchronized boolean insertTAFFToDbQProcess(String door_id, String act_request) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
		
		if(StringUtil.isEmpty(door_id)) { return result; }
		
		String act_field = "";
		String act_time = "";
		String act_running = "";
		String ip_addr = "";
		
		ResultSet rs = null;
		String sql;
		Statement stm = null;
		
		try {
			act_field = getActionField(act_request);
			
			sql = "select door.door_id, door.ip_address from dbdoor door left outer join dblocation loc on (loc.locate_code = door.locate_code) left outer join dbserver_config ser on (ser.server_code = loc.server_code) "
					+ "where (ser.server_ip = '" + getIpLocalServer() + "') ";
			if(!act_field.equals("")) {
				sql += "and (loc.". concat(act_field).concat(" = (select loc.").concat(act_field)
				.concat(" from dbdoor door ").concat("left outer join dblocation loc on (loc.locate_code = door.locate_code) ")
				.concat("where (door.door_id = '").concat(door_id).concat("'))) ");
			}
			sql += "order by door.door_id"; 
			
			stm = dbConn.createStatement(type_resultset, concurrency_mode);
			rs = stm.executeQuery(sql);
			
			if(rs != null) {
			  // all doors of this request share the same action time
			  act_time = DatetimeUtil.getCurrentDateTimeFormat("yyyyMMddHHmmssSSS");
			  act_running = "0";
			  while(rs.next()) {
				door_id = rs.getString("door_id");
				ip_addr = rs.getString("ip_address");
				
				result = insertToDbQProcess(door_id, act_request, act_time, act_running, ip_addr);
				if(!result) {
					result = updateToDbQProcess(door_id, act_request, act_time, act_running);
				}
				
			  }
			}
			rs.close();
			
		} catch (SQLException e) {
			if(e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm != null) stm.close();
			} catch (Exception e) { }
		}
		return result;
	}
	
	public synchronized boolean insertToDbQProcess(String door_id, String act_request, String act_time, String act_running, String ip_addr) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
			
		String sql =  "insert into dbqprocess (door_id, act_request, act_time, act_running, ip_address)"
					+ " values('" + door_id + "', '" + act_request + "', '" + act_time + "', '" + act_running + "', '" + ip_addr + "')";
		
		result = SQLexecute("InsertToDbQProcess", sql);
		
		return result;
	}
	
	public synchronized boolean updateToDbQProcess(String door_id, String act_request, String act_time, String act_running) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
			
		String sql =  "update dbqprocess set act_time = '" + act_time + "', act_running = '" + act_running + "'"
					+ " where (door_id = '" + door_id + "') and (act_request = '" + act_request + "')";
		
		result = SQLexecute("UpdateToDbQProcess", sql);
		
		return result;
	}
	
	public synchronized boolean updateActionRunningToDbQProcess(String door_id, String act_request) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
			
		String sql =  "update dbqprocess set act_time = '" + DatetimeUtil.getCurrentDateTimeFormat("yyyyMMddHHmmssSSS") + "', act_running = (act_running + 1)"
					+ " where (door_id = '" + door_id + "') and (act_request = '" + act_request + "')";
		
		result = SQLexecute("UpdateActionRunningToDbQProcess", sql);
		
		if(!result) {
			result = deleteToDbQProcess(door_id, act_request);
		}
		
		return result;
	}
	
	public synchronized boolean deleteToDbQProcess(String door_id, String act_request) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
		
		String sql = "delete from dbqprocess where (door_id = '" + door_id + "') and (act_request = '" + act_request + "')";
		
		result = SQLexecute("DeleteToDbQProcess", sql);
		
		return result;
	}
	
	public synchronized boolean setDuplicateIPModeLocal() {
		boolean result = true;
		
		if(!isDatabaseConnecting()) { return result; }
		
		ResultSet rs = null;
		int row = 0;
		String sql;
		Statement stm = null;
		String[] list = null;
		int i = 0;
		
		try {
			sql = "update dbdoor set duplicate_ip = '0'";
			result = SQLexecute("updateDuplicateIP=0", sql);
			
			sql = "select door.door_id, door.ip_address, door.en_desc, door.locate_code from dbdoor door ";
			if(!getIpLocalServer().equals("")) {
				sql += "left outer join dblocation loc on (loc.locate_code = door.locate_code) left outer join dbserver_config ser on (ser.server_code = loc.server_code) " 
						+ "where (ser.server_ip = '" + getIpLocalServer() + "') ";
				
			}
			sql += "group by ip_address having count(ip_address) > 1";
			stm = dbConn.createStatement(type_resultset, concurrency_mode);
			rs = stm.executeQuery(sql);
			
			if(rs != null) {
				rs.last();
				row = rs.getRow();
				if(row > 0) {
					list = new String[row];
					
					row = 0;
					rs.beforeFirst();
					while(rs.next()) {
						list[row] = rs.getString("ip_address");
						row++;
					}
					
					sql = "update dbdoor set duplicate_ip = '1' where ";
					for(i = 0; i < list.length; i++) {
						if(i == 0) {
							sql += " (ip_address = '" + list[i] + "'";
						} else {
							sql += " or ip_address = '" + list[i] + "'";
						}
						
						if(i == list.length - 1) {
							sql += ")";
						}
					}
					result = SQLexecute("updateDuplicateIP=1", sql);
				}
			}
			rs.close();
		} catch (SQLException e) {
			if(e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm != null) stm.close();
			} catch (Exception e) { }
		}
		
		return result;
	}
	
	public synchronized String getHardwareModeByClient(String doorID) {
		String result = "";
		
		if(!isDatabaseConnecting()) { return result; }
		
		ResultSet rs = null;
		String sql = "";
		Statement stm = null;
		
		try {
			sql = "select door.door_id, door.ip_address, door.en_desc, door.locate_code, door.serial_no, door.hardware_model from dbdoor door ";
			if(!getIpLocalServer().equals("")) {
				sql += "left outer join dblocation loc on (loc.locate_code = door.locate_code) left outer join dbserver_config ser on (ser.server_code = loc.server_code) " 
						+ "where (ser.server_ip = '" + getIpLocalServer() + "') ";
				if(!doorID.equals("")) {
					sql += "and (door.door_id = '" + doorID + "')";
				}
			} else {
				if(!doorID.equals("")) {
					sql += "where (door.door_id = '" + doorID + "') ";
				}
			}
			sql += "order by door.door_id";
			
			stm = dbConn.createStatement(type_resultset, concurrency_mode);
			rs = stm.executeQuery(sql);
			
			if(rs != null && rs.next()) {
				result = rs.getString("hardware_model");
			}
			rs.close();
		} catch (SQLException e) {
			if(e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm != null) stm.close();
			} catch (Exception e) { }
		}
		
		return result;
	}
	
	public synchronized Object[][] getTAFFConnection() {
		Object[][] result = null;
		ResultSet rs = null;
		int row = 0;
		String sql;
		Statement stm = null;
		
		if(!isDatabaseConnecting()) {
			result = new Object[1][7];
			
		    for(int i = 0; i < result.length; i++) {
		      for(int j = 0; j < result[i].length; j++) {
		    	  result[i][j] = "";
		      }
		    }
		    return result;
		}
		
		try {
			sql = "select door.door_id, door.ip_address, door.en_desc, door.locate_code from dbdoor door ";
			if(!getIpLocalServer().equals("")) {
				sql += "left outer join dblocation loc on (loc.locate_code = door.locate_code) left outer join dbserver_config ser on (ser.server_code = loc.server_code) " 
						+ "where (ser.server_ip = '" + getIpLocalServer() + "') ";
			}
			sql += "order by door.door_id";
			
			stm = dbConn.createStatement(type_resultset, concurrency_mode);
			rs = stm.executeQuery(sql);
			
			if(rs != null) {
			   rs.last();
			   row = rs.getRow();
			   
			   if(row > 0) {
				   result = new Object[row][7]; 
				   row = 0;
				   rs.beforeFirst();
				   String dateTimeUpdate = DatetimeUtil.getCurrentDateTime();
				   while(rs.next()) {
					   result[row][0] = String.valueOf(row + 1) + ".";
					   result[row][1] = rs.getString("door_id");
					   result[row][2] = rs.getString("locate_code");
					   result[row][3] = rs.getString("en_desc");
					   result[row][4] = rs.getString("ip_address");
					   result[row][5] = "0";
					   result[row][6] = dateTimeUpdate; //DateTime Table : Update
					   row++;
				   }
			   }
			}
			rs.close();
			
		} catch (SQLException e) {
			result = null;
			if(e.getErrorCode() == 0) {
				dbConnState = false;
				e.printStackTrace();
			}
		} finally {
			try {
				if (stm != null) stm.close();
			} catch (Exception e) { }
		}
		return result;
	}
}
