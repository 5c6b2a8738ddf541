/*
 * Subclass of Gson's TypeToken that captures List<String> so the element type survives for generic
 * (de)serialization.
 */
package app.zaldero.com.Views;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {}
}
