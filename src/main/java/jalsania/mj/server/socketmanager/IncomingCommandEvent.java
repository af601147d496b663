/*
 * Carries one '$' request from a client, built by InboundProxy for the IncomingCommandListener:
 * the server socket manager it arrived on, the client's identifier, the command code and its data
 * as text and as bytes.
 */
package jalsania.mj.server.socketmanager;

import java.util.EventObject;

public class IncomingCommandEvent extends EventObject {
    
    private final ServerSocketManager source;
    private final String clientIdentifier;
    private final String commandCode;
    private final String messageData;
    private final byte[] messageDataAsByteArray;
    
    public IncomingCommandEvent(ServerSocketManager source, String clientIdentifier, String commandCode, String messageData, byte[] messageDataAsByteArray) {
        super(source);
        this.source = source;
        this.clientIdentifier = clientIdentifier;
        this.commandCode = commandCode;
        this.messageData = messageData;
        this.messageDataAsByteArray = messageDataAsByteArray;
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
    public byte[] getMessageDataAsByteArray() {
        return this.messageDataAsByteArray;
    }
    
}
