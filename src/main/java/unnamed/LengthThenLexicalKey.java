/*
 * A string key ordered first by length, then lexicographically. For example, "zz" sorts before
 * "aaa" because 2 < 3, and "ab" sorts before "ac". equals and hashCode use the string, so keys
 * that compare as 0 are also equal.
 */
package unnamed;

import java.util.Arrays;

public final class LengthThenLexicalKey implements Comparable {
    public final String value;

    public LengthThenLexicalKey(String str) {
        this.value = str;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        LengthThenLexicalKey lengthThenLexicalKey = (LengthThenLexicalKey) obj;
        // A null argument throws NullPointerException here.
        lengthThenLexicalKey.getClass();
        String str = this.value;
        if (str.length() != lengthThenLexicalKey.value.length()) {
            // Both lengths are non-negative, so the subtraction cannot overflow.
            return str.length() - lengthThenLexicalKey.value.length();
        }
        return str.compareTo(lengthThenLexicalKey.value);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        LengthThenLexicalKey lengthThenLexicalKey;
        if (this == obj) {
            return true;
        }
        if (obj == null || LengthThenLexicalKey.class != obj.getClass() || !this.value.equals((lengthThenLexicalKey = (LengthThenLexicalKey) obj).value)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Equal values always produce equal hashes, which keeps hashCode consistent with equals.
        return Arrays.hashCode(new Object[]{3, this.value});
    }

    @Override // java.lang.Object
    public final String toString() {
        return StringUtils.join("\"", this.value, "\"");
    }
}
