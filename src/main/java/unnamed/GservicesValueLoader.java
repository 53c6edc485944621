/*
 * Looks up a string setting through a cache shared as GservicesHolder.delegate, and also serves as
 * a load callback that hands a key to a listener. The constructor picks the role.
 * getGservicesValue casts source to ContextHolder, while onSuccess casts it to ValueListener, so
 * calling the other method throws ClassCastException. A lookup checks the cache under its lock and
 * bulk-loads prefixed keys once. Any other key is queried alone outside the lock, and the answer
 * is stored only if the cache was not reset in the meantime.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

import java.util.HashMap;
import java.util.Set;

public final class GservicesValueLoader implements LoadCallback {
   public final String key;
   public final Object source;

   public GservicesValueLoader(String key, ValueListener listener) {
      this.key = key;
      this.source = listener;
   }

   public GservicesValueLoader(ContextHolder holder, String key) {
      this.source = holder;
      this.key = key;
   }

   public final Object getGservicesValue() {
      ContextHolder holder = (ContextHolder)this.source;
      String key = this.key;
      Context context = holder.context;
      ContentResolver resolver = context.getContentResolver();
      GservicesCache cache = (GservicesCache)GservicesHolder.delegate;
      if (resolver == null) {
         throw new IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()");
      }

      Object version;
      synchronized(cache) {
         // First use creates the map and a fresh version token, and registers one content observer
         // on the settings URI; later calls skip this branch.
         if (cache.values == null) {
            cache.invalidated.set(false);
            cache.values = new HashMap<>(16, 1.0F);
            cache.version = new Object();
            resolver.registerContentObserver(GservicesContract.contentUri, true, new GservicesObserver(cache));
         } else if (cache.invalidated.getAndSet(false)) {
            cache.values.clear();
            cache.booleanCache.clear();
            cache.intCache.clear();
            cache.longCache.clear();
            cache.floatCache.clear();
            cache.version = new Object();
            cache.prefixesLoaded = false;
         }

         version = cache.version;
         // A stored null counts as a cached miss: containsKey is true, so null is returned without
         // a query.
         if (cache.values.containsKey(key)) {
            String value = (String)cache.values.get(key);
            return value != null ? value : null;
         }

         String[] prefixes = cache.prefetchPrefixes;
         int count = prefixes.length;
         int index = 0;
         boolean prefixMatched = false;

         while(index < count) {
            if (key.startsWith(prefixes[index])) {
               prefixMatched = true;
               break;
            }

            ++index;
         }

         // Keys under a prefetch prefix are answered only from the bulk-loaded values.
         if (prefixMatched) {
            // If the bulk query throws, loaded stays null and prefixesLoaded stays false, so a
            // later call retries; this call still returns null.
            if (!cache.prefixesLoaded) {
               String[] loadPrefixes = cache.prefetchPrefixes;

               HashMap<String, String> loaded;
               try {
                  loaded = GservicesReader.queryPrefixes(resolver, loadPrefixes, new MapFactory(2));
               } catch (GservicesQueryException e) {
                  loaded = null;
               }

               if (loaded != null) {
                  if (!loaded.isEmpty()) {
                     Set<String> keys = loaded.keySet();
                     // Keys already held in any typed cache are dropped from the bulk result, so
                     // they are not added to values.
                     keys.removeAll(cache.booleanCache.keySet());
                     keys.removeAll(cache.intCache.keySet());
                     keys.removeAll(cache.longCache.keySet());
                     keys.removeAll(cache.floatCache.keySet());
                  }

                  if (!loaded.isEmpty()) {
                     // An empty values map is replaced by the loaded map itself rather than copied
                     // into.
                     if (cache.values.isEmpty()) {
                        cache.values = loaded;
                     } else {
                        cache.values.putAll(loaded);
                     }
                  }

                  cache.prefixesLoaded = true;
               }

               if (cache.values.containsKey(key)) {
                  String value = (String)cache.values.get(key);
                  if (value != null) {
                     return value;
                  }
               }
            }

            // A prefixed key absent from the bulk load returns null without a single-key query.
            return null;
         }
      }

      String value;
      try {
         // The single-key query runs outside the lock; a query exception returns null and caches
         // nothing, so the key is queried again next time.
         value = GservicesReader.queryValue(resolver, key);
      } catch (GservicesQueryException e) {
         return null;
      }

      if (value != null && value.equals(null)) {
         value = null;
      }

      synchronized(cache) {
         // version was captured under the lock before the query; if an invalidation replaced it
         // since then, the answer is still returned but not cached.
         if (version == cache.version) {
            cache.values.put(key, value);
         }
      }

      if (value != null) {
         return value;
      }
      return null;
   }

   @Override
   public final void onSuccess(Object result) {
      ((AdCallbacks)result).deliver(this.key, (ValueListener)this.source);
   }

   @Override
   public final void onFailure(Throwable error) {
   }
}
