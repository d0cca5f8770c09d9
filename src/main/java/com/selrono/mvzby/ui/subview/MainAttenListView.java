/*
 * Followed-users page of the main screen: a MainListView with no header. Its rows take the user
 * and the online state from each AttGirlFriendModel, and its page requests go to AttenListTask
 * with the page and request type unchanged.
 */
package com.selrono.mvzby.ui.subview;

import com.selrono.mvzby.model.main.AttGirlFriendModel;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.net.task.AttenListTask;
import com.selrono.mvzby.ui.activity.MainActivity;

/**
 * 关注列表页
 */
public class MainAttenListView extends MainListView<AttGirlFriendModel> {

    public MainAttenListView(MainActivity activity) {
        super(activity, null);
    }

    @Override
    protected UserModel getUser(AttGirlFriendModel model) {
        return model.getUser();
    }

    @Override
    protected int getState(AttGirlFriendModel model) {
        return model.getState();
    }

    @Override
    protected void request(int page, int requestType) {
        getAttenList(page, requestType);
    }

    public void getAttenList(int page, int requestType) {
        new AttenListTask(activity).request(page, requestType);
    }
}
