/*
 * Describes a user both as an ORMLite table named UserInfo and as a plain object with many more
 * fields. Only the fields marked @DatabaseField are stored as columns; the rest exist only in
 * memory and come back unset when a row is read.
 */
package pelravex.com.yihuxi.moudleaccount;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "UserInfo")
public class UserInfo {
    /**
     * The database assigns this value on insert, so a new object reads 0 until it is created.
     */
    @DatabaseField(generatedId = true)
    public long id;
    @DatabaseField
    public String isFollow;
    @DatabaseField
    public String userNickName;
    @DatabaseField
    public String userType;//用户类型
    @DatabaseField
    public String userHeadPic;
    @DatabaseField
    public String familyName;
    @DatabaseField
    public String familyEmchatID;
    @DatabaseField
    public String emchatID;
    @DatabaseField
    public String isDoctor;//是否是医生,填字符串
    @DatabaseField
    public String identityCard;//身份证


    public String userID;//用户id
    public String userSex;
    public String userPhone;
    public String userWeight;
    public String userHeight;
    public String userCreatTime;
    public String userCallOutTime;  //用户注销时间
    public String userBirthday;
    public String userPassword;
    /**
     * Nests more UserInfo objects; it is not a column, so the list is never stored with the row.
     */
    public List<UserInfo> familyUsers;//家人群组
    public String docSkilled;
    public String docIntroduce;
    public String userHospitall;
    public String userDept;
    public String userProfessionalTitle;
    public String isAcceptMessage;
    public String bindStatus;
    public String rejectReason;
    public String physiologicalStatus;
    public String disease;//疾病种类
    public String isPoor;//是否贫困户
    public String poorReason;//贫困原因
    public String province;
    public String city;
    public String village;
    public String county;
    public String realName;//姓名
    public String town;//街道
    /**
     * Starts as an empty string rather than null, unlike the other text fields here.
     */
    public String result = "";
    public String extra;
}
