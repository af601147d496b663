/*
 * Wraps an XDialog with a time-out. openDialog builds a fresh dialog and timer, disables the main
 * component and shows the dialog with OK disabled. If the timer fires before
 * setStatus(STATUS_NORMAL) stops it, the time-out messages replace the text and OK is enabled.
 * Pressing OK reaches actionPerformed with the dialog as the source, which hides the dialog and
 * enables the main component again.
 */
package jalsania.gui.dialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class XDialogWithTimer implements ActionListener {

	/**
	 * Delay in milliseconds before the time-out message appears, so 10000 gives ten seconds.
	 */
	private int Timeout = 10000;

	private XDialog dialog;
	private Timer timer;
	private Component mainProgram;
	private String title;
	
	private String timeOutMessage1;
	private String timeOutMessage2;
	private String normalMessage1;
	private String normalMessage2;
	
	public static final int STATUS_IN_PROGRESS = XDialog.IN_PROGRESS;
	public static final int STATUS_NORMAL = XDialog.NORMAL;

	public XDialogWithTimer(Component mainComponent, String title) {

		mainProgram = mainComponent;
		this.title = title;
	
		initGUI();
		setTimer();
	}

	private void initGUI() {
		dialog = new XDialog(title);
		// Registers this object so that OK clicks come back to actionPerformed. The stored normal
		// messages are then applied to the new dialog, and on the first call from the constructor
		// they are still null.
		dialog.addMyDialogEventListener(XDialogWithTimer.this);
		
		dialog.SetText1(normalMessage1);
		dialog.SetText2(normalMessage2);
	}

	private void setTimer() {
		timer = new Timer(Timeout, this);
	}

	/**
	 * Updates both the current timer and the field. Because openDialog builds a new timer from the
	 * field, the new value also holds for later openings.
	 */
	public void setTimeout(int timeOut) {
		this.Timeout = timeOut;
		timer.setInitialDelay(Timeout);
	}

	private void startTimer() {
		timer.start();
	}

	private void stopTimer() {
		timer.stop();
	}

	public void setTitle(String title) {
		this.title = title;
		dialog.setTitle(this.title);
	}
	
	public void setNormalMessage(String message1, String message2) {
		this.normalMessage1 = message1;
		this.normalMessage2 = message2;
		
		dialog.SetText1(this.normalMessage1);
		dialog.SetText2(this.normalMessage2);
	}
	
	public void setErrorMessage(String message1, String message2) {
		this.normalMessage1 = message1;
		this.normalMessage2 = message2;
		
		dialog.SetText1(this.normalMessage1);
		dialog.SetText2(this.normalMessage2);
	}

	public void setTimeOutMessage(String message1, String message2) {
		this.timeOutMessage1 = message1;
		this.timeOutMessage2 = message2;
	}
	
	public void setStatus(int newStatus){
		
		if (newStatus == STATUS_IN_PROGRESS) {
			
			dialog.setStatus(STATUS_IN_PROGRESS);
			
		} else if (newStatus == STATUS_NORMAL) {
			
			dialog.setStatus(STATUS_NORMAL);
			this.stopTimer();
		}
	}

	public void closeDiaLog_Now(){
		this.stopTimer();
		dialog.setVisible(false);
		mainProgram.setEnabled(true);
		mainProgram.requestFocus();
	}
	
	/**
	 * Blocks the calling thread for 700 ms before disposing the dialog. If this runs on the event
	 * dispatch thread, nothing repaints during the pause.
	 */
	public void closeDiaLog_withDelay(){
		
		try {
			Thread.sleep(700);
			
		} catch (Exception e) {
		}
		dialog.Close();
		mainProgram.setEnabled(true);
		mainProgram.requestFocus();
	}
	
	public void openDialog() {
		//make sure that you have fresh instance for timer and diag
		this.initGUI();
		this.setTimer();
		
		mainProgram.setEnabled(false);
		this.startTimer();
		this.setStatus(STATUS_IN_PROGRESS);		
		dialog.validate();
		
		dialog.setVisible(true);

	}
	/**
	 * Shows the time-out message and enables the OK button, leaving the dialog open.
	 */
	private void timeOut(){
		this.stopTimer();
		dialog.SetText1(timeOutMessage1);
		dialog.SetText2(timeOutMessage2);
		dialog.validate();
		this.setStatus(STATUS_NORMAL);
	}
	

	public void actionPerformed(ActionEvent e) {

		Object obj = e.getSource();
		if (obj.equals(timer)) {
			timeOut();
		}
		
		if (obj.equals(dialog)) {
			this.closeDiaLog_Now();
		}
		
		
	}
	
	
}
