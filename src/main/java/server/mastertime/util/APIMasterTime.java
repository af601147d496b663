package server.mastertime.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

import server.util.TAFFCommand;
import server.utility.util.StringUtil;

/*
 * HTTP client of the masterTime cloud API.
 * Calls answer "<status>-<reason>, <body>" (e.g. "201-Created, {...}"), or the exception text when no answer came;
 * the two transaction GETs answer the raw JSON body on 2xx and "" when no answer came.
 * Requests carry "Authorization: Bearer <access token>" and JSON bodies in UTF-8.
 */
public class APIMasterTime {
	// paths under the API URL ([API_PROCESS] URL: LabelUtil.apiCloud or apiLocal)
	public static final String PATH_MATCHING_TOKEN = "software-3rdparty/matching-token";
	public static final String PATH_LOGIN = "software-3rdparty/login";
	public static final String PATH_TOKEN_REFRESH = "token/refresh";
	public static final String PATH_TRANSACTION_SOURCE = "transaction-source";
	public static final String PATH_TRANSACTION = "transaction"; // GET also "transaction-temp" (the source argument)
	public static final String PATH_HARDWARE = "hardware/"; // hardware/{sn}/connection, hardware/{model}/enroll-employee
	public static final String PATH_CONNECTION = "/connection";
	public static final String PATH_ENROLL_EMPLOYEE = "/enroll-employee";
	public static final String PATH_SYNC_JOB = "hardware-sync-job"; // hardware-sync-job/{uuid}/done
	public static final String PATH_SYNC_JOB_CONFIRM = "hardware-sync-job/confirm-notice";
	public static final String PATH_SYNC_JOB_DONE = "/done";

	private static final int TIMEOUT_MS = 60000;

	private Logger log = LogManager.getLogger(APIMasterTime.class.getName());
	private String apiURL = "";
	private String companyUUID = "";
	private String accessToken = "";
	private String refreshToken = "";
	private String lastError = "";

	// isAPILocalServer: the URL given is already the local server's or the cloud's
	public APIMasterTime(String apiURL, boolean isAPILocalServer) throws Exception {
		this.apiURL = apiURL.trim().endsWith("/") ? apiURL.trim() : apiURL.trim() + "/";
	}

	public boolean getCompanyUUIDByMatchingToken(String serverCode, String appToken) {
		JSONObject body = new JSONObject();
		body.put("server_code", serverCode);
		body.put("app_token", appToken);
		String[] response = send("POST", PATH_MATCHING_TOKEN, "", body.toString().getBytes(StandardCharsets.UTF_8));
		if (isSuccess(response)) {
			companyUUID = new JSONObject(response[2]).optString("company_uuid", "");
			return !companyUUID.isEmpty();
		}
		log.info("Matching Token " + serverCode + " [" + format(response) + "]");
		return false;
	}

	public String getCompanyUUID() {
		return companyUUID;
	}

	public boolean getLoginSoftware3rdPartyByUUID(String companyUuid) {
		JSONObject body = new JSONObject();
		body.put("company_uuid", companyUuid);
		boolean result = setTokens(send("POST", PATH_LOGIN, "", body.toString().getBytes(StandardCharsets.UTF_8)));
		if (result) {
			companyUUID = companyUuid;
		}
		return result;
	}

	public boolean getAccessToken(String refreshToken) {
		JSONObject body = new JSONObject();
		body.put("refresh_token", refreshToken);
		if (setTokens(send("POST", PATH_TOKEN_REFRESH, "", body.toString().getBytes(StandardCharsets.UTF_8)))) {
			return true;
		}
		// refresh token refused too: log in again
		return !companyUUID.isEmpty() && getLoginSoftware3rdPartyByUUID(companyUUID);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	// transaction_source_code of each source; without this program's own source (sourceID, 1-based) when one is given
	public JSONArray getTransactionSource(String accessToken, String sourceID) {
		JSONArray result = new JSONArray();
		String own = "";
		try {
			own = TAFFCommand.getTypeTransactionDesc(Integer.parseInt(sourceID.trim()));
		} catch (Exception e) { }
		String[] response = send("GET", PATH_TRANSACTION_SOURCE, accessToken, null);
		if (isSuccess(response)) {
			JSONArray data = new JSONObject(response[2]).optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				String code = data.getJSONObject(i).optString("transaction_source_code", "");
				if (!code.isEmpty() && !code.equals(own)) {
					result.put(code);
				}
			}
		} else {
			log.info("Get Transaction Source [" + format(response) + "]");
		}
		return result;
	}

	public String getTransactionMasterTimeByTransID(String accessToken, String companyUuid, int startTransId, int limit,
			JSONArray sourceList, String stDate, String enDate, String source) {
		String query = getTransactionQuery(companyUuid, startTransId, limit, stDate, enDate)
				+ param("transaction_source_code", join(sourceList));
		return getTransaction(source, query, accessToken);
	}

	// isOption: the caller passes false; it changes nothing in the request
	public String getTransactionMasterTimeByTransIDAndBranch(String accessToken, String companyUuid, int startTransId, int limit,
			JSONArray branchIgnore, JSONArray branchList, JSONArray sourceIgnore, JSONArray sourceList, String stDate, String enDate,
			String source, boolean isOption, boolean filterTracking, boolean filterTrackingOnly, boolean filterTAStatus,
			boolean filterTAStatusSuccess) {
		String query = getTransactionQuery(companyUuid, startTransId, limit, stDate, enDate)
				+ param("branch_code_ignore", join(branchIgnore)) + param("branch_code", join(branchList))
				+ param("transaction_source_code_ignore", join(sourceIgnore)) + param("transaction_source_code", join(sourceList));
		if (filterTracking) {
			query += param("is_tracking_only", Boolean.toString(filterTrackingOnly));
		}
		if (filterTAStatus) {
			query += param("is_time_attendance_success", Boolean.toString(filterTAStatusSuccess));
		}
		return getTransaction(source, query, accessToken);
	}

	public String postTransactionTAFF(String accessToken, String companyUuid, byte[] body) {
		return format(send("POST", url(PATH_TRANSACTION, param("company_uuid", companyUuid)), accessToken, body));
	}

	public String postFunctionEnrollEmployee(String accessToken, String companyUuid, String hwModel, byte[] body) {
		return format(send("POST", url(PATH_HARDWARE + encode(hwModel) + PATH_ENROLL_EMPLOYEE, param("company_uuid", companyUuid)),
				accessToken, body));
	}

	public String postHardwareConnection(String accessToken, String companyUuid, String sn, byte[] body) {
		return format(send("POST", url(PATH_HARDWARE + encode(sn) + PATH_CONNECTION, param("company_uuid", companyUuid)),
				accessToken, body));
	}

	public String postHardwareSyncJobConfirmNotice(String accessToken, JSONArray syncJobUuids) {
		return format(send("POST", PATH_SYNC_JOB_CONFIRM, accessToken, syncJobUuids.toString().getBytes(StandardCharsets.UTF_8)));
	}

	public String postHardwareSyncJobDone(String accessToken, String syncJobUuid, String responseJson, boolean isSuccess) {
		JSONObject body = new JSONObject();
		Object response = responseJson;
		try {
			response = new JSONObject(responseJson);
		} catch (Exception e) { }
		body.put("response_json", response);
		body.put("is_response_success", isSuccess);
		return format(send("POST", PATH_SYNC_JOB + "/" + encode(syncJobUuid) + PATH_SYNC_JOB_DONE, accessToken,
				body.toString().getBytes(StandardCharsets.UTF_8)));
	}

	// answer body: {"data":[sync job, ...]}
	public String getListHardwareSyncJob(String accessToken, String companyUuid, int limit, JSONArray branchList) {
		String query = param("company_uuid", companyUuid) + param("limit", Integer.toString(limit)) + param("branch_code", join(branchList));
		return format(send("GET", url(PATH_SYNC_JOB, query), accessToken, null));
	}

	private String getTransactionQuery(String companyUuid, int startTransId, int limit, String stDate, String enDate) {
		return param("company_uuid", companyUuid) + param("start_transaction_id", Integer.toString(startTransId))
				+ param("limit", Integer.toString(limit)) + param("start_date", stDate) + param("end_date", enDate);
	}

	private String getTransaction(String source, String query, String accessToken) {
		String[] response = send("GET", url(source, query), accessToken, null);
		if (response == null) {
			return "";
		}
		return isSuccess(response) ? response[2] : format(response);
	}

	private boolean setTokens(String[] response) {
		if (isSuccess(response)) {
			JSONObject json = new JSONObject(response[2]);
			accessToken = json.optString("access_token", "");
			refreshToken = json.optString("refresh_token", refreshToken);
			return !accessToken.isEmpty();
		}
		log.info("Get Access Token [" + format(response) + "]");
		return false;
	}

	// {status, reason, body}, or null when no answer came
	private String[] send(String method, String path, String token, byte[] body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(apiURL + path).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestProperty("Accept", "application/json");
			if (!StringUtil.isEmpty(token)) {
				conn.setRequestProperty("Authorization", "Bearer " + token);
			}
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body);
				}
			}
			int status = conn.getResponseCode();
			String text = "";
			try (InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
				if (in != null) {
					text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			}
			String reason = conn.getResponseMessage();
			return new String[] { Integer.toString(status), reason == null ? "" : reason, text };
		} catch (Exception e) {
			log.error(method + " " + apiURL + path + " Exception: " + e.getMessage());
			lastError = e.toString();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private String format(String[] response) {
		return response == null ? lastError : response[0] + "-" + response[1] + ", " + response[2];
	}

	private boolean isSuccess(String[] response) {
		return response != null && response[0].startsWith("2");
	}

	private String url(String path, String query) {
		return query.isEmpty() ? path : path + "?" + query.substring(1);
	}

	private String param(String name, String value) {
		return StringUtil.isEmpty(value) ? "" : "&" + name + "=" + encode(value);
	}

	private String encode(String value) {
		return URLEncoder.encode(value == null ? "" : value.trim(), StandardCharsets.UTF_8);
	}

	private String join(JSONArray list) {
		String result = "";
		for (int i = 0; list != null && i < list.length(); i++) {
			result += (i > 0 ? "," : "") + list.optString(i, "");
		}
		return result;
	}
}
