package jalsania.mj.server.socketmanager;

interface ClientModelAnalyserListener {

	public void performClientModelAnalyserEvent(ClientModelAnalyserEvent event);

}
