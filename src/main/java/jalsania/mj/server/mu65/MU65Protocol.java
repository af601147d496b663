/*
 * Builds and parses MU65 frames laid out as start byte, two-character command code, four-digit
 * decimal data length, data, two uppercase hex characters of an XOR checksum, and end byte, so a
 * frame is ten bytes plus its data. checkMessage sorts a received buffer into incomplete, complete
 * or malformed. getData, getDataAsByteArray and getCommandCode call it first and return null
 * unless the frame is complete. Every message builder goes through generateMessage, which fills in
 * the length field and the checksum.
 */
package jalsania.mj.server.mu65;

import jalsania.mj.server.util.ErrorUtil;
import jalsania.util.ByteArray;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class MU65Protocol {

    /**
     * The start byte tells request frames from answer frames. CommandAction's method table matches
     * these same bytes as "$" and "%".
     */
    public static final byte startASK = 36;
    public static final byte startANS = 37;
    public static final byte end = 35;

    /**
     * Return codes of checkMessage: incomplete means wait for more bytes, and error means the
     * buffer as received is malformed.
     */
    public static final int CHECK_MESSAGE_INCOMPLETE = 0;
    public static final int CHECK_MESSAGE_COMPLETE = 1;
    public static final int CHECK_MESSAGE_ERROR = 2;

    static final int MESSAGE_TYPE_REQUEST = 1;
    static final int MESSAGE_TYPE_RESPONSE = 2;

    /**
     * Cached get-info frame, filled on first use by getCommandGetInfo. The same array instance
     * goes back to every caller.
     */
    private static byte[] GET_INFO_COMMAND = null;

    public MU65Protocol() {
        // this class is supposed to use as a static method class
    }

    /**
     * check message from server is valid or not, this method support 2 way connection
     */
    public static final int checkMessage(byte[] message) {
        // no protocol message
        if (message.length == 0) {
            // An empty buffer counts as not yet received rather than as an error.
            return CHECK_MESSAGE_INCOMPLETE;
        }

        // check start character
        byte startByte = message[0];
        if ((startByte == startASK) || (startByte == startANS)) {
            // do nothing
        } else {
            // Only the first byte is needed for this test, so a wrong start byte is reported as an
            // error even in a one-byte buffer.
            return CHECK_MESSAGE_ERROR;
        }

        // no enough protocol size (1 protocol must have minimum size equal 10)
        if (message.length < 10) {
            // Ten bytes is a frame with empty data: the start byte, two code bytes, four length
            // digits, two checksum characters and the end byte.
            return CHECK_MESSAGE_INCOMPLETE;
        }

        // check Error character between start character and end character
        // command code MUST not equal start character OR end character
        // length MUST not equal start character OR end character
        for (int loop = 1; loop <= 6; loop++) {
            // Indexes 1 to 6 hold the command code and the length digits. A framing byte there
            // rejects the buffer outright instead of waiting for more bytes.
            if ((message[loop] == startASK) || (message[loop] == startANS) || (message[loop] == end)) {
                return CHECK_MESSAGE_ERROR;
            }
        }

        int responseDataLen = -1;
        try {
            // The four digits at indexes 3 to 6 give the data length, e.g. "0012" gives 12.
            responseDataLen = Integer.parseInt(new String(ByteArray.getSubArray(message, 3, 4)));
        } catch (NumberFormatException e) {
            ErrorUtil.logError("cannot parse length-data in the response to int", e);
            return CHECK_MESSAGE_ERROR;
        }

        // no enough data, message may be incomplete
        if (message.length < (10 + responseDataLen)) {
            // A frame with 12 data bytes needs 22 bytes. Bytes after the end byte are never
            // checked, so a buffer holding more than one frame can still be reported complete.
            return CHECK_MESSAGE_INCOMPLETE;
        }

        // check end byte
        if (message[10 + responseDataLen - 1] == end) {
            // do nothing
        } else {
            // For 12 data bytes the end byte must be at index 21.
            return CHECK_MESSAGE_ERROR;
        }

        // check CRC1 and CRC2 --> CRC1 from crc method
        String crc1 = getCRC(ByteArray.getSubArray(message, 1, 7 + responseDataLen - 1));

        // String of CRC from machine to server !!!
        String crc2 = new String(ByteArray.getSubArray(message, 7 + responseDataLen, 2));

        // check CRC1 = CRC2
        if (crc1.equals(crc2)) {
            // do nothing
        } else {
            // The comparison is case-sensitive against getCRC's uppercase hex, so a lowercase
            // checksum is rejected.
            return CHECK_MESSAGE_ERROR;
        }

        // if all conditions in method pass --> assume protocol is ok
        return CHECK_MESSAGE_COMPLETE;
    }

    public static final String getData(byte[] message) {
        // message is checked first, otherwise the indexes below may be incorrect

        if (checkMessage(message) == CHECK_MESSAGE_COMPLETE) {

            int messageDataLen = Integer.parseInt(new String(ByteArray.getSubArray(message, 3, 4)));
            // The data is decoded with the platform default charset, while the string builders
            // encode data as UTF-8.
            String messageData = new String(ByteArray.getSubArray(message, 7, messageDataLen));
            // message have index start from 0 to end character
            return messageData;
        } else {
            return null;
        }
    }

    public static final byte[] getDataAsByteArray(byte[] message) {

        if (checkMessage(message) == CHECK_MESSAGE_COMPLETE) {
            int messageDataLen = Integer.parseInt(new String(ByteArray.getSubArray(message, 3, 4)));
            // Returns the raw data bytes, so binary payloads keep their exact values.
            return ByteArray.getSubArray(message, 7, messageDataLen);
        } else {
            return null;
        }
    }

    public static final int getLenFromProtocolMessage(byte[] message) {
        // Reads the length field without validating the frame, so non-digit length bytes make
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(new String(ByteArray.getSubArray(message, 3, 4)));
    }

    public static final String getCommandCode(byte[] message) {
        if (checkMessage(message) == CHECK_MESSAGE_COMPLETE) {
            // Returns the two characters at indexes 1 and 2, e.g. "76" for a get-info frame.
            String messageData = new String(ByteArray.getSubArray(message, 1, 2));
            return messageData;
        } else {
            return null;
        }
    }

    public static final String getCommandMessage(String commandCode, String data) {
        byte[] b = null;
        // The length field counts UTF-8 bytes, not characters, so a multi-byte character adds more
        // than one to it.
        b = data.getBytes(StandardCharsets.UTF_8);
        return new String(generateMessage(startASK, commandCode, b));
    }

    public static final byte[] getCommandMessageAsByteArray(String commandCode, byte[] dataAsByteArray) {
        return generateMessage(startASK, commandCode, dataAsByteArray);
    }

    public static final String getResponseMessage(String commandCode, String data) {
        byte[] b = null;
        b = data.getBytes(StandardCharsets.UTF_8);
        // Same as getCommandMessage, except that the frame starts with the answer byte.
        return new String(generateMessage(startANS, commandCode, b));
    }

    public static final byte[] getResponseMessageAsByteArray(String commandCode, byte[] dataAsByteArray) {
        return generateMessage(startANS, commandCode, dataAsByteArray);
    }

    /**
     * Formats the current local time as fourteen digits: day, month, four-digit year, hour, minute
     * and second, each zero-padded, so day 5 becomes "05".
     */
    public static String getTimeForKeepConnectionProtocol() {
        GregorianCalendar c = new GregorianCalendar();
        String d = Integer.toString(c.get(Calendar.DATE));
        // Calendar months count from 0, so one is added to get 1 to 12.
        String m = Integer.toString(c.get(Calendar.MONTH) + 1);
        String y = Integer.toString(c.get(Calendar.YEAR));
        String H = Integer.toString(c.get(Calendar.HOUR_OF_DAY));
        String M = Integer.toString(c.get(Calendar.MINUTE));
        String S = Integer.toString(c.get(Calendar.SECOND));

        while (d.length() < 2) {
            d = "0" + d;
        }
        while (m.length() < 2) {
            m = "0" + m;
        }
        while (y.length() < 4) {
            y = "0" + y;
        }
        while (H.length() < 2) {
            H = "0" + H;
        }
        while (M.length() < 2) {
            M = "0" + M;
        }
        while (S.length() < 2) {
            S = "0" + S;
        }
        String out = d + m + y + H + M + S;
        return out;
    }

    public static byte[] getCommandGetInfo() {
        if (GET_INFO_COMMAND == null) {
            // With empty data the length field is "0000" and the checksum of "760000" is "01",
            // giving a ten-byte frame.
            GET_INFO_COMMAND = MU65Protocol.getCommandMessageAsByteArray("76", "".getBytes());
        }
        return GET_INFO_COMMAND;
    }

    //private method
    // start sign + command code + 4-digit length + data + CRC + end sign
    private static final byte[] generateMessage(byte startSign, String commandCode, byte[] data) {
        byte[] outArray = null;
        byte[] dataBeforCRC = null;

        // Callers must pass a two-byte code, because checkMessage and the readers find the length
        // at the fixed indexes 3 to 6.
        byte[] cmdCode = commandCode.getBytes();
        byte[] cmdData = data;
        byte[] len = getDataLength(cmdData);

        dataBeforCRC = ByteArray.addByteArray(dataBeforCRC, cmdCode);
        dataBeforCRC = ByteArray.addByteArray(dataBeforCRC, len);
        dataBeforCRC = ByteArray.addByteArray(dataBeforCRC, cmdData);

        // The checksum is taken before the start byte is prepended, which is the same range that
        // checkMessage verifies.
        String crc = getCRC(dataBeforCRC);

        outArray = ByteArray.addByte(outArray, startSign);
        outArray = ByteArray.addByteArray(outArray, dataBeforCRC);
        outArray = ByteArray.addByteArray(outArray, crc.getBytes());
        outArray = ByteArray.addByte(outArray, end);
        return outArray;
    }

    private static final byte[] getDataLength(byte[] cmdData) {
        // Data must stay under 10000 bytes: a larger count gives five or more digits and shifts
        // the checksum and end byte away from where checkMessage looks.
        int lenInt = cmdData.length;
        String lenStr = Integer.toString(lenInt);
        while (lenStr.length() < 4) {
            // Zero-pads the count to four digits, e.g. 12 becomes "0012".
            lenStr = "0" + lenStr;
        }
        return lenStr.getBytes();
    }

    private static final String getCRC(byte[] crcInput) {
        int crc = 0;
        for (int i = 0; i < crcInput.length; i++) {
            // XORs all bytes, e.g. "76" gives 0x37 ^ 0x36 = 0x01, and an even number of repeated
            // bytes such as "0000" cancels to zero.
            crc ^= crcInput[i];
        }
        // Java bytes are signed, so a negative byte fills the upper bits of the int. The mask
        // keeps only the low eight bits before formatting.
        crc = (crc & 0xff);
        String out = Integer.toHexString(crc);

        if (out.length() < 2) {
            // A single hex digit is padded so the checksum is always two characters, e.g. 1
            // becomes "01".
            out = "0" + out;
        }

        out = out.toUpperCase();
        return out;
    }
}
