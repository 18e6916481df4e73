// Part of the stand-in for the app's outside servers (ReplacementServer): the one loopback port the app is pointed at.
// Plain HTTP passes through to the replacement's HTTP server; HTTPS through it as a proxy ends here (the Dropbox SDK
// speaks nothing else, and its host setting, DbxHost, takes no port, so the app reaches it as its HTTPS proxy).
package sg.weltatra.vds.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

/**
 * Each connection is read as it starts: a proxy's {@code CONNECT} to this host gets "200" and then TLS with the key the
 * build made ({@code target/replacement-server/server.p12}, or the file {@code -Dvds.server.key} names; see
 * tools/ServerKey.java); anything else is plain HTTP. The bytes (decrypted where TLS) go on to the HTTP server behind
 * and its answers come back the same way.
 */
final class SharedPort {
    private static final byte[] CONNECT = "CONNECT ".getBytes(ISO_8859_1);

    private final ServerSocket listener;
    private final InetSocketAddress backend;
    private final ExecutorService pool;
    private SSLContext tls;

    SharedPort(int port, InetSocketAddress backend, ExecutorService pool) throws IOException {
        this.listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.backend = backend;
        this.pool = pool;
        pool.execute(this::accept);
    }

    int port() {
        return listener.getLocalPort();
    }

    void close() throws IOException {
        listener.close();
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket client = listener.accept();
                pool.execute(() -> serve(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            int b = in.read();
            // Only as many bytes as match "CONNECT " are read, one by one, so nothing after the request is taken.
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (; b >= 0; b = in.read()) {
                head.write(b);
                if (CONNECT[head.size() - 1] != b) break;
                if (head.size() == CONNECT.length) {
                    connect(client, readHead(in));
                    return;
                }
            }
            relay(client, head.toByteArray());
        } catch (IOException e) {
            closeQuietly(client);
        }
    }

    /** A proxy's tunnel to this host: "200", then TLS with the client; to any other host: "403". */
    private void connect(Socket client, String request) throws IOException {
        String target = request.substring(0, Math.max(0, request.indexOf(' ')));
        OutputStream out = client.getOutputStream();
        if (!target.matches("(127\\.0\\.0\\.1|localhost)(:\\d+)?")) {
            out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(ISO_8859_1));
            client.close();
            return;
        }
        out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
        out.flush();
        relay(tls(client), new byte[0]);
    }

    /** The rest of a CONNECT request up to its empty line, as text. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0 && head.size() < 16384) {
            head.write(b);
            byte[] h = head.toByteArray();
            int n = h.length;
            if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') break;
        }
        return head.toString(ISO_8859_1);
    }

    /** The client's connection as the server end of TLS. */
    private Socket tls(Socket client) throws IOException {
        SSLSocket tls = (SSLSocket) context().getSocketFactory().createSocket(client, client.getInetAddress().getHostAddress(), client.getPort(), true);
        tls.setUseClientMode(false);
        return tls;
    }

    private synchronized SSLContext context() throws IOException {
        if (tls == null) {
            Path key = Paths.get(System.getProperty("vds.server.key", "target/replacement-server/server.p12"));
            try (InputStream in = Files.newInputStream(key)) {
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(in, "replacement".toCharArray());
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(store, "replacement".toCharArray());
                // The first provider's TLS, as the app's side uses (under Robolectric that is Conscrypt, beside which
                // the JDK's own TLS can't start).
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keys.getKeyManagers(), null, null);
                tls = context;
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException("the server key " + key + " can't be used", e);
            }
        }
        return tls;
    }

    /** Passes the client's bytes (after those already read) to the HTTP server and its answers back, until either ends. */
    private void relay(Socket client, byte[] read) throws IOException {
        Socket server = new Socket();
        try {
            server.connect(backend);
            server.getOutputStream().write(read);
        } catch (IOException e) {
            server.close();
            throw e;
        }
        pool.execute(() -> {
            copy(server, client);
            closeQuietly(client);
            closeQuietly(server);
        });
        copy(client, server);
        try {
            server.shutdownOutput();
        } catch (IOException closed) {
            closeQuietly(server);
        }
    }

    private static void copy(Socket from, Socket to) {
        byte[] buffer = new byte[65536];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ended) {
            // either side went away
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closed already
        }
    }
}
