package braze;

import fo.e0_2;
import fo.q_2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Qualifier annotation that is kept only in source.
 */

@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({}) // empty target: cannot be written on any program element
@q_2
@e0_2({})
public @interface SourceOnlyMarker {
}
