/*
 * Runs one worker thread per device host that drains pending sync jobs for this company, host and
 * hardware model from SQLite. For each job it sends the matching command through
 * DeviceHostControl. It then waits until the listener callback notyfyEndofProcess fills
 * syncJobInfo and sets isActionResult, or a timer runs out. The result is written back to SQLite
 * and to the main database. Both threads share syncJobInfo, request, actResponse and
 * isActionResult. The loop ends when no job is pending or GuiCenter reports it is no longer
 * connected, and then the device is closed and the thread unregisters itself.
 */
package server.hanvon;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;

import nida.vf1000.control.DeviceHostControl;
import nida.vf1000.infor.EmployeeInfo;
import nida.vf1000.infor.ProcessInfo;
import nida.vf1000.listerner.DeviceProcessListerner;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.EmployeeObj;
import server.mastertime.obj.SyncJobInfoObj;
import server.mastertime.util.JSonUtil;
import server.mastertime.util.MasterTimeCommand;
import server.util.LabelUtil;
import server.utility.encrypt.Base64Utils;
import server.utility.process.Timer;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class HanvonServerControlThread extends Thread implements DeviceProcessListerner {
	private GuiCenter guiCenter = null;		
	/**
	 * Loop flag for run. It is cleared when no job is pending, when GuiCenter is not connected, or
	 * through setDone, and both sleep helpers stop sleeping once it is false.
	 */
	private boolean isDone = true;
	private int port = 9922;
	private int timeout = 3000;
	/**
	 * Wait limit for a device answer, in the units Timer takes. It is set to the configured
	 * communication timeout plus 5, so a setting of 10 gives 10000 ms per device call and a wait
	 * of 15.
	 */
	private int timeOutResponse = 10;
	private String company_uuid = "";
	private String host = "";
	private String sync_job = "";
	private String command = "";
	private String request = "";	
	private String jobDescription = "";
	private boolean isDataRequestError = true;
	private boolean isNotSupportCommand = true;
	/**
	 * True means no job is waiting for a device answer; only then does run fetch the next job.
	 */
	private boolean isActionResult = true;
	private SyncJobInfoObj syncJobInfo = null;
	private SQLiteManager sqLite = null;
	private Logger log = null;
	private DeviceHostControl device;
	private String hardwareModel = LabelUtil.HanvonModel;
	/**
	 * Result code passed to updateResponseToDbResult: "1" success, "0" failure or bad data, "2"
	 * connect fail, "4" process timeout, "11" unsupported command.
	 */
	private String actResponse = "0";
		
	public HanvonServerControlThread(
								GuiCenter guiCenter														
								,FileIOManager fileIO
								,String company_uuid
								,String device_ip
								,SQLiteManager sqLite) throws UnknownHostException, IOException,Exception{
				
		this.guiCenter = guiCenter;		
		this.company_uuid = company_uuid;	
		this.host = device_ip;
		this.port = fileIO.getHanvonPortCommunicate();
		// The configured timeout is in seconds, and device calls take milliseconds.
		this.timeout = fileIO.getHanvonTimeOutCommunicate() * 1000;
		this.timeOutResponse = fileIO.getHanvonTimeOutCommunicate() + 5;
		this.sqLite = sqLite;
		log = LogManager.getLogger(getClass().getName());
	}
	
	@Override
	public void run(){		
		guiCenter.AddHanvonServer(this);
		
		// Passing this as the listener routes every command result back through
		// notyfyEndofProcess.
		device = new DeviceHostControl(port,this);	
		
		String msg = "Open Device "+host+":"+this.port;
		guiCenter.ShowProcess(msg);
		
		String msgDataRequestError = "";
		
		while(isDone){					
			
			if( isActionResult ){
				// The query is keyed by company, host and hardware model.
				SyncJobInfoObj ckSyncJobInfo  = this.sqLite.selectSyncJobInfoByDevice(this.company_uuid,this.host,hardwareModel,false,false);
				if( ckSyncJobInfo != null ){
					this.syncJobInfo = ckSyncJobInfo;
					this.sync_job = syncJobInfo.getSync_job_uuid();
					this.command = this.syncJobInfo.getSync_code();
					this.request = this.syncJobInfo.getData_request();
					this.jobDescription = this.host + ": "+MasterTimeCommand.getCommandDescription(command) + " ";
					try{	
						msg = "Start Job [ "+this.sync_job+" - "+this.command+" ] #"+this.jobDescription;
						
						// Per-job flags are reset before dispatch so values left over from the
						// previous job cannot mark this one as failed or unsupported.
						this.isActionResult = false;
						this.isDataRequestError = false;
						this.isNotSupportCommand = false;
						msgDataRequestError = "";
						actResponse = "0";
						
						if( this.command.equals(MasterTimeCommand.hanvon_vf1000_get_device_info) ){
							guiCenter.ShowProcess(msg);
							device.getInformation(host,timeout);
						}
						else if( this.command.equals(MasterTimeCommand.hanvon_vf1000_set_device_info) ){
							// Setting device info sends nothing to the device; both flags are
							// raised, so the job is reported below as "Command Not Support" with
							// code "11".
							isDataRequestError = true;
							isNotSupportCommand = true;
									
							jobDescription += request;
							msg += request; 
							guiCenter.ShowProcess(msg);
							
						}
						else if( this.command.equals(MasterTimeCommand.hanvon_vf1000_set_datetime) ){
							
							Date datetime = new Date();	
							// The request is replaced by this server's current time, which is sent
							// to the device and is the request text echoed back on success.
							this.request = DatetimeUtil.formatDateTimeBase.format(datetime);
							
							jobDescription += request;
							msg += request; 
							guiCenter.ShowProcess(msg);
							
							device.setDateTime(host, request,timeout);								
												
						}					
						else if( this.command.equals(MasterTimeCommand.hanvon_vf1000_get_employee_list) || this.command.equals(MasterTimeCommand.hanvon_vf1000_get_last_update)){
							guiCenter.ShowProcess(msg);
							// Listing employees gets 60 s on top of the normal timeout, so 3000 ms
							// becomes 63000 ms.
							device.getEmployeeList(host,timeout+(60*1000));
							// Marks the host as busy; the mark is removed only after a response
							// has been stored.
							this.sqLite.insertSyncJobInProcess(host);						
								
						}
						else if( this.command.equals(MasterTimeCommand.hanvon_vf1000_get_employee) ){
																
							if( request.isEmpty() ){
								isDataRequestError = true;
								msgDataRequestError = "ID is null.";
							}				
							else if( request.isEmpty() ){
								isDataRequestError = true;
								msgDataRequestError = "ID is null.";
							}				
							else{
								jobDescription += request;
								msg += request; 
								guiCenter.ShowProcess(msg);
								
								device.getEmployeeInfor(host, request,timeout);								
							}
						}
						else if( this.command.equals(MasterTimeCommand.hanvon_vf1000_delete_employee) ){			
							if( request.isEmpty() ){
								isDataRequestError = true;
								msgDataRequestError = "ID is null.";
							}		
							else if( request.isEmpty() ){
								isDataRequestError = true;
								msgDataRequestError = "ID is null.";
							}			
							else{
						
								jobDescription += request;
								msg += request; 
								log.info(msg);
								guiCenter.ShowProcess(msg);
								
								device.delEmployee(host, request,timeout);								
							}
						}
						else if( this.command.equals(MasterTimeCommand.hanvon_vf1000_set_employee) ){							
							
							if( request.isEmpty() ){
								isDataRequestError = true;
								msgDataRequestError = "Data is null.";
							}		
							else if( request.isEmpty() ){
								isDataRequestError = true;
								msgDataRequestError = "ID is null.";
							}	
							else{
								
								jobDescription += request;
								msg += request; 
								
								// The employee is looked up by the job's device code and the ID
								// given in the request.
								EmployeeObj employeeObj = guiCenter.getDb().getDataEmployeeInfo(this.syncJobInfo.getDevice_code(),request);
								if( employeeObj == null ){
									isDataRequestError = true;
									msgDataRequestError = "ID not found.";	
								}
								else{
									EmployeeInfo employeeInfo = new EmployeeInfo();
									employeeInfo.setJob_num(request);
									employeeInfo.setId(request);
									
									if( employeeObj.getName().isEmpty() ){
										isDataRequestError = true;
										msgDataRequestError = "Name is null.";	
									}
									else{
										employeeInfo.setName(employeeObj.getName());
										
										if( employeeObj.getCard_serial_number().isEmpty() ){		
											employeeInfo.setIcCard("");
										}
										else{
											employeeInfo.setIcCard(employeeObj.getCard_serial_number());
										}
										
										employeeInfo.setIdcardjpg("");
										
										// The photo path is the photos folder plus the employee
										// code plus ".jpg". Its Base64 content replaces the
										// capture field, and an empty result fails the job as
										// "Capture JPG is null.".
										String photoFile = guiCenter.getFileIO().getPathPhotos() + employeeObj.getEmployee_code() +".jpg";
										if( !photoFile.trim().equals("") ){
											String photo = Base64Utils.encodeFileToBase64(photoFile);
											employeeObj.setCapture_jpeg_base64(photo);
										}
										
										if( StringUtil.isEmpty(employeeObj.getCapture_jpeg_base64()) ){
											isDataRequestError = true;
											msgDataRequestError = "Capture JPG is null.";
										}
										else{
											employeeInfo.setCapturejpg(employeeObj.getCapture_jpeg_base64());
											employeeInfo.setUserType(employeeObj.getUser_type());
											employeeInfo.setRecogPermission(employeeObj.getIdentify_mode());
											employeeInfo.setLast_Updated(employeeObj.getLast_updated());
											employeeInfo.setPin(employeeObj.getPin());
											log.info(msg);
											guiCenter.ShowProcess(msg);
											device.setEmployeeInfor(host, employeeInfo,timeout);
										}
									}
								}
							}
						}

						
						// A validation failure ends the job at once without waiting for the
						// device, because isActionResult is set back to true.
						if( isDataRequestError ){
							
							msg += msgDataRequestError;
							guiCenter.ShowProcess(msg);
							
							isActionResult = true;
							if( isNotSupportCommand ){
								syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson("Command Not Support", jobDescription ));
							}
							else{
								syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson("Invalid data",jobDescription+" request_json.data:"+msgDataRequestError));
							}
							syncJobInfo.setIs_response_success(false);
		    				syncJobInfo.setIs_response_job(true);	
		    				syncJobInfo.setCan_fail(true);
						}
						
					}
					catch(Exception e){
						
						isActionResult = true;
						syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson("Fail", jobDescription+" Exception:"+e.getMessage()) );
						syncJobInfo.setIs_response_success(false);
	    				syncJobInfo.setIs_response_job(true);
	    				syncJobInfo.setCan_fail(true);
	    				msg += " Exception:"+e.getMessage();
						log.error(msg);
						e.printStackTrace();
					}	
					
					if( syncJobInfo.isIs_response_success() || !StringUtil.isEmpty(syncJobInfo.getResponse_json()) ){
						// a response is set already (reader answer or error result): keep it
					}
					else if( StringUtil.isEmpty(this.request) ){
						syncJobInfo.setResponse_json("-");
					}
					else{
						syncJobInfo.setResponse_json(this.request+" "+msgDataRequestError);
					}
					
					// check response command
					
					if( !isActionResult ){
						
						String serviceMsg = "Server ["+this.command+"] "+host+"-"+getName();						
						// The loop below polls every 100 ms while timer.isTimeout() returns true.
						// Once the callback has answered, setTimeout(false) ends the wait early.
						Timer timer = new Timer(timeOutResponse,serviceMsg);						
						timer.start();																										
						
						while(isDone && timer.isTimeout()){
							
							if( isActionResult  && !StringUtil.isEmpty(syncJobInfo.getResponse_json())){
								timer.setTimeout(false);
							}
							
							setTimeSleepMiliSecond(100);
						}		
						
						// Still no callback after the wait, so the placeholder is overwritten with
						// a "Wait Timeout" result.
						if( 
							!isActionResult ){
							
							syncJobInfo.setResponse_json(JSonUtil.getResultMessageToJson("Wait Timeout", jobDescription ));
							syncJobInfo.setIs_response_success(false);
		    				syncJobInfo.setIs_response_job(true);		    				
						}						
					} // end if
					
					if( !StringUtil.isEmpty(syncJobInfo.getResponse_json()) ){
						
						sqLite.updateResponseSyncJobInfo(syncJobInfo);
						if( syncJobInfo.getSync_job_uuid().equals(syncJobInfo.getCompany_uuid()+":"+syncJobInfo.getDevice_code()) ){ // COM port job (COMClientThread); a masterTime job stays for ResponseJobProcessAPI
							sqLite.deleteSyncJobInfo(syncJobInfo.getSync_job_uuid());
						}					
						// Releases the busy mark set for employee-list jobs.
						sqLite.deleteSyncJobInProcess(host);						
						
						// Unsupported commands and data errors override whatever code the callback
						// left; otherwise the callback's code, or the reset "0", is kept.
						if( this.isNotSupportCommand ){
							actResponse = "11";
						}
						else if( this.isDataRequestError ){
							actResponse = "0";
						}
						
						guiCenter.getDb().updateResponseToDbResult(syncJobInfo.getCompany_uuid()
																  ,syncJobInfo.getDevice_code()
																  ,actResponse
																  ,syncJobInfo.getResponse_json());
					}
				}
				else{
					// No pending job stops the thread, so each thread drains the queue and then
					// exits.
					isDone = false;
				}
			}				
			
			setTimeSleepMiliSecond(100);
			if( isDone ){
				// The thread also stops as soon as GuiCenter reports it is not connected.
				isDone = guiCenter.isConnect();
			}
		}
		
		try {
			// The finally block unregisters this thread from GuiCenter even when closing throws.
			device.closeDevice();
			device.closeProcess();
			
			msg = "Close Device "+host+":"+this.port;
			guiCenter.ShowProcess(msg);
			
			
		} catch (IOException e) {
			log.error("Close Device "+host+": IOException:"+e.getMessage());
			e.printStackTrace();
		}	
		finally{		
			guiCenter.RemoveHanvonServer(this);
		}
	}

	@Override
	public void notyfyEndofProcess(ProcessInfo processInfo) {
		
		String msg = "Result Job [ "+this.sync_job+" - "+this.command+" ] #"+this.host+": ";
					
		
		switch (processInfo.getProcessResult()) {

			case 1: // success
				
				syncJobInfo.setIs_response_success(true);
				syncJobInfo.setIs_response_job(true);
												
				msg += "Success : ";	
				actResponse = "1";
				switch (processInfo.getProcessId()) {
				
					case 1:
						// Process 1 returns device info with its time fields reformatted by
						// JSonUtil.
						syncJobInfo.setResponse_json(JSonUtil.changeTimeFormatHanvonGetInfo(processInfo.getBufferOut()));
						break;
					case 2:
					case 5:
					case 6:
						// These processes answer with the original request text, for example the
						// time string sent for a set-datetime job.
						syncJobInfo.setResponse_json(request);
						break;
					case 3:
						
						syncJobInfo.setResponse_json(JSonUtil.getResponseEmployeeLastUpdate(processInfo.getBufferOut()));
						
						String employeeList = JSonUtil.getResponseEmployeeLastUpdateJsonToStringLine(processInfo.getBufferOut());					
						
						// The employee list is also saved, one entry per line, as
						// EMPLOYEE_LIST.txt under a folder named from the formatted device IP.
						guiCenter.getFileIO().writeDataToCFGFile(StringUtil.formatIpAddress(this.syncJobInfo.getDevice_ip()), "EMPLOYEE_LIST.txt", employeeList.getBytes());
						
						break;
					case 4:
						
						syncJobInfo.setResponse_json(JSonUtil.getResponseEmployeeInfo(processInfo.getBufferOut(),jobDescription ));	
						break;
					default:
						break;
				}
				
				break;
				
			case 0: // fail
				
				syncJobInfo.setIs_response_success(false);
				syncJobInfo.setIs_response_job(true);
								
				msg += "Fail : ";	
				actResponse = "0";
				break;
										
			case 2: // wait response timeout
				
				syncJobInfo.setIs_response_success(false);
				syncJobInfo.setIs_response_job(true);
								
				msg += "Process Timeout : ";
				actResponse = "4";
				break;
			case 3: // connect fail
				
				syncJobInfo.setIs_response_success(false);
				syncJobInfo.setIs_response_job(true);
								
				msg += "Connect Fail : ";
				actResponse = "2";
				break;
			default:
				break;
		}
		
		// All four handled results set is_response_job to true, so the wait ends. An unknown
		// result code leaves both the flag and the response as they were.
		this.isActionResult = syncJobInfo.isIs_response_job();		
		msg += syncJobInfo.getResponse_json();
		guiCenter.ShowProcess(msg);
	}
	
	/**
	 * Sleeps in 1-second steps up to the given count and stops early once isDone is cleared; for
	 * example, 3 means at most three sleeps.
	 */
	private synchronized void setTimeSleepSecond(int second){		
		int loop=1;		
		while(this.isDone && loop <= second){
			loop++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
		}
	}
	
	/**
	 * Skips sleeping once the thread has been told to stop, so shutdown is not delayed.
	 */
	private synchronized void setTimeSleepMiliSecond(int milisecond){
		if( isDone){
			try {
				Thread.sleep(milisecond);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
		}
	}

	public boolean isDone() {
		return isDone;
	}

	/**
	 * Lets another thread stop the loop; the flag is read at each pass and inside both sleep
	 * helpers.
	 */
	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}
	
	@Override
	public void notifyConnectedDevice(Socket deviceSocket, String ipAddress) {
		
		
	}

	@Override
	public void notifyDisConnectDevice(String ipAddress) {
		
		
	}
}
