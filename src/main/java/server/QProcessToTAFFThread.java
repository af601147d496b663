/*
 * Sends one queued door command to a connected client through the socket manager and updates that
 * queue row from the reply. The thread passes itself to sendCommand as the response listener. The
 * CommandResponseEvent callback stores the event in eventResult, which run polls every 300 ms
 * until it is set or the Timer ends the wait. A reply of "1" deletes the row. A reply of "0", a
 * client that is not connected, or a failed send updates the row's running value through
 * updateActionRunningToDbQProcess.
 */
package server;

import jalsania.mj.server.mu65.MU65Protocol;
import jalsania.mj.server.socketmanager.CommandResponseEvent;
import jalsania.mj.server.socketmanager.CommandResponseListener;
import jalsania.mj.server.socketmanager.ServerSocketManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.DBManager;
import server.gui.GuiCenter;
import server.obj.COMProtocolInfo;
import server.util.TAFFCommand;
import server.utility.process.Timer;

public class QProcessToTAFFThread extends Thread implements CommandResponseListener {
	
	private GuiCenter guiCenter = null;
	private DBManager db = null;
	private ServerSocketManager ssMU = null;
	private COMProtocolInfo recive = null;
	/**
	 * Null until the socket manager delivers a response. It is written by the callback and read by
	 * the polling loop in run.
	 */
	private CommandResponseEvent eventResult = null;
	
	private Logger log = null;
	
	public QProcessToTAFFThread(GuiCenter guiCenter, DBManager db, ServerSocketManager ssMU, COMProtocolInfo recive) throws Exception{
		this.guiCenter = guiCenter;
		this.db = db;
		this.ssMU = ssMU;
		this.recive = recive;
		this.log = LogManager.getLogger(this.getClass().getName());
	}
	
	public void run() {
		
		String command = recive.getCommand();
		String client = recive.getClient();
		String door_id = recive.getClientID();
		// The action is the first character of the data request. For example, "199" gives action
		// "1", which assumes single-character action codes.
		String action =  recive.getDataRequest().substring(0, 1);
		String msgDisplay ="";
		
		try {
			
			if(ssMU.isInClientThreadList(client)){
				
				boolean checkResult = false;
				// Passed to sendCommand as its timeout for this send.
				int timeOutS = 35000;
				int data_len = 0;
				String outCmd = MU65Protocol.getCommandMessage(command, recive.getDataRequest());
				checkResult = ssMU.sendCommand(client, outCmd, this , timeOutS);
				data_len = outCmd.length();
				msgDisplay = "Server Send Command "+TAFFCommand.getCommandName(command)+"["+command+"] To TAFF "+client+" Data --> "+ outCmd +" Length = "+ data_len +" [Result : "+checkResult+"]";
				guiCenter.ShowProcess(msgDisplay);
				log.info(msgDisplay);
				
				if(checkResult){
					// A separate wait limit, looked up per command code, that bounds the polling
					// loop below.
					int timeout = TAFFCommand.setTimeoutCommand(command,"");
					String serviceMsg = "Server "+TAFFCommand.getCommandName(command)+"["+command+"] "+client+"-"+getName();
					Timer timer = new Timer(timeout, serviceMsg);
					timer.start();
					// Wait until a response arrives or the timer runs out
					while(timer.isTimeout()){
						if(eventResult != null){
							timer.setTimeout(false);
						}
						else{
							try {Thread.sleep(300);} catch (InterruptedException e) {e.printStackTrace();}
						}
					}
					
					// Stays null when the timer expired with no reply; the queue row is then left
					// unchanged. Timeout (type 2) and busy (type 3) events are also stored here,
					// and any message data other than "0" or "1" leaves the row unchanged.
					if(eventResult != null){
						String tmpEventResult = eventResult.getMessageData().trim();
						
						if(tmpEventResult.equals("0")){
							db.updateActionRunningToDbQProcess(door_id,action);	
							msgDisplay = "Update Command "+TAFFCommand.getActionDescription(action)+"[91] TAFF "+door_id+" in dbqprocess. Result Fail";
							guiCenter.ShowProcess(msgDisplay);
							log.info(msgDisplay);
						}
						else if(tmpEventResult.equals("1")){
							db.deleteToDbQProcess(door_id,action);
							msgDisplay = "Delete Command "+TAFFCommand.getActionDescription(action)+"[91] TAFF "+door_id+" in dbqprocess. Result Success";
							guiCenter.ShowProcess(msgDisplay);
							log.info(msgDisplay);
						}
						
					}
					
				}
				else{
					// A refused send is treated as another attempt, the same way an unconnected
					// client is below.
					db.updateActionRunningToDbQProcess(door_id, action);
				}
				
			}
			else{
				db.updateActionRunningToDbQProcess(door_id, action);
			}
			
		} catch (Exception e) {
			log.error("QProcessToTAFFThread Run Exception:"+e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void CommandResponseEvent(CommandResponseEvent event) {
		eventResult = event;
		String cmdCode = event.getCommandCode();
		String cmdString =  TAFFCommand.getCommandName(cmdCode)+"["+cmdCode+"] TAFF "+event.getClientIdentifier();
		String cmdEvent = " CommandResponseEvent : ";
		switch(event.getEventType()){
			case 2:
			log.info(cmdString+cmdEvent+"TIMEOUT Thread ID -- > "+this.getId());
			break;
			case 3:
			log.info(cmdString+cmdEvent+"BUSY Thread ID -- > "+this.getId());
			break;
			default:
			break;
		}
		log.info("Server Recive : "+cmdString+" Data --> "+event.getMessageData()+" [Result : "+event.getEventType()+"]");
	}
	
}
