// Stand-in for the platform's servers: the file host (files.platform.example: plugin
// configurations, localizations, React Native bundles) and the audience events host
// (track.events.example). The hosts file of the run maps both names to this machine and the JVM
// trusts the key store this server presents.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS on the loopback address, port 443. GET serves the file under the root folder
 * (standin.server.root) at the URL path, 404 when there is none; POST records the body and
 * answers 200 with an empty body. A path made to fail answers 500 to every method.
 */
public final class PlatformServer
{
    // Robolectric loads this class once per sandbox, so the one server of the JVM and its records
    // are kept in the system properties, in JDK types that every sandbox shares.
    private static final String STATE_KEY = "standin.server.state";

    private final Map<String, AtomicInteger> requestCounts;
    private final Map<String, List<String>> postedBodies;
    private final Set<String> failingPaths;

    @SuppressWarnings("unchecked")
    private PlatformServer(List<Object> state)
    {
        requestCounts = (Map<String, AtomicInteger>) state.get(0);
        postedBodies = (Map<String, List<String>>) state.get(1);
        failingPaths = (Set<String>) state.get(2);
    }

    @SuppressWarnings("unchecked")
    public static PlatformServer start()
    {
        synchronized (System.getProperties()) {
            List<Object> state = (List<Object>) System.getProperties().get(STATE_KEY);
            if (state == null) {
                state = Arrays.asList(new ConcurrentHashMap<String, AtomicInteger>(),
                        new ConcurrentHashMap<String, List<String>>(), ConcurrentHashMap.<String>newKeySet());
                PlatformServer platformServer = new PlatformServer(state);
                try {
                    platformServer.listen();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
                System.getProperties().put(STATE_KEY, state);
                return platformServer;
            }
            return new PlatformServer(state);
        }
    }

    private void listen() throws IOException, GeneralSecurityException
    {
        // The JDK's TLS builds its tables of groups and signature schemes once per JVM. With a
        // test host's provider first (Robolectric puts Conscrypt there) that fails and breaks the
        // server's TLS for good, so the context and its first engine are made with the JDK's
        // providers first.
        Provider first = Security.getProviders()[0];
        boolean jdkFirst = "SUN".equals(first.getName());
        if (!jdkFirst) {
            Security.removeProvider(first.getName());
        }
        SSLContext sslContext;
        try {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keyStore, password);
            sslContext = SSLContext.getInstance("TLS", "SunJSSE");
            sslContext.init(keyManagers.getKeyManagers(), null, null);
            sslContext.createSSLEngine();
        } finally {
            if (!jdkFirst) {
                Security.insertProviderAt(first, 1);
            }
        }

        Path root = Paths.get(System.getProperty("standin.server.root")).toAbsolutePath().normalize();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", exchange -> handle(exchange, root));
        server.start();
    }

    private void handle(HttpExchange exchange, Path root) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        requestCounts.computeIfAbsent(path, key -> new AtomicInteger()).incrementAndGet();
        byte[] requestBody;
        try (InputStream in = exchange.getRequestBody()) {
            requestBody = in.readAllBytes();
        }

        int status;
        byte[] responseBody = new byte[0];
        if ("POST".equals(exchange.getRequestMethod())) {
            postedBodies.computeIfAbsent(path, key -> new CopyOnWriteArrayList<>())
                    .add(new String(requestBody, StandardCharsets.UTF_8));
            status = 200;
        } else {
            Path file = root.resolve(path.substring(1)).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                status = 200;
                responseBody = Files.readAllBytes(file);
            } else {
                status = 404;
            }
        }
        if (failingPaths.contains(path)) {
            status = 500;
            responseBody = new byte[0];
        }

        exchange.sendResponseHeaders(status, responseBody.length == 0 ? -1 : responseBody.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(responseBody);
        }
    }

    /**
     * Requests of any method to this URL path since the start or the last reset.
     */
    public int requestCount(String path)
    {
        AtomicInteger count = requestCounts.get(path);
        return count == null ? 0 : count.get();
    }

    /**
     * Bodies posted to this URL path, oldest first.
     */
    public List<String> postedBodies(String path)
    {
        List<String> bodies = postedBodies.get(path);
        return bodies == null ? new ArrayList<>() : new ArrayList<>(bodies);
    }

    public void failPath(String path)
    {
        failingPaths.add(path);
    }

    /**
     * Clears the counters, the posted bodies and the failing paths.
     */
    public void reset()
    {
        requestCounts.clear();
        postedBodies.clear();
        failingPaths.clear();
    }
}
