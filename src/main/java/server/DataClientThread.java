/*
 * Serves one accepted client connection by pushing queued responses to it. It registers itself
 * with GuiCenter and then checks SQLite every 10 ms for a pending TCP transaction for the client's
 * IP with code "83". It writes that transaction's JSON response to the socket and deletes the row
 * after the flush. The loop ends when setDone(false) is called or a write fails; the socket is
 * then closed and the thread unregistered.
 */
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.gui.GuiCenter;
import server.obj.TcpTransactionObj;
import server.utility.util.StringUtil;

public class DataClientThread extends Thread {

	/**
	 * True keeps the send loop running; it is checked once per pass, so setDone(false) takes
	 * effect within about 10 ms.
	 */
	private boolean isDone = true;
	private Socket clientSocket = null;
	private GuiCenter guiCenter = null;
	private SQLiteManager sqLite = null;
	private String ipAddrCom = null;
	private Logger log = null;
	
	public DataClientThread(boolean isDone, Socket clientSocket, GuiCenter guiCenter) throws Exception {
		this.isDone = isDone;
		this.clientSocket = clientSocket;
		this.guiCenter = guiCenter;
		this.sqLite = guiCenter.getSqLite();
		this.log = LogManager.getLogger(this.getClass().getName());
	}	
	
	@Override
	public void run() {
		
		// The loop reads this field on each pass, so setIpAddrCom changes which queued rows are
		// sent.
		ipAddrCom = clientSocket.getInetAddress().getHostAddress();
		guiCenter.ShowProcess("***** Open DataClientThread IP : "+ipAddrCom+" Thread id = "+this.getId()+" Connected! *****");
		guiCenter.AddDataClient(this);
		OutputStream out = null;
		
		try {
			
			out = clientSocket.getOutputStream();
			
			while(isDone) {
				
				TcpTransactionObj tcpTrans = sqLite.selectTcpTransaction(ipAddrCom, "83");
				
				if(tcpTrans != null) {
					String data = tcpTrans.getResponse_json();
					try {
						out.write(StringUtil.stringToByte(data));
						out.flush();
						// The row is deleted only after write and flush succeed, so a failed write
						// leaves it queued.
						sqLite.deleteTcpTransaction(tcpTrans);
						guiCenter.ShowProcess("Send data to IP : "+ipAddrCom+" Thread id : "+this.getId()+" >>> "+data);
					} catch (SocketException e) {
						// A SocketException ends the loop; any other IOException leaves through
						// the outer catch and ends it too.
						isDone = false;
						log.error("SocketException:"+e.getMessage());
						e.printStackTrace();
					}
				}
				
				// The sleep is skipped once done so the socket closes without delay.
				if(isDone) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
		} catch (IOException e) {
			isDone = false;
			log.error("DataClientThread Run IOException:"+e.getMessage());
			e.printStackTrace();
		} finally {
			
			try {
				if(out != null) {
					out.close();
				}
				if(clientSocket != null) {
					clientSocket.close();
				}
				clientSocket = null;
				
			} catch (IOException e) {
				log.error("Close Client Socket IOException:"+e.getMessage());
				e.printStackTrace();
			}
			
			guiCenter.ShowProcess("***** Close DataClientThread IP : "+ipAddrCom+" Thread id = "+this.getId()+" Disconnected! *****");
			guiCenter.RemoveDataClient(this);
			
		}
		
	}
	
	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public String getIpAddrCom() {
		return ipAddrCom;
	}

	public void setIpAddrCom(String ipAddrCom) {
		this.ipAddrCom = ipAddrCom;
	}

}
