/*
 * Meta-annotation recording allowed targets; it appears in generated API documentation.
 */
package annotation

@Target(AnnotationTarget.ANNOTATION_CLASS)
@MustBeDocumented
annotation class TargetedAnnotation(val allowedTargets: Array<AnnotationTarget>)
