/*
 * Entry points that first initialise OaidManager with the application instance and then ask it for
 * the OAID, either discarding the result or passing it to a callback.
 */
package app.oaid;

import com.android.base.application.BaseApp;
import com.android.base.helper.LogUtil;

import callback.Callback;
import codec.StringDecoder;

/**
 * OAID 获取工具类
 */
public class OaidHelper {

    /**
     * 初始化 SDK 获取 OAID
     */
    public static void initOaid() {
        LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        OaidManager.init(BaseApp.instance());
        OaidManager.fetchOaid(BaseApp.instance());
    }


    public static void requestOaid(Callback<String> callback) {
        OaidManager.init(BaseApp.instance());
        OaidManager.fetchOaidAsync(BaseApp.instance(), callback);
    }

}
