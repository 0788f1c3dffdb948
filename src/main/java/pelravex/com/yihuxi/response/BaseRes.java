/*
 * An empty subclass, so answers parsed into this type carry exactly the fields of the bridge's
 * BaseRes.
 */
package pelravex.com.yihuxi.response;

/**
 * Basic answer of the backend: type ("0" success) and msg. The same answer is read through
 * com.netease.nim.uikit.an_yihuxibridge.BaseRes, so this one is that class under the app's package.
 */
public class BaseRes extends com.netease.nim.uikit.an_yihuxibridge.BaseRes {

    public BaseRes() {
    }
}
