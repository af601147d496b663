package jalsania.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import server.utility.file.INIFile;

/**
 * p is filled by loadINIfile, while getIniValue and saveIniValue go through fIni only.
 */
public class INIFileManager {
	 
	Properties p = new Properties();
	String iniFName = null; 
	INIFile fIni = null;
	/*******************************************************************************
	 * 
	 * @param fName: The full path of the INI file
	 *******************************************************************************/	
	public INIFileManager(String fName) {
		iniFName = fName;
		fIni = new INIFile(fName); 
		}
	/*******************************************************************************
	 * Just load the INI file.
	 * @return true:loaded the INI file   false, otherwise 
	 *******************************************************************************/	
	public boolean loadINIfile() {
		boolean result = false;
		// A missing file is first created empty so that loading can proceed. Any exception leaves
		// the result false.
		try{
			File f = new File(iniFName);
			if(!f.exists())
				f.createNewFile();
		    p.load(new FileInputStream(iniFName)); 
			result = true;
		}catch(Exception e) { 
			
		}
		return result;
	}
	/*******************************************************************************
	 * Get the value from INI file
	 * @param sSection	:section string
	 * @param sKey		:Key string in sSection
	 * @param sDefalt	:Default value if the keyword does not exist
	 * @return String		: the keyword value
	 *******************************************************************************/	
	public String getIniValue(String sSection, String sKey, String sDefalt) {
		// Falls back to sDefalt only when fIni returns null for the key.
		if(fIni != null) {
			String value = fIni.getStringProperty(sSection, sKey);
			if(value != null) {
				return value;
			}
		}
		return sDefalt;
	}
	/*******************************************************************************
	 * Save a key value in the INI file.
	 * @param sSection	:section string
	 * @param sKey		:Key string in sSection
	 * @param sValues	: The value which will be stored in INI file.
	 *******************************************************************************/	
	public void saveIniValue(String sSection, String sKey, String sValues) {		
		// Each call saves the file immediately, so setting several keys writes it several times.
		if(fIni != null) {
			fIni.setStringProperty(sSection, sKey, sValues, null);
			fIni.save();
		}
	}
}
