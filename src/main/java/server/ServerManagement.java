/*
 * Starts and stops the server's listening sockets and background workers from settings in fileIO,
 * and answers the commands that arrive on two socket managers. CreateSocket derives five
 * consecutive ports from the configured MU port, opens the MU and online socket managers, starts
 * the worker threads the settings enable, and records port status rows in db. CloseSocket and
 * OnlineSchedule close or reopen those managers and signal the workers through the references kept
 * in the fields. Incoming MU and online commands reach the anonymous listeners below. Each one
 * either hands the event to a new thread or answers it inline through TAFFResponseMU or
 * TAFFResponseOnline, which look up records, write files and send a protocol reply. The public
 * methods of this class are synchronized on the instance, while each listener method locks only
 * its own listener object.
 */
package server;

import jalsania.mj.server.mu65.MU65Protocol;
import jalsania.mj.server.socketmanager.IncomingCommandEvent;
import jalsania.mj.server.socketmanager.IncomingCommandListener;
import jalsania.mj.server.socketmanager.ServerSocketConnectionEvent;
import jalsania.mj.server.socketmanager.ServerSocketConnectionListener;
import jalsania.mj.server.socketmanager.ServerSocketManager;
import jalsania.mj.server.util.Debug;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.DBManager;
import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.hanvon.HanvonServerOnline;
import server.hanvon.HanvonStatusOnline;
import server.mastertime.AutoSw3rdPartyAPIThread;
import server.obj.FormatFileTrans;
import server.obj.TcpTransactionObj;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class ServerManagement {
	
	// Server
	private GuiCenter guiCenter = null;
	/**
	 * Taken from the caller, while sqLite and db are fetched from guiCenter once in the
	 * constructor and shared with every worker started here.
	 */
	private FileIOManager fileIO = null;
	private SQLiteManager sqLite = null;
	private DBManager db = null;
	
	private ServerSocketManager ssMU = null;			// Process Online Port MU
	private ServerSocketManager ssOnline = null;		// Transaction Online Port
	private OnlineScheduleThread onlineScheduleThread = null;           
	private COMServerThread comServerThread = null;		// Connection COM
	private AutoProcessThread autoProcessThread = null;		// Auto Process
	private DataServerThread dataServerThread = null;	// Data Online Server
	private HttpServerSocketThread httpServerThread = null;
	private AutoSw3rdPartyAPIThread autoSw3rdPartyAPIThread = null;
	private HanvonServerOnline hanvonServerOnline = null;
	private HanvonStatusOnline hanvonStatusOnline = null;
	private QProcessManagement qProcessThread = null;
	private CheckResetApplication checkResetApp = null;
	private AutoImportEmployeeFile importEmployeeFile = null;

	private Logger log = null;
	/**
	 * Placeholder values until the first CreateSocket call reads the configured base port, after
	 * which they hold base, base+1 ... base+4.
	 */
	private int portMU = 0;
	private int portOnline = 1;
	private int portCom = 2;
	private int portData = 3;
	private int portHttp = 4;
	
	/**
	 * Stays true until a CreateSocket call succeeds, so the server-row insert and the main GUI's
	 * IsFirst notice repeat on every call until both ports are open once.
	 */
	private boolean isFirst = true;

	/**
	 * guiCenter must already hold its SQLite and DB managers, because they are read here only once
	 * and never refreshed.
	 */
	public ServerManagement(GuiCenter guiCenter, FileIOManager fileIO){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.sqLite = guiCenter.getSqLite();
		this.db = guiCenter.getDb();
		log = LogManager.getLogger(getClass().getName());
	} 
	
	/**
	 * Returns true only when the MU socket is open and the online side is either open or not run
	 * as a socket. A false result still leaves every worker that started successfully running.
	 * Each call builds and starts new COM, data, HTTP, queue and optional worker threads, reusing
	 * only the reset checker and the socket managers.
	 */
	public synchronized boolean CreateSocket(){
		boolean result = false;
		boolean isPortTAFF = false;
		boolean isPortOnline = false;
		String msg = "";
		
		// The '#' data format is read only when the '@' file format loaded, so a missing format
		// file leaves the data format unchanged.
		fileIO.setFormatFile(fileIO.readDataFormat("@"));
		if(fileIO.getFormatFile() != null){
			fileIO.setFormatData(fileIO.readDataFormat("#"));
		}
		fileIO.setStdObj(guiCenter.GenerateSTD());
		
		String fileINI = fileIO.getFileINI();
		
		int port = fileIO.getPortMU();
		int maxCon = fileIO.getMaxConnection();
		int timeOut = fileIO.getPortTimeout();
		boolean newPort = false;
		// Example: a configured port of 5000 gives online 5001, COM 5002, data 5003 and HTTP 5004.
		// The same port on a later call keeps newPort false, so the existing managers are reopened
		// rather than rebuilt.
		if(portMU != port){
			newPort = true;
			portMU = port;
			portOnline = port + 1;
			portCom = port + 2;
			portData = port + 3;
			portHttp = port + 4;
		}
		
		if(isFirst){
			// If inserting server row "1" fails, the code assumes the row already exists and
			// updates its software status and open time instead.
			if(!db.insertToDbServer("1")){
				db.updateToDbServer("1", "status_sw", "time_opensw");
			}
		}

		guiCenter.ShowProcess("##### Start Process #####");
		log.info("##### Start Process #####");
		
		// The library's debug output follows the current setting on every start.
		Debug.setDebugEnable(fileIO.isDebugLib());
		
		String host = fileIO.getSpecifyServerIPAddress(false);
		
		try {
			if(portMU != -1){
				// A fresh manager is built on the first start or after a port change. Otherwise a
				// manager that was closed by CloseSocket is reopened in place with the current
				// network mode.
				if(newPort || ssMU == null){
					ssMU = new ServerSocketManager(portMU, 
							MUServerSocketListener, MUIncomingListener, fileINI,host);
					ssMU.setNetworkMode(fileIO.getNetworkFeature());
					ssMU.start();
					msg = "Create ServerSocketManager MU " + host + " On Port : " + portMU;
					guiCenter.ShowProcess(msg);
					log.info(msg);
					db.updateToDbServer("1", "status_p1", "time_openp1");
				} else if(ssMU != null && !ssMU.isServerSocketOpened()) {
					ssMU.setNetworkMode(fileIO.getNetworkFeature());
					ssMU.openServerSocket();
				}	
				// Checked after both paths because a reused manager may already have been open,
				// which also counts as success.
				if(ssMU.isServerSocketOpened()){
					isPortTAFF = true;
					msg = "Open ServerSocketManager MU " + host + " On Port : " + portMU;
					guiCenter.ShowProcess(msg);
					log.info(msg);
				}	
			} else {
				log.info("Can't Create ServerSocketManager MU " + host + " On Port : " + portMU); 
			}
		} catch (IOException e) {
			msg = "Open ServerSocketManager MU " + host + " On Port : " + portMU + " Fail";
			guiCenter.ShowProcess(msg);
			log.error(msg +" :: "+ e.getMessage());
			e.printStackTrace();
		}

		try {
			// With auto online off, no online socket is opened here. If scheduling is enabled, the
			// schedule thread is started instead, and isPortOnline is set true so success depends
			// on the MU port alone.
			if(fileIO.isAutoOnline()){
				if(portOnline != -1){
					if(newPort || ssOnline == null){
						ssOnline = new ServerSocketManager(portOnline, 
								OnlineServerSocketListener, OnlineIncomingListener, fileINI,host);
						ssOnline.setNetworkMode(fileIO.getNetworkFeature());
						ssOnline.start();
						msg = "Create ServerSocketManager Online " + host + " On Port : " + portOnline;
						guiCenter.ShowProcess(msg);
						log.info(msg);
						db.updateToDbServer("1", "status_p2", "time_openp2");
					} else if(ssOnline != null && !ssOnline.isServerSocketOpened()) {
						ssOnline.setNetworkMode(fileIO.getNetworkFeature());
						ssOnline.openServerSocket();
					}
					if(ssOnline.isServerSocketOpened()){
						isPortOnline = true;
						msg = "Open ServerSocketManager Online " + host + " On Port : " + portOnline;
						guiCenter.ShowProcess(msg);
						log.info(msg);
					}	
				} else {
					log.info("Can't Create ServerSocketManager Online " + host + " On Port : " + portOnline);
				}
			} else {
				if(fileIO.isOnlineSchedule()){
					try {
						onlineScheduleThread = new OnlineScheduleThread(guiCenter, fileIO);
						onlineScheduleThread.start();
					} catch (Exception e) {
						msg = "Open OnlineScheduleThread Fail";
						guiCenter.ShowProcess(msg);
						log.error(msg +" :: "+ e.getMessage());
						e.printStackTrace();
					}
				}
				isPortOnline = true;				
			}
		} catch (IOException e) {
			msg = "Open ServerSocketManager Online " + host + " On Port : " + portOnline + " Fail";
			guiCenter.ShowProcess(msg);
			log.error(msg +" :: "+ e.getMessage());
			e.printStackTrace();
		}
		
		try {
			// Receives ssMU as it is now, which is null if the MU manager could not be created on
			// the first attempt.
			comServerThread = new COMServerThread(
					portCom, maxCon, timeOut,
					guiCenter ,fileIO, db, ssMU);
			comServerThread.start();
		} catch (Exception e) {
			msg = "Open ServerSocketManager Communication Port : "+portCom+" Fail";
			guiCenter.ShowProcess(msg);
			log.error(msg +" :: "+ e.getMessage());
			e.printStackTrace();
		}
		
		if(fileIO.isAutoProcess()){
			try {
				autoProcessThread = new AutoProcessThread(
						portCom, timeOut, guiCenter, fileIO);
				autoProcessThread.start();
			} catch (Exception e) {
				msg = "Open AutoProcessThread Communication Port : "+port+" Fail";
				guiCenter.ShowProcess(msg);
				log.error(msg +" :: "+ e.getMessage());
				e.printStackTrace();
			}
		}
		
		try {
			dataServerThread = new DataServerThread(
					portData, maxCon, timeOut,
					guiCenter ,fileIO);
			dataServerThread.start();
		} catch (Exception e) {
			msg = "Open ServerSocketManager DataOnline TCP/IP Port : "+portData+" Fail";
			guiCenter.ShowProcess(msg);
			log.error(msg +" :: "+ e.getMessage());
			e.printStackTrace();
		}
		
		try {
			httpServerThread = new HttpServerSocketThread(
					portHttp, maxCon, timeOut,
					guiCenter);
			httpServerThread.start();
		} catch (Exception e) {
			msg = "Open ServerSocketManager DataOnline Http Port : "+portHttp+" Fail";
			guiCenter.ShowProcess(msg);
			log.error(msg +" :: "+ e.getMessage());
			e.printStackTrace();
		}
		
		// The third-party API worker runs only when an API URL is configured.
		if(!fileIO.getApiURL().equals("")){
			try {
				autoSw3rdPartyAPIThread = new AutoSw3rdPartyAPIThread(
						guiCenter ,fileIO);
				autoSw3rdPartyAPIThread.start();
			} catch (Exception e) {
				msg = "Open AutoSw3rdPartyAPI Fail";
				guiCenter.ShowProcess(msg);
				log.error(msg +" :: "+ e.getMessage());
				e.printStackTrace();
			}		
		}
		
		// Both Hanvon parts are attempted independently, so a failure opening the server still
		// lets the status thread start.
		if(fileIO.isActiveHanvonOnline()){
			try {
				hanvonServerOnline = new HanvonServerOnline(guiCenter,fileIO,sqLite);
				hanvonServerOnline.OpenServer();
			} catch (Exception e) {
				msg = "Open HanvonServerOnline Fail";
				guiCenter.ShowProcess(msg);
				log.error(msg +" :: "+ e.getMessage());
				e.printStackTrace();
			}	
			
			try {
				hanvonStatusOnline = new HanvonStatusOnline(guiCenter);
				hanvonStatusOnline.start();
			} catch (Exception e) {
				msg = "Open HanvonStatusOnline Fail";
				guiCenter.ShowProcess(msg);
				log.error(msg +" :: "+ e.getMessage());
				e.printStackTrace();
			}		
		}
		
		try {
			// Like the COM thread, this worker keeps the ssMU reference current at its
			// construction.
			qProcessThread = new QProcessManagement(guiCenter,db,ssMU,fileIO.getNetworkFeature());
			qProcessThread.start();
		} catch (Exception e) {
			msg = "Open QProcessManagement Fail";
			guiCenter.ShowProcess(msg);
			log.error(msg +" :: "+ e.getMessage());
			e.printStackTrace();
		}
		
		try {
			// The reset checker is built and started once. On later calls its enable flag and both
			// reset times are refreshed from fileIO. CloseSocket keeps this instance, so a restart
			// only pushes the new settings into it.
			if(checkResetApp != null){
				checkResetApp.setProcess(fileIO.isResetApp());
				checkResetApp.setProcessTime1(fileIO.getResetTime1());
				checkResetApp.setProcessTime2(fileIO.getResetTime2());
			}else{			
				checkResetApp = new CheckResetApplication(guiCenter);
				checkResetApp.start();
			}
		} catch (Exception e) {
			msg = "Open CheckResetApplication Fail";
			guiCenter.ShowProcess(msg);
			log.error(msg +" :: "+ e.getMessage());
			e.printStackTrace();
		}
		
		
		if(fileIO.isAutoImportEmployee()){
			try {
				importEmployeeFile = new AutoImportEmployeeFile(guiCenter);
				importEmployeeFile.start();
			} catch (Exception e) {
				msg = "Open AutoImportEmployeeFile Fail";
				guiCenter.ShowProcess(msg);
				log.error(msg +" :: "+ e.getMessage());
				e.printStackTrace();
			}
		}
		
		// The first successful start clears isFirst and notifies the main GUI once.
		if(isPortTAFF && isPortOnline){
			if(isFirst){
				isFirst = false;
				guiCenter.getMainGui().IsFirst();
			}
			result = true;
		}	
		return result;
		
	}
	
	/**
	 * Returns true only if the MU socket was open and is confirmed closed. Closing the online
	 * socket does not affect the result. Every worker reference that is non-null gets
	 * setDone(false), or CloseServer for the Hanvon server, and the fields keep their objects.
	 */
	public synchronized boolean CloseSocket(){
		boolean result = false;
		String msg = "";
		
		guiCenter.ShowProcess("##### Stop Process #####");
		log.info("##### Stop Process #####");
		
		if(ssMU != null && ssMU.isServerSocketOpened()){
			ssMU.closeServerSocket();
			msg = "Close ServerSocketManager MU On Port : " + portMU;
			guiCenter.ShowProcess(msg);
			log.info(msg);
			// Status row p1 is marked closed even before the close is confirmed.
			db.updateToDbServer("0", "status_p1", "time_closep1");
			if(!ssMU.isServerSocketOpened()){
				// The connection table is cleared only when the manager reports it is no longer
				// open.
				guiCenter.ClearConnectionTable();
				result = true;
			}			
		}
		if(ssOnline != null && ssOnline.isServerSocketOpened()){
			ssOnline.closeServerSocket();
			msg = "Close ServerSocketManager Online On Port : " + portOnline;
			guiCenter.ShowProcess(msg);
			log.info(msg);
			db.updateToDbServer("0", "status_p2", "time_closep2");
		}
		if(onlineScheduleThread != null) onlineScheduleThread.setDone(false);
		if(comServerThread != null) comServerThread.setDone(false);
		if(autoProcessThread != null) autoProcessThread.setDone(false);
		if(dataServerThread != null) dataServerThread.setDone(false);
		if(httpServerThread != null) httpServerThread.setDone(false);
		if(autoSw3rdPartyAPIThread != null) autoSw3rdPartyAPIThread.setDone(false);
		if(hanvonServerOnline != null) hanvonServerOnline.CloseServer();
		if(hanvonStatusOnline != null) hanvonStatusOnline.setDone(false);
		if(qProcessThread != null) qProcessThread.setDone(false);
		if(importEmployeeFile != null) importEmployeeFile.setDone(false);
		if(checkResetApp != null) checkResetApp.setDone(false);
		
		return result;
	}
	
	/**
	 * Opens or closes only the online socket on demand, using the port derived by the last
	 * CreateSocket. It returns false only when opening throws IOException, and closing always
	 * returns true.
	 */
	public synchronized boolean OnlineSchedule(boolean isOpen){
		boolean result = true;
		String msg = "";
		if(isOpen){
			String host = fileIO.getSpecifyServerIPAddress(false);
			try {
				if(ssOnline == null){
					ssOnline = new ServerSocketManager(portOnline, 
							OnlineServerSocketListener, OnlineIncomingListener, fileIO.getFileINI(),host);
					ssOnline.setNetworkMode(fileIO.getNetworkFeature());
					ssOnline.start();
					msg = "Schedule Create ServerSocketManager Online " + host + " On Port : " + portOnline;
					guiCenter.ShowProcess(msg);
					log.info(msg);
				} else if(ssOnline != null && !ssOnline.isServerSocketOpened()) {
					ssOnline.openServerSocket();
					if(ssOnline.isServerSocketOpened()){
						msg = "Schedule Open ServerSocketManager Online " + host + " On Port : " + portOnline + " Complete";
						guiCenter.ShowProcess(msg);
						log.info(msg);
					}
				}	
				// Status p2 is written as open whether the manager was created, reopened or
				// already open.
				db.updateToDbServer("1", "status_p2", "time_openp2");
			} catch (IOException e) {
				msg = "Schedule Open ServerSocketManager Online " + host + " On Port : " + portOnline + " Fail";
				guiCenter.ShowProcess(msg);
				log.error(msg +" :: "+ e.getMessage());
				e.printStackTrace();
				result = false;
			}			
		} else {
			if(ssOnline != null && ssOnline.isServerSocketOpened()){
				ssOnline.closeServerSocket();
				msg = "Schedule Close ServerSocketManager Online On Port : " + portOnline;
				guiCenter.ShowProcess(msg);
				log.info(msg);
				db.updateToDbServer("0", "status_p2", "time_closep2");
			}
		}
		return result;
	}
	
	/**
	 * Records a connection event for the reader behind a client and pushes it to TCP clients as a
	 * command-83 transaction. An empty client identifier does nothing.
	 */
	public synchronized void insertStatusToDbTransEventAndSendToBrowser(String event_code, String client){
		if(!client.equals("")){
			String ipAddress = "";
			String readerNo = "";
			// On a local network the address comes from the client identifier itself. Otherwise db
			// maps the identifier to an IP, and that IP then gives the reader number.
			if(fileIO.getNetworkFeature() == LabelUtil.Network_Local){
				ipAddress = StringUtil.formatIpAddress(client);
			}else{
				ipAddress = db.getIPByClient(client);
			}
			readerNo = db.getReaderNoFromIP(ipAddress);
			db.insertStatusToDbTransEvent(event_code, ipAddress, readerNo);
			// Seven comma-separated fields: two empty, date, short time, reader number, empty,
			// event code. Example: reader 00010101 connecting gives
			// ",,<date>,<time>,00010101,,26".
			String data = ",,"+DatetimeUtil.getCurrentDate()+","+DatetimeUtil.getCurrentTimeShort()+","+readerNo+",,"+event_code;
			
			TcpTransactionObj tcpTrans = new TcpTransactionObj();
			tcpTrans.setDatetimestamp(DatetimeUtil.getCurrentDateTimeMsLog());
			tcpTrans.setCommand_id("83");
			tcpTrans.setIpaddress(StringUtil.formatIpAddr(ipAddress));
			tcpTrans.setData_request("");
			tcpTrans.setResponse_json(data);
			guiCenter.AddProcessToTcpClient(tcpTrans);
		}
	}
		
	/**
	 * Event type 1 (new connection) marks the client "1" in the GUI table and logs event 26. Type
	 * 2 (disconnect) marks it "0" and logs event 25. Other types are ignored.
	 */
	ServerSocketConnectionListener MUServerSocketListener = new ServerSocketConnectionListener() {
		public synchronized void serverSocketManagerEvent(ServerSocketConnectionEvent event) {
			if (event != null) {
				String msg = "";
				String client = "";
				int countClient = 0;
				try {
					client = event.getClientIdentifier();	
					if (ssMU.getOnlineClientIdentifierArray() != null	&& 
							ssMU.getOnlineClientIdentifierArray().length > 0) {
						countClient = ssMU.getOnlineClientIdentifierArray().length;
					}
				} catch (Exception e) {
					try{
						countClient = Integer.parseInt(e.getMessage());
					}catch(Exception e2){}
					guiCenter.ShowTAFFConnection("event exception " + e.getMessage());
				}
				// The count shown in the messages is the GUI's client count.
				countClient = guiCenter.getCountClient();
				switch (event.getEventType()) {
				case 1:
					msg = "NEW_CONNECTION ==> " + client +"  ,  Count Connection = "+ countClient;
					// The string returned by the table update is appended to the connection
					// message shown in the GUI.
					String chk = guiCenter.UpdateStatusConnectionTable(client, "1");
					guiCenter.ShowTAFFConnection(msg+chk);
					insertStatusToDbTransEventAndSendToBrowser("26", client);
					break;
				case 2:
					msg = "DISCONNECTED ==> " + client +"  ,  Count Connection = "+ countClient; 
					String chk2 = guiCenter.UpdateStatusConnectionTable(client, "0");
					guiCenter.ShowTAFFConnection(msg+chk2);
					insertStatusToDbTransEventAndSendToBrowser("25", client);
					break;
				default:
					break;
				}
			} else 
				guiCenter.ShowTAFFConnection("event null");
		}
	};

	IncomingCommandListener MUIncomingListener = new IncomingCommandListener() {
		// The condition reduces to: every command passes when active request is on, and only
		// commands other than 46, 82 and 49 pass when it is off.
		public synchronized void IncomingCommandEvent(IncomingCommandEvent event) {
			boolean activeRequest = fileIO.isActiveRequest();
			String command = event.getCommandCode().trim();
			// Request commands (46, 82, 49) are handled only while active request is enabled
			if((!activeRequest && !command.equals("46") 
					&& !command.equals("82")
					&& !command.equals("49")) || activeRequest){
				// In thread mode each command gets its own TAFFResponseThread. The 100 ms sleep
				// runs while this listener's lock is held, so thread starts from this listener are
				// at least 100 ms apart. Otherwise the command is answered inline on the socket
				// manager's calling thread.
				if(fileIO.isThreadRequest()){
					try {
						TAFFResponseThread threadTAFF = new TAFFResponseThread(
								event, ssMU, guiCenter ,fileIO ,db);
						threadTAFF.start();
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} catch (RuntimeException e) {
						log.error("TAFFResponseThread Start Thread RuntimeException");
						e.printStackTrace();
					} catch (Exception e) {
						log.error("TAFFResponseThread Start Thread Exception");
						e.printStackTrace();
					}
				}else{
					TAFFResponseMU(event, ssMU, guiCenter ,fileIO ,db);
				}
			}
		}
	};
	
	/**
	 * Connection events on the online port are accepted but none is acted on.
	 */
	ServerSocketConnectionListener OnlineServerSocketListener = new ServerSocketConnectionListener() {
		
		public synchronized void serverSocketManagerEvent(ServerSocketConnectionEvent event) {
			
			switch (event.getEventType()) {
			default:
				break;
			}
			
		}
	
	};
	
	IncomingCommandListener OnlineIncomingListener = new IncomingCommandListener() {
		// Only commands 83 and 84 are answered, and any other command gets no reply.
		public synchronized void IncomingCommandEvent(IncomingCommandEvent event) {
			String command = event.getCommandCode().trim();
			if(command.equals("83") || command.equals("84")){
				if(fileIO.isThreadOnline()){
					try {
						OnlineClientThread threadOnline = new OnlineClientThread(event, ssOnline, guiCenter ,fileIO);
						threadOnline.start();
					} catch (RuntimeException e) {
						log.error("OnlineClientThread Start Thread RuntimeException");
						e.printStackTrace();
					} catch (Exception e) {
						log.error("OnlineClientThread Start Thread Exception");
						e.printStackTrace();
					}
				}else{
					TAFFResponseOnline(event, ssOnline, guiCenter ,fileIO ,db);
				}
			}
		}
	};
	
	/**
	 * The parameters shadow the fields of the same names, and only the passed values are used.
	 * Command 83 is ignored entirely. The reader number found for the client's IP must be at least
	 * four characters long, because its first four become door_id and that substring runs outside
	 * the try block.
	 */
	public synchronized void TAFFResponseMU(IncomingCommandEvent event,
			ServerSocketManager ssMU, GuiCenter guiCenter ,FileIOManager fileIO ,DBManager db){
		if (event != null) {
			String dataRequest = event.getMessageData();
			String command = event.getCommandCode().trim();
			String client = event.getClientIdentifier();
			String ipAddress = "";
			if(fileIO.getNetworkFeature() == LabelUtil.Network_Local){
				ipAddress = StringUtil.formatIpAddress(client);
			}else{
				ipAddress = db.getIPByClient(client);
			}
			if(!command.equals("83")){
				guiCenter.ShowProcess("Server Recive : " + 
						TAFFCommand.getCommandName(command) + "[" +command+"] TAFF " + 
						client + " Data --> " + dataRequest);
				String dataResponse = "";
				boolean checkResult = false;
				String reader_no = db.getReaderNoFromIP(ipAddress);
				String door_id = reader_no.substring(0, 4);
				
				try {
					if(command.equals("46") || 
							command.equals("82") ||
							command.equals("49")){
						// gen_data stays "0" unless the request is exactly 18 characters. Example:
						// a 10-character request sends "0" and displays "<request>,
						// sendResponse=0".
						byte[] gen_data = "0".getBytes();
						if(dataRequest.length() == 18){
							if(command.equals("49")){
								gen_data = db.getRequestIDAndSerialInfo(door_id, dataRequest, command, fileIO);
							}else{
								gen_data = db.getRequestIDInfo(door_id, dataRequest, command, fileIO);
							}
						}
						// A reply is sent only while the client is still in the manager's thread
						// list. Otherwise checkResult stays false and nothing is displayed.
						if(ssMU != null && ssMU.isInClientThreadList(client)){
							byte[] outCmd = MU65Protocol.getResponseMessageAsByteArray(command, gen_data);
							checkResult = ssMU.sendResponse(client, outCmd);
						}
						//TCP Transaction
						if(gen_data.length == 891 || gen_data.length == 1757 || gen_data.length == 1807){
							dataResponse = fileIO.covertDisplayDataID(gen_data);
						}else {
							if(gen_data.length == 1755){
								dataResponse = dataRequest+", sendResponse="+fileIO.covertDisplayDataID(gen_data);
							}else{
								dataResponse = dataRequest+", sendResponse="+new String(gen_data);
							}
						}
					} else if(command.equals("85") ){
						byte[] byteEventResult = event.getMessageDataAsByteArray();
						// Only a 1757-character record is processed. Its first 16 characters are
						// the ID used as the file name, and characters 56 to 1707 hold a
						// 1652-character template.
						if(dataRequest.length() == 1757){
							boolean ckTPL = false;
							// User Info
							int lenTPL = 1652;
							
							String eID = dataRequest.substring(0, 16);
							String fp = dataRequest.substring(56, lenTPL+56);
							// A template of all '*' means none was sent, so no file is written.
							if(!fp.equals(StringUtil.padStr("",lenTPL,'*',true))){
								String pathTPL = fileIO.getPathTPL();
								// The whole raw message bytes are written, not just the template
								// part.
								ckTPL = fileIO.writeByteArrayToTPL(byteEventResult, eID, pathTPL);
							}
							
							String Info1 = dataRequest.substring(0, 56);
							String Info2 = fileIO.checkFinger(dataRequest.substring(57, 58));
							int lenFg = (lenTPL/2)+50;
							String Info3 = fileIO.checkFinger(dataRequest.substring(lenFg, lenFg+1));
							String Info4 = dataRequest.substring(lenTPL+42, lenTPL+56);
							String Info5 = dataRequest.substring(lenTPL+56, lenTPL+91);
							String Info6 = dataRequest.substring(lenTPL+57, lenTPL+58);
							if(!Info6.equals("*") ){
								byte[] sn_card1 = new byte[1];
						        System.arraycopy(byteEventResult, lenTPL+57, sn_card1, 0, sn_card1.length);
						        Info6 = StringUtil.byteToHex(sn_card1);
							}else{
								Info6 = StringUtil.padStr(Info6,2,'*',false);
							}
							String Info7 = dataRequest.substring(lenTPL+91, lenTPL+95);
							if(!Info7.equals("****") ){
								byte[] sn_card = new byte[4];
						        System.arraycopy(byteEventResult, lenTPL+91, sn_card, 0, sn_card.length);
						        Info7 = StringUtil.byteToHex(sn_card);
							}else{
								Info7 = StringUtil.padStr(Info7,8,'*',false);
							}
							String Info8 = dataRequest.substring(lenTPL+95, lenTPL+103);
							String Info9 = dataRequest.substring(lenTPL+103, lenTPL+105);
							if(!Info9.equals("**") ){
								byte[] sn_card2 = new byte[2];
						        System.arraycopy(byteEventResult, lenTPL+103, sn_card2, 0, sn_card2.length);
						        Info9 = StringUtil.byteToHex(sn_card2);
							}else{
								Info9 = StringUtil.padStr(Info9,4,'*',false);
							}
							// Example: a template that is all '*' answers "1" with no file, a
							// written template answers "1", and a failed write answers "0".
							dataResponse = (ckTPL || fp.equals(StringUtil.padStr("",lenTPL,'*',true))) ? "1" : "0";
						} else {
							dataResponse = "0";
						}
						
						if(ssMU != null && ssMU.isInClientThreadList(client)){
							String outCmd = MU65Protocol.getResponseMessage(command, dataResponse);
							checkResult = ssMU.sendResponse(client, outCmd);
						}
					} else if(command.equals("90")){
						String fileName = "";
						FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
						FormatFileTrans transFormat = new FormatFileTrans();
						// setTransaction parses the record with the client's IP. If it fails, the
						// reply is "0" and the raw line goes to FormatWrong.err in the error
						// folder.
						if(transFormat.setTransaction(dataRequest,ipAddress)){
							// A transaction source ID that is not numeric throws here. The outer
							// catch then leaves checkResult false, so no reply is sent.
							transFormat.setTypeTransaction(Integer.parseInt(fileIO.getTransSourceID()));
							
							// The queue-insert result is kept on guiCenter and shown right after.
							guiCenter.setQProcess(db.insertTAFFToDbQProcess(door_id,transFormat.getAction()));
							guiCenter.ShowProcess("Insert TAFF To DbQProcess = "+guiCenter.isQProcess());
							// The reply is "1" once queued, even if writing the .evn file fails
							// and the line goes to the .err file instead.
							dataResponse = "1";

							fileName = transFormat.getDateFile() + ".evn";
							if(!fileTrans.writeLineDataToFile(fileIO.getPathRAW(), fileName, dataRequest)){
								fileName = transFormat.getDateFile() + ".err";
								fileTrans.writeLineDataToFile(fileIO.getPathERR(), fileName, dataRequest);
								log.error(
										TAFFCommand.getCommandName("Command "+command) + 
										"["+command+"]"+ 
										" Can't Write Data To File TAFF. Write Data to "+fileName);	
							}
						}else{
							dataResponse = "0";
							fileName = "FormatWrong.err";
							fileTrans.writeLineDataToFile(fileIO.getPathERR(), fileName, dataRequest);
							log.error(
									TAFFCommand.getCommandName("Command "+command) + 
									"["+command+"]"+ 
									" Can't Send Command "+
									"FormatFileTrans Error. Write Data to "+fileName);
						}
						if(ssMU != null && ssMU.isInClientThreadList(client)){
							String outCmd = MU65Protocol.getResponseMessage(command, dataResponse);
							checkResult = ssMU.sendResponse(client, outCmd);
						}
					}				
				} catch (Exception e) {
					log.error("TAFFResponseThread Run Exception:"+e.getMessage());
					e.printStackTrace();
				}
				// Display and logging happen only after a successful send. Request-command replies
				// reach the log only when request-ID logging is on.
				if(checkResult){
					String msgDisplay = "Server Send : " + 
						TAFFCommand.getCommandName(command) + "[" +command+"] TAFF " + 
						client + " Data --> " + dataResponse + " [Result : " +checkResult+"]";
					guiCenter.ShowProcess(msgDisplay);
					if(command.equals("46") || 
							command.equals("82") ||
							command.equals("49")){
						if(fileIO.isWriteLogRequestID()){
							log.info(msgDisplay);
						}
					}else{
						log.info(msgDisplay);
					}
				}
			}
		}
	}
	
	/**
	 * Answers every online message with "0" or "1". Command 84 also gets ",<sequence>" appended.
	 * Blank data answers "1". A parsed transaction answers "1" when it is formatted to the TAF
	 * file and its event action succeeds. A message that cannot be formatted or parsed answers "1"
	 * only if an error file was written.
	 */
	public synchronized void TAFFResponseOnline(IncomingCommandEvent event,
				ServerSocketManager ssOnline, GuiCenter guiCenter ,FileIOManager fileIO ,DBManager db){	
		if (event != null) {
			boolean isMsgDebug = false;
			String msgData = event.getMessageData();
			String command = event.getCommandCode();
			String client = event.getClientIdentifier();
			String dataResponse = "0";
			String seq = "";
			// The initial value is always replaced by one of the two branches below.
			String ipAddress = client;
			if(fileIO.getNetworkFeature() == LabelUtil.Network_Local){
				ipAddress = StringUtil.formatIpAddress(client);
			}else{
				ipAddress = guiCenter.getDb().getIPByClient(client) ;
			}
			try {
				if(msgData.trim().length() != 0){
					String fileError = "";
					FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
					FormatFileTrans transFormat = new FormatFileTrans();
					if(transFormat.setTransaction(msgData,ipAddress)){
						transFormat.setTypeTransaction(Integer.parseInt(fileIO.getTransSourceID()));
						if(fileTrans.transToFormatTAF(transFormat)){
							if(fileTrans.transEventAction(transFormat))
								dataResponse = "1";
							else
								isMsgDebug = true;
						}else{
							fileError = fileTrans.transToFileError(transFormat);
							if(!fileError.equals("")){
								log.debug("Write transaction online to " + fileError + 
										" : Write TAF File error ["+msgData+"]");
								dataResponse = "1";
							}
							isMsgDebug = true;
						}
					}else{
						fileError = fileTrans.transToFileError(transFormat);
						if(!fileError.equals("")){
							log.debug("Write transaction online to " + fileError + 
									" : Set Transaction error ["+msgData+"]");
							dataResponse = "1";
						}
						isMsgDebug = true;
					}
					// The sequence is read from transFormat even when parsing failed.
					seq = ","+transFormat.getSequence();					
				}else{
					dataResponse = "1";
				}
			} catch (Exception e) {
				log.error("TAFFResponseOnline Exception:"+e.getMessage());
				e.printStackTrace();
			}
			String msgDebug = "";
			// Command and response are added to the display only for messages that did not succeed
			// on the normal path.
			if(isMsgDebug){
				msgDebug = ", command="+command+", response="+dataResponse;
			}
			if(fileIO.getNetworkFeature() == LabelUtil.Network_Local){
				guiCenter.ShowDataOnline(msgData+" ["+ipAddress+"]"+msgDebug);
			}else{
				guiCenter.ShowDataOnline(msgData+" ["+client+"]"+msgDebug);
			}
			try {
				if(ssOnline != null && ssOnline.isInClientThreadList(client)){
					// The command is trimmed for this check but passed untrimmed to build the
					// reply.
					if( command.trim().equals("84")){
						dataResponse += seq;
					}
					String outCmd = MU65Protocol.getResponseMessage(command, dataResponse);
					ssOnline.sendResponse(client, outCmd);
				}
			} catch (Exception e) {
				log.error("TAFFResponseOnline Send Response Exception:"+e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the manager used by the listeners. It is null until CreateSocket first builds one.
	 */
	public ServerSocketManager getSsMU() {
		return ssMU;
	}
	/**
	 * Replaces the manager that the listeners and later CreateSocket calls use. Threads already
	 * started keep the reference they were given.
	 */
	public void setSsMU(ServerSocketManager ssMU) {
		this.ssMU = ssMU;
	}
	
	
}
