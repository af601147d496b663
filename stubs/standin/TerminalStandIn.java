/*
 * Stands in for a TAFF MU-65 time-attendance terminal, or a CRU one (--model) (a device that connects to the server over TCP;
 * the device itself cannot be had). It speaks the MU65 message format the server parses
 * (jalsania.mj.server.mu65.MU65Protocol): '$' or '%', 2-char code, 4-digit data length, data,
 * CRC = XOR of code+length+data as 2 upper-case hex chars, '#'.
 *
 * It connects to host:port, answers the server's commands from a table (GET_INFO $76 with an MU-65 info
 * record, $91 door action, ... - add answers in addAnswers()), sends the jobs given on the command line
 * and prints every message both ways.
 *
 * Like the terminal it holds an ID table and a transaction log in memory (each transaction it makes goes
 * into the log, with a captured picture). An MU-65 exchanges files with the server through the server's
 * DATA folder (--data), in its own sub-folder (--ref, default its padded IP, e.g. 127.000.000.002), and
 * answers the commands the COM port sends it (COMToTAFFThread):
 *   $70 set clock                  -> %70 "1"
 *   $A0 / $47 upload ID table      reads ID/ID.IDS into its table (update flag '2' = delete) -> %A0 "000001" / %47 "1"
 *   $A1 / $48 download ID table    writes its table to ID/ID.IDS -> "1,<count>"
 *   $56 download transactions      writes the new log records to REC/DATA.REC -> "1,<new>,<total>" (15 chars)
 *   $57 dump transactions          writes the whole log to DUM/DUM.REC -> "1" (9 chars)
 *   $30-$35 $39 $60 config files   reads MURD67.CFG EVENTACT.CFG TIMEZONE.CFG UNLOCK.CFG HOLIDAY.CFG LOCK.CFG
 *                                  TIMEON_OUT4.CFG MURD67_2.CFG -> "1" (file read) / "0"
 *   $62 logo                       "1": reads PIC.bmp, "0": drops it -> "1" / "0"
 *   $10 captured pictures          data ddMMyyyy,HHmm,HHmm: writes the pictures of that window as a tar to
 *                                  CAPTURE_PICTURES/ddMMyyyy_HHmm_HHmm.tar -> "1" / "2" (none)
 *
 * With --model=CRU67 (or ACU67, CRU71, CRU77, ACU77) it plays that CRU terminal instead: %76 names the model in the CRU
 * field (C67, A67, C71, ...), and the file commands of the server's CRU code (jalsania.mj.server.cru67, cru71) carry the
 * files in the messages. It keeps what it receives in its own folder (--store, in its --ref sub-folder) and sends what it
 * holds. The data starts with a sub-command (0 start, 1 data, 2 stop) and a sequence digit, which the answer echoes:
 *   $30 $31 $33 $34 $35 $60        the whole file in one message (MURD67.CFG EVENTACT.CFG UNLOCK.CFG HOLIDAY.CFG LOCK.CFG
 *                                  MURD67_2.CFG) -> "1"
 *   $32 $39 $47 $67 $A0 $62 $37    upload in chunks: "00"+size[,name] -> "001", "1"+seq+bytes -> "1"+seq+"1", "2"+seq+"1"
 *   $63 $64 $65 $66 (CRU-71)       -> "2"+seq+"1" ("2"+seq+"0" when the bytes fall short of the size). Kept as TIMEZONE.CFG,
 *                                  TIMEON_OUT4.CFG, ID/ID.IDS (read into its ID table too), PIC.bmp (size 0: the logo is
 *                                  dropped), FIRMWARE, PHOTOS/<id>.jpg, VIDEO/<name>, IMGSLIDE/<name>, SOUND/<type>
 *   $48 $A1 $56 $57                download in chunks: "00"[+extra] -> "00"+size ($48/$A1: "00"+size,count,record length),
 *   $10 $11 $69 (CRU-71)           "1"+seq+"1" -> "1"+seq+the next bytes (4096 at most), "2"+seq+"1" -> "2"+seq+"1"
 *                                  ("2"+seq+"2" when $10/$11 find nothing). It sends its ID table; its log records, 50 chars
 *                                  + CRLF each: the new ones ($56, read once the server's stop says "1"), all ($57), those
 *                                  from ddMMyyyyHHmm to ddMMyyyyHHmm ($69, extra start,stop); the tar of its captured
 *                                  pictures of extra ddMMyyyy,HHmm,HHmm ($10); the PHOTOS/<extra>.jpg it was given ($11).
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
 *   --data=DIR              the server's DATA folder (the terminal's file share)
 *   --ref=127.000.000.002   its sub-folder there (default: the padded local IP)
 *   --model=CRU67           play a CRU terminal (CRU67 ACU67 CRU71 CRU77 ACU77) instead of an MU-65
 *   --store=STANDIN         the folder where a CRU terminal keeps the files it received (in its --ref sub-folder)
 * Jobs (run in order):
 *   83 | 84                 online transaction, record built from the options with the current time
 *   01                      keep-alive
 *   log                     a transaction kept in the log only (made while offline)
 *   90                      action online: record + action
 *   46 | 82 | 49            ID request: "A" + card + reader
 *   85                      ID sync online (1757 chars): card, 40 info chars, 1652-byte template, 49 '*'
 *   CC=DATA                 any command CC with the given data (e.g. 83=<50-char record>)
 *   raw=TEXT                TEXT sent as it is (no framing)
 *   wait=MS                 only listen for MS ms          stay      listen until the server closes
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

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
	private final Map<String, byte[]> idTable = new LinkedHashMap<String, byte[]>();   // id -> ID.IDS record
	private final List<String> transLog = new ArrayList<String>();                      // 50-char records
	private int transRead = 0;                                                         // records already downloaded ($56)
	private final Map<String, byte[]> captures = new LinkedHashMap<String, byte[]>();  // card_ddMMyyyyHHmmss_seq.jpg -> JPEG
	private byte[] logo = null;
	
	// CRU mode: the files the server uploads, by command (a name ending in '/' is a folder: the file name comes with the start)
	private static final Map<String, String> CRU_UPLOADS = Map.ofEntries(Map.entry("30", "MURD67.CFG"), Map.entry("31", "EVENTACT.CFG"),
			Map.entry("32", "TIMEZONE.CFG"), Map.entry("33", "UNLOCK.CFG"), Map.entry("34", "HOLIDAY.CFG"), Map.entry("35", "LOCK.CFG"),
			Map.entry("37", "FIRMWARE"), Map.entry("39", "TIMEON_OUT4.CFG"), Map.entry("60", "MURD67_2.CFG"), Map.entry("47", "ID/ID.IDS"),
			Map.entry("67", "ID/ID.IDS"), Map.entry("A0", "ID/ID.IDS"), Map.entry("62", "PIC.bmp"), Map.entry("63", "PHOTOS/"),
			Map.entry("64", "VIDEO/"), Map.entry("65", "IMGSLIDE/"), Map.entry("66", "SOUND/"));
	private static final List<String> CRU_WHOLE = List.of("30", "31", "33", "34", "35", "60");   // sent in one message
	private static final List<String> CRU_DOWNLOADS = List.of("48", "A1", "56", "57", "10", "11", "69");
	private String cruName;                    // upload under way: the file it goes to, its announced size, the bytes so far
	private int cruSize;
	private ByteArrayOutputStream cruIn;
	private byte[] cruOut = new byte[0];       // download under way: the bytes to send, how many are sent
	private int cruSent;
	private int cruMark;                       // $56: the log records it is sending
	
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
		// set clock: ddMMyyyyHHmmss
		answers.put("70", c -> {
			setClock(c.data);
			return new Message('%', "70", "1");
		});
		// upload ID table: the server has written ID/ID.IDS, the data is the number of IDs
		Answer upload = c -> new Message('%', c.code, pad(readIDTable(readFile("ID/ID.IDS")), c.code.equals("A0") ? 6 : 1, '0', true));
		answers.put("A0", upload);
		answers.put("47", upload);
		// download ID table: the terminal writes its table to ID/ID.IDS
		Answer download = c -> {
			writeFile("ID/ID.IDS", idTableBytes());
			print("** ID table written: " + idTable.size() + " IDs");
			return new Message('%', c.code, "1," + idTable.size());
		};
		answers.put("A1", download);
		answers.put("48", download);
		// download the new transactions / dump the whole log
		answers.put("56", c -> {
			List<String> fresh = transLog.subList(transRead, transLog.size());
			writeFile("REC/DATA.REC", String.join("\r\n", fresh).getBytes(StandardCharsets.ISO_8859_1));
			String answer = "1," + String.format("%06d", fresh.size()) + "," + String.format("%06d", transLog.size());
			transRead = transLog.size();
			return new Message('%', "56", answer);
		});
		answers.put("57", c -> {
			writeFile("DUM/DUM.REC", String.join("\r\n", transLog).getBytes(StandardCharsets.ISO_8859_1));
			return new Message('%', "57", pad("1", 9, ' '));
		});
		// config files the server has written for the terminal
		String[][] configs = {{"30", "MURD67.CFG"}, {"31", "EVENTACT.CFG"}, {"32", "TIMEZONE.CFG"}, {"33", "UNLOCK.CFG"},
				{"34", "HOLIDAY.CFG"}, {"35", "LOCK.CFG"}, {"39", "TIMEON_OUT4.CFG"}, {"60", "MURD67_2.CFG"}};
		for(String[] cfg : configs) {
			answers.put(cfg[0], c -> {
				byte[] b = readFile(cfg[1]);
				if(b != null)
					print("** " + cfg[1] + " loaded: " + b.length + " bytes");
				return new Message('%', cfg[0], b != null ? "1" : "0");
			});
		}
		// logo: "1" load PIC.bmp, "0" drop it
		answers.put("62", c -> {
			if(c.data.equals("1")) {
				logo = readFile("PIC.bmp");
				if(logo != null)
					print("** logo loaded: " + logo.length + " bytes");
				return new Message('%', "62", logo != null ? "1" : "0");
			}
			logo = null;
			return new Message('%', "62", "1");
		});
		// captured pictures of ddMMyyyy between HHmm and HHmm as a tar
		answers.put("10", c -> {
			String[] p = c.data.split(",");
			byte[] tar = captureTar(p);
			if(tar.length == 0)
				return new Message('%', "10", "2");
			writeFile("CAPTURE_PICTURES/" + p[0] + "_" + p[1] + "_" + p[2] + ".tar", tar);
			return new Message('%', "10", "1");
		});
		if(option("model", null) != null)
			addCruAnswers();
		// --answer=CC:RR:DATA
		for(String spec : answerOptions) {
			String[] p = spec.split(":", 3);
			answers.put(p[0], c -> new Message('%', p[1], p.length > 2 ? p[2] : ""));
		}
	}
	
	//------------------------------------------------------------------ CRU mode: files in chunks
	
	private void addCruAnswers() {
		for(String code : CRU_UPLOADS.keySet()) {
			answers.put(code, !CRU_WHOLE.contains(code) ? this::cruUpload : c -> {
				keepFile(CRU_UPLOADS.get(c.code), c.data.getBytes(StandardCharsets.ISO_8859_1));
				return new Message('%', c.code, "1");
			});
		}
		for(String code : CRU_DOWNLOADS)
			answers.put(code, this::cruDownload);
	}
	
	/** Server to terminal: start "00" + size [+ "," + name], data "1" + seq + bytes, stop "2" + seq + "1"; each answered sub + seq + result. */
	private Message cruUpload(Message c) throws IOException {
		String sub = c.data.substring(0, 1), seq = c.data.substring(1, 2), rest = c.data.substring(2), result = "1";
		if(sub.equals("0")) {
			String[] p = rest.split(",", 2);
			cruSize = Integer.parseInt(p[0]);
			cruName = CRU_UPLOADS.get(c.code) + (p.length > 1 ? p[1] + (c.code.equals("63") ? ".jpg" : "") : "");
			cruIn = new ByteArrayOutputStream();
			if(cruSize == 0 && Files.deleteIfExists(file(cruName)))   // nothing to load: the file goes ($62 "0": no logo)
				print("** dropped " + file(cruName));
		} else if(sub.equals("1")) {
			cruIn.writeBytes(rest.getBytes(StandardCharsets.ISO_8859_1));
		} else if(cruIn.size() == cruSize) {
			keepFile(cruName, cruIn.toByteArray());
		} else {
			print("** " + cruName + ": " + cruIn.size() + " bytes of " + cruSize);
			result = "0";
		}
		return new Message('%', c.code, sub + seq + result);
	}
	
	/** Terminal to server: start "00" [+ extra] answered "00" + size, "1" + seq + "1" answered "1" + seq + the next bytes, stop "2" + seq + "1". */
	private Message cruDownload(Message c) throws IOException {
		String sub = c.data.substring(0, 1), seq = c.data.substring(1, 2), rest = c.data.substring(2);
		if(sub.equals("0")) {
			cruOut = cruHeld(c.code, rest);
			cruSent = 0;
			String size = String.valueOf(cruOut.length);
			if(c.code.equals("48") || c.code.equals("A1"))
				size += "," + idTable.size() + "," + (idTable.isEmpty() ? 1766 : idTable.values().iterator().next().length);
			return new Message('%', c.code, "00" + size);
		}
		if(sub.equals("1")) {
			int n = Math.min(4096, cruOut.length - cruSent);
			cruSent += n;
			return new Message('%', c.code, "1" + seq + new String(cruOut, cruSent - n, n, StandardCharsets.ISO_8859_1));
		}
		if(c.code.equals("56") && rest.equals("1"))
			transRead = cruMark;
		print("** sent " + cruSent + " of " + cruOut.length + " bytes, server says " + rest);
		return new Message('%', c.code, "2" + seq + (cruOut.length == 0 && (c.code.equals("10") || c.code.equals("11")) ? "2" : "1"));
	}
	
	/** What a download sends, from what the terminal holds. */
	private byte[] cruHeld(String code, String extra) throws IOException {
		switch(code) {
		case "48":
		case "A1":
			return idTableBytes();
		case "56":
			cruMark = transLog.size();
			return records(transLog.subList(transRead, cruMark));
		case "57":
			return records(transLog);
		case "10":
			return captureTar(extra.split(","));
		case "11":
			byte[] photo = readFile("PHOTOS/" + extra + ".jpg");
			return photo != null ? photo : new byte[0];
		default:   // 69: the log records from ddMMyyyyHHmm to ddMMyyyyHHmm
			String[] p = extra.split(",");
			List<String> range = new ArrayList<String>();
			for(String r : transLog) {
				String at = stamp(r.substring(17, 29));
				if(p.length > 1 && at.compareTo(stamp(p[0])) >= 0 && at.compareTo(stamp(p[1])) <= 0)
					range.add(r);
			}
			return records(range);
		}
	}
	
	/** Its ID table as an ID.IDS: the records one after the other. */
	private byte[] idTableBytes() {
		ByteArrayOutputStream ids = new ByteArrayOutputStream();
		for(byte[] record : idTable.values())
			ids.writeBytes(record);
		return ids.toByteArray();
	}
	
	/** Keeps a file the server sent; an ID.IDS also goes into the ID table. */
	private void keepFile(String name, byte[] content) throws IOException {
		writeFile(name, content);
		if(name.equals("ID/ID.IDS"))
			readIDTable(content);
	}
	
	/** ddMMyyyyHHmm as yyyyMMddHHmm, to compare. */
	private static String stamp(String t) {
		return t.substring(4, 8) + t.substring(2, 4) + t.substring(0, 2) + t.substring(8);
	}
	
	/** REC/DUM content: the records, 50 chars + CRLF each. */
	private static byte[] records(List<String> records) {
		StringBuilder sb = new StringBuilder();
		for(String r : records)
			sb.append(r).append("\r\n");
		return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
	}
	
	/** Reads an ID.IDS (records "$" + 3 update flags + 16-char id + ... + CRC "#" CRLF, 900 or 1766 bytes) into the table; "1" or "0". */
	private String readIDTable(byte[] ids) {
		if(ids == null)
			return "0";
		int size = ids.length % 900 > 0 ? 1766 : 900;
		int added = 0, deleted = 0;
		for(int at = 0; at + size <= ids.length; at += size) {
			String id = new String(ids, at + 4, 16, StandardCharsets.ISO_8859_1);
			if(ids[at + 1] == '2') {
				if(idTable.remove(id) != null)
					deleted++;
			} else {
				idTable.put(id, java.util.Arrays.copyOfRange(ids, at, at + size));
				added++;
			}
		}
		print("** ID table: " + added + " added, " + deleted + " deleted, " + idTable.size() + " held " + idTable.keySet());
		return "1";
	}
	
	private Path file(String name) {
		String ref = option("ref", null);
		if(ref == null) {
			String[] ip = socket.getLocalAddress().getHostAddress().split("\\.");
			ref = String.format("%03d.%03d.%03d.%03d", Integer.parseInt(ip[0]), Integer.parseInt(ip[1]), Integer.parseInt(ip[2]),
					Integer.parseInt(ip[3]));
		}
		return option("model", null) == null ? Path.of(option("data", "DATA"), ref, name) : Path.of(option("store", "STANDIN"), ref, name);
	}
	
	private byte[] readFile(String name) throws IOException {
		Path f = file(name);
		if(!Files.isRegularFile(f)) {
			print("** no file " + f);
			return null;
		}
		return Files.readAllBytes(f);
	}
	
	private void writeFile(String name, byte[] content) throws IOException {
		Path f = file(name);
		Files.createDirectories(f.getParent());
		Files.write(f, content);
		print("** wrote " + f + " (" + content.length + " bytes)");
	}
	
	/** The captured pictures of ddMMyyyy (p[0]) between HHmm (p[1]) and HHmm (p[2]) as a tar; empty when there are none. */
	private byte[] captureTar(String[] p) {
		ByteArrayOutputStream tar = new ByteArrayOutputStream();
		int n = 0;
		for(Map.Entry<String, byte[]> e : captures.entrySet()) {
			String at = e.getKey().substring(17, 31);   // card_ddMMyyyyHHmmss_seq.jpg
			String hhmm = at.substring(8, 12);
			if(p.length >= 3 && at.startsWith(p[0]) && hhmm.compareTo(p[1]) >= 0 && hhmm.compareTo(p[2]) <= 0) {
				tarEntry(tar, e.getKey(), e.getValue());
				n++;
			}
		}
		if(n == 0)
			return new byte[0];
		tar.writeBytes(new byte[1024]);
		print("** " + n + " pictures sent");
		return tar.toByteArray();
	}
	
	/** One ustar entry: 512-byte header, content padded to 512. */
	private static void tarEntry(ByteArrayOutputStream tar, String name, byte[] content) {
		byte[] h = new byte[512];
		put(h, 0, name);
		put(h, 100, "0000644");
		put(h, 108, "0000000");
		put(h, 116, "0000000");
		put(h, 124, String.format("%011o", content.length));
		put(h, 136, String.format("%011o", System.currentTimeMillis() / 1000));
		put(h, 148, "        ");
		h[156] = '0';
		put(h, 257, "ustar");
		put(h, 263, "00");
		int sum = 0;
		for(byte b : h)
			sum += b & 0xFF;
		put(h, 148, String.format("%06o", sum));
		h[154] = 0;
		tar.writeBytes(h);
		tar.writeBytes(content);
		tar.writeBytes(new byte[(512 - content.length % 512) % 512]);
	}
	
	private static void put(byte[] b, int at, String s) {
		byte[] v = s.getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(v, 0, b, at, v.length);
	}
	
	/** Keeps a transaction in the log and a picture of it, as the terminal's camera does. */
	private String keep(String record) {
		transLog.add(record);
		try {
			BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
			ByteArrayOutputStream jpg = new ByteArrayOutputStream();
			ImageIO.write(img, "jpg", jpg);
			captures.put(record.substring(0, 16) + "_" + record.substring(17, 31) + "_" + record.substring(36, 40) + ".jpg", jpg.toByteArray());
		} catch(IOException e) {
			print("** no picture: " + e);
		}
		return record;
	}
	
	/** GET_INFO: an MU-65 names its MU firmware, a CRU terminal (no MU: '*') its model in the CRU1 field, e.g. "C67". */
	private String infoRecord() {
		String model = option("model", null);
		String mu = model == null ? pad("MU65 STANDIN", 16, ' ') : pad("", 16, '*');
		String cru = model == null ? pad("", 16, '*') : pad(model.charAt(0) + model.substring(3) + " STANDIN", 16, ' ');
		return now("ddMMyyyy") + now("HHmmss") + option("taffid", "0001") + mu + cru + pad("", 16, '*') + "000000" + "000000";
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
			if(job.equals("log")) {
				print("** kept in the log: " + keep(transaction()));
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
			return keep(transaction());
		case "90":
			return keep(transaction()) + option("action", "1");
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
	
	private static String pad(String s, int len, char c, boolean left) {
		return left ? pad("", len - s.length(), c) + s : pad(s, len, c);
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
