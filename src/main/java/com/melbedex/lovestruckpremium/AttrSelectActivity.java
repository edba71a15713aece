/*
 * Lets the user pick values for one profile attribute from a list supplied by DataCenter. The
 * attribute is chosen by a string resource id passed as the "title" extra. Choices are edited in
 * memory while the screen is open and written back to DataCenter only in onDestroy. They are saved
 * as a comma-separated id list, or as a gender letter for the gender attribute. The incoming,
 * education and gender titles allow one choice; the others allow many.
 */
package com.melbedex.lovestruckpremium;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.zensatia.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class AttrSelectActivity extends BaseActivity {

    /**
     * All options shown, and the subset currently chosen. Items match by string equality, so
     * indexOf maps a choice back to its option position.
     */
    List<String> mData = new ArrayList<>();
    List<String> mSelectData = new ArrayList<>();
    private int title;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each choice becomes an attribute id through its position in mData, and ids of -100 are
        // skipped. For ids 3 and 7 the buffer holds "3,7,", and the trailing comma is dropped
        // before saving, giving "3,7".
        if (mSelectData.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String e : mSelectData) {
                int i = mData.indexOf(e);
                int id = DataCenter.getInstance().getAttrId(title, i);
                if (id == -100) continue;
                sb.append(id + ",");
            }
            Logger.d("AttrSelectActivity:" + sb);
            // For gender only the first choice counts: the first option maps to "f", any other to
            // "m".
            if (title == R.string.gender) {
                String s = mSelectData.get(0);
                if (mData.get(0).equals(s)) {
                    DataCenter.getInstance().setGender("f");
                } else {
                    DataCenter.getInstance().setGender("m");
                }
            } else
                DataCenter.getInstance().setAttrSel(title, sb.length() == 0 ? "" : sb.delete(sb.length() - 1, sb.length()).toString());
        } else {
            // With nothing chosen, the attribute is cleared.
            DataCenter.getInstance().setAttrSel(title, "");
        }


    }

    boolean isSingleChoice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_attrselect);
        title = getIntent().getIntExtra("title", -1);
        if (title == R.string.incoming) isSingleChoice = true;
        if (title == R.string.education) isSingleChoice = true;
        if (title == R.string.gender) isSingleChoice = true;

        mData = DataCenter.getInstance().getAttr(title);
        mSelectData = DataCenter.getInstance().getSelectedAttr(title);

        initTitlebar(getString(title));
        RecyclerView rl_attr = (RecyclerView) findViewById(R.id.rl_attr);
        rl_attr.setLayoutManager(new LinearLayoutManager(this));
        rl_attr.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_attrselect, mData) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ((TextView) helper.getView(R.id.item_tv_attrselect)).setText(item);
                helper.getView(R.id.item_iv_attrselect).setVisibility(mSelectData.contains(item) ? View.VISIBLE : View.GONE);
                helper.getView(R.id.item_attrselect).setOnClickListener(v -> {
                    // In single-choice mode a chosen item cannot be unchecked by tapping it.
                    // Adding an item redraws the whole list, because a single-choice clear may
                    // uncheck other rows. A removal only affects this row, which is updated just
                    // below.
                    if (mSelectData.contains(item)) {
                        if (!isSingleChoice) mSelectData.remove(item);
                    } else {
                        if (isSingleChoice) mSelectData.clear();
                        mSelectData.add(item);
                        notifyDataSetChanged();
                    }
                    helper.getView(R.id.item_iv_attrselect).setVisibility(mSelectData.contains(item) ? View.VISIBLE : View.GONE);

                });
            }

        });
    }

}
