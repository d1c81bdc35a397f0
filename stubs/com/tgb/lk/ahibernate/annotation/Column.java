// Stand-in for the AHibernate ORM library's @Column: marks a persisted field and names its column.
// The SQL type follows the field's Java type; length and type are accepted as the entities give them.
package com.tgb.lk.ahibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String name();

	int length() default 0;

	String type() default "";
}
