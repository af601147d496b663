/*
 * Keeps a local SQLite store of device connections, TCP/HTTP/POST transaction caches, integration
 * API rows and sync jobs, all through one JDBC connection held in static fields and so shared by
 * every instance. Each public operation first calls isDatabaseConnecting, which reopens the
 * connection when it is absent or flagged broken, then runs SQL through executePrepared or a
 * SQLexecute variant. Those helpers clear the shared flag when a SQLException carries error code
 * 0, so the next call reconnects. createTableBySQLite should run once at startup: it creates the
 * tables, empties the in-process list and adds later SYNC_JOB_INFO columns. Select methods map the
 * first row, or all rows, onto plain holder objects, and failures come back as false, null or an
 * empty string, never as exceptions.
 */
package server.base;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.mastertime.obj.HardwareConnectionObj;
import server.mastertime.obj.PostTransactionObj;
import server.mastertime.obj.SyncJobInfoObj;
import server.obj.HttpTransactionObj;
import server.obj.TcpTransactionObj;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class SQLiteManager
{
	/**
	 * Static, so every SQLiteManager instance reads and writes the same connection; it is null
	 * before ConnectDatabase and after DisconnectDatabase.
	 */
	private static Connection dbConn = null;
	/**
	 * Health flag checked by the execute helpers before touching dbConn; cleared by a disconnect
	 * or by a SQLException whose error code is 0, which makes the next isDatabaseConnecting call
	 * reopen the connection.
	 */
	private static boolean dbConnState = false;
	/**
	 * Holds the message of the most recent connect success or SQL error; it is overwritten by each
	 * such event and is not read back anywhere in this class.
	 */
	private static String resultMsg = "";
	/**
	 * Relative file name, so the JDBC URL becomes jdbc:sqlite:local.db and the database file sits
	 * in the process working directory; SQLite creates the file if it does not exist.
	 */
	private static String dbName = "local.db";
	private Logger log = null;
	public SQLiteManager()
	{
		log = LogManager.getLogger(this.getClass().getName());
	}
	/**
	 * Loads the SQLite JDBC driver by class name and opens the shared connection; on success it
	 * sets the flag and returns true, and on a missing driver or SQL error it logs the message and
	 * returns false, leaving the earlier dbConn and flag values as they were.
	 */
	public synchronized boolean ConnectDatabase()
	{
		boolean result = false;
		String dbClassName = "org.sqlite.JDBC";
		String dbConnectionURL = "jdbc:sqlite:" + dbName;
		try
		{
			Class.forName(dbClassName);
			dbConn = DriverManager.getConnection(dbConnectionURL);
			dbConnState = true;
			result = true;
			resultMsg = "Connect SQLite Database Successfully";
			log.info(resultMsg);
		} catch (ClassNotFoundException e)
		{
			resultMsg = e.getMessage();
			log.error("Connect Database :: " + resultMsg);
		} catch (SQLException e)
		{
			resultMsg = e.getMessage();
			log.error("Connect Database :: " + resultMsg);
		}
		return result;
	}
	
	/**
	 * Closes and nulls the shared connection when one exists, then clears the flag; if close
	 * throws, the flag is left untouched and false is returned.
	 */
	public synchronized boolean DisconnectDatabase()
	{
		boolean result = false;
		try
		{
			if (dbConn != null)
			{
				dbConn.close();
				dbConn = null;
			}
			dbConnState = false;
			result = true;
			log.info("DisConnect SQLite Database Successfully");
		} catch (SQLException e)
		{
			resultMsg = e.getMessage();
			log.error("DisConnect Database :: " + resultMsg);
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Does not probe the connection with a query; it trusts dbConn and the flag, and when either
	 * says the link is gone it tears down whatever remains before opening a fresh connection,
	 * returning the result of that reconnect.
	 */
	public synchronized boolean isDatabaseConnecting()
	{
		boolean result = false;
		if (dbConn == null || !dbConnState)
		{
			log.info("DisConnect SQLite Database for start new connection");
			DisconnectDatabase();
			result = ConnectDatabase();
		} else
		{
			result = true; // existing connection ok
		}
		return result;
	}
	
	/**
	 * Runs one unparameterised update statement on the current connection without reconnecting, so
	 * callers are expected to have called isDatabaseConnecting first. Returns true only when
	 * executeUpdate did not throw; zero affected rows still counts as success.
	 */
	public synchronized boolean SQLexecute(String desc, String sql)
	{
		boolean result = false;
		if (dbConnState)
		{
			Statement stm = null;
			try
			{
				stm = dbConn.createStatement();
				stm.executeUpdate(sql);
				result = true;
			} catch (SQLException e)
			{
				// Error code 0 is taken to mean the connection itself is unusable, so the flag is
				// cleared; other SQL errors, such as a constraint failure, only make this call
				// return false.
				if (e.getErrorCode() == 0)
				{
					dbConnState = false;
					e.printStackTrace();
				}
			} finally
			{
				try
				{
					if (stm != null)
						stm.close();
				} catch (Exception e)
				{
				}
			}
		}
		// Logs only failures, including the case where the flag was already cleared and nothing
		// was run.
		printLogInfo(desc, sql, result);
		return result;
	}
	
	/**
	 * Behaves like SQLexecute, with the same reconnect-free precondition, error-code handling and
	 * failure logging; here it is used to create the TCP and HTTP transaction tables.
	 */
	public synchronized boolean SQLexecuteTransaction(String desc, String sql)
	{
		boolean result = false;
		if (dbConnState)
		{
			Statement stm = null;
			try
			{
				stm = dbConn.createStatement();
				stm.executeUpdate(sql);
				result = true;
			} catch (SQLException e)
			{
				if (e.getErrorCode() == 0)
				{
					dbConnState = false;
					e.printStackTrace();
				}
			} finally
			{
				try
				{
					if (stm != null)
						stm.close();
				} catch (Exception e)
				{
				}
			}
		}
		printLogInfo(desc, sql, result);
		return result;
	}
	
	/**
	 * Same behaviour as SQLexecute: one plain update statement, true when no exception was thrown,
	 * and the flag cleared on error code 0.
	 */
	public synchronized boolean SQLexecuteInsertSyncJob(String desc,
			String sql)
	{
		boolean result = false;
		if (dbConnState)
		{
			Statement stm = null;
			try
			{
				stm = dbConn.createStatement();
				stm.executeUpdate(sql);
				result = true;
			} catch (SQLException e)
			{
				if (e.getErrorCode() == 0)
				{
					dbConnState = false;
					e.printStackTrace();
				}
			} finally
			{
				try
				{
					if (stm != null)
						stm.close();
				} catch (Exception e)
				{
				}
			}
		}
		printLogInfo(desc, sql, result);
		return result;
	}
	
	/**
	 * Same behaviour as SQLexecute; the caller builds the full statement text, so any values in it
	 * are not bound as parameters.
	 */
	public synchronized boolean SQLexecuteUpdateSyncJob(String desc,
			String sql)
	{
		boolean result = false;
		if (dbConnState)
		{
			Statement stm = null;
			try
			{
				stm = dbConn.createStatement();
				stm.executeUpdate(sql);
				result = true;
			} catch (SQLException e)
			{
				if (e.getErrorCode() == 0)
				{
					dbConnState = false;
					e.printStackTrace();
				}
			} finally
			{
				try
				{
					if (stm != null)
						stm.close();
				} catch (Exception e)
				{
				}
			}
		}
		printLogInfo(desc, sql, result);
		return result;
	}
	
	/**
	 * Returns the named column of the first row of the query as a string, or an empty string when
	 * the flag is down, there is no row or the query fails. Like the other execute helpers it does
	 * not reconnect.
	 */
	public synchronized String SQLexecuteQuery(String desc, String sql,
			String fieldName)
	{
		String result = "";
		if (dbConnState)
		{
			Statement stm = null;
			try
			{
				stm = dbConn.createStatement();
				ResultSet rs = stm.executeQuery(sql);
				if (rs != null)
				{
					if (rs.next())
					{
						result = rs.getString(fieldName);
					}
				}
				rs.close();
			} catch (SQLException e)
			{
				if (e.getErrorCode() == 0)
				{
					dbConnState = false;
					e.printStackTrace();
				}
			} finally
			{
				try
				{
					if (stm != null)
						stm.close();
				} catch (Exception e)
				{
				}
			}
		}
		return result;
	}
	
	/**
	 * Adds one column to an existing table after making sure the connection is up; if the column
	 * already exists SQLite rejects the ALTER, and the failure is only logged and returned as
	 * false.
	 */
	public synchronized boolean alterTable(String TableName, String FieldName,
			String FieldType, String Default)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "ALTER TABLE " + TableName + " ADD " + FieldName + " "
					+ FieldType;
			if (StringUtil.isEmpty(Default))
			{
				sql += " DEFAULT '" + Default + "' ";
			}
			result = SQLexecute("alterTable", sql);
		}
		return result;
	}
	
	/**
	 * A TableType of "0" drops a table and any other value drops a view; IF EXISTS makes both
	 * succeed when the object is absent.
	 */
	public synchronized boolean dropTableAndView(String TableName,
			String TableType)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "";
			if (TableType.equals("0"))
			{ // Table
				sql = "DROP TABLE IF EXISTS " + TableName;
			} else
			{ // virtual table(view)
				sql = "DROP VIEW IF EXISTS " + TableName;
			}
			result = SQLexecute("DropTableAndView", sql);
		}
		return result;
	}
	
	public synchronized void dropTableBySQLite()
	{
	}
	
	/**
	 * Startup schema routine: the CREATE TABLE statements carry no IF NOT EXISTS, so on an
	 * existing database they fail, get logged and are ignored, which makes repeated calls
	 * harmless. The four alterTable calls then add columns that older SYNC_JOB_INFO tables may
	 * lack, and they likewise fail quietly where the column is already there.
	 */
	public synchronized void createTableBySQLite()
	{
		// HARDWARE_CONNECTION
		createHardwareConnection();							
		// TCP_TRANSACTION
		createTcpTransaction();
		// HTTP_TRANSACTION
		createHttpTransaction();
		// POST_TRANSACTION_FAIL
		createPostTransactionFail();
		// POST_TRANSACTION
		createPostTransaction();
		// INTEGRATION_API
		createIntegrationAPI();
		// SYNC_JOB_INFO
		createSyncJobInfo();
		// CREATE SYNC_JOB_IN_PROCESS
		createSyncJobInProcess();
		// Passing an empty string deletes every row, so devices marked as in process by an earlier
		// run are released at startup.
		deleteSyncJobInProcess("");
		alterTable("SYNC_JOB_INFO", "HARDWARE_MODEL", "CHAR(20)", "");
		alterTable("SYNC_JOB_INFO", "DEVICE_CODE", "CHAR(20)", "");
		alterTable("SYNC_JOB_INFO", "PRIORITY", "INTEGER", "0");
		alterTable("SYNC_JOB_INFO", "RESPONSE_DATETIME", "TEXT", "");
	}
	
	/**
	 * One row per device serial number, because DEVICE_SN is the primary key; a second insert for
	 * the same serial fails on the key constraint.
	 */
	public synchronized boolean createHardwareConnection()
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "CREATE TABLE HARDWARE_CONNECTION ("
					+ "DEVICE_SN CHAR(20) NOT NULL, " + "DATETIMESTAMP TEXT NOT NULL, "
					+ "RESPONSE_JSON TEXT, "
					+ "PRIMARY KEY (DEVICE_SN))";
			result = SQLexecute("CreateHardwareConnection", sql);
		}
		return result;
	}
	
	/**
	 * Acts as an upsert: when the insert fails, for example on a duplicate DEVICE_SN, the row is
	 * updated instead. The returned value is the insert's outcome, so it is false whenever the
	 * update path was taken.
	 */
	public synchronized boolean insertHardwareConnection(
			HardwareConnectionObj hwConnection)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "INSERT INTO HARDWARE_CONNECTION (DEVICE_SN, DATETIMESTAMP, "
					+ "RESPONSE_JSON) VALUES (?, ?, ?)";
			result = executePrepared("InsertHardwareConnection", sql,
					hwConnection.getDevice_sn(),
					hwConnection.getDatetimestamp(),
					hwConnection.getResponse_json());
			if (!result)
			{
				updateHardwareConnection(hwConnection);
			}
		}
		return result;
	}
	
	/**
	 * Parameters are bound in placeholder order: timestamp, response JSON, then the serial used in
	 * WHERE.
	 */
	public synchronized boolean updateHardwareConnection(
			HardwareConnectionObj hwConnection)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "UPDATE HARDWARE_CONNECTION SET DATETIMESTAMP = ?"
					+ ", RESPONSE_JSON = ?"
					+ " "
					+ "WHERE (DEVICE_SN = ?)";
			result = executePrepared("UpdateHardwareConnection", sql,
					hwConnection.getDatetimestamp(),
					hwConnection.getResponse_json(),
					hwConnection.getDevice_sn());
		}
		return result;
	}
	
	public synchronized boolean deleteHardwareConnection(
			HardwareConnectionObj hwConnection)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "DELETE FROM HARDWARE_CONNECTION "
					+ "WHERE (DEVICE_SN = ?)";
			result = executePrepared("DeleteHardwareConnection", sql,
					hwConnection.getDevice_sn());
		}
		return result;
	}
	
	/**
	 * Returns the row with the earliest DATETIMESTAMP, or null when the table is empty or the
	 * query fails. Errors here are printed rather than clearing the connection flag.
	 */
	public synchronized HardwareConnectionObj selectHardwareConnection()
	{
		HardwareConnectionObj result = null;
		if (isDatabaseConnecting())
		{
			Statement stm = null;
			try
			{
				stm = dbConn.createStatement();
				String sql = "SELECT * FROM HARDWARE_CONNECTION ";
				sql += "ORDER BY DATETIMESTAMP";
				ResultSet rs = stm.executeQuery(sql);
				if (rs.next())
				{
					result = new HardwareConnectionObj();
					result.setDatetimestamp(rs.getString("DATETIMESTAMP"));
					result.setResponse_json(rs.getString("RESPONSE_JSON"));
					result.setDevice_sn(rs.getString("DEVICE_SN"));
				}
				rs.close();
			} catch (SQLException e)
			{
				resultMsg = e.getMessage();
				System.err.println("Select Database :: " + resultMsg);
				e.printStackTrace();
			} finally
			{
				try
				{
					if (stm != null)
						stm.close();
				} catch (Exception e)
				{
				}
			}
		}
		return result;
	}

	/**
	 * The composite key IPADDRESS, COMMAND_ID, DATA_REQUEST caches one response per distinct
	 * request to a given address, and inserting the same triple again fails.
	 */
	public synchronized boolean createTcpTransaction()
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "CREATE TABLE TCP_TRANSACTION ("
					+ "DATETIMESTAMP TEXT NOT NULL, "
					+ "IPADDRESS TEXT NOT NULL, "
					+ "COMMAND_ID TEXT NOT NULL, "
					+ "DATA_REQUEST TEXT NOT NULL, " + "RESPONSE_JSON TEXT, "
					+ "PRIMARY KEY (IPADDRESS, COMMAND_ID, DATA_REQUEST))";
			result = SQLexecuteTransaction("CreateTcpTransaction", sql);
		}
		return result;
	}
	
	/**
	 * Returns false when a row with the same IP, command and request already exists, since the
	 * insert hits the primary key.
	 */
	public synchronized boolean insertTcpTransaction(TcpTransactionObj tcpTrans)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "INSERT INTO TCP_TRANSACTION (DATETIMESTAMP, IPADDRESS, COMMAND_ID, DATA_REQUEST, RESPONSE_JSON) VALUES ("
					+ "?, ?, ?, ?, ?)";
			result = executePrepared("InsertTcpTransaction", sql,
					tcpTrans.getDatetimestamp(),
					tcpTrans.getIpaddress(),
					tcpTrans.getCommand_id(),
					tcpTrans.getData_request(),
					tcpTrans.getResponse_json());
		}
		return result;
	}
	
	/**
	 * Removes the single cached row identified by the full primary-key triple taken from the
	 * object.
	 */
	public synchronized boolean deleteTcpTransaction(TcpTransactionObj tcpTrans)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "DELETE FROM TCP_TRANSACTION " + "WHERE (IPADDRESS = ?"
					+ ") AND (COMMAND_ID = ?"
					+ ") AND (DATA_REQUEST = ?"
					+ ")";
			result = executePrepared("DeleteTcpTransaction", sql,
					tcpTrans.getIpaddress(), tcpTrans.getCommand_id(),
					tcpTrans.getData_request());
		}
		return result;
	}
	
	/**
	 * Looks up by IP and command only, so when several requests are cached it returns the one with
	 * the earliest timestamp, or null when none match.
	 */
	public synchronized TcpTransactionObj selectTcpTransaction(String ip_address, String command_id)
	{
		TcpTransactionObj result = null;
		if (isDatabaseConnecting())
		{
			PreparedStatement stm = null;
			try
			{
				String sql = "SELECT * FROM TCP_TRANSACTION WHERE (IPADDRESS = ?) AND (COMMAND_ID = ?)";
				sql += "ORDER BY DATETIMESTAMP";
				stm = dbConn.prepareStatement(sql);
				bindParameters(stm, ip_address, command_id);
				ResultSet rs = stm.executeQuery();
				boolean isOk = false; 
				if (rs.next())
				{
					result = new TcpTransactionObj();
					result.setDatetimestamp(rs.getString("DATETIMESTAMP"));
					result.setIpaddress(rs.getString("IPADDRESS"));
					result.setCommand_id(rs.getString("COMMAND_ID"));
					result.setData_request(rs.getString("DATA_REQUEST"));
					result.setResponse_json(rs.getString("RESPONSE_JSON"));
					isOk = true;
				}
				rs.close();
			} catch (SQLException e)
			{
				resultMsg = e.getMessage();
				System.err.println("Select Database :: " + resultMsg);
				e.printStackTrace();
			} finally
			{
				try
				{
					if (stm != null)
						stm.close();
				} catch (Exception e)
				{
				}
			}
		}
		return result;
	}
	
	/**
	 * Same layout and key as TCP_TRANSACTION, kept as a separate table for HTTP traffic.
	 */
	public synchronized boolean createHttpTransaction()
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "CREATE TABLE HTTP_TRANSACTION ("
					+ "DATETIMESTAMP TEXT NOT NULL, "
					+ "IPADDRESS TEXT NOT NULL, "
					+ "COMMAND_ID TEXT NOT NULL, "
					+ "DATA_REQUEST TEXT NOT NULL, " + "RESPONSE_JSON TEXT, "
					+ "PRIMARY KEY (IPADDRESS, COMMAND_ID, DATA_REQUEST))";
			result = SQLexecuteTransaction("CreateHttpTransaction", sql);
		}
		return result;
	}
	
	public synchronized boolean insertHttpTransaction(HttpTransactionObj httpTrans)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "INSERT INTO HTTP_TRANSACTION (DATETIMESTAMP, IPADDRESS, COMMAND_ID, DATA_REQUEST, RESPONSE_JSON) VALUES ("
					+ "?, ?, ?, ?, ?)";
			result = executePrepared("InsertHttpTransaction", sql,
					httpTrans.getDatetimestamp(),
					httpTrans.getIpaddress(),
					httpTrans.getCommand_id(),
					httpTrans.getData_request(),
					httpTrans.getResponse_json());
		}
		return result;
	}
	
	/**
	 * Deletes by the full IP, command and request key, matching at most one row.
	 */
	public synchronized boolean deleteHttpTransaction(HttpTransactionObj httpTrans)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "DELETE FROM HTTP_TRANSACTION " + "WHERE (IPADDRESS = ?"
					+ ") AND (COMMAND_ID = ?"
					+ ") AND (DATA_REQUEST = ?"
					+ ")";
			result = executePrepared("DeleteHttpTransaction", sql,
					httpTrans.getIpaddress(), httpTrans.getCommand_id(),
					httpTrans.getData_request());
		}
		return result;
	}
	
	/**
	 * Returns the earliest cached HTTP row for the IP and command pair, or null when nothing
	 * matches or the query fails.
	 */
	public synchronized HttpTransactionObj selectHttpTransaction(String ip_address, String command_id)
	{
		HttpTransactionObj result = null;
		if (isDatabaseConnecting())
		{
			PreparedStatement stm = null;
			try
			{
				String sql = "SELECT * FROM HTTP_TRANSACTION WHERE (IPADDRESS = ?) AND (COMMAND_ID = ?)";
				sql += "ORDER BY DATETIMESTAMP";
				stm = dbConn.prepareStatement(sql);
				bindParameters(stm, ip_address, command_id);
				ResultSet rs = stm.executeQuery();
				boolean isOk = false; 
				if (rs.next())
				{
					result = new HttpTransactionObj();
					result.setDatetimestamp(rs.getString("DATETIMESTAMP"));
					result.setIpaddress(rs.getString("IPADDRESS"));
					result.setCommand_id(rs.getString("COMMAND_ID"));
					result.setData_request(rs.getString("DATA_REQUEST"));
					result.setResponse_json(rs.getString("RESPONSE_JSON"));
					isOk = true;
				}
				rs.close();
			} catch (SQLException e)
			{
				resultMsg = e.getMessage();
				System.err.println("Select Database :: " + resultMsg);
				e.printStackTrace();
			} finally
			{
				try
				{
					if (stm != null)
						stm.close();
				} catch (Exception e)
				{
				}
			}
		}
		return result;
	}
	
	/**
	 * Keyed on COMMAND_ID and DATA_REQUEST, so only one failed post per command and request pair
	 * can be recorded.
	 */
	public synchronized boolean createPostTransactionFail()
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "CREATE TABLE POST_TRANSACTION_FAIL ("
					+ "DATETIMESTAMP TEXT NOT NULL, "
					+ "COMMAND_ID TEXT NOT NULL, "
					+ "DATA_REQUEST TEXT NOT NULL, " + "RESPONSE_JSON TEXT, "
					+ "DEVICE_SN CHAR(20), "
					+ "HARDWARE_MODEL CHAR(20), "
					+ "PRIMARY KEY (COMMAND_ID, DATA_REQUEST))";
			result = SQLexecute("CreatePostTransactionFail", sql);
		}
		return result;
	}
	
	/**
	 * Binds six string values in column order; a null getter result is stored as SQL NULL by
	 * bindParameters.
	 */
	public synchronized boolean insertPostTransactionFail(PostTransactionObj postTrans)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "INSERT INTO POST_TRANSACTION_FAIL (DATETIMESTAMP, COMMAND_ID, DATA_REQUEST, "
					+ "RESPONSE_JSON, DEVICE_SN, HARDWARE_MODEL) VALUES ("
					+ "?, ?, ?, ?, ?, ?)";
			result = executePrepared("InsertPostTransactionFail", sql,
					postTrans.getDatetimestamp(),
					postTrans.getCommand_id(),
					postTrans.getData_request(),
					postTrans.getResponse_json(),
					postTrans.getDevice_sn(),
					postTrans.getHardware_model());
		}
		return result;
	}
	
	/**
	 * Removes the failed-post row matching the object's command and request key.
	 */
	public synchronized boolean deletePostTransactionFail(PostTransactionObj postTrans)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "DELETE FROM POST_TRANSACTION_FAIL "
					+ "WHERE (COMMAND_ID = ?"
					+ ") AND (DATA_REQUEST = ?"
					+ ")";
			result = executePrepared("DeletePostTransactionFail", sql,
					postTrans.getCommand_id(), postTrans.getData_request());
		}
		return result;
	}
	
	/**
	 * Same columns and key as POST_TRANSACTION_FAIL.
	 */
	public synchronized boolean createPostTransaction()
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "CREATE TABLE POST_TRANSACTION ("
					+ "DATETIMESTAMP TEXT NOT NULL, "
					+ "COMMAND_ID TEXT NOT NULL, "
					+ "DATA_REQUEST TEXT NOT NULL, " + "RESPONSE_JSON TEXT, "
					+ "DEVICE_SN CHAR(20), "
					+ "HARDWARE_MODEL CHAR(20), "
					+ "PRIMARY KEY (COMMAND_ID, DATA_REQUEST))";
			result = SQLexecute("CreatePostTransaction", sql);
		}
		return result;
	}
	
	/**
	 * Updates every row for the given serial, since DEVICE_SN is not part of this table's key.
	 */
	public synchronized boolean updateHardwareModelPostTransaction(String device_sn,String hwModel)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "UPDATE POST_TRANSACTION SET HARDWARE_MODEL = ? WHERE (DEVICE_SN = ?)";
			result = executePrepared("UpdateHardwareModelPostTransaction", sql, hwModel, device_sn);
		}
		return result;
	}
	
	public synchronized boolean insertPostTransaction(PostTransactionObj postTrans)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "INSERT INTO POST_TRANSACTION (DATETIMESTAMP, COMMAND_ID, DATA_REQUEST, "
					+ "RESPONSE_JSON, DEVICE_SN, HARDWARE_MODEL) VALUES ("
					+ "?, ?, ?, ?, ?, ?)";
			result = executePrepared("InsertPostTransaction", sql,
					postTrans.getDatetimestamp(),
					postTrans.getCommand_id(),
					postTrans.getData_request(),
					postTrans.getResponse_json(),
					postTrans.getDevice_sn(),
					postTrans.getHardware_model());
		}
		return result;
	}
	
	/**
	 * Changes only RESPONSE_JSON; the key columns in the object select the row, and true is
	 * returned even when no row matched.
	 */
	public synchronized boolean updatePostTransaction(PostTransactionObj postTrans)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "UPDATE POST_TRANSACTION SET "
					+ "RESPONSE_JSON = ?"
					+ " WHERE (COMMAND_ID = ?"
					+ ") AND (DATA_REQUEST = ?"
					+ ")";
			result = executePrepared("UpdatePostTransaction", sql,
					postTrans.getResponse_json(), postTrans.getCommand_id(),
					postTrans.getData_request());
		}
		return result;
	}
	
	public synchronized boolean deletePostTransaction(PostTransactionObj postTrans)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "DELETE FROM POST_TRANSACTION " + "WHERE (COMMAND_ID = ?"
					+ ") AND (DATA_REQUEST = ?"
					+ ")";
			result = executePrepared("DeletePostTransaction", sql,
					postTrans.getCommand_id(), postTrans.getData_request());
		}
		return result;
	}
	
	/**
	 * Removes every POST_TRANSACTION row for the command, whatever its request data.
	 */
	public synchronized boolean deletePostTransactionByCommand(String command_id)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "DELETE FROM POST_TRANSACTION " + "WHERE (COMMAND_ID = ?"
					+ ")";
			result = executePrepared("DeletePostTransactionByCommand", sql, command_id);
		}
		return result;
	}
	
	/**
	 * An empty command_id drops the WHERE clause, returning the earliest row of the whole table; a
	 * null command_id throws NullPointerException at equals, which is caught by nothing here.
	 */
	public synchronized PostTransactionObj selectPostTransaction(String command_id)
	{
		PostTransactionObj result = null;
		if (isDatabaseConnecting())
		{
			PreparedStatement stm = null;
			try
			{
				String sql = "SELECT * FROM POST_TRANSACTION ";
				if (!command_id.equals(""))
				{
					sql = sql + "WHERE (COMMAND_ID = ?)";
				}
				sql += "ORDER BY DATETIMESTAMP";
				stm = dbConn.prepareStatement(sql);
				// The placeholder is bound only when the WHERE clause was added, so placeholder
				// count and bound values stay in step.
				if (!command_id.equals(""))
				{
					stm.setString(1, command_id);
				}
				ResultSet rs = stm.executeQuery();
				boolean isOk = false; 
				if (rs.next())
				{
					result = new PostTransactionObj();
					result.setDatetimestamp(rs.getString("DATETIMESTAMP"));
					result.setCommand_id(rs.getString("COMMAND_ID"));
					result.setData_request(rs.getString("DATA_REQUEST"));
					result.setResponse_json(rs.getString("RESPONSE_JSON"));
					result.setDevice_sn(rs.getString("DEVICE_SN"));
					result.setHardware_model(rs.getString("HARDWARE_MODEL"));
					isOk = true;
				}
				rs.close();
			} catch (SQLException e)
			{
				resultMsg = e.getMessage();
				System.err.println("Select Database :: " + resultMsg);
				e.printStackTrace();
			} finally
			{
				try
				{
					if (stm != null)
						stm.close();
				} catch (Exception e)
				{
				}
			}
		}
		return result;
	}
	
	/**
	 * Same layout and key as the post transaction tables.
	 */
	public synchronized boolean createIntegrationAPI()
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "CREATE TABLE INTEGRATION_API ("
					+ "DATETIMESTAMP TEXT NOT NULL, "
					+ "COMMAND_ID TEXT NOT NULL, "
					+ "DATA_REQUEST TEXT NOT NULL, " + "RESPONSE_JSON TEXT, "
					+ "DEVICE_SN CHAR(20), " 
					+ "HARDWARE_MODEL CHAR(20), " 
					+ "PRIMARY KEY (COMMAND_ID, DATA_REQUEST))";
			result = SQLexecute("CreateIntegrationAPITable", sql);
		}
		return result;
	}
	
	/**
	 * Fails with false when the command and request pair already exists.
	 */
	public synchronized boolean insertIntegrationAPI(PostTransactionObj postTrans)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "INSERT INTO INTEGRATION_API (DATETIMESTAMP, COMMAND_ID, DATA_REQUEST, "
					+ "RESPONSE_JSON, DEVICE_SN, HARDWARE_MODEL) VALUES ("
					+ "?, ?, ?, ?, ?, ?)";
			result = executePrepared("InsertIntegrationAPI", sql,
					postTrans.getDatetimestamp(),
					postTrans.getCommand_id(),
					postTrans.getData_request(),
					postTrans.getResponse_json(),
					postTrans.getDevice_sn(),
					postTrans.getHardware_model());
		}
		return result;		

	}
	
	/**
	 * Rewrites only RESPONSE_JSON for the row matching the object's command and request.
	 */
	public synchronized boolean updateIntegrationAPI(PostTransactionObj postTrans)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "UPDATE INTEGRATION_API SET "
					+ "RESPONSE_JSON = ?"
					+ " WHERE (COMMAND_ID = ?"
					+ ") AND (DATA_REQUEST = ?"
					+ ")";
			result = executePrepared("UpdateIntegrationAPI", sql,
					postTrans.getResponse_json(), postTrans.getCommand_id(),
					postTrans.getData_request());
		}
		return result;
	}
	
	/**
	 * Moves a row to a new command and hardware model: the first two bound values are the new
	 * ones, and the last two are the object's current command and request, which locate the row.
	 * If another row already holds the new command with the same request, the key constraint makes
	 * this fail.
	 */
	public synchronized boolean updateCommandIntegrationAPI(PostTransactionObj postTrans,String command,String model)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "UPDATE INTEGRATION_API SET "
					+ "COMMAND_ID = ?"
					+ ", HARDWARE_MODEL = ?"
					+ " WHERE (COMMAND_ID = ?"
					+ ") AND (DATA_REQUEST = ?"
					+ ")";
			result = executePrepared("UpdateCommandIntegrationAPI", sql,
					command, model, postTrans.getCommand_id(),
					postTrans.getData_request());
		}
		return result;
	}
	
	public synchronized boolean deleteIntegrationAPI(PostTransactionObj postTrans)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "DELETE FROM INTEGRATION_API "
					+ "WHERE (COMMAND_ID = ?"
					+ ") AND (DATA_REQUEST = ?"
					+ ")";
			result = executePrepared("DeleteIntegrationAPI", sql,
					postTrans.getCommand_id(), postTrans.getData_request());
		}
		return result;
	}
	
	/**
	 * As selectPostTransaction but on INTEGRATION_API: an empty command returns the earliest row
	 * in the table, otherwise the earliest row for that command, or null.
	 */
	public synchronized PostTransactionObj selectIntegrationAPI(String command_id)
	{
		PostTransactionObj result = null;
		if (isDatabaseConnecting())
		{
			PreparedStatement stm = null;
			try
			{
				String sql = "SELECT * FROM INTEGRATION_API ";
				if (!command_id.equals(""))
				{
					sql = sql + "WHERE (COMMAND_ID = ?)";
				}
				sql += "ORDER BY DATETIMESTAMP";
				stm = dbConn.prepareStatement(sql);
				if (!command_id.equals(""))
				{
					stm.setString(1, command_id);
				}
				ResultSet rs = stm.executeQuery();
				boolean isOk = false; 
				if (rs.next())
				{
					result = new PostTransactionObj();
					result.setDatetimestamp(rs.getString("DATETIMESTAMP"));
					result.setCommand_id(rs.getString("COMMAND_ID"));
					result.setData_request(rs.getString("DATA_REQUEST"));
					result.setResponse_json(rs.getString("RESPONSE_JSON"));
					result.setDevice_sn(rs.getString("DEVICE_SN"));
					result.setHardware_model(rs.getString("HARDWARE_MODEL"));
					isOk = true;
				}
				rs.close();
			} catch (SQLException e)
			{
				resultMsg = e.getMessage();
				System.err.println("Select Database :: " + resultMsg);
				e.printStackTrace();
			} finally
			{
				try
				{
					if (stm != null)
						stm.close();
				} catch (Exception e)
				{
				}
			}
		}
		return result;
	}

	/**
	 * Marks devices, by IP, that currently have a sync job running; selectSyncJobInfoByDevice can
	 * skip these IPs.
	 */
	public synchronized boolean createSyncJobInProcess()
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "CREATE TABLE SYNC_JOB_IN_PROCESS (" + 
						"DEVICE_IP CHAR(20) NOT NULL, "
						+ "PRIMARY KEY (DEVICE_IP))";
			result = SQLexecute("createSyncJobInProcess", sql);
		}
		return result;
	}
	
	/**
	 * Inserting an IP that is already marked fails on the primary key, so a false result can mean
	 * the device is already in process.
	 */
	public synchronized boolean insertSyncJobInProcess(String deviceIP)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "INSERT INTO SYNC_JOB_IN_PROCESS (DEVICE_IP) " + 
						"VALUES (?)";
			result = executePrepared("insertSyncJobInProcess", sql, deviceIP);
		}
		return result;
	}
	
	/**
	 * An empty deviceIP clears the whole table; otherwise only that IP is released.
	 */
	public synchronized boolean deleteSyncJobInProcess(String deviceIP)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "DELETE FROM SYNC_JOB_IN_PROCESS ";
			if(!deviceIP.equals("")){
				sql = sql + "WHERE (DEVICE_IP = ?) ";
				result = executePrepared("deleteSyncJobInProcess", sql, deviceIP);
			} else {
				result = executePrepared("deleteSyncJobInProcess", sql);
			}
		}
		return result;
	}

	/**
	 * Keyed on company and job UUID. IS_CONFIRM_JOB, IS_RESPONSE_JOB and IS_RESPONSE_SUCCESS track
	 * a job through confirmation, reply and outcome, and the select methods filter and order on
	 * them together with DATETIMESTAMP and PRIORITY.
	 */
	public synchronized boolean createSyncJobInfo()
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "CREATE TABLE SYNC_JOB_INFO ("
					+ "DATETIMESTAMP TEXT NOT NULL, "
					+ "COMPANY_UUID TEXT NOT NULL, "
					+ "SYNC_JOB_UUID TEXT NOT NULL, "
					+ "SYNC_CODE TEXT NOT NULL, "
					+ "HARDWARE_MODEL CHAR(20), "
					+ "DEVICE_CODE CHAR(20), "
					+ "DEVICE_IP CHAR(20), "
					+ "DEVICE_SN CHAR(20), "
					+ "DATA_REQUEST TEXT, "
					+ "RESPONSE_JSON TEXT, " + "IS_RESPONSE_SUCCESS BOOLEAN, "
					+ "IS_RESPONSE_JOB BOOLEAN," 
					+ "IS_CONFIRM_JOB BOOLEAN, " 
					+ "CAN_FAIL BOOLEAN, " 
					+ "PRIORITY INTEGER, "
					+ "RESPONSE_DATETIME TEXT, "
					+ "PRIMARY KEY (COMPANY_UUID, SYNC_JOB_UUID))";
			result = SQLexecute("CreateSyncJobInfo", sql);
		}
		return result;
	}
	
	/**
	 * The four booleans and the priority are written into the SQL text as literals, while the ten
	 * string columns are bound, so the ten placeholders line up with the ten getter arguments.
	 * RESPONSE_DATETIME is left unset and stays NULL. A repeat of the company and job UUID pair
	 * fails the insert.
	 */
	public synchronized boolean insertSyncJobInfo(SyncJobInfoObj syncJobInfo)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "INSERT INTO SYNC_JOB_INFO (DATETIMESTAMP, COMPANY_UUID, SYNC_JOB_UUID, "
					+ "SYNC_CODE, HARDWARE_MODEL, DEVICE_CODE, DEVICE_IP, DEVICE_SN, DATA_REQUEST, "
					+ "RESPONSE_JSON, IS_RESPONSE_SUCCESS, IS_RESPONSE_JOB, IS_CONFIRM_JOB, CAN_FAIL, "
					+ "PRIORITY) VALUES ("
					+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
					+ syncJobInfo.isIs_response_success() + ", "
					+ syncJobInfo.isIs_response_job() + ", "
					+ syncJobInfo.isIs_confirm_job() + ", "
					+ syncJobInfo.isCan_fail() + ", "
					+ syncJobInfo.getPriority()
					+ ")";
			result = executePrepared("InsertSyncJobInfo", sql,
					syncJobInfo.getDatetimestamp(),
					syncJobInfo.getCompany_uuid(),
					syncJobInfo.getSync_job_uuid(),
					syncJobInfo.getSync_code(),
					syncJobInfo.getHardware_model(),
					syncJobInfo.getDevice_code(),
					syncJobInfo.getDevice_ip(),
					syncJobInfo.getDevice_sn(),
					syncJobInfo.getData_request(),
					syncJobInfo.getResponse_json());
		}
		return result;
	}
	
	/**
	 * Sets the confirm flag from the object for the job UUID; because the WHERE uses only
	 * SYNC_JOB_UUID, the same UUID under several companies would all be changed.
	 */
	public synchronized boolean updateConfirmSyncJobInfo(SyncJobInfoObj syncJobInfo)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "UPDATE SYNC_JOB_INFO SET "
					+ "IS_CONFIRM_JOB = " + syncJobInfo.isIs_confirm_job()
					+ " WHERE (SYNC_JOB_UUID = ?"
					+ ")";
			result = executePrepared("UpdateConfirmSyncJobInfo", sql,
					syncJobInfo.getSync_job_uuid());
		}
		return result;
	}
	
	/**
	 * Writes the object's response flag and resets RESPONSE_DATETIME to a single space, not NULL.
	 */
	public synchronized boolean updateResponseSyncJobInfoIsFalse(SyncJobInfoObj syncJobInfo)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "UPDATE SYNC_JOB_INFO SET "
					+ "IS_RESPONSE_JOB = " + syncJobInfo.isIs_response_job()
					+ ", "
					+ "RESPONSE_DATETIME = ' ' "
					+ "WHERE (SYNC_JOB_UUID = ?"
					+ ")";
			result = executePrepared("updateResponseSyncJobInfoIsFalse", sql,
					syncJobInfo.getSync_job_uuid());
		}
		return result;
	}
	
	/**
	 * Records a device reply: the response flag and success flag are embedded as literals, while
	 * the JSON, the current time from DatetimeUtil and the job UUID are bound, in that order, to
	 * the three placeholders.
	 */
	public synchronized boolean updateResponseSyncJobInfo(SyncJobInfoObj syncJobInfo)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			boolean isUpdate = true;
			if (isUpdate)
			{
				String sql = "UPDATE SYNC_JOB_INFO SET "
						+ "IS_RESPONSE_JOB = " + syncJobInfo.isIs_response_job()
						+ ", "
						+ "RESPONSE_JSON = ?"
						+ ", "
						+ "IS_RESPONSE_SUCCESS = "
						+ syncJobInfo.isIs_response_success() + ", "
						+ "RESPONSE_DATETIME = ? "
						+ "WHERE (SYNC_JOB_UUID = ?"
						+ ")";
				result = executePrepared("UpdateResposneSyncJobInfo", sql,
						syncJobInfo.getResponse_json(),
						DatetimeUtil.getCurrentDateTimeMsLog(),
						syncJobInfo.getSync_job_uuid());
			}
		}
		return result;
	}
	
	/**
	 * The IS_RESPONSE_JOB condition means a job that has not yet been answered is kept, and the
	 * call still returns true because the statement ran without error.
	 */
	public synchronized boolean deleteSyncJobInfo(String syncJobUUID)
	{
		boolean result = false;
		if (isDatabaseConnecting())
		{
			String sql = "DELETE FROM SYNC_JOB_INFO "
					+ "WHERE (IS_RESPONSE_JOB = true) "
					+ "AND (SYNC_JOB_UUID = ?)";
			result = executePrepared("DeleteSyncJobInfo", sql, syncJobUUID);
		}
		return result;
	}
	
	/**
	 * Picks the next confirmed job, earliest DATETIMESTAMP first and then PRIORITY, whose response
	 * flag equals isResult. Empty company, model or IP strings mean no filter on that column, and
	 * ckInProcess also excludes IPs listed in SYNC_JOB_IN_PROCESS. Returns null when nothing
	 * matches or the query fails.
	 */
	public synchronized SyncJobInfoObj selectSyncJobInfoByDevice(
			String company_uuid, String device_ip, String hardware_model, boolean isResult,
			boolean ckInProcess)
	{
		SyncJobInfoObj result = null;
		if (isDatabaseConnecting())
		{
			PreparedStatement stm = null;
			try
			{
				// Values are appended in the order their placeholders appear in the SQL text
				// (company, then models, then IP), which bindParameters relies on, since it
				// numbers them from 1.
				List<Object> params = new ArrayList<Object>();
				String sql = "SELECT * FROM SYNC_JOB_INFO " + 
							"WHERE (IS_CONFIRM_JOB = true) ";
				sql += "AND (IS_RESPONSE_JOB = "+isResult+") ";
				if (!company_uuid.equals(""))
				{
					sql += "AND (COMPANY_UUID = ?) ";
					params.add(company_uuid);
				}
				if (!hardware_model.equals(""))
				{
					// A comma list becomes an OR group: "A,B" yields " AND ((HARDWARE_MODEL = ?)
					// OR (HARDWARE_MODEL = ?) )" with A and B bound; a single model "A" yields "
					// AND ((HARDWARE_MODEL = ?) )". Spaces around the commas stay in the bound
					// values and must match the stored text.
					String hw_model[] = hardware_model.split(",");
					for(int i=0;i<hw_model.length;i++){
						if(i==0)
							sql += " AND (";
						else
							sql += " OR ";
						sql += "(HARDWARE_MODEL = ?) ";
						params.add(hw_model[i]);
						if(i == (hw_model.length - 1))
							sql += ")";
					}
				}
				if (!device_ip.equals("")){sql += "AND (DEVICE_IP = ?) "; params.add(device_ip);}
				// The subquery leaves out every device already marked as running a job, so a
				// scheduler using it hands each device at most one job at a time.
				if (ckInProcess){sql += "AND (DEVICE_IP NOT IN (SELECT DEVICE_IP FROM SYNC_JOB_IN_PROCESS))";}
				sql += "ORDER BY DATETIMESTAMP, PRIORITY";
				stm = dbConn.prepareStatement(sql);
				bindParameters(stm, params.toArray());
				ResultSet rs = stm.executeQuery();
				boolean isOk = false;
				if (rs.next())
				{
					result = new SyncJobInfoObj();
					result.setDatetimestamp(rs.getString("DATETIMESTAMP"));
					result.setCompany_uuid(rs.getString("COMPANY_UUID"));
					result.setSync_job_uuid(rs.getString("SYNC_JOB_UUID"));
					result.setSync_code(rs.getString("SYNC_CODE"));
					result.setHardware_model(rs.getString("HARDWARE_MODEL"));
					result.setDevice_code(rs.getString("DEVICE_CODE"));
					result.setDevice_ip(rs.getString("DEVICE_IP"));
					result.setDevice_sn(rs.getString("DEVICE_SN"));
					result.setData_request(rs.getString("DATA_REQUEST"));
					result.setResponse_json(rs.getString("RESPONSE_JSON"));
					result.setIs_response_success(rs.getBoolean("IS_RESPONSE_SUCCESS"));
					result.setIs_response_job(rs.getBoolean("IS_RESPONSE_JOB"));
					result.setIs_confirm_job(rs.getBoolean("IS_CONFIRM_JOB"));
					result.setCan_fail(rs.getBoolean("CAN_FAIL"));
					result.setPriority(rs.getInt("PRIORITY"));
					isOk = true;
					
					// dump the row when the job has no device IP
					if(result.getDevice_ip().equals(""))
					{
						System.out.println("DATETIMESTAMP="+result.getDatetimestamp());
						System.out.println("COMPANY_UUID="+result.getCompany_uuid());
						System.out.println("SYNC_JOB_UUID="+result.getSync_job_uuid());
						System.out.println("SYNC_CODE="+result.getSync_code());
						System.out.println("HARDWARE_MODEL="+result.getHardware_model());
						System.out.println("DEVICE_CODE="+result.getDevice_code());
						System.out.println("DEVICE_IP="+result.getDevice_ip());
						System.out.println("DEVICE_SN="+result.getDevice_sn());
						System.out.println("DATA_REQUEST="+result.getData_request());
						System.out.println("RESPONSE_JSON="+result.getResponse_json());
						System.out.println("IS_RESPONSE_SUCCESS="+result.isIs_response_success());
						System.out.println("IS_RESPONSE_JOB="+result.isIs_response_job());
						System.out.println("IS_CONFIRM_JOB="+result.isIs_confirm_job());
						System.out.println("CAN_FAIL="+result.isCan_fail());
						System.out.println("PRIORITY="+result.getPriority());
					}
				}
				rs.close();
			} catch (SQLException e)
			{
				resultMsg = e.getMessage();
				System.err.println("Select Database :: " + resultMsg);
				e.printStackTrace();
			} finally
			{
				try
				{
					if (stm != null)
						stm.close();
				} catch (Exception e)
				{
				}
			}
		}
		return result;
	}
	
	/**
	 * Lists the distinct IPs of confirmed jobs not yet marked successful, for the optional company
	 * and comma-separated model filters, as a String array; null means no rows or an error.
	 */
	public synchronized String[] getListDeviceIPInSyncJob(String company_uuid, String hardware_model)
	{
		String result = "";
		if (isDatabaseConnecting())
		{
			PreparedStatement stm = null;
			try
			{
				List<Object> params = new ArrayList<Object>();
				String sql = "SELECT DISTINCT DEVICE_IP FROM SYNC_JOB_INFO " + 
							"WHERE (IS_CONFIRM_JOB = true) ";
				sql += "AND (IS_RESPONSE_SUCCESS = false) ";
				if (!company_uuid.equals(""))
				{
					sql += "AND (COMPANY_UUID = ?) ";
					params.add(company_uuid);
				}
				if (!hardware_model.equals(""))
				{
					String hw_model[] = hardware_model.split(",");
					for(int i=0;i<hw_model.length;i++){
						if(i==0)
							sql += " AND (";
						else
							sql += " OR ";
						sql += "(HARDWARE_MODEL = ?) ";
						params.add(hw_model[i]);
						if(i == (hw_model.length - 1))
							sql += ")";
					}
				}
				sql += "ORDER BY DATETIMESTAMP, PRIORITY";
				stm = dbConn.prepareStatement(sql);
				bindParameters(stm, params.toArray());
				ResultSet rs = stm.executeQuery();
				while (rs.next())
				{
					if(!result.equals("")){
						result += ",";
					}
					result += rs.getString("DEVICE_IP");
				}
				rs.close();
			} catch (SQLException e)
			{
				resultMsg = e.getMessage();
				System.err.println("Select Database :: " + resultMsg);
				e.printStackTrace();
			} finally
			{
				try
				{
					if (stm != null)
						stm.close();
				} catch (Exception e)
				{
				}
			}
		}
		String resultList[] = null;
		if(!result.equals("")){
			resultList = result.trim().split(",");
		}
		return resultList;
	}
	
	/**
	 * Loads every confirmed job that is not yet successful in two passes: a COUNT(*) with the same
	 * WHERE sizes the array, then SELECT * fills it in DATETIMESTAMP then PRIORITY order. Returns
	 * null when the count is zero or a query fails.
	 */
	public synchronized SyncJobInfoObj[] getListDeviceInSyncJob(String company_uuid)
	{
		SyncJobInfoObj result[] = null;
		if (isDatabaseConnecting())
		{
			PreparedStatement stm = null;
			try
			{
				// The shared tail holds at most one placeholder, the company filter, so both
				// prepared statements bind it as parameter 1 only when the company string is
				// non-empty.
				String sql = "FROM SYNC_JOB_INFO " + 
							"WHERE (IS_CONFIRM_JOB = true) ";
				sql += "AND (IS_RESPONSE_SUCCESS = false) ";
				if (!company_uuid.equals(""))
				{
					sql += "AND (COMPANY_UUID = ?) ";
				}
				sql += "ORDER BY DATETIMESTAMP, PRIORITY";
				stm = dbConn.prepareStatement("SELECT COUNT(*) AS COUNT_ROW "+sql);
				if (!company_uuid.equals(""))
				{
					stm.setString(1, company_uuid);
				}
				ResultSet rs = stm.executeQuery();
				int row = 0;
				if (rs.next())
				{
					row = rs.getInt("COUNT_ROW");
				}
				rs.close();
				if(row > 0){
					result = new SyncJobInfoObj[row];
					// The counter is reused as the fill index: with a count of 3, rows go to
					// indices 0, 1 and 2.
					row = 0;
					// The count statement is closed before it is replaced; the finally block
					// closes only the statement held at exit, which is the second one.
					stm.close();
					stm = dbConn.prepareStatement("SELECT * "+sql);
					if (!company_uuid.equals(""))
					{
						stm.setString(1, company_uuid);
					}
					rs = stm.executeQuery();
					boolean isOk = false;
					
					while (rs.next())
					{
						result[row] = new SyncJobInfoObj();
						result[row].setDatetimestamp(rs.getString("DATETIMESTAMP"));
						result[row].setCompany_uuid(rs.getString("COMPANY_UUID"));
						result[row].setSync_job_uuid(rs.getString("SYNC_JOB_UUID"));
						result[row].setSync_code(rs.getString("SYNC_CODE"));
						result[row].setHardware_model(rs.getString("HARDWARE_MODEL"));
						result[row].setDevice_code(rs.getString("DEVICE_CODE"));
						result[row].setDevice_ip(rs.getString("DEVICE_IP"));
						result[row].setDevice_sn(rs.getString("DEVICE_SN"));
						result[row].setData_request(rs.getString("DATA_REQUEST"));
						result[row].setResponse_json(rs.getString("RESPONSE_JSON"));
						result[row].setIs_response_success(rs.getBoolean("IS_RESPONSE_SUCCESS"));
						result[row].setIs_response_job(rs.getBoolean("IS_RESPONSE_JOB"));
						result[row].setIs_confirm_job(rs.getBoolean("IS_CONFIRM_JOB"));
						result[row].setCan_fail(rs.getBoolean("CAN_FAIL"));
						result[row].setPriority(rs.getInt("PRIORITY"));
						isOk = true;
						row++;
					}
					rs.close();
				}
			} catch (SQLException e)
			{
				resultMsg = e.getMessage();
				System.err.println("Select Database :: " + resultMsg);
				e.printStackTrace();
			} finally
			{
				try
				{
					if (stm != null)
						stm.close();
				} catch (Exception e)
				{
				}
			}
		}
		return result;
	}
	
	/**
	 * Parameterised counterpart of SQLexecute: prepares, binds every argument as a string and runs
	 * the update. It skips work when the flag is down, and it clears the flag on error code 0.
	 * True means the statement ran, not that any row changed.
	 */
	private synchronized boolean executePrepared(String desc, String sql,
			Object... params)
	{
		boolean result = false;
		if (dbConnState)
		{
			PreparedStatement stm = null;
			try
			{
				stm = dbConn.prepareStatement(sql);
				bindParameters(stm, params);
				stm.executeUpdate();
				result = true;
			} catch (SQLException e)
			{
				if (e.getErrorCode() == 0)
				{
					dbConnState = false;
					e.printStackTrace();
				}
			} finally
			{
				try
				{
					if (stm != null)
						stm.close();
				} catch (Exception e)
				{
				}
			}
		}
		printLogInfo(desc, sql, result);
		return result;
	}
	
	/**
	 * Binds each argument as a string at positions starting from 1, turning non-strings into text
	 * with String.valueOf and passing null through as SQL NULL; with no arguments nothing is
	 * bound.
	 */
	private static void bindParameters(PreparedStatement stm, Object... params)
			throws SQLException
	{
		for (int i = 0; i < params.length; i++)
		{
			stm.setString(i + 1, params[i] == null ? null : String.valueOf(params[i]));
		}
	}
	
	/**
	 * Prints only failed statements, with a timestamp from DatetimeUtil, the description and the
	 * SQL text, to standard output; successes produce no output.
	 */
	public void printLogInfo(String desc, String sql, boolean result)
	{
		if (!result)
		{
			System.out.println(DatetimeUtil.getCurrentDateTimeMsLog()
					+ " [ INFO | " + desc + ":" + result + "] " + sql);
		}
	}
	
	public static void main(String[] args)
	{
	}
	
	/**
	 * Inserts three jobs that differ only in their UUID suffix, get_device_info0 to
	 * get_device_info2, by reusing one object. After the loop it holds the last UUID, so the
	 * confirm and response updates touch only that job. The two selects filter on company and IP,
	 * not UUID, so renaming the UUID beforehand does not affect them.
	 */
	public void testSyncJobInfo()
	{
		createSyncJobInfo();
		SyncJobInfoObj syncJobInfo = new SyncJobInfoObj();
		for (int i = 0; i < 3; i++)
		{
			syncJobInfo.setDatetimestamp(DatetimeUtil
					.getCurrentDateTimeMsLog());
			syncJobInfo.setCompany_uuid("company_uuid");
			syncJobInfo.setSync_job_uuid("get_device_info" + i);
			syncJobInfo.setSync_code("get_device_info");
			syncJobInfo.setDevice_ip("192.168.1.85");
			syncJobInfo.setDevice_sn("01234567489");
			syncJobInfo.setHardware_model("CRU-67RF");
			syncJobInfo.setData_request("");
			syncJobInfo.setResponse_json("");
			syncJobInfo.setIs_response_success(false);
			syncJobInfo.setIs_confirm_job(false);
			syncJobInfo.setIs_response_job(false);
			insertSyncJobInfo(syncJobInfo);
		}
		syncJobInfo.setIs_confirm_job(true);
		updateConfirmSyncJobInfo(syncJobInfo);
		updateResponseSyncJobInfo(syncJobInfo);
		syncJobInfo.setSync_job_uuid("getSync_job_uuid");
		selectSyncJobInfoByDevice(syncJobInfo.getCompany_uuid(),
				syncJobInfo.getDevice_ip(), "", false, false);
		selectSyncJobInfoByDevice(syncJobInfo.getCompany_uuid(),
				syncJobInfo.getDevice_ip(), "", true, false);
	}
	
	/**
	 * Opening a connection to a new SQLite file creates it; the driver name is printed as
	 * confirmation. This connection is separate from the shared dbConn.
	 */
	public void createNewDatabase(String fileName)
	{
		String url = "jdbc:sqlite:" + fileName;
		Connection conn = null;

		try
		{
			conn = DriverManager.getConnection(url);
			if (conn != null)
			{
				DatabaseMetaData meta = conn.getMetaData();
				System.out.println("The driver name is "
						+ meta.getDriverName());
				System.out.println("A new database has been created.");
			}

		} catch (SQLException e)
		{
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * Inserts three bound values into a table named sync using the shared connection; SQL errors
	 * are printed and not returned.
	 */
	public void insert(String comp, String job, String code)
	{
		String sql = "INSERT INTO sync(COMPANY_UUID,SYNC_JOB_UUID, SYNC_CODE) VALUES(?,?,?)";
		if (isDatabaseConnecting())
		{
			try
			{
				PreparedStatement pstmt = dbConn.prepareStatement(sql);
				pstmt.setString(1, comp);
				pstmt.setString(2, job);
				pstmt.setString(3, code);
				pstmt.executeUpdate();
			} catch (SQLException e)
			{
				System.out.println(e.getMessage());
			}
		}
	}
}
