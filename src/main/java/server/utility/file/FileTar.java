package server.utility.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileTar {

	private static Logger log = LogManager.getLogger(FileTar.class.getName());

	/* Unpack all files of a .tar into destDir (Apache Commons Compress) */
	public static synchronized boolean ExtractFile(String tarFile, String destDir)
	{
		boolean result = false;
		TarArchiveInputStream tarIn = null;
		try {
			File dirDest = new File(destDir);
			dirDest.mkdirs();
			tarIn = new TarArchiveInputStream(new BufferedInputStream(new FileInputStream(tarFile)));
			TarArchiveEntry entry = null;
			while ((entry = tarIn.getNextEntry()) != null)
			{
				File fileOut = new File(dirDest, entry.getName());
				String destPath = dirDest.getCanonicalPath();
				String outPath = fileOut.getCanonicalPath();
				if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator))
					throw new IOException("Entry outside destination directory: " + entry.getName());
				if (entry.isDirectory()) {
					fileOut.mkdirs();
				} else {
					fileOut.getParentFile().mkdirs();
					Files.copy(tarIn, fileOut.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
			result = true;
		} catch (IOException e) {
			log.error("Extract File " + tarFile + " IOException:" + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				if (tarIn != null)
					tarIn.close();
			} catch (IOException e) {
			}
		}
		return result;
	}
}
