/*
 * Orders upgrade-script names by two integers captured through pattern: first group 1, then group
 * 2 on a tie. A name that does not fully match is logged and rejected with UpgradeScriptException.
 */
package unnamed;

import android.util.Log;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VersionScriptComparator implements Comparator
{
    public static final String TAG;
    /**
     * Must be assigned before compare is called, and its first two groups must parse as int.
     */
    public Pattern pattern;
    
    @Override
    public final int compare(final Object o, final Object o2) {
        final String s = (String)o;
        final String s2 = (String)o2;
        final Matcher matcher = this.pattern.matcher(s);
        final Matcher matcher2 = this.pattern.matcher(s2);
        // Either name failing to match stops the comparison with UpgradeScriptException, so a sort
        // that includes such a name aborts.
        if (!matcher.matches()) {
            Log.w(VersionScriptComparator.TAG, "could not parse upgrade script file: " + s);
            throw new UpgradeScriptException("Invalid upgrade script file");
        }
        if (!matcher2.matches()) {
            Log.w(VersionScriptComparator.TAG, "could not parse upgrade script file: " + s2);
            throw new UpgradeScriptException("Invalid upgrade script file");
        }
        // The groups are compared as numbers, so 10 sorts after 9. For example, groups (3,1)
        // against (2,9) give 1, and (2,5) against (2,7) give -1.
        final int value = Integer.valueOf(matcher.group(1));
        final int value2 = Integer.valueOf(matcher2.group(1));
        final int value3 = Integer.valueOf(matcher.group(2));
        final int value4 = Integer.valueOf(matcher2.group(2));
        boolean b;
        if (value == value2) {
            if (value3 == value4) {
                return 0;
            }
            b = (value3 >= value4);
        }
        else {
            b = (value >= value2);
        }
        if (b) {
            return 1;
        }
        return -1;
    }
    
    static {
        TAG = CategoryRepository.class.getSimpleName();
    }
}
