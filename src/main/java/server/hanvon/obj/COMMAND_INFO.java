/*
 * Wraps a message as a command name plus a COMMAND_PARAM payload; the field names are the
 * upper-case COMMAND and PARAM.
 */
package server.hanvon.obj;

public class COMMAND_INFO {
	
	private String COMMAND;
	private COMMAND_PARAM PARAM;
	
	public String getCOMMAND() {
		return COMMAND;
	}
	public void setCOMMAND(String cOMMAND) {
		COMMAND = cOMMAND;
	}
	public COMMAND_PARAM getPARAM() {
		return PARAM;
	}
	public void setPARAM(COMMAND_PARAM pARAM) {
		PARAM = pARAM;
	}
	


}
