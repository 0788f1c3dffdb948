/*
 * Common reply fields that res_user and res_users extend with payloads.
 */
package com.netease.nim.uikit.an_yihuxibridge;

/**
 * 带基本属性的相应体，含状态码和相应信息
 * 
 */

public class BaseRes {
	public String type = "0";// 0表示失败 1表示成功
	public String msg;
	public String isDoctor;

	public BaseRes() {

	}
}
