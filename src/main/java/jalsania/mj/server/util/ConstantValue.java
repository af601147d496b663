/*
 * Keeps the INI file path in one static field that the whole process shares.
 */
package jalsania.mj.server.util;

public class ConstantValue {

	private static String iniFilePath;
	
	public static String getINIFilePath() {
		return iniFilePath;
	}

	public static void setINIFilePath(String iniFilePath) {
		ConstantValue.iniFilePath = iniFilePath;
	}

}
