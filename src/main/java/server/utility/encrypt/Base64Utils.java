/*
 * Wraps java.util.Base64 to convert between bytes, strings and files. Failures are caught,
 * printed, and turned into a fallback result (null, "" or false) rather than thrown. isEmpty is
 * the shared guard that lets the string and file methods skip null, blank or "null" input. String
 * methods trim their input first and use the platform default charset.
 */
package server.utility.encrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

public class Base64Utils {

	/**
	 * Malformed Base64 is caught here, so the caller gets null instead of an exception.
	 */
	public static byte[] decode(byte[] value) throws Exception {
		byte[] result = null;
		try {
			result = Base64.getDecoder().decode(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] encode(byte[] value) throws Exception {
		byte[] result = null;
		try {
			result = Base64.getEncoder().encode(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns "" both for empty input and for invalid Base64; "aGk=" gives "hi".
	 */
	public static String decodeValue(String value) {
		String result = "";

		if (!isEmpty(value)) {
			try {
				result = new String(Base64.getDecoder().decode(value.trim()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public static String encodeValue(String value) {
		String result = "";

		if (!isEmpty(value)) {
			try {
				result = Base64.getEncoder().encodeToString(value.trim().getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Overwrites fileName with the decoded bytes and returns true only after the write and close
	 * succeed; the finally block closes the stream when decoding or writing fails.
	 */
	public static boolean decodeBase64ToFile(String base64, String fileName) {
		FileOutputStream out = null;
		byte[] buffer = null;
		boolean result = false;

		if (!isEmpty(base64)) {
			try {
				java.util.Base64.Decoder decoder = java.util.Base64.getDecoder();
				buffer = decoder.decode(base64);
				out = new FileOutputStream(fileName);
				out.write(buffer);
				out.close();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (out != null) {

					try {
						out.close();
						out = null;
					} catch (IOException e) {

						e.printStackTrace();
					}
				}

			}

		}

		return result;

	}

	public static String encodeFileToBase64(String fileName) {
		String result = null;
		InputStream in = null;
		byte[] data = null;
		try {
			in = new FileInputStream(new File(fileName));
			// The buffer is sized from available() and filled by a single read; if the file cannot
			// be opened, data stays null and the method returns null.
			data = new byte[in.available()];
			in.read(data);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}

		if (data != null) {
			result = Base64.getEncoder().encodeToString(data);
		}

		return result;

	}

	public static boolean isEmpty(String data) {
		boolean result = false;
		try {
			// a null value fails on trim() and is counted as empty by the catch
			data = data.trim();
			// After trimming, " null " becomes "null" and is treated as empty, just like "" or
			// only whitespace.
			if (data.equals("") || data.equals("null") || data.equals(null) || data == null) {
				result = true;
			}
		} catch (Exception e) {
			result = true;
		}
		return result;
	}
}
