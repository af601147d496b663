package jalsania.mj.server.util;

public class DataTransform {
	
	public static String transformIP(String ip) {
		
		String outIP = null;
		
		String[] ipArray = ip.split("\\.\\s*");

		for (String subIP : ipArray) {

			String tmp = subIP;
			
			while(tmp.length() < 3) {
				tmp = "0" + tmp;
			}

			if (outIP == null) {
				outIP = tmp;
			} else {
				outIP = outIP + "." + tmp;
			}

		}
		
		return outIP;
	}

}
