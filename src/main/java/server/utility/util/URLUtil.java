package server.utility.util;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

public class URLUtil {
	
	/**
	 * Returns null on a malformed link after printing the trace, so callers must check for null.
	 */
	public static URL createURL(String link) {
		URL result=null;
		try {
			result=new URL(link);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/** 
	 * get image file from specify path and file name. 
	 * 
	 * @param thisClass 
	 * @param pathImageName eg. /package/file-name.xxx
	 * @return image icon or null
	 */ 
	public static ImageIcon createImageIcon(Class thisClass, String pathImageName) { 
	    // A leading slash resolves from the classpath root; without it, the path is relative to
	    // the package of thisClass.
	    URL imageURL = thisClass.getResource(pathImageName); 
		if (imageURL != null) {
	        return new ImageIcon(imageURL); 
	    } else { 
	        System.err.println("Couldn't find image file: " 
	                           + pathImageName); 
	        return null; 
	    } 
	} 
	/** 
	 * get image file from specify path and file name. 
	 * default path : /server/images/{image-name} 
	 * @param thisClass 
	 * @param imageName example : nguser.gif
	 * @param defaultPath true/false example : use default path /server/images/
	 * @return image icon or null
	 */
	public static ImageIcon createImageIcon(Class thisClass, String imageName, boolean defaultPath) { 
		String imagePath = "";
		
		// With defaultPath false, imageName is used as given, so it is relative to the package of
		// thisClass unless it starts with a slash.
		if (defaultPath) {
			imagePath = "/server/images/";
		}
	    URL imageURL = thisClass.getResource(imagePath+imageName); 
		if (imageURL != null) {
	        return new ImageIcon(imageURL); 
	    } else { 
	        System.err.println("Couldn't find image file: " 
	        		+ imageName); 
	        return null; 
	    } 
	}
}
