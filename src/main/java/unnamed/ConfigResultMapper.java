/*
 * Turns the OperationResult of a config request into an immediate follow-up result. Success needs
 * code 0, non-null data and settings.enabled set to TRUE. In that case, when params.mode is
 * non-zero, a MultiTask carrying params, key and listener is handed to the wrapped ServiceClient
 * before success is returned.
 */
package unnamed;

import android.text.TextUtils;

public final class ConfigResultMapper implements Function3 {
    public final QueryParams params;
    public final ClientWrapper wrapper;
    public final String key;
    public final ResultListener listener;

    public ConfigResultMapper(QueryParams params, ClientWrapper wrapper, String key, ResultListener listener) {
        this.params = params;
        this.wrapper = wrapper;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final ActionContext apply(Object obj) {
        OperationResult result = (OperationResult) obj;
        if (result.code == 0) {
            Object data = result.data;
            if (data != null) {
                Boolean bool = ((ConfigResponse) data).settings.enabled;
                if (bool != null) {
                    if (bool.booleanValue()) {
                        QueryParams params = this.params;
                        if (params.mode != 0) {
                            ClientWrapper wrapper = this.wrapper;
                            // These getClass calls raise a NullPointerException if wrapper or its
                            // client is null, before any task is made.
                            wrapper.getClass();
                            String key = this.key;
                            // key must be non-empty by this point.
                            Checks.checkArgument(!TextUtils.isEmpty(key));
                            ServiceClient client = wrapper.client;
                            client.getClass();
                            client.execute(new MultiTask(client, params, key, this.listener, (byte) 11));
                        }
                        // Success is returned as soon as the task is handed over, without waiting
                        // for it, and also when mode 0 queues no task.
                        return ParcelReader.immediate(OperationResult.success());
                    }
                }
            }
        }
        int i = result.code;
        // A code-0 result that failed the checks above, such as enabled false or no data, becomes
        // error -3. Any other code, say 7, is passed on as error(7).
        if (i == 0) {
            i = -3;
        }
        return ParcelReader.immediate(OperationResult.error(i));
    }
}
