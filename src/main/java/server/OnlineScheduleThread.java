/*
 * Polls about every ten seconds. When online scheduling is on and the current short time equals
 * one of four configured times, it switches the server manager into online-schedule mode for the
 * configured number of minutes and then switches it back. An interval of zero stops the time
 * checks and makes the thread wait in one-hour steps instead. Every wait checks isDone, so
 * setDone(false) ends the thread within about a second.
 */
package server;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.utility.util.DatetimeUtil;

public class OnlineScheduleThread extends Thread {
	private boolean isDone = true;
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	
	private Logger log = null;
	
	public OnlineScheduleThread(GuiCenter guiCenter, FileIOManager fileIO) throws Exception{
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.log = LogManager.getLogger(this.getClass().getName());
	}

	public void run() {
		
		guiCenter.ShowProcess("Open OnlineScheduleThread");
		log.info("Open OnlineScheduleThread");
		
		while(isDone){
			
			// Zero means no schedule. setTimeSleep takes minutes, so this waits 60 minutes before
			// checking the configuration again.
			if(fileIO.getOnlineIntervalMinute() == 0){
				setTimeSleep(60);
			}
			else{
				// Each configured time is compared to the current short time by exact string
				// equality.
				if(fileIO.isOnlineSchedule() && (fileIO.getOnlineTime1().equals(DatetimeUtil.getCurrentTimeShort()) || fileIO.getOnlineTime2().equals(DatetimeUtil.getCurrentTimeShort())
					|| fileIO.getOnlineTime3().equals(DatetimeUtil.getCurrentTimeShort()) || fileIO.getOnlineTime4().equals(DatetimeUtil.getCurrentTimeShort()))){
					guiCenter.ShowProcess("##############################");
					// The mode is set to true, held for the interval, then set to false. A stop
					// request only shortens the hold, so the false call still runs.
					guiCenter.getServM().OnlineSchedule(true);
					setTimeSleep(fileIO.getOnlineIntervalMinute());
					guiCenter.getServM().OnlineSchedule(false);
					guiCenter.ShowProcess("##############################");
				}
				
				// Skips the ten-second pause when a stop was requested during the schedule window.
				if(isDone){
					try {Thread.sleep(10000);} catch (InterruptedException e) {e.printStackTrace();}
				}
			}
			
		}
		
		guiCenter.ShowProcess("Close OnlineScheduleThread");
		log.info("Close OnlineScheduleThread");
		
	}
	
	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}
	
	/**
	 * Sleeps in one-second steps and rechecks isDone after each one. For example, minute=5 gives
	 * timeLap=300; loop counts 1..300 and the loop breaks when it reaches 301.
	 */
	private synchronized void setTimeSleep(int minute){
		int timeLap = (60 * minute);
		int loop = 1;
		while(isDone ){

			if(loop > timeLap){
				break;
			}
			else{
				loop++;
				try {Thread.sleep(1000);} catch (InterruptedException e) {e.printStackTrace();}
			}
			
		}
	}
	
}
