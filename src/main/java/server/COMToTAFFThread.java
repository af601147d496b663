/*
 * Runs one server-to-terminal command exchange on its own thread. It checks that the target client
 * is still connected, builds and sends the command through the socket manager, then polls until
 * the response callback stores a reply or the per-command timer runs out. It turns the reply into
 * a response code and response data, sometimes writing files or starting follow-up threads on the
 * way, and stores both in the database. Two threads touch the eventResult field: the socket
 * manager's callback writes it and the run loop reads it, so send and callback registration happen
 * together in sendCommand.
 */
package server;

import jalsania.mj.server.mu65.MU65Protocol;
import jalsania.mj.server.socketmanager.CommandResponseEvent;
import jalsania.mj.server.socketmanager.CommandResponseListener;
import jalsania.mj.server.socketmanager.ServerSocketManager;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.DBManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.obj.COMProtocolInfo;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.file.FileTar;
import server.utility.file.FileUtility;
import server.utility.process.Timer;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * Each instance handles exactly one request, given by the COMProtocolInfo passed in, and registers
 * itself as the listener for that request's reply.
 */
public class COMToTAFFThread extends Thread implements CommandResponseListener{
	
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private DBManager db = null;
	private ServerSocketManager ssMU = null;
	
	/**
	 * Request being served; its command code picks both the send path and the reply parser, and
	 * case 10 changes its request data before handing it to a new thread.
	 */
	private COMProtocolInfo recive = null;
	/**
	 * Stays null until CommandResponseEvent runs; the wait loop in run treats a non-null value as
	 * "reply received".
	 */
	private CommandResponseEvent eventResult = null;
	
	private Logger log = null;
	/**
	 * Shared by the send log in run and the reply log in the callback, so it holds whichever
	 * message was built last.
	 */
	private String msgDisplay = "";
	
	public COMToTAFFThread(GuiCenter guiCenter,
			FileIOManager fileIO,
			DBManager db,
			ServerSocketManager ssMU,
			COMProtocolInfo recive)throws Exception{
		
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.db = db;
		this.ssMU = ssMU;
		
		this.recive = recive;
		
		// The logger is named after the runtime class, so subclasses log under their own names.
		log = LogManager.getLogger(getClass().getName());
	}

	
	@Override
	public void run() {
		
		String actResponse = "";
		String dataResponse = "";
	
		String command = recive.getCommand();
		String client = recive.getClient();
		String clientRef = recive.getClientRef();
		
		try {

			// A client missing from the socket manager's thread list is disconnected and answered
			// with code "2" without sending anything.
			if(ssMU.isInClientThreadList(client)==false){
				ssMU.disconnectClient(client);
				actResponse = "2";
			}
			else{
				
				boolean checkResult = false;
				// Passed to sendCommand as its timeout; it is separate from the reply wait, which
				// uses the per-command timer built further down.
				int timeOutS = 35000;
				
				int data_len = 0;
				String data_out = null;
				
				// Commands 80 and 44 carry raw bytes. Only requests of 892 or 1758 bytes are
				// turned into display text, with the first byte dropped, so 892 gives 891 bytes;
				// other lengths leave data_out null in the log line.
				if((command.equals("80")==true)||(command.equals("44")==true)){
					byte[] reqByte = recive.getDataRequestByte();
					if(reqByte != null){
						
						byte[] outCmd = MU65Protocol.getCommandMessageAsByteArray(command, reqByte);
						checkResult = ssMU.sendCommand(client, outCmd, this,timeOutS);
						data_len = outCmd.length;
						
						if((reqByte.length == 892) || (reqByte.length == 1758)){
							byte[] data = new byte[reqByte.length - 1];
							System.arraycopy(reqByte , 1, data, 0, data.length);
							data_out = fileIO.covertDisplayDataID(data);
						}
					}
				}
				else{
					// Commands 26 and 42 are also sent as bytes, but only the first 50 characters
					// of the framed message are logged, so the outgoing command must be at least
					// 50 bytes long.
					if((command.equals("26")==true) || (command.equals("42")==true)){
						byte[] reqByte = recive.getDataRequestByte();
						if(reqByte != null){
							byte[] outCmd = MU65Protocol.getCommandMessageAsByteArray(command, reqByte);
							checkResult = ssMU.sendCommand(client, outCmd, this,timeOutS);
							data_len = outCmd.length;
							data_out = new String(outCmd).substring(0, 50);
						}
					}
					else{
						// Any other command is framed as a string from the text request, and that
						// string is both sent and logged.
						data_out = MU65Protocol.getCommandMessage(command, recive.getDataRequest());
						checkResult = ssMU.sendCommand(client, data_out, this,timeOutS);
						data_len = data_out.length();
					}
				}
					
				msgDisplay = "Server Request : "+TAFFCommand.getCommandName(command)+"["+command+"] TAFF "+client+" Data --> "+data_out +" Length = "+data_len+" [Result : "+checkResult+"]";
				guiCenter.ShowProcess(msgDisplay);
				log.info(msgDisplay);

				// A failed send goes to the else at the end of this block, which disconnects the
				// client and returns code "2".
				if(checkResult==true){
					
					int timeout = 0;
					// The wait time depends on the command: A0 and 47 derive it from the request
					// data, 64 from the byte length of the named video file (cast to int), and all
					// others from an empty argument.
					if((command.equals("A0")==true) || (command.equals("47")==true)){
						timeout = TAFFCommand.setTimeoutCommand(command, recive.getDataRequest());
					}
					else if((command.equals("64")==true)){
						File f = new File(fileIO.getPathVideo() + recive.getDataRequest());
						String size = Integer.toString((int) f.length());
						timeout = TAFFCommand.setTimeoutCommand(command, size);
					}
					else{
						timeout = TAFFCommand.setTimeoutCommand(command, "");
					}
				
					String serviceMsg = "Server "+TAFFCommand.getCommandName(command)+"["+command+"] "+client +"-"+this.getName();
					
					Timer timer = new Timer(timeout, serviceMsg);
					timer.start();
					// Checks for the reply every 300 ms. Once the callback has set eventResult,
					// setTimeout(false) is called, and that is what ends the loop before the timer
					// does.
					while(timer.isTimeout()){
						if(eventResult!=null){
							timer.setTimeout(false);
						}
						else{
							try {
								Thread.sleep(300);
								} catch (InterruptedException e) {
								e.printStackTrace();
								}
						}
					}
					
					// A null eventResult after the wait is answered with code "9"; a reply with
					// null message data gets "4".
					if(eventResult==null){
						actResponse = "9";
					}
					else if(eventResult.getMessageData()==null){
						actResponse = "4";
					}
					else{
					
						String tmpEventResult = "";
						// ckCmd is false for codes that are not decimal integers (such as A0, A1
						// or D0 to D3) and for 47 and 48. Those are handled by the string branch
						// further down, not by the numeric switch.
						boolean ckCmd = true;
						int cmd = 0;
						try{
							cmd = Integer.parseInt(command);
							if((cmd==47) || (cmd==48)){
								ckCmd = false;
							}
						}catch(Exception e){
							ckCmd = false;
						}
					
						// A reply of exactly "?" maps to code "11"; any longer reply goes on to
						// the parsers.
						if((eventResult.getMessageData().equals("?")==true) || (eventResult.getMessageData()=="?")){
							if(eventResult.getMessageData().length()==1){
								actResponse = "11";
							}
						}
						else if(ckCmd==true){
						
							byte[] byteEventResult = eventResult.getMessageDataAsByteArray();
							try {
								// The reply bytes are decoded with LabelUtil's charset, so
								// character offsets in the parsers match byte offsets only where
								// that charset maps one byte to one character.
								tmpEventResult = new String(byteEventResult,LabelUtil.fontThaiByte);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						
							// Event type 1 is the only type parsed by command; other types are
							// passed to GenerateAct.
							if(eventResult.getEventType()==1){
							
								switch(cmd){
								case 10:
									String data_req = recive.getDataRequest();
									// The archive name is built from parts of the request:
									// characters 0 to 7, 9 to 12, and 14 onward, joined by
									// underscores and ending in ".tar". A request shaped
									// AAAAAAAA_BBBB_CCCC gives AAAAAAAA_BBBB_CCCC.tar.
									String pathTar = fileIO.getPathDATA() + clientRef +"/CAPTURE_PICTURES/";
									String fileData = new String(data_req).substring(0,8)+"_"+new String(data_req).substring(9,13)+"_"+new String(data_req).substring(14) +".tar";
									// A reply longer than one character extracts the archive and
									// then reissues the request on a new thread. The new request
									// is chars 0 to 7, the reply from char 2 on, and chars 14 to
									// 17, joined by commas, plus anything from char 19 on. This
									// thread then leaves actResponse empty, so it writes nothing
									// to the database and the new thread reports the result.
									if(tmpEventResult.length()>1){
										FileTar.ExtractFile(pathTar+fileData, pathTar +"FileCapture");
										String newData = new String(data_req).substring(0,8)+","+tmpEventResult.substring(2)+","+new String(data_req).substring(14,18);
										if(data_req.length()>=19){
											newData = newData + new String(data_req).substring(19);
										}
										
										recive.setDataRequest(newData);
										COMToTAFFThread comToTAFF = new COMToTAFFThread(guiCenter,fileIO,db,ssMU,recive);
										comToTAFF.start();
									}
									else{
										// A one-character reply "2" becomes code "10"; any other
										// reply is passed through as the code, and the archive is
										// still extracted.
										if(tmpEventResult.equals("2")){
											actResponse = "10";
										}
										else{
											actResponse = tmpEventResult;
											FileTar.ExtractFile(pathTar+fileData, pathTar +"FileCapture");
										}
										dataResponse = tmpEventResult;								
									}
								break;
								case 11:
									if(tmpEventResult.equals("2")){
										actResponse = "10";
									}
									else {
										actResponse = tmpEventResult;
									}
									dataResponse = tmpEventResult;									
								break;
								case 12:
									// Turns a comma-separated list into one entry per CRLF line
									// and overwrites ListVideo.txt in the client's data folder. An
									// empty or blank list gives code "10", but the file name is
									// still returned as the data.
									if(tmpEventResult.trim().length()!=0){

										String sList = tmpEventResult.replace(",", "\r\n");
										FileUtility.writeDataToFileOnReplace(fileIO.getPathDATA() + clientRef, "ListVideo.txt", sList);
										actResponse = "1";
									}
									else{
										actResponse = "10";
									}
									dataResponse = "ListVideo.txt";									
								break;
								case 13:
									if(tmpEventResult.trim().length()!=0){

										String sList = tmpEventResult.replace(",", "\r\n");
										FileUtility.writeDataToFileOnReplace(fileIO.getPathDATA() + clientRef, "ListSlide.txt", sList);
										actResponse = "1";
									}
									else{
										actResponse = "10";
									}
									dataResponse = "ListSlide.txt";									
								break;
								case 58:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 59:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 60:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 23:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 62:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 63:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 64:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 65:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 66:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 93:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 78:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 79:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 91:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 88:
									if(tmpEventResult.trim().length()!=0){
										// The admin list is written as received, without splitting
										// on commas as the video and slide lists are.
										FileUtility.writeDataToFileOnReplace(fileIO.getPathDATA() + clientRef, "ListAdmin.txt", tmpEventResult);
										actResponse = "1";
									}
									else{
										actResponse = "10";
									}
									dataResponse = "ListAdmin.txt";
								break;
								case 72:
									actResponse = tmpEventResult;
									dataResponse = actResponse;
								break;
								// Code is always "1" here, whatever the reply says; the raw reply
								// goes back as data.
								case 24:
									actResponse = "1";
									dataResponse = tmpEventResult;
								break;
								case 69:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 45:
								case 81:
									// Template record layout. The length is lenTPL plus 105: 1652
									// + 105 = 1757 for command 45 and 786 + 105 = 891 for command
									// 81. Chars 0 to 15 are the ID, chars 56 to lenTPL + 55 the
									// template, and fixed fields follow at lenTPL + 56 and above.
									if((tmpEventResult.length() == 891) || (tmpEventResult.length() == 1757) ){
										boolean ckTPL = false;
										
										int lenTPL = 0;
										if(cmd == 45){
											lenTPL = 1652; 
										}
										else{
											lenTPL = 786;
										}
										String eID = tmpEventResult.substring(0, 16);
										String fp = tmpEventResult.substring(56, lenTPL+56);
										// The template file is written only if the template area
										// is not entirely '*' characters, so an empty slot does
										// not overwrite a stored template.
										if(fp.equals(StringUtil.padStr("", lenTPL, '*', true)) == false){
											ckTPL = fileIO.writeByteArrayToTPL(byteEventResult,eID, fileIO.getPathTPL());
											
										}
										String Info1 = tmpEventResult.substring(0, 56);
										
										String Info2 = fileIO.checkFinger(tmpEventResult.substring(57, 58));
							
										// The second finger flag sits in the middle of the
										// template area: for 45 it is 1652/2 + 50 = 876, and for
										// 81 it is 786/2 + 50 = 443. The quality flag comes one
										// position earlier, at 875 or 442.
										int lenFg = (lenTPL/2)+50;
										String Info3 = fileIO.checkFinger(tmpEventResult.substring(lenFg,lenFg+1));
										
										String Info4 = tmpEventResult.substring(lenTPL+42, lenTPL+56);
										
										String Info5 = tmpEventResult.substring(lenTPL+56, lenTPL+91);
										
										int posQuanlity = (lenTPL/2)+49;
										String Quanlity = tmpEventResult.substring(posQuanlity,posQuanlity+1); 
										
										String Info6 = tmpEventResult.substring(lenTPL+57, lenTPL+58); 
										// When the quality flag is "1", the byte at lenTPL + 57 is
										// sent as two hex digits taken from the raw bytes.
										// Otherwise the character is padded with '*' to two
										// characters, so the field is 2 characters wide either
										// way.
										if(Quanlity.equals("1")){
											byte[] sn_card1 = new byte[1];
											System.arraycopy(byteEventResult , lenTPL+57, sn_card1, 0, sn_card1.length);
											Info6 = StringUtil.byteToHex(sn_card1);
										}
										else{
											Info6 = StringUtil.padStr(Info6, 2, '*', false);
										}
										
										String Info7 = tmpEventResult.substring(lenTPL+91, lenTPL+95);
										// The four-byte field at lenTPL + 91 becomes 8 hex digits
										// unless it is "****", which is padded to eight '*'. That
										// keeps the response layout at a fixed width.
										if(!Info7.equals("****")){
											byte[] sn_card = new byte[4];
											System.arraycopy(byteEventResult , lenTPL+91, sn_card, 0, sn_card.length);
											Info7 = StringUtil.byteToHex(sn_card);
										}
										else{
											Info7 = StringUtil.padStr(Info7, 8, '*', false);
										}
										
										String Info8 = tmpEventResult.substring(lenTPL+95, lenTPL+103);
										
										String Info9 = tmpEventResult.substring(lenTPL+103, lenTPL+105);
										if(Quanlity.equals("1")){
											byte[] sn_card2 = new byte[2];
											System.arraycopy(byteEventResult , lenTPL+103, sn_card2, 0, sn_card2.length);
											Info9 = StringUtil.byteToHex(sn_card2);
										}
										else{
											Info9 = StringUtil.padStr(Info9, 4, '*', false);
										}
										
										actResponse = "1";	
										// Fields are joined in this set order, not in the order
										// they appear in the reply.
										dataResponse = Info1+Info5+Info7+Info8+Info2+Info3+Info4+Info6+Info9;
									}
									else{
										// Only a reply of "0" with an unexpected length sets code
										// "10"; other lengths leave actResponse empty, so nothing
										// is written to the database.
										if(tmpEventResult.equals("0")){
											actResponse = "10";
										}
									}
								break;
								case 27:
								case 43:
									// For replies of 40 or more characters, the first 37 are
									// returned. Chars 40 to 42 are added only when the reply is
									// 815 or 1681 characters long.
									if(tmpEventResult.length()>=40){
										actResponse = "1";
										dataResponse = tmpEventResult.substring(0, 37);
										if((tmpEventResult.length() == 815) || (tmpEventResult.length() == 1681)){
											dataResponse = dataResponse + tmpEventResult.substring(40, 43);
										}
									}
									else{
										actResponse = "0";
										dataResponse = tmpEventResult;
									}
								
								break;
								case 28:
									// Expects a 16-character ID followed by 720 data bytes. These
									// become 1440 hex characters, written as 90 lines of 16 hex
									// digits, each holding 8 bytes.
									if(tmpEventResult.length()==736){
										actResponse = "1";
										dataResponse = tmpEventResult.substring(0, 16);
										
										byte[] bdata = new byte[720];
										for(int i=0; i<(byteEventResult.length-16); i++){
											bdata[i] = byteEventResult[i+16];
										}									
										
										String data = StringUtil.byteToHex(bdata);
										if(data.length()==1440){
											String dataTrans = "";
											int x = 16;
											int n = 0;
											for(int k=1; k<=90; k++){
												dataTrans=dataTrans+data.substring(n, x*k);
												dataTrans=dataTrans+"\r\n";
												n=x*k;
											}
											fileIO.writeDataTransactionOnCard(clientRef, dataResponse, dataTrans);
										}
									}
									else{
										actResponse = "0";
										dataResponse = tmpEventResult;
									}	
								break;
								case 29:
									if(tmpEventResult.equals("0")){
										actResponse = "0";
									}
									else{
										actResponse = "1";
									}
									dataResponse = tmpEventResult;
								break;
								case 25:
								case 41:
									// A fingerprint capture reply of 385 or 818 characters is
									// merged into the stored ID template. That template is lenTPL
									// bytes long: 802 for command 25, 1668 for 41.
									if((tmpEventResult.length() == 385) || (tmpEventResult.length() == 818)){
										int lenTPL = 0;
										if(cmd == 41){
											lenTPL = 1668; 
										}
										else{
											lenTPL = 802;
										}
										String eID = recive.getCardID();									
										String fg = tmpEventResult.substring(0, 1) + recive.getFinger();
										String fgDate = DatetimeUtil.getCurrentDtBase();
										
										byte[] gen_data = new byte[lenTPL];
										// The array returned by getDataIDTemplate replaces the one
										// allocated on the line above, so all later writes go into
										// the returned array.
										gen_data = fileIO.getDataIDTemplate(eID, lenTPL-16);
										int index = 16;
										// Hand "1" writes the finger block from offset 16; any
										// other hand writes after the first block, at 17 + reply
										// length. That is 402 for a 385-character reply and 835
										// for an 818-character reply.
										if(recive.getHand().equals("1")){
											index = 16;
										}
										else{
											index = 17 + tmpEventResult.length();
										}
										// The block is the reply's first character plus the
										// request's finger value, followed by reply bytes 1
										// onward. Reply byte 0 is skipped because it already went
										// in through fg.
										for(int i=0; i<fg.getBytes().length; i++){							
											gen_data[index] = (byte)(fg.getBytes()[i] & 0xff);
											index++;
										}	
										for(int i=1; i<tmpEventResult.length(); i++){							
											gen_data[index] = (byte)(byteEventResult[i] & 0xff);
											index++;
										}
										
										// The current date stamp goes in the last 14 bytes of the
										// template, overwriting whatever the template held there.
										index = lenTPL-14;
										for(int i=0; i<fgDate.getBytes().length; i++){							
											gen_data[index] = (byte)(fgDate.getBytes()[i] & 0xff);
											index++;
										}
										String blankTPL = StringUtil.padStr("", lenTPL, '*', true);
										// An all-'*' result means there is no template data, so no
										// file is written, but code "1" is still returned.
										if(new String(gen_data).equals(blankTPL) == false){
											fileIO.writeByteArrayToTPL(gen_data, eID, fileIO.getPathTPL());
										}
										
										actResponse = "1";	
										dataResponse = eID+fg+fgDate;
									}
									else if(tmpEventResult.length() == 1){
										actResponse = "0";
									}
									
								break;
								case 21:
								case 40:
									// This check uses the raw byte length, 1668 or 802, not the
									// decoded string length. The offset of the second finger flag
									// is 836 for command 40 and 403 for command 21.
									if((byteEventResult.length == 1668) || (byteEventResult.length == 802)){
										int stFg2 = 0;
										if(cmd == 40){
											stFg2 = 833+3; 
										}
										else{
											stFg2 = 401+2;
										}
										String eID = tmpEventResult.substring(0, 16);
										fileIO.writeByteArrayToTPL(byteEventResult, eID, fileIO.getPathTPL());
										actResponse = "1";
								
										dataResponse = eID;
										dataResponse = dataResponse + fileIO.checkFinger(tmpEventResult.substring(17, 18));
										dataResponse = dataResponse + fileIO.checkFinger(tmpEventResult.substring(stFg2, stFg2+1));
										// The result is ID + first finger + second finger + the
										// last 14 characters of the reply.
										dataResponse = dataResponse + tmpEventResult.substring(tmpEventResult.length()-14, tmpEventResult.length());
										
									}
									else if(tmpEventResult.equals("1")){
										actResponse = "10";
										dataResponse = tmpEventResult;
									}
								break;
								
								
								case 22:
									// Any '*' in the reply leaves the code empty, so the database
									// is not updated, even though the data is set.
									if(tmpEventResult.indexOf("*")<0){
										actResponse = "1";
									}
									dataResponse = tmpEventResult;
								break;
								
								case 26:
								case 30: case 31: case 32: case 33: case 34:
								case 35: case 37: case 39:
								case 42:
								case 50: case 51: case 52: case 53: case 54: case 55:
								case 61:
								case 70:
									actResponse = tmpEventResult;
									dataResponse = tmpEventResult;
								break;
								case 44: case 71: case 73: case 74:		
								case 75:
								case 76: case 77:
								case 80: case 86: case 87: case 92:
									actResponse = "1";
									dataResponse = tmpEventResult;
								break;
								
								case 56:
									String success_rec = StringUtil.padStr("*", 6, '*', true);
									String total_rec = StringUtil.padStr("*", 6, '*', true);
									// Expects a reply of the form "status,success,total". Both
									// counts are padded to six characters with '0', and the
									// response puts total before success.
									String[] tmpResult = tmpEventResult.trim().split(",");
									if(tmpResult.length>0){
										if(tmpResult[0].trim().equals("1")){
											int isProcess=0;
											if(tmpResult[1].trim()!=null){
												success_rec = StringUtil.padStr(tmpResult[1].trim(), 6, '0', true);
												try{
													isProcess = Integer.parseInt(success_rec);
												}catch(Exception e){}
											}
											if(tmpResult[2].trim()!=null){
												total_rec = StringUtil.padStr(tmpResult[2].trim(), 6, '0', true);
											}
											
											actResponse = "1";
											dataResponse = total_rec+success_rec;
											// Record conversion starts on its own thread only when
											// the success count is greater than zero. A failure to
											// start it is logged and does not change the response.
											if(isProcess>0){
												try{
													ConvertDataFormat convertFormat = new ConvertDataFormat(guiCenter,fileIO,db,recive,"REC",dataResponse);
													convertFormat.start();
												}catch(Exception e){
													log.error("ConvertDataFormat Start Thread Exception:"+e.getMessage());
													e.printStackTrace();									
												}
											}
										}
										else if(tmpResult[0].trim().equals("0")){
											actResponse = "0";
											dataResponse = total_rec+success_rec;
										}
									}
									else{
										actResponse = "0";
										dataResponse = total_rec+success_rec;
									}
								break;
								case 57:
									// A reply of "1" starts the "DUM" conversion thread and
									// returns a fixed data value. A reply of "0" returns six '*';
									// any other reply leaves the code empty.
									if(tmpEventResult.trim().equals("1")){
										try{
											ConvertDataFormat convertFormat = new ConvertDataFormat(guiCenter,fileIO,db,recive,"DUM",dataResponse);
											convertFormat.start();
										}catch(Exception e){
											log.error("ConvertDataFormat Start Thread Exception:"+e.getMessage());
											e.printStackTrace();									
										}
										
										actResponse = "1";
										dataResponse = "100000";
									}
									else if(tmpEventResult.trim().equals("0")){
										actResponse = "0";
										dataResponse = StringUtil.padStr("", 6, '*', true);
									}
								break;
								}
							}
							else{
								actResponse = GenerateAct(eventResult.getEventType(),eventResult.getMessageData().trim());		
							}
						}
						else{
							// Handles the non-numeric codes and 47/48. These reply in plain text
							// and are read from getMessageData, not from the decoded bytes.
							if(eventResult.getEventType()==1){
								if((command.equals("A0")==true) || (command.equals("47")==true)){
									actResponse = eventResult.getMessageData();
									dataResponse = recive.getDataRequest();
								}
								else if((command.equals("A1")==true) || (command.equals("48")==true)){
									// A1 and 48 expect exactly "code,count". Code "1" also starts
									// the thread that writes the template download table for this
									// client; any other shape gets "11" with six '*'.
									String[] tmpResult = eventResult.getMessageData().trim().split(",");
									if(tmpResult.length==2){
										actResponse = tmpResult[0].trim();
										dataResponse = StringUtil.padStr(tmpResult[1].trim(), 6, '0', true);
										
										if(actResponse.equals("1")){
											try{
												WriteTPLDownloadIDTable tplTable = new WriteTPLDownloadIDTable(guiCenter,fileIO,clientRef);
												tplTable.start();	
											}catch(Exception e){
												log.error("WriteTPLDownloadIDTable Start Thread Exception:"+e.getMessage());
												e.printStackTrace();									
											}	
										}										
									}
									else{
										actResponse = "11";
										dataResponse = StringUtil.padStr("*", 6, '*', true);
									}
								}
								else if((command.equals("D0")==true)||( command.equals("D1")==true)||( command.equals("D2")==true)||( command.equals("D3")==true)){
									actResponse = eventResult.getMessageData();
									dataResponse = recive.getDataRequest();
								}							
							}
							else{
								actResponse = GenerateAct(eventResult.getEventType(),eventResult.getMessageData().trim());		
							}
						}
					}
				}
				else{		
					ssMU.disconnectClient(client);
					actResponse = "2";
				}
			}
			
			
		}catch(Exception e){
			// Any exception is answered with "13". If the exception has no message and a reply
			// with data has arrived, the code is worked out from that reply instead.
			actResponse = "13";
			String msgErr = e.getMessage();
			if((msgErr==null) && (eventResult!=null) && (eventResult.getMessageData()!=null)){
				actResponse = GenerateAct(eventResult.getEventType(),eventResult.getMessageData().trim());
			}
			log.error("COMToTAFFThread Exception : "+msgErr);
			e.printStackTrace();
		}

		// An empty code means this run already handed off or did not reach a result, so the
		// database is not touched. For A0 and 47, the client is also dropped from the GUI's upload
		// list.
		if(actResponse.equals("")==false){
			db.updateResponseToDbResult(recive.getRunning(),recive.getClientID(), actResponse, dataResponse);
			
			if((command.equals("A0")==true) || (command.equals("47")==true)){
				guiCenter.RemoveClientForUploadID(client);
			}
		}

	}
	
	/**
	 * Maps non-data event types to codes. Type 2 always gives "4"; type 3 gives a code based on
	 * the echoed command text; every other case gives "0". For example, type 3 with message "56"
	 * returns "7".
	 */
	private String GenerateAct(int type, String msg){
		
		String actResponse = "0";
		
		switch(type){
		case 2:
			actResponse = "4";
			break;
		case 3:
			if((msg.equals("A0")==true)||( msg.equals("47")==true)||( msg.equals("03")==true)){
				actResponse = "6";
			}
			else if((msg.equals("A1")==true) || (msg.equals("48")==true)){
				actResponse = "15";
			}
			else if(msg.equals("37")==true){
				actResponse = "5";
			}
			else if(msg.equals("56")==true){
				actResponse = "7";
			}
			else if(msg.equals("57")==true){
				actResponse = "8";
			}
			break;
		}		
		
		
		return actResponse;
	}

	@Override
	public void CommandResponseEvent(CommandResponseEvent event) {
		eventResult = event;
		

		String cmdCode = event.getCommandCode();
		String cmdString = TAFFCommand.getCommandName(cmdCode) +"["+ cmdCode +"]" +" TAFF " + event.getClientIdentifier();
		String cmdEvent = " CommandResponseEvent : ";
		
		// Only timeout (type 2) and busy (type 3) events get an extra log line here; every event
		// still gets the general display line below.
		switch(event.getEventType()){
		case 2:
			log.info(cmdString + cmdEvent + "TIMEOUT"+" Thread ID -- > "+this.getId());
			break;
		case 3:
			log.info(cmdString + cmdEvent + "BUSY"+" Thread ID -- > "+this.getId());
			break;
		}
		
		String msgData = "";
		// Replies to the template commands are binary, so multi-byte replies are turned into
		// display text. Single-byte replies are shown as they are.
		if(cmdCode.equals("81")||cmdCode.equals("45")||cmdCode.equals("21")||cmdCode.equals("40")||cmdCode.equals("25")||cmdCode.equals("41")){
			if(event.getMessageDataAsByteArray().length>1){
				msgData = fileIO.covertDisplayDataID(event.getMessageDataAsByteArray());
			}
			else{
				msgData = event.getMessageData();
			}
		}
		else{
			msgData = event.getMessageData();
		}
		
		msgDisplay = "TAFF Response : "+cmdString+" Data --> "+ msgData +" [Result : "+event.getEventType()+"]";
		guiCenter.ShowProcess(msgDisplay);
		log.info(msgDisplay);		
	}

}
