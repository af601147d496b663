/*
 * Drives a request/reply exchange with a device over TCP, using length-prefixed JSON commands, and
 * reports each outcome through a DeviceProcessListerner. A public request method records the host,
 * timeout and input, sets stepProcess to 1 and runs step 1 on the caller's thread. Step 1 connects
 * if needed, sends the command and starts timerProcess. The thread started by the constructor
 * loops in run, reads each framed reply with readData, stores it in the shared ProcessInfo and
 * calls doProcess, which moves to step 2; step 2 parses the reply, stops the timer and calls
 * notyfyEndofProcess. Step, process id and ProcessInfo are single fields, so only one request is
 * tracked at a time.
 */
package nida.vf1000.control;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import nida.util.Timer.TimeOutAction;
import nida.util.Timer.TimeOutProcess;
import nida.vf1000.infor.EmployeeInfo;
import nida.vf1000.infor.JsonDataDevice;
import nida.vf1000.infor.JsonDataRespondGetEmp;
import nida.vf1000.infor.ProcessInfo;
import nida.vf1000.listerner.DeviceProcessListerner;

public class DeviceHostControl extends Thread implements DeviceProcessListerner {

	private static final DateFormat TimeLogFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
	private String host;
	private int port;
	private Socket deviceSocket;
	private DataInputStream ois;// InputStream
	private DataOutputStream oos;// OuputStream
	/**
	 * Receive buffer for each socket read. One read never fills more than its 10 MB, and readData
	 * assembles longer frames over several reads.
	 */
	private byte[] indatabyte = new byte[10485760];// 10MB
	/**
	 * Staging area for sentData, which writes one byte per character, so a string passed there
	 * must fit in this array.
	 */
	private byte[] outdatabyte = new byte[10485760];// 10MB
	private byte[] commandbyte = new byte[10485760];// 10MB
	private String inputBufferString;
	private String dataBufferString;

	/**
	 * Set true by connectDevice once the streams are open, and cleared on close or on any read or
	 * processing error in run; run only reads while it is true.
	 */
	private boolean isConnect;
	/**
	 * Ends the run loop when true; closeProcess sets it and connectDevice clears it.
	 */
	private boolean isThreadClose;
	private int lengtDataBuffer; // length of data buffer
	private int stepProcedure;
	/**
	 * Public request methods reset this to 1 and doProcess increments it once per received reply,
	 * so step 2 handles the device's answer.
	 */
	private int stepProcess;
	/**
	 * Processid constant that doProcess dispatches again when a reply arrives.
	 */
	private int currentProcessId;
	private String currentDeviceHost;

	private DeviceProcessListerner deviceListerner;
	/**
	 * One result holder reused for every request: clearResult resets it at the start of each, and
	 * the same instance is handed to the listener.
	 */
	private ProcessInfo processInfo;
	private EmployeeInfo employeeInfo;

	private TimeOutProcess timerConnect;
	/**
	 * Watchdog started after each command is sent and stopped when the reply is handled; if it
	 * fires first, the socket is closed and result 2 is reported.
	 */
	private TimeOutProcess timerProcess;

	private int timeoutConn;
	private int timeoutProcess;
	private DeviceJsonCommand devicecmd;

	public boolean isConnect() {
		return isConnect;
	}

	public void setConnect(boolean isConnect) {
		this.isConnect = isConnect;
	}

	/**
	 * Starts the reader thread at once, so run is already polling isConnect before any request. No
	 * listener is set here, so every notify call below does nothing.
	 */
	public DeviceHostControl(int port) {
		this.port = port;
		this.isConnect = false;
		this.deviceListerner = deviceListerner;
		this.processInfo = new ProcessInfo();
		initTimerProcess();
		this.devicecmd = new DeviceJsonCommand();
		start();
	}

	/**
	 * Same setup, with a listener that receives the connect, disconnect and end-of-process
	 * notifications.
	 */
	public DeviceHostControl(int port, DeviceProcessListerner deviceListerner) {
		this.port = port;
		this.isConnect = false;
		this.deviceListerner = deviceListerner;
		this.processInfo = new ProcessInfo();
		initTimerProcess();
		this.devicecmd = new DeviceJsonCommand();
		start();
	}

	/**
	 * Builds a connect watchdog. If the instance is still not connected when it fires, it closes
	 * the socket and reports result 3, swallowing any exception.
	 */
	private void initTimerConnect() {
		timerConnect = new TimeOutProcess(new TimeOutAction() {

			@Override
			public void notifyTimeOutAction() {
				if (isConnect != true) {
					try {
						if (deviceSocket.isConnected()) {
							deviceSocket.close();
						}
						processInfo.setProcessResult(3);
						notyfyEndofProcess(processInfo);
					} catch (Exception e) {
					}
				}

			}
		});
	}

	/**
	 * Builds the process watchdog. Its action closes the device if the socket reports connected,
	 * then ends the request with result 2; exceptions inside it are swallowed.
	 */
	private void initTimerProcess() {
		timerProcess = new TimeOutProcess(new TimeOutAction() {

			@Override
			public void notifyTimeOutAction() {
				try {
					if (deviceSocket.isConnected()) {
						closeDevice();
					}
					processInfo.setProcessResult(2);
					notyfyEndofProcess(processInfo);
				} catch (Exception e) {}
			}
		});
	}

	/**
	 * Opens a new socket only when not connected or when the host differs from the last one;
	 * otherwise it reuses the connection and returns true. On failure it records result 3 and the
	 * exception message but does not notify, which each step 1 does itself when this returns
	 * false.
	 */
	private boolean connectDevice(String deviceHost) {
		try {
			if (!isConnect || !deviceHost.equals(host)) {
				deviceSocket = new Socket(deviceHost, port);
				oos = new DataOutputStream(deviceSocket.getOutputStream());
				ois = new DataInputStream(deviceSocket.getInputStream());
				isConnect = true;
				isThreadClose = false;
				host = deviceHost;
				notifyConnectedDevice(deviceSocket, deviceHost);
				sleep(10);
				isAlive();
			}
			return true;
		} catch (IOException | InterruptedException e) {
			isConnect = false;
			processInfo.setProcessResult(3);
			processInfo.setErrorMsg(e.getMessage());
			System.out.println("Connect " + deviceHost + " Fail");
			return false;
		}

	}

	/**
	 * While connected, blocks in readData and feeds each complete frame to doProcess; while
	 * disconnected, polls every 100 ms. Any read or processing error clears isConnect, so a socket
	 * closed by closeDevice or by the timeout also lands here.
	 */
	@Override
	public void run() {
		try {
			while (!isThreadClose) {
				if (isConnect) {
					try {
						if (readData()) {
							// The raw reply is stored before doProcess, because the step 2
							// handlers parse it from getBufferOut.
							processInfo.setBufferOut(dataBufferString);
							doProcess();
						}
					} catch (Exception e) {
						isConnect = false;
						sleep(100);
					}
				} else {
					sleep(100);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one byte per char, keeping only the low 8 bits of each, with no length header.
	 */
	private void sentData(String buffer) throws IOException {
		// ex : {"COMMAND":{"RETURN":"GetRequest","PARAM":{"command":"GetDeviceInfo","result":"success","reason":""}}}
		for (int i = 0; i <= buffer.length() - 1; i++) {
			outdatabyte[i] = (byte) buffer.charAt(i);
		}
		oos.write(outdatabyte, 0, buffer.length());
		oos.flush();
	}

	private void sentDataByte(byte[] buffer, int count) throws IOException {
		oos.write(buffer, 0, count);
		oos.flush();
	}

	/**
	 * The frame is a 4-byte big-endian length (ByteBuffer's default order) followed by the command
	 * bytes in the platform default charset. For example, a 50-byte command becomes a 54-byte
	 * packet that starts 00 00 00 32.
	 */
	private void sentCommand(String strCmm) throws IOException {
		// packet = 4-byte length header followed by the command text
		ByteBuffer buffer = ByteBuffer.allocate(strCmm.getBytes().length + DeviceJsonCommand.Length_Header);
		ByteBuffer lenpacket = ByteBuffer.allocate(4);
		lenpacket.putInt(strCmm.getBytes().length);
		buffer.put(lenpacket.array());
		buffer.put(strCmm.getBytes());
		oos.write(buffer.array());
		
		oos.flush();
	}

	/**
	 * Reads the first 4 bytes as a big-endian int, mirroring the header that sentCommand writes.
	 */
	private int getDataLength(byte[] bufferHeader) {
		int dataLength = ByteBuffer.wrap(bufferHeader, 0, 4).getInt();
		return dataLength;
	}

	/**
	 * Reads one length-prefixed frame into dataBufferString. The header is taken from a read that
	 * returns at least 4 bytes; end of stream or a negative length throws, and run treats that as
	 * a disconnect. Example: a header of 120 and a first read of 124 bytes complete at once. If
	 * the first read returns 50 bytes, the 46 body bytes are kept and later reads are appended
	 * until the byte length reaches 120.
	 */
	private boolean readData() throws Exception {

		this.dataBufferString = "";
		boolean isHeader = false;
		int bufferLength = 0;
		int datacount = 0;
		int count = 0;
		boolean isDone = false;
		ByteBuffer bufferrData = null;
		ByteArrayInputStream buffer = null;

		while (!isDone) {

			count = ois.read(indatabyte);
			if (count < 0) {
				throw new IOException("Connection closed by device");
			}
			if (count > 0) {
				if (!isHeader) {
					if (count >= DeviceJsonCommand.Length_Header) {
						isHeader = true;
						bufferLength = getDataLength(indatabyte);
						if (bufferLength < 0) {
							throw new IOException("Invalid data length: " + bufferLength);
						}
						if (count >= bufferLength + DeviceJsonCommand.Length_Header) {
							dataBufferString = new String(Arrays.copyOfRange(indatabyte, DeviceJsonCommand.Length_Header,
									bufferLength + DeviceJsonCommand.Length_Header));
							isDone = true;
						} else {
							dataBufferString = new String(Arrays.copyOfRange(indatabyte, DeviceJsonCommand.Length_Header, count));
						}
					}
				} else {
					dataBufferString = dataBufferString
							+ new String(Arrays.copyOfRange(indatabyte, 0, count));
					if (dataBufferString.getBytes().length >= bufferLength)
						isDone = true;
				}
			}
		}
		return isDone;
	}

	
	
	/**
	 * Routes a process id to its handler, which acts on the current stepProcess. For the first two
	 * ids, an IOException is reported here as result 3; for the others, exceptions go to the
	 * caller, or to run when the call comes from doProcess.
	 */
	private void doExecuteProcess(int processId) throws Exception {
		processInfo.setProcessId(processId);
		switch (processId) {
		case Processid.P_GETINFOR:
			try {
				processInfo.setCommandName("Get Device Infor");
				doProcssGetinfor();
			} catch (IOException e) {
				processInfo.setProcessResult(3);
				processInfo.setErrorMsg(e.getMessage());
				notyfyEndofProcess(processInfo);
			}
			break;
		case Processid.P_SETDATETIME:
			try {
				processInfo.setCommandName("Set Date Time");
				doProcssSetDateTime();
			} catch (IOException e) {
				processInfo.setProcessResult(3);
				processInfo.setErrorMsg(e.getMessage());
				notyfyEndofProcess(processInfo);
			}
			break;
		case Processid.P_GETEMPLOYEELIST:
			processInfo.setCommandName("Get Employee List");
			doProcssGetEmployeeList();
			break;
		case Processid.P_GETEMPLOYEEINFOR:
			processInfo.setCommandName("Get Employee");
			doProcssGetEmployeeInfor();
			break;
		case Processid.P_SETEMPLOYEEINFOR:
			processInfo.setCommandName("Set Employee");
			doProcssSetEmployeeInfor();
			break;
		case Processid.P_DELEMPLOYEE:
			processInfo.setCommandName("Delete Employee");
			doProcssDelEmployee();
			break;
		}
	}

	/**
	 * Called from run for each received frame. The increment moves the request from step 1 (sent)
	 * to step 2 (reply); further frames push it past 2, where no handler case matches.
	 */
	private void doProcess() throws Exception {
		stepProcess++;
		doExecuteProcess(currentProcessId);
	}

	/**
	 * Step 1 sends GetDeviceInfo. On success, step 2 replaces the buffer with the deviceInfo JSON;
	 * on failure it clears the buffer and copies the device's reason.
	 */
	private void doProcssGetinfor() throws Exception {
		switch (stepProcess) {
		case 1:
			if (connectDevice(currentDeviceHost)) {
				String strcmm = devicecmd.getCmmGetDeviceInfo();
				sentCommand(strcmm);
				timerProcess.startTimer(timeoutProcess);
			} else {
				timerProcess.stop();
				processInfo.setProcessResult(3);
				notyfyEndofProcess(processInfo);
			}
			break;
		case 2:
			timerProcess.stop();
			JsonDataDevice jsonDevice = new JsonDataDevice(processInfo.getBufferOut());
			if (jsonDevice.getJsonDataRespond().PARAM.result.equals(DeviceJsonCommand.RESULT_SUCCESS)) {
				processInfo.setProcessResult(1);
				processInfo.setBufferOut(jsonDevice.getJsonDataRespond().PARAM.deviceInfo.toJsonString());
			} else {
				processInfo.setErrorMsg(jsonDevice.getJsonDataRespond().PARAM.reason);
				processInfo.setProcessResult(0);
				processInfo.setBufferOut("");
			}
			notyfyEndofProcess(processInfo);
			break;
		}
	}

	/**
	 * Sends SyncTime with inputBufferString as the time. Step 2 reports only result 1 or 0 and
	 * leaves the raw reply in the buffer.
	 */
	private void doProcssSetDateTime() throws Exception {
		switch (stepProcess) {
		case 1:
			if (connectDevice(currentDeviceHost)) {
				String strcmm = devicecmd.getCmmSetDateTime(inputBufferString);
				sentCommand(strcmm);
				timerProcess.startTimer(timeoutProcess);
			} else {
				processInfo.setProcessResult(3);
				notyfyEndofProcess(processInfo);
			}
			break;
		case 2:
			timerProcess.stop();
			JsonDataDevice jsonDevice = new JsonDataDevice(processInfo.getBufferOut());
			if (jsonDevice.getJsonDataRespond().PARAM.result.equals(DeviceJsonCommand.RESULT_SUCCESS)) {
				processInfo.setProcessResult(1);
			} else {
				processInfo.setProcessResult(0);
			}
			notyfyEndofProcess(processInfo);
			break;
		}
	}

	/**
	 * On success, step 2 replaces the buffer with the ID list from getFids.
	 */
	private void doProcssGetEmployeeList() throws Exception {
		switch (stepProcess) {
		case 1:
			if (connectDevice(currentDeviceHost)) {
				String strcmm = devicecmd.getCmmGetEmployeeList();
				sentCommand(strcmm);
				timerProcess.startTimer(timeoutProcess);
			} else {
				processInfo.setProcessResult(3);
				notyfyEndofProcess(processInfo);
			}
			break;
		case 2:
			timerProcess.stop();
			JsonDataDevice jsonDevice = new JsonDataDevice(processInfo.getBufferOut());
			if (jsonDevice.getJsonDataRespond().PARAM.result.equals(DeviceJsonCommand.RESULT_SUCCESS)) {
				processInfo.setProcessResult(1);
				processInfo.setBufferOut(jsonDevice.getJsonDataRespond().PARAM.getFids());
			} else {
				processInfo.setErrorMsg(jsonDevice.getJsonDataRespond().PARAM.reason);
				processInfo.setProcessResult(0);
			}
			notyfyEndofProcess(processInfo);
			break;
		}
	}

	/**
	 * Parses the reply with Gson into JsonDataRespondGetEmp instead of JsonDataDevice. On success,
	 * the timer is stopped after the PARAM JSON is stored, and an exception from either call is
	 * swallowed with result 1 already set.
	 */
	private void doProcssGetEmployeeInfor() throws Exception {
		switch (stepProcess) {
		case 1:
			if (connectDevice(currentDeviceHost)) {
				String strcmm = devicecmd.getCmmGetEmployeeInfor(inputBufferString);
				sentCommand(strcmm);
				timerProcess.startTimer(timeoutProcess);
			} else {
				processInfo.setProcessResult(3);
				notyfyEndofProcess(processInfo);
			}
			break;
		case 2:
			Gson gson = new Gson();
			JsonDataRespondGetEmp jsonDevice = gson.fromJson(processInfo.getBufferOut(), JsonDataRespondGetEmp.class);

			if (jsonDevice.PARAM.result.equals(DeviceJsonCommand.RESULT_SUCCESS)) {
				processInfo.setProcessResult(1);
				try {
					processInfo.setBufferOut(jsonDevice.PARAM.toJsonString());
					timerProcess.stop();
				} catch (Exception ex) {
				}
			} else {
				timerProcess.stop();
				processInfo.setErrorMsg(jsonDevice.PARAM.reason);
				processInfo.setProcessResult(0);
			}
			notyfyEndofProcess(processInfo);
			break;
		}
	}

	/**
	 * Builds the command from the employeeInfo stored by setEmployeeInfor; step 2 reports result
	 * 1, or 0 with the device's reason.
	 */
	private void doProcssSetEmployeeInfor() throws Exception {
		switch (stepProcess) {
		case 1:
			if (connectDevice(currentDeviceHost)) {
				String strcmm = devicecmd.getCmmSetEmployeeInfor(employeeInfo);
				sentCommand(strcmm);
				timerProcess.startTimer(timeoutProcess);
			} else {
				processInfo.setProcessResult(3);
				notyfyEndofProcess(processInfo);
			}
			break;
		case 2:
			timerProcess.stop();
			JsonDataDevice jsonDevice = new JsonDataDevice(processInfo.getBufferOut());
			if (jsonDevice.getJsonDataRespond().PARAM.result.equals(DeviceJsonCommand.RESULT_SUCCESS)) {
				processInfo.setProcessResult(1);
			} else {
				processInfo.setErrorMsg(jsonDevice.getJsonDataRespond().PARAM.reason);
				processInfo.setProcessResult(0);
			}
			notyfyEndofProcess(processInfo);
			break;
		}
	}

	/**
	 * Sends DeleteEmployee with inputBufferString as the id; step 2 sets result 1 or 0 from the
	 * reply's result field.
	 */
	private void doProcssDelEmployee() throws Exception {
		switch (stepProcess) {
		case 1:
			if (connectDevice(currentDeviceHost)) {
				String strcmm = devicecmd.getCmmDelEmployee(inputBufferString);
				sentCommand(strcmm);
				timerProcess.startTimer(timeoutProcess);
			} else {
				processInfo.setProcessResult(3);
				notyfyEndofProcess(processInfo);
			}
			break;
		case 2:
			timerProcess.stop();
			JsonDataDevice jsonDevice = new JsonDataDevice(processInfo.getBufferOut());
			if (jsonDevice.getJsonDataRespond().PARAM.result.equals(DeviceJsonCommand.RESULT_SUCCESS)) {
				processInfo.setProcessResult(1);
			} else {
				processInfo.setProcessResult(0);
			}
			notyfyEndofProcess(processInfo);
			break;
		}

	}

	/**
	 * Each public request resets the step and the result, records host and timeout, then runs step
	 * 1 synchronously. The outcome arrives later through notyfyEndofProcess, from the reader
	 * thread or the timer. A new call made while one is pending overwrites that request's state.
	 */
	public void getInformation(String deviceHost, int timeout) throws Exception {
		stepProcess = 1;
		processInfo.clearResult();
		currentProcessId = Processid.P_GETINFOR;
		currentDeviceHost = deviceHost;
		timeoutProcess = timeout;
		doExecuteProcess(Processid.P_GETINFOR);
	}

	/**
	 * The date-time text is sent as given, with no formatting or check here.
	 */
	public void setDateTime(String deviceHost, String dataDateTime, int timeout) throws Exception {

		stepProcess = 1;
		processInfo.clearResult();
		currentProcessId = Processid.P_SETDATETIME;
		currentDeviceHost = deviceHost;
		timeoutProcess = timeout;
		this.inputBufferString = dataDateTime;
		doExecuteProcess(Processid.P_SETDATETIME);
	}

	public void getEmployeeList(String deviceHost, int timeout) throws Exception {
		stepProcess = 1;
		processInfo.clearResult();
		currentProcessId = Processid.P_GETEMPLOYEELIST;
		currentDeviceHost = deviceHost;
		timeoutProcess = timeout;
		doExecuteProcess(Processid.P_GETEMPLOYEELIST);
	}

	/**
	 * The id is sent as the job_num field of ClientGetEmployee.
	 */
	public void getEmployeeInfor(String deviceHost, String EmployeeId, int timeout) throws Exception {
		stepProcess = 1;
		processInfo.clearResult();
		currentProcessId = Processid.P_GETEMPLOYEEINFOR;
		currentDeviceHost = deviceHost;
		timeoutProcess = timeout;
		this.inputBufferString = EmployeeId;
		doExecuteProcess(Processid.P_GETEMPLOYEEINFOR);
	}

	/**
	 * The reference is kept and read when step 1 builds the command.
	 */
	public void setEmployeeInfor(String deviceHost, EmployeeInfo employeeInfo, int timeout) throws Exception {
		stepProcess = 1;
		processInfo.clearResult();
		currentProcessId = Processid.P_SETEMPLOYEEINFOR;
		currentDeviceHost = deviceHost;
		timeoutProcess = timeout;
		this.employeeInfo = employeeInfo;
		doExecuteProcess(Processid.P_SETEMPLOYEEINFOR);
	}

	public void delEmployee(String deviceHost, String EmployeeId, int timeout) throws Exception {
		stepProcess = 1;
		processInfo.clearResult();
		currentProcessId = Processid.P_DELEMPLOYEE;
		currentDeviceHost = deviceHost;
		timeoutProcess = timeout;
		this.inputBufferString = EmployeeId;
		doExecuteProcess(Processid.P_DELEMPLOYEE);
	}

	/**
	 * Closes and notifies only when connected. The reader thread keeps running and resumes reading
	 * after the next connect.
	 */
	public void closeDevice() throws IOException {
		if (deviceSocket != null) {
			if (isConnect) {
				deviceSocket.close();
				notifyDisConnectDevice(host);
			}
			isConnect = false;
		}
	}

	/**
	 * Also sets isThreadClose, which ends run once its current read or sleep returns. A finished
	 * thread cannot be restarted, so this instance then stops handling replies.
	 */
	public void closeProcess() {
		if (deviceSocket != null) {
			try {
				if (isConnect) {
					deviceSocket.close();
					notifyDisConnectDevice(host);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		isConnect = false;
		isThreadClose = true;
	}

	/**
	 * These three methods forward to the listener and do nothing when none was supplied.
	 */
	@Override
	public void notifyConnectedDevice(Socket deviceSocket, String ipAddress) {
		if (deviceListerner != null) {
			deviceListerner.notifyConnectedDevice(deviceSocket, ipAddress);
		}
	}

	@Override
	public void notyfyEndofProcess(ProcessInfo processInfo) {
		if (deviceListerner != null) {
			deviceListerner.notyfyEndofProcess(processInfo);
		}
	}

	@Override
	public void notifyDisConnectDevice(String ipAddress) {
		if (deviceListerner != null) {
			deviceListerner.notifyDisConnectDevice(ipAddress);
		}
	}
}
