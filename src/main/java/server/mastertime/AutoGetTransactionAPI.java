/*
 * Runs as a thread that logs in to a remote attendance API by company UUID and repeatedly pages
 * transactions from a stored start ID, or from a manual date range, until a round signals there is
 * nothing left. Each transaction becomes a fixed-width text record with a CRC, which
 * FileIOTransaction converts and acts on; the last stored transaction ID is written back to the
 * database after each round that stored records. The shared isDone flag controls the loop and the
 * waits, and is cleared by resetConfigProcess or by setDone(false).
 */
package server.mastertime;

import com.alibaba.fastjson.JSON;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;

import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.mastertime.obj.GetTransactionObj;
import server.mastertime.obj.TransactionGetObj;
import server.mastertime.util.APIMasterTime;
import server.mastertime.util.JSonUtil;
import server.obj.FormatFileTrans;
import server.obj.ServerConfigInfo;
import server.utility.util.StringUtil;

public class AutoGetTransactionAPI extends Thread {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private ServerConfigInfo serverInfo = null;
	/**
	 * True while the fetch loop should continue; clearing it also cuts setTimeSleepSecond waits
	 * short.
	 */
	private boolean isDone = true;
	/**
	 * Round counter shown in logs and in the online data display.
	 */
	private int LoopTransfer = 0;
	/**
	 * ID of the last stored transaction, sent as the starting point in automatic mode and advanced
	 * per stored record.
	 */
	private int startTransID = 0;
	private boolean isManualDate = false;
	private String stDate = "";
	private String enDate = "";
	private Logger log = null;

	public AutoGetTransactionAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo) throws Exception {
		super();
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.serverInfo = serverInfo;
		this.setStDate(fileIO.getStDateManual());
		this.setEnDate(fileIO.getEdDateManual());
		// Manual mode applies when either configured date is non-empty; manual mode sends start ID
		// -1 and never saves the start ID.
		if (this.getStDate().equals("") && this.getEnDate().equals("")) {
			this.isManualDate = false;
		} else {
			this.isManualDate = true;
		}
		log = LogManager.getLogger(this.getClass().getName());
	}

	@Override
	public void run() {
		String serverCode = this.serverInfo.getServer_code();
		String token = serverInfo.getApp_token();
		String uuid = serverInfo.getCompany_uuid();
		String branchCode = serverInfo.getBranch_code();
		// Registration with the GUI is undone in the finally block, even when the loop ends with
		// an exception.
		this.guiCenter.AddGetServer(this);
		String msg = serverCode + " Get Transaction masterTime Start Process " + fileIO.getMsgGetTrans();
		this.guiCenter.ShowProcess(msg);
		log.info(msg);
		try {
			APIMasterTime api = new APIMasterTime(fileIO.getApiURL(),fileIO.isAPILocalServer());
			// With an empty UUID or a failed login the thread only logs its start and end
			// messages.
			if (!StringUtil.isEmpty(uuid)) {
				String accessToken = "";
				String refreshToken = "";

				boolean loginOK = api.getLoginSoftware3rdPartyByUUID(uuid);
				if (loginOK) {
					accessToken = api.getAccessToken();
					refreshToken = api.getRefreshToken();

					JSONArray branchIgnoreObj = new JSONArray();
					// A configured branch code is a comma-separated ignore list and also selects
					// the branch-aware request below.
					if (!StringUtil.isEmpty(branchCode)) {
						branchIgnoreObj = JSonUtil.getStringListToJsonArray(branchCode.split(","));
					}

					JSONArray branchListObj = new JSONArray();
					if (!StringUtil.isEmpty(fileIO.getBranchCodeListGetTrans())) {
						branchListObj = JSonUtil.getStringListToJsonArray(fileIO.getBranchCodeListGetTrans().split(",")); 
					}

					String sourceID = "";
					boolean isTAFF=fileIO.isGetTAFFTransaction(); // 不下载TAFF记录时按配置的来源过滤
					if (!isTAFF) {
						sourceID=fileIO.getTransSourceID();
					}

					// The source ignore list is never filled; the source list is fetched only when
					// no branch code is configured.
					JSONArray sourceIgnoreObj = new JSONArray();		
					JSONArray sourceListObj = new JSONArray();
					if (StringUtil.isEmpty(branchCode)) {
						sourceListObj = api.getTransactionSource(accessToken, sourceID);
					} 

					// Resume point is read from the database keyed by the app token.
					serverInfo.setStart_trans_id(this.guiCenter.getDb().getStartTransIDFromDbServerConfig(token));
					this.setStartTransID(serverInfo.getStart_trans_id());		
					String response = "";
					String source = "";
					int startid = 0;
					int recordSuccess = 0;
					this.LoopTransfer = 0;
					while (this.isDone) {
						this.LoopTransfer++;
						source = "transaction";
						startid = this.getStartTransID();
						if (this.isManualDate) {
							startid = -1;
						}
						if (StringUtil.isEmpty(branchCode)) {
							response = api.getTransactionMasterTimeByTransID(accessToken, uuid, startid, fileIO.getGetTransLimit(), sourceListObj, getStDate(), getEnDate(), source);
						} else {
							response = api.getTransactionMasterTimeByTransIDAndBranch(accessToken, uuid,  startid, fileIO.getGetTransLimit(), branchIgnoreObj, branchListObj, sourceIgnoreObj, sourceListObj, getStDate(), getEnDate(), source, false,
									fileIO.isFilterTracking(), fileIO.isFilterTrackingOnly(), fileIO.isFilterTAStatus(), fileIO.isFilterTAStatusSuccess());
						}
						msg = serverCode + " Get Transaction masterTime " + source + " Start Transaction ID " + startid;
						if (this.isManualDate && !StringUtil.isEmpty(getStDate()) && !StringUtil.isEmpty(getEnDate())) {
							msg += " Start Date " + getStDate() + " To " + getEnDate();
						} 
						// An empty response ends the loop and reloads the configured dates.
						if (response.equals("")) {
							this.resetConfigProcess();
						} else {
							// A successful page is recognised by the text total_transaction, in
							// any case, anywhere in the response.
							if (response.toLowerCase().indexOf("total_transaction") > -1) {
								recordSuccess = this.getTransactionJSONObject(response, serverInfo);
								msg += " [" + this.LoopTransfer + "] " + recordSuccess + " Recs.";
								this.guiCenter.ShowProcess(msg);
								log.info(msg); 
							} else {
								msg += " [" + this.LoopTransfer + "] " + recordSuccess + " Recs. Response:" + response;
								this.guiCenter.ShowProcess(msg);
								log.error(msg);
								// Errors are classified by status digits found anywhere in the
								// text: 400 waits 30 seconds, 401 refreshes the access token or
								// logs in again, and 500 to 504 wait 300 seconds.
								if (response.indexOf("400") > -1) {
									this.setTimeSleepSecond(30);
								} else if (response.indexOf("401") > -1) {
									if (response.toLowerCase().indexOf("access token") > -1) {
										loginOK = api.getAccessToken(refreshToken);
									} else {
										loginOK = api.getLoginSoftware3rdPartyByUUID(uuid);
									}
									if (loginOK) {
										accessToken = api.getAccessToken();
										refreshToken = api.getRefreshToken();
									}
								} else if (response.indexOf("500") > -1 || response.indexOf("502") > -1 || response.indexOf("503") > -1
										|| response.indexOf("504") > -1) {
									this.setTimeSleepSecond(300);
								}
							}
						}
						// Only automatic mode saves progress, so a manual date run does not move
						// the stored resume point.
						if (recordSuccess > 0 && !this.isManualDate) {
							this.guiCenter.getDb().updateStartTransIDToDbServerConfig(this.getStartTransID(), token);
						}		
						if (this.isDone) {
							try {
								Thread.sleep(200); // 0.2 Seconds
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} // END while (this.isDone) {
				}
			}
		} catch (Exception e) {
			log.error("Auto Get Transaction API Thread Exception: " + e.getMessage());
		} finally {
			this.guiCenter.RemoveGetServer(this);
		}
		msg = serverCode + " Get Transaction masterTime End Process " + fileIO.getMsgGetTrans();
		this.guiCenter.ShowProcess(msg);
		log.info(msg);
	}

	/**
	 * Reloads the manual dates from configuration and stops the fetch loop after the current
	 * round.
	 */
	private synchronized void resetConfigProcess(){
		this.setStDate(fileIO.getStDateManual());
		this.setEnDate(fileIO.getEdDateManual());
		this.setDone(false);
	}
	
	/**
	 * Parses one page and stores each transaction, returning the number stored or -2 on an
	 * org.json error. A zero total, or a total below the page limit, e.g. 37 with a limit of 100,
	 * ends the loop because no further page is expected.
	 */
	private synchronized int getTransactionJSONObject(String response, ServerConfigInfo server) {
		int rec = 0;
		try {
			GetTransactionObj trans = JSON.parseObject(response, GetTransactionObj.class);
			int total = trans.getTotal_transaction();
			if (total == 0) {
				resetConfigProcess();
				return rec;
			}
			JSONArray jsonTransArray = new JSONArray(trans.getTransaction());
			for (int i = 0; i < jsonTransArray.length(); i++) {
				TransactionGetObj transObj = JSON.parseObject(jsonTransArray.getString(i), TransactionGetObj.class);
				int transaction_id = transObj.getTransaction_id();
				String idcard = transObj.getEmployee_code(); 
				String ref_id = transObj.getEmployee_reference_code();  
				String duty_code = transObj.getDuty_code(); 
				String company_duty_code = transObj.getCompany_duty_duty_code(); 
				String event_code = transObj.getEvent_code_3rdparty();
				String device_code = transObj.getDevice_code_3rdparty();
				String hardware_code = transObj.getHardware_code();
				String device_sn = transObj.getManufacturer_serial_number();
				String data_sequence = transObj.getData_sequence(); 
				
				String work_code = transObj.getWork_code();
				String temperature = transObj.getBody_temperature(); 
				String is_wearing_mask = transObj.getIs_wearing_mask(); 
				boolean is_tracking_only = transObj.isIs_tracking_only();
				
				String time_attendance_status = transObj.getTime_attendance_status(); 
				String access_control_status = transObj.getAccess_control_status(); 
			
				String workday = transObj.getConvert_transaction_datetime().getTransaction_datetime();
				String date_event = transObj.getConvert_transaction_datetime().getTransaction_date();
				String time_event = transObj.getConvert_transaction_datetime().getTransaction_time(); 

				try {
					String seq = "";
					String trans_id = Integer.toString(transaction_id);
					// With no data sequence, the last four digits of the transaction ID are used,
					// e.g. 1234567 gives 4567; IDs of four digits or fewer leave seq empty.
					if (StringUtil.isEmpty(data_sequence)) {
						if (trans_id.trim().length() > 4) {
							seq = trans_id.substring(trans_id.length() - 4, trans_id.length());
						}
					} else {
						seq = StringUtil.padStr(data_sequence, 4, '0', true);
					}
					if (StringUtil.isEmpty(idcard)) {
						idcard = "";
					}
					// An empty or over-long event code falls back to the server's default event
					// code.
					if (StringUtil.isEmpty(event_code) || event_code.trim().length() > 2) {
						event_code = server.getEvent_code();
					}
					// The company duty code is used only when the duty code is empty; a non-empty
					// result is mapped through the database.
					if (!StringUtil.isEmpty(company_duty_code) && StringUtil.isEmpty(duty_code)){
						duty_code = company_duty_code;
					}
					if (StringUtil.isEmpty(duty_code)) {
						duty_code = "";
					} else {
						duty_code = guiCenter.getDb().getOutputByDutyInput(duty_code);
					}
					String reader_no = "";
					boolean isMapSerial = false;					
					// Reader number order of preference: device code, hardware code, device serial
					// mapped to a TAFF ID, then the server's TAFF ID.
					if (StringUtil.isEmpty(device_code)) {
						if (StringUtil.isEmpty(hardware_code)) {
							if (StringUtil.isEmpty(device_sn)) {
								reader_no = server.getTaff_id();
							} else {
								reader_no = device_sn;
								isMapSerial = true;
							}
						} else {
							reader_no = hardware_code;
						}
					} else {
						reader_no = device_code;
					}
					if (isMapSerial) {
						// A serial with no mapping (empty result) falls back to the server's TAFF
						// ID.
						reader_no = guiCenter.getDb().getTAFFIDBySerial(reader_no.trim());
						if (reader_no.equals("")) {
							reader_no = server.getTaff_id();
						} 
					}
					// A four-character reader gets a fifth digit from the duty code, e.g. 0012
					// with duty O becomes 00122, otherwise 00121.
					if (reader_no.length() == 4) {
						if (duty_code.toUpperCase().equals("O")) {
							reader_no = reader_no + "2";
						} else {
							reader_no = reader_no + "1";
						}
					}
					
					if (StringUtil.isEmpty(work_code)) {
						work_code = "";
					}
					
					if (StringUtil.isEmpty(temperature)) {
						temperature = "";
					}
					
					// Mask flag is 1 whenever the field has any value and 2 when it is empty,
					// regardless of the value itself.
					String wearing_mask = "";
					if (StringUtil.isEmpty(is_wearing_mask)) {
						wearing_mask = "2";
					} else {
						wearing_mask = "1";
					}
					
					
					// Fixed-width layout: 16 ID card, 1 duty, date as day, month, year taken from
					// year-month-day offsets, time as hours, minutes, seconds, 5 reader, 4
					// sequence, 2 event, 6 blanks, 2 work code, 4 temperature, 1 mask, 3 work
					// code. Shorter date or time strings throw, and the catch below handles them.
					String data = StringUtil.padStr(idcard, 16, ' ', false)
							+ StringUtil.padStr(duty_code, 1, ' ', true) + date_event.substring(8, 10)
							+ date_event.substring(5, 7) + date_event.substring(0, 4) + time_event.substring(0, 2)
							+ time_event.substring(3, 5) + time_event.substring(6, 8)
							+ StringUtil.padStr(reader_no, 5, '0', true) + StringUtil.padStr(seq, 4, '0', true)
							+ StringUtil.padStr(event_code, 2, '0', true) + StringUtil.padStr("", 6, ' ', true)
							+ StringUtil.padStr(work_code, 2, '0', true) + StringUtil.padStr(temperature, 4, '0', true) 
							+ StringUtil.padStr(wearing_mask, 1, ' ', true) + StringUtil.padStr(work_code, 3, ' ', false);
					// The CRC from StringUtil.getCrcASCII is appended after the record text.
					String msgData = data + StringUtil.getCrcASCII(data);
					guiCenter.ShowDataOnline(msgData + " [" + this.LoopTransfer + "-" + (i + 1) + "]");
					if (msgData.trim().length() == 0)
						break;

					FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
					FormatFileTrans transFormat = new FormatFileTrans();				
					// A record rejected here or in the TAF conversion stops the rest of the page;
					// the start ID stays at the last stored record.
					if (!transFormat.setTransaction(msgData, "")) {
						break;
					}
					transFormat.setTypeTransaction(1);
					transFormat.setTrackingOnly(is_tracking_only);
					transFormat.setTime_attendance_status(time_attendance_status);
					transFormat.setAccess_control_status(access_control_status);	
					transFormat.setRef_id(ref_id);
					
					if (!fileTrans.transToFormatTAF(transFormat)) {
						break;
					}
					// Only a record whose event action succeeds counts and moves the resume point
					// and start date forward.
					if (fileTrans.transEventAction(transFormat)) {
						rec++;
						this.setStartTransID(Integer.parseInt(trans_id));
						this.setStDate(workday);
					}

				} catch (Exception e) {
					log.error("Write Transaction 67 Exception: " + e.getMessage() + " transaction_id " + transaction_id);
					this.setStartTransID(transaction_id);
				}
			}
			if (total < fileIO.getGetTransLimit()) {
				resetConfigProcess();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			log.error(e.getMessage());
			rec = -2;
		}	
		return rec;
	}

	/**
	 * Sleeps in one-second steps up to the given seconds, ending early once isDone is cleared;
	 * setDone is not synchronized, so it can end the wait while this method holds the lock.
	 */
	private synchronized void setTimeSleepSecond(int second) {
		int loop = 1;
		while (this.isDone && loop <= second) {
			loop++;
			try {
				Thread.sleep(1000); // 1 Seconds
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isDone() {
		return isDone;
	}

	/**
	 * Setting false stops the fetch loop after the current round and ends any pending wait.
	 */
	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public ServerConfigInfo getServerInfo() {
		return serverInfo;
	}

	public void setServerInfo(ServerConfigInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	public int getStartTransID() {
		return startTransID;
	}

	public void setStartTransID(int startTransID) {
		this.startTransID = startTransID;
	}

	public String getStDate() {
		return stDate;
	}

	public void setStDate(String stDate) {
		this.stDate = stDate;
	}

	public String getEnDate() {
		return enDate;
	}

	public void setEnDate(String enDate) {
		this.enDate = enDate;
	}

}
