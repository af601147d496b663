/*
 * Static helpers for creating directories, deleting files and trees, and appending, overwriting or
 * reading file content, each synchronized on the class so no two of its calls run at once in one
 * JVM. makeDirectory underlies most of them: it trims a path, creates it with parents, and returns
 * it ending in "/", so writers and checks join a bare file name straight onto it. Failures come
 * back mostly as false, "", 0 or null rather than exceptions. Text reads use the platform default
 * charset.
 */
package server.utility.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;

public class FileUtility {

	/**
	 * Returns the trimmed path plus a trailing slash once it exists as a directory, else ""; e.g.
	 * " logs " gives "logs/", while a blank path or one naming an existing file gives "". A null
	 * path throws from trim.
	 */
	public static synchronized String makeDirectory(String path)
	
	{
		String result = "";
	
		path = path.trim();
		
		if(!path.equals(""))
		{
			File fileDir = new File(path);			
			if(!fileDir.isDirectory())
			{
				fileDir.mkdirs();
			}
			if(fileDir.isDirectory())
			{
				result = path;
				result = FileUtility.checkBackSlash(result);
			}
		}
		
		return result;
	}
	
	/**
	 * Uses File.renameTo; when the destination already exists or the source is missing it returns
	 * true without moving anything, so only false is conclusive.
	 */
	public static synchronized boolean moveFileToDirectory(String srcFileName, String desFileName)
	
	{
		boolean result = true;
		
		File fileDes = new File(desFileName);
		if(!fileDes.exists())
		{
			File fileSrc = new File(srcFileName);
			if(fileSrc.exists())
			{
				result = fileSrc.renameTo(fileDes);
			}
		}
		
		return result;
	}
	
	/**
	 * Like makeDirectory, creates the trimmed path with parents when it is not yet a directory,
	 * then reports whether it now is one; a blank path gives false.
	 */
	public static synchronized boolean isDirectory(String path)
	{
		boolean result = false;
	
		path = path.trim();
		
		if(!path.equals(""))
		{
			File fileDir = new File(path);			
			if(!fileDir.isDirectory())
			{
				fileDir.mkdirs();
			}
			result = fileDir.isDirectory();
		}
		
		return result;
	}

	/**
	 * Appends "/" unless the input already ends with "/" or "\"; e.g. "data" becomes "data/", and
	 * "" stays "".
	 */
	public static synchronized String checkBackSlash(String str)
	{
		String result = str.trim();
		if(str != null && str.equals("") == false)
		{
			if(str.endsWith("\\") == false && str.endsWith("/") == false)
			{
				result += "/";
			}
		}
		return result;
	}
	
	/**
	 * Creates a missing directory one level at a time after splitting on both slash kinds. The
	 * first segment must contain a colon after its first character, such as a drive "C:", or the
	 * path must start with "/"; otherwise false and nothing is made. A last segment containing a
	 * dot is taken as a file name and not created, so "C:\data\log\a.txt" creates C:/data and
	 * C:/data/log.
	 */
	public static synchronized boolean checkDirectory(String path)
	{
		boolean result = false;
		path = path.trim();
		if(!path.equals(""))
		{
			File fileDir = new File(path);			
			if(!fileDir.isDirectory())
			{
				String subReplace = path.replace('\\', ',').replace('/', ',');
				String[] subPath = subReplace.split(",");
				String symbole = ":";
				String tmpPath = "";
				if(subPath.length>0)
				{
					for(int i = 0; i < subPath.length; i++)
					{
						if(i==0)
						{
							if(subPath[i].indexOf(symbole)>0 || path.startsWith("/"))
							{
								tmpPath += subPath[i];
								result = true;
							}
							else
							{
								result = false;
								break;
							}
						}
						else
						{
							if(i==(subPath.length-1))
							{
								if(subPath[i].indexOf(".")<0)
								{
									tmpPath += "/"+subPath[i];
									FileUtility.makeDirectory(tmpPath);
									result = true;
								}
							}
							else
							{
								tmpPath += "/"+subPath[i];
								FileUtility.makeDirectory(tmpPath);
								result = true;
							}
						}
						if(!result) break;
					}
				}
			}
			else
			{
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * makeDirectory creates the folder if absent; when it returns "" the name is checked relative
	 * to the working directory.
	 */
	public static synchronized boolean checkFileExists(String path,String file)
	{
		File ftext = new File(FileUtility.makeDirectory(path)+file);
		return ftext.exists();
	}
	
	public static synchronized boolean checkFileOnly(String file)
	{
		File ftext = new File(file);
		return ftext.exists();
	}
	
	public static synchronized boolean deleteFile(String fileName)
	{
		boolean result = false;
		File file = new File(fileName);
		if(file.exists())
		{
			result = file.delete();
		}
		return result;
	}

	/**
	 * Deletes only regular files directly in dir whose names end with extension, case-sensitively;
	 * true just means dir was a directory, whatever each delete returned.
	 */
	public static synchronized boolean deleteFileExtension(File dir,String extension)
	{
		boolean result = false;
		if(dir != null && dir.isDirectory())
		{
			File[] files = dir.listFiles();
			int count = 0;
			int size = files.length;
			for(count = 0; count < size; count++)
			{
				if(files[count].isFile())
				{
					if(files[count].getName().endsWith(extension))
					{
						files[count].delete();
					}
				}
			}
			result = true;
		}
		return result;
	}
	
	/**
	 * Subdirectories and their contents are left alone; true whenever dir is a directory.
	 */
	public static synchronized boolean deleteAllFile(File dir)
	{
		boolean result = false;
		if(dir != null && dir.isDirectory())
		{
			File[] files = dir.listFiles();
			int count = 0;
			int size = files.length;
			for(count = 0; count < size; count++)
			{
				if(files[count].isFile())
				{
					files[count].delete();
				}
			}
			result = true;
		}
		return result;
	}
	
	/**
	 * Children go first because File.delete removes only empty directories; the result is that of
	 * deleting directory itself. A plain file passed in is deleted too, since listFiles gives
	 * null.
	 */
	public static synchronized boolean deleteDirectory(File directory) {
		if (directory.exists()) {
			File[] files = directory.listFiles();
			if (null != files) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						deleteDirectory(files[i]);
					} else {
						files[i].delete();
					}
				}
			}
		}
		return (directory.delete());
	}

	/**
	 * Recursively deletes files whose lowercase name contains extension past its first character
	 * and sorts at or before fileName, e.g. fileName "log_20.txt" deletes "log_19.txt" and keeps
	 * "log_21.txt". pathDir needs a trailing separator because child paths are concatenated. The
	 * result reflects only the last delete or recursive call.
	 */
	@SuppressWarnings("unused")
	public static synchronized boolean getListFileForDelete(String pathDir, String fileName, String extension)
	{
		boolean result = false;
		
		File fileDir = new File(pathDir);
		File[] listOfFiles = fileDir.listFiles(); 
		String pathListFile;
    
		if(fileDir.exists())
    {
     if(fileDir.listFiles().length != 0)
     {      		
    		for (int i = 0; i < listOfFiles.length; i++)
    		{
    			pathListFile = pathDir + listOfFiles[i].getName();
    			if(listOfFiles[i].isFile())
    			{
    				if(listOfFiles[i].getName().toLowerCase().lastIndexOf(extension.toLowerCase()) > 0)
    				{
    					File logFile = new File(pathListFile);
    					if (logFile.getName().toLowerCase().compareTo(fileName.toLowerCase()) <= 0)
    					{
    							result = logFile.delete();
    					}
    				}
    			}
    			else if(listOfFiles[i].isDirectory())
    			{
    				result = getListFileForDelete(pathListFile + "/", fileName, extension);
    			}
    		}
    		// Rechecked so a directory emptied by this pass is removed as well.
    		if(fileDir.listFiles().length == 0)
    		{
    			result = fileDir.delete();
    		}
    	}
     else
     {
    	 result = fileDir.delete();
     }
    }
				
		return result;
	}
	
	/**
	 * Returns null when dir is null, not a directory or empty, but an empty list when it has
	 * entries and none match.
	 */
	public static synchronized ArrayList<File> getAllFile(File dir,String extension)
	{
		ArrayList<File> result = null;
		if(dir != null && dir.isDirectory())
		{
			File[] files = dir.listFiles();
			int count = 0;
			int size = files.length;
			int subCount = 0;
			if(size > 0)
			{
				result = new ArrayList<File>();
				for(count = 0; count < size; count++)
				{
					if(files[count].isFile())
					{
						if(files[count].getName().endsWith(extension))
						{
							result.add(subCount, files[count]);
							subCount++;
						}
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Gives the last path element only for an existing regular file; otherwise prints a message
	 * and returns "".
	 */
	public static synchronized String getFileName(String fileName)
	{
		String result = "";
	
		File file = new File(fileName);
		if(file.isFile())
		{
			result = file.getName();
		}
		else
		{
			System.out.println("getFileName file not found. "+ fileName);
		}
		return result;
	}
	
	/**
	 * Takes text after the last dot of the whole string, e.g. "a/b.tar.gz" gives "gz"; no dot, a
	 * dot at index 0, or no such file gives "".
	 */
	public static synchronized String getFileExtension(String fileName)
	{
		String result = "";
	
		File file = new File(fileName);
		if(file.isFile())
		{
			int index = fileName.lastIndexOf(".");
			if(index > 0)
			{
				result = fileName.substring(fileName.lastIndexOf(".") + 1);
			}
		}
		else
		{
			System.out.println("getFileExtension file not found. "+ fileName);
		}
		return result;
	}
	
	/**
	 * Cuts the absolute path at its last separator and passes the parent through makeDirectory,
	 * e.g. "out/x.txt" under /srv gives "/srv/out/" and creates it if absent.
	 */
	public static synchronized String getPathOfFile(String path)
	{
		File file = new File(path);
		String absolutePath = file.getAbsolutePath();
		absolutePath = absolutePath.substring(0, absolutePath.lastIndexOf(File.separator));
		return FileUtility.makeDirectory(absolutePath);
	}
	
	/**
	 * Appends data plus CRLF, creating the folder and file if needed; any exception gives false.
	 */
	public static synchronized boolean writeLineDataToFile(String path, String fName, String data) 
	{
		boolean result = false;

		FileOutputStream fOut = null;
		PrintStream pStream = null;
		
		try
		{
			String fileName = FileUtility.makeDirectory(path)+fName;
			File ftext = new File(fileName);
			if(!ftext.exists())
			{
				ftext.createNewFile();
			}
			
    		fOut = new FileOutputStream(fileName, true);
    		pStream = new PrintStream(fOut);
    		pStream.print(data + "\r\n");
    		result = true;
		}
		catch(IOException e)
		{
			result = false;
		}
		catch(Exception e)
		{
			result = false;
		}
		finally
		{
			try{if(fOut != null) fOut.close();}catch(Exception e){}
			try{if(pStream != null) pStream.close();}catch(Exception e){}
		}
		
		return result;
	}
	
	/**
	 * Appends data with no line ending.
	 */
	public static synchronized boolean writeDataToFile(String path, String fName, String data) 
	{
		boolean result = false;

		FileOutputStream fOut = null;
		PrintStream pStream = null;
		
		try
		{
			String fileName = FileUtility.makeDirectory(path)+fName;
			File ftext = new File(fileName);
			if(!ftext.exists())
			{
				ftext.createNewFile();
			}
			
    		fOut = new FileOutputStream(fileName, true);
    		pStream = new PrintStream(fOut);
    		pStream.print(data);
    		result = true;
		}
		catch(IOException e)
		{
			result = false;
		}
		catch(Exception e)
		{
			result = false;
		}
		finally
		{
			try{if(fOut != null) fOut.close();}catch(Exception e){}
			try{if(pStream != null) pStream.close();}catch(Exception e){}
		}
		
		return result;
	}
		
	public static synchronized boolean writeDataToFile(String path, String fName, byte [] data) 
	{
		boolean result = false;

		FileOutputStream fOut = null;
		PrintStream pStream = null;
		
		try
		{
			String fileName = FileUtility.makeDirectory(path)+fName;
			File ftext = new File(fileName);
			if(!ftext.exists())
			{
				ftext.createNewFile();
			}
			
    		fOut = new FileOutputStream(fileName, true);
    		pStream = new PrintStream(fOut);
    		pStream.write(data);
    		result = true;
		}
		catch(IOException e)
		{
			result = false;
		}
		catch(Exception e)
		{
			result = false;
		}
		finally
		{
			try{if(fOut != null) fOut.close();}catch(Exception e){}
			try{if(pStream != null) pStream.close();}catch(Exception e){}
		}
		
		return result;
	}
	
	/**
	 * Opens without append, so earlier content is replaced.
	 */
	public static synchronized boolean writeDataToFileOnReplace(String path, String fName, String data) 
	{
		boolean result = false;

		FileOutputStream fOut = null;
		PrintStream pStream = null;
		
		try
		{
			String fileName = FileUtility.makeDirectory(path)+fName;
			File ftext = new File(fileName);
			if(!ftext.exists())
			{
				ftext.createNewFile();
			}
			
    		fOut = new FileOutputStream(fileName, false);
    		pStream = new PrintStream(fOut);
    		pStream.print(data);
    		result = true;
		}
		catch(IOException e)
		{
			result = false;
		}
		catch(Exception e)
		{
			result = false;
		}
		finally
		{
			try{if(fOut != null) fOut.close();}catch(Exception e){}
			try{if(pStream != null) pStream.close();}catch(Exception e){}
		}
		
		return result;
	}
	
	public static synchronized boolean writeDataToFileOnReplace(String path, String fName, byte [] data) 
	{
		boolean result = false;

		FileOutputStream fOut = null;
		PrintStream pStream = null;
		
		try
		{
			String fileName = FileUtility.makeDirectory(path)+fName;
			File ftext = new File(fileName);
			if(!ftext.exists())
			{
				ftext.createNewFile();
			}
			
    		fOut = new FileOutputStream(fileName, false);
    		pStream = new PrintStream(fOut);
    		pStream.write(data);
    		result = true;
		}
		catch(IOException e)
		{
			result = false;
		}
		catch(Exception e)
		{
			result = false;
		}
		finally
		{
			try{if(fOut != null) fOut.close();}catch(Exception e){}
			try{if(pStream != null) pStream.close();}catch(Exception e){}
		}
		
		return result;
	}
	
	/**
	 * Array length comes from File.length before one read call; a missing file or a read error
	 * gives null.
	 */
	public static synchronized byte [] readFileToByte(String fileName) 
	{
		if(FileUtility.checkFileOnly(fileName))
		{
			File file = new File(fileName);
			byte bytes [] =  new byte[(int)file.length()]; 
			FileInputStream fIn = null;
			
			try
			{
	    		fIn = new FileInputStream(file);
	    		fIn.read(bytes);
			}
			catch(FileNotFoundException e)
			{
				bytes = null;
			}
			catch(IOException e)
			{
				bytes = null;
			}
			finally
			{
				try{if(fIn != null) fIn.close();}catch(Exception e){}
			}
			
			return bytes;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Returns only the first line without its terminator; empty, missing or unreadable files give
	 * "".
	 */
	public static synchronized String readFileToString(String fileName) 
	{	
		String result = "";
		
		BufferedReader br = null;
		try
		{
			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
			String strLine;
			if ((strLine = br.readLine()) != null)
			{
				result = strLine;
			}
			br.close();
		}
		catch(FileNotFoundException e)
		{
			result = "";
		}
		catch(IOException e) 
		{
			result = "";
		}
		finally
		{
			try{if(br != null) br.close();}catch(Exception e){}
		}
		
		return result;
	}
	
	/**
	 * Each line gets "\r" in place of its terminator, so "a\r\nb" gives "a\rb\r".
	 */
	public static synchronized String readLineFileToString(String fileName) 
	{
		String result = "";
		
		BufferedReader br = null;
		try
		{
			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
			String strLine;
			while ((strLine = br.readLine()) != null)
			{
				result = result + strLine + "\r";
			}
			br.close();
		}
		catch(FileNotFoundException e)
		{
			result = "";
		} 
		catch(IOException e)
		{
			result = "";
		} 
		finally
		{
			try{if(br != null) br.close();}catch(Exception e){}
		}
		
		return result;
	}
	
	/**
	 * A final line without a terminator still counts; a missing file gives 0.
	 */
	public static synchronized int readLineData(String fileName) 
	{
		int result = 0;
		
		BufferedReader br = null;
		try
		{
			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
			while (br.readLine() != null)
			{
				result++;
			}
			br.close();
		}
		catch(FileNotFoundException e)
		{
			result = 0;
		} catch(IOException e)
		{
			result = 0;
		} finally
		{
			try{if(br != null) br.close();}catch(Exception e){}
		}
		
		return result;
	}
}
