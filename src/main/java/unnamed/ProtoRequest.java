/*
 * Holds a message with an int value and a repeated list of SearchRequest items. A default
 * instance, registered when the class loads, backs newBuilder. addItem switches to a mutable list
 * on its first write. dynamicMethod maps runtime codes through ProtoRequestSwitchMap to a new
 * instance, a builder, schema info, the default instance, a shared parser or the byte 1.
 */
package unnamed;

public final class ProtoRequest extends GeneratedMessageBase2 {
    private static final ProtoRequest DEFAULT_INSTANCE;
    private static volatile Parser parser;
    private int value;
    private ProtoList items;

    static {
        ProtoRequest request = new ProtoRequest();
        DEFAULT_INSTANCE = request;
        GeneratedMessageBase2.registerDefaultInstance(ProtoRequest.class, request);
    }

    public ProtoRequest() {
        // Starts as the shared empty list, which addItem never writes to directly.
        this.items = ProtoArrayList.EMPTY;
    }

    public static void setValue(ProtoRequest request, int value) {
        request.value = value;
    }

    public static void addItem(ProtoRequest request, SearchRequest item) {
        ProtoList list = request.items;
        // An immutable list is copied with double its size as capacity, so 3 items give capacity
        // 6, before the new item is added.
        if (!((AbstractProtoList) list).isMutable) {
            list = ((ProtoArrayList) list).mutableCopyWithCapacity(list.size() << 1);
            request.items = list;
        }
        list.add(item);
    }

    public static ProtoRequestBuilder newBuilder() {
        return (ProtoRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (ProtoRequestSwitchMap.methodIndex[methodToInvoke - 1]) {
            case 1:
                return new ProtoRequest();
            case 2:
                return new ProtoRequestBuilder(DEFAULT_INSTANCE);
            case 3:
                Object[] objects = new Object[]{"", "", SearchRequest.class};
                ProtoRequest defaultInstance = DEFAULT_INSTANCE;
                return new ProtoMessageInfo(defaultInstance, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile field makes one DefaultParser, even when
                // callers race.
                Parser instance = parser;
                if (instance == null) {
                    synchronized (ProtoRequest.class) {
                        instance = parser;
                        if (instance == null) {
                            instance = new DefaultParser();
                            parser = instance;
                        }
                    }
                }
                return instance;
            case 6:
                return (byte) 1;
            default:
                // Any code the switch map does not map to 1 through 6 throws.
                throw null;
        }
    }
}
