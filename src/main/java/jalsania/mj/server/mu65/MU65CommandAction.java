package jalsania.mj.server.mu65;

import jalsania.mj.server.protocol.CommandAction;
import jalsania.mj.server.util.Debug;

import org.apache.logging.log4j.LogManager;

/**
 * command action for MU65 machines
 *
 */
public class MU65CommandAction extends CommandAction {

    /**
     * fallback for unknown protocol: logs it and returns the message unchanged
     *
     * @param commandMessage
     * @return commandMessage
     */
    @Override
    public byte[] defaultAction(byte[] commandMessage) {
        // clientSocketInfo is whatever setClientSocketInfo last stored, and it is passed on as is.
        LogManager.getLogger("jalsania.mj.server").debug(Debug.getClientInfo(clientSocketInfo) +
                "This is default action for MU65.");
        return commandMessage;
    }
}
