// Stand-in for the FD SDK's share parameters.
package com.firedg.sdk;

public class ShareParams {
    private String url;
    private String title;
    private int platform;
    private String imgUrl;

    public void setUrl(String url) { this.url = url; }
    public void setTitle(String title) { this.title = title; }
    public void setPlatform(int platform) { this.platform = platform; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    @Override
    public String toString() {
        return "{url=" + url + ", title=" + title + ", platform=" + platform + ", imgUrl=" + imgUrl + "}";
    }
}
