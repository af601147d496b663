/*
 * Accepts client connections on a configured address and port and hands each one to its own
 * DataClientThread. The listening socket uses timeOut as its accept timeout, so the loop regularly
 * re-checks isDone, which setDone can clear. Accepted sockets get the same timeout, with Nagle's
 * algorithm turned off. The status_p4 field and its open and close times are written to the
 * database when listening starts and in the finally block.
 */
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;

public class DataServerThread extends Thread {

	private boolean isDone = true;
	private int port;
	private int maxCon;
	private int timeOut;
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private Logger log = null;
	
	public DataServerThread(int port, int maxCon, int timeOut, GuiCenter guiCenter, FileIOManager fileIO) throws Exception {
		this.port = port;
		this.maxCon = maxCon;
		this.timeOut = timeOut;
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.log = LogManager.getLogger(this.getClass().getName());
	}	
	
	@Override
	public void run() {
		
		String host = fileIO.getSpecifyServerIPAddress(true);
		
		String msg = "";
		
		ServerSocket serverSocket = null;
		DataClientThread dataClientThread = null;
		
		try {
			
			// A host that cannot be resolved throws UnknownHostException, an IOException, so the
			// outer catch runs and the accept loop is skipped.
			InetAddress serverIPAddr = InetAddress.getByName(host);
			
			// maxCon is the backlog of pending connections, not a limit on running client threads.
			serverSocket = new ServerSocket(port, maxCon, serverIPAddr);
			serverSocket.setSoTimeout(timeOut);
			
			msg = "Open DataServerThread "+host+" On Port : "+port;
			guiCenter.ShowProcess(msg);
			log.info(msg);
			
			guiCenter.getDb().updateToDbServer("1", "status_p4", "time_openp4");
			
			while(isDone) {
				
				try {
					
					Socket clientSocket = serverSocket.accept();
					
					clientSocket.setSoTimeout(timeOut);
					clientSocket.setTcpNoDelay(true);
					
					// Each client thread starts with the server's current isDone, which is true
					// inside this loop.
					dataClientThread = new DataClientThread(isDone, clientSocket, guiCenter);
					dataClientThread.start();
					
					if(isDone) {
						try {
							// After each accepted client, accepting pauses for one second.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					
				} catch(SocketTimeoutException e) {
					// no client within the timeout; check isDone and wait again
				} catch (RuntimeException e) {
					log.error("DataClientThread Start Thread RuntimeException:"+e.getMessage());
					e.printStackTrace();
				} catch (Exception e) {
					log.error("DataClientThread Start Thread Exception:"+e.getMessage());
					e.printStackTrace();
				}
				
			}
			
		} catch (IOException e) {
			isDone = false;
			log.error("DataServerThread Run IOException:"+e.getMessage());
			e.printStackTrace();
		} finally {
			
			try {
				
				if(serverSocket != null) {
					serverSocket.close();
					// setDone reaches only the most recently started client thread, passing the
					// value isDone holds at this point.
					if(dataClientThread != null) {
						dataClientThread.setDone(isDone);
					}
				}
				serverSocket = null;
				
			} catch (IOException e) {
				log.error("Close Server Socket IOException:"+e.getMessage());
				e.printStackTrace();
			}
			
			msg = "Close DataServerThread "+host+" On Port : "+port;
			guiCenter.ShowProcess(msg);
			log.info(msg);
			
			// Also runs when the socket never opened, so status becomes "0" after a failed start
			// as well.
			guiCenter.getDb().updateToDbServer("0", "status_p4", "time_closep4");
			
		}
		
	}
	
	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}
	
}
