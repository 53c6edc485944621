package unnamed;

/**
 * Each get wraps the component and module in a new ProviderRequest and passes it to the
 * component's resolver; nothing is cached between calls.
 */
public final class ClientProvider2 implements ValueProvider {
    public final ClientModule module;
    public final ClientComponent provider;

    public ClientProvider2(ClientModule clientModule, ClientComponent component) {
        this.module = clientModule;
        this.provider = component;
    }

    @Override
    public final Object get() {
        ClientModule module = this.module;
        ClientComponent provider = this.provider;
        return provider.resolver.resolve(new ProviderRequest(provider, module));
    }
}
