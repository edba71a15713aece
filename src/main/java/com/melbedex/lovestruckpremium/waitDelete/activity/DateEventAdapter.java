/*
 * Binds each DateEvent to one row of the event list, filling in its day, time, venue and name.
 * Exactly one of two controls is shown: confirm for a selected event and select otherwise. Every
 * bind attaches new listeners that hold this adapter, and they use it to reach the owning
 * activity.
 */
package com.melbedex.lovestruckpremium.waitDelete.activity;

import com.melbedex.lovestruckpremium.data.date.DateEvent;
import com.zensatia.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

class DateEventAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<DateEvent, BaseViewHolder> {
    /**
     * Read by the row listeners, callbacks and runnables to reach the screen they act on.
     */
    final EventListActivity activity;

    DateEventAdapter(EventListActivity activity, int layoutResId, List data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DateEvent item) {
        helper.setText(R.id.item_dateevent_time, item.getEvent_time_day());
        helper.setText(R.id.item_dateevent_min, item.getEvent_time_time());
        helper.setText(R.id.item_dateevent_addrs, item.getVenue_name());
        helper.setText(R.id.item_dateevent_name, item.getEvent_name());
        helper.setVisible(R.id.item_dateevent_confirm, item.isIs_selected());
        helper.setVisible(R.id.item_dateevent_select, !item.isIs_selected());
        helper.getView(R.id.item_dateevent_select).setOnClickListener(new DateEventSelectListener(this, item));
        helper.getView(R.id.item_dateevent_confirm).setOnClickListener(new ConfirmClickListener(this));
    }
}
