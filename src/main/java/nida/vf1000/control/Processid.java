/*
 * Integer ids for the six device requests that DeviceHostControl.doExecuteProcess dispatches.
 */
package nida.vf1000.control;

public class Processid {
	public static final int P_GETINFOR = 1;
	public static final int P_SETDATETIME = 2;
	public static final int P_GETEMPLOYEELIST = 3;
	public static final int P_GETEMPLOYEEINFOR = 4;
	public static final int P_SETEMPLOYEEINFOR = 5;
	public static final int P_DELEMPLOYEE = 6;
}
