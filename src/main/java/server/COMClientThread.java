/*
 * Serves one accepted socket connection. Bytes are read into a string buffer, and each package
 * running from '$' to the next '#' is cut out, parsed, recorded as a row through the database
 * manager and handed to a new worker thread. Commands that TAFFCommand recognises go to a
 * COMClientChildThread when the socket manager lists the client. Other commands become a sync job
 * stored in SQLite, and a HanvonServerControlThread is started for that job. A Timer starts on the
 * first package and is reset on later ones; the loop runs while isDone holds, and the finally
 * block closes the stream and socket.
 */
package server;

import jalsania.mj.server.socketmanager.ServerSocketManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.DBManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.hanvon.HanvonServerControlThread;
import server.mastertime.obj.SyncJobInfoObj;
import server.mastertime.util.MasterTimeCommand;
import server.obj.COMProtocolInfo;
import server.obj.DBResultInfo;
import server.obj.DeviceInfo;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.process.Timer;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class COMClientThread extends Thread
{
	/**
	 * Loop flag for run: run clears it on end of stream, on an empty buffer or on any exception,
	 * and setDone can clear it from another thread.
	 */
	private boolean isDone = true;		//false = end Thread
	private Socket clientSocket = null;
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private DBManager db = null;
	private ServerSocketManager ssMU = null;
	private Logger log = null;
	
	public COMClientThread(boolean isDone, Socket clientSocket,
			GuiCenter guiCenter, FileIOManager fileIO, DBManager db,
			ServerSocketManager ssMU) throws Exception
	{
		this.isDone = isDone;
		this.clientSocket = clientSocket;
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.db = db;
		this.ssMU = ssMU;
		log = LogManager.getLogger(this.getClass().getName());
	}

	@Override
	public void run()
	{
		String ipAddrCom = clientSocket.getInetAddress().getHostAddress();
		String msgDisplay = "***** " + "Open COMClientThread IP : " + ipAddrCom
				+ " Thread id = " + this.getId() + " Connected! *****";
		guiCenter.ShowProcess(msgDisplay);
		log.info(msgDisplay);

		InputStream in = null;
		Timer timer = null;
		try 
		{
			in = clientSocket.getInputStream();
			int byteReceive = 0;
			// Reads go into this fixed 10000-byte buffer, and each byte is cast straight to a char
			// with no charset decoding.
			byte[] inputByte = new byte[10000];
			String rdata = "";
			while (isDone) 
			{
				try 
				{
					byteReceive = 0;
					// No read is made while the buffer already holds a '$' with a '#' after it, so
					// a second buffered package is handled without blocking on the socket. For
					// example, "$A#$B#" leaves "$B#" after one pass, and that package is parsed on
					// the next pass with byteReceive still 0.
					int pending_start = rdata.indexOf('$');
					if (pending_start < 0 || rdata.indexOf('#', pending_start) < 0)
						byteReceive = in.read(inputByte);
					if (byteReceive > 0) 
					{
						for (int i = 0; i < byteReceive; i++) 
						{
							rdata += Character.valueOf((char) inputByte[i]);
						}
					}
					// Ends the connection when the stream reports end with -1 or when nothing is
					// buffered.
					if (rdata.length() == 0 || byteReceive < 0) {
						isDone = false;
						continue;
					}
					
					// Verify Received Data: a package runs from '$' to '#'
					COMProtocolInfo recive = null;
					try {
						String dataPackege = "";
						int verify_start = rdata.indexOf('$');
						int verify_stop = rdata.indexOf('#');
						if (verify_start > -1 && verify_stop > -1) {
							if (verify_stop > verify_start) {
								dataPackege = rdata.substring(verify_start,
										verify_stop + 1);
								recive = new COMProtocolInfo();
								recive.verifyPCPackage(dataPackege);
								
								// Keeps whatever follows the '#', which may be the start of the
								// next package.
								rdata = rdata.substring(verify_stop + 1,
										rdata.length());

								if (timer == null)
								{
									// start timer
									int timeout = 35;
									if (recive.getCommand().equals("A0")
											|| recive
													.getCommand()
													.equals("47")) {
										timeout = 240;
									}
									String serviceMsg = "Browser "
											+ TAFFCommand
													.getCommandName(recive
															.getCommand())
											+ "["
											+ recive.getCommand()
											+ "] "
											+ ipAddrCom
											+ "-"
											+ getName();
									timer = new Timer(timeout, serviceMsg);
									timer.start();
								}
								else
									timer.reset();	//reset timer
							} else {
								// A '#' before the first '$' means the text ahead of the '$' is
								// dropped and more is read. For example, "x#$AB" has start 2 and
								// stop 1, so it becomes "$AB".
								rdata = rdata.substring(verify_start,
										rdata.length());
							}
						}
					} catch (Exception e) {
						isDone = false;
						recive = null;
						log.error("COMClientThread Run Exception:"
								+ e.getMessage());
						e.printStackTrace();
					}

					//check timeout
					if (timer != null && !timer.isTimeout()) 
					{
						isDone = false;
						timer.setTimeout(false);
					}
					
					if (recive != null) 
					{
						DBResultInfo resultObj = new DBResultInfo();
						resultObj.setRunningCode(recive.getRunning());
						resultObj.setActRequest(recive.getCommand());
						resultObj.setDoorID(recive.getClientID());
						// In local network mode the client's IP is looked up by client ID and
						// written into both recive and the result row; otherwise the row's IP is
						// empty.
						if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) 
						{
							String ipAddress = db.getIPByClient(recive.getClientID());
							recive.setClientIP(ipAddress);
							recive.setClient(StringUtil.formatIpAddr(ipAddress));
							recive.setClientRef(ipAddress);
							resultObj.setIpAddress(ipAddress);
						} 
						else
							resultObj.setIpAddress("");
						
						// Commands 47, 48, A0 and A1 store no request data, and every other
						// command stores the trimmed received data.
						if (recive.getCommand().equals("47")
								|| recive.getCommand().equals("48")
								|| recive.getCommand().equals("A0")
								|| recive.getCommand().equals("A1")) {
							resultObj.setDataRequest("");
						} else {
							resultObj.setDataRequest(recive.getDataRecive()
									.trim());
						}
						// "W" stays as the response only when the request is passed on; the TAFF
						// branch below overwrites it with "1" or "2" when no child thread is
						// started.
						resultObj.setActResponse("W");

						String ckVer = ssMU.getClientProductCode(recive
								.getClient());
						msgDisplay = "Browser " + ipAddrCom + " : "
								+ TAFFCommand.getCommandName(recive.getCommand())
								+ "[" + recive.getCommand() + "] --> "
								+ recive.getDataPackege() + " Data --> "
								+ recive.getDataRecive().trim()
								+ " [TAFF Ver." + ckVer + "]";
						guiCenter.ShowProcess(msgDisplay);
						log.info(msgDisplay);

						// If the client is not in the socket manager's thread list, the response
						// is "2". If it is listed and the command is CS, the response is "1". A
						// child thread starts only in the remaining case, after the row is
						// inserted.
						if (TAFFCommand.isTAFFCommand(recive.getCommand())) 
						{
							boolean startThread = false;
							if (ssMU.isInClientThreadList(recive.getClient())) 
							{
								if (recive.getCommand().equals("CS"))
									resultObj
											.setActResponse("1");
								else
									startThread = true;
							}
							else
								resultObj.setActResponse("2");
							
							db.insertRequestToDbResult(resultObj);
							if (startThread) {
								try {
									COMClientChildThread comClientChild = new COMClientChildThread(
											guiCenter, fileIO, db, ssMU, recive);
									comClientChild.start();
								} catch (Exception e) {
									log.error("COMClientChildThread Start Thread Exception:"
											+ e.getMessage());
									e.printStackTrace();
								}
							}
						}
						else
						{
							//////////////////////////////////////////////////////////////////////////////////////////
							////////////////////////// Request to Hanvon Result Priority
							db.insertRequestToDbResult(resultObj);
							// deviceInfo is dereferenced without a check, so any exception from
							// this lookup ends the connection through the outer catch.
							DeviceInfo deviceInfo = db.getDescriptionByTAFFID(recive.getClientID());
							
							SyncJobInfoObj syncJobInfo = new SyncJobInfoObj();
							syncJobInfo.setDatetimestamp(DatetimeUtil.getCurrentDateTimeMsLog());
							syncJobInfo.setCompany_uuid(recive.getRunning());
							// The job id joins the running code and the client ID; for example,
							// running R1 and client 005 give "R1:005". The running code also fills
							// company_uuid.
							syncJobInfo.setSync_job_uuid(recive.getRunning() + ":" + recive.getClientID());
							syncJobInfo.setSync_code(MasterTimeCommand.getTAFFCommandToHanvon(recive.getCommand()));
							syncJobInfo.setHardware_model(deviceInfo.getHwModel().toLowerCase());
							syncJobInfo.setDevice_code(recive.getClientID());
							syncJobInfo.setDevice_ip(StringUtil.formatIpAddr(recive.getClientIP()));
							syncJobInfo.setDevice_sn(deviceInfo.getSerialRD());
							syncJobInfo.setData_request(recive.getDataRecive().trim());
							syncJobInfo.setIs_confirm_job(true);
							// The job is stored in SQLite before the Hanvon thread starts, and
							// that thread is given only the company uuid and the device IP.
							guiCenter.getSqLite().insertSyncJobInfo(syncJobInfo);
							
							HanvonServerControlThread hanvon = new HanvonServerControlThread(guiCenter, fileIO, syncJobInfo.getCompany_uuid(), 
									syncJobInfo.getDevice_ip(), guiCenter.getSqLite());
							hanvon.start();
						}
					}
				} catch (Exception e) {
					// A failure while handling one package ends the whole connection instead of
					// skipping the package.
					isDone = false;
					log.error("COMClientThread Run Exception:"
							+ e.getMessage());
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			this.isDone = false;
			log.error("COMClientThread Run IOException:"
					+ e.getMessage());
			e.printStackTrace();
		}finally{
			// On exit the timer's timeout flag is cleared before the stream and socket are closed;
			// a failed close is only logged, and the disconnect message is still shown.
			if(timer != null)
				timer.setTimeout(false);
			
			try {
				if (in != null)
					in.close();
				if (clientSocket != null)
					clientSocket.close();
				clientSocket = null;
			} catch (IOException e) {
				log.error("Close Client Socket Exception:" + e.getMessage());
				e.printStackTrace();
			}

			msgDisplay = "***** " + "Close COMClientThread IP : "
					+ ipAddrCom + " Thread id = "
					+ this.getId() + " Disconnected! *****";
			guiCenter.ShowProcess(msgDisplay);
			log.info(msgDisplay);
		}
	}

	public boolean isDone()
	{
		return isDone;
	}

	/**
	 * Takes effect only when run next tests its loop condition.
	 */
	public void setDone(boolean isDone)
	{
		this.isDone = isDone;
	}

}
