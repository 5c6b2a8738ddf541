/*
 * Singleton function object with arity 2 that creates semaphore segments: invoke takes a numeric
 * id and the previous segment and returns a new SemaphoreSlotSegment linked to that previous
 * segment.
 */
package unnamed;

public final class CreateSegmentFunction extends FunctionReferenceBase implements SuspendFunction {
    public static final CreateSegmentFunction INSTANCE = new CreateSegmentFunction(2, SemaphoreHelpers.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object invoke(Object id, Object previous) {
        // The id may be any Number subclass, and it is read as a long.
        long longValue = ((Number) id).longValue();
        SemaphoreSlotSegment previousSegment = (SemaphoreSlotSegment) previous;
        int segmentSize = SemaphoreHelpers.segmentSize;
        return new SemaphoreSlotSegment(longValue, previousSegment, 0);
    }

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
