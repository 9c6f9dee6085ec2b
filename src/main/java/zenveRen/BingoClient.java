/*
 * Stores and fetches objects named by an oid through two kinds of gRPC servers. A Bingo service,
 * asked by oid, returns gelu addresses as "host:port" strings, and the gelu servers hold the data.
 * put gets the address list and streams the same content to every gelu at once: first a header
 * with oid and size, then 8192-byte chunks, then a chunk holding the MD5 digest. get uses only the
 * first address and reads a server stream whose first message gives the file size, followed by
 * data chunks up to that size and a digest chunk checked against a locally computed MD5. The Bingo
 * channel is built in the constructor and lives until shutdown, while each gelu channel is opened
 * inside upload or download for that call alone.
 */
package zenveRen;

import com.google.protobuf.ByteString;
import com.google.protobuf.ProtocolStringList;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BingoClient {
    private static final Logger logger = Logger.getLogger(BingoClient.class.getName());

    /**
     * Plaintext channel to the Bingo service, shared by preparePut and prepareGet and closed only
     * through shutdown.
     */
    private final ManagedChannel channel;
    private final BingoGrpc.BingoBlockingStub bingoBlockingStub;

    public BingoClient(String host, int port) {
        this.channel = ManagedChannelBuilder.forAddress(host, port).usePlaintext().build();
        this.bingoBlockingStub = BingoGrpc.newBlockingStub(this.channel);
    }

    /**
     * Waits at most 5 seconds; the boolean from awaitTermination is not checked, so this can
     * return while calls are still finishing.
     */
    public void shutdown() throws InterruptedException {
        this.channel.shutdown().awaitTermination(5, TimeUnit.SECONDS);
    }

    /**
     * Address list from preparePut goes to upload unchanged, and a Throwable from either step
     * propagates to the caller.
     */
    public void put(InputStream iStream, String oid, long fileSize) throws Throwable {
        ProtocolStringList geluAddr = this.preparePut(oid);
        this.upload(iStream, oid, fileSize, geluAddr);
    }

    /**
     * Blocking unary call; a StatusRuntimeException becomes a plain Throwable carrying only the
     * status text. With an empty list, upload reads and hashes the whole stream, sends nothing and
     * returns normally, since its latch starts at zero.
     */
    public ProtocolStringList preparePut(String oid) throws Throwable {
        PreparePutRequest request = PreparePutRequest.newBuilder()
                .setOid(oid)
                .build();
        PlaceInfo response;
        try {
            response = this.bingoBlockingStub.preparePutListener(request);
        } catch (StatusRuntimeException e) {
            throw new Throwable("RPC failed: " + e.getStatus());
        }
        return response.getGeluaddressList();
    }

    public void upload(InputStream in, String oid, long fileSize, ProtocolStringList geluAddr) throws Throwable {
        ManagedChannel[] geluChannels = new ManagedChannel[geluAddr.size()];
        GeluGrpc.GeluStub[] geluStubs = new GeluGrpc.GeluStub[geluAddr.size()];
        List<StreamObserver<Empty>> responseObservers = new ArrayList<>();
        List<StreamObserver<UploadRequest>> requestObservers = new ArrayList<>();
        // One count per gelu server, taken down once by that server's reply or by its error.
        final CountDownLatch finishLatch = new CountDownLatch(geluAddr.size());
        // Written from gRPC callback threads, so it is atomic; when several streams fail, only the
        // last status set remains.
        final AtomicReference<Status> failure = new AtomicReference<>();

        for (int i = 0; i < geluAddr.size(); i++) {
            String[] addr = geluAddr.get(i).split(":");
            if (addr.length != 2) {
                // Channels opened in earlier iterations are shut down before throwing.
                for (int j = 0; j < i; j++) {
                    geluChannels[j].shutdownNow();
                }
                throw new Throwable("Wrong gelu address: " + geluAddr.get(i));
            }
            geluChannels[i] = ManagedChannelBuilder.forAddress(addr[0], Integer.parseInt(addr[1])).usePlaintext().build();
            geluStubs[i] = GeluGrpc.newStub(geluChannels[i]);

            StreamObserver<Empty> responseObserver = new StreamObserver<Empty>() {
                @Override
                public void onNext(Empty response) {
                    // The server's single Empty reply marks success for this gelu.
                    finishLatch.countDown();
                }

                @Override
                public void onError(Throwable t) {
                    Status status = Status.fromThrowable(t);
                    logger.log(Level.WARNING, "upload failed: {0}", status);
                    failure.set(status);
                    finishLatch.countDown();
                }

                @Override
                public void onCompleted() {
                    logger.info("upload finished");
                }
            };
            responseObservers.add(responseObserver);
            // Opens a client stream; requestObservers keep the same order as the addresses.
            requestObservers.add(geluStubs[i].uploadListener(responseObserver));
        }

        // First message on every stream is a header with oid and fileSize and no data.
        for (StreamObserver<UploadRequest> requestObserver : requestObservers) {
            UploadRequest request = UploadRequest.newBuilder()
                    .setOid(oid)
                    .setFilesize(fileSize)
                    .build();
            requestObserver.onNext(request);
        }

        // Digest of the bytes read, sent after the data so each gelu can compare it.
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] buffer = new byte[8192];
        byte[] hash;
        try {
            int count;
            // Each chunk carries the whole 8192-byte buffer, and size marks the valid prefix; for
            // a 10000-byte file read as 8192 and 1808 bytes, the second chunk has size 1808 while
            // its data still holds 8192 bytes, the tail left over from the first read.
            while ((count = in.read(buffer)) != -1) {
                System.out.println(count);
                for (StreamObserver<UploadRequest> requestObserver : requestObservers) {
                    Chunk data = Chunk.newBuilder()
                            .setData(ByteString.copyFrom(buffer))
                            .setSize(count)
                            .build();
                    UploadRequest request = UploadRequest.newBuilder()
                            .setData(data)
                            .build();
                    requestObserver.onNext(request);
                }
                // Only the count valid bytes are hashed, matching what receivers keep by size.
                md.update(buffer, 0, count);
            }
            System.out.println("done");
            hash = md.digest();
        } catch (Exception e) {
            for (ManagedChannel ch : geluChannels) {
                ch.shutdownNow();
            }
            throw new Throwable("Upload failed: " + e.getMessage());
        }
        Chunk data = Chunk.newBuilder()
                .setData(ByteString.copyFrom(hash))
                .setSize(32)
                .build();
        for (StreamObserver<UploadRequest> requestObserver : requestObservers) {
            UploadRequest request = UploadRequest.newBuilder()
                    .setData(data)
                    .build();
            requestObserver.onNext(request);
        }

        // Half-closes each stream so the gelu can send its reply.
        for (StreamObserver<UploadRequest> requestObserver : requestObservers) {
            requestObserver.onCompleted();
        }
        // Channels are shut down whether or not all replies came within the minute.
        boolean finished = finishLatch.await(1, TimeUnit.MINUTES);
        for (ManagedChannel ch : geluChannels) {
            ch.shutdownNow();
        }
        if (!finished) {
            throw new Throwable("Upload failed: no answer from gelu within a minute");
        }
        // Success needs both a reply or error from every gelu and no recorded failure.
        if (failure.get() != null) {
            throw new Throwable("Upload failed: " + failure.get());
        }
    }

    public void get(OutputStream oStream, String oid) throws Throwable {
        String geluAddr = this.prepareGet(oid);
        this.download(oStream, oid, geluAddr);
    }

    /**
     * Only the first returned address is used.
     */
    private String prepareGet(String oid) throws Throwable {
        PrepareGetRequest request = PrepareGetRequest.newBuilder()
                .setOid(oid)
                .build();
        PlaceInfo response;
        try {
            response = this.bingoBlockingStub.prepareGetListener(request);
        } catch (StatusRuntimeException e) {
            throw new Throwable("RPC failed: " + e.getStatus());
        }
        return response.getGeluaddress(0);
    }

    private void download(OutputStream out, String oid, String geluAddr) throws Throwable {
        String[] addr = geluAddr.split(":");
        if (addr.length != 2) {
            throw new Throwable("Wrong gelu address: " + geluAddr);
        }
        ManagedChannel geluChannel = ManagedChannelBuilder.forAddress(addr[0], Integer.parseInt(addr[1])).usePlaintext().build();
        GeluGrpc.GeluBlockingStub geluBlockingStub = GeluGrpc.newBlockingStub(geluChannel);
        DownloadRequest request = DownloadRequest.newBuilder().setOid(oid).build();
        Iterator<DownloadResponse> response;
        try {
            // Blocking server-streaming call; its iterator is lazy, so errors can surface later on
            // hasNext or next, which is why the next step has its own try.
            response = geluBlockingStub.downloadListener(request);
        } catch (StatusRuntimeException e) {
            geluChannel.shutdownNow();
            throw new Throwable("RPC failed: " + e.getStatus());
        }
        long fileSize = 0;
        try {
            // First message holds the file size; if the stream is empty, fileSize stays 0 and the
            // data loop is skipped.
            if (response.hasNext()) {
                DownloadResponse resp = response.next();
                fileSize = resp.getFilesize();
            }
        } catch (StatusRuntimeException e) {
            geluChannel.shutdownNow();
            throw new Throwable("RPC failed: " + e.getStatus());
        }
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e1) {
            geluChannel.shutdownNow();
            throw new Throwable("No such hash algorithm");
        }
        // Runs until the sum of chunk sizes equals fileSize exactly; with fileSize 10000 and
        // chunks of 8192 and 1808, receivedBytes goes 8192 then 10000 and stops. A stream ending
        // early makes next throw NoSuchElementException, caught here as a RuntimeException.
        for (long receivedBytes = 0; receivedBytes != fileSize; ) {
            try {
                DownloadResponse resp = response.next();
                out.write(resp.getData().getData().toByteArray(), 0, resp.getData().getSize());
                md.update(resp.getData().getData().toByteArray(), 0, resp.getData().getSize());
                receivedBytes += resp.getData().getSize();
            } catch (IOException | RuntimeException e) {
                geluChannel.shutdownNow();
                throw new Throwable("Download failed: " + e.getMessage());
            }
        }
        // Message after the data must carry the digest, compared against the chunk's full data
        // bytes; its size field is not used.
        if (response.hasNext()) {
            DownloadResponse resp = response.next();
            byte[] downloadedHashBuffer = md.digest();
            if (!Arrays.equals(downloadedHashBuffer, resp.getData().getData().toByteArray())) {
                StringBuffer downloadedHashString = new StringBuffer();
                for (int i = 0; i < downloadedHashBuffer.length; ++i) {
                    // Adding 0x100 forces three hex digits and substring(1) drops the leading one,
                    // so byte 0x0a becomes "10a" then "0a".
                    downloadedHashString.append(Integer.toString((downloadedHashBuffer[i] & 0xff) + 0x100, 16).substring(1));
                }
                StringBuffer originalHashString = new StringBuffer();
                for (int i = 0; i < resp.getData().getData().toByteArray().length; ++i) {
                    originalHashString.append(Integer.toString((resp.getData().getData().toByteArray()[i] & 0xff) + 0x100, 16).substring(1));
                }
                geluChannel.shutdownNow();
                throw new Throwable("Hash value mismatching\n"
                        + "Original hash value: " + originalHashString.toString() + "\n"
                        + "Downloaded hash value: " + downloadedHashString.toString());
            }
        } else {
            geluChannel.shutdownNow();
            throw new Throwable("No retrieved hash value from gelu");
        }
        geluChannel.shutdownNow();
    }
}
