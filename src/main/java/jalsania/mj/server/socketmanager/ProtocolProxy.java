/*
 * Routes a protocol message by reflection to a handler method on the command action. The message
 * bytes are looked up in the action's name table. The result gets the prefix "receive" for
 * incoming traffic or "send" for outgoing traffic. A public method of that name taking one byte[]
 * is then invoked with the message, and its return value becomes the reply. When no such method
 * exists, the action's defaultAction handles the message instead, and other reflection failures
 * give null.
 */
package jalsania.mj.server.socketmanager;

import jalsania.mj.server.protocol.CommandAction;
import jalsania.mj.server.util.Debug;
import jalsania.mj.server.util.ErrorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidParameterException;

import org.apache.logging.log4j.LogManager;

public class ProtocolProxy {
	
	private CommandAction commandAction = null;
	private ClientSocketInfo clientSocketInfo = null;
	
	/**
	 * Both arguments are checked here, so every later method can use the fields without null
	 * checks.
	 */
	ProtocolProxy(CommandAction commandAction, ClientSocketInfo clientSocketInfo) {
		
		super();
		
		if(commandAction == null)
			throw new InvalidParameterException("CommandAction must not be null");
		
		if(clientSocketInfo == null)
			throw new InvalidParameterException("ClientSocketInfo must not be null");
		
		this.commandAction = commandAction;
		this.clientSocketInfo = clientSocketInfo;
	}

	public byte[] analyseIncomingProtocol(byte[] IncomingProtocol) {
		
		// For example, if the table yields "Status" for this message, the handler looked for is
		// receiveStatus(byte[]).
		String cmdName = "receive" + commandAction.getProtocol2MethodNameTable().getMethodName(IncomingProtocol);
		return callDynamicMethod(cmdName, IncomingProtocol);
	}
	
	public byte[] analyseOutgoingProtocol(byte[] OutgoingProtocol) {
		
		String cmdName = "send" + commandAction.getProtocol2MethodNameTable().getMethodName(OutgoingProtocol);
		return callDynamicMethod(cmdName, OutgoingProtocol);
	}
	
	private byte[] callDynamicMethod(String methodName, byte[] protocolMessage) {
		
		Method thisMethod = null;
		
		try {
			try {
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Try to call method " + methodName);
				// The parameter type is byte[].class, so only a public method, declared or
				// inherited, with exactly one byte[] parameter matches.
				thisMethod = commandAction.getClass().getMethod(methodName, protocolMessage.getClass());
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Create method " + methodName);
			} catch (NoSuchMethodException e) {
				// Case: this method isn't defined in the sub-class
				return callDefaultMethod(protocolMessage);
			} 
			
			try {
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Try to invoke method " + methodName);
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Protocol message " + new String(protocolMessage));
				if(thisMethod == null)
					LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "thisMethod == null");
				if(commandAction == null)
					LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "this.commandAction == null");
				return (byte[]) thisMethod.invoke(commandAction, protocolMessage);
			} catch (IllegalArgumentException e) {
				// An argument mismatch, an inaccessible method or an exception thrown inside the
				// handler all give the caller null rather than the default reply.
				return null;
			} catch (IllegalAccessException e) {
				return null;
			} catch (InvocationTargetException e) {
				return null;
			}
		} catch (SecurityException e) {
			// A SecurityException raised during the method lookup is logged here and also gives
			// null.
			ErrorUtil.logError("callDynamicMethod cannot get method " + methodName, e);
			return null;
		} 
	}
	
	private byte[] callDefaultMethod(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call default method");
		return commandAction.defaultAction(protocol);
	}
}
