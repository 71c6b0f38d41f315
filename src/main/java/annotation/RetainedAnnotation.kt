/*
 * Meta-annotation carrying a retention value, which is RUNTIME unless given.
 */
package annotation

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class RetainedAnnotation(val value: AnnotationRetention = AnnotationRetention.RUNTIME)
