// Stand-in for the push client's message type: what a push notification shows (title, text,
// small icon), filled from the delivered push and changeable by the app before it is posted.
package com.netease.push.utils;

public class NotifyMessage {
    public String mTitle;
    public String mMsg;
    public int mIcon;

    public NotifyMessage(String title, String msg, int icon) {
        mTitle = title;
        mMsg = msg;
        mIcon = icon;
    }

    @Override
    public String toString() {
        return "NotifyMessage{title=" + mTitle + ", msg=" + mMsg + ", icon=" + mIcon + "}";
    }
}
