// Stand-in for the image-slider library (not served): a view that pages through images with a row
// of dots under them. The fields keep the library's names the app's page listeners use: e is the
// current page, d the dots, j and k the drawables of the selected and the other dots.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends FrameLayout {
    public int e;
    public ImageView[] d;
    public int j = android.R.drawable.radiobutton_on_background;
    public int k = android.R.drawable.radiobutton_off_background;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<Integer> images = new ArrayList<>();

    public ImageSlider(Context context) {
        this(context, null);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        dots.setGravity(Gravity.CENTER);
        addView(dots, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(images.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /** Shows these drawables as the pages, from the first. */
    public void setImageList(List<Integer> imageResIds) {
        images.clear();
        if (imageResIds != null) {
            images.addAll(imageResIds);
        }
        pager.getAdapter().notifyDataSetChanged();
        dots.removeAllViews();
        d = new ImageView[images.size()];
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < d.length; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            dots.addView(dot, params);
            d[i] = dot;
        }
        pager.setCurrentItem(0, false);
        selectDot(0);
    }

    private void selectDot(int position) {
        e = position;
        if (d == null) {
            return;
        }
        for (int i = 0; i < d.length; i++) {
            d[i].setImageDrawable(getContext().getDrawable(i == position ? j : k));
        }
    }
}
