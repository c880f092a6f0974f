// Stand-in for Apollo's @Receive (lsxiao/Apollo): marks a receiver method; the generated binder reads the tags.
package com.lorsalix.apollo.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Receive {
    String[] value();
}
