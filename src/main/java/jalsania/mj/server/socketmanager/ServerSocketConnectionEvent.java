/*
 * Immutable notice passed to a ServerSocketConnectionListener carrying the manager, one of the two
 * type constants and the client's identifier.
 */
package jalsania.mj.server.socketmanager;

import java.util.EventObject;

public class ServerSocketConnectionEvent extends EventObject {

	public static final int NEW_CONNECTION = 1;
	public static final int DISCONNECTED = 2;
	
	private final ServerSocketManager source;
	private final int eventType;
	private final String clientIdentifier;
	
	public ServerSocketConnectionEvent(ServerSocketManager source, int eventType, String clientIdentifier) {
		super(source);

		this.source = source;
		this.eventType = eventType;
		this.clientIdentifier = clientIdentifier;
	}

	/**
	 * Narrows the inherited return type so listeners get the manager without a cast.
	 */
	@Override
	public ServerSocketManager getSource() {
		return source;
	}

	public int getEventType() {
		return eventType;
	}

	public String getClientIdentifier() {
		return clientIdentifier;
	}
}
