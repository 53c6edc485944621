/*
 * Lists the registrar classes a component depends on and creates its value from a Context.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ComponentRegistrar<T> {
   List<Class<? extends ComponentRegistrar<?>>> getDependencies();

   T create(Context context);
}
