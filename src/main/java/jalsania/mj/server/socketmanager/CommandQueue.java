/*
 * Keeps the commands sent to one client that still await an answer, in sending order, each a
 * CommandQueueItem with its own timeout timer. Lookups go by command code and return the first
 * match, so with duplicate codes the oldest entry wins. Removal by index or code stops the item's
 * timer and destroys it, while removal by object only stops the timer. Each Vector call locks on
 * its own, but find-then-act pairs are not atomic, so callers hold the queue's monitor around
 * them.
 */
package jalsania.mj.server.socketmanager;

import jalsania.mj.server.util.ErrorUtil;

import java.util.Vector;

class CommandQueue {
    
    private final Vector list = new Vector();
    
    void addItem(CommandQueueItem item) {
        this.list.addElement(item);
    }
    
    /**
     * Returns false when the item is not in the list; its timer is stopped either way.
     */
    boolean removeItem(CommandQueueItem commandQueueItem) {
        commandQueueItem.stopTimer();
        return this.list.removeElement(commandQueueItem);
    }
    
    /**
     * An index of -1 from a failed lookup makes elementAt throw, which is logged and reported as
     * false, so removeItemByCode on an unknown code leaves the queue unchanged.
     */
    boolean removeItemByIndex(int index) {
        try {
            CommandQueueItem item = (CommandQueueItem)this.list.elementAt(index);
            item.stopTimer();
            item.destroy();
            this.list.removeElementAt(index);
            return true;
        }
        catch(Exception e) {
            ErrorUtil.logError("cannot remove command-queue at index " + index, e);
            return false;
        }
    }
    
    boolean removeItemByCode(String cmdCode) {
        int index = getItemIndexByCommandCode(cmdCode);
        return removeItemByIndex(index);
    }
    
    void removeAllItem() {
        if(getSize() > 0) {
            // walk backwards so removals do not shift the items still to visit
            for(int i=getSize()-1; i>=0; i--) {
                this.removeItemByIndex(i);
            }
        }
    }
    
    /**
     * Like removal, an unknown code's index of -1 only produces a logged error here.
     */
    void restartTimeoutAt(int index) {
        try {
            CommandQueueItem item = (CommandQueueItem)this.list.elementAt(index);
            item.restartTimeout();
        }
        catch(Exception e) {
            ErrorUtil.logError("cannot restart command-queue at index " + index, e);
        }
    }
    
    void restartTimeoutForCommand(String cmdCode) {
        int index = getItemIndexByCommandCode(cmdCode);
        restartTimeoutAt(index);
    }
    
    int getSize() {
        return this.list.size();
    }
    
    int getItemIndexByCommandCode(String commandCode) {
        return this.getItemIndexByCommandCode(commandCode, 0);
    }
    /**
     * Returns the first index at or after start whose code equals commandCode, or -1; for example
     * codes 56, 57, 56 searched for 56 from start 1 give index 2.
     */
    int getItemIndexByCommandCode(String commandCode, int start) {
        for(int i=start; i<getSize(); i++) {
            if(((CommandQueueItem)this.list.elementAt(i)).getCommandCode().equals(commandCode)) return i;
        }
        return -1;
    }
    
    boolean hasCommand(String commandCode) {
        int index = this.getItemIndexByCommandCode(commandCode);
        return index>=0;
    }
    
    CommandQueueItem getItemAt(int index) {
        return (CommandQueueItem)this.list.elementAt(index);
    }
    
    /**
     * Throws from elementAt when no item has the code, so callers check hasCommand first under the
     * same lock.
     */
    CommandQueueItem getItemByCommandCode(String cmdCode) {
        int index = this.getItemIndexByCommandCode(cmdCode);
        return getItemAt(index);
    }
    
    String getCommandCodeAt(int index) {
        return getItemAt(index).getCommandCode();
    }
    String[] getCommandCodeArray() {
        String[] out = new String[this.getSize()];
        for(int i=0; i<this.getSize(); i++) {
            out[i] = getCommandCodeAt(i);
        }
        return out;
    }
    
    String getFirstCommandInQueue() {
        if(this.getSize() == 0) return null;
        else return getCommandCodeAt(0);
    }
    
}
