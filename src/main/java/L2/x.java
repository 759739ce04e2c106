/*
 * Marker annotation without elements, kept at runtime so it can be read reflectively.
 */
package L2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface x {}
