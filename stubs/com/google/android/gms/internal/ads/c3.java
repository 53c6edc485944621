package com.google.android.gms.internal.ads;

/**
 * Stands in for an obfuscated helper class inside the Mobile Ads SDK (not public API), which
 * AppUtils holds an instance of and never calls.
 */
public final class c3 {
}
