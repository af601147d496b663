/*
 * Opens a file in append mode, so existing content is kept, and tries to take an exclusive lock on
 * its channel. main exits when the lock is unavailable and otherwise holds it for 20 seconds.
 */
package jalsania.io;

import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class TryLockFile {
	private FileOutputStream fos = null;
	private FileChannel fc = null;

	public TryLockFile(String fileName) {
		try {
			fos = new FileOutputStream(fileName, true);
			fc = fos.getChannel();
		} catch (Exception e) {
			// Nothing
		}
	}

	public boolean tryLock() {
		try {
			// This also returns false when the constructor failed and left fc null.
			if (fc.tryLock() == null) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}

	public static void main(String[] args) {
		TryLockFile tlf = new TryLockFile("tmp");
		if (!tlf.tryLock()) {
			System.exit(0);
		}

		try {
			Thread.sleep(20000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
