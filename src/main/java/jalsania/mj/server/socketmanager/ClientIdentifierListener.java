package jalsania.mj.server.socketmanager;

public interface ClientIdentifierListener {

	public void performClientIdentifierEvent(ClientIdentifierEvent event);

}
