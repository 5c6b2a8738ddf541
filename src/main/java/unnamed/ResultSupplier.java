package unnamed;

public interface ResultSupplier {
    Observable run();
}
