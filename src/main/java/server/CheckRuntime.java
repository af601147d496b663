/*
 * Runs on its own thread to bring the server up or down, chosen by the isConnect flag given at
 * construction. When the flag is false, it waits for the server manager to exist and closes its
 * socket. It then waits for the GUI to report disconnected and makes up to three attempts each to
 * disconnect the SQLite store and the main database. When the flag is true, it starts log cleanup
 * and connects SQLite. If the runtime setting is non-zero, it also connects the main database and,
 * with auto start on, opens the server socket. On normal completion it hides the progress dialog
 * and re-enables the configuration controls.
 */
package server;

import javax.swing.JDialog;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.DBManager;
import server.base.SQLiteManager;
import server.gui.GuiCenter;
import server.gui.TAFFConnectionTablePanel;

public class CheckRuntime extends Thread {

	private GuiCenter guiCenter = null;
	private JDialog dlgImg = null;
	private boolean isConnect = false;
	private ServerManagement servM = null;
	private SQLiteManager sqLite = null;
	private DBManager db = null;
	private Logger log = null;
	
	public CheckRuntime(GuiCenter guiCenter, JDialog dlgImg, boolean isConnect) throws Exception {
		this.guiCenter = guiCenter;
		this.dlgImg = dlgImg;
		this.isConnect = isConnect;
		this.servM = guiCenter.getServM();
		this.sqLite = guiCenter.getSqLite();
		this.db = guiCenter.getDb();
		this.log = LogManager.getLogger(this.getClass().getName());
	}
	
	@Override
	public void run() {
		
		String msgDisplay = "";
		
		if(!isConnect) {
			
			// guiCenter.getServM() may still be null when this thread starts, so it is polled
			// every 500 ms; this wait has no limit.
			while(servM == null) {
				
				servM = guiCenter.getServM();
				
				if(servM == null) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
			}
			
			// The wait on guiCenter.isConnect() happens only when CloseSocket returns true, and it
			// ends only when that flag turns false elsewhere.
			if(servM.CloseSocket()) {
				while(guiCenter.isConnect()) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				guiCenter.UpdateIconStatusBar(false);
				msgDisplay = "Disconnect Program";
				log.info(msgDisplay);
			}
			
			boolean baseConnect = true;
			
			int tryDisconnect = 0;
			// Up to three tries, 500 ms apart; after the third failure the sequence moves on and
			// the failure is only shown and logged.
			while(baseConnect && tryDisconnect < 3) {
				if(sqLite.DisconnectDatabase()) {
					msgDisplay = "Disconnect Database Complete";
					guiCenter.ShowProcess(msgDisplay);
					log.info(msgDisplay);
					baseConnect = false;
				} else {
					msgDisplay = "Disconnect Database Fail";
					guiCenter.ShowProcess(msgDisplay);
					log.info(msgDisplay);
					tryDisconnect++;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
			// The flag and counter are reset so the main database gets its own three tries,
			// whatever happened with SQLite.
			baseConnect = true;
			
			tryDisconnect = 0;
			while(baseConnect && tryDisconnect < 3) {
				if(db.DisconnectDatabase()) {
					msgDisplay = "Disconnect Database Complete";
					guiCenter.ShowProcess(msgDisplay);
					log.info(msgDisplay);
					baseConnect = false;
				} else {
					msgDisplay = "Disconnect Database Fail";
					guiCenter.ShowProcess(msgDisplay);
					log.info(msgDisplay);
					tryDisconnect++;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
		} else {
			try {
				// Log cleanup runs on its own thread, and a failure to start it is reported
				// without stopping the connect sequence.
				new DeleteLogFileProcess(guiCenter).start();
			} catch (Exception e) {
				msgDisplay = "Open DeleteLogFileProcess Fail";
				guiCenter.ShowProcess(msgDisplay);
				log.error(msgDisplay + " :: " + e.getMessage());
				e.printStackTrace();
			}
			
			boolean baseConnect = false;
			int tryConnect = 0;
			
			// baseConnect is both the result and the loop exit; on success the SQLite tables are
			// dropped and created again, so local table contents do not survive a connect.
			while(!baseConnect && tryConnect < 3) {
				baseConnect = sqLite.ConnectDatabase();
				if(baseConnect) {
					msgDisplay = "Connect Database Complete";
					guiCenter.ShowProcess(msgDisplay);
					log.info(msgDisplay);
					
					guiCenter.getIniFile().setSoftwareNewVersion();
					
					sqLite.dropTableBySQLite();
					sqLite.createTableBySQLite();
					
					// When post status is not online, stored post transactions for command "1" are
					// removed.
					if(!guiCenter.getFileIO().isPostStatusOnline()) {
						sqLite.deletePostTransactionByCommand(Integer.toString(1));
					}
				} else {
					tryConnect++;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
			// A runtime setting of zero skips the main database and the socket and asks the user
			// to set the data configuration.
			if(guiCenter.getFileIO().getRuntimeSet() != 0) {
			
				baseConnect = false;
				tryConnect = 0;
			
				while(!baseConnect && tryConnect < 3) {
					baseConnect = db.ConnectDatabase();
					// The local server IP is set on every attempt, whether the connect succeeded
					// or not.
					db.setIpLocalServer(guiCenter.getFileIO().getServerIPAddr());
					if(baseConnect) {
						msgDisplay = "Connect Database Complete";
						guiCenter.ShowProcess(msgDisplay);
						log.info(msgDisplay);
					} else {
						tryConnect++;
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			
				guiCenter.setTaffConnectTable(new TAFFConnectionTablePanel(guiCenter));
				// The controls are put in the connecting state with buttons disabled; the last
				// lines of run() turn the buttons back on.
				guiCenter.getSystemConfig(servM).SetEnabledDefault(isConnect);
				guiCenter.getSystemConfig(servM).SetButtonControl(false);
			
				// Waits for servM by polling every 500 ms, then leaves on its first pass through
				// any branch: socket opened, socket failed, auto start off, or database not
				// connected.
				while(true) {
					if(servM != null) {
						if(baseConnect) {
							
							if(guiCenter.getFileIO().isAutoStart()) {
							
								boolean isSocketOk = false;
								
								if(servM != null) {
									isSocketOk = servM.CreateSocket();
								}
								
								if(isSocketOk) {
									guiCenter.UpdateIconStatusBar(true);
									guiCenter.setConnect(true);
									// Duplicate-IP mode is set only when the network feature
									// equals 1 and the duplicate-IP check is on.
									if(guiCenter.getFileIO().getNetworkFeature() == 1) {
										if(guiCenter.getFileIO().isCkDuplicateIP()) {
											db.setDuplicateIPModeLocal();
										}
									}
									break;
								} else {
									// Clearing isConnect makes the final SetEnabledDefault show
									// the disconnected state.
									isConnect = isSocketOk;
									guiCenter.UpdateIconStatusBar(false);
									guiCenter.setConnect(false);
									guiCenter.getMainGui().GetDlgWarningConnect("Create ServerSocket Fail,\nPlease setup IP Address & Port Connection");
									if(servM != null) {
										servM.CloseSocket();
									}
									break;
								}
							
							} else {
								msgDisplay = "Serversocket isn't auto start, please set Automatic Start on System Configuration";
								log.info(msgDisplay);
								guiCenter.UpdateIconStatusBar(false);
								break;
							}
							
						} else {
							msgDisplay = "Connect Database Fail Exception : "+db.getResultMsg();
							guiCenter.ShowProcess(msgDisplay);
							log.info(msgDisplay);
							guiCenter.UpdateIconStatusBar(false);
							guiCenter.setConnect(false);
							guiCenter.getMainGui().GetDlgWarningConnect("Connect Database Fail,\nPlease setup Database parameter.");
							if(servM != null) {
								servM.CloseSocket();
							}
							break;
						}
					} else {
						servM = guiCenter.getServM();
						if(servM == null) {
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else {
				guiCenter.UpdateIconStatusBar(false);
				guiCenter.setConnect(false);
				guiCenter.getMainGui().GetDlgWarningSetDataConfig();
			}
			
		}
		
		if(dlgImg != null) {
			dlgImg.setVisible(false);
			dlgImg.dispose();
		}
		
		// servM can still be null here when the runtime setting is zero, because that path never
		// waits for it.
		guiCenter.getSystemConfig(servM).SetEnabledDefault(isConnect);
		guiCenter.getSystemConfig(servM).SetButtonControl(true);
		
	}
	
}
