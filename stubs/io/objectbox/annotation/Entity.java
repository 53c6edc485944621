package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Stand-in for ObjectBox's io.objectbox.annotation.Entity: marks a class whose objects a BoxStore keeps. */
@Target(ElementType.TYPE)
public @interface Entity {
}
