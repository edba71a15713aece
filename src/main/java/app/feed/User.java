/*
 * Describes a feed author by string id and avatar.
 */
package app.feed;

public interface User {
    String getId();

    String getAvatar();
}
