/*
 * Runs a background polling loop, about once a second, that watches JVM heap use and the wall
 * clock to close, reopen or restart the server. The constructor copies the two reset times from
 * the GUI's file settings. run compares the current short time with a moving check time and, when
 * they meet, acts by processApp: 1 trims memory and closes the socket after repeated low readings,
 * 2 closes the socket at either reset time, and 3 restarts at a reset time or forces a collection
 * at scheduled memory-check times. Between checks the loop counts toward reopening a closed
 * socket. The helpers share the openServer flag and the counters, and a restart launches a batch
 * file and exits the JVM.
 */
package server;

import com.sun.management.OperatingSystemMXBean;

import java.awt.Desktop;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.gui.GuiCenter;
import server.gui.utility.WaitForConnecting;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class CheckClockProcess extends Thread {
	/**
	 * Loop guard for run; setDone(false) ends the loop after the current one-second pass.
	 */
	private boolean isDone = true;
	private GuiCenter guiCenter = null;

	/**
	 * Selects the action taken on each check pass in run; any other value, including the default
	 * 0, makes check passes only advance the check time.
	 */
	private int processApp = 0;
	private boolean isProcess = false;
	private String processTime1 = null;
	private String processTime2 = null;

	/**
	 * True while the server socket counts as open; CloseServerSocket clears it, OpenServerSocket
	 * sets it again, and ClearMemory does nothing while it is false.
	 */
	private boolean openServer = true;
	/**
	 * Counts polls made while the socket is closed; reaching 60 triggers a reconnect.
	 */
	private int countOpenSocket = 0;
	/**
	 * Bumped by each forced collection in CheckLowMemory; ClearMemory clears it on a healthy
	 * reading or once it reaches 3.
	 */
	private int countClearMemory = 0;
	/**
	 * Counts socket closes; in mode 1 the third close escalates to ResetApplication.
	 */
	private int countCloseSocket = 0;
	private Logger log = null;

	/**
	 * Next time at which a healthy memory reading is still logged.
	 */
	private String logTime = "";
	/**
	 * Bytes per megabyte (1024 * 1024); all memory figures become whole MB by integer division.
	 */
	private int mbUnit = 1048576;
	private String strUnit = " MB";

	public CheckClockProcess(GuiCenter guiCenter) throws Exception {
		super();
		this.guiCenter = guiCenter;
		this.isProcess = guiCenter.getFileIO().isResetApp();
		this.processTime1 = guiCenter.getFileIO().getResetTime1();
		this.processTime2 = guiCenter.getFileIO().getResetTime2();
		this.log = LogManager.getLogger(this.getClass().getName());
	}

	public void run() {
		guiCenter.ShowProcess("Open ClockProcess");
		log.info("Open ClockProcess");

		// Scheduled times for forced memory checks in mode 3, built from the configured check
		// interval.
		String[] time = DatetimeUtil.addTimeBySpecifyMinuteOneDayNow(guiCenter.getFileIO().getTimeCheckMemory());
		String currentTime = DatetimeUtil.getCurrentTimeShort();
		String resetTime = null;
		// The first check time is two steps ahead of startup; after each check it is re-based one
		// step ahead of the time that matched.
		resetTime = DatetimeUtil.increaseTimetoMinute(currentTime, 0, 2);
		// With a zero offset logTime equals the start time, so the startup CheckLowMemory(false)
		// below logs the heap figures even when memory is not low.
		logTime = DatetimeUtil.increaseTimetoMinute(currentTime, 0, 0);

		this.CheckLowMemory(false);

		while (isDone) { // check currentTime equals ProcessTime
			currentTime = DatetimeUtil.getCurrentTimeShort();
			// A check runs only on an exact string match, so resetTime must stay in the same short
			// format that getCurrentTimeShort returns.
			if (currentTime.equals(resetTime)) {
				switch (this.processApp) {
				case 1:
					ClearMemory();
					break;
				case 2:
					// Mode 2 closes the socket only at the two configured reset times;
					// OpenServerSocket reopens it after about 60 later polls.
					if (currentTime.equals(processTime1)
							|| currentTime.equals(processTime2))
						CloseServerSocket();
					break;
				case 3:
					if (currentTime.equals(processTime1)
							|| currentTime.equals(processTime2)) {
						// Mode 3 restarts at a reset time; ResetApplication skips its memory check
						// for this mode.
						ResetApplication();
					} else {
						// At any other time, a match against the schedule forces a collection if
						// memory is low.
						for (int i = 0; i < time.length; i++) {
							if (currentTime.equals(time[i])) {
								this.CheckLowMemory(true);
								break;
							}
						}
					}
					break;
				}
				// Re-basing from the current time stops the same time value from triggering again
				// on the next one-second polls.
				resetTime = DatetimeUtil.increaseTimetoMinute(currentTime, 0, 1);
			} else {
				// Every poll that is not a check pass counts toward reopening a closed socket.
				OpenServerSocket();
			}
			try {
				// This one-second sleep sets the pace of every counter, so 60 reopen polls is
				// roughly a minute plus the time spent in the handlers.
				Thread.sleep(1000l);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		} // end while;

		guiCenter.ShowProcess("Close ClockProcess");
		log.info("Close ClockProcess");

	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public int getProcessApp() {
		return processApp;
	}

	public void setProcessApp(int processApp) {
		this.processApp = processApp;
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
	 * Mode 1 handler: a low reading forces a collection and bumps countClearMemory inside
	 * CheckLowMemory. The third low reading in a row closes the socket and restarts the count, and
	 * a healthy reading clears the streak. Example: low, low, low closes; low, low, healthy, low
	 * does not.
	 */
	private synchronized void ClearMemory() {
		if (openServer) {
			if (CheckLowMemory(true)) {
				if (countClearMemory == 3) {
					CloseServerSocket();
					countClearMemory = 0;
				}
			} else
				countClearMemory = 0;
		}
	}

	/**
	 * Returns true when used heap (total minus free) is above 70% of the maximum heap. Example:
	 * max 1024 MB gives minMemory = 1024 - 30720/100 = 1024 - 307 = 717, so 800 MB used is low and
	 * 700 MB is not. With clearMem it requests a collection, waits a second and logs the new
	 * figures. A healthy reading is logged only when the clock equals logTime.
	 */
	private synchronized boolean CheckLowMemory(boolean clearMem) {
		boolean result = false;
		Runtime runtime = Runtime.getRuntime();
		long freeMemory = runtime.freeMemory() / (mbUnit);
		long totalMemory = runtime.totalMemory() / (mbUnit);
		long maxMemory = (runtime.maxMemory() / (mbUnit));
		long minMemory = maxMemory - ((maxMemory * 30) / 100);
		if ((totalMemory - freeMemory) > minMemory) {
			DisplayOutput("FreeMemory[" + StringUtil.formatNumber(freeMemory) + strUnit +"], " + 
					"TotalMemory[" + StringUtil.formatNumber(totalMemory) + strUnit +"], " + 
					"MinMemory[" + StringUtil.formatNumber(minMemory) + strUnit +"], " + 
					"MaxMemory[" + StringUtil.formatNumber(maxMemory) + strUnit +"]");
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
				DisplayOutput("Program Processing... Memory Low ClearMemory Count = " + countClearMemory + " Runtime FreeMemory["+ StringUtil.formatNumber(freeMemory) + strUnit + "], "
						+ "TotalMemory[" + StringUtil.formatNumber(totalMemory) + strUnit +"]");

			}
		} else if(DatetimeUtil.getCurrentTimeShort().equals(logTime)){
			DisplayOutput("FreeMemory[" + StringUtil.formatNumber(freeMemory) + strUnit +"], " + 
					"TotalMemory[" + StringUtil.formatNumber(totalMemory) + strUnit +"], " + 
					"MinMemory[" + StringUtil.formatNumber(minMemory) + strUnit +"], " + 
					"MaxMemory[" + StringUtil.formatNumber(maxMemory) + strUnit +"]");
			// Pushes the next routine memory log 60 steps past now.
			logTime = DatetimeUtil.increaseTimetoMinute(DatetimeUtil.getCurrentTimeShort(), 0, 60);
		}
		return result;
	}

	/**
	 * Acts only when the socket is open and the server manager exists; otherwise nothing changes
	 * and no counter moves. After closing, it marks the GUI disconnected and sets the config
	 * view's enabled default to match.
	 */
	private synchronized void CloseServerSocket() {
		if (openServer) {
			if (guiCenter.getServM() != null) {
				guiCenter.getServM().CloseSocket();
				openServer = false;
				guiCenter.setConnect(openServer);
				guiCenter.getSystemConfig(guiCenter.getServM()).SetEnabledDefault(
						openServer);
				countCloseSocket++;
				DisplayOutput("Program Processing... CloseServerSocket Count = " + countCloseSocket);
				// If ResetApplication finds memory no longer low it returns without restarting,
				// and the close count still resets to 0.
				if(this.processApp == 1 && countCloseSocket == 3){
					ResetApplication();
					countCloseSocket = 0;
				}
			}
		}
	}

	/**
	 * Waits for 60 calls, about a minute of one-second polls, then reconnects through
	 * WaitForConnecting and marks the socket open again.
	 */
	private synchronized void OpenServerSocket() {
		if (!openServer) {
			countOpenSocket++;
			if (countOpenSocket >= 60) {
				new WaitForConnecting(guiCenter, true);
				DisplayOutput("Program Processing... OpenServerSocket Count = " + countCloseSocket);
				openServer = true;
				countOpenSocket = 0;
			}
		}
	}

	private synchronized void ResetApplication() {
		boolean resetApp = true;
		
		// Outside mode 3 a restart goes ahead only if memory is still low at this moment.
		if(processApp != 3)
			resetApp = CheckLowMemory(false);

		if (resetApp) {
			// Does nothing when the socket is already closed, as on the mode 1 path that reached
			// here from CloseServerSocket.
			CloseServerSocket();
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(processApp == 3)
				DisplayOutput("Program Processing... Reset Application on Runtime Process");
			else
				DisplayOutput("Program Processing... Memory Low Close Application Automatic");
			
			// The restart opens the configured batch file under the current path with the
			// desktop's default handler, removes the tray icon and exits. If opening throws, the
			// error is logged and the loop keeps polling, and OpenServerSocket later reopens the
			// closed socket.
			String appName = guiCenter.getFileIO().getCurPath()
					+ guiCenter.getFileIO().getFileBAT();
			try {				
				File file = new File(appName);
				Desktop.getDesktop().open(file);
				if(guiCenter.getMainGui() != null)
					guiCenter.getMainGui().CloseTrayIcon();
				System.exit(0);
			} catch (Exception e) {
				log.error("Reset Application Exception:" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	private synchronized void DisplayOutput(String msg) {
		log.info(msg);
	}

	private synchronized void runBean() {
		OperatingSystemMXBean bean = (OperatingSystemMXBean) ManagementFactory
				.getOperatingSystemMXBean();
		final long mb = (1024 * 1024); // Mega bytes
		final String msg = " MB";

		long getAvailableProcessors = (bean.getAvailableProcessors() * 1024);
		long getCommittedVirtualMemorySize = bean
				.getCommittedVirtualMemorySize() / mb;
		long getFreePhysicalMemorySize = bean.getFreePhysicalMemorySize() / mb;
		long getFreeSwapSpaceSize = bean.getFreeSwapSpaceSize() / mb;
		long getProcessCpuTime = bean.getProcessCpuTime() / 1000000;
		long getTotalPhysicalMemorySize = bean.getTotalPhysicalMemorySize()
				/ mb;
		long getTotalSwapSpaceSize = bean.getTotalSwapSpaceSize() / mb;
		long getSystemLoadAverage = new Double(
				bean.getSystemLoadAverage() * 100).longValue();
		if (getSystemLoadAverage < 0)
			getSystemLoadAverage = 0;

		System.out.println("----------System USAGES Details----------");
		System.out.println("getAvailableProcessors : "
				+ getAvailableProcessors + msg);
		System.out.println("getCommittedVirtualMemorySize : "
				+ getCommittedVirtualMemorySize + msg);
		System.out.println("getFreePhysicalMemorySize : "
				+ getFreePhysicalMemorySize + msg);
		System.out.println("getFreeSwapSpaceSize : " + getFreeSwapSpaceSize
				+ msg);
		System.out.println("getProcessCpuTime : " + getProcessCpuTime
				+ " Miliseconds");
		System.out.println("getTotalPhysicalMemorySize : "
				+ getTotalPhysicalMemorySize + msg);
		System.out.println("getTotalSwapSpaceSize : " + getTotalSwapSpaceSize
				+ msg);
		System.out.println("getSystemLoadAverage : " + getSystemLoadAverage
				+ " %");

		final long allocateMemory = getTotalPhysicalMemorySize
				- getFreePhysicalMemorySize;

		System.out.println("----------runtimeMXBean Details----------");
		System.out.println("getAvailableProcessors : "
				+ getAvailableProcessors + msg);
		System.out.println("getTotalPhysicalMemorySize : "
				+ getTotalPhysicalMemorySize + msg);
		System.out.println("getFreePhysicalMemorySize : "
				+ getFreePhysicalMemorySize + msg);
		System.out.println("In Used Memory : " + allocateMemory + msg);

		RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();
		long prevUpTime = runtimeMXBean.getUptime();
		long prevProcessCpuTime = bean.getProcessCpuTime() / mb;

		/*
		 * Sleep for some time and than we can calculate process CPU usage by
		 * using difference of CPU Time from previous read.
		 */
		try {
			Thread.sleep(300);
		} catch (Exception ignored) {
		}
		bean = (OperatingSystemMXBean) ManagementFactory
				.getOperatingSystemMXBean();

		long upTime = runtimeMXBean.getUptime();
		long processCpuTime = bean.getProcessCpuTime() / mb;

		long elapsedCpu = processCpuTime - prevProcessCpuTime;
		long elapsedTime = upTime - prevUpTime;

		double cpuUsage = Math.min(99F, elapsedCpu
				/ (elapsedTime * 10000F * getAvailableProcessors));
		System.out.println("upTime(" + upTime + ")- prevUpTime(" + prevUpTime
				+ ") : " + elapsedTime + " Miliseconds");
		System.out.println("processCpuTime(" + processCpuTime
				+ ")- prevProcessCpuTime(" + prevProcessCpuTime + ") : "
				+ elapsedCpu + msg);
		System.out.println("Java CPU: " + cpuUsage + msg);
	}
}
