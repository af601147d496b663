/*
 * Handles one command a TAFF client sent to the socket server, on its own thread, and sends the
 * reply back to that client. It first resolves the client's IP address, then the reader number and
 * door ID. Request-ID commands 46, 82 and 49 are answered with data looked up in the database.
 * Command 85 stores an uploaded template file, and command 90 queues a transaction and writes it
 * to a file. A reply that is sent successfully is shown on the GUI and logged.
 */
package server;

import java.io.File;
import java.io.IOException;

import jalsania.mj.server.mu65.MU65Protocol;
import jalsania.mj.server.socketmanager.IncomingCommandEvent;
import jalsania.mj.server.socketmanager.ServerSocketManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.DBManager;
import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.obj.FormatFileTrans;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.util.StringUtil;

public class TAFFResponseThread extends Thread{
	private IncomingCommandEvent event=null;
	private ServerSocketManager ssMU=null;
	private GuiCenter guiCenter=null;
	private FileIOManager fileIO=null;
	private DBManager db=null;
	private Logger log=null;
	
	public TAFFResponseThread(IncomingCommandEvent event, ServerSocketManager sSocketMU, GuiCenter gcenter,FileIOManager fileIOManager,DBManager dbManage) throws Exception{
		this.event=event;
		this.ssMU=sSocketMU;
		this.guiCenter=gcenter;
		this.fileIO=fileIOManager;
		this.db=dbManage;
		
		log=LogManager.getLogger(this.getClass().getName());		
	}
	
	public void run(){
		String dataRequest="";
		String dataResponse="";
		if (event!=null){
			dataRequest=event.getMessageData();
			String command=event.getCommandCode().trim();
			String client=event.getClientIdentifier();
		
			String ipAddress="";
			// In local network mode the IP is taken from the client identifier itself; otherwise
			// the database maps the client to its IP.
			if (fileIO.getNetworkFeature()==LabelUtil.Network_Local){
				ipAddress=StringUtil.formatIpAddress(client);
			}else{
				ipAddress=db.getIPByClient(client);
			}
			
			// Command 83 is dropped after the IP lookup: nothing is shown, sent or logged for it.
			if (command.equals("83")){
				return;
			}
			
			guiCenter.ShowProcess("Server Recive : "+TAFFCommand.getCommandName(command)+"["+command+"] TAFF "+client+" Data --> "+dataRequest);
			boolean checkResult=false;	
			String reader_no=db.getReaderNoFromIP(ipAddress);
			// The door ID is the first four characters of the reader number, and it keys the
			// database calls for commands 46/82/49 and 90.
			String door_id=reader_no.substring(0,4);
			try{ 
				if (command.equals("46") || command.equals("82") || command.equals("49")){
					// The reply defaults to the bytes of "0", and only an 18-character request is
					// looked up; command 49 uses the variant that also returns serial information.
					byte[] gen_data="0".getBytes();
					if (dataRequest.length()==18){
						if (command.equals("49")){
							gen_data=db.getRequestIDAndSerialInfo(door_id,dataRequest,command,fileIO);
						}else{
							gen_data=db.getRequestIDInfo(door_id,dataRequest,command,fileIO);
						}
					}
					
					// The reply is sent only while the client is still connected, so checkResult
					// stays false, and nothing is logged, when it has gone.
					if (ssMU!=null && ssMU.isInClientThreadList(client)){
						byte[] outCmd=MU65Protocol.getResponseMessageAsByteArray(command,gen_data);
						checkResult=ssMU.sendResponse(client,outCmd);
					}
					// Replies of these lengths are converted for display as a whole. A 1755-byte
					// reply is shown after the request, and any other reply is shown as plain
					// text.
					if (gen_data.length==891 || gen_data.length==1757 || gen_data.length==1807){
						dataResponse=fileIO.covertDisplayDataID(gen_data);
					}else if (gen_data.length==1755){
						dataResponse=dataRequest+", sendResponse="+fileIO.covertDisplayDataID(gen_data);
					}else{
						dataResponse=dataRequest+", sendResponse="+new String(gen_data);	
					}
				}else if (command.equals("85")){
					byte[] byteEventResult=event.getMessageDataAsByteArray();
			
					// Only a 1757-character record is parsed: the ID is at 0–16, the
					// 1652-character template at 56–1708, and card fields follow up to 1757; any
					// other length is answered "0".
					if (dataRequest.length()==1757){
						boolean ckTPL=false;
						int lenTPL=1652;
						String eID=dataRequest.substring(0,16);
						
						//Check field TPL = "*" or Byte Data.
						String fp=dataRequest.substring(56,lenTPL+56);
						// A template made only of '*' means none was sent. Otherwise the raw bytes
						// go to a file named by the ID, but only if that name resolves inside the
						// TPL folder.
						if (!fp.equals(StringUtil.padStr("",lenTPL,'*',true))){
							if (isInsideFolder(fileIO.getPathTPL(),eID)){
								ckTPL=fileIO.writeByteArrayToTPL(byteEventResult,eID,fileIO.getPathTPL());
							}else{
								log.error(TAFFCommand.getCommandName(command)+"["+command+"] Invalid TPL file name: "+eID);
							}
						}
						
						String ck="";
						String ev=dataRequest.substring(0,56);
						String tr=dataRequest.substring(57,58);//Check "*"
						ck=fileIO.checkFinger(tr);
						String tr2=dataRequest.substring(50+lenTPL/2,50+lenTPL/2+1);//Check "*"
						ck=fileIO.checkFinger(tr2);
						String dis1=dataRequest.substring(lenTPL+42,lenTPL+56);
						String dis2=dataRequest.substring(lenTPL+56,lenTPL+91);
						
						//Check "*" If it's not "*" Convert it.
						
						String Info6=dataRequest.substring(lenTPL+57,lenTPL+58);
						// Each card field that is not a '*' placeholder is read as raw bytes at
						// the same offset, which assumes character offsets equal byte offsets, and
						// is shown as hex. A placeholder is widened to the hex width instead: 1
						// byte becomes 2 characters, 4 become 8, and 2 become 4.
						if (!Info6.equals("*")){
							byte sn_card1[]=new byte[1];
							System.arraycopy(byteEventResult,lenTPL+57,sn_card1,0,sn_card1.length);
							Info6=StringUtil.byteToHex(sn_card1);
						}else{
							Info6=StringUtil.padStr(Info6,2,'*',false);
						}
				 
						String Info7=dataRequest.substring(lenTPL+91,lenTPL+95);
						if (!Info7.equals("****")){
							byte sn_card[]=new byte[4];
							System.arraycopy(byteEventResult,lenTPL+91,sn_card,0,sn_card.length);
							Info7=StringUtil.byteToHex(sn_card);
						}else{
							Info7=StringUtil.padStr(Info7,8,'*',false);
						}
				 
						String Info8=dataRequest.substring(lenTPL+95,lenTPL+103);
	
						String Info9=dataRequest.substring(lenTPL+103,lenTPL+105);
						if (!Info9.equals("**")){
							byte sn_card2[]=new byte[2];
							System.arraycopy(byteEventResult,lenTPL+103,sn_card2,0,sn_card2.length);
							Info9=StringUtil.byteToHex(sn_card2);
						}else{
							Info9=StringUtil.padStr(Info9,4,'*',false);
						}	
						
						// The reply is "1" when the template file was written or there was no
						// template to write, and "0" otherwise.
						dataResponse=(ckTPL || fp.equals(StringUtil.padStr("",lenTPL,'*',true))) ? "1" : "0";
					}else{
						dataResponse="0";	
					}
					
					if (ssMU!=null && ssMU.isInClientThreadList(client)){
						String outCmd=MU65Protocol.getResponseMessage(command,dataResponse);
						checkResult=ssMU.sendResponse(client,outCmd);
					}
				}else if (command.equals("90")){
					String fileName="";
					FileIOTransaction fileTrans=new FileIOTransaction(guiCenter,fileIO);
					FormatFileTrans transFormat=new FormatFileTrans();
					// A transaction that parses is queued in the database and answered "1", and
					// the raw line is written to a file named after its date with the .evn
					// extension.
					if (transFormat.setTransaction(dataRequest,ipAddress)){
						transFormat.setTypeTransaction(Integer.parseInt(fileIO.getTransSourceID()));
						guiCenter.setQProcess(db.insertTAFFToDbQProcess(door_id,transFormat.getAction()));
						guiCenter.ShowProcess("Insert TAFF To DbQProcess = "+guiCenter.isQProcess());
						dataResponse="1";
						fileName=transFormat.getDateFile()+".evn";

						// If the RAW folder write fails, the line goes to a matching .err file in
						// the ERR folder, so the record is still kept.
						if (!fileTrans.writeLineDataToFile(fileIO.getPathRAW(),fileName,dataRequest)){
							fileName=transFormat.getDateFile()+".err";
							fileTrans.writeLineDataToFile(fileIO.getPathERR(),fileName,dataRequest);
							log.error(TAFFCommand.getCommandName("Command "+command)+"["+command+"] Can't Write Data To File TAFF. Write Data to "+fileName);
						}
					}else{
						dataResponse="0";
						// An unparsable transaction goes to one fixed file, FormatWrong.err, and
						// is answered "0".
						fileName="FormatWrong"+".err";
						fileTrans.writeLineDataToFile(fileIO.getPathERR(),fileName,dataRequest);
						log.error(TAFFCommand.getCommandName("Command "+command)+"["+command+"] Can't Send Command FormatFileTrans Error. Write Data to "+fileName);
					}
					
					if (ssMU!=null && ssMU.isInClientThreadList(client)){
						String outCmd=MU65Protocol.getResponseMessage(command,dataResponse);
						checkResult=ssMU.sendResponse(client,outCmd);
					}
				}
			}catch (Exception ex){
				log.error("TAFFResponseThread Run Exception:"+ex.getMessage());
				ex.printStackTrace();
			}
	
			//Show display command
			if (checkResult==true){
				String msgDisplay="Server Send : "+TAFFCommand.getCommandName(command)+"["+command+"] TAFF "+client+" Data --> "+dataResponse+" [Result : "+checkResult+"]";
				guiCenter.ShowProcess(msgDisplay);
				if (command.equals("46") || command.equals("82") || command.equals("49")){
					if (fileIO.isWriteLogRequestID()){
						log.info(msgDisplay);
					}
				}else{
					log.info(msgDisplay);
				}
			}	
		}	
	}
	
	/**
	 * Resolves both paths to canonical form, which removes ".." and links. The base path plus a
	 * separator must be a prefix of the target, so for a base "/tpl" the path "/tpl2/x" is
	 * rejected. Any I/O error gives false.
	 */
	private static boolean isInsideFolder(String base, String name){
		try{
			File baseDir=new File(base==null?"":base).getCanonicalFile();
			File target=new File(baseDir,name).getCanonicalFile();
			return target.getPath().startsWith(baseDir.getPath().endsWith(File.separator)?baseDir.getPath():baseDir.getPath()+File.separator);
		}catch (IOException ex){
			return false;
		}
	}
}
