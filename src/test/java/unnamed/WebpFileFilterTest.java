package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;

/** The seasonal theme image cache is pruned among the files that this filter lets through. */
public class WebpFileFilterTest {

    @Test
    public void onlyLowerCaseWebpFilesCountAsCachedImages() throws Exception {
        File dir = Files.createTempDirectory("theme").toFile();
        for (String name : new String[] {"a.webp", "b.WEBP", "c.webp.tmp", "d.png", "e.webp"}) {
            new File(dir, name).createNewFile();
        }
        String[] kept = dir.list(new WebpFileFilter());
        Arrays.sort(kept);
        assertArrayEquals(new String[] {"a.webp", "e.webp"}, kept);
    }
}
