/*
 * Posts queued transaction records from SQLite to the masterTime API on a worker thread until it
 * is stopped. run logs in once by company UUID and then selects one record with command code 83 at
 * a time. It makes sure the record's JSON carries the configured third-party branch code, posts it
 * with the current access token, and uses the response text to delete, re-authenticate, or wait.
 * After a counted failure, the stored JSON is rewritten through
 * JSonUtil.updateJSONKeyTransactionTimeAndTimezone. The tenth counted failure moves the record to
 * the fail table and appends its request string to a TMP file.
 */
package server.mastertime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.PostTransactionObj;
import server.mastertime.util.APIMasterTime;
import server.mastertime.util.JSonUtil;
import server.obj.ServerConfigInfo;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.util.StringUtil;

public class AutoPostTransactionAPI extends Thread {

	private GuiCenter		guiCenter		= null;
	private FileIOManager	fileIO			= null;
	private ServerConfigInfo	serverInfo		= null;
	private SQLiteManager	sqLite			= null;
	
	private boolean 		isDone 		= true;
	
	private Logger log = null;

	public AutoPostTransactionAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo, SQLiteManager sqLite) throws Exception {
		this.guiCenter		= guiCenter;
		this.fileIO			= fileIO;
		this.serverInfo		= serverInfo;
		this.sqLite			= sqLite;
		
		log = LogManager.getLogger(this.getClass().getName());
	}
	
	@Override
	public void run() {
		
		String serverCode	= serverInfo.getServer_code();
		String uuid	= serverInfo.getCompany_uuid();
		// Read once at start, so a later setServerInfo does not change the branch code used by
		// this run.
		String branchCode = serverInfo.getBranch_code();
		guiCenter.AddPostServer(this);
		
		String msg = serverCode+" Post Transaction masterTime Start Process";
		guiCenter.ShowProcess(msg);
		log.info(msg);
		
		try {
			
			APIMasterTime api = new APIMasterTime(fileIO.getApiURL(), fileIO.isAPILocalServer());
			
			if(!StringUtil.isEmpty(uuid)) {
				
				String accessToken = "";
				String refreshToken = "";

				boolean loginOK = api.getLoginSoftware3rdPartyByUUID(uuid);
				
				if(loginOK) {
					
					accessToken = api.getAccessToken();
					refreshToken = api.getRefreshToken();
					
					int countFail = 0;
					
					while (isDone) { 
							
							String command = Integer.toString(83);
							
							PostTransactionObj postTrans = sqLite.selectPostTransaction(command);
							
							if(postTrans != null) {
								
								String data = postTrans.getResponse_json();
								
								// checkBranchCode3rdParty returns an empty string when nothing
								// needs changing, and the original JSON is then kept. Otherwise
								// the rewritten JSON is saved back before posting, so a retry
								// finds it unchanged.
								data = checkBranchCode3rdParty(data, branchCode);
								
								if(StringUtil.isEmpty(data)) {
									
									data = postTrans.getResponse_json();
									
								}else {
									postTrans.setResponse_json(data);
									sqLite.updatePostTransaction(postTrans);
								}
								
								String trans = postTrans.getData_request();
								
								String response = api.postTransactionTAFF(accessToken, uuid, data.getBytes(LabelUtil.fontUTF8));
								
								// 2xx is matched at the start of the text and later codes anywhere
								// in it, so branch order decides mixed texts: "500 ... 409"
								// deletes the record.
								if(response.startsWith("200")) {

									sqLite.deletePostTransaction(postTrans);
									countFail = 0;
								
								}else if(response.startsWith("201")) {
									
									sqLite.deletePostTransaction(postTrans);
									countFail = 0;
								
								}else if(response.startsWith("202")) {
									
									sqLite.deletePostTransaction(postTrans);
									countFail = 0;
								
								}else if(response.indexOf("400")>-1) {
									
									setTimeSleepSecond(30);
									
									countFail ++;
								
								}else if(response.indexOf("401")>-1) {
									
									// A 401 naming "access token" refreshes with the refresh
									// token; any other 401 logs in again. The record is retried
									// and countFail is left as it is.
									if (response.toLowerCase().indexOf("access token") > -1) {

										loginOK = api.getAccessToken(refreshToken);

									} else {

										loginOK = api.getLoginSoftware3rdPartyByUUID(uuid);
									}
									
									if(loginOK) {
										
										accessToken = api.getAccessToken();
										refreshToken = api.getRefreshToken();
									}
									
									// The empty data also skips the JSON rewrite below for this
									// pass.
									data = "";
									
								}else if(response.indexOf("404")>-1) {
									
									setTimeSleepSecond(30);
									
								}else if(response.indexOf("406")>-1 && response.toLowerCase().indexOf("time is more than")>-1) {
									
									//ไม่ลบ change update transaction
									setTimeSleepSecond(10);
									
									// A 406 is counted here only when it carries the "time is more
									// than" text; a 406 without that text goes on through the
									// remaining checks.
									countFail ++;
									
								}else if(response.indexOf("409")>-1) {
									
									sqLite.deletePostTransaction(postTrans);
									countFail = 0;
								
								}else if(response.indexOf("500")>-1) {
									
									// Waits five minutes without counting, but if countFail is
									// already above zero the JSON rewrite below still runs.
									setTimeSleepSecond(300);
									
								}else if(response.indexOf("502")>-1) {
									
									setTimeSleepSecond(300);
									
								}else if(response.indexOf("503")>-1) {
									
									setTimeSleepSecond(300);
									
								}else if(response.indexOf("504")>-1) {
									
									setTimeSleepSecond(300);
									
								}else {
									
									setTimeSleepSecond(10);
									
									countFail ++;
									
								}
								
								// only failed posts are logged
								if(!response.startsWith("200") && !response.startsWith("201") && !response.startsWith("202")) {
									
									log.info(serverCode+" Post Transaction "+trans+" ["+response+" "+data+"]");
								}
								
								guiCenter.ShowProcess(serverCode+" Post Transaction "+trans+" ["+response+"]");
								
								// For example, ten 400 responses in a row (about 300 seconds of
								// waiting) delete the record, copy it with
								// insertPostTransactionFail, and append its request string to
								// Transaction.Tmp in the RAW path's TMP folder.
								if(countFail == 10) {
									
									sqLite.deletePostTransaction(postTrans);
									
									log.info("Delete Post Transaction "+trans);
									
									guiCenter.ShowProcess("Delete Post Transaction "+trans);
									
									sqLite.insertPostTransactionFail(postTrans);
									
									FileUtility.writeLineDataToFile(fileIO.getPathRAW()+"TMP/","Transaction.Tmp", trans);
									
									countFail = 0;
									
								}else if(countFail > 0 && !StringUtil.isEmpty(data)) {
									
									// Rewrites the failed payload together with the request string
									// and stores the result as the record's JSON, so the next
									// attempt posts the new text.
									String newJSon = JSonUtil.updateJSONKeyTransactionTimeAndTimezone(data,trans);
									
									postTrans.setResponse_json(newJSon);
									
									sqLite.updatePostTransaction(postTrans);
								}
							}
							
							if(isDone) {
								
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
			
			log.error("Auto Post Transaction API Thread Exception: "+e.getMessage());
			
		}finally {
		
			guiCenter.RemovePostServer(this);
		}
		
		msg = serverCode+" Post Transaction masterTime End Process";
		guiCenter.ShowProcess(msg);
		log.info(msg);
	}
	
	/**
	 * Builds the exact text "branch_code_3rdparty":"<newBranch>" and returns "" if data contains
	 * it; otherwise it returns data with that key set through JSonUtil.updateJSONKey. A match
	 * needs identical spacing, so "branch_code_3rdparty": "B1", with a space, is still rewritten.
	 */
	private synchronized String checkBranchCode3rdParty(String data, String newBranch) {
		
		String result = "";
		
		String checkKeyJSON = "\"branch_code_3rdparty\":\""+newBranch+"\"";
		
		if(data.indexOf(checkKeyJSON)>-1) {
			
			//not change
			
		}else {
			
			result = JSonUtil.updateJSONKey(data, "branch_code_3rdparty", newBranch).toString();
		}
		
		return result;
	}
	
	/**
	 * Sleeps in one-second steps up to second times and rechecks isDone before each, so a
	 * 300-second wait ends within about a second of setDone(false). Interrupts are printed and the
	 * wait continues.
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
