/*
 * Holds one public constant, LAYOUT_VERSION, fixed at 5.
 */
package compose.stability

public object StabilityHolder {
    public const val LAYOUT_VERSION: Int = 5
}
