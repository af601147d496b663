/*
 * Counts elapsed seconds on its own thread and, once the count passes the limit, sets isTimeout to
 * false and prints a message naming the service. Other threads poll isTimeout() and can call
 * reset() to start the count again.
 */
package server.utility.process;

public class Timer extends Thread {
	private int time; //seconds
	private String service;
	private int timesecond = 0;
	private boolean isTimeout = true;
	
	public Timer(int time, String service) {
		this.time = time;
		this.service = service;
		reset();
	}
	
	public void run() {
		while(isTimeout) {
			try {
				// An interrupt skips the tick, so the count only grows on a full one-second sleep.
				Thread.sleep(1000);
				timesecond++;
			} catch (InterruptedException ioe) {
				continue;
			}
			synchronized(this) {
				// Strictly greater: with time 5, the timeout fires after the sixth tick.
				if(timesecond > time) {
					errorTimeout();
				}
			}			
		}
	}
	
	public synchronized boolean isTimeout() {
		return isTimeout;
	}
	
	public synchronized void setTimeout(boolean isTimeout) {
		this.isTimeout = isTimeout;
	}
	
	public synchronized void reset() {
		timesecond = 0;
		isTimeout = true;
	}
	
	public synchronized void errorTimeout(){		
		isTimeout = false;
		System.err.println(time+" second, Process timeout occurred terminating... "+service);
	}
}
