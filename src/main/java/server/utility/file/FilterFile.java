/*
 * Builds Swing file-chooser filters, each pairing a fixed description with extensions listed in
 * lower and upper case.
 */
package server.utility.file;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FilterFile 
{
	public static FileFilter getFilterBMP()
	{
		FileFilter filter = new FileNameExtensionFilter("Bitmap Files (*.bmp);",new String[] {"bmp","BMP"});
		return filter;
	}
	
	public static FileFilter getFilterJPG()
	{
		FileFilter filter = new FileNameExtensionFilter("Joint Photographic Experts Group File (*.jpg);",new String[] {"jpg","JPG"});
		return filter;
	}
	
	public static FileFilter getFilterMP3()
	{
		FileFilter filter = new FileNameExtensionFilter("Motion Picture Experts Group 3 File (*.mp3);",new String[] {"mp3","MP3"});
		return filter;
	}
	
	public static FileFilter getFilterMP4()
	{
		FileFilter filter = new FileNameExtensionFilter("Motion Picture Experts Group 4 File (*.mp4);",new String[] {"mp4","MP4"});
		return filter;
	}
	
	public static FileFilter getFilterCSV()
	{
		FileFilter filter = new FileNameExtensionFilter("Text CSV (*.csv);",new String[] {"csv","CSV"});
		return filter;
	}
	
	public static FileFilter getFilterFirmware()
	{
		// Accepts both bin and tar under one description.
		FileFilter filter = new FileNameExtensionFilter("Firmware CRU Files (*.bin);(*.tar)",new String[] {"bin","BIN", "tar", "TAR"});
		return filter;
	}
	
	public static FileFilter getFilterIDS()
	{
		FileFilter filter = new FileNameExtensionFilter("Text IDS (*.ids);",new String[] {"ids","IDS"});
		return filter;
	}
	
	public static FileFilter getFilterREC()
	{
		FileFilter filter = new FileNameExtensionFilter("Text REC (*.rec);",new String[] {"rec","REC"});
		return filter;
	}
	
	public static FileFilter getFilterTransaction()
	{
		// Also accepts dum, which the description does not list.
		FileFilter filter = new FileNameExtensionFilter("*.taf; *.rec; *.dmp;",new String[] {"taf","TAF", "rec", "REC","dmp", "DMP","dum", "DUM"});
		return filter;
	}
	
	public static FileFilter getFilterTXTandCSV()
	{
		// Mixes two kinds, txt and csv, in one filter.
		FileFilter filter = new FileNameExtensionFilter("Text txt and csv",new String[] {"txt","TXT", "CSV", "csv"});
		return filter;
	}
}
