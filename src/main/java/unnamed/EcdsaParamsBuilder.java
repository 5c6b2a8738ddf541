/*
 * Passes the given default message straight to the BaseRequest constructor and adds nothing.
 */
package unnamed;

public final class EcdsaParamsBuilder extends BaseRequest {

    public EcdsaParamsBuilder(LiteMessage defaultInstance)
    {
        super(defaultInstance);
    }
}
