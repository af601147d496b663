/*
 * Reports finished hardware sync jobs back to the masterTime API in a background thread. After
 * logging in by company UUID, it takes one sync job per round from SQLite and posts its stored
 * response and result flag. It deletes the job when the API accepts it or answers 404 or 409,
 * while jobs with no stored response only have their response flag cleared. Other failures back
 * off, re-authenticate, or leave the job in SQLite for a later round. The thread registers with
 * guiCenter at start and unregisters in finally.
 */
package server.mastertime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.SyncJobInfoObj;
import server.mastertime.util.APIMasterTime;
import server.mastertime.util.JSonUtil;
import server.mastertime.util.MasterTimeCommand;
import server.obj.ServerConfigInfo;
import server.utility.util.StringUtil;

public class ResponseJobProcessAPI extends Thread {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private ServerConfigInfo serverInfo = null;
	private SQLiteManager sqLite = null;
	private Logger log = null;
	private boolean isDone = true;

	public ResponseJobProcessAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo,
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
		guiCenter.AddResponseServer(this);
		// ResponseJob
		String msg = serverCode + " Response Job masterTime Start Process";
		guiCenter.ShowProcess(msg);
		log.info(msg);
		try {
			APIMasterTime api = new APIMasterTime(fileIO.getApiURL(), fileIO.isAPILocalServer());
			if (!StringUtil.isEmpty(uuid)) {
				String accessToken = "";
				String refreshToken = "";
				// get accessToken
				boolean loginOK = api.getLoginSoftware3rdPartyByUUID(uuid);
				if (loginOK) {
					accessToken = api.getAccessToken();
					refreshToken = api.getRefreshToken();
					// Each round handles at most one job, then pauses 100 ms unless stopping.
					while (isDone) {
						// get data Response Job in sqlite
						SyncJobInfoObj syncJobInfo = sqLite.selectSyncJobInfoByDevice(uuid, "", "", true, false);
						if (syncJobInfo != null) {
							// get response_json
							if (StringUtil.isEmpty(syncJobInfo.getResponse_json())) {
								// no response to send: clear the response flag
								syncJobInfo.setIs_response_job(false);
								sqLite.updateResponseSyncJobInfoIsFalse(syncJobInfo);
							} else {
								String sync_job = syncJobInfo.getSync_job_uuid();
								String command = syncJobInfo.getSync_code();
								String response_json = syncJobInfo.getResponse_json();
								String device_ip = syncJobInfo.getDevice_ip();
								boolean isResult = syncJobInfo.isIs_response_success();
								// push data
								String response = api.postHardwareSyncJobDone(accessToken, sync_job, response_json,
										isResult);

								// For the Hanvon set-employee command, a 200 answer carrying
								// capture_jpeg_base64 is rewritten by JSonUtil before it goes into
								// the message. The "200-OK, " prefix is put back so the startsWith
								// check below still sees a success.
								if (command.equals(MasterTimeCommand.hanvon_vf1000_set_employee)) {
									if (response.indexOf("200") > -1) {
										if (response.indexOf("capture_jpeg_base64") > -1) {
											// strip the "200-OK, " prefix to get the JSON body
											String json = response.replaceAll("200-OK, ", "");
											response = "200-OK, " + JSonUtil.updateJSONKeyCapture_jpeg_base64(json);
										}
									}
								}

								// log
								msg = "Response Job [ " + sync_job + " - " + command + " ] #" + device_ip + " ["
										+ response + "]" + " Response : " + response_json;
								// Success is judged by the leading status, while the error
								// branches below search for the code anywhere in the text.
								if (response.startsWith("200") || response.startsWith("201")
										|| response.startsWith("202")) {
									sqLite.deleteSyncJobInfo(sync_job);// remove sync job success
								} else {
									if (response.indexOf("400") > -1) {
										setTimeSleepSecond(30);
									} else if (response.indexOf("401") > -1) {
										// A message naming the access token triggers a refresh;
										// anything else triggers a full login. Tokens change only
										// if that call succeeds.
										if (response.toLowerCase().indexOf("access token") > -1)
											loginOK = api.getAccessToken(refreshToken);
										else
											loginOK = api.getLoginSoftware3rdPartyByUUID(uuid);
										if (loginOK) {
											accessToken = api.getAccessToken();
											refreshToken = api.getRefreshToken();
										}
									} else if (response.indexOf("404") > -1 || response.indexOf("409") > -1) {
										// 404 and 409 also remove the job, so it is not posted
										// again.
										sqLite.deleteSyncJobInfo(sync_job);// remove sync job
									} else if (response.indexOf("500") > -1 || response.indexOf("502") > -1
											|| response.indexOf("503") > -1 || response.indexOf("504") > -1) {
										setTimeSleepSecond(300);
									}
									// Only failures are logged; a status not matched above leaves
									// the job in SQLite to be posted again next round.
									log.info(msg);
								}
								guiCenter.ShowProcess(msg);
							}
						}
						if (isDone)
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
					}
				}
			}
		} catch (Exception e) {
			log.error("Response Job Thread Exception: " + e.getMessage());
		} finally {
			guiCenter.RemoveResponseServer(this);
		}
		msg = serverCode + " Response Job masterTime End Process";
		guiCenter.ShowProcess(msg);
		log.info(msg);
	}

	/**
	 * Sleeps in one-second steps and returns early once isDone is cleared, so a stop is not
	 * delayed by the 300-second back-off.
	 */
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
