/*
 * Repeatedly drains queued door commands from the database while the GUI's QProcess flag is set.
 * For each queued row it starts one QProcessToTAFFThread that sends command 91 with the row's
 * action. Rows whose running value is "5" are deleted instead of sent again. When the query
 * returns null, the GUI flag is cleared, so polling pauses until something sets the flag again.
 * Each pass ends with a five-second sleep, and setDone(false) ends the loop after the current
 * pass.
 */
package server;

import jalsania.mj.server.socketmanager.ServerSocketManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.DBManager;
import server.gui.GuiCenter;
import server.obj.COMProtocolInfo;
import server.obj.QProcessInfo;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.util.StringUtil;

public class QProcessManagement extends Thread{
	private GuiCenter guiCenter = null;
	private DBManager db = null;
	private ServerSocketManager ssMU = null;
	
	/**
	 * Compared with LabelUtil.Network_Local to decide whether clients are addressed by IP address
	 * or by door id.
	 */
	private int NetworkFeature = 1;
	
	/**
	 * A new object is assigned for every row, so each started thread keeps its own request even
	 * though this field is overwritten.
	 */
	private COMProtocolInfo recive = null;
	
	private boolean isDone = true;
	
	private Logger log = null;
	
	public QProcessManagement(GuiCenter guiCenter, DBManager db, ServerSocketManager ssMU, int NetworkFeature) throws Exception {
		this.guiCenter = guiCenter;
		this.db = db;
		this.ssMU = ssMU;
		this.NetworkFeature = NetworkFeature;
		
		this.log = LogManager.getLogger(this.getClass().getName());
	}
	
	public void run() {
		
		// Fixed command code, plus a suffix appended to every action to form the data request. For
		// example, action "1" becomes data "199".
		String command = "91";
		String time = "99";
		String door_id = "";
		String action = "";
		String running = "";
		String ipAddress = "";
		int loop = 0;
		
		String msgDisplay = "Open QProcessManagement";
		guiCenter.ShowProcess(msgDisplay);
		log.info(msgDisplay);
		
		try {Thread.sleep(1000);} catch (InterruptedException e) {e.printStackTrace();}
		
		while(isDone) {

			if(guiCenter.isQProcess()){
				
				QProcessInfo[] qProcess = db.getTAFFToQProcess();
				
				if(qProcess != null){
					// Counts passes that found rows. It is shown in the GUI and reset to zero when
					// the queue comes back null.
					loop++;
					guiCenter.ShowProcess("Start QProcessManagement Running... "+Integer.toString(loop));
					
					for(int i = 0 ; i < qProcess.length ; i++){
						
						door_id = qProcess[i].getDoor_id();
						action = qProcess[i].getAction();
						running = qProcess[i].getRunning();
						ipAddress = qProcess[i].getIp_address();
						
						// The running value is compared as a string. "5" is the cutoff where the
						// row is dropped; any other value is sent again.
						if(running.equals("5")){
							
							db.deleteToDbQProcess(door_id,action);
							msgDisplay = "Delete Command "+TAFFCommand.getActionDescription(action)+"["+command+"] TAFF "+door_id+" in dbqprocess, running full "+running+" times.";
							guiCenter.ShowProcess(msgDisplay);
							log.info(msgDisplay);
							
						}
						else{ 
							
							recive = new COMProtocolInfo();
							recive.setCommand(command);
							recive.setDataRequest(action+time);
							recive.setClient(door_id);
							recive.setClientID(door_id);
							recive.setClientRef(door_id);
							
							// On a local network the client key becomes the formatted IP and the
							// reference becomes the raw IP. Otherwise the door id serves for both.
							if(NetworkFeature == LabelUtil.Network_Local){
								recive.setClientIP(ipAddress);
								recive.setClient(StringUtil.formatIpAddr(ipAddress));
								recive.setClientRef(ipAddress);
							}

							try {
								new QProcessToTAFFThread(guiCenter, db, ssMU, recive).start();
								
								// A 100 ms gap between thread starts spreads the sends out instead
								// of firing every row at once.
								try {Thread.sleep(100);} catch (InterruptedException e) {e.printStackTrace();}
								
							} catch (Exception e) {
								log.info("QProcessToTAFFThread Start Thread Exception");
								e.printStackTrace();
							}
							
						}
						
					}
					
					guiCenter.ShowProcess("End Of QProcessManagement Running... "+Integer.toString(loop));

				}
				else{
					// A null result clears the GUI flag, so the outer check skips the query until
					// the flag is set again elsewhere.
					guiCenter.setQProcess(false);
					loop = 0;
				}
				
			}
			
			if(isDone){
				try {Thread.sleep(5000);} catch (InterruptedException e) {e.printStackTrace();}
			} 
			
		}
		
		msgDisplay = "Close QProcessManagement";
		guiCenter.ShowProcess(msgDisplay);
		log.info(msgDisplay);
		
	}
	
	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

}
