/*
 * Builds a two-page screen: onCreate applies window insets to the root, fills a TabsPagerAdapter
 * with KharejiFragment as page 0 and IribFragment as page 1, and links the pager to a TabLayout
 * whose tabs configureTabLayout stretches to equal widths. Two separate TextView tabs,
 * internationalTab and iribTab, get click, focus, hover and key listeners, and updateTabSelection
 * colors them from the pager's current page. Their indices 0 and 1 must match the order the
 * fragments are added to the adapter.
 */
package app.zaldero.com;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import unnamed.ActionRunnable;
import unnamed.FocusListener;
import unnamed.KharejiFragment;
import unnamed.IribFragment;
import unnamed.PaddingInsetsListener;
import unnamed.SliderPageListener;
import unnamed.TabClickListener;
import unnamed.TabHoverListener;
import unnamed.TabKeyListener;
import unnamed.TabsPagerAdapter;
import unnamed.WindowInsetsHelper;

public class ChannelsTab extends BaseActivity {
    public static final int UNSET_FLAG = 0;
    public View rootContent;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public KharejiFragment internationalFragment;
    public IribFragment iribFragment;
    public TextView internationalTab;
    public TextView iribTab;

    /**
     * Emptied in onDestroy before super; nothing else in this class reads or writes it.
     */
    public final HashMap pageCache = new HashMap();

    public static void configureTabLayout(TabLayout tabLayout) {
        // A null layout returns at once; if the first child is not a ViewGroup, only mode, gravity
        // and indicator settings apply.
        if (tabLayout == null) {
            return;
        }
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabIndicatorFullWidth(true);
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup strip = (ViewGroup) tabStrip;
            for (int idx = 0; idx < strip.getChildCount(); idx++) {
                View tabView = strip.getChildAt(idx);
                if (tabView != null) {
                    // Zero minimum width plus width 0 and weight 1 on every tab makes the tabs
                    // share the strip equally, two tabs taking half each; params of another type
                    // are replaced with new full-height ones.
                    tabView.setMinimumWidth(0);
                    ViewGroup.LayoutParams lp = tabView.getLayoutParams();
                    LinearLayout.LayoutParams ll = lp instanceof LinearLayout.LayoutParams
                            ? (LinearLayout.LayoutParams) lp
                            : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    ll.width = 0;
                    ll.weight = 1f;
                    tabView.setLayoutParams(ll);
                }
            }
            tabLayout.requestLayout();
        }
    }

    /**
     * Tabs take focus from keys but not in touch mode, so taps leave no focus behind; idx goes to
     * the key listener and must equal the tab's page.
     */
    public final void setupTabFocus(final int idx, final TextView tab) {
        tab.setFocusable(true);
        tab.setFocusableInTouchMode(false);
        tab.setOnHoverListener(new TabHoverListener((byte) 3));
        tab.setOnFocusChangeListener(new FocusListener((byte) 1));
        tab.setOnKeyListener(new TabKeyListener(this, idx));
    }

    public final void updateTabSelection(int selectedIndex) {
        // Index 0 selects internationalTab, 1 selects iribTab, each with primary text color when
        // selected; any other index deselects both.
        boolean kharejiSelected = selectedIndex == 0;
        boolean iribSelected = selectedIndex == 1;
        if (internationalTab != null) {
            internationalTab.setSelected(kharejiSelected);
            internationalTab.setTextColor(getColor(kharejiSelected ? R.color.app_text_primary : R.color.app_text_secondary));
        }
        if (iribTab != null) {
            iribTab.setSelected(iribSelected);
            iribTab.setTextColor(getColor(iribSelected ? R.color.app_text_primary : R.color.app_text_secondary));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_channels);
        rootContent = findViewById(R.id.rootChannelsContent);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        internationalTab = findViewById(R.id.tabKharejiSide);
        iribTab = findViewById(R.id.tabIribSide);
        // The root's current padding is captured once for the insets listener, and
        // requestApplyInsets asks for a new inset pass so the listener runs even if insets were
        // already dispatched.
        if (rootContent != null) {
            PaddingInsetsListener insetsListener = new PaddingInsetsListener(rootContent.getPaddingStart(), rootContent.getPaddingTop(), rootContent.getPaddingEnd(), rootContent.getPaddingBottom(), (byte) 2);
            // (A read of ViewCompat's tag map, made only to load that class, is left out: the map is not public.)
            WindowInsetsHelper.setWindowInsetsListener(rootContent, insetsListener);
            rootContent.requestApplyInsets();
        }
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        // The adapter's lists must exist before the adds, and the add order fixes which fragment
        // is page 0 and page 1.
        adapter.fragments = new ArrayList<>();
        adapter.titles = new ArrayList<>();
        internationalFragment = new KharejiFragment();
        iribFragment = new IribFragment();
        String internationalTitle = getString(R.string.international);
        adapter.fragments.add(internationalFragment);
        adapter.titles.add(internationalTitle);
        String iribTitle = getString(R.string.irib);
        adapter.fragments.add(iribFragment);
        adapter.titles.add(iribTitle);
        viewPager.setAdapter(adapter);
        if (tabLayout != null) {
            // setupWithViewPager creates the tab views, so configureTabLayout must run after it.
            tabLayout.setupWithViewPager(this.viewPager);
            configureTabLayout(tabLayout);
            tabLayout.post(new ActionRunnable(this, (byte) 20));
        }
        // Without both tab views and the pager, click, focus and page-change wiring is skipped.
        if (internationalTab == null || iribTab == null || viewPager == null) {
            return;
        }
        internationalTab.setText(getString(R.string.international));
        iribTab.setText(getString(R.string.irib));
        internationalTab.setOnClickListener(new TabClickListener(this, (byte) 0));
        iribTab.setOnClickListener(new TabClickListener(this, (byte) 1));
        setupTabFocus(0, internationalTab);
        setupTabFocus(1, iribTab);
        // Initial colors come from the pager's current page; the page listener is added only
        // afterwards.
        updateTabSelection(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new SliderPageListener(this, (byte) 0));
    }

    @Override
    public final void onDestroy() {
        pageCache.clear();
        super.onDestroy();
    }
}
