/*
 * Helper layer for payment requests: it builds single-quoted JSON strings, posts them as form data
 * to ServerConfig.serverUrl, and copies JSON replies into a TransResponse, returning small integer
 * status codes. Each request method follows one path: set an opcode on the SdkInfo, escape fields
 * with jsonValue, call sendData, which calls sendRequest and then postServer, and parse the reply.
 * Transport depends on ServerConfig.httpClient, which createHttpClient can build but which must be
 * stored there first. The class also validates ID, phone and card input, reads device identifiers
 * and screen size, and shows result and exit dialogs that end the calling Activity.
 */
package cn.alrovan.jar.game360.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import cn.alrovan.jar.game360.net.ResponseParser;
import cn.alrovan.jar.game360.net.SslSocketFactory;

public class Tools
{

    /**
     * 读取资源文件ID
     */
    public static int resolveResourceId(Context ctx, String name, int type)
    {
        // type 1 to 5 picks id, layout, string, drawable or raw; any other value passes an empty
        // type to getIdentifier, which returns 0 when nothing matches.
        String str = "";
        switch (type)
        {
        case 1:
            str = "id";
            break;
        case 2:
            str = "layout";
            break;
        case 3:
            str = "string";
            break;
        case 4:
            str = "drawable";
            break;
        case 5:
            str = "raw";
            break;
        }
        return ctx.getResources().getIdentifier(name, str, ctx.getPackageName());
    }

    /**
     * 校验身份证号码的合法性
     */
    private int checkIdCard(String IDCardNo)
    {
        // Returns 0 when valid and -1 otherwise; a 15-digit number is first widened to 17 digits
        // by inserting "19" after the sixth digit, then a check character is computed and the
        // rebuilt number must pass the region-and-date pattern.
        boolean checkRet = false;
        String idcard = "";

        // Maps the weighted-sum remainder 0 to 10 to the expected check character, e.g. remainder
        // 0 gives "1" and remainder 2 gives "x".
        String[] str = { "1", "0", "x", "9", "8", "7", "6", "5", "4", "3", "2" };
        // Weight for each of the first 17 digits, from 7 at position 0 to 2 at position 16.
        String[] ch = { "7", "9", "10", "5", "8", "4", "2", "1", "6", "3", "7", "9", "10", "5", "8", "4", "2" };

        // Any other length, including the empty string, fails at once.
        if ((IDCardNo.length() != 15) && IDCardNo.length() != 18)
        {
            checkRet = false;
        }
        else
        {
            if (IDCardNo.length() == 18)
            {
                idcard = IDCardNo.substring(0, 17);
            }
            else if (IDCardNo.length() == 15)
            {
                idcard = IDCardNo.substring(0, 6);
                idcard = idcard + "19";
                idcard = idcard + IDCardNo.substring(6, 15);
            }
            // Only the 17 base characters are tested for digits, so a final "X" or "x" in an
            // 18-character input is allowed.
            boolean r = isDigitsOnly(idcard);
            if (r)
            {
                int iS = 0;
                // 加权求和
                for (int i = 0; i < 17; i++)
                {
                    iS += Integer.parseInt(String.valueOf(idcard.charAt(i))) * Integer.parseInt(ch[i]);
                }
                // 计算模11
                int iY = iS % 11;
                // Example: a weighted sum of 100 gives iY = 100 % 11 = 1, so "0" is appended;
                // idcard is now 18 characters for either input length.
                idcard += str[iY];
                // An 18-character input must equal the rebuilt number, ignoring letter case; a
                // 15-character input has no check character to compare and goes straight to the
                // pattern.
                if ((IDCardNo.length() == 18) && !idcard.equalsIgnoreCase(IDCardNo))
                {
                    checkRet = false;
                }
                else
                {
                    // Matches the rebuilt number: listed two-digit region prefixes, a 19xx or 20xx
                    // date with real month lengths and 29 February only in leap years, three
                    // digits, and an optional digit or lower-case x, which is what str produces.
                    String datestr = "^((1[1-5])|(2[1-3])|(3[1-7])|(4[1-6])|(5[0-4])|(6[1-5])|71|(8[12])|91)\\d{4}(((19|20)\\d{2}(0[13-9]|1[012])(0[1-9]|[12]\\d|30))|((19|20)\\d{2}(0[13578]|1[02])31)|((19|20)\\d{2}02(0[1-9]|1\\d|2[0-8]))|((((19|20)([13579][26]|[2468][048]|0[48]))|2000)0229))\\d{3}(\\d|x)?$";

                    Pattern pattern = Pattern.compile(datestr);
                    Matcher matcher = pattern.matcher(idcard);
                    if (!matcher.matches())
                    {
                        checkRet = false;
                    }
                    else
                    {
                        checkRet = true;
                    }
                }
            }
            else
            {
                checkRet = false;
            }
        }

        return (checkRet == true) ? 0 : -1;
    }

    /**
     * 判断字符串是否是数字
     */
    private static boolean isDigitsOnly(String content)
    {
        // The * quantifier makes an empty string count as all digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(content);
        if (matcher.matches())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private int initialRequest(ResponseData body)
    {
        // Sends a fixed opcode payload; the status is whatever sendRequest returns, 0 or 7.
        return sendRequest("{'opcode':'510004'}".getBytes(), body);
    }

    /**
     * 转义JSON字符串值
     */
    private static String jsonValue(Object value)
    {
        // String.valueOf turns null into the text "null", so a missing field is sent as that word
        // instead of failing.
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Callers embed the result between single quotes in a format string, so quotes and
            // backslashes need escaping; e.g. it's becomes it\'s.
            if (c == '\\' || c == '\'' || c == '"')
            {
                sb.append('\\').append(c);
            }
            else if (c < 0x20 || c == '\u2028' || c == '\u2029')
            {
                sb.append(String.format("\\u%04x", (int) c));
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 查询绑定信息
     */
    public int queryBindingInfo(Context ctx, SdkInfo model, TransResponse response)
    {
        // Status codes shared by the request methods: 0 success, -1 tranresult other than
        // "000000", -10 empty reply or the "请求失败!" sentinel, -11 reply unparseable or missing a
        // key.
        int code = 0;
        // The opcode is written into the caller's model and remains there after the call.
        model.setOpcode("290004");
        String data = String.format("{'opcode':'%s','signstate':'%s'}", jsonValue(model.getOpcode()), jsonValue(model.getSignState()));
        String strJson = sendData(ctx, data);

        // sendData returns "" or the sentinel on transport failure, and both branches map to -10.
        if (!strJson.equals(""))
        {
            if (!strJson.equals("请求失败!"))
            {
                try
                {
                    JSONObject object = new JSONObject(strJson);
                    // tranresult and resultinfo are stored before the success check so a -1 result
                    // still carries resultinfo; getString throws on a missing key, which can leave
                    // the response partly filled with -11.
                    response.setTranResult(object.getString("tranresult"));
                    response.setResultInfo(object.getString("resultinfo"));

                    if (response.getTranResult().equals("000000"))
                    {
                        // Binding fields are read only on success; on failure they keep their
                        // earlier values.
                        response.setPayMethod(object.getString("paymethod"));
                        response.setPayChannel(object.getString("paychannel"));
                        response.setPaypalSmsSend(object.getString("paypalmsmssend"));
                        response.setBankSmsSend(object.getString("banksmssend"));
                        response.setSignFlag(object.getString("signflag"));
                    }
                    else
                    {
                        code = -1;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    code = -11;
                }
            }
            else
            {
                code = -10;
            }
        }
        else
        {
            code = -10;
        }
        return code;
    }

    /**
     * 发送动态码
     */
    public int sendSmsCode(Context ctx, SdkInfo model, TransResponse response, EditText edit)
    {
        // Same status scheme as queryBindingInfo; on success only the masked phone is added to the
        // response.
        int code = 0;
        model.setOpcode("640004");
        String data = String.format("{'opcode':'%s','phone':'%s','paypalmsmssend':'%s'}", jsonValue(model.getOpcode()), jsonValue(model.getPhone()),
                jsonValue(model.getPaypalSmsSend()));
        String strJson = sendData(ctx, data);
        if (!strJson.equals(""))
        {
            if (!strJson.equals("请求失败!"))
            {
                try
                {
                    JSONObject object = new JSONObject(strJson);
                    response.setTranResult(object.getString("tranresult"));
                    response.setResultInfo(object.getString("resultinfo"));
                    if (response.getTranResult().equals("000000"))
                    {
                        response.setPhoneMask(object.getString("phonemask"));
                    }
                    else
                    {
                        code = -1;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    code = -11;
                }
            }
            else
            {
                code = -10;
            }
        }
        else
        {
            code = -10;
        }
        return code;
    }

    /**
     * 检测输入格式
     */
    public int checkFormat(String input, int type)
    {
        // Starts at -1 so null input, or a type other than 0, 1 or 4, is reported invalid without
        // running a check.
        int code = -1;
        if (input != null)
        {
            switch (type)
            {
            case 0:
                code = checkIdCard(input);
                break;
            case 1:
                code = checkPhoneNumber(input);
                break;
            case 4:
                code = checkCardNumber(input);
                break;
            }
        }
        return code;
    }

    private int getBase64(byte[] buffer, int length, ResponseData dest)
    {
        // Encodes only the first length bytes; NO_WRAP keeps the output on one line, and the
        // status is always 0.
        dest.byteData = android.util.Base64.encode(buffer, 0, length, android.util.Base64.NO_WRAP);
        return 0;
    }

    private int sendRequest(byte[] buffer, ResponseData dest)
    {
        String answer = postServer(new String(buffer));
        // postServer yields "" for every failure it handles and for an empty body; all of these
        // become status 7.
        if (answer.equals(""))
        {
            return 7;
        }
        // Stored as UTF-8 bytes so callers decoding with UTF-8 get the same text back.
        dest.byteData = answer.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return 0;
    }

    /**
     * 请求初始化字符串
     */
    public String requestInitialData()
    {
        // Returns the decoded reply on status 0 and the sentinel otherwise; UTF-8 is supported on
        // every Java platform, so the catch is not reached in practice.
        ResponseData data = new ResponseData();
        data.byteData = new byte[0];
        int index = initialRequest(data);
        String strData = "";
        if (index == 0)
        {
            try
            {
                strData = new String(data.byteData, "utf-8");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            strData = "请求失败!";
        }
        return strData;
    }

    /**
     * POST数据
     */
    public String sendData(Context ctx, String data)
    {
        // Status 7 or 28 becomes the sentinel; sendRequest as shown returns only 0 or 7, and any
        // other status would leave the empty string.
        ResponseData body = new ResponseData();
        byte[] body_ = data.getBytes();
        body.byteData = new byte[0];
        int errorCode = sendRequest(body_, body);
        String content = "";
        if (errorCode == 0)
        {
            try
            {
                content = new String(body.byteData, "utf-8");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        else if (errorCode == 7 || errorCode == 28)
        {
            content = "请求失败!";
        }

        return content;
    }

    /**
     * Base64转换
     */
    public String encodeBase64(byte[] data)
    {
        // Base64 output is ASCII, so decoding it as UTF-8 keeps it intact; an empty input array
        // yields "", which payByCard turns into -3.
        ResponseData body = new ResponseData();
        body.byteData = new byte[0];
        int errorCode = getBase64(data, data.length, body);
        if (errorCode == 0)
        {
            try
            {
                return new String(body.byteData, "utf-8");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 解析XML
     */
    public ArrayList parseXml(String data)
    {
        // The parser collects items as SAX events arrive; if parsing throws, the exception is
        // printed and the items gathered before the error are returned, which looks the same as a
        // complete parse.
        ResponseParser parser = new ResponseParser();
        try
        {
            SAXParserFactory parseFactory = SAXParserFactory.newInstance();
            parseFactory.setNamespaceAware(true);
            SAXParser parse = parseFactory.newSAXParser();
            XMLReader reader = parse.getXMLReader();
            // 不解析外部实体
            try
            {
                // setFeature throws on parsers without these features; that is ignored and parsing
                // goes on with the parser's defaults.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (Exception ignored)
            {
            }
            reader.setContentHandler(parser);
            reader.parse(new InputSource(new StringReader(data)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return parser.getItems();
    }

    /**
     * 提示成功或失败视窗
     */
    public void showMessageDialog(final Context ctx, String title, String message, boolean finishActivity)
    {
        // setCancelable(false) keeps the back key from dismissing the dialog and SearchKeyListener
        // consumes the search key, so only the button closes it.
        Dialog dialog = new AlertDialog.Builder(ctx).setTitle(title).setMessage(message)
                .setNeutralButton("确定", new ResultDialogListener(this, finishActivity, message, ctx)).setOnKeyListener(new SearchKeyListener(this))
                .setCancelable(false).create();
        dialog.show();
    }

    /**
     * 提示退出视窗
     */
    public void showExitDialog(final Context ctx, final boolean confirm, final int resultCode)
    {
        // Created before the branch so the same objects reach CancelPayListener, which fills them
        // only when the user confirms.
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();

        if (confirm)
        {
            // The negative button cancels payment through CancelPayListener; the positive button
            // runs the no-op CancelListener and just closes the dialog.
            Dialog dialog = new AlertDialog.Builder(ctx).setTitle("安全支付").setMessage("操作尚未完成，确定放弃？")
                    .setNegativeButton("确定", new CancelPayListener(this, bundle, intent, ctx, resultCode))
                    .setPositiveButton("取消", new CancelListener(this)).create();
            dialog.show();
        }
        else
        {
            // Without confirmation the activity ends at once, returning back=10 and authcode=true
            // with resultCode; ctx must be an Activity.
            bundle.putInt("back", 10);
            bundle.putBoolean("authcode", true);

            intent.putExtras(bundle);
            ((Activity) ctx).setResult(resultCode, intent);
            ((Activity) ctx).finish();
        }
    }

    /**
     * 网络是否可用
     */
    public boolean isNetworkAvailable(final Context ctx)
    {
        // getActiveNetworkInfo gives null when no network is active, which is reported as
        // unavailable.
        final ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        return network != null && network.isAvailable();
    }

    /**
     * 检索响应项目
     */
    public boolean findResponseItem(Context ctx, String errorCode, ArrayList responses, TransResponse response)
    {
        // Linear search by code: the first match copies its title, message and handler into the
        // response and stops; an empty list or no match returns false and leaves those fields
        // unchanged, and a non-ResponseData element throws ClassCastException.
        boolean isFound = false;
        for (int i = 0; i < responses.size(); i++)
        {
            if (((ResponseData) responses.get(i)).code.equals(errorCode))
            {
                response.resultKey = ((ResponseData) responses.get(i)).title;
                response.resultValue = ((ResponseData) responses.get(i)).message;
                response.resultExtra = ((ResponseData) responses.get(i)).handler;
                isFound = true;
                break;
            }
            else
            {
                if (i == (responses.size() - 1))
                {
                    break;
                }
            }
        }

        return isFound;
    }

    private int passwordEncrypt(byte[] data, int length, ResponseData dest)
    {
        // One output byte: the byte at index length XORed with 0x5A + length; e.g. length 2 uses
        // 0x5C, so 0x41 becomes 0x1D.
        dest.byteData = new byte[] { (byte) (data[length] ^ (0x5A + length)) };
        return 0;
    }

    /**
     * native password
     */
    public byte[] encryptPassword(byte[] passwordBuffer, int strLen)
    {
        // Returns the one-byte array built by passwordEncrypt; its status value is not checked.
        ResponseData result = new ResponseData();
        result.byteData = new byte[0];
        passwordEncrypt(passwordBuffer, strLen, result);
        return result.byteData;
    }

    /**
     * 卡列表盘点
     */
    public int queryCardList(Context ctx, SdkInfo model, TransResponse response)
    {
        // Starts at -1, unlike the other request methods: 0 needs tranresult "000000" with
        // cardstatus "1", or tranresult "2P3002", where no card fields are read; "000000" with
        // another status fills the card fields yet returns -1.
        int code = -1;
        model.setOpcode("282004");
        // The userid field is filled from the model's phone.
        String data = String.format("{'opcode':'%s','userid':'%s'}", jsonValue(model.getOpcode()), jsonValue(model.getPhone()));
        String strJson = sendData(ctx, data);
        if (!strJson.equals(""))
        {
            if (!strJson.equals("请求失败!"))
            {
                JSONObject object = null;
                try
                {
                    object = new JSONObject(strJson);
                    response.setTranResult(object.getString("tranresult"));
                    response.setResultInfo(object.getString("resultinfo"));
                    if (response.getTranResult().equals("000000"))
                    {
                        response.setCardIndex(object.getString("cardindex"));
                        response.setBankType(object.getString("banktype"));
                        response.setCardType(object.getString("cardtype"));
                        response.setCardNum(object.getString("cardnum"));
                        response.setCardStatus(object.getString("cardstatus"));
                        response.setBankName(object.getString("bankname"));
                        response.setIdNumber(object.getString("id"));
                        response.setAccName(object.getString("accname"));
                        if (response.getCardStatus().equals("1"))
                        {
                            code = 0;
                        }
                    }
                    else if (response.getTranResult().equals("2P3002"))
                    {
                        code = 0;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    code = -11;
                }
            }
            else
            {
                code = -10;
            }
        }
        else
        {
            code = -10;
        }
        return code;
    }

    /**
     * 检测手机号码
     */
    public int checkPhoneNumber(String phoneNumber)
    {
        // Optional +86 or 86 prefix, then 11 digits starting 13, 15 or 18; matches() needs the
        // whole string, so spaces, dashes or a number starting 17 fail.
        String datestr = "((\\+86|86)?((13[0-9]\\d{8})|(15[0-9]\\d{8})|(18[0-9]\\d{8})))";
        Pattern pattern = Pattern.compile(datestr);
        Matcher matcher = pattern.matcher(phoneNumber);
        if (matcher.matches())
        {
            return 0;
        }
        else
        {
            return -1;
        }
    }

    /**
     * 检测卡号
     */
    public int checkCardNumber(String cardNum)
    {
        // Whole-string match of 12 to 19 digits: a 16-digit number passes, an 11-digit one or one
        // containing spaces fails.
        String datestr = "\\d{12,19}";
        Pattern pattern = Pattern.compile(datestr);
        Matcher matcher = pattern.matcher(cardNum);
        if (matcher.matches())
        {
            return 0;
        }
        else
        {
            return -1;
        }
    }

    /**
     * 取得设备号
     */
    public String getDeviceId(Context ctx)
    {
        // A null or empty device ID is replaced by a fixed placeholder, so callers always get a
        // non-empty string.
        TelephonyManager telephone = (TelephonyManager) ctx.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        String imei = telephone.getDeviceId();
        if (imei == null || imei.equals(""))
        {
            imei = "000000000000000";
        }
        return imei;
    }

    /**
     * 创建HTTP客户端
     */
    public HttpClient createHttpClient()
    {
        // The client is returned, not stored; postServer reads only ServerConfig.httpClient, so
        // the result must be assigned there first or every request returns "".
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SslSocketFactory.getDefault(), 443));

        // The 60000 ms timeouts below cover waiting for a pooled connection, connecting, and each
        // socket read.
        HttpParams params = new BasicHttpParams();
        params.setParameter("http.conn-manager.max-total", 30);
        params.setParameter("http.conn-manager.max-per-route", new ConnPerRouteBean(10));
        params.setParameter("http.protocol.expect-continue", false);
        params.setBooleanParameter("http.connection.stalecheck", false);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        ConnManagerParams.setTimeout(params, 60000);
        HttpConnectionParams.setConnectionTimeout(params, 60000);
        HttpConnectionParams.setSoTimeout(params, 60000);

        // SingleClientConnManager holds one connection, so requests through this client must run
        // one at a time despite the pool limits set above.
        SingleClientConnManager manager = new SingleClientConnManager(params, schemeRegistry);
        return new DefaultHttpClient(manager, params);
    }

    /**
     * 撤销支付
     */
    public int cancelPay(Context ctx, SdkInfo model, TransResponse response)
    {
        // Sends the model's auth code; 0 for tranresult "000000", -1 for other replies, -10 or -11
        // for transport or parse failure, and no extra fields are read.
        int code = 0;
        model.setOpcode("660004");
        String data = String.format("{'opcode':'%s','authcode':'%s'}", jsonValue(model.getOpcode()), jsonValue(model.getAuthCode()));
        String strJson = sendData(ctx, data);
        if (!strJson.equals(""))
        {
            if (!strJson.equals("请求失败!"))
            {
                try
                {
                    JSONObject object = new JSONObject(strJson);
                    response.setTranResult(object.getString("tranresult"));
                    response.setResultInfo(object.getString("resultinfo"));
                    if (!response.getTranResult().equals("000000"))
                    {
                        code = -1;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    code = -11;
                }
            }
            else
            {
                code = -10;
            }
        }
        else
        {
            code = -10;
        }
        return code;
    }

    /**
     * 取得SIM卡的IMSI号
     */
    public String getImsi(Context ctx)
    {
        // Same fallback as getDeviceId: a null or empty subscriber ID becomes the fixed
        // placeholder.
        TelephonyManager telephone = (TelephonyManager) ctx.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        String imsi = telephone.getSubscriberId();
        if (imsi == null || imsi.equals(""))
        {
            imsi = "000000000000000";
        }
        return imsi;
    }

    /**
     * 绑卡支付
     */
    public int payByCard(Context ctx, SdkInfo model, TransResponse response)
    {
        int code = 0;

        model.setOpcode("340004");
        // The password bytes from model.getData() go out Base64-encoded as cardpwd; an empty
        // encoding returns -3 before any request is sent.
        String strData = encodeBase64(model.getData());
        if (strData.equals(""))
        {
            code = -3;
        }
        else
        {
            String data = String.format("{'opcode':'%s','cardindex':'%s','cardpwd':'%s','cvn2':'%s','date':'%s','nextauth':'%s'}", jsonValue(model.getOpcode()),
                    jsonValue(model.getCardIndex()), jsonValue(strData), jsonValue(model.getCvn2()), jsonValue(model.getValidDate()),
                    jsonValue(model.getNextAuth()));
            String strJson = sendData(ctx, data);
            if (!strJson.equals(""))
            {
                if (!strJson.equals("请求失败!"))
                {
                    try
                    {
                        JSONObject object = new JSONObject(strJson);
                        response.setTranResult(object.getString("tranresult"));
                        response.setResultInfo(object.getString("resultinfo"));
                        if (response.getTranResult().equals("000000"))
                        {
                            // Only a successful reply is read for bankserialno; other outcomes use
                            // the queryBindingInfo codes.
                            response.setBankSerialNo(object.getString("bankserialno"));
                        }
                        else
                        {
                            code = -1;
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        code = -11;
                    }
                }
                else
                {
                    code = -10;
                }
            }
            else
            {
                code = -10;
            }
        }
        return code;
    }

    /**
     * 取得屏幕大小格式,“02”为小屏，“12”为大屏
     */
    public String getScreenSizeType(Context ctx)
    {
        // Diagonal inches are estimated from pixels and 160 × density dpi; e.g. 1080×1920 at
        // density 3.0 gives about 2203 px / 480 ≈ 4.6 inches, so "02"; ctx must be an Activity.
        String strType = "";
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 屏幕X方向像素点数
        double x = Math.pow(dm.widthPixels, 2);
        // 屏幕Y方向像素点数
        double y = Math.pow(dm.heightPixels, 2);
        // 屏幕实际对角线长度（单位：像素）
        double diagonal = Math.sqrt(x + y);
        // 屏幕实际对角线长度（单位：英寸）
        double screenInches = diagonal / (160 * dm.density);
        // 大屏
        if (screenInches > 6)
        {
            strType = "12";
        }
        else
        // 小屏
        {
            strType = "02";
        }
        return strType;
    }

    /**
     * 请求并读取服务端消息,返回JSON串
     */
    public String postServer(String msg)
    {
        // Returns the reply body or "" for every handled failure, so callers cannot tell a failure
        // from an empty body.
        String strMsg = "";
        try
        {

            HttpPost httppost = new HttpPost(ServerConfig.serverUrl);
            // 请求参数
            ArrayList<NameValuePair> parms = new ArrayList<NameValuePair>();
            // 有加密
            parms.add(new BasicNameValuePair("enc", "1"));
            // msg travels as the transdata form field, URL-encoded as UTF-8 alongside enc=1.
            parms.add(new BasicNameValuePair("transdata", msg));
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parms, "utf-8");
            httppost.setEntity(entity);

            // With no client set, no network call is made and the result is "".
            if (ServerConfig.httpClient == null)
            {
                return "";
            }
            // The HTTP status is not checked, so any body the server sends is returned as the
            // reply.
            HttpResponse response = ServerConfig.httpClient.execute(httppost);
            HttpEntity jsonEntity = response.getEntity();

            if (jsonEntity != null)
            {
                InputStream json_is = jsonEntity.getContent();
                // InputStreamReader uses the platform default charset, and readLine drops line
                // terminators, so a multi-line reply is joined into one line.
                BufferedReader br = new BufferedReader(new InputStreamReader(json_is), 8192);
                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = br.readLine()) != null)
                {
                    sb.append(line);
                }
                strMsg = sb.toString();
            }
            else
            {
                strMsg = "";
            }
        }
        catch (ConnectException e)
        {
            e.printStackTrace();
            strMsg = "";
        }
        catch (ConnectTimeoutException e)
        {
            e.printStackTrace();
            strMsg = "";
        }
        catch (SocketTimeoutException e)
        {
            e.printStackTrace();
            strMsg = "";
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            strMsg = "";
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
            strMsg = "";
        }
        catch (IOException e)
        {
            // The earlier catches are IOException subtypes with identical handling; this one
            // covers the remaining I/O failures.
            e.printStackTrace();
            strMsg = "";
        }

        return strMsg;
    }
}
