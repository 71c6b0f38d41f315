package app.buffer

import java.nio.Buffer

/** Disposes this buffer if it implements [Disposable]; other buffers are left untouched. */
fun Buffer.disposeIfDisposable() {
    (this as? Disposable)?.dispose()
}
