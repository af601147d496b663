/*
 * Stands in for the masterTime cloud API (the service behind [API_PROCESS] URL, LabelUtil.apiCloud / apiLocal),
 * which cannot be had. It serves the paths server.mastertime.util.APIMasterTime calls (the PATH_* constants there;
 * they are repeated below so this file runs on its own) and keeps everything in memory:
 *   - issues and checks tokens: matching-token gives an app token its company uuid, login gives a company an access and a
 *     refresh token, refresh swaps them; an unknown or expired access token is answered 401 {"message":"... access token"};
 *   - stores the transactions, connections and enrolments posted to it (each is printed);
 *   - serves the transactions it holds, paged by start_transaction_id (exclusive) and limit, with the filters the client sends;
 *   - serves the sync jobs put into it (until they are confirmed) and records their confirmation and done reports.
 *
 * Usage: java -cp <json-20240303.jar> stubs/standin/MasterTimeStandIn.java [port] [--token-life=SECONDS] [--company=APPTOKEN=UUID ...]
 *   port 8090 by default, on 127.0.0.1; --token-life: access token lifetime (3600 s by default);
 *   --company: a company known from the start (else matching-token makes one for each new app token).
 *
 * Admin paths (no token):
 *   POST /admin/company        {"app_token":"..","company_uuid":".."}         register a company
 *   POST /admin/transaction    a transaction or an array of them, in the shape the program posts (transaction_date_time
 *                              "dd/MM/yyyy HH:mm:ss", employee_code, duty_code, event_code_3rdparty, device_code_3rdparty,
 *                              branch_code_3rdparty, transaction_source_code ...); ?company_uuid=..  ?source=transaction-temp
 *   POST /admin/sync-job       {"company_uuid","sync_code","hardware_serial_number","hardware_code","hardware_model_code",
 *                               "ip_v4","data":{..},"branch_code"}                 put a sync job in
 *   POST /admin/expire-tokens  expire every access token (?all=1: the refresh tokens too)
 *   POST /admin/fail?status=503&count=1   answer the next <count> API calls with <status>
 *   GET  /admin/state          everything held
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class MasterTimeStandIn {
	// the paths of server.mastertime.util.APIMasterTime
	static final String PATH_MATCHING_TOKEN = "software-3rdparty/matching-token";
	static final String PATH_LOGIN = "software-3rdparty/login";
	static final String PATH_TOKEN_REFRESH = "token/refresh";
	static final String PATH_TRANSACTION_SOURCE = "transaction-source";
	static final String PATH_TRANSACTION = "transaction";
	static final String PATH_TRANSACTION_TEMP = "transaction-temp";
	static final String PATH_HARDWARE = "hardware/";
	static final String PATH_CONNECTION = "/connection";
	static final String PATH_ENROLL_EMPLOYEE = "/enroll-employee";
	static final String PATH_SYNC_JOB = "hardware-sync-job";
	static final String PATH_SYNC_JOB_CONFIRM = "hardware-sync-job/confirm-notice";
	static final String PATH_SYNC_JOB_DONE = "/done";

	// the source codes the program knows (TAFFCommand.strTypeTransDesc); codes of stored transactions are added
	private final Set<String> sources = new LinkedHashSet<>(Arrays.asList("mastertime_mobile_app", "taff_software",
			"processed_text_file", "hardware_face", "mastertime_nfc"));
	private final Map<String, String> companies = new LinkedHashMap<>(); // app token -> company uuid
	private final Map<String, String[]> accessTokens = new HashMap<>(); // token -> {company uuid, expiry ms}
	private final Map<String, String> refreshTokens = new HashMap<>(); // token -> company uuid
	private final Map<String, List<JSONObject>> transactions = new HashMap<>(); // "transaction" / "transaction-temp"
	private final List<JSONObject> connections = new ArrayList<>();
	private final List<JSONObject> enrolments = new ArrayList<>();
	private final Map<String, JSONObject> jobs = new LinkedHashMap<>();
	private int nextTransactionId = 1;
	private long tokenLifeMs = 3600 * 1000L;
	private int failStatus = 0;
	private int failCount = 0;

	public static void main(String[] args) throws IOException {
		MasterTimeStandIn standIn = new MasterTimeStandIn();
		int port = 8090;
		for (String arg : args) {
			if (arg.startsWith("--token-life=")) {
				standIn.tokenLifeMs = Long.parseLong(arg.substring(13)) * 1000L;
			} else if (arg.startsWith("--company=")) {
				String[] pair = arg.substring(10).split("=", 2);
				standIn.companies.put(pair[0], pair[1]);
			} else {
				port = Integer.parseInt(arg);
			}
		}
		standIn.start(port);
	}

	public HttpServer start(int port) throws IOException {
		transactions.put(PATH_TRANSACTION, new ArrayList<>());
		transactions.put(PATH_TRANSACTION_TEMP, new ArrayList<>());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		print("masterTime stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/ token life "
				+ (tokenLifeMs / 1000) + " s, companies " + companies);
		return server;
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 500;
		Object answer;
		try {
			String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
			Map<String, String> query = query(ex.getRequestURI().getRawQuery());
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String method = ex.getRequestMethod();
			synchronized (this) {
				Object[] result = path.startsWith("admin/") ? admin(method, path, query, body) : api(ex, method, path, query, body);
				status = (Integer) result[0];
				answer = result[1];
			}
		} catch (Exception e) {
			status = 400;
			answer = message("bad request: " + e);
		}
		byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
		print(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " " + answer);
	}

	private Object[] api(HttpExchange ex, String method, String path, Map<String, String> query, String body) {
		if (failCount > 0) {
			failCount--;
			return r(failStatus, message("failure asked by /admin/fail"));
		}
		if (method.equals("POST") && path.equals(PATH_MATCHING_TOKEN)) {
			String appToken = new JSONObject(body).optString("app_token", "");
			if (appToken.isEmpty()) {
				return r(400, message("app_token is required"));
			}
			if (!companies.containsKey(appToken)) {
				companies.put(appToken, UUID.randomUUID().toString());
			}
			return r(200, new JSONObject().put("company_uuid", companies.get(appToken)));
		}
		if (method.equals("POST") && path.equals(PATH_LOGIN)) {
			String company = new JSONObject(body).optString("company_uuid", "");
			if (!companies.containsValue(company)) {
				return r(401, message("company not found: " + company));
			}
			return r(200, newTokens(company));
		}
		if (method.equals("POST") && path.equals(PATH_TOKEN_REFRESH)) {
			String company = refreshTokens.remove(new JSONObject(body).optString("refresh_token", ""));
			if (company == null) {
				return r(401, message("invalid refresh token"));
			}
			return r(200, newTokens(company));
		}
		// the rest needs an access token
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		String[] token = auth == null ? null : accessTokens.get(auth.replaceFirst("^Bearer ", ""));
		if (token == null) {
			return r(401, message("invalid access token"));
		}
		if (Long.parseLong(token[1]) < System.currentTimeMillis()) {
			return r(401, message("access token expired"));
		}
		String company = token[0];
		if (query.containsKey("company_uuid") && !query.get("company_uuid").equals(company)) {
			return r(403, message("company_uuid does not match the access token"));
		}
		if (method.equals("GET") && path.equals(PATH_TRANSACTION_SOURCE)) {
			JSONArray data = new JSONArray();
			for (String code : sources) {
				data.put(new JSONObject().put("transaction_source_code", code).put("title_en", code));
			}
			return r(200, new JSONObject().put("data", data));
		}
		if (method.equals("GET") && transactions.containsKey(path)) {
			return r(200, getTransactions(transactions.get(path), company, query));
		}
		if (method.equals("POST") && path.equals(PATH_TRANSACTION)) {
			JSONObject trans = new JSONObject(body);
			if (trans.optString("employee_code").isEmpty() || trans.optString("transaction_date_time").isEmpty()) {
				return r(400, message("employee_code and transaction_date_time are required"));
			}
			Date time = parse("yyyy-MM-dd'T'HH:mm:ss'Z'", "UTC", trans.optString("transaction_time"));
			if (time != null && time.getTime() > System.currentTimeMillis() + 5 * 60 * 1000L) {
				return r(406, message("transaction time is more than current time"));
			}
			JSONObject stored = addTransaction(PATH_TRANSACTION, company, trans);
			print("TRANSACTION " + stored);
			return r(201, new JSONObject().put("transaction_id", stored.getInt("transaction_id")));
		}
		if (method.equals("POST") && path.startsWith(PATH_HARDWARE) && path.endsWith(PATH_CONNECTION)) {
			JSONObject conn = new JSONObject(body);
			if (!conn.has("is_connect")) {
				return r(400, message("is_connect is required"));
			}
			conn.put("hardware_serial_number", segment(path, PATH_CONNECTION)).put("company_uuid", company).put("received", now());
			connections.add(conn);
			print("CONNECTION " + conn);
			return r(200, conn);
		}
		if (method.equals("POST") && path.startsWith(PATH_HARDWARE) && path.endsWith(PATH_ENROLL_EMPLOYEE)) {
			JSONObject enrol = new JSONObject(body);
			JSONObject data = enrol.optJSONObject("data");
			if (enrol.optString("hardware_serial_number").isEmpty() || data == null || data.optString("employee_code").isEmpty()) {
				return r(400, message("hardware_serial_number and data.employee_code are required"));
			}
			enrol.put("hardware_model", segment(path, PATH_ENROLL_EMPLOYEE)).put("company_uuid", company).put("received", now());
			enrolments.add(enrol);
			print("ENROLMENT " + enrol);
			return r(201, new JSONObject().put("employee_code", data.getString("employee_code")));
		}
		if (method.equals("GET") && path.equals(PATH_SYNC_JOB)) {
			int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
			List<String> branches = list(query.get("branch_code"));
			JSONArray data = new JSONArray();
			for (JSONObject job : jobs.values()) {
				if (data.length() < limit && job.getString("company_uuid").equals(company) && job.isNull("notice_datetime")
						&& (branches.isEmpty() || branches.contains(job.optString("branch_code")))) {
					data.put(job);
				}
			}
			return r(200, new JSONObject().put("data", data));
		}
		if (method.equals("POST") && path.equals(PATH_SYNC_JOB_CONFIRM)) {
			JSONArray uuids = new JSONArray(body);
			for (int i = 0; i < uuids.length(); i++) {
				JSONObject job = jobs.get(uuids.getString(i));
				if (job == null || !job.getString("company_uuid").equals(company)) {
					return r(404, message("sync job not found: " + uuids.getString(i)));
				}
			}
			for (int i = 0; i < uuids.length(); i++) {
				JSONObject job = jobs.get(uuids.getString(i));
				if (job.isNull("notice_datetime")) {
					job.put("notice_datetime", now());
				}
				print("CONFIRMED " + job.getString("sync_job_uuid"));
			}
			return r(200, new JSONObject().put("data", uuids));
		}
		if (method.equals("POST") && path.startsWith(PATH_SYNC_JOB + "/") && path.endsWith(PATH_SYNC_JOB_DONE)) {
			JSONObject job = jobs.get(segment(path, PATH_SYNC_JOB_DONE));
			if (job == null || !job.getString("company_uuid").equals(company)) {
				return r(404, message("sync job not found"));
			}
			if (job.isNull("notice_datetime") || !job.isNull("done_datetime")) {
				return r(409, message(job.isNull("notice_datetime") ? "sync job not confirmed" : "sync job already done"));
			}
			JSONObject done = new JSONObject(body);
			job.put("response_json", done.opt("response_json")).put("is_response_success", done.optBoolean("is_response_success"))
					.put("done_datetime", now());
			print("DONE " + job);
			return r(200, job);
		}
		return r(404, message("no such path: " + method + " /" + path));
	}

	private Object[] admin(String method, String path, Map<String, String> query, String body) {
		if (method.equals("GET") && path.equals("admin/state")) {
			return r(200, new JSONObject().put("companies", companies).put("transaction", transactions.get(PATH_TRANSACTION))
					.put("transaction-temp", transactions.get(PATH_TRANSACTION_TEMP)).put("connections", connections)
					.put("enrolments", enrolments).put("sync_jobs", jobs.values()));
		}
		if (!method.equals("POST")) {
			return r(405, message("POST only"));
		}
		if (path.equals("admin/company")) {
			JSONObject company = new JSONObject(body);
			companies.put(company.getString("app_token"), company.getString("company_uuid"));
			return r(200, company);
		}
		if (path.equals("admin/transaction")) {
			String source = query.getOrDefault("source", PATH_TRANSACTION);
			JSONArray list = body.trim().startsWith("[") ? new JSONArray(body) : new JSONArray().put(new JSONObject(body));
			JSONArray added = new JSONArray();
			for (int i = 0; i < list.length(); i++) {
				JSONObject trans = list.getJSONObject(i);
				if (parse("dd/MM/yyyy HH:mm:ss", null, trans.optString("transaction_date_time")) == null) {
					return r(400, message("transaction_date_time dd/MM/yyyy HH:mm:ss is required"));
				}
				added.put(addTransaction(source, query.getOrDefault("company_uuid", trans.optString("company_uuid")), trans));
			}
			print("ADDED " + added);
			return r(201, added);
		}
		if (path.equals("admin/sync-job")) {
			JSONObject in = new JSONObject(body);
			String uuid = UUID.randomUUID().toString();
			JSONObject job = new JSONObject()
					.put("company_uuid", in.getString("company_uuid"))
					.put("sync_job_uuid", uuid)
					.put("branch_code", in.optString("branch_code"))
					.put("hardware", new JSONObject()
							.put("hardware_uuid", UUID.nameUUIDFromBytes(in.optString("hardware_serial_number").getBytes()).toString())
							.put("hardware_serial_number", in.optString("hardware_serial_number"))
							.put("hardware_code", in.optString("hardware_code"))
							.put("hardware_model", new JSONObject()
									.put("hardware_model_code", in.getString("hardware_model_code"))
									.put("hardware_manufacturer", new JSONObject().put("hardware_manufacturer_code",
											in.getString("hardware_model_code").split("_")[0]))))
					.put("sync_code", new JSONObject().put("sync_code", in.getString("sync_code")))
					.put("command", in.getString("sync_code"))
					.put("request_method", "GET")
					.put("request_json", new JSONObject()
							.put("hanvon_serial_number", in.optString("hardware_serial_number"))
							.put("ip_v4", in.optString("ip_v4"))
							.put("sync_code", in.getString("sync_code"))
							.put("data", in.has("data") ? in.get("data") : JSONObject.NULL))
					.put("response_json", JSONObject.NULL)
					.put("is_response_success", false)
					.put("create_datetime", now())
					.put("notice_datetime", JSONObject.NULL)
					.put("done_datetime", JSONObject.NULL);
			jobs.put(uuid, job);
			print("SYNC JOB " + job);
			return r(201, job);
		}
		if (path.equals("admin/expire-tokens")) {
			int count = accessTokens.size();
			for (String[] token : accessTokens.values()) {
				token[1] = "0";
			}
			if ("1".equals(query.get("all"))) {
				count += refreshTokens.size();
				refreshTokens.clear();
			}
			return r(200, new JSONObject().put("expired", count));
		}
		if (path.equals("admin/fail")) {
			failStatus = Integer.parseInt(query.getOrDefault("status", "503"));
			failCount = Integer.parseInt(query.getOrDefault("count", "1"));
			return r(200, new JSONObject().put("status", failStatus).put("count", failCount));
		}
		return r(404, message("no such path: " + method + " /" + path));
	}

	private JSONObject newTokens(String company) {
		String access = UUID.randomUUID().toString();
		String refresh = UUID.randomUUID().toString();
		accessTokens.put(access, new String[] { company, Long.toString(System.currentTimeMillis() + tokenLifeMs) });
		refreshTokens.put(refresh, company);
		return new JSONObject().put("access_token", access).put("refresh_token", refresh).put("token_type", "Bearer")
				.put("expires_in", tokenLifeMs / 1000);
	}

	// stores a copy with its id and the converted date-time the program reads
	private JSONObject addTransaction(String source, String company, JSONObject trans) {
		Date time = parse("dd/MM/yyyy HH:mm:ss", null, trans.getString("transaction_date_time"));
		String datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
		JSONObject stored = new JSONObject(trans.toString())
				.put("transaction_id", nextTransactionId++)
				.put("company_uuid", company == null ? "" : company)
				.put("convert_transaction_datetime", new JSONObject().put("transaction_datetime", datetime)
						.put("transaction_date", datetime.substring(0, 10)).put("transaction_time", datetime.substring(11)));
		if (!stored.optString("transaction_source_code").isEmpty()) {
			sources.add(stored.getString("transaction_source_code"));
		}
		transactions.get(source).add(stored);
		return stored;
	}

	private JSONObject getTransactions(List<JSONObject> held, String company, Map<String, String> query) {
		int start = Integer.parseInt(query.getOrDefault("start_transaction_id", "-1"));
		int limit = Integer.parseInt(query.getOrDefault("limit", "500"));
		String startDate = day(query.get("start_date"));
		String endDate = day(query.get("end_date"));
		List<String> sourceList = list(query.get("transaction_source_code"));
		List<String> sourceIgnore = list(query.get("transaction_source_code_ignore"));
		List<String> branchList = list(query.get("branch_code"));
		List<String> branchIgnore = list(query.get("branch_code_ignore"));
		JSONArray page = new JSONArray();
		int matching = 0;
		for (JSONObject t : held) {
			String date = t.getJSONObject("convert_transaction_datetime").getString("transaction_date");
			String source = t.optString("transaction_source_code");
			String branch = t.optString("branch_code_3rdparty");
			boolean match = (t.getString("company_uuid").isEmpty() || t.getString("company_uuid").equals(company))
					&& t.getInt("transaction_id") > start
					&& (startDate.isEmpty() || date.compareTo(startDate) >= 0) && (endDate.isEmpty() || date.compareTo(endDate) <= 0)
					&& (sourceList.isEmpty() || sourceList.contains(source)) && !sourceIgnore.contains(source)
					&& (branchList.isEmpty() || branchList.contains(branch)) && !branchIgnore.contains(branch)
					&& (!query.containsKey("is_tracking_only")
							|| t.optBoolean("is_tracking_only") == Boolean.parseBoolean(query.get("is_tracking_only")))
					&& (!query.containsKey("is_time_attendance_success") || "success".equalsIgnoreCase(t.optString("time_attendance_status"))
							== Boolean.parseBoolean(query.get("is_time_attendance_success")));
			if (match) {
				matching++;
				if (page.length() < limit) {
					page.put(t);
				}
			}
		}
		return new JSONObject().put("total_transaction", page.length()).put("remaining_transaction", matching - page.length())
				.put("transaction", page);
	}

	// "yyyy-MM-dd..." or "dd/MM/yyyy..." to yyyy-MM-dd
	private static String day(String value) {
		if (value == null || value.trim().isEmpty()) {
			return "";
		}
		value = value.trim();
		if (value.matches("\\d{2}/\\d{2}/\\d{4}.*")) {
			return value.substring(6, 10) + "-" + value.substring(3, 5) + "-" + value.substring(0, 2);
		}
		return value.length() >= 10 ? value.substring(0, 10) : value;
	}

	private static Date parse(String format, String zone, String value) {
		try {
			SimpleDateFormat df = new SimpleDateFormat(format);
			df.setLenient(false);
			if (zone != null) {
				df.setTimeZone(TimeZone.getTimeZone(zone));
			}
			return df.parse(value);
		} catch (Exception e) {
			return null;
		}
	}

	private static String segment(String path, String suffix) {
		String part = path.substring(0, path.length() - suffix.length());
		return part.substring(part.lastIndexOf('/') + 1);
	}

	private static List<String> list(String value) {
		List<String> result = new ArrayList<>();
		if (value != null) {
			for (String item : value.split(",")) {
				if (!item.trim().isEmpty()) {
					result.add(item.trim());
				}
			}
		}
		return result;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> result = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				result.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return result;
	}

	private static Object[] r(int status, Object answer) {
		return new Object[] { status, answer };
	}

	private static JSONObject message(String text) {
		return new JSONObject().put("message", text);
	}

	private static String now() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		return df.format(new Date());
	}

	private static void print(String line) {
		if (line.length() > 600) {
			line = line.substring(0, 600) + "...";
		}
		System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + line);
	}
}
