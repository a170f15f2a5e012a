package com.telteria.plats;

public enum DwChannelType {
    uc_platform,
    netease,
    dangle,
    baidu,
    qihoo("360_assistant"),
    oppo,
    huawei,//华为
    xiaomi_app,//小米
    lenovo_open,//联想
    wandoujia,//豌豆荚
    nearme_vivo,//vivo  oppo
    gionee,
    zqgame,//助趣
    muzhiwan,//拇指玩
    quicksdk,
    letv_sdk,//乐视
    coolpad_sdk,//酷派
    yixin;//易信

    /**
     * Set only by the qihoo constant, so getValue returns null for every other channel.
     */
    private String value;

    DwChannelType() {
    }

    DwChannelType(String s) {
        this.value = s;
    }

    public String getValue() {
        return value;
    }
}
