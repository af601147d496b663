package server.base;

/**
 * Connection settings of the main database ([DATABASE] section of CONFIG.INI).
 * The defaults here are written to the INI when a key is missing.
 * dbType: "0" MySQL/MariaDB (driver dbDriver), "1" SQL Server, "2" PostgreSQL, other MariaDB.
 */
public class DBParameter {

	private String dbHost = "127.0.0.1";
	private String dbName = "taff";
	private String dbUser = "taff";
	private String dbPass = "taff";
	private String dbType = "0";
	private String dbPort = "3306";
	private String dbDriver = "com.mysql.cj.jdbc.Driver";

	public String getDbHost() {
		return dbHost;
	}

	public void setDbHost(String dbHost) {
		this.dbHost = dbHost;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getDbUser() {
		return dbUser;
	}

	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}

	public String getDbPass() {
		return dbPass;
	}

	public void setDbPass(String dbPass) {
		this.dbPass = dbPass;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getDbPort() {
		return dbPort;
	}

	public void setDbPort(String dbPort) {
		this.dbPort = dbPort;
	}

	public String getDbDriver() {
		return dbDriver;
	}

	public void setDbDriver(String dbDriver) {
		this.dbDriver = dbDriver;
	}
}
