/*
 * Receives a file from a client in numbered chunks over the MU65 command protocol.
 * sendStartDownload builds the opening command with sub-command "0" and sequence 0, plus any
 * optional data. Each client reply passed to runDownloadSequence is first checked for the expected
 * sequence digit and then handled by its sub-command: "0" carries the total size and allocates the
 * buffer, "1" carries a chunk stored at the running offset, and "2" carries the client's final
 * status. After a start or chunk message the object writes the next command to the output stream
 * itself and returns null; only a sequence mismatch or a stop message returns a response for the
 * caller to send. Once every byte has arrived, an optional CRU67FileManager method named through
 * setAutoWriteFile is invoked by reflection to store the data, and its result decides between "1"
 * and "0" in the replies.
 */
package jalsania.mj.server.cru67;

import jalsania.mj.server.mu65.MU65Protocol;
import jalsania.mj.server.socketmanager.ClientSocketInfo;
import jalsania.mj.server.util.Debug;
import jalsania.mj.server.util.ErrorUtil;
import jalsania.util.ByteArray;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;

public class CRU67LargeFileDownloader implements ActionListener{

	/**
	 * These ASCII markers are compared with the single sub-command byte at index 7 of each
	 * incoming message.
	 */
	private static final byte[] SUBCOMM_START = "0".getBytes();
	private static final byte[] SUBCOMM_UPLOAD = "1".getBytes();
	private static final byte[] SUBCOMM_STOP = "2".getBytes();
	private String commandCode = null;
	private byte[] downloadFile = null;
	private OutputStream outputStream = null;
	private byte[] subcom = null;
	/**
	 * Holds a single digit from 0 to 9 after setAllDownloadStatus. It is sent in each outgoing
	 * command, and the client must echo it back.
	 */
	private int sequence = 0;
	/**
	 * Parsed from the start message; the transfer is complete when countDownloadedSize equals this
	 * value.
	 */
	private int totalFileSize = 0;
	/**
	 * Serves both as the insert offset for the next chunk and as the count of bytes received.
	 */
	private int countDownloadedSize = 0;
	/**
	 * Name of a static CRU67FileManager method; when it is null the received bytes stay only in
	 * memory and are read through getDownloadData.
	 */
	private String writeFileMethode = null;
	private String clientIdentifier = null;
	/**
	 * Starts as true, so without an auto-write method the finish and stop replies report success.
	 */
	private boolean isWriteFileSuccess = true;
	private byte[] optionalData = null;
	/**
	 * When set, the write method is looked up with a third String parameter and is given this
	 * name.
	 */
	private String specificFileName = null;
	/**
	 * Created on the first setTemporaryData call; nothing in this class reads it, so it only holds
	 * values for callers.
	 */
	private HashMap<String, String> tempData = null;
	private final ClientSocketInfo clientSocketInfo;

	public CRU67LargeFileDownloader(String commandCode, OutputStream outputStream, ClientSocketInfo clientSocketInfo) {
		clearAllStatus();
		setCommandCode(commandCode);
		setOutputStream(outputStream);
		this.clientSocketInfo = clientSocketInfo;
	}

	/**
	 * Resets only the transfer state; the write-method name, client identifier, optional data and
	 * file name are left alone.
	 */
	private void clearAllStatus() {
		commandCode = null;
		downloadFile = null;
		outputStream = null;
		subcom = null;
		sequence = 0;
		totalFileSize = 0;
		countDownloadedSize = 0;
	}
	
	String getCommandCode() {
		return commandCode;
	}
	
	private void setCommandCode(String commandCode) {
		this.commandCode = commandCode;
	}
	
	public void setOptionalData(byte[] optionalData) {
		this.optionalData = optionalData;
	}
	
	public void setSpecificFileName(String specificFileName) {
		this.specificFileName = specificFileName;
	}

	private void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}
	
	public void setAutoWriteFile(String methodName, String clientIdentifier){
		this.writeFileMethode = methodName;
		this.clientIdentifier = clientIdentifier;
	}
	
	public void setTemporaryData(String key, String value){
		if(this.tempData == null){
			this.tempData = new HashMap<String, String>();
		}
		this.tempData.put(key, value);
	}
	
	public String getTemporaryData(String key){
		return this.tempData.get(key);
	}

	/**
	 * Wraps the counter to one digit, so 9 plus 1 becomes 0, matching the single sequence byte in
	 * the message.
	 */
	private void setAllDownloadStatus(byte[] subcom, int sequence) {
		this.subcom = subcom;
		this.sequence = sequence % 10;
	}

	private byte[] getSequenceAsByteArray() {
		return (Integer.toString(this.sequence % 10)).getBytes();
	}

	/**
	 * Builds the payload as sub-command, then sequence digit, then answer. For example,
	 * SUBCOMM_UPLOAD with sequence 3 and answer "1" gives "131".
	 */
	private byte[] getDataForDownload(byte[] dataAns) {
		byte[] dataFordownload = null;
		dataFordownload = ByteArray.addByteArray(dataFordownload, subcom);
		dataFordownload = ByteArray.addByteArray(dataFordownload, getSequenceAsByteArray());
		dataFordownload = ByteArray.addByteArray(dataFordownload, dataAns);
		return dataFordownload;
	}

	byte[] getDownloadData() {
		return downloadFile;
	}

	/**
	 * A null chunk adds nothing to the count, so the next chunk lands at the same offset.
	 */
	private void addReceiveDataToFile(byte[] receiveData) {
		downloadFile = ByteArray.insertByteArray(downloadFile, receiveData, countDownloadedSize);
		countDownloadedSize += receiveData == null ?  0 : receiveData.length;
	}

	/**
	 * Resets the state to START and sequence 0, so the client's first reply must carry sequence 0.
	 * Without optional data the payload is just "00".
	 */
	public byte[] sendStartDownload() {
		setAllDownloadStatus(SUBCOMM_START, 0);
		byte[] returnProtocol = null;
		byte[] tempDataOut = null;
		tempDataOut = ByteArray.addByteArray(tempDataOut, subcom);
		tempDataOut = ByteArray.addByteArray(tempDataOut, getSequenceAsByteArray());
		if (optionalData != null) {
			tempDataOut = ByteArray.addByteArray(tempDataOut, optionalData);
		}
		returnProtocol = MU65Protocol.getCommandMessageAsByteArray(this.commandCode, tempDataOut);
		return returnProtocol;
	}

	public byte[] runDownloadSequence(byte[] incomingProtocol) {

		// Fixed offsets: command code at bytes 1–2, length field at 3–6, sub-command at 7,
		// sequence digit at 8, and data from 9. Replies reuse the command code the client sent.
		String incomingCmdCode = new String(ByteArray.getSubArray(incomingProtocol, 1, 2));
		byte[] returnProtocol = null;
		byte[] dataAns = null;
		byte[] dataIn = null;
		byte[] incomingSubComm = ByteArray.getSubArray(incomingProtocol, 7, 1);
		int incomingSequence = Integer.parseInt(new String(ByteArray.getSubArray(incomingProtocol, 8, 1)));
		int dataIndex;
		int dataSize;
		int sizeOfOtherDataExceptData;

		// check that is client sent correct incoming sequence number
		if (incomingSequence != sequence) {
			// A wrong sequence leaves the state unchanged and returns response "0", so the same
			// sequence is still expected next time.
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Client sent wrong sequence, need:" + sequence + ", get:" + incomingSequence);
			returnProtocol = MU65Protocol.getResponseMessageAsByteArray(this.commandCode, "0".getBytes());
			return returnProtocol;
		}

		// start the download sequence
		if (ByteArray.compare(incomingSubComm, SUBCOMM_START)) {
			dataIndex = 9;
			sizeOfOtherDataExceptData = 12; /* length of data before total file size + length of checksum + length of ETX */
			// With 9 bytes in front and 3 after, a 17-byte message gives dataSize 5, so the five
			// digits at indices 9–13 are parsed as the size.
			dataSize = incomingProtocol.length - sizeOfOtherDataExceptData;

			// get total file size
			totalFileSize = Integer.parseInt(new String(ByteArray.getSubArray(incomingProtocol, dataIndex, dataSize)));

			// initial large file
			downloadFile = new byte[totalFileSize];

			// For an empty file, stop is sent right away and no chunk is expected; the auto-write
			// method is never called, so the stop reply uses the current isWriteFileSuccess value.
			if (totalFileSize == 0) {
				// FINISH AND DO NOTHING!!.
				setAllDownloadStatus(SUBCOMM_STOP, sequence + 1);
				byte[] outProtocol = MU65Protocol.getCommandMessageAsByteArray(incomingCmdCode,
						getDataForDownload("1".getBytes()));
				try {
					outputStream.write(outProtocol);
					outputStream.flush();
					LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Re-create and sent protocol>>"
							+ new String(outProtocol));
				} catch (IOException e) {
					ErrorUtil.logError("cannot send response for sequence-stop protocol", e);
				}
				return null;
			} else {
				// NOT STOP, CONTINUE DOWNLOAD

				// edit sub-command and sequence for next protocol
				setAllDownloadStatus(SUBCOMM_UPLOAD, sequence + 1);

				// create next protocol
				byte[] outProtocol = MU65Protocol.getCommandMessageAsByteArray(incomingCmdCode,
						getDataForDownload("1".getBytes()));
				// send protocol to client
				try {
					outputStream.write(outProtocol);
					outputStream.flush();
					LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Re-create and sent protocol>>"
							+ new String(outProtocol));
				} catch (IOException e) {
					ErrorUtil.logError("cannot send upload-subcommand for sequence protocol", e);
				}
			}
			return null;
			// -------------------------------------
			// upload small-small file into large file
		} else if (ByteArray.compare(incomingSubComm, SUBCOMM_UPLOAD)) {
			// The four-digit length at bytes 3–6 counts the sub-command and sequence bytes, hence
			// the minus 2. For example, "0102" means 100 data bytes copied from index 9.
			dataSize = Integer.parseInt(new String(ByteArray.getSubArray(incomingProtocol, 3, 4))) - 2; /*
																											 * -2
																											 * is to
																											 * remove
																											 * subcomm
																											 * '1' and
																											 * sequence
																											 * number
																											 */
			dataIn = ByteArray.getSubArray(incomingProtocol, 9, dataSize);

			addReceiveDataToFile(dataIn);

			byte[] outProtocol = null;

			// Completion needs an exact match, so the auto-write and the stop command happen only
			// once the final chunk fills the buffer.
			if (countDownloadedSize == totalFileSize) {
				// FINISH UPLOAD
				// then auto STOP.
				setAllDownloadStatus(SUBCOMM_STOP, sequence + 1);

				// The stored result is used both for the "1"/"0" in this stop command and for the
				// later reply to the client's stop message.
				if (this.writeFileMethode != null) {
					isWriteFileSuccess = writeFile(getDownloadData());
				}

				// create stop protocol with wanted data
				if (isWriteFileSuccess) {
					outProtocol = MU65Protocol.getCommandMessageAsByteArray(incomingCmdCode,
							getDataForDownload("1".getBytes()));
				} else {
					outProtocol = MU65Protocol.getCommandMessageAsByteArray(incomingCmdCode,
							getDataForDownload("0".getBytes()));
				}
			} else {
				// NOT STOP, CONTINUE DOWNLOAD

				// edit sub-command and sequence for next protocol
				setAllDownloadStatus(SUBCOMM_UPLOAD, sequence + 1);

				// create next protocol
				outProtocol = MU65Protocol.getCommandMessageAsByteArray(incomingCmdCode,
						getDataForDownload("1".getBytes()));
			}

			// send protocol to client
			try {
				outputStream.write(outProtocol);
				outputStream.flush();
				LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Re-create and sent protocol>>"
						+ new String(outProtocol));
			} catch (IOException e) {
				ErrorUtil.logError("cannot send response for sequence protocol", e);
			}

			return null;

			// -------------------------------------
		} else if (ByteArray.compare(incomingSubComm, SUBCOMM_STOP)) { // check stop sub-command
			// The client's status is the single byte at index 9. "1" means the client accepted the
			// stop; any other value is echoed back unchanged in the response.
			dataAns = ByteArray.getSubArray(incomingProtocol, 9, 1);
			// check that client send success SUBCOMM_STOP
			if (ByteArray.compare(dataAns, "1".getBytes())) {
				// checking that is server can store file successfully (do this if just set
				// method to write file)
				if (isWriteFileSuccess) {
					returnProtocol = MU65Protocol.getResponseMessageAsByteArray(this.commandCode, "1".getBytes());
					return returnProtocol;
				} else {
					returnProtocol = MU65Protocol.getResponseMessageAsByteArray(this.commandCode, "0".getBytes());
					return returnProtocol;
				}
			} else {
				returnProtocol = MU65Protocol.getResponseMessageAsByteArray(this.commandCode, dataAns);
				return returnProtocol;
			}
		} else {
			// An unknown sub-command changes nothing, sends nothing and returns null.
			return returnProtocol;
		}
	}

	public int getTotalFileSize() {
		return totalFileSize;
	}

	public int getSuccessFileSize() {
		return countDownloadedSize;
	}

	/**
	 * Does nothing; the class meets ActionListener without reacting to events.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Looks up the named method on CRU67FileManager with parameter types exactly String and
	 * byte[], plus String when a file name is set, then invokes it statically with a null
	 * receiver. Any exception, from a missing method to a failure inside the call, is logged and
	 * returns false, which makes the stop command carry "0". The new instance is used only for
	 * getClass.
	 */
	private boolean writeFile(byte[] data) {
		LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "writeFile()");
		CRU67FileManager fileManagerForCRU67 = new CRU67FileManager();
		try {
			LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Try to invoke method "
					+ this.writeFileMethode);
			Method writeFileMethod;
			if (this.specificFileName != null) {
				writeFileMethod = fileManagerForCRU67.getClass().getDeclaredMethod(this.writeFileMethode,
						this.clientIdentifier.getClass(), data.getClass(), this.specificFileName.getClass());
				return (Boolean) writeFileMethod.invoke(null, this.clientIdentifier, data, this.specificFileName);
			} else {
				writeFileMethod = fileManagerForCRU67.getClass().getDeclaredMethod(this.writeFileMethode,
						this.clientIdentifier.getClass(), data.getClass());
				return (Boolean) writeFileMethod.invoke(null, this.clientIdentifier, data);
			}
		} catch (Exception ee) {
			ErrorUtil.logError("cannot write file, cannot invoke method", ee);
			return false;
		}
	}

}
