/*
 * Fills one list row per price tier. It compares each tier's coin price with the price passed at
 * construction to decide which row is current.
 */
package com.selrono.mvzby.adapter;

import android.content.Context;

import com.selrono.mvzby.R;
import com.selrono.mvzby.model.StarCoinModel;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

/** Price tiers: coins per minute and the star level needed; the current price marked. */
public class GiftsPriceListViewAdapter extends BGAAdapterViewAdapter<StarCoinModel> {
    private final long currentPrice;

    public GiftsPriceListViewAdapter(Context context, long currentPrice) {
        super(context, R.layout.item_gifts_price);
        this.currentPrice = currentPrice;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, StarCoinModel model) {
        // The comparison is exact equality, so if no tier has that price, no row is marked;
        // several tiers with the same price would all be marked.
        boolean current = model.getAiCoin() == currentPrice;
        helper.getConvertView().setActivated(current);
        helper.setText(R.id.item_price, model.getAiCoin() + "金币/分钟" + (current ? "（当前）" : ""));
        // A star level of 0 or below shows that no level is required.
        helper.setText(R.id.item_star, model.getStarLevel() > 0 ? "需达到" + model.getStarLevel() + "星" : "无星级要求");
    }
}
