/*
 * Reads and writes the access-control database behind a server of door devices: connection
 * handling, employee and blacklist records, device transactions and events, a per-door action
 * queue, and the fixed-width text and byte images sent to the devices. Most methods are
 * synchronized on the instance and share one JDBC connection; a typical call runs
 * isDatabaseConnecting, which reconnects when the connection is absent or the dbConnState flag is
 * down, then builds SQL and runs it through the SQLexecute helpers or its own statement. A
 * SQLException with vendor error code 0 clears dbConnState so the next call reconnects, while
 * other failures just return false, "", 0 or null. Door, location and config queries are narrowed
 * to this server by joining dbserver_config on ipLocalServer. Access checks chain
 * checkBlackListByID, checkCardExpireDateAndTimezone, checkTimeZonePassUseFingerAndPin and
 * checkAntipassback, and an allowed pass writes the employee's new level back through
 * updateLevelToDbEmployee.
 */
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
import java.util.Date;
import server.obj.DBResultInfo;
import server.obj.FormatFileTransBase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import server.obj.FormatFileCRU;
import server.obj.FormatFileCRU2;
import server.obj.FormatFileMU;
import server.obj.QProcessInfo;
import server.obj.ServerConfigInfo;
import server.util.LabelUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import server.file.FileIOManager;
import server.mastertime.obj.EmployeeObj;
import server.obj.FormatFileID;
import java.text.ParseException;
import server.obj.DeviceInfo;
import server.obj.EmailConfigInfo;
import server.obj.EmployeeInfo;
import server.obj.EventActionInfo;
import server.obj.TimezoneResultInfo;
import java.io.UnsupportedEncodingException;
import server.obj.ImportEmployeeInfo;

/**
 * One instance owns one JDBC connection; the fields below hold that connection, its health flag
 * and the settings that pick the driver and narrow door queries to this server.
 */
public class DBManager {
	/**
	 * Scroll-insensitive result sets let readers such as getTAFFConnection and getDoorIDProcess
	 * call last() to count rows and beforeFirst() to fill an array of that size, and let
	 * getDataIDFile step back with previous(); a forward-only type would make those calls throw.
	 */
	private int type_resultset = ResultSet.TYPE_SCROLL_INSENSITIVE;
	/**
	 * Read-only concurrency is enough because every change goes through separate UPDATE, INSERT or
	 * DELETE statements rather than through updatable result sets.
	 */
	private int concurrency_mode = ResultSet.CONCUR_READ_ONLY;
	
	/**
	 * Supplies the type code that picks driver and SQL dialect: "0" takes the driver class named
	 * in the parameters, while "1", "2" and any other value pick fixed driver classes in
	 * ConnectDatabase.
	 */
	private DBParameter dbParam = null;
	private Connection dbConn = null;
	/**
	 * Health flag read by every execute helper; a SQLException whose vendor error code is 0 clears
	 * it, and the next isDatabaseConnecting call then reconnects instead of reusing dbConn.
	 */
	private boolean dbConnState = false;
	/**
	 * Holds the message of the last failed connect or disconnect, and is reset to "" after a
	 * successful connect.
	 */
	private String resultMsg = "";
	/**
	 * This server's address as stored in dbserver_config.server_ip; door, location and config
	 * queries join on it, and several of them drop that filter when it is "".
	 */
	private String ipLocalServer = "";
	
	private Logger log = null;

	/**
	 * Only stores the settings; no connection is opened until the first isDatabaseConnecting or
	 * ConnectDatabase call.
	 */
	public DBManager(DBParameter dbParam, String ipLocalServer) {
		this.dbParam = dbParam;
		this.ipLocalServer = ipLocalServer;
		this.log = LogManager.getLogger(this.getClass().getName());
	}
	
	/**
	 * Closes any current connection first, so each call is a full reconnect. Returns true once
	 * DriverManager hands back a connection; on ClassNotFoundException or SQLException it closes
	 * again, stores the message in resultMsg, logs it and returns false.
	 */
	public synchronized boolean ConnectDatabase() {
		boolean result = false;		
		String dbClassName = "";
		String dbConnectionURL = "";
		
		DisconnectDatabase();				
		
	    // Only type "2" puts the port from dbParam into the URL; the other URLs rely on the host
	    // string or the driver's default port. Type "0" also asks the driver to reconnect on its
	    // own.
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
				// Loading the class registers the JDBC driver with DriverManager before
				// getConnection looks for a driver that accepts the URL.
				Class.forName(dbClassName).newInstance();
		        this.dbConn = DriverManager.getConnection(dbConnectionURL, this.dbParam.getDbUser(), this.dbParam.getDbPass());
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			};
			
			// Reached only when getConnection did not throw a SQLException, so the flag marks the
			// new connection as usable and clears the old message.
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
	
	/**
	 * Returns false only when close() throws; in that case dbConn and dbConnState keep their old
	 * values, because the assignments after close() are skipped.
	 */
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
	
	/**
	 * Tests only the null reference and the local flag; nothing is sent to the server, so a
	 * dropped link is noticed only when a later statement fails with error code 0 and clears the
	 * flag.
	 */
	public synchronized boolean isDatabaseConnecting() {
		boolean result = false;
	
		if ((this.dbConn == null) || (this.dbConnState == false)) {
			result = ConnectDatabase();
		} else {
			result = true;
		}
	
		return result;
	}
	
	/**
	 * Prints to standard output rather than through the log4j logger, with a millisecond
	 * timestamp, the description, the boolean result and the full SQL text.
	 */
	public synchronized void printLogInfo(String desc, String sql, boolean result) {
		System.out.println(DatetimeUtil.getCurrentDateTimeMsLog() + " " +
					"[ INFO | " + desc + ":" + result + "] " + sql
				);
	}
	
	/**
	 * Returns the affected row count, or 0 when the flag is down or the statement fails, so a
	 * statement that matched nothing looks the same as a failure. It does not reconnect; callers
	 * run isDatabaseConnecting first.
	 */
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
				// Only vendor code 0 is taken as a lost connection; a statement rejected with a
				// real vendor code, such as a key clash on insert, leaves the connection marked
				// usable.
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
	
	/**
	 * Same steps as SQLexecuteRecord but reports success as a boolean. True means no exception was
	 * thrown, not that a row changed: an UPDATE that matches nothing still returns true.
	 */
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
	
	/**
	 * Identical to SQLexecute except that it prints no console log line; the transaction, event
	 * and server-status writes use it, which keeps their SQL out of stdout.
	 */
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
	
	/**
	 * Binds each entry of params as a string at positions 1, 2, 3 and so on, so callers must pass
	 * exactly one value per ? in the order the placeholders appear in sql. The employee insert,
	 * update and delete paths use it so their values never become part of the SQL text.
	 */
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
	
	/**
	 * Returns the named column of the first row only, or "" when the flag is down, no row comes
	 * back or the query fails. A SQL NULL in that column comes back as null, since
	 * ResultSet.getString returns null for it.
	 */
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
	
	/**
	 * TableType "0" drops a table and any other value a view. Only db type "0" uses DROP ... IF
	 * EXISTS; every other type gets the OBJECT_ID form, 'U' for a user table and 'V' for a view,
	 * which skips the drop when the object is absent.
	 */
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
	
	/**
	 * Recreates view_employee_expire: the old view is dropped first because CREATE VIEW fails
	 * while the name exists. The view keeps employees whose ex_date lies between today plus days
	 * and today; BETWEEN needs its lower bound first, so only days of 0 or below select rows, e.g.
	 * -7 gives the last seven days and today.
	 */
	public synchronized boolean createViewEmployeeIDExpire(int days) {
		boolean result = false;
		
		if (isDatabaseConnecting() == true) {
			// The drop's own result is ignored; if the old view could not be dropped, the CREATE
			// VIEW below fails and that result is returned.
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
			
			// Type "0" uses curdate() plus an interval; every other type applies DATEADD to today
			// converted with style 126 into varchar(10), which keeps only the yyyy-mm-dd part so
			// the time of day drops out.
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
	
	/**
	 * Parses one fixed-width employee record and writes it to dbemployee, trying an insert and
	 * then an update keyed on the id. Offsets: id 0-15, issue 16-17, pin 18-21, start date 22-29,
	 * expiry date 30-37, data timestamp 42-55, finger flag 56, name 58-89, serial flag 90, serial
	 * 91-98 plus 123-128, start time 99-102, expiry time 103-106. A record under 50 characters
	 * returns false at once.
	 */
	public synchronized boolean insertToDbEmployee(String data, Boolean ckTPL) {
		boolean result = false;
		
		if (data.length() >= 50) {
			String id = data.substring(0, 16).trim(); // id
			String issue = data.substring(16, 18); // issue
			String pin = data.substring(18, 22); // pin
			// Dates arrive as eight digits and get dashes, so YYYYMMDD becomes YYYY-MM-DD; the
			// data timestamp likewise becomes YYYY-MM-DD HH:MM:SS from fourteen digits, and the
			// times become HH:MM.
			String st_date = data.substring(22, 26) + "-" + data.substring(26, 28) + "-" + data.substring(28, 30); // st-date
			String ex_date = data.substring(30, 34) + "-" + data.substring(34, 36) + "-" + data.substring(36, 38); // ex-date
			String date_data = data.substring(42, 46) + "-" + data.substring(46, 48) + "-" + data.substring(48, 50) + " " + data.substring(50, 52) + ":" + data.substring(52, 54) + ":" + data.substring(54, 56); // data-date
			String use_finger = data.substring(56, 57); // finger
			String name = data.substring(58, 90).trim();
			String fname = "";
			String sname = "";
			
			// The name splits at its first space: "ANN MARIE LEE" gives fname "ANN" and sname
			// "MARIE LEE"; a name with no space leaves sname empty, and a blank name leaves both
			// empty.
			if (!name.equals(""))
			{
				int index = name.indexOf(" ");
				fname = index < 0 ? name : name.substring(0, index).trim();
				sname = index < 0 ? "" : name.substring(index+1).trim();
			}
			
			String use_serial = data.substring(90, 91); // serial
			// The card serial is stitched from two separate slices, 8 characters then 6, giving
			// the 14-character form that getDataIDTableFormat later splits back into 8, 2 and 4.
			String serial = data.substring(91, 99) + data.substring(123, 129); // sn_card
			String st_time = data.substring(99, 101) + ":" + data.substring(101, 103); // st-time
			String ex_time = data.substring(103, 105) + ":" + data.substring(105, 107); // ex-time
			
			// The template column is "1" when ckTPL is true and "0" otherwise.
			String template = "0";
			if (ckTPL == true)
			{
				template = "1";
			}
			
			// On insert the four code columns get fixed values: sec_code and type_code "000001",
			// pos_code and group_code "000000".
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
				// Any insert failure, not only a duplicate id, falls through to the update; the
				// update leaves the four code columns as they are, so an existing employee keeps
				// its group, section, position and type.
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
	
	/**
	 * Recomputes the employee's current level, direction, reader and door group after a pass at
	 * reader taffID, from that reader's dbreader row joined to its door. An empty id or the
	 * sixteen-asterisk placeholder id is skipped. Returns the update's result, or false when the
	 * query fails.
	 */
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

					// If the join yields several rows, level, status and group come from the last
					// one, while clear flags from every row with a level of 1 to 5 are added to
					// vecIndex.
					while (rs.next()) {
						level_no = Integer.parseInt(rs.getString("level_no"));
						status_io = rs.getString("status_io");
						group_rd = rs.getString("group_door");
						
						// Clear flags count only for levels 1 to 5; a reader at any other level
						// keeps its own level number.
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
				
				// With no rows, level_no stays 0 and status and group stay "", so the update still
				// runs and writes level "0". Otherwise the first collected clear index wins: level
				// 3 with clear_l2 and clear_l4 set gives "2".
				String newLevel = Integer.toString(level_no);
				if (vecIndex.size() > 0) {
					newLevel = Integer.toString(vecIndex.get(0));
				}
				
				sql = "update dbemployee set current_level = ?, " + "current_io = ?, " + "current_rd = ?, " + "group_rd = ? "
						+ "where (idcard = ?)";	
				// The reader number goes into current_rd and the door's group_door into group_rd;
				// checkAntipassback later compares a new pass against these stored values.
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
	
	/**
	 * Same level rule as updateLevelToDbEmployeeByTransaction, but the reader values come in as
	 * arguments instead of from a query. The lowest clear flag set to "1" replaces level_no: level
	 * "4" with clear3 and clear5 set stores "3", and with no flag set "4" is stored.
	 */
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

	/**
	 * Counts rows in view_transaction for the id and, when reader_no is not blank, for that reader
	 * too, and returns true once the count reaches countRec. With countRec 2 and two rows it
	 * returns true; a countRec of 0 or less returns true whenever the query succeeds.
	 */
	public synchronized boolean checkTransactionCurrentDateByIDAndReader(String idcard, String reader_no, int countRec) {
		PreparedStatement stm = null;
		ResultSet rs = null;					
		boolean result = false;

		if (isDatabaseConnecting() == true) {
			try {
				String sql = "select count(*) as countrow from view_transaction where (idcard = ?) ";

				// A blank reader number drops the second condition, which also decides whether
				// parameter 2 is bound below.
				boolean byReader = !reader_no.trim().equals("");
				if (byReader) {
					sql = sql + "and (reader_no = ?) ";
				}    								    						

				stm = this.dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
				stm.setString(1, idcard);
				if (byReader) {
					stm.setString(2, reader_no);
				}
				rs = stm.executeQuery();

				int row = 0;
				if (rs != null) {
					// count(*) yields a single row; the loop just keeps its value.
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
	
	/**
	 * Returns true when dbblacklist has a row active today, or dated earlier and flagged
	 * always-active, for the given id or for every id when it is blank. Rows that are neither
	 * dated today nor always-active also trigger deleteDbBlackList for that id.
	 */
	public synchronized boolean checkBlackListID(String idcard) {
		PreparedStatement stm = null;
		ResultSet rs = null;					
		boolean result = false;

		if (isDatabaseConnecting() == true) {
			try {
				// Today's date string is compared as a plain value with active_datetime, both for
				// equality and for the earlier-than test.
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

			        	// With an id from the caller the delete is scoped to that id; with a blank
			        	// id each row's own trimmed id is used.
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
	
	/**
	 * Deletes blacklist rows dated before today that are not always-active; a blank id removes
	 * such rows for every id, otherwise only for the given one.
	 */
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
	
	/**
	 * Stores a request row in dbresult; it is later found by running_code and door_id in
	 * updateResponseToDbResult and removed through deleteResponseToDbResult.
	 */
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
	
	/**
	 * Writes the response action and data into the request row that matches both the running code
	 * and the door id.
	 */
	public synchronized boolean updateResponseToDbResult(String running_code, String door_id, String act_response, String data_response) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }		
		
		String sql =  "update dbresult set act_response = '" + act_response + "', data_response = '" + data_response + "'"
					+ " where (running_code = '" + running_code + "') and (door_id = '" + door_id + "')";
				
		result = SQLexecute("UpdateResponseToDbResult", sql);
		
		return result;
	}
	
	/**
	 * Deletes the rows of the running code; isActResponseNotW keeps rows whose act_response is 'W'
	 * in any letter case, and a blank door id widens the delete to every door.
	 */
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
	
	/**
	 * Counts rows for the running code with the same 'W' filter as the delete and, when any exist,
	 * deletes them for every door through deleteResponseToDbResult. Returns true only when rows
	 * existed and that delete succeeded; zero rows gives false.
	 */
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
	
	/**
	 * Inserts a device transaction with every value quoted into the SQL text. workday joins the
	 * event date and time: a plain literal for db type "0", otherwise convert(datetime, ..., 120),
	 * which reads the yyyy-mm-dd hh:mi:ss layout.
	 */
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
							
		// SQLexecuteTransaction keeps this insert off the console log; the caller sees only the
		// boolean.
		result = SQLexecuteTransaction("InsertToDbTransaction", sql);
		
		return result;
	}
	
	/**
	 * Same columns and workday rule as insertToDbTransaction, written to dbtransaction_ev instead.
	 */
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
	
	/**
	 * Writes only the event columns, with no id, duty or sequence, to dbtrans_event, using the
	 * same workday rule.
	 */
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
	
	/**
	 * Logs a status event for a reader stamped with the server's current time rather than a device
	 * time.
	 */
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
		
		// The date is taken as the first ten characters and the time as characters 11 to 18 of the
		// formatted timestamp, so DatetimeUtil.formatDateTimeBase must put the date first, one
		// separator at index 10, then an eight-character time.
		String date_event = dateNow.substring(0, 10);
		String time_event = dateNow.substring(11, 19);
		
		String sql =  "insert into dbtrans_event(date_event, time_event, reader_no, event_code, workday, ip_address)"
					+ " values('" + date_event + "', '" + time_event + "', '" + reader_no + "', '" 
					+ event_code + "', " + workday + ", '" + ip_address + "')";
		
		result = SQLexecuteTransaction("InsertStatusToDbTransEvent", sql);
		
		return result;
	}
	
	/**
	 * Adds a dbserver row for this server's address with the current time as time_opensw and the
	 * given status.
	 */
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
	
	/**
	 * fieldTime and fieldStatus are column names spliced into the statement, so the caller chooses
	 * which time and status columns of this server's row get the current time and the status.
	 */
	public synchronized boolean updateToDbServer(String status, String fieldStatus, String fieldTime) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
		
		String sql =  "update dbserver set " + fieldTime + " = '" + DatetimeUtil.getCurrentDateTime() + "', " + fieldStatus + " = '" + status + "'"
					+ " where (server_host = '" + getIpLocalServer() + "')";
		
		result = SQLexecuteTransaction("UpdateToDbServer", sql);
		
		return result;
	}
	
	/**
	 * Queues action act_request for each door of this server whose location shares the given
	 * door's group value for that action. getActionField maps the request to a dblocation column;
	 * the subquery reads that column for door_id's location and the outer query keeps doors whose
	 * location holds the same value. An unknown request gives no column, so every door of this
	 * server is queued.
	 */
	public synchronized boolean insertTAFFToDbQProcess(String door_id, String act_request) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
		
		// A blank door id queues nothing and returns false.
		if(StringUtil.isEmpty(door_id)) { return result; }
		
		String act_field = "";
		String act_time = "";
		String act_running = "";
		String ip_addr = "";
		
		ResultSet rs = null;
		String sql;
		PreparedStatement stm = null;
		
		try {
			act_field = getActionField(act_request);
			
			sql = "select door.door_id, door.ip_address from dbdoor door left outer join dblocation loc on (loc.locate_code = door.locate_code) left outer join dbserver_config ser on (ser.server_code = loc.server_code) "
					+ "where (ser.server_ip = '" + getIpLocalServer() + "') ";
			if(!act_field.equals("")) {
				sql += "and (loc.". concat(act_field).concat(" = (select loc.").concat(act_field)
				.concat(" from dbdoor door ").concat("left outer join dblocation loc on (loc.locate_code = door.locate_code) ")
				.concat("where (door.door_id = ?))) ");
			}
			sql += "order by door.door_id"; 
			
			stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
			if(!act_field.equals("")) {
				stm.setString(1, door_id);
			}
			rs = stm.executeQuery();
			
			if(rs != null) {
			  // all doors of this request share the same action time
			  act_time = DatetimeUtil.getCurrentDateTimeFormat("yyyyMMddHHmmssSSS");
			  act_running = "0";
			  // door_id is reused for each door in turn. An insert that fails, as when the door
			  // already has this action queued, becomes an update that restamps act_time and
			  // resets act_running to "0". result reflects only the last door and stays false when
			  // no door matches.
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
	
	/**
	 * Adds one queue entry; insertTAFFToDbQProcess falls back to updateToDbQProcess when this
	 * returns false.
	 */
	public synchronized boolean insertToDbQProcess(String door_id, String act_request, String act_time, String act_running, String ip_addr) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
			
		String sql =  "insert into dbqprocess (door_id, act_request, act_time, act_running, ip_address)"
					+ " values('" + door_id + "', '" + act_request + "', '" + act_time + "', '" + act_running + "', '" + ip_addr + "')";
		
		result = SQLexecute("InsertToDbQProcess", sql);
		
		return result;
	}
	
	/**
	 * Updates the entry keyed by door and action; returns true even when no row matched, since
	 * SQLexecute reports only the absence of an exception.
	 */
	public synchronized boolean updateToDbQProcess(String door_id, String act_request, String act_time, String act_running) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
			
		String sql =  "update dbqprocess set act_time = '" + act_time + "', act_running = '" + act_running + "'"
					+ " where (door_id = '" + door_id + "') and (act_request = '" + act_request + "')";
		
		result = SQLexecute("UpdateToDbQProcess", sql);
		
		return result;
	}
	
	/**
	 * Adds one to the act_running counter and restamps act_time with the current yyyyMMddHHmmssSSS
	 * time, which moves the entry behind older ones in getTAFFToQProcess. If the update throws,
	 * the entry is deleted instead and the delete's result is returned.
	 */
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
	
	/**
	 * Removes the queue entry for one door and action.
	 */
	public synchronized boolean deleteToDbQProcess(String door_id, String act_request) {
		boolean result = false;
		
		if(!isDatabaseConnecting()) { return result; }
		
		String sql = "delete from dbqprocess where (door_id = '" + door_id + "') and (act_request = '" + act_request + "')";
		
		result = SQLexecute("DeleteToDbQProcess", sql);
		
		return result;
	}
	
	/**
	 * Marks doors whose IP address is shared: every door in dbdoor is first reset to '0', then
	 * each address used by more than one counted door gets '1'. Returns true when not connected,
	 * and otherwise the result of the last statement run, which is the reset when no address is
	 * shared.
	 */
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
			
			sql = "select door.ip_address from dbdoor door ";
			if(!getIpLocalServer().equals("")) {
				// With a server address only this server's doors are counted for duplicates; with
				// "" every door is.
				sql += "left outer join dblocation loc on (loc.locate_code = door.locate_code) left outer join dbserver_config ser on (ser.server_code = loc.server_code) " 
						+ "where (ser.server_ip = '" + getIpLocalServer() + "') ";
				
			}
			sql += "group by ip_address having count(ip_address) > 1";
			stm = dbConn.createStatement(type_resultset, concurrency_mode);
			rs = stm.executeQuery(sql);
			
			if(rs != null) {
				// last() and getRow() give the row count that sizes list before beforeFirst()
				// rewinds the cursor.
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
					
					// The addresses are OR-ed inside one pair of parentheses, e.g. two addresses
					// give where (ip_address = 'x' or ip_address = 'y'), matched on any door in
					// dbdoor.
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
	
	/**
	 * Returns hardware_model of the first door in door_id order for this server, narrowed to
	 * doorID when it is not blank; "" when nothing matches or the query fails.
	 */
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
			
			// Only the first row is read; further matching doors are ignored.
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
	
	/**
	 * Builds the table of this server's doors, seven columns per row: a numbered label such as
	 * "1.", door id, location code, description, IP address, "0" and the time of this call. When
	 * not connected it returns one row of seven empty strings; with no doors or on a SQL error it
	 * returns null.
	 */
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
				   // One timestamp is taken before the loop, so every row carries the same update
				   // time.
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



	/**
	 * Returns [door_id, ip_address] pairs for this server's doors, optionally limited to doorType,
	 * in door_id order; null when not connected, when nothing matches or on error.
	 */
	public synchronized String[][] getDoorIDProcess(String doorType) {

		String tmp, record[][] = null;
		String sql;
		// params collects bind values in the same order their ? placeholders are appended to sql,
		// so the loop below can bind them by position.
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
	
	/**
	 * Returns the address of the first matching door, passed through StringUtil.formatIpAddress,
	 * or "" when none matches. A blank doorID with a server address returns this server's first
	 * door.
	 */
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
	
	/**
	 * Returns every queued action, for all servers, oldest act_time first; act_time is a
	 * yyyyMMddHHmmssSSS string, so text order is time order. null when the queue is empty, on
	 * error or when not connected.
	 */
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
	
	/**
	 * Returns this server's dbserver_config rows that have a non-empty access_token, in
	 * server_code order; null when none match or on error.
	 */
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

	/**
	 * Updates company_uuid on the rows carrying this access token. Like the two updates below, it
	 * returns true whenever no SQLException is thrown, including when no row matches.
	 */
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
	
	/**
	 * Stores the start transaction id for the config row with this token;
	 * getStartTransIDFromDbServerConfig reads it back.
	 */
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
	
	/**
	 * Same as updateStartTransIDToDbServerConfig but for start_trans_id_temp, read back by
	 * getStartTransIDTempFromDbServerConfig.
	 */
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
	
	/**
	 * Returns 0 when not connected, when no row has the token, when the stored value is not a
	 * number or on error.
	 */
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

	/**
	 * Reads the named column of the first matching row as an int. Integer.parseInt throws
	 * NumberFormatException for null or non-numeric text, and the general catch turns that into 0,
	 * so a stored 0 and a failure give the same answer.
	 */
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

	/**
	 * Same lost-connection rule as the inline catch blocks: only vendor error code 0 clears
	 * dbConnState.
	 */
	private void handleSQLException(SQLException ex) {
		if (ex.getErrorCode() == 0) {
			dbConnState = false;
			ex.printStackTrace();
		}
	}

	/**
	 * Closing a Statement also closes the ResultSet it produced, so callers need not close that
	 * separately on error paths.
	 */
	private void closeStatement(Statement stm) {
		try {
			if (stm != null)
				stm.close();
		} catch (Exception ex) {
			// ignore errors on close
		}
	}
	
	/**
	 * Builds one configuration image: the MU bytes followed by the CRU bytes. Both objects take
	 * settings from the first dbconfigcorp row in config_code order and from the first reader row
	 * of door_id; a table with no row leaves those settings as the new objects hold them. Returns
	 * null when either part is null, on SQL error or when not connected.
	 */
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
			// The plain statement is closed here because stm is reassigned to the prepared one
			// next; the finally block closes only whatever stm holds last.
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

			// Layout of the result: format_MU fills bytes 0 to its length minus one, and
			// format_CRU starts right after it.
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

	/**
	 * Builds the second CRU configuration image from the first reader row of door_id; with no row
	 * the FormatFileCRU2 defaults are encoded. null on SQL error or when not connected.
	 */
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

	/**
	 * Builds the 50-line event table, one line per event code 1 to 50. A code found in dbevent
	 * gives its two-digit code plus event_act padded to 10 with '0'; a skipped code gives the code
	 * plus ten '0's; lines after the last row are twelve '*'. Rows for codes 1 and 3 yield
	 * "01"+act, "02"+zeros, "03"+act, then 47 star lines.
	 */
	public synchronized String getEventActFile() {
		String result = "";

		if (isDatabaseConnecting() == true) {
			Statement stm = null;

			try {
				String sql = "";
				sql = "select * from dbevent order by event_code";
				stm = dbConn.createStatement(type_resultset, concurrency_mode);
				ResultSet rs = stm.executeQuery(sql);

				int recs = 0;
				int recsTotal = 50;

				if (rs != null) {
					while (rs.next()) {
						recs++;
						// The gap filler expects codes in rising order, each at least the next
						// expected number; ORDER BY event_code keeps them rising.
						while (recs != rs.getInt("event_code")) {
							result += StringUtil.padStr(Integer.toString(recs), 2, '0', true) +
									StringUtil.padStr("", 10, '0', true) + LabelUtil.endline;
							recs++;
						}
						if (recs == rs.getInt("event_code")) {
							result += StringUtil.padStr(rs.getString("event_code"), 2, '0', true) +
									StringUtil.padStr(rs.getString("event_act"), 10, '0', true) +
									LabelUtil.endline;
						}

						// Stops reading once code 50 is written, so rows after it are ignored.
						if (recs == recsTotal) {
							break;
						}
					}
				}
				rs.close();

				// Post-increment: with recs 3 the loop appends for 3 through 49, 47 lines, so the
				// total reaches 50 when recs ended at 50 or below.
				while (recs++ < recsTotal) {
					result += StringUtil.padStr("", 12, '*', true) + LabelUtil.endline;
				}

			} catch (SQLException e) {
				result = null;
				if (e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try {
					if (stm != null) {
						stm.close();
					}
				} catch (Exception e1) {
				}
			}
		}
		return result;
	}

	/**
	 * Builds a 100-line holiday list: up to 100 dates in date order formatted by
	 * DatetimeUtil.formatDBase, then lines of eight '*' until 100 lines exist. Holidays after the
	 * hundredth are dropped.
	 */
	public synchronized String getHolidayFile() {
		String result = "";

		if (isDatabaseConnecting() == true) {
			Statement stm = null;

			try {
				String sql = "";
				sql = "select * from dbholiday order by holi_date";
				stm = dbConn.createStatement(type_resultset, concurrency_mode);
				ResultSet rs = stm.executeQuery(sql);

				int recs = 0;
				int recsTotal = 100;

				if (rs != null) {
					while (rs.next()) {
						recs++;
						result += DatetimeUtil.formatDBase.format(rs.getDate("holi_date")) +
								LabelUtil.endline;

						if (recs == recsTotal) {
							break;
						}
					}
				}
				rs.close();

				while (recs++ < recsTotal) {
					result += StringUtil.padStr("", 8, '*', true) + LabelUtil.endline;
				}

			} catch (SQLException e) {
				result = null;
				if (e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try {
					if (stm != null) {
						stm.close();
					}
				} catch (Exception e1) {
				}
			}
		}

		return result;
	}

	/**
	 * Emits 160 lines, 20 time codes by 8 day types; each line is the two-digit code, the day
	 * digit, then five 10-character slots, each an 8-character time, a pin flag and a finger flag.
	 */
	public synchronized String getTimeZoneFile() {
		/*
		 * Columns used: time_code (01~20), day_type (1~8),
		 * time1..time5 with pin_flag1..pin_flag5 and fp_flag1..fp_flag5.
		 * Missing time codes and days are filled with blank entries.
		 */

		String result = "";

		if (isDatabaseConnecting() == true) {
			Statement stm = null;

			try {
				String sql = "";
				sql = "select * from dbtimezone, dbtimedesc";
				sql += " where (dbtimezone.time_id = dbtimedesc.time_id)";
				sql += " order by dbtimezone.time_code, dbtimezone.day_type, dbtimezone.time_id";

				stm = dbConn.createStatement(type_resultset, concurrency_mode);
				ResultSet rs = stm.executeQuery(sql);

				String timecode = "01";
				// A blank slot is eight '*' plus pin and finger flags "00", repeated five times,
				// the same width as a filled line.
				String timeblank = "********00********00********00********00********00";
				int recs = 0;
				int recsTotal = 20;
				// day starts at 8 so the first step rolls over to code 01, day 1.
				int day = 8;

				if (rs != null) {
					while (rs.next()) {
						boolean ch = true;
						while (ch) {
							if (day == 8) {
								day = 1;
								recs++;
								timecode = StringUtil.padStr(Integer.toString(recs), 2, '0', true);
							} else {
								day++;
							}
							if (recs == rs.getInt("time_code")) {
								if (day == rs.getInt("day_type")) {
									result += timecode + day +
											StringUtil.changeDataBlankToFormat(rs.getString("time1"), 8) +
											this.getDefaultFlag(rs.getString("pin_flag1")) +
											this.getDefaultFlag(rs.getString("fp_flag1")) +
											StringUtil.changeDataBlankToFormat(rs.getString("time2"), 8) +
											this.getDefaultFlag(rs.getString("pin_flag2")) +
											this.getDefaultFlag(rs.getString("fp_flag2")) +
											StringUtil.changeDataBlankToFormat(rs.getString("time3"), 8) +
											this.getDefaultFlag(rs.getString("pin_flag3")) +
											this.getDefaultFlag(rs.getString("fp_flag3")) +
											StringUtil.changeDataBlankToFormat(rs.getString("time4"), 8) +
											this.getDefaultFlag(rs.getString("pin_flag4")) +
											this.getDefaultFlag(rs.getString("fp_flag4")) +
											StringUtil.changeDataBlankToFormat(rs.getString("time5"), 8) +
											this.getDefaultFlag(rs.getString("pin_flag5")) +
											this.getDefaultFlag(rs.getString("fp_flag5")) +
											LabelUtil.endline;
									ch = false;
								} else {
									result += timecode + day + timeblank + LabelUtil.endline;
								}
							} else {
								result += timecode + day + timeblank + LabelUtil.endline;
							}
						}
					}
				}
				rs.close();

				// Fills the remaining slots up to code 20 day 8; the step that reaches code 21
				// writes nothing because of the recs < 21 test, and the loop then ends.
				while (recs <= recsTotal) {
					if (day == 8) {
						day = 1;
						recs++;
						timecode = StringUtil.padStr(Integer.toString(recs), 2, '0', true);
					} else {
						day++;
					}
					if (recs < 21) {
						result += timecode + day + timeblank + LabelUtil.endline;
					}
				}

			} catch (SQLException e) {
				result = null;
				if (e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try {
					if (stm != null) {
						stm.close();
					}
				} catch (Exception e1) {
				}
			}
		}
		return result;
	}

	/**
	 * Emits eight lines, day types 1 to 8, each a day marker followed by five 8-character times; a
	 * day without a row gets its digit plus forty '*'.
	 */
	public synchronized String getTimeUnLockFile() {
		/*
		 * Columns used: day_type (1~8), group1, group2, time1..time5.
		 * Missing days are filled with blank entries.
		 */

		String result = "";

		if (isDatabaseConnecting() == true) {
			Statement stm = null;

			try {
				String sql = "";
				sql = "select * from dbunlock order by day_type";
				stm = dbConn.createStatement(type_resultset, concurrency_mode);
				ResultSet rs = stm.executeQuery(sql);

				String timeblank = StringUtil.padStr("", 40, '*', true);

				int recs = 0;
				int recsTotal = 8;
				if (rs != null) {
					while (rs.next()) {
						recs++;
						while (recs != rs.getInt("day_type")) {
							result += recs + timeblank + LabelUtil.endline;
							recs++;
						}

						if (recs == rs.getInt("day_type")) {

							// group1 set turns the marker into an upper-case letter through
							// mergeGroup, otherwise group2 into a lower-case one: day 2 gives "B"
							// or "b", while day 8 stays "8". group1 wins when both are set.
							String dayType = rs.getString("day_type");
							if (rs.getString("group1").equals("1")) {
								dayType = this.mergeGroup("1", rs.getInt("day_type"));
							} else if (rs.getString("group2").equals("1")) {
								dayType = this.mergeGroup("2", rs.getInt("day_type"));
							}

							result += dayType +
									StringUtil.changeDataBlankToFormat(rs.getString("time1"), 8) +
									StringUtil.changeDataBlankToFormat(rs.getString("time2"), 8) +
									StringUtil.changeDataBlankToFormat(rs.getString("time3"), 8) +
									StringUtil.changeDataBlankToFormat(rs.getString("time4"), 8) +
									StringUtil.changeDataBlankToFormat(rs.getString("time5"), 8) +
									LabelUtil.endline;
						}
					}
				}
				rs.close();

				// Pads with blank lines until the eighth day type has a line.
				while (recs++ < recsTotal) {
					result += recs + timeblank + LabelUtil.endline;
				}

			} catch (SQLException e) {
				result = null;
				if (e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try {
					if (stm != null) {
						stm.close();
					}
				} catch (Exception e1) {
				}
			}
		}
		return result;
	}

	/**
	 * Same eight-line layout as getTimeUnLockFile, with plain day digits and no group letters.
	 */
	public synchronized String getTimeLockFile() {
		/*
		 * Columns used: day_type (1~8), time1..time5.
		 * Missing days are filled with blank entries.
		 */

		String result = "";

		if (isDatabaseConnecting() == true) {
			Statement stm = null;

			try {
				String sql = "";
				sql = "select * from dblock order by day_type";
				stm = dbConn.createStatement(type_resultset, concurrency_mode);
				ResultSet rs = stm.executeQuery(sql);

				String timeblank = StringUtil.padStr("", 40, '*', true);
				int recs = 0;
				int recsTotal = 8;

				if (rs != null) {
					while (rs.next()) {
						recs++;
						while (recs != rs.getInt("day_type")) {
							result += recs + timeblank + LabelUtil.endline;
							recs++;
						}

						if (recs == rs.getInt("day_type")) {
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time1"), 8) +
									StringUtil.changeDataBlankToFormat(rs.getString("time2"), 8) +
									StringUtil.changeDataBlankToFormat(rs.getString("time3"), 8) +
									StringUtil.changeDataBlankToFormat(rs.getString("time4"), 8) +
									StringUtil.changeDataBlankToFormat(rs.getString("time5"), 8) +
									LabelUtil.endline;
						}
					}
				}
				rs.close();

				while (recs++ < recsTotal) {
					result += recs + timeblank + LabelUtil.endline;
				}
			} catch (SQLException e) {
				result = null;
				if (e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try {
					if (stm != null) {
						stm.close();
					}
				} catch (Exception e1) {
				}
			}
		}
		return result;
	}

	/**
	 * Emits 30 lines per day type, 240 in all: each line is the day digit plus one time field
	 * formatted to 13 characters; a day without a row gets 30 blank lines of the same width.
	 */
	public synchronized String getTimeOnOut4File() {
		/*
		 * Columns used: day_type (1~8), time1..time30.
		 * Each day gives 30 lines; missing days are filled with blank entries.
		 */

		String result = "";

		if (isDatabaseConnecting() == true) {
			Statement stm = null;

			try {
				String sql = "";
				sql = "select * from dbtimeon_out4 order by day_type";
				stm = dbConn.createStatement(type_resultset, concurrency_mode);
				ResultSet rs = stm.executeQuery(sql);

				// The blank line body comes from formatting "" to width 13, so blank and filled
				// lines share one width.
				String timeblank = StringUtil.changeDataBlankToFormat("", 13);
				int recs = 0;
				int recsTotal = 8;
				if (rs != null) {
					while (rs.next()) {
						recs++;
						while (recs != rs.getInt("day_type")) {
							for (int i = 0; i < 30; i++) {
								result += recs + timeblank + LabelUtil.endline;
							}
							recs++;
						}

						if (recs == rs.getInt("day_type")) {
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time1"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time2"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time3"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time4"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time5"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time6"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time7"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time8"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time9"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time10"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time11"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time12"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time13"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time14"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time15"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time16"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time17"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time18"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time19"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time20"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time21"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time22"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time23"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time24"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time25"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time26"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time27"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time28"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time29"), 13) +
									LabelUtil.endline;
							result += recs +
									StringUtil.changeDataBlankToFormat(rs.getString("time30"), 13) +
									LabelUtil.endline;
						}
					}
				}
				rs.close();

				while (recs++ < recsTotal) {
					for (int i = 0; i < 30; i++) {
						result += recs + timeblank + LabelUtil.endline;
					}
				}
			} catch (SQLException e) {
				result = null;
				if (e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				try {
					if (stm != null) {
						stm.close();
					}
				} catch (Exception e1) {
				}
			}
		}
		return result;
	}


	

	/**
	 * Returns all work codes joined by commas, e.g. "A,B,C"; "" when there are none or not
	 * connected, null on SQL error.
	 */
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
	
	/** The door id and the id (or SN card) are its two parameters, which the caller sets. */
	public synchronized String genSQLDataID(String door_id, String idcard, String typeID) {
		// Joins employee to zone group, reader and door, so each employee of door_id gets one row
		// per reader their group may use. The door_id and idcard arguments are not written into
		// the text; only the ? placeholders are.
		String sql = "select emp.idcard, emp.th_fname, emp.th_sname, emp.en_fname, emp.en_sname, emp.issue, emp.pincode, " +
				"emp.st_date, emp.ex_date, emp.st_time, emp.ex_time, emp.date_data, emp.use_finger, emp.use_map_card, " +
				"emp.sn_card, emp.current_level, emp.current_io, emp.current_rd, emp.group_rd, emp.message, emp.message_date, " +
				"emp.face_sn_card, emp.face_pincode, emp.face_identify_mode, zone.time_code, zone.reader_no, " +
				"rd.security_online, rd.level_no, rd.status_io, rd.clear_l1, rd.clear_l2, rd.clear_l3, rd.clear_l4, rd.clear_l5, " +
				"door.compare_mode, door.group_door from dbemployee emp, dbzone_group zone, dbreader rd, dbdoor door where (" +
				"(emp.group_code = zone.group_code) and (zone.reader_no = rd.reader_no) and (rd.door_id = door.door_id) " +
				"and (door.door_id = ?)";
		// typeID "2" matches on card serial and keeps only cards whose ex_date is today or later,
		// with today's date written into the text as a literal; any other type matches idcard.
		if (typeID.equals("2")) {
			sql += "and (emp.sn_card = ?)";
			sql += "and (ex_date >= '"+DatetimeUtil.getCurrentDateBase()+"')";
		} else {
			sql += "and (emp.idcard = ?)";
		}
		sql += ") order by emp.idcard, rd.reader_no ";

		return sql;
	}
	
	/** The door id and then each of the ids are its parameters, which the caller sets. */
	public synchronized String genSQLDataIDFile(String door_id, String[] idcards) {
		String strSQL = null;
		String id = "";
		// Builds one OR group over the ids, e.g. three ids give and (emp.idcard = ? or emp.idcard
		// = ? or emp.idcard = ?). An empty array adds no id group at all, so every employee of the
		// door outside the blacklist is selected.
		for (int i = 0; i < idcards.length; i++) {
			if (i == 0) {
				id += " and (emp.idcard = ?";
			} else {
				id += " or emp.idcard = ?";
			}
			if (i == idcards.length-1) {
				id += ")";
			}
		}
		// Ids with a dbblacklist row whose cancel_status is not '1' are left out.
		id += " and (emp.idcard not in (select idcard FROM dbblacklist " +
				"where (cancel_status != '1')))";
		strSQL = "select emp.idcard, emp.th_fname, emp.th_sname, emp.en_fname, emp.en_sname, emp.issue, " +
				"emp.pincode, emp.st_date, emp.st_time, emp.ex_date, emp.ex_time, " +
				"emp.date_data, emp.use_finger, emp.use_map_card, emp.sn_card, emp.message, emp.message_date, " +
				"zone.time_code, zone.reader_no from dbemployee emp, dbzone_group zone, dbreader rd where (" +
				"(emp.group_code = zone.group_code) and (zone.reader_no = rd.reader_no) and (rd.door_id = ?)";
		strSQL += id + ") order by emp.idcard, rd.reader_no ";

		return strSQL;
	}
	
	/**
	 * Loads one employee's record for door_id into a FormatFileID, or returns null when no row
	 * matches or on SQL error. mu, c1 and c2 go to setUpdateMU, setUpdateCRU1 and setUpdateCRU2.
	 * With one row per reader, the shared fields are rewritten from each row and only the
	 * reader-specific time code differs.
	 */
	public synchronized FormatFileID getDataIDTableFormat(String door_id, String idcard,
			String mu, String c1, String c2, String typeID) {
		FormatFileID iddata = null;
		
		if (isDatabaseConnecting()) {
			PreparedStatement stm = null;
			try {
				String sql = genSQLDataID(door_id, idcard, typeID);
				stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
				stm.setString(1, door_id);
				stm.setString(2, idcard);
				ResultSet rs = stm.executeQuery();
				if (rs != null) {
					rs.last();
					if (rs.getRow() > 0) {
						iddata = new FormatFileID();
						iddata.setUpdateMU(mu);
						iddata.setUpdateCRU1(c1);
						iddata.setUpdateCRU2(c2);
						// Both time codes start as "**" and stay so for a reader the employee's
						// group cannot use.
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
								// The fifth character of reader_no picks the slot: '1' sets time
								// code 1 and '2' time code 2. A reader_no shorter than five
								// characters throws here, is caught, and sets neither.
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
							// th_fname + " " + th_sname always contains the space, so trim() is
							// what detects a blank Thai name; the English name is used then.
							if (nameT.trim().equals("")) {
								iddata.setIdName(rs.getString("en_fname") + " " + rs.getString("en_sname"));
							} else {
								iddata.setIdName(nameT);
							}
							iddata.setUseSNCard(rs.getString("use_map_card"));
							String snCard = rs.getString("sn_card");
							// A 14-character serial is split into 8, 2 and 4 characters with
							// length flag "2"; any other length is kept whole with flag "1" and
							// empty extra parts.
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
	
	/**
	 * Fills an EmployeeObj from the same query as getDataIDTableFormat, matched on idcard; with
	 * several reader rows the last one wins. null when nothing matches or on error.
	 */
	public synchronized EmployeeObj getDataEmployeeInfo(String door_id, String idcard) {
		EmployeeObj employeeOb = null;
		if (isDatabaseConnecting()) {
			PreparedStatement stm = null;
			try {
				String sql = genSQLDataID(door_id, idcard, "");
				stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
				stm.setString(1, door_id);
				stm.setString(2, idcard);
				ResultSet rs = stm.executeQuery();
				if (rs != null) {
					rs.last();
					if (rs.getRow() > 0) {
						employeeOb = new EmployeeObj();
						rs.beforeFirst();
						while(rs.next()) {
							employeeOb.setEmployee_code(rs.getString("idcard"));
							String nameE = rs.getString("en_fname") + " " + rs.getString("en_sname");
							// Falls back to the id when StringUtil.isEmpty reports the joined
							// English name as empty.
							if (StringUtil.isEmpty(nameE)) {
								nameE = rs.getString("idcard");
							}
							employeeOb.setName(nameE);
							employeeOb.setCard_serial_number(rs.getString("face_sn_card"));
							// Image and user type "1" are fixed values; identity, face serial,
							// face PIN, identify mode and timestamp come from the row.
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
	
	/**
	 * Moves every employee whose card has expired, ex_date before today or today with ex_time not
	 * after now, into group_code and returns how many rows changed. Employees already in that
	 * group are left alone, so repeated calls do not count them again.
	 */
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
	
	/**
	 * Lists distinct ids from view_employee_expire whose expiry falls between today plus days and
	 * now. The list begins with "111" for duty "I" or "222" for duty "O" and continues with
	 * commas: duty "I" and ids A, B give "111A,B". null when nothing matches, on error or when not
	 * connected.
	 */
	public synchronized String getIDExpireProcess(String command, String duty, int days) {
		String result = null;
		if (isDatabaseConnecting()) {
			Statement stm = null;
			// st_date is today shifted by days, so a negative value looks back that many days.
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
	
	/**
	 * Writes the framed records of the requested employees of door_id to fileName, replacing its
	 * contents, and returns how many records were written. Each record is "$", the id table bytes,
	 * the template, the card bytes, the CRC text over those three, "#" and an end of line.
	 */
	public synchronized int getDataIDFile(String door_id, String[] idcards,
			String mu, String c1, String c2, String cmd, FileIOManager fileIO, String fileName) {
		int allRec = 0;
		if (isDatabaseConnecting()) {
			PreparedStatement stm = null;
			try {
				String sql = genSQLDataIDFile(door_id, idcards);
				stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
				stm.setString(1, door_id);
				for (int i = 0; i < idcards.length; i++) {
					stm.setString(i + 2, idcards[i]);
				}
				ResultSet rs = stm.executeQuery();
				if (rs != null) {
					FileOutputStream fOutStream = null;
					try {
						File ftext = new File(fileName);
						if (!ftext.exists()) {
							ftext.createNewFile();
						}
						// false opens the stream for overwrite, so an earlier file of the same
						// name is replaced.
						fOutStream = new FileOutputStream(fileName, false);
						
						// template length depends on the command type
						int lenTPL = cmd.equals("47") ? 1652 : 786;
						byte[] b_soh = "$".getBytes();
						String idcard = "";
						byte[] byte_detailID, byte_template, byte_detailCard, b_eot;
						FormatFileID iddata = new FormatFileID();
						while(rs.next()) {
							// The update flags are set again on every row because an expired card
							// below overwrites them with "2"; without this reset the "2" would
							// carry over to the next employee.
							iddata.setUpdateMU(mu);
							iddata.setUpdateCRU1(c1);
							iddata.setUpdateCRU2(c2);
							// one row per reader of the door: the time codes start blank for each employee
							if (!rs.getString("idcard").equals(idcard)) {
								iddata.setTimeCode1("**");
								iddata.setTimeCode2("**");
							}
							idcard = rs.getString("idcard");
							iddata.setIdCard(rs.getString("idcard"));
							iddata.setIssue(rs.getString("issue"));
							iddata.setPinCode(rs.getString("pincode"));
							iddata.setStartDate(DatetimeUtil.formatDBase.format(rs.getDate("st_date")));
							iddata.setExpireDate(DatetimeUtil.formatDBase.format(rs.getDate("ex_date")));
							// When isCardExpire reports the card expired, all three update flags
							// become "2" for this employee's record.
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

							// the record is written from the employee's last row, once each reader's time code is set
							boolean lastRow = !rs.next() || !rs.getString("idcard").equals(idcard);
							// Stepping back undoes the look-ahead next(); after next() ran past
							// the end, previous() lands on the last row again. An employee with
							// rows for readers 1 and 2 is written once, from the second row,
							// holding both time codes.
							rs.previous();
							if (lastRow) {
								// The template is read only for the row that writes the record,
								// with the length chosen from cmd above.
								iddata.setTemplate(fileIO.getFingerToByte(iddata.getIdCard(), lenTPL));
								allRec++;
								byte_detailID = iddata.GetDataAddIDTableFile();
								byte_template = iddata.getTemplate();
								byte_detailCard = iddata.GetDetails_CARD();
								String crc = StringUtil.getCrcASCII(byte_detailID, byte_template, byte_detailCard);

								// A failed write of one byte is printed and writing goes on with
								// the next byte.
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
	

	/**
	 * Writes a delete record for each id without touching the database and returns the number of
	 * ids. Each body is "222", the id padded to 16 with spaces, then 40 + lenTPL + 49 asterisks:
	 * 894 characters, or 1760 when cmd is "47". Framing matches getDataIDFile: "$", body, CRC
	 * text, "#", end of line.
	 */
	public synchronized int getDataIDFileForDelete(String[] idcards, String cmd, String fileName) {
		int allRec = 0;
        int j1 = 0,j2,j ;
        FileOutputStream fOutStream = null;
		try{
            File ftext = new File(fileName);
            if(!ftext.exists()) ftext.createNewFile();
            fOutStream = new FileOutputStream(fileName, false);
            int lenTPL = 786;
            if(cmd.equals("47")) lenTPL=1652;
			for (int i = 0; i < idcards.length; i++) {
				allRec++;
				String idcard= "222"+StringUtil.padStr( idcards[i] ,16,' ',false )+StringUtil.padStr("",40,'*',false)+ StringUtil.padStr("", lenTPL, '*', false)+StringUtil.padStr("",49,'*',false);
                byte[] byte_detailID = idcard.getBytes() ;
                String crc = StringUtil.getCrcASCII(byte_detailID);
                byte[] b_soh= new String("$").getBytes();
                for (j = 0; j < b_soh.length; j++) {
                    try { fOutStream.write((byte) (b_soh[j] & 0xff)); } catch (IOException e) { e.printStackTrace(); }
                }
                for (j1 = 0; j1 < byte_detailID.length; j1++) {
                    try { fOutStream.write((byte) (byte_detailID[j1] & 0xff)); } catch (IOException e) { e.printStackTrace(); }
                }
                byte[] b_eot= new String(crc +"#"+LabelUtil.endline).getBytes();
                for (j2 = 0; j2 < b_eot.length; j2++) {
                    try { fOutStream.write((byte) (b_eot[j2] & 0xff)); } catch (IOException e) { e.printStackTrace(); }
                }
			}
        }catch(Exception e){
            e.printStackTrace();
        }
        finally{
            try { if(fOutStream!=null) fOutStream.close();  } catch(Exception ee) {}
        }
		return allRec;
	}

	/**
	 * Answers a request to add one id to a device. The first character of id selects the template
	 * source and the rest is the id or serial, matched according to typeID. A blacklisted id
	 * yields "7", an unknown one "0", otherwise the id table bytes for cmd with all update flags
	 * "1".
	 */
	public synchronized byte[] getDataAddID(String door_id, String id,String cmd, FileIOManager fileIO,String typeID) {
        byte[] result = null;
        String typefile = "";
        String idcard = "";
        // Both substrings sit in try blocks, so an empty id leaves typefile or idcard as ""
        // instead of throwing.
        try{ typefile = id.substring(0,1).trim();   } catch(Exception e) {}
        try{ idcard = id.substring(1,id.length()).trim();    } catch(Exception e) {}
        String ckBlacklist = checkBlackListByID(idcard, typeID);
        if (ckBlacklist.equals("7")) {
            result = "7".getBytes();
        } else {
            FormatFileID iddata = getDataIDTableFormat(door_id,idcard, "1", "1", "1",typeID);
            if(iddata != null){
                int lenTPL = 786;
                // Here cmd "44" selects the 1652-byte template and any other 786; type "A" loads
                // the stored template, any other fills it through fileIO.getFingerStar.
                if(cmd.equals("44")) lenTPL=1652;
                if(typefile.equals("A"))  iddata.setTemplate(fileIO.getFingerToByte(iddata.getIdCard(),lenTPL));
                else  iddata.setTemplate(fileIO.getFingerStar(lenTPL));
                result = iddata.GetDataIDTableToByte(cmd);
            }else{
                result = "0".getBytes();
            }
        }
		return result;
	}

	/**
	 * Checks one id at one door. id holds a type character, 16 id characters and the reader digit.
	 * Returns the id table bytes for cmd, with a status code in Blank1 when access is refused, "5"
	 * on SQL error and "0" when no row matched or not connected.
	 */
	public synchronized byte[] getRequestIDInfo(String door_id, String id, String cmd,FileIOManager fileIO) {
		byte[] result = null;
		if (isDatabaseConnecting()) {
			String sql = "";
			String reader_no = "";
			String typefile = "A",idcard = "" ,reader="";
			String ckBlacklist;
            String error = "";
            String antipass = "";
            String compareMode = "";
            boolean resultPermission = false;
            try{ typefile = id.substring(0,1).trim();   } catch(Exception e) {}
            try{ idcard = id.substring(1,17).trim();    } catch(Exception e) {}
            try{ reader = id.substring(17,18).trim();    } catch(Exception e) {}
            ckBlacklist = checkBlackListByID(idcard, "1");
            // When the file settings enable it, an id already at the allowed transaction count
            // gets "6" before any row is read; a reader-scoped count uses door_id plus the reader
            // digit as reader_no.
            if(fileIO.isIDTransCurrDate()){
                reader_no = "";
                if(fileIO.isIDTransByReader()) {
                    reader_no = door_id+reader;
                }
                if(checkTransactionCurrentDateByIDAndReader(idcard,reader_no,fileIO.getCountIDTrans())) {
                    error = "6";
                }
            }
			sql = genSQLDataID(door_id,idcard,"1");
            PreparedStatement stm = null;
            try{
                stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
                stm.setString(1, door_id);
                stm.setString(2, idcard);
                ResultSet rs = stm.executeQuery();
                if (rs != null) {
                    boolean setRecordOK = false;
                    FormatFileID iddata = new FormatFileID();
                    iddata.setIdCard(idcard);
                    while (rs.next()) {
                        iddata.setIdCard(rs.getString("idcard"));
                        iddata.setIssue(rs.getString("issue"));
                        iddata.setPinCode(rs.getString("pincode"));
                        iddata.setStartDate(DatetimeUtil.formatDBase.format(rs.getDate("st_date")));
                        iddata.setExpireDate(DatetimeUtil.formatDBase.format(rs.getDate("ex_date")));
                        String taffid = "";
                        try{ taffid = rs.getString("reader_no").substring(4, 5); } catch(Exception e){ }
                        if(taffid.equals("1")) iddata.setTimeCode1(rs.getString("time_code"));
                        if(taffid.equals("2")) iddata.setTimeCode2(rs.getString("time_code"));

                        iddata.setDateData(DatetimeUtil.formatDtBase.format(rs.getTimestamp("date_data")));
                        iddata.setUseFinger(rs.getString("use_finger"));
                        String nameT = rs.getString("th_fname")+" "+rs.getString("th_sname");
                        if(nameT.trim().equals("")){
                            iddata.setIdName(rs.getString("en_fname")+" "+rs.getString("en_sname"));
                        }else{
                            iddata.setIdName(nameT);
                        }
                        iddata.setUseSNCard(rs.getString("use_map_card"));
                        String snCard = rs.getString("sn_card");
                        if(snCard.length() == 14){
                            iddata.setSNCard(snCard.substring(0,8));
                            iddata.setBlank1(snCard.substring(8,10));
                            iddata.setBlank2(snCard.substring(10,14));
                            iddata.setLenSNCard("2");
                        }else{
                            iddata.setSNCard(snCard);
                            iddata.setBlank1("");
                            iddata.setBlank2("");
                            iddata.setLenSNCard("1");
                        }
                        iddata.setStartTime(rs.getString("st_time"));
                        iddata.setExpireTime(rs.getString("ex_time"));
                        setRecordOK = true;
                        compareMode = rs.getString("compare_mode") ;
                        // Checks run while error is still "" or "1"; once a row sets another code,
                        // later rows keep it.
                        if(error.equals("")||error.equals("1") ){
                            if(ckBlacklist.equals("7")){
                                error = "7";
                            }else if(compareMode.equals("3")){
                                String resultDt = checkCardExpireDateAndTimezone(rs.getString("st_date"),rs.getString("st_time"),rs.getString("ex_date"),rs.getString("ex_time"),rs.getString("time_code"));
                                if(resultDt.length()== 1){
                                    error = resultDt;
                                } else if (resultDt.length() >= 5) {
                                    error = resultDt.substring(0, 1);
                                }
                                // Antipassback runs once, for the row of the reader that was used,
                                // when the checks passed and the reader level is 1 to 5; an
                                // allowed pass records the new level right away.
                                if(reader.equals(taffid)&&error.equals("1")&&antipass.equals("")){
                                    int level_no = Integer.parseInt(rs.getString("level_no"));
                                    if( level_no >=1 && level_no <=5 ){
                                        antipass = checkAntipassback(rs.getString("current_level"),rs.getString("current_io"),rs.getString("group_rd"),rs.getString("level_no"),rs.getString("status_io"),rs.getString("group_door"));
                                        if(antipass.equals("1")){
                                            //update level
                                            updateLevelToDbEmployee( idcard.trim(), rs.getString("level_no"),rs.getString("status_io"),rs.getString("reader_no"),rs.getString("group_door"),rs.getString("clear_l1"),rs.getString("clear_l2"),rs.getString("clear_l3"),rs.getString("clear_l4"),rs.getString("clear_l5")  );
                                        }
                                    }
                                }
                            }else{
                                error = "1";
                            }
                        }
                        resultPermission = true;
                    }

                    // From here antipass holds the final status: "8" from antipassback, or error
                    // when error is not "1" or antipassback never ran. Error "3" gives antipass
                    // "3"; error "1" with no antipassback gives "1".
                    if(!resultPermission) error = "6";
                    if(!error.equals("1")||antipass.equals(""))  antipass = error;
                    // A status other than "1" goes into Blank1 with length flag "0", replacing the
                    // card serial parts set above.
                    if(!antipass.equals("1")) {
                        iddata.setBlank1(antipass);
                        iddata.setBlank2("");
                        iddata.setLenSNCard("0");
                    }
                    if(setRecordOK){
                        int lenTPL = 786;
                        if(cmd.equals("46")) lenTPL=1652;
                        if(typefile.equals("A"))  iddata.setTemplate(fileIO.getFingerToByte(iddata.getIdCard(),lenTPL));
                        else  iddata.setTemplate(fileIO.getFingerStar(lenTPL));
                        result = iddata.GetDataIDTableToByte(cmd);
                    }
                }
                rs.close();
            }catch (SQLException e) {
                result = "5".getBytes();
                if(e.getErrorCode()==0) {
                    dbConnState = false;
                    e.printStackTrace() ;
                }
            } finally {
                try { if(stm!=null) stm.close();  } catch(Exception ee) {}
            }
		}
		if(result == null) result = "0".getBytes();
		return result;
	}

	/**
	 * Variant of getRequestIDInfo that also handles serial lookups and day messages. The first
	 * character of id is typeID ("2" matches on card serial), characters 1-16 the id and 17 the
	 * reader digit. Refusals come back as the bare one-character code, and allowed passes as the
	 * 49 layout with a 1652-byte template.
	 */
	public synchronized byte[] getRequestIDAndSerialInfo(String door_id, String id, String cmd, FileIOManager fileIO) {
		byte[] result = null;
		if (isDatabaseConnecting()) {
			String sql = "";
			String reader_no = "";
            String typeID = "1";
			String ckBlacklist;
            String compareMode = "";
			String error = "";
            String antipass = "";
            String idcard = "";
            String reader = "";
            boolean resultPermission = false;
            try{ typeID = id.substring(0,1).trim();   } catch(Exception e) {}
            try{ idcard = id.substring(1,17).trim();    } catch(Exception e) {}
            try{ reader = id.substring(17,18).trim();   } catch(Exception e) {}

            ckBlacklist = checkBlackListByID(idcard, typeID);
            if(fileIO.isIDTransCurrDate()){
                reader_no = "";
                if(fileIO.isIDTransByReader()) {
                    reader_no = door_id+reader;
                }
                if(checkTransactionCurrentDateByIDAndReader(idcard,reader_no,fileIO.getCountIDTrans())) {
                    error = "6";
                }
            }
			sql = genSQLDataID(door_id,idcard,typeID) ;
			PreparedStatement stm = null ;
            try{
                stm = dbConn.prepareStatement(sql, type_resultset, concurrency_mode);
                stm.setString(1, door_id);
                stm.setString(2, idcard);
                ResultSet rs = stm.executeQuery() ;
                if (rs != null) {
                    boolean setRecordOK = false;
                    FormatFileID iddata = new FormatFileID();
                    iddata.setIdCard(idcard);
                    while (rs.next()) {
                        iddata.setIdCard(rs.getString("idcard"));
                        iddata.setIssue(rs.getString("issue"));
                        iddata.setPinCode(rs.getString("pincode"));
                        iddata.setStartDate(DatetimeUtil.formatDBase.format(rs.getDate("st_date")));
                        iddata.setExpireDate(DatetimeUtil.formatDBase.format(rs.getDate("ex_date")));
                        String taffid = "";
                        try{ taffid = rs.getString("reader_no").substring(4, 5); } catch(Exception e){ }
                        if(taffid.equals("1")) iddata.setTimeCode1(rs.getString("time_code"));
                        if(taffid.equals("2")) iddata.setTimeCode2(rs.getString("time_code"));

                        iddata.setDateData(DatetimeUtil.formatDtBase.format(rs.getTimestamp("date_data")));
                        iddata.setUseFinger(rs.getString("use_finger"));
                        String nameT = rs.getString("th_fname")+" "+rs.getString("th_sname");
                        if(nameT.trim().equals("")){
                            iddata.setIdName(rs.getString("en_fname")+" "+rs.getString("en_sname"));
                        }else{
                            iddata.setIdName(nameT);
                        }
                        iddata.setUseSNCard(rs.getString("use_map_card"));
                        iddata.setSNCard16(rs.getString("sn_card"));
                        iddata.setStartTime(rs.getString("st_time"));
                        iddata.setExpireTime(rs.getString("ex_time"));
                        // The row's message is passed on only when message_date is today's date;
                        // otherwise the message is blank. A parse failure is printed and leaves
                        // the message as it was.
                        if(rs.getString("message_date")!=null){
                            try {
                                Date dCurrent = DatetimeUtil.formatDate.parse(DatetimeUtil.getCurrentDate());
                                Date dMessage = DatetimeUtil.formatDate.parse(StringUtil.changDateToFormat(rs.getString("message_date")));
                                if(dCurrent.equals(dMessage)){
                                    iddata.setMessage(rs.getString("message"));
                                }else{
                                    iddata.setMessage("");
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }else{
                            iddata.setMessage("");
                        }
                        setRecordOK = true;
                        compareMode = rs.getString("compare_mode") ;
                        if(error.equals("")||error.equals("1") ){
                            if(ckBlacklist.equals("7")){
                                error = "7";
                            }else if(compareMode.equals("3")){
                                String resultDt = checkCardExpireDateAndTimezone(rs.getString("st_date"),rs.getString("st_time"),rs.getString("ex_date"),rs.getString("ex_time"),rs.getString("time_code"));
                                // A "1,f,p" answer also adjusts the record: characters 2 and 4 are
                                // the finger and pin flags, and a "0" turns finger off or masks
                                // the PIN as "****". "1,0,1" gives error "1" with finger off and
                                // the PIN kept.
                                if(resultDt.length()== 1){
                                    error = resultDt;
                                } else if (resultDt.length() >= 5) {
                                    error = resultDt.substring(0, 1);
                                    String ckFing = resultDt.substring(2,3);
                                    String ckPin = resultDt.substring(4,5);
                                    if(ckFing.equals("0")) iddata.setUseFinger(ckFing);
                                    if(ckPin.equals("0")) iddata.setPinCode("****");
                                }
                                if(reader.equals(taffid)&&error.equals("1")&&antipass.equals("")){
                                    int level_no = Integer.parseInt(rs.getString("level_no"));
                                    if( level_no >=1 && level_no <=5 ){
                                        antipass = checkAntipassback(rs.getString("current_level"),rs.getString("current_io"),rs.getString("group_rd"),rs.getString("level_no"),rs.getString("status_io"),rs.getString("group_door"));
                                        if(antipass.equals("1")){
                                            //update level
                                            updateLevelToDbEmployee( idcard.trim(), rs.getString("level_no"),rs.getString("status_io"),rs.getString("reader_no"),rs.getString("group_door"),rs.getString("clear_l1"),rs.getString("clear_l2"),rs.getString("clear_l3"),rs.getString("clear_l4"),rs.getString("clear_l5")  );
                                        }
                                    }
                                }
                            }else{
                                error = "1";
                            }
                        }
                        resultPermission = true;
                    }
                    if(!resultPermission) error = "6";
                    // antipass is derived from error only when the length flag set by setSNCard16
                    // is not "1"; otherwise it keeps what antipassback left, possibly "".
                    if( !iddata.getLenSNCard().equals("1")){
                        if(!error.equals("1")||antipass.equals(""))  antipass = error;
                        iddata.setBlank1(antipass);
                    }
                    // compareMode comes from the last row. In mode "3" a serial lookup for an
                    // employee with use_map_card "0" is answered "0", and only "1" builds the
                    // online record. In other modes "0" or "1" builds the record with that value
                    // in Blank1, and anything else is returned as the code.
                    if(compareMode.equals("3")){
                        if(typeID.equals("2")&&iddata.getUseSNCard().equals("0")) antipass = "0" ;
                        if(antipass.equals("1")){
                            if(setRecordOK){
                                iddata.setTemplate(fileIO.getFingerToByte(iddata.getIdCard(), 1652));
                                result = iddata.GetDataIDTableToByte49ModeOnline();
                            }
                        }else{
                            result = antipass.getBytes();
                        }
                    }else{
                        if(antipass.equals("0") || antipass.equals("1")){
                            iddata.setBlank1(antipass);
                            if(setRecordOK){
                                iddata.setTemplate(fileIO.getFingerToByte(iddata.getIdCard(), 1652));
                                result = iddata.GetDataIDTableToByte49();
                            }
                        }else{
                            result = antipass.getBytes();
                        }
                    }
                }
                rs.close() ;
            } catch (SQLException e) {
                result = "5".getBytes();
                if(e.getErrorCode()==0) {
                    dbConnState = false;
                    e.printStackTrace() ;
                }
            } finally {
                try { if(stm!=null) stm.close();  } catch(Exception ee) {}
            }
		}
		if(result == null) result = "0".getBytes();
		return result;
	}

	/**
	 * Returns "7" when the id, or for typeID "2" the unexpired card serial, has a dbblacklist row
	 * with cancel_status '0'; otherwise "", also when not connected.
	 */
	public synchronized String checkBlackListByID(String idcard,String typeID) {
        String result = "";
        if (isDatabaseConnecting()) {
            // quotes doubled so the id stays a literal inside the SQL text
            String safeIdcard = String.valueOf(idcard).replace("'", "''");
            // The condition on bl.cancel_status drops employees with no blacklist row, even though
            // the join is an outer join.
            String sql = "select emp.idcard, emp.sn_card, bl.record_detail, bl.record_date, bl.cancel_status from dbemployee emp left outer join dbblacklist bl on (emp.idcard = bl.idcard) where (bl.cancel_status = '0') ";
            if(typeID.equals("2")){
                sql += "and (emp.sn_card = '"+safeIdcard+"') " ;
                sql += "and (ex_date >= '"+DatetimeUtil.getCurrentDateBase()+"')";        // check blacklist by expire date
            }else{
                sql += "and (emp.idcard = '"+safeIdcard+"') " ;
            }
            sql += "order by record_date";
            if (!SQLexecuteQuery("GetBlackListByID", sql, "idcard").equals("")) {
                result = "7";
            }
        }
        return result;
	}


	/***********************************************************************************
	 * 								Variable Declare
	 ***********************************************************************************/
	
	
	/***********************************************************************************
	 * 								Time Zone Methods
	 ***********************************************************************************/
	/**
	 * Check Timezone and Pass or Not of Use Finger and Pin
	 */
	public synchronized TimezoneResultInfo checkTimeZonePassUseFingerAndPin(String timecode, String tCurrent) {
		// All three flags start at "0", which is also the answer for no time slot, no timezone row
		// or a SQL error.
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
			// Today's day type: 1 to 7 for Sunday to Saturday, or 8 on a listed holiday, the
			// values stored in dbtimezone.day_type.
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
					// The slot number "1" to "5" from StringUtil.checkTimeCode picks which pin and
					// finger flags are copied, e.g. "3" copies pin_flag3 and fp_flag3; any other
					// answer leaves the timezone closed.
					ckTime = StringUtil.checkTimeCode(rs.getString("time1"),
														rs.getString("time2"),
														rs.getString("time3"),
														rs.getString("time4"),
														rs.getString("time5"),
														tCurrent);
					if (ckTime.equals("1")) {
						tzinfo.setIsTimezone("1");
						tzinfo.setUseFinger(rs.getString("fp_flag1"));
						tzinfo.setUsePin(rs.getString("pin_flag1"));
					} else if (ckTime.equals("2")) {
						tzinfo.setIsTimezone("1");
						tzinfo.setUseFinger(rs.getString("fp_flag2"));
						tzinfo.setUsePin(rs.getString("pin_flag2"));
					} else if (ckTime.equals("3")) {
						tzinfo.setIsTimezone("1");
						tzinfo.setUseFinger(rs.getString("fp_flag3"));
						tzinfo.setUsePin(rs.getString("pin_flag3"));
					} else if (ckTime.equals("4")) {
						tzinfo.setIsTimezone("1");
						tzinfo.setUseFinger(rs.getString("fp_flag4"));
						tzinfo.setUsePin(rs.getString("pin_flag4"));
					} else if (ckTime.equals("5")) {
						tzinfo.setIsTimezone("1");
						tzinfo.setUseFinger(rs.getString("fp_flag5"));
						tzinfo.setUsePin(rs.getString("pin_flag5"));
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
		// Date.getDay() counts Sunday as 0, so adding 1 gives "1" for Sunday up to "7" for
		// Saturday; a Wednesday gives "4". This weekday value is also returned when not connected.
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
		// Day 8 and any other value become their own digits, which the case change below leaves as
		// they are.
		default:
			group = Integer.toString(dayType);
			break;
		}
		
		// groupType "1" keeps the upper-case letter and "2" lowers it, e.g. ("2", 3) gives "c";
		// any other groupType leaves it unchanged.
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
			// Parameters are bound as strings in order, so callers pass one value per ? in the
			// query.
			for (int i = 0; i < params.length; i++) {
				stm.setString(i + 1, params[i]);
			}
			rs = stm.executeQuery();
			if ((rs != null) && (rs.next())) {
				String v = rs.getString(field);
				// A SQL NULL also gives "", unlike SQLexecuteQuery, which hands back null.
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
	
	
	
	
	/**
	 * Decides whether a pass at a reader keeps the in/out sequence: "1" allows and "8" refuses.
	 * The current values are the employee's stored level, direction and door group; levelNo,
	 * statusIO and groupRD describe the reader.
	 */
	public synchronized String checkAntipassback(String currentLevel, String currentIO, String currentGroup, String levelNo, String statusIO, String groupRD) {
		String result = "1";
		// An employee with no group, level "0" and direction "O" has no history and is allowed.
		if(currentGroup.equals("") && currentLevel.equals("0") && currentIO.equals("O")) {
			// Default result stays
		} else {
			// Same door group: at the same level the pass is allowed only if the direction
			// changes; at another level a stored "I" must change direction and a stored "O" is
			// refused.
			if(currentGroup.equals(groupRD)) {
				if(currentLevel.equals(levelNo)) {
					result = checkStatusIO(currentIO, statusIO);
				} else if(currentIO.equals("I")) {
					result = checkStatusIO(currentIO, statusIO);
				} else if(currentIO.equals("O")) {
					result = "0";
				}
			} else {
				// Other door group at the same level: a stored "I" is refused, and a stored "O" is
				// allowed only at an "I" reader.
				if(currentLevel.equals(levelNo)) {
					if(currentIO.equals("I")) {
						result = "0";
					} else if(currentIO.equals("O")) {
						result = checkStatusIO(currentIO, statusIO);
					}
				} else {
					// Other group and other level: the direction must repeat and the level must
					// move one step that way. Stored level "2", "I" at an "I" reader of level "3"
					// gives 3 = 3, allowed; at level "4" it is refused.
					if(currentIO.equals(statusIO)) {
						int tmpLevel = 0;
						// A non-numeric stored level counts as 0.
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
		// Every refusal "0" is returned as "8", which getRequestIDInfo passes on as the status
		// code.
		if(result.equals("0")) {
			result = "8";
		}
		return result;
	}

	/**
	 * Returns "2" when the start date or time is empty or not yet reached, "3" when the expiry is
	 * empty or passed, "4" outside the timezone, "1,finger,pin" inside it, and "" when the dates
	 * pass but time_code is empty.
	 */
	public synchronized String checkCardExpireDateAndTimezone(String st_date, String st_time, String ex_date, String ex_time, String time_code) {
		String result = "";
		if(StringUtil.isEmpty(st_date) || StringUtil.isEmpty(st_time)) {
			result = "2";
		} else if(StringUtil.isEmpty(ex_date) || StringUtil.isEmpty(ex_time)) {
			result = "3";
		} else {
			// Dates are reformatted by StringUtil.changDateToFormat and joined with their times so
			// DatetimeUtil.compareDateTime can compare them with the current date and time.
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
				// When both checks fail the start check wins, so "2" is returned.
				if(!chkStDate) {
					result = "2";
				} else if(!chkEtDate) {
					result = "3";
				}
			}
		}
		return result;
	}

	/**
	 * An empty expiry date or time counts as not expired; otherwise the card is expired unless the
	 * expiry check against the current time passes.
	 */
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
	
	/**
	 * Builds the bytes to write onto a card from a 34-character request: 16 id, 16 name, one app
	 * code and one clear flag; any other length returns null. The fixed part is id, name,
	 * 3-character customer code, 2-character issue, app char, sector char and clear flag, 40 bytes
	 * when each character encodes to one byte.
	 */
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
			
			// Each app code picks two two-digit hex strings that StringUtil.hexToChar turns into
			// one character each.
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
			
			// App code "3" skips the employee lookup and writes the request's own id and name with
			// issue "01"; an id not found in dbemployee does the same.
			if(!appcode.equals("3")) {
				FormatFileID iddata = getIDForWriteCard(idcard);
				if(iddata != null) {
					
					idcard	= iddata.getIdCard();
					issue 	= iddata.getIssue();
					useFg	= iddata.getUseFinger();
					// The stored name is cut to 16 characters so the block keeps its fixed width.
					idname	= iddata.getIdName().substring(0, 16);	// Substring name for fixed 16 byte.
										
					if(appcode.equals("2")) {
						int lenTPL	= (cmd.equals("42")) ? 1652 : 786;
						int sizeTPL	= (cmd.equals("42")) ? 819 : 386;
						int index	= 0;
						
						// Command length is 40 fixed bytes plus 3 finger flag characters plus two
						// template halves: cmd "42" gives 819 * 2 + 43 = 1681, any other 386 * 2 +
						// 43 = 815.
						lenCmd = ((sizeTPL * 2) + 43);
						byte[] byte_template = fileIO.getFingerToByte(idcard, lenTPL);
						// Byte 1 of each half is tested for 0x2A ('*'); a starred half is written
						// as sizeTPL '*' bytes and adds flag "1", a real one is copied and adds
						// "0". Only the first 2 * sizeTPL bytes are used, 1638 of 1652 or 772 of
						// 786.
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
				// The fixed part is encoded with the charset named by LabelUtil.fontThaiByte
				// before being copied into the buffer.
				b_data1 = (idcard + idname + cuscode + issue + app_code + sec_tor + clear).getBytes(LabelUtil.fontThaiByte);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// The buffer is sized by lenCmd, so for app code "2" with a template the three flag
			// characters and both halves follow the fixed bytes; otherwise only the fixed part is
			// filled.
			result = new byte[lenCmd];
			int index = 0;
			
			for(int i = 0; i < b_data1.length; i++) {
				result[index] = (byte)(b_data1[i] & 0xff);	
				index++;
			} 
			
			if(appcode.equals("2") && newTemplate != null) {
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

	/**
	 * A new parameter set takes effect on the next ConnectDatabase, since the open connection is
	 * left as it is.
	 */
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

	/**
	 * Changes the server filter used by later queries; unlike the data methods these accessors are
	 * not synchronized.
	 */
	public void setIpLocalServer(String ipLocalServer) {
		this.ipLocalServer = ipLocalServer;
	}
	
	/**
	 * True when another employee already uses cardid. Prefixing "0" turns an empty answer into 0:
	 * "" becomes "0", and a count "2" becomes "02", which parses as 2.
	 */
	public synchronized boolean checkDuplicateCardID(String idcard, String cardid) {
		boolean result = false;
		int row = 0;
		if(isDatabaseConnecting()) {
			String sql = "select count(idcard) as count_id from dbemployee where idcard != '" + idcard + "' and card_id = '" + cardid + "' ";
			row = Integer.parseInt("0" + SQLexecuteQuery("CheckDuplicateCardID", sql, "count_id"));
			if(row != 0) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * A blank or whitespace-only id deletes nothing and returns false.
	 */
	public synchronized boolean deleteDbEmployeeByIDcard(String idcard) {
		boolean result = false;
		if (isDatabaseConnecting() && !idcard.trim().equals("")) {
			String sql = "delete from dbemployee where (idcard = '" + idcard + "')";
			result = SQLexecute("DeleteDbEmployeeByIDCard", sql);
		}
		return result;
	}
	
	/**
	 * Hashes pw on the database: db type "0" uses PASSWORD(), type "1" HASHBYTES with SHA rendered
	 * as hex text by CONVERT style 1. Returns the last row's value, or "" when not connected or on
	 * error.
	 */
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
	
	/**
	 * Imports one CSV employee row. Process "2" deletes the id; anything else tries an insert and
	 * falls back to an update keyed on idcard. The insert has 20 base columns: idcard, the 18
	 * shared fields and the hashed password. Column counts 20 or 21 add both English names, 25 or
	 * 26 add seven personal columns, and other counts add nothing.
	 */
	public synchronized boolean importEmployeeCSVFile(ImportEmployeeInfo emp) {
		boolean result = false;
		
		if (isDatabaseConnecting()) {			
			String sql = "";
			
			if(emp.getProcess().equals("2")) {
				sql = "delete from dbemployee where (idcard = ?)";
				result = executePrepared("DeleteDbEmployee", sql, emp.getIdcard());
				
			} else {
				String user_password = getPassword(emp.getPass_word().toString());	
				// the columns that the insert and the update both set, in the same order, and those of the file's layout
				List<String> fields = Arrays.asList(emp.getTh_fname(), emp.getTh_sname(), emp.getIssue(), emp.getPincode(), emp.getSt_date(), emp.getEx_date(), emp.getSt_time(), emp.getEx_time(), emp.getUse_finger(), emp.getSn_card(), emp.getUse_map_card(), emp.getEmp_card(), emp.getDate_data(), emp.getCard_id(), emp.getGroup_code(), emp.getSec_code(), emp.getPos_code(), emp.getType_code());
				List<String> extra = new ArrayList<String>();
				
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
					extra = Arrays.asList(emp.getEn_fname(), emp.getEn_sname());
				} else if(emp.getCount_column() == 25 || emp.getCount_column() == 26) {
					sql += ", sex, prefix, en_fname, en_sname, email, phone_no, nationality";
					extra = Arrays.asList(emp.getSex(), emp.getPrefix(), emp.getEn_fname(), emp.getEn_sname(), emp.getEmail(), emp.getPhone_no(), emp.getNationality());
				}
				
				// There are 20 base placeholders; with 25 columns the insert binds 1 + 18 + 1 + 7
				// = 27 values.
				sql += ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
				List<String> values = new ArrayList<String>();
				values.add(emp.getIdcard());
				values.addAll(fields);
				values.add(user_password);
				values.addAll(extra);
				
				if(emp.getCount_column() == 20 || emp.getCount_column() == 21) {
					sql += ",?,?";
				} else if(emp.getCount_column() == 25 || emp.getCount_column() == 26) {
					sql += ",?,?,?,?,?,?,?";
				} 
				sql += ")";
				
				result = executePrepared("InsertEmployeeCSVFile", sql, values.toArray(new String[0]));
				
				if(result) {
					log.info("importEmployeeCSVFile: " + sql);
				} else {
					// The update leaves pass_word and idcard unchanged; it binds the 18 fields,
					// the extra columns and then the id, e.g. 18 + 7 + 1 = 26 values for 25
					// columns.
					sql = "update dbemployee set th_fname=?, th_sname=?, " +
							"issue=?, pincode=?, " +
							"st_date=?, ex_date=?, " +
							"st_time=?, ex_time=?, " +
							"use_finger=?, sn_card=?, " +
							"use_map_card=?, emp_card=?, " +
							"date_data=?, card_id=?, " +
							"group_code=?, sec_code=?, " +
							"pos_code=?, type_code=?";
					values = new ArrayList<String>(fields);
					values.addAll(extra);
							
					if(emp.getCount_column() == 20 || emp.getCount_column() == 21) {
						sql += ", en_fname=?, en_sname=?";
					} else if(emp.getCount_column() == 25 || emp.getCount_column() == 26) {
						sql += ", sex=?, prefix=?, en_fname=?, " +
								"en_sname=?, email=?, " +
								"phone_no=?, nationality=?";
					}
					
					sql += " where (idcard = ?)";
					values.add(emp.getIdcard());
					result = executePrepared("UpdateEmployeeCSVFile", sql, values.toArray(new String[0]));
					if(result) {
						log.info("UpdateEmployeeCSVFile: " + sql);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns this server's location codes from index 1 on, with index 0 holding a select prompt
	 * when isShowSelect is true and "" otherwise. Three locations give an array of 4; no
	 * locations, an error or no connection give an array of 1.
	 */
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
