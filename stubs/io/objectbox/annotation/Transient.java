package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Stand-in for ObjectBox's io.objectbox.annotation.Transient: a field of an entity that is not stored. */
@Target(ElementType.FIELD)
public @interface Transient {
}
