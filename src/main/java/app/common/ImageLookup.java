/*
 * Keeps a process-wide static map of IconItem records by string key and turns an item's iconName
 * into a drawable resource id. IconItem is a plain Serializable holder, so it can be written with
 * Java serialization.
 */
package app.common;

import android.app.Activity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ImageLookup {

    public static Map<String, IconItem> iconCache = new HashMap<>();


    public static class IconItem implements Serializable {

        public String key;
        public String title;
        public String iconName;
        public boolean selected = false;
        private String label;
        private String hint;

        public IconItem() {
        }

        public String getKey() {
            return this.key;
        }

        public String getTitle() {
            return this.title;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public IconItem(String key, String title, String iconName) {
            this.key = key;
            this.title = title;
            this.iconName = iconName;
        }


    }

    /**
     * Looks up a drawable named "ic_" plus the lowercased iconName in a fixed package, so iconName
     * "Heart" becomes ic_heart. getIdentifier yields 0 when no resource matches, and any
     * throwable, such as one from a null item or iconName, also returns 0.
     */
    public static int getIconResource(Activity activity, IconItem item) {
        try {
            int resId = activity.getResources().getIdentifier("ic_" + item.iconName.toLowerCase(), "drawable",
                    "com.zensatia");

            return resId;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

}
