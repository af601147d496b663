package jalsania.mj.server.socketmanager;

import java.util.EventObject;

public class ClientIdentifierEvent extends EventObject {
	
	private final ClientSocketThread source;
	private final String identifier;
	
	public ClientIdentifierEvent(ClientSocketThread source, String identifier) {
		super(source);
		this.source = source;
		this.identifier = identifier;
	}
	
	@Override
	public ClientSocketThread getSource() {
		return source;
	}
	
	public String getIdentifier() {
		return identifier;
	}
}
