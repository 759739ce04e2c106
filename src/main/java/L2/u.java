/*
 * Runtime-retained annotation holding only an encoded flag, which is false by default.
 */
package L2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface u {
    boolean encoded() default false;
}
