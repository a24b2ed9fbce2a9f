/*
 * Kept at run time and allowed only on fields; value has no default, so every use must give one.
 */
package com.zt.commonlib.db.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the primary-key column that the annotated field maps to. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DBPrimaryKey {
    String value();
}
