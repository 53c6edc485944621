package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Stand-in for ObjectBox's io.objectbox.annotation.Id: the long field that holds an entity's id (0 until put). */
@Target(ElementType.FIELD)
public @interface Id {
}
