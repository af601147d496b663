/*
 * Receives each '$' request a client sends, as built by InboundProxy.
 */
package jalsania.mj.server.socketmanager;

public interface IncomingCommandListener {
    
    public void IncomingCommandEvent(IncomingCommandEvent e);
    
}
