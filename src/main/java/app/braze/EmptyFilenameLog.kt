/*
 * Supplies a fixed message that a download was skipped for a null or blank output filename.
 */
package app.braze

internal object EmptyFilenameLog : Function0<String> {
    override fun invoke(): String = "Output filename null or blank. File not downloaded."
}
