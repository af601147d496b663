package jalsania.mj.server.socketmanager;

import jalsania.mj.server.featuretoggle.NetworkFeature;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.InvalidParameterException;

/**
 * State of one client connection: socket, streams, command queue, identifier and model.
 * The identifier is the one ServerSocketManager keeps in its client thread list:
 * remote IP on local mode, "" on cloud mode until the client's ID is learnt (setID).
 */
public class ClientSocketInfo {
	
	private ServerSocketManager serverSocketManager = null;
	private Socket socket = null;
	private InputStream inputStream = null;
	private OutputStream outputStream = null;
	private ProtocolProxy protocolProxy = null;
	private final CommandQueue commandQueue = new CommandQueue();
	private final int port;
	private String identifier = "";
	private boolean hasID = false;
	private String productCode = null;
	
	ClientSocketInfo(ServerSocketManager serverSocketManager, Socket socket, 
			ProtocolProxy protocolProxy, ClientSocketThread clientSocketThread) throws IOException {
		
		if(serverSocketManager == null)
			throw new InvalidParameterException("ServerSocketManager must not be null");
		if(socket == null)
			throw new InvalidParameterException("Socket must not be null");
		
		this.serverSocketManager = serverSocketManager;
		this.socket = socket;
		this.protocolProxy = protocolProxy;
		this.inputStream = socket.getInputStream();
		this.outputStream = socket.getOutputStream();
		this.port = socket.getLocalPort();
		
		// 2 = network on cloud
		if(NetworkFeature.getNetworkMode() != NetworkFeature.NETWORK_ON_CLOUD)
			this.identifier = socket.getInetAddress().getHostAddress();
	}
	
	void destroy(){
		serverSocketManager = null;
		socket = null;
		inputStream = null;
		outputStream = null;
		protocolProxy = null;
	}
	
	CommandQueue getCommandQueue(){
		return commandQueue;
	}
	
	public String getIdentifier(){
		return identifier;
	}
	
	boolean hasID(){
		return hasID;
	}
	
	void setID(String id){
		this.identifier = id;
		this.hasID = true;
	}
	
	/**
	 * @return the server port that this client is connected to
	 */
	public int getPort(){
		return port;
	}
	
	/**
	 * @return "MU-65", "CRU-67", ... or null while the model is unknown
	 */
	public String getProductCode(){
		return productCode;
	}
	
	void setProductCode(String productCode){
		this.productCode = productCode;
	}
	
	ProtocolProxy getProtocolProxy(){
		return protocolProxy;
	}
	
	void setProtocolProxy(ProtocolProxy protocolProxy){
		this.protocolProxy = protocolProxy;
	}
	
	ServerSocketManager getServerSocketManager(){
		return serverSocketManager;
	}
	
	Socket getSocket(){
		return socket;
	}
	
	InputStream getInputStream(){
		return inputStream;
	}
	
	OutputStream getOutputStream(){
		return outputStream;
	}
}
