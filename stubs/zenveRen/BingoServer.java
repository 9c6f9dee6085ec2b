// Stand-in for the Bingo master server (service msg.Bingo), for the tests and the README's example.
// It places every object on all the Gelu servers it was started with; it is not the real master.
package zenveRen;

import io.grpc.BindableService;
import io.grpc.Server;
import io.grpc.Status;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BingoServer extends BingoGrpc.BingoImplBase {
    private final PlaceInfo place;
    private final Set<String> placedOids = ConcurrentHashMap.newKeySet();

    public BingoServer(List<String> geluAddresses) {
        this.place = PlaceInfo.newBuilder().addAllGeluaddress(geluAddresses).build();
    }

    @Override
    public void preparePutListener(PreparePutRequest request, StreamObserver<PlaceInfo> responseObserver) {
        this.placedOids.add(request.getOid());
        responseObserver.onNext(this.place);
        responseObserver.onCompleted();
    }

    @Override
    public void prepareGetListener(PrepareGetRequest request, StreamObserver<PlaceInfo> responseObserver) {
        if (!this.placedOids.contains(request.getOid())) {
            responseObserver.onError(Status.NOT_FOUND.withDescription("No object " + request.getOid()).asRuntimeException());
            return;
        }
        responseObserver.onNext(this.place);
        responseObserver.onCompleted();
    }

    public static Server serve(int port, BindableService service) throws IOException {
        return NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", port))
                .addService(service).build().start();
    }

    // Starts one Bingo and two Gelu stand-ins on loopback: arguments bingoPort geluPort geluPort.
    public static void main(String[] args) throws Exception {
        String gelu1 = "127.0.0.1:" + serve(Integer.parseInt(args[1]), new GeluServer()).getPort();
        String gelu2 = "127.0.0.1:" + serve(Integer.parseInt(args[2]), new GeluServer()).getPort();
        Server bingo = serve(Integer.parseInt(args[0]), new BingoServer(List.of(gelu1, gelu2)));
        System.out.println("Bingo on 127.0.0.1:" + bingo.getPort() + ", Gelus on " + gelu1 + " and " + gelu2);
        bingo.awaitTermination();
    }
}
