/*
 * Runs the online server for face-recognition terminals. A MINA TCP acceptor with an encrypting
 * codec feeds JSON commands to messageReceived, and a UDP acceptor on a fixed port is served by a
 * separate handler. messageReceived stores recognition records through the file and transaction
 * helpers, answers time and device-info requests, and writes device replies into SQLite sync jobs.
 * After such a request or reply it calls SyncJobCommand, which takes the device's next queued job,
 * builds a device command and leaves the job in the syncJobInfo field. The next "Return" message
 * is then matched against that field.
 */
package server.hanvon;

import Com.FirstSolver.Splash.FaceReaderProtocolCodecFactory;
import Com.FirstSolver.Splash.SM2UserInformation;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Date;

import nida.vf1000.infor.EmployeeInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioDatagramAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.hanvon.obj.COMMAND_DATA_ONLINE;
import server.hanvon.obj.COMMAND_INFO;
import server.hanvon.util.HanvonCommand;
import server.hanvon.util.MyProtocalCodecFactory;
import server.mastertime.obj.EmployeeObj;
import server.mastertime.obj.SyncJobInfoObj;
import server.mastertime.util.JSonUtil;
import server.mastertime.util.MasterTimeCommand;
import server.obj.FormatFileTrans;
import server.util.LabelUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * One instance handles every TCP session on the acceptor, so its fields, syncJobInfo and
 * isActionResult included, are shared by all connected devices.
 */
public class HanvonServerOnline extends IoHandlerAdapter {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private SQLiteManager sqLite = null;

	private Logger log = null;
	private String host = "";
	private int port = 0;
	/**
	 * The UDP port is fixed here, unlike the TCP host and port, which OpenServer reads from
	 * configuration.
	 */
	private int portUDP = 9911;
	/**
	 * Job most recently handed out by SyncJobCommand, or null when the device had no queued job; a
	 * "Return" message is interpreted through its command_hardware.
	 */
	private SyncJobInfoObj syncJobInfo = null;
	/**
	 * Set when a GetRequest or Return arrives and cleared whenever a command is written back; if
	 * still set at the end of messageReceived, a queued job may be dispatched.
	 */
	private boolean isActionResult = false;

	/**
	 * Fixed server information handed to the codec for every TCP session in sessionOpened.
	 */
	private final SM2UserInformation SM2ServerInfo = new SM2UserInformation(
			"Com.FirstSolver.Splash",
			"6B9C908A57EF9DB9B60E8660B94E5AFF748338B757428E26ABA5E6AE836F7E2F",
			"D6295D01B644F1C25C705BD23E498694A790A7E758C72B7378FD5C92D3690E21",
			"7410DFF1F16FAF12A7AE77CECADB788CD1E6BF35F666B92EF3301CC142216F8D");
	public IoAcceptor mTcpServer = null;
	public NioDatagramAcceptor udpAcceptor = null;

	/**
	 * Only stores the collaborators and creates the logger; no socket is opened until OpenServer.
	 */
	public HanvonServerOnline(GuiCenter guiCenter, FileIOManager fileIO,
			SQLiteManager sqLite) throws UnknownHostException, IOException,
			Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.sqLite = sqLite;
		log = LogManager.getLogger(this.getClass().getName());
	}

	/**
	 * Binds TCP first, then UDP, both on the configured server address. Any failure is only
	 * logged, so if the TCP bind throws, the UDP acceptor is never created, and a field assigned
	 * before the failure stays non-null for CloseServer.
	 */
	public void OpenServer() {
		host = StringUtil.formatIpAddr(fileIO.getServerIPAddr());
		port = fileIO.getHanvonPortOnline();
		try {
			InetAddress serverIPAddr = InetAddress.getByName(host);
			mTcpServer = new NioSocketAcceptor();
			mTcpServer.getFilterChain().addLast(
					"codec",
					new ProtocolCodecFilter(
							new FaceReaderProtocolCodecFactory(false, null)));

			mTcpServer.setHandler(this);
			// From here on this handler receives sessionOpened and messageReceived for each TCP
			// connection.
			mTcpServer.bind(new InetSocketAddress(serverIPAddr, port));

			String msg = "Open HanvonServerOnline " + host + " TCP On Port : "
					+ Integer.toString(port);
			guiCenter.ShowProcess(msg);
			log.info(msg);
			/////////////////////////////////////
			// UDP connect HANVON Client
			udpAcceptor = new NioDatagramAcceptor();
			udpAcceptor
					.getFilterChain()
					.addLast(
							"codec",
							new ProtocolCodecFilter(new MyProtocalCodecFactory(
									Charset.forName(LabelUtil.fontUTF8))));
			// UDP datagrams go to a separate ServerIoHandler, not to this class, through a codec
			// built with the charset named by LabelUtil.fontUTF8.
			udpAcceptor.setHandler(new ServerIoHandler());
			udpAcceptor
					.bind(new java.net.InetSocketAddress(serverIPAddr, portUDP));
			msg = "Open HanvonServerOnline " + host + " UDP On Port : "
					+ Integer.toString(portUDP);
			guiCenter.ShowProcess(msg);
			log.info(msg);
		} catch (Exception e) {
			log.error("Exception:" + e.getMessage());
		}
	}

	/**
	 * Disposes each acceptor that exists, waiting for termination, and nulls it so a second call
	 * skips it; the close messages are shown and logged even when nothing was open.
	 */
	public void CloseServer() {
		if (mTcpServer != null) {
			mTcpServer.dispose(true);
			mTcpServer = null;
		}
		String msg = "Close HanvonServerOnline " + host + " TCP On Port : "
				+ Integer.toString(port);
		guiCenter.ShowProcess(msg);
		log.info(msg);
		if (udpAcceptor != null) {
			udpAcceptor.dispose(true);
			udpAcceptor = null;
		}
		msg = "Close HanvonServerOnline " + host + " UDP On Port : "
				+ Integer.toString(portUDP);
		guiCenter.ShowProcess(msg);
		log.info(msg);
	}

	@Override
	public void sessionOpened(IoSession ioSession) throws Exception {
		// Runs once per TCP session before any of its messages reach messageReceived, switching
		// the codec to encrypted exchange with the fixed server information.
		FaceReaderProtocolCodecFactory.EnablePassiveEncryption(ioSession, true,
				SM2ServerInfo);
	}

	@Override
	public void messageReceived(IoSession ioSession, Object obj)
			throws Exception {
		String session_ip = ioSession.getRemoteAddress().toString();
		// The remote address prints as "name/ip:port" or "/ip:port"; turning "/" into ":" and
		// splitting gives [name or "", ip, port], so index 1 is the IP in both forms.
		String device_ip = session_ip.replaceAll("/", ":").split(":")[1];
		// Every occurrence of "Last Updated" in the raw text, keys and values alike, is rewritten
		// before the JSON is parsed.
		String strMsg = obj.toString().replaceAll("Last Updated",
				"last_updated");

		// Failures from here on are caught at the end of the method and logged with the session
		// address and raw message; the message then gets no further handling.
		try {
			COMMAND_INFO cmdInfo = JSON.parseObject(strMsg, COMMAND_INFO.class);

			// The COMMAND checks are separate ifs, but a message matches at most one of them; a
			// null COMMAND throws here and falls to the outer catch.
			if (cmdInfo.getCOMMAND().equals("ManagerLog")) {
				ioSession.write(HanvonCommand.replyResponseCommand(
						cmdInfo.getCOMMAND(), "success", ""));
			}
			// A recognition record: PARAM is re-serialised to JSON and bound to
			// COMMAND_DATA_ONLINE with Gson.
			if (cmdInfo.getCOMMAND().equals("RecogniseResult")) {
				String info = JSonUtil.getJsonObjectToString(cmdInfo.getPARAM());
				COMMAND_DATA_ONLINE dataObj = new Gson().fromJson(info, COMMAND_DATA_ONLINE.class);

				boolean isMsgDebug = false;
				String msgData = "";
				String fileError = "";
				// Only "1" sends the success reply; "0" leaves the device unanswered. Example: the
				// TAF write fails but transToFileError returns a file name, so the record is kept
				// there and "1" is still sent.
				String dataResponse = "0"; // Can not process
				try {
					// Write to Server Media
					FileIOTransaction fileTrans = new FileIOTransaction(
							guiCenter, fileIO);
					FormatFileTrans transFormat = new FormatFileTrans();
					// If the record cannot be built, it goes through transToFileError instead; a
					// non-empty file name means it was stored and counts as success.
					if (transFormat.setTransactionHanvon(guiCenter, dataObj)) {
						transFormat
								.setTrans(transFormat.getDataFormatHanvon());
						transFormat.setIpAddress(StringUtil
								.formatIpAddress(device_ip));
						transFormat.setPhotoFileName(fileTrans
								.photoToFileRAWHanvon(transFormat));
						// A non-numeric source ID throws here; the inner catch logs it and
						// dataResponse stays "0".
						transFormat.setTypeTransaction(Integer.parseInt(fileIO
								.getTransSourceID()));
						msgData = transFormat.getTrans();
						// Check User Employee
						if (dataObj.isUserUpdate()) {
							if (fileIO.isPostEnrollEmployee()) {
								if (fileTrans
										.insertQueueTransactionEnrollOnline(transFormat)) {
									dataResponse = "1"; // is success
								}
							} else {
								dataResponse = "1"; // is success
							}
						} else {
							// Write to Format TAF
							if (fileTrans.transToFormatTAF(transFormat)) {
								if (fileTrans.transEventAction(transFormat)) {
									dataResponse = "1"; // is success
								} else {
									isMsgDebug = true;
								}
							} else {
								fileError = fileTrans
										.transToFileError(transFormat);
								if (!fileError.equals("")) {
									log.debug("Write transaction online to "
											+ fileError
											+ " : Write TAF File error ["
											+ msgData + "]");
									dataResponse = "1";
								}
								isMsgDebug = true;
							}
						}
					} else {
						fileError = fileTrans.transToFileError(transFormat);
						if (!fileError.equals("")) {
							log.debug("Write transaction online to "
									+ fileError
									+ " : Set Transaction error [" + msgData
									+ "]");
							dataResponse = "1";
						}
						isMsgDebug = true;
					}
				} catch (Exception e) {

					System.err.println("Write Hanvon Exception: "
							+ e.getMessage());
					log.error("Write Hanvon Exception: " + e.getMessage());
				}

				// msgData is still empty when the record could not be built, so the display line
				// then shows only the device IP and serial.
				msgData += "[" + device_ip + "-" + dataObj.getSn() + "]";
				if (isMsgDebug) {
					msgData += ", command=" + cmdInfo.getCOMMAND()
							+ ", response=" + dataResponse;
				}
				guiCenter.ShowDataOnline(msgData);

				if (dataResponse.equals("1")) {
					// Send Response Command
					ioSession.write(HanvonCommand.replyResponseCommand(
							cmdInfo.getCOMMAND(), "success",
							"Request Success"));
				}
			}
			// CheckRequestTimeClientList decides the answer: 1 sends the set-time command, 2 asks
			// for device info only when no job is pending; any other value writes nothing and
			// leaves isActionResult set for job dispatch.
			if (cmdInfo.getCOMMAND().equals("GetRequest")) {
				isActionResult = true;
				int checkReqClient = guiCenter.CheckRequestTimeClientList(
						device_ip, cmdInfo.getPARAM().getSn());
				if (checkReqClient == 1) { // setDateTime
					// Set Date&Time
					ioSession.write(HanvonCommand.setDateTimeCommand());
					isActionResult = false;
				} else if (checkReqClient == 2) { // getDeviceInfo
					// Get Device
					if (syncJobInfo == null) {
						ioSession.write(HanvonCommand.getDeviceInfoCommand());
						isActionResult = false;
					}
				}
			}
			// A device reply. With no pending job it updates the connection status from the
			// included device info, or asks for device info if none came; with a pending job it
			// builds that job's response JSON according to the hardware command that was sent.
			if (cmdInfo.getCOMMAND().equals("Return")) {
				isActionResult = true;
				// CheckReturn
				if (syncJobInfo == null) {
					if (cmdInfo.getPARAM().getDeviceInfo() != null) {
						if (fileIO.isPostStatusOnline()) {
							guiCenter.setHardwareConnection(cmdInfo.getPARAM()
									.getDeviceInfo().getSn(), true, cmdInfo
									.getPARAM().getDeviceInfo()
									.getReal_employee());
						}
					} else {
						// Get Device Info
						ioSession.write(HanvonCommand.getDeviceInfoCommand());
						isActionResult = false;
					}
				} else {
					// Example: a pending job with command_hardware "GetEmployeeID" and result
					// "success" stores the last-update JSON built from fids; any result other than
					// "success" stores the reason text instead.
					boolean isResultSuccess = false;
					String responseJSON = "";
					if (cmdInfo.getPARAM().getResult().equals("success")) {
						isResultSuccess = true;
						if (syncJobInfo.getCommand_hardware().equals(
								"GetDeviceInfo")) {
							if (cmdInfo.getPARAM().getDeviceInfo() != null) {
								cmdInfo.getPARAM().getDeviceInfo()
										.setNewDateTimeShow();
								responseJSON = JSonUtil
										.getJsonObjectToString(cmdInfo
												.getPARAM().getDeviceInfo());

								if (fileIO.isPostStatusOnline()) {
									guiCenter.setHardwareConnection(cmdInfo
											.getPARAM().getDeviceInfo().getSn(),
											true, cmdInfo.getPARAM()
													.getDeviceInfo()
													.getReal_employee());
								}
							}
						} else if (syncJobInfo.getCommand_hardware().equals(
								"GetEmployeeID")) {
							if (cmdInfo.getPARAM().getFids() != null) {
								String info = JSonUtil
										.getJsonObjectToString(cmdInfo
												.getPARAM().getFids());
								responseJSON = JSonUtil
										.getResponseEmployeeLastUpdate(info);
							}
						} else if (syncJobInfo.getCommand_hardware().equals(
								"ClientGetEmployee")) {
							String info = JSonUtil
									.getJsonObjectToString(cmdInfo.getPARAM());
							responseJSON = JSonUtil.getResponseEmployeeInfo(
									info, syncJobInfo.getRequest_desc());
						} else {
							responseJSON = JSonUtil.getResultMessageToJson(cmdInfo.getPARAM()
									.getResult(), syncJobInfo
									.getRequest_desc());
						}
					} else {
						isResultSuccess = false;
						responseJSON = JSonUtil.getResultMessageToJson(cmdInfo.getPARAM()
								.getReason(), syncJobInfo.getRequest_desc());
					}
					// An empty response, such as a GetDeviceInfo success without device info,
					// leaves the stored job unchanged.
					if (!StringUtil.isEmpty(responseJSON)) {
						syncJobInfo.setResponse_json(responseJSON);
						syncJobInfo.setIs_response_success(isResultSuccess);
						syncJobInfo.setIs_response_job(true);
						sqLite.updateResponseSyncJobInfo(syncJobInfo);
						String msg = "Result Job [ "
								+ syncJobInfo.getSync_job_uuid() + " - "
								+ syncJobInfo.getSync_code() + " ] #"
								+ syncJobInfo.getRequest_desc() + " "
								+ responseJSON;
						guiCenter.ShowProcess(msg);
					}
				}
			}

			// Because isActionResult is a field, a value left true by an earlier GetRequest or
			// Return that wrote nothing also lets a later message of another command dispatch a
			// job.
			if ((isActionResult) && (fileIO.isServerOnlineProcessJob())) {
				String jobCommand = SyncJobCommand(device_ip);
				if (!StringUtil.isEmpty(jobCommand)) {
					// The dispatched job stays in syncJobInfo, where the device's next Return is
					// matched against it.
					ioSession.write(jobCommand);
					isActionResult = false;
				}
			}
		} catch (Exception e) {
			log.error(session_ip + "=" + strMsg);
			log.error(session_ip + " Exception:" + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void messageSent(IoSession ioSession, Object obj) throws Exception {
	}

	private void SystemOutPrintln(String msg) {
		System.out.println(DatetimeUtil.getCurrentDateTimeMsLog() + msg);
	}

	/**
	 * Synchronized on the handler, so calls from different sessions run one at a time. A job for
	 * which a command is built ends the loop and that command is returned; an unsupported job, one
	 * with bad request data or one that throws is saved as a failed response, and the loop waits
	 * 100 ms and queries again. With no job left, syncJobInfo becomes null and "" is returned.
	 */
	private synchronized String SyncJobCommand(String device_ip) {
		String result = "";
		boolean isDone = true;
		while (isDone) {
			syncJobInfo = sqLite.selectSyncJobInfoByDevice("", device_ip,
					"", false, false);
			if (syncJobInfo != null) {
				String command = syncJobInfo.getSync_code();
				String request = syncJobInfo.getData_request();
				String command_dec = MasterTimeCommand
						.getCommandDescription(command);
				String request_desc = device_ip + " : " + command_dec + " ";
				// Job to Request Command
				String command_hw = "";
				String msg = "";
				try {
					msg = "Start Job [ " + syncJobInfo.getSync_job_uuid()
							+ " - " + command + " ] #" + request_desc;
					boolean isDataRequestError = false;
					boolean isNotSupportCommand = false;
					String msgDataRequestError = "";
					if (command.equals(MasterTimeCommand.hanvon_vf1000_get_device_info)) {
						guiCenter.ShowProcess(msg);
						command_hw = "GetDeviceInfo";
						result = HanvonCommand.getDeviceInfoCommand();
						// Clearing isDone ends the loop after the update steps below, so this
						// command is returned and the job stays in syncJobInfo.
						isDone = false;
					} else if (command.equals(MasterTimeCommand.hanvon_vf1000_set_device_info)) {
						// Set-device-info jobs are never sent to the device; they are answered at
						// once with "Command Not Support".
						isDataRequestError = true;
						isNotSupportCommand = true;
						request_desc += request;
						msg += request;
						guiCenter.ShowProcess(msg);
						command_hw = "SetDeviceInfo";
					} else if (command.equals(MasterTimeCommand.hanvon_vf1000_set_datetime)) {
						// The request text is replaced by the current server time, used only in
						// the description; the command itself comes from setDateTimeCommand.
						request = DatetimeUtil.formatDateTimeBase
								.format(new Date());
						request_desc += request;
						msg += request;
						guiCenter.ShowProcess(msg);
						command_hw = "SyncTime";
						result = HanvonCommand.setDateTimeCommand();
						isDone = false;
					} else if ((command
							.equals(MasterTimeCommand.hanvon_vf1000_get_employee_list))
							|| (command
									.equals(MasterTimeCommand.hanvon_vf1000_get_last_update))) {
						guiCenter.ShowProcess(msg);
						command_hw = "GetEmployeeID";
						result = HanvonCommand.getEmployeeListCommand();
						isDone = false;
					} else if (command
							.equals(MasterTimeCommand.hanvon_vf1000_get_employee)) {
						// The request is EmployeeObj JSON of which only the employee code is used;
						// an empty request or empty code fails the job with "ID is null.".
						if (request.isEmpty()) {
							isDataRequestError = true;
							msgDataRequestError = "ID is null.";
						} else {
							EmployeeObj employeeObj = JSON.parseObject(request,
									EmployeeObj.class);
							request = employeeObj.getEmployee_code();
							if (request.isEmpty()) {
								isDataRequestError = true;
								msgDataRequestError = "ID is null.";
							} else {
								request_desc += request;
								msg += request;
								guiCenter.ShowProcess(msg);
								command_hw = "ClientGetEmployee";
								result = HanvonCommand
										.getEmployeeInforCommand(request);
								isDone = false;
							}
						}
					} else if (command
							.equals(MasterTimeCommand.hanvon_vf1000_delete_employee)) {
						if (request.isEmpty()) {
							isDataRequestError = true;
							msgDataRequestError = "ID is null.";
						} else {
							EmployeeObj employeeObj = JSON.parseObject(request,
									EmployeeObj.class);
							request = employeeObj.getEmployee_code();
							if (request.isEmpty()) {
								isDataRequestError = true;
								msgDataRequestError = "ID is null.";
							} else {
								request_desc += request;
								msg += request;
								log.info(msg);
								guiCenter.ShowProcess(msg);
								command_hw = "DeleteEmployee";
								result = HanvonCommand
										.delEmployeeInforCommand(request);
								isDone = false;
							}
						}
					} else if (command
							.equals(MasterTimeCommand.hanvon_vf1000_set_employee)) {
						if (request.isEmpty()) {
							isDataRequestError = true;
							msgDataRequestError = "Data is null.";
						} else {
							EmployeeObj employeeObj = JSON.parseObject(request,
									EmployeeObj.class);
							request = employeeObj.getEmployee_code();
							if (request.isEmpty()) {
								isDataRequestError = true;
								msgDataRequestError = "ID is null.";
							} else {
								// Set EmployeeInfo
								request_desc += request;
								msg += request;

								// The employee code fills both job number and ID. A set-employee
								// job also needs a name and a capture JPEG; an empty card number
								// becomes "" and the comparison image is always blank.
								EmployeeInfo employeeInfo = new EmployeeInfo();
								employeeInfo.setJob_num(request); // User ID
								employeeInfo.setId(request); // User ID

								if (employeeObj.getName().isEmpty()) {
									isDataRequestError = true;
									msgDataRequestError = "Name is null.";
								} else {
									employeeInfo.setName(employeeObj.getName());
									// IC Code
									if (employeeObj.getCard_serial_number()
											.isEmpty()) {
										employeeInfo.setIcCard("");
									} else {
										employeeInfo.setIcCard(employeeObj
												.getCard_serial_number());
									}
									// Image Compare
									employeeInfo.setIdcardjpg("");
									// Image Employee
									if (employeeObj
											.getCapture_jpeg_base64().isEmpty()) {
										isDataRequestError = true;
										msgDataRequestError = "Capture JPG is null.";
									} else {
										employeeInfo.setCapturejpg(employeeObj
												.getCapture_jpeg_base64());
										employeeInfo.setUserType(employeeObj
												.getUser_type());
										employeeInfo
												.setRecogPermission(employeeObj
														.getIdentify_mode()); // EmployeePermission

										// An empty value leaves the last-update field unset;
										// otherwise the formatDateTimeTZ text is reparsed and
										// reformatted with formatDateTimeBase, and a parse failure
										// marks the request invalid.
										if (!employeeObj.getLast_update_utc()
												.isEmpty()) {

											try {
												Date last_updated_utc = DatetimeUtil.formatDateTimeTZ
														.parse(employeeObj
																.getLast_update_utc());
												String last_updated = DatetimeUtil.formatDateTimeBase
														.format(last_updated_utc);
												employeeInfo
														.setLast_Updated(last_updated);
												// Log
												msg += " Last Update "
														+ last_updated
														+ " [ "
														+ employeeObj
																.getLast_update_utc()
														+ " ]";
											} catch (Exception e) {
												isDataRequestError = true;
												msgDataRequestError = "Last Update UTC Exception.";
											}
										}

										employeeInfo.setPin(employeeObj.getPin()); // Pin
										log.info(msg);
										guiCenter.ShowProcess(msg);

										command_hw = "SetEmployee";
										result = HanvonCommand
												.setEmployeeInforCommand(employeeInfo);
										isDone = false;
									}
								}
							}
						}
					} else {
						isDataRequestError = true;
						isNotSupportCommand = true;
					}
					// Unsupported and invalid jobs get a failure response with is_response_job and
					// can_fail set, so the block after the try saves them straight away.
					if (isDataRequestError) {
						msg += msgDataRequestError;
						guiCenter.ShowProcess(msg);
						if (isNotSupportCommand) {
							syncJobInfo
									.setResponse_json(JSonUtil
											.getResultMessageToJson(
													"Command Not Support",
													request_desc));
						} else {
							syncJobInfo.setResponse_json(JSonUtil
									.getResultMessageToJson("Invalid data",
											request_desc + " request_json.data:"
													+ msgDataRequestError));
						}
						syncJobInfo.setIs_response_success(false);
						syncJobInfo.setIs_response_job(true);
						syncJobInfo.setCan_fail(true);
					}

				} catch (Exception e) {
					syncJobInfo
							.setResponse_json(JSonUtil
									.getResultMessageToJson("Fail",
											request_desc + " Exception:"
													+ e.getMessage()));
					syncJobInfo.setIs_response_success(false);
					syncJobInfo.setIs_response_job(true);
					syncJobInfo.setCan_fail(true);
					msg += " Exception:" + e.getMessage();
					log.error(msg);
					e.printStackTrace();
				}

				// Update Info
				syncJobInfo.setCommand_desc(command_dec);
				syncJobInfo.setRequest_desc(request_desc);
				syncJobInfo.setCommand_request(result);
				syncJobInfo.setCommand_hardware(command_hw);
				///////
				if (syncJobInfo.isIs_response_job()) {
					sqLite.updateResponseSyncJobInfo(syncJobInfo);
					msg = "Result Job [ " + syncJobInfo.getSync_job_uuid()
							+ " - " + syncJobInfo.getSync_code() + " ] #"
							+ syncJobInfo.getRequest_desc() + " "
							+ syncJobInfo.getResponse_json();
					guiCenter.ShowProcess(msg);
				}
				try {
					// Short pause before querying for the next job.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				// Empty queue: clearing syncJobInfo sends later Return messages down the no-job
				// path.
				syncJobInfo = null;
				isDone = false;
			}
		}
		// The command built for the dispatched job, or "" when no job produced one.
		return result;
	}
}
