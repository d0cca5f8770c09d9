/*
 * Receives every batch of new instant messages from the Tencent TIM SDK and passes them on to the
 * rest of the app as Android broadcasts and java.util.Observable notifications. One-to-one
 * messages from the peer named admin are treated as signalling. Their custom payload is unwrapped
 * from ChatDo to ChatSo to SystemMsgModel, and its socket type drives the video-call, game and
 * profile flows, updating shared call state in F and the saved room ID in PropertiesUtil. Other
 * one-to-one messages raise a notification and reach observers, and a text element may change the
 * stored review state of the logged-in user. Group messages are only broadcast and observed, and
 * system messages are scanned for group kick-offs.
 */
package com.selrono.mvzby.IM.listener;

import android.content.Intent;

import com.selrono.mvzby.AiAiApplication;
import com.selrono.mvzby.F;
import com.selrono.mvzby.IM.PushUtil;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.enums.AuthStateEnum;
import com.selrono.mvzby.enums.ChatEnum;
import com.selrono.mvzby.enums.SocketEnum;
import com.selrono.mvzby.model.SystemMsgModel;
import com.selrono.mvzby.model.chat.ChatDo;
import com.selrono.mvzby.model.chat.ChatSo;
import com.selrono.mvzby.model.chat.ChatText;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.net.task.ActionRecordTask;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.ui.av.AvActivity;
import com.selrono.mvzby.util.AiAiUtil;
import com.selrono.mvzby.util.JsonUtil;
import com.selrono.mvzby.util.LogUtil;
import com.selrono.mvzby.util.PropertiesUtil;
import com.selrono.mvzby.util.StringUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * One instance exists at a time, and only the SDK registration made in its constructor makes
 * onNewMessages receive anything; observers added through Observable get each non-admin C2C
 * message and each group message as the notify argument.
 */
public class MCTIMMessageListener extends Observable implements TIMMessageListener {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * listener; clear sets it back to null.
     */
    private static volatile MCTIMMessageListener instance;

    private MCTIMMessageListener() {
        // Registering here means the first getInstance call is what starts message delivery, and
        // clear is what stops it.
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MCTIMMessageListener getInstance() {
        if (instance == null) {
            synchronized (MCTIMMessageListener.class) {
                if (instance == null) {
                    instance = new MCTIMMessageListener();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // The label lets an unparsable custom element abandon the rest of the current message and
        // move straight on to the next one.
        messages:
        for (TIMMessage msg : list) {
            switch (msg.getConversation().getType()) {
                case C2C:
                    // Admin messages are marked read and consumed as signalling; the break leaves
                    // the conversation-type switch, so they raise no push notification, no
                    // NEW_MESSAGE broadcast and no observer call.
                    if (msg.getConversation().getPeer().equals("admin")) {
                        msg.getConversation().setReadMessage();
                        handleAdminMessage(msg);
                        break;
                    }
                    PushUtil.getInstance().pushNotify(msg);//消息通知
                    AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.mvzby.NEW_MESSAGE"));
                    // Observable ignores notifyObservers unless setChanged was called first, so
                    // the two calls must stay together.
                    setChanged();
                    notifyObservers(msg);
                    for (int i = 0; i < msg.getElementCount(); i++) {
                        TIMElem elem = msg.getElement(i);
                        switch (elem.getType()) {
                            case Custom:
                                TIMCustomElem customElem = (TIMCustomElem) elem;
                                String data = AiAiUtil.getMessageContent(customElem);
                                ChatDo chat = JsonUtil.fromJson(data, ChatDo.class);
                                ChatSo chatSo = null;
                                // The body is turned back into a string with toString and parsed a
                                // second time, as ChatSo.
                                if (chat != null && chat.getBody() != null) {
                                    chatSo = JsonUtil.fromJson(chat.getBody().toString(), ChatSo.class);
                                }
                                // Push, broadcast and observers have already fired by this point,
                                // so skipping here only affects the review-state handling below.
                                if (chat == null || chatSo == null) {
                                    // 无法解析时不再处理这条消息, 接着处理下一条
                                    continue messages;
                                }
                                ChatEnum type = ChatEnum.getType(chatSo.getContentType());
                                // An unknown content type breaks out of the element switch only,
                                // so the loop goes on with the next element.
                                if (type == null) {
                                    break;
                                }
                                switch (type) {
                                    case TEXT:
                                        ChatText txt = JsonUtil.fromJson(chat.getBody().toString(), ChatText.class);
                                        if (txt != null) {
                                            // Matching is by substring of the text content: the
                                            // approval phrase sets the user to AUTH and the
                                            // rejection phrase to NOT_AUTH, each saved through
                                            // UserDao and followed by a different broadcast; text
                                            // containing neither phrase, or no logged-in user in
                                            // F.user, changes nothing.
                                            if (txt.getContent().contains("恭喜你通过了审核") && F.user != null) {
                                                F.user.setAuth(AuthStateEnum.AUTH.getType());
                                                UserDao.getInstance(AiAiApplication.getInstance()).saveOrUpdateUser(F.user);
                                                AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.mvzby.CHANGE_MAIN"));
                                            } else if (txt.getContent().contains("未通过审核") && F.user != null) {
                                                F.user.setAuth(AuthStateEnum.NOT_AUTH.getType());
                                                UserDao.getInstance(AiAiApplication.getInstance()).saveOrUpdateUser(F.user);
                                                AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.mvzby.CHANGE_MAIN_AUTH_BTN"));
                                            }
                                        }
                                        break;
                                }
                                break;
                        }
                    }
                    break;
                // Group messages get no push notification and no element parsing.
                case Group:
                    AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.mvzby.RECEIVE_GROUP_MESSAGE"));
                    setChanged();
                    notifyObservers(msg);
                    break;
                //系统消息
                case System:
                    LogUtil.d("系统消息");
                    // Only group-system elements of the kick-off subtype are acted on; every other
                    // element type or subtype falls through without effect.
                    for(int i=0; i<msg.getElementCount(); ++i) {
                        TIMElem elem = msg.getElement(i);
                        switch (elem.getType()) {
                            case GroupSystem:
                                TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem) elem;
                                switch (groupSystemElem.getSubtype()){
                                    //被踢
                                    case TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE:
                                        if (!StringUtil.isBlank(groupSystemElem.getGroupId())) {
                                            // The group ID travels as a long extra, so it has to
                                            // parse as a decimal number; a blank ID sends nothing.
                                            AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.mvzby.RECEIVE_GROUP_MESSAGE_KICK").putExtra("groupId", Long.parseLong(groupSystemElem.getGroupId())));
                                        }
                                        break;
                                }
                                break;

                        }
                    }
                    break;


            }
        }
        // Returns false for every batch, whatever was handled.
        return false;
    }

    /**
     * Walks the custom elements of one admin message and dispatches on the socket type in
     * SystemMsgModel. A blank payload or a ChatDo without a body skips just that element. A
     * missing ChatSo content, an unparsable SystemMsgModel, an unknown socket type or a case's own
     * guard returns instead, dropping every remaining element of the message. The room number in
     * the model is compared with the ROOM_ID saved in PropertiesUtil (default 0) to decide whether
     * a cancel or an end belongs to the current call.
     */
    private void handleAdminMessage(TIMMessage msg) {
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem.getType() != TIMElemType.Custom) {
                continue;
            }
            TIMCustomElem customElem = (TIMCustomElem) elem;
            String data = AiAiUtil.getMessageContent(customElem);
            if (StringUtil.isBlank(data)) {
                continue;
            }
            ChatDo chat = JsonUtil.fromJson(data, ChatDo.class);
            if (chat == null || chat.getBody() == null) {
                continue;
            }
            ChatSo chatSo = JsonUtil.fromJson(chat.getBody().toString(), ChatSo.class);
            if (chatSo == null || chatSo.getContent() == null) {
                return;
            }
            SystemMsgModel systemMsgModel = JsonUtil.fromJson(chatSo.getContent(), SystemMsgModel.class);
            if (systemMsgModel == null) {
                return;
            }
            byte socketType = systemMsgModel.getSocketType();
            int roomId = systemMsgModel.getRoomNum();
            SocketEnum socketEnum = SocketEnum.getType(socketType);
            if (socketEnum == null) {
                return;
            }
            switch (socketEnum) {
                // Stores the user carried in the message as user_serve and the local user as
                // user_consumed, caches that user as JSON under its IM ID, and records its follow
                // flag in F.attenMap.
                case REPLY:
                    if (systemMsgModel.getUser() == null) {
                        return;
                    }
                    PropertiesUtil.getInstance().setString(systemMsgModel.getUser().getImId() + "", JsonUtil.toJson(systemMsgModel.getUser()));
                    F.user_serve = systemMsgModel.getUser();            // 被叫方
                    F.user_consumed = F.user;                           // 主叫方
                    F.attenMap.put(F.user_serve.getUserId(), systemMsgModel.isFollow());
                    // Channel keys are replaced only when the message brings a non-blank one;
                    // otherwise the previous keys in F stay.
                    if (StringUtil.isNotBlank(systemMsgModel.getChannelKey())) {
                        F.Agora_VendorKey = systemMsgModel.getChannelKey();
                        F.Agora_RecordingKey = systemMsgModel.getRecordKey();
                        LogUtil.d(F.Agora_VendorKey);
                    }
                    Intent intent = new Intent("com.selrono.mvzby.RECEIVER_AGREE_VIDEO");
                    intent.putExtra("User", F.user_serve);
                    intent.putExtra("RoomNum", roomId);
                    AiAiApplication.getInstance().sendBroadcast(intent);
                    break;
                case REPLY_CANCEL:
                    // The action record of kind 1 is sent before the room check, so it happens
                    // even for a cancel aimed at another room: a saved ROOM_ID of 0 and an
                    // incoming room 1234 send the record and then return.
                    new ActionRecordTask().request(F.user.getUserId(), F.user_serve.getUserId(), 1);
                    if (roomId != PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0)) {
                        return;
                    }
                    if (StringUtil.isNotBlank(systemMsgModel.getChannelKey())) {
                        F.Agora_VendorKey = systemMsgModel.getChannelKey();
                        F.Agora_RecordingKey = systemMsgModel.getRecordKey();
                    }
                    // This broadcast carries the local user as User, not user_serve.
                    Intent intent1 = new Intent("com.selrono.mvzby.RECEIVER_REFUSE_VIDEO");
                    intent1.putExtra("User", F.user);
                    intent1.putExtra("RoomNum", roomId);
                    AiAiApplication.getInstance().sendBroadcast(intent1);
                    break;
                // Mirrors REPLY with the roles swapped: the sender becomes user_consumed and the
                // local user becomes user_serve.
                case VIDEO:
                    if (systemMsgModel.getUser() == null) {
                        return;
                    }
                    PropertiesUtil.getInstance().setString(systemMsgModel.getUser().getImId(), JsonUtil.toJson(systemMsgModel.getUser()));
                    F.user_consumed = systemMsgModel.getUser();
                    F.user_serve = F.user;
                    F.attenMap.put(F.user_consumed.getUserId(), systemMsgModel.isFollow());
                    Intent intent2 = new Intent("com.selrono.mvzby.SENDER_VIDEO_INVITE");
                    intent2.putExtra("User", F.user_consumed);
                    intent2.putExtra("RoomNum", roomId);
                    // Saving the room number before broadcasting lets a later REPLY_CANCEL or
                    // VIDEO_END for this room pass its room check.
                    PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, roomId);
                    AiAiApplication.getInstance().sendBroadcast(intent2);
                    // Records action kind 2, with the sender first and the local user second.
                    new ActionRecordTask().request(F.user_consumed.getUserId(), F.user_serve.getUserId(), 2);
                    break;
                case VIDEO_CANCEL:
                    if (systemMsgModel.getUser() == null) {
                        return;
                    }
                    UserModel user = systemMsgModel.getUser();
                    int savedRoomId = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0);
                    if (user != null) {
                        new ActionRecordTask().request(user.getUserId(), F.user.getUserId(), 3);
                    }
                    // The cancel is ignored only when all three hold: a current user_consumed
                    // exists, its user ID differs from the sender's, and the room differs from the
                    // saved one. For example, the same sender with room 5 against a saved 7 still
                    // cancels, and so does any sender when user_consumed is null.
                    if (F.user_consumed != null && user != null && F.user_consumed.getUserId() != user.getUserId() && savedRoomId != roomId) {
                        return;
                    }
                    // Resetting ROOM_ID to 0 means a later VIDEO_END or REPLY_CANCEL for the
                    // cancelled non-zero room fails its room check and is dropped.
                    PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);
                    Intent intent3 = new Intent("com.selrono.mvzby.SENDER_REFUSE_VIDEO");
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AiAiApplication.getInstance().sendBroadcast(intent3);
                    break;
                case VIDEO_END:
                    // Ends only the call whose room matches the saved ROOM_ID, and leaves the
                    // saved value unchanged.
                    if (roomId != PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0)) {
                        return;
                    }
                    Intent intent4 = new Intent("com.selrono.mvzby.QUIT_VIDEO");
                    intent4.putExtra("User", F.user_serve);
                    intent4.putExtra("RoomNum", roomId);
                    AiAiApplication.getInstance().sendBroadcast(intent4);
                    break;
                // A timeout clears the saved room, sends the same SENDER_REFUSE_VIDEO action as a
                // cancel, and then records action kind 4.
                case VIDEO_OVERTIME:
                    if (systemMsgModel.getUser() == null) {
                        return;
                    }
                    UserModel user1 = systemMsgModel.getUser();
                    PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);
                    Intent intent5 = new Intent("com.selrono.mvzby.SENDER_REFUSE_VIDEO");
                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AiAiApplication.getInstance().sendBroadcast(intent5);
                    if (user1 != null) {
                        new ActionRecordTask().request(user1.getUserId(), F.user.getUserId(), 4);
                    }
                    break;
                case VIDEO_CHAT:
                    // Chat and gift messages are handed, as the raw TIMMessage, to the interaction
                    // view of an AvActivity that is open and not finishing; otherwise they are
                    // dropped.
                    if (BaseActivity.getActivity(AvActivity.class) != null && !BaseActivity.getActivity(AvActivity.class).isFinishing()) {
                        BaseActivity.getActivity(AvActivity.class).interactionView.addMessage(msg, false);
                    }
                    break;
                case VIDEO_GIFT:
                    if (BaseActivity.getActivity(AvActivity.class) != null && !BaseActivity.getActivity(AvActivity.class).isFinishing()) {
                        BaseActivity.getActivity(AvActivity.class).interactionView.addMessage(msg, false);
                    }
                    break;
                case CREATE_MORRA:
                    // The game broadcasts carry the model's mid; MORRA_RESULT and NEED_EVALUATE
                    // also carry the whole SystemMsgModel as an extra.
                    Intent intent6 = new Intent("com.selrono.mvzby.CREATE_MORRA");
                    intent6.putExtra("mid", systemMsgModel.getMid());
                    AiAiApplication.getInstance().sendBroadcast(intent6);
                    break;
                case MORRA_RESULT:
                    Intent intent7 = new Intent("com.selrono.mvzby.MORRA_RESULT");
                    intent7.putExtra("Message", systemMsgModel);
                    intent7.putExtra("mid", systemMsgModel.getMid());
                    AiAiApplication.getInstance().sendBroadcast(intent7);
                    break;
                case FINISH_GAME:
                    AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.mvzby.FINISH_GAME"));
                    break;
                case NEED_EVALUATE:
                    Intent intent9 = new Intent("com.selrono.mvzby.NEED_EVALUATE");
                    intent9.putExtra("Message", systemMsgModel);
                    AiAiApplication.getInstance().sendBroadcast(intent9);
                    break;
                case NEED_UPDATE_USER_INFO:
                    AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.mvzby.NEED_UPDATE_USER_INFO"));
                    break;
                default:
                    LogUtil.d("未知类型Socket");
                    break;
            }
        }
    }

    /**
     * Lets a caller pass a message to the same observers without going through the SDK callback,
     * with no broadcast or push notification.
     */
    public void onNewMessage(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }

    /**
     * Unregisters from the SDK and drops the instance, so the next getInstance builds a new
     * listener that registers again; observers added to the old instance do not carry over.
     */
    public void clear() {
        TIMManager.getInstance().removeMessageListener(this);
        instance = null;
    }
}
