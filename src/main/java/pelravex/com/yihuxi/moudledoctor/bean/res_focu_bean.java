/*
 * Gson target for the key-population list; info wraps followUsers, each with the patient's chat
 * ID, nickname, avatar and the follow-reason values that FocuAdapter turns into labels.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

import java.util.List;

/**
 * Reply of /v2.1/user/follow/statistics: the key-population patients of the doctor.
 * followReason holds the YJ_FOLLOW_REASON values, comma separated.
 */
public class res_focu_bean {

    private String type;
    private String msg;
    private InfoBean info;

    public String getType() {
        return type;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<FollowUsersBean> followUsers;

        public List<FollowUsersBean> getFollowUsers() {
            return followUsers;
        }

        public static class FollowUsersBean {
            private String emchatID;
            private String userNickName;
            private String userHeadPic;
            private String followReason;

            public String getEmchatID() {
                return emchatID;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public String getUserHeadPic() {
                return userHeadPic;
            }

            /**
             * Returned unsplit as sent, e.g. "a,b". FocuAdapter splits it on commas and skips the
             * lookup when it is null or empty.
             */
            public String getFollowReason() {
                return followReason;
            }
        }
    }
}
