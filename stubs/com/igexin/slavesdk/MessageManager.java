// Stand-in for the Getui push service (com.igexin.slavesdk.MessageManager, outside code): initialize keeps the context.
package com.igexin.slavesdk;

import android.content.Context;

public class MessageManager {
    private static final MessageManager instance = new MessageManager();
    private Context context;

    public static MessageManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
