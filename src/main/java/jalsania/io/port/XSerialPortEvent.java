package jalsania.io.port;

import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;

public class XSerialPortEvent extends SerialPortEvent {
    public XSerialPortEvent(SerialPort srcport, int eventtype, boolean oldvalue, boolean newvalue) {
        super(srcport, eventtype, oldvalue, newvalue);
    }
}
