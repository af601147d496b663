/*
 * Handles a few client messages at once, before any other processing, and tells the caller through
 * the boolean result whether the message was taken. doSomething acts only when the sign byte is
 * '$'. Online transactions ($83, $84) are passed to the incoming-command listener. Keep-connection
 * and PG are answered through the shared ClientSocketSender. A PG also finds the matching command
 * waiting in the client's CommandQueue, restarts its timeout and sends a progress event to that
 * command's own response listener. ClientSocketInfo and ClientSocketSender come from the
 * constructor, and destroy() clears them, so the object must not be used after that.
 */
package jalsania.mj.server.socketmanager;

import jalsania.mj.server.featuretoggle.NetworkFeature;
import jalsania.mj.server.mu65.MU65Protocol;
import jalsania.mj.server.protocol.Command;
import jalsania.mj.server.util.Debug;
import jalsania.mj.server.util.ErrorUtil;

import java.security.InvalidParameterException;

import org.apache.logging.log4j.LogManager;

/**
 * ทำการยิงเหตุการณบางอย่างทันทีที่รับข้อความเข้ามา เนพาะที่กำหนดเท่านั้น
 * 1) เรียก Listener เมื่อรับ ITIM on-line transaction ($83 หรือ $84)
 * 2) ส่ง "01" ทุกครั้งที่รับ "01" (Keep Connection) จาก Client
 * 3) รับ "00" (Disconnect) จาก Client โดยไม่ส่งอะไรกลับ
 * 4) ตอบ "PG" ทันที และส่งความคืบหน้าให้ Listener ของคำสั่งที่รออยู่
 */
class ClientSocketQuickAction {
	
	private ClientSocketInfo clientSocketInfo = null;
	private ClientSocketSender clientSocketSender = null;
	/**
	 * May stay null. The constructor accepts null here, and online transactions are then only
	 * logged and not forwarded.
	 */
	private IncomingCommandListener incomingCommandListener = null;
	
	/**
	 * Throws InvalidParameterException when the info or the sender is null; the listener is
	 * optional.
	 */
	ClientSocketQuickAction(ClientSocketInfo clientSocketInfo, 
			ClientSocketSender clientSocketSender, IncomingCommandListener incomingCommandListener) {
		
		if(clientSocketInfo == null)
			throw new InvalidParameterException("ClientSocketInfo must not be null");
		if(clientSocketSender == null)
			throw new InvalidParameterException("ClientSocketSender must not be null");
		
		this.clientSocketInfo = clientSocketInfo;
		this.clientSocketSender = clientSocketSender;
		this.incomingCommandListener = incomingCommandListener;
	}

	/**
	 * Leaves the listener in place. After this, the keep-connection and PG paths call methods on a
	 * null sender or info.
	 */
	void destroy(){
		clientSocketInfo = null;
		clientSocketSender = null;
	}
	
	/**
	 * Replaces any earlier listener, because only one is held. Unlike the constructor, this
	 * rejects null.
	 */
	void addIncomingCommandListener(IncomingCommandListener incomingCommandListener){
		if(incomingCommandListener == null)
			throw new InvalidParameterException("IncomingCommandListener must not be null");
		
		this.incomingCommandListener = incomingCommandListener;
	}
	
	/**
	 * Returns true only for the four listed codes under a '$' sign, and false for any other sign
	 * or code. cmdCode must be non-null when the sign is '$', since equals is called on it.
	 */
	boolean doSomething(byte[] messageFromClient, byte sign, String cmdCode, 
			String cmdData, byte[] cmdDataAsByteArray){
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call doSomething(), Check quick action");
		// 36 = '$'
		if(sign == 36){
			if(cmdCode.equals(Command.CMD_83_TRANSACTION_ONLINE) || 
					cmdCode.equals(Command.CMD_84_TRANSACTION_ONLINE_WITH_CHECK_SEQUENCE)){
				callListenerForOnlineTransaction(cmdCode, cmdData, cmdDataAsByteArray);
				return true;
				
			}else if(cmdCode.equals(Command.CMD_01_KEEP_CONNECTION)){
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Receive keep connection from client");
				replyKeepConnection();
				return true;
				
			}else if(cmdCode.equals(Command.CMD_00_DISCONNECT)){			
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Recieve command '00'");
				return true;
				
				
			}else if(cmdCode.equals(Command.CMD_PG_UPDATE_PROGRESS)){
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Recieve command 'PG' for '" + cmdData + "'");
				// immediatelyActionFor_PG always returns true, so a PG counts as handled even when
				// its data is malformed or matches no queued command.
				return immediatelyActionFor_PG(cmdData);
			}
		}
		
		return false;
	}
	
	/**
	 * Purpose: call IncomingCommandListener if set and received $83 or $84 
	 * that use for on-line transaction.
	 * @param cmdCode
	 * @param cmdData
	 */
	private void callListenerForOnlineTransaction(String cmdCode, String cmdData, byte[] cmdDataAsByteArray){
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "callListenerForOnlineTransaction(cmdCode, cmdData)");
		if(incomingCommandListener != null){
			
			try{
				String clientIdentifier = "";
				// Both branches read the same getIdentifier() value; they differ only in whether
				// the log calls it an ID or an IP.
				if(NetworkFeature.getNetworkMode() == NetworkFeature.NETWORK_ON_CLOUD){
					clientIdentifier = clientSocketInfo.getIdentifier();
					LogManager.getLogger().debug(Debug.getClientInfo(clientSocketInfo) + "Created 'IncomingCommandEvent' with ID:" + clientIdentifier);
				}else{
					clientIdentifier = clientSocketInfo.getIdentifier();
					LogManager.getLogger().debug(Debug.getClientInfo(clientSocketInfo) + "Created 'IncomingCommandEvent' with IP:" + clientIdentifier);
				}
				
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Try to call 'IncomingCommandEvent'");
				
				// Any exception from the listener is caught and logged below, so doSomething still
				// returns true for the transaction.
				incomingCommandListener.IncomingCommandEvent(new IncomingCommandEvent(
											clientSocketInfo.getServerSocketManager(), 
											clientIdentifier, cmdCode, cmdData, cmdDataAsByteArray));
				
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Finished call 'IncomingCommandEvent'");
				
			}catch (Exception ex){
				ErrorUtil.logError("error in callListenerForOnlineTransaction", ex);
			}
		}else{
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "listener is null, Can not call listener for online transaction");
		}
	}
	
	/**
	 * Purpose: Send "01" command to Client for keep connection.
	 */
	private void replyKeepConnection(){
		String time = MU65Protocol.getTimeForKeepConnectionProtocol();
		// The reply payload is the time string encoded with the platform default charset by
		// getBytes().
		byte[] out = MU65Protocol.getResponseMessageAsByteArray(Command.CMD_01_KEEP_CONNECTION, time.getBytes());
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Reply keep connection");
		
		clientSocketSender.sendResponse(out);
	}
	
	/**
	 * Purpose: Immediate update status form PG command immediately when received.
	 * @param cmdData
	 * @return always true
	 */
	private boolean immediatelyActionFor_PG(String cmdData){
		/**
		 * ตอบ "1" ทันทีที่ได้รับ
		 */
		clientSocketSender.sendResponse(MU65Protocol.getResponseMessageAsByteArray(Command.CMD_PG_UPDATE_PROGRESS, "1".getBytes()));
		
		// cmdData is read as "cmd,status,data". For "A1,OK,50", dCmd is "A1" and eventData is
		// "OK,50". Fields after the third are dropped. Because split removes trailing empty
		// strings, "A1,OK," yields two fields, so only the "1" reply goes out.
		String[] dataArray = cmdData.split(",");
		String dCmd = null;
		String dStatus = null;
		String dData = null;
		String eventData = null;
		
		if(dataArray.length < 3)
			return true;

		dCmd = dataArray[0];
		dStatus = dataArray[1];
		dData = dataArray[2];
		eventData = dStatus + "," + dData;
		
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "get \"PROGRESS\" -> cmd: " + dCmd + ", status: " + dStatus + ", data: " + dData);
		
		// A negative index means no queued command has this code, so no timeout is restarted and
		// no event is sent.
		int cmdIndex = clientSocketInfo.getCommandQueue().getItemIndexByCommandCode(dCmd);
		
		if(cmdIndex < 0)
			return true;
		
		// Restarts the timeout of the matched queue item, so a command that reports progress gets
		// a fresh timeout period from this point.
		clientSocketInfo.getCommandQueue().restartTimeoutAt(cmdIndex);
		
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Returned 'CommandResponseEvent' to listener");
		CommandResponseListener listener = clientSocketInfo.getCommandQueue().getItemAt(cmdIndex).getCommandResponseListener();
		// The event goes to the listener of the matched queue item, not to
		// incomingCommandListener. Its data is status and data only, and its type is 4.
		CommandResponseEvent event = new CommandResponseEvent(
				clientSocketInfo.getServerSocketManager(), 
				clientSocketInfo.getIdentifier(), dCmd, eventData, 4);
		
		try{
			
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Try to call 'CommandResponseEvent'");
			
			// Any exception here, including one from a null listener, is caught and logged, and
			// the method still returns true.
			listener.CommandResponseEvent(event);
			
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Finished call 'CommandResponseEvent'");
			
		}catch(Exception ex){
			
			ErrorUtil.logError("ClientSocketQuickAction cannot call CommandResponseEvent", ex);
			
		}
		
		return true;
	}
}
