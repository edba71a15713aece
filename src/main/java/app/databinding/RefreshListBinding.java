/*
 * Holds the views of a list screen with pull-to-refresh, including a nested binding for an
 * included profile layout, plus one Boolean variable named refreshing. Subclasses fill the views
 * through the constructor and decide in setRefreshing how the value reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.melbedex.lovestruckpremium.v5.util.view.CustomRefreshListView;

/**
 * Views of the matches screen. llRecommendMatchInfo is the included profile card; the refreshing variable shows the privacy-mode views.
 */
public abstract class RefreshListBinding extends ViewDataBinding {
    public final View btnPrivacyMode;
    public final AppCompatImageView icon1;
    public final AppCompatImageView ivTitle;
    public final ProfileContentBinding llRecommendMatchInfo;
    public final CustomRefreshListView refreshLayout;
    public final TextView emptyText;

    /**
     * Null until a subclass assigns it; getRefreshing returns it as is, so unboxing a null result
     * throws NullPointerException.
     */
    protected Boolean refreshing;

    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnPrivacyMode, AppCompatImageView icon1, AppCompatImageView ivTitle, ProfileContentBinding llRecommendMatchInfo, CustomRefreshListView refreshLayout, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPrivacyMode = btnPrivacyMode;
        this.icon1 = icon1;
        this.ivTitle = ivTitle;
        this.llRecommendMatchInfo = llRecommendMatchInfo;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }

    public abstract void setRefreshing(Boolean refreshing);

    public Boolean getRefreshing() {
        return refreshing;
    }
}
