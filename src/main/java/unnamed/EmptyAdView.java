package unnamed;

/**
 * A MessageBuilder that is also a MessageView; only the int constructor builds a usable instance,
 * and it ignores its argument.
 */
public final class EmptyAdView extends MessageBuilder implements MessageView {

    // Not usable: always throws.
    public EmptyAdView() {
        super(null);
        throw null;
    }

    public EmptyAdView(int i) {
        super(com.google.android.gms.internal.ads.x3.E());
    }
}
