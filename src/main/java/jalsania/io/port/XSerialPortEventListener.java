package jalsania.io.port;

import java.util.EventListener;

/**
 * Receives events forwarded by XSerialPort; each port holds at most one.
 */
public interface XSerialPortEventListener extends EventListener {
    /***
     * Invoked when a serial event occurs.
     */
    public void xSerialEvent(XSerialPortEvent oEvent);
}
