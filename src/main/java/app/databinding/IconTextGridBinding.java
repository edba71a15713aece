/*
 * Holds direct references to the views of one layout so callers can reach them without looking
 * them up by id; it has no binding variables and no logic of its own. A concrete subclass finds
 * the views and passes them to the constructor in the parameter order shown, and the fields keep
 * them for the life of the binding. There are four image views and fourteen text views, each final
 * and public, so callers may change what a view shows but never replace the view itself.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the welcome section: its icons and texts.
 */
public abstract class IconTextGridBinding extends ViewDataBinding {
    public final AppCompatImageView ivCall;
    public final AppCompatImageView ivLove;
    public final AppCompatImageView ivSmile;
    public final AppCompatImageView ivWelcome;
    public final TextView tvMobilePhone;
    public final TextView tvUserName;
    public final TextView tvWelcome;
    public final TextView tvWelcomePrompt1;
    public final TextView tvWelcomePrompt10;
    public final TextView tvWelcomePrompt11;
    public final TextView tvWelcomePrompt2;
    public final TextView tvWelcomePrompt3;
    public final TextView tvWelcomePrompt4;
    public final TextView tvWelcomePrompt5;
    public final TextView tvWelcomePrompt6;
    public final TextView tvWelcomePrompt7;
    public final TextView tvWelcomePrompt8;
    public final TextView tvWelcomePrompt9;

    /**
     * Parameters are sorted by name rather than by position on screen, which is why prompt 10 and
     * 11 come before prompt 2; a subclass passing views by position must keep this order, or a
     * view lands in the wrong field of the same type with no error.
     */
    protected IconTextGridBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivCall, AppCompatImageView ivLove, AppCompatImageView ivSmile, AppCompatImageView ivWelcome, TextView tvMobilePhone, TextView tvUserName, TextView tvWelcome, TextView tvWelcomePrompt1, TextView tvWelcomePrompt10, TextView tvWelcomePrompt11, TextView tvWelcomePrompt2, TextView tvWelcomePrompt3, TextView tvWelcomePrompt4, TextView tvWelcomePrompt5, TextView tvWelcomePrompt6, TextView tvWelcomePrompt7, TextView tvWelcomePrompt8, TextView tvWelcomePrompt9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCall = ivCall;
        this.ivLove = ivLove;
        this.ivSmile = ivSmile;
        this.ivWelcome = ivWelcome;
        this.tvMobilePhone = tvMobilePhone;
        this.tvUserName = tvUserName;
        this.tvWelcome = tvWelcome;
        this.tvWelcomePrompt1 = tvWelcomePrompt1;
        this.tvWelcomePrompt10 = tvWelcomePrompt10;
        this.tvWelcomePrompt11 = tvWelcomePrompt11;
        this.tvWelcomePrompt2 = tvWelcomePrompt2;
        this.tvWelcomePrompt3 = tvWelcomePrompt3;
        this.tvWelcomePrompt4 = tvWelcomePrompt4;
        this.tvWelcomePrompt5 = tvWelcomePrompt5;
        this.tvWelcomePrompt6 = tvWelcomePrompt6;
        this.tvWelcomePrompt7 = tvWelcomePrompt7;
        this.tvWelcomePrompt8 = tvWelcomePrompt8;
        this.tvWelcomePrompt9 = tvWelcomePrompt9;
    }
}
