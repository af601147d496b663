/*
 * Wraps a gnu.io (RXTX) serial port behind a settings-then-open object. Constructors and setters
 * only store port name, baud rate, parity, data bits, stop bits and flow control; Open() then
 * finds the named serial port, opens it, takes its input and output streams, registers this object
 * for port events and applies the stored settings. Reads and writes go through those streams, so
 * they need a successful Open first. Port events are rewrapped as XSerialPortEvent and passed to
 * one registered listener. Open reports failure by returning false and filling errorMessage, while
 * the read and write methods drop IOExceptions.
 */
package jalsania.io.port;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;

public class XSerialPort implements SerialPortEventListener {
    /**
     * Parity None
     */
    public static final int PARITY_NONE = 0;

    /**
     * Parity Odd
     */
    public static final int PARITY_ODD = 1;

    /**
     * Parity Even
     */
    public static final int PARITY_EVEN = 2;

    /**
     * Parity Mark
     */
    public static final int PARITY_MARK = 3;

    /**
     * Parity Space
     */
    public static final int PARITY_SPACE = 4;

    /**
     * 5 Data Bits
     */
    public static final int DATABITS_5 = 5;

    /**
     * 6 Data Bits
     */
    public static final int DATABITS_6 = 6;

    /**
     * 7 Data Bits
     */
    public static final int DATABITS_7 = 7;

    /**
     * 8 Data Bits
     */
    public static final int DATABITS_8 = 8;

    /**
     * No flow control
     */
    public static final int FLOWCONTROL_NONE = 0;

    /**
     * RTS/CTS input flow control
     */
    public static final int FLOWCONTROL_RTSCTS_IN = 1;

    /**
     * RTS/CTS output flow control
     */
    public static final int FLOWCONTROL_RTSCTS_OUT = 2;

    /**
     * Xon/Xoff input flow control
     */
    public static final int FLOWCONTROL_XONXOFF_IN = 4;

    /**
     * Xon/Xoff output flow control
     */
    public static final int FLOWCONTROL_XONXOFF_OUT = 8;

    /**
     * 1 Stop Bit.
     */
    public static final int STOPBITS_1 = 1;

    /**
     * 1.5 Stop Bits.
     */
    public static final int STOPBITS_1_5 = 3;

    /**
     * 2 Stop Bits.
     */
    public static final int STOPBITS_2 = 2;

    /**
     * Defaults are COM1, 9600 baud, 8 data bits, no flow control, 1 stop bit and no parity. They
     * reach the hardware only inside Open, so setters called on an already open port change these
     * fields but not the port.
     */
    private String PortName = "COM1";
    private int BaudRate = 9600;
    private int DataBits = 8;
    private int FlowControl = 0;
    private int StopBits = 1;
    private int Parity = 0;

    /**
     * Set true only at the very end of Open, after every step has succeeded, and cleared by Close.
     */
    private boolean IsOpen = false;

    private static int ReadBufferSize;
    private static int ReadTimeout;
    private static int WriteBufferSize;
    private static int WriteTimeout;
    /**
     * These are static, so Open and getSerialPortList on any instance reuse the same cursor.
     * portId keeps the last identifier visited by whichever call ran most recently.
     */
    private static CommPortIdentifier portId;
    private static Enumeration portList;

    /**
     * Each of these stays null until Open reaches the step that assigns it. The read, write and
     * Close methods dereference them without a check, so they rely on that earlier Open.
     */
    private SerialPort sp;
    private InputStream is;
    private OutputStream os;

    private String errorMessage = "";

    /**
     * Holds one listener only; addXSerialPortEventListener replaces whatever was there.
     */
    XSerialPortEventListener listener;

    public XSerialPort() {
        this("COM1", 9600, PARITY_NONE, DATABITS_8, STOPBITS_1);
    }

    public XSerialPort(String portName) {
        this(portName, 9600, PARITY_NONE, DATABITS_8, STOPBITS_1);
    }

    /**
     * Flow control is not a parameter here, so it keeps its field default of none unless
     * setFlowControl is called before Open.
     */
    public XSerialPort(String portName, int baudRate, int parity, int databits, int stopbits) {
        listener = null;
        setPortName(portName);
        setBaudRate(baudRate);
        setParity(parity);
        setDataBits(databits);
        setStopBits(stopbits);
    }

    public boolean Open() {
        // Stops at the first serial port whose name equals PortName. If no port matches, the loop
        // simply ends on the last identifier it visited.
        portList = CommPortIdentifier.getPortIdentifiers();

        while (portList.hasMoreElements()) {
            portId = (CommPortIdentifier) portList.nextElement();
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                if (portId.getName().equals(PortName)) {
                    break;
                }
            }
        }

        // The name test catches a loop that ended without a match. The null test covers an empty
        // enumeration when no earlier lookup has set portId.
        if (portId == null || !portId.getName().equals(PortName)) {
            errorMessage = "Can't open communication port.";
            return false;
        }

        // Waits up to 3000 ms for ownership of the port; if it is still held after that,
        // PortInUseException turns into a false return.
        try {
            sp =
                    (SerialPort) portId.open("MySerialPort", // Name of the
                                             // application asking
                                             // for the port
                            3000); // Wait max. 3 sec. to acquire port
            sp.setOutputBufferSize(40960);
        } catch (PortInUseException e) {
            errorMessage = "Port in use.";
            return false;
        }

        try {
            is = sp.getInputStream();
            os = sp.getOutputStream();
        } catch (IOException e) {
            errorMessage = e.toString();
            return false;
        }

        try {
            // Registering this object lets serialEvent receive events from the port.
            // notifyOnDataAvailable then switches on data-available events.
            sp.addEventListener(this);
        } catch (Exception e) {
            errorMessage = e.toString();
            return false;
        }

        sp.notifyOnDataAvailable(true);

        try {
            // Sets a receive timeout of 10000 ms. Any setting the driver rejects, such as an
            // unsupported baud rate, makes Open return false with the exception text in
            // errorMessage.
            sp.setFlowControlMode(FlowControl);
            sp.enableReceiveTimeout(10000);
            sp.setSerialPortParams(BaudRate, DataBits, StopBits, Parity);
        } catch (Exception e) {
            errorMessage = e.toString();
            return false;
        }

        IsOpen = true;
        return true;
    }

    /**
     * If one close throws, the remaining closes are skipped, but IsOpen is still cleared.
     */
    public void Close() {
        try {
            sp.close();
            is.close();
            os.close();
        } catch (IOException e) {

        }
        IsOpen = false;
    }

    /**
     * Grows the array by one slot for each serial port found and copies the earlier names into it,
     * so names keep their enumeration order. With two ports it builds arrays of length 1, then 2.
     * It returns null rather than an empty array when there are no serial ports.
     */
    public static String[] getSerialPortList() {
        String[] output = null;

        portList = CommPortIdentifier.getPortIdentifiers();

        while (portList.hasMoreElements()) {
            portId = (CommPortIdentifier) portList.nextElement();
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                String[] temp = new String[(output == null ? 0 : output.length) + 1];

                if (output != null) {
                    for (int i = 0; i < output.length; i++) {
                        temp[i] = output[i];
                    }
                }

                temp[temp.length - 1] = portId.getName();
                output = temp;
            }
        }

        return output;
    }

    public int getBaudRate() {
        return BaudRate;
    }

    public void setBaudRate(int b) {
        BaudRate = b;
    }

    /**
     * Returns the number of bytes that can be read without blocking, or -1 if available() throws.
     */
    public int getBytesToRead() {
        int x = -1;
        try {
            return is.available();
        } catch (IOException e) {
        }

        return x;
    }

    public int getDataBits() {
        return DataBits;
    }

    public void setDataBits(int d) {
        DataBits = d;
    }

    public int getFlowControl() {
        return FlowControl;
    }

    public void setFlowControl(int flowControl) {
        FlowControl = flowControl;
    }

    public boolean IsOpen() {
        return IsOpen;
    }

    public int getParity() {
        return Parity;
    }

    public void setParity(int parity) {
        Parity = parity;
    }

    public String getPortName() {
        return PortName;
    }

    public void setPortName(String portName) {
        PortName = portName;
    }

    public int getStopBits() {
        return StopBits;
    }

    public void setStopBits(int s) {
        StopBits = s;
    }

    /**
     * Drains all waiting input in chunks of up to 128 bytes. Each chunk is decoded with the
     * platform charset and its first count characters are appended. Returns "" when nothing is
     * waiting; on an IOException it returns the text gathered so far.
     */
    public String ReadExisting() {
        String temp2 = "";

        try {
            byte[] readBuffer = new byte[128];
            int loop;
            int count = 0;

            while (is.available() > 0) {
                count = is.read(readBuffer);

                String temp = new String(readBuffer);

                for (loop = 0; loop < count; loop++) {
                    temp2 += temp.charAt(loop);
                }
            }

            return temp2;
        } catch (IOException e) {
        }

        return temp2;
    }

    /**
     * Reads all waiting input into a 10240-byte buffer that doubles whenever it is full. For
     * example, with 15000 bytes waiting, the first read fills 10240 bytes, the buffer grows to
     * 20480 and the next read takes the remaining 4760. Returns an empty array when nothing is
     * waiting and null if a read throws.
     */
    public byte[] ReadByteArrayExisting() {
        byte[] output = null;

        try {
            byte[] readBuffer = new byte[10240];
            int loop;
            int count = 0;

            while (is.available() > 0) {
                if (count == readBuffer.length) {
                    readBuffer = Arrays.copyOf(readBuffer, readBuffer.length * 2);
                }
                count += is.read(readBuffer, count, readBuffer.length - count);
            }

            output = new byte[count];

            for (loop = 0; loop < count; loop++) {
                // Each output slot starts at zero, so += copies the byte unchanged.
                output[loop] += readBuffer[loop];
            }

            return output;
        } catch (IOException e) {
        }

        return output;
    }

    /**
     * Returns 0 both when nothing is waiting and on error, which cannot be told apart from a
     * received zero byte.
     */
    public byte ReadByteExisting() {
        byte output = 0;

        try {
            if (is.available() > 0) {
                output = (byte) is.read();
            }
        } catch (IOException e) {
        }

        return output;
    }

    /**
     * The text is encoded with the platform default charset.
     */
    public void Write(String str) {
        byte[] b = str.getBytes();
        Write(b);
    }

    /**
     * Flushes after every write so the data is sent at once; IOExceptions are discarded.
     */
    public void Write(byte[] b) {
        try {
            os.write(b);
            os.flush();
        } catch (IOException e) {
        }
    }

    /**
     * Appends a lone '\n' with no carriage return before encoding and sending.
     */
    public void WriteLine(String str) {
        try {
            str += '\n';
            byte[] b = str.getBytes();
            os.write(b);
            os.flush();
        } catch (IOException e) {
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The new event carries the SerialPort as its source, together with the event type and the old
     * and new values. It is dropped when no listener is registered.
     */
    public void serialEvent(SerialPortEvent event) {
        XSerialPortEvent temp = new XSerialPortEvent(sp, event.getEventType(), event.getOldValue(),
                event.getNewValue());
        if (listener != null) {
            listener.xSerialEvent(temp);
        }
    }

    public void addXSerialPortEventListener(XSerialPortEventListener l) {
        listener = l;
    }

    /**
     * Unlike getBytesToRead, this lets the IOException reach the caller.
     */
    public int inputStreamAvailable() throws IOException {
        return is.available();
    }
}
