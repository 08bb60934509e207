package server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands for the handwriting-recognition host FiftyApiFactory calls (an image classification
 * service with an OAuth token endpoint), under the path prefix {@link #PREFIX} of the stub server.
 * A plain stand-in: it recognizes nothing (every image gets an empty result list) and never hands
 * out a token.
 */
final class Recognition implements StubServer.Part {
    static final String PREFIX = "aip/";
    private final AtomicLong logId = new AtomicLong();

    @Override
    public void register(Map<String, StubServer.Handler> routes) {
        routes.put(PREFIX + "rpc/2.0/ai_custom/v1/classification/fiftycheck", request ->
                StubServer.obj("log_id", logId.incrementAndGet(), "results", List.of()));
        routes.put(PREFIX + "oauth/2.0/token", request ->
                StubServer.obj("error", "invalid_client", "error_description", "unknown client id"));
    }
}
