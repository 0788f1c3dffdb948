/*
 * Holds one user's profile as parsed from server replies and serves it through the chat SDK's
 * UserInfoProvider.UserInfo interface, mapping the account to emchatID, the name to userNickName
 * and the avatar to an address built from userHeadPic. Only fields marked @DatabaseField are
 * stored in the MyUserInfo table by OrmLite; the rest live only in memory.
 */
package com.netease.nim.uikit.an_yihuxibridge;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.List;

@DatabaseTable(tableName = "MyUserInfo")
public class MyUserInfo implements UserInfoProvider.UserInfo {

    @DatabaseField
    public String userType;
    public String result = "";
    public List<MyUserInfo> familyUsers;
    public String initialLetter;

    public String userID;
    public String userPassword;
    public String realName;
    public String userPhone;
    public String userSex;
    public String userBirthday;

    // userWeight，userHeight，disease，physiologicalSatus，identityCard只出现在用户自己的私人信息中
    public String userWeight;
    public String userHeight;
    public String disease;
    public String indentityCard;// 和identityCard不是同一个字段，需单独赋值
    public String physiologicalStatus;
    // userDept&userHospital,userProfessionalTitle,docSkilled,docIntroduce,isDoctor只有在用户为医生时候才会返回
    public String userDept;
    public String userHospitall;
    public String userProfessionalTitle;
    public String docSkilled;
    public String docIntroduce;

    public String userCallOutTime;
    public String userCreatTime;
    // 阳光扶贫工程信息
    public String isPoor;// 是否是扶贫人群 0否 1是
    public String followReason;// 关注原因
    public String rejectReason;// 退关原因
    public String poorReason;// 贫困原因
    /*
     * 以下是相关的几个id，只有给自己以及他的家人返回
     */
    @DatabaseField
    public String emchatID;

    @DatabaseField
    public String familyEmchatID;

    @DatabaseField
    public String familyName;

    @DatabaseField
    public String userHeadPic;

    @DatabaseField
    public String isFollow;// 用于关注列表里面类型 0表示查找得到
    public String bindStatus;// 0未绑定 1 成功 2失败
    // 阳光扶贫用户类型 0 志愿者 1 贫困户
    @DatabaseField
    public String isDoctor;// 0不是 1是
    /**
     * Local row key that OrmLite fills on insert; it is not a server id and is 0 in a new object.
     */
    @DatabaseField(generatedId = true)
    public long id;
    @DatabaseField
    public String identityCard;

    /**
     * Empty by default, so getName gives "" rather than null when the parser leaves it unset.
     */
    @DatabaseField
    public String userNickName = "";

    public String province = "";// 省 直辖市
    public String city = "";// 城市
    public String county = "";// 区
    public String town = "";// 乡镇
    public String village = "";// 村

    public String extra;// 附属信息 家人关系
    public String isAcceptMessage;// 是否接收消息

    public boolean exp = false;

    public boolean cache = false;

    /**
     * No-argument constructor that OrmLite needs to rebuild objects when reading rows.
     */
    MyUserInfo() {
    }

    public MyUserInfo(String emchatID ) {
        this.emchatID = emchatID;
    }

    @Override
    public String getAccount() {
        return emchatID;
    }

    @Override
    public String getName() {
        return userNickName;
    }

    @Override
    public String getAvatar() {
        String url = null;
        // The fixed system account always gets a bundled drawable, whatever userHeadPic holds;
        // emchatID must be non-null here or this call throws.
        if (emchatID.equalsIgnoreCase("YJXM10001")) {
            url = "drawable://" + R.drawable.xiaomi;
        } else {
            try {
                // An address containing http is used as is; otherwise the stored path is appended
                // to ApiService.fileurl, so /head/a.png becomes that base followed by /head/a.png.
                // A null userHeadPic throws inside the try and the method returns null.
                if (userHeadPic.contains("http"))
                    url = userHeadPic;
                else
                    url = ApiService.fileurl + userHeadPic;
            } catch (Exception e) {

            }
        }
        return url;
    }
}
