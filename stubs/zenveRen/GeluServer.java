// Stand-in for a Gelu storage server (service msg.Gelu), for the tests and the README's example.
// It keeps the objects in memory; it is not the real storage server.
package zenveRen;

import com.google.protobuf.ByteString;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeluServer extends GeluGrpc.GeluImplBase {
    private static final int CHUNK_SIZE = 8192;

    // oid -> {bytes, MD5 digest as sent}
    private final Map<String, ByteString[]> objects = new ConcurrentHashMap<>();

    @Override
    public StreamObserver<UploadRequest> uploadListener(StreamObserver<Empty> responseObserver) {
        return new StreamObserver<UploadRequest>() {
            private String oid;
            private long fileSize;
            private ByteString bytes = ByteString.EMPTY;
            private ByteString digest = ByteString.EMPTY;

            @Override
            public void onNext(UploadRequest request) {
                if (this.oid == null) {
                    this.oid = request.getOid();
                    this.fileSize = request.getFilesize();
                } else if (this.bytes.size() < this.fileSize) {
                    this.bytes = this.bytes.concat(request.getData().getData().substring(0, request.getData().getSize()));
                } else {
                    this.digest = request.getData().getData();
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onCompleted() {
                objects.put(this.oid, new ByteString[]{this.bytes, this.digest});
                responseObserver.onNext(Empty.getDefaultInstance());
                responseObserver.onCompleted();
            }
        };
    }

    @Override
    public void downloadListener(DownloadRequest request, StreamObserver<DownloadResponse> responseObserver) {
        ByteString[] object = this.objects.get(request.getOid());
        if (object == null) {
            responseObserver.onError(Status.NOT_FOUND.withDescription("No object " + request.getOid()).asRuntimeException());
            return;
        }
        ByteString bytes = object[0];
        responseObserver.onNext(DownloadResponse.newBuilder().setFilesize(bytes.size()).build());
        for (int i = 0; i < bytes.size(); i += CHUNK_SIZE) {
            ByteString data = bytes.substring(i, Math.min(i + CHUNK_SIZE, bytes.size()));
            responseObserver.onNext(DownloadResponse.newBuilder()
                    .setData(Chunk.newBuilder().setSize(data.size()).setData(data)).build());
        }
        responseObserver.onNext(DownloadResponse.newBuilder()
                .setData(Chunk.newBuilder().setData(object[1])).build());
        responseObserver.onCompleted();
    }
}
