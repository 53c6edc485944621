package io.objectbox;

import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;

/** Stand-in for ObjectBox's io.objectbox.Transaction: a write transaction on the store's SQLite database. */
public class Transaction implements Closeable {
    final SQLiteDatabase db;

    Transaction(BoxStore store) {
        db = store.db;
        db.beginTransaction();
    }

    public void commit() {
        // Commits only at close(), whereas ObjectBox's commit() commits at once.
        db.setTransactionSuccessful();
    }

    /** Ends the transaction: what was put is kept only if commit came first. */
    @Override
    public void close() {
        db.endTransaction();
    }
}
