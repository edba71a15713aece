/*
 * Exposes the five sections of a home screen as child bindings, one per included layout, so
 * callers reach a section's views through its field, such as welcome.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractHomeContentBinding extends ViewDataBinding {
    public final AbstractMeetTeamBinding clientSaying;
    public final WelcomeBinding2 melbeDex;
    public final ListBinding meetTheTeam;
    public final RecyclerBinding successStory;
    public final IconTextGridBinding welcome;

    /**
     * Arguments are stored in declaration order; the subclass decides which include feeds which
     * field.
     */
    protected AbstractHomeContentBinding(Object bindingComponent, View root, int localFieldCount,
        AbstractMeetTeamBinding clientSaying, WelcomeBinding2 melbeDex, ListBinding meetTheTeam,
        RecyclerBinding successStory, IconTextGridBinding welcome) {
        super(bindingComponent, root, localFieldCount);
        this.clientSaying = clientSaying;
        this.melbeDex = melbeDex;
        this.meetTheTeam = meetTheTeam;
        this.successStory = successStory;
        this.welcome = welcome;
    }
}
