/*
 * Recolours a SwitchButton's off state by writing its private fields through reflection. It then
 * invalidates the switch so it redraws with them.
 */
package com.melbedex.lovestruckpremium.util;

import android.graphics.Color;

import com.suke.widget.SwitchButton;

import java.lang.reflect.Field;

public class WidgetUtil {

    /**
     * Gives the switch a light grey off state.
     */
    public static void setOffColor(SwitchButton switchButton) {
        if (switchButton == null) {
            return;
        }
        int offColor = Color.parseColor("#E0E0E0");
        try {
            // Both named fields must exist on SwitchButton itself. If the first is missing, the
            // exception skips the second.
            for (String name : new String[]{"uncheckColor", "background"}) {
                Field field = SwitchButton.class.getDeclaredField(name);
                field.setAccessible(true);
                field.setInt(switchButton, offColor);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing field is only logged. The switch keeps its old colour but is still
            // invalidated below.
            e.printStackTrace();
        }
        switchButton.invalidate();
    }
}
