package com.youth.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * Stand-in for the youth banner library's carousel view (shell: the calls the app makes, no behaviour yet).
 */
public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        return this;
    }

    public Banner start() {
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
    }
}
