/*
 * Stands in for a TAFF MU-65 time-attendance terminal (a device that connects to the server over TCP;
 * the device itself cannot be had). It speaks the MU65 message format the server parses
 * (jalsania.mj.server.mu65.MU65Protocol): '$' or '%', 2-char code, 4-digit data length, data,
 * CRC = XOR of code+length+data as 2 upper-case hex chars, '#'.
 *
 * It connects to host:port, answers the server's commands from a table (GET_INFO $76 with an MU-65 info
 * record, $91 door action, ... - add answers in addAnswers()), sends the jobs given on the command line
 * and prints every message both ways.
 *
 * Usage: java stubs/standin/TerminalStandIn.java <host> <port> [--option=value ...] [job ...]
 * Options:
 *   --bind=127.0.0.2        local address to connect from (the server keeps one connection per IP)
 *   --taffid=0001           terminal (door) id, 4 chars          --reader=1    reader id, 1 char
 *   --card=0000000000001234 id card, 16 chars                      --duty=1      duty, 1 char
 *   --event=01              event code, 2 chars                    --seq=0001    first sequence, 4 digits
 *   --action=1              action of $90 (1 lock, 2 unlock, 3 alarm, 4 out3, 5 out4)
 *   --badcrc                transaction records get a wrong record CRC (the server must refuse them)
 *   --info=<78 chars>       data of the %76 answer instead of the built MU-65 record
 *   --answer=CC:RR:DATA     answer the server's $CC with %RR carrying DATA (e.g. 56:04: = busy answer)
 *   --timeout=5000          ms to wait for the answer to each job
 *   --handshake=8000        ms to wait for the server's $76 before the first job
 * Jobs (run in order):
 *   83 | 84                 online transaction, record built from the options with the current time
 *   01                      keep-alive
 *   90                      action online: record + action
 *   46 | 82 | 49            ID request: "A" + card + reader
 *   85                      ID sync online (1757 chars): card, 40 info chars, 1652-byte template, 49 '*'
 *   CC=DATA                 any command CC with the given data (e.g. 83=<50-char record>)
 *   raw=TEXT                TEXT sent as it is (no framing)
 *   wait=MS                 only listen for MS ms          stay      listen until the server closes
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TerminalStandIn {
	
	/** Answer to a command from the server: code and data of the '%' message, or null for no answer. */
	interface Answer {
		Message answer(Message command) throws Exception;
	}
	
	/** One MU65 message. Data is kept as ISO-8859-1 text so every byte stays as it is. */
	static class Message {
		final char sign;
		final String code;
		final String data;
		final boolean crcOk;
		
		Message(char sign, String code, String data, boolean crcOk) {
			this.sign = sign;
			this.code = code;
			this.data = data;
			this.crcOk = crcOk;
		}
		
		Message(char sign, String code, String data) {
			this(sign, code, data, true);
		}
		
		byte[] toBytes() {
			String body = code + String.format("%04d", data.length()) + data;
			return (sign + body + crc(body) + "#").getBytes(StandardCharsets.ISO_8859_1);
		}
	}
	
	private static final List<String> BUSY_CODES = List.of("02", "03", "04", "05");
	
	private final Map<String, String> options = new HashMap<String, String>();
	private final List<String> answerOptions = new ArrayList<String>();
	private final Map<String, Answer> answers = new HashMap<String, Answer>();
	private final LinkedBlockingQueue<Message> received = new LinkedBlockingQueue<Message>();
	private final CountDownLatch handshake = new CountDownLatch(1);
	private final CountDownLatch closed = new CountDownLatch(1);
	private Socket socket;
	private OutputStream out;
	private long clockOffset = 0;     // terminal clock = local clock + clockOffset (set by the server's %01)
	private int sequence;
	
	public static void main(String[] args) throws Exception {
		if(args.length < 2) {
			System.out.println("usage: TerminalStandIn <host> <port> [--option=value ...] [job ...]  (see the top of TerminalStandIn.java)");
			System.exit(2);
		}
		List<String> jobs = new ArrayList<String>();
		TerminalStandIn t = new TerminalStandIn();
		for(int i = 2; i < args.length; i++) {
			if(args[i].startsWith("--")) {
				int eq = args[i].indexOf('=');
				if(eq < 0)
					t.options.put(args[i].substring(2), "1");
				else if(args[i].startsWith("--answer="))
					t.answerOptions.add(args[i].substring(eq + 1));
				else
					t.options.put(args[i].substring(2, eq), args[i].substring(eq + 1));
			} else {
				jobs.add(args[i]);
			}
		}
		t.addAnswers();
		t.connect(args[0], Integer.parseInt(args[1]));
		t.run(jobs);
	}
	
	//------------------------------------------------------------------ answers to the server's commands
	
	private void addAnswers() {
		// GET_INFO: date, time, taffid, MU firmware, CRU1, CRU2 (no CRU reader: '*'), 2 x 6 chars
		answers.put("76", c -> new Message('%', "76", option("info", null) != null ? option("info", null) : infoRecord()));
		// door action from the server (QProcessManagement): action + "99"
		answers.put("91", c -> {
			String a = c.data.length() > 0 ? c.data.substring(0, 1) : "?";
			print("** door action " + a + " (" + actionName(a) + ") done");
			return new Message('%', "91", "1");
		});
		answers.put("00", c -> {
			print("** server says disconnect");
			return null;
		});
		// --answer=CC:RR:DATA
		for(String spec : answerOptions) {
			String[] p = spec.split(":", 3);
			answers.put(p[0], c -> new Message('%', p[1], p.length > 2 ? p[2] : ""));
		}
	}
	
	private String infoRecord() {
		return now("ddMMyyyy") + now("HHmmss") + option("taffid", "0001")
				+ pad("MU65 STANDIN", 16, ' ') + pad("", 16, '*') + pad("", 16, '*') + "000000" + "000000";
	}
	
	private static String actionName(String a) {
		switch(a) {
		case "1": return "lock";
		case "2": return "unlock";
		case "3": return "alarm";
		case "4": return "output 3";
		case "5": return "output 4";
		default:  return "unknown";
		}
	}
	
	//------------------------------------------------------------------ jobs
	
	private void run(List<String> jobs) throws Exception {
		sequence = Integer.parseInt(option("seq", "0001"));
		int timeout = Integer.parseInt(option("timeout", "5000"));
		
		if(!handshake.await(Integer.parseInt(option("handshake", "8000")), TimeUnit.MILLISECONDS))
			print("** no $76 from the server, going on");
		
		for(String job : jobs) {
			if(closed.getCount() == 0)
				break;
			if(job.startsWith("wait=")) {
				closed.await(Integer.parseInt(job.substring(5)), TimeUnit.MILLISECONDS);
				continue;
			}
			if(job.equals("stay")) {
				closed.await();
				continue;
			}
			if(job.startsWith("raw=")) {
				send(job.substring(4).getBytes(StandardCharsets.ISO_8859_1));
				closed.await(timeout, TimeUnit.MILLISECONDS);
				continue;
			}
			String code = job.substring(0, 2);
			String data = job.length() > 3 && job.charAt(2) == '=' ? job.substring(3) : jobData(code);
			received.clear();
			send(new Message('$', code, data).toBytes());
			waitAnswer(code, timeout);
		}
		socket.close();
		closed.await(1, TimeUnit.SECONDS);
	}
	
	private String jobData(String code) {
		switch(code) {
		case "83":
		case "84":
			return transaction();
		case "90":
			return transaction() + option("action", "1");
		case "46":
		case "82":
		case "49":
			return "A" + option("card", "0000000000001234") + option("reader", "1");
		case "85":
			return option("card", "0000000000001234") + pad("", 40, '0') + pad("", 1652, 'T') + pad("", 49, '*');
		default:
			return "";
		}
	}
	
	/** 50-char transaction record: card, duty, ddMMyyyy, HHmmss, taffid, reader, sequence, event, 6 blanks, CRC. */
	private String transaction() {
		String record = option("card", "0000000000001234") + option("duty", "1") + now("ddMMyyyy") + now("HHmmss")
				+ option("taffid", "0001") + option("reader", "1") + String.format("%04d", sequence++ % 10000)
				+ option("event", "01") + "      ";
		String crc = recordCrc(record);
		if(options.containsKey("badcrc"))
			crc = recordCrc(record + "X");
		return record + crc;
	}
	
	private void waitAnswer(String code, int timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		long left;
		while((left = end - System.currentTimeMillis()) > 0) {
			Message m = received.poll(left, TimeUnit.MILLISECONDS);
			if(m != null && m.code.equals(code))
				return;
			if(m != null && BUSY_CODES.contains(m.code)) {
				print("** busy answer %" + m.code + " to $" + code);
				return;
			}
		}
		print("** no answer to $" + code + " within " + timeout + " ms");
	}
	
	//------------------------------------------------------------------ connection
	
	private void connect(String host, int port) throws IOException {
		socket = new Socket();
		if(option("bind", null) != null)
			socket.bind(new InetSocketAddress(InetAddress.getByName(option("bind", null)), 0));
		socket.connect(new InetSocketAddress(host, port), 10000);
		out = socket.getOutputStream();
		print("** connected " + socket.getLocalSocketAddress() + " -> " + socket.getRemoteSocketAddress());
		Thread reader = new Thread(this::readLoop, "stand-in reader");
		reader.setDaemon(true);
		reader.start();
	}
	
	private void readLoop() {
		try {
			InputStream in = socket.getInputStream();
			int b;
			while((b = in.read()) != -1) {
				if(b != '$' && b != '%') {
					print("<- stray byte " + show(new byte[] {(byte) b}));
					continue;
				}
				byte[] head = readFully(in, 6);
				String h = new String(head, StandardCharsets.ISO_8859_1);
				int len;
				try {
					len = Integer.parseInt(h.substring(2, 6));
				} catch(NumberFormatException e) {
					print("<- bad header " + (char) b + show(head));
					continue;
				}
				byte[] rest = readFully(in, len + 3);
				String r = new String(rest, StandardCharsets.ISO_8859_1);
				String body = h + r.substring(0, len);
				Message m = new Message((char) b, h.substring(0, 2), r.substring(0, len),
						crc(body).equals(r.substring(len, len + 2)) && r.charAt(len + 2) == '#');
				print("<- " + (char) b + show(head) + show(rest) + (m.crcOk ? "" : "   (bad CRC or end)"));
				handle(m);
			}
			print("** server closed the connection");
		} catch(IOException e) {
			print("** connection ended: " + e.getMessage());
		}
		closed.countDown();
		handshake.countDown();
	}
	
	private void handle(Message m) throws IOException {
		if(m.sign == '%') {
			if(m.code.equals("01") && m.data.length() == 14)
				setClock(m.data);
			received.add(m);
			return;
		}
		Answer a = answers.get(m.code);
		if(a == null) {
			print("** no answer for $" + m.code);
			return;
		}
		try {
			Message reply = a.answer(m);
			if(reply != null)
				send(reply.toBytes());
		} catch(Exception e) {
			print("** answer to $" + m.code + " failed: " + e);
		}
		if(m.code.equals("76"))
			handshake.countDown();
	}
	
	private synchronized void send(byte[] message) throws IOException {
		out.write(message);
		out.flush();
		print("-> " + show(message));
	}
	
	//------------------------------------------------------------------ helpers
	
	/** Message CRC as MU65Protocol.getCRC: XOR of all bytes, 2 upper-case hex chars. */
	static String crc(String body) {
		int crc = 0;
		for(byte b : body.getBytes(StandardCharsets.ISO_8859_1))
			crc ^= b;
		return String.format("%02X", crc & 0xFF);
	}
	
	/** Record CRC as StringUtil.getCrcASCII: XOR of the chars, 2 upper-case hex chars. */
	static String recordCrc(String record) {
		int crc = 0;
		for(char c : record.toCharArray())
			crc ^= c;
		return String.format("%02X", crc & 0xFF);
	}
	
	private void setClock(String ddMMyyyyHHmmss) {
		try {
			Date server = new SimpleDateFormat("ddMMyyyyHHmmss").parse(ddMMyyyyHHmmss);
			clockOffset = server.getTime() - System.currentTimeMillis();
			print("** clock set to server time " + ddMMyyyyHHmmss);
		} catch(Exception e) {
			print("** bad time in %01: " + ddMMyyyyHHmmss);
		}
	}
	
	private String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + clockOffset));
	}
	
	private String option(String name, String def) {
		return options.containsKey(name) ? options.get(name) : def;
	}
	
	private static String pad(String s, int len, char c) {
		StringBuilder sb = new StringBuilder(s);
		while(sb.length() < len)
			sb.append(c);
		return sb.substring(0, len);
	}
	
	private static byte[] readFully(InputStream in, int n) throws IOException {
		byte[] b = in.readNBytes(n);
		if(b.length < n)
			throw new IOException("end of stream inside a message");
		return b;
	}
	
	/** Printable text of the bytes; other bytes as \xNN. */
	private static String show(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for(byte b : bytes) {
			int v = b & 0xFF;
			if(v >= 32 && v < 127)
				sb.append((char) v);
			else
				sb.append(String.format("\\x%02X", v));
		}
		return sb.toString();
	}
	
	private static synchronized void print(String line) {
		System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
	}
}
