/*
 * Base class for per-machine command handlers, holding a client's socket info, output stream,
 * firmware file name and a table that turns a received frame into a method name. initialAll must
 * be called after construction to fill that table. Subclasses supply defaultAction for frames with
 * no matching handler.
 */
package jalsania.mj.server.protocol;

import jalsania.mj.server.socketmanager.ClientSocketInfo;
import jalsania.mj.server.util.DataValidator;

import java.io.OutputStream;

/**
 * class map method to protocol string in each model
 *
 */
public abstract class CommandAction {

    protected Protocol2MethodNameManager methodTable = new Protocol2MethodNameManager();
    protected ClientSocketInfo clientSocketInfo;
    protected OutputStream outputStream;
    protected String firmwareFileName;
    private String clientIdentifier = null;

    /**
     * default action for all machine
     * if unknown protocol is found it will use this action
     *
     * @param protocol
     * @return
     */
    public abstract byte[] defaultAction(byte[] protocol);

    /**
     * always call this method after use constructor to load essential data
     */
    public void initialAll() {
        // Each call appends the three rules again, so a second call makes "$76" yield
        // "Command76Command76".
        initialMethodTable();
    }

    public void initialMethodTable() {
        methodTable.addMethodTableItem(new Protocol2MethodNameRule(0, 1, "$".getBytes(), "Command"));
        methodTable.addMethodTableItem(new Protocol2MethodNameRule(0, 1, "%".getBytes(), "Response"));
        // Rules apply in order, so a frame starting "$" with code "76" maps to "Command76", one
        // starting "%" with code "56" maps to "Response56", and any other first byte yields just
        // the code.
        methodTable.addMethodTableItem(new Protocol2MethodNameRule(1, 2));
    }

    public Protocol2MethodNameManager getProtocol2MethodNameTable() {
        return methodTable;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public void setClientSocketInfo(final ClientSocketInfo clientSocketInfo) {
        this.clientSocketInfo = clientSocketInfo;
    }

    public String getClientIdentifier() {
        // Computed once and cached, so clientSocketInfo must be set before the first call.
        if (clientIdentifier == null) {
            String identifier = clientSocketInfo.getIdentifier();
            if (DataValidator.isIp(identifier)) {
                clientIdentifier = transformIP(identifier);
            } else {
                clientIdentifier = identifier;
            }
        }
        return clientIdentifier;
    }

    // pads every part of the IP to 3 digits
    private String transformIP(String ip) {
        String outIP = null;
        String tmp;

        // Splits on each dot together with any whitespace after it, so the spaces do not reach the
        // output.
        String[] ipArray = ip.split("\\.\\s*");

        for (String subIP : ipArray) {
            tmp = subIP;
            while (tmp.length() < 3) {
                tmp = "0" + tmp;
            }
            if (outIP == null) {
                outIP = tmp;
            } else {
                outIP += ("." + tmp);
            }
        }

        return outIP;
    }

    public String getFirmwareFileName() {
        return firmwareFileName;
    }

    public void setFirmwareFileName(String firmwareFileName) {
        this.firmwareFileName = firmwareFileName;
    }
}
