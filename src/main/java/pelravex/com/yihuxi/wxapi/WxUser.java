/*
 * A plain holder of three strings, each with a getter and setter. Every field stays null until it
 * is set, so callers need to check before use.
 */
package pelravex.com.yihuxi.wxapi;

/**
 * Answer of WeChat's sns/userinfo: the user's unionid, nick name and avatar address.
 */
public class WxUser {
    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
