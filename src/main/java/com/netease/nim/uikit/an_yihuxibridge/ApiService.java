/*
 * Holds the server's endpoint paths and base addresses as static strings; callers join a base such
 * as startUrl with one of the relative paths to form a request address.
 */
package com.netease.nim.uikit.an_yihuxibridge;

public class ApiService {

	public static final String getUsers = "/API/V2.1/getMyFriendsByEmchartID";// 获取暖馨好友
	public static final String selectUserInfo = "/API/V2.1/selectUserInfo";// 获取个人信息
	public static final String updateInfo = "/API/V2.1/updateInfo";// 更新个人信息
	public static final String selectUserInfoByUsername = "/API/V2.1/selectUserInfoByUsername";// 获取个人信息（非涉及敏感信息
	public static final String getMyFriendsByType = "/API/V2/getMyFriendsByType";// 获取家庭组
	public static final String getDoctors = "/v2.1/user/doctors";// 获取医生
	public static final String getPatients = "/v2.1/user/patients";// 获取病人
	public static final String uploadFile = "/API/V2.1/uploadFile";// 医生证明(图片上传)
	public static final String selectDoctorGroupByEmchatGroupId = "/API/V2.1/selectDoctorGroupByEmchatGroupId";// 获取讨论组资料（信息
	public static final String selectAllContact = "/API/V2.1/selectAllContact";// 获取所有联系人

	public static String apiurl = "http://203.0.113.10:8080/yihuxi";
	public static String fileurl = "http://203.0.113.10:8080";

	public static String CrashKey_Test = "YOUR_CRASH_KEY_TEST";
	public static String CrashKey_Offcial = "YOUR_CRASH_KEY_OFFICIAL";

	public static String testUrl = "http://172.16.100.3:8081/yihuxi";
	public static String testfileurl = "http://172.16.100.6:8080/yihuxi";

	/**
	 * Copied once when the class loads, so later changes to CrashKey_Offcial or CrashKey_Test do
	 * not reach it; assign CrashKey itself to switch keys.
	 */
	public static String CrashKey = CrashKey_Offcial;
	/**
	 * Same rule: startUrl keeps apiurl's value from class load, so using testUrl means assigning
	 * startUrl directly.
	 */
	public static String startUrl = apiurl;
}
