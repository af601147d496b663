/*
 * Lists the two-character command codes of MU65 frames as public static strings, grouped as
 * requests, unofficial requests and responses. The fields are not final, so any code can reassign
 * them at runtime.
 */
package jalsania.mj.server.protocol;

/**
 * class command define command-code of all protocol message
 * that open for extension
 *
 */
public class Command {

    // ASK
    public static String CMD_37_UPLOAD_FIRMWARE = "37";
    public static String CMD_48_DOWNLOAD_IDTABLE = "48";
    public static String CMD_68_DOWNLOAD_IDTABLE_LARGE = "68";
    public static String CMD_A0_UPLOAD_IDTABLE = "A0";
    // ASK (UNOFFICIAL)
    public static String CMD_00_DISCONNECT = "00";
    public static String CMD_01_KEEP_CONNECTION = "01";
    public static String CMD_03_BUSY_UPLOAD_IDTABLE = "03";
    /**
     * The same code that MU65Protocol.getCommandGetInfo writes out literally as "76".
     */
    public static String CMD_76_GET_INFO = "76";
    public static String CMD_83_TRANSACTION_ONLINE = "83";
    public static String CMD_84_TRANSACTION_ONLINE_WITH_CHECK_SEQUENCE = "84";
    public static String CMD_04_BUSY_DOWNLOAD_TRANSACTION = "04";
    public static String CMD_05_BUSY_DUMP_TRANSACTION = "05";
    public static String CMD_02_BUSY_UPLOAD_FIRMWARE = "02";

    // RESPONSE
    public static String CMD_PG_UPDATE_PROGRESS = "PG";
    public static String CMD_57_DUMP_TRANSACTION = "57";
    public static String CMD_56_DOWNLOAD_TRANSACTION = "56";

    public Command() {
        // do nothing
    }

}
