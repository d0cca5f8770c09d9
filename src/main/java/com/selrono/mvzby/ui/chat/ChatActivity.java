/*
 * Runs the one-to-one chat screen with the IM peer named by the "peer" extra. initData looks up
 * the local user, starts a ChatPresenter that pushes new messages into showMessage, and loads the
 * 20 newest local messages. Pulling down loads 20 older messages before the current first one. The
 * call button starts a video call only when the user's coin balance covers the peer's rate. Image
 * loading through Glide pauses while the list scrolls. Pending OkHttp requests and the presenter
 * are stopped in onDestroy.
 */
package com.selrono.mvzby.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.selrono.mvzby.F;
import com.selrono.mvzby.IM.presenter.ChatPresenter;
import com.selrono.mvzby.IM.presenter.ChatView;
import com.selrono.mvzby.R;
import com.selrono.mvzby.adapter.ChatRecyclerViewAdapter;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.net.okhttp.OkHttpUtils;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.ui.activity.Calling_Man_Activity;
import com.selrono.mvzby.util.AiAiUtil;
import com.selrono.mvzby.util.LogUtil;
import com.selrono.mvzby.util.ScreenUtil;
import com.selrono.mvzby.util.StringUtil;
import com.selrono.mvzby.view.SpaceItemDecoration;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMValueCallBack;

import java.util.Collections;
import java.util.List;

/**
 * 对话界面
 */
public class ChatActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener,ChatView {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview_list;
    @Bind(R.id.layout_av)
    RelativeLayout layout_av;
    @Bind(R.id.btn_go_av)
    RelativeLayout btn_go_av;
    /**
     * Set by the scroll listener: true only in the idle state.
     */
    boolean isListIdle = true;
    private TIMConversation conversation=null;

    private ChatPresenter presenter;

    ChatRecyclerViewAdapter adapter;
    UserModel user;
    private String peer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initView() {
        recyclerview_refresh.setDelegate(this);
        BGAMoocStyleRefreshViewHolder refreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        refreshViewHolder.setOriginalImage(R.drawable.icon);
        refreshViewHolder.setUltimateColor(R.color.theme_n);
        recyclerview_refresh.setRefreshViewHolder(refreshViewHolder);
        recyclerview_refresh.setIsShowLoadingMoreView(false);
        adapter = new ChatRecyclerViewAdapter(recyclerview_list, this);
        adapter.setOnRVItemClickListener(this);
        recyclerview_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_list.setAdapter(adapter);

        recyclerview_list.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(this, 10)));
        recyclerview_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Tracks whether Glide was already paused, so pauseRequests is called once per scroll,
            // not on every drag and settle change.
            boolean requestsRunning=true;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isListIdle =true;// 暂停滚动
                        Glide.with(mBaseContext).resumeRequests();
                        requestsRunning =true;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isListIdle =false;// 正在被外部拖拽
                        if (requestsRunning) {
                            Glide.with(mBaseContext).pauseRequests();
                            requestsRunning = false;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isListIdle =false;// 正在调整滚动位置
                        if (requestsRunning) {
                            Glide.with(mBaseContext).pauseRequests();
                            requestsRunning = false;
                        }
                        break;
                }
            }
        });
    }

    public void initData() {
        peer=getIntent().getStringExtra("peer");
        user = UserDao.getInstance(this).getUserByImId(peer);
        // On early return the presenter and conversation stay null; onPause and onDestroy guard
        // the presenter for this case.
        if(StringUtil.isBlank(peer)|| user ==null){
            LogUtil.e("chatActivity —— imId or user is null");
            return;
        }
        adapter.setFriend(user);
        // System-message accounts get no video-call button.
        if(AiAiUtil.isSysMessage(user.getUserId())){
            layout_av.setVisibility(View.GONE);
        }
        title_name.setText(user.getNick());

        presenter=new ChatPresenter(this, peer, TIMConversationType.C2C);
        presenter.start();
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
        // A null last message starts from the newest stored message.
        conversation.getLocalMessage(20, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                showCustomToast("获取消息失败:"+i+"---"+s);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                // Reversed so the oldest is first and the newest sits at the last index, which is
                // scrolled to.
                Collections.reverse(timMessages);
                adapter.setDatas(timMessages);
                recyclerview_list.scrollToPosition(adapter.getItemCount()-1);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the conversation's messages as read whenever the screen leaves the foreground.
        if(presenter!=null){
            presenter.readMessages();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.stop();
        }

        // Cancels HTTP requests tagged with this activity so their callbacks do not run after it
        // is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Paging is anchored on getItem(0), the oldest shown message; with an empty list nothing
        // is fetched.
        int count=adapter.getItemCount();
        if(count>0){
            conversation.getLocalMessage(20, adapter.getItem(0), new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int i, String s) {
                    showCustomToast("获取消息失败:"+i+"---"+s);
                    // endRefreshing runs in every path so the pull-down indicator always closes.
                    recyclerview_refresh.endRefreshing();
                 }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    Collections.reverse(timMessages);
                    adapter.addNewDatas(timMessages);
                    recyclerview_refresh.endRefreshing();
                    if(timMessages.size()>0){
                        // Scrolling to the last of the new batch keeps the earlier top message
                        // just below; with 20 loaded this is index 19.
                        recyclerview_list.scrollToPosition(timMessages.size()-1);
                    }

                }
            });
        } else {
            recyclerview_refresh.endRefreshing();
        }

    }


    @OnClick({R.id.btn_go_av, R.id.back})
    void onclick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_go_av:
                if (user == null) {
                    return;
                }
                long price = user.getRatePrice();
                // A call is allowed when the balance covers one minute's rate: price 30 with 20
                // coins opens the recharge dialog instead.
                if (price <= F.user.getAiCoin()) {
                    // Position -1 goes with the user model to the calling screen.
                    startActivity(new Intent(this, Calling_Man_Activity.class).putExtra("position",-1).putExtra("user", user));
                }else{
                    showRechargeDialog();
                }
                break;
        }
    }

    @Override
    public void showMessage(TIMMessage message) {
        if(message!=null){
            adapter.addLastItem(message);
            recyclerview_list.scrollToPosition(adapter.getItemCount()-1);
        }else{
            // A null message only redraws the existing list.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(List<TIMMessage> message) {

    }

    @Override
    public void clearAllMessage() {

    }

    @Override
    public void onSendMessageSuccess(TIMMessage msg) {
        // Broadcast on both success and failure, so receivers refresh either way.
        sendBroadcast(new Intent("com.selrono.mvzby.NEW_MESSAGE"));
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage msg) {
        sendBroadcast(new Intent("com.selrono.mvzby.NEW_MESSAGE"));
        //消息发送失败

    }

    @Override
    public void showDraft(TIMMessageDraft draft) {

    }
}
