/*
 * Receives commands through the cluster base state manager and forwards them over EventBus: the
 * media name from command 101 as a MutableText, and a text dump of every command as a TextHolder
 * that is also logged.
 */
package com.selmevan.customscreen.lite.provider.gaei;

import android.cluster.BaseStateManager;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import app.core.AppUtils;
import app.custom.screen.lite.model.TextHolder;
import app.model.layout.MutableText;

import org.greenrobot.eventbus.EventBus;

@Keep
public class SystemStateManager extends BaseStateManager {
    public static final String TAG = SystemStateManager.class.getName();
    public final Context mContext;

    public SystemStateManager(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 接收到命令时进行调用
     * 一般用来获取媒体信息
     */
    @Override
    public void onReceiveCommand(int commandId, Bundle bundle) {
        try {
            // 命令 101 携带媒体名称
            if (commandId == 101) {
                // getString yields null when the key is absent, and that null is posted as is. A
                // null bundle throws here, and the catch drops the whole command, dump included.
                String mediaName = bundle.getString("mediaName");
                EventBus.getDefault().post(new MutableText(mediaName));
            }
            // Every command, 101 included, is also dumped to the log and the bus. A null value in
            // the bundle is written as "null".
            StringBuilder sb = new StringBuilder();
            sb.append("==============================\n");
            sb.append("commandId：" + commandId + "\n");
            for (String key : bundle.keySet()) {
                sb.append(String.format("%s ： %s\n", key, String.valueOf(bundle.get(key))));
            }
            sb.append("==============================");
            AppUtils.logDebug(TAG, sb.toString());
            EventBus.getDefault().post(new TextHolder(sb.toString()));
        } catch (Exception ignored) {
        }
    }
}
