/*
 * Passes a BaseMessage to the BaseRequest constructor and adds nothing more.
 */
package unnamed;

public final class ConfigWrapper2 extends BaseRequest {

    public ConfigWrapper2(BaseMessage message) {
        super(message);
    }
}
