/*
 * Switches log verbosity at runtime and builds fixed-width log prefixes of the form
 * "[code@identifier:port] " for client and server sockets. Fields that are null or blank become
 * placeholder runs (question marks, underscores, asterisks), so log columns stay aligned. In cloud
 * network mode, a client is shown by a seven-character client id; otherwise it is shown by a
 * zero-padded IP address.
 */
package jalsania.mj.server.util;

import jalsania.mj.server.featuretoggle.NetworkFeature;
import jalsania.mj.server.socketmanager.ClientSocketInfo;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class Debug {
	
	private static boolean isDebugEnable = false; 

	public static final boolean getDebugEnable() {
		return isDebugEnable;
	}

	public static final void setDebugEnable(boolean isDebugEnabled) {
		isDebugEnable = isDebugEnabled;
		
		Level level;
		if(isDebugEnabled) {
			level = Level.ALL;
		}
		else {
			level = Level.INFO;
		}
		
		// Both the package logger and the root logger are set, so library logging follows the same
		// switch; Level.ALL also lets trace output through.
		Configurator.setLevel("jalsania.mj.server", level);
		Configurator.setRootLevel(level);
	}
	
	public static final String getClientInfo(ClientSocketInfo clientInfo) {
		String info = "";
		String prodCode = "";
		
		// product code 
		if(clientInfo == null) {
			prodCode = "??????";
		}
		else 
		{
			prodCode = clientInfo.getProductCode();
			if(prodCode == null) {
				prodCode = "??????";
			}
		}
		// Codes shorter than six characters are right-aligned with leading spaces; longer codes
		// are kept whole, not cut.
		while(prodCode.length() < 6) {
			prodCode = " " + prodCode;
		}
		
		// identifier : ip or device id
		String identifier = "";
		if(clientInfo == null) {
			identifier = "___.___.___.___";
		}
		else 
		{
			if(NetworkFeature.getNetworkMode() == NetworkFeature.NETWORK_ON_CLOUD) {
				String id = clientInfo.getIdentifier();
				while(id.length() < 7) {
					id = id + " ";
				}
				// Long ids keep their last seven characters, so "abc123456" shows as "c123456";
				// shorter ids were right-padded with spaces above.
				if(id.length() > 7) {
					id = id.substring(id.length() - 7);
				}
				identifier = "clientid:" + id;
			}
			else {
				identifier = clientInfo.getIdentifier();
				identifier = formatIP(identifier);
			}
		}
		
		// port
		String port = "";
		if(clientInfo == null) {
			port = "*****";
		}
		else 
		{
			port = Integer.toString(clientInfo.getPort());
			// Ports are left-aligned in a five-character field, so 80 becomes "80   ".
			while(port.length() < 5) {
				port = port + " ";
			}
		}
		
		// [Product Code@Identifier:port]
		info = "[" + prodCode + "@" + identifier + ":" + port + "] ";
		
		return info;
	}

	private static String formatIP(String identifier) {

		String[] ipArray = identifier.split("\\.");
		identifier = "";
		for(int i=0; i < ipArray.length; i++) {
			while(ipArray[i].length() < 3) {
				ipArray[i] = "0" + ipArray[i];
			}
			if(identifier.equals("")) {
				identifier = ipArray[i];
			}
			else {
				identifier = identifier + "." + ipArray[i];
			}
		}
		
		return identifier;
	}

	/**
	 * Takes the port as a string; a null or blank argument gets its placeholder, just as a null
	 * client does in getClientInfo.
	 */
	public static final String getServerSocketInfo(String productCode, String ip, String port) {
		String info = "";
		
		// product code 
		if(productCode != null && !productCode.trim().isEmpty()) {
			while(productCode.length() < 6) {
				productCode = " " + productCode;
			}
		}
		else {
			productCode = "??????";
		}
		
		// ip
		if(ip != null && !ip.trim().isEmpty()) {
			ip = formatIP(ip);
		}
		else {
			ip = "___.___.___.___";
		}
		
		// port
		if(port != null && !port.trim().isEmpty()) {
			while(port.length() < 5) {
				port = port + " ";
			}
		}
		else {
			port = "*****";
		}

		// [Product Code@IP:Port]
		info = "[" + productCode + "@" + ip + ":" + port + "] ";
		
		return info;

	}
	
}
