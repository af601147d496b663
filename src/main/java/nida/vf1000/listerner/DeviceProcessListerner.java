/*
 * Declares the callbacks a listener receives when a process ends and when a device, identified by
 * its serial, connects or disconnects.
 */
package nida.vf1000.listerner;

import java.net.Socket;

import nida.vf1000.infor.ProcessInfo;

public interface DeviceProcessListerner {
	public void notyfyEndofProcess(ProcessInfo processInfo);
	public void notifyConnectedDevice(Socket socket,String serial);
	public void  notifyDisConnectDevice(String serial);
}
