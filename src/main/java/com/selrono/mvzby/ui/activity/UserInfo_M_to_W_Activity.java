package com.selrono.mvzby.ui.activity;

/**
 * 他人资料页 (extras tUserId, isAVing), 与 UserInfo_W_to_M_Activity 相同
 */
public class UserInfo_M_to_W_Activity extends UserInfo_W_to_M_Activity {
}
