/*
 * Pulls attendance transactions from the masterTime API in a background thread and writes each one
 * as a fixed-width record through FileIOTransaction. run logs in by company UUID and reloads both
 * start-ID cursors from the server-config table. It then polls the "transaction" source until that
 * source is exhausted, then the "transaction-temp" source until it is exhausted too, and then the
 * loop stops. getTransactionJSONObject converts each batch and advances the current source's
 * cursor, which run persists after a batch that wrote records. resetConfigProcess, isTransaction
 * and isEndProcess are the shared state that moves the thread from one source to the next and
 * finally ends it.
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
import server.obj.FormatFileTrans;
import server.obj.ServerConfigInfo;
import server.utility.util.StringUtil;

public class GetTransactionAndTempAPI extends Thread {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private ServerConfigInfo serverInfo = null;
	/**
	 * Loop flag for run and setTimeSleepSecond; cleared either by setDone(false) from another
	 * thread or by resetConfigProcess once the temp source is finished.
	 */
	private boolean isDone = true;
	/**
	 * Counts polling rounds; shown in progress messages and beside each record in the online
	 * display.
	 */
	private int LoopTransfer = 0;
	/**
	 * Cursor of the "transaction" source: loaded from the database in run, then moved to each
	 * written record's ID.
	 */
	private int startTransID = 0;
	private int startTransIDTemp = 0;
	/**
	 * True while polling "transaction"; it is switched to false once, after that source finishes,
	 * and is never set back.
	 */
	private boolean isTransaction = true;// check if Transaction
	/**
	 * Set by resetConfigProcess and consumed at the end of the same run iteration, so the source
	 * switch comes after that round's persist step and logging.
	 */
	private boolean isEndProcess = false;
	/**
	 * When true, requests send -1 instead of a start ID, and the cursors are never written back to
	 * the database.
	 */
	private boolean isManualDate = false;
	private String stDate = "";
	private String enDate = "";
	private Logger log = null;

	public GetTransactionAndTempAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo)
			throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.serverInfo = serverInfo;
		setStDate(fileIO.getStDateManual());
		setEnDate(fileIO.getEdDateManual());
		// Setting either bound is enough to enter manual-date mode.
		if (!getStDate().equals("") || !getEnDate().equals(""))
			isManualDate = true;
		else
			isManualDate = false;
		log = LogManager.getLogger(getClass().getName());
	}

	public void run() {
		String serverCode = serverInfo.getServer_code();
		String token = serverInfo.getApp_token();
		String uuid = serverInfo.getCompany_uuid();
		String msg = serverCode + " Get Transaction masterTime Start Process " + fileIO.getMsgGetTrans();
		guiCenter.ShowProcess(msg);
		log.info(msg);
		try {
			APIMasterTime api = new APIMasterTime(fileIO.getApiURL(), fileIO.isAPILocalServer());
			// Without a UUID or a successful first login, run skips the loop and goes straight to
			// the end message.
			if (!StringUtil.isEmpty(uuid)) {
				String accessToken = "";
				String refreshToken = "";
				// get accessToken
				boolean loginOK = api.getLoginSoftware3rdPartyByUUID(uuid);
				if (loginOK) {
					accessToken = api.getAccessToken();
					refreshToken = api.getRefreshToken();

					String sourceID = "";
					boolean isTAFF = fileIO.isGetTAFFTransaction();
					if (!isTAFF)
						sourceID = fileIO.getTransSourceID();
					JSONArray jsonSourceObj = api.getTransactionSource(accessToken, sourceID);
					// get transaction
					String response = "";
					int recordSuccess = 0;
					int startid = 0;

					// Cursors are reloaded into serverInfo and this object each time run starts,
					// so a new thread resumes from the last persisted IDs.
					serverInfo.setStart_trans_id(guiCenter.getDb().getStartTransIDFromDbServerConfig(token));
					setStartTransID(serverInfo.getStart_trans_id());
					serverInfo.setStart_trans_id_temp(guiCenter.getDb().getStartTransIDTempFromDbServerConfig(token));
					setStartTransIDTemp(serverInfo.getStart_trans_id_temp());

					String source = "";
					LoopTransfer = 0;
					while (isDone) {
						LoopTransfer++;
						if (isTransaction) {
							source = "transaction";
							startid = getStartTransID();
						} else {
							source = "transaction-temp";
							startid = getStartTransIDTemp();
						}
						if (isManualDate)
							startid = -1;
						response = api.getTransactionMasterTimeByTransID(accessToken, uuid, startid,
								fileIO.getGetTransLimit(), jsonSourceObj, getStDate(), getEnDate(), source);
						// An empty response ends the current source, the same as an empty batch.
						if (response.equals("")) {
							resetConfigProcess();
						} else {
							// The body check must come first, because the status tests below match
							// "400" or "500" anywhere in the text, which a data body could also
							// contain.
							if (response.toLowerCase().indexOf("total_transaction") > -1) {
								recordSuccess = getTransactionJSONObject(response, serverInfo);

							} else if (response.indexOf("400") > -1) {
								setTimeSleepSecond(30);
							} else if (response.indexOf("401") > -1) {
								// A 401 that mentions the access token is answered with a refresh;
								// any other 401 gets a full login by UUID. If that call fails, the
								// old tokens stay in use.
								if (response.toLowerCase().indexOf("access token") > -1)
									loginOK = api.getAccessToken(refreshToken);
								else
									loginOK = api.getLoginSoftware3rdPartyByUUID(uuid);
								if (loginOK) {
									accessToken = api.getAccessToken();
									refreshToken = api.getRefreshToken();
								}
							} else if (response.indexOf("500") > -1 || response.indexOf("502") > -1
									|| response.indexOf("503") > -1) {
								setTimeSleepSecond(300);
							}
						}

						// The update targets the source that produced this batch, because the
						// isTransaction switch happens only further down.
						if (recordSuccess > 0) {
							if (!isManualDate) {
								// update startID
								if (isTransaction)
									guiCenter.getDb().updateStartTransIDToDbServerConfig(getStartTransID(), token);
								else
									guiCenter.getDb().updateStartTransIDTempToDbServerConfig(getStartTransIDTemp(),
											token);
							}
						}

						if (isEndProcess) {
							isEndProcess = false;
							isTransaction = false;
						}

						String strCondition = " Start Transaction ID " + startid;
						if (isManualDate)
							strCondition = " Start Date " + getStDate() + " To " + getEnDate();

						msg = String.valueOf(serverCode) + " Get Transaction masterTime " + source + strCondition + " ["
								+ LoopTransfer + "] " + recordSuccess + " Recs.";
						guiCenter.ShowProcess(msg);
						log.info(msg);
						// 200 ms pause between rounds, skipped when the loop is about to end.
						if (isDone)
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
					}
				}
			}
		} catch (Exception e) {
			// Any exception that escapes the loop ends the thread, but the end message below is
			// still shown.
			log.error("Auto Get Transaction API Thread Exception: " + e.getMessage());
		}
		msg = String.valueOf(serverCode) + " Get Transaction masterTime End Process " + fileIO.getMsgGetTrans();
		guiCenter.ShowProcess(msg);
		log.info(msg);

	}

	/**
	 * Marks the current source as finished. It restores the configured date window, undoing the
	 * stDate moves, and sets isEndProcess. If the temp source is already active, it also stops the
	 * loop, so its second effective call ends the thread.
	 */
	private synchronized void resetConfigProcess() {
		setStDate(fileIO.getStDateManual());
		setEnDate(fileIO.getEdDateManual());
		isEndProcess = true;
		if (!isTransaction)
			setDone(false);
	}

	/**
	 * Returns how many records were written, or -2 when org.json cannot build the array. Errors
	 * from fastjson parsing are not caught here and end run's loop.
	 */
	private synchronized int getTransactionJSONObject(String response, ServerConfigInfo server) {
		int rec = 0;
		try {
			GetTransactionObj trans = JSON.parseObject(response, GetTransactionObj.class);
			int remain = trans.getRemaining_transaction();
			int total = trans.getTotal_transaction();
			String msgData = "";
			if (total != 0) {
				JSONArray jsonTransArray = new JSONArray(trans.getTransaction());
				for (int i = 0; i < jsonTransArray.length(); i++) {
					TransactionGetObj transObj = JSON.parseObject(jsonTransArray.getString(i),
							TransactionGetObj.class);

					int transaction_id = transObj.getTransaction_id();
					String idcard = transObj.getEmployee_code();
					String event_code = transObj.getEvent_code_3rdparty();
					String duty_code = transObj.getDuty_code();
					String company_device = transObj.getManufacturer_serial_number();
					String hardware_code = transObj.getHardware_code();
					String device_code = transObj.getDevice_code_3rdparty();
					String work_code = transObj.getWork_code();

					String temperature = transObj.getBody_temperature();
					String is_wearing_mask = transObj.getIs_wearing_mask();

					String workday = transObj.getConvert_transaction_datetime().getTransaction_datetime();
					String date_event = transObj.getConvert_transaction_datetime().getTransaction_date();
					String time_event = transObj.getConvert_transaction_datetime().getTransaction_time();
					try {
						String seq = "";
						String trans_id = Integer.toString(transaction_id);
						// seq is the last four digits of the ID, e.g. 1234567 gives "4567"; IDs of
						// four digits or fewer leave it empty for padStr to fill.
						if (trans_id.trim().length() > 4)
							seq = trans_id.substring((trans_id.length() - 4), trans_id.length());
						if (StringUtil.isEmpty(idcard))
							idcard = "";
						// Event codes longer than two characters cannot fit their two-character
						// field, so they fall back to the server default like empty ones.
						if (StringUtil.isEmpty(event_code) || event_code.trim().length() > 2)
							event_code = server.getEvent_code();

						if (StringUtil.isEmpty(duty_code))
							duty_code = "";
						else
							duty_code = guiCenter.getDb().getOutputByDutyInput(duty_code);

						String reader_no = "";
						// The first non-empty value wins: device code, then manufacturer serial,
						// then hardware code, each mapped through getTAFFIDBySerial. The server's
						// TAFF ID fallback is used unmapped.
						boolean isMapSerial = true;
						if (StringUtil.isEmpty(device_code)) {
							if (StringUtil.isEmpty(company_device)) {
								if (StringUtil.isEmpty(hardware_code)) {
									reader_no = server.getTaff_id();
									isMapSerial = false;
								} else
									reader_no = hardware_code;
							} else
								reader_no = company_device;
						} else
							reader_no = device_code;

						if (isMapSerial) {
							reader_no = guiCenter.getDb().getTAFFIDBySerial(reader_no.trim());
							if (reader_no.equals(""))
								reader_no = server.getTaff_id();
						}
						// A four-character reader number gets a fifth digit from the duty code,
						// "2" for "O" and "1" otherwise, so "0012" with duty "O" becomes "00122".
						if (reader_no.length() == 4) {
							if (duty_code.toUpperCase().equals("O"))
								reader_no += "2";
							else
								reader_no += "1";
						}
						if (StringUtil.isEmpty(work_code))
							work_code = "";
						if (StringUtil.isEmpty(temperature))
							temperature = "";
						String wearing_mask = "";
						// Any non-empty mask value becomes "1", whatever it says; only a missing
						// value becomes "2".
						if (StringUtil.isEmpty(is_wearing_mask)) {
							wearing_mask = "2";
						} else
							wearing_mask = "1";

						// Field widths in order: card 16, duty 1, then the date rebuilt from
						// characters 8-9, 5-6 and 0-3 (day, month, year). Time follows from
						// characters 0-1, 3-4 and 6-7, then reader 5, seq 4, event 2, six blanks,
						// work code 2, temperature 4, mask 1, and work code again 3.
						String data = StringUtil.padStr(idcard, 16, ' ', false) + StringUtil.padStr(duty_code, 1, ' ', true)
								+ date_event.substring(8, 10) + date_event.substring(5, 7) + date_event.substring(0, 4)
								+ time_event.substring(0, 2) + time_event.substring(3, 5) + time_event.substring(6, 8)
								+ StringUtil.padStr(reader_no, 5, '0', true) + StringUtil.padStr(seq, 4, '0', true)
								+ StringUtil.padStr(event_code, 2, '0', true) + StringUtil.padStr("", 6, ' ', true)
								+ StringUtil.padStr(work_code, 2, '0', true)
								+ StringUtil.padStr(temperature, 4, '0', true)
								+ StringUtil.padStr(wearing_mask, 1, ' ', true)
								+ StringUtil.padStr(work_code, 3, ' ', false);
						msgData = data + StringUtil.getCrcASCII(data);
						guiCenter.ShowDataOnline(msgData + " [" + LoopTransfer + "-" + (i + 1) + "]");
						if (msgData.trim().length() != 0) {
							FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
							FormatFileTrans transFormat = new FormatFileTrans();
							// A record counts only when parsing, TAF formatting and the event
							// action all succeed; only then do the cursor and stDate move to it.
							if (transFormat.setTransaction(msgData, "")) {
								transFormat.setTypeTransaction(1);
								if (fileTrans.transToFormatTAF(transFormat))
									if (fileTrans.transEventAction(transFormat)) {
										rec++;
										if (isTransaction)
											setStartTransID(Integer.parseInt(trans_id));
										else
											setStartTransIDTemp(Integer.parseInt(trans_id));
										setStDate(workday);
									}

							}
						}
					} catch (Exception e) {
						// A record that throws is not counted in rec, but the current cursor still
						// moves to its ID.
						log.error("Write Transaction 67 Exception: " + e.getMessage() + " transaction_id " + transaction_id);
						if (isTransaction)
							setStartTransID(transaction_id);
						else
							setStartTransIDTemp(transaction_id);
					}
				}
				// The source ends when the API reports nothing remaining after this batch, or, in
				// the else branch, when the batch is empty.
				if (remain == 0)
					resetConfigProcess();

			} else
				resetConfigProcess();

		} catch (JSONException e) {
			e.printStackTrace();
			log.error(e.getMessage());
			// -2 is not above zero, so run persists nothing for this batch.
			rec = -2;
		}
		return rec;
	}

	/**
	 * Waits up to the given seconds in one-second steps and returns early once isDone is cleared,
	 * so a stop request is not held up by a 300-second back-off.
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

	public int getStartTransID() {
		return startTransID;
	}

	public void setStartTransID(int startTransID) {
		this.startTransID = startTransID;
	}

	public int getStartTransIDTemp() {
		return startTransIDTemp;
	}

	public void setStartTransIDTemp(int startTransIDTemp) {
		this.startTransIDTemp = startTransIDTemp;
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
