/*
 * Base dispatcher whose toString reports Dispatchers.Main for the instance held in
 * MainDispatcherHolder, Dispatchers.Main.immediate for that instance's getImmediate result, and
 * the class name with a hex address otherwise.
 */
package unnamed;

public abstract class MainCoroutineDispatcher extends DispatcherBase {

    public abstract MainCoroutineDispatcher getImmediate();

    @Override
    public String toString() {
        BackgroundDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
        MainCoroutineDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
        String name;
        if(this == mainDispatcher) {
            name = "Dispatchers.Main";
        } else {
            MainCoroutineDispatcher immediate = null;
            try {
                // An unsupported immediate variant counts as none, so the name falls through to
                // the default class-and-address form.
                immediate = mainDispatcher.getImmediate();
            } catch (UnsupportedOperationException e) {
            }
            if(this == immediate) {
                name = "Dispatchers.Main.immediate";
            } else {
                name = null;
            }
        }

        return name == null ? getClass().getSimpleName() + "@" + DebugStrings.hexAddress(this) : name;
    }
}
