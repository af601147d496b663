/*
 * Callback through which a ClientSocketThread reports its connection events.
 */
package jalsania.mj.server.socketmanager;

public interface ClientSocketThreadListener {

   public void clientSocketThreadConnectionEvent( ClientSocketThreadConnectionEvent e );

}
