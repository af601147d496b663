/*
 * Handles one connected device's numbered commands on the server side, building on
 * MU65CommandAction, whose socket info, output stream and client identifier it uses. Simple
 * commands answer with a single message framed by MU65Protocol, with the data read from or stored
 * through CRU67FileManager. Multi-message transfers depend on shared state: a sendCommandNN method
 * puts a new CRU67LargeFileUploader or CRU67LargeFileDownloader in a field and returns its start
 * message, and each later receiveResponseNN call passes the device's reply to that same object.
 * There is only one uploader field and one downloader field, so starting any transfer replaces the
 * previous one, and each receive call expects its own command's send to have run first.
 */
package jalsania.mj.server.cru67;

import jalsania.mj.server.mu65.MU65CommandAction;
import jalsania.mj.server.mu65.MU65Protocol;
import jalsania.mj.server.util.Debug;
import jalsania.util.ByteArray;

import org.apache.logging.log4j.LogManager;

/**
 * Each action takes the raw received message and returns the bytes to answer with. Where a
 * transfer helper returns null, the action passes that null on as well. The received message puts
 * a four-digit ASCII length at index 3 and the data at index 7.
 */
public class CRU67CommandAction extends MU65CommandAction {
	//////////////////////////////////////
	//Field
	//////////////////////////////////////
	//////////////////////////////////////
	// Command 62
	protected static final int SUB_COMMAND_UPDATE = 1;
	protected static final int SUB_COMMAND_DELETE = 0;

	/**
	 * Bytes last loaded for an upload. Every upload start overwrites them, and they are set to
	 * null for a command 62 delete; receiveResponse32 also uses null here to decide whether to
	 * build an uploader.
	 */
	protected byte[] binaryTempFile = null;
	/**
	 * One uploader serves every upload command (32, 37, 39, 47, 67, 62, A0, 95), so only one
	 * upload can be in progress on this object at a time.
	 */
	protected CRU67LargeFileUploader largeFileUploader = null;
	/**
	 * One downloader serves every download command; each sendCommand of that kind replaces it.
	 */
	protected CRU67LargeFileDownloader largeFileDownloader = null;
	/**
	 * Set only by the delete branch of sendCommand62 and cleared at the start of each
	 * sendCommand62 call. receiveResponse62 reads it to choose between checking a single
	 * acknowledgement and running the upload sequence.
	 */
	protected boolean isDeleteFileWithSequenceCmd = false;
	
	/////////////////////////////////////
	//Command A1 and 48 and 68
	private int A1_48_downloadIDTable_numID;
	private int A1_48_downloadIDTable_lenOfID;
	private int A1_48_downloadIDTable_lenOfAllData;
	
	//////////////////////////////////////
	//Default Action
	//////////////////////////////////////
	/**
	 * Return the received protocol.
	 */
	@Override
	public byte[] defaultAction(byte[] protocol){
        // Makes no change and sends the received bytes back as the answer.
        LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"This is default action for CRU67.");
        LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"___");
        return protocol;
	}
	
	//////////////////////////////////////
	//Action
	//////////////////////////////////////
	public byte[] sendCommand30(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call SendCommand30()");
		// A one-message upload: the payload is fetched by command key and client id and framed as
		// command 30. The incoming protocol argument is not read. Commands 31, 33, 34, 35 and 60
		// follow the same pattern with their own keys.
		byte[] returnProtocol = MU65Protocol.getCommandMessageAsByteArray("30", CRU67FileManager.getDataForUpload("30", getClientIdentifier()));
		return returnProtocol;
	}
	
	public byte[] sendCommand31(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call SendCommand31()");
		byte[] returnProtocol = MU65Protocol.getCommandMessageAsByteArray("31", CRU67FileManager.getDataForUpload("31", getClientIdentifier()));
		return returnProtocol;
	}
	
	public byte[] sendCommand32(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand32()");
		// Loads the whole file into memory. The uploader is then built with size value 440 and
		// returns the start message, and receiveResponse32 sends the rest.
		binaryTempFile = CRU67FileManager.getDataForUpload("32", getClientIdentifier());
		
		//--- Set up Large File Uploader
		largeFileUploader = new CRU67LargeFileUploader("32", 
													   binaryTempFile, 
													   440, 
													   outputStream, 
													   clientSocketInfo);
		//--- Send start upload command
		byte[] returnProtocol = largeFileUploader.sendStartUpload(); //Send command 32
		return returnProtocol;		
	}	
	
	/**
	 * The lazy setup below covers a response arriving without sendCommand32 on this object. The
	 * check looks at binaryTempFile, which every upload start sets. So after any other upload has
	 * started, the uploader that already exists is used as it is.
	 */
	public byte[] receiveResponse32(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse32()");
		byte[] returnProtocol = null;
		
		//--- If sendCommand32() is not called then the binaryTempFile = null
		if (binaryTempFile == null) {
			binaryTempFile = CRU67FileManager.getDataForUpload("32", getClientIdentifier());
			largeFileUploader = new CRU67LargeFileUploader("32", 
														   binaryTempFile, 
														   440, 
														   outputStream, 
														   clientSocketInfo);
		}
		
		//--- Run upload sequence process
		returnProtocol = largeFileUploader.runUploadSequence(protocol);
		return returnProtocol;
	}
	
	public byte[] sendCommand33(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand33()");
		byte[] returnProtocol = MU65Protocol.getCommandMessageAsByteArray("33", CRU67FileManager.getDataForUpload("33", getClientIdentifier()));
		return returnProtocol;
	}

	public byte[] sendCommand34(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand34()");
		byte[] returnProtocol = MU65Protocol.getCommandMessageAsByteArray("34", CRU67FileManager.getDataForUpload("34", getClientIdentifier()));
		return returnProtocol;
	}
	
	public byte[] sendCommand35(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand35()");
		byte[] returnProtocol = MU65Protocol.getCommandMessageAsByteArray("35", CRU67FileManager.getDataForUpload("35", getClientIdentifier()));
		return returnProtocol;
	}
	
	public byte[] sendCommand37(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand37()");
		// This command uses the overload of getDataForUpload that takes a parameter array, passing
		// the client id and the firmware file name instead of the id alone.
		String[] params = {getClientIdentifier(), getFirmwareFileName()};
		// Size value 512 is passed to the uploader for this command, compared with 440 for command
		// 32.
		binaryTempFile = CRU67FileManager.getDataForUpload("37", params);
		
		//--- Set up Large File Uploader
		largeFileUploader = new CRU67LargeFileUploader("37", 
													   binaryTempFile, 
													   512, 
													   outputStream, 
													   clientSocketInfo);
		//--- Send start upload command
		byte[] returnProtocol = largeFileUploader.sendStartUpload();
		return returnProtocol;		
	}
	
	public byte[] receiveResponse37(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse37()");
		byte[] returnProtocol = null;
		
		// Expects sendCommand37 to have set up the uploader; the field otherwise holds null or the
		// uploader of an earlier command.
		returnProtocol = largeFileUploader.runUploadSequence(protocol);
		return returnProtocol;
	}
	
	public byte[] sendCommand39(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand39()");
		// Same upload pattern as command 32, with size value 480.
		binaryTempFile = CRU67FileManager.getDataForUpload("39", getClientIdentifier());
		
		//--- Set up Large File Uploader
		largeFileUploader = new CRU67LargeFileUploader("39", 
													   binaryTempFile, 
													   480, 
													   outputStream, 
													   clientSocketInfo);
		//--- Send start upload command
		byte[] returnProtocol = largeFileUploader.sendStartUpload();
		return returnProtocol;		
	}	
	
	public byte[] receiveResponse39(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse39()");
		byte[] returnProtocol = null;
		returnProtocol = largeFileUploader.runUploadSequence(protocol);
		return returnProtocol;
	}
	
	public byte[] sendCommand47(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand47()");
		binaryTempFile = CRU67FileManager.getDataForUpload("47", getClientIdentifier());
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"ID Table's file size: " + binaryTempFile.length);
		// Example: a file of 10,000,000 bytes or more is handed to command 67, while 9,999,999
		// bytes still goes through command 47.
		if (binaryTempFile.length > 9999999) {
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Data is too large for cmd47, redirect to cmd67");
			// sendCommand67 fetches the data again under key "67", replacing the bytes just loaded
			// for 47. Its start message is what the caller receives, so the device's replies then
			// belong to command 67.
			return sendCommand67(protocol);
		}

		//--- Set up Large File Uploader
		largeFileUploader = new CRU67LargeFileUploader("47", 
													   binaryTempFile, 
													   1766, 
													   outputStream, 
													   clientSocketInfo);
		//--- Send start upload command
		byte[] returnProtocol = largeFileUploader.sendStartUpload();
		return returnProtocol;		    
	}	
	
	public byte[] receiveResponse47(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse47()");
		byte[] returnProtocol = null;
		returnProtocol = largeFileUploader.runUploadSequence(protocol);
		return returnProtocol;
	}
		
	public byte[] sendCommand67(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand67()");
		// Builds its own uploader under code "67", so replies must reach receiveResponse67 to
		// continue.
		binaryTempFile = CRU67FileManager.getDataForUpload("67", getClientIdentifier());
		
		//--- Set up Large File Uploader
		largeFileUploader = new CRU67LargeFileUploader("67", 
													   binaryTempFile, 
													   1766, 
													   outputStream, 
													   clientSocketInfo);
		//--- Send start upload command
		byte[] returnProtocol = largeFileUploader.sendStartUpload();
		return returnProtocol;		    
	}	
	
	public byte[] receiveResponse67(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse67()");
		byte[] returnProtocol = null;
		returnProtocol = largeFileUploader.runUploadSequence(protocol);
		return returnProtocol;
	}
	
	public byte[] sendCommand50(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand50()");
		// The command carries no data; the configuration file comes back later in
		// receiveResponse50.
		byte[] returnProtocol = MU65Protocol.getCommandMessageAsByteArray("50", "".getBytes());
		return returnProtocol;
	}
	
	public byte[] receiveResponse50(byte[] protocol) {		
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse50()");
		byte[] returnProtocol;
		
		// Reads the four ASCII digits at index 3 as the file length and takes that many bytes from
		// index 7. Example: a header "0120" gives 120 bytes starting at index 7. Any exception
		// while parsing, slicing or writing is caught and answered with "0" instead of "1".
		try {
			// Get file length
			int configFileSize = Integer.parseInt(new String(ByteArray.getSubArray(protocol, 3, 4)));
			
			// Get file data
			byte[] fileData = ByteArray.getSubArray(protocol, 7, configFileSize);
			CRU67FileManager.write_CONFIGURATION_FILE_50(getClientIdentifier(), fileData);
			
			returnProtocol = MU65Protocol.getResponseMessageAsByteArray("50","1".getBytes());
		} catch (Exception e) {
			returnProtocol = MU65Protocol.getResponseMessageAsByteArray("50","0".getBytes());
		}
		
		return returnProtocol;
	}
	
	public byte[] receiveResponse51(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse51()");
		byte[] returnProtocol;
		
		// Takes a fixed 700 bytes from index 7 and ignores the length header. Any exception
		// becomes the answer "0".
		try {
			// Get file data
			byte[] fileData = ByteArray.getSubArray(protocol, 7, 700);
			CRU67FileManager.write_EVENT_TABLE_FILE_51(getClientIdentifier(), fileData);
			
			returnProtocol = MU65Protocol.getResponseMessageAsByteArray("51","1".getBytes());
		} catch (Exception e) {
			returnProtocol = MU65Protocol.getResponseMessageAsByteArray("51","0".getBytes());
		}
		
		return returnProtocol;
	}
	
	public byte[] sendCommand52(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand52()");
		// Download started from the server side; the device's data arrives through later calls to
		// receiveResponse52.
		largeFileDownloader = new CRU67LargeFileDownloader("52", outputStream, clientSocketInfo);
		byte[] returnProtocol = largeFileDownloader.sendStartDownload();
		return returnProtocol;
	}
	
	public byte[] receiveResponse52(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse52()");
		// A null reply from the downloader is passed straight through to the caller.
		byte[] returnProtocol = largeFileDownloader.runDownloadSequence(protocol);
		
		if (returnProtocol != null) {
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"returnProtocol != null");
			// The byte at index 7 of the downloader's reply is its result flag, and only "1" leads
			// to the file being written.
			byte[] dataAns = ByteArray.getSubArray(returnProtocol, 7, 1);
			if (ByteArray.compare(dataAns, "1".getBytes())) {
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"File Size = " +  largeFileDownloader.getDownloadData().length);
				// Writes the whole collected download as the timezone file for this client.
				CRU67FileManager.write_TIMEZONE_FILE_52(getClientIdentifier(), largeFileDownloader.getDownloadData());
			}
			return returnProtocol;
		} else {
			return null;
		}		
	}
	
	public byte[] receiveResponse53(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse53()");
		byte[] returnProtocol;
		
		// Fixed 344-byte slice from index 7, the same size as the lock file in receiveResponse55.
		try {
			// Get file data
			byte[] fileData = ByteArray.getSubArray(protocol, 7, 344);
			CRU67FileManager.write_UNLOCK_FILE_53(getClientIdentifier(), fileData);
			
			returnProtocol = MU65Protocol.getResponseMessageAsByteArray("53","1".getBytes());
		} catch (Exception e) {
			returnProtocol = MU65Protocol.getResponseMessageAsByteArray("53","0".getBytes());
		}
		
		return returnProtocol;
	}
	
	public byte[] receiveResponse54(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse54()");
		byte[] returnProtocol;
		
		// Fixed 1000-byte slice from index 7 for the holiday file, with any exception answered as
		// "0".
		try {
			// Get file data
			byte[] fileData = ByteArray.getSubArray(protocol, 7, 1000);
			CRU67FileManager.write_HOLIDAY_FILE_54(getClientIdentifier(), fileData);
			
			returnProtocol = MU65Protocol.getResponseMessageAsByteArray("54","1".getBytes());
		} catch (Exception e) {
			returnProtocol = MU65Protocol.getResponseMessageAsByteArray("54","0".getBytes());
		}
		
		return returnProtocol;
	}	
	
	public byte[] receiveResponse55(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse55");
		byte[] returnProtocol;
		
		// Fixed 344-byte slice from index 7 for the lock file.
		try {
			// Get file data
			byte[] fileData = ByteArray.getSubArray(protocol, 7, 344);
			CRU67FileManager.write_LOCK_FILE_55(getClientIdentifier(), fileData);
			
			returnProtocol = MU65Protocol.getResponseMessageAsByteArray("55","1".getBytes());
		} catch (Exception e) {
			returnProtocol = MU65Protocol.getResponseMessageAsByteArray("55","0".getBytes());
		}
		
		return returnProtocol;
	}
	
	public byte[] sendCommand56(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand56()");
		largeFileDownloader = new CRU67LargeFileDownloader("56", outputStream, clientSocketInfo);
		// The downloader is given a writer name and the client id, so this action does not write
		// the file itself as 52 and 58 do.
		largeFileDownloader.setAutoWriteFile("write_REC_TRANSACTION_FILE_56", getClientIdentifier());
		byte[] returnProtocol = largeFileDownloader.sendStartDownload();
		return returnProtocol;
	}
	
	public byte[] receiveResponse56(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse56()");
		byte[] returnProtocol = largeFileDownloader.runDownloadSequence(protocol);
		
		if (returnProtocol != null) {
			// Checks the result flag at index 7 of the downloader's reply.
			byte[] dataAns = ByteArray.getSubArray(returnProtocol, 7, 1);
			if (ByteArray.compare(dataAns, "1".getBytes())) {
				// The record count is the data length divided by 52, and that count appears twice
				// in the answer. Example: 520 bytes gives "1,10,10"; 530 bytes gives the same,
				// because integer division drops the remainder.
				String s = "1," + (largeFileDownloader.getDownloadData().length/52) + "," + (largeFileDownloader.getDownloadData().length/52);
				returnProtocol = MU65Protocol.getResponseMessageAsByteArray("56", s.getBytes());
			}
			return returnProtocol;
		} else {
			return null;
		}
	}
	
	public byte[] sendCommand57(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand57()");
		largeFileDownloader = new CRU67LargeFileDownloader("57", outputStream, clientSocketInfo);
		largeFileDownloader.setAutoWriteFile("write_DUM_TRANSACTION_FILE_57", getClientIdentifier());
		byte[] returnProtocol = largeFileDownloader.sendStartDownload();
		return returnProtocol;
	}
	
	public byte[] receiveResponse57(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse57");
		// The downloader's reply is returned unchanged. No write happens here because
		// sendCommand57 set the downloader to write the file itself.
		byte[] returnProtocol = largeFileDownloader.runDownloadSequence(protocol);
		return returnProtocol;
	}
	
	public byte[] sendCommand58(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand58()");
		largeFileDownloader = new CRU67LargeFileDownloader("58", outputStream, clientSocketInfo);
		byte[] returnProtocol = largeFileDownloader.sendStartDownload();
		return returnProtocol;
	}
	
	public byte[] receiveResponse58(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse58()");
		// Same pattern as receiveResponse52, but the data is stored as the log file.
		byte[] returnProtocol = largeFileDownloader.runDownloadSequence(protocol);
		
		if (returnProtocol != null) {
			byte[] dataAns = ByteArray.getSubArray(returnProtocol, 7, 1);
			if (ByteArray.compare(dataAns, "1".getBytes())) {
				CRU67FileManager.write_LOG_FILE_58(getClientIdentifier(), largeFileDownloader.getDownloadData());
			}
			return returnProtocol;
		} else {
			return null;
		}
	}
	
	public byte[] sendCommand59(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand59()");
		largeFileDownloader = new CRU67LargeFileDownloader("59", outputStream, clientSocketInfo);
		byte[] returnProtocol = largeFileDownloader.sendStartDownload();
		return returnProtocol;
	}
	
	public byte[] receiveResponse59(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse59()");
		byte[] returnProtocol = largeFileDownloader.runDownloadSequence(protocol);
		
		if (returnProtocol != null) {
			byte[] dataAns = ByteArray.getSubArray(returnProtocol, 7, 1);
			if (ByteArray.compare(dataAns, "1".getBytes())) {
				// Writes the collected bytes only when the result flag at index 7 is "1".
				CRU67FileManager.write_TIMEON_OUT4_FILE_59(getClientIdentifier(), largeFileDownloader.getDownloadData());
			}
			return returnProtocol;
		} else {
			return null;
		}
	}
	
	public byte[] sendCommand60(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand60()");
		// Single-message upload framed as command 60.
		byte[] returnProtocol = MU65Protocol.getCommandMessageAsByteArray("60", CRU67FileManager.getDataForUpload("60", getClientIdentifier()));
		return returnProtocol;
	}
	
	public byte[] receiveResponse61(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse61()");
		byte[] returnProtocol;
		
		// Same length-then-data parsing as receiveResponse50, but the result is written as the
		// command 61 configuration file.
		try {
			// Get file length
			int configFileSize = Integer.parseInt(new String(ByteArray.getSubArray(protocol, 3, 4)));
			
			// Get file data
			byte[] fileData = ByteArray.getSubArray(protocol, 7, configFileSize);
			CRU67FileManager.write_CONFIGURATION_FILE_61(getClientIdentifier(), fileData);
			
			returnProtocol = MU65Protocol.getResponseMessageAsByteArray("61","1".getBytes());
			
		} catch (Exception e) {
			returnProtocol = MU65Protocol.getResponseMessageAsByteArray("61","0".getBytes());
		}
		
		return returnProtocol;
	}
	
	public byte[] sendCommand62(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand62()");
		// Reads the request's own length header at index 3, then parses that many bytes from index
		// 7 as the sub-command number. Non-numeric text throws here; it is not caught.
		int subCommandSize = Integer.parseInt(new String(ByteArray.getSubArray(protocol, 3, 4)));
		int subCommand = Integer.parseInt(new String(ByteArray.getSubArray(protocol, 7, subCommandSize)));		
		// Reset on every call, so an update request after a delete does not take the delete path
		// in receiveResponse62.
		isDeleteFileWithSequenceCmd = false;
		
		// Check subCommand
		if (subCommand != SUB_COMMAND_UPDATE && subCommand != SUB_COMMAND_DELETE) {
			// Returns before any uploader is built, so largeFileUploader keeps whatever it held
			// before.
			return MU65Protocol.getResponseMessageAsByteArray("62", "0".getBytes());
		} else {
			if (subCommand == SUB_COMMAND_UPDATE) {
				// Update: loads the file that will be sent in chunks with size value 720.
				binaryTempFile = CRU67FileManager.getDataForUpload("62", getClientIdentifier());
			} else if (subCommand == SUB_COMMAND_DELETE) {
				binaryTempFile = null;
				// Delete: the uploader below is still built, with null data, and its start message
				// is sent. The device's answer is then handled by the delete branch of
				// receiveResponse62.
				isDeleteFileWithSequenceCmd = true;
			}
		}
			
		//--- Set up Large File Uploader
		largeFileUploader = new CRU67LargeFileUploader("62", 
													   binaryTempFile, 
													   720,
													   outputStream, 
													   clientSocketInfo);
		
		//--- Send Start Upload Command
		return largeFileUploader.sendStartUpload();
	}
	
	public byte[] receiveResponse62(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse62()");
		byte[] returnProtocol = null;
		
		// On a delete, the answer is read as a single ASCII digit at index 9. "1" gives "1" and
		// any other digit gives "0"; a non-digit throws.
		if (isDeleteFileWithSequenceCmd) {
			int deleteAck = Integer.parseInt(new String(ByteArray.getSubArray(protocol, 9, 1)));
			if (deleteAck == 1) {
				returnProtocol = MU65Protocol.getResponseMessageAsByteArray("62", "1".getBytes());
			} else {
				returnProtocol = MU65Protocol.getResponseMessageAsByteArray("62", "0".getBytes());
			}
		} else { //== Update command
			// On an update, the reply continues the chunked upload.
			returnProtocol = largeFileUploader.runUploadSequence(protocol);
		}
				
		return returnProtocol;
	}
	
	public byte[] sendCommandA0(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommandA0()");
		// Same upload pattern with size value 900.
		binaryTempFile = CRU67FileManager.getDataForUpload("A0", getClientIdentifier());
		
		//--- Set up Large File Uploader
		largeFileUploader = new CRU67LargeFileUploader("A0", 
													   binaryTempFile, 
													   900, 
													   outputStream, 
													   clientSocketInfo);
		//--- Send start upload command
		byte[] returnProtocol = largeFileUploader.sendStartUpload(); 
		return returnProtocol;		    
	}
	
	public byte[] receiveResponseA0(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponseA0()");
		byte[] returnProtocol = null;
		returnProtocol = largeFileUploader.runUploadSequence(protocol);
		return returnProtocol;
	}
	
	public byte[] sendCommandA1(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommandA1()");
		// Starts an ID table download; receiveResponseA1 shares its handling with commands 48 and
		// 68.
		largeFileDownloader = new CRU67LargeFileDownloader("A1", outputStream, clientSocketInfo);
		byte[] returnProtocol = largeFileDownloader.sendStartDownload();
		return returnProtocol;
	}
	
	public byte[] receiveResponseA1(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponseA1()");
		// The fixed "A1" passed here only frames the rewritten first message. The answers built
		// later use the downloader's own command code.
		return receiveResponse48_68_A1(protocol, "A1");
	}
	
	public byte[] sendCommand48(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand48()");
		largeFileDownloader = new CRU67LargeFileDownloader("48", outputStream, clientSocketInfo);
		byte[] returnProtocol = largeFileDownloader.sendStartDownload();
		return returnProtocol;
	}
	
	public byte[] receiveResponse48(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse48()");
		return receiveResponse48_68_A1(protocol, "48");
	}
	
	public byte[] sendCommand68(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand68()");
		largeFileDownloader = new CRU67LargeFileDownloader("68", outputStream, clientSocketInfo);
		byte[] returnProtocol = largeFileDownloader.sendStartDownload();
		return returnProtocol;
	}
	
	public byte[] receiveResponse68(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse68()");
		return receiveResponse48_68_A1(protocol, "68");
	}
	
	/**
	 * Handles each ID table download message. The first message, sub-command 0, carries "total
	 * length,ID count,ID length"; it is stored and cut down to the total length before the
	 * downloader sees it. Every message is then checked against the rule total = count × ID
	 * length, and the finished download is written and checked against the stated total.
	 */
	private byte[] receiveResponse48_68_A1(byte[] protocol, String cmd) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse48_68_A1()");
		byte[] returnProtocol;
		String strSubComm, strLenData, strNumID;
		String strSeq;
		String strLenID;
		
		// One ASCII digit at index 7 gives the sub-command and the one at index 8 the sequence
		// value; the data starts at index 9.
		strSubComm = new String(ByteArray.getSubArray(protocol, 7, 1));
		strSeq = new String(ByteArray.getSubArray(protocol, 8, 1));

		int intSubComm = Integer.parseInt(strSubComm);
		int dataIndex = 9;
		int sizeOfOtherDataExceptData = 12;
		// The 12 bytes not counted as data are the 9 before index 9 plus 3 after the data.
		// Example: a 30-byte message yields 18 data bytes.
		int dataSize = protocol.length - sizeOfOtherDataExceptData; // bytes of the message that are not data
		byte[] recievedData = ByteArray.getSubArray(protocol, dataIndex, dataSize);

		
		if (intSubComm == 0) {
			// Expects at least three comma-separated fields; fewer throws
			// ArrayIndexOutOfBoundsException, which is not caught.
			String[] dataParts = new String(recievedData).split(",");
			strLenData = dataParts[0];
			strNumID = dataParts[1];
			strLenID = dataParts[2];
			
			// Example: "80,10,8" stores a total of 80, 10 IDs and an ID length of 8. It passes the
			// check below because 10 × 8 = 80.
			A1_48_downloadIDTable_lenOfAllData = Integer.parseInt(dataParts[0]);
			A1_48_downloadIDTable_numID = Integer.parseInt(strNumID);
			A1_48_downloadIDTable_lenOfID = Integer.parseInt(strLenID);
			// The rewritten data keeps the sub-command, the sequence value and the total length,
			// and drops the ID count and ID length.
			String newData = strSubComm + strSeq + strLenData;
			
			protocol = MU65Protocol.getResponseMessageAsByteArray(cmd, newData.getBytes());
		}
		
		
		// From here cmd is the downloader's code, so every answer below is framed with the command
		// that started the download.
		cmd = largeFileDownloader.getCommandCode();
		// The fields start at 0, so before any sub-command 0 message this compares 0 with 0 × 0
		// and passes. A mismatch skips the downloader entirely and answers "0".
		if (A1_48_downloadIDTable_lenOfAllData == A1_48_downloadIDTable_numID * A1_48_downloadIDTable_lenOfID) {
			returnProtocol = largeFileDownloader.runDownloadSequence(protocol);
			if (returnProtocol != null) {
				byte[] dataAns = ByteArray.getSubArray(returnProtocol, 7, 1);
				// The flag is parsed as an integer here, unlike the byte comparison used
				// elsewhere; a non-digit throws.
				int dataAns2 = Integer.parseInt(new String(dataAns));
				if (dataAns2 == 1) {
					byte[] downloadedData = largeFileDownloader.getDownloadData();
					// The file is written before the length check, so a short or long download is
					// still stored.
					CRU67FileManager.write_IDTABLE_FILE(getClientIdentifier(), downloadedData);
					
					dataAns2 = downloadedData.length;
					// The variable is reused to hold the downloaded length. Example: 79 bytes
					// against a stated 80 gives the answer "0".
					if ( dataAns2 != A1_48_downloadIDTable_lenOfAllData) {
						returnProtocol = MU65Protocol.getResponseMessageAsByteArray(cmd, "0".getBytes());
					} else {
						// Example: 10 IDs give the answer "1,10".
						String strForDataAns = "1," + A1_48_downloadIDTable_numID;
						returnProtocol = MU65Protocol.getResponseMessageAsByteArray(cmd, strForDataAns.getBytes());
					}
				}
				
			} else {
				// A null reply from the downloader is passed on.
				returnProtocol = null;
			}
		} else {
			returnProtocol = MU65Protocol.getResponseMessageAsByteArray(cmd, "0".getBytes());
		}
		return returnProtocol;
	}
	
	public byte[] sendCommand89(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand89()");
		// Download started from the server; the data is written in receiveResponse89 once the
		// result flag is "1".
		largeFileDownloader = new CRU67LargeFileDownloader("89", outputStream, clientSocketInfo);
		byte[] returnProtocol = largeFileDownloader.sendStartDownload();
		return returnProtocol;		
	}
	
	public byte[] receiveResponse89(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse89()");
		// Same flow as receiveResponse52, writing the employee list instead.
		byte[] returnProtocol = largeFileDownloader.runDownloadSequence(protocol);
		
		if (returnProtocol != null) {
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"returnProtocol != null");
			byte[] dataAns = ByteArray.getSubArray(returnProtocol, 7, 1);
			if (ByteArray.compare(dataAns, "1".getBytes())) {
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"File Size = " +  largeFileDownloader.getDownloadData().length);
				CRU67FileManager.write_EMPLOYEE_LIST_FILE_89(getClientIdentifier(), largeFileDownloader.getDownloadData());
			}
			return returnProtocol;
		} else {
			return null;
		}	
		
	}
	
	public byte[] sendCommand94(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand94()");
		// Download of the authority list, handled in receiveResponse94.
		largeFileDownloader = new CRU67LargeFileDownloader("94", outputStream, clientSocketInfo);
		byte[] returnProtocol = largeFileDownloader.sendStartDownload();
		return returnProtocol;		
	}
	
	public byte[] receiveResponse94(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse94()");
		byte[] returnProtocol = largeFileDownloader.runDownloadSequence(protocol);
		
		if (returnProtocol != null) {
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"returnProtocol != null");
			byte[] dataAns = ByteArray.getSubArray(returnProtocol, 7, 1);
			if (ByteArray.compare(dataAns, "1".getBytes())) {
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"File Size = " +  largeFileDownloader.getDownloadData().length);
				// Writes the whole collected download as the authority list only on a "1" flag.
				CRU67FileManager.write_AUTHORITY_LIST_FILE_94(getClientIdentifier(), largeFileDownloader.getDownloadData());
			}
			return returnProtocol;
		} else {
			return null;
		}	
		
	}

	public byte[] sendCommand95(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call sendCommand95()");
		String CMD_CODE = "95";
		// Passed to the uploader in the same position as the literal sizes used by the other
		// uploads.
		int MAX_CHUNK_SIZE = 440;
		
		binaryTempFile = CRU67FileManager.getDataForUpload(CMD_CODE, getClientIdentifier());
		largeFileUploader = new CRU67LargeFileUploader(CMD_CODE, binaryTempFile, MAX_CHUNK_SIZE, 
				outputStream, clientSocketInfo);
		// The start message is returned; receiveResponse95 continues with the same uploader.
		return largeFileUploader.sendStartUpload();
	}
	
	public byte[] receiveResponse95(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo)+"Call receiveResponse95()");
		// Expects sendCommand95 to have run last among the upload starts; otherwise the reply goes
		// to another command's uploader or to null.
		return largeFileUploader.runUploadSequence(protocol);
	}
	
}
