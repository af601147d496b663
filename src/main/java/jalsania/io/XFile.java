/*
 * Wraps a path for positional byte reads and writes, opening a RandomAccessFile for each call and
 * closing it afterwards. I/O failures give zero-filled bytes, false or -1 instead of exceptions.
 */
package jalsania.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class XFile {
	private File file;

	public XFile(String fileName) {
		this.file = new File(fileName);
	}

	public String read(int start, int len) {
		byte[] buffer = new byte[len];
		RandomAccessFile file;

		try {
			file = new RandomAccessFile(this.file, "r");
			file.seek(start);
			file.readFully(buffer, 0, len);
			file.close();
		} catch (IOException e) {

		}

		// If reading fails, the bytes not read stay zero; all bytes are decoded with the platform
		// default charset.
		String outStr = new String(buffer);

		return outStr;
	}

	public boolean write(String data, int start, int len) {
		boolean out = false;

		byte[] bytes = data.getBytes();
		RandomAccessFile file;

		try {
			// Mode rwd writes file content to the storage device on each update. len counts bytes
			// of the encoded data, not characters.
			file = new RandomAccessFile(this.file, "rwd");
			file.seek(start);
			file.write(bytes, 0, len);
			out = true;
			file.close();
		} catch (IOException e) {
		}

		return out;
	}

	public boolean isExists() {
		return this.file.exists();
	}

	public long getLength() {
		try {
			RandomAccessFile file = new RandomAccessFile(this.file, "r");
			long length = file.length();
			file.close();
			return length;
		} catch (IOException e) {

		}
		return -1;
	}

	public boolean delete() {
		return this.file.delete();
	}

	public boolean isFile() {
		return this.file.isFile();
	}

}
