package jalsania.mj.server.socketmanager;

import java.util.EventObject;

class ClientSocketKeepConnectionEvent extends EventObject {
	
	public static final int DISCONNECTED = 2;
	
	private final int eventType;
	
	ClientSocketKeepConnectionEvent(ClientSocketKeepConnection source, int eventType) {
		super(source);
		this.eventType = eventType;
	}
	
	int getEventType() {
		return eventType;
	}
}
