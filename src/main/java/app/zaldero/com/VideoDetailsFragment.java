package app.zaldero.com;

import androidx.leanback.app.G_2;

/**
 * Adds nothing to its base class.
 */
public class VideoDetailsFragment extends G_2 {
}
