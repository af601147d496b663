/*
 * Shared delay values in milliseconds, as the comments on the first two constants state.
 */
package jalsania.mj.server.util;

public class TimeConstant {

	public static final int GC_DELAY_TIME_NORMAL = 1000;	// 1 sec
	public static final int GC_DELAY_TIME_LONG = 10000;		// 10 sec
	public static final long DELAY_FOR_OPEN_SERVER_CONNECTION_AGAIN = 10000;
	
}
