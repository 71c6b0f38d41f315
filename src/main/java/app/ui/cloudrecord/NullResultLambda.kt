/*
 * Function object that ignores its argument and always returns null.
 */
package app.ui.cloudrecord

object NullResultLambda : (Any?) -> Nothing? {
    override fun invoke(p0: Any?): Nothing? {
        return null
    }
}
