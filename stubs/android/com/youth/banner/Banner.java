package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner view of the com.youth.banner 1.x library, which is not served here: it
 * shows its images through the {@link ImageLoader}, one at a time, turning to the next every
 * delay time, and a tap calls {@link OnBannerListener#OnBannerClick(int)} with the image shown.
 * Only the members the app calls.
 */
public class Banner extends FrameLayout {
    private final List<ImageView> pages = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int delayTime = 2000;
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % pages.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !pages.isEmpty()) {
                    listener.OnBannerClick(current);
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * Titles are not shown by this stand-in.
     */
    public Banner setBannerTitles(List<String> titles) {
        return this;
    }

    /**
     * No indicator is drawn by this stand-in.
     */
    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike the library's Banner, which pages its images in a ViewPager that the user can swipe,
     * this stub stacks them and only swaps which one is visible on the timer.
     */
    public Banner start() {
        removeCallbacks(turn);
        removeAllViews();
        pages.clear();
        for (Object path : images) {
            ImageView page = new ImageView(getContext());
            imageLoader.displayImage(getContext(), path, page);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.add(page);
        }
        if (!pages.isEmpty()) {
            show(0);
        }
        if (pages.size() > 1) {
            postDelayed(turn, delayTime);
        }
        return this;
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }
}
