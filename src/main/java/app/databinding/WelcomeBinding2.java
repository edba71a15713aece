/*
 * Abstract binding holder for a welcome screen: two icons, a contact row layout and three text
 * links (contact us, privacy policy, terms). The constructor stores each argument in the field of
 * the same position.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class WelcomeBinding2 extends ViewDataBinding {
    public final AppCompatImageView loveIcon;
    public final AppCompatImageView welcomeIcon;
    public final LinearLayout callLayout;
    public final TextView contactUsText;
    public final TextView privacyPolicyText;
    public final TextView termsText;

    /**
     * Arguments are positional. The three TextView parameters come in the order contactUs,
     * privacyPolicy, terms, which callers must match.
     */
    protected WelcomeBinding2(Object component, View root, int flag, AppCompatImageView loveIcon, AppCompatImageView welcomeIcon, LinearLayout callLayout, TextView contactUsText, TextView privacyPolicyText, TextView termsText) {
        super(component, root, flag);
        this.loveIcon = loveIcon;
        this.welcomeIcon = welcomeIcon;
        this.callLayout = callLayout;
        this.contactUsText = contactUsText;
        this.privacyPolicyText = privacyPolicyText;
        this.termsText = termsText;
    }
}
