/*
 * PageEvent implements this interface, and each of its subclasses gives pageString a default.
 */
package app.state2

/**
 * 頁面參數來源：提供頁面字串
 */
interface PageSource {
    val pageString: String
}
