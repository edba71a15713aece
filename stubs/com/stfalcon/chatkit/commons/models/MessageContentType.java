// Stand-in for stfalcon ChatKit (com.stfalcon.chatkit), which no registry here serves: only the
// members the app calls.
package com.stfalcon.chatkit.commons.models;

/** A message with content besides text; the adapter shows an Image with the image holders. */
public interface MessageContentType extends IMessage {

    interface Image extends IMessage {
        String getImageUrl();
    }
}
