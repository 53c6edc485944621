/*
 * Has no build(): unlike ObjectBox's builder, nothing here derives directory from baseDirectory
 * and name.
 */
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for ObjectBox's io.objectbox.BoxStoreBuilder: the settings of a BoxStore and the entities of its model. */
public class BoxStoreBuilder {
    /** The folder that holds the store's files. */
    public File directory;
    /** The folder under which a store named {@link #name} goes when no directory is set. */
    public File baseDirectory;
    public String name;
    /** Kept as set: SQLite needs no limit on readers. */
    public int maxReaders;
    final List<EntityInfo<?>> entities = new ArrayList<>();

    /** Puts the store under the app's own files, in the folder "objectbox". */
    public BoxStoreBuilder androidContext(Context context) {
        baseDirectory = new File(context.getFilesDir(), "objectbox");
        return this;
    }

    public BoxStoreBuilder entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
        return this;
    }
}
