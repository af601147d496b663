package jalsania.mj.server.socketmanager;

import jalsania.mj.server.protocol.Command;
import jalsania.mj.server.util.ErrorUtil;

import org.apache.logging.log4j.LogManager;

/**
 * Busy answers of a client (%02, %03, %04, %05): the client rejects a command because it is busy.
 * The rejected command is removed from the command queue and its listener gets a BUSY event.
 * The event data is the command that the client is busy with (as ClientSocketSender does when the queue is busy):
 * 02 -> 37 (firmware), 03 -> A0 (ID table), 04 -> 56 (download transaction), 05 -> 57 (dump transaction)
 */
class BusyResponse {
	
	private static final String[] BUSY_CODES = {Command.CMD_02_BUSY_UPLOAD_FIRMWARE, Command.CMD_03_BUSY_UPLOAD_IDTABLE, 
		Command.CMD_04_BUSY_DOWNLOAD_TRANSACTION, Command.CMD_05_BUSY_DUMP_TRANSACTION};
	private static final String[] BUSY_WITH_COMMANDS = {Command.CMD_37_UPLOAD_FIRMWARE, Command.CMD_A0_UPLOAD_IDTABLE, 
		Command.CMD_56_DOWNLOAD_TRANSACTION, Command.CMD_57_DUMP_TRANSACTION};
	
	private static int getBusyIndex(String cmdCode){
		for(int i=0; i<BUSY_CODES.length; i++){
			if(BUSY_CODES[i].equals(cmdCode))
				return i;
		}
		return -1;
	}
	
	static boolean isBusyResponse(String cmdCode){
		return getBusyIndex(cmdCode) >= 0;
	}
	
	static void analyse(ServerSocketManager serverSocketManager, String clientIdentifier, 
			CommandQueue commandQueue, String busyCode, String rejectedCmd){
		
		String commandCode = null;
		CommandResponseListener listener = null;
		
		synchronized(commandQueue){
			// the rejected command is named in the data; else it is the command waiting for its answer
			int index = -1;
			if(rejectedCmd != null && rejectedCmd.trim().length() >= 2)
				index = commandQueue.getItemIndexByCommandCode(rejectedCmd.trim().substring(0, 2));
			if(index < 0 && commandQueue.getSize() > 0)
				index = 0;
			if(index < 0){
				LogManager.getLogger("jalsania.mj.server").debug("Busy '" + busyCode + "' from " + clientIdentifier + " but no command in queue");
				return;
			}
			
			commandCode = commandQueue.getCommandCodeAt(index);
			listener = commandQueue.getItemAt(index).getCommandResponseListener();
			commandQueue.removeItemByIndex(index);
		}
		
		String busyWith = BUSY_WITH_COMMANDS[getBusyIndex(busyCode)];
		LogManager.getLogger("jalsania.mj.server").debug("Client " + clientIdentifier + " is busy with '" + busyWith + "', rejected '" + commandCode + "'");
		
		try {
			listener.CommandResponseEvent(new CommandResponseEvent(serverSocketManager, clientIdentifier, 
					commandCode, busyWith, CommandResponseEvent.BUSY));
		} catch (Exception ex) {
			ErrorUtil.logError("BusyResponse cannot call CommandResponseEvent", ex);
		}
	}
}
