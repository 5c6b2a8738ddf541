/*
 * Leanback details fragment that adds nothing to DetailsSupportFragment's behavior.
 */
package app.zaldero.com;

import androidx.leanback.app.DetailsSupportFragment;

public class VideoDetailsFragment extends DetailsSupportFragment {
}
