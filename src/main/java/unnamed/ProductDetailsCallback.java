package unnamed;

/**
 * Answer of the store's subscription products query: the product details and "" on success, or
 * null and the store's reason (e.g. "billing_error:3").
 */
public interface ProductDetailsCallback {
    void showFeed(Object productDetails, String error);
}
