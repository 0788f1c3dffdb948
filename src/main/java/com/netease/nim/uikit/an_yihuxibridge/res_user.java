/*
 * Response object carrying one MyUserInfo in its info field, besides BaseRes data.
 */
package com.netease.nim.uikit.an_yihuxibridge;

public class res_user extends BaseRes {
	public MyUserInfo info;

	public res_user() {

	}

}
