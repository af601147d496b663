package server.obj;

import server.utility.util.StringUtil;

/**
 * Settings holder. taffFormat and the five isTaffId flags describe the same five positions.
 */
public class FormatFileSTD {

	private int fileNameSTD;
	private int formatSTD;
	private boolean isSecond;
	private boolean isSubDir;	//false = No, true = Yes
	private boolean isTaffId1;
	private boolean isTaffId2;
	private boolean isTaffId3;
	private boolean isTaffId4;
	private boolean isTaffId5;

	private String taffFormat;
	
	/**
	 * @return the fileNameSTD
	 */
	public int getFileNameSTD() {
		return fileNameSTD;
	}

	/**
	 * @param fileNameSTD the fileNameSTD to set
	 */
	public void setFileNameSTD(int fileNameSTD) {
		this.fileNameSTD = fileNameSTD;
	}

	/**
	 * @return the formatSTD
	 */
	public int getFormatSTD() {
		return formatSTD;
	}

	/**
	 * @param formatSTD the formatSTD to set
	 */
	public void setFormatSTD(int formatSTD) {
		this.formatSTD = formatSTD;
	}

	/**
	 * @return the isSecond
	 */
	public boolean isSecond() {
		return isSecond;
	}

	/**
	 * @param isSecond the isSecond to set
	 */
	public void setSecond(boolean isSecond) {
		this.isSecond = isSecond;
	}

	/**
	 * @return the isSubDir
	 */
	public boolean isSubDir() {
		return isSubDir;
	}

	/**
	 * @param isSubDir the isSubDir to set
	 */
	public void setSubDir(boolean isSubDir) {
		this.isSubDir = isSubDir;
	}

	/**
	 * @return the isTaffId1
	 */
	public boolean isTaffId1() {
		return isTaffId1;
	}

	/**
	 * @param isTaffId1 the isTaffId1 to set
	 */
	public void setTaffId1(boolean isTaffId1) {
		this.isTaffId1 = isTaffId1;
	}

	/**
	 * @return the isTaffId2
	 */
	public boolean isTaffId2() {
		return isTaffId2;
	}

	/**
	 * @param isTaffId2 the isTaffId2 to set
	 */
	public void setTaffId2(boolean isTaffId2) {
		this.isTaffId2 = isTaffId2;
	}

	/**
	 * @return the isTaffId3
	 */
	public boolean isTaffId3() {
		return isTaffId3;
	}

	/**
	 * @param isTaffId3 the isTaffId3 to set
	 */
	public void setTaffId3(boolean isTaffId3) {
		this.isTaffId3 = isTaffId3;
	}

	/**
	 * @return the isTaffId4
	 */
	public boolean isTaffId4() {
		return isTaffId4;
	}

	/**
	 * @param isTaffId4 the isTaffId4 to set
	 */
	public void setTaffId4(boolean isTaffId4) {
		this.isTaffId4 = isTaffId4;
	}

	/**
	 * @return the isTaffId5
	 */
	public boolean isTaffId5() {
		return isTaffId5;
	}

	/**
	 * @param isTaffId5 the isTaffId5 to set
	 */
	public void setTaffId5(boolean isTaffId5) {
		this.isTaffId5 = isTaffId5;
	}

	/**
	 * @return the taffFormat
	 */
	public String getTaffFormat() {
		// This is rebuilt from the five flags on every call, replacing whatever string was last
		// passed to setTaffFormat.
		taffFormat = StringUtil.checkValueActive(isTaffId1)+StringUtil.checkValueActive(isTaffId2)+StringUtil.checkValueActive(isTaffId3)
				+StringUtil.checkValueActive(isTaffId4)+StringUtil.checkValueActive(isTaffId5);
				
		return taffFormat;
	}

	/**
	 * @param taffFormat the taffFormat to set
	 */
	public void setTaffFormat(String taffFormat) {
		if(taffFormat==null) taffFormat="";
		// Padding to 5 with '0' is what lets charAt(4) work on shorter input, including null
		// turned into "".
		taffFormat = StringUtil.padStr(taffFormat, 5, '0',false);
		this.taffFormat = taffFormat;
		
		// Each of the first five characters sets one flag, so a later getTaffFormat rebuilds the
		// string through checkValueActive.
		setTaffId1(StringUtil.checkValueActive(taffFormat.charAt(0)));
		setTaffId2(StringUtil.checkValueActive(taffFormat.charAt(1)));
		setTaffId3(StringUtil.checkValueActive(taffFormat.charAt(2)));
		setTaffId4(StringUtil.checkValueActive(taffFormat.charAt(3)));
		setTaffId5(StringUtil.checkValueActive(taffFormat.charAt(4)));
	}
	
}
