package nida.util.Timer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TimeOutProcess {

	private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "TimeOutProcess");
		thread.setDaemon(true);
		return thread;
	});
	private final TimeOutAction timeOutAction;
	private ScheduledFuture<?> task;
	private int generation;

	public TimeOutProcess(TimeOutAction timeOutAction) {
		this.timeOutAction = timeOutAction;
	}

	public synchronized void startTimer(int timeout) {
		stop();
		int current = generation;
		task = timer.schedule(() -> timeOut(current), timeout, TimeUnit.MILLISECONDS);
	}

	public synchronized void stop() {
		generation++;
		if (task != null) {
			task.cancel(false);
			task = null;
		}
	}

	private void timeOut(int current) {
		synchronized (this) {
			if (current != generation) {
				return;
			}
			task = null;
		}
		timeOutAction.notifyTimeOutAction();
	}
}
