/*
 * Opens the network exchange for a call inside an interceptor chain. It checks that the call can
 * take a new exchange, then loops over connection plans from the exchange finder until one yields
 * a connection. That connection is wrapped in an HTTP/2 or HTTP/1 codec, recorded on the call, and
 * handed to the rest of the chain. Connect failures are retried while the planner has more plans,
 * and cancellation ends the loop with an IOException.
 */
package connect;

import androidx.activity.t_2;

import chain.ExchangeCodec;
import chain.InterceptorChain;
import http.Interceptor;
import http.OkHttpClient;
import http.Response;
import http1.Http1Codec;
import http2.Http2Codec;
import http2.Http2Connection;
import io.BufferedSink;
import io.BufferedSource;
import io.Timeout;
import java.io.IOException;
import java.net.Socket;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ConnectInterceptor implements Interceptor {

    public static final ConnectInterceptor INSTANCE = new ConnectInterceptor();

    @Override
    public final Response intercept(InterceptorChain chain) {
        try {
            Call call = chain.call;
            // An exchange may start only while the call still accepts exchanges and neither body
            // of an earlier exchange is open.
            synchronized (call) {
                if (!call.acceptsExchanges) {
                    throw new IllegalStateException("released");
                }
                if (call.responseBodyOpen) {
                    throw new IllegalStateException("Check failed.");
                }
                if (call.requestBodyOpen) {
                    throw new IllegalStateException("Check failed.");
                }
            }
            ExchangeFinder exchangeFinder = Objects.requireNonNull(call.exchangeFinder);
            IOException firstException = null;
            // Each pass either connects a fresh plan, or puts a deferred follow-up plan at the
            // front of the queue and retries, or acquires a connection; a canceled planner falls
            // through to the Canceled exception below.
            while (!exchangeFinder.planner.isCanceled()) {
                Connection connection;
                try {
                    ExchangeResult.Plan plan = exchangeFinder.planner.plan();
                    if (!plan.isReady()) {
                        ExchangeResult.ConnectResult result = plan.startConnect();
                        // Only continue connecting when the first stage neither failed nor deferred
                        if (result.nextPlan == null && result.failure == null) {
                            result = plan.finishConnect();
                        }
                        ExchangeResult.Plan nextPlan = result.nextPlan;
                        Throwable failure = result.failure;
                        if (failure != null) {
                            throw failure;
                        }
                        if (nextPlan != null) {
                            exchangeFinder.planner.deferredPlans().addFirst(nextPlan);
                            continue;
                        }
                    }
                    connection = plan.acquireConnection();
                } catch (IOException e) {
                    // The first failure is the one eventually thrown and later ones are passed to
                    // t_2.e with it; the loop gives up only when the planner reports no further
                    // plan.
                    if (firstException == null) {
                        firstException = e;
                    } else {
                        t_2.e(firstException, e);
                    }
                    if (!exchangeFinder.planner.hasNext(null)) {
                        throw firstException;
                    }
                    continue;
                }
                OkHttpClient client = call.client;
                Socket socket = Objects.requireNonNull(connection.socket);
                BufferedSource source = Objects.requireNonNull(connection.source);
                BufferedSink sink = Objects.requireNonNull(connection.sink);
                Http2Connection http2Connection = connection.http2Connection;
                ExchangeCodec codec;
                if (http2Connection != null) {
                    codec = new Http2Codec(client, connection, chain, http2Connection);
                } else {
                    // HTTP/1 sets the read timeout on both the socket and the buffered source and
                    // the write timeout on the sink, while the HTTP/2 codec receives the chain
                    // instead.
                    socket.setSoTimeout(chain.readTimeoutMillis);
                    Timeout readTimeout = source.timeout();
                    long readTimeoutMillis = chain.readTimeoutMillis;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    readTimeout.timeout(readTimeoutMillis, unit);
                    sink.timeout().timeout(chain.writeTimeoutMillis, unit);
                    codec = new Http1Codec(client, connection, source, sink);
                }
                Exchange exchange = new Exchange(call, call.eventListener, exchangeFinder, codec);
                call.interceptorScopedExchange = exchange;
                call.exchange = exchange;
                // Setting both body flags makes the checks at the top reject another exchange on
                // this call while this one's bodies are open.
                synchronized (call) {
                    call.requestBodyOpen = true;
                    call.responseBodyOpen = true;
                }
                if (call.canceled) {
                    throw new IOException("Canceled");
                }
                // A copy of the chain carrying the new exchange proceeds with the same request, so
                // later interceptors work through this codec.
                return InterceptorChain.copy$default(chain, 0, exchange, null, 61).proceed(chain.request);
            }
            throw new IOException("Canceled");
        } catch (Throwable thrown) {
            // Every throwable, including IOException, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
