/*
 * Holds a shared static URL list and a Chromium GURL natives reference.
 */
package unnamed;

import java.util.ArrayList;

import org.chromium.net.GURLUtils;

public final class GurlHelper
{
	public static ArrayList urlCache;
	public GURLUtils.Natives natives;
}
