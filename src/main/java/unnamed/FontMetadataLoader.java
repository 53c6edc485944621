package unnamed;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

/**
 * The emoji font loader whose metadata TaskRunnable (kind 0) builds: its context (a), font helper
 * (c), lock (d) and waiting callback (h); d() fetches the font, b() releases what the fetch held.
 */
public abstract class FontMetadataLoader {
    public Context a;
    public FontRequestEmojiCompatConfig.FontProviderHelper c;
    public final Object d = new Object();
    public EmojiCompat.MetadataRepoLoaderCallback h;

    public abstract FontsContractCompat.FontInfo d() throws Exception;

    public abstract void b();
}
