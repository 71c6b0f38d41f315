/*
 * Intercepts a request through a Chain holding the current Request and Size; withRequest and
 * withSize return a Chain for a new value, and proceed suspends and yields a nullable Response.
 */
package app.intercept

import app.request.Request
import app.request.Response
import app.size.Size

interface Interceptor2 {

    suspend fun intercept(chain: Chain): Response?

    interface Chain {

        suspend fun proceed(request: Request): Response?

        fun withRequest(request: Request): Chain

        fun withSize(size : Size) : Chain

        fun getRequest(): Request

        fun getSize() : Size
    }

}
