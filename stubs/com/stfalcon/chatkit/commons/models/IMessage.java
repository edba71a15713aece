// Stand-in for stfalcon ChatKit (com.stfalcon.chatkit), which no registry here serves: only the
// members the app calls.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

/** A message the messages list can show. */
public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
