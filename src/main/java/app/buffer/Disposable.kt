package app.buffer

/** Implemented by buffers that can release their resources. */
interface Disposable {
    /**
     * Called by disposeIfDisposable only for buffers that implement this interface.
     */
    fun dispose()
}
