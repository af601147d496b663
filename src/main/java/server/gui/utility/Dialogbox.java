/*
 * Static factories that build the server GUI's dialogs with preset sizes and icon file names and
 * return each as a JDialog. The wait and confirm factories never call setVisible, so the caller
 * chooses when to show the dialog and keeps the reference to close or update it. The warning
 * factories show the dialog before returning, except the listener overload when a command string
 * is supplied.
 */
package server.gui.utility;

import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class Dialogbox
{
	//wait dialog
	public static JDialog createDialogWait(JFrame frame, String title, String msg)
	{
		// Non-modal, because DialogboxFrame passes false, so showing it does not block the caller.
		DialogboxFrame dialog = new DialogboxFrame(frame, title, msg, 350, 100);
		return dialog;
	}
	
	public static JDialog createDialogWaitTp(JFrame frame, String title, String msg)
	{
		// Modal and undecorated: setVisible(true) on it blocks the calling code until the dialog
		// is hidden, and SwapResult can later replace its content.
		DialogboxTransparent dialog = new DialogboxTransparent(frame, title, msg, 350, 100);
		return dialog;
	}
	
	public static JDialog createDialogWaitPn(JFrame frame, String title, String msg)
	{
		// Same modal, undecorated behavior as the transparent variant, but drawn on opaque panels.
		DialogboxPanel dialog = new DialogboxPanel(frame, title, msg, 350, 100);
		return dialog;
	}
	
	//warning dialog
	public static JDialog createDialogWarning(JFrame frame, String title, String msg)
	{
		DialogboxWarning dialog = new DialogboxWarning(frame, title, msg, 350, 70, null, null, "dialog-warning.png");
		dialog.setVisible(true);
		return dialog;
	}
	
	public static JDialog createDialogWarning(JFrame frame, String title, String msg, int width, int height)
	{
		DialogboxWarning dialog = new DialogboxWarning(frame, title, msg, width, height, null, null, "dialog-warning.png");
		dialog.setVisible(true);
		return dialog;
	}
	
	public static JDialog createDialogWarning(JFrame frame, String title, String msg, int width, int height, String imageName)
	{
		DialogboxWarning dialog = new DialogboxWarning(frame, title, msg, width, height, null, null, imageName);
		dialog.setVisible(true);
		return dialog;
	}
	
	/**
	 * With a non-null cmdAct the dialog comes back unshown and the caller must show it; with null
	 * it is shown here like the other warning overloads.
	 */
	public static JDialog createDialogWarning(JFrame frame, String title, String msg, int width, int height, ActionListener alOk, String cmdAct)
	{
		DialogboxWarning dialog = new DialogboxWarning(frame, title, msg, width, height, alOk, cmdAct, "dialog-warning.png");
		if (cmdAct == null)	dialog.setVisible(true);
		return dialog;
	}
	
	/**
	 * Differs from the sized overload only in using the "warning.gif" icon instead of
	 * "dialog-warning.png".
	 */
	public static JDialog createDialogWarningY(JFrame frame, String title, String msg, int width, int height)
	{
		DialogboxWarning dialog = new DialogboxWarning(frame, title, msg, width, height, null, null, "warning.gif");
		dialog.setVisible(true);
		return dialog;
	}
	
	//warning confirm dialog
	public static JDialog createDialogWarningConfirm(JFrame frame, String title, String msg, ActionListener alYes, ActionListener alNo, String cmdAct)
	{
		// The five fixed-size confirm factories pass identical sizes and listeners and differ only
		// in the icon file name.
		DialogboxWarningConfirm dialog = new DialogboxWarningConfirm(frame, title, msg, 350, 70, 75, alYes, alNo, cmdAct, "warning.gif");
		return dialog;
	}
	
	public static JDialog createDialogSaveConfirm(JFrame frame, String title, String msg, ActionListener alYes, ActionListener alNo, String cmdAct)
	{
		DialogboxWarningConfirm dialog = new DialogboxWarningConfirm(frame, title, msg, 350, 70, 75, alYes, alNo, cmdAct, "save.png");
		return dialog;
	}
	
	public static JDialog createDialogDeleteConfirm(JFrame frame, String title, String msg, ActionListener alYes, ActionListener alNo, String cmdAct)
	{
		DialogboxWarningConfirm dialog = new DialogboxWarningConfirm(frame, title, msg, 350, 70, 75, alYes, alNo, cmdAct, "bin-delete.png");
		return dialog;
	}
	
	public static JDialog createDialogExitConfirm(JFrame frame, String title, String msg, ActionListener alYes, ActionListener alNo, String cmdAct)
	{
		DialogboxWarningConfirm dialog = new DialogboxWarningConfirm(frame, title, msg, 350, 70, 75, alYes, alNo, cmdAct, "shutdown-box-red.png");
		return dialog;
	}
	
	public static JDialog createDialogDisconnectConfirm(JFrame frame, String title, String msg, ActionListener alYes, ActionListener alNo, String cmdAct)
	{		
		DialogboxWarningConfirm dialog = new DialogboxWarningConfirm(frame, title, msg, 350, 70, 75, alYes, alNo, cmdAct, "com-stop-service.png");
		return dialog;
	}
	
	public static JDialog createDialogWarningConfirm(JFrame frame, String title, String msg, int width, int height, ActionListener alYes, ActionListener alNo, String cmdAct)
	{
		// This caller-sized overload builds a DialogboxWarningConfirmFrame instead and takes no
		// third size argument.
		DialogboxWarningConfirmFrame dialog = new DialogboxWarningConfirmFrame(frame, title, msg, width, height, alYes, alNo, cmdAct, "warning.gif");
		return dialog;
	}
	
	//warning select dialog
	public static JDialog createDialogSelectConfirm(JFrame frame, String title, String msg, int width, int height, ActionListener alYes, ActionListener alNo, ActionListener alCancel)
	{
		// Passes a third listener for the cancel choice alongside the Yes and No listeners.
		DialogboxWarningYesNoCancel dialog = new DialogboxWarningYesNoCancel(frame, title, msg, width, height, alYes, alNo, alCancel, "warning.gif");
		return dialog;
	}
}
