// Stand-in for the app's backend server, which cannot be reached here: a JDK HttpServer on a free loopback
// port that answers the app's form posts to /mobileapp/<name> with JSON, from the data in seed.json and what
// the app has sent it since (users, feedback, orders, quiz reports). Started by the tests and the launcher.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    private static final String[] NOTIFICATION_KEYS = ("id video_link video_title post_id post_title pdf_id pdf_title"
            + " category_id category_name title message image url type menu date").split(" ");

    private final HttpServer server;
    private final JSONObject db;
    /** Order ids handed out by getParams and not yet saved, with the user each was issued to. */
    private final Map<String, String> issuedOrders = new HashMap<>();
    private int nextOrder = 1001;

    private BackendServer() throws IOException, JSONException {
        db = new JSONObject(read(BackendServer.class.getResourceAsStream("/seed.json")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/mobileapp/", this::handle);
        server.start();
    }

    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Form fields; a field the app did not send reads as "".
        Map<String, String> p = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                return getOrDefault(key, "");
            }
        };
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        try {
            body = answer(path.substring(path.lastIndexOf('/') + 1), p);
            if (body == null) {
                status = 404;
                body = "Not found: " + path;
            }
        } catch (Exception e) {
            status = 500;
            body = e.toString();
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", (body.startsWith("{") ? "application/json" : "text/html") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private synchronized String answer(String name, Map<String, String> p) throws Exception {
        String userId = p.get("userid");
        JSONObject out = new JSONObject();
        JSONObject user;
        JSONArray list = new JSONArray();
        switch (name) {
            case "checkVersion":
                return out.put("version", db.getString("version")).toString();
            case "getCompanyInfo":
                return db.getString("company_info");
            case "loginUser":
                user = find("users", "mobile_no", p.get("mobile_no"));
                if (user == null || !user.getString("password").equals(p.get("password"))) return result("-1");
                if (user.getString("blocked").equals("1")) return result("-2");
                return userResult(user.put("tokenid", p.get("tokenid")));
            case "signupUser":
                if (find("users", "mobile_no", p.get("mobile_no")) != null) return result("-1");
                return userResult(add("users", new JSONObject().put("name", p.get("name")).put("mobile_no", p.get("mobile_no"))
                        .put("email", p.get("email")).put("password", p.get("password")).put("blocked", "0").put("tokenid", p.get("tokenid"))));
            case "socialUser":
                user = find("users", "email", p.get("email"));
                if (user == null) user = add("users", new JSONObject().put("name", p.get("name")).put("mobile_no", "")
                        .put("email", p.get("email")).put("password", "").put("blocked", "0"));
                return userResult(user.put("tokenid", p.get("tokenid")));
            case "forgotPassword":
                return result(find("users", "mobile_no", p.get("mobile_no")) == null ? "-1" : "1");
            case "saveFeedback":
                if (p.get("feedback").trim().isEmpty()) return result("-1");
                add("feedback", new JSONObject(p).put("date", today()));
                return result("1");
            case "getNotifications":
                for (JSONObject n : reversed(db.getJSONArray("notifications"))) {
                    JSONObject item = new JSONObject();
                    for (String key : NOTIFICATION_KEYS) item.put(key, n.optString(key));
                    list.put(item);
                }
                return out.put("notifications", list).toString();
            case "getCategory":
                return out.put("category", categories(p.get("menu"), p.get("parent").isEmpty() ? "0" : p.get("parent"))).toString();
            case "getPost":
                return out.put("post", select("posts", "category", p.get("category"))).toString();
            case "getSinglePost":
                return out.put("post", find("posts", "id", p.get("post_id"))).toString();
            case "getVideoList":
                return out.put("videos", select("videos", "category", p.get("category"))).toString();
            case "getPdf":
                for (JSONObject pdf : items(select("pdfs", "pdf_category", p.get("category")))) list.put(withPaid(pdf, userId));
                return out.put("pdf", list).toString();
            case "getSinglePdf":
                JSONObject pdf = find("pdfs", "id", p.get("pdf_id"));
                return out.put("pdf", pdf == null ? null : withPaid(new JSONObject(pdf.toString()), userId)).toString();
            case "getParams":
                return out.put("paramList", paymentParams(userId, p.get("usermobile"), p.get("useremail"), p.get("amount"))).toString();
            case "savePdfOrder":
                if (find("users", "id", userId) == null || !userId.equals(issuedOrders.remove(p.get("orderid")))) return result("-1");
                JSONArray cart = new JSONArray(p.get("pdfs"));
                for (int i = 0; i < cart.length(); i++) list.put(cart.getJSONObject(i).getString("pdf_id"));
                add("orders", new JSONObject().put("id", p.get("orderid")).put("userid", userId).put("pdfs", list)
                        .put("total_pdf", p.get("total_pdf")).put("total_amount", p.get("total_pay_amount"))
                        .put("txnid", p.get("txnid")).put("date", today()));
                return result("1");
            case "getOrder":
                for (JSONObject order : reversed(select("orders", "userid", userId))) {
                    list.put(new JSONObject().put("id", order.getString("id")).put("total_pdf", order.getString("total_pdf"))
                            .put("total_amount", order.getString("total_amount")).put("date", order.getString("date")));
                }
                return out.put("order", list).toString();
            case "getOrderPdf":
                JSONObject order = find("orders", "id", p.get("order_id"));
                if (order != null && order.getString("userid").equals(userId)) {
                    for (int i = 0; i < order.getJSONArray("pdfs").length(); i++) {
                        JSONObject bought = find("pdfs", "id", order.getJSONArray("pdfs").getString(i));
                        list.put(new JSONObject().put("id", bought.getString("id")).put("pdf_title", bought.getString("pdf_title"))
                                .put("pdf_price", bought.getString("pdf_price")));
                    }
                }
                return out.put("order_pdf", list).toString();
            case "getUserData":
                return out.put("result", "1").put("quiz_count", String.valueOf(select("reports", "userid", userId).length()))
                        .put("order_count", String.valueOf(select("orders", "userid", userId).length())).toString();
            case "getQuizQuestion":
                return out.put("ques_time", db.getString("ques_time"))
                        .put("quiz_question", select("questions", "category", p.get("category"))).toString();
            case "saveReportQuiz":
                JSONObject report = add("reports", new JSONObject().put("userid", userId).put("quiz_name", p.get("quiz_name"))
                        .put("quiz_duration", p.get("quiz_duration")).put("answers", new JSONArray(p.get("questionList"))).put("date", today()));
                return out.put("result", "1").put("report_id", report.getString("id")).toString();
            case "getQuizReport":
                for (JSONObject r : reversed(select("reports", "userid", userId))) {
                    int[] score = score(r.getJSONArray("answers"));
                    list.put(new JSONObject().put("id", r.getString("id")).put("quiz_name", r.getString("quiz_name"))
                            .put("quiz_duration", r.getString("quiz_duration")).put("total_ques", String.valueOf(r.getJSONArray("answers").length()))
                            .put("correct_ques", String.valueOf(score[0])).put("wrong_ques", String.valueOf(score[1]))
                            .put("skip_ques", String.valueOf(score[2])).put("date", r.getString("date")));
                }
                return out.put("report", list).toString();
            case "getQuizSolution":
                JSONObject solved = find("reports", "id", p.get("report_id"));
                if (solved != null) {
                    for (JSONObject a : items(solved.getJSONArray("answers"))) {
                        JSONObject question = find("questions", "id", a.getString("question_id"));
                        if (question != null) list.put(new JSONObject(question.toString()).put("user_answer", a.getString("user_answer")));
                    }
                }
                return out.put("quiz_solution", list).toString();
            default:
                return null;
        }
    }

    private static String result(String code) throws JSONException {
        return new JSONObject().put("result", code).toString();
    }

    private static String userResult(JSONObject user) throws JSONException {
        return new JSONObject().put("result", "1").put("data", new JSONObject().put("id", user.getString("id")).put("name", user.getString("name"))
                .put("mobile_no", user.getString("mobile_no")).put("email", user.getString("email"))).toString();
    }

    /** Categories of a menu under a parent ("0" = top level); a category with children carries them in "childs". */
    private JSONArray categories(String menu, String parent) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject c : items(db.getJSONArray("categories"))) {
            if (c.getString("menu").equals(menu) && c.getString("parent").equals(parent)) {
                JSONArray childs = categories(menu, c.getString("c_id"));
                list.put(new JSONObject(c.toString()).put("childs", childs.length() > 0 ? childs : null));
            }
        }
        return list;
    }

    /** is_paid: the date the user bought the PDF, or "null" while unbought. */
    private JSONObject withPaid(JSONObject pdf, String userId) throws JSONException {
        String paid = "null";
        for (JSONObject order : items(select("orders", "userid", userId))) {
            for (int i = 0; i < order.getJSONArray("pdfs").length(); i++) {
                if (order.getJSONArray("pdfs").getString(i).equals(pdf.getString("id"))) paid = order.getString("date");
            }
        }
        return pdf.put("is_paid", paid);
    }

    /** The gateway's fields with a fresh order id, signed by a SHA-256 checksum over the values and the merchant key. */
    private JSONObject paymentParams(String userId, String mobile, String email, String amount) throws Exception {
        JSONObject pay = db.getJSONObject("payment");
        String orderId = "ORD" + nextOrder++;
        issuedOrders.put(orderId, userId);
        JSONObject params = new JSONObject().put("MID", pay.getString("MID")).put("ORDER_ID", orderId).put("CUST_ID", userId)
                .put("MOBILE_NO", mobile).put("EMAIL", email).put("INDUSTRY_TYPE_ID", pay.getString("INDUSTRY_TYPE_ID"))
                .put("CHANNEL_ID", pay.getString("CHANNEL_ID"))
                .put("TXN_AMOUNT", amount.isEmpty() ? pay.getString("subscription_amount") : amount)
                .put("WEBSITE", pay.getString("WEBSITE")).put("CALLBACK_URL", pay.getString("CALLBACK_URL") + "?ORDER_ID=" + orderId)
                .put("VALIDITY", pay.getString("VALIDITY")).put("UNIT", pay.getString("UNIT"));
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) keys.add(it.next());
        Collections.sort(keys);
        StringBuilder signed = new StringBuilder();
        for (String key : keys) signed.append(params.getString(key)).append('|');
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(signed.append(pay.getString("key")).toString().getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return params.put("CHECKSUM", hex.toString());
    }

    /** Correct, wrong and skipped counts of a report's answers (user_answer "0" = skipped). */
    private int[] score(JSONArray answers) throws JSONException {
        int[] score = new int[3];
        for (JSONObject a : items(answers)) {
            JSONObject question = find("questions", "id", a.getString("question_id"));
            String answer = a.getString("user_answer");
            score[answer.equals("0") ? 2 : question != null && question.getString("answer").equals(answer) ? 0 : 1]++;
        }
        return score;
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        for (JSONObject row : items(db.getJSONArray(table))) {
            if (row.getString(key).equals(value)) return row;
        }
        return null;
    }

    /** Copies of the rows whose key has the value. */
    private JSONArray select(String table, String key, String value) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject row : items(db.getJSONArray(table))) {
            if (row.getString(key).equals(value)) rows.put(new JSONObject(row.toString()));
        }
        return rows;
    }

    /** Appends a row, numbering it (1, 2, ...) unless it has an id. */
    private JSONObject add(String table, JSONObject row) throws JSONException {
        JSONArray rows = db.getJSONArray(table);
        if (!row.has("id")) row.put("id", String.valueOf(rows.length() + 1));
        rows.put(row);
        return row;
    }

    private static List<JSONObject> items(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    /** Newest first. */
    private static List<JSONObject> reversed(JSONArray array) throws JSONException {
        List<JSONObject> list = items(array);
        Collections.reverse(list);
        return list;
    }

    private static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        in.close();
        return bytes.toString("UTF-8");
    }
}
