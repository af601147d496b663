package server.base;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The tests' database: taff_test on the MariaDB started by db/start-db.sh (127.0.0.1, user taff / taff).
 * Gives a connected DBManager (BASE_TYPE "0", MySQL Connector/J) and plain JDBC for set-up and checks.
 */
public class DBTestSupport {

	public static final String LOCAL_IP = "127.0.0.1";

	/** taff_test, or the database named by -Dtaff.testdb (for test runs side by side). */
	public static final String NAME = System.getProperty("taff.testdb", "taff_test");

	public static DBParameter param() {
		DBParameter p = new DBParameter();
		p.setDbHost("127.0.0.1");
		p.setDbName(NAME);
		p.setDbUser("taff");
		p.setDbPass("taff");
		p.setDbType("0");
		p.setDbDriver("com.mysql.cj.jdbc.Driver");
		return p;
	}

	public static DBManager connect() {
		DBManager db = new DBManager(param(), LOCAL_IP);
		if (!db.ConnectDatabase()) {
			throw new IllegalStateException("MariaDB not reachable (start it with db/start-db.sh): " + db.getResultMsg());
		}
		return db;
	}

	/** Puts the DBManager's own connection in MySQL's default group-by mode (ONLY_FULL_GROUP_BY), which MariaDB leaves off. */
	public static void strictGroupBy(DBManager db) throws Exception {
		java.lang.reflect.Field conn = DBManager.class.getDeclaredField("dbConn");
		conn.setAccessible(true);
		try (Statement s = ((Connection) conn.get(db)).createStatement()) {
			s.execute("set session sql_mode = concat(@@sql_mode, ',ONLY_FULL_GROUP_BY')");
		}
	}

	public static Connection jdbc() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1/" + NAME, "taff", "taff");
	}

	public static void exec(String... sqls) throws SQLException {
		try (Connection c = jdbc(); Statement s = c.createStatement()) {
			for (String sql : sqls) {
				s.executeUpdate(sql);
			}
		}
	}

	/** Rows of a query, each row's columns joined with '|'. */
	public static List<String> rows(String sql) throws SQLException {
		List<String> result = new ArrayList<String>();
		try (Connection c = jdbc(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= n; i++) {
					row.append(i > 1 ? "|" : "").append(rs.getString(i));
				}
				result.add(row.toString());
			}
		}
		return result;
	}
}
