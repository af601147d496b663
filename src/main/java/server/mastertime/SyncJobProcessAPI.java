package server.mastertime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.SyncJobInfoObj;
import server.mastertime.util.APIMasterTime;
import server.mastertime.util.JSonUtil;
import server.obj.ServerConfigInfo;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/* every SYNC_JOB_INTERVAL_SEC: fetch the masterTime hardware sync jobs, keep each in SYNC_JOB_INFO and confirm it */
public class SyncJobProcessAPI extends Thread {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private ServerConfigInfo serverInfo = null;
	private SQLiteManager sqLite = null;
	private Logger log = null;
	private boolean isDone = true;

	public SyncJobProcessAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo,
			SQLiteManager sqLite) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.serverInfo = serverInfo;
		this.sqLite = sqLite;
		log = LogManager.getLogger(getClass().getName());
	}

	public void run() {
		String serverCode = serverInfo.getServer_code();
		String uuid = serverInfo.getCompany_uuid();
		guiCenter.AddSyncServer(this);
		String msg = serverCode + " Sync Job masterTime Start Process";
		guiCenter.ShowProcess(msg);
		log.info(msg);
		try {
			APIMasterTime api = new APIMasterTime(fileIO.getApiURL(), fileIO.isAPILocalServer());
			if (!StringUtil.isEmpty(uuid)) {
				String accessToken = "";
				String refreshToken = "";
				boolean loginOK = api.getLoginSoftware3rdPartyByUUID(uuid);
				if (loginOK) {
					accessToken = api.getAccessToken();
					refreshToken = api.getRefreshToken();
					JSONArray branchListObj = new JSONArray();
					if (!StringUtil.isEmpty(fileIO.getBranchCodeListSyncJob())) {
						branchListObj = JSonUtil.getStringListToJsonArray(fileIO.getBranchCodeListSyncJob().split(","));
					}
					while (isDone) {
						String response = api.getListHardwareSyncJob(accessToken, uuid, fileIO.getSyncLimitRec(), branchListObj);
						if (response.startsWith("200-")) {
							// strip the "200-OK, " prefix to get the JSON body
							JSONArray jobs = new JSONObject(response.substring(response.indexOf(", ") + 2)).getJSONArray("data");
							for (int i = 0; i < jobs.length() && isDone; i++) {
								SyncJobInfoObj syncJobInfo = getSyncJobInfo(jobs.getJSONObject(i), uuid);
								if (syncJobInfo != null) {
									// a job listed again was not confirmed yet: it is kept already
									sqLite.insertSyncJobInfo(syncJobInfo);
									if (confirmJob(syncJobInfo)) {
										syncJobInfo.setIs_confirm_job(true);
										sqLite.updateConfirmSyncJobInfo(syncJobInfo);
									}
								}
							}
						} else {
							msg = serverCode + " Sync Job masterTime [" + response + "]";
							guiCenter.ShowProcess(msg);
							log.info(msg);
							if (response.indexOf("401") > -1) {
								if (response.toLowerCase().indexOf("access token") > -1) {
									loginOK = api.getAccessToken(refreshToken);
								} else {
									loginOK = api.getLoginSoftware3rdPartyByUUID(uuid);
								}
								if (loginOK) {
									accessToken = api.getAccessToken();
									refreshToken = api.getRefreshToken();
									continue;
								}
							} else if (response.indexOf("500") > -1 || response.indexOf("502") > -1
									|| response.indexOf("503") > -1 || response.indexOf("504") > -1) {
								setTimeSleepSecond(300);
							}
						}
						setTimeSleepSecond(fileIO.getSyncIntervalSec());
					}
				}
			}
		} catch (Exception e) {
			log.error("Sync Job Thread Exception: " + e.getMessage());
		} finally {
			guiCenter.RemoveSyncServer(this);
		}
		msg = serverCode + " Sync Job masterTime End Process";
		guiCenter.ShowProcess(msg);
		log.info(msg);
	}

	private SyncJobInfoObj getSyncJobInfo(JSONObject job, String uuid) {
		try {
			JSONObject hardware = job.getJSONObject("hardware");
			JSONObject request = job.getJSONObject("request_json");
			SyncJobInfoObj syncJobInfo = new SyncJobInfoObj();
			syncJobInfo.setDatetimestamp(DatetimeUtil.getCurrentDateTimeMsLog());
			syncJobInfo.setCompany_uuid(job.optString("company_uuid", uuid));
			syncJobInfo.setSync_job_uuid(job.getString("sync_job_uuid"));
			syncJobInfo.setSync_code(job.getJSONObject("sync_code").getString("sync_code"));
			syncJobInfo.setHardware_model(hardware.getJSONObject("hardware_model").getString("hardware_model_code").toLowerCase());
			syncJobInfo.setDevice_code(hardware.optString("hardware_code", ""));
			syncJobInfo.setDevice_sn(hardware.optString("hardware_serial_number", ""));
			syncJobInfo.setDevice_ip(request.optString("ip_v4", ""));
			syncJobInfo.setData_request(request.isNull("data") ? "" : request.get("data").toString());
			return syncJobInfo;
		} catch (Exception e) {
			log.error("getListHardwareSyncJob JSONException " + e.getMessage() + " " + job);
			return null;
		}
	}

	// ConfirmJobProcessAPI ends with isDone false when the confirmation was accepted
	private boolean confirmJob(SyncJobInfoObj syncJobInfo) throws Exception {
		ConfirmJobProcessAPI confirm = new ConfirmJobProcessAPI(guiCenter, fileIO, serverInfo, syncJobInfo);
		confirm.start();
		while (confirm.isAlive() && isDone) {
			confirm.join(1000);
		}
		if (confirm.isAlive()) {
			confirm.setDone(false);
			return false;
		}
		return !confirm.isDone();
	}

	private synchronized void setTimeSleepSecond(int second) {
		int loop = 1;
		while (isDone && loop <= second) {
			loop++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public ServerConfigInfo getServerInfo() {
		return serverInfo;
	}

	public void setServerInfo(ServerConfigInfo serverInfo) {
		this.serverInfo = serverInfo;
	}
}
