package server.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.obj.FormatFileTrans;
import server.obj.FormatFileTransBase;
import server.utility.util.StringUtil;

/** A terminal's transaction record written to dbtransaction, dbtransaction_ev and dbtrans_event. */
class DBManagerTransactionTest {

	private DBManager db;
	private String today;

	@BeforeEach
	void setUp() throws Exception {
		DBTestSupport.exec("delete from dbtransaction", "delete from dbtransaction_ev", "delete from dbtrans_event");
		db = DBTestSupport.connect();
		today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** A record as a terminal sends it (52 characters: data, work code, CRC), dated today 00:00:01. */
	private FormatFileTransBase transaction(String idcard, String reader, String event) {
		String ddMMyyyy = new SimpleDateFormat("ddMMyyyy").format(new Date());
		String data = StringUtil.padStr(idcard, 16, ' ', false) + "1" + ddMMyyyy + "000001" + reader + "0001" + event
				+ "      " + "07";
		FormatFileTrans trans = new FormatFileTrans();
		assertTrue(trans.setTransaction(data + StringUtil.getCrcASCII(data), "192.168.1.20"));
		return new FormatFileTransBase(trans);
	}

	@Test
	void insertsIntoTheThreeTransactionTables() throws Exception {
		FormatFileTransBase trans = transaction("1234567890123456", "00011", "01");

		assertTrue(db.insertToDbTransaction(trans));
		assertTrue(db.insertToDbTransactionEv(trans));
		assertTrue(db.insertToDbTransEvent(trans));
		assertTrue(db.insertStatusToDbTransEvent("90", "192.168.001.020", "00012"));

		String expected = today + "|00:00:01|00011|01|1234567890123456|" + today + " 00:00:01|192.168.001.020|1|0001|      |07";
		assertEquals(List.of(expected), DBTestSupport.rows("select date_event, time_event, reader_no, event_code, idcard,"
				+ " workday, ip_address, duty, data_seq, data_blank, work_code from dbtransaction"));
		assertEquals(List.of(expected), DBTestSupport.rows("select date_event, time_event, reader_no, event_code, idcard,"
				+ " workday, ip_address, duty, data_seq, data_blank, work_code from dbtransaction_ev"));
		List<String> events = DBTestSupport.rows("select reader_no, event_code, date_event from dbtrans_event order by reader_no");
		assertEquals(List.of("00011|01|" + today, "00012|90|" + today), events);
	}

	@Test
	void refusesARecordDatedAMonthAhead() {
		Calendar ahead = Calendar.getInstance();
		ahead.add(Calendar.DATE, 30);
		String data = StringUtil.padStr("1111", 16, ' ', false) + "1" + new SimpleDateFormat("ddMMyyyy").format(ahead.getTime())
				+ "000001" + "00011" + "0001" + "01" + "      " + "07";
		assertFalse(new FormatFileTrans().setTransaction(data + StringUtil.getCrcASCII(data), "192.168.1.20"));
	}

	@Test
	void countsTodaysTransactionsOfAnIdThroughViewTransaction() {
		db.insertToDbTransaction(transaction("1111", "00011", "01"));
		db.insertToDbTransaction(transaction("1111", "00021", "01"));

		assertTrue(db.checkTransactionCurrentDateByIDAndReader("1111", "", 2));
		assertTrue(db.checkTransactionCurrentDateByIDAndReader("1111", "00011", 1));
		assertFalse(db.checkTransactionCurrentDateByIDAndReader("1111", "00011", 2));
		assertFalse(db.checkTransactionCurrentDateByIDAndReader("2222", "", 1));
	}
}
