/*
 * Kept at run time and allowed only on classes, so reflection can read the table name from the
 * type itself.
 */
package com.zt.commonlib.db.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the database table that the annotated class maps to. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DBTable {
    String value();
}
