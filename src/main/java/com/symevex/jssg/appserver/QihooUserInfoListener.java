package com.symevex.jssg.appserver;

public interface QihooUserInfoListener {
    void onGotUserInfo(QihooUserInfo userInfo);
}
