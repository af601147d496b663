package server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.gui.GuiCenter;

public class HttpServerSocketThread extends Thread {

	private boolean isDone = true;
	private int port;
	private int maxCon;
	private int timeOut;
	private GuiCenter guiCenter = null;
	private Logger log = null;
	
	public HttpServerSocketThread(int port, int maxCon, int timeOut, GuiCenter guiCenter) throws Exception {
		this.port = port;
		this.maxCon = maxCon;
		this.timeOut = timeOut;
		this.guiCenter = guiCenter;
		this.log = LogManager.getLogger(this.getClass().getName());
	}	
	
	@Override
	public void run() {
		
		String host = guiCenter.getFileIO().getSpecifyServerIPAddress(true);
		
		String msg = "";
		
		ServerSocket serverSocket = null;
		HttpClientHandlerThread httpClientThread = null;
		
		try {
			
			InetAddress serverIPAddr = InetAddress.getByName(host);
			
			serverSocket = new ServerSocket(port, maxCon, serverIPAddr);
			serverSocket.setSoTimeout(timeOut);
			
			msg = "Open HttpServerSocketThread "+host+" On Port : "+port;
			guiCenter.ShowProcess(msg);
			log.info(msg);
			
			while(isDone) {
				
				try {
					
					Socket clientSocket = serverSocket.accept();
					
					clientSocket.setSoTimeout(timeOut);
					clientSocket.setTcpNoDelay(true);
					
					httpClientThread = new HttpClientHandlerThread(isDone, clientSocket, guiCenter);
					httpClientThread.start();
					
					if(isDone) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					
				} catch(SocketTimeoutException e) {
					// no client within the timeout; check isDone and wait again
				} catch (RuntimeException e) {
					log.error("HttpClientHandlerThread Start Thread RuntimeException:"+e.getMessage());
					e.printStackTrace();
				} catch (Exception e) {
					log.error("HttpClientHandlerThread Start Thread Exception:"+e.getMessage());
					e.printStackTrace();
				}
				
			}
			
		} catch (IOException e) {
			isDone = false;
			log.error("HttpServerSocketThread Run IOException:"+e.getMessage());
			e.printStackTrace();
		} finally {
			
			try {
				
				if(serverSocket != null) {
					serverSocket.close();
					if(httpClientThread != null) {
						httpClientThread.setDone(isDone);
					}
				}
				serverSocket = null;
				
			} catch (IOException e) {
				log.error("Close Server Socket IOException:"+e.getMessage());
				e.printStackTrace();
			}
			
			msg = "Close HttpServerSocketThread "+host+" On Port : "+port;
			guiCenter.ShowProcess(msg);
			log.info(msg);
			
		}
		
	}
	
	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}
	
}
