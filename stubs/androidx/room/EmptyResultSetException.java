// Stand-in for room-rxjava2's EmptyResultSetException (room-rxjava2 is not served at a version that fits
// room-runtime 2.4.2): thrown by a generated query that must return a row but found none.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
