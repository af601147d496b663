/*
 * Converts the .REC files a client uploaded for one action into the server's transaction format on
 * a worker thread, and marks the GUI busy while it runs. It first loads the format definitions and
 * a standard parameter object into the shared FileIOManager. It then reads the .REC files found
 * under the data path, client reference and action folder. Each non-blank line goes through
 * FormatFileTrans and then FileIOTransaction; a line rejected by either is written to an error
 * file. After each file, the response is stored in the result table for the request's running
 * number and client ID.
 */
package server;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.DBManager;
import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.obj.COMProtocolInfo;
import server.obj.FormatFileTrans;
import server.utility.file.FileUtility;
import server.utility.util.StringUtil;

public class ConvertDataFormat extends Thread {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private DBManager db = null;
	
	private COMProtocolInfo recive = null;
	private String action = null;
	private String data_response = null;

	private Logger log = null;
	
	public ConvertDataFormat(GuiCenter guiCenter, FileIOManager fileIO, DBManager db, COMProtocolInfo recive, String action, String data_response) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.db = db;
		this.recive = recive;
		// action is trimmed because it forms part of the folder path and is compared with "DUM".
		this.action = action.trim();
		this.data_response = data_response;
		this.log = LogManager.getLogger(this.getClass().getName());
	}	
	
	@Override
	public void run() {
		
		guiCenter.setProcess(true);
		FileInputStream fstream = null;
		DataInputStream in = null;
		BufferedReader br = null;
		
		try {
			
			//######### Read file format ##########
			fileIO.setFormatFile(fileIO.readDataFormat("@"));
			// The data section ("#") is read only when the format section ("@") was found.
			if(fileIO.getFormatFile() != null) {
				//########### Read format data in match format ############
				fileIO.setFormatData(fileIO.readDataFormat("#"));
			}
			
			//########## Generate standard parameter object ##########
			fileIO.setStdObj(guiCenter.GenerateSTD());
			FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
			FormatFileTrans transFormat = new FormatFileTrans();
				
			String fileError = "";
			
			String pathFile = fileIO.getPathDATA() + recive.getClientRef() + "/" + action + "/";
			File srcFile = new File(pathFile);
			ArrayList<File> arrFile = null;
			// Canonical paths resolve ".." and links, so a client reference or action that leads
			// outside the data folder leaves arrFile null and nothing is processed.
			if(isInsideFolder(new File(fileIO.getPathDATA()), srcFile)) {
				arrFile = FileUtility.getAllFile(srcFile, ".REC");
			} else {
				log.error("ConvertDataFormat path is outside data folder [" + pathFile + "]");
			}
			
			if(arrFile != null && arrFile.size() > 0) {
				for(int i = 0; i < arrFile.size(); i++) {
					
					// The previous file's reader is closed before the next file is opened; only
					// the last file's streams are left for the finally block.
					if(br != null) {
						br.close();
					}
					fstream = new FileInputStream(arrFile.get(i));
					in = new DataInputStream(fstream);
					br = new BufferedReader(new InputStreamReader(in));
					
					String strLine = null;
					int countRec = 0;
					String fileName = arrFile.get(i).getAbsolutePath();
					
					guiCenter.ShowProcess("Start Process file["+fileName+"]");
					log.info("Start Process file["+fileName+"]");
						
					while ((strLine = br.readLine()) != null) {
						// Blank lines are skipped and not counted in countRec.
						if(strLine.trim().length() != 0) {
							countRec++;
							if(transFormat.setTransaction(strLine, recive.getClientIP())) {
								if(fileTrans.transToFormatTAF(transFormat)) {
									fileTrans.transEventActionWrite(transFormat, action);
								} else {
									fileError = fileTrans.transToFileError(transFormat);
									log.debug("Write transaction online to " + fileError + " : "
											+ "Data DateTime is error [" + transFormat.getTrans() + "]");
								}
							} else {
								fileError = fileTrans.transToFileError(transFormat);
								log.debug("Write transaction online to " + fileError + " : "
										+ "Wrong CRC in data [" + transFormat.getTrans() + "]");
							}
						}
					}
					
					// For "DUM" the response becomes the record count padded with '0' to six
					// characters; other actions keep the data_response passed in.
					if(action.equals("DUM")) {
						data_response = StringUtil.padStr(Integer.toString(countRec), 6, '0', true);
					}
					
					// Runs once per file with status "1", so with several files each update
					// carries that file's count.
					db.updateResponseToDbResult(recive.getRunning(), recive.getClientID(), "1", data_response);
					
					guiCenter.ShowProcess("End Process file["+fileName+"] "+countRec+" Records");
					log.info("End Process file["+fileName+"] "+countRec+" Records");
					
				}
				
			}
			
		} catch (Exception e) {
			// Any exception stops the remaining files; records already written stay written.
			log.error("ConvertDataFormat Exception:"+e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				if(fstream != null) {
					fstream.close();
				}
			} catch (Exception e) {
				log.error("ConvertDataFormat Close File Stream Exception:"+e.getMessage());
				e.printStackTrace();
			}
			try {
				if(in != null) {
					in.close();
				}
			} catch (Exception e) {
				log.error("ConvertDataFormat Close Data Stream Exception:"+e.getMessage());
				e.printStackTrace();
			}
			try {
				if(br != null) {
					br.close();
				}
			} catch (Exception e) {
				log.error("ConvertDataFormat Close Buffer Exception:"+e.getMessage());
				e.printStackTrace();
			}
		}
		
		// Reached after a caught exception as well, so the busy flag is cleared.
		guiCenter.setProcess(false);
		
	}
	
	/**
	 * Path.startsWith compares whole name elements, so "/data/ab" is not inside "/data/a"; an
	 * IOException from canonicalisation reaches run()'s catch and ends processing.
	 */
	private static boolean isInsideFolder(File baseDir, File target) throws IOException {
		return target.getCanonicalFile().toPath().startsWith(baseDir.getCanonicalFile().toPath());
	}
	
}
