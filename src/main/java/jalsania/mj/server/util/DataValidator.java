/*
 * Accepts a string only if it splits on dots into exactly four decimal parts, each one to three
 * characters long and between 0 and 255.
 */
package jalsania.mj.server.util;

public class DataValidator {
	
	public static boolean isIp(String value) {
		
		String[] testStringArray = value.split("\\.\\s*");
		
		if (testStringArray.length != 4) {
			return false;
			
		}
		
		for (String subIP : testStringArray) {
			if (subIP.length() < 1 || subIP.length() > 3) {
				return false;
			}
			
			try {
				int n = Integer.parseInt(subIP);
				
				// A part such as "-1" passes the length check and parses, so only this range test
				// rejects it.
				if(n < 0 || n > 255) {
					return false;
				}
			}catch (NumberFormatException e) {
				
				return false;
			}
			
		}
		
		return true;
	}

}
