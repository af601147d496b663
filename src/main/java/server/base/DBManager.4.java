package server.base;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import server.util.LabelUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class DBManager {
	private int type_resultset = ResultSet.TYPE_SCROLL_INSENSITIVE;
	private int concurrency_mode = ResultSet.CONCUR_READ_ONLY;
	private Connection dbConn = null;
	private boolean dbConnState = false;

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

						if (recs == recsTotal) {
							break;
						}
					}
				}
				rs.close();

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
				String timeblank = "********00********00********00********00********00";
				int recs = 0;
				int recsTotal = 20;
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
}
