/*
 * Abstract holder for the emoji font fetch. Subclasses implement fetchFont and cleanUp, and share
 * the context, provider-helper, lock and callback fields.
 */
package unnamed;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

/**
 * The emoji font loader whose metadata TaskRunnable (kind 0) builds: its context, font helper, lock
 * and waiting callback; fetchFont() fetches the font, cleanUp() releases what the fetch held.
 */
public abstract class FontMetadataLoader {
    public Context context;
    public FontRequestEmojiCompatConfig.FontProviderHelper fontProviderHelper;
    public final Object lock = new Object();
    public EmojiCompat.MetadataRepoLoaderCallback callback;

    /**
     * Any failure is thrown to the caller.
     */
    public abstract FontsContractCompat.FontInfo fetchFont() throws Exception;

    public abstract void cleanUp();
}
