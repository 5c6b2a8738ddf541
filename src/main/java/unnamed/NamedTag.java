/*
 * A small value type pairing a name with a kind byte, used in several roles. Its name serves as a
 * separator when joining items into text and as its key, and its create call always throws with
 * that name. As an error listener it logs failures of a named custom command. The static constants
 * pair TINK, CRUNCHY, LEGACY and NO_PREFIX with kinds 0 to 4, and toString returns the bare name
 * only for those kinds. The one-argument constructor uses kind 6 and so prints with Object's
 * toString.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class NamedTag implements Disposable, ErrorListener2, Keyed {
    public final byte kind;
    public final String name;
    public static final NamedTag TINK_0;
    public static final NamedTag TINK_1;
    public static final NamedTag TINK_2;
    public static final NamedTag TINK_3;
    public static final NamedTag TINK_4;
    public static final NamedTag CRUNCHY_0;
    public static final NamedTag CRUNCHY_1;
    public static final NamedTag CRUNCHY_2;
    public static final NamedTag CRUNCHY_3;
    public static final NamedTag LEGACY_1;
    public static final NamedTag NO_PREFIX_0;
    public static final NamedTag NO_PREFIX_1;
    public static final NamedTag NO_PREFIX_2;
    public static final NamedTag NO_PREFIX_3;
    public static final NamedTag NO_PREFIX_4;

    static {
        TINK_0 = new NamedTag("TINK", ((byte)0));
        CRUNCHY_0 = new NamedTag("CRUNCHY", ((byte)0));
        NO_PREFIX_0 = new NamedTag("NO_PREFIX", ((byte)0));
        TINK_1 = new NamedTag("TINK", ((byte)1));
        CRUNCHY_1 = new NamedTag("CRUNCHY", ((byte)1));
        LEGACY_1 = new NamedTag("LEGACY", ((byte)1));
        NO_PREFIX_1 = new NamedTag("NO_PREFIX", ((byte)1));
        TINK_2 = new NamedTag("TINK", ((byte)2));
        CRUNCHY_2 = new NamedTag("CRUNCHY", ((byte)2));
        NO_PREFIX_2 = new NamedTag("NO_PREFIX", ((byte)2));
        TINK_3 = new NamedTag("TINK", ((byte)3));
        CRUNCHY_3 = new NamedTag("CRUNCHY", ((byte)3));
        NO_PREFIX_3 = new NamedTag("NO_PREFIX", ((byte)3));
        TINK_4 = new NamedTag("TINK", ((byte)4));
        NO_PREFIX_4 = new NamedTag("NO_PREFIX", ((byte)4));
    }

    public NamedTag(String name) {
        super();
        this.kind = 6;
        // name.getClass() throws NullPointerException for a null name; the two-argument
        // constructor performs no such check.
        name.getClass();
        this.name = name;
    }

    public NamedTag(String name, byte kind) {
        super();
        this.kind = kind;
        this.name = name;
    }

    /**
     * CharSequences pass through unchanged, other values are converted with toString, and null
     * throws.
     */
    public static CharSequence toCharSequence(Object value) {
        Objects.requireNonNull(value);
        if(value instanceof CharSequence) {
            return ((CharSequence)value);
        }

        return value.toString();
    }

    // Appends the items separated by this tag's name
    public final void appendJoined(StringBuilder builder, Iterator iterator) {
        try {
            // An empty iterator appends nothing; otherwise the first item is appended alone and
            // the name goes before each later item, e.g. name ", " with a, b, c gives "a, b, c".
            if(!iterator.hasNext()) {
                return;
            }

            ((Appendable) builder).append(NamedTag.toCharSequence(iterator.next()));
            while(true) {
                if(!iterator.hasNext()) {
                    return;
                }

                ((Appendable) builder).append(((CharSequence)this.name));
                ((Appendable) builder).append(NamedTag.toCharSequence(iterator.next()));
            }
        }
        catch(IOException e) {
            // StringBuilder's append never throws IOException; the catch is there only because
            // Appendable's signature declares it.
            Log2.rethrow(e);
        }
    }

    /**
     * Joins the list's items with the name as separator, e.g. name "-" with the list 1, 2 gives
     * "1-2"; an empty list gives an empty string.
     */
    public final String joinToString(List list) {
        Iterator iterator = list.iterator();
        StringBuilder builder = new StringBuilder();
        this.appendJoined(builder, iterator);
        return builder.toString();
    }

    @Override
    public final Object create() {
        // Creation always fails, and the name travels with the NamedException.
        throw new NamedException(this.name);
    }

    @Override
    public final void register(Registry registry) {
    }

    @Override
    public final String getKey() {
        return this.name;
    }

    @Override
    public final void onFailure(Throwable error) {
        // Logs with an empty tag, the command name and the error's message, passing the error
        // itself along.
        Logging.error("", "custom command " + this.name + " produced an error: " + error.getMessage(), error);
    }

    @Override
    public final void onSuccess(Object value) {
        // The value is cast, so a non-CommandResult value throws ClassCastException; otherwise it
        // is ignored.
        CommandResult result = (CommandResult) value;
    }

    @Override
    public final String toString() {
        byte kind = this.kind;
        String name = this.name;
        switch(kind) {
            case 0: 
            case 1: 
            case 2: 
            case 3: 
            case 4: {
                return name;
            }
            default: {
                return super.toString();
            }
        }
    }
}
