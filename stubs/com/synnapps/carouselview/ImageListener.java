// Stand-in for synnapps CarouselView (com.synnapps.carouselview), which no registry here serves.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
