package com.google.android.gms.internal.cast;

/**
 * Stands in for an obfuscated message class inside the Cast SDK (not public API): the serializer
 * merged into AppUtils2 names it, and no job reaches that code.
 */
public abstract class g1 {
    /** The message's serialized size in bytes. */
    public abstract int zzt();
}
