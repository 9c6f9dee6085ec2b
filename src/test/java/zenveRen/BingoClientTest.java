package zenveRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ProtocolStringList;

import io.grpc.BindableService;
import io.grpc.Server;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class BingoClientTest {
    /**
     * Filled by serve so that stop shuts down every server started for the test.
     */
    private final List<Server> servers = new ArrayList<>();
    private String gelu1;
    private String gelu2;
    private BingoClient client;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, and the address string built from it is what
        // the master later hands to the client.
        this.gelu1 = "127.0.0.1:" + this.serve(new GeluServer());
        this.gelu2 = "127.0.0.1:" + this.serve(new GeluServer());
        // The master is started last because it is built with both Gelu addresses, in this order,
        // and preparePut is expected to return that same list.
        this.client = new BingoClient("127.0.0.1", this.serve(new BingoServer(List.of(this.gelu1, this.gelu2))));
    }

    @After
    public void stop() throws InterruptedException {
        this.client.shutdown();
        for (Server server : this.servers) {
            server.shutdownNow();
        }
    }

    @Test
    public void putThenGetOnTwoGelus() throws Throwable {
        // Three full 8192-byte chunks plus a 100-byte tail, so the object crosses several chunk
        // boundaries and ends with a partial chunk.
        byte[] object = bytes(3 * 8192 + 100);
        this.client.put(new ByteArrayInputStream(object), "object", object.length);
        assertArrayEquals(object, this.get("object"));
    }

    @Test
    public void preparePutThenUploadToAGivenGeluThenGet() throws Throwable {
        byte[] object = bytes(100);
        assertEquals(List.of(this.gelu1, this.gelu2), this.client.preparePut("object"));
        this.client.upload(new ByteArrayInputStream(object), "object", object.length, addresses(this.gelu1));
        assertArrayEquals(object, this.get("object"));
    }

    @Test
    public void errorPaths() throws Throwable {
        assertFails("RPC failed: ", () -> this.get("never put"));
        // A host with no port part must be refused with this prefix.
        assertFails("Wrong gelu address: ",
                () -> this.client.upload(new ByteArrayInputStream(bytes(1)), "object", 1, addresses("127.0.0.1")));

        // a fileSize short of the stream: the Gelu keeps fileSize bytes, the digest is of the whole stream
        byte[] object = bytes(8192 + 5);
        // The put itself succeeds; the mismatch only shows up when the object is read back.
        this.client.put(new ByteArrayInputStream(object), "short", 8192);
        assertFails("Hash value mismatching", () -> this.get("short"));

        InputStream unreadable = new BufferedInputStream(new ByteArrayInputStream(bytes(1)));
        // Reading a closed BufferedInputStream throws IOException, which put must report as an
        // upload failure.
        unreadable.close();
        assertFails("Upload failed: ", () -> this.client.put(unreadable, "unreadable", 1));

        int freePort;
        // Binding port 0 and then closing the socket gives a port that usually has no listener; it
        // serves both as an unreachable Gelu and as a missing master.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        assertFails("Upload failed: ", () -> this.client.upload(
                new ByteArrayInputStream(bytes(1)), "object", 1, addresses("127.0.0.1:" + freePort)));
        BingoClient noMaster = new BingoClient("127.0.0.1", freePort);
        assertFails("RPC failed: ", () -> noMaster.preparePut("object"));
        noMaster.shutdown();
    }

    private int serve(BindableService service) throws IOException {
        Server server = BingoServer.serve(0, service);
        this.servers.add(server);
        return server.getPort();
    }

    private byte[] get(String oid) throws Throwable {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        this.client.get(out, oid);
        return out.toByteArray();
    }

    private static byte[] bytes(int size) {
        byte[] bytes = new byte[size];
        // Seeding with the size makes the content repeatable, so equal sizes give equal bytes.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    private static ProtocolStringList addresses(String address) {
        // Builds a throwaway PlaceInfo only to get the ProtocolStringList type that upload takes.
        return PlaceInfo.newBuilder().addGeluaddress(address).build().getGeluaddressList();
    }

    private static void assertFails(String prefix, ThrowingRunnable job) {
        // Any Throwable counts here. The message is also passed as the assertion text, so a wrong
        // prefix reports the actual message.
        String message = assertThrows(Throwable.class, job).getMessage();
        assertTrue(message, message.startsWith(prefix));
    }
}
