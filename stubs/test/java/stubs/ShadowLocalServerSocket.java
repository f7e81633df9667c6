/*
 * Stand-in for the host's local sockets: under Robolectric a LocalServerSocket cannot bind. Each
 * name keeps a queue of lines; accept() waits for the next line sent to that name and hands out a
 * socket that reads it, as a client that connects, writes one line and closes would. As with a
 * real socket, a name stays bound from the constructor until close(), and cannot be bound twice.
 */
package stubs;

import android.net.LocalServerSocket;
import android.net.LocalSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

@Implements(LocalServerSocket.class)
public class ShadowLocalServerSocket {
    private static final Map<String, BlockingQueue<String>> sockets = new ConcurrentHashMap<>();
    private static final Set<String> bound = ConcurrentHashMap.newKeySet();
    private String name;
    private BlockingQueue<String> queue;

    @Implementation
    protected void __constructor__(String name) throws IOException {
        if (!bound.add(name)) {
            throw new IOException("Address already in use");
        }
        this.name = name;
        queue = socket(name);
    }

    @Implementation
    protected void close() {
        bound.remove(name);
    }

    /** Whether a server socket holds name. */
    public static boolean isBound(String name) {
        return bound.contains(name);
    }

    @Implementation
    protected LocalSocket accept() {
        while (true) {
            try {
                final byte[] line = (queue.take() + "\n").getBytes(StandardCharsets.UTF_8);
                return new LocalSocket() {
                    // Each call gives a new stream that starts again at the beginning of the line,
                    // unlike a real LocalSocket, which hands back the same stream on every call.
                    @Override
                    public InputStream getInputStream() {
                        return new ByteArrayInputStream(line);
                    }

                    // Closing does nothing in this stub, while a real LocalSocket's close() shuts
                    // its connection and its streams.
                    @Override
                    public void close() {
                    }
                };
            } catch (InterruptedException e) {
                // a blocking accept does not end on an interrupt
            }
        }
    }

    /** Sends one line to the server socket under name. */
    public static void send(String name, String line) {
        socket(name).add(line);
    }

    private static BlockingQueue<String> socket(String name) {
        return sockets.computeIfAbsent(name, n -> new LinkedBlockingQueue<>());
    }

    /** Forgets every socket, so servers left waiting from an earlier run hear nothing more. */
    static void reset() {
        sockets.clear();
        bound.clear();
    }
}
