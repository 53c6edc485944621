/*
 * Subclass that fixes its superclass's constructor argument to the result of a static call.
 */
package unnamed;

public final class CastStub extends com.google.android.gms.internal.cast.e1 implements CastCallback {

    public CastStub() {
        super(com.google.android.gms.internal.cast.j.k());
    }

}
