package jalsania.mj.server.socketmanager;

import java.util.EventObject;

class ClientModelAnalyserEvent extends EventObject {
	
	public static final int VERSION_READY = 1;
	public static final int UNDEFINED_CLIENT = 2;
	
	private final int eventType;
	private final ProtocolProxy protocolProxy;
	
	ClientModelAnalyserEvent(ClientModelAnalyser source, int eventType, ProtocolProxy protocolProxy) {
		super(source);
		this.eventType = eventType;
		this.protocolProxy = protocolProxy;
	}
	
	int getEventType() {
		return eventType;
	}
	
	ProtocolProxy getProtocolProxy() {
		return protocolProxy;
	}
}
