/*
 * Deletes old log files on a background thread, using the keep-days setting from FileIOManager.
 * For a positive setting, it builds the name of the log file dated that many days back for each of
 * three log folders. Each name goes to FileUtility.getListFileForDelete, and the result is shown
 * and logged.
 */
package server;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.gui.GuiCenter;
import server.utility.file.FileUtility;
import server.utility.util.DatetimeUtil;

public class DeleteLogFileProcess extends Thread {

	private GuiCenter guiCenter = null;
	private Logger log = null;
	
	public DeleteLogFileProcess(GuiCenter guiCenter) throws Exception {
		this.guiCenter = guiCenter;
		this.log = LogManager.getLogger(this.getClass().getName());
	}

	@Override
	public void run() {
		
		int day = guiCenter.getFileIO().getDayKeepLog();
		
		// Zero or a negative keep-days value turns cleanup off.
		if(day > 0) {
			
			String pathLog = guiCenter.getFileIO().getPathLOG();
			String extension = ".log"; 
			// Negating day moves the date back, so with 7 the name is "Server-" plus the date
			// seven days ago in yyyy-MM-dd plus ".log"; Web logs have no prefix and use yyyyMMdd.
			deleteLogFile(pathLog + "Server/", "Server-", "yyyy-MM-dd", extension, -day);
			deleteLogFile(pathLog + "ServerSocketTool/", "ServerSocketTool-", "yyyy-MM-dd", extension, -day);
			deleteLogFile(pathLog + "Web/", "", "yyyyMMdd", extension, -day);
			
		}
		
	}
	
	public boolean deleteLogFile(String pathLog, String prefix, String formatFile, String extension, int numDay) {
		
		boolean result = false;
					
		// This date is used only in the message, in dd/MM/yyyy form.
		String date = DatetimeUtil.increaseDate("dd/MM/yyyy", new Date(), numDay, 0, 0);
				
		String day = DatetimeUtil.increaseDate(formatFile, new Date(), numDay, 0, 0);
		String fileName = prefix+day+extension;
				
		result = FileUtility.getListFileForDelete(pathLog, fileName, extension);
		
		// The empty Web prefix becomes "Web-" only for the message, after the file name has been
		// built.
		if(prefix.equals("")) {
			prefix = "Web-";
		}
		
		String msg = "Delete Log File System less than "+date+" [ "+prefix+result+" ]";
		guiCenter.ShowProcess(msg);
		log.info(msg);
		
		return result;
				
	}
	
}
