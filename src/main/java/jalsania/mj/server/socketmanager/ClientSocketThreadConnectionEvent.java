/*
 * Immutable notice that a ClientSocketThread has disconnected; the thread is stored as a typed
 * source, so getSource() returns it without a cast.
 */
package jalsania.mj.server.socketmanager;

import java.util.EventObject;

public class ClientSocketThreadConnectionEvent extends EventObject {

   public final static int DISCONNECTED = 2;

   private final ClientSocketThread source;

   private final int eventType;

   public ClientSocketThreadConnectionEvent( ClientSocketThread source,
                                             int eventType ) {
      super( source );
      this.source = source;
      this.eventType = eventType;
   }

   public ClientSocketThread getSource() {
      return this.source;
   }

   public int getEventType() {
      return this.eventType;
   }

}
