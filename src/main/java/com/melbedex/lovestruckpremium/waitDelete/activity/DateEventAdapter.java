package com.melbedex.lovestruckpremium.waitDelete.activity;

import com.melbedex.lovestruckpremium.data.date.DateEvent;
import com.zensatia.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

class DateEventAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<DateEvent, BaseViewHolder> {
    final EventListActivity activity;

    DateEventAdapter(EventListActivity activity, int layoutResId, List data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(b_2 helper, DateEvent item) {
        helper.h(R.id.item_dateevent_time, item.getEvent_time_day());
        helper.h(R.id.item_dateevent_min, item.getEvent_time_time());
        helper.h(R.id.item_dateevent_addrs, item.getVenue_name());
        helper.h(R.id.item_dateevent_name, item.getEvent_name());
        helper.f(R.id.item_dateevent_confirm, item.isIs_selected());
        helper.f(R.id.item_dateevent_select, !item.isIs_selected());
        helper.g(R.id.item_dateevent_select, new DateEventSelectListener(this, item));
        helper.g(R.id.item_dateevent_confirm, new ConfirmClickListener(this));
    }
}
