/*
 * Holds protobuf descriptors for the messages and services of BingoClient.proto. The static
 * initializer parses an embedded serialized file descriptor and, for each of nine message types,
 * stores a Descriptor plus a FieldAccessorTable that maps field names for reflective access. Order
 * matters: the assigner callback sets descriptor while internalBuildGeneratedFileFrom runs, so
 * getDescriptor returns the built file only from the lines after that call. The per-message
 * statics are package-private, so classes in the same package can reach them.
 */
package zenveRen;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Only statics; the private constructor prevents instances.
 */
public final class BingoClientProto {
    /**
     * Each message has a Descriptor and a FieldAccessorTable pair, filled once in the static block
     * and never reassigned.
     */
    static final Descriptors.Descriptor
            internal_static_msg_PrepareGetRequest_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_msg_PrepareGetRequest_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_msg_PreparePutRequest_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_msg_PreparePutRequest_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_msg_GeluInfo_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_msg_GeluInfo_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_msg_PlaceInfo_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_msg_PlaceInfo_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_msg_Empty_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_msg_Empty_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_msg_Chunk_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_msg_Chunk_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_msg_DownloadRequest_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_msg_DownloadRequest_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_msg_DownloadResponse_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_msg_DownloadResponse_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_msg_UploadRequest_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_msg_UploadRequest_fieldAccessorTable;
    /**
     * Null until the assigner runs during class initialization.
     */
    private static Descriptors.FileDescriptor descriptor;

    static {
        // Serialized descriptor bytes split across concatenated literals; they are passed as they
        // stand and must not be edited by hand.
        String[] descriptorData = {
                "\n\021BingoClient.proto\022\003msg\" \n\021PrepareGetReq" +
                        "uest\022\013\n\003oid\030\001 \001(\t\" \n\021PreparePutRequest\022\013\n" +
                        "\003oid\030\001 \001(\t\"6\n\010GeluInfo\022\n\n\002id\030\001 \001(\t\022\020\n\010ho" +
                        "stname\030\002 \001(\t\022\014\n\004port\030\003 \001(\t\" \n\tPlaceInfo\022" +
                        "\023\n\013geluaddress\030\001 \003(\t\"\007\n\005Empty\"#\n\005Chunk\022\014" +
                        "\n\004size\030\001 \001(\005\022\014\n\004data\030\002 \001(\014\"\036\n\017DownloadRe" +
                        "quest\022\013\n\003oid\030\001 \001(\t\">\n\020DownloadResponse\022\020\n" +
                        "\010filesize\030\001 \001(\003\022\030\n\004data\030\002 \001(\0132\n.msg.Chunk" +
                        "\"H\n\rUploadRequest\022\013\n\003oid\030\001 \001(\t\022\020\n\010filesi" +
                        "ze\030\002 \001(\003\022\030\n\004data\030\003 \001(\0132\n.msg.Chunk2\274\001\n\005Bi" +
                        "ngo\0223\n\024RegisterGeluListener\022\r.msg.GeluInf" +
                        "o\032\n.msg.Empty\"\000\022>\n\022PrepareGetListener\022\026.m" +
                        "sg.PrepareGetRequest\032\016.msg.PlaceInfo\"\000\022>\n" +
                        "\022PreparePutListener\022\026.msg.PreparePutReque" +
                        "st\032\016.msg.PlaceInfo\"\0002\255\001\n\004Gelu\022C\n\020Download" +
                        "Listener\022\024.msg.DownloadRequest\032\025.msg.Down" +
                        "loadResponse\"\0000\001\0224\n\016UploadListener\022\022.msg." +
                        "UploadRequest\032\n.msg.Empty\"\000(\001\022*\n\016RemoveLi" +
                        "stener\022\n.msg.Empty\032\n.msg.Empty\"\000B(\n\014bingoJ" +
                        "avaApiB\020BingoClientProtoP\001\242\002\003BCLb\006proto3"
        };
        // Receives the built root descriptor; returning null means no extension registry is needed
        // for this file.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // The empty array says this file depends on no other descriptor files.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[0], assigner);
        // Index is the message's position in the serialized file; reordering messages there shifts
        // every index below.
        internal_static_msg_PrepareGetRequest_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Names are CamelCase field names in declaration order, which the table uses to find
        // accessor methods on the message class.
        internal_static_msg_PrepareGetRequest_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_msg_PrepareGetRequest_descriptor,
                new String[]{"Oid",});
        internal_static_msg_PreparePutRequest_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_msg_PreparePutRequest_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_msg_PreparePutRequest_descriptor,
                new String[]{"Oid",});
        internal_static_msg_GeluInfo_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_msg_GeluInfo_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_msg_GeluInfo_descriptor,
                new String[]{"Id", "Hostname", "Port",});
        internal_static_msg_PlaceInfo_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_msg_PlaceInfo_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_msg_PlaceInfo_descriptor,
                new String[]{"Geluaddress",});
        internal_static_msg_Empty_descriptor =
                getDescriptor().getMessageTypes().get(4);
        // Empty declares no fields, so its name array is empty.
        internal_static_msg_Empty_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_msg_Empty_descriptor,
                new String[]{});
        internal_static_msg_Chunk_descriptor =
                getDescriptor().getMessageTypes().get(5);
        internal_static_msg_Chunk_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_msg_Chunk_descriptor,
                new String[]{"Size", "Data",});
        internal_static_msg_DownloadRequest_descriptor =
                getDescriptor().getMessageTypes().get(6);
        internal_static_msg_DownloadRequest_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_msg_DownloadRequest_descriptor,
                new String[]{"Oid",});
        internal_static_msg_DownloadResponse_descriptor =
                getDescriptor().getMessageTypes().get(7);
        internal_static_msg_DownloadResponse_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_msg_DownloadResponse_descriptor,
                new String[]{"Filesize", "Data",});
        internal_static_msg_UploadRequest_descriptor =
                getDescriptor().getMessageTypes().get(8);
        internal_static_msg_UploadRequest_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_msg_UploadRequest_descriptor,
                new String[]{"Oid", "Filesize", "Data",});
    }

    private BingoClientProto() {
    }

    /**
     * No extensions are declared, so there is nothing to register.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Casts to the Lite type to reach the no-op overload above.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Valid only after static initialization; callers inside the static block rely on the assigner
     * having run first.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
