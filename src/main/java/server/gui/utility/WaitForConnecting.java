/*
 * Shows a wait dialog with a connect or disconnect message while a CheckRuntime thread runs the
 * check for that direction. The thread receives the dialog and is started before the dialog is
 * made visible.
 */
package server.gui.utility;

import javax.swing.JDialog;

import server.CheckRuntime;
import server.gui.GuiCenter;

public class WaitForConnecting {

	public WaitForConnecting(GuiCenter guiCenter,boolean isConnect){
		JDialog dlgImg=null;
		if( isConnect ){
			dlgImg = Dialogbox.createDialogWaitPn(guiCenter.getFrame(), "Title", "Checking system for connect, please wait");
		}
		else{
			dlgImg = Dialogbox.createDialogWaitPn(guiCenter.getFrame(), "Title", "Checking system for disconnect, please wait");
		}
			
		try{
			// If creating or starting the checker throws, the error is printed and the dialog is
			// still shown.
			CheckRuntime ckRuntime = new CheckRuntime(guiCenter,dlgImg,isConnect);
			ckRuntime.start();
		}
		catch(Exception e){
			e.printStackTrace();
		}			
		
		if( dlgImg != null ){
			dlgImg.setVisible(true);
		}
		
	}
	
}
