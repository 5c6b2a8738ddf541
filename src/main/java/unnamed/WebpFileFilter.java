/*
 * Accepts file names ending in ".webp". The match is case-sensitive.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class WebpFileFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return str.endsWith(".webp");
    }
}
