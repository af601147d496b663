/*
 * Shows a dialog on its own thread and keeps it visible until setDone(false) ends the polling
 * loop, after which the dialog is hidden and disposed.
 */
package server.utility.process;

import javax.swing.JDialog;

public class DestroyDialogbox extends Thread {
	private JDialog dlg = null;
	private boolean isDone = true;

	public DestroyDialogbox(JDialog dlg) {
		this.dlg = dlg;
	}

	public void run() {
		if (dlg != null) {
			dlg.setVisible(true);
			// The flag is checked only every two seconds, so the dialog can stay visible up to two
			// seconds after setDone(false).
			while (isDone) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			dlg.setVisible(false);
		}
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
		if (dlg != null) {
			dlg.setVisible(isDone);
			dlg.dispose();
		}
	}

	public boolean isDone() {
		return isDone;
	}
}
