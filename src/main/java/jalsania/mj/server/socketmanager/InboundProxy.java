/*
 * Routes each complete message from one client by its sign byte. A '$' message is a request from
 * the client and goes to the IncomingCommandListener as an IncomingCommandEvent. A '%' message
 * answers a command the server queued: busy answers go to BusyResponse, and otherwise the matching
 * CommandQueueItem has its timeout restarted and, once the answer is complete, is removed while
 * its listener gets an AVAILABLE CommandResponseEvent. The client info supplies the shared command
 * queue, whose monitor is held from the queue lookup through the listener call.
 */
package jalsania.mj.server.socketmanager;

import jalsania.mj.server.mu65.MU65Protocol;
import jalsania.mj.server.protocol.Command;
import jalsania.mj.server.util.Debug;
import jalsania.mj.server.util.ErrorUtil;

import java.security.InvalidParameterException;

import org.apache.logging.log4j.LogManager;

class InboundProxy {
    
    private ClientSocketInfo clientSocketInfo = null;
    private ClientModelAnalyser clientDelegate = null;
    private IncomingCommandListener incomingCommandListener = null;
    
    /**
     * Client info and delegate are required, but the incoming command listener may be null, in
     * which case '$' requests are dropped until addIncomingCommandListener sets one.
     */
    InboundProxy(ClientSocketInfo clientSocketInfo, ClientModelAnalyser clientDelegate, IncomingCommandListener incomingCommandListener) {
        if(clientSocketInfo==null) throw new InvalidParameterException("ClientSocketInfo must not be null");
        if(clientDelegate==null) throw new InvalidParameterException("ClientAgent must not be null");
        this.clientSocketInfo = clientSocketInfo;
        this.clientDelegate = clientDelegate;
        this.incomingCommandListener = incomingCommandListener;
    }
    
    /**
     * Drops both references that analyse depends on, so no message may be handed in after destroy.
     */
    void destroy() {
        this.clientSocketInfo = null;
        this.clientDelegate = null;
    }
    
    /**
     * Replaces any earlier listener rather than adding a second one; only one listener is held.
     */
    void addIncomingCommandListener(IncomingCommandListener incomingCommandListener) {
        if(incomingCommandListener==null) throw new InvalidParameterException("IncomingCommandListener must not be null");
        this.incomingCommandListener = incomingCommandListener;
    }
    
    //******************************************************************************
    void analyse(byte[] fullMessage, byte sign, String cmdCode, String cmdData, byte[] cmdDataAsByteArray) {
        
        // Signs other than '$' and '%' match neither branch and the message is dropped.
        if(sign==(byte)0x24) {  // '$'
            this.doActionForAskMessage(fullMessage, cmdCode, cmdData, cmdDataAsByteArray);
        }
        else if(sign==(byte)0x25) { // '%'
            this.doActionForAnsMessage(fullMessage, cmdCode, cmdData);
        }
    }
    
    //******************************************************************************
    private void doActionForAskMessage(byte[] messageFromMU, String cmdCode, String cmdData, byte[] cmdDataAsByteArray) {
        if(this.incomingCommandListener!=null) {
            // make a new IncomingCommandEvent
            IncomingCommandEvent e = new IncomingCommandEvent(this.clientSocketInfo.getServerSocketManager(), this.clientSocketInfo.getIdentifier(), cmdCode, cmdData, cmdDataAsByteArray);
            // Listener exceptions are caught and logged here instead of reaching the message
            // buffer that called analyse.
            try {
                LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Try to call 'IncomingCommandEvent'");
                //call listener
                this.incomingCommandListener.IncomingCommandEvent(e);
                LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Finished call 'IncomingCommandEvent'");
            }catch(Exception ex) {
                ErrorUtil.logError("error in InboundProxy.doActionForAskMessage", ex);
            }
        }
    }
    
    //******************************************************************************
    private void doActionForAnsMessage(byte[] messageFromClient, String cmdCode, String cmdData) {
        
        LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call doActionForAnsMessage()");
        
        try {
            
            // For a busy answer the code field is passed on as the busy code and the data field as
            // the rejected command.
            String busyCode = cmdCode;
            String rejectedCmd = cmdData;
            
            if(BusyResponse.isBusyResponse(cmdCode)) {
                LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Get 'Busy' from client");
                BusyResponse.analyse(this.clientSocketInfo.getServerSocketManager(), this.clientSocketInfo.getIdentifier(), this.clientSocketInfo.getCommandQueue(),  busyCode, rejectedCmd);
            }
            else {
                // hasCommand and the later removal must share one lock, or the item's timeout
                // could remove it in between and getItemByCommandCode would fail; the lock also
                // covers the listener call in performCommandResponseEvent.
                synchronized(this.clientSocketInfo.getCommandQueue()) {
                    if(this.clientSocketInfo.getCommandQueue().hasCommand(cmdCode)) {
                        this.performActionForAnsMessageThatIsInQueue(messageFromClient, cmdCode, cmdData);
                    }
                    else {
                        this.performActionForAnsMessageThatIsNotInQueue(messageFromClient, cmdCode, cmdData);
                    }
                }
            }
        }
        catch(Exception ex) {
            ErrorUtil.logError("error in InboundProxy.doActionForAnsMessage", ex);
        }
    }
    
    /**
     * An answer with code CMD_68_DOWNLOAD_IDTABLE_LARGE completes a queued CMD_48_DOWNLOAD_IDTABLE
     * and is reported under code 48, so the waiting listener sees the code it queued; any other
     * unqueued answer is dropped.
     */
    private void performActionForAnsMessageThatIsNotInQueue(byte[] messageFromClient, String cmdCode, String cmdData) {
        
        if(cmdCode.equals(Command.CMD_68_DOWNLOAD_IDTABLE_LARGE)) {
            if(this.clientSocketInfo.getCommandQueue().hasCommand(Command.CMD_48_DOWNLOAD_IDTABLE)) {
                this.performCommandResponseEvent(messageFromClient, Command.CMD_48_DOWNLOAD_IDTABLE, cmdData);
            }
        }
        
    }
    
    //******************************************************************************
    private void performActionForAnsMessageThatIsInQueue(byte[] messageFromClient, String cmdCode, String cmdData) {
        LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "This cmd is in CommandQueue");
        // restart timeout
        this.clientSocketInfo.getCommandQueue().restartTimeoutForCommand(cmdCode);
        
        //special case mu65 (model code 0)
        if(this.clientDelegate.isCode(0)) {
            // For MU65 only the part that ends the command produces an event; earlier parts have
            // only restarted the timer and the item stays queued.
            boolean isFinished = this.performActionForQueuedCmdForMU65(messageFromClient, cmdCode);
            if(isFinished) this.performCommandResponseEvent(messageFromClient, cmdCode, cmdData);
        }
        else {
            this.performCommandResponseEvent(messageFromClient, cmdCode, cmdData);
        }
    }
    
    //******************************************************************************
    private boolean performActionForQueuedCmdForMU65(byte[] messageFromClient, String cmdCode) {
        LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "This response is from MU65");
        
        // The length is read from the protocol message by MU65Protocol and decides whether this
        // part is the last one.
        int dataLen = MU65Protocol.getLenFromProtocolMessage(messageFromClient);
        
        // For commands 56, 57 and A0, only an answer with dataLen 15, 9 and 6 respectively ends
        // the command; for example a cmd 57 answer with dataLen 9 returns true, and one with any
        // other length returns false.
        if(cmdCode.equals(Command.CMD_56_DOWNLOAD_TRANSACTION)) {
            if(dataLen==15) {
                LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "cmd 56 finished & Remove command from command-Queue");
                return true;
            }
            else {
                return false;
            }
        }
        else if(cmdCode.equals(Command.CMD_57_DUMP_TRANSACTION)) {
            if(dataLen==9) {
                LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "cmd 57 finished & Remove command from command-Queue");
                return true;
            }
            else {
                return false;
            }
        }
        else if(cmdCode.equals(Command.CMD_A0_UPLOAD_IDTABLE)) {
            if(dataLen==6) {
                LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "cmd A0 finished & Remove command from command-Queue");
                return true;
            }
            else {
                return false;
            }
        }
        else {
            // the queued item is removed in performCommandResponseEvent
            return true;
        }
    }
    
    //******************************************************************************
    private void performCommandResponseEvent(byte[] messageFromClient, String cmdCode, String cmdData) {
        
        ServerSocketManager ssm = this.clientSocketInfo.getServerSocketManager();
        // The byte data is taken from the full message, while the text data is the cmdData passed
        // in, which for the 68-to-48 case belongs to the 68 answer.
        byte[] cmdDataAsArray = MU65Protocol.getDataAsByteArray(messageFromClient);
        String clientIdentifier = clientSocketInfo.getIdentifier();
        int eventType = CommandResponseEvent.AVAILABLE;     
        
        // make a new CommandResponseEvent
        CommandResponseEvent e = new CommandResponseEvent(ssm, clientIdentifier, cmdCode, cmdData, cmdDataAsArray, eventType);
        
        // The listener is read before removeItemByCode because removal destroys the item, and
        // removing first stops its timer so no timeout can fire while the listener runs; the
        // lookup throws if the code is not queued, which callers rule out with hasCommand.
        CommandResponseListener commandResponseListener = this.clientSocketInfo.getCommandQueue().getItemByCommandCode(cmdCode).getCommandResponseListener();
        this.clientSocketInfo.getCommandQueue().removeItemByCode(cmdCode);
        
        try {
            LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Try to call 'CommandResponseEvent'");
            commandResponseListener.CommandResponseEvent(e);
            LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Finished call 'CommandResponseEvent'");
        }
        catch(Exception ex) {
            ErrorUtil.logError("error in InboundProxy.performCommandResponseEvent", ex);
        }
        
        commandResponseListener = null;
    }
    
}
