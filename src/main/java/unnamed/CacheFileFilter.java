package unnamed;

import java.io.File;
import java.io.FileFilter;

/** The rendered artwork files of the car artwork cache: plain files ending in ".png". */
public final class CacheFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".png");
    }
}
