package server.utility.file;

import javax.swing.filechooser.FileFilter;

public class FilterFile 
{
	public static FileFilter getFilterBMP()
	{
		FileFilter filter = new ExtensionFileFilter("Bitmap Files (*.bmp);",new String[] {"bmp","BMP"});
		return filter;
	}
	
	public static FileFilter getFilterJPG()
	{
		FileFilter filter = new ExtensionFileFilter("Joint Photographic Experts Group File (*.jpg);",new String[] {"jpg","JPG"});
		return filter;
	}
	
	public static FileFilter getFilterMP3()
	{
		FileFilter filter = new ExtensionFileFilter("Motion Picture Experts Group 3 File (*.mp3);",new String[] {"mp3","MP3"});
		return filter;
	}
	
	public static FileFilter getFilterMP4()
	{
		FileFilter filter = new ExtensionFileFilter("Motion Picture Experts Group 4 File (*.mp4);",new String[] {"mp4","MP4"});
		return filter;
	}
	
	public static FileFilter getFilterCSV()
	{
		FileFilter filter = new ExtensionFileFilter("Text CSV (*.csv);",new String[] {"csv","CSV"});
		return filter;
	}
	
	public static FileFilter getFilterFirmware()
	{
		FileFilter filter = new ExtensionFileFilter("Firmware CRU Files (*.bin);(*.tar)",new String[] {"bin","BIN", "tar", "TAR"});
		return filter;
	}
	
	public static FileFilter getFilterIDS()
	{
		FileFilter filter = new ExtensionFileFilter("Text IDS (*.ids);",new String[] {"ids","IDS"});
		return filter;
	}
	
	public static FileFilter getFilterREC()
	{
		FileFilter filter = new ExtensionFileFilter("Text REC (*.rec);",new String[] {"rec","REC"});
		return filter;
	}
	
	public static FileFilter getFilterTransaction()
	{
		FileFilter filter = new ExtensionFileFilter("*.taf; *.rec; *.dmp;",new String[] {"taf","TAF", "rec", "REC","dmp", "DMP","dum", "DUM"});
		return filter;
	}
	
	public static FileFilter getFilterTXTandCSV()
	{
		FileFilter filter = new ExtensionFileFilter("Text txt and csv",new String[] {"txt","TXT", "CSV", "csv"});
		return filter;
	}
}
