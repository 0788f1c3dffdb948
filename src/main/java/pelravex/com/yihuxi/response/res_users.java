/*
 * Response body for a user list: the BaseRes fields plus UserInfo entries in info.
 */
package pelravex.com.yihuxi.response;

import java.util.List;

import pelravex.com.yihuxi.moudleaccount.UserInfo;

public class res_users  extends BaseRes{
    public List<UserInfo> info;
}
