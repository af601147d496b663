package server.base;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class DBManager {
	private int type_resultset = ResultSet.TYPE_SCROLL_INSENSITIVE;
	private int concurrency_mode = ResultSet.CONCUR_READ_ONLY;
	
	private DBParameter dbParam = null;
	private Connection dbConn = null;
	private boolean dbConnState = false;
	private String resultMsg = "";
	private String ipLocalServer = "";
	
	private Logger log = null;

	public DBManager(DBParameter dbParam, String ipLocalServer) {
		this.dbParam = dbParam;
		this.ipLocalServer = ipLocalServer;
		this.log = LogManager.getLogger(this.getClass().getName());
	}
	
	public synchronized boolean ConnectDatabase() {
		boolean result = false;		
		String dbClassName = "";
		String dbConnectionURL = "";
		
		DisconnectDatabase();				
		
	    if (this.dbParam.getDbType().equals("0")) {
	    	dbClassName = this.dbParam.getDbDriver();
	        dbConnectionURL = 
	        		"jdbc:mysql://" + this.dbParam.getDbHost() + "/" + this.dbParam.getDbName() + 
	        		"?useUnicode=true&CharacterEncoding=TIS620&autoReconnect=true";
 	    } else if (this.dbParam.getDbType().equals("1")) {
	    	dbClassName = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
	        dbConnectionURL = 
	        		"jdbc:sqlserver://" + this.dbParam.getDbHost() + ";DatabaseName=" + this.dbParam.getDbName();
	    } else if (this.dbParam.getDbType().equals("2")) {
	    	dbClassName = "org.postgresql.Driver";
	        dbConnectionURL = 
	        		"jdbc:postgresql://" + this.dbParam.getDbHost() + ":" + this.dbParam.getDbPort() + "/" + this.dbParam.getDbName();
	    } else {
	    	dbClassName = "org.mariadb.jdbc.Driver";
	        dbConnectionURL = 
	        		"jdbc:mariadb://" + this.dbParam.getDbHost() + "/" + this.dbParam.getDbName();
	    }
	    
	    try {
	        try {
				Class.forName(dbClassName).newInstance();
		        this.dbConn = DriverManager.getConnection(dbConnectionURL, this.dbParam.getDbUser(), this.dbParam.getDbPass());
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			};
			
			this.dbConnState = true;
	        result = true;
	        this.resultMsg = "";
		} catch (ClassNotFoundException e) {
			DisconnectDatabase();
			this.resultMsg = e.getMessage();
			log.error("Connect Database :: " + this.resultMsg);
		} catch (SQLException e) {
			DisconnectDatabase();
			this.resultMsg = e.getMessage();
			log.error("Connect Database :: " + this.resultMsg);
		}
	    
	    return result;
	}
	
	public synchronized boolean DisconnectDatabase() {
		boolean result = false;
	
		try {			
			if (this.dbConn != null) {
				this.dbConn.close();
				this.dbConn = null;
			}
			this.dbConnState = false;
			result = true;
		} catch (SQLException e) {
			this.resultMsg = e.getMessage();
			log.error("DisConnect Database :: " + this.resultMsg);
			e.printStackTrace();
		}
				
		return result;
	}
	
	public synchronized boolean isDatabaseConnecting() {
		boolean result = false;
	
		if ((this.dbConn != null) && (this.dbConnState == false)) {
			result = ConnectDatabase();
		} else {
			result = true;
		}
	
		return result;
	}
	
	public synchronized void printLogInfo(String desc, String sql, boolean result) {
		System.out.println(DatetimeUtil.getCurrentDateTimeMsLog() + " " +
					"[ INFO | " + desc + ":" + result + "] " + sql
				);
	}
	
	public synchronized int SQLexecuteRecord(String desc, String sql) {
		Statement stm = null;
		boolean result = false;
		int row = 0;

		if (this.dbConnState == true) {
			try {
				stm = this.dbConn.createStatement(type_resultset, concurrency_mode);
				row = stm.executeUpdate(sql);
				result = true;
			} catch (SQLException e) {
				if (e.getErrorCode() == 0) {
					this.dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try { 
					if (stm != null) {
						stm.close();
					} 
				} catch (Exception e) {
				}
			}
		}
		
		printLogInfo(desc, sql, result);
		
		return row;
	}
	
	public synchronized boolean SQLexecute(String desc, String sql) {
		Statement stm = null;
		boolean result = false;
	
		if (this.dbConnState == true) {
			try {
				stm = this.dbConn.createStatement(type_resultset, concurrency_mode);
				stm.executeUpdate(sql);
				result = true;
			} catch (SQLException e) {
				if (e.getErrorCode() == 0) {
					this.dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try { 
					if (stm != null) {
						stm.close();
					} 
				} catch (Exception e) {
				}
			}
		}
		
		printLogInfo(desc, sql, result);
		
		return result;
	}
	
	public synchronized boolean SQLexecuteTransaction(String desc, String sql) {
		Statement stm = null;
		boolean result = false;
	
		if (this.dbConnState == true) {
			try {
				stm = this.dbConn.createStatement(type_resultset, concurrency_mode);
				stm.executeUpdate(sql);
				result = true;
			} catch (SQLException e) {
				if (e.getErrorCode() == 0) {
					this.dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try { 
					if (stm != null) {
						stm.close();
					} 
				} catch (Exception e) {
				}
			}
		}
		
		return result;
	}
	
	private synchronized boolean executePrepared(String desc, String sql, String... params) {
		PreparedStatement stm = null;
		boolean result = false;
	
		if (this.dbConnState == true) {
			try {
				stm = this.dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
				for (int i = 0; i < params.length; i++) {
					stm.setString(i + 1, params[i]);
				}
				stm.executeUpdate();
				result = true;
			} catch (SQLException e) {
				if (e.getErrorCode() == 0) {
					this.dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try { 
					if (stm != null) {
						stm.close();
					} 
				} catch (Exception e) {
				}
			}
		}
		
		printLogInfo(desc, sql, result);
		
		return result;
	}
	
	public synchronized String SQLexecuteQuery(String desc, String sql, String fieldName) {
		Statement stm = null;
		ResultSet rs = null;
		String result = "";

		if (this.dbConnState == true) {
			try {
				stm = this.dbConn.createStatement(type_resultset, concurrency_mode);
				rs = stm.executeQuery(sql);
				if ((rs != null) && rs.next()) {
					result = rs.getString(fieldName);
				}
				rs.close();
			} catch (SQLException e) {
				if (e.getErrorCode() == 0) {
					this.dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try { 
					if (stm != null) {
						stm.close();
					} 
				} catch (Exception e) {
				}
			}
		}
		
		return result;
	}
	
	public synchronized boolean dropTableAndView(String TableName, String TableType) {
		boolean result = false;
		
		if (isDatabaseConnecting() == true) {
			String sql = "";
			
			if (this.dbParam.getDbType().equals("0")) {
				if (TableType.equals("0")) {
					sql = "DROP TABLE IF EXISTS " + TableName;
				} else {
					sql = "DROP VIEW IF EXISTS " + TableName;
				}
			} else {
				if (TableType.equals("0")) {
					sql = "IF OBJECT_ID('" + TableName  + "','U') IS NOT NULL DROP TABLE " + TableName;
				} else {
					sql = "IF OBJECT_ID('" + TableName  + "','V') IS NOT NULL DROP VIEW " + TableName;
				}
			}
			
			result = SQLexecute("DropTableAndView", sql);
		}
		
		return result;
	}
	
	public synchronized boolean createViewEmployeeIDExpire(int days) {
		boolean result = false;
		
		if (isDatabaseConnecting() == true) {
			dropTableAndView("view_employee_expire", "1");
			
			String sql = 	  
							"CREATE VIEW view_employee_expire AS " +
							"select " +
							"dbemployee.idcard AS idcard, " + 
							"dbemployee.st_date AS st_date, " +
							"dbemployee.st_time AS st_time, " +
							"dbemployee.ex_date AS ex_date, " +
							"dbemployee.ex_time AS ex_time, " +
							"dbemployee.group_code AS group_code " +
							"from dbemployee ";
			
			if (this.dbParam.getDbType().equals("0")) {
				sql = sql + "where (dbemployee.ex_date between (curdate() + interval " + days + " day ) and curdate())";
			} else {
				sql = sql + 
						"where (dbemployee.ex_date between DATEADD(day," + days + ",convert(varchar(10), getdate(), 126)) " + 
						"and convert(varchar(10), getdate(), 126))";
			}

			result = SQLexecute("CreateViewEmployeeIDExpire", sql);
		}
		
		return result;
	}
	
	public synchronized boolean insertToDbEmployee(String data, Boolean ckTPL) {
		boolean result = false;
		
		if (data.length() >= 50) {
			String id = data.substring(0, 16).trim(); // id
			String issue = data.substring(16, 18); // issue
			String pin = data.substring(18, 22); // pin
			String st_date = data.substring(22, 26) + "-" + data.substring(26, 28) + "-" + data.substring(28, 30); // st-date
			String ex_date = data.substring(30, 34) + "-" + data.substring(34, 36) + "-" + data.substring(36, 38); // ex-date
			String date_data = data.substring(42, 46) + "-" + data.substring(46, 48) + "-" + data.substring(48, 50) + " " + data.substring(50, 52) + ":" + data.substring(52, 54) + ":" + data.substring(54, 56); // data-date
			String use_finger = data.substring(56, 57); // finger
			String name = data.substring(58, 90).trim();
			String fname = "";
			String sname = "";
			
			if (!name.equals(""))
			{
				int index = name.indexOf(" ");
				fname = name.substring(0, index).trim();
				sname = name.substring(index+1).trim();
			}
			
			String use_serial = data.substring(90, 91); // serial
			String serial = data.substring(91, 99) + data.substring(123, 129); // sn_card
			String st_time = data.substring(99, 101) + ":" + data.substring(101, 103); // st-time
			String ex_time = data.substring(103, 105) + ":" + data.substring(105, 107); // ex-time
			
			String template = "0";
			if (ckTPL == true)
			{
				template = "1";
			}
			
			String default0 = "000000";
			String default1 = "000001";
			
			if (isDatabaseConnecting() == true) {
				String sql = "insert into dbemployee(idcard, th_fname, th_sname, issue, pincode, st_date, ex_date, date_data, " + 
						"use_finger, st_time, ex_time, use_map_card, sn_card, template, sec_code, pos_code, group_code, type_code) " + 
						"values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
				result = executePrepared("InsertToDbEmployee", sql,
						id, fname, sname, issue, pin, st_date, ex_date, date_data,
						use_finger, st_time, ex_time, use_serial, serial, template,
						default1, default0, default0, default1);
				if (result == true) {
					log.info("InsertToDbEmployee: " + sql);
				} else {
					sql = "update dbemployee set " + 
							"idcard = ?, " + 
							"th_fname = ?, " + 
							"th_sname = ?, " + 
							"issue = ?, " + 
							"pincode = ?, " + 
							"st_date = ?, " + 
							"ex_date = ?, " + 
							"date_data = ?, " + 
							"use_finger = ?, " + 
							"st_time = ?, " + 
							"ex_time = ?, " + 
							"use_map_card = ?, " + 
							"sn_card = ?, " + 
							"template = ?" + 
							" where (idcard = ?)"; 
					result = executePrepared("UpdateToDbEmployee", sql,
							id, fname, sname, issue, pin, st_date, ex_date, date_data,
							use_finger, st_time, ex_time, use_serial, serial, template, id);
					if (result == true) {
						log.info("UpdateToDbEmployee: " + sql);
					}
				}
			}
		}
		
		return result;
	}	
	
	public synchronized boolean updateLevelToDbEmployeeByTransaction(String idcard, String taffID) {
		PreparedStatement stm = null;
		ResultSet rs = null;					
		boolean result = false;

		if ((isDatabaseConnecting() == true) && !StringUtil.isEmpty(idcard) && !idcard.equals("****************")) {
			try {
				idcard = idcard.trim();
				String sql = "select rd.level_no, rd.status_io, rd.clear_l1, rd.clear_l2, rd.clear_l3, rd.clear_l4, rd.clear_l5, door.group_door " +
						"from dbreader rd, dbdoor door " + 
						"where (rd.door_id = door.door_id) " +
						"and (rd.reader_no = ?)";
				stm = this.dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
				stm.setString(1, taffID);
				rs = stm.executeQuery();
				
				String status_io = "";
				String group_rd = "";
				int level_no = 0;
				Vector<Integer> vecIndex = new Vector<Integer>();
				
				if (rs != null) {

					while (rs.next()) {
						level_no = Integer.parseInt(rs.getString("level_no"));
						status_io = rs.getString("status_io");
						group_rd = rs.getString("group_door");
						
						if ((level_no >= 1) && (level_no <= 5)) {
							if (rs.getString("clear_l1").equals("1")) {
								vecIndex.add(1);
							}
							if (rs.getString("clear_l2").equals("1")) {
								vecIndex.add(2);
							}
							if (rs.getString("clear_l3").equals("1")) {
								vecIndex.add(3);
							}
							if (rs.getString("clear_l4").equals("1")) {
								vecIndex.add(4);
							}
							if (rs.getString("clear_l5").equals("1")) {
								vecIndex.add(5);
							}
						}
					}

				}
				rs.close();
				
				String newLevel = Integer.toString(level_no);
				if (vecIndex.size() > 0) {
					newLevel = Integer.toString(vecIndex.get(0));
				}
				
				sql = "update dbemployee set current_level = ?, " + "current_io = ?, " + "current_rd = ?, " + "group_rd = ? "
						+ "where (idcard = ?)";	
				result = executePrepared("UpdateLevelToDbEmployeeByTransaction", sql, newLevel, status_io, taffID, group_rd, idcard);
				
			} catch (SQLException e) {
				if (e.getErrorCode() == 0) {
					this.dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try { 
					if (stm != null) {
						stm.close();
					} 
				} catch (Exception e) {
				}
			}
		}
		
		return result;
	}
	
	public synchronized boolean updateLevelToDbEmployee(String idcard,
													String level_no,
													String status_io,
													String reader_no,
													String group_rd,
													String clear1,
													String clear2,
													String clear3,
													String clear4,
													String clear5)
	{					
		boolean result = false;
		
		if ((isDatabaseConnecting() == true) && !StringUtil.isEmpty(idcard)) {
			Vector<Integer> vecIndex = new Vector<Integer>();
			if (clear1.equals("1")) {
				vecIndex.add(1);
			}
			if (clear2.equals("1")) {
				vecIndex.add(2);
			}
			if (clear3.equals("1")) {
				vecIndex.add(3);
			}
			if (clear4.equals("1")) {
				vecIndex.add(4);
			}
			if (clear5.equals("1")) {
				vecIndex.add(5);
			}

			String newLevel = level_no;
			if (vecIndex.size() > 0) {
				newLevel = Integer.toString(vecIndex.get(0));
			}
				
			String sql = "update dbemployee set current_level = ?, " + 
						"current_io = ?, " + 
						"current_rd = ?, " + 
						"group_rd = ? " + 
						"where (idcard = ?)";	
				result = executePrepared("UpdateLevelToDbEmployee", sql, newLevel, status_io, reader_no, group_rd, idcard);
		}
		
		return result;
	}

	public synchronized boolean checkTransactionCurrentDateByIDAndReader(String idcard, String reader_no, int countRec) {
		PreparedStatement stm = null;
		ResultSet rs = null;					
		boolean result = false;

		if (isDatabaseConnecting() == true) {
			try {
				String sql = "select count(*) as countrow from view_transaction where (idcard = ?) ";

				boolean byReader = !reader_no.trim().equals("");
				if (byReader) {
					sql = sql + "and (reader_no = ?) ";
				}    								    						
				sql = sql + "order by idcard";

				stm = this.dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
				stm.setString(1, idcard);
				if (byReader) {
					stm.setString(2, reader_no);
				}
				rs = stm.executeQuery();

				int row = 0;
				if (rs != null) {
					while(rs.next()) {
						row = rs.getInt("countrow");
					}
				}		
				rs.close();

				if (row >= countRec) {
					result = true;
				}
				
				printLogInfo("CheckTransactionCurrentDateByIDAndReader", sql, result);
				
			} catch (SQLException e) {
				if (e.getErrorCode() == 0) {
					this.dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try { 
					if (stm != null) {
						stm.close();
					} 
				} catch (Exception e) {
				}
			}
		}

		return result;
	}
	
	public synchronized boolean checkBlackListID(String idcard) {
		PreparedStatement stm = null;
		ResultSet rs = null;					
		boolean result = false;

		if (isDatabaseConnecting() == true) {
			try {
				String DateTimeNow = DatetimeUtil.getCurrentDateBase();			
				String sql = 	"select * from dbblacklist where " +
								"((active_datetime = ?) or " +
								"((active_datetime < ?) and (active_always = '1'))) ";

				boolean byId = !idcard.trim().equals("");
				if (byId) {
					sql = sql + "and (idcard = ?) ";
				}    								    						
				sql = sql + "order by idcard";
				
				stm = this.dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
				stm.setString(1, DateTimeNow);
				stm.setString(2, DateTimeNow);
				if (byId) {
					stm.setString(3, idcard);
				}
				rs = stm.executeQuery();

				int row = 0;
				if (rs != null) {
					while(rs.next()) {
			        	row++;

			        	if (!rs.getString("active_datetime").equals(DateTimeNow) && rs.getString("active_always").trim().equals("0")) {        		
			        		if (!idcard.trim().equals(""))
			        		{
			        			deleteDbBlackList(idcard);
			        		} 
			        		else 
			        		{						        			
			        			deleteDbBlackList(rs.getString("idcard").trim());
			        		}
			        	}
			        }
				}		
				rs.close();

				if (row != 0) {
					result = true;
				}
				
				printLogInfo("CheckBlackListID", sql, result);

			} catch (SQLException e) {
				if (e.getErrorCode() == 0) {
					this.dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try { 
					if (stm != null) {
						stm.close();
					} 
				} catch (Exception e) {
				}
			}
		}

		return result;
	}
}
