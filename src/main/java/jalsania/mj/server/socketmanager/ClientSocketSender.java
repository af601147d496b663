/*
 * Writes bytes to a client's output stream taken from ClientSocketInfo, and allows only one
 * outstanding command per client. sendCommand checks the client's CommandQueue under a lock. When
 * an item is already pending, it refuses the new command and reports that through the caller's
 * listener. Otherwise it passes the bytes through the protocol proxy (except on the data port),
 * queues a CommandQueueItem and writes the bytes. sendResponse and sendCommandGetInfo write
 * directly without touching the queue. Write failures are logged, never thrown.
 */
package jalsania.mj.server.socketmanager;

import jalsania.mj.server.cru67.CRU67ConstantValue;
import jalsania.mj.server.mu65.MU65Protocol;
import jalsania.mj.server.util.Debug;
import jalsania.mj.server.util.ErrorUtil;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;

class ClientSocketSender {

	/**
	 * Read once, when the class is initialised.
	 */
	private static final int PORT_DATA = CRU67ConstantValue.get_DataPort();
	
	private ClientSocketInfo clientSocketInfo = null; 
	
	ClientSocketSender(ClientSocketInfo clientSocketInfo)
			throws IOException {
		this.clientSocketInfo = clientSocketInfo;
	}
	
	void destroy(){
		this.clientSocketInfo = null;
	}
	
	/**
	 * cmdCode is taken from the bytes before any proxy rewriting, so the queue item and events use
	 * the caller's code.
	 */
	void sendCommand(byte[] commandByteArray, CommandResponseListener listener, int timeout_ms){
		ServerSocketManager ssm = clientSocketInfo.getServerSocketManager();
		CommandQueue queue = clientSocketInfo.getCommandQueue();
		String clientIdentifier = clientSocketInfo.getIdentifier();
		String cmdCode = MU65Protocol.getCommandCode(commandByteArray);
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call sendCommand(), param-> " + new String(commandByteArray));
		
		// Holding the queue's lock keeps the size check and addItem together against other code
		// that locks the same queue.
		synchronized(clientSocketInfo.getCommandQueue()){
			if(clientSocketInfo.getCommandQueue().getSize() > 0){
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Cannot send, busy");
				// The event carries the new command's code as its command and the pending
				// command's code as its data, with type 3.
				String oldCmdInMessageData = clientSocketInfo.getCommandQueue().getCommandCodeAt(0);
				int eventType = 3;
				CommandResponseEvent e = new CommandResponseEvent(ssm, clientIdentifier, cmdCode, oldCmdInMessageData, eventType);
				try {
					LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Try to call 'CommandResponseEvent'");
					listener.CommandResponseEvent(e);
					LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Finished call 'CommandResponseEvent'");
				}catch (Exception ex) {
					ErrorUtil.logError("ClientSocketSender cannot call CommandResponseEvent", ex);
				}
			}else{
				
				/**
				 * เฉพาะคำสั่งปกติทั่วไป ยกเว้น data port
				 */
				if(clientSocketInfo.getPort() != PORT_DATA)
					commandByteArray = clientSocketInfo.getProtocolProxy().analyseOutgoingProtocol(commandByteArray);
				
				// 36 = '$'
				if(commandByteArray[0] == 36){
					CommandQueueItem cmdQItem = new CommandQueueItem(ssm, queue, 
							clientIdentifier, cmdCode, listener, timeout_ms, clientSocketInfo);
					// The item is queued before the write. If the write throws, the exception is
					// only logged and the item stays in the queue.
					clientSocketInfo.getCommandQueue().addItem(cmdQItem);
					
					try {
						clientSocketInfo.getOutputStream().write(commandByteArray);
						clientSocketInfo.getOutputStream().flush();
						LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Flush this protocol: " + new String(commandByteArray));
					} catch (Exception e) {
						ErrorUtil.logError("ClientSocketSender cannot send command", e);
					}
				}else{
					LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Cannot send, it's not $"); 
				}
			}
		}
	}
	
	/**
	 * Takes neither the queue lock nor a queue slot, so responses can be sent while a command is
	 * still waiting.
	 */
	void sendResponse(byte[] responseByteArray){
		
		try {
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Try to flush response");
			
			clientSocketInfo.getOutputStream().write(responseByteArray);
			clientSocketInfo.getOutputStream().flush();
			
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Flushed: " + new String(responseByteArray));
			
		} catch (Exception e) {
			ErrorUtil.logError("ClientSocketSender.sendResponse cannot send protocol", e);
		}
	}
	
	void sendCommandGetInfo(){
		try {
			// Sent as is, bypassing both the protocol proxy and the command queue.
			clientSocketInfo.getOutputStream().write(MU65Protocol.getCommandGetInfo());
			clientSocketInfo.getOutputStream().flush();
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Sent getInfo");
		} catch (Exception e) {
			ErrorUtil.logError("ClientSocketSender.sendCommandGetInfo cannot sent protocol", e);
		}
	}
}
