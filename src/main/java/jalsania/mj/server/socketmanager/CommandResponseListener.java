/*
 * Receives the answer, timeout or other outcome of a queued command.
 */
package jalsania.mj.server.socketmanager;

public interface CommandResponseListener {
    
    public void CommandResponseEvent(CommandResponseEvent e);
    
}
