/*
 * Runs as a background supervisor that keeps the third-party time-attendance API workers going for
 * each configured server. At start it filters the server configs to those with a token and a
 * company UUID, looking up and saving a missing UUID through the API. Each pass of its loop then
 * starts new worker threads for enrollment posting, connection status, transaction posting and job
 * sync, as each feature is enabled in the file configuration. It also starts transaction fetching
 * either on a manual request from the GUI or at up to four scheduled times. The shared isDone flag
 * stops the loop and is handed on to the most recently started worker of each kind.
 */
package server.mastertime;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.util.APIMasterTime;
import server.obj.ServerConfigInfo;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * Worker fields hold only the instance created last, since each create method overwrites its field
 * once per server in turn.
 */
public class AutoSw3rdPartyAPIThread extends Thread {
	
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	
	/**
	 * Cleared by setDone(false) from another thread, this ends the main loop and cuts the sleep
	 * helpers short within about one second.
	 */
	private boolean isDone = true;
	private AutoPostEnrollEmployeeAPI postEnrollEmployee = null;
	private AutoPostConnectionAPI postConnection = null;
	private AutoPostTransactionAPI postTransaction = null;
	private AutoGetTransactionAPI getTransaction = null;
	private SyncJobProcessAPI syncJob = null;
	private ResponseJobProcessAPI responseJob = null;
	private HardwareProcessJob hardwareJob = null;
	
	private SQLiteManager sqLite = null;
	
	private Logger log = null;
	
	public AutoSw3rdPartyAPIThread(GuiCenter guiCenter, FileIOManager fileIO) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.sqLite = guiCenter.getSqLite();
		log = LogManager.getLogger(this.getClass().getName());
	}
	
	public void run() {
		String msg = "Open AutoSw3rdPartyAPIThread";
		guiCenter.ShowProcess(msg);
		log.info(msg);
		
		String currentTime = "";
		// Server configs are resolved once up front; a null result sends the loop into its
		// 30-minute retry branch instead of starting workers.
		ServerConfigInfo[] serverInfo = manageAPIMasterTime(guiCenter.getDb().getListServerConfigMasterTimeAPI());
		while (this.isDone) {
			try {
				if (serverInfo != null) {
					
					if (fileIO.isPostEnrollEmployee()) {
						createProcessPostEnrollEmployee(serverInfo);
					}
					
					if (fileIO.isPostStatusOnline()) {
						createProcessPostConnection(serverInfo);
					}
					
					if (fileIO.isPostTransaction()) {
						createProcessPostTransaction(serverInfo);
					}
					
					if (fileIO.isSyncJobToDevice()) {
						createProcessSyncJob(serverInfo);
					}
					
					// Sampled every pass so that the scheduled fetch fires only on a pass whose
					// time string exactly equals one of the four configured times.
					currentTime = DatetimeUtil.getCurrentTimeShort();
					// A manual request wins over the schedule and is served once: the flag and the
					// manual start and end dates are reset after the fetch, so the next pass
					// returns to schedule mode.
					if (guiCenter.isManualGetTransMTT()) {
						createProcessGetTransaction(serverInfo);
						guiCenter.setManualGetTransMTT(false);
						fileIO.setStDateManual("");
						fileIO.setEdDateManual("");
					} else {
						if (fileIO.isAutoGetTransaction()) {
							if (currentTime.equals(fileIO.getGetTransactionTime1()) || 
								currentTime.equals(fileIO.getGetTransactionTime2()) || 
								currentTime.equals(fileIO.getGetTransactionTime3()) || 
								currentTime.equals(fileIO.getGetTransactionTime4())) {
								createProcessGetTransaction(serverInfo);
							}
						}
					}
					
					// About 30 seconds between passes, checked each second against isDone.
					this.setTimeSleepSecond(30);
				} else {
					msg = "Manage ServerConfig API masterTime is null";
					guiCenter.ShowProcess(msg);
					log.info(msg);
					// No usable server yet: wait up to 30 minutes, then re-read the database and
					// retry, but skip the re-read when a stop was requested during the wait.
					this.setTimeSleepMinute(30);
					if (this.isDone) {
						serverInfo = manageAPIMasterTime(guiCenter.getDb().getListServerConfigMasterTimeAPI());
					}
				}
			} catch (Exception e) {
				log.error("Auto Sw3rdParty API Thread Exception: "+e.getMessage());
			} finally {
				try {
					if (postEnrollEmployee != null) {
						postEnrollEmployee.setDone(this.isDone);
					}
				} catch (Exception e) {
					log.error("AutoPostEnrollEmployeeAPI Exception:"+e.getMessage());
					e.printStackTrace();
				}
				
				try {
					if (postConnection != null) {
						postConnection.setDone(this.isDone);
					}
				} catch (Exception e) {
					log.error("AutoPostConnectionAPI Exception:"+e.getMessage());
					e.printStackTrace();
				}
				
				try {
					if (postTransaction != null) {
						postTransaction.setDone(this.isDone);
					}
				} catch (Exception e) {
					log.error("AutoPostTransactionAPI Exception:"+e.getMessage());
					e.printStackTrace();
				}
				
				try {
					if (getTransaction != null) {
						getTransaction.setDone(this.isDone);
					}
				} catch (Exception e) {
					log.error("AutoGetTransactionAPI Exception:"+e.getMessage());
					e.printStackTrace();
				}
				
				if (syncJob != null) syncJob.setDone(this.isDone);
				if (responseJob != null) responseJob.setDone(this.isDone);
				if (hardwareJob != null) hardwareJob.setDone(this.isDone);
			}
		}
		msg = "Close AutoSw3rdPartyAPIThread";
		guiCenter.ShowProcess(msg);
		log.info(msg);
	}
	
	/**
	 * Builds the list of servers that can talk to the API: entries with an empty token are
	 * reported and dropped. An entry without a UUID is matched by server code and token, and the
	 * UUID found is stored in the entry and in the database. Entries whose lookup fails or throws
	 * are dropped too. Returns null, not an empty array, when nothing is kept, and run relies on
	 * that null.
	 */
	private synchronized ServerConfigInfo[] manageAPIMasterTime(ServerConfigInfo[] serverInfo) {
		ServerConfigInfo[] result = null;
		String msg = "";
		ArrayList<ServerConfigInfo> tmp = new ArrayList<ServerConfigInfo>();
		if (serverInfo != null) {
			for (int i=0; i<serverInfo.length; i++) {
				if (!serverInfo[i].getApp_token().equals("")) {
					String serverCode = serverInfo[i].getServer_code();
					String token = serverInfo[i].getApp_token();
					String uuid = serverInfo[i].getCompany_uuid();
					
					try {
						APIMasterTime api = new APIMasterTime(fileIO.getApiURL(), fileIO.isAPILocalServer());
						boolean hasUUID = false;
						if (StringUtil.isEmpty(uuid)) {
							hasUUID = api.getCompanyUUIDByMatchingToken(serverCode, token);
							if (hasUUID) {
								uuid = api.getCompanyUUID();
								serverInfo[i].setCompany_uuid(uuid);
								guiCenter.getDb().updateUUIDToDbServerConfig(uuid, token);
							} else {
								guiCenter.ShowProcess(serverCode+" Get Login Software 3rd Party To Matching Token Error");
							}
						} else {
							hasUUID = true;
						}
						
						if (hasUUID) {
							tmp.add(serverInfo[i]);
						}
					} catch (Exception e) {
						log.error("manageAPIMasterTime Exception:"+e.getMessage());
						e.printStackTrace();
					}
					
				} else {
					msg = "Manage "+serverInfo[i].getServer_code()+", Server Token Not Found.";
					guiCenter.ShowProcess(msg);
					log.info(msg);
				}
			}
			
		} else {
			msg = "Manage ServerConfig API masterTime is null";
			guiCenter.ShowProcess(msg);
			log.info(msg);
		}
		
		// Copies the kept entries into an array of exactly their count.
		if (tmp.size()>0) {
			result = new ServerConfigInfo[tmp.size()];
			for (int i=0; i<tmp.size(); i++) {
				result[i] = tmp.get(i);
			}
			return result;
		} else {
			return result;
		}
	}
	
	/**
	 * Starts one enrollment-posting worker for each server with a token that the GUI list enables,
	 * pausing one second between starts; a failed start is reported and the next server is still
	 * tried.
	 */
	private synchronized void createProcessPostEnrollEmployee(ServerConfigInfo[] serverInfo) {
		String msg = "";
		if (serverInfo != null) {
			for (int i=0; i<serverInfo.length; i++) {
				if (!serverInfo[i].getApp_token().equals("")) {
					if (guiCenter.GetServerPostEnrollList(serverInfo[i].getServer_code())) {
						try {
							postEnrollEmployee = new AutoPostEnrollEmployeeAPI(guiCenter, fileIO, serverInfo[i], sqLite);
							postEnrollEmployee.start();
							setTimeSleepSecond(1);
						} catch (Exception e) {
							msg = "Open PostEnrollEmployeeThread Fail";
							guiCenter.ShowProcess(msg);
							log.error(msg + " :: " + e.getMessage());
							e.printStackTrace();
						}
						
					}
				} else {
					msg = "Post Enroll Employee "+serverInfo[i].getServer_code()+", Server Token Not Found.";
					guiCenter.ShowProcess(msg);
					log.info(msg);
				}
				
			}
		} else {
			msg = "Post Enroll Employee Get ServerConfig API masterTime is null";
			guiCenter.ShowProcess(msg);
			log.info(msg);
		}
	}
	
	/**
	 * Same pattern as enrollment posting, gated by the GUI status list, and starts
	 * connection-status workers.
	 */
	private synchronized void createProcessPostConnection(ServerConfigInfo[] serverInfo) {
		String msg = "";
		if (serverInfo != null) {
			for (int i=0; i<serverInfo.length; i++) {
				if (!serverInfo[i].getApp_token().equals("")) {
					if (guiCenter.GetServerPostStatusList(serverInfo[i].getServer_code())) {
						try {
							postConnection = new AutoPostConnectionAPI(guiCenter, fileIO, serverInfo[i], sqLite);
							postConnection.start();
							setTimeSleepSecond(1);
						} catch (Exception e) {
							msg = "Open PostConnectionThread Fail";
							guiCenter.ShowProcess(msg);
							log.error(msg + " :: " + e.getMessage());
							e.printStackTrace();
						}
					}
				} else {
					msg = "Post Hardware Connection "+serverInfo[i].getServer_code()+", Server Token Not Found.";
					guiCenter.ShowProcess(msg);
					log.info(msg);
				}
			}
		} else {
			msg = "Post Hardware Connection Get ServerConfig API masterTime is null";
			guiCenter.ShowProcess(msg);
			log.info(msg);
		}
	}
	
	/**
	 * Same pattern again, gated by the GUI post list, and starts transaction-posting workers.
	 */
	private synchronized void createProcessPostTransaction(ServerConfigInfo[] serverInfo) {
		String msg = "";
		if (serverInfo != null) {
			for (int i=0; i<serverInfo.length; i++) {
				if (!serverInfo[i].getApp_token().equals("")) {
					if (guiCenter.GetServerPostList(serverInfo[i].getServer_code())) {
						try {
							postTransaction = new AutoPostTransactionAPI(guiCenter, fileIO, serverInfo[i], sqLite);
							postTransaction.start();
							setTimeSleepSecond(1);
						} catch (Exception e) {
							msg = "Open PostTransactionThread Fail";
							guiCenter.ShowProcess(msg);
							log.error(msg + " :: " + e.getMessage());
							e.printStackTrace();
						}
					}
				} else {
					msg = "Post Transaction "+serverInfo[i].getServer_code()+", Server Token Not Found.";
					guiCenter.ShowProcess(msg);
					log.info(msg);
				}
			}
		} else {
			msg = "Post Transaction Get ServerConfig API masterTime is null";
			guiCenter.ShowProcess(msg);
			log.info(msg);
		}
	}
	
	// sync jobs: fetch and confirm, report the results, and (with [HANVON] IS_ACTIVE_PORT_COMMUNICATE) push them to the readers
	private synchronized void createProcessSyncJob(ServerConfigInfo[] serverInfo) {
		for (int i=0; i<serverInfo.length; i++) {
			String serverCode = serverInfo[i].getServer_code();
			try {
				if (guiCenter.GetSyncServerList(serverCode)) {
					syncJob = new SyncJobProcessAPI(guiCenter, fileIO, serverInfo[i], sqLite);
					syncJob.start();
				}
				if (guiCenter.GetResponseServerList(serverCode)) {
					responseJob = new ResponseJobProcessAPI(guiCenter, fileIO, serverInfo[i], sqLite);
					responseJob.start();
				}
				if (fileIO.isActiveHanvonCommunicate() && guiCenter.GetHardwareServerList(serverCode)) {
					hardwareJob = new HardwareProcessJob(guiCenter, fileIO, serverInfo[i], sqLite);
					hardwareJob.start();
				}
				setTimeSleepSecond(1);
			} catch (Exception e) {
				log.error("Open SyncJobThread Fail :: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Called while the manual flag is still set, because run clears it only after this returns;
	 * the flag therefore picks the label. Labels are [Manual], or [Auto], which becomes [Auto
	 * Schedule] when auto fetch is enabled.
	 */
	private synchronized void createProcessGetTransaction(ServerConfigInfo[] serverInfo) {
		String msg = "";
		if (guiCenter.isManualGetTransMTT()) {
			fileIO.setMsgGetTrans("[Manual]");
			msg = "Start Manual Get Transaction masterTime";
		} else {
			fileIO.setMsgGetTrans("[Auto]");
			msg = "Start Auto Get Transaction masterTime";
			if (fileIO.isAutoGetTransaction()) {
				fileIO.setMsgGetTrans("[Auto Schedule]");
				msg += "[Schedule]";
			}
		}
		guiCenter.ShowProcess(msg);
		log.info(msg);
		
		try {
			if (serverInfo != null) {
				for (int i=0; i<serverInfo.length; i++) {
					if (!serverInfo[i].getApp_token().equals("")) {
						// Only servers enabled in the GUI fetch list get a worker; unlike the
						// other workers, it is built without the SQLite manager.
						if (guiCenter.GetServerGetList(serverInfo[i].getServer_code())) {
							getTransaction = new AutoGetTransactionAPI(guiCenter, fileIO, serverInfo[i]);
							getTransaction.start();
							setTimeSleepSecond(1);
						}
					} else {
						msg = "Get Transaction "+serverInfo[i].getServer_code()+", Server Token Not Found.";
						guiCenter.ShowProcess(msg);
						log.info(msg);
					}
				}
			} else {
				msg = "Get Transaction Get ServerConfig API masterTime is null";
				guiCenter.ShowProcess(msg);
				log.info(msg);
			}
		} catch (Exception e) {
			log.error("Auto Sw3rdParty API Thread Exception: "+e.getMessage());
		} finally {
			// Forwards the current stop flag to the last fetch worker started; an error here is
			// printed and does not stop the end message.
			try {
				if (getTransaction != null) {
					getTransaction.setDone(this.isDone);
				}
			} catch (Exception e) {e.printStackTrace();}
		}
		
		if (guiCenter.isManualGetTransMTT()) {
			msg = "End Manual Get Transaction masterTime";
		} else {
			msg = "End Auto Get Transaction masterTime";
			if (fileIO.isAutoGetTransaction()) {
				msg += "[Schedule]";
			}
		}
		guiCenter.ShowProcess(msg);
		log.info(msg);
	}
	
	/**
	 * Sleeps in one-second steps, minute*60 of them, for example 30 giving 1800 steps, and returns
	 * early once isDone turns false.
	 */
	private synchronized void setTimeSleepMinute(int minute){
		int timeLap = minute * 60;
		
		int loop=1;
		int second = 1000;
		while((this.isDone) && (loop<=timeLap)){
			loop++;
			try{
				Thread.sleep(1 * second);//1s
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sleeps up to the given number of one-second steps, checking isDone before each, so zero or a
	 * negative count returns at once.
	 */
	private synchronized void setTimeSleepSecond(int second){
		int loop=1;
		int milisecond = 1000;
		while((this.isDone) && (loop<=second)){
			loop++;
			try{
				Thread.sleep(1 * milisecond);//1s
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
}
