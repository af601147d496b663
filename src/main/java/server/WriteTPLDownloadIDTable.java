/*
 * Runs on its own thread to write template files from the download ID table into the client's
 * DATA/<client>/ID/ folder. While it runs, the client is marked on the GUI as uploading.
 */
package server;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.utility.file.FileUtility;

public class WriteTPLDownloadIDTable extends Thread{
	private GuiCenter guiCenter=null;
	private FileIOManager fileIO=null;
	private String clientRef=null;
	private Logger log=null;
	
	public WriteTPLDownloadIDTable(GuiCenter guiCenter,FileIOManager fileIO,String strClientRef) throws Exception{
		this.guiCenter=guiCenter;
		this.fileIO=fileIO;
		this.clientRef=strClientRef;
		
		log=LogManager.getLogger(this.getClass().getName());		
	}
	
	public void run(){
		try{
			guiCenter.AddClientForUploadTPL(clientRef);
			// An empty path from makeDirectory is taken as failure, and then nothing is written.
			String tmpPath=FileUtility.makeDirectory(fileIO.getPathDATA()+clientRef+"/ID/");
			if (!tmpPath.equals("")){
				fileIO.writeTPLFromDownloadIDTable(tmpPath);
			}
		}catch (Exception ex){
			log.error("WriteTPLDownloadIDTable Run Exception:"+ex.getMessage());
			ex.printStackTrace();
		}finally{
			// The client is removed from the GUI upload list even when writing throws, so the mark
			// never outlives the thread.
			guiCenter.RemoveClientForUploadTPL(clientRef);
		}
	}
}
