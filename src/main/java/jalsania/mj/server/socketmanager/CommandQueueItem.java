/*
 * Tracks one command waiting for a client's answer and owns a Swing timer that starts as soon as
 * the item is built and fires at most once. If the timer fires before the answer is complete, the
 * item removes itself from its queue and sends its listener a TIMEOUT CommandResponseEvent with no
 * data. Each answer part can push the deadline back through restartTimeout, and destroy releases
 * the timer once the queue drops the item.
 */
package jalsania.mj.server.socketmanager;

import jalsania.mj.server.util.Debug;
import jalsania.mj.server.util.ErrorUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import org.apache.logging.log4j.LogManager;

class CommandQueueItem implements ActionListener {
    
    private final ServerSocketManager serverSocketManager;
    private final CommandQueue commandQueue;
    private final String clientIdentifier;
    private final String commandCode;
    private final CommandResponseListener commandResponseListener;
    private final int timeout_ms;
    private ClientSocketInfo clientSocketInfo;
    private Timer timeoutTimer;
    
    
    CommandQueueItem(ServerSocketManager serverSocketManager, CommandQueue commandQueue, String clientIdentifier, String commandCode, CommandResponseListener commandResponseListener, int timeout_ms, ClientSocketInfo clientSocketInfo) {
        this.serverSocketManager = serverSocketManager;
        this.commandQueue = commandQueue;
        this.clientIdentifier = clientIdentifier;
        this.commandCode = commandCode;
        this.commandResponseListener = commandResponseListener;
        this.timeout_ms = timeout_ms;
        this.clientSocketInfo = clientSocketInfo;
        
        // The delay is in milliseconds and the callback runs on the Swing event thread, not on the
        // thread that builds the item.
        this.timeoutTimer = new Timer(timeout_ms, this);
        this.timeoutTimer.setRepeats(false);
        this.timeoutTimer.start();
    }
    
    /**
     * Call destroy last: afterwards the timer is null, so stopTimer would throw and restartTimeout
     * would only log an error.
     */
    void destroy() {
        this.timeoutTimer.stop();
        
        this.timeoutTimer = null;
        this.clientSocketInfo = null;
    }
    
    String getClientIdentifier() {
        return this.clientIdentifier;
    }
    String getCommandCode() {
        return this.commandCode;
    }
    CommandResponseListener getCommandResponseListener() {
        return this.commandResponseListener;
    }
    ClientSocketInfo getClientSocketInfo() {
        return this.clientSocketInfo;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        // Only this item's own timer triggers a timeout; any other event source is ignored.
        if(obj.equals(this.timeoutTimer)) {
            this.timeout();
        }
    }
    
    void stopTimer() {
        this.timeoutTimer.stop();
    }
    
    /**
     * Timer.restart drops any pending firing and waits the full timeout_ms again, so a command
     * stays queued as long as its answer parts keep arriving within that gap. Failures, including
     * from the product code lookup used in the log line, are logged rather than thrown.
     */
    void restartTimeout() {
        try {
            String prod = this.serverSocketManager.getClientProductCode(this.clientIdentifier);
            String port = Integer.toString(this.serverSocketManager.getServerPort());
            LogManager.getLogger("jalsania.mj.server").debug("[" + prod + "@" + clientIdentifier + ":" + port + " ] Restarted timeout for cmd: " + this.commandCode);
            this.timeoutTimer.restart();
        }
        catch(Exception e) {
            ErrorUtil.logError("CommandQueueItem cannot restart timeout", e);
        }
    }
    
    //************************ Private Functions ********************************
    private void timeout() {
        // remove myself from the queue
        this.timeoutTimer.stop();
        boolean b = false;
        // Removal happens under the queue's monitor, the same lock InboundProxy holds while
        // matching answers, so an answer and a timeout cannot both claim the item.
        synchronized(this.commandQueue) {
            b = this.commandQueue.removeItem(this);
        }
        // The listener is told only when this item was still queued; if an answer already removed
        // it, removeItem returns false and no TIMEOUT event is sent.
        if(b) {
            try {
                LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Try to call 'CommandResponseEvent'");
                this.commandResponseListener.CommandResponseEvent(new CommandResponseEvent(this.serverSocketManager, this.clientIdentifier, this.commandCode, null, CommandResponseEvent.TIMEOUT));
                LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Finished call 'CommandResponseEvent'");
            }catch(Exception ex) {
                ErrorUtil.logError("CommandQueueItem cannot call CommandResponseEvent when timeout", ex);
            }
        }
    }
    
}
