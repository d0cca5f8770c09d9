/*
 * Lists pay method labels and activates a row when the caller's map holds true for that row's
 * position.
 */
package com.selrono.mvzby.adapter;

import android.content.Context;

import com.selrono.mvzby.R;

import java.util.Map;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

/** Pay method labels; the row whose position maps to true is marked. */
public class RechargeTypeListViewAdapter extends BGAAdapterViewAdapter<String> {
    /**
     * Kept by reference and never replaced, so the caller changes the selection by editing this
     * map; the changes appear on the next rebind.
     */
    private final Map<Integer, Boolean> map;

    public RechargeTypeListViewAdapter(Context context, Map<Integer, Boolean> map) {
        super(context, R.layout.item_recharge_type);
        this.map = map;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, String label) {
        helper.getConvertView().setActivated(Boolean.TRUE.equals(map.get(position)));
        helper.setText(R.id.item_type, label);
    }
}
