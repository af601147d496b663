/*
 * Routes each reader transaction to the outputs its event configuration asks for: formatted text
 * and STD files, database tables, an SQLite post queue, TCP/HTTP client queues, email threads and
 * per-reader logs. transEventAction and transEventActionWrite are the entry points; they look up
 * the event's action settings, call the write and queue helpers, then always store the transaction
 * in the database. Every file write goes through writeLineDataToFile, which appends one line, and
 * most callers retry once after a 20 ms pause. All public work methods are synchronized on the
 * instance, so file appends and the shared counters are serialised for one FileIOTransaction.
 */
package server.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.SendEmailAction;
import server.base.DBManager;
import server.gui.GuiCenter;
import server.mastertime.obj.PostTransactionObj;
import server.obj.EventActionInfo;
import server.obj.FormatFileData;
import server.obj.FormatFileSTD;
import server.obj.FormatFileTrans;
import server.obj.FormatFileTransBase;
import server.obj.HttpTransactionObj;
import server.obj.TcpTransactionObj;
import server.util.LabelUtil;
import server.utility.encrypt.Base64Utils;
import server.utility.file.FileUtility;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class FileIOTransaction {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO =  null ;
	private Logger log = null;
	/**
	 * Count successful formatted-data writes and STD writes made by transEventToWriteFileFormat;
	 * they are only reset through their setters.
	 */
	private int numDataFormat = 0;
	private int numSTDFormat = 0;

	public FileIOTransaction(GuiCenter guiCenter, FileIOManager fileIO) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO ;
		log = LogManager.getLogger(this.getClass().getName());
	}
	/**
	 * Returns false when no event action is found, the action string is all zeros, the transaction
	 * is not third-party, the hardware model is blank or no post object is built. Returns true
	 * without queuing when enroll posting is turned off. Otherwise it returns the SQLite insert
	 * result.
	 */
	public synchronized boolean insertQueueTransactionEnrollOnline(FormatFileTrans trans) {
		boolean result = false;
		EventActionInfo eventInfo = trans.getSoftwareEventAction(guiCenter);
		if(eventInfo==null) {
			log.info("Event Action Not work, No data [" + trans.getEventcode() + "] " + trans.getTrans() + "=" + trans.getIpAddress());
		}else {
			if(!eventInfo.getSoft_act().trim().equals("0000000000")) {
				if(fileIO.isPostEnrollEmployee()) {
					if(trans.isSw3rdParty()) {
						// The output path is set before the hardware-model check, so it changes
						// even when nothing is queued.
						trans.setDefaultPathOutputByTAFFID(guiCenter, fileIO.getPathERR()) ;
						if(!trans.getHwModel().trim().equals("")){
							// Enroll records are queued with command code 85; the request text
							// joins the transaction, last update and card serial with ", ".
							String command =Integer.toString(85);
							String request = trans.getTrans() +", " + trans.getLastUpdate() +", " + trans.getSerialcard();
							String response = trans.getEnrollEmployeeJSONObjectToMasterTime();
							String sn = trans.getSerialRD();
							String hwModel= trans.getHwModel();
							PostTransactionObj postTrans = new PostTransactionObj().getDataPostTransactionObj(command, request, response, sn, hwModel);
							if(postTrans!=null) {
								result = guiCenter.getSqLite().insertPostTransaction(postTrans);
							}
						}else {
							log.info("transEnrollOnline SN:" + trans.getSerialRD() + ", HwModel=" + trans.getHwModel() + "=" + trans.getTrans());
						}
					}
				}else {
					result = true;
				}
			}
		}
		return result;
	}
	/**
	 * Queues only when posting is enabled, the transaction is third-party and its transaction type
	 * is above 1; every other case returns false without touching SQLite.
	 */
	public synchronized boolean insertQueueTransactionOnline(FormatFileTrans trans) {
		boolean result = false;
		if(fileIO.isPostTransaction()) {
			if(trans.isSw3rdParty() && trans.getTypeTransaction()>1 ) {
				String command =Integer.toString(83);
				String request = trans.getTrans();
				String response = trans.getTransactionJSONObjectToMasterTime();
				String sn = trans.getSerialRD();
				String hwModel= trans.getHwModel();
				PostTransactionObj postTrans = new PostTransactionObj().getDataPostTransactionObj(command, request, response, sn, hwModel);
				if(postTrans!=null) {
					result = guiCenter.getSqLite().insertPostTransaction(postTrans);
				}
			}
		}
		return result;
	}
	/**
	 * Always returns true, whether it queued a TCP item, an HTTP item, both or neither. Each queue
	 * gets an item only when its own payload string is non-empty, and both items carry command id
	 * 83 and the same formatted IP address.
	 */
	public synchronized boolean insertQueueTransactionSendSocket(FormatFileTrans trans) {
		boolean result = false;
		String ipAddr = StringUtil.formatIpAddr(trans.getIpAddress());
		String data = trans.getTransactionToBrowser();
		if(!data.equals("")) {
			//send socket
			TcpTransactionObj obj = new TcpTransactionObj();
			obj.setDatetimestamp(DatetimeUtil.getCurrentDateTimeMsLog());
			obj.setCommand_id("83");
			obj.setIpaddress(ipAddr);
			obj.setData_request(trans.getTrans());
			obj.setResponse_json(data);
			guiCenter.AddProcessToTcpClient(obj);
		}
		data = trans.getTransactionJSONObject() ;		
		if(!data.equals("")) {
			//send Http Post
			HttpTransactionObj httpTransactionObj = new HttpTransactionObj();
			httpTransactionObj.setDatetimestamp(DatetimeUtil.getCurrentDateTimeMsLog());
			httpTransactionObj.setCommand_id("83");
			httpTransactionObj.setIpaddress(ipAddr);
			httpTransactionObj.setData_request(trans.getTrans());
			httpTransactionObj.setResponse_json(data);
			guiCenter.AddProcessToHttpClient(httpTransactionObj);
		}
		result = true ;
		return result ;
	}
	/**
	 * Returns false only when a file write was attempted and transEventToWriteFileFormat returned
	 * 0; its 1 and 4 results both count as success. The database save and the event 47 log run
	 * even when no event action is found.
	 */
	public synchronized boolean transEventAction(FormatFileTrans trans) {
		boolean result = true ;
		FormatFileTransBase transBase = new FormatFileTransBase(trans);
		EventActionInfo eventInfo = trans.getSoftwareEventAction(guiCenter);
		if(eventInfo==null) {
			log.info("Event Action Not work, No data [" + trans.getEventcode() + "] " + trans.getTrans() + "=" + trans.getIpAddress());
		}else {
			if(!eventInfo.getSoft_act().trim().equals("0000000000")) {
				if(eventInfo.isWriteTransAct()) {
					// Skips the write for the fixed sixteen-asterisk ID, a blank ID, or duty M
					// (any case).
					if( (!trans.getIdcard().equals("****************")) && (!trans.getIdcard().trim().equals("")) && (!trans.getDuty().equalsIgnoreCase("M"))  ) {
						if(transEventToWriteFileFormat(trans)==0) {
							result = false;
						}else {
							result = true;
						}
					}
				}
				if(eventInfo.isSendMailAct()) {
					try {
						// Email goes out on its own thread, so this method does not wait for
						// sending and a failure only shows in the log.
						SendEmailAction sendEmailAction = new SendEmailAction(guiCenter.getDb(), trans, eventInfo);
						sendEmailAction.start();	
					}catch(Exception e){
						log.error("SendEmailAction Start Thread Exception");
						e.printStackTrace();
					}
				}
				if(eventInfo.isSendSocketAct()) {
					insertQueueTransactionSendSocket(trans);
				}
				insertQueueTransactionOnline(trans);
			}
		}
		transEventToDataBase(transBase, trans.getEventid());
		if(trans.getEventcode().equals("47")){
			transEvent47ToFile(trans);
		}
		return result ;
	}
	/**
	 * Unlike transEventAction, this reads the event info straight from the database and returns
	 * the write code itself: 2 when the action string is all zeros or the event has no write
	 * action, 0 when the event is unknown or the ID/duty filter skips the write, else the result
	 * of transEventToWriteFileFormat.
	 */
	public synchronized int transEventActionWrite(FormatFileTrans trans, String action) {
		int result = 0 ;
		FormatFileTransBase transBase = new FormatFileTransBase(trans);
		EventActionInfo eventInfo = guiCenter.getDb().getEventInfo(trans.getEventcode().trim()) ;
		if(eventInfo==null) {
			log.info("Event Action Not work, No data [" + trans.getEventcode() + "] " + trans.getTrans() + "=" + trans.getIpAddress());
		}else {
			if(!eventInfo.getSoft_act().trim().equals("0000000000")) {
				if(eventInfo.isWriteTransAct()) {
					if( (!trans.getIdcard().equals("****************")) && (!trans.getIdcard().trim().equals("")) && (!trans.getDuty().equalsIgnoreCase("M"))  ) {
						result = transEventToWriteFileFormat(trans);
					}					
				}else {
					//No Write Transaction
					result = 2 ;
				}
			}else {
				//no Event Action
				result = 2 ;
			}
		}
		transEventToDataBase(transBase, trans.getEventid());
		// Action "DUM" suppresses the event 47 log line, while the database save above still
		// happens.
		if(trans.getEventcode().equals("47") && !action.trim().equals("DUM")){
			transEvent47ToFile(trans);
		}
		return result ;
	}
	/**
	 * Picks the table from the event id: 1–5, 7 and 8 go to the normal transaction table; 6, 9–24
	 * and 47 to the event table; 25–50 except 47 to the I/O event table. Any other id, such as 0
	 * or 51, saves nothing and returns true.
	 */
	public synchronized boolean transEventToDataBase(FormatFileTransBase trans, int eventCode) {
		boolean result = true ;
		DBManager db = guiCenter.getDb() ;
		if( (eventCode>=1 ) && (eventCode<=5) || ( (eventCode==7)||(eventCode == 8)) ) {
			// Save to Normal Transaction
			result = db.insertToDbTransaction(trans) ;
		}else if( (eventCode>=9 ) && (eventCode<=24) || (eventCode == 6 ) || (eventCode == 47) ) {
			// Save to Event Transaction
			result = db.insertToDbTransactionEv(trans) ;
		}else if( (eventCode>=25 ) && (eventCode<=50) && (eventCode!=47) ) {
			// Save to   I/O Event Transaction
			result = db.insertToDbTransEvent(trans);
		}
		return result ;
	} 
	/**
	 * The data format is written first and STD second, and the STD step runs whenever the first
	 * step did not return 0, overwriting its code. Example: both formats configured and both
	 * writes succeed gives 1; data format written but no STD file type configured gives 4.
	 */
	public synchronized int transEventToWriteFileFormat(FormatFileTrans trans) {
		int result = 0; // 0-Save File Fail, 1-Save File Success, 3-Not Format Data, 4-Not Format STD
		//Change ID From RFID to EmpID ,Change ID From Reference Number To EmpID
		if(fileIO.isUseSerial()) {
			trans.replaceSerialNoByIDCard(guiCenter);
		}
		if(fileIO.isUseRefID()) {
			trans.replaceIDCardByReferenceId(guiCenter);
		}
		if( (fileIO.getFormatFile()!=null) && (fileIO.getFormatData()!=null) ) {
			trans.setDefaultPathOutputByTAFFID(guiCenter, fileIO.getPathERR());	
			
			// Shifts the event date/time by the transaction's increment and rebuilds every derived
			// date and time field from it. Example: a shifted value of "2024-03-05 08:15:30" gives
			// date "05032024", day "05", month "03", yearYY "24" and time "081530".
			if(fileIO.isTimeIncreased()) {
				if(trans.getTimeIncreased()!=0) {
					try {
						Date dateF = DatetimeUtil.formatDateBase.parse(trans.getDate_e());
						String dateTime = DatetimeUtil.increaseTimeToDateTime("yyyy-MM-dd", dateF , trans.getTime_e(), 0, 0, trans.getTimeIncreased());
						// Only a full 19-character "yyyy-MM-dd HH:mm:ss" result is applied;
						// anything else, or a parse error, leaves the original fields unchanged.
						if(dateTime.length()==19) { 
							trans.setDate_e(dateTime.substring(0,10));
							trans.setTime_e(dateTime.substring(11,19));
							trans.setDate(trans.getDate_e().substring(8, 10) + trans.getDate_e().substring(5,7) + trans.getDate_e().substring(0,4));
							trans.setDay(trans.getDate_e().substring(8, 10) ); //01-31
							trans.setMonth(trans.getDate_e().substring(5,7)); //01-12
							trans.setYear(trans.getDate_e().substring(0,4));
							trans.setYearYY(trans.getDate_e().substring(2,4));
							try {
								// Adds 543 to the four-digit year, e.g. 2024 becomes 2567; if the
								// year does not parse, the current year from DatetimeUtil is used
								// instead.
								trans.setYearTH(Integer.toString(Integer.parseInt(trans.getYear())+543));	
							}catch(Exception e) {trans.setYearTH(Integer.toString(DatetimeUtil.getCurrentYear(true)));}
							trans.setDateFile(StringUtil.subStrDMYToDBase(trans.getDate()));
							trans.setDateShow(StringUtil.subStrDMYToDate(trans.getDate()));
							trans.setDateTimeShow(trans.getDateShow() +" "+trans.getTime_e());
							trans.setTime(trans.getTime_e().substring(0, 2) + trans.getTime_e().substring(3,5) + trans.getTime_e().substring(6, 8));
							trans.setHour(trans.getTime_e().substring(0, 2));
							trans.setMinute(trans.getTime_e().substring(3,5));
							trans.setSecond(trans.getTime_e().substring(6, 8));
						}
					}catch(Exception e) {
					}
				}
			}
			FormatFileData dataFormat = new FormatFileData(fileIO.getFormatFile(), fileIO.getFormatData(),trans);
			if(transToFormatData(trans, dataFormat, guiCenter.getDb())) {
				result = 1; numDataFormat++;
			}else {
				result = 0;
				guiCenter.ShowDataOnline("Transaction Event Write File Format Data Result=" + result);
			}
		}else {
			result = 3; //Not Format Data
		}
		if(result!=0) {
			// A file type of 0 means no STD output is configured.
			if(fileIO.getStdObj().getFileNameSTD()!=0) {	
				trans.setDefaultPathOutputByTAFFID(guiCenter, fileIO.getPathERR());
				if(transToFormatSTD(trans, fileIO.getStdObj())) {
					result = 1;	numSTDFormat++;
				}else {
					result = 0;
					guiCenter.ShowDataOnline("Transaction Event Write File Format STD Result=" + result);
				}
			}else {
				result = 4; //Not Format STD
			}
		}
		return result ;
	}
	public synchronized int transEventToPostMessageMyHr(FormatFileTrans trans) {
		int result = 0;
		int eventCode = trans.getEventid();
		if( (eventCode>=1) && (eventCode<=5) ) {
			String StrURL = fileIO.getApiURL() + "data?SN=B1803686";
			String type = "AttLog";
			String verify = "1";
			try {
				Vector<String> dataToPost = new Vector<>();
		        dataToPost.add(0,StrURL);
		        dataToPost.add(1, type);
		        dataToPost.add(2, trans.getIdcard().trim());
		        dataToPost.add(3, trans.getDate_e() +" " + trans.getTime_e());
		        dataToPost.add(4, trans.getDuty());
		        dataToPost.add(5, verify);
		        dataToPost.add(6, trans.getTrans());
		        dataToPost.add(7, trans.getEventcode());
		        dataToPost.add(8, trans.getTaffid());
			}catch(Exception e) {
				
			}
		}
		return result;
	}
	/**
	 * Appends the raw transaction line to employee.log in a per-IP folder under the log path; a
	 * null transaction returns true with nothing written.
	 */
	public synchronized boolean transEvent47ToFile(FormatFileTrans trans) {
		boolean result = true ;
		if( trans!=null) {
			String pathFormatAct47 = fileIO.getPathLOG() + LabelUtil.dirIDEvent47 + trans.getIpAddress();
			String fileNameAct47 = "employee.log";
			result = writeLineDataToFile(pathFormatAct47, fileNameAct47, trans.getTrans()) ;
		}
		return result ;
	}
	/**
	 * Returns the error file name on success or "" on failure. The name defaults to today's date
	 * in the base format and is replaced by the transaction's date file when that is non-empty.
	 */
	public synchronized String transToFileError(FormatFileTrans trans) {
		String fileNameErr = DatetimeUtil.formatDBase.format(new Date()) + ".err";
		boolean result = false;
		if(trans!=null) {
			String dateFile = trans.getDateFile();
			if(dateFile!=null) {
				if(!dateFile.equals("")) {
					fileNameErr = dateFile + ".err";
				}
			}
			result = writeLineDataToFile(fileIO.getPathERR(), fileNameErr , trans.getTrans()) ;
			if(!result) {
				setThreadSleepWaitWriteFile();  //Wait for write
				result = writeLineDataToFile(fileIO.getPathERR(), fileNameErr , trans.getTrans()) ;
			}
		}
		if(!result) {  //Cannot Save File
			fileNameErr = "";
		}
		return fileNameErr ;
	}
	/**
	 * Needs a non-empty date file; the file goes in a year/month subfolder chosen by getSubDirTAF,
	 * with one retry after a pause.
	 */
	public synchronized boolean transToFormatTAF(FormatFileTrans trans) {
		boolean result = false;
		if(trans!=null) {
			String dateFile = trans.getDateFile();
			String pathFormatTAF;
			if(dateFile!=null) {
				if(!dateFile.equals("")) {
					pathFormatTAF = getSubDirTAF(dateFile); 
					String fileNameTAF = dateFile + ".taf";
					result = writeLineDataToFile(pathFormatTAF, fileNameTAF, trans.getTrans()) ;
					if(!result) {
						setThreadSleepWaitWriteFile(); //Wait for write
						result = writeLineDataToFile(pathFormatTAF, fileNameTAF , trans.getTrans()) ;
					}
				} 
			}
		}
		return result ;
	}
	/**
	 * Writes the generated line to the transaction's text output path plus the format's
	 * subdirectory. When the reader number maps to function 1, a second copy goes under the TA
	 * directory, and the returned result then reflects that second write.
	 */
	public synchronized boolean transToFormatData(FormatFileTrans trans, FormatFileData dataFormat, DBManager db) {
		boolean result = false;
		if(trans!=null) {
			String strFormatData = dataFormat.genFormatData();
			String fileNameData = dataFormat.genFormatFile();
			String subDir = dataFormat.getSubDirectory();
			if(fileNameData!=null) {
				String pathFormatData = trans.getPathOutputTXT() + subDir;
				result = writeLineDataToFile(pathFormatData, fileNameData, strFormatData) ;
				if(!result) {
					setThreadSleepWaitWriteFile(); //Wait for write
					result = writeLineDataToFile(pathFormatData, fileNameData, strFormatData) ;
				}
				String reader_no = trans.getReaderno();
				if(db!=null && !StringUtil.isEmpty(reader_no)) {
					// Readers with function 1 also get a copy under the TA directory
					if(db.getFunctionOfReaderNo(reader_no) == 1) {
						pathFormatData = trans.getPathOutputTXT() + LabelUtil.dirTA + subDir;
						result = writeLineDataToFile(pathFormatData, fileNameData, strFormatData) ;
						if(!result) {
							setThreadSleepWaitWriteFile(); //Wait for write
							result = writeLineDataToFile(pathFormatData, fileNameData, strFormatData) ;
						}
					}	
				}			
			}
		}
		return result ;
	}
	public synchronized boolean transToFormatSTD(FormatFileTrans trans, FormatFileSTD stdObj) {
		boolean result = false;
		if(trans!=null) {
			// These settings go onto the transaction before any STD line is generated, so the
			// chosen format sees the configured ID digits, seconds flag and TAFF digits.
			trans.setIdCardDigits(stdObj.getFormatSTD());
			trans.setSaveSecond(stdObj.isSecond());
			trans.setSaveTAFFDigits(stdObj.getTaffFormat());
			String day = trans.getDay();
			if(day!=null) {
				String month = DatetimeUtil.getMonthMMM(trans.getMonth());
				if(month!=null) {
					String pathFormatSTD = trans.getPathOutputSTD();
					if(stdObj.isSubDir()) {
						// With subdirectories on, the path gains a two-digit year and the month
						// text from getMonthMMM, e.g. "24/<month>/".
						pathFormatSTD += trans.getYearYY() + "/" + month + "/";
					}
					String fileNameSTD = day+month+trans.getYearYY()+ ".taf";
					//1=CRU43, 2=CRU65, 3=CRU77, 4=TAFF
					String strFormatSTD = "";
					// Type 1 to 4 chooses the STD line builder; any other non-zero type writes an
					// empty line.
					if(stdObj.getFileNameSTD()==1) {
						strFormatSTD = trans.getDataFormatSTD_CRU43();
					}else if(stdObj.getFileNameSTD()==2) {
						strFormatSTD = trans.getDataFormatSTD_CRU65();
					}else if(stdObj.getFileNameSTD()==3){
						strFormatSTD = trans.getDataFormatSTD_CRU77();
					}else if(stdObj.getFileNameSTD()==4){
						strFormatSTD = trans.getDataFormatSTD_TAFF();
					}
					result = writeLineDataToFile(pathFormatSTD, fileNameSTD, strFormatSTD) ;
					if(!result) {
						setThreadSleepWaitWriteFile(); //Wait for write
						result = writeLineDataToFile(pathFormatSTD, fileNameSTD, strFormatSTD) ;						
					}
				}
			}
		}
		return result ;
	}
	/**
	 * Skips writing when the data or the date file is null or empty; the file goes under
	 * RAW/DATA_ONLINE/year/month/ and is named after the date file.
	 */
	public synchronized boolean transToFormatRAWHanvon(FormatFileTrans trans, String data) {
		boolean result = false;
		String dateFile = trans.getDateFile();
		if( (data!=null) && (!data.equals("")) ) {
			if( (dateFile!=null) && (!dateFile.equals("")) ) {
				String pathName = fileIO.getPathRAW()+"DATA_ONLINE/" +  trans.getYear() + "/" + trans.getMonth() + "/";
				FileUtility.checkDirectory(pathName);
				String fileNameRAW = dateFile + ".raw";
				result = writeLineDataToFile(pathName, fileNameRAW, data) ;
				if(!result) {
					setThreadSleepWaitWriteFile(); //Wait for write
					result = writeLineDataToFile(pathName, fileNameRAW, data) ;
				}
			}
		}
		return result ;
	}
	/**
	 * Returns the full path of the decoded photo, or "" if there is no photo, no date file or the
	 * decode fails. The name joins date file, HHmmss time and trimmed ID card, e.g.
	 * "<date>_081530_<id>" plus the photo's extension.
	 */
	public synchronized String photoToFileRAWHanvon(FormatFileTrans trans) {
		String result = "";
		String photo = trans.getPhotoBase64();
		String dateFile = trans.getDateFile();
		String timeFile = trans.getHour() + trans.getMinute() + trans.getSecond();
		String photoFileName = "";
		if( (photo!=null) && (!photo.equals("")) ) {
			if( (dateFile!=null) && (!dateFile.equals("")) ) {
				String pathName = fileIO.getPathRAW()+"PIC_ONLINE/" +  trans.getYear() + "/" + trans.getMonth() + "/" + trans.getDay() + "/";
				FileUtility.checkDirectory(pathName);	
				photoFileName = pathName + dateFile +"_"+ timeFile +"_"+ trans.getIdcard().trim()+ trans.getPhotoExtension();
				if(Base64Utils.decodeBase64ToFile(photo, photoFileName)) {
					result = photoFileName;
				}
			}	
		}
		return result ;
	}
	/**
	 * The pause runs while this object's lock is held, so every other synchronized method on the
	 * same instance waits too.
	 */
	public synchronized void setThreadSleepWaitWriteFile() {
		try {	
			Thread.sleep(20L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	public synchronized void setThreadSleep(int milisec) {
		try {	
			Thread.sleep(milisec);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Appends one line plus LabelUtil.endline, creating the directory and file first if needed.
	 * Returns true once the print call has run; IO and other errors are logged with the path and
	 * data, and false is returned.
	 */
	public synchronized boolean writeLineDataToFile(String path, String fName, String data) {
		boolean result = false;
		FileOutputStream fOut = null;
		PrintStream pStream = null;
		try {
			// Create directory..
			FileUtility.checkDirectory(path);
			// Set up output data file..
			String fileName = FileUtility.checkBackSlash(path) + fName;
			File ftext = new File(fileName);
			if (ftext.exists() == false) {
				ftext.createNewFile();
			}
			// Append mode keeps earlier lines, so repeated calls for the same date build up one
			// file per day.
			fOut = new FileOutputStream(fileName, true);
			pStream = new PrintStream(fOut);
			pStream.print(data + LabelUtil.endline);
			result = true;
		} catch (IOException e) {
			log.error("writeLineDataToFile[" + path + fName + "]" + data + " IOException: " + e.getMessage());	
		} catch (Exception e) {
			log.error("writeLineDataToFile[" + path + fName + "]" + data + " Exception: " + e.getMessage());
		} finally {
			try {
				if (fOut != null) {
					fOut.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pStream != null) {
					pStream.close();
				}

			} catch (Exception e) {
			}
		}
		return result;
	}
	/**
	 * Takes the first four and next two characters of the date file as year and month folders,
	 * e.g. "20240305" gives pathTAF + "2024/03/". A date file shorter than six characters throws
	 * inside substring, and the base TAF path is used instead.
	 */
	public synchronized String getSubDirTAF(String dateFile) {
		String path = fileIO.getPathTAF() ;
		try {
			path += dateFile.substring(0,4) +"/"+dateFile.substring(4,6) +"/";
		}catch(Exception e) {
			path = fileIO.getPathTAF() ;
		}
		return path;
	}
	public int getNumDataFormat() {
		return numDataFormat;
	}
	public void setNumDataFormat(int numDataFormat) {
		this.numDataFormat = numDataFormat;
	}
	public int getNumSTDFormat() {
		return numSTDFormat;
	}
	public void setNumSTDFormat(int numSTDFormat) {
		this.numSTDFormat = numSTDFormat;
	}
}
