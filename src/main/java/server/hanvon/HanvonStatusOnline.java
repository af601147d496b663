/*
 * Background thread that, every sixty one-second sleeps, asks GuiCenter to check device client
 * status until setDone(false) is called.
 */
package server.hanvon;

import server.gui.GuiCenter;

public class HanvonStatusOnline extends Thread {
	private GuiCenter guiCenter = null;
	/**
	 * Despite the name, true keeps the loop running; setDone(false) stops it within about a
	 * second.
	 */
	private boolean isDone = true;

	public HanvonStatusOnline(GuiCenter guiCenter) throws Exception {
		this.guiCenter = guiCenter;
	}

	@Override
	public void run() {
		int loopTime = 0;
		while (isDone) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			loopTime++;
			// Check Status
			if (loopTime >= 60) {
				guiCenter.CheckStatusHanvonClient();
				loopTime = 0;
			}
		}
	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}
}
