/*
 * Resolves the server's working folders from the current directory and does the file work built on
 * them: copying and deleting files in per-client data folders, reading marked lines from the
 * config data file, storing and loading fingerprint template files, labelling raw ID records,
 * encoding employee photos and starting a helper jar. Each folder getter rebuilds its field from
 * getCurPath and a LabelUtil folder name when the field is empty. It then passes the value through
 * FileUtility.makeDirectory on every call. Template data flows from writeTPLFromDownloadIDTable or
 * writeByteArrayToTPL into .DAT files that begin with a 16-byte ID, and getFingerToByte and
 * getDataIDTemplate read those files back. The I/O methods are synchronized on the instance; the
 * folder getters and displayDirectory are not.
 */
package server.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.obj.FormatFileSTD;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.util.StringUtil;

/**
 * Handles file I/O operations including reading configuration files,
 * managing data directories, processing employee data, and handling
 * transaction data for the server.
 * 
 */
public class FileIOManager {

	/**
	 * Base folder for every default path. getCurPath fills it lazily and passes it through
	 * FileUtility.checkBackSlash on each call.
	 */
	private String curPath = null;
	/**
	 * Folder fields filled by initialDirectory. A null or empty value makes the matching getter
	 * rebuild its default from curPath.
	 */
	private String pathConfig = null;
	private String pathDATA = null;
	private String pathTAF = null;
	private String pathTPL = null;
	private String pathLOG = null;
	private String pathERR = null;
	private String pathRAW = null;
	private String pathImport = null;
	private String pathExport = null;
	/**
	 * Full path of the INI file in the config folder. The constructor's duplicate-IP default
	 * depends on whether this file exists.
	 */
	private String fileINI = null;
	/**
	 * Taken as is from LabelUtil.fileBAT, with no curPath prefix, and returned by getFileBAT with
	 * no folder handling.
	 */
	private String fileBAT = null;
	private String pathPhotos = null;
	private String pathVideo = null;
	private String pathImgSlide = null;
	private String pathSound = null;
	/**
	 * Process ID text that executeBatFile takes from the last java.exe line it parses. It stays
	 * null until that happens or setpID is called.
	 */
	private String pID = null;

	/**
	 * From here on the settings fields are only stored and returned by their accessors. No method
	 * in this class reads them, apart from the two IP fields, ckDuplicateIP and pID. serverIPAddr
	 * is used only when isSpecifyServerIPAddr is true.
	 */
	private String serverIPAddr = null;
	private int networkFeature = 0;
	private int portMU = 0;
	private int portOnline = 0;
	private int portTimeout = 0;
	private int maxConnection = 0;
	/**
	 * Starts false. The constructor sets it to true when no INI file is found at fileINI.
	 */
	private boolean ckDuplicateIP = false;
	private boolean isSpecifyServerIPAddr = false;
	private boolean isAutoStart = false;
	private boolean isAutoOnline = false;
	private boolean isThreadOnline = false;
	private boolean isActiveRequest = false;
	private boolean isThreadRequest = false;
	private boolean isDebugLib = false;
	private boolean isOnlineSchedule = false;
	private int onlineIntervalMinute = 0;
	private String onlineTime1 = null;
	private String onlineTime2 = null;
	private String onlineTime3 = null;
	private String onlineTime4 = null;

	private boolean isUseRefID = false;
	private boolean isUseSerial = false;
	private boolean isTimeIncreased = false;
	private boolean isIDTransCurrDate = false;
	private boolean isIDTransByReader = false;
	private boolean isWriteLogRequestID = false;
	private boolean isDeleteLog = false;
	private int runtimeSet = 0;
	private int countIDTrans = 0;

	private int dayKeepLog = 0;
	private int linesTransfer = 0;
	private int linesProcess = 0;
	private int linesConnection = 0;
	private int timeCheckMemory = 0;

	private boolean isMinimize = false;
	private boolean resetApp = false;

	private String resetTime1 = null;
	private String resetTime2 = null;

	private boolean isAutoProcess = false;
	private boolean isAutoDelID = false;
	private boolean isChangeGroupIDExpire = false;
	private String delIDTime1 = null;
	private String delIDTime2 = null;
	private String changeGroupIDExpireTo = null;
	private int dayExpire = 0;
	private int delIDIntervalMinute = 0;

	/** Import Employee */
	private boolean isAutoImportEmployee = false;
	private String importEmployeeTime1 = null;
	private String importEmployeeTime2 = null;

	private String apiURL = null;
	private String branchCode = null;
	private String branchCodeListGetTrans = null;
	private String branchCodeListSyncJob = null;
	private String transSourceID = null;
	private boolean isAPILocalServer = false;

	private boolean isFilterTracking = false;
	private boolean isFilterTrackingOnly = false;
	private boolean isFilterTAStatus = false;
	private boolean isFilterTAStatusSuccess = false;

	private boolean isAutoGetTransaction = false;
	private boolean isGetTAFFTransaction = false;
	private int getTransLimit = 0;
	private String getTransactionTime1 = null;
	private String getTransactionTime2 = null;
	private String getTransactionTime3 = null;
	private String getTransactionTime4 = null;

	private boolean isPostTransaction = false;
	private boolean isPostStatusOnline = false;
	private boolean isPostEnrollEmployee = false;
	private boolean isPostAllReaderType = false;

	private boolean isSyncJobToDevice = false;
	private boolean isSyncJobCanNotFail = false;
	private boolean isSyncJobOverdue = false;
	private int dayJobOverdue = 0;
	private int syncIntervalSec = 0;
	private int syncLimitRec = 0;
	private boolean isRetrySetEmpTimeOut = false;

	private boolean isActiveHanvonOnline = false;
	private boolean isActiveHanvonCommunicate = false;
	private int hanvonPortOnline = 0;
	private int hanvonPortCommunicate = 0;
	private int hanvonTimeOutCommunicate = 0;

	private boolean isServerOnlineProcessJob = false;

	/**
	 * Vectors kept for callers. readDataFormat returns the same element type, strings with their
	 * first character cut, but it never stores its result into these fields.
	 */
	private Vector formatFile = null;
	private Vector formatData = null;
	private FormatFileSTD stdObj = null;

	private String stDateManual = ""; // use for get transaction manual
	private String edDateManual = ""; // use for get transaction manual
	private String msgGetTrans = ""; // use for get transaction manual

	/**
	 * Assigned in the constructor before initialDirectory runs, because initialDirectory logs
	 * through it.
	 */
	private Logger log = null;

	/**
	 * Constructor that initializes directories and enables the duplicate IP check
	 * when no INI file exists
	 */
	public FileIOManager() {
		this.log = LogManager.getLogger(this.getClass().getName());
		// Must run before the INI check below, because it is what assigns fileINI. Its call to
		// getPathConfig also passes the config folder through makeDirectory.
		this.initialDirectory();
		// Only a missing INI file turns the duplicate-IP check on. When the file exists the field
		// stays false unless setCkDuplicateIP is called.
		if (!FileUtility.checkFileOnly(this.fileINI))
			this.setCkDuplicateIP(true); // default true
	}

	/**
	 * Initializes all required directories for the application
	 */
	public synchronized void initialDirectory() {
		this.log.info("Initial Directory");
		// Called for its side effect of resolving curPath. The assignments below read this.curPath
		// directly, not through the getter.
		this.getCurPath();
		this.pathConfig = this.curPath + LabelUtil.dirINI;
		// Uses getPathConfig, not the raw field, so the config folder passes through makeDirectory
		// before the INI name is appended.
		this.fileINI = this.getPathConfig() + LabelUtil.fileConfigINI;
		this.fileBAT = LabelUtil.fileBAT;
		// Unlike pathConfig, these are stored raw. Each one passes through makeDirectory only when
		// its own getter is called.
		this.pathDATA = this.curPath + LabelUtil.dirDATA;
		this.pathTAF = this.curPath + LabelUtil.dirTAF;
		this.pathTPL = this.curPath + LabelUtil.dirTPL;
		this.pathLOG = this.curPath + LabelUtil.dirLOG;
		this.pathERR = this.curPath + LabelUtil.dirERR;
		this.pathRAW = this.curPath + LabelUtil.dirRAW;
		this.pathImport = this.curPath + LabelUtil.dirImport;
		this.pathExport = this.curPath + LabelUtil.dirExport;
		this.pathPhotos = this.curPath + LabelUtil.dirPhotos;
		this.pathVideo = this.curPath + LabelUtil.dirVideo;
		this.pathImgSlide = this.curPath + LabelUtil.dirImgSlide;
		this.pathSound = this.curPath + LabelUtil.dirSound;
	}

	/**
	 * Makes sure the directory exists and deletes the specified file from it
	 * @param path The directory path
	 * @param fileName The file to delete
	 * @return true if the path was usable and any existing file was deleted
	 */
	public synchronized boolean checkDirectoryAndDeleteFile(String path, String fileName) {
		// Both separator styles become commas so the path splits into segments on any platform.
		// Example: C:\srv\data becomes C:,srv,data, and /opt/app becomes ,opt,app with an empty
		// first segment.
		String temp = path.replace('\\', ',').replace('/', ',');
		String[] subPath = temp.split(",");
		String symbole = ":";
		String tmpPath = "";
		boolean Result = false;
		if (subPath.length > 0) {
			for (int i = 0; i < subPath.length; i++) {
				if (i == 0) {
					// A first segment with a colon after its first character, such as a drive C:,
					// keeps its own root. So does a path starting with "/": for /opt/app the empty
					// first segment adds nothing and the later segments rebuild /opt/app. For any
					// other first segment, the current path is used in its place.
					if (subPath[i].indexOf(symbole) > 0 || path.startsWith("/")) {
						tmpPath = tmpPath + subPath[i];
					} else {
						tmpPath = tmpPath + this.getCurPath();
					}

				} else {
					// Later segments are joined with forward slashes, whatever separator the
					// caller used.
					tmpPath = tmpPath + "/" + subPath[i];
				}
				// Result only records that at least one segment was seen. It is the go-ahead for
				// the delete step below.
				Result = true;
			}
		}

		if (Result) {
			// The rebuilt path goes through makeDirectory, and fileName is appended directly to
			// the value that comes back.
			File file = new File(FileUtility.makeDirectory(tmpPath) + fileName);
			// A missing file counts as success. For an existing file the result is whatever delete
			// reports.
			if (file.exists())
				Result = file.delete();
		}
		return Result;
	}

	/**
	 * Reads data format from configuration file based on specified sign
	 * @param sign The text a line must contain to be taken
	 * @return Vector of data format strings
	 */
	public synchronized Vector readDataFormat(String sign) {
		Vector result = null;
		BufferedReader br = null;
		try {
			// Reads the same file that writeDataToConfig replaces, decoded with the platform
			// default charset.
			String fileName = this.getPathConfig() + LabelUtil.fileConfigData;
			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
			String strLine;
			result = new Vector();

			while ((strLine = br.readLine()) != null) {
				// The sign may appear anywhere in the line, yet the first character is always cut.
				// Example: sign "#" and line "#A,B" add "A,B". An empty sign matches every line,
				// so an empty line then makes substring throw and the whole result becomes null.
				if (strLine.indexOf(sign) >= 0) {
					result.add(strLine.substring(1, strLine.length()));
				}
			}
		} catch (FileNotFoundException fnf) {
			// Every failure, including a missing file, returns null rather than a partial list.
			// Callers can tell null (could not read) apart from an empty Vector (no matching
			// lines).
			result = null;
		} catch (IOException nf) {
			result = null;
		} catch (Exception e) {
			result = null;
		} finally {
			try {
				// The reader is closed whether or not the loop finished, and any error while
				// closing is ignored so it cannot replace the result.
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Reads a file and writes its content to another location
	 * @param srcFname Source filename
	 * @param trgFname Target directory
	 * @param fileName File name
	 * @return true if the operation was successful
	 */
	public synchronized boolean readWriteFile(String srcFname, String trgFname, String fileName) {
		boolean result = false;
		// The whole source is loaded into memory first. A null result means it could not be read,
		// and then the target is not touched.
		byte[] data = FileUtility.readFileToByte(srcFname);
		if (data != null) {
			// The old target is deleted before the replacing write. The delete's return value is
			// not checked, so a failed delete does not stop the write.
			this.checkDirectoryAndDeleteFile(trgFname, fileName);
			result = FileUtility.writeDataToFileOnReplace(trgFname, fileName, data);
		}
		return result;
	}

	/**
	 * Reads a file byte by byte and writes its content to another location
	 * @param srcFname Source filename
	 * @param trgFname Target directory
	 * @param fileName File name
	 * @return true if the operation was successful
	 */
	public synchronized boolean readWriteByteFile(String srcFname, String trgFname, String fileName) {
		boolean result = false;
		FileInputStream fIn = null;
		FileOutputStream fOut = null;
		try {
			// Deleting first is needed because the output stream below opens in append mode.
			// Without it, a second copy would be added after the old content.
			this.checkDirectoryAndDeleteFile(trgFname, fileName);
			// From here on trgFname holds the full target file path: the checked folder plus
			// fileName.
			trgFname = FileUtility.checkBackSlash(trgFname) + fileName;
			fIn = new FileInputStream(new File(srcFname));
			fOut = new FileOutputStream(new File(trgFname), true);
			int byteRead = 0;
			// Copies one byte per read and write call on unbuffered streams, so time grows with
			// each byte. read returns -1 at end of stream.
			while ((byteRead = fIn.read()) > -1) {
				fOut.write(byteRead);
			}
			// Reached only when the whole copy finished. An exception leaves result false and may
			// leave a partly written target file.
			result = true;
		} catch (FileNotFoundException fnf) {
			result = false;
		} catch (IOException nf) {
			result = false;
		} catch (Exception e) {
			result = false;
		} finally {
			// Each stream is closed in its own try, so a failure closing the input still lets the
			// output close.
			try {
				if (fIn != null)
					fIn.close();
			} catch (Exception e) {
			}
			try {
				if (fOut != null)
					fOut.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Writes data to the configuration file
	 * @param data String data to write
	 * @return true if successful
	 */
	public synchronized boolean writeDataToConfig(String data) {
		// A null payload is refused before any file is touched, so the existing config data file
		// survives.
		if (data == null)
			return false;
		return FileUtility.writeDataToFileOnReplace(this.getPathConfig(), LabelUtil.fileConfigData, data);
	}

	/**
	 * Writes byte data to a configuration file
	 * @param subClient Subclient directory
	 * @param fileName File name
	 * @param data Byte array data
	 * @return true if successful
	 */
	public synchronized boolean writeDataToCFGFile(String subClient, String fileName, byte[] data) {
		// Targets the client folder getPathDATA() plus subClient. Null data returns false and
		// creates or replaces nothing.
		if (data == null)
			return false;
		return FileUtility.writeDataToFileOnReplace(this.getPathDATA() + subClient, fileName, data);
	}

	/**
	 * Writes string data to a configuration file
	 * @param subClient Subclient directory
	 * @param fileName File name
	 * @param data String data
	 * @return true if successful
	 */
	public synchronized boolean writeDataToCFGFile(String subClient, String fileName, String data) {
		// String overload with the same null rule and target folder as the byte[] version.
		if (data == null)
			return false;
		return FileUtility.writeDataToFileOnReplace(this.getPathDATA() + subClient, fileName, data);
	}

	/**
	 * Checks and deletes a configuration file
	 * @param subClient Subclient directory
	 * @param fileName File name
	 * @return true if the path was usable and any existing file was deleted
	 */
	public synchronized boolean checkAndDeleteCFGFile(String subClient, String fileName) {
		// Goes through checkDirectoryAndDeleteFile, so the client folder is rebuilt and prepared
		// even when the file is absent.
		return this.checkDirectoryAndDeleteFile(this.getPathDATA() + subClient, fileName);
	}

	/**
	 * Checks and deletes a configuration file in a subdirectory
	 * @param subClient Subclient directory
	 * @param fileName File name
	 * @param subDir Subdirectory
	 * @return true if the path was usable and any existing file was deleted
	 */
	public synchronized boolean checkAndDeleteCFGFile(String subClient, String fileName, String subDir) {
		// Same as the two-argument version, with subDir added under the client folder before the
		// file name.
		return this.checkDirectoryAndDeleteFile(this.getPathDATA() + subClient + "/" + subDir, fileName);
	}

	/**
	 * Deletes files with a specific extension from a directory
	 * @param subClient Subclient directory
	 * @param subDir Subdirectory
	 * @param extension File extension
	 * @return true if successful
	 */
	public synchronized boolean checkAndDeleteCFGFileExtension(String subClient, String subDir, String extension) {
		// The folder path goes through makeDirectory first. Deletion then works on the returned
		// path through FileUtility.deleteFileExtension.
		String path = FileUtility.makeDirectory(this.getPathDATA() + subClient + "/" + subDir + "/");
		return FileUtility.deleteFileExtension(new File(path), extension);
	}

	/**
	 * Deletes all files in a directory
	 * @param subClient Subclient directory
	 * @param subDir Subdirectory
	 * @return true if successful
	 */
	public synchronized boolean checkAndDeleteCFGFileAll(String subClient, String subDir) {
		// Prepares the folder the same way as the extension variant, then hands it to
		// FileUtility.deleteAllFile.
		String path = FileUtility.makeDirectory(this.getPathDATA() + subClient + "/" + subDir + "/");
		return FileUtility.deleteAllFile(new File(path));
	}

	/**
	 * Copies a file from the data directory into a client's subdirectory
	 * @param subClient Subclient directory
	 * @param fileName File name
	 * @return true if successful
	 */
	public synchronized boolean copyDataToConfig(String subClient, String fileName) {

		// Source and target share the data folder. DATA/fileName is copied to
		// DATA/subClient/fileName through readWriteFile, which removes any old copy first.
		String path = this.getPathDATA();
		String srcFname = path + fileName;
		String trgFname = path + subClient + "/";
		return this.readWriteFile(srcFname, trgFname, fileName);
	}

	/**
	 * Extracts and writes finger template data from a DownloadIDTable file
	 * @param path Directory holding the DownloadIDTable file
	 * @return true if successful
	 */
	public synchronized boolean writeTPLFromDownloadIDTable(String path) {
		boolean result = false;
		path = FileUtility.checkBackSlash(path);
		// The input name is fixed: ID.IDS inside the given folder.
		String fileName = path + "ID.IDS";
		try {
			File file = new File(fileName);
			// length() is 0 for a missing file. FileInputStream below then throws
			// FileNotFoundException, which the last catch turns into false.
			long fileLength = file.length();
			// Guards the int cast that sizes the buffer. A file longer than Integer.MAX_VALUE
			// bytes is only logged, and the method returns false.
			if (fileLength > Integer.MAX_VALUE) {
				this.log.error("[WriteTPLFromDownloadIDTable] Error -->  " + fileName + " File is too large");
			} else {
				InputStream is = new FileInputStream(file);
				try {
					byte[] fileContent = new byte[(int) fileLength];
					// The whole file is read into one buffer and then cut into fixed-size records.
					is.read(fileContent);
					int lengthStr = fileContent.length;
					int total = 900;
					int lenTPL = 786;
					// Record size depends on the total file length. A multiple of 900 means
					// 900-byte records with a 786-byte template; any other length means 1766-byte
					// records with a 1652-byte template. Example: 9000 bytes gives 10 records of
					// 900. For 17660 bytes, 17660 % 900 = 560, so it gives 10 records of 1766.
					if ((fileLength % 900) > 0) {
						total = 1766;
						lenTPL = 1652;
					}
					// Integer division drops any trailing bytes that do not fill a whole record.
					int loop = lengthStr / total;
					// st and et bound the current record inside fileContent, and each pass moves
					// both forward by total.
					int st = 0;
					int et = total;
					for (int i = 0; i < loop; i++) {
						byte[] arrID = new byte[16];
						byte[] arrTemplate = new byte[lenTPL];
						byte[] arrTPL = new byte[arrID.length + arrTemplate.length];
						byte[] arrTmp = new byte[total];
						try {
							System.arraycopy(fileContent, st, arrTmp, 0, arrTmp.length);
							// In each record, the 16 bytes at offset 4 hold the ID text and the
							// template starts at offset 60. The ID is decoded with the default
							// charset and is not trimmed here.
							System.arraycopy(arrTmp, 4, arrID, 0, arrID.length);
							String id = new String(arrID);
							System.arraycopy(arrTmp, 60, arrTemplate, 0, arrTemplate.length);
							String arrTemplateStr = new String(arrTemplate);
							// A template made only of asterisk padding counts as empty and is
							// skipped, so no .DAT file is written for that ID.
							String padTPL = StringUtil.padStr("", lenTPL, '*', true);
							if (!arrTemplateStr.equals(padTPL)) {
								// The output is the 16-byte ID followed by the template, 802 or
								// 1668 bytes. Those are the lengths writeByteArrayToTPL writes
								// unchanged, and the 16 plus lenTPL size getFingerToByte accepts.
								System.arraycopy(arrID, 0, arrTPL, 0, arrID.length);
								System.arraycopy(arrTemplate, 0, arrTPL, arrID.length, arrTemplate.length);
								if (this.writeByteArrayToTPL(arrTPL, id, this.getPathTPL())) {
									this.log.info("Write TPL from Download ID Table ID : " + id + " write success");
								} else {
									this.log.error("Write TPL from Download ID Table ID : " + id + " write fail");
								}
							} else {
								this.log.debug("Not write TPL from Download ID Table ID : " + id);
							}
						} catch (Exception e) {
							e.printStackTrace();
							this.log.error("[WriteTPLFromDownloadIDTable] Can't substring data --: " + e.getMessage());
						}
						st = et;
						et = et + total;
					}
					// true means the file was read and scanned, not that each record was written.
					// Failed writes for single records show only in the log.
					result = true;
				} catch (IOException e) {
					this.log.error("[WriteTPLFromDownloadIDTable] Error -->  " + e.getMessage());
					result = false;
				} finally {
					try {
						if (is != null)
							is.close();
					} catch (Exception ex) {
					}
				}
			}
		} catch (FileNotFoundException e) {
			this.log.error("[WriteTPLFromDownloadIDTable] Error -->  " + e.getMessage());
			result = false;
		}
		return result;
	}

	/**
	 * Writes a byte array to a template file
	 * @param byteArray The data to write
	 * @param id Template ID
	 * @param pathTPL Path to TPL directory
	 * @return true if successful
	 */
	public synchronized boolean writeByteArrayToTPL(byte[] byteArray, String id, String pathTPL) {
		boolean result = false;
		FileOutputStream fOut = null;
		try {
			// pathTPL and the trimmed ID are joined as given, with no separator added here, and
			// .DAT is appended.
			String fileName = pathTPL + id.trim() + ".DAT";
			int len = 0;
			// create file
			File ftext = new File(fileName);
			// An existing file is deleted first because the stream is opened in append mode.
			// Keeping the old file would put the new bytes after the old ones.
			if (ftext.exists()) {
				ftext.delete();
			}
			if (!(ftext.exists())) {
				ftext.createNewFile();
				fOut = new FileOutputStream(fileName, true);
			}
			// 802 and 1668 bytes are already a 16-byte ID plus a 786- or 1652-byte template, so
			// they are written unchanged.
			if (byteArray.length == 802 || byteArray.length == 1668) {
				for (int i = 0; i < byteArray.length; i++) {
					fOut.write(byteArray[i]);
				}
			} else if (byteArray.length == 891) {
				len = 786;
				byte[] arrTemplate = new byte[16 + len];
				System.arraycopy(byteArray, 0, arrTemplate, 0, 16);
				System.arraycopy(byteArray, 56, arrTemplate, 16, len);
				for (int i = 0; i < arrTemplate.length; i++) {
					fOut.write(arrTemplate[i]);
				}
			} else if (byteArray.length == 1757) {
				len = 1652;
				byte[] arrTemplate = new byte[16 + len];
				System.arraycopy(byteArray, 0, arrTemplate, 0, 16);
				System.arraycopy(byteArray, 56, arrTemplate, 16, len);
				for (int i = 0; i < arrTemplate.length; i++) {
					fOut.write(arrTemplate[i]);
				}
			}
			// Any other length writes nothing, which leaves an empty file, and still returns true.
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing in finally also runs when a write threw, so the file handle is released
				// either way.
				if (fOut != null) {
					fOut.close();
				}
				fOut = null;
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Creates a byte array filled with asterisks for empty templates
	 * @param lenTPL Length of the template
	 * @return Byte array with asterisks
	 */
	public synchronized byte[] getFingerStar(int lenTPL) {
		String result = "";
		byte[] b_array = null;
		byte[] arrTemplate = new byte[lenTPL];
		// The asterisk string from StringUtil.padStr is copied byte by byte into a lenTPL-long
		// array. It is built the same way as the padding that writeTPLFromDownloadIDTable treats
		// as an empty template.
		result = StringUtil.padStr(result, lenTPL, '*', true);
		b_array = result.getBytes();
		for (int i = 0; i < b_array.length; i++) {
			arrTemplate[i] = (byte) (b_array[i] & 0xFF);
		}
		return arrTemplate;
	}

	/**
	 * Reads template data for an ID from TPL file
	 * @param idcard ID card/employee ID
	 * @param lenTPL Template length
	 * @return Byte array of template data
	 */
	public synchronized byte[] getFingerToByte(String idcard, int lenTPL) {
		// Allocated up front. If an IOException escapes below, this zero-filled array is returned
		// instead of the asterisk filler.
		byte[] arrTemplate = new byte[lenTPL];
		try {
			// idcard must not be null. It is trimmed so it can match the trimmed ID read from the
			// file header.
			idcard = idcard.trim();
			String StrID;
			boolean ckTemplate = false;
			String path = this.getPathTPL();
			String fileName = idcard + ".DAT";
			if (FileUtility.checkFileExists(path, fileName)) {
				byte[] fileContent;
				File file = new File(path + fileName);
				int fileLength = (int) file.length();

				// Only a file of exactly 16 + lenTPL bytes is read. Example: lenTPL 786 accepts
				// only an 802-byte .DAT file, the size writeByteArrayToTPL produces for 786-byte
				// templates. Any other size falls back to the filler.
				if (fileLength - 16 == lenTPL) { // 16 byte for save ID first 16 byte
					fileContent = new byte[fileLength];
					InputStream in = new FileInputStream(file);
					in.read(fileContent);
					byte[] idTemplate = new byte[16];
					System.arraycopy(fileContent, 0, idTemplate, 0, idTemplate.length);
					StrID = new String(idTemplate).trim();
					// The stored ID must equal the requested one after trimming. A file whose
					// header names another ID is ignored.
					if (StrID.equals(idcard)) {
						System.arraycopy(fileContent, 16, arrTemplate, 0, arrTemplate.length);
						ckTemplate = true;
					}
					in.close();
				}
			}
			// A missing file, a wrong size and an ID mismatch all end here, so callers get lenTPL
			// bytes of asterisks in place of a template.
			if (!ckTemplate) {
				arrTemplate = this.getFingerStar(lenTPL);
			}

		} catch (IOException e) {
			System.out.println("FileIOManager getFingerToByte error : " + e.getMessage());
		}
		return arrTemplate;
	}

	/**
	 * Converts ID data with template into byte array
	 * @param id ID card/employee ID
	 * @param lenTPL Template length
	 * @return Byte array containing ID and template
	 */
	public synchronized byte[] getDataIDTemplate(String id, int lenTPL) {
		// A null ID yields the single byte of "0" rather than an ID plus a template.
		if (id == null)
			return "0".getBytes();
		// The ID is encoded untrimmed with the default charset, while getFingerToByte looks the
		// file up by the trimmed ID. Example: "A1" with lenTPL 786 gives 2 + 786 = 788 bytes.
		byte[] byte_dataID = id.getBytes();
		byte[] byte_template = this.getFingerToByte(id, lenTPL);
		byte[] result_array = new byte[byte_dataID.length + byte_template.length];
		int index = 0;
		// ID bytes come first, and template bytes follow from index byte_dataID.length.
		for (int i = 0; i < byte_dataID.length; i++) {
			result_array[index] = (byte) (byte_dataID[i] & 0xFF);
			index++;
		}
		for (int i = 0; i < byte_template.length; i++) {

			result_array[index] = (byte) (byte_template[i] & 0xFF);
			index++;
		}
		return result_array;
	}

	/**
	 * Checks if finger template exists (not empty)
	 * @param data Template data string
	 * @return "0" if template doesn't exist, "1" if it exists
	 */
	public synchronized String checkFinger(String data) {
		String result = "0";
		// Only the exact one-character string "*" means no template. Any other text, an empty
		// string included, gives "1", and null throws.
		if (data.equals("*")) {
			result = "0";
		} else {
			result = "1";
		}
		return result;
	}

	/**
	 * Formats and displays ID data with template information
	 * @param data Byte array containing ID data and templates
	 * @return Formatted string with readable ID and template info
	 */
	public synchronized String covertDisplayDataID(byte[] data) {
		byte[] data_id1 = null;
		byte[] data_id2 = null;
		byte[] data_id3 = null;
		String template1 = "";
		String template2 = "";
		String result = "";
		try {
			// The record layout is chosen by total length alone. The two-template branches split
			// the record into a header, template 1, a 2-byte separator, template 2 and a trailer.
			// Lengths 385 and 818 hold a 1-byte header and one template.
			int lenData = data.length;

			// Example for 891 bytes: lenTPL is 384, the header is bytes 0-57, template 1 is
			// 58-441, the separator is 442-443, template 2 is 444-827 and the last 63 bytes are
			// the trailer, since 58 + 384 + 2 + 384 + 63 = 891. 1757 bytes use the same layout
			// with 817-byte templates.
			if (lenData == 891 || lenData == 1757) {
				int lenTPL = (lenData == 1757) ? 817 : 384;
				data_id1 = new byte[58];
				data_id2 = new byte[2];
				data_id3 = new byte[63];
				System.arraycopy(data, 0, data_id1, 0, 58);
				System.arraycopy(data, lenTPL + 58, data_id2, 0, 2);
				System.arraycopy(data, lenData - 63, data_id3, 0, 63);
				// ########## set template1
				String tmpTpl = StringUtil.padStr("*", lenTPL, '*', true);
				byte[] tmp_tpl = new byte[lenTPL];
				System.arraycopy(data, 58, tmp_tpl, 0, lenTPL);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template1 = "[No Template1]";
				} else {
					template1 = "[Template1]";
				}
				// ########## set template2
				System.arraycopy(data, lenTPL + 60, tmp_tpl, 0, lenTPL);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template2 = "[No Template2]";
				} else {
					template2 = "[Template2]";
				}

			} else if (lenData == 1755) {
				// 1755 bytes use a 105-byte header and a 14-byte trailer: 105 + 817 + 2 + 817 + 14
				// = 1755.
				int lenTPL = 817;
				data_id1 = new byte[105];
				data_id2 = new byte[2];
				data_id3 = new byte[14];
				System.arraycopy(data, 0, data_id1, 0, 105);
				System.arraycopy(data, lenTPL + 105, data_id2, 0, 2);
				System.arraycopy(data, lenData - 14, data_id3, 0, 14);
				// ########## set template1
				String tmpTpl = StringUtil.padStr("*", lenTPL, '*', true);
				byte[] tmp_tpl = new byte[lenTPL];
				System.arraycopy(data, 105, tmp_tpl, 0, lenTPL);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template1 = "[No Template1]";
				} else {
					template1 = "[Template1]";
				}
				// ########## set template2
				System.arraycopy(data, lenTPL + 107, tmp_tpl, 0, lenTPL);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template2 = "[No Template2]";
				} else {
					template2 = "[Template2]";
				}

			} else if (lenData == 1807) {
				// 1807 bytes keep the 58-byte header but have a 113-byte trailer: 58 + 817 + 2 +
				// 817 + 113 = 1807.
				int lenTPL = 817;
				data_id1 = new byte[58];
				data_id2 = new byte[2];
				data_id3 = new byte[113];
				System.arraycopy(data, 0, data_id1, 0, 58);
				System.arraycopy(data, lenTPL + 58, data_id2, 0, 2);
				System.arraycopy(data, lenData - 113, data_id3, 0, 113);
				// ########## set template1
				String tmpTpl = StringUtil.padStr("*", lenTPL, '*', true);
				byte[] tmp_tpl = new byte[lenTPL];
				System.arraycopy(data, 58, tmp_tpl, 0, lenTPL);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template1 = "[No Template1]";
				} else {
					template1 = "[Template1]";
				}
				// ########## set template2
				System.arraycopy(data, lenTPL + 60, tmp_tpl, 0, lenTPL);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template2 = "[No Template2]";
				} else {
					template2 = "[Template2]";
				}

			} else if (lenData == 802 || lenData == 1668) {
				// 802 and 1668 bytes use an 18-byte header and a 14-byte trailer: 18 + 384 + 2 +
				// 384 + 14 = 802, and 18 + 817 + 2 + 817 + 14 = 1668.
				int lenTPL = (lenData == 1668) ? 817 : 384;
				data_id1 = new byte[18];
				data_id2 = new byte[2];
				data_id3 = new byte[14];
				System.arraycopy(data, 0, data_id1, 0, 18);
				System.arraycopy(data, lenTPL + 18, data_id2, 0, 2);
				System.arraycopy(data, lenData - 14, data_id3, 0, 14);
				String tmpTpl = StringUtil.padStr("*", lenTPL, '*', true);
				byte[] tmp_tpl = new byte[lenTPL];
				System.arraycopy(data, 18, tmp_tpl, 0, lenTPL);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template1 = "[No Template1]";
				} else {
					template1 = "[Template1]";
				}
				System.arraycopy(data, lenTPL + 20, tmp_tpl, 0, lenTPL);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template2 = "[No Template2]";
				} else {
					template2 = "[Template2]";
				}

			} else if (lenData == 385 || lenData == 818) {
				// A 1-byte header plus one template. template2 stays empty, and the label reads
				// [Template] or [No Template].
				int lenTPL = (lenData == 818) ? 817 : 384;
				data_id1 = new byte[1];
				data_id2 = new byte[0];
				data_id3 = new byte[0];
				System.arraycopy(data, 0, data_id1, 0, 1);
				String tmpTpl = StringUtil.padStr("*", lenTPL, '*', true);
				byte[] tmp_tpl = new byte[lenTPL];
				System.arraycopy(data, 1, tmp_tpl, 0, lenTPL);
				if (new String(tmp_tpl).equals(tmpTpl)) {
					template1 = "[No Template]";
				} else {
					template1 = "[Template]";
				}

			}

			// For a length that matches no branch, data_id1 is still null, so this line throws and
			// the outer catch returns an empty string.
			String strdata_id1 = new String(data_id1);
			String strdata_id2 = new String(data_id2);

			try {
				// Only the trailer is decoded with the charset named by LabelUtil.fontThaiByte;
				// the header and separator use the platform default. If that charset is not
				// supported, the result stays empty.
				String strdata_id3 = new String(data_id3, LabelUtil.fontThaiByte);
				result = strdata_id1 + template1 + strdata_id2 + template2 + strdata_id3;
			} catch (UnsupportedEncodingException e) {
			}

		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Loads and encodes an employee's photo to Base64
	 * @param empId Employee ID
	 * @return Base64 encoded photo string
	 */
	public synchronized String getEmployeeCapture(String empId) {
		String strBase64EmpCapture = "";
		String pathCapture = this.getPathPhotos(); // set path Employee Photos

		// The photo must be a .jpg named exactly after empId inside the photos folder. A missing
		// file returns an empty string before any reading.
		String fileName = pathCapture + empId + ".jpg";

		if (!FileUtility.checkFileExists(pathCapture, empId + ".jpg")) {
			return strBase64EmpCapture;
		}
		try {
			FileInputStream fInStream = new FileInputStream(fileName);
			int byteRead = 0;
			int bytecount = 0;
			// The buffer is sized from available() and then filled one byte per read until end of
			// stream.
			int filesize = fInStream.available(); // get filesize in byte

			byte[] data = new byte[filesize];
			while ((byteRead = fInStream.read()) > -1) {
				data[bytecount] = (byte) byteRead;
				bytecount++;
			}

			fInStream.close();
			// Standard Base64 with no line breaks. An IOException leaves the empty string as the
			// result.
			strBase64EmpCapture = Base64.getEncoder().encodeToString(data);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return strBase64EmpCapture;
	}

	/**
	 * Launches policyserver.jar and records the process ID of the last java.exe
	 * listed by tasklist
	 * @param path Path to the application
	 */
	public synchronized void executeBatFile(String path) {
		Process p = null;
		BufferedReader br = null;
		String line = "";
		try {

			// The jar name is appended directly to path, so path must end with a separator. The
			// jar is started through cmd with the argument 843, so this runs only where cmd
			// exists.
			String batFile = path + "policyserver.jar 843";
			p = Runtime.getRuntime().exec("cmd /c java -jar " + batFile);
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			// Only the first output line of the started jar is read and printed. The wait ends
			// when the jar prints a line or closes its output.
			if ((line = br.readLine()) != null) {
				System.out.println(line);
			}

			// The second command lists running processes. Its output replaces the first reader and
			// p, so the jar process is no longer referenced after this line.
			p = Runtime.getRuntime().exec("tasklist");
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			ArrayList<Integer> arr = new ArrayList<Integer>();
			while ((line = br.readLine()) != null) {
				String word = "java.exe";
				int n = word.length(); // letter no. we are looking for
				n = n + 1; // we moved to the letter after whitespace
				String pid = "";
				// For each line naming java.exe, characters are collected one at a time from a
				// fixed offset until a space follows non-space text. The collected text is trimmed
				// and parsed as an integer, and a parse or index error jumps to the catch and ends
				// the scan.
				if (line.indexOf(word) > -1) {
					boolean isFrist = true;
					for (int i = n; i < line.length(); i++) {
						String temp = line.substring(n + i + 1, n + i + 2);
						if (temp.equals(" ")) {
							if (!isFrist) {
								i = line.length();
							}
						} else {
							isFrist = false;
						}
						pid = pid + temp;
					}

					arr.add(Integer.parseInt(pid.trim()));

				}
			}

			// The last matching line in tasklist order becomes pID. With no match, pID keeps its
			// old value.
			if (arr.size() > 0) {
				this.setpID(Integer.toString(arr.get(arr.size() - 1)));
				System.out.println("Set pID = " + this.getpID());
			}

		} catch (Exception e) {
			System.out.println("error: " + e.getMessage());
		} finally {
			// Closes the current reader and destroys whichever process p holds. Normally that is
			// the tasklist process; it is the jar process only if the failure came before tasklist
			// ran.
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
			}
			try {
				if (p != null) {
					p.destroy();
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Writes card data to the ID file of a client
	 * @param subClient Subclient name
	 * @param id Card ID
	 * @param data Data to write
	 * @return true if successful
	 */
	public synchronized boolean writeDataTransactionOnCard(String subClient, String id, String data) {
		// Null data is refused, and a null id would throw on trim.
		if (data == null)
			return false;
		id = id.trim();
		// Each card gets its own <id>.CFG file in the client's ID subfolder, replaced in full on
		// each call.
		return FileUtility.writeDataToFileOnReplace(this.getPathDATA() + subClient + "/ID", id + ".CFG", data);
	}

	/**
	 * Displays all directory paths in the application
	 * Prints configuration and data directory locations to console
	 */
	public void displayDirectory() {
		// Not synchronized. It reads every path through its getter, so printing also rebuilds any
		// empty path and passes each one through makeDirectory.
		System.out.println("Path Current --> " + this.getCurPath());
		System.out.println("Path Config --> " + this.getPathConfig());
		System.out.println("File INI --> " + this.getFileINI());
		System.out.println("########### Initial Path ##########");
		System.out.println("Path DATA --> " + this.getPathDATA());
		System.out.println("Path TAF --> " + this.getPathTAF());
		System.out.println("Path TPL --> " + this.getPathTPL());
		System.out.println("Path LOG --> " + this.getPathLOG());
		System.out.println("Path ERR --> " + this.getPathERR());
		System.out.println("Path RAW --> " + this.getPathRAW());
		System.out.println("Path Import --> " + this.getPathImport());
		System.out.println("Path Export --> " + this.getPathExport());
		System.out.println("Path PHOTOS --> " + this.getPathPhotos());
		System.out.println("Path VIDEO --> " + this.getPathVideo());
		System.out.println("Path IMGSLIDE --> " + this.getPathImgSlide());
		System.out.println("Path SOUND --> " + this.getPathSound());
		System.out.println("###################################");
	}

	/**
	 * Returns the server IP address to use
	 * @param isDefaultLocalhost Whether to use localhost as default
	 * @return Server IP address
	 */
	public String getSpecifyServerIPAddress(boolean isDefaultLocalhost) {
		String result = "";
		// The configured address is formatted by StringUtil.formatIpAddr only when the specify
		// flag is on. Otherwise the result is "localhost", or an empty string when
		// isDefaultLocalhost is false.
		if (this.isSpecifyServerIPAddr()) {
			result = StringUtil.formatIpAddr(this.getServerIPAddr());
		} else {
			if (isDefaultLocalhost)
				result = "localhost";
		}
		return result;
	}

	// :: Get Set Path ::
	public String getCurPath() {
		// Resolved lazily from user.dir with a slash appended. Example: /opt/app/BIN becomes
		// /opt/app/BIN/, whose last four characters are BIN/, so it ends as /opt/app/. The match
		// is case-sensitive, so a trailing bin/ is kept.
		if (StringUtil.isEmpty(this.curPath)) {
			this.curPath = System.getProperty("user.dir") + "/";
			String sub = this.curPath.substring(this.curPath.length() - 4);
			if (sub.equals("BIN/")) {
				this.curPath = this.curPath.substring(0, this.curPath.length() - 4);
			}
		}
		// checkBackSlash runs on every call, including on values set through setCurPath.
		this.curPath = FileUtility.checkBackSlash(this.curPath);
		return this.curPath;
	}

	public void setCurPath(String curPath) {
		// Does not recompute the folder fields already derived from the old base. initialDirectory
		// must run again, or those fields must be cleared, for the new base to take effect.
		this.curPath = curPath;
	}

	public String getPathConfig() {
		// Every folder getter below follows the same pattern. An empty field is rebuilt from
		// getCurPath plus its LabelUtil name, and then the field is replaced by what makeDirectory
		// returns, on every call.
		if (StringUtil.isEmpty(this.pathConfig)) {
			this.pathConfig = this.getCurPath() + LabelUtil.dirINI;
		}
		this.pathConfig = FileUtility.makeDirectory(this.pathConfig);
		return this.pathConfig;
	}

	public void setPathConfig(String pathConfig) {
		// Setting null or empty brings back the default on the next getPathConfig call. The same
		// holds for each folder setter below.
		this.pathConfig = pathConfig;
	}

	public String getPathDATA() {
		// Root for the per-client folders. The CFG, copy and delete helpers append subClient
		// directly to this value.
		if (StringUtil.isEmpty(this.pathDATA)) {
			this.pathDATA = this.getCurPath() + LabelUtil.dirDATA;
		}
		this.pathDATA = FileUtility.makeDirectory(this.pathDATA);
		return this.pathDATA;
	}

	public void setPathDATA(String pathDATA) {
		this.pathDATA = pathDATA;
	}

	public String getPathTAF() {
		if (StringUtil.isEmpty(this.pathTAF)) {
			this.pathTAF = this.getCurPath() + LabelUtil.dirTAF;
		}
		this.pathTAF = FileUtility.makeDirectory(this.pathTAF);
		return this.pathTAF;
	}

	public void setPathTAF(String pathTAF) {
		this.pathTAF = pathTAF;
	}

	public String getPathTPL() {
		// Folder for the .DAT template files that writeTPLFromDownloadIDTable writes and
		// getFingerToByte reads.
		if (StringUtil.isEmpty(this.pathTPL)) {
			this.pathTPL = this.getCurPath() + LabelUtil.dirTPL;
		}
		this.pathTPL = FileUtility.makeDirectory(this.pathTPL);
		return this.pathTPL;
	}

	public void setPathTPL(String pathTPL) {
		this.pathTPL = pathTPL;
	}

	public String getPathLOG() {
		if (StringUtil.isEmpty(this.pathLOG)) {
			this.pathLOG = this.getCurPath() + LabelUtil.dirLOG;
		}
		this.pathLOG = FileUtility.makeDirectory(this.pathLOG);
		return this.pathLOG;
	}

	public void setPathLOG(String pathLOG) {
		this.pathLOG = pathLOG;
	}

	public String getPathERR() {
		if (StringUtil.isEmpty(this.pathERR)) {
			this.pathERR = this.getCurPath() + LabelUtil.dirERR;
		}
		this.pathERR = FileUtility.makeDirectory(this.pathERR);
		return this.pathERR;
	}

	public void setPathERR(String pathERR) {
		this.pathERR = pathERR;
	}

	public String getPathRAW() {
		if (StringUtil.isEmpty(this.pathRAW)) {
			this.pathRAW = this.getCurPath() + LabelUtil.dirRAW;
		}
		this.pathRAW = FileUtility.makeDirectory(this.pathRAW);
		return this.pathRAW;
	}

	public void setPathRAW(String pathRAW) {
		this.pathRAW = pathRAW;
	}

	public String getPathImport() {
		if (StringUtil.isEmpty(this.pathImport)) {
			this.pathImport = this.getCurPath() + LabelUtil.dirImport;
		}
		this.pathImport = FileUtility.makeDirectory(this.pathImport);
		return this.pathImport;
	}

	public void setPathImport(String pathImport) {
		this.pathImport = pathImport;
	}

	public String getPathExport() {
		if (StringUtil.isEmpty(this.pathExport)) {
			this.pathExport = this.getCurPath() + LabelUtil.dirExport;
		}
		this.pathExport = FileUtility.makeDirectory(this.pathExport);
		return this.pathExport;
	}

	public void setPathExport(String pathExport) {
		this.pathExport = pathExport;
	}

	public String getPathPhotos() {
		// Folder that getEmployeeCapture searches for <empId>.jpg.
		if (StringUtil.isEmpty(this.pathPhotos)) {
			this.pathPhotos = this.getCurPath() + LabelUtil.dirPhotos;
		}
		this.pathPhotos = FileUtility.makeDirectory(this.pathPhotos);
		return this.pathPhotos;
	}

	public void setPathPhotos(String pathPhotos) {
		this.pathPhotos = pathPhotos;
	}

	public String getPathVideo() {
		if (StringUtil.isEmpty(this.pathVideo)) {
			this.pathVideo = this.getCurPath() + LabelUtil.dirVideo;
		}
		this.pathVideo = FileUtility.makeDirectory(this.pathVideo);
		return this.pathVideo;
	}

	public void setPathVideo(String pathVideo) {
		this.pathVideo = pathVideo;
	}

	public String getPathImgSlide() {
		if (StringUtil.isEmpty(this.pathImgSlide)) {
			this.pathImgSlide = this.getCurPath() + LabelUtil.dirImgSlide;
		}
		this.pathImgSlide = FileUtility.makeDirectory(this.pathImgSlide);
		return this.pathImgSlide;
	}

	public void setPathImgSlide(String pathImgSlide) {
		this.pathImgSlide = pathImgSlide;
	}

	public String getPathSound() {
		if (StringUtil.isEmpty(this.pathSound)) {
			this.pathSound = this.getCurPath() + LabelUtil.dirSound;
		}
		this.pathSound = FileUtility.makeDirectory(this.pathSound);
		return this.pathSound;
	}

	public void setPathSound(String pathSound) {
		this.pathSound = pathSound;
	}

	public String getFileINI() {
		// Returned as stored. Unlike the folder getters, it has no lazy default and no
		// makeDirectory step.
		return fileINI;
	}

	public void setFileINI(String fileINI) {
		this.fileINI = fileINI;
	}

	public String getFileBAT() {
		// Also returned raw. It holds only the LabelUtil name, with no folder in front.
		return fileBAT;
	}

	public void setFileBAT(String fileBAT) {
		this.fileBAT = fileBAT;
	}
	// :: Get Set Path::

	// :: Get Set pID ::
	public String getpID() {
		// Null until executeBatFile parses a java.exe entry or setpID is called.
		return pID;
	}

	public void setpID(String pID) {
		this.pID = pID;
	}
	// :: Get Set pID ::

	// :: Get Set Process Manager ::
	public String getServerIPAddr() {
		// Raw value. getSpecifyServerIPAddress formats it before use.
		return serverIPAddr;
	}

	public void setServerIPAddr(String serverIPAddr) {
		this.serverIPAddr = serverIPAddr;
	}

	public int getNetworkFeature() {
		return networkFeature;
	}

	public void setNetworkFeature(int networkFeature) {
		this.networkFeature = networkFeature;
	}

	public int getPortMU() {
		return portMU;
	}

	public void setPortMU(int portMU) {
		this.portMU = portMU;
	}

	public int getPortOnline() {
		return portOnline;
	}

	public void setPortOnline(int portOnline) {
		this.portOnline = portOnline;
	}

	public int getPortTimeout() {
		return portTimeout;
	}

	public void setPortTimeout(int portTimeout) {
		this.portTimeout = portTimeout;
	}

	public int getMaxConnection() {
		return maxConnection;
	}

	public void setMaxConnection(int maxConnection) {
		this.maxConnection = maxConnection;
	}

	public boolean isCkDuplicateIP() {
		return ckDuplicateIP;
	}

	public void setCkDuplicateIP(boolean ckDuplicateIP) {
		this.ckDuplicateIP = ckDuplicateIP;
	}

	public boolean isSpecifyServerIPAddr() {
		// Decides whether getSpecifyServerIPAddress uses serverIPAddr at all.
		return isSpecifyServerIPAddr;
	}

	public void setSpecifyServerIPAddr(boolean isSpecifyServerIPAddr) {
		this.isSpecifyServerIPAddr = isSpecifyServerIPAddr;
	}

	public boolean isAutoStart() {
		return isAutoStart;
	}

	public void setAutoStart(boolean isAutoStart) {
		this.isAutoStart = isAutoStart;
	}

	public boolean isAutoOnline() {
		return isAutoOnline;
	}

	public void setAutoOnline(boolean isAutoOnline) {
		this.isAutoOnline = isAutoOnline;
	}

	public boolean isThreadOnline() {
		return isThreadOnline;
	}

	public void setThreadOnline(boolean isThreadOnline) {
		this.isThreadOnline = isThreadOnline;
	}

	public boolean isActiveRequest() {
		return isActiveRequest;
	}

	public void setActiveRequest(boolean isActiveRequest) {
		this.isActiveRequest = isActiveRequest;
	}

	public boolean isThreadRequest() {
		return isThreadRequest;
	}

	public void setThreadRequest(boolean isThreadRequest) {
		this.isThreadRequest = isThreadRequest;
	}

	public boolean isDebugLib() {
		return isDebugLib;
	}

	public void setDebugLib(boolean isDebugLib) {
		this.isDebugLib = isDebugLib;
	}

	public boolean isOnlineSchedule() {
		return isOnlineSchedule;
	}

	public void setOnlineSchedule(boolean isOnlineSchedule) {
		this.isOnlineSchedule = isOnlineSchedule;
	}

	public int getOnlineIntervalMinute() {
		return onlineIntervalMinute;
	}

	public void setOnlineIntervalMinute(int onlineIntervalMinute) {
		this.onlineIntervalMinute = onlineIntervalMinute;
	}

	public String getOnlineTime1() {
		return onlineTime1;
	}

	public void setOnlineTime1(String onlineTime1) {
		this.onlineTime1 = onlineTime1;
	}

	public String getOnlineTime2() {
		return onlineTime2;
	}

	public void setOnlineTime2(String onlineTime2) {
		this.onlineTime2 = onlineTime2;
	}

	public String getOnlineTime3() {
		return onlineTime3;
	}

	public void setOnlineTime3(String onlineTime3) {
		this.onlineTime3 = onlineTime3;
	}

	public String getOnlineTime4() {
		return onlineTime4;
	}

	public void setOnlineTime4(String onlineTime4) {
		this.onlineTime4 = onlineTime4;
	}

	public boolean isUseRefID() {
		return isUseRefID;
	}

	public void setUseRefID(boolean isUseRefID) {
		this.isUseRefID = isUseRefID;
	}

	public boolean isUseSerial() {
		return isUseSerial;
	}

	public void setUseSerial(boolean isUseSerial) {
		this.isUseSerial = isUseSerial;
	}

	public boolean isTimeIncreased() {
		return isTimeIncreased;
	}

	public void setTimeIncreased(boolean isTimeIncreased) {
		this.isTimeIncreased = isTimeIncreased;
	}

	public boolean isIDTransCurrDate() {
		return isIDTransCurrDate;
	}

	public void setIDTransCurrDate(boolean isIDTransCurrDate) {
		this.isIDTransCurrDate = isIDTransCurrDate;
	}

	public boolean isIDTransByReader() {
		return isIDTransByReader;
	}

	public void setIDTransByReader(boolean isIDTransByReader) {
		this.isIDTransByReader = isIDTransByReader;
	}

	public boolean isWriteLogRequestID() {
		return isWriteLogRequestID;
	}

	public void setWriteLogRequestID(boolean isWriteLogRequestID) {
		this.isWriteLogRequestID = isWriteLogRequestID;
	}

	public boolean isDeleteLog() {
		return isDeleteLog;
	}

	public void setDeleteLog(boolean isDeleteLog) {
		this.isDeleteLog = isDeleteLog;
	}

	public int getRuntimeSet() {
		return runtimeSet;
	}

	public void setRuntimeSet(int runtimeSet) {
		this.runtimeSet = runtimeSet;
	}

	public int getCountIDTrans() {
		return countIDTrans;
	}

	public void setCountIDTrans(int countIDTrans) {
		this.countIDTrans = countIDTrans;
	}

	public int getDayKeepLog() {
		return dayKeepLog;
	}

	public void setDayKeepLog(int dayKeepLog) {
		this.dayKeepLog = dayKeepLog;
	}

	public int getLinesTransfer() {
		return linesTransfer;
	}

	public void setLinesTransfer(int linesTransfer) {
		this.linesTransfer = linesTransfer;
	}

	public int getLinesProcess() {
		return linesProcess;
	}

	public void setLinesProcess(int linesProcess) {
		this.linesProcess = linesProcess;
	}

	public int getLinesConnection() {
		return linesConnection;
	}

	public void setLinesConnection(int linesConnection) {
		this.linesConnection = linesConnection;
	}

	public int getTimeCheckMemory() {
		return timeCheckMemory;
	}

	public void setTimeCheckMemory(int timeCheckMemory) {
		this.timeCheckMemory = timeCheckMemory;
	}

	public boolean isMinimize() {
		return isMinimize;
	}

	public void setMinimize(boolean isMinimize) {
		this.isMinimize = isMinimize;
	}

	public boolean isResetApp() {
		return resetApp;
	}

	public void setResetApp(boolean resetApp) {
		this.resetApp = resetApp;
	}

	public String getResetTime1() {
		return resetTime1;
	}

	public void setResetTime1(String resetTime1) {
		this.resetTime1 = resetTime1;
	}

	public String getResetTime2() {
		return resetTime2;
	}

	public void setResetTime2(String resetTime2) {
		this.resetTime2 = resetTime2;
	}

	public boolean isAutoProcess() {
		return isAutoProcess;
	}

	public void setAutoProcess(boolean isAutoProcess) {
		this.isAutoProcess = isAutoProcess;
	}

	public boolean isAutoDelID() {
		return isAutoDelID;
	}

	public void setAutoDelID(boolean isAutoDelID) {
		this.isAutoDelID = isAutoDelID;
	}

	public boolean isChangeGroupIDExpire() {
		return isChangeGroupIDExpire;
	}

	public void setChangeGroupIDExpire(boolean isChangeGroupIDExpire) {
		this.isChangeGroupIDExpire = isChangeGroupIDExpire;
	}

	public String getDelIDTime1() {
		return delIDTime1;
	}

	public void setDelIDTime1(String delIDTime1) {
		this.delIDTime1 = delIDTime1;
	}

	public String getDelIDTime2() {
		return delIDTime2;
	}

	public void setDelIDTime2(String delIDTime2) {
		this.delIDTime2 = delIDTime2;
	}

	public String getChangeGroupIDExpireTo() {
		return changeGroupIDExpireTo;
	}

	public void setChangeGroupIDExpireTo(String changeGroupIDExpireTo) {
		this.changeGroupIDExpireTo = changeGroupIDExpireTo;
	}

	public int getDayExpire() {
		return dayExpire;
	}

	public void setDayExpire(int dayExpire) {
		this.dayExpire = dayExpire;
	}

	public int getDelIDIntervalMinute() {
		return delIDIntervalMinute;
	}

	public void setDelIDIntervalMinute(int delIDIntervalMinute) {
		this.delIDIntervalMinute = delIDIntervalMinute;
	}

	/** Import Employee */
	public boolean isAutoImportEmployee() {
		return isAutoImportEmployee;
	}

	public void setAutoImportEmployee(boolean isAutoImportEmployee) {
		this.isAutoImportEmployee = isAutoImportEmployee;
	}

	public String getImportEmployeeTime1() {
		return importEmployeeTime1;
	}

	public void setImportEmployeeTime1(String importEmployeeTime1) {
		this.importEmployeeTime1 = importEmployeeTime1;
	}

	public String getImportEmployeeTime2() {
		return importEmployeeTime2;
	}

	public void setImportEmployeeTime2(String importEmployeeTime2) {
		this.importEmployeeTime2 = importEmployeeTime2;
	}

	public String getApiURL() {
		return apiURL;
	}

	public void setApiURL(String apiURL) {
		this.apiURL = apiURL;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getBranchCodeListGetTrans() {
		return branchCodeListGetTrans;
	}

	public void setBranchCodeListGetTrans(String branchCodeListGetTrans) {
		this.branchCodeListGetTrans = branchCodeListGetTrans;
	}

	public String getBranchCodeListSyncJob() {
		return branchCodeListSyncJob;
	}

	public void setBranchCodeListSyncJob(String branchCodeListSyncJob) {
		this.branchCodeListSyncJob = branchCodeListSyncJob;
	}

	public String getTransSourceID() {
		return transSourceID;
	}

	public void setTransSourceID(String transSourceID) {
		this.transSourceID = transSourceID;
	}

	public boolean isAPILocalServer() {
		return isAPILocalServer;
	}

	public void setAPILocalServer(boolean isAPILocalServer) {
		this.isAPILocalServer = isAPILocalServer;
	}

	public boolean isFilterTracking() {
		return isFilterTracking;
	}

	public void setFilterTracking(boolean isFilterTracking) {
		this.isFilterTracking = isFilterTracking;
	}

	public boolean isFilterTrackingOnly() {
		return isFilterTrackingOnly;
	}

	public void setFilterTrackingOnly(boolean isFilterTrackingOnly) {
		this.isFilterTrackingOnly = isFilterTrackingOnly;
	}

	public boolean isFilterTAStatus() {
		return isFilterTAStatus;
	}

	public void setFilterTAStatus(boolean isFilterTAStatus) {
		this.isFilterTAStatus = isFilterTAStatus;
	}

	public boolean isFilterTAStatusSuccess() {
		return isFilterTAStatusSuccess;
	}

	public void setFilterTAStatusSuccess(boolean isFilterTAStatusSuccess) {
		this.isFilterTAStatusSuccess = isFilterTAStatusSuccess;
	}

	public boolean isAutoGetTransaction() {
		return isAutoGetTransaction;
	}

	public void setAutoGetTransaction(boolean isAutoGetTransaction) {
		this.isAutoGetTransaction = isAutoGetTransaction;
	}

	public boolean isGetTAFFTransaction() {
		return isGetTAFFTransaction;
	}

	public void setGetTAFFTransaction(boolean isGetTAFFTransaction) {
		this.isGetTAFFTransaction = isGetTAFFTransaction;
	}

	public int getGetTransLimit() {
		return getTransLimit;
	}

	public void setGetTransLimit(int getTransLimit) {
		this.getTransLimit = getTransLimit;
	}

	public String getGetTransactionTime1() {
		return getTransactionTime1;
	}

	public void setGetTransactionTime1(String getTransactionTime1) {
		this.getTransactionTime1 = getTransactionTime1;
	}

	public String getGetTransactionTime2() {
		return getTransactionTime2;
	}

	public void setGetTransactionTime2(String getTransactionTime2) {
		this.getTransactionTime2 = getTransactionTime2;
	}

	public String getGetTransactionTime3() {
		return getTransactionTime3;
	}

	public void setGetTransactionTime3(String getTransactionTime3) {
		this.getTransactionTime3 = getTransactionTime3;
	}

	public String getGetTransactionTime4() {
		return getTransactionTime4;
	}

	public void setGetTransactionTime4(String getTransactionTime4) {
		this.getTransactionTime4 = getTransactionTime4;
	}

	public boolean isPostTransaction() {
		return isPostTransaction;
	}

	public void setPostTransaction(boolean isPostTransaction) {
		this.isPostTransaction = isPostTransaction;
	}

	public boolean isPostStatusOnline() {
		return isPostStatusOnline;
	}

	public void setPostStatusOnline(boolean isPostStatusOnline) {
		this.isPostStatusOnline = isPostStatusOnline;
	}

	public boolean isPostEnrollEmployee() {
		return isPostEnrollEmployee;
	}

	public void setPostEnrollEmployee(boolean isPostEnrollEmployee) {
		this.isPostEnrollEmployee = isPostEnrollEmployee;
	}

	public boolean isPostAllReaderType() {
		return isPostAllReaderType;
	}

	public void setPostAllReaderType(boolean isPostAllReaderType) {
		this.isPostAllReaderType = isPostAllReaderType;
	}

	public boolean isSyncJobToDevice() {
		return isSyncJobToDevice;
	}

	public void setSyncJobToDevice(boolean isSyncJobToDevice) {
		this.isSyncJobToDevice = isSyncJobToDevice;
	}

	public boolean isSyncJobCanNotFail() {
		return isSyncJobCanNotFail;
	}

	public void setSyncJobCanNotFail(boolean isSyncJobCanNotFail) {
		this.isSyncJobCanNotFail = isSyncJobCanNotFail;
	}

	public boolean isSyncJobOverdue() {
		return isSyncJobOverdue;
	}

	public void setSyncJobOverdue(boolean isSyncJobOverdue) {
		this.isSyncJobOverdue = isSyncJobOverdue;
	}

	public int getDayJobOverdue() {
		return dayJobOverdue;
	}

	public void setDayJobOverdue(int dayJobOverdue) {
		this.dayJobOverdue = dayJobOverdue;
	}

	public int getSyncIntervalSec() {
		return syncIntervalSec;
	}

	public void setSyncIntervalSec(int syncIntervalSec) {
		this.syncIntervalSec = syncIntervalSec;
	}

	public int getSyncLimitRec() {
		return syncLimitRec;
	}

	public void setSyncLimitRec(int syncLimitRec) {
		this.syncLimitRec = syncLimitRec;
	}

	public boolean isRetrySetEmpTimeOut() {
		return isRetrySetEmpTimeOut;
	}

	public void setRetrySetEmpTimeOut(boolean isRetrySetEmpTimeOut) {
		this.isRetrySetEmpTimeOut = isRetrySetEmpTimeOut;
	}

	public boolean isActiveHanvonOnline() {
		return isActiveHanvonOnline;
	}

	public void setActiveHanvonOnline(boolean isActiveHanvonOnline) {
		this.isActiveHanvonOnline = isActiveHanvonOnline;
	}

	public boolean isActiveHanvonCommunicate() {
		return isActiveHanvonCommunicate;
	}

	public void setActiveHanvonCommunicate(boolean isActiveHanvonCommunicate) {
		this.isActiveHanvonCommunicate = isActiveHanvonCommunicate;
	}

	public int getHanvonPortOnline() {
		return hanvonPortOnline;
	}

	public void setHanvonPortOnline(int hanvonPortOnline) {
		this.hanvonPortOnline = hanvonPortOnline;
	}

	public int getHanvonPortCommunicate() {
		return hanvonPortCommunicate;
	}

	public void setHanvonPortCommunicate(int hanvonPortCommunicate) {
		this.hanvonPortCommunicate = hanvonPortCommunicate;
	}

	public synchronized int getHanvonTimeOutCommunicate() {
		// Synchronized, unlike the other accessors, so reading or setting this timeout waits for
		// any synchronized file operation running on the same instance.
		return hanvonTimeOutCommunicate;
	}

	public synchronized void setHanvonTimeOutCommunicate(int hanvonTimeOutCommunicate) {
		// Shares the instance lock with the getter above and with the file methods.
		this.hanvonTimeOutCommunicate = hanvonTimeOutCommunicate;
	}

	public boolean isServerOnlineProcessJob() {
		return isServerOnlineProcessJob;
	}

	public void setServerOnlineProcessJob(boolean isServerOnlineProcessJob) {
		this.isServerOnlineProcessJob = isServerOnlineProcessJob;
	}

	public Vector getFormatFile() {
		// Returns the held Vector itself, so changes made by a caller show up in this object.
		return formatFile;
	}

	public void setFormatFile(Vector formatFile) {
		this.formatFile = formatFile;
	}

	public Vector getFormatData() {
		return formatData;
	}

	public void setFormatData(Vector formatData) {
		this.formatData = formatData;
	}

	public FormatFileSTD getStdObj() {
		return stdObj;
	}

	public void setStdObj(FormatFileSTD stdObj) {
		this.stdObj = stdObj;
	}

	public String getStDateManual() {
		// Starts as an empty string rather than null, as do the end date and the message below.
		return stDateManual;
	}

	public void setStDateManual(String stDateManual) {
		this.stDateManual = stDateManual;
	}

	public String getEdDateManual() {
		return edDateManual;
	}

	public void setEdDateManual(String edDateManual) {
		this.edDateManual = edDateManual;
	}

	public String getMsgGetTrans() {
		return msgGetTrans;
	}

	public void setMsgGetTrans(String msgGetTrans) {
		this.msgGetTrans = msgGetTrans;
	}

}
