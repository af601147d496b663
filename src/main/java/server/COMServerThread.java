/*
 * Listens on a TCP port bound to the address from fileIO and starts one COMClientThread for each
 * accepted connection. Because accept waits at most timeOut, the loop wakes regularly to test
 * isDone. status_p3 in the server table is set to "1" on open and "0" on close. The loop pauses
 * one second after each accepted connection.
 */
package server;

import jalsania.mj.server.socketmanager.ServerSocketManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.DBManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;

public class COMServerThread extends Thread
{
	/**
	 * Loop flag: setDone clears it from outside, and run clears it when opening or serving the
	 * socket throws IOException.
	 */
	private boolean isDone = true;		//false = end Thread
	private int port;
	private int maxCon;
	private int timeOut;
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private DBManager db = null;
	private ServerSocketManager sMU = null;
	private Logger log = null;

	public COMServerThread(int port, int maxCon, int timeOut,
			GuiCenter guiCenter, FileIOManager fileIO, DBManager db,
			ServerSocketManager sMU) throws Exception
	{
		this.port = port;
		this.maxCon = maxCon;
		this.timeOut = timeOut;
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.db = db;
		this.sMU = sMU;
		log = LogManager.getLogger(this.getClass().getName());
	}

	@Override
	public void run()
	{
		String host = fileIO.getSpecifyServerIPAddress(true);
		String msg = "";

		ServerSocket serverSocket = null;
		COMClientThread comClientThread = null;
		try {
			InetAddress serverIPAddr = InetAddress.getByName(host);
			// maxCon is the backlog of pending connections, not a cap on live client threads.
			serverSocket = new ServerSocket(port, maxCon, serverIPAddr);
			// The same timeOut limits both accept and each client socket's reads.
			serverSocket.setSoTimeout(timeOut);

			msg = "Open COMServerThread " + host + " On Port : " + port;
			guiCenter.ShowProcess(msg);
			log.info(msg);

			db.updateToDbServer("1",
					"status_p3",
					"time_openp3");

			while (isDone)
			{
				try
				{
					Socket clientSocket = serverSocket.accept(); // รอการเชื่อมต่อ

					clientSocket.setSoTimeout(timeOut);
					clientSocket.setTcpNoDelay(true);
					// The client thread gets a copy of isDone's current value, so later changes
					// here reach it only through the setDone call in finally.
					comClientThread = new COMClientThread(this.isDone,
							clientSocket, guiCenter, fileIO, db, sMU);
					comClientThread.start();
					
					// This pause allows roughly one new client per second at most.
					if (this.isDone) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} 
				catch (SocketTimeoutException s) {
				} 
				catch (RuntimeException e) {
					log.error("COMClientThread Start Thread RuntimeException:"
							+ e.getMessage());
					e.printStackTrace();
				} 
				catch (Exception e) {
					log.error("COMClientThread Start Thread Exception:"
							+ e.getMessage());
					e.printStackTrace();
				}
			}
		} 
		catch (IOException e) 
		{
			this.isDone = false;
			log.error("COMServerThread Run IOException:" + e.getMessage());
			e.printStackTrace();
		} 
		finally
		{	
			try 
			{
				if (serverSocket != null)
				{
					serverSocket.close();
					// Only the most recently started client thread is given the final flag;
					// earlier ones are not told.
					if (comClientThread != null)
						comClientThread.setDone(this.isDone);
				}
				serverSocket = null;
			} 
			catch (IOException e) 
			{
				log.error("Close Server Socket IOException:" + e.getMessage());
				e.printStackTrace();
			}
				
			msg = "Close COMServerThread " + host + " On Port : " + port;
			guiCenter.ShowProcess(msg);
			log.info(msg);

			db.updateToDbServer("0",
					"status_p3",
					"time_closep3");
			// The GUI connected state is cleared however the loop ended.
			guiCenter.setConnect(false);
		}
	}

	public boolean isDone()
	{
		return isDone;
	}

	public void setDone(boolean isDone)
	{
		this.isDone = isDone;
	}

}
