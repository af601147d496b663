/*
 * Assembles bytes read from a client into complete protocol messages and passes each one to its
 * listener, split into sign, code and data. Bytes before a '$' or '%' start byte are discarded,
 * and from there MU65Protocol.checkMessage decides whether the buffer holds a whole message, needs
 * more bytes or has an error. A Swing timer, restarted whenever more bytes are needed, limits the
 * gap between bytes: if it fires, the partial message is dropped and the buffer resyncs at the
 * next start byte.
 */
package jalsania.mj.server.socketmanager;

import jalsania.mj.server.mu65.MU65Protocol;
import jalsania.mj.server.util.ErrorUtil;
import jalsania.util.ByteArray;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.InvalidParameterException;

import javax.swing.Timer;

class IncomingMessageBuffer implements ActionListener {

    private byte[] messageBuffer = null;
    private IncomingMessageBufferListener listener = null;
    /**
     * Not set to fire once, so each handler below stops it before deciding whether to start it
     * again.
     */
    private final Timer timer_waitingTimeBetweenReceivingEachByte = new Timer(5130, this);
    
    /**
     * initial may be null or a partial message; when it is non-null, the next appended byte needs
     * no start byte.
     */
    IncomingMessageBuffer(byte[] initial, IncomingMessageBufferListener listener) {
        this.messageBuffer = initial;
        if(listener==null) throw new InvalidParameterException("ClientSocketSender must not be null");
        this.listener = listener;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if(obj.equals(this.timer_waitingTimeBetweenReceivingEachByte)) {
            this.timeoutCheckMessage();
        }
    }
    
    private void timeoutCheckMessage() {
        // Example: a stalled buffer '$', 'A', '%', 'B' becomes '%', 'B' and the timer runs again,
        // while a buffer with no later start byte becomes empty and the timer stays off.
        this.timer_waitingTimeBetweenReceivingEachByte.stop();
        this.nextStartHeader();
        if(this.getSize() > 0) {
            this.timer_waitingTimeBetweenReceivingEachByte.start();
        }
    }
    
    void appendNewByte(byte newByte) {
        if(this.messageBuffer != null ) {
            this.addByte(newByte);
        }
        else {
            // With nothing buffered, only a start byte opens a message; every other byte is thrown
            // away.
            if((newByte==0x24) || (newByte==0x25)) {
                this.addByte(newByte);
                this.timer_waitingTimeBetweenReceivingEachByte.start();
            }
        }
        if(this.messageBuffer != null ) {
            this.checkMessageBuffer();
        }
    }
    
    // check results: 1 = complete message, 0 = more bytes needed, 2 = checksum error
    private void checkMessageBuffer() {
        this.timer_waitingTimeBetweenReceivingEachByte.stop();
        int checkMessageBufferResult = -1;
        // Loops until a whole message is found: an error result skips to the next start byte and
        // checks again, and an incomplete buffer waits for more bytes with the timer running.
        while((checkMessageBufferResult = this.check())!=1) {
            if(checkMessageBufferResult==0) {
                this.timer_waitingTimeBetweenReceivingEachByte.start();
                return;
            }
            else if(checkMessageBufferResult==2) {
                this.removeLeftError();
            }
        }

        byte[] messageFromClient; 
		if(checkMessageBufferResult==1) {
            messageFromClient = this.removeCompleteMessage();
            // Leftover bytes after the cut belong to the next message, so they get their own
            // deadline.
            if(this.getSize() > 0) {
                this.timer_waitingTimeBetweenReceivingEachByte.start();
            }
            byte sign = messageFromClient[0];
            String cmdCode = MU65Protocol.getCommandCode(messageFromClient);
            String cmdData = MU65Protocol.getData(messageFromClient);
            byte[] cmdDataAsByteArray = MU65Protocol.getDataAsByteArray(messageFromClient);
            try {
                // Only one message is passed on per appended byte, so a second complete message
                // already left in the buffer waits for the next byte.
                this.listener.analyseNewIncomingMessage(messageFromClient, sign, cmdCode, cmdData, cmdDataAsByteArray);
            }catch(Exception ex) {
                ErrorUtil.logError("IncomingMessageBuffer cannot call analyseNewIncomingMessage", ex);
            }
        }
    }
    
    private void clear() {
        this.messageBuffer = null;
    }
    
    private int getSize() {
        return this.messageBuffer==null?0:this.messageBuffer.length;
    }
    
    private int addByte(byte b) {
        this.messageBuffer = ByteArray.addByte(this.messageBuffer, b);
        return this.getSize();
    }
    
    private int check() {
        if(this.messageBuffer != null) return MU65Protocol.checkMessage(this.messageBuffer);
        else return 0;
    }
    
    private void removeLeftError() {
        // Repeats the resync until the buffer is empty or no longer checks as an error, so several
        // bad frames in a row are dropped at once.
        while(this.getSize()>0 && this.check()==2) {
            this.nextStartHeader();
        }
    }
    
    private void nextStartHeader() {
        // Drops the first byte and everything up to the next '$' or '%'; with no later start byte
        // the buffer becomes null.
        if(this.getSize() > 0 ) {
            byte[] tempMsg = this.messageBuffer;
            this.clear();
            for(int i=1; i<tempMsg.length; i++) {
                if((tempMsg[i]==0x24) || (tempMsg[i]==0x25)) {
                    this.messageBuffer = ByteArray.getSubArray(tempMsg, i, tempMsg.length - i);
                    break;
                }
            }
            
        }
    }
    
    //cut the first complete message off the buffer and return it
    private byte[] removeCompleteMessage() {
        byte[] complete = null;
        byte[] temp = null;
        this.removeLeftError();
        if(this.messageBuffer != null && this.check()==1 ) {
            // Grows a prefix byte by byte until checkMessage first reports it complete; that
            // prefix is the message, and the bytes after it, or null if there are none, become the
            // new buffer.
            for(int i=0; i<this.getSize(); i++) {
                temp = ByteArray.addByte(temp, this.messageBuffer[i]);
                if(MU65Protocol.checkMessage(temp)==1 && complete==null) {
                    complete = temp;
                    temp = null;
                }
            }
            this.messageBuffer = temp;
        }
        return complete;
    }
    
}
