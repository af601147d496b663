package jalsania.mj.server.socketmanager;

/**
 * ServerSocketManager catches and logs any exception thrown by an implementation.
 */
public interface ServerSocketConnectionListener {
	
	/**
		This event will occur on client connection events
		such as a client disconnecting.

	 * @param serverSocketConnectionEvent
	 */
	public void serverSocketManagerEvent(ServerSocketConnectionEvent serverSocketConnectionEvent);
}
