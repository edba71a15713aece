/*
 * Exposes twenty-nine views of the settings screen as final fields: grouping layouts, many text
 * rows, three SwitchButton toggles, a TabBarView and an avatar icon. A subclass resolves the views
 * and passes them in one long positional constructor call. This class only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.melbedex.lovestruckpremium.v5.util.view.TabBarView;

public abstract class AbstractSettingsBinding extends ViewDataBinding {
    public final TextView titleText;
    public final LinearLayout accountLayout;
    public final LinearLayout notificationLayout;
    public final LinearLayout privacyLayout;
    public final LinearLayout aboutLayout;
    /**
     * Typed as a plain View, so only generic View methods apply without a cast.
     */
    public final View divider;
    public final ConstraintLayout settingsLayout;
    public final TextView deleteAccountLayout;
    public final TextView ageText;
    public final TextView emailText;
    public final LinearLayout logoutLayout;
    public final TextView phoneText;
    public final TextView versionText;
    public final TextView cacheText;
    public final TextView pushText;
    public final TextView nameText;
    public final TextView privacyText;
    public final TextView termsText;
    public final TextView helpText;
    /**
     * The three SwitchButton fields pushSwitch, privacySwitch and visibilitySwitch take the 20th,
     * 21st and 22nd view arguments.
     */
    public final SwitchButton pushSwitch;
    public final SwitchButton privacySwitch;
    public final SwitchButton visibilitySwitch;
    /**
     * A custom view type from the app's util package, held like the other fields with no extra
     * setup here.
     */
    public final TabBarView tabBar;
    public final TextView footerText;
    public final AppCompatImageView avatarIcon;
    public final TextView bioText;
    public final TextView locationText;
    public final TextView jobText;
    public final TextView schoolText;

    /**
     * Takes 29 views in a fixed order. Many of them share the TextView type, so a call with the
     * arguments misordered still compiles and stores views in the wrong fields.
     */
    protected AbstractSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView titleText, LinearLayout accountLayout, LinearLayout notificationLayout,
                                      LinearLayout privacyLayout, LinearLayout aboutLayout, View divider,
                                      ConstraintLayout settingsLayout, TextView nameText, TextView ageText,
                                      TextView emailText, LinearLayout logoutLayout, TextView phoneText,
                                      TextView versionText, TextView cacheText, TextView pushText,
                                      TextView languageText, TextView privacyText, TextView termsText,
                                      TextView helpText, SwitchButton pushSwitch, SwitchButton messageSwitch,
                                      SwitchButton visibilitySwitch, TabBarView tabBar, TextView footerText,
                                      AppCompatImageView avatarIcon, TextView bioText, TextView locationText,
                                      TextView jobText, TextView schoolText) {
        // The parent receives only the component, the root and the field count; this class stores
        // every view itself.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.accountLayout = accountLayout;
        this.notificationLayout = notificationLayout;
        this.privacyLayout = privacyLayout;
        this.aboutLayout = aboutLayout;
        this.divider = divider;
        this.settingsLayout = settingsLayout;
        // Receives the argument named nameText, not a parameter named for account deletion.
        this.deleteAccountLayout = nameText;
        this.ageText = ageText;
        this.emailText = emailText;
        this.logoutLayout = logoutLayout;
        this.phoneText = phoneText;
        this.versionText = versionText;
        this.cacheText = cacheText;
        this.pushText = pushText;
        // Receives the languageText argument, because the nameText argument went to
        // deleteAccountLayout above.
        this.nameText = languageText;
        this.privacyText = privacyText;
        this.termsText = termsText;
        this.helpText = helpText;
        this.pushSwitch = pushSwitch;
        // Receives the messageSwitch argument.
        this.privacySwitch = messageSwitch;
        this.visibilitySwitch = visibilitySwitch;
        this.tabBar = tabBar;
        this.footerText = footerText;
        this.avatarIcon = avatarIcon;
        this.bioText = bioText;
        this.locationText = locationText;
        this.jobText = jobText;
        this.schoolText = schoolText;
    }
}
