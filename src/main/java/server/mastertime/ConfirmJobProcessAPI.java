/*
 * Confirms one sync job with the third-party API on its own thread, retrying until the server
 * accepts it or the thread is told to stop. It logs in by company UUID to get an access and
 * refresh token pair, then posts the job's UUID as a one-element JSON array. Each response status
 * decides the next step: success ends the loop, an auth failure renews the tokens, and some errors
 * add a wait before the next attempt. With an empty UUID or a failed first login, it posts nothing
 * and just logs start and end.
 */
package server.mastertime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.SyncJobInfoObj;
import server.mastertime.util.APIMasterTime;
import server.obj.ServerConfigInfo;
import server.utility.util.StringUtil;

public class ConfirmJobProcessAPI extends Thread {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	
	private ServerConfigInfo serverInfo = null;
	private SyncJobInfoObj syncJobInfo = null;
	
	/**
	 * Cleared by a 2xx response or by setDone(false); either also cuts the waits in
	 * setTimeSleepSecond short.
	 */
	private boolean isDone = true;
	
	private Logger log = null;
	
	public ConfirmJobProcessAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo, SyncJobInfoObj syncJobInfo) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.serverInfo = serverInfo;
		this.syncJobInfo = syncJobInfo;
		log = LogManager.getLogger(this.getClass().getName());
	}
	
	public void run() {
		String serverCode = this.serverInfo.getServer_code();
		String uuid = this.serverInfo.getCompany_uuid();
		
		String msg = serverCode+" Confirm Job masterTime Start Process";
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
					while (isDone) {
						String sync_job_uuid = syncJobInfo.getSync_job_uuid();
						String device_ip = syncJobInfo.getDevice_ip();
						String command = syncJobInfo.getSync_code();
						
						JSONArray jsonSyncJobObj = new JSONArray();
						jsonSyncJobObj.put(sync_job_uuid);
						
						String response = api.postHardwareSyncJobConfirmNotice(accessToken, jsonSyncJobObj);
						msg = "Confirm Job [ "+sync_job_uuid+" - "+command+" ] #"+device_ip+" ["+response+"]";
						
						// Success is read from the start of the response text only, while the
						// error codes below are found anywhere in it.
						if (response.startsWith("200") || response.startsWith("201") || response.startsWith("202")) {
							isDone = false;
						} else {
							if (response.indexOf("400")>-1) {
								setTimeSleepSecond(30);
							} else if (response.indexOf("401")>-1) {
								// For example, a response "401 ... Access Token expired"
								// lowercases to contain "access token", so only the access token
								// is renewed with the refresh token. Any other 401 triggers a full
								// login by UUID again. The old tokens are kept if renewal fails.
								if (response.toLowerCase().indexOf("access token")>-1) {
									loginOK = api.getAccessToken(refreshToken);
								} else {
									loginOK = api.getLoginSoftware3rdPartyByUUID(uuid);
								}
								
								if (loginOK) {
									accessToken = api.getAccessToken();
									refreshToken = api.getRefreshToken();
								}
							} else if (response.indexOf("404")>-1 || response.indexOf("409")>-1) {
								// not found or conflict: retry without the long wait
							} else if (response.indexOf("500")>-1 || response.indexOf("502")>-1 || response.indexOf("503")>-1 || response.indexOf("504")>-1) {
								// Server-side errors back off for about five minutes before the
								// next attempt.
								setTimeSleepSecond(300);
							}
							
							// Only failed attempts are logged, while the GUI sees every attempt.
							log.info(msg);
						}
						guiCenter.ShowProcess(msg);
						
						// A short 100 ms gap between attempts, skipped once confirmation has
						// succeeded.
						if (isDone) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			log.error("Confirm Job Process API Thread Exception: "+e.getMessage());
		}
		
		msg = serverCode+" Confirm Job masterTime End Process";
		guiCenter.ShowProcess(msg);
		log.info(msg);
	}
	
	/**
	 * Sleeps in one-second steps up to the given count, stopping early when isDone is false.
	 */
	private synchronized void setTimeSleepSecond(int second){
		int loop=1;
		int milisecond = 1000;
		while((this.isDone) && (loop<=second)){
			loop++;
			try{
				Thread.sleep(1 * milisecond);//1000ms
			}catch(InterruptedException e){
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
