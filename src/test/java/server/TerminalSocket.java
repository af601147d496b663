package server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import server.base.DBTestSupport;

/**
 * A TAFF terminal on a plain socket from 127.0.0.1, for the tests: MU65 frames ('$' or '%', code, 4-digit length, data,
 * CRC = XOR of code+length+data in 2 hex chars, '#'), and the doors 5121 (127.000.000.001) and 5122 (127.000.000.002,
 * never connected) of one lock group in taff_test, with one employee.
 */
class TerminalSocket implements AutoCloseable {

	static final String CARD = "0000000000005121";

	private final Socket socket;
	private final InputStream in;

	/** Connects and answers the server's GET_INFO ($76) as an MU-65; tries again while the server drops it (the same IP still listed). */
	static TerminalSocket open(int port) throws Exception {
		for (int i = 0; i < 20; i++) {
			TerminalSocket t = new TerminalSocket(port);
			if ("$76000001#".equals(t.read())) {
				t.send('%', "76", now("ddMMyyyyHHmmss") + "5121" + "MU65 TEST       " + "*".repeat(32) + "0".repeat(12));
				return t;
			}
			t.close();
			Thread.sleep(250);
		}
		throw new IllegalStateException("no $76 from port " + port);
	}

	private TerminalSocket(int port) throws Exception {
		socket = new Socket("127.0.0.1", port);
		socket.setSoTimeout(8000);
		in = socket.getInputStream();
	}

	static String frame(char sign, String code, String data) {
		String body = code + String.format("%04d", data.getBytes(StandardCharsets.ISO_8859_1).length) + data;
		int crc = 0;
		for (byte b : body.getBytes(StandardCharsets.ISO_8859_1)) {
			crc ^= b;
		}
		return sign + body + String.format("%02X", crc & 0xFF) + "#";
	}

	void raw(String bytes) throws Exception {
		socket.getOutputStream().write(bytes.getBytes(StandardCharsets.ISO_8859_1));
		socket.getOutputStream().flush();
	}

	void send(char sign, String code, String data) throws Exception {
		raw(frame(sign, code, data));
	}

	/** Sends $code and returns the next frame. */
	String ask(String code, String data) throws Exception {
		send('$', code, data);
		return read();
	}

	/** The next whole frame, or null at the end of the stream or after the time-out. */
	String read() throws Exception {
		try {
			int b;
			while ((b = in.read()) != '$' && b != '%') {
				if (b < 0) {
					return null;
				}
			}
			ByteArrayOutputStream f = new ByteArrayOutputStream();
			f.write(b);
			f.write(in.readNBytes(6));
			String head = f.toString(StandardCharsets.ISO_8859_1);
			f.write(in.readNBytes(Integer.parseInt(head.substring(3, 7)) + 3));
			return f.toString(StandardCharsets.ISO_8859_1);
		} catch (SocketTimeoutException e) {
			return null;
		}
	}

	/** 50-char record of CARD now: card, duty 1, date, time, reader 51211, sequence, event, 6 blanks, record CRC. */
	static String record(String seq, String event) {
		String r = CARD + "1" + now("ddMMyyyyHHmmss") + "51211" + seq + event + "      ";
		int crc = 0;
		for (char c : r.toCharArray()) {
			crc ^= c;
		}
		return r + String.format("%02X", crc);
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static void addDoors() throws Exception {
		removeDoors();
		DBTestSupport.exec("insert into dbserver_config (server_code, server_ip) values ('SN51', '127.0.0.1')",
				"insert into dblocation (locate_code, server_code, group_lock) values ('LN51', 'SN51', 'GL51')",
				"insert into dbdoor (door_id, ip_address, locate_code) values ('5121', '127.000.000.001', 'LN51'),"
						+ " ('5122', '127.000.000.002', 'LN51')",
				"insert into dbreader (reader_no, door_id) values ('51211', '5121'), ('51221', '5122')",
				"insert into dbemployee (idcard, en_fname, en_sname, st_date, ex_date, date_data, group_code)"
						+ " values ('" + CARD + "', 'Net', 'Tester', '2020-01-01', '2099-12-31', now(), 'G5121')",
				"insert into dbzone_group (group_code, reader_no) values ('G5121', '51211')");
	}

	static void removeDoors() throws Exception {
		DBTestSupport.exec("delete from dbserver_config where server_code = 'SN51'", "delete from dblocation where locate_code = 'LN51'",
				"delete from dbdoor where door_id in ('5121', '5122')", "delete from dbreader where door_id in ('5121', '5122')",
				"delete from dbemployee where idcard = '" + CARD + "'", "delete from dbzone_group where group_code = 'G5121'",
				"delete from dbqprocess where door_id in ('5121', '5122')", "delete from dbtrans_event where reader_no = '51211'",
				"delete from dbtransaction where idcard = '" + CARD + "'", "delete from dbtransaction_ev where idcard = '" + CARD + "'");
	}

	@Override
	public void close() throws Exception {
		socket.close();
	}
}
