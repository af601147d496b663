/*
 * Carries the outcome of a queued command to its CommandResponseListener: which client, which
 * command code, the answer data as text and as bytes, and an event type from the constants below.
 * Answers matched by InboundProxy arrive as AVAILABLE with both data forms, while timeouts from
 * CommandQueueItem arrive as TIMEOUT with both data fields null.
 */
package jalsania.mj.server.socketmanager;

import java.util.EventObject;

public class CommandResponseEvent extends EventObject {
    
    private final ServerSocketManager source;
    private final String clientIdentifier;
    private final String commandCode;
    private final String messageData;
    private final byte[] messageDataAsByteArray;
    private final int eventType;
    
    public static final int AVAILABLE = 1;
    public static final int TIMEOUT = 2;
    public static final int BUSY = 3;
    public static final int PROGRESS = 4;
    
    public CommandResponseEvent(ServerSocketManager source, String clientIdentifier, String commandCode, String messageData, byte[] messageDataAsByteArray, int eventType) {
        super(source);
        this.source = source;
        this.clientIdentifier = clientIdentifier;
        this.commandCode = commandCode;
        this.messageData = messageData;
        this.messageDataAsByteArray = messageDataAsByteArray;
        this.eventType = eventType;
    }
    
    /**
     * Leaves the byte form null, so listeners must check getMessageDataAsByteArray before using
     * it.
     */
    public CommandResponseEvent(ServerSocketManager source, String clientIdentifier, String commandCode, String messageData, int eventType) {
        super(source);
        this.source = source;
        this.clientIdentifier = clientIdentifier;
        this.commandCode = commandCode;
        this.messageData = messageData;
        this.messageDataAsByteArray = null;
        this.eventType = eventType;
    }
    
    @Override
    public ServerSocketManager getSource() {
        return this.source;
    }
    
    public String getClientIdentifier() {
        return this.clientIdentifier;
    }
    public String getCommandCode() {
        return this.commandCode;
    }
    public String getMessageData() {
        return this.messageData;
    }
    /**
     * Returns the stored array itself, so a listener that changes it changes it for every holder
     * of this event.
     */
    public byte[] getMessageDataAsByteArray() {
        return this.messageDataAsByteArray;
    }
    
    public int getEventType() {
        return this.eventType;
    }
    
}
