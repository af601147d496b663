package jalsania.mj.server.cru67;

import jalsania.mj.server.mu65.MU65Protocol;
import jalsania.mj.server.socketmanager.ClientSocketInfo;
import jalsania.mj.server.util.Debug;
import jalsania.mj.server.util.ErrorUtil;
import jalsania.util.ByteArray;

import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidParameterException;

import org.apache.logging.log4j.LogManager;

/**
 * CRU67 handle large file.<br>
 * A file that is too big to be sent in one CRU67 message is separated into
 * small packets which are sent by sequence.<br>
 * STEP#1 Call sendStartUpload() to start upload and get 'first' message back.<br>
 * STEP#2 Pass this message back to Screen.<br>
 * STEP#3 Pass response form Screen to this class by using 'runUploadSequence()'
 * until upload is completed.<br>
 */
public class CRU67LargeFileUploader {

    private static final byte[] SUBCOMM_START = "0".getBytes();
    private static final byte[] SUBCOMM_UPLOAD = "1".getBytes();
    private static final byte[] SUBCOMM_STOP = "2".getBytes();

    private static final int MAXIMUM_FILE_SIZE_FOR_LARGE_FILE = 9999999;
    private static final int COLUMN_FOR_LEN_OF_LARGE_FILE = 7;
    private static final int COLUMN_FOR_LEN_OF_EXTRA_LARGE_FILE = 10;

    /* File transfers */
    private String commandCode = null;
    private byte[] uploadFile = null;
    private OutputStream outputStream = null;
    private byte[] subcom = null;
    private byte[] optionalData = null;

    private int specificSizeLength = 7;
    /* Upload manager */
    private int sequence = 0;
    private int countCompleteUploadTime = 0;
    private int countRetry = 0;
    private int totalFileSize = 0;
    private int subFileSize = 0;

    private ClientSocketInfo clientSocketInfo;

    public CRU67LargeFileUploader(String commandCode, byte[] fileData, int subFileSize, OutputStream outputStream,
            ClientSocketInfo clientSocketInfo) {

        if (outputStream == null)
            throw new InvalidParameterException("OutputStream must not be null");

        if (clientSocketInfo == null)
            throw new InvalidParameterException("ClientSocketInfo must not be null");

        this.clientSocketInfo = clientSocketInfo;
        // clearAllStatus also nulls the stream and the chunk size, so the setters must run after
        // it. It leaves commandCode, optionalData and specificSizeLength untouched.
        clearAllStatus(); // clear all status for sure
        setCommandCode(commandCode);
        setFileData(fileData);
        setSubFileSize(subFileSize);
        setOutputStream(outputStream);
        setOptionalData(null);
    }

    /**
     * @param commandCode
     * @param fileData
     * @param subFileSize
     * @param outputStream
     * @param specificSizeLength
     */
    public CRU67LargeFileUploader(String commandCode, byte[] fileData, int subFileSize, OutputStream outputStream,
            int specificSizeLength) {

        // Unlike the other constructor, this one does not reject a null stream and leaves
        // clientSocketInfo null.
        clearAllStatus(); // clear all status for sure
        setCommandCode(commandCode);
        setFileData(fileData);
        setSubFileSize(subFileSize);
        setOutputStream(outputStream);
        setOptionalData(null);

        setSpecificSizeLength(specificSizeLength);
    }

    /* ************************************************** */
    /* Utility methods */
    /* ************************************************** */
    private void clearAllStatus() {
        uploadFile = null;
        outputStream = null;
        subcom = null;

        sequence = 0;
        countCompleteUploadTime = 0;
        countRetry = 0;
        totalFileSize = 0;
        subFileSize = 0;
    }

    private void setAllUploadStatus(byte[] subcom, int sequence, int countCompleteUploadTime, int countRetry) {
        this.subcom = subcom;
        // The sequence travels as one ASCII digit, so it wraps from 9 back to 0.
        this.sequence = sequence % 10;
        this.countCompleteUploadTime = countCompleteUploadTime;
        this.countRetry = countRetry;
    }

    private void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    private void setFileData(byte[] fileData) {
        uploadFile = fileData;
        if (uploadFile == null)
            totalFileSize = 0;
        else
            totalFileSize = uploadFile.length;
    }

    private void setSubFileSize(int subFileSize) {
        this.subFileSize = subFileSize;
    }

    private void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public void setOptionalData(byte[] optionalData) {
        this.optionalData = optionalData;
    }

    public void setSpecificSizeLength(int length) {
        specificSizeLength = length;
    }

    /**
     * Get total file size, convert to byte array, then add zero '0' at first for
     * complete request format. <br>
     * 1. less than or equal -> 9999999 bytes, 7 digits <br>
     * 2. more than -> 9999999 bytes, 10 digits <br>
     * If specificSizeLength is bigger, that number of digits is used instead.
     */
    private byte[] getTotalFileSizeAsByteArray() {

        String tempFileSize = Integer.toString(totalFileSize);

        int columnOfLen = COLUMN_FOR_LEN_OF_LARGE_FILE;
        // Seven digits hold sizes up to 9999999. Ten digits are enough for any int size, so the
        // number is never longer than the column. For example, 12345 becomes "0012345" and
        // 12000000 becomes "0012000000".
        if (totalFileSize > MAXIMUM_FILE_SIZE_FOR_LARGE_FILE)
            columnOfLen = COLUMN_FOR_LEN_OF_EXTRA_LARGE_FILE;

        // specificSizeLength can only widen the column, never shorten it. The default of 7 equals
        // the normal width, so only values above 7 change the result.
        if (columnOfLen < specificSizeLength)
            columnOfLen = specificSizeLength;

        for (; tempFileSize.length() < columnOfLen;)
            tempFileSize = "0" + tempFileSize;

        return tempFileSize.getBytes();
    }

    /**
     * Get sequence as byte array, no '0' add in front => 1 byte, 0-9
     */
    private byte[] getSequenceAsByteArray() {
        return Integer.toString(sequence % 10).getBytes();
    }

    /**
     * Devide or get a sub part of whole data
     */
    private byte[] getSubDataForUpload() {

        // search for size
        byte[] returnValue = null;
        // subFileSize must be positive, since zero throws ArithmeticException here. For example,
        // 25 bytes with chunks of 10 gives 2 full chunks at offsets 0 and 10, then a 5-byte rest
        // at offset 20. If the file is shorter than one chunk, the only chunk is the rest at
        // offset 0.
        int numFullSubFile = uploadFile.length / subFileSize;
        int fractionSize = uploadFile.length % subFileSize;

        if (countCompleteUploadTime < numFullSubFile) {
            returnValue = ByteArray.getSubArray(uploadFile, countCompleteUploadTime * subFileSize, subFileSize);
        } else { // if countCompleteTime equal or more than numFullSubFile, then need
            // to send the rest
            if (fractionSize != 0) {
                returnValue = ByteArray.getSubArray(uploadFile, countCompleteUploadTime * subFileSize, fractionSize);
            }
        }

        // This is null when every byte has already been covered, for example an empty file or an
        // exact multiple of subFileSize.
        return returnValue;
    }

    /* ************************************************** */
    private byte[] getProtocolData(byte[] subDataForUpload) {

        byte[] protocolData = null;
        protocolData = ByteArray.addByteArray(protocolData, subcom);
        protocolData = ByteArray.addByteArray(protocolData, getSequenceAsByteArray());
        protocolData = ByteArray.addByteArray(protocolData, subDataForUpload);
        return protocolData;
    }

    /**
     * After create 'bin file', you need to call this method to starting upload
     * 'bin file' to Motion Controller.
     * 
     * @return : protocol(byte[]) for response to motion controller
     */
    public byte[] sendStartUpload() {

        // Every call restarts the sequence, chunk count and retry count at 0.
        setAllUploadStatus(SUBCOMM_START, 0, 0, 0);
        byte[] returnProtocol = null;

        // prepare dataOut
        byte[] tempDataOut = null;
        tempDataOut = ByteArray.addByteArray(tempDataOut, subcom); // 0
        tempDataOut = ByteArray.addByteArray(tempDataOut, getSequenceAsByteArray()); // 0
        tempDataOut = ByteArray.addByteArray(tempDataOut, getTotalFileSizeAsByteArray());
        // Optional data follows the size, separated by a comma.
        if (optionalData != null) {
            tempDataOut = ByteArray.addByteArray(tempDataOut, ",".getBytes());
            tempDataOut = ByteArray.addByteArray(tempDataOut, optionalData);
        }

        // forming message
        returnProtocol = MU65Protocol.getCommandMessageAsByteArray(commandCode, tempDataOut);

        return returnProtocol;
    }

    /**
     * Function for workflow of response when cmd action message is returned from
     * screen. It may return null if no message is sent to Motion Controller or
     * return something if any response.
     * 
     * @param incommingProtocol : It is original message from motion controller
     * @return : Procotol(byte array) for response to motion controller
     */
    public byte[] runUploadSequence(byte[] incommingProtocol) {

        LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Call runUploadSequence()");

        byte[] returnProtocol = null;

        /* Check ANS first */
        byte[] incommingANS = ByteArray.getSubArray(incommingProtocol, 9, 1);
        if (!ByteArray.compare(incommingANS, "1".getBytes())) {

            LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "-- CASE: 01 -- (ANS != 1)");

            // The reset drops the file and the stream, so this instance cannot carry on uploading
            // after it. The reply echoes the answer byte received.
            clearAllStatus();
            byte[] returnData = ByteArray.getSubArray(incommingProtocol, 9, 1);
            returnProtocol = MU65Protocol.getResponseMessageAsByteArray(commandCode, returnData);

            LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Re-create & return this protocol to cmdAction>> " + new String(returnProtocol));

            return returnProtocol;
        }

        /* Check command data for workflow path */
        byte[] commandData = ByteArray.getSubArray(incommingProtocol, 7, 1);

        /***********************************************************************/
        if (ByteArray.compare(commandData, SUBCOMM_START)) { // Case 0

            LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "-- CASE: 02 -- (receive SUBCOMM_START)");

            // nothing to check

            // read incoming sequence (only logged)
            byte[] incomingSequence = ByteArray.getSubArray(incommingProtocol, 8, 1);
            // A non-digit sequence byte throws NumberFormatException, which is not caught here.
            int incommingSeq = Integer.parseInt(new String(incomingSequence));

            LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Seq : " + incommingSeq);

            // The first data packet carries sequence 1 and starts at offset 0, because
            // countCompleteUploadTime is still 0.
            setAllUploadStatus(SUBCOMM_UPLOAD, sequence + 1, 0, 0);

            // devide data for sending
            byte[] subDataForUpload = getSubDataForUpload();

            // assume everything is correct, set all sending protocol bytes
            byte[] outProtocol = MU65Protocol.getCommandMessageAsByteArray(commandCode, getProtocolData(subDataForUpload));

            // send to motion controller
            try {
                // The status has already advanced before the write. An IOException is only logged,
                // and the method still returns null, so recovery depends on the Screen's next
                // reply.
                outputStream.write(outProtocol);
                outputStream.flush();
                LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Flushed : " + new String(outProtocol));

            } catch (IOException e) {
                ErrorUtil.logError("sequence-upload error, receive SUBCOMM_START, cannot send response protocol", e);
            }

            LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Exit, nothing return to cmdAction");

            return null;

        } else if (ByteArray.compare(commandData, SUBCOMM_UPLOAD)) { // Case 1

            LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "-- CASE: 03 -- (receive SUBCOMM_UPLOAD)");

            // check sequence
            byte[] incomingSequence = ByteArray.getSubArray(incommingProtocol, 8, 1);
            int incommingSeq = Integer.parseInt(new String(incomingSequence));

            LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Sequence : " + incommingSeq);

            // The Screen echoes the sequence of the packet it received, so equality means the last
            // chunk arrived.
            if (incommingSeq == sequence) { // if sequence is correcting then ...

                LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Sequence is corrected");

                // The retry count restarts on every correct acknowledgement.
                setAllUploadStatus(SUBCOMM_UPLOAD, (sequence + 1) % 10, countCompleteUploadTime + 1, 0);

                LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Count complete upload : " + countCompleteUploadTime);

                // check upload is already completed or hasn't completed
                if (countCompleteUploadTime * subFileSize >= totalFileSize) { // completed

                    LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Upload is completed, total:" + totalFileSize + " bytes");

                    // STOP reuses the sequence that was already advanced, with data "1".
                    setAllUploadStatus(SUBCOMM_STOP, sequence, countCompleteUploadTime, 0);

                    byte[] protocolData = null;
                    protocolData = ByteArray.addByteArray(protocolData, subcom); // 2
                    protocolData = ByteArray.addByteArray(protocolData, getSequenceAsByteArray());
                    protocolData = ByteArray.addByteArray(protocolData, "1".getBytes());

                    byte[] outProtocol = MU65Protocol.getCommandMessageAsByteArray(commandCode, protocolData);

                    // send to motion controller
                    try {
                        outputStream.write(outProtocol);
                        outputStream.flush();

                        LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Send SUBCOMM_STOP, Flushed: " + new String(outProtocol));

                    } catch (IOException e) {
                        ErrorUtil.logError("sequence-upload error, cannot send response protocol", e);
                    }

                    LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Exit, nothing return to cmdAction");

                    return null;

                } else { // not completed

                    LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Upload hasn't already completed, continue upload...");

                    // devide data for sending
                    byte[] subDataForUpload = getSubDataForUpload();

                    // assume everything is correct, set all sending protocol bytes
                    byte[] outProtocol = MU65Protocol.getCommandMessageAsByteArray(commandCode, getProtocolData(subDataForUpload));

                    // send to motion controller
                    try {
                        outputStream.write(outProtocol);
                        outputStream.flush();

                        LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Flushed: " + new String(outProtocol));

                    } catch (IOException e) {
                        ErrorUtil.logError("sequence-upload error, cannot send response protocol", e);
                    }

                    LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Exit, nothing return to cmdAction");

                    return null;
                }

            } else { // if sequence is wrong ...

                LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Sequence is wrong, need:" + sequence + ", get:" + incommingSeq);

                // countRetry only grows on re-sends and is reset to 0 by a correct ack. The fourth
                // consecutive one-behind reply ends the upload with the failure answer "0".
                if (countRetry == 3) {

                    LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Sequence has been not corrected for 3 times");

                    returnProtocol = MU65Protocol.getResponseMessageAsByteArray(commandCode, "0".getBytes());

                    LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Re-create & return this (failed)protocol to cmdAction: " + new String(returnProtocol));

                    return returnProtocol;

                } else { // retry for maximum of 3 times

                    // A sequence one behind means the Screen re-acknowledged the previous packet.
                    // For example, sequence 0 and incoming 9 gives (9+1)%10 = 0. The current chunk
                    // is re-sent unchanged because countCompleteUploadTime did not advance. Any
                    // other mismatch falls through and nothing is sent.
                    if (((incommingSeq + 1) % 10) == sequence) {
                        // Screen is one packet behind, send the current packet again

                        LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Re-send again");

                        setAllUploadStatus(SUBCOMM_UPLOAD, sequence, countCompleteUploadTime, countRetry + 1);

                        // devide data for sending
                        byte[] subDataForUpload = getSubDataForUpload();

                        // assume everything is correct, set all sending protocol bytes
                        byte[] outProtocol = MU65Protocol.getCommandMessageAsByteArray(commandCode, getProtocolData(subDataForUpload));

                        // send to motion controller
                        try {
                            outputStream.write(outProtocol);
                            outputStream.flush();

                            LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Flushed : " + new String(outProtocol));

                        } catch (IOException e) {
                            ErrorUtil.logError("sequence-upload error, cannot send response protocol", e);
                        }

                        LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Exit, nothing return to cmdAction");

                        return null;
                    }
                }
            }

        } else if (ByteArray.compare(commandData, SUBCOMM_STOP)) { // Case 2

            LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "-- CASE: 04 -- (receive SUBCOMM_STOP)");

            // nothing to check

            returnProtocol = MU65Protocol.getResponseMessageAsByteArray(commandCode, "1".getBytes());

            LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Re-create & return this protocol to cmdAction: " + new String(returnProtocol));

            return returnProtocol;
        }

        LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) + "Do not match any case, return NULL to cmdAction");
        // This is reached for an unknown subcommand and also for a wrong sequence that is not one
        // behind. Both return null without writing anything.
        return returnProtocol;
    }
}
