/*
 * Renders message objects as indented, protobuf-style text. appendMessage finds fields by
 * reflection, decides which are present, and hands each to appendField. appendField expands lists
 * and maps into repeated entries, converts names to snake_case, escapes strings and bytes, and
 * recurses into nested messages with two more spaces of indent. Unknown fields are written last,
 * named by their field number, and all output goes into the caller's StringBuilder with each field
 * on a new line.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class ProtoTextDumper {

    /**
     * A fixed pool of 80 spaces; appendIndent copies from it in chunks instead of appending one
     * char at a time.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    /**
     * Lists and maps do not print themselves: each element or entry is written as its own field
     * under the same name, so an empty list or map writes nothing.
     */
    public static void appendField(StringBuilder out, int indent, String name, Object value) {
        if (value instanceof List) {
            Iterator iter = ((List) value).iterator();
            while (iter.hasNext()) {
                appendField(out, indent, name, iter.next());
            }
            return;
        }
        if (value instanceof Map) {
            Iterator iter = ((Map) value).entrySet().iterator();
            while (iter.hasNext()) {
                appendField(out, indent, name, (Map.Entry) iter.next());
            }
            return;
        }

        out.append('\n');
        appendIndent(indent, out);
        // camelCase becomes snake_case, so "channelId" gives "channel_id", and every capital gets
        // its own underscore, so "URL" gives "u_r_l". Numeric names from unknown fields pass
        // through unchanged.
        if (!name.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append(Character.toLowerCase(name.charAt(0)));
            for (int ii = 1; ii < name.length(); ii++) {
                char ch = name.charAt(ii);
                if (Character.isUpperCase(ch)) {
                    sb.append("_");
                }
                sb.append(Character.toLowerCase(ch));
            }
            name = sb.toString();
        }
        out.append(name);
        if (value instanceof String) {
            out.append(": \"");
            String escaped = (String) value;
            boolean unicode = false;
            boolean quote = false;
            boolean backslash = false;
            for (int ii = 0; ii < escaped.length(); ii++) {
                char ch = escaped.charAt(ii);
                // A single character outside printable ASCII (32 to 126) sends the whole string
                // through the UTF-8 byte escaper and skips the quote and backslash handling.
                if (ch < 32 || ch > 126) {
                    unicode = true;
                    break;
                }
                if (ch == '\"' || ch == '\'') {
                    quote = true;
                } else if (ch == '\\') {
                    backslash = true;
                }
            }
            if (unicode) {
                escaped = AppStateUtils.escapeBytes(((String) value).getBytes(StandardCharsets.UTF_8));
            } else {
                // Backslashes are doubled before quotes are escaped, because in the other order
                // the backslashes added for quotes would be doubled too; for example it's becomes
                // it\'s.
                if (backslash) {
                    escaped = escaped.replace("\\", "\\\\");
                }
                if (quote) {
                    escaped = escaped.replace("'", "\\'");
                    escaped = escaped.replace("\"", "\\\"");
                }
            }
            out.append(escaped).append('"');
        } else if (value instanceof ByteString) {
            out.append(": \"");
            ByteString data = (ByteString) value;
            int size = data.d();
            byte[] bytes;
            // An empty value reuses the shared empty array and allocates nothing.
            if (size == 0) {
                bytes = EmptyByteArrays.EMPTY;
            } else{
                bytes = new byte[size];
                data.f(size, bytes);
            }
            out.append(AppStateUtils.escapeBytes(bytes));
            out.append('"');
        } else if (value instanceof BaseMessage) {
            out.append(" {");
            appendMessage((BaseMessage) value, out, indent + 2);
            out.append("\n");
            appendIndent(indent, out);
            out.append("}");
        } else if (value instanceof Map.Entry) {
            int entryIndent = indent + 2;
            out.append(" {");
            Map.Entry entry = (Map.Entry) value;
            appendField(out, entryIndent, "key", entry.getKey());
            appendField(out, entryIndent, "value", entry.getValue());
            out.append("\n");
            appendIndent(indent, out);
            out.append("}");
        } else {
            out.append(": ");
            out.append(value);
        }
    }

    /**
     * Writes indent spaces in chunks of at most 80, so 170 gives 80, 80, then 10; zero or negative
     * indent writes nothing.
     */
    public static void appendIndent(int indent, StringBuilder out) {
        while (indent > 0) {
            int n = indent > SPACES.length ? SPACES.length : indent;
            out.append(SPACES, 0, n);
            indent -= n;
        }
    }

    public static void appendMessage(BaseMessage message, StringBuilder out, int indent) {
        // Collect setters, has-methods and public no-arg getters by reflection.
        HashSet<String> setters = new HashSet<>();
        HashMap<String, Method> hassers = new HashMap<>();
        TreeMap<String, Method> getters = new TreeMap<>();
        // Setter names are recorded whatever their visibility or parameters, while has and get
        // methods must be public and take no arguments; static methods and names shorter than
        // three characters are skipped. The TreeMap makes fields print in alphabetical getter-name
        // order.
        for (Method method : message.getClass().getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getName().length() < 3) {
                continue;
            }
            if (method.getName().startsWith("set")) {
                setters.add(method.getName());
            } else {
                if (!Modifier.isPublic(method.getModifiers()) || method.getParameterTypes().length != 0) {
                    continue;
                }
                if (method.getName().startsWith("has")) {
                    hassers.put(method.getName(), method);
                } else if (method.getName().startsWith("get")) {
                    getters.put(method.getName(), method);
                }
            }
        }
        Iterator iter = getters.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry getterEntry = (Map.Entry) iter.next();
            String name = ((String) getterEntry.getKey()).substring(3);
            // A getXxxList method returning java.util.List is printed as repeated field Xxx.
            // OrBuilderList getters and a plain getList are not treated this way.
            if (name.endsWith("List") && !name.endsWith("OrBuilderList") && !name.equals("List")) {
                Method m = (Method) getterEntry.getValue();
                if (m != null && m.getReturnType().equals(List.class)) {
                    appendField(out, indent, name.substring(0, name.length() - 4), BaseMessage.invokeMethod(m, message));
                    continue;
                }
            }
            // A getXxxMap method returning java.util.Map is printed as map field Xxx only when it
            // is public and not @Deprecated.
            if (name.endsWith("Map") && !name.equals("Map")) {
                Method m = (Method) getterEntry.getValue();
                if (m != null && m.getReturnType().equals(Map.class) && !m.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(m.getModifiers())) {
                    appendField(out, indent, name.substring(0, name.length() - 3), BaseMessage.invokeMethod(m, message));
                    continue;
                }
            }
            // Other getters are printed only when the class declares a matching setter, and a
            // getXxxBytes getter is skipped whenever getXxx also exists.
            if (setters.contains("set" + name)) {
                if (name.endsWith("Bytes")) {
                    if (getters.containsKey("get" + name.substring(0, name.length() - 5))) {
                        continue;
                    }
                }

                Method getter = (Method) getterEntry.getValue();
                Method has = (Method) hassers.get("has" + name);
                if (getter == null) {
                    continue;
                }
                Object object = BaseMessage.invokeMethod(getter, message);
                boolean hasValue;
                // Without a has method, a field is present when it differs from its type's
                // default: false, 0, zero raw bits (so -0.0 still counts as set), an empty string,
                // ByteString.b, or, for LiteMessage values, the instance returned by
                // invokeOperation(6), compared by identity. Enums are absent at ordinal 0. Long
                // and every other type reach the last branch and are always printed.
                if (has == null) {
                    if (object instanceof Boolean) {
                        hasValue = (Boolean) object != false;
                    } else if (object instanceof Integer) {
                        hasValue = ((Integer) object).intValue() != 0;
                    } else if (object instanceof Float) {
                        hasValue = Float.floatToRawIntBits((Float) object) != 0;
                    } else if (object instanceof Double) {
                        hasValue = Double.doubleToRawLongBits((Double) object) != 0;
                    } else if (object instanceof String) {
                        hasValue = !object.equals("");
                    } else if (object instanceof ByteString) {
                        hasValue = !object.equals(ByteString.b);
                    } else if (object instanceof LiteMessage) {
                        BaseMessage def = (BaseMessage) ((BaseMessage) (LiteMessage) object).invokeOperation(6);
                        hasValue = object != def;
                    } else if (object instanceof Enum) {
                        hasValue = ((Enum) object).ordinal() != 0;
                    } else {
                        hasValue = true;
                    }
                } else {
                    // When a has method exists, its Boolean result alone decides presence.
                    hasValue = (Boolean) BaseMessage.invokeMethod(has, message);
                }
                if (hasValue) {
                    appendField(out, indent, name, object);
                }
            }
        }

        // Unknown fields are named by tag >>> 3, which drops the three wire-type bits, so tag 42
        // becomes field 5.
        UnknownFieldSet2 unknown = message.unknownFields;
        if (unknown != null) {
            for (int ii = 0; ii < unknown.count; ii++) {
                appendField(out,
                        indent,
                        String.valueOf(unknown.tags[ii] >>> 3),
                        unknown.values[ii]);
            }
        }
    }
}
