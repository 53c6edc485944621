/*
 * Maps a query cursor to Boolean.TRUE when it has at least one row and to Boolean.FALSE when it is
 * empty.
 */
package unnamed;

import android.database.Cursor;

public final class CursorCountMapper implements ResultMapper, EventStore.ErrorHandler {
    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        StoreCodec codec = EventStore.CODEC;
        return Boolean.valueOf(cursor.getCount() > 0);
    }

    @Override
    public final void onError(Exception error) {
    }
}
