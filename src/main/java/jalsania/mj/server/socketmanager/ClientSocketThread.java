/*
 * Runs one connected client on its own thread. run() reads the socket one byte at a time into an
 * IncomingMessageBuffer, which reports whole messages back through analyseNewIncomingMessage(). A
 * message can be consumed by the quick-action handler, used to learn the client's version, or
 * converted by a ProtocolProxy and passed to the InboundProxy. A keep-connection watchdog and a
 * Swing timer run alongside the read loop, and either can end the connection through
 * forceStopThread(). When the read loop exits, destroyAllObjects() tears down every helper and
 * fires a single DISCONNECTED event to the owning listener.
 */
package jalsania.mj.server.socketmanager;

import jalsania.mj.server.cru67.CRU67ConstantValue;
import jalsania.mj.server.featuretoggle.NetworkFeature;
import jalsania.mj.server.mu65.MU65Protocol;
import jalsania.mj.server.protocol.Command;
import jalsania.mj.server.util.Debug;
import jalsania.mj.server.util.ErrorUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.Socket;
import java.security.InvalidParameterException;

import javax.swing.Timer;

import org.apache.logging.log4j.LogManager;

class ClientSocketThread extends Thread implements ActionListener, IncomingMessageBufferListener,
                                                   ClientModelAnalyserListener,
                                                   ClientSocketKeepConnectionListener {

   /**
    * Shared scratch text for the debug log lines in analyseNewIncomingMessage() and
    * checkIsInClientThreadList(); each step overwrites it before logging.
    */
   String logMsg = "";

   /**
    * Stays null until the model analyser reports "version ready" (event type 1); until then
    * incoming messages are not forwarded, and isActivated() returns false.
    */
   private ProtocolProxy protocolProxy = null;

   private ClientSocketThreadListener clientSocketThreadConnectionListener = null;

   private IncomingCommandListener incomingCommandListener = null;

   private ClientIdentifierListener clientIdentifierListener = null;

   private ClientSocketInfo clientSocketInfo = null;

   private ClientSocketSender clientSocketSender = null;

   private IncomingMessageBuffer incomingMessageBuffer = null;

   private ClientSocketQuickAction quickActioner = null;

   private ClientModelAnalyser clientModelAnalyser = null;

   private InboundProxy inboundProxy = null;

   // checks every 6011 ms whether this thread is still in the client thread list
   private Timer timer_IsThisThreadInClientThreadList = new Timer( 6011,
                                                                   this );

   private ClientSocketKeepConnection clientSocketKeepConnection = null;

   /**
    * Set by forceStopThread(); checked by the read loop in run() and by the timer callbacks, which
    * run on a different thread (javax.swing.Timer fires on the Swing event thread).
    */
   private boolean isThreadStopped = false;

   /**
    * 
    * @param serverSocketManager
    *           (ServerSocketManager)
    * @param socket
    *           (Socket)
    * @param clientSocketThreadlistener
    *           (ClientSocketThreadListener)
    * @param incomingCommandListener
    *           (IncomingCommandListener)
    */
   ClientSocketThread( ServerSocketManager serverSocketManager, Socket socket,
                                      ClientSocketThreadListener clientSocketThreadlistener,
                                      IncomingCommandListener incomingCommandListener )
                                                                                       throws IOException {

      if( serverSocketManager == null ) {
         throw new InvalidParameterException(
                                              "ServerSocketManager must not be null" );
      }
      if( socket == null ) {
         throw new InvalidParameterException( "Socket must not be null" );
      }
      if( clientSocketThreadlistener == null ) {
         throw new InvalidParameterException(
                                              "ClientSocketThreadConnectionListener must not be null" );
      }
      if( incomingCommandListener == null ) {
         throw new InvalidParameterException(
                                              "IncomingCommandListener must not be null" );
      }

      this.clientSocketThreadConnectionListener = clientSocketThreadlistener;
      this.incomingCommandListener = incomingCommandListener;

      // new ----------
      clientSocketInfo = new ClientSocketInfo( serverSocketManager, socket,
                                               this.protocolProxy, this );
      clientSocketSender = new ClientSocketSender( clientSocketInfo );
      // This thread is passed as the buffer's listener, which is how analyseNewIncomingMessage()
      // receives assembled messages.
      incomingMessageBuffer = new IncomingMessageBuffer( null, this );
      quickActioner = new ClientSocketQuickAction( clientSocketInfo,
                                                   clientSocketSender,
                                                   this.incomingCommandListener );
      clientModelAnalyser = new ClientModelAnalyser( clientSocketSender,
                                                     clientSocketInfo, this );
      inboundProxy = new InboundProxy( clientSocketInfo, clientModelAnalyser,
                                       this.incomingCommandListener );
      clientSocketKeepConnection = new ClientSocketKeepConnection(
                                                                   clientSocketSender,
                                                                   clientSocketInfo,
                                                                   this );
      // --------------

   }

   /**
    * Start a thread to keep reading the input stream
    * 
    */
   @Override
   public void run() {

      LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                        + "Start socket thread" );
      // Starts the watchdog before the first read so that a client that never sends anything is
      // still detected as disconnected.
      clientSocketKeepConnection.start();

      this.startTimerToCheckThisTreadIsStillInClientThreadList();

      LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                        + "Thread try to send get info for first time" );
      // Version detection starts before any input is read; the reply is recognised later as a '%'
      // CMD_76_GET_INFO message in analyseNewIncomingMessage().
      this.clientModelAnalyser.startCheckingVersion();

      try {
         int temp;
         // Blocking single-byte read; the loop ends on end of stream (-1), on the stop flag, or on
         // an exception, for example when forceStopThread() closes the streams from another
         // thread.
         while( ((temp = this.clientSocketInfo.getInputStream().read()) != -1) ) {
            // The flag is checked only after a read returns, so the byte that was just read is
            // dropped once a stop has been requested.
            if( this.isThreadStopped ) {
               break;
            }

            // Any byte from the client counts as activity, so the keep-connection timeout restarts
            // on every byte, not only on complete messages.
            clientSocketKeepConnection.restart();
            incomingMessageBuffer.appendNewByte( (byte) temp );
         }
         if( temp == -1 ) {
            LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                              + "The end of input stream is reached (InputStream.read() == -1)" );
         }
      } catch( Exception ex ) {
         ErrorUtil.logError( "ClientSocketThread > catch",
                             ex );
      }
      // Cleanup runs on every exit path from the loop, whether it ended normally, through the stop
      // flag, or through an exception.
      destroyAllObjects();
   }

   /**
    * Shared stop path for several callers: an explicit close, an undefined client model, a
    * keep-connection disconnect, removal from the server's thread list, and run() ending by
    * itself. It clears pending commands, sends a disconnect command to the client, then closes the
    * input stream, the output stream and the socket. Each step has its own try block, so a failure
    * in one does not skip the rest.
    */
   private void forceStopThread() {

      LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                        + ".forceStopThread() is called" );

      // Set before anything else so the read loop and the timer callbacks stop acting on this
      // connection while it is being torn down.
      this.isThreadStopped = true;
      this.timer_stop_allTimer();
      this.incomingCommandListener = null;
      this.incomingMessageBuffer = null;

      if( clientSocketInfo == null ) {
         LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                           + ".clientSocketInfo is null, then return" );
         return;
      }

      synchronized( this.clientSocketInfo ) {

         // Pending commands are dropped before the disconnect command is sent, so queued commands
         // can no longer time out or get responses after shutdown.
         this.clientSocketInfo.getCommandQueue().removeAllItem();

      // inform client
         try {
            if( clientSocketInfo != null
                                        && clientSocketInfo.getOutputStream() != null ) {
               // Sends CMD_00_DISCONNECT with empty data, encoded with the platform default
               // charset through String.getBytes().
               clientSocketInfo.getOutputStream().write( MU65Protocol.getCommandMessage( Command.CMD_00_DISCONNECT,
                                                                                         "" ).getBytes() );
               clientSocketInfo.getOutputStream().flush();

               LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                                 + "Thread sent '$00'" );
            }
         }
         catch( Exception e ) {
            ErrorUtil.logError( "ClientSocketThread cannot send command disconnect",
                                e );
         }

      // close streams
         try {
            if( clientSocketInfo != null
                                        && clientSocketInfo.getInputStream() != null ) {
               clientSocketInfo.getInputStream().close();
            }
         }
         catch( Exception e ) {
            ErrorUtil.logError( "ClientSocketThread cannot close input stream",
                                e );
         }
         try {
            if( clientSocketInfo != null
                                        && clientSocketInfo.getOutputStream() != null ) {
               clientSocketInfo.getOutputStream().close();
            }
         }
         catch( Exception e ) {
            ErrorUtil.logError( "ClientSocketThread can not close output stream",
                                e );
         }
         try {
            if( clientSocketInfo != null
                                        && clientSocketInfo.getSocket() != null ) {
               clientSocketInfo.getSocket().close();
            }
         }
         catch( Exception e ) {
            ErrorUtil.logError( "ClientSocketThread can not close socket",
                                e );
         }

      }

   }

   /**
    * Called once, at the end of run(). If the thread stopped on its own (for example when the
    * client closed the stream), it first runs forceStopThread() so the client is still told to
    * disconnect. Then it fires DISCONNECTED while clientSocketInfo is still available, and after
    * that destroys the helpers and sets each one to null.
    */
   private void destroyAllObjects() {

      LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                        + ".destroyAllObject() is called" );

      // *** destroy all objects ***

      if( this.isThreadStopped == false ) {
         LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                           + "isThreadStopped == false, call forceStopThread()" );
         this.forceStopThread();
      }

      // The event is fired before clientSocketInfo is destroyed, so the log lines and the listener
      // can still read this thread's client info.
      invokeClientSocketThreadConnectionEvent_DISCONNECTED();

      synchronized( clientSocketInfo ) {
         if( clientSocketInfo != null ) {
            clientSocketInfo.destroy();
            clientSocketInfo = null;
         }
      }

      if( clientSocketSender != null ) {
         clientSocketSender.destroy();
         clientSocketSender = null;
      }

      if( clientModelAnalyser != null ) {
         clientModelAnalyser.destroy();
         clientModelAnalyser = null;
      }

      if( quickActioner != null ) {
         quickActioner.destroy();
         quickActioner = null;
      }

      if( clientSocketKeepConnection != null ) {
         clientSocketKeepConnection.destroy();
         clientSocketKeepConnection = null;
      }

      if( inboundProxy != null ) {
         inboundProxy.destroy();
         inboundProxy = null;
      }

   }

   /**
    * The listener is set to null after the call, so the event is not delivered again through this
    * field; an exception thrown by the listener is logged and does not stop the cleanup.
    */
   private void invokeClientSocketThreadConnectionEvent_DISCONNECTED() {
      synchronized( this.clientSocketThreadConnectionListener ) {
         if( this.clientSocketThreadConnectionListener != null ) {
            ClientSocketThreadConnectionEvent e = new ClientSocketThreadConnectionEvent( this,
                                                                                         ClientSocketThreadConnectionEvent.DISCONNECTED );
            try {
               LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                                 + "Try to call 'clientSocketThreadConnectionEvent'" );
               this.clientSocketThreadConnectionListener.clientSocketThreadConnectionEvent( e );
               LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                                 + "Finished call 'clientSocketThreadConnectionEvent'" );
               LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                                 + "Invoked event: DISCONNECTED" );
            }
            catch( Exception ex ) {
               ErrorUtil.logError( "ClientSocketThread.invokeClientSocketThreadConnectionEvent_DISCONNECTED cannot call clientSocketThreadConnectionEvent",
                                   ex );
            }

            this.clientSocketThreadConnectionListener = null;
         }
      }
   }

   /**
    * Order of handling: a '%' message restarts the matching command timeout; in cloud mode, a
    * client without an ID takes its ID from the first CMD_83 or CMD_84 it sends; the quick-action
    * handler may consume the message; while the version is undefined, only a '%' CMD_76_GET_INFO
    * reply is used and everything else is dropped; after that, the ProtocolProxy converts the
    * message and the InboundProxy handles it.
    */
   @Override
   public void analyseNewIncomingMessage( byte[] messageFromClient,
                                          byte sign, String cmdCode,
                                          String cmdData,
                                          byte[] cmdDataAsByteArray ) {

      logMsg = "Received a new protocol -> " + new String( messageFromClient );
      LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo ) + logMsg );

      // 37 = '%', response sign
      if( sign == 37 ) {
         this.restartWaitingResposeTimeout( cmdCode );
      }

      // 2 = network on cloud
      if( NetworkFeature.getNetworkMode() == NetworkFeature.NETWORK_ON_CLOUD ) {
         logMsg = "NetworkFeature.NETWORK_ON_CLOUD";
         LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                           + logMsg );

         if( this.clientSocketInfo.hasID() == false ) {
            logMsg =
                     "this.clientSocketInfo.hasID() == false";
            LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                              + logMsg );

            if( cmdCode.equals( Command.CMD_83_TRANSACTION_ONLINE ) || cmdCode.equals( Command.CMD_84_TRANSACTION_ONLINE_WITH_CHECK_SEQUENCE ) ) {
               logMsg = "CMD 83 or 84";
               LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                                 + logMsg );

               // Takes the four characters at offsets 31 to 34 of the command data as the client
               // ID, so cmdData must be at least 35 characters long.
               String clientId = cmdData.substring( 31, 35 );
               this.clientSocketInfo.setID( clientId );
               logMsg = "clientId : " + clientId;
               LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                                 + logMsg );
               this.clientIdentifierListener.performClientIdentifierEvent( new ClientIdentifierEvent( this,
                                                                                                      clientId ) );
            }
         }
      }

      // A true result means the quick-action handler has fully handled the message, so nothing
      // after this point sees it.
      if( this.quickActioner.doSomething( messageFromClient,
                                          sign,
                                          cmdCode,
                                          cmdData,
                                          cmdDataAsByteArray ) ) {
         return;
      }

      // The return is outside the GET_INFO check, so every message that arrives before the version
      // is known stops here.
      if( clientModelAnalyser.isUndefinedVersion() ) {
         if( sign == 37
                                                 && cmdCode.equals( Command.CMD_76_GET_INFO ) ) {
            clientModelAnalyser.analyseClientVersionFromProtocol( messageFromClient,
                                                                  sign,
                                                                  cmdCode );
         }
         return;
      }

      if( protocolProxy == null ) {
         return;
      }

      // A null result from the proxy means the message is not forwarded.
      byte[] newMessageFromClient =
              protocolProxy.analyseIncomingProtocol( messageFromClient );
      if( newMessageFromClient == null ) {
         return;
      }

      // take the data from the converted message
      cmdData = MU65Protocol.getData( newMessageFromClient );

      inboundProxy.analyse( newMessageFromClient,
                            sign,
                            cmdCode,
                            cmdData,
                            cmdDataAsByteArray );

   }

   /**
    * Locks the command queue so that the index found by the lookup still points to the same item
    * when its timeout is restarted. A response is matched by its own command code. When there is
    * no match, a CMD_68_DOWNLOAD_IDTABLE_LARGE response restarts the timeout of a queued
    * CMD_48_DOWNLOAD_IDTABLE instead.
    */
   private void restartWaitingResposeTimeout( String cmdCode ) {
      synchronized( this.clientSocketInfo.getCommandQueue() ) {
         try {
            int resetCmdIndex =
                    this.clientSocketInfo.getCommandQueue().getItemIndexByCommandCode( cmdCode );

            if( resetCmdIndex >= 0 ) {

               LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                                 + "Try to restart cmd timeout" );

               this.clientSocketInfo.getCommandQueue().restartTimeoutAt( resetCmdIndex );
            }
            else if( cmdCode.equals( Command.CMD_68_DOWNLOAD_IDTABLE_LARGE ) ) {
               resetCmdIndex =
                       this.clientSocketInfo.getCommandQueue().getItemIndexByCommandCode( Command.CMD_48_DOWNLOAD_IDTABLE );
               if( resetCmdIndex >= 0 ) {
                  LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                                    + "Try to restart cmd timeout" );
                  this.clientSocketInfo.getCommandQueue().restartTimeoutAt( resetCmdIndex );
               }
            }
            else {
               LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                                 + "Cmd:"
                                 + cmdCode
                                 + " isn't in queue, can't restart timeout" );
            }
         }
         catch( Exception ex ) {
            ErrorUtil.logError( "ClientSocketThread cannot close socket",
                                ex );
         }
      }

   }

   void sendCommand( byte[] commandByteArray,
                     CommandResponseListener listener, int timeout_ms ) {
      clientSocketSender.sendCommand( commandByteArray,
                                      listener,
                                      timeout_ms );
   }

   void sendResponse( byte[] responseByteArray ) {
      clientSocketSender.sendResponse( responseByteArray );
   }

   String getCommandInQueue() {
      return this.clientSocketInfo.getCommandQueue().getFirstCommandInQueue();
   }

   int getCommandQueueSize() {
      return clientSocketInfo.getCommandQueue().getSize();
   }

   String getClientIdentifier() {
      return clientSocketInfo.getIdentifier();
   }

   /**
    * The String overloads encode with the platform default charset before passing the bytes to
    * ClientSocketSender.
    */
   void sendCommand( String commandString,
                     CommandResponseListener listener, int timeout_ms ) {
      clientSocketSender.sendCommand( commandString.getBytes(),
                                      listener,
                                      timeout_ms );
   }

   void sendResponse( String responseString ) {
      clientSocketSender.sendResponse( responseString.getBytes() );
   }

   /**
    * Only requests the stop; the DISCONNECTED event and helper cleanup come later, from
    * destroyAllObjects(), after run() leaves its read loop.
    */
   void closeClientSocketThread() {

      LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                        + ".closeClientSocketThread() is called" );

      forceStopThread();
   }

   /**
    * Returns null once destroyAllObjects() has released the analyser.
    */
   String getClientProductCode() {
      if( clientModelAnalyser == null ) {
         return null;
      }

      return clientModelAnalyser.getClientProductCode();
   }

   /**
    * Each tick either releases the timer (after a stop, so later ticks do nothing) or checks that
    * the server still lists this thread.
    */
   @Override
   public void actionPerformed( ActionEvent e ) {
      Object obj = e.getSource();

      if( obj.equals( timer_IsThisThreadInClientThreadList ) ) {
         if( this.isThreadStopped ) {
            timer_IsThisThreadInClientThreadList.stop();
            this.timer_stop_allTimer();
            timer_IsThisThreadInClientThreadList.removeActionListener( this );
            timer_IsThisThreadInClientThreadList = null;
         }
         else {
            checkIsInClientThreadList();
         }

         return;
      }
   }

   /**
    * In cloud mode, connections on the data port stop this check for good at the first tick. For
    * other connections, if the server's thread list no longer contains this client's identifier,
    * the timer is stopped and the connection is force-stopped.
    */
   private void checkIsInClientThreadList() {

      // 2 = network on cloud
      if( (NetworkFeature.getNetworkMode() == NetworkFeature.NETWORK_ON_CLOUD)
                                                                               && this.clientSocketInfo.getPort() == CRU67ConstantValue.get_DataPort() ) {
         logMsg =
                 "Data port(transaction) on cloud -> don't check IpInThreadList & stop timer.";
         LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                           + logMsg );
         this.timer_IsThisThreadInClientThreadList.stop();
         return;
      }

      try {

         if( this.isThreadStopped ) {
            timer_IsThisThreadInClientThreadList.restart();
         }

         if( this.isThreadStopped ) {
            if( timer_IsThisThreadInClientThreadList != null ) {
               timer_IsThisThreadInClientThreadList.stop();
               this.timer_stop_allTimer();
               timer_IsThisThreadInClientThreadList.removeActionListener( this );
               timer_IsThisThreadInClientThreadList = null;
            }

         }
         else if( clientSocketInfo != null
                                          && clientSocketInfo.getServerSocketManager() != null
                                          && (clientSocketInfo.getServerSocketManager().isInClientThreadList( clientSocketInfo.getIdentifier()) == false) ) {

            timer_IsThisThreadInClientThreadList.stop();

            this.forceStopThread();

         }
      }
      catch( Exception e ) {
         ErrorUtil.logError( "ClientSocketThread.checkIsInClientThreadList is error",
                             e );
      }

   }

   /**
    * True once the version analysis has supplied a protocol proxy; ClientThreadList uses it to
    * choose which identifiers count as online.
    */
   boolean isActivated() {
      return (protocolProxy != null);
   }

   private void startTimerToCheckThisTreadIsStillInClientThreadList() {
      timer_IsThisThreadInClientThreadList.start();
   }

   /**
    * Stops the membership timer and the keep-connection watchdog together; both are started in
    * run().
    */
   private void timer_stop_allTimer() {
     this.timer_IsThisThreadInClientThreadList.stop();
     this.clientSocketKeepConnection.stop();
   }

   /**
    * Event type 1 stores the protocol proxy both here and in ClientSocketInfo, which activates the
    * thread. It then fires a ClientIdentifierEvent and a ServerSocketConnectionEvent (type 1,
    * client added) to the server's connection listener. Event type 2 ends the connection.
    */
   @Override
   public void performClientModelAnalyserEvent( ClientModelAnalyserEvent event ) {
      // 1 = version ready
      if( event.getEventType() == 1 ) {

         this.protocolProxy = event.getProtocolProxy();
         this.clientSocketInfo.setProtocolProxy( protocolProxy );
         // 1 = client added
         int eventType = 1;
         String clientIdentifier = this.clientSocketInfo.getIdentifier();
         ServerSocketManager ssm =
                 clientSocketInfo.getServerSocketManager();

         // fire event ClientIdentifier -----
         this.clientIdentifierListener.performClientIdentifierEvent( new ClientIdentifierEvent( this,
                                                                                               clientIdentifier ) );

         // fireServerSocketConnectionEvent (CLIENT_ADDED) -----
         ServerSocketConnectionEvent e =
                 new ServerSocketConnectionEvent( ssm, eventType,
                                                  clientIdentifier );
         try {
            LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                              + "Try to call 'serverSocketManagerEvent'" );
            this.clientSocketInfo.getServerSocketManager().getServerSocketConnectionListener().serverSocketManagerEvent( e );
            LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                              + "Finished call 'serverSocketManagerEvent'" );
         }
         catch( Exception ex ) {
            ErrorUtil.logError( "ClientSocketThread.performClientModelAnalyserEvent cannot call serverSocketManagerEvent",
                                ex );
         }

      }
      // 2 = undefined client
      else if( event.getEventType() == 2 ) {
         LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                           + "UNDEFINED_CLIENT, call .forceStopThread()" );
         this.forceStopThread();
      }

   }

   @Override
   public void clientSocketKeepConnectionEvent( ClientSocketKeepConnectionEvent event ) {
      // 2 = disconnected
      if( event.getEventType() == 2 ) {
         LogManager.getLogger( "jalsania.mj.server" ).debug( Debug.getClientInfo( this.clientSocketInfo )
                           + "keep connection found DISCONNECTED, call .forceStopThread()" );
         this.forceStopThread();
      }
   }

   /**
    * Must be set before messages arrive: analyseNewIncomingMessage() and
    * performClientModelAnalyserEvent() call this listener without checking for null.
    */
   public void setClientIdentifierListener( ClientIdentifierListener listener ) {
      this.clientIdentifierListener = listener;
   }

}
