// Stand-in for room-rxjava2's RxRoom (room-rxjava2 is not served at a version that fits room-runtime 2.4.2):
// only createSingle, as the generated DAO calls it.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {
    /** A Single that runs the query on each subscription; an EmptyResultSetException becomes its error. */
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
