package jalsania.mj.server.socketmanager;

import jalsania.mj.server.cru67.CRU67ConstantValue;
import jalsania.mj.server.featuretoggle.NetworkFeature;
import jalsania.mj.server.util.Debug;
import jalsania.mj.server.util.ErrorUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.Timer;

import org.apache.logging.log4j.LogManager;

/**
 * Accept loop for one port: each connection gets its own ClientSocketThread, tracked in
 * clientThreadList. All list access is synchronized on that list, because the accept thread, the
 * timer and client threads all touch it.
 */
public class ServerSocketManager extends Thread 
	implements ClientSocketThreadListener, IncomingCommandListener, 
							ActionListener, ClientIdentifierListener {

	/**
	 * Backlog passed to ServerSocket: the number of pending connections the OS queues before
	 * accept().
	 */
	private static final int MAX_QUEQE_FOR_INCOMING_CONNECTIONS = 100; 
	
	private final int serverPort;
	private InetAddress inetAddress; // When null, the server socket binds to all local addresses
	private final ClientThreadList clientThreadList;
	
	private ServerSocketConnectionListener serverSocketConnectionListener = null;
	private IncomingCommandListener incomingCommandListener       = null;
	
	/**
	 * Swing Timer, so actionPerformed runs on the event dispatch thread, not on this thread; it
	 * starts only when run() starts.
	 */
	private final Timer timerGCPerform = new Timer(1000, this);
	/**
	 * Closing only clears this flag; the ServerSocket itself stays bound and the port keeps
	 * accepting TCP connections.
	 */
	private boolean isServerSocketOpened = true;
	
	private final ServerSocket serverSocket;
	private final String iniFilePath;
	
	/**
	 * This is constructor for make Server Socket for a specific port number.
	 * 
	 * <blockquote><pre>
	 * serverPort : input parameter to set port number
	 * serverSocketConnectionListener : object of listener interface used by lib user.
	 * 							</pre></blockquote>
	 * @param port port number of Server Socket
	 * @throws IOException 
	 */
	public ServerSocketManager(int port, ServerSocketConnectionListener serverSocketConnectionlistener, IncomingCommandListener incomingCommandListener, String iniFilePath) throws IOException {
		// An empty address binds to all local addresses.
		this(port, serverSocketConnectionlistener, incomingCommandListener, iniFilePath, "");
	}
	
	/**
	 * This is constructor for make Server Socket for a specific port number and a specific IP address.
	 * 
	 * <blockquote><pre>
	 * serverPort : input parameter to set port number
	 * serverIpAddress : String form of IP Address
	 * serverSocketConnectionListener : object of listener interface used by lib user.
	 * 							</pre></blockquote>
	 * @param port port number of Server Socket
	 * @param serverIpAddress IP that local machine will use as a Server's IP
	 * @throws IOException 
	 */
	public ServerSocketManager(int port, ServerSocketConnectionListener serverSocketConnectionlistener, IncomingCommandListener incomingCommandListener, String iniFilePath, String serverIpAddress) throws IOException {
		// Must run before the ServerSocket is built, since that step reads inetAddress; a null
		// serverIpAddress throws NullPointerException here.
		setInetAddressByIPAddress(serverIpAddress);
		this.iniFilePath = iniFilePath;
		
		// The INI path is static, so the most recently created or reopened instance sets it for
		// all of them.
		CRU67ConstantValue.setINIFilePath(iniFilePath);
		
		this.serverPort = port;
		this.serverSocketConnectionListener = serverSocketConnectionlistener;
		this.incomingCommandListener = incomingCommandListener;
		this.clientThreadList = new ClientThreadList();
		if(inetAddress == null) {
			this.serverSocket = new ServerSocket(this.serverPort, MAX_QUEQE_FOR_INCOMING_CONNECTIONS);
		} else {
			this.serverSocket = new ServerSocket(this.serverPort, MAX_QUEQE_FOR_INCOMING_CONNECTIONS, inetAddress);
		}
		
		LogManager.getLogger("jalsania.mj.server").info(getInfo(null) + "created 'ServerSocketManager' instance");
	}
	
	private void setInetAddressByIPAddress(String serverIpAddress) throws UnknownHostException {
		// A blank or whitespace-only value leaves inetAddress null; anything else goes to
		// InetAddress.getByName.
		serverIpAddress = serverIpAddress.trim();
		if(!serverIpAddress.equals(""))
			inetAddress = InetAddress.getByName(serverIpAddress);
	}
	
	/**
	 * Values other than 1 and 2 are ignored silently.
	 */
	public void setNetworkMode(int networkMode) {
		// 1: Local Mode, 2: Public Mode
		if(networkMode == 1 || networkMode == 2) {
			NetworkFeature.setNetworkMode(networkMode);
		}
	}
	
	ServerSocketConnectionListener getServerSocketConnectionListener() {
		return serverSocketConnectionListener;
	}
	
	@Override
	public void run() {
		
		try {
			
			timerGCPerform.start();
			
			while(true) {
				try {

				// While closed, the loop polls every 10 s; openServerSocket interrupts the sleep
				// so accepting resumes at once, and that interrupt is logged as an error.
				if(isServerSocketClosed()) {
					try{
						Thread.sleep(10000);
					} catch(InterruptedException e1) {
						ErrorUtil.logError("ServerSocketManager cannot delay for check server status again", e1);
					}
					continue;
				}
					
			    // Blocks until a client connects; a close that happens during this wait is seen
			    // only by the check below.
			    Socket newSocket = serverSocket.accept();
			    String newIdentifier = newSocket.getInetAddress().getHostAddress();
			    
				// In cloud mode the identifier starts empty and is filled in later by
				// performClientIdentifierEvent.
				if(NetworkFeature.getNetworkMode() == NetworkFeature.NETWORK_ON_CLOUD) {
					newIdentifier = "";
				}
			    
				if(isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort())
					LogManager.getLogger("jalsania.mj.server").info(getInfo(newIdentifier) + "found a new client connection");
			    
			    // A connection that arrived after closeServerSocket is accepted by TCP and closed
			    // straight away.
			    if(isServerSocketClosed()) {
			    	// Reject the new client connection because the server socket has been closed
			    	newSocket.close();
			    	newSocket = null;
			    	if(isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort())
			    		LogManager.getLogger("jalsania.mj.server").info(getInfo(newIdentifier) + "reject client connection (server socket is closed)");
			    	continue;
			    }
			    
				synchronized(clientThreadList) {
					// Duplicate identifiers are rejected only in local mode; in cloud mode several
					// clients may share the empty identifier.
					if(NetworkFeature.getNetworkMode() == NetworkFeature.NETWORK_ON_LOCAL && 
							clientThreadList.isDuplicateIdentifier(newIdentifier)) {
				    	// Duplicate connection on local mode: reject the new client connection
						if(isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort())
							LogManager.getLogger("jalsania.mj.server").info(getInfo(newIdentifier) + "reject client connection (duplicate IP on local mode)");
				    	newSocket.close();
				    	newSocket = null;
				    	newIdentifier = null;
				    	continue;
				    }
					
					System.gc();
					
					// else create new client socket thread
					ClientSocketThread clientSocketThread = new ClientSocketThread(this, newSocket, this, this);
					clientSocketThread.setClientIdentifierListener(this);
					// Added to the list before start(), so events the thread raises at once can
					// find it by thread.
					clientThreadList.addItem(new ClientThreadListItem(newIdentifier, clientSocketThread));
				    clientSocketThread.start();
				}
				} catch(Exception e) {
					// An error on one connection is logged and the loop goes on accepting.
					ErrorUtil.logError("catch in ServerSocketThread.run", e);
				}
			    
			    
			}
			
		} catch(Exception e) {
			ErrorUtil.logError("catch in ServerSocketThread.run", e);
		}
	}
	
	
	public void disconnectClient(String identifier) {
		
		// Check IP in thread list
		synchronized(clientThreadList) {
			int index = clientThreadList.getItemIndexByIdentifier(identifier);
			if(index != -1) {
				// get ClientSocketThread
				ClientSocketThread clientSocketThread = clientThreadList.getItemAt(index).getClientSocketThread();
				clientSocketThread.closeClientSocketThread();
				clientThreadList.removeItem(index);
			}
		}
	}
	
	/**
	 * Clears the flag first so the accept loop rejects new connections during teardown; each
	 * client is closed and removed from index 0 until the list is empty.
	 */
	public void closeServerSocket() {

		isServerSocketOpened = false;
		
		// disconnect all client and remove from list
		synchronized(clientThreadList) {
			while(clientThreadList.getSize() != 0) {
				clientThreadList.getItemAt(0).getClientSocketThread().closeClientSocketThread();
				clientThreadList.removeItem(0);
			}
		}
		
		LogManager.getLogger("jalsania.mj.server").info(getInfo(null) + "closed server socket by user");
	}
	
	public void openServerSocket() {
		
		// Restores this instance's INI path, which another instance may have replaced.
		CRU67ConstantValue.setINIFilePath(iniFilePath);
		isServerSocketOpened = true;
		// Wakes the 10 s sleep in run(); it does not unblock a thread waiting in accept().
		this.interrupt();
	}
	
	public boolean isServerSocketOpened() {
		
		return isServerSocketOpened;
	}
	
	private boolean isServerSocketClosed() {
		
		return !isServerSocketOpened;
	}
	
	/**
     * This operation is used for sending a command byte array to ClientSocketThread
     * based on a specific client identifier.
     * 
     * @param clientIdentifier a specific client identifier.
     * @param commandString a command string which will be send to client.
     * @return TRUE if command is accepted by ClientSocketThread.
     *         FALSE if connection is not available for specific identifier or connection isn't in correct status.
     */
	public boolean sendCommand(String clientIdentifier, String commandString, CommandResponseListener listener, int timeout_ms) {

		return sendCommand(clientIdentifier, commandString.getBytes(), listener, timeout_ms);
	}
	
	/**
     * This operation is used for sending a command byte array to ClientSocketThread
     * based on a specific client identifier.
     * 
     * @param clientIdentifier a specific client identifier.
     * @param commandByteArray a command byte array which will be send to client.
     * @return TRUE if command is accepted by ClientSocketThread.
     *         FALSE if connection is not available for specific identifier or connection isn't in correct status.
     */
	public boolean sendCommand(String clientIdentifier, byte[] commandByteArray, CommandResponseListener listener, int timeout_ms) {
		
		if(isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort())
			LogManager.getLogger("jalsania.mj.server").info(getInfo(clientIdentifier) + "call sendCommand()");
		String commandText = new String(commandByteArray);
		// Logs only the first 10 characters: "ABCDEFGHIJKL" logs "ABCDEFGHIJ...", and a shorter
		// text is logged whole.
		LogManager.getLogger("jalsania.mj.server").debug(getInfo(clientIdentifier) + commandText.substring(0, Math.min(10, commandText.length())) + "...");
		
		synchronized(clientThreadList) {
			if(clientThreadList.hasIdentifier(clientIdentifier)) {
				ClientSocketThread clientSocketThread = clientThreadList.getItemByIdentifier(clientIdentifier).getClientSocketThread();
				
					if(getServerPort() == CRU67ConstantValue.get_DataPort()) {
						clientSocketThread.sendCommand(commandByteArray, listener, timeout_ms);
						return true;
					} else {
						// send other type of command such MU command or ENQ or etc.
						if(clientSocketThread.isActivated()) {
							clientSocketThread.sendCommand(commandByteArray, listener, timeout_ms);
							return true;
						} else {
							if(isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort())
								LogManager.getLogger("jalsania.mj.server").info(getInfo(clientIdentifier) + "sent failed, It's not data port or client connection isn't been activated");
							return false;
						}
					}
			} else {
				if(isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort())
					LogManager.getLogger("jalsania.mj.server").info(getInfo(clientIdentifier) + "sent failed, no IP in connection list");
				return false;
			}
		}
	}
	
	public boolean sendResponse(String clientIdentifier, String responseString) {

		return sendResponse(clientIdentifier, responseString.getBytes());
	}
	
	/**
	 * Same port and activation rules as sendCommand; failing because the client is not activated
	 * is not logged.
	 */
	public boolean sendResponse(String clientIdentifier, byte[] responseByteArray) {
		
		if(isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort())
			LogManager.getLogger("jalsania.mj.server").info(getInfo(clientIdentifier) + "call sendResponse()");
		String responseText = new String(responseByteArray);
		LogManager.getLogger("jalsania.mj.server").debug(getInfo(clientIdentifier) + responseText.substring(0, Math.min(10, responseText.length())) + "...");
		
		synchronized(clientThreadList) {
			int index = clientThreadList.getItemIndexByIdentifier(clientIdentifier);
			if(index != -1) {
				ClientSocketThread muSocketThread = clientThreadList.getItemAt(index).getClientSocketThread();
				
				if(getServerPort() == CRU67ConstantValue.get_DataPort()) {
					muSocketThread.sendResponse(responseByteArray);
					return true;
				} else {
					if(muSocketThread.isActivated()) {
						muSocketThread.sendResponse(responseByteArray);
						return true;
					} else {
						return false;
					}
				}		
			} else {
				if(isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort())
					LogManager.getLogger("jalsania.mj.server").info(getInfo(clientIdentifier) + "sent failed, no IP in connection list");
				return false;
			}
		}
	}
	
	/**
	 * Returns the same as getOnlineClientIdentifierArray.
	 */
	public String[] getIPArray() {
		
		synchronized(clientThreadList){
			return clientThreadList.getOnlyOnlineIdentifierAsArray();
		}
	}
	
	public String[] getAllIPArray() {
		
		synchronized(clientThreadList){
			return clientThreadList.getAllIdentifierAsArray();
		}
	}
	
	/**
	 * return client identifier that has online status.<br>
	 * @return identifiers of online clients
	 */
	public String[] getOnlineClientIdentifierArray() {
		
		synchronized(clientThreadList){
			return clientThreadList.getOnlyOnlineIdentifierAsArray();
		}
	}
	
	/**
	 * return all client identifier that has and hasn't online status.<br>
	 * @return identifiers of all clients
	 */
	public String[] getAllClientIdentifierArray() {
		
		synchronized(clientThreadList){
			return clientThreadList.getAllIdentifierAsArray();
		}
	}
	
	/**
	 * <b>getCommandInQueue</b> return command text in transaction queue.<br>
	 * return NULL if given clientIdentifier is not in the client thread list.<br>
	 * @param clientIdentifier
	 * @return command text in queue of given clientIdentifier
	 */
	public String getCommandInQueue(String clientIdentifier) {
		
		synchronized(clientThreadList){
			int index = clientThreadList.getItemIndexByIdentifier(clientIdentifier);
			if(index != -1) {
				return clientThreadList.getItemAt(index).getClientSocketThread().getCommandInQueue();
			} else {
				return null;
			}
		}
	}
	
	/**
	 * <b>getCommandQueueSize</b> return size of command queue.<br>
	 * return 0 if given clientIdentifier is not in the client thread list.<br>
	 * @param clientIdentifier client identifier that wants to check command queue size.
	 * @return size of command queue of given clientIdentifier.
	 */
	public int getCommandQueueSize(String clientIdentifier) {
		
		synchronized(clientThreadList){
			int index = clientThreadList.getItemIndexByIdentifier(clientIdentifier);
			if(index != -1) {
				return clientThreadList.getItemAt(index).getClientSocketThread().getCommandQueueSize();
			} else {
				return 0;
			}
		}
	}
	
	public int getServerPort() {
		
		return serverPort;
	}
	
	public String getClientProductCode(String clientIdentifier) {

		synchronized(clientThreadList){
			int index = clientThreadList.getItemIndexByIdentifier(clientIdentifier);
			if(index != -1) {
				return clientThreadList.getItemAt(index).getClientSocketThread().getClientProductCode();
			} else {
				return null;
			}
		}
	}
	
	public boolean isInClientThreadList(String clientIdentifier) {
		
		synchronized(clientThreadList){
			return (clientThreadList.getItemIndexByIdentifier(clientIdentifier) != -1);
		}
	}
	
	@Override
	public void clientSocketThreadConnectionEvent(ClientSocketThreadConnectionEvent event) {
		
		ClientSocketThread thread = event.getSource();
		String clientIdentifier = thread.getClientIdentifier(); 
		// Read before the item is removed from the list, so the listener decision uses the state
		// at disconnect time.
		boolean isThreadActivated = thread.isActivated();
		
		// 2: disconnected
		if(event.getEventType() == 2) {
			if(isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort())
				LogManager.getLogger("jalsania.mj.server").info(getInfo(clientIdentifier) + ".clientSocketThreadConnectionEvent(.DISCONNECTED) is called");
			
			synchronized(clientThreadList) {
				int removeIndexByIDs = clientThreadList.getItemIndexByIdentifier(clientIdentifier);
	    		int removeIndexByThread = clientThreadList.getItemIndexByClientSocketThread(thread);
	    		
	    		LogManager.getLogger("jalsania.mj.server").debug(getInfo(clientIdentifier) + "removeIndexByIDs: " + removeIndexByIDs);
	    		LogManager.getLogger("jalsania.mj.server").debug(getInfo(clientIdentifier) + "removeIndexByThread: " + removeIndexByThread);
	    		
	    		// Removes by thread identity, not by identifier, because identifiers may repeat or
	    		// change; removeIndexByIDs is only logged.
	    		clientThreadList.removeItem(removeIndexByThread);
	    		if(isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort())
	    			LogManager.getLogger("jalsania.mj.server").info(getInfo(clientIdentifier) + "removed client connection thread from ThreadList");
			}

			// Called outside the list lock, and only for clients that were activated; listener
			// exceptions are caught so they cannot escape into the client thread.
			if(serverSocketConnectionListener != null && isThreadActivated ) {
				
				try {
					if(isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort())
						LogManager.getLogger("jalsania.mj.server").info(getInfo(clientIdentifier) + "try to call 'serverSocketManagerEvent' (lib user)");
					serverSocketConnectionListener.serverSocketManagerEvent(new ServerSocketConnectionEvent(
							this, 
							ServerSocketConnectionEvent.DISCONNECTED, 
							clientIdentifier));
					if(isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort())
						LogManager.getLogger("jalsania.mj.server").info(getInfo(clientIdentifier) +  "finished call 'serverSocketManagerEvent' (lib user)");
				} catch(Exception ex) {
					ErrorUtil.logError("ServerSocketManager.clientSocketThreadConnectionEvent cannot call serverSocketManagerEvent", ex);
				}
			}
		}
		
		thread = null;
	}

	@Override
	public void IncomingCommandEvent(IncomingCommandEvent event) {
		
		if(incomingCommandListener != null) {
			try {
				if(isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort())
					LogManager.getLogger("jalsania.mj.server").info(getInfo(event.getClientIdentifier()) + "try to call 'IncomingCommandEvent' (lib user)");
				incomingCommandListener.IncomingCommandEvent(event);
				if(isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort())
					LogManager.getLogger("jalsania.mj.server").info(getInfo(event.getClientIdentifier()) + "finished call 'IncomingCommandEvent' (lib user)"); 
			} catch(Exception ex) {
				ErrorUtil.logError("ServerSocketManager.IncomingCommandEvent cannot call IncomingCommandEvent", ex);
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		Object obj = e.getSource();
		if(obj.equals(timerGCPerform)) {
			System.gc();
			
			synchronized(clientThreadList){
				// With no clients, the timer falls back to a 10 s period.
				if(clientThreadList.getSize() == 0) {
					timerGCPerform.setDelay(10000);
					timerGCPerform.restart();					
				} else {
					// Integer division happens before ceil: 3 clients give 333 ms, and more than
					// 1000 clients give a delay of 0.
					timerGCPerform.setDelay((int)Math.ceil(1000 / clientThreadList.getSize()));
					timerGCPerform.restart();
				}
			
			}
		}
	}
	
	private String getInfo(String clientIdentifier) {
		try {
			return Debug.getServerSocketInfo("SERVER", InetAddress.getLocalHost().getHostAddress(), String.valueOf(serverPort));
		} catch (UnknownHostException e) {
			return Debug.getServerSocketInfo("SERVER", null, String.valueOf(serverPort));
		}
	}

	@Override
	public void performClientIdentifierEvent(ClientIdentifierEvent event) {
		
		LogManager.getLogger("jalsania.mj.server").debug(getInfo(event.getIdentifier()) + " .performClientIdentifierEvent(...)");
		LogManager.getLogger("jalsania.mj.server").info(getInfo(event.getIdentifier()) + " get a new identifier data (\"" + event.getIdentifier() + "\")");
		ClientSocketThread t = event.getSource();
		// the client thread list is accessed here with synchronization
		synchronized(clientThreadList) {
			// Matched by thread, because the identifier is what is being replaced; events from
			// threads already removed are ignored.
			int index = clientThreadList.getItemIndexByClientSocketThread(t);
			if(index == -1) {
				// thread is not in the list
				return;
			}
			clientThreadList.setClientIdentifierAtIndex(index, event.getIdentifier());
		}
	}
	
	/**
	 * With debug enabled every port logs at info level; otherwise only the communication port
	 * does.
	 */
	private boolean isLoggingInfoForTransactionPort_butAlwaysLogForCommunicationPort() {
		if(Debug.getDebugEnable())
			return true;
		else
			return (getServerPort() == CRU67ConstantValue.get_CommunicationPort());
	}
}
