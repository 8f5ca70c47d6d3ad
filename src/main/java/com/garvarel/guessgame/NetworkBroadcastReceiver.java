/*
 * Turns connectivity-change broadcasts into EventBus messages and ignores other actions. It
 * queries the live connection state through NetworkUtils rather than reading the broadcast's
 * extras.
 */
package com.garvarel.guessgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;

import app.core.util.NetworkUtils;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) return;
        // 295 = online, 296 = offline; posted on the main thread, where the subscribers touch views.
        Message message = Message.obtain();
        // Message.obtain takes a recycled message from the pool.
        message.what = NetworkUtils.isConnected(context) ? 295 : 296;
        EventBus.getDefault().post(message);
    }
}
