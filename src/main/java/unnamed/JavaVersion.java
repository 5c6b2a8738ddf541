/*
 * Works out the running Java major version once, from the java.version property.
 */
package unnamed;

public abstract class JavaVersion {
    public static final int MAJOR_VERSION;

    static {
        String string = System.getProperty("java.version");
        int i = 0;
        try {
            String[] split = string.split("[._]", 3);
            int parseInt = Integer.parseInt(split[i]);
            // Old-style versions such as 1.8.0_292 take the second part, giving 8; 11.0.2 gives
            // 11.
            if (parseInt == 1 && split.length > 1) {
                parseInt = Integer.parseInt(split[1]);
            }
            i = parseInt;
        } catch (NumberFormatException e) {
            i = -1;
        }
        // Fallback for strings such as 17-ea that split into a non-number: the leading digits are
        // used, giving 17.
        if (i == -1) {
            try {
                StringBuilder sb = new StringBuilder();
                for (int i2 = 0; i2 < string.length(); i2++) {
                    char charAt = string.charAt(i2);
                    if (!Character.isDigit(charAt)) {
                        break;
                    }
                    sb.append(charAt);
                }
                i = Integer.parseInt(sb.toString());
            } catch (NumberFormatException e) {
            }
        }
        // If the string has no leading digits at all, 6 is assumed.
        if (i == -1) {
            i = 6;
        }
        MAJOR_VERSION = i;
    }
}
