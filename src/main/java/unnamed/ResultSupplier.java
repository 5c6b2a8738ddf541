/*
 * Single-method interface whose run returns its result as a ListenableFuture.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface ResultSupplier {
    ListenableFuture run();
}
