package server.hanvon.util;

public class ServerReturnParamTpm {
	/**
	 * command the terminal is asked to run
	 */
	public String command;
	/**
	 * result of the request
	 */
	public String result;
	/**
	 * reason of the result
	 */
	public String reason;
}
