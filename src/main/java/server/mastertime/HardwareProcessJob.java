/*
 * Starts device-control threads in the background. Every three seconds it asks SQLite for the
 * Hanvon-model devices with sync jobs for the company, and it starts a HanvonServerControlThread
 * for each device that guiCenter accepts. The job registers itself with guiCenter at start and
 * removes itself in the finally block; setDone(false) ends the polling loop.
 */
package server.mastertime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.hanvon.HanvonServerControlThread;
import server.obj.ServerConfigInfo;
import server.util.LabelUtil;

public class HardwareProcessJob extends Thread {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private ServerConfigInfo serverInfo = null;
	private SQLiteManager sqLite = null;
	private Logger log = null;
	private boolean isDone = true;
	/**
	 * Holds only the most recently started device thread; earlier ones are not tracked here.
	 */
	private HanvonServerControlThread hanvon = null;
	private String hardwareModel = LabelUtil.HanvonModel;

	public HardwareProcessJob(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo,
			SQLiteManager sqLite) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.serverInfo = serverInfo;
		this.sqLite = sqLite;
		log = LogManager.getLogger(getClass().getName());
	}

	public void run() {
		String serverCode = serverInfo.getServer_code();
		String uuid = serverInfo.getCompany_uuid();
		guiCenter.AddHardwareServer(this);
		// open Server thread
		String msg = serverCode + " Hardware Process Job Start Process";
		guiCenter.ShowProcess(msg);
		log.info(msg);
		try {
			while (isDone) {
				String[] listDevice = sqLite.getListDeviceIPInSyncJob(uuid, hardwareModel);
				if (listDevice != null) {
					for (int i = 0; i < listDevice.length; i++) {
						String device = listDevice[i];
						// A device is opened only when GetHanvonServerList returns true for its
						// entry.
						boolean canOpenDevice = guiCenter.GetHanvonServerList(listDevice[i]);
						if (canOpenDevice) {
							try {
								hanvon = new HanvonServerControlThread(guiCenter, fileIO, uuid, device, sqLite);
								hanvon.start();
								try {
									// 100 ms gap between consecutive thread starts.
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								msg = "Open HanvonServerControlThread Fail";
								guiCenter.ShowProcess(msg);
								log.error(msg + " :: " + e.getMessage());
								e.printStackTrace();
							}
						}
					}
				}
				setTimeSleepSecond(3);
			}
		} catch (Exception e) {
			log.error("Hardware Process Job Thread Exception: " + e.getMessage());
		} finally {
			// On exit, only the last started thread receives this job's current isDone value,
			// which is false after a normal stop.
			if(hanvon!=null)
				hanvon.setDone(isDone);
			guiCenter.RemoveHardwareServer(this);
		}
		msg = String.valueOf(serverCode) + " Hardware Process Job End Process";
		guiCenter.ShowProcess(msg);
		log.info(msg);
	}

	/**
	 * Sleeps in one-second steps and stops early once isDone is cleared, so setDone(false) takes
	 * effect within about a second.
	 */
	private synchronized void setTimeSleepSecond(int second) {
		int loop = 1;
		while (isDone && loop <= second) {
			loop++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public ServerConfigInfo getServerInfo() {
		return serverInfo;
	}

	public void setServerInfo(ServerConfigInfo serverInfo) {
		this.serverInfo = serverInfo;
	}
}
