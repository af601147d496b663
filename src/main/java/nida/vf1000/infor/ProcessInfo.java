/*
 * Records the outcome of one device command: a result code, an error code and message, a process
 * id, the command name and an output buffer. The RESULT_ constants are the values for
 * processResult. The Cmm_ strings are command names that callers can store in commandName.
 * clearResult returns an instance to its starting state so it can be reused.
 */
package nida.vf1000.infor;

import java.io.Serializable;

public class ProcessInfo implements Serializable {
    public static final int RESULT_PROCESS_FAIL = 0;
    public static final int RESULT_PROCESS_SUCCESS = 1;
    public static final int RESULT_PROCESS_TIMEOUT = 2;
    public static final int RESULT_CONNECT_TIMEOUT = 3;
    public static final String Cmm_GetDeviceInfo = "Get Device Infor";
    public static final String Cmm_SetDateTime = "Set Date Time";
    public static final String Cmm_GetEmployee = "Get Employee";
    public static final String Cmm_GetEmployeeList = "Get Employee List";
    public static final String Cmm_SetEmployee = "Set Employee";
    public static final String Cmm_DelEmployee = "Delete Employee";

    private int processResult = ProcessInfo.RESULT_PROCESS_FAIL;
    /**
     * Starts at -1 and returns to -1 on clearResult.
     */
    private int errorCode = -1;
    private String errorMsg;
    private int processId = 0;
    private String commandName;
    private String bufferOut;

    /**
     * Resets the numeric fields to their initial values and sets the three strings to empty text,
     * whereas a new instance holds null in them.
     */
    public void clearResult () {
        this.processResult = ProcessInfo.RESULT_PROCESS_FAIL;
        this.errorCode = -1;
        this.processId = 0;
        this.errorMsg="";
        this.commandName = "";
        this.bufferOut = "";
    }

    public int getProcessResult() {
        return processResult;
    }

    public void setProcessResult(int processResult) {
        this.processResult = processResult;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getProcessId() {
        return processId;
    }

    public void setProcessId(int processId) {
        this.processId = processId;
    }

    public String getBufferOut() {
        return bufferOut;
    }

    public void setBufferOut(String bufferOut) {
        this.bufferOut = bufferOut;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getCommandName() {
        return commandName;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }
}
