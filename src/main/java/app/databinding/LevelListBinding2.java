package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of an importance question: levelFour holds the question, the other five are the answers in the order levelTwo, levelFive, levelThree, levelOne, levelTitle.
 */
public abstract class LevelListBinding2 extends ViewDataBinding {
    public final TextView levelFive;
    public final TextView levelFour;
    public final TextView levelOne;
    public final TextView levelThree;
    public final TextView levelTitle;
    public final TextView levelTwo;

    protected LevelListBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView levelFive, TextView levelFour, TextView levelOne, TextView levelThree, TextView levelTitle, TextView levelTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.levelFive = levelFive;
        this.levelFour = levelFour;
        this.levelOne = levelOne;
        this.levelThree = levelThree;
        this.levelTitle = levelTitle;
        this.levelTwo = levelTwo;
    }
}
