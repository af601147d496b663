/*
 * Reads the configuration file and finds the first "@NAME" line whose value is "4,<serial>". It
 * increments that serial and writes the whole file back with the line replaced. CheckRuntime must
 * run first, because it stores the FileIOManager and serial that the add methods use. Every method
 * is synchronized on the instance, so one read-increment-write finishes before another starts.
 */
package server.file;

import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.util.StringUtil;

public class CheckRunTimeObj {
	private FileIOManager fileIO=null;
	private String serialRuntimes=null;
	
	public CheckRunTimeObj(){}
	public synchronized void CheckRuntime(FileIOManager fileIO){
		this.fileIO=fileIO;
		String tempDataConfigFile=FileUtility.readLineFileToString(fileIO.getPathConfig()+LabelUtil.fileConfigData);
		if (!tempDataConfigFile.equals("")){
			// Lines are split on "\r", and empty lines are skipped; only lines starting with '@'
			// are examined.
			String[] temp=tempDataConfigFile.split("\r");
			
			String tempType="";
			String tempF="";
			String tempL="";
			
			for (int i=0;i<temp.length;i++){
				if (!temp[i].equals("")){
					if ((temp[i].substring(0,1)).equals("@")){
						tempType=StringUtil.subString(temp[i],'@',false);
						tempF=StringUtil.subString(tempType,'=',true);
						tempL=StringUtil.subString(tempType,'=',false);
						if (tempF.equals("NAME")){
							String[] tempSerial=tempL.split(",");
							int type=Integer.parseInt(tempSerial[0]);
							// Only a value with exactly two comma-separated parts and type 4
							// matches, and the loop stops at the first match.
							if (tempSerial.length==2){
								if (type==4){
									setSerialRuntimes(tempSerial[1]);
									addRunTimesName(temp,i);
									break;
								}									
							}
						}
					}
				}	
			}	
		}
	}
	
	public synchronized String getSerialRuntimes(){
		return serialRuntimes;
	}

	public synchronized void setSerialRuntimes(String serialRuntimes){
		this.serialRuntimes=serialRuntimes;
	}
	
	public synchronized void addRunTimesName(String[] temp, int i){
		String serial=getSerialRuntimes();
		int runtimes=Integer.parseInt(serial);
		runtimes++;
		String new_serial=Integer.toString(runtimes);
		// The serial wraps when it gains a digit: "99" becomes 100, which is longer than two
		// characters, so it restarts at "1" before being padded with '0' to the old width.
		if (new_serial.length()>serial.length()){
			new_serial="1";
		}
		
		new_serial=StringUtil.padStr(new_serial,serial.length(),'0',true);
		String data="";
		for (int j=0;j<temp.length;j++){
			if (j==i){
				// The matched line is always rewritten as "@NAME=04,<serial>", and the other lines
				// are copied unchanged with the configured line ending.
				data+="@NAME="+"04,"+new_serial+LabelUtil.endline;
			}else{
				data+=temp[j]+LabelUtil.endline;
			}
		}
		fileIO.writeDataToConfig(data);		
	}
	
	public synchronized void addRunTimes(String[] temp, int i){
		String serial=getSerialRuntimes();
		int runtimes=Integer.parseInt(serial);
		runtimes++;
		String new_serial=Integer.toString(runtimes);
		if (new_serial.length()>serial.length()){
			new_serial="1";
		}
		
		new_serial=StringUtil.padStr(new_serial,serial.length(),'0',true);
		String data="";
		for (int j=0;j<temp.length;j++){
			if (j==i){
				// The serial is incremented and wrapped the same way, but the line at index i is
				// replaced with "@RUNTIMES=<serial>" instead.
				data+="@RUNTIMES="+new_serial+LabelUtil.endline;
			}else{
				data+=temp[j]+LabelUtil.endline;
			}
		}
		fileIO.writeDataToConfig(data);		
	}
}
