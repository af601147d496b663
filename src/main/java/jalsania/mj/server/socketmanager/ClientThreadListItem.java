/*
 * Pairs a client socket thread with an identifier; the thread is fixed when the item is built,
 * while the identifier can be reassigned later through setIdentifier.
 */
package jalsania.mj.server.socketmanager;

class ClientThreadListItem {
    
    private String identifier;
    private final ClientSocketThread thread;
    
    ClientThreadListItem(String identifier, ClientSocketThread thread) {
        this.identifier = identifier;
        this.thread = thread;
    }
    
    String getIdentifier() {
        return this.identifier;
    }
    
    void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
    ClientSocketThread getClientSocketThread() {
        return this.thread;
    }
}
