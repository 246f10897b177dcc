package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend server, which is not part of this project. It serves, in memory,
 * the endpoints the screens call, from the data in {@code seed.json} beside it. Replies are
 * {@code {"code":200,"message":"…","data":…}}. The {@code user-token} header names the account:
 * each new token gets its own copy of the seed account; member, personal and company endpoints
 * answer {@code 请先登录} without one.
 *
 * <p>Run alone: {@code mvn -q test-compile exec:java} (port 8089, or the first argument).
 */
public class BackendServer {
    public static final String SEED = "stubs/backend/seed.json";
    private static final String[] NONE = {};
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-M");
    private final HttpServer server;
    private JSONObject seed;
    private final Map<String, JSONObject> accounts = new HashMap<>();

    public static void main(String[] args) throws IOException {
        new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend stand-in on http://127.0.0.1:" + (args.length > 0 ? args[0] : "8089") + "/");
    }

    public BackendServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Back to the seed data: every account starts again from its copy of the seed account.
     */
    public synchronized void reset() throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        accounts.clear();
    }

    /**
     * The data of the account named by a token.
     */
    public synchronized JSONObject account(String token) {
        JSONObject account = accounts.get(token);
        if (account == null) {
            account = JSON.parseObject(seed.getJSONObject("account").toJSONString());
            accounts.put(token, account);
        }
        return account;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject params = new JSONObject();
        form(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            params.putAll(JSON.parseObject(body));
        } else {
            form(body, params);
        }
        String token = exchange.getRequestHeaders().getFirst("user-token");
        String path = exchange.getRequestURI().getPath().replaceFirst("^/v1_0/", "");
        JSONObject reply;
        synchronized (this) {
            reply = answer(path, params, token == null ? "" : token);
        }
        byte[] out = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void form(String text, JSONObject params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String path, JSONObject p, String token) {
        JSONObject account = null;
        if (path.startsWith("member/") || path.startsWith("personal/") || path.startsWith("company/")) {
            if (token.isEmpty()) {
                return reply(401, "请先登录", null);
            }
            account = account(token);
        }
        if (path.contains("/service/")) {
            return service(account.getJSONArray(path.startsWith("company/") ? "companyOrders" : "orders"),
                    path.startsWith("company/") ? "company" : "personal", path.substring(path.lastIndexOf('/') + 1), p);
        }
        switch (path) {
            case "member/account/loginlog":
                return ok(page(newest(account.getJSONArray("loginlog"), "addtime"), p));
            case "member/info/pointsLog":
                return ok(page(newest(filter(account.getJSONArray("pointsLog"), p, NONE, "type"), "addtime"), p));
            case "personal/resume/getResumeCompleteInfo":
                return ok(modules(account));
            case "home/jobfair/index":
                return ok(page(newest(seed.getJSONArray("jobfairs"), "holddate"), p));
            case "home/job/index":
                return ok(page(filter(seed.getJSONArray("jobs"), p, new String[]{"jobs_name", "companyname"},
                        "district1", "district2", "district3", "category1", "category2", "category3", "education",
                        "experience", "emergency"), p));
            case "home/company/index":
                return ok(page(filter(seed.getJSONArray("companies"), p, new String[]{"companyname"}, "district1",
                        "district2", "district3", "trade", "scale", "nature"), p));
            case "home/resume/index":
                return ok(page(filter(seed.getJSONArray("resumes"), p, new String[]{"fullname", "intention_jobs"},
                        "district1", "district2", "district3", "experience", "education", "sex"), p));
            case "home/hotword/index":
                JSONArray words = new JSONArray();
                for (Object word : seed.getJSONArray("hotwords").subList(0, Math.min(p.getIntValue("limit"),
                        seed.getJSONArray("hotwords").size()))) {
                    words.add(new JSONObject(Map.of("word", word)));
                }
                return ok(new JSONObject(Map.of("items", words)));
            case "home/classify/index":
                return ok(classify(p.getString("type")));
            case "personal/resume/certificateSave":
                return save(account.getJSONArray("certificates"), p, "obtaintime");
            case "personal/resume/certificateDelete":
                return delete(account.getJSONArray("certificates"), p);
            case "personal/resume/languageSave":
                p.put("language_text", name("language", p.getString("language")));
                p.put("level_text", name("languageLevel", p.getString("level")));
                return save(account.getJSONArray("languages"), p);
            case "personal/resume/languageDelete":
                return delete(account.getJSONArray("languages"), p);
            case "personal/resume/projectSave":
                return save(account.getJSONArray("projects"), p, "starttime", "endtime");
            case "personal/resume/projectDelete":
                return delete(account.getJSONArray("projects"), p);
            case "personal/resume/intentionList":
                JSONObject intentions = new JSONObject();
                intentions.put("items", account.getJSONArray("intentions"));
                intentions.put("current_text", name("current", account.getString("current")));
                return ok(intentions);
            case "personal/resume/currentSave":
                account.put("current", p.getIntValue("current"));
                return ok(null);
            case "company/jobfair/index":
                return ok(page(newest(account.getJSONArray("jobfairs"), "holddate"), p));
            default:
                return reply(404, "没有这个接口", null);
        }
    }

    /**
     * The orders of an account, personal or company: list, cancel, delete and pay again.
     */
    private JSONObject service(JSONArray orders, String side, String action, JSONObject p) {
        if (action.equals("orderList")) {
            JSONObject data = page(newest(filter(orders, p, NONE, "service_type", "status"), "addtime"), p);
            data.put("filter_type", seed.getJSONObject("orderFilter").getJSONArray(side));
            data.put("filter_status", seed.getJSONObject("orderFilter").getJSONArray("status"));
            return ok(data);
        }
        if (action.equals("orderDel")) {
            return delete(orders, p);
        }
        JSONObject order = find(orders, p.getIntValue("id"));
        if (order == null) {
            return reply(404, "此数据不存在", null);
        }
        if (action.equals("orderCancel")) {
            order.put("status", 2);
            return reply(200, "订单已取消", null);
        }
        if (!action.equals("repay")) {
            return reply(404, "没有这个接口", null);
        }
        return ok(repay(order, p.getString("payment")));
    }

    /**
     * Billing stand-in: the payment request for WeChat ({@code wxpay}, the JSON of a pay request)
     * or Alipay (an order string), made from the order. It never reports the order paid.
     */
    private static JSONObject repay(JSONObject order, String payment) {
        String no = "RC" + order.getString("id");
        JSONObject data = new JSONObject();
        data.put("pay_status", 0);
        if ("wxpay".equals(payment)) {
            JSONObject req = new JSONObject();
            req.put("appid", "wx-stand-in");
            req.put("partnerid", "stand-in");
            req.put("prepayid", no);
            req.put("package", "Sign=WXPay");
            // The nonce and the sign are hex hash codes of the order number, and of the order
            // number with the amount. A WeChat Pay app pay request instead carries a random nonce
            // and a sign that the merchant's server computes over all the request fields with its
            // API key, and its appid and partnerid are the merchant's registered ids rather than
            // the fixed strings set above.
            req.put("noncestr", Integer.toHexString(no.hashCode()));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", Integer.toHexString((no + order.getString("amount")).hashCode()));
            data.put("parameter", req.toJSONString());
        } else {
            // The string holds only app_id, out_trade_no, total_amount and subject, all at its top
            // level and with no signature. An Alipay app order string has these order fields
            // inside a biz_content JSON value, alongside method, charset, sign_type, timestamp and
            // version, and it ends with a sign made with the merchant's private key.
            data.put("parameter", "app_id=stand-in&out_trade_no=" + no + "&total_amount=" + order.getString("amount")
                    + "&subject=" + order.getString("service_name"));
        }
        return data;
    }

    /**
     * The options of one classify type as a list, or of several as an object keyed by type.
     */
    private Object classify(String types) {
        JSONObject classify = seed.getJSONObject("classify");
        if (!types.contains(",")) {
            return classify.getJSONArray(types);
        }
        JSONObject data = new JSONObject();
        for (String type : types.split(",")) {
            data.put(type, classify.getJSONArray(type));
        }
        return data;
    }

    /**
     * The name of a classify option.
     */
    private String name(String type, String id) {
        for (Object option : seed.getJSONObject("classify").getJSONArray(type)) {
            if (((JSONObject) option).getString("id").equals(id)) {
                return ((JSONObject) option).getString("name");
            }
        }
        return "";
    }

    /**
     * Adds a record (id 0) or updates the one with the id. Dates ({@code yyyy-M} or
     * {@code yyyy-MM}) are kept in seconds, an empty one as 0.
     */
    private static JSONObject save(JSONArray list, JSONObject p, String... dates) {
        for (String date : dates) {
            String text = p.getString(date);
            p.put(date, text == null || text.isEmpty() ? 0 : YearMonth.parse(text, MONTH).atDay(15)
                    .atStartOfDay(ZoneOffset.UTC).toEpochSecond());
        }
        int id = p.getIntValue("id");
        if (id == 0) {
            for (Object row : list) {
                id = Math.max(id, ((JSONObject) row).getIntValue("id"));
            }
            p.put("id", id + 1);
            list.add(p);
            return ok(null);
        }
        JSONObject row = find(list, id);
        if (row == null) {
            return reply(404, "此数据不存在", null);
        }
        row.putAll(p);
        return ok(null);
    }

    private static JSONObject delete(JSONArray list, JSONObject p) {
        JSONObject row = find(list, p.getIntValue("id"));
        if (row == null) {
            return reply(404, "此数据不存在", null);
        }
        list.remove(row);
        return ok(null);
    }

    static JSONObject find(JSONArray list, int id) {
        for (Object row : list) {
            if (((JSONObject) row).getIntValue("id") == id) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /**
     * The resume analysis: the names of the resume's modules that hold something.
     */
    private static JSONObject modules(JSONObject account) {
        JSONArray module = new JSONArray();
        String[][] parts = {{"intentions", "求职意向"}, {"projects", "项目经验"}, {"certificates", "获得证书"},
                {"languages", "语言能力"}};
        for (String[] part : parts) {
            if (!account.getJSONArray(part[0]).isEmpty()) {
                module.add(part[1]);
            }
        }
        JSONObject data = new JSONObject();
        data.put("module", module);
        return data;
    }

    /**
     * The rows that pass every filter sent: the keyword in one of the named fields, each of the
     * listed fields equal to its parameter, a wage that overlaps {@code minwage}-{@code maxwage}, an
     * age within {@code minage}-{@code maxage}, all of the {@code tag} ids, and an update within
     * {@code settr} days. Blank parameters filter nothing.
     */
    static JSONArray filter(JSONArray list, JSONObject p, String[] keywordFields, String... fields) {
        JSONArray rows = new JSONArray();
        for (Object item : list) {
            JSONObject row = (JSONObject) item;
            String keyword = given(p, "keyword");
            boolean pass = keyword == null;
            for (String field : keywordFields) {
                pass |= keyword != null && row.getString(field).contains(keyword);
            }
            for (String field : fields) {
                pass &= given(p, field) == null || given(p, field).equals(row.getString(field));
            }
            pass &= given(p, "minwage") == null || row.getIntValue("maxwage") > p.getIntValue("minwage");
            pass &= given(p, "maxwage") == null || row.getIntValue("minwage") < p.getIntValue("maxwage");
            pass &= given(p, "minage") == null || row.getIntValue("age") >= p.getIntValue("minage");
            pass &= given(p, "maxage") == null || row.getIntValue("age") <= p.getIntValue("maxage");
            if (given(p, "tag") != null) {
                for (String tag : given(p, "tag").split(",")) {
                    pass &= row.getJSONArray("tag").contains(Integer.valueOf(tag));
                }
            }
            pass &= given(p, "settr") == null || row.getIntValue("days") <= p.getIntValue("settr");
            if (pass) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * A parameter that was sent with a value that is not blank, or null.
     */
    private static String given(JSONObject p, String key) {
        String value = p.getString(key);
        return value == null || value.isBlank() ? null : value;
    }

    static JSONObject ok(Object data) {
        return reply(200, "成功", data);
    }

    static JSONObject reply(int code, String message, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    /**
     * A copy of the list, the largest {@code key} first.
     */
    static JSONArray newest(JSONArray list, String key) {
        JSONArray copy = new JSONArray(list);
        copy.sort((a, b) -> ((JSONObject) b).getString(key).compareTo(((JSONObject) a).getString(key)));
        return copy;
    }

    /**
     * One page of a list, by {@code page} and {@code pagesize}.
     */
    static JSONObject page(JSONArray list, JSONObject p) {
        int size = p.containsKey("pagesize") ? p.getIntValue("pagesize") : 10;
        int from = Math.max(0, (p.containsKey("page") ? p.getIntValue("page") : 1) - 1) * size;
        JSONObject data = new JSONObject();
        data.put("items", new JSONArray(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
        data.put("total", list.size());
        return data;
    }
}
