/*
 * Holds the team RecyclerView and its heading TextView. A subclass passes both to the protected
 * constructor, list first, and the final fields keep them for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractMeetTeamBinding extends ViewDataBinding {
    public final RecyclerView teamList;
    public final TextView meetTheTeamText;

    protected AbstractMeetTeamBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RecyclerView teamList, TextView meetTheTeamText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.teamList = teamList;
        this.meetTheTeamText = meetTheTeamText;
    }
}
