// Stand-in for a plain receipt printer on the network, which can't be had here: it listens on a
// TCP port (9100 for the app) and keeps the bytes of each connection, as a raw printer takes them.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Usage: ReceiptPrinter PORT — prints the size of each job it receives.
 */
public class ReceiptPrinter implements Closeable {
    private final ServerSocket serverSocket;
    private final List<byte[]> jobs = Collections.synchronizedList(new ArrayList<>());
    private final Thread acceptor;

    public ReceiptPrinter(String host, int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new java.net.InetSocketAddress(InetAddress.getByName(host), port));
        acceptor = new Thread(this::accept, "receipt-printer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        ReceiptPrinter printer = new ReceiptPrinter("127.0.0.1", Integer.parseInt(args[0]));
        System.out.println("Receipt printer stand-in on 127.0.0.1:" + args[0]);
        for (int seen = 0; ; Thread.sleep(200)) {
            for (; seen < printer.jobs.size(); seen++) {
                System.out.println("job " + (seen + 1) + ": " + printer.jobs.get(seen).length + " bytes");
            }
        }
    }

    /** The bytes of each connection that has closed, in order. */
    public List<byte[]> getJobs() {
        return new ArrayList<>(jobs);
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept(); InputStream in = socket.getInputStream()) {
                ByteArrayOutputStream job = new ByteArrayOutputStream();
                in.transferTo(job);
                jobs.add(job.toByteArray());
            } catch (IOException e) {
                // closed while waiting, or a broken connection: nothing to keep
            }
        }
    }

    /** Returns once the port has stopped listening: it does so only when the blocked accept has ended. */
    @Override
    public void close() throws IOException {
        serverSocket.close();
        try {
            acceptor.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
