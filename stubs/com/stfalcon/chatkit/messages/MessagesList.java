// Stand-in for stfalcon ChatKit's MessagesList (com.stfalcon.chatkit), which no registry here
// serves: a RecyclerView that lists messages newest at the bottom, as setAdapter arranges, and asks
// a MessagesListAdapter for older pages as the top comes into view.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MessagesList extends RecyclerView {

    public MessagesList(Context context) {
        super(context);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagesList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true));
        }
        if (adapter instanceof MessagesListAdapter && getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            ((MessagesListAdapter<?>) adapter).setLayoutManager(layoutManager);
            addOnScrollListener(new MessagesListAdapter.ScrollMoreListener(layoutManager, (MessagesListAdapter<?>) adapter));
        }
        super.setAdapter(adapter);
    }
}
