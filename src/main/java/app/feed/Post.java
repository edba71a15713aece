/*
 * Describes a feed post by creation time, text and author.
 */
package app.feed;

import java.util.Date;

public interface Post {
    Date getCreatedAt();

    String getText();

    User getUser();
}
