/*
 * View-binding holder for a RelativeLayout that contains a CircleImageView and two TextViews. The
 * static bind method looks up each required child by id. It builds the holder only when all three
 * are found, and otherwise throws with the resource name of the absent view.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.zensatia.R;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("unchecked")
public final class ErrorTipBinding {

    @NonNull
    private final RelativeLayout rootView;
    // views
    @NonNull
    public final CircleImageView headicon;
    @NonNull
    public final TextView errortip;
    @NonNull
    public final TextView errortip_1;

    private ErrorTipBinding(@NonNull RelativeLayout rootView
        , CircleImageView headicon
        , TextView tvErrorTip
        , TextView tvErrorTip1
        ) {
        this.rootView = rootView;
        this.headicon = headicon;
        this.errortip = tvErrorTip;
        this.errortip_1 = tvErrorTip1;
    }

    @NonNull
    public static ErrorTipBinding bind(@NonNull View rootView) {
        // id holds the first required child that could not be found
        int id;
        // A failed lookup breaks out of this labelled block and skips the return. Lookups run
        // errortip, errortip1, headicon, so if both text views are absent the message names
        // errortip.
        missingId: {
            id = R.id.errortip;
            TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTip == null) {
                break missingId;
            }

            id = R.id.errortip1;
            TextView tvErrorTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTip1 == null) {
                break missingId;
            }

            id = R.id.headicon;
            CircleImageView headicon = ViewBindings.findChildViewById(rootView, id);
            if (headicon == null) {
                break missingId;
            }

            // The cast assumes the root is a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new ErrorTipBinding((RelativeLayout) rootView
                , headicon
                , tvErrorTip
                , tvErrorTip1
                );
        }
        // getResourceName gives the full package:type/name form used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
