/*
 * Runtime-retained annotation with a required string value and an encoded flag defaulting false.
 */
package L2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface s {
    boolean encoded() default false;
    String value();
}
