/*
 * Shows the user's coin balance, lets the user pick a recharge amount and a payment channel, and
 * then starts a recharge. onCreate binds the views, builds both grid adapters, registers the
 * broadcast receiver and asks RechargeListTask for the amounts, which arrive through
 * setRechargeList. Selection state lives in two maps from index to Boolean that the adapters
 * share: map for amounts and map_type for channels. itemModel and payWay hold the current choice
 * that the recharge button sends. The receiver later refreshes the balance, either from UserDao or
 * through refreshWealth.
 */
package com.selrono.mvzby.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mvzby.Constant;
import com.selrono.mvzby.R;
import com.selrono.mvzby.adapter.RechargeListViewAdapter;
import com.selrono.mvzby.adapter.RechargeTypeListViewAdapter;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.enums.PayWay;
import com.selrono.mvzby.model.recharge.PayItemModel;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.net.task.RechargeListTask;
import com.selrono.mvzby.net.task.RechargeTask;
import com.selrono.mvzby.util.PropertiesUtil;
import com.selrono.mvzby.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.list_recharge)
    GridViewForScrollView list_recharge;

    @Bind(R.id.list_type)
    GridViewForScrollView list_type;

    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.more)
    TextView more;

    @Bind(R.id.text_amount)
    TextView text_amount;

    RechargeListViewAdapter adapter;

    RechargeTypeListViewAdapter adapter_type;


    /**
     * Null until setRechargeList receives a non-empty list; while it is null, the recharge button
     * does nothing.
     */
    PayItemModel itemModel;

    /**
     * Starts as ALI_PAY, which matches entry 0 being true in map_type at startup.
     */
    PayWay payWay = PayWay.ALI_PAY;

    /**
     * Keys are list positions 0..n-1, and the adapter reads this same map instance to mark the
     * selected amount.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    private Map<Integer, Boolean> map_type = new HashMap<>();

    private List<PayItemModel> payItemModels = new ArrayList<>();

    UserModel user=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);

        initView();
        // The receiver is registered before the calls below, so broadcasts sent from this point on
        // reach it.
        registerWealthReceiver();

        new RechargeListTask(this).request();
        refreshWealth(RechargeActivity.this);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        title_name.setText("我的金币");
        adapter = new RechargeListViewAdapter(this, map);
        more.setText("设置");
        list_recharge.setAdapter(adapter);
        list_recharge.setOnItemClickListener(this);

        // Two keys are seeded although only one label is added, so map_type.size() is 2 and the
        // click loop covers both positions.
        map_type.put(0, true);
        map_type.put(1, false);
        List<String> datas = new ArrayList<>();
        datas.add("支付宝");
        adapter_type = new RechargeTypeListViewAdapter(this, map_type);
        adapter_type.setDatas(datas);

        list_type.setAdapter(adapter_type);
        list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rewrites every key so that only the tapped position stays true; for example,
                // tapping 0 gives {0:true, 1:false}.
                for (int i = 0; i < map_type.size(); i++) {
                    if (i == position) {
                        map_type.put(i, true);
                    } else {
                        map_type.put(i, false);

                    }
                }

                // Position 0 selects ALI_PAY, and any other position selects WX_PAY.
                if(position==0){
                    payWay=PayWay.ALI_PAY;
                }else {
                    payWay=PayWay.WX_PAY;
                }
                adapter_type.notifyDataSetChanged();

            }
        });


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered once in onCreate, unregistered once here.
        unregisterReceiver(broadcastReceiver);
    }

    @OnClick({R.id.back, R.id.btn_recharge, R.id.more})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.btn_recharge:
                if (itemModel != null) {
                    // The chosen channel's tag is stored under PAY_WAY before RechargeTask is
                    // created and sent.
                    PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.PAY_WAY, payWay.getTag());
                    new RechargeTask(this).request(payWay.getTag(), itemModel.getItemId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The loop runs to map.size(), so it relies on setRechargeList having filled a key for
        // every position. With three items, tapping 2 gives {0:false, 1:false, 2:true}.
        for (int i = 0; i < map.size(); i++) {
            if (i == position) {
                map.put(i, true);
            } else {
                map.put(i, false);

            }
        }
        // position is used directly as an index into payItemModels.
        itemModel = payItemModels.get(position);
        adapter.notifyDataSetChanged();
    }

    public void setRechargeList(List<PayItemModel> payItemModels) {
        // Null or empty input is ignored, which leaves the previous list, selection and itemModel
        // unchanged.
        if (payItemModels != null && payItemModels.size() > 0) {

            this.payItemModels = payItemModels;
            for (int i = 0; i < payItemModels.size(); i++) {
                // The first amount is preselected, so itemModel is set and the button works
                // without a tap.
                if (i == 0) {
                    map.put(i, true);
                } else {
                    map.put(i, false);
                }
            }
            adapter.setMap(map);
            adapter.addNewDatas(payItemModels);
            itemModel = payItemModels.get(0);
        }
    }

    private void initHeadData() {
        // The stored user is read again on each WEALTH_REFRESH, so the balance text shows the
        // latest saved value.
        user = UserDao.getInstance(this).getUser();
        text_amount.setText(user.getAiCoin() + "艾币");

    }
    public void registerWealthReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selrono.mvzby.WEALTH_REFRESH");
        intentFilter.addAction("com.selrono.mvzby.RECHARGE_SUCCESS");
        // Passing Constant.BROADCAST_PERMISSION means the receiver only gets broadcasts from
        // senders that hold that permission.
        registerReceiver(broadcastReceiver, intentFilter, Constant.BROADCAST_PERMISSION, null);
    }

    /**
     * Created as a field initializer, so it exists before onCreate registers it, and onDestroy
     * unregisters the same instance.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // WEALTH_REFRESH reloads the header from UserDao, while RECHARGE_SUCCESS calls
            // refreshWealth instead of setting the header text here.
            if (action.equals("com.selrono.mvzby.WEALTH_REFRESH")) {
                initHeadData();
            }else if(action.equals("com.selrono.mvzby.RECHARGE_SUCCESS")){
                refreshWealth(RechargeActivity.this);
            }

        }
    };
}
