/*
 * Keeps the server's client threads in three Vectors aligned by index: the items, their
 * identifiers and their threads. Adding appends to all three and removing deletes the same index
 * from all three, so one index always refers to the same client in every list. Lookups by
 * identifier or by thread use indexOf on the matching side list, and the result can then be used
 * with getItemAt(). Most methods log the list contents at debug level before and after each
 * change.
 */
package jalsania.mj.server.socketmanager;

import jalsania.mj.server.util.ErrorUtil;

import java.util.Vector;

import org.apache.logging.log4j.LogManager;

class ClientThreadList {

    private final Vector<ClientThreadListItem> clientThreadList = new Vector<ClientThreadListItem>();
    private final Vector<String> identifierList = new Vector<String>();
    private final Vector<ClientSocketThread> threadList = new Vector<ClientSocketThread>();

    ClientThreadList() {
    }

    void addItem( ClientThreadListItem clientThreadListItem ) {

        LogManager.getLogger("jalsania.mj.server").debug( ".addItem() is called" );

        // debug -
        debugCurrentStatus("ClientThreadList (before add)");

        clientThreadList.addElement( clientThreadListItem );
        // The identifier is copied into the side list when the item is added; after that, only
        // setClientIdentifierAtIndex() keeps the two in step.
        identifierList.add( clientThreadListItem.getIdentifier() );
        threadList.add( clientThreadListItem.getClientSocketThread() );

        // debug -
        debugCurrentStatus( "ClientThreadList (after added)" );
    }

    boolean removeItem( int index ) {
        LogManager.getLogger("jalsania.mj.server").debug( ".removeItem(index:" + index
                + ") is called" );
        // debug
        debugCurrentStatus( "ClientThreadList (before remove)" );

        // -1 is the "not found" result of the index lookups, so removing a client that is not
        // listed counts as a success and nothing changes.
        if( index == -1 ) {
            LogManager.getLogger("jalsania.mj.server").debug( "return true, because index == -1" );
            return true;
        }

        try {
            // If the index is out of range, the first removal throws and the exception is caught,
            // so false is returned.
            clientThreadList.removeElementAt( index );
            identifierList.removeElementAt( index );
            threadList.removeElementAt( index );
            // debug
            debugCurrentStatus( "ClientThreadList (after removed)" );
            return true;
        } catch( Exception e ) {
            ErrorUtil.logError( "ClientThreadList cannot remove item at index "
                    + index,
                    e );
            return false;
        }

    }

    /**
     * An index outside 0..size-1 is silently ignored. A valid index updates both the identifier
     * list used for lookups and the item itself.
     */
    void setClientIdentifierAtIndex( int index, String clientIdentifier ) {
        LogManager.getLogger("jalsania.mj.server").debug( ".setClientIdentifierAtIndex(index:" + index
                + ",clientIdentifier:" + clientIdentifier + ") is called" );
        // debug info
        debugCurrentStatus( "ClientThreadList (before set id)" );

        if( (index < 0) || (index >= identifierList.size()) ) {
            return;
        }

        identifierList.setElementAt( clientIdentifier, index );
        getItemAt( index ).setIdentifier( clientIdentifier );

        // debug info
        debugCurrentStatus( "ClientThreadList (after set id)" );
    }

    int getSize() {
        return clientThreadList.size();
    }

    int getItemIndexByIdentifier( String identifier ) {
        return identifierList.indexOf( identifier );
    }

    int getItemIndexByClientSocketThread( ClientSocketThread thread ) {
        return threadList.indexOf( thread );
    }

    boolean hasIdentifier( String identifier ) {
        return identifierList.contains( identifier );
    }

    boolean isDuplicateIdentifier( String identifier ) {
        return hasIdentifier( identifier );
    }

    ClientThreadListItem getItemAt( int index ) {
        return clientThreadList.elementAt( index );
    }

    /**
     * An unknown identifier gives index -1, and elementAt(-1) then throws, so callers need to
     * check hasIdentifier() first.
     */
    ClientThreadListItem getItemByIdentifier( String identifier ) {
        int index = getItemIndexByIdentifier( identifier );
        return getItemAt( index );
    }

    String getIdentifierAt( int index ) {
        return getItemAt( index ).getIdentifier();
    }

    /**
     * Builds the array from the items' own identifiers, not from identifierList.
     */
    String[] getAllIdentifierAsArray() {
        String[] out = new String[getSize()];
        for( int i = 0; i < getSize(); i++ ) {
            out[i] = getIdentifierAt( i );
        }

        return out;
    }

    /**
     * Returns null, not an empty array, when no thread is activated. Example: with items a, b and
     * c where only b and c are activated, tempIds becomes [b, c, null] and the result is [b, c].
     */
    String[] getOnlyOnlineIdentifierAsArray() {
        LogManager.getLogger("jalsania.mj.server").debug( ".getOnlyOnlineIdentifierAsArray() is called" );

        debugCurrentStatus( "ClientThreadList (all data)" );

        String[] out = null;
        String[] tempIds = new String[getSize()];
        int countActivatedThread = 0;

        for( int i = 0; i < getSize(); i++ ) {
            ClientThreadListItem clientThreadListItem = getItemAt( i );
            ClientSocketThread clientSocketThread =
                    clientThreadListItem.getClientSocketThread();
            if( clientSocketThread.isActivated() ) {
                tempIds[countActivatedThread] = clientThreadListItem.getIdentifier();
                countActivatedThread++;
            }
        }

        if( countActivatedThread > 0 ) {
            out = new String[countActivatedThread];

            for( int i = 0; i < countActivatedThread; i++ ) {
                out[i] = tempIds[i];
            }

            // show output
            LogManager.getLogger("jalsania.mj.server").debug( "list of output :" );
            for( int i = 0; i < out.length; i++ ) {
                LogManager.getLogger("jalsania.mj.server").debug( "  - [" + i + "] " + out[i] );
            }
        }

        return out;
    }

    private void debugCurrentStatus( String title ) {

        LogManager.getLogger("jalsania.mj.server").debug( "# " + title + " #" );
        LogManager.getLogger("jalsania.mj.server").debug( "  - clientThreadList size : " + clientThreadList.size() );
        LogManager.getLogger("jalsania.mj.server").debug( "  - threadList size : " + threadList.size() );
        LogManager.getLogger("jalsania.mj.server").debug( "  - identifierList size : " + identifierList.size() );
        // This local variable hides the identifierList field and holds the identifiers read from
        // the items.
        String[] identifierList = getAllIdentifierAsArray();
        LogManager.getLogger("jalsania.mj.server").debug( "  list of identifier : " );
        for( int i = 0; i < identifierList.length; i++ ) {
            LogManager.getLogger("jalsania.mj.server").debug( "  - [" + i + "] \"" + identifierList[i] + "\"" );
        }
    }

}
