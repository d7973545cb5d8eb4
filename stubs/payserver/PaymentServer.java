// Stand-in for the bank-card quick-pay plugin's payment server (ServerConfig.serverUrl, .../FS/servlet/AppReqServlet),
// which can't be had. It takes form posts enc=1&transdata=<JSON with 'opcode'> and answers JSON with "tranresult"
// ("000000" = success) and "resultinfo", from its own state: plugin sns, orders, bank cards with their passwords,
// SMS codes it issues (printed to stdout as its SMS gateway and readable by tests), and one session per client cookie.
// Orders and cards are registered through addOrder/addCard (tests) or main's arguments.
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaymentServer
{
    static final String MERCHANT = "360游戏";
    static final String SMS_SENDER = "1069036000";
    static final Map<String, String> BANKS = new LinkedHashMap<String, String>();

    static
    {
        BANKS.put("01020000", "工商银行");
        BANKS.put("01030000", "农业银行");
        BANKS.put("01040000", "中国银行");
        BANKS.put("01050000", "建设银行");
        BANKS.put("03010000", "交通银行");
        BANKS.put("03080000", "招商银行");
    }

    static class Order
    {
        String no, amount, desc, time, payer, serial;
        boolean paid;
    }

    static class Card
    {
        String index, phone, no, password, id, name, bank;
        boolean bound, noPassword;
    }

    static class Session
    {
        String sn, phone;
        Order order;
        Card card;
        Map<String, String> given;
        boolean verified;
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Order> orders = new HashMap<String, Order>();
    private final List<Card> cards = new ArrayList<Card>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, String> snPhones = new HashMap<String, String>();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private int serial = 0;

    private PaymentServer(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/FS/servlet/AppReqServlet", this::handle);
        server.start();
    }

    public static PaymentServer start(int port)
    {
        try
        {
            return new PaymentServer(port);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public String url()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/FS/servlet/AppReqServlet";
    }

    public void stop()
    {
        server.stop(0);
    }

    /** An order the game's merchant has placed; the plugin is started with its number. */
    public synchronized void addOrder(String orderNo, String amount, String desc)
    {
        Order o = new Order();
        o.no = orderNo;
        o.amount = amount;
        o.desc = desc;
        o.time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        orders.put(orderNo, o);
    }

    /** A bank's card (password "" = none); bound = already bound to the phone. Returns its cardindex. */
    public synchronized String addCard(String phone, String cardNo, String password, String id, String name, String bankType, boolean bound)
    {
        Card c = new Card();
        c.index = String.valueOf(cards.size() + 1);
        c.phone = phone;
        c.no = cardNo;
        c.password = password == null ? "" : password;
        c.id = id;
        c.name = name;
        c.bank = bankType;
        c.bound = bound;
        cards.add(c);
        return c.index;
    }

    public synchronized String lastSmsCode(String phone)
    {
        return smsCodes.get(phone);
    }

    public synchronized boolean isPaid(String orderNo)
    {
        Order o = orders.get(orderNo);
        return o != null && o.paid;
    }

    private void handle(HttpExchange ex) throws IOException
    {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
            {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String json;
        synchronized (this)
        {
            Session s = session(ex);
            String data = form.get("transdata");
            json = answer(s, parse(data == null ? "" : data));
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody())
        {
            os.write(out);
        }
    }

    private Session session(HttpExchange ex)
    {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null)
        {
            for (String part : cookie.split(";"))
            {
                String[] kv = part.trim().split("=", 2);
                if (kv[0].equals("JSESSIONID") && kv.length == 2 && sessions.containsKey(kv[1]))
                {
                    return sessions.get(kv[1]);
                }
            }
        }
        String id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        Session s = new Session();
        sessions.put(id, s);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
        return s;
    }

    private String answer(Session s, Map<String, String> req)
    {
        String op = String.valueOf(req.get("opcode"));
        String error;
        Card c;
        switch (op)
        {
        case "510004": // 支付初始化
            return ok("alg", "xor", "hash", "none", "zip", "0");
        case "520004": // 获取插件sn
            s.sn = Long.toHexString(random.nextLong() & Long.MAX_VALUE).toUpperCase();
            snPhones.put(s.sn, "");
            return ok("sn", s.sn, "banknolist", String.join(",", BANKS.keySet()), "smsnumlist", SMS_SENDER);
        case "530004": // 插件版本
            if (!snPhones.containsKey(req.get("sn")))
            {
                return reply("2P1002", "插件序列号无效，请重新安装");
            }
            s.sn = req.get("sn");
            return ok("level", "0", "banknolist", String.join(",", BANKS.keySet()), "smsnumlist", SMS_SENDER);
        case "540004": // 吊销证书列表
            return ok("crl", "");
        case "260004": // 订单信息
            s.order = orders.get(req.get("orderno"));
            if ((error = orderError(s)) != null)
            {
                return error;
            }
            return ok("mername", MERCHANT, "orderdesc", s.order.desc, "trantype", "01", "payobject", MERCHANT, "paytime", s.order.time,
                    "payamt", s.order.amount, "curcode", "156", "userid", s.sn == null ? "" : snPhones.get(s.sn));
        case "282004": // 已绑定的卡
            c = null;
            for (Card card : cards)
            {
                c = card.bound && card.phone.equals(req.get("userid")) ? card : c;
            }
            if (c == null)
            {
                return reply("2P3002", "该手机号未绑定银行卡");
            }
            s.card = c;
            s.given = null;
            return ok("cardindex", c.index, "banktype", c.bank, "cardtype", "01", "cardnum", c.no, "cardstatus", "1",
                    "bankname", BANKS.getOrDefault(c.bank, c.bank), "id", c.id, "accname", c.name);
        case "281004": // 添加银行卡
            if ((c = card("cardnum", req.get("cardnum"))) == null)
            {
                return reply("0P2001", "银行卡号不存在，请检查");
            }
            s.card = c;
            s.given = req;
            return ok("cardindex", c.index, "needbind", c.bound && c.phone.equals(req.get("userid")) ? "0" : "1", "banktype", c.bank);
        case "290004": // 绑定信息
            c = s.card;
            return ok("paymethod", c == null ? "3" : payMode(c), "paychannel", c == null ? "" : c.bank, "paypalmsmssend", "1",
                    "banksmssend", "0", "signflag", c != null && c.bound ? "1" : "0");
        case "640004": // 发送短信验证码
            String phone = String.valueOf(req.get("phone"));
            if (!phone.matches("1[358]\\d{9}"))
            {
                return reply("2P5020", "手机号码不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            s.phone = phone;
            s.verified = false;
            System.out.println("SMS " + SMS_SENDER + " -> " + phone + ": 您的支付验证码为" + code);
            return ok("phonemask", phone.substring(0, 3) + "****" + phone.substring(7));
        case "190004": // 提交短信验证码
            if ((error = codeError(s, req.get("authcode"))) != null || (error = detailError(s)) != null)
            {
                return error;
            }
            s.verified = true;
            rememberPhone(s, s.phone);
            return ok("secondreqflag", s.card != null && !s.card.bound ? "1" : "0");
        case "140004": // 绑定银行卡
            if ((error = codeError(s, req.get("authcode"))) != null)
            {
                return error;
            }
            if ((c = card("cardnum", req.get("cardnum"))) == null)
            {
                return reply("0P2001", "银行卡号不存在，请检查");
            }
            s.card = c;
            s.given = req;
            if ((error = detailError(s)) != null)
            {
                return error;
            }
            c.bound = true;
            s.verified = true;
            return ok("cardindex", c.index, "banktype", c.bank);
        case "561004": // 用户状态
            return (error = orderError(s)) != null ? error : ok();
        case "390004": // 支付(无密码)
            if ((error = orderError(s)) != null || (error = boundError(c = card("cardindex", req.get("cardindex")))) != null)
            {
                return error;
            }
            if (!s.verified || !c.phone.equals(s.phone))
            {
                return reply("2P5001", "请先获取并提交短信验证码");
            }
            if (payMode(c).equals("3"))
            {
                return reply("2P6002", "该卡支付需要输入密码");
            }
            return pay(s, c);
        case "340004": // 支付(密码)
            if ((error = orderError(s)) != null || (error = boundError(c = card("cardindex", req.get("cardindex")))) != null)
            {
                return error;
            }
            if (c.password.equals("") || !c.password.equals(decipher(req.get("cardpwd"))))
            {
                return reply("2P4001", "银行卡密码错误");
            }
            c.noPassword = c.noPassword || "1".equals(req.get("nextauth")) || "true".equals(req.get("nextauth"));
            return pay(s, c);
        case "660004": // 撤销支付
            if ((error = orderError(s)) != null || (error = codeError(s, req.get("authcode"))) != null)
            {
                return error;
            }
            smsCodes.remove(s.phone);
            s.verified = false;
            return ok();
        default:
            return reply("2P0001", "无法识别的请求");
        }
    }

    private String payMode(Card c)
    {
        return c.password.equals("") ? "1" : c.noPassword ? "2" : "3";
    }

    private Card card(String field, String value)
    {
        for (Card c : cards)
        {
            if ((field.equals("cardnum") ? c.no : c.index).equals(value))
            {
                return c;
            }
        }
        return null;
    }

    private String orderError(Session s)
    {
        if (s.order == null)
        {
            return reply("2P1001", "订单不存在");
        }
        return s.order.paid ? reply("2P4002", "订单已支付") : null;
    }

    private String boundError(Card c)
    {
        return c == null || !c.bound ? reply("0P2001", "银行卡不存在或未绑定") : null;
    }

    private String codeError(Session s, String code)
    {
        String issued = s.phone == null ? null : smsCodes.get(s.phone);
        if (issued == null)
        {
            return reply("2P5001", "请先获取短信验证码");
        }
        return issued.equals(code) ? null : reply("2P5002", "短信验证码错误");
    }

    /** 2P5025: which of card, id number, name, phone do not match the bank's card (one flag each, '1' = wrong). */
    private String detailError(Session s)
    {
        Card c = s.card;
        if (c == null)
        {
            return null;
        }
        Map<String, String> g = s.given;
        String flags = "0" + (g == null || c.id.equalsIgnoreCase(String.valueOf(g.get("id"))) ? "0" : "1")
                + (g == null || c.name.equals(g.get("accname")) ? "0" : "1") + (c.phone.equals(s.phone) ? "0" : "1");
        return flags.equals("0000") ? null
                : json("tranresult", "2P5025", "resultinfo", "银行卡信息与预留信息不符", "verifyresultflag", flags);
    }

    /** The phone last verified on a plugin sn comes back as the order's "userid" (the plugin fills it in). */
    private void rememberPhone(Session s, String phone)
    {
        if (s.sn != null)
        {
            snPhones.put(s.sn, phone);
        }
    }

    private String pay(Session s, Card c)
    {
        s.order.paid = true;
        s.order.payer = c.phone;
        s.order.serial = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", ++serial);
        rememberPhone(s, c.phone);
        s.verified = false;
        System.out.println("PAID order " + s.order.no + " " + s.order.amount + " by card " + c.no + ", serial " + s.order.serial);
        return ok("bankserialno", s.order.serial);
    }

    /** The password page sends Base64 of 6 bytes: byte i = digit ^ (0x5A + i), unused bytes 0. */
    static String decipher(String base64)
    {
        StringBuilder sb = new StringBuilder();
        try
        {
            byte[] b = Base64.getDecoder().decode(String.valueOf(base64));
            for (int i = 0; i < b.length && b[i] != 0; i++)
            {
                sb.append((char) ((b[i] ^ (0x5A + i)) & 0xFF));
            }
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
        return sb.toString();
    }

    private static String reply(String code, String info)
    {
        return json("tranresult", code, "resultinfo", info);
    }

    private static String ok(String... fields)
    {
        String[] all = new String[fields.length + 4];
        all[0] = "tranresult";
        all[1] = "000000";
        all[2] = "resultinfo";
        all[3] = "交易成功";
        System.arraycopy(fields, 0, all, 4, fields.length);
        return json(all);
    }

    /** A flat JSON object, non-ASCII written as \\uXXXX so any reader charset gets it right. */
    private static String json(String... kv)
    {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i++)
        {
            sb.append(i == 0 ? "\"" : i % 2 == 0 ? ",\"" : ":\"");
            for (char ch : (kv[i] == null ? "" : kv[i]).toCharArray())
            {
                sb.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < 0x20 || ch > 0x7E ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
            }
            sb.append('"');
        }
        return sb.append('}').toString();
    }

    /** Reads a flat JSON object whose keys and values are quoted with ' or " (values may also be bare). */
    static Map<String, String> parse(String s)
    {
        Map<String, String> map = new HashMap<String, String>();
        int[] pos = { s.indexOf('{') + 1 };
        String key;
        while (pos[0] > 0 && (key = token(s, pos)) != null)
        {
            map.put(key, token(s, pos));
        }
        return map;
    }

    private static String token(String s, int[] pos)
    {
        int i = pos[0];
        while (i < s.length() && " \t\r\n,:".indexOf(s.charAt(i)) >= 0)
        {
            i++;
        }
        if (i >= s.length() || s.charAt(i) == '}')
        {
            pos[0] = i;
            return null;
        }
        StringBuilder sb = new StringBuilder();
        char q = s.charAt(i);
        if (q != '\'' && q != '"')
        {
            while (i < s.length() && ",:}".indexOf(s.charAt(i)) < 0)
            {
                sb.append(s.charAt(i++));
            }
            pos[0] = i;
            return sb.toString().trim();
        }
        for (i++; i < s.length() && s.charAt(i) != q; i++)
        {
            char ch = s.charAt(i);
            if (ch == '\\' && i + 1 < s.length())
            {
                ch = s.charAt(++i);
                if (ch == 'u' && i + 4 < s.length())
                {
                    ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                    i += 4;
                }
                else
                {
                    ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch == 'b' ? '\b' : ch == 'f' ? '\f' : ch;
                }
            }
            sb.append(ch);
        }
        pos[0] = i + 1;
        return sb.toString();
    }

    /** Arguments: [port] then any of order:NO:AMOUNT:DESC and card:PHONE:CARDNO:PASSWORD:IDNO:NAME:BANKTYPE[:bound]. */
    public static void main(String[] args)
    {
        PaymentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8360);
        for (int i = 1; i < args.length; i++)
        {
            String[] a = args[i].split(":", -1);
            if (a[0].equals("order") && a.length >= 4)
            {
                server.addOrder(a[1], a[2], a[3]);
            }
            else if (a[0].equals("card") && a.length >= 7)
            {
                server.addCard(a[1], a[2], a[3], a[4], a[5], a[6], a.length > 7 && a[7].equals("bound"));
            }
        }
        System.out.println(server.url());
    }
}
