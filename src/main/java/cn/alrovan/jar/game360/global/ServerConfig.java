/*
 * Process-wide mutable settings and cached payment state held in static fields that other classes
 * read and write without synchronization.
 */
package cn.alrovan.jar.game360.global;

import org.apache.http.client.HttpClient;

public class ServerConfig
{
    // 服务端地址
    public static String serverUrl = "https://api.service.example/FS/servlet/AppReqServlet";

    // 接入码
    public static String appId = "YOUR_APP_ID";
    // 缓存手机号
    public static String cachedPhone = "";
    // 缓存订单号
    public static String cachedOrderNo = "";
    // 缓存签约标识
    public static String cachedSign = "";
    // 支付状态
    public static int payState = 0;
    // 重试次数
    public static int retryCount = 0;
    // 错误次数
    public static int errorCount = 0;

    /**
     * Stays null until assigned elsewhere; Tools.postServer returns an empty result while it is
     * null.
     */
    public static HttpClient httpClient = null;

    // 系统属性game360.serverUrl可替换服务端地址
    static
    {
        String url = System.getProperty("game360.serverUrl");
        // Read once at class load; only a non-empty property replaces the built-in URL.
        if (url != null && !url.equals(""))
        {
            serverUrl = url;
        }
    }
}
