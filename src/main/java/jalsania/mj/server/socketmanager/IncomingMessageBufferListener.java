/*
 * Receives each complete client message with its sign, command code and data already split.
 */
package jalsania.mj.server.socketmanager;

interface IncomingMessageBufferListener {
    
    public void analyseNewIncomingMessage(byte[] messageFromClient, byte sign, String cmdCode, String cmdData, byte[] cmdDataAsByteArray);
    
}
