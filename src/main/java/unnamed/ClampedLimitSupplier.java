package unnamed;

public final class ClampedLimitSupplier implements Supplier {
    @Override
    public final Object invoke() {
        // If nextInt(bound) yields 0 to bound minus 1, the result runs from 0x10000 up to
        // 0x7FFFFFFF.
        return 0x10000 + ResourceLimits.DEFAULT.nextInt(0x7FFF0000);
    }
}
