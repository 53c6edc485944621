package com.google.android.gms.internal.cast;

/** Stands in for an obfuscated Cast SDK message class, a g1 (see g1). */
public abstract class l extends g1 {
}
