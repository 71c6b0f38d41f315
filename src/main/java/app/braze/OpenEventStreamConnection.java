/*
 * Opens a connection to $url that asks for a server-sent event stream, connects it, and returns
 * the live URLConnection. Reading from the stream is left to the caller. An IOException, including
 * a malformed URL, is rethrown without being wrapped.
 */
package app.braze;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import kotlin.jvm.functions.Function2;

public final class OpenEventStreamConnection extends si.o_2 implements Function2 {
    public final String $url;

    public OpenEventStreamConnection(String str, pi.d continuation) {
        super(2, continuation);
        this.$url = str;
    }

    @Override
    public final pi.d create(Object obj, pi.d continuation) {
        return new OpenEventStreamConnection(this.$url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenEventStreamConnection) create((hm.r0_2) obj, (pi.d) obj2)).invokeSuspend(gi.b2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ri.a_2.l();
        gi.v0_2.n(obj);
        try {
            URLConnection openConnection = new URL(this.$url).openConnection();
            // Request properties must be set before connect(), because URLConnection throws
            // IllegalStateException once it is connected.
            openConnection.setRequestProperty("Accept", "text/event-stream");
            openConnection.setDoInput(true);
            openConnection.connect();
            return openConnection;
        } catch (IOException e) {
            // sneakyThrow never returns. The throw keyword only satisfies flow analysis.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased at runtime, so the original IOException propagates unchanged instead
        // of causing a ClassCastException.
        throw (T) throwable;
    }
}
