// Stand-in for the publisher's platform SDK: the signed-in player (user id and ticket).
package com.nornetia.gameplus.model;

public class LoginInfoModel {
    private String userid = "";
    private String ticket = "";

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTicket() {
        return ticket;
    }
}
