/*
 * Runs a background loop that restarts the application at either of two configured times and, at
 * scheduled memory-check times, forces a garbage collection when the heap is nearly full. The
 * constructor copies the reset flag and times from the GUI's file settings. run paces itself at
 * about one pass per minute through setTimeSleepMinute, which sleeps in one-second steps so
 * setDone(false) can stop it quickly. A restart launches the configured batch file and exits the
 * JVM.
 */
package server;

import java.awt.Desktop;
import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.gui.GuiCenter;
import server.util.LabelUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class CheckResetApplication extends Thread {
	private boolean isDone = true;
	private GuiCenter guiCenter = null;

	private boolean isProcess = false;
	private String processTime1 = null;
	private String processTime2 = null;
	private Logger log = null;

	private int countClearMemory = 0;
	private int mbUnit = 1048576;
	private String strUnit = " MB";
	/**
	 * Makes run wait three minutes and build the memory-check schedule on its first non-reset pass
	 * only.
	 */
	private boolean isFirstTime = true;

	public CheckResetApplication(GuiCenter guiCenter) throws Exception {
		super();
		this.guiCenter = guiCenter;
		this.isProcess = guiCenter.getFileIO().isResetApp();
		this.processTime1 = guiCenter.getFileIO().getResetTime1();
		this.processTime2 = guiCenter.getFileIO().getResetTime2();	
		this.log = LogManager.getLogger(this.getClass().getName());
	}

	public void run() {
		guiCenter.ShowProcess("Open CheckResetApplication");
		log.info("Open CheckResetApplication");
		// Stays null until the first non-reset pass, so no memory checks happen before then.
		String[] time = null;		
		
		while (isDone) { // check currentTime equals ProcessTime
			String currentTime = DatetimeUtil.getCurrentTimeShort();
			// A reset needs the flag enabled and a poll landing exactly on one of the configured
			// times; the reset itself runs one minute after the match.
			if (isProcess() && (currentTime.equals(processTime1) || currentTime.equals(processTime2))) {
				setTimeSleepMinute(1);
				ResetApplication();
			}else{
				if(isFirstTime){
					// Startup delay of three minutes before the schedule is built.
					setTimeSleepMinute(3);
					time =DatetimeUtil.addTimeBySpecifyMinuteOneDayNow(guiCenter.getFileIO().getTimeCheckMemory());
					isFirstTime = false;
				}
				if(time != null)
				for (int i = 0; i < time.length; i++) {
					if (currentTime.equals(time[i])) {
						this.CheckLowMemory(true);
						break;
					}
				}
				
			}
			
			// Paces the loop at roughly one pass per minute plus the time the pass itself took.
			setTimeSleepMinute(1);
		} // end while;

		guiCenter.ShowProcess("Close CheckResetApplication");
		log.info("Close CheckResetApplication");

	}
	
	/**
	 * Sleeps for 60 * minute one-second steps and checks isDone before each step. Example: minute
	 * 3 gives timeLap 180, so the body sleeps while loop runs 1..180 and breaks at 181, about
	 * three minutes. setDone(false) ends the wait within a second. The object's monitor is held
	 * for the whole wait.
	 */
	private synchronized void setTimeSleepMinute(int minute){
		int timeLap = 60 * minute;
		int loop = 1;
		while (isDone) {
			if(loop <= timeLap){
				loop++;
				try {
					Thread.sleep(1000); // 1 second
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	
			}else{
				break;
			}
		} // end while;
	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}


	public boolean isProcess() {
		return isProcess;
	}

	public void setProcess(boolean isProcess) {
		this.isProcess = isProcess;
	}

	public String getProcessTime1() {
		return processTime1;
	}

	public void setProcessTime1(String processTime1) {
		this.processTime1 = processTime1;
	}

	public String getProcessTime2() {
		return processTime2;
	}

	public void setProcessTime2(String processTime2) {
		this.processTime2 = processTime2;
	}

	/**
	 * Uses a 70%-of-max threshold (max 2048 MB gives 2048 - 61440/100 = 1434 MB) and logs the
	 * figures on every call. countClearMemory only grows, since nothing here resets it, and run
	 * ignores the returned flag.
	 */
	private synchronized boolean CheckLowMemory(boolean clearMem) {
		boolean result = false;
		Runtime runtime = Runtime.getRuntime();
		long freeMemory = runtime.freeMemory() / (mbUnit);
		long totalMemory = runtime.totalMemory() / (mbUnit);
		long maxMemory = (runtime.maxMemory() / (mbUnit));
		long minMemory = maxMemory - ((maxMemory * 30) / 100);
		DisplayOutput("FreeMemory[" + StringUtil.formatNumber(freeMemory) + strUnit + "], " + "TotalMemory["
				+ StringUtil.formatNumber(totalMemory) + strUnit + "], " + "MinMemory["
				+ StringUtil.formatNumber(minMemory) + strUnit + "], " + "MaxMemory["
				+ StringUtil.formatNumber(maxMemory) + strUnit + "]");
		if ((totalMemory - freeMemory) > minMemory) {
			result = true;
			if (clearMem) {
				runtime.gc();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				countClearMemory++;
				freeMemory = runtime.freeMemory() / mbUnit;
				totalMemory = runtime.totalMemory() / mbUnit;
				DisplayOutput("Program Processing... Memory Low ClearMemory Count = " + countClearMemory
						+ " Runtime FreeMemory[" + StringUtil.formatNumber(freeMemory) + strUnit + "], "
						+ "TotalMemory[" + StringUtil.formatNumber(totalMemory) + strUnit + "]");

			}
		} 
		return result;
	}

	/**
	 * This restart closes no socket: it marks the GUI disconnected, removes the tray icon, logs
	 * the exit, launches the batch file and exits. If launching throws, those GUI changes stay in
	 * place and the loop resumes.
	 */
	private synchronized void ResetApplication() {
			DisplayOutput("Program Processing... Reset Application on Runtime Process");
			String appName = guiCenter.getFileIO().getCurPath() + guiCenter.getFileIO().getFileBAT();
			try {
				guiCenter.setConnect(false);
				if(guiCenter.getMainGui() != null)
					guiCenter.getMainGui().CloseTrayIcon();
				log.info("Exit Program "+LabelUtil.project_name + " "+ LabelUtil.project_version + " Comment: Reset Application on Runtime Process");
				log.info("****************************************");
				File file = new File(appName);
				Desktop.getDesktop().open(file);
				
				System.exit(0);
			} catch (Exception e) {
				log.error("Reset Application Exception:" + e.getMessage());
				e.printStackTrace();
			}
	}

	private synchronized void DisplayOutput(String msg) {
		log.info(msg);
	}	
}
