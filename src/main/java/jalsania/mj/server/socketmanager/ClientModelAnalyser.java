package jalsania.mj.server.socketmanager;

import jalsania.mj.server.cru67.CRU67CommandAction;
import jalsania.mj.server.cru71.CRU71CommandAction;
import jalsania.mj.server.mu65.MU65CommandAction;
import jalsania.mj.server.protocol.CommandAction;
import jalsania.mj.server.util.Debug;
import jalsania.mj.server.util.ErrorUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.InvalidParameterException;

import javax.swing.Timer;

import org.apache.logging.log4j.LogManager;

import server.util.TAFFCommand;

/**
 * Finds the model of the client: sends GET_INFO ($76), reads the answer (%76) with TaffProduct
 * and builds the ProtocolProxy on the CommandAction of that model.
 * 1) MU-65 -> MU65CommandAction
 * 2) CRU-67, ACU-67 -> CRU67CommandAction
 * 3) CRU-71, CRU-77, ACU-77 -> CRU71CommandAction
 * An unknown model is reported as UNDEFINED_CLIENT.
 */
class ClientModelAnalyser implements ActionListener {
	
	// GET_INFO is sent again while no answer, at most MAX_GET_INFO times
	private static final int RESEND_GET_INFO_MS = 10000;
	private static final int MAX_GET_INFO = 3;
	
	// %76 with less bytes cannot be read by TaffProduct (it reads up to offset 59)
	private static final int MIN_GET_INFO_MESSAGE_LENGTH = 60;
	
	private ClientSocketSender clientSocketSender = null;
	private ClientSocketInfo clientSocketInfo = null;
	private ClientModelAnalyserListener listener = null;
	
	private int productCode = TaffProduct.UNKNOWN;
	private boolean isUndefinedVersion = true;
	private int getInfoCount = 0;
	private Timer timer_resendGetInfo = new Timer(RESEND_GET_INFO_MS, this);
	
	ClientModelAnalyser(ClientSocketSender clientSocketSender, ClientSocketInfo clientSocketInfo, 
			ClientModelAnalyserListener listener) {
		
		if(clientSocketSender == null)
			throw new InvalidParameterException("ClientSocketSender must not be null");
		if(clientSocketInfo == null)
			throw new InvalidParameterException("ClientSocketInfo must not be null");
		if(listener == null)
			throw new InvalidParameterException("ClientModelAnalyserListener must not be null");
		
		this.clientSocketSender = clientSocketSender;
		this.clientSocketInfo = clientSocketInfo;
		this.listener = listener;
	}
	
	void destroy(){
		timer_resendGetInfo.stop();
		timer_resendGetInfo.removeActionListener(this);
		clientSocketSender = null;
		clientSocketInfo = null;
		listener = null;
	}
	
	void startCheckingVersion(){
		sendGetInfo();
		timer_resendGetInfo.start();
	}
	
	private void sendGetInfo(){
		getInfoCount++;
		clientSocketSender.sendCommandGetInfo();
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(timer_resendGetInfo)){
			if(!isUndefinedVersion || clientSocketSender == null || getInfoCount >= MAX_GET_INFO){
				timer_resendGetInfo.stop();
				return;
			}
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "No answer of get info, send get info again");
			sendGetInfo();
		}
	}
	
	boolean isUndefinedVersion(){
		return isUndefinedVersion;
	}
	
	void analyseClientVersionFromProtocol(byte[] message, byte sign, String cmdCode){
		
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call analyseClientVersionFromProtocol()");
		
		if(message.length < MIN_GET_INFO_MESSAGE_LENGTH){
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Answer of get info is too short: " + new String(message));
			return;
		}
		
		int code = TaffProduct.analyseProductVersion(message);
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Product code: " + code);
		
		CommandAction commandAction = null;
		switch(code){
		case TaffProduct.MU65:
			commandAction = new MU65CommandAction();
			break;
		case TaffProduct.CRU67:
		case TaffProduct.ACU67:
			commandAction = new CRU67CommandAction();
			break;
		case TaffProduct.CRU71:
		case TaffProduct.CRU77:
		case TaffProduct.ACU77:
			commandAction = new CRU71CommandAction();
			break;
		default:
			break;
		}
		
		timer_resendGetInfo.stop();
		
		if(commandAction == null){
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Undefined client: " + new String(message));
			fireEvent(new ClientModelAnalyserEvent(this, ClientModelAnalyserEvent.UNDEFINED_CLIENT, null));
			return;
		}
		
		String productCodeString = TaffProduct.getStringOfProductCodeString(code);
		
		commandAction.initialAll();
		commandAction.setOutputStream(clientSocketInfo.getOutputStream());
		commandAction.setClientSocketInfo(clientSocketInfo);
		commandAction.setFirmwareFileName(TAFFCommand.getFileNameFirmwareType(productCodeString));
		
		ProtocolProxy protocolProxy = new ProtocolProxy(commandAction, clientSocketInfo);
		
		this.productCode = code;
		this.isUndefinedVersion = false;
		clientSocketInfo.setProductCode(productCodeString);
		
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Version ready");
		fireEvent(new ClientModelAnalyserEvent(this, ClientModelAnalyserEvent.VERSION_READY, protocolProxy));
	}
	
	private void fireEvent(ClientModelAnalyserEvent event){
		try {
			listener.performClientModelAnalyserEvent(event);
		} catch (Exception ex) {
			ErrorUtil.logError("ClientModelAnalyser cannot call performClientModelAnalyserEvent", ex);
		}
	}
	
	String getClientProductCode(){
		return TaffProduct.getStringOfProductCodeString(productCode);
	}
	
	boolean isCode(int productCode){
		return this.productCode == productCode;
	}
}
