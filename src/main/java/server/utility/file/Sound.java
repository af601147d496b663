/*
 * Holds a sound file name as a File; a name that is no regular file must be a class resource or
 * parse as a URL, else construction throws.
 */
package server.utility.file;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class Sound
{		
	private File sound;	
	
	public Sound(String fileName)
	{
		try {
			
			sound = new File(fileName);
			
			if (!sound.isFile()) {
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
		if (sound == null) return null;
		
		return sound;
	}
}
