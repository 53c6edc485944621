/*
 * Abstract operations that a subclass supplies for extension fields: sizing and serializing map
 * entries, and finding and clearing an object's extension fields.
 */
package unnamed;

import java.util.Map;

public abstract class ExtensionSchema<T extends ExtensionDescriptor<T>>
{

  public ExtensionSchema()
  {
  }

  public abstract int computeEntrySize(Map.Entry<?, ?> entry);

  public abstract ExtensionFields<T> findExtension(Object obj);

  public abstract void serializeEntry(Map.Entry entry);

  public abstract void clearExtension(Object obj);
}
