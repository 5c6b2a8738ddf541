/*
 * Accepts named JSON messages, answering with a boolean, and exposes an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public interface JsonMessageHandler {
   Executor getExecutor();

   boolean handleJson(String name, JSONObject json);
}
