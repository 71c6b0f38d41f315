package braze;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.InvisibleQualifier;
import org.checkerframework.framework.qual.SubtypeOf;

/**
 * Qualifier annotation that is kept only in source.
 */

@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({}) // empty target: cannot be written on any program element
@InvisibleQualifier
@SubtypeOf({})
public @interface SourceOnlyMarker {
}
