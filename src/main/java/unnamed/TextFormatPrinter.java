/*
 * Renders a lite protobuf message as indented text using reflection. appendFields scans the
 * message class for get, has and set methods, turns each accessor into a field name and value, and
 * passes them to appendField. appendField writes either a "name: value" line or a nested brace
 * block. Nested messages and map entries recurse with two more spaces of indent, lists and maps
 * expand into one entry per element, and unknown fields print under their field number. Each field
 * begins with a newline, so the output has no trailing separator but does start with a line break.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
    /**
     * Shared run of 80 spaces that appendIndent copies from in chunks.
     */
    public static final char[] SPACES;

    static {
        char[] arr = new char[80];
        SPACES = arr;
        Arrays.fill(arr, ' ');
    }

    public static void appendField(StringBuilder out, int ind, String name, Object value) {
        // Repeated fields repeat the same name once per element instead of printing a bracketed
        // list. A map becomes one key/value block per entry.
        if (value instanceof List) {
            for (Object element : (List) value) {
                appendField(out, ind, name, element);
            }
        } else if (value instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                appendField(out, ind, name, entry);
            }
        } else {
            out.append('\n');
            appendIndent(ind, out);
            // Converts the camel-case accessor name to snake_case, so "FooBar" becomes "foo_bar".
            // An empty name is printed empty.
            String name2 = name;
            if (!name.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                // The first character is lowercased without a leading underscore, so a capitalized
                // name never starts with "_".
                builder.append(Character.toLowerCase(name2.charAt(0)));
                for (int i = 1; i < name2.length(); i++) {
                    char c = name2.charAt(i);
                    if (Character.isUpperCase(c)) {
                        builder.append("_");
                    }
                    builder.append(Character.toLowerCase(c));
                }
                name2 = builder.toString();
            }
            out.append(name2);
            if (value instanceof String) {
                out.append(": \"");
                String str = (String) value;
                // Escape only when the text holds non-printable or quoting characters
                for (int i2 = 0; i2 < str.length(); i2++) {
                    char c = str.charAt(i2);
                    if (c < ' ' || c > '~' || c == '\'' || c == '"' || c == '\\') {
                        // The first offending character replaces the whole string with the escaped
                        // form of its encoded bytes and ends the scan. Plain printable ASCII is
                        // printed unchanged.
                        str = TextEscaper.escapeBytes(str.getBytes(ProtoEncoding.CHARSET));
                        break;
                    }
                }
                out.append(str);
                out.append('\"');
            } else if (value instanceof ByteSequence) {
                out.append(": \"");
                out.append(TextEscaper.escapeBytes(((ByteSequence) value).toBytes()));
                out.append('\"');
            } else if (value instanceof ProtoLiteMessage) {
                out.append(" {");
                appendFields((ProtoLiteMessage) value, out, ind + 2);
                out.append("\n");
                appendIndent(ind, out);
                out.append("}");
            } else if (value instanceof Map.Entry) {
                out.append(" {");
                Map.Entry entry2 = (Map.Entry) value;
                appendField(out, ind + 2, "key", entry2.getKey());
                appendField(out, ind + 2, "value", entry2.getValue());
                out.append("\n");
                appendIndent(ind, out);
                out.append("}");
            } else {
                // Numbers, booleans, enums and any other values are written with their string
                // form.
                out.append(": ").append(value);
            }
        }
    }

    public static void appendFields(ProtoLiteMessage message, StringBuilder out, int ind) {
        // Setter names mark which get accessors belong to real fields. has methods, when present,
        // decide presence explicitly.
        Set generatedMethods = new HashSet();
        Map<String, Method> hasMethods = new HashMap<String, Method>();
        // The TreeMap keeps getters sorted by name, so fields print in alphabetical order of
        // accessor name rather than by field number.
        Map<String, Method> getMethods = new TreeMap<String, Method>();
        for (Method method : message.getClass().getDeclaredMethods()) {
            // Only instance methods with names of three or more characters are considered. Setters
            // of any signature count, while has and get methods must be public and take no
            // arguments.
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    generatedMethods.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hasMethods.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        getMethods.put(method.getName(), method);
                    }
                }
            }
        }
        Iterator it = getMethods.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Strips the "get" prefix, so getFooList gives FooList.
            String accessorName = ((String) entry.getKey()).substring(3);
            // A getFooList returning java.util.List prints as repeated field Foo. OrBuilderList
            // accessors and a bare "List" name are not treated as lists here and fall through to
            // the checks below.
            if (accessorName.endsWith("List") && !accessorName.endsWith("OrBuilderList") && !accessorName.equals("List")) {
                Method getter = (Method) entry.getValue();
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    appendField(out, ind, accessorName.substring(0, accessorName.length() - 4), ProtoLiteMessage.invokeAccessor(getter, message));
                    continue;
                }
            }
            // Likewise, getFooMap returning java.util.Map prints as field Foo, unless the getter
            // is deprecated or non-public.
            if (accessorName.endsWith("Map") && !accessorName.equals("Map")) {
                Method getter2 = (Method) entry.getValue();
                if (getter2 != null && getter2.getReturnType().equals(Map.class) && !getter2.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(getter2.getModifiers())) {
                    appendField(out, ind, accessorName.substring(0, accessorName.length() - 3), ProtoLiteMessage.invokeAccessor(getter2, message));
                    continue;
                }
            }
            // Plain fields need a matching setFoo. A FooBytes accessor is skipped when getFoo also
            // exists, so the value prints once rather than also as FooBytes.
            if (generatedMethods.contains("set" + accessorName) && (!accessorName.endsWith("Bytes") || !getMethods.containsKey("get" + accessorName.substring(0, accessorName.length() - 5)))) {
                Method getter3 = (Method) entry.getValue();
                Method hasMethod = hasMethods.get("has" + accessorName);
                if (getter3 != null) {
                    Object val = ProtoLiteMessage.invokeAccessor(getter3, message);
                    boolean hasValue = true;
                    // Without a has method, a field counts as set only when its value is not a
                    // default: false, 0, zero raw float bits, an empty string, empty bytes, its
                    // own default message, or enum ordinal 0 all count as unset. Because raw bits
                    // are compared, -0.0 still prints.
                    if (hasMethod == null) {
                        if (val instanceof Boolean) {
                            hasValue = ((Boolean) val).booleanValue();
                        } else if (val instanceof Integer) {
                            hasValue = ((Integer) val).intValue() != 0;
                        } else if (val instanceof Float) {
                            hasValue = Float.floatToRawIntBits(((Float) val).floatValue()) != 0;
                        } else if (val instanceof Double) {
                            hasValue = Double.doubleToRawLongBits(((Double) val).doubleValue()) != 0;
                        } else if (!(val instanceof String)) {
                            if ((val instanceof ByteSequence)) {
                                hasValue = !val.equals(ByteSequence.EMPTY);
                            } else if (!(val instanceof ProtoMessage)) {
                                if ((val instanceof Enum) && ((Enum) val).ordinal() == 0) {
                                    hasValue = false;
                                }
                            } else if (val == ((ProtoLiteMessage) ((ProtoLiteMessage) (ProtoMessage) val).dispatch(6))) {
                                hasValue = false;
                            }
                        } else {
                            hasValue = !val.equals("");
                        }
                    } else {
                        // When a has method exists, its boolean result alone decides, whatever the
                        // value is.
                        hasValue = ((Boolean) ProtoLiteMessage.invokeAccessor(hasMethod, message)).booleanValue();
                    }
                    if (hasValue) {
                        appendField(out, ind, accessorName, val);
                    }
                }
            }
        }
        // Any extension present makes printing throw the error built from the first entry, so only
        // messages without extensions get past this point.
        if (message instanceof ExtendableProtoMessage) {
            Iterator it2 = ((ExtendableProtoMessage) message).extensions.entryIterator();
            if (it2.hasNext()) {
                throw ViewUtils.extensionError((Map.Entry) it2.next());
            }
        }
        UnknownFieldData unknownFields = message.unknownFieldData;
        if (unknownFields != null) {
            for (int i = 0; i < unknownFields.count; i++) {
                // Unknown fields are named by field number, which is the tag shifted right by
                // three to drop the wire type. For example, tag 26 prints as field 3.
                appendField(out, ind, String.valueOf(unknownFields.tags[i] >>> 3), unknownFields.values[i]);
            }
        }
    }

    public static void appendIndent(int ind, StringBuilder out) {
        // Writes ind spaces in chunks of at most 80, so 170 becomes 80, 80 and 10. Zero or a
        // negative value writes nothing.
        while (ind > 0) {
            int i = 80;
            if (ind <= 80) {
                i = ind;
            }
            out.append(SPACES, 0, i);
            ind -= i;
        }
    }
}
