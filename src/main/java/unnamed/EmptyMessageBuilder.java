/*
 * A MessageBuilder seeded with the instance returned by b6.C().
 */
package unnamed;

public final class EmptyMessageBuilder extends MessageBuilder implements MessageAccessor {
    public EmptyMessageBuilder() {
        super(com.google.android.gms.internal.ads.b6.C());
    }
}
