/*
 * Handles MINA session events for a device connection. Each received message is turned into text
 * and parsed by fastjson into a COMMAND_PCIR_TYPE. When its COMMAND is "DevStatus", the session is
 * written the command built by HanvonCommand.setPostRequestCommand(). Other commands get no reply,
 * and the open and sent events do nothing.
 */
package server.hanvon;

import Com.FirstSolver.Splash.COMMAND_PCIR_TYPE;

import com.alibaba.fastjson.JSON;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

import server.hanvon.util.HanvonCommand;
import server.utility.util.DatetimeUtil;

public class ServerIoHandler  extends IoHandlerAdapter {

	@Override
	public void sessionOpened(IoSession iosession) throws Exception {
		
	}

	@Override
	public void messageReceived(IoSession iosession, Object obj) throws Exception {
		COMMAND_PCIR_TYPE type = JSON.parseObject(obj.toString(), COMMAND_PCIR_TYPE.class);
		
		if (type.COMMAND.equals("DevStatus")){
			iosession.write(HanvonCommand.setPostRequestCommand());
		}
		
	}

	@Override
	public void messageSent(IoSession iosession, Object obj) throws Exception {
		
	}
	
	private void  SystemOutPrintln(String msg){
		// Writes msg to standard output after DatetimeUtil's current millisecond timestamp, with
		// no separator added between the two.
		System.out.println(new StringBuilder(String.valueOf(DatetimeUtil.getCurrentDateTimeMsLog())).append(msg).toString());
	}
}
