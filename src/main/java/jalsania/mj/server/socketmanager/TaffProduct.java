/*
 * Identifies which product sent a protocol message from three-character fields at fixed byte
 * offsets, and turns the resulting code into its display name.
 */
package jalsania.mj.server.socketmanager;

import jalsania.util.ByteArray;

public class TaffProduct {

	public static final int UNKNOWN = -1;
	public static final int MU65    =  0; 
	public static final int CRU67   =  1; 
	public static final int ACU67   =  2;
	public static final int CRU71   =  3;
	public static final int CRU77   =  4;
	public static final int ACU77   =  5;
	
	/**
	 * Entries follow the constants MU65 to ACU77, index 0 to 5, so a code is used directly as an
	 * index; reordering either breaks the mapping.
	 */
	private static final String[] productCodesArray = {"MU-65", "CRU-67", "ACU-67", "CRU-71", "CRU-77", "ACU-77"};
	
	private static final String GET_INFO_PATTERN_MU65  = "***";
	private static final String GET_INFO_PATTERN_CRU67 = "C67";
	private static final String GET_INFO_PATTERN_ACU67 = "A67";
	private static final String GET_INFO_PATTERN_CRU71 = "C71";
	private static final String GET_INFO_PATTERN_CRU77 = "C77";
	private static final String GET_INFO_PATTERN_ACU77 = "A77";
	
	public static int analyseProductVersion(byte[] protocol) {
		
		// MU Version (offset 25-27) = ***
		// CRU Version (offset 41-43): C67, A67, C71, C77, A77
		// offset 57-59 is read but not used
		
		String versionMU   = new String(ByteArray.getSubArray(protocol, 25, 3));
		   // Trimming lets a field padded with spaces still match its three-character pattern.
		   versionMU = versionMU.trim();
		String versionCRU1 = new String(ByteArray.getSubArray(protocol, 41, 3));
		   versionCRU1 = versionCRU1.trim();
		String versionCRU2 = new String(ByteArray.getSubArray(protocol, 57, 3));
		   versionCRU2 = versionCRU2.trim(); 
		   
		   // Any first field other than the MU pattern means MU65 whatever the second field holds;
		   // only with it does the second field pick among five codes, e.g. "C71" at offset 41
		   // gives CRU71 (3), and an unmatched field gives UNKNOWN.
		   if(versionMU.equals(GET_INFO_PATTERN_MU65)) { 
			   
			   if(versionCRU1.equals(GET_INFO_PATTERN_CRU67)) {
				   
				   return TaffProduct.CRU67;
			   } else if(versionCRU1.equals(GET_INFO_PATTERN_ACU67)) {
				   	
					return TaffProduct.ACU67;
			   } else if(versionCRU1.equals(GET_INFO_PATTERN_CRU71)) {
				   
					return TaffProduct.CRU71;
			   } else if(versionCRU1.equals(GET_INFO_PATTERN_CRU77)) {
				   
					return TaffProduct.CRU77;
			   } else if(versionCRU1.equals(GET_INFO_PATTERN_ACU77)) {
				   
					return TaffProduct.ACU77;
			   } else {
				   
				   return TaffProduct.UNKNOWN;
			   }
		   } else {
			   
			   return TaffProduct.MU65;
		   }
	}
	
	public static String getStringOfProductCodeString(int productCode) {
		// UNKNOWN (-1) or any code above 5 gives null; 4 gives "CRU-77".
		if(productCode >= 0 && productCode <= productCodesArray.length - 1)
			return productCodesArray[productCode];
		else
			return null;
	}
}
