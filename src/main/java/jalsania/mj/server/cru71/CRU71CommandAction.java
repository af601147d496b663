/*
 * Handles the numbered file-transfer commands for the CRU71 variant on top of the CRU67 command
 * base. Each sendCommandNN builds a chunked uploader or downloader, keeps it in an inherited field
 * and returns its first packet. The matching receiveResponseNN feeds every reply to that same
 * object, so a send must come before its receives, and a new send replaces any transfer still in
 * progress. Downloads (10, 11, 69) clear the downloader once it yields a non-null reply, while
 * uploads (37, 63 to 66) leave the uploader in place. Command 10 may also rename the saved capture
 * archive to use a stop time reported back in the reply.
 */
package jalsania.mj.server.cru71;

import jalsania.mj.server.cru67.CRU67CommandAction;
import jalsania.mj.server.cru67.CRU67ConstantValue;
import jalsania.mj.server.cru67.CRU67FileManager;
import jalsania.mj.server.cru67.CRU67LargeFileDownloader;
import jalsania.mj.server.cru67.CRU67LargeFileUploader;
import jalsania.mj.server.mu65.MU65Protocol;
import jalsania.mj.server.util.Debug;

import java.io.File;

import org.apache.logging.log4j.LogManager;

/**
 * The fields clientSocketInfo, outputStream, binaryTempFile, largeFileUploader and
 * largeFileDownloader come from the parent and persist between calls, so each instance tracks at
 * most one upload and one download at a time.
 */
public class CRU71CommandAction extends CRU67CommandAction {

	/**
	 * Logs the call and returns the incoming protocol bytes unchanged.
	 */
	@Override
	public byte[] defaultAction(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "This is default action for CRU71.");
		return protocol;
	}



	/**
	 * Builds the upload from the client identifier and firmware file name, then splits it into
	 * 9216-byte chunks. Unlike the other uploads, it sets no optional data on the uploader.
	 */
	@Override
	public byte[] sendCommand37(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call sendCommand37()");
		
		String[] params = {getClientIdentifier(), getFirmwareFileName()};
		
		this.binaryTempFile = CRU67FileManager.getDataForUpload("37", params);
				
		this.largeFileUploader = new CRU67LargeFileUploader("37", binaryTempFile, 9216, outputStream, clientSocketInfo);
		byte[] returnProtocol = largeFileUploader.sendStartUpload();
		return returnProtocol;
	}


	
	/**
	 * The payload must hold at least three comma-separated fields, or indexing the split array
	 * throws. For a payload D,S,E the local archive name becomes D_S_E.tar.
	 */
	public byte[] sendCommand10(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call sendCommand10()");
		
		// format : date,startTime,stopTime
		String[] dataPaths = MU65Protocol.getData(protocol).split(",");
		String date = dataPaths[0];
		String startTime = dataPaths[1];
		String stopTime = dataPaths[2];
    	
    	String capturePicFileName = date + "_" + startTime + "_" + stopTime + ".tar";
		
		largeFileDownloader = new CRU67LargeFileDownloader("10", outputStream, clientSocketInfo);
		// The whole raw payload is forwarded as optional data, not the split fields.
		largeFileDownloader.setOptionalData(MU65Protocol.getData(protocol).getBytes());
		largeFileDownloader.setAutoWriteFile("write_CAPTURE_PICTURE_FILE_10", getClientIdentifier());
		largeFileDownloader.setSpecificFileName(capturePicFileName);
		// The name is stored on the downloader so that receiveResponse10 can read it back once the
		// transfer finishes.
		largeFileDownloader.setTemporaryData("fileName", capturePicFileName);
		
    	byte[] returnProtocol = largeFileDownloader.sendStartDownload();
    	return returnProtocol;
	}

	/**
	 * A null from runDownloadSequence is passed straight back and the downloader is kept for the
	 * next reply. A non-null result other than "1" is returned as-is after the downloader is
	 * cleared.
	 */
	public byte[] receiveResponse10(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call receiveResponse10()");

		byte[] returnProtocol = largeFileDownloader.runDownloadSequence(protocol);
		if(returnProtocol != null) {

			if(MU65Protocol.getData(returnProtocol).equals("1")) {

				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "largeFileDownloader return 1");
				// Drops the first two characters of the incoming payload, so a payload shorter
				// than two characters throws here. For 1,S,E2 the remaining data is S,E2.
				String realData = MU65Protocol.getData(protocol).substring(2);
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "real-data: " + realData);
				
				if(realData.length() > 1) {
					String ansData[] = realData.split(",");
					// Only a two-field answer triggers the rename logic. Its second field is taken
					// as the new stop time.
					if(ansData.length == 2) {
						LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "ansData.length == 2");
						String oldFileName = largeFileDownloader.getTemporaryData("fileName");
						String oldFilePath = CRU67ConstantValue.get_Capture_Picture_filePath_for_Download(getClientIdentifier(), oldFileName);

						File oldFile = new File(oldFilePath);
						
						// date_startTime_stopTime.tar : keep date and start time, replace stop time
						String[] oldFileStructure = oldFileName.split("_");
						// Keeps the first two underscore-separated parts of the stored name. For
						// D_S_E.tar with answer S,E2 the new name is D_S_E2.tar.
						String newFileName = oldFileStructure[0] + "_" + oldFileStructure[1] + "_" + ansData[1] + ".tar";
						String newFilePath = CRU67ConstantValue.get_Capture_Picture_filePath_for_Download(getClientIdentifier(), newFileName);
						File newFile = new File(newFilePath);
						
						LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "try to rename : " + oldFileName  + ", to file name : " + newFileName);
						// The rename is attempted only when a regular file with the new name
						// already exists and deleting it succeeds. If no such file exists, or the
						// delete fails, the old file keeps its name and processing continues.
						if(newFile.exists() && !newFile.isDirectory()) {
							LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "There is another target file : " + newFileName + ", Try to remove another file before rename");
							
							if(!newFile.delete()) {
								LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Delete operation is failed");
								
							} else {
								LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + newFile.getName() + " is deleted!");
								LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "rename is processing...");

								boolean isSuccess = oldFile.renameTo(newFile);
								if(!isSuccess) {
									LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Cmd 10 cannot chage file name.");
									
									// A failed rename returns "0" at once, and this early return
									// leaves largeFileDownloader set.
									return MU65Protocol.getResponseMessageAsByteArray("10", "0".getBytes());
								} else {
									LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "rename process is successful");
								}
							}
						}
					} else {
						LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "ansData.length != 2");
					}
					// Replaces the downloader's reply with one carrying the answer data. This
					// happens whether or not the answer had two fields or a rename took place.
					returnProtocol = MU65Protocol.getResponseMessageAsByteArray("10", realData.getBytes());
				} else {
					LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "realData.length() <= 1");
				}
			}
			
			// Clearing the downloader after a finished sequence means the next command-10 reply
			// needs a fresh sendCommand10 first.
			largeFileDownloader = null;
			return returnProtocol;
		} else {
			return null;
		}
	}

	/**
	 * The payload is used whole as the employee id, and it names the local file id.jpg.
	 */
	public byte[] sendCommand11(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call sendCommand11()");
		
		String employeeId = MU65Protocol.getData(protocol);
		String employeePictureFileName = employeeId + ".jpg";
		
		largeFileDownloader = new CRU67LargeFileDownloader("11", outputStream, clientSocketInfo);
		largeFileDownloader.setOptionalData(employeeId.getBytes());
		largeFileDownloader.setAutoWriteFile("write_EMPLOYEE_PICTURE_FILE_11", getClientIdentifier());
		largeFileDownloader.setSpecificFileName(employeePictureFileName);
		
    	byte[] returnProtocol = largeFileDownloader.sendStartDownload();
    	return returnProtocol;
	}

	/**
	 * Mirrors the command-10 flow without post-processing. A null reply keeps the downloader for
	 * further chunks, and any non-null reply ends the transfer.
	 */
	public byte[] receiveResponse11(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call receiveResponse11()");
		
		byte[] returnProtocol = largeFileDownloader.runDownloadSequence(protocol);
		if(returnProtocol != null) {
			largeFileDownloader = null;
			return returnProtocol;
		} else {
			return null;
		}
	}

	/**
	 * The employee id selects the data to upload and is also sent to the peer as optional data.
	 * Chunks are 9216 bytes, as in every upload here.
	 */
	public byte[] sendCommand63(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call sendCommand63()");
				
		String employeeId = MU65Protocol.getData(protocol);
		
		// 1.2 Prepare data for upload
		binaryTempFile = CRU67FileManager.getDataForUpload("63", employeeId);
		
		// 1.3 Create object that use for upload the data by chunk
		largeFileUploader = new CRU67LargeFileUploader("63", binaryTempFile, 9216, outputStream, clientSocketInfo);
		largeFileUploader.setOptionalData(employeeId.getBytes());
		
		// 2.1 Start upload process by send "start upload" as first packet
		return largeFileUploader.sendStartUpload();
	}

	/**
	 * The uploader is not cleared here, so it stays referenced until the next upload command
	 * replaces it.
	 */
	public byte[] receiveResponse63(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call receiveResponse63()");
		
		byte[] returnProtocol = largeFileUploader.runUploadSequence(protocol);
		
		return returnProtocol;
	}

	/**
	 * The trimmed payload is used both to load the video data and as optional data telling the
	 * peer the file name.
	 */
	public byte[] sendCommand64(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call sendCommand64()");
		
		// 1. prepare the VDO filename for upload
		String vdoFileName = MU65Protocol.getData(protocol).trim();

		// 2. Prepare data for upload
		binaryTempFile = CRU67FileManager.getDataForUpload("64", vdoFileName);
		// binaryTempFile holds the whole file in memory before chunking, so its length is the full
		// upload size.
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "File size:  " + binaryTempFile.length + " bytes");
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Chunk size: 9216 bytes");
		
		// 3. Create object that use for upload the data by chunk
		largeFileUploader = new CRU67LargeFileUploader("64", binaryTempFile, 9216, outputStream, clientSocketInfo);
		largeFileUploader.setOptionalData(vdoFileName.getBytes());
		
		return largeFileUploader.sendStartUpload();
	}

	/**
	 * Each reply is handed to the uploader, which works out the next packet to send.
	 */
	public byte[] receiveResponse64(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call receiveResponse64()");
		
		byte[] returnProtocol = largeFileUploader.runUploadSequence(protocol);
		
		return returnProtocol;
	}

	/**
	 * Same sequence as command 64, with the trimmed payload naming a slide-show image.
	 */
	public byte[] sendCommand65(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call sendCommand65()");
		
		// 1. prepare the image filename for slide show
		String imgSlideFileName = MU65Protocol.getData(protocol).trim();
		
		// 2. Prepare data for upload
		binaryTempFile = CRU67FileManager.getDataForUpload("65", imgSlideFileName);
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "File size:  " + binaryTempFile.length + " bytes");
		
		// 3. Create object that use for upload the data by chunk
		largeFileUploader = new CRU67LargeFileUploader("65", binaryTempFile, 9216, outputStream, clientSocketInfo);
		largeFileUploader.setOptionalData(imgSlideFileName.getBytes());
		
		return largeFileUploader.sendStartUpload();
	}

	/**
	 * Forwards each reply to the current uploader and returns its next packet.
	 */
	public byte[] receiveResponse65(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call receiveResponse65()");
		
		byte[] returnProtocol = largeFileUploader.runUploadSequence(protocol);
		
		return returnProtocol;
	}

	/**
	 * The payload must hold at least two comma-separated fields. The file name selects the local
	 * data, while only the sound type is sent as optional data.
	 */
	public byte[] sendCommand66(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call sendCommand66()");

		// 1. get Sound filename for upload
		// format : soundType,soundFileName
		String[] splitedData = MU65Protocol.getData(protocol).split(",");
		String soundType = splitedData[0].trim();
		String accessSoundFileName = splitedData[1].trim();
		
		// 2. Prepare data for upload
		binaryTempFile = CRU67FileManager.getDataForUpload("66", accessSoundFileName);
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "File size:  " + binaryTempFile.length + " bytes");
		
		// 3. Create object that use for upload the data by chunk
		largeFileUploader = new CRU67LargeFileUploader("66", binaryTempFile, 9216, outputStream, clientSocketInfo);
		largeFileUploader.setOptionalData(soundType.getBytes());
		
		return largeFileUploader.sendStartUpload();
	}

	/**
	 * Forwards each reply to the current uploader without clearing it afterwards.
	 */
	public byte[] receiveResponse66(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call receiveResponse66()");
		
		byte[] returnProtocol = largeFileUploader.runUploadSequence(protocol);
		
		return returnProtocol;
	}

	/**
	 * The payload needs at least two comma-separated fields. Start S and stop E give the local
	 * name DUM_S_E.REC, while the full untrimmed payload goes out as optional data.
	 */
	public byte[] sendCommand69(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call sendCommand69()");
		
		String[] splitedData = MU65Protocol.getData(protocol).split(",");
		String startString = splitedData[0];
		String stopString = splitedData[1];

		String extraData = MU65Protocol.getData(protocol);
		String fileName = "DUM_" + startString + "_" + stopString + ".REC";
		
		largeFileDownloader = new CRU67LargeFileDownloader("69", outputStream, clientSocketInfo);
		largeFileDownloader.setAutoWriteFile("write_DUM_TRANSACTION_WITH_DATETIME_FILE_69", getClientIdentifier());
		largeFileDownloader.setOptionalData(extraData.getBytes());
		largeFileDownloader.setSpecificFileName(fileName);
		
    	byte[] returnProtocol = largeFileDownloader.sendStartDownload();
    	return returnProtocol;
	}

	/**
	 * Same completion rule as command 11: the downloader is cleared as soon as the sequence
	 * returns a non-null reply.
	 */
	public byte[] receiveResponse69(byte[] protocol) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call receiveResponse69()");
		
		byte[] returnProtocol = largeFileDownloader.runDownloadSequence(protocol);
		if(returnProtocol != null) {
			largeFileDownloader = null;
			return returnProtocol;
		} else {
			return null;
		}
	}
	
}
