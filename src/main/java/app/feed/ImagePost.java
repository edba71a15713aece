/*
 * Extends a feed post with the URL of its image.
 */
package app.feed;

public interface ImagePost extends Post {

    String getImageUrl();
}
