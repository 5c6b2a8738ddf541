/*
 * Page-change listener for two kinds of pager, picked by type. With 0 the target is a ChannelsTab,
 * whose tab selection follows the selected page. With any other value the target is an
 * ImageSlider, whose indicator dots are redrawn to mark the selected page. Scroll state and scroll
 * offset events are ignored.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.ImageView;

import app.zaldero.com.ChannelsTab;

import com.denzcoskun.imageslider.ImageSlider;
import androidx.viewpager.widget.ViewPager;

public final class SliderPageListener implements ViewPager.OnPageChangeListener {
    public final byte type;
    /**
     * Held as a KeyEvent.Callback and cast in onPageSelected; a target that does not match type
     * throws ClassCastException there.
     */
    public final KeyEvent.Callback target;

    public SliderPageListener(KeyEvent.Callback slider, byte type) {
        this.type = type;
        this.target = slider;
    }

    private final void onTabsScrollStateChanged(int state) {}

    private final void onSliderScrollStateChanged(int state) {}

    private final void onTabsPageScrolled(float positionOffset, int position, int positionOffsetPixels) {}

    private final void onSliderPageScrolled(float positionOffset, int position, int positionOffsetPixels) {}

    @Override
    public final void onPageScrollStateChanged(int i) {
        byte type = this.type;
    }

    @Override
    public final void onPageScrolled(int i, float f, int positionOffsetPixels) {
        byte type = this.type;
    }

    @Override
    public final void onPageSelected(int i) {
        byte type = this.type;

        if (type == 0) {
            ChannelsTab fragment = (ChannelsTab) this.target;
            int origin = ChannelsTab.UNSET_FLAG;
            // The selected page index goes straight to the tab.
            fragment.updateTabSelection(i);
        } else {
            ImageSlider imageSlider = (ImageSlider) this.target;
            // The slider's e field receives the selected index before its dots are redrawn.
            imageSlider.e = i;

            ImageView[] dotsImage = imageSlider.d;
            // A null dot array or dot ends in NullChecks.throwNpe, and the throw null after it
            // raises a NullPointerException if that call returns.
            if (dotsImage == null) {
                NullChecks.throwNpe();
                throw null;
            }

            // Every dot is first reset to drawable k; with three dots and i = 1, dots 0 and 2 keep
            // k and dot 1 then gets j.
            for (ImageView dot : dotsImage) {
                if (dot == null) {
                    NullChecks.throwNpe();
                    throw null;
                }
                dot.setImageDrawable(imageSlider.getContext().getDrawable(imageSlider.k));
            }

            ImageView[] dotsImage2 = imageSlider.d;
            if (dotsImage2 == null) {
                NullChecks.throwNpe();
                throw null;
            }

            // i indexes the dot array directly, so a page beyond the last dot throws
            // ArrayIndexOutOfBoundsException.
            ImageView dot0 = dotsImage2[i];
            if (dot0 == null) {
                NullChecks.throwNpe();
                throw null;
            }

            dot0.setImageDrawable(imageSlider.getContext().getDrawable(imageSlider.j));
        }
    }
}
