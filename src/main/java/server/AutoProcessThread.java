package server;

import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.DBManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.utility.util.DatetimeUtil;
import server.utility.util.InetAddrUtil;
import server.utility.util.StringUtil;

public class AutoProcessThread extends Thread {
	
	private boolean isDone = true;
	private int port;
	private int timeOut;

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private DBManager db = null;
	private Logger log = null;
	private String flag = "O";

	private String changeGroupDate = "";
	
	public AutoProcessThread(int port, int timeOut, GuiCenter guiCenter, FileIOManager fileIO) throws Exception {
		this.port = port;
		this.timeOut = timeOut;

		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		db = guiCenter.getDb();

		log = LogManager.getLogger(this.getClass().getName());
	}
	
	@Override
	public void run() {

		
		String host = fileIO.getSpecifyServerIPAddress(true);
		String msg = "Open AutoProcessThread " + host + " On Port : " + port;
		guiCenter.ShowProcess(msg);
		log.info(msg);
		
		Socket socket = null;
		String command = "47";
		String doorID = "";
		int dayExpire = fileIO.getDayExpire();
		db.createViewEmployeeIDExpire(dayExpire);
		String[][] doors = db.getDoorIDProcess("");

		setTimeSleepMinute(1); // sleep 1 mins.

		while(isDone) {

			// change employee to group
			changeEmployeeToGroup();

			if (fileIO.getDelIDIntervalMinute() != 0) {
				// Check Auto Send Delete ID database
				if (fileIO.isAutoDelID()) {

					// delete ID table in time zone
					if (DatetimeUtil.compareTime(fileIO.getDelIDTime1(), fileIO.getDelIDTime2(), DatetimeUtil.getCurrentTimeShort())) {

						int checkData = 0;
						if (doors != null) {

							String dataID = db.getIDExpireProcess(command, flag, dayExpire);

							if (dataID != null) {
								String refcode = getRefcodeByRemoteAddr(InetAddrUtil.getIpAddress());

								try {

									socket = new Socket(host, port);
									socket.setSoTimeout(timeOut);
									PrintStream ps = new PrintStream(socket.getOutputStream(), true);
									msg = "[Auto Process] Open Socket port : " + port;
									guiCenter.ShowProcess(msg);
									log.info(msg);

									for (int i=0; i < doors.length; i++) {

										doorID = doors[i][0];
										String cmdRequest = getRequestCommand(command, doorID, refcode, dataID);

										// send command to server
										if (!cmdRequest.equals("")) {
											checkData++;
											ps.print(cmdRequest);
										}

									}

									ps.close();

								} catch(SocketTimeoutException e) {
									log.error("[Auto Process] Open Socket SocketTimeoutException:"+e.getMessage());
									e.printStackTrace();
								} catch(RuntimeException e) {
									log.error("[Auto Process] Open Socket RuntimeException:"+e.getMessage());
									e.printStackTrace();
								} catch (IOException e) {
									msg = "[Auto Process] Connect Server " + host + " port " + Integer.toString(port) + " :" + e.getMessage();
									guiCenter.ShowProcess(msg);
									log.error(msg);
									e.printStackTrace();
								} catch(Exception e) {
									log.error("[Auto Process] Start Thread Exception:"+e.getMessage());
									e.printStackTrace();
								} finally {

									try {
										if (socket !=  null) {
											socket.close();
											msg = "[Auto Process] Close Socket port : " + port;
											guiCenter.ShowProcess(msg);
											log.info(msg);
										}
									} catch (IOException e) {
										log.error("[Auto Process] Close Socket port : " + port + " Exception:"+e.getMessage());
										e.printStackTrace();
									}

									setTimeSleepSecond(10); // sleep 10 secs.

									if (checkData != 0) {
										db.deleteResponseToDbResult(refcode, true, "");
									}
								}

							} else {
								msg = "[Auto Process] No Data Send Request";
								guiCenter.ShowProcess(msg);
								log.info(msg);
							}

						}

					}
					// End : delete ID table in time zone
				} 

				setTimeSleepMinute(fileIO.getDelIDIntervalMinute());
				
			} else {
				setTimeSleepMinute(60); // sleep 1 hour.
			}
		} // End : while
		
		msg = "Close AutoProcessThread " + host + " On Port : " + port;
		guiCenter.ShowProcess(msg);
		log.info(msg);
	}
	
	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}
	
	private synchronized void setTimeSleepMinute(int minute) {
		int timeLap = 60 * minute;
		int loop = 1;
		
		while(isDone && loop <= timeLap) {
			loop++;
			try {
				Thread.sleep(1000);
			}catch(InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private synchronized void setTimeSleepSecond(int second) {
		int loop = 1;
		
		while(isDone && loop <= second) {
			loop++;
			try {
				Thread.sleep(1000);
			}catch(InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private String getRefcodeByRemoteAddr(String ipAddr) {

		String result = "";
		SimpleDateFormat simpleDate =  new SimpleDateFormat("yyMMddHHmmss", new Locale("us","us"));

		result = simpleDate.format(new Date()) + StringUtil.formatIpAddress(ipAddr);

		return result;

	}

	private synchronized String getRequestCommand(String command, String doorid, String refcode, String data) {

		String result = "";
		String logMsg = "";
		String stx = "$";
		String etx = "#";

		// commands "A1" and "48" leave logMsg empty and build no request
		if (command.equals("A0") 
				|| command.equals("47")) {
			logMsg = "Set ID Tables " + flag + " [Delete File]";
		} else if (command.equals("80") 
				|| command.equals("44")) {
			data = StringUtil.padStr("", 16, (char)32, false);
			logMsg = "Set ID Table";
		} else if (command.equals("81") 
				|| command.equals("45")) {
			data = StringUtil.padStr("", 16, (char)32, false);
		} else if (command.equals("78")) {
			logMsg = "Clear ID Table";
		} else if (command.equals("79")) {
			data = StringUtil.padStr("", 16, (char)32, false);
			logMsg = "Delete ID Table";
		}
				
		if (!logMsg.equals("")) {

			String msg = "[Auto Process] " + logMsg + " [" + doorid + "]=";

			if (data != null) {
				msg = msg + data;
				result = stx + command + doorid + "=" + refcode + data + etx;
			} else {
				msg = msg + " No Data";
			}

			guiCenter.ShowProcess(msg);
			log.info(msg);
		}

		return result;

	}
	
	private synchronized boolean changeEmployeeToGroup() {

		boolean result = false;

		if (fileIO.isChangeGroupIDExpire()) {

			if (!changeGroupDate.equals(DatetimeUtil.getCurrentDate())) { // change group 1 time/day
				changeGroupDate = DatetimeUtil.getCurrentDate();

				int row = db.changeIDExpireToGroup(fileIO.getChangeGroupIDExpireTo());
				log.info("Change Employee ID Expire Date to group : " + fileIO.getChangeGroupIDExpireTo() + " => " + row + " records.");

			}

		}

		return result;
	}
	
}
