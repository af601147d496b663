/*
 * Logs only the message and the exception's text at error level; the full stack trace goes out at
 * trace level, which shows once the level is ALL.
 */
package jalsania.mj.server.util;

import org.apache.logging.log4j.LogManager;

public class ErrorUtil {

	public static void logError(String errorMessage, Exception e) {
		String errMsg = String.format("%s (%s)", errorMessage, e.toString());
		LogManager.getLogger("jalsania.mj.server").error(errMsg);
		LogManager.getLogger("jalsania.mj.server").trace(errMsg, e);
	}
}
