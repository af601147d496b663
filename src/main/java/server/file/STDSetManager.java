/*
 * Turns the SYSTEM section of an INI store, reached through the INIFileManager given at
 * construction, into a FormatFileSTD and writes one back under the same five keys.
 * SetSTDToSystemConfig and SetSTDToINI are the reading and writing sides of that mapping.
 * getSystemConfig works apart from the INI store: it parses a data configuration text file into a
 * DataConfigInfo. Lines starting with "@" set named properties, and lines starting with "#" are
 * collected in order as data formats.
 */
package server.file;

import java.util.Vector;

import server.obj.DataConfigInfo;
import server.obj.FormatFileSTD;
import server.utility.file.FileUtility;
import server.utility.util.StringUtil;

public class STDSetManager {
	/**
	 * Shared by both INI methods. It must be set by the constructor before either is called, since
	 * neither method checks it for null.
	 */
	private INIFileManager iniF = null;
	
	public STDSetManager(INIFileManager iniF){
		this.iniF = iniF;
	}
	
	/**
	 * Each key is read in its own try, so a value that is missing or not numeric falls back to its
	 * default (0, false or "00000") without affecting the other keys.
	 */
	public FormatFileSTD SetSTDToSystemConfig(){
		boolean isSecond = false;
		boolean isSubDir = false;
		int stdFormat  = 0;
		int stdId = 0;
		int stdSecond = 0;
		int stdSubDir = 0;
		String stdTaff = "00000";
		
		try{stdFormat = Integer.parseInt(iniF.getIniValue("SYSTEM","DEFAULT_SETTING","0").trim());} catch(Exception e){stdFormat = 0;};
		try{stdId = Integer.parseInt(iniF.getIniValue("SYSTEM","DEFAULT_DIGIT","0").trim());
			// converts the stored digit setting to a format index
			switch (stdId) {
				// The stored digit count is remapped to a format index: 7 becomes 1, 15 becomes 2
				// and 16 becomes 3. Any other number, such as 10, passes through unchanged.
				case 7:
					stdId = 1;
					break;
				case 15:
					stdId = 2;
					break;
				case 16:
					stdId = 3;
					break;
				default:
					break;
			 }
		} catch(Exception e){stdId = 0;};
		// Only the exact value 1 turns the flag on; 0, 2 or any other number leaves it false.
		try{stdSecond = Integer.parseInt(iniF.getIniValue("SYSTEM","DEFAULT_SECOND","0").trim()); if (stdSecond == 1) isSecond = true;  } catch(Exception e){stdSecond = 0;};
		try{stdSubDir = Integer.parseInt(iniF.getIniValue("SYSTEM","DEFAULT_SUBDIR","0").trim()); if (stdSubDir == 1) isSubDir = true; } catch(Exception e){stdSubDir = 0;};
		try{stdTaff = iniF.getIniValue("SYSTEM","DEFAULT_TAFF_DIGIT","00000").trim();} catch(Exception e){stdTaff="00000";};

		FormatFileSTD result = new FormatFileSTD();
		result.setFileNameSTD(stdFormat);
		result.setFormatSTD(stdId);
		result.setSecond(isSecond);
		result.setSubDir(isSubDir);
		result.setTaffFormat(stdTaff);
				
		return result;
	}
	
	/**
	 * Returns a one-line summary of the values it wrote, or "" if any step throws.
	 */
	public String SetSTDToINI(FormatFileSTD obj){
		String result = "";
		
		String stdFormat  = "0";
		String stdId = "0";
		String stdSecond = "0";
		String stdSubDir = "0";
		String stdTaff = "00000";
		
		try{
			// With a null object, the keys are reset to their defaults only when DEFAULT_SETTING
			// already holds a value. The summary still reports those defaults even when nothing
			// was written.
			if (obj == null)
			{
				if(!StringUtil.isEmpty(iniF.getIniValue("SYSTEM","DEFAULT_SETTING"))){
					iniF.saveIniValue("SYSTEM","DEFAULT_SETTING", stdFormat);
					iniF.saveIniValue("SYSTEM","DEFAULT_DIGIT", stdId);
					iniF.saveIniValue("SYSTEM","DEFAULT_SECOND", stdSecond);
					iniF.saveIniValue("SYSTEM","DEFAULT_SUBDIR", stdSubDir);
					iniF.saveIniValue("SYSTEM","DEFAULT_TAFF_DIGIT", stdTaff);
				}					
			}else{
				stdFormat = Integer.toString(obj.getFileNameSTD());
				stdId = Integer.toString(obj.getFormatSTD());
				// Booleans are stored as "1" or "0", the same form SetSTDToSystemConfig reads
				// back.
				if(obj.isSecond() == true) stdSecond = "1";
				if(obj.isSubDir() == true) stdSubDir = "1";
				stdTaff = obj.getTaffFormat();
				
				iniF.saveIniValue("SYSTEM","DEFAULT_SETTING", stdFormat);
				iniF.saveIniValue("SYSTEM","DEFAULT_DIGIT", stdId);
				iniF.saveIniValue("SYSTEM","DEFAULT_SECOND", stdSecond);
				iniF.saveIniValue("SYSTEM","DEFAULT_SUBDIR", stdSubDir);
				iniF.saveIniValue("SYSTEM","DEFAULT_TAFF_DIGIT", stdTaff);
			}

			result = "Save data to Data Configuration File : " + 
						"DEFAULT_SETTING" + " = " + stdFormat + ", " + 
						"DEFAULT_DIGIT" + " = " + stdId + ", " + 
						"DEFAULT_SECOND" + " = " + stdSecond + ", " + 
						"DEFAULT_SUBDIR" + " = " + stdSubDir + ", " + 
						"DEFAULT_TAFF_DIGIT" + " = " + stdTaff;
		}catch( Exception e){;}
		return result;
	}

	/**
	 * Starts from the defaults set by setDefaultVar, so keys missing from the file keep their
	 * default values. An empty file returns those defaults unchanged.
	 */
	public DataConfigInfo getSystemConfig(String fileName){
		DataConfigInfo configObj = new DataConfigInfo();
		configObj.setDefaultVar();
		String tempDataConfigFile = FileUtility.readLineFileToString(fileName);
		if(!tempDataConfigFile.equals("")){
			// Records are split on carriage returns only, so any "\n" left in a line stays part of
			// its text.
			String[] temp = tempDataConfigFile.split("\r");
			String tempL = "";
			int type = 0;

			Vector dataFormat  = new Vector();
			for(int i = 0; i < temp.length; i++){
				// Skipping empty lines keeps substring(0,1) from throwing on a zero-length string.
				if(!temp[i].equals("")){
					if (temp[i].substring(0,1).equals("@"))
					{
						String tempType = StringUtil.subString(temp[i],'@',false);
						// key and value on either side of '='
						String tempF = StringUtil.subString(tempType,'=',true);
						tempL = StringUtil.subString(tempType,'=',false);
						if (tempF != null)
						{
							if (tempF.equals("NAME")) // name 
							{
									configObj.setSerial(tempL);
									String[] tempSerial = tempL.split(",");
									// The first comma field selects the name type, and the field
									// count decides which other setters apply. For example,
									// "NAME=1,ABC" gives type 1, type-name format 0 and name
									// "ABC". A first field that is not numeric throws
									// NumberFormatException out of this method.
									type = Integer.parseInt(tempSerial[0]);
									configObj.setTypeNameFormat((type-1));
									if (tempSerial.length == 3)
									{									
										// With three fields, only types 2 and 3 take a year style
										// and a date style; any other type clears both name and
										// serial.
										if ((type == 2) || (type == 3))
										{
											configObj.setYearStyle(Integer.parseInt(tempSerial[1]));
											configObj.setDateStyle(tempSerial[2]);
										}else{
											configObj.setName("");
											configObj.setSerial("");
										}
									}else if (tempSerial.length == 2)
									{
										if (type == 1) configObj.setName(tempSerial[1]);
										else if ((type == 2) || (type == 3))
										{
											configObj.setSerial("");
											configObj.setYearStyle(Integer.parseInt(tempSerial[1]));
										}else if (type == 4) configObj.setSerial(tempSerial[1]);	
									}else if (tempSerial.length == 1)
									{
										if (type == 1){
											configObj.setName("");
											configObj.setSerial("");
										}else configObj.setSerial("");										
									}	
							}else if (tempF.equals("PREFIX"))configObj.setPrefix(tempL);
							else if (tempF.equals("SUFFIX")) configObj.setSuffix(tempL);
							else if (tempF.equals("EXTENSION")) configObj.setExtension(tempL);
							else if (tempF.equals("HHMN")) configObj.setTimeStyle(tempL);
							else if (tempF.equals("SUB_DIR")) configObj.setSubDir(tempL);
						}
					}else if (temp[i].substring(0,1).equals("#"))
					{
						String tempType = StringUtil.subString(temp[i],'#',false);
						// Each "#" line is appended to the same Vector, and that Vector is handed
						// to configObj again after every append.
						dataFormat.add(tempType);
						configObj.setDataFormat(dataFormat);
					}
				}
			}
		}
	  return configObj;
	}
	
}
