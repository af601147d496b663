package jalsania.mj.server.socketmanager;

interface ClientSocketKeepConnectionListener {

	public void clientSocketKeepConnectionEvent(ClientSocketKeepConnectionEvent event);

}
