/*
 * Integer-typed Property whose set unboxes the value and passes it, then the target, to
 * setIntValue; a null value throws.
 */
package unnamed;

import android.util.Property;

public abstract class IntProperty<T> extends Property {
    public abstract void setIntValue(int value, Object object);

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    @Override // android.util.Property
    public final void set(Object object, Object value) {
        setIntValue(((Integer) value).intValue(), object);
    }
}
