/*
 * Posts time-attendance transactions by building or reading fixed-width text records, checking
 * them with FormatFileTrans and handing each one to FileIOTransaction. FileIOTransaction either
 * writes the record in TAF format and runs its event action, or writes it to an error file.
 * Records come from three sources: lines of files found under a folder, one record generated from
 * the current time, or the transaction array of a JSON response. A shared list of Vectors can be
 * saved to a file as "key=data" lines and loaded back. Every member that touches state is
 * synchronized on the instance, so calls from different threads run one at a time.
 */
package server.mastertime;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.obj.FormatFileTrans;
import server.obj.ServerConfigInfo;
import server.utility.file.FileUtility;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class GenDataMasterTime {	
	
    /**
     * Supplies the display calls, the standard object and the database lookups used while posting.
     */
    private GuiCenter guiCenter = null;
    /**
     * Holds the format definitions and transaction source id that the posting methods read before
     * they build records.
     */
    private FileIOManager fileIO = null;
    //Logging
    private Logger log = null;
    /**
     * Each Vector holds a code at index 0, the data at index 1 and a key at index 2; the file save
     * and load methods use that layout.
     */
    private ArrayList<Vector> processArray = new ArrayList<Vector>();
    
    public GenDataMasterTime(GuiCenter guiCenter, FileIOManager fileIO) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		
		//Logging
		log = LogManager.getLogger(this.getClass().getName());		
    }
    
    /**
     * Returns one entry per matching file, built as pathProcess plus the file name, so pathProcess
     * must end with a separator for these to be real paths. The result is null when no file
     * matches or when an exception is thrown before the array is created.
     */
    public synchronized String []PostTransactionToMasterTimeFromFile(String pathProcess, String fileExtension){
    	String []result = null;
    	
    	FileInputStream fstream = null;
	    DataInputStream in = null;
	    BufferedReader br = null;
	    int i=0; 
	    
	    try{
	    	//Load Format file
	    	fileIO.setFormatFile(fileIO.readDataFormat("@"));
	    	if (fileIO.getFormatFile()!=null) {
	    		fileIO.setFormatData(fileIO.readDataFormat("#"));
	    	}
	    	fileIO.setStdObj(guiCenter.GenerateSTD());    	
	    	
	    	// One FileIOTransaction and one FormatFileTrans serve all files and lines, and each
	    	// setTransaction call replaces the record that the previous line left in transFormat.
	    	FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
	    	FormatFileTrans transFormat = new FormatFileTrans();
	    	
	    	String fileError = "";
	    	
	    	File srcFile = new File(pathProcess);
	    	ArrayList<File> arrFile = FileUtility.getAllFile(srcFile, fileExtension);
	    	if(arrFile!=null && arrFile.size()>0){
	    		result = new String[arrFile.size()];
		    	for (i=0;i<arrFile.size();i++) {
		    		// The streams are reassigned for each file. The finally block closes only the
		    		// last set, and the close calls after the loop handle the earlier files.
		    		fstream = new FileInputStream(arrFile.get(i));
					
					// Get the object of DataInputStream
					in = new DataInputStream(fstream);
					br = new BufferedReader(new InputStreamReader(in));
					String fileProcess = arrFile.get(i).getName();
					result[i] = pathProcess + fileProcess;
					
					guiCenter.ShowProcess("Post Transaction To MasterTime From File [" + fileProcess + "]");
					
					log.info("Post Transaction To MasterTime From File [" + fileProcess + "]");
					
					String strLine = null;
					int countRec = 0;
					while ((strLine = br.readLine()) != null){
						// Blank lines are skipped before counting, so countRec counts only
						// non-blank lines. For example, the third non-blank line of the second
						// file is shown as "[3-2]".
						if (strLine.trim().length()==0){
							continue;
						}					
						
						countRec++;
						
						guiCenter.ShowProcess(strLine + " [" + countRec + "-" + (i+1) + "]");
						
						if(fileExtension.toLowerCase().equals("taf")){
						}
						guiCenter.ShowDataOnline(strLine + " [" + countRec + "-" + (i+1) + "]");
						
						// A record that setTransaction rejects goes straight to the error file.
						// Otherwise a non-numeric source id throws in parseInt, and the outer
						// catch then ends the run for all remaining files.
						if(transFormat.setTransaction(strLine,"")){
							transFormat.setTypeTransaction(Integer.parseInt(fileIO.getTransSourceID()));
							//Write TAF file
							if(fileTrans.transToFormatTAF(transFormat)){
								//Event Action
								fileTrans.transEventAction(transFormat);
								continue;
							}else{
								// A record whose TAF write fails is logged as a date-time error
								// after it has been written to the error file.
								fileError = fileTrans.transToFileError(transFormat);
								
								log.info("Write transaction online to " + fileError + " : Data DateTime is error [" + transFormat.getTrans() + "]");
								continue;	
							}
						}else{
							fileError = fileTrans.transToFileError(transFormat);
							log.info("Write transaction online to " + fileError + " : Wrong CRC in data [" + transFormat.getTrans() + "]");
						}
					}// while
						//Close the input stream
						fstream.close();
					    in.close();
					    br.close();
					    // Pauses one second after each file before the next one is opened.
					    setTimeSleepSecond(1);
		    		
		    	}
	    		
	    	}
	    	
	    	
	    	
	    }catch (Exception e){
	    	//Catch exception if any
	    	e.printStackTrace();
	    	
	    }finally{
	     
	    	try{
	    		if(fstream!=null)
	    			fstream.close();
	    	}catch(Exception e){
	    		
	    	}
	    	
	    	try{
	    		if (in!=null)
	    			in.close();
	    	}catch(Exception e){}
	    	
	    	try{
	    		if (br!=null)
	    			br.close();
	    	}catch(Exception e){}
	    }
    	
    	return result;
    }
    
    /**
     * Builds one record from fixed values and the current time, then posts it the same way an
     * online transaction is posted. The record string is returned, and it is empty if building or
     * adding the CRC threw.
     */
    public synchronized String GenTransactionFormatTAF(){
    	String result = "";
    	String idcard = "4410094";
    	String duty = "I";
    	String time = DatetimeUtil.formatDBase.format(new Date());
    	// Replaces the formatDBase value, so only the formatTime result reaches the duty check.
    	time = DatetimeUtil.formatTime.format(new Date());
    	String datetime = DatetimeUtil.formatDt.format(new Date());
    	String reader = "00851";
    	String transid = "0000";
    	String eventcode = "08";
    	String workcode = "";
    	
    	// The duty is "O" when DatetimeUtil.compareTime returns true for this range and the
    	// current time, and "I" otherwise.
    	if(DatetimeUtil.compareTime("12:00:00", "00:00:00", time)){
    		duty = "O";
    	}
    	
    	try{
    		// The fields are joined in this order: the id padded to 16 with spaces, 1 duty
    		// character, the date-time, the reader, a 4-digit transaction id, a 2-digit event
    		// code, 6 spaces and a 2-digit work code. The ASCII CRC of that text is then appended.
    		result = StringUtil.padStr(idcard,16,' ',false) + duty + datetime 
    				+ reader + StringUtil.padStr(transid, 4, '0', true) 
    				+ StringUtil.padStr(eventcode, 2, '0', true) 
    				+ StringUtil.padStr("", 6, ' ', true) 
    				+ StringUtil.padStr(workcode, 2, '0', true);
    				
    		result += StringUtil.getCrcASCII(result);
    	}catch(Exception e){
    		
    	}
    	
    	String msgData = result;
    	String ipAddress = "";
    	String dataResponse = "";
    	
    	try{
    		// An empty record, which only happens when building it threw, is not posted, but it is
    		// still reported with response "1".
    		if(msgData.trim().length()!=0){
    			String fileError = "";
    			
		    	FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
		    	FormatFileTrans transFormat = new FormatFileTrans();
		    	// The response stays empty when the event action fails, or when a failed record
		    	// yields an empty error file name; every other outcome sets it to "1".
		    	if(transFormat.setTransaction(msgData,ipAddress)){
		    		transFormat.setTypeTransaction(Integer.parseInt(fileIO.getTransSourceID()));
		    		if(fileTrans.transToFormatTAF(transFormat)){//Write TAF file
		    			//Save transaction to DBase
		    			if(fileTrans.transEventAction(transFormat)){
		    				dataResponse = "1";
		    			}
		    		}else{//Not Write TAF file
		    			fileError = fileTrans.transToFileError(transFormat);
		    			if(!fileError.equals("")){
		    				log.info("Write transaction online to " + fileError + " : Write TAF File error [" + msgData + "]");	
		    				dataResponse = "1";
		    			}
		    		}
		    	}else{//Set Transaction Error
		    		fileError = fileTrans.transToFileError(transFormat);
		    		if(!fileError.equals("")){
		    			log.info("Write transaction online to " + fileError + " : Set Transaction error [" + msgData + "]");
		    			dataResponse = "1";
		    		}
		    	}
		    }else{
		    	dataResponse = "1";
		    }
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
    	
    	// The ip address is empty here, so the display shows "[]" after the record.
    	guiCenter.ShowDataOnline(msgData + " [" + ipAddress + "]" + dataResponse);
    	
		return result;
    }
    
    //Sleep for the given number of minutes
    private synchronized void setTimeSleepMinute(int minute){
	    // Sleeps one second per loop, 60 times per minute. An interrupt is only printed and the
	    // loop carries on, and a value of zero or less does not sleep at all.
	    int timeLap = 60 * minute;
	    int loop = 1;	    
	    //Set loop by Second
	    while (loop <= timeLap){
	    	loop++;
	    	try{
	    		Thread.sleep(1000);
	    		
	    	}catch(InterruptedException e){
	    		e.printStackTrace();
	    	}
	    }
    }
    //Sleep for the given number of seconds
    private synchronized void setTimeSleepSecond(int second){
    	 // Makes one one-second sleep per requested second, and an interrupt does not shorten the
    	 // total time.
    	 int loop = 1;
	    
	    //Set loop by Second
	    while (loop <= second){
	    	loop++;
	    	
	    	try{
	    		Thread.sleep(1000);	    		
	    	}catch(InterruptedException e){
	    		e.printStackTrace();
	    	}
	    }
    }
        

    

    /**
     * Returns the number of records whose event action succeeded, or -2 when any JSON key is
     * missing or malformed. The -2 replaces the count even if some records were already written.
     * The first record that fails stops the loop, and the remaining check still runs afterwards.
     */
    private synchronized int getTransactionJSONObjectOld(String response, ServerConfigInfo server){
    	int rec = 0;
        try {        	
        	JSONObject jsonObj = new JSONObject(response);
        	
        	int remain = jsonObj.getInt("remaining_transaction");
        	int total = jsonObj.getInt("total_transaction");
        	if (total == 0) {
       			// no data
        		resetConfigProcess();
        	} else {
        		JSONArray jsonTransArray = jsonObj.getJSONArray("transaction");
        		for (int i=0; i<jsonTransArray.length(); i++) {
        			jsonObj = jsonTransArray.getJSONObject(i);
        			int transaction_id = jsonObj.getInt("transaction_id");
                	String idcard = jsonObj.getString("employee_code");
                	String event_code = jsonObj.getString("company_event_code");
                	String duty_code = jsonObj.getString("duty_code");
                	String company_device = jsonObj.getString("company_device_code");
                	String device_code = jsonObj.getString("device_code");
                	String work_code = jsonObj.getString("work_code");
                	String temperature = jsonObj.getString("body_temperature");
                	String is_wearing_mask = jsonObj.getString("is_wearing_mask");
                	                	               	
                	JSONObject jsonTransObj = jsonObj.getJSONObject("convert_transaction_datetime");
                	String transaction_datetime = jsonTransObj.getString("transaction_datetime");
                	String date_event = jsonTransObj.getString("transaction_date");
                	String time_event = jsonTransObj.getString("transaction_time");
                	
                	try {
                		String seq = "";
                		String trans_id = Integer.toString(transaction_id);
                		// The sequence is the last four digits of the transaction id when it has
                		// more than four, so 123456 gives "3456". Shorter ids leave it empty, and
                		// padding then turns it into "0000".
                		if (trans_id.trim().length()>4) {
                			seq = trans_id.substring(trans_id.length()-4, trans_id.length());
                		}
                		
                		if (StringUtil.isEmpty(idcard)) {idcard="";}
                		// An event code that is missing or longer than two characters falls back
                		// to the server's configured code so that the record keeps its 2-character
                		// field.
                		if (StringUtil.isEmpty(event_code) || event_code.trim().length()>2) {event_code=server.getEvent_code();}
                		if (StringUtil.isEmpty(duty_code)) {duty_code="";}
                		else { duty_code = this.guiCenter.getDb().getOutputByDutyInput(duty_code); }
                		
                		String reader_no = "";
                		boolean isMapSerial = true;
                		// The reader is taken from device_code first, then from company_device,
                		// and otherwise from the server TAFF id. Only the first two go through the
                		// serial lookup, and an empty lookup result also falls back to the server
                		// TAFF id.
                		if (StringUtil.isEmpty(device_code)) {
                			if (StringUtil.isEmpty(company_device)) {
                				reader_no = server.getTaff_id(); 
                				isMapSerial = false;
                			} else {reader_no=company_device;}
                		} else {reader_no = device_code;}
                		
                		if (isMapSerial) {
	                		reader_no = this.guiCenter.getDb().getTAFFIDBySerial(reader_no.trim());
	                		if (reader_no.equals("")) {
	                			reader_no = server.getTaff_id();
	                		}
                		}
                		// A 4-character reader gets a fifth digit from the duty, "2" for "O" and
                		// "1" for anything else, so "1234" with duty "O" becomes "12342".
                		if (reader_no.length()==4) {
                			if (duty_code.toUpperCase().equals("O")) {
                				reader_no = reader_no + "2";
                			} else {
                				reader_no = reader_no + "1";
                			}
                		}
                		
                		if (StringUtil.isEmpty(work_code)) {work_code="";}
                		if (StringUtil.isEmpty(temperature)) {temperature="";}
                		
                		String wearing_mask = "";
                		// Only the presence of the field matters: an empty value gives "2", and
                		// any other text gives "1".
                		if (StringUtil.isEmpty(is_wearing_mask)) {
                			wearing_mask="2";
                		} else {
                			wearing_mask="1";
                		}
                		
                		// The date is rearranged from yyyy-MM-dd positions into ddMMyyyy, and the
                		// time from HH:mm:ss into HHmmss. The work code appears twice, first as 2
                		// zero-padded characters and then as 3 space-padded characters at the end.
                		String data = StringUtil.padStr(idcard,16,' ',false)
                				+ StringUtil.padStr(duty_code,1,' ',true)
                				+ date_event.substring(8, 10) + date_event.substring(5, 7) + date_event.substring(0, 4)
                				+ time_event.substring(0, 2) + time_event.substring(3, 5) + time_event.substring(6, 8)
                				+ StringUtil.padStr(reader_no, 5,'0',true)
                				+ StringUtil.padStr(seq,4,'0',true)
                				+ StringUtil.padStr(event_code,2,'0',true)
                				+ StringUtil.padStr("",6,' ',true)
                				+ StringUtil.padStr(work_code,2,'0',true)
                				+ StringUtil.padStr(temperature,4,'0',true)
                				+ StringUtil.padStr(wearing_mask,1,' ',true)
                				+ StringUtil.padStr(work_code,3,' ',false);                				
                				
                		String msgData = data + StringUtil.getCrcASCII(data);
            			if(msgData.trim().length()==0){
                    		break;
                    	}

                        FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
                        
                        FormatFileTrans transFormat = new FormatFileTrans();
                        if(transFormat.setTransaction(msgData,"")){
                        	// Records from JSON always use type 1, whereas file records take the
                        	// configured source id.
                        	transFormat.setTypeTransaction(1);
                        	//Write TAF file Daily
                        	if(fileTrans.transToFormatTAF(transFormat)){
                        		//Save transaction to DataBase Daily
                        		if(fileTrans.transEventAction(transFormat)){
                            		rec++;
                            	}                        		
                        	} else {//Not Write TAF file
                        		// A TAF write failure stops the whole batch, and the records after
                        		// it stay unposted for this response.
                        		break;                        		
                            }
                        } else {//Set Transaction Error
                        	break;                        	
                        }   
                	} catch (Exception e) {
                		// An exception while building or posting one record is logged and also
                		// ends the batch, so rec counts only the records before it.
                		log.error("Write Transaction 67 Exception: " + e.getMessage());
                		break;
                	}
        		}
        		if(remain==0){
            		resetConfigProcess();
        		} 
        	}
        } catch (JSONException e) {
        	//Error
        	e.printStackTrace();
        	log.error(e.getMessage());
        	rec = -2;
        }
        return rec;
    }
    
    private synchronized void resetConfigProcess() {
    }
    
    /**
     * Reads each entry of "data", including its nested hardware, model, manufacturer, sync code,
     * resource and request objects, and prints a few of the values. A missing key throws
     * JSONException, which ends the loop and is logged.
     */
    private synchronized void getSyncJobObject(String response) {
    	try {
    		System.out.println("getSyncJobObject response=" + response);
    		JSONObject jsonObj = new JSONObject(response);
    		JSONArray jsonTransArray = jsonObj.getJSONArray("data");
    		for (int i=0; i<jsonTransArray.length(); i++) {
    			jsonObj = jsonTransArray.getJSONObject(i);
    			String company_uuid = jsonObj.getString("company_uuid");
    			String sync_job_uuid = jsonObj.getString("sync_job_uuid");
    			
    			JSONObject jsonHwObj = jsonObj.getJSONObject("hardware");
    			String hardware_uuid = jsonHwObj.getString("hardware_uuid");
    			String hardware_serial_number = jsonHwObj.getString("hardware_serial_number");
    			String hardware_code = jsonHwObj.getString("hardware_code");
    			
    			JSONObject jsonHwModelObj = jsonHwObj.getJSONObject("hardware_model");
    			String hardware_model_uuid = jsonHwModelObj.getString("hardware_model_uuid");
    			String hardware_model_code = jsonHwModelObj.getString("hardware_model_code");
    			
    			JSONObject jsonHwManufacObj = jsonHwModelObj.getJSONObject("hardware_manufacturer");
    			String hardware_manufacturer_uuid = jsonHwManufacObj.getString("hardware_manufacturer_uuid");
    			String hardware_manufacturer_code = jsonHwManufacObj.getString("hardware_manufacturer_code");
    			
    			JSONObject jsonSyncObj = jsonObj.getJSONObject("sync_code");
    			String hardware_sync_code_uuid = jsonSyncObj.getString("sync_code_uuid");
    			String sync_code = jsonSyncObj.getString("sync_code");
    			boolean is_action_create = jsonSyncObj.getBoolean("is_action_create");
    			boolean is_action_update = jsonSyncObj.getBoolean("is_action_update");
    			boolean is_action_read = jsonSyncObj.getBoolean("is_action_read");
    			boolean is_action_remove = jsonSyncObj.getBoolean("is_action_remove");

    			JSONObject jsonResourceObj = jsonSyncObj.getJSONObject("hardware_resource");
    			String hardware_resource_uuid = jsonResourceObj.getString("hardware_resource_uuid");
    			String resource = jsonResourceObj.getString("resource");
    			
       			String command = jsonObj.getString("command");
       			String request_method = jsonObj.getString("request_method");
       			
       			JSONObject jsonRequestObj = jsonObj.getJSONObject("request_json");
    			String hanvon_serial_number = jsonRequestObj.getString("hanvon_serial_number");
    			String ip_v4 = jsonRequestObj.getString("ip_v4");
    			String device_id_sync_code = jsonRequestObj.getString("sync_code");
    			
    			String response_json = jsonObj.getString("response_json");
    			boolean is_response_success =jsonObj.getBoolean("is_response_success");
       			String create_datetime = jsonObj.getString("create_datetime");
       			String notice_datetime = jsonObj.getString("notice_datetime");
       			String done_datetime = jsonObj.getString("done_datetime");
       			String user_acknowledge_datetime = jsonObj.getString("user_acknowledge_datetime");
       			String remove_datetime = jsonObj.getString("remove_datetime");
    			
    			System.out.println("company_uuid=" + company_uuid + 
    					"sync_job_uuid=" + sync_job_uuid + 
    					", sync_code=" + sync_code +
    					", ip_v4=" + ip_v4 +
    					", hanvon_serial_number=" + hanvon_serial_number);
    			
    		}
    	} catch (JSONException e) {
        	//Error
        	log.error("getListHardwareSyncJob JSONException" + e.getMessage());
        }
    }
    
    /**
     * Returns the live list rather than a copy, so callers that change it do so outside this
     * object's lock.
     */
    public synchronized ArrayList<Vector> getProcessArray() {
		return processArray;
	}

	/**
	 * Replaces the list, and the old list is no longer touched by the add, remove or write
	 * methods.
	 */
	public synchronized void setProcessArray(ArrayList<Vector> processArray) {
		this.processArray = processArray;
	}

	// Add
    public synchronized boolean AddProcessArray(Vector vec){
    	boolean result = true;
    	
    	try{
    		processArray.add(vec);
    	} catch (Exception err) {
    		result = false;
    	}
    	
    	return result;
    }
    public synchronized boolean RemoveProcessArray(Vector vec){
    	boolean result = true;
    	
    	try{
    		// ArrayList.remove(Object) removes the first element equal to vec, and Vector equality
    		// compares contents, so an equal duplicate earlier in the list is the one removed.
    		processArray.remove(vec);
    	} catch (Exception err) {
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Drains the list from the front, one line per entry, and removes an entry only after its line
     * is written. For example, a Vector of "83", "ABC", "T1" is written as "T1=ABC". The first
     * failed write stops the drain, which leaves that entry and the ones after it in the list.
     */
    public synchronized void writePostMessageArrayToFile(String path, String fileName) {
		if (getProcessArray()!=null && getProcessArray().size()>0) {
			while (getProcessArray().size()>0) {
				Vector vectorData = getProcessArray().get(0);
				String data = (String) vectorData.get(2) + "=" + (String) vectorData.get(1);
				boolean writed = FileUtility.writeLineDataToFile(path, fileName, data);
				if (writed) {
					RemoveProcessArray(vectorData);
				} else {
					break;
				}
			}
		}
    }
    
    /**
     * Reverses the file format by splitting each line at its first "=", so "T1=A=B" gives key "T1"
     * and data "A=B". Each line becomes a Vector with "83" at index 0. The file is deleted only
     * after every line has been read, and a missing file or a read error is silently ignored.
     */
    public synchronized void readFileToPostMessageArray(String fileName) {
		BufferedReader br = null;
		try{
			// read file
			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
			String strLine = null;
			while ((strLine = br.readLine()) != null){
				String data = strLine.substring(strLine.indexOf("=")+1, strLine.length());
				String trans = strLine.substring(0, strLine.indexOf("="));
				Vector dataToPost = new Vector();
				dataToPost.add(0, "83");
				dataToPost.add(1, data);
				dataToPost.add(2, trans);
				AddProcessArray(dataToPost);				
			}
			// Close the input stream
			br.close();
			//Delete file
			FileUtility.deleteFile(fileName);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally{
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
			}
		}
    }
    
}
