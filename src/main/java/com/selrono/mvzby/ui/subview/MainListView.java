/*
 * Base for the main-screen user lists: a pull-to-refresh list with an optional fixed header. Its
 * rows show nick, price, online state and face for any item type M that subclasses map to a
 * UserModel and a state. Pulling down calls request(1, 1), and pulling up calls request(page + 1,
 * 2) while hasMore holds. Results must come back through setData, which resets or advances page,
 * and completeRequest, which stops both spinners.
 */
package com.selrono.mvzby.ui.subview;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.ui.activity.MainActivity;
import com.selrono.mvzby.ui.activity.UserInfo_M_to_W_Activity;
import com.selrono.mvzby.widget.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * A main-screen page of users, 10 a page: pull to refresh, load more, a tap opens the profile.
 */
public abstract class MainListView<M> extends FrameLayout implements BGARefreshLayout.BGARefreshLayoutDelegate,
        AdapterView.OnItemClickListener {
    /**
     * Indexed by state % 3 and paired with STATE_COLORS at the same index.
     */
    private static final String[] STATES = {"空闲", "忙碌", "离线"};
    private static final int[] STATE_COLORS = {0xff09bb07, 0xffe64340, 0xff999999};

    protected MainActivity activity;
    private BGARefreshLayout refreshLayout;
    protected BGAAdapterViewAdapter<M> adapter;
    /** The list's header (or null), whose views findViewById cannot reach. */
    protected View header;
    private int page = 1;
    private boolean hasMore;

    public MainListView(MainActivity activity, View header) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.view_main_list, this);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
        refreshLayout.setDelegate(this);
        ListView listView = (ListView) findViewById(R.id.list_main);
        this.header = header;
        if (header != null) {
            // Added as non-selectable. It still takes list position 0, which onItemClick filters
            // out.
            listView.addHeaderView(header, null, false);
        }
        adapter = new BGAAdapterViewAdapter<M>(activity, R.layout.item_main_user) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, M model) {
                UserModel user = getUser(model);
                int state = getState(model);
                helper.setText(R.id.text_nick, user.getNick());
                // The price text stays empty unless F.ISSHOW is set.
                helper.setText(R.id.text_price, F.ISSHOW ? user.getRatePrice() + "金币/分钟" : "");
                // state % 3 wraps larger values, e.g. state 4 shows the same label and color as 1.
                helper.setText(R.id.text_state, STATES[state % 3]);
                helper.setTextColor(R.id.text_state, STATE_COLORS[state % 3]);
                GlideImageUtil.setPhotoFast(activity, null, user.getFace(), helper.getImageView(R.id.image_face), R.drawable.photo_default);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    protected abstract UserModel getUser(M model);

    protected abstract int getState(M model);

    /** Asks the server for a page; requestType 1 replaces the list, 2 appends. */
    protected abstract void request(int page, int requestType);

    public void setData(List<M> list, int requestType) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // A refresh resets page to 1 and replaces the rows. Anything else appends and counts one
        // more page, which matches the page + 1 asked for when loading more.
        if (requestType == 1) {
            page = 1;
            adapter.setDatas(list);
        } else {
            page++;
            adapter.addMoreDatas(list);
        }
        // A full page of 10 or more means another may follow, e.g. 10 rows keep load-more on and 7
        // turn it off; a null list counts as empty.
        hasMore = list.size() >= 10;
    }

    public void completeRequest() {
        refreshLayout.endRefreshing();
        // Ends both states, since the caller does not say which request finished.
        refreshLayout.endLoadingMore();
    }

    public boolean hasData() {
        return adapter.getCount() > 0;
    }

    public void startRefreshing() {
        refreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Always restarts from page 1 and replaces the rows.
        request(1, 1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that there is nothing more to load.
        if (!hasMore) {
            return false;
        }
        request(page + 1, 2);
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a header, position 0 yields null here, so a tap on the header is ignored.
        M model = (M) parent.getItemAtPosition(position);
        if (model == null) {
            return;
        }
        activity.startActivity(new Intent(activity, UserInfo_M_to_W_Activity.class)
                .putExtra("tUserId", getUser(model).getUserId())
                .putExtra("isAVing", false));
    }
}
