/*
 * Runtime-retained annotation carrying one optional string value, empty when omitted.
 */
package L2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface b {
    String value() default "";
}
