package server;

import jalsania.mj.server.mu65.MU65Protocol;
import jalsania.mj.server.socketmanager.IncomingCommandEvent;
import jalsania.mj.server.socketmanager.ServerSocketManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.obj.FormatFileTrans;
import server.util.LabelUtil;
import server.utility.util.StringUtil;

/**
 * Online transaction ($83, $84) of one terminal on the Online port, in its own thread
 * (THREAD_ONLINE=1); the same work as ServerManagement.TAFFResponseOnline.
 */
public class OnlineClientThread extends Thread{
	private IncomingCommandEvent event=null;
	private ServerSocketManager ssOnline=null;
	private GuiCenter guiCenter=null;
	private FileIOManager fileIO=null;
	private Logger log=null;
	
	public OnlineClientThread(IncomingCommandEvent event, ServerSocketManager sSocketOnline, GuiCenter gcenter,FileIOManager fileIOManager) throws Exception{
		this.event=event;
		this.ssOnline=sSocketOnline;
		this.guiCenter=gcenter;
		this.fileIO=fileIOManager;
		
		log=LogManager.getLogger(this.getClass().getName());
	}
	
	public void run(){
		if (event!=null){
			boolean isMsgDebug=false;
			String msgData=event.getMessageData();
			String command=event.getCommandCode();
			String client=event.getClientIdentifier();
			String dataResponse="0";
			String seq="";
			String ipAddress=client;
			if (fileIO.getNetworkFeature()==LabelUtil.Network_Local){
				ipAddress=StringUtil.formatIpAddress(client);
			}else{
				ipAddress=guiCenter.getDb().getIPByClient(client);
			}
			try{
				if (msgData.trim().length()!=0){
					String fileError="";
					FileIOTransaction fileTrans=new FileIOTransaction(guiCenter,fileIO);
					FormatFileTrans transFormat=new FormatFileTrans();
					if (transFormat.setTransaction(msgData,ipAddress)){
						transFormat.setTypeTransaction(Integer.parseInt(fileIO.getTransSourceID()));
						if (fileTrans.transToFormatTAF(transFormat)){
							if (fileTrans.transEventAction(transFormat))
								dataResponse="1";
							else
								isMsgDebug=true;
						}else{
							fileError=fileTrans.transToFileError(transFormat);
							if (!fileError.equals("")){
								log.debug("Write transaction online to "+fileError+" : Write TAF File error ["+msgData+"]");
								dataResponse="1";
							}
							isMsgDebug=true;
						}
					}else{
						fileError=fileTrans.transToFileError(transFormat);
						if (!fileError.equals("")){
							log.debug("Write transaction online to "+fileError+" : Set Transaction error ["+msgData+"]");
							dataResponse="1";
						}
						isMsgDebug=true;
					}
					seq=","+transFormat.getSequence();
				}else{
					dataResponse="1";
				}
			}catch (Exception ex){
				log.error("OnlineClientThread Run Exception:"+ex.getMessage());
				ex.printStackTrace();
			}
			
			String msgDebug="";
			if (isMsgDebug){
				msgDebug=", command="+command+", response="+dataResponse;
			}
			if (fileIO.getNetworkFeature()==LabelUtil.Network_Local){
				guiCenter.ShowDataOnline(msgData+" ["+ipAddress+"]"+msgDebug);
			}else{
				guiCenter.ShowDataOnline(msgData+" ["+client+"]"+msgDebug);
			}
			try{
				if (ssOnline!=null && ssOnline.isInClientThreadList(client)){
					if (command.trim().equals("84")){
						dataResponse+=seq;
					}
					String outCmd=MU65Protocol.getResponseMessage(command,dataResponse);
					ssOnline.sendResponse(client,outCmd);
				}
			}catch (Exception ex){
				log.error("OnlineClientThread Send Response Exception:"+ex.getMessage());
				ex.printStackTrace();
			}
		}
	}
}
