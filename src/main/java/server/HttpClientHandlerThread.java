package server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.gui.GuiCenter;
import server.obj.HttpTransactionObj;

/*
 * HTTP client of the HTTP port (P+4). Reads the client's request, answers "200 OK" and then streams, in the body,
 * each HTTP_TRANSACTION row (JSON) queued for the client's IP, one per line, until the client closes
 * (no Content-Length, "Connection: close"; read with e.g. curl -N http://127.0.0.1:<P+4>/).
 */
public class HttpClientHandlerThread extends Thread {

	private boolean isDone = true;
	private Socket clientSocket = null;
	private GuiCenter guiCenter = null;
	private SQLiteManager sqLite = null;
	private String ipAddrCom = null;
	private Logger log = null;
	
	public HttpClientHandlerThread(boolean isDone, Socket clientSocket, GuiCenter guiCenter) throws Exception {
		this.isDone = isDone;
		this.clientSocket = clientSocket;
		this.guiCenter = guiCenter;
		this.sqLite = guiCenter.getSqLite();
		this.log = LogManager.getLogger(this.getClass().getName());
	}	
	
	@Override
	public void run() {
		
		ipAddrCom = clientSocket.getInetAddress().getHostAddress();
		guiCenter.ShowProcess("***** Open HttpClientHandlerThread IP : "+ipAddrCom+" Thread id = "+this.getId()+" Connected! *****");
		guiCenter.AddHttpClient(this);
		InputStream in = null;
		OutputStream out = null;
		
		try {
			
			in = clientSocket.getInputStream();
			out = clientSocket.getOutputStream();
			
			// read the request up to the empty line that ends its header
			String request = "";
			while(isDone && !request.contains("\r\n\r\n") && !request.contains("\n\n")) {
				int b = in.read();
				if(b == -1) {
					isDone = false;
				} else {
					request += (char) b;
				}
			}
			
			if(isDone) {
				guiCenter.ShowProcess("Http request from IP : "+ipAddrCom+" Thread id : "+this.getId()+" >>> "+request.split("\r?\n")[0]);
				String header = "HTTP/1.1 200 OK\r\n"
						+ "Content-Type: text/plain; charset=UTF-8\r\n"
						+ "Cache-Control: no-cache\r\n"
						+ "Connection: close\r\n"
						+ "\r\n";
				out.write(header.getBytes(StandardCharsets.US_ASCII));
				out.flush();
				clientSocket.setSoTimeout(10);
			}
			
			while(isDone) {
				
				HttpTransactionObj httpTrans = sqLite.selectHttpTransaction(ipAddrCom, "83");
				
				if(httpTrans != null) {
					String data = httpTrans.getResponse_json();
					try {
						out.write((data+"\r\n").getBytes(StandardCharsets.UTF_8));
						out.flush();
						sqLite.deleteHttpTransaction(httpTrans);
						guiCenter.ShowProcess("Send http data to IP : "+ipAddrCom+" Thread id : "+this.getId()+" >>> "+data);
					} catch (SocketException e) {
						isDone = false;
						log.error("SocketException:"+e.getMessage());
						e.printStackTrace();
					}
				}
				
				// wait 10 ms for the client; end of stream = the client has closed
				if(isDone) {
					try {
						if(in.read() == -1) {
							isDone = false;
						}
					} catch (SocketTimeoutException e) {
						// client still connected
					}
				}
			}
			
		} catch (IOException e) {
			isDone = false;
			log.error("HttpClientHandlerThread Run IOException:"+e.getMessage());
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
			
			guiCenter.ShowProcess("***** Close HttpClientHandlerThread IP : "+ipAddrCom+" Thread id = "+this.getId()+" Disconnected! *****");
			guiCenter.RemoveHttpClient(this);
			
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

}
