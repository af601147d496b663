/*
 * Stands in for a Hanvon face reader (VF1000-class face terminal), which cannot be had here.
 * It speaks the JSON the project reads and writes, with no encryption:
 *  - online side: connects to the program's Hanvon online port (HanvonServerOnline), sends GetRequest with
 *    its serial number, answers the program's commands with Return, sends RecogniseResult for employee ids;
 *    optionally a DevStatus datagram to UDP 9911.
 *  - listening side: listens on 127.0.0.1:<port> for the commands DeviceHostControl writes and answers each
 *    with the Return record the program reads.
 * Both sides share one device state: its clock (set by SyncTime) and an in-memory employee list (SetEmployee,
 * DeleteEmployee, GetEmployeeID, ClientGetEmployee).
 * Framing: 4-byte big-endian length, then the JSON text (UTF-8). Every message received or sent is printed.
 *
 * Usage: java -cp <classes>:<gson.jar> standin.FaceTerminalStandIn [options]
 *   --sn SERIAL          serial number (default 6720021050000004)
 *   --online HOST PORT   connect to the program's Hanvon online port
 *   --recognise ID       send a RecogniseResult for employee ID (repeatable)
 *   --user-update        mark the RecogniseResults as isUserUpdate (enrolment)
 *   --photo FILE.jpg     capture photo sent with RecogniseResult (default: a small JPEG drawn here)
 *   --poll SECONDS       send GetRequest again every SECONDS (to pick up pulled jobs)
 *   --udp                send one DevStatus datagram to HOST:9911 and print the answer
 *   --listen PORT        listen on 127.0.0.1:PORT as the reader's communicate port
 *   --seconds N          stop after N seconds (default: run until the online connection ends / killed)
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class FaceTerminalStandIn {

	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final int UDP_PORT = 9911;

	private final String sn;
	private final Map<String, JsonObject> employees = new LinkedHashMap<>();
	private long clockOffset = 0;
	private int faceRecords = 0;
	private ServerSocket listenSocket;
	private Socket onlineSocket;
	private OutputStream onlineOut;

	public FaceTerminalStandIn(String sn) {
		this.sn = sn;
	}

	public static void main(String[] args) throws Exception {
		String sn = "6720021050000004";
		String host = null;
		int port = 0;
		int listenPort = 0;
		int poll = 0;
		int seconds = 0;
		boolean udp = false;
		boolean userUpdate = false;
		String photo = null;
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "--sn": sn = args[++i]; break;
			case "--online": host = args[++i]; port = Integer.parseInt(args[++i]); break;
			case "--recognise": ids.add(args[++i]); break;
			case "--user-update": userUpdate = true; break;
			case "--photo": photo = args[++i]; break;
			case "--poll": poll = Integer.parseInt(args[++i]); break;
			case "--udp": udp = true; break;
			case "--listen": listenPort = Integer.parseInt(args[++i]); break;
			case "--seconds": seconds = Integer.parseInt(args[++i]); break;
			default:
				System.err.println("unknown argument " + args[i]);
				System.exit(2);
			}
		}
		if (host == null && listenPort == 0) {
			System.err.println("usage: FaceTerminalStandIn [--sn SN] [--online HOST PORT [--recognise ID]... [--user-update]"
					+ " [--photo FILE] [--poll S] [--udp]] [--listen PORT] [--seconds N]");
			System.exit(2);
		}
		FaceTerminalStandIn terminal = new FaceTerminalStandIn(sn);
		long end = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : Long.MAX_VALUE;
		if (listenPort > 0) {
			terminal.startListening(listenPort);
		}
		if (host != null) {
			if (udp) {
				terminal.sendDevStatus(host, UDP_PORT);
			}
			terminal.connectOnline(host, port);
			terminal.sendGetRequest();
			Thread.sleep(2000);
			byte[] jpeg = photo != null ? Files.readAllBytes(Paths.get(photo)) : null;
			for (String id : ids) {
				terminal.sendRecognise(id, userUpdate, jpeg != null ? jpeg : drawPhoto());
				Thread.sleep(500);
			}
			long nextPoll = poll > 0 ? System.currentTimeMillis() + poll * 1000L : Long.MAX_VALUE;
			while (terminal.isOnline() && System.currentTimeMillis() < end) {
				if (System.currentTimeMillis() >= nextPoll) {
					terminal.sendGetRequest();
					nextPoll += poll * 1000L;
				}
				Thread.sleep(200);
			}
		} else {
			while (System.currentTimeMillis() < end) {
				Thread.sleep(200);
			}
		}
		terminal.close();
	}

	/* ---------------- device state ---------------- */

	private synchronized String deviceTime() {
		SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
		return format.format(new Date(System.currentTimeMillis() + clockOffset));
	}

	public synchronized Map<String, JsonObject> getEmployees() {
		return new LinkedHashMap<>(employees);
	}

	/**
	 * Runs one command of the program ({"RETURN":"GetRequest","PARAM":{"command":X,...}}) on the device state and
	 * gives the Return record.
	 */
	synchronized JsonObject execute(JsonObject request, String localIp) {
		JsonObject param = request.has("PARAM") && request.get("PARAM").isJsonObject()
				? request.getAsJsonObject("PARAM") : new JsonObject();
		String command = text(param, "command");
		JsonObject reply = new JsonObject();
		reply.addProperty("result", "success");
		reply.addProperty("reason", "");
		switch (command) {
		case "GetDeviceInfo":
			reply.add("deviceInfo", deviceInfo(localIp));
			break;
		case "SyncTime":
			try {
				SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
				format.setLenient(false);
				clockOffset = format.parse(text(param, "time")).getTime() - System.currentTimeMillis();
			} catch (Exception e) {
				fail(reply, "invalid time");
			}
			break;
		case "GetEmployeeID": {
			JsonArray fids = new JsonArray();
			for (JsonObject employee : employees.values()) {
				JsonObject fid = new JsonObject();
				fid.addProperty("fid", text(employee, "id"));
				fid.addProperty("Last Updated", text(employee, "Last Updated"));
				fids.add(fid);
			}
			reply.add("fids", fids);
			break;
		}
		case "ClientGetEmployee": {
			String id = param.has("job_num") ? text(param, "job_num") : text(param, "id");
			JsonObject employee = employees.get(id);
			if (employee == null) {
				fail(reply, "employee " + id + " not exist");
			} else {
				for (Map.Entry<String, JsonElement> field : employee.entrySet()) {
					reply.add(field.getKey(), field.getValue());
				}
			}
			break;
		}
		case "SetEmployee": {
			String id = text(param, "id");
			if (id.isEmpty() || text(param, "capturejpg").isEmpty()) {
				fail(reply, "id or capturejpg missing");
				break;
			}
			JsonObject employee = new JsonObject();
			for (String key : new String[] { "id", "name", "job_num", "icCard", "idcardjpg", "capturejpg", "userType",
					"recogPermission", "Pin", "Last Updated" }) {
				employee.addProperty(key, text(param, key));
			}
			if (text(employee, "job_num").isEmpty()) {
				employee.addProperty("job_num", id);
			}
			if (text(employee, "Last Updated").isEmpty()) {
				employee.addProperty("Last Updated", deviceTime());
			}
			employees.put(id, employee);
			break;
		}
		case "DeleteEmployee": {
			String id = text(param, "id");
			if (employees.remove(id) == null) {
				fail(reply, "employee " + id + " not exist");
			}
			break;
		}
		default:
			fail(reply, "command not support: " + command);
			break;
		}
		JsonObject message = new JsonObject();
		message.addProperty("COMMAND", "Return");
		message.add("PARAM", reply);
		return message;
	}

	private JsonObject deviceInfo(String localIp) {
		JsonObject info = new JsonObject();
		info.addProperty("alg_edition", "V3.3.30.3");
		info.addProperty("edition", "3.1000.172.1.0.122");
		info.addProperty("gateway", "");
		info.addProperty("ip", localIp);
		info.addProperty("mac", "00:00:00:00:00:00");
		info.addProperty("managerlock", "false");
		info.addProperty("managernum", 0);
		info.addProperty("max_employee", 10000);
		info.addProperty("max_facerecord", 80000);
		info.addProperty("max_faceregist", 10000);
		info.addProperty("max_managernum", 4);
		info.addProperty("max_other", 0);
		info.addProperty("name", "");
		info.addProperty("netmask", "255.0.0.0");
		info.addProperty("real_employee", employees.size());
		info.addProperty("real_facerecord", faceRecords);
		info.addProperty("real_faceregist", employees.size());
		info.addProperty("real_other", 0);
		info.addProperty("sn", sn);
		info.addProperty("time", deviceTime());
		info.addProperty("type", "VF1000");
		info.addProperty("volume", 2);
		info.addProperty("wiegand", 0);
		return info;
	}

	private static void fail(JsonObject reply, String reason) {
		reply.addProperty("result", "fail");
		reply.addProperty("reason", reason);
	}

	private static String text(JsonObject obj, String key) {
		JsonElement value = obj.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static int number(JsonObject obj, String key) {
		try {
			return Integer.parseInt(text(obj, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/* ---------------- online side (the program is the server) ---------------- */

	public void connectOnline(String host, int port) throws IOException {
		onlineSocket = new Socket(host, port);
		onlineOut = onlineSocket.getOutputStream();
		print("connected to " + host + ":" + port);
		Thread reader = new Thread(this::readOnline, "standin-online");
		reader.setDaemon(true);
		reader.start();
	}

	public boolean isOnline() {
		return onlineSocket != null && !onlineSocket.isClosed();
	}

	public void sendGetRequest() throws IOException {
		JsonObject param = new JsonObject();
		param.addProperty("SN", sn);
		sendOnline(command("GetRequest", param));
	}

	public void sendRecognise(String id, boolean userUpdate, byte[] jpeg) throws IOException {
		JsonObject param = new JsonObject();
		JsonObject employee;
		synchronized (this) {
			employee = employees.get(id);
			faceRecords++;
		}
		param.addProperty("id", id);
		param.addProperty("name", employee == null ? "" : text(employee, "name"));
		param.addProperty("time", deviceTime());
		param.addProperty("sn", sn);
		param.addProperty("type", "face");
		param.addProperty("capturejpg", Base64.getEncoder().encodeToString(jpeg));
		param.addProperty("animalHeat", "36.5");
		param.addProperty("wearMask", 0);
		param.addProperty("workCode", 0);
		param.addProperty("workStatus", 0);
		param.addProperty("isUserUpdate", userUpdate);
		param.addProperty("job_num", employee == null ? id : text(employee, "job_num"));
		param.addProperty("icCard", employee == null ? "" : text(employee, "icCard"));
		param.addProperty("userType", employee == null ? 0 : number(employee, "userType"));
		param.addProperty("recogPermission", employee == null ? 0 : number(employee, "recogPermission"));
		param.addProperty("Pin", employee == null ? "" : text(employee, "Pin"));
		param.addProperty("Last Updated", employee == null ? deviceTime() : text(employee, "Last Updated"));
		sendOnline(command("RecogniseResult", param));
	}

	private static JsonObject command(String name, JsonObject param) {
		JsonObject message = new JsonObject();
		message.addProperty("COMMAND", name);
		message.add("PARAM", param);
		return message;
	}

	private void sendOnline(JsonObject message) throws IOException {
		synchronized (onlineSocket) {
			writeFrame(onlineOut, message.toString());
		}
		print(">> online " + shorten(message.toString()));
	}

	private void readOnline() {
		try {
			DataInputStream in = new DataInputStream(onlineSocket.getInputStream());
			while (true) {
				int length = in.readInt();
				byte[] data = new byte[length];
				in.readFully(data);
				String text = new String(data, StandardCharsets.UTF_8);
				print("<< online " + shorten(text));
				JsonObject message = JsonParser.parseString(text).getAsJsonObject();
				if (message.has("RETURN") && "GetRequest".equals(message.get("RETURN").getAsString())) {
					JsonObject reply = execute(message, onlineSocket.getLocalAddress().getHostAddress());
					sendOnline(reply);
				}
			}
		} catch (Exception e) {
			print("online connection ended: " + e);
		} finally {
			try {
				onlineSocket.close();
			} catch (IOException e) {
			}
		}
	}

	public void sendDevStatus(String host, int port) throws IOException {
		JsonObject param = new JsonObject();
		param.addProperty("SN", sn);
		String text = command("DevStatus", param).toString();
		byte[] data = frame(text);
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.setSoTimeout(5000);
			socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
			print(">> udp " + text);
			byte[] buffer = new byte[65536];
			DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
			socket.receive(answer);
			int length = ByteBuffer.wrap(buffer, 0, 4).getInt();
			print("<< udp " + new String(buffer, 4, Math.min(length, answer.getLength() - 4), StandardCharsets.UTF_8));
		} catch (IOException e) {
			print("udp: " + e);
		}
	}

	/* ---------------- listening side (the program is the client) ---------------- */

	public void startListening(int port) throws IOException {
		listenSocket = new ServerSocket();
		listenSocket.bind(new InetSocketAddress("127.0.0.1", port));
		print("listening on 127.0.0.1:" + listenSocket.getLocalPort());
		Thread acceptor = new Thread(() -> {
			while (!listenSocket.isClosed()) {
				try {
					Socket client = listenSocket.accept();
					Thread worker = new Thread(() -> serve(client), "standin-client");
					worker.setDaemon(true);
					worker.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, "standin-listen");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getListenPort() {
		return listenSocket.getLocalPort();
	}

	private void serve(Socket client) {
		String peer = client.getRemoteSocketAddress().toString();
		print("program connected " + peer);
		try (Socket socket = client) {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			while (true) {
				byte[] header = readBytes(in, 4);
				if (header == null) {
					break;
				}
				String text = new String(readBytes(in, ByteBuffer.wrap(header).getInt()), StandardCharsets.UTF_8);
				print("<< " + peer + " " + shorten(text));
				JsonObject reply;
				try {
					reply = execute(JsonParser.parseString(text).getAsJsonObject(), socket.getLocalAddress().getHostAddress());
				} catch (RuntimeException e) {
					reply = new JsonObject();
					reply.addProperty("COMMAND", "Return");
					JsonObject param = new JsonObject();
					fail(param, "invalid command");
					reply.add("PARAM", param);
				}
				writeFrame(out, reply.toString());
				print(">> " + peer + " " + shorten(reply.toString()));
			}
		} catch (IOException e) {
			print(peer + ": " + e);
		}
		print("program disconnected " + peer);
	}

	private static byte[] readBytes(InputStream in, int count) throws IOException {
		byte[] data = new byte[count];
		int read = 0;
		while (read < count) {
			int n = in.read(data, read, count - read);
			if (n < 0) {
				if (read == 0) {
					return null;
				}
				throw new IOException("connection closed in a message");
			}
			read += n;
		}
		return data;
	}

	/* ---------------- common ---------------- */

	private static byte[] frame(String text) {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		return ByteBuffer.allocate(4 + data.length).putInt(data.length).put(data).array();
	}

	private static void writeFrame(OutputStream out, String text) throws IOException {
		// header and body in one write: DeviceHostControl needs them in one read
		out.write(frame(text));
		out.flush();
	}

	static byte[] drawPhoto() throws IOException {
		BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, 120, 160);
		g.setColor(Color.DARK_GRAY);
		g.fillOval(30, 30, 60, 80);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	private static String shorten(String text) {
		// long base64 photos are cut in the printout only
		return text.replaceAll("(\"(capturejpg|idcardjpg)\":\")([A-Za-z0-9+/=]{40})[A-Za-z0-9+/=]+", "$1$3...");
	}

	private static void print(String line) {
		System.out.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line);
	}

	public void close() {
		try {
			if (listenSocket != null) {
				listenSocket.close();
			}
			if (onlineSocket != null) {
				onlineSocket.close();
			}
		} catch (IOException e) {
		}
	}
}
