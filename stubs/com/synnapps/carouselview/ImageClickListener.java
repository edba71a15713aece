// Stand-in for synnapps CarouselView (com.synnapps.carouselview), which no registry here serves.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
