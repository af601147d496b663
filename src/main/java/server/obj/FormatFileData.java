/*
 * Builds an output file name and a text record for one transaction from two ordered vectors of
 * "KEY=value" settings. genFormatFile reads the file settings for the name mode, prefix, suffix,
 * extension, time placement and subdirectory, then joins them in the order the time case picks.
 * genFormatData reads the data settings in order and appends each field taken from the
 * transaction, cutting or padding some to start/length ranges. The timeFormat field is shared:
 * genFormatFile clears it and only getFormatDateTime fills it with hour and minute.
 */
package server.obj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class FormatFileData
{
	/**
	 * File-name settings, each read through toString and trimmed; keys are found by substring, so
	 * the first key test that matches decides the entry.
	 */
	private Vector vecFormatFile;
	private Vector vecFormatData;
	private FormatFileTrans trans;
	private String SubDirectory = "";
	/**
	 * Hour+minute text ("HHmm" digits) left here by getFormatDateTime and placed into the file
	 * name by the time case.
	 */
	private String timeFormat = "";
	
	public FormatFileData(Vector vFile, Vector vData, FormatFileTrans trans)
	{
		vecFormatFile = vFile;
		vecFormatData = vData;
		this.trans = trans;
	}
	
	public String getSubDirectory()
	{
		return SubDirectory;
	}

	public void setSubDirectory(String subDirectory)
	{
		SubDirectory = subDirectory;
	}
	
	/**
	 * Uppercase Y becomes lowercase so SimpleDateFormat reads it as year, e.g. "YYYYMM" becomes
	 * "yyyyMM". Year type "01" formats with the Thai locale, whose calendar gives Buddhist-era
	 * years; any other value uses US. The result is uppercased and gets a trailing "/". If the
	 * transaction date fails to parse, "" is returned.
	 */
	public String genSubDirectory(String subDirectory, String yearType)
	{
		String result = "";
		
		subDirectory = subDirectory.replaceAll("Y", "y");
		java.text.DateFormat formatSubEn = new SimpleDateFormat(subDirectory, Locale.US);
		java.text.DateFormat formatSubTH = new SimpleDateFormat(subDirectory, new Locale("th", "TH"));
		
		try 
		{
			java.util.Date dateShow = DatetimeUtil.formatDate.parse(trans.getDateShow());
			
			if(yearType.equals("01"))
				result = formatSubTH.format(dateShow) + "/";
			else
				result = formatSubEn.format(dateShow) + "/";
			
			result = result.toUpperCase();
			
		} 
		catch (ParseException e) {
		}
		
		return result;
	}
	
	public String genFormatFile()
	{
		String result = null;
		String name = "";
		String prefix = "";
		String suffix = "";
		String extension = "";
		String format = "";
		String temp = "";
		String[] strTemp;
		String yearFormat = "";
		String yearType = "";
		int timeCase = 0;
		int typeFile = 0;
		
		timeFormat = "";
		
		try {
			for(int i = 0; i < vecFormatFile.size(); i++)
			{
				format = vecFormatFile.get(i).toString().trim();
				// Takes the text after the first "="; with no "=" the index is -1, so the whole
				// entry is kept.
				temp = format.substring(format.indexOf("=") + 1, format.length());
				
				// yearType and typeFile set here carry over to later entries: PREFIX, SUFFIX and
				// SUB_DIR use whatever an earlier NAME entry left, or the defaults (mode 0, year
				// type "").
				if(format.indexOf("NAME") >= 0)
				{
					strTemp = temp.split(",");
					// The first two characters are the name mode, e.g. "02,01,DDMMYYYY" gives mode
					// 2; a shorter value throws, which the catch turns into a null result.
					typeFile = Integer.parseInt(temp.substring(0, 2));
					
					if(typeFile == 1) //file name fixed
					{
						if(temp.indexOf(",") >= 0)
							name = temp.substring(temp.indexOf(",") + 1, temp.length());
					}
					else if(typeFile == 2) //file name by pattern
					{
						// Part 1 is the year type and part 2 the date pattern; further parts are
						// ignored. For "02,01,DDMMYYYY" this gives yearType "01" and yearFormat
						// "DDMMYYYY".
						for(int j = 1; j < strTemp.length; j++ )
						{
							if(j==1)
								yearType = strTemp[j];
							else if(j==2)
								yearFormat = strTemp[j];
						}
						
						if(!yearFormat.equals(""))
						{
							// Mode 2 formats the current clock; besides the name, this call also
							// fills timeFormat.
							name = getFormatDateTime(formatToCharArray(yearFormat), yearType,DatetimeUtil.getCurrentDateTime());
						}
					}
					else if(typeFile == 3) //file name by date-time request
					{
						for(int j = 1; j < strTemp.length; j++ )
						{
							if(j==1)
								yearType = strTemp[j];
							else if(j==2)
								yearFormat = strTemp[j];
						}
						
						if(!yearFormat.equals(""))
						{
							name = getFormatDateTime(formatToCharArray(yearFormat), yearType, trans.getDateTimeShow());
						}
					}
					else if(typeFile == 4) //file name by running(sequence) number
					{
						if(temp.indexOf(",") >= 0)
						{
							String tmp_name = temp.substring(temp.indexOf(",") + 1, temp.length());
							name = StringUtil.padStr(tmp_name, tmp_name.length(), '0', true);
						}
					}
				}
				else if(format.indexOf("PREFIX") >= 0)
					prefix = getFormatFileName(temp, Integer.toString(typeFile));
				else if(format.indexOf("SUFFIX") >= 0)
					suffix = getFormatFileName(temp, Integer.toString(typeFile));
				else if(format.indexOf("EXTENSION") >= 0)
					extension = "." + temp;
				else if(format.indexOf("HHMN") >= 0)
					timeCase = getTimeCase(temp);
				else if(format.indexOf("SUB_DIR") >= 0)
				{
					// An empty value clears the subdirectory; otherwise it is built with the year
					// type read so far.
					if(temp.equals(""))
						setSubDirectory(temp);
					else
						setSubDirectory(genSubDirectory(temp, yearType));
				}
			}
			
			// timeFormat is empty unless mode 2 or 3 ran. Example: prefix "A", name "X", suffix
			// "", extension ".txt", time "0830", case 2 gives "A0830X.txt". If an exception
			// occurs, result stays null.
			switch(timeCase)
			{
				case 0 : //No time format
					result =  prefix + name + suffix + extension;
					break;
				case 1 : //hhmn+prefix+name+suffix.extension
					result =  timeFormat + prefix + name + suffix + extension;
					break;
				case 2 : //prefix+hhmn+name+suffix.extension
					result =  prefix + timeFormat + name + suffix + extension;
					break;
				case 3 : //prefix+name+hhmn+suffix.extension
					result =  prefix + name + timeFormat + suffix + extension;
					break;
				case 4 : //prefix+name+suffix+hhmn.extension
					result =  prefix + name + suffix + timeFormat + extension;
					break;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Appends one field per setting in order. An unknown month for MMM makes it return null. On an
	 * exception it returns whatever was built before the failing entry.
	 */
	public String genFormatData()
	{
		String result = "";
		String format = "";
		String yearTemp = "";
		
		try
		{
			for (int i = 0; i < vecFormatData.size(); i++)
			{
				format = vecFormatData.get(i).toString().trim();
				if(format.indexOf("CARD") >= 0)
				{
		            // CARD reads its range as start and end positions; TAFF, LOCATION and WORKCODE
		            // read start and length.
		            result = result + getDataStartToStopPosition(format,trans.getIdcard(),false);
				}
				else if(format.indexOf("TAFF") >= 0)
				{
					result = result + getDataStartToStopPosition(format, trans.getReaderno(), true);
				}
				else if(format.indexOf("DUTY") >= 0)
				{
					result = result + trans.getDuty();
				}
				else if(format.indexOf("DAY") >= 0)
				{
					result = result + trans.getDay();
				}
				else if(format.indexOf("MONTH") >= 0)
				{
					if(format.substring(format.indexOf("=") + 1, format.length()).equals("MM"))
					{
						result = result + trans.getMonth();
					}
					else
					{
						if(DatetimeUtil.getMonthMMM(trans.getMonth()) != null)
						{
							result = result + DatetimeUtil.getMonthMMM(trans.getMonth());
						}
						else
						{
							return null;
						}
					}
				}
				else if(format.indexOf("YEAR") >= 0)
				{
					yearTemp = "";
					// A YEAR value looks like "YY,EN": the part after the comma picks the
					// Gregorian year for "EN" and the Thai year otherwise. With no comma the
					// second substring throws and the catch ends the record.
					if(format.substring(format.indexOf(",") + 1, format.length()).equals("EN"))
						yearTemp = trans.getYear();
					else
						yearTemp = trans.getYearTH();
					
					if(format.substring(format.indexOf("=") + 1, format.indexOf(",")).equals("YY"))
					{
						// "YY" keeps the third and fourth characters of a four-digit year.
						result = result + yearTemp.substring(2, 4);
					}
					else
					{
						result = result + yearTemp;
					}
				}
				else if(format.indexOf("HOUR") >= 0)
				{
					result = result + trans.getHour();
				}
				else if(format.indexOf("MINUTE") >= 0)
				{
					result = result + trans.getMinute();
				}
				else if(format.indexOf("SECOND") >= 0)
				{
					result = result + trans.getSecond();
				}
				else if(format.indexOf("SPACE") >= 0)
				{
					// SPACE=n appends n spaces, e.g. SPACE=3 appends "   ".
					int num = Integer.parseInt(format.substring(format.indexOf("=") + 1, format.length()));
					result = result + StringUtil.padStr("", num, ' ', true);
				}
				else if(format.indexOf("TAB") >= 0) // Tab
				{
					result = result + "\t";
				}
				else if(format.indexOf("TEXT") >= 0)
				{
					result = result + format.substring(format.indexOf("=") + 1, format.length());
				}
				else if(format.indexOf("DATE_NOW") >= 0)
				{
					// The pattern is lowercased and m turned back to M, so "DD/MM/YYYY" becomes
					// "dd/MM/yyyy".
					String fDate = format.substring(format.indexOf("=") + 1, format.length()).toLowerCase();
					fDate = fDate.replace("m", "M");
					result = result + DatetimeUtil.getCurrentDateTimeFormat(fDate);
				}
				else if(format.indexOf("TIME_NOW") >= 0)
				{
					String fTime = format.substring(format.indexOf("=") + 1, format.length()).toLowerCase();
					// TIME_NOW does the same with h, so "HH:MM" becomes "HH:mm" (24-hour hours,
					// minutes).
					fTime = fTime.replace("h", "H");
					result = result + DatetimeUtil.getCurrentDateTimeFormat(fTime);
				}
				else if(format.indexOf("LOCATION") >= 0)
				{
					result = result + getDataStartToStopPosition(format, trans.getLocateid(), true);
				}
				else if(format.indexOf("EVENT_CODE") >= 0)
				{
					result = result + trans.getEventcode();
				}
				else if(format.indexOf("SEQUENCE") >= 0)
				{
					int num = Integer.parseInt(format.substring(format.indexOf("=") + 1, format.length()));
					String sequence = trans.getSequence();
					// SEQUENCE=n pads the transaction sequence with '*' to width n.
					result = result + StringUtil.padStr(sequence, num, '*', true);
				}
				else if(format.indexOf("WORKCODE") >= 0)
				{
					result = result + getDataStartToStopPosition(format, trans.getWorkcode(), true);
				}
				else if(format.indexOf("TEMPERATURE") >= 0)
				{
					result = result + trans.getTemperature();
				}
				else if(format.indexOf("MASK") >= 0)
				{
					result = result + trans.getWearingMask();
				}
			}
			
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Only these four exact strings choose a placement; anything else gives 0, no time in the
	 * name.
	 */
	public int getTimeCase(String format)
	{
		int result = 0;
		
		if(format.equals("HHMN+Prefix"))
			result = 1;
		else if(format.equals("Prefix+HHMN"))
			result = 2;
		else if(format.equals("HHMN+Subfix"))
			result = 3;
		else if(format.equals("Subfix+HHMN"))
			result = 4;
		
		return result;
	}
	
	/**
	 * "%" keys are swapped for values, with name mode "2" taking date parts from the current clock
	 * and other modes from the transaction; any other text is used literally. %YEAR gives four
	 * digits in mode 2 but the transaction's getYearYY otherwise.
	 */
	public String getFormatFileName(String format, String typeFile)
	{
		String result = "";
		
		if(format.equals("%LOCATION"))
			result = trans.getLocateid();
		else if(format.equals("%TAFF"))
			result = trans.getReaderno();
		else if(format.equals("%DUTY"))
			result = trans.getDuty();
		else if(format.equals("%DAY"))
		{
			if(typeFile.equals("2"))
				result = DatetimeUtil.getCurrentDateTimeFormat("dd");
			else
				result = trans.getDay();
		}
		else if(format.equals("%MONTH"))
		{
			if(typeFile.equals("2"))
				result = DatetimeUtil.getCurrentDateTimeFormat("MM");
			else
				result = trans.getMonth();
		}
		else if(format.equals("%YEAR"))
		{
			if(typeFile.equals("2"))
				result = DatetimeUtil.getCurrentDateTimeFormat("yyyy");
			else
				result = trans.getYearYY();
		}
		else if(format.equals("%HOUR"))
		{
			if(typeFile.equals("2"))
				result = DatetimeUtil.getCurrentDateTimeFormat("HH");
			else
				result = trans.getHour();
		}
		else
			result = format;
				
		return result;
	}
	
	/**
	 * Fields are read by fixed position, as in the layout "dd/MM/yyyy HH:mm": day 0-1, month 3-4,
	 * year 6-9, hour 11-12, minute 14-15. timeFormat is set before the tokens are read. A short
	 * input or an unknown MMM month gives null.
	 */
	public String getFormatDateTime(String[] format, String lang, String datetime)
	{
		String result = "";
		String dd = "";
		String mm = "";
		String yy = "";
		String hh = "";
		String mn = "";
		String tmp = "";
		
		try {
			dd = datetime.substring(0, 2);
			mm = datetime.substring(3, 5);
			yy = datetime.substring(6, 10);
			hh = datetime.substring(11, 13);
			mn = datetime.substring(14, 16);
			timeFormat = hh + mn;
			
			for(int i = 0; i < format.length; i++)
			{
				if(format[i] != null)
				{
					if(format[i].indexOf("D") >= 0)
					{
						result = result + dd;
					}
					else if(format[i].indexOf("M") >= 0)
					{
						if(format[i].equals("MM"))
						{
							result = result + mm;
						}
						else if(format[i].equals("MMM"))
						{
							tmp = DatetimeUtil.getMonthMMM(mm);
							if(tmp != null)
								result = result + tmp;
							else
								return null;
						}
						else if(format[i].equals("MN"))
						{
							result = result + mn;
						}
					}
					else if(format[i].indexOf("Y") >= 0)
					{
						tmp = getYearByFormat(format[i], lang, yy);
						result = result + tmp;
					}
					else if(format[i].indexOf("H") >= 0)
					{
						result = result + hh;
					}
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
	public String getYearByFormat(String format, String lang, String year)
	{
		String result = year;
		
		// Year type "01" adds 543 to the Gregorian year to get the Thai year.
		if(lang.equals("01"))
			result = Integer.toString(Integer.parseInt(year) + 543);
		
		if(format.equals("YY"))
			result = result.substring(2, 4);
			
		return result;
	}
	
	/**
	 * The value after "=" is "start,n" with a 1-based start. n is a length when isSubStringLen is
	 * true and an end position otherwise. Example: data "ABCDE" with "2,3" gives "BCD" as a length
	 * and "BC" as an end. Without exactly two parts the data is returned unchanged.
	 */
	public String getDataStartToStopPosition(String format, String data, boolean isSubStringLen)
	{
		String result = data;
		
		if(format != null)
		{
			String tmpFormat = format.substring(format.indexOf("=") + 1, format.length());
			String[] str_array = tmpFormat.split(",");
	
			if(str_array.length == 2)
			{
				int start = 0;
				int stop = data.length();
				
				try
				{
					// An unparsable start falls back to 0 and an unparsable n to the data length;
					// a failing substring returns the data whole.
					start = Integer.parseInt(str_array[0]) - 1;
				}
				catch(Exception e){}
				
				try
				{
					stop = Integer.parseInt(str_array[1]);
					if(isSubStringLen) stop += start;
				}
				catch(Exception e){}
				
				// A stop past the end first pads the data with spaces to length stop, so the cut
				// stays in range.
				if(stop > data.length()) data = StringUtil.padStr(data, stop, ' ', false);
				
				try
				{
					result = data.substring(start, stop);
				}
				catch(Exception e){}
			}
		}
		
		return result;
	}
	
	
	/**
	 * Splits a pattern into runs of one letter, with N continuing an M run, into at most five
	 * slots. "DDMMYYHHMN" gives "DD","MM","YY","HH","MN"; unused slots stay null, which
	 * getFormatDateTime skips.
	 */
	public String[] formatToCharArray(String format)
	{
		String[] result = new String[5];
		char[] formatArray = format.toCharArray();
		char temp = 0;
		String value = "";
		int k = 0;
		
		for(int i = 0; i < formatArray.length; i++)
		{
			if(i == 0)
			{
				temp = formatArray[i];
				value = String.valueOf(temp);
			}
			else
			{
				if(temp == formatArray[i] || (temp == 'M' && formatArray[i] == 'N'))
				{
					
					value += String.valueOf(formatArray[i]);
					
					// A run that reaches the last character is stored here, since no later
					// character closes it.
					if(i + 1 == formatArray.length)
					{
						result[k] = value;
					}
				}
				else
				{
					result[k++] = value;
					temp = formatArray[i];
					value = String.valueOf(temp);
				}
			}
		}
		
		// Stores the final run when it is a single character, such as the last letter of "DDM" or
		// a one-letter pattern; an empty pattern leaves all slots null.
		if(!value.equals("") && k < result.length)
			result[k] = value;
		
		return result;
	}
}
