/*
 * Response object carrying a list of MyUserInfo in info, besides BaseRes data.
 */
package com.netease.nim.uikit.an_yihuxibridge;

import java.util.List;

/**
 * 查询所有数据
 * 
 */

@SuppressWarnings("rawtypes")
public class res_users extends BaseRes {

	/**
	 * Left null by the empty constructor until assigned.
	 */
	public List<MyUserInfo> info;
	public res_users() {
		
	}



}
