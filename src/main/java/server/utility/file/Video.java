/*
 * Holds a video file name as a File; a name that is no regular file must be a class resource or
 * parse as a URL, else construction throws.
 */
package server.utility.file;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class Video
{		
	private File video;
	
	public Video(String fileName)
	{
		try {			
			video = new File(fileName);						
			if (!video.isFile()) {
				URL url = this.getClass().getResource(fileName);
				if (url == null) {
					url = new URL(fileName);
				}
			}			
			
		} catch (IOException e) {
			throw new RuntimeException("Could not open file: " + fileName);
		}
	}
	
	public File getFileName() 
	{
		if (video == null) return null;
		
		return video;
	}
}
