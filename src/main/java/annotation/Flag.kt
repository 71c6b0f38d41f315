/*
 * Declares a marker annotation that may only be applied to annotation classes.
 */
package annotation

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class Flag
