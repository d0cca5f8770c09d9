/*
 * Fills recharge package rows with a coin amount and a price. It highlights a row by looking up
 * its list position in a selection map that the caller owns and can swap through setMap.
 */
package com.selrono.mvzby.adapter;

import android.content.Context;

import com.selrono.mvzby.R;
import com.selrono.mvzby.model.recharge.PayItemModel;

import java.text.DecimalFormat;
import java.util.Map;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

/** Recharge packages; the row whose position maps to true is marked. */
public class RechargeListViewAdapter extends BGAAdapterViewAdapter<PayItemModel> {
    private Map<Integer, Boolean> map;

    public RechargeListViewAdapter(Context context, Map<Integer, Boolean> map) {
        super(context, R.layout.item_recharge);
        this.map = map;
    }

    public void setMap(Map<Integer, Boolean> map) {
        this.map = map;
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PayItemModel model) {
        // A missing key and a false value both leave the row unmarked; the adapter only reads the
        // map, never writes to it.
        helper.getConvertView().setActivated(Boolean.TRUE.equals(map.get(position)));
        helper.setText(R.id.item_coin, model.getAiCoin() + "艾币");
        // The pattern 0.## drops trailing zeros and keeps at most two decimals: 30.0 shows as ¥30
        // and 6.5 as ¥6.5.
        helper.setText(R.id.item_money, "¥" + new DecimalFormat("0.##").format(model.getPrice()));
    }
}
