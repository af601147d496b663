package jalsania.mj.server.socketmanager;

import jalsania.mj.server.util.Debug;
import jalsania.mj.server.util.ErrorUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.InvalidParameterException;

import javax.swing.Timer;

import org.apache.logging.log4j.LogManager;

/**
 * Idle watchdog of a client connection.
 * 1) restart() is called for every byte received from the client
 * 2) after IDLE_MS without a byte, send get info ($76) to the client as a probe
 * 3) no byte within PROBE_MS after the probe -> event DISCONNECTED
 */
class ClientSocketKeepConnection implements ActionListener {
	
	private static final int IDLE_MS = 120000;
	private static final int PROBE_MS = 30000;
	
	private ClientSocketSender clientSocketSender = null;
	private ClientSocketInfo clientSocketInfo = null;
	private ClientSocketKeepConnectionListener listener = null;
	
	private final Timer timer_idle = new Timer(IDLE_MS, this);
	private boolean isRunning = false;
	private boolean isProbing = false;
	
	ClientSocketKeepConnection(ClientSocketSender clientSocketSender, ClientSocketInfo clientSocketInfo, 
			ClientSocketKeepConnectionListener listener) {
		
		if(clientSocketSender == null)
			throw new InvalidParameterException("ClientSocketSender must not be null");
		if(listener == null)
			throw new InvalidParameterException("ClientSocketKeepConnectionListener must not be null");
		
		this.clientSocketSender = clientSocketSender;
		this.clientSocketInfo = clientSocketInfo;
		this.listener = listener;
		timer_idle.setRepeats(false);
	}
	
	synchronized void start(){
		isRunning = true;
		isProbing = false;
		timer_idle.setInitialDelay(IDLE_MS);
		timer_idle.restart();
	}
	
	synchronized void restart(){
		if(isRunning)
			start();
	}
	
	synchronized void stop(){
		isRunning = false;
		timer_idle.stop();
	}
	
	void destroy(){
		stop();
		timer_idle.removeActionListener(this);
		clientSocketSender = null;
		clientSocketInfo = null;
		listener = null;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		ClientSocketKeepConnectionListener disconnectedListener = null;
		synchronized(this){
			if(!isRunning || !e.getSource().equals(timer_idle))
				return;
			
			if(!isProbing){
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "No data from client for " + IDLE_MS + " ms, send get info");
				isProbing = true;
				timer_idle.setInitialDelay(PROBE_MS);
				timer_idle.restart();
				clientSocketSender.sendCommandGetInfo();
				return;
			}
			
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "No answer from client, DISCONNECTED");
			isRunning = false;
			disconnectedListener = listener;
		}
		
		try {
			disconnectedListener.clientSocketKeepConnectionEvent(new ClientSocketKeepConnectionEvent(this, ClientSocketKeepConnectionEvent.DISCONNECTED));
		} catch (Exception ex) {
			ErrorUtil.logError("ClientSocketKeepConnection cannot call clientSocketKeepConnectionEvent", ex);
		}
	}
}
