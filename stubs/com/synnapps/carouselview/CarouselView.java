// Stand-in for synnapps CarouselView (com.synnapps.carouselview), which no registry here serves; it
// also stands for the app's own widget.carouselview.CarouselView. A ViewPager of pages made by a
// ViewListener or ImageListener, sliding by itself every slideInterval ms, with dot indicators
// (the library's app:fillColor and app:indicatorMarginVertical are read from the layout).
package com.synnapps.carouselview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CarouselView extends FrameLayout {
    private final ViewPager pager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int slideInterval = 3500;
    private int fillColor = Color.WHITE;
    private int strokeColor = Color.GRAY;
    private int indicatorMarginVertical;
    private boolean playing;
    private ViewListener viewListener;
    private ImageListener imageListener;
    private ImageClickListener imageClickListener;
    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            if (!playing || pageCount == 0) return;
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pageCount, true);
            postDelayed(this, slideInterval);
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only fillColor and indicatorMarginVertical are read from the layout here. The library
        // also reads attributes such as slideInterval and strokeColor, which this stub leaves at
        // their field defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, com.zensatia.R.styleable.CarouselView);
        fillColor = a.getColor(com.zensatia.R.styleable.CarouselView_fillColor, fillColor);
        indicatorMarginVertical = a.getDimensionPixelSize(com.zensatia.R.styleable.CarouselView_indicatorMarginVertical, 0);
        a.recycle();
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        setWillNotDraw(false);
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CarouselView.this.pageCount;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page;
                if (viewListener != null) {
                    page = viewListener.setViewForPosition(position);
                } else {
                    ImageView image = new ImageView(getContext());
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (imageListener != null) imageListener.setImageForPosition(position, image);
                    page = image;
                }
                page.setOnClickListener(v -> {
                    if (imageClickListener != null) imageClickListener.onClick(position);
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        invalidate();
        if (playing) playCarousel();
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setSlideInterval(int slideInterval) {
        this.slideInterval = slideInterval;
        if (playing) playCarousel();
    }

    public int getSlideInterval() {
        return slideInterval;
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void playCarousel() {
        removeCallbacks(slide);
        playing = true;
        postDelayed(slide, slideInterval);
    }

    public void startAutoPlay() {
        playCarousel();
    }

    public void stopCarousel() {
        playing = false;
        removeCallbacks(slide);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pageCount < 2) return;
        // This stub paints the indicator dots directly onto the carousel. The library shows them
        // in a separate circle page indicator view instead.
        float r = 4 * getResources().getDisplayMetrics().density;
        float x = getWidth() / 2f - (pageCount - 1) * 1.5f * r;
        float y = getHeight() - indicatorMarginVertical - 3 * r;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == pager.getCurrentItem() ? fillColor : strokeColor);
            canvas.drawCircle(x + i * 3 * r, y, r, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(slide);
        super.onDetachedFromWindow();
    }
}
