// Stand-in for the app's server and the billing server, which cannot be had here: one small HTTP
// server on loopback, its data in data.json and camera.png beside this file, its state in memory.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers the app under /api/ and the billing SDK under /billing/api/. Every call but sign-in and
 * the camera image needs a token that sign-in gave, else 401. Wallets start at 0 and no purchase
 * exists: only a test's own call of creditWallet or addPurchase changes that.
 */
public class StandInServer {

    private static final Path HOME = Paths.get("stubs/standin");
    /** What one "update" inquiry paid from the wallet costs. */
    private static final int INQUIRY_PRICE = 5000;

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();

    private static class User {
        int wallet;
        int nextPlateId = 1;
        final List<JSONObject> plates = new ArrayList<>();
        final List<JSONObject> purchases = new ArrayList<>();
    }

    private static class Answer extends Exception {
        final int code;
        final String body;

        Answer(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    public StandInServer(int port) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(HOME.resolve("data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the app's api.base setting points at, e.g. http://127.0.0.1:4711/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A test's own call: adds to the wallet of the user signed in with that mobile number. */
    public synchronized void creditWallet(String mobileNumber, int amount) {
        users.get(mobileNumber).wallet += amount;
    }

    /** A test's own call: gives that user a purchase of the sku. */
    public synchronized void addPurchase(String mobileNumber, String sku) throws Exception {
        users.get(mobileNumber).purchases.add(new JSONObject().put("productId", sku)
                .put("purchaseToken", UUID.randomUUID().toString()).put("purchaseTime", System.currentTimeMillis())
                .put("developerPayload", "").put("signature", "").put("payment_gateway", 1).put("expiration", ""));
    }

    public static void main(String[] args) throws Exception {
        System.out.println(new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code;
        byte[] body;
        if (path.startsWith("/camera-images/")) {
            code = 200;
            body = Files.readAllBytes(HOME.resolve("camera.png"));
        } else {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer;
            try {
                synchronized (this) {
                    answer = route(exchange.getRequestMethod(), path, text.isEmpty() ? new JSONObject() : new JSONObject(text),
                            exchange.getRequestHeaders().getFirst("Authorization"));
                }
                code = 200;
            } catch (Answer a) {
                code = a.code;
                answer = a.body;
            } catch (Exception e) {
                code = 400;
                answer = "{\"message\":\"درخواست نادرست\"}";
            }
            body = answer.getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, code == 204 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (code != 204) {
                out.write(body);
            }
        }
    }

    private String route(String method, String path, JSONObject request, String authorization) throws Exception {
        if (path.equals("/api/login")) {
            return login(request.getString("mobile_number"));
        }
        User user = authorization == null ? null : tokens.get(authorization.replace("Bearer ", ""));
        if (user == null) {
            throw new Answer(401, message("توکن نامعتبر"));
        }
        path = path.replaceAll("/+$", "");
        String id = path.substring(path.lastIndexOf('/') + 1);
        switch (method + " " + path) {
            case "GET /api/wallet":
                return new JSONObject().put("wallet", user.wallet).toString();
            case "GET /api/packages":
                return data.getJSONArray("packages").toString();
            case "GET /api/plates":
                return new JSONObject().put("plates", new JSONArray(user.plates)).toString();
            case "POST /api/plates":
                JSONObject plate = new JSONObject().put("id", user.nextPlateId++).put("remind_type", JSONObject.NULL);
                user.plates.add(plate);
                return savePlate(plate, request);
            case "POST /api/remind-plates":
                return remind(user, request.getJSONObject("plate"), request.getString("remind_type"));
            case "DELETE /api/remind-plates":
                return remind(user, request.getJSONObject("plate"), null);
            case "POST /api/top/violationInquiry":
                return inquiry(user, request);
            case "POST /api/top/violationInquiryNoAuth":
                return inquiryNoAuth(request);
            case "POST /api/top/payment":
                return payment(request.getJSONArray("bills").getJSONObject(0).getString("BillID"));
            case "GET /api/top/penalties":
                return offenders();
            case "POST /api/marginal-park":
                return billsOf("marginal_parks", request.getJSONObject("plate")).getJSONArray("bills").toString();
            case "POST /api/marginal-park/payment":
                return marginalPayment(request.getJSONArray("bills"));
            case "POST /api/live-cameras":
                return data.getJSONArray("cameras").toString();
            case "POST /billing/api/sku-details":
                return skuDetails(request.optJSONArray("skus"));
            case "POST /billing/api/purchases":
                return new JSONObject().put("purchases", new JSONArray(user.purchases)).toString();
            case "POST /billing/api/consume":
                return consume(user, request.getString("purchase_token"));
            case "POST /billing/api/price":
                JSONObject sku = sku(request.getString("sku"));
                return new JSONObject().put("price", sku.getInt("price"))
                        .put("introductory_price", sku.getString("introductory_price")).toString();
        }
        switch (method + " " + path.substring(0, path.lastIndexOf('/'))) {
            case "PUT /api/plates":
                return savePlate(plateById(user, id), request);
            case "DELETE /api/plates":
                user.plates.remove(plateById(user, id));
                return "{}";
            case "POST /api/live-cameras":
                return cameraImage(id);
        }
        throw new Answer(404, message("یافت نشد"));
    }

    private static String message(String text) throws Exception {
        return new JSONObject().put("message", text).toString();
    }

    /** A car plate is "12ب345-67", a motorcycle plate "123-45678". */
    private static String key(JSONObject plate) throws Exception {
        return plate.has("5digit") ? plate.getString("3digit") + "-" + plate.getString("5digit")
                : plate.getString("2digit") + plate.getString("alphabet") + plate.getString("3digit") + "-" + plate.getString("iran");
    }

    private String login(String mobileNumber) throws Exception {
        if (!mobileNumber.matches("\\d{11}")) {
            throw new Answer(422, message("شماره موبایل میبایستی ۱۱ رقمی باشد"));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, users.computeIfAbsent(mobileNumber, m -> new User()));
        return new JSONObject().put("token", token).toString();
    }

    private String savePlate(JSONObject plate, JSONObject request) throws Exception {
        plate.put("plate", request.getJSONObject("plate")).put("mobile_number", request.getString("mobile_number"))
                .put("national_code", request.getString("national_code"))
                .put("type", request.getJSONObject("plate").has("5digit") ? 2 : 1);
        return new JSONObject().put("id", plate.getInt("id")).toString();
    }

    private JSONObject plateById(User user, String id) throws Exception {
        for (JSONObject plate : user.plates) {
            if (String.valueOf(plate.getInt("id")).equals(id)) {
                return plate;
            }
        }
        throw new Answer(404, message("پلاک یافت نشد"));
    }

    /** Sets the reminder of a saved plate (422 when it is not saved); clearing one always succeeds. */
    private String remind(User user, JSONObject plate, String remindType) throws Exception {
        for (JSONObject saved : user.plates) {
            if (key(saved.getJSONObject("plate")).equals(key(plate))) {
                saved.put("remind_type", remindType == null ? JSONObject.NULL : remindType);
                return "{}";
            }
        }
        if (remindType != null) {
            throw new Answer(422, message("پلاک ثبت نشده است"));
        }
        return "{}";
    }

    /** The entry of that plate in a section of data.json; 204 when the plate has none. */
    private JSONObject billsOf(String section, JSONObject plate) throws Exception {
        JSONArray entries = data.getJSONArray(section);
        for (int i = 0; i < entries.length(); i++) {
            if (key(entries.getJSONObject(i).getJSONObject("plate")).equals(key(plate))) {
                return entries.getJSONObject(i);
            }
        }
        throw new Answer(204, "");
    }

    /**
     * An "update" inquiry from the wallet costs INQUIRY_PRICE; one not from the wallet uses an
     * inquiry the app has taken. 480 when the national code is not the owner's.
     */
    private String inquiry(User user, JSONObject request) throws Exception {
        JSONObject plate = request.getJSONObject("plate");
        JSONObject entry = billsOf("plates", plate);
        if (!entry.getString("national_code").equals(request.getString("national_code"))) {
            throw new Answer(480, message("کد ملی با مالک پلاک یکسان نیست"));
        }
        if (request.getString("source").equals("update")) {
            if (request.getBoolean("from_wallet")) {
                if (user.wallet < INQUIRY_PRICE) {
                    throw new Answer(402, message("موجودی کیف پول کافی نیست"));
                }
                user.wallet -= INQUIRY_PRICE;
            }
            for (JSONObject saved : user.plates) {
                if (key(saved.getJSONObject("plate")).equals(key(plate))) {
                    saved.put("last_inquiry", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
            }
        }
        return new JSONObject().put("plaque", entry.getJSONObject("plate")).put("bills", entry.getJSONArray("bills"))
                .put("totalPaperId", entry.getString("totalPaperId")).put("totalPaymentId", entry.getString("totalPaymentId")).toString();
    }

    private String inquiryNoAuth(JSONObject request) throws Exception {
        JSONObject entry = billsOf("plates", request.getJSONObject("plate"));
        return new JSONObject().put("Amount", sum(entry.getJSONArray("bills"), "amount"))
                .put("BillID", entry.getString("totalPaperId")).put("PaymentID", entry.getString("totalPaymentId"))
                .put("vehicleType", entry.getJSONObject("plate").has("5digit") ? "motor" : "car").toString();
    }

    private static int sum(JSONArray bills, String field) throws Exception {
        int sum = 0;
        for (int i = 0; i < bills.length(); i++) {
            sum += Integer.parseInt(bills.getJSONObject(i).get(field).toString());
        }
        return sum;
    }

    /** The payment link of all bills of a plate, by their total paper id. */
    private String payment(String totalPaperId) throws Exception {
        JSONArray entries = data.getJSONArray("plates");
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).getString("totalPaperId").equals(totalPaperId)) {
                return new JSONObject().put("PaymentLink", "https://pay.example/bill/" + totalPaperId).toString();
            }
        }
        throw new Answer(404, message("قبض یافت نشد"));
    }

    private String marginalPayment(JSONArray billIds) throws Exception {
        if (billIds.length() == 0) {
            throw new Answer(422, message("قبضی انتخاب نشده است"));
        }
        StringBuilder link = new StringBuilder("https://pay.example/marginal/");
        for (int i = 0; i < billIds.length(); i++) {
            boolean known = false;
            JSONArray entries = data.getJSONArray("marginal_parks");
            for (int e = 0; e < entries.length(); e++) {
                JSONArray bills = entries.getJSONObject(e).getJSONArray("bills");
                for (int b = 0; b < bills.length(); b++) {
                    known |= bills.getJSONObject(b).getString("UniqueID").equals(billIds.getString(i));
                }
            }
            if (!known) {
                throw new Answer(404, message("قبض یافت نشد"));
            }
            link.append(i == 0 ? "" : "-").append(billIds.getString(i));
        }
        return new JSONObject().put("PaymentLink", link.toString()).toString();
    }

    /** Car and motorcycle plates ranked by the sum of their bills. */
    private String offenders() throws Exception {
        List<JSONObject> cars = new ArrayList<>();
        List<JSONObject> motors = new ArrayList<>();
        JSONArray entries = data.getJSONArray("plates");
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            JSONObject plate = entry.getJSONObject("plate");
            boolean motor = plate.has("5digit");
            JSONObject row = new JSONObject().put("FirstSection", plate.getString(motor ? "3digit" : "2digit"))
                    .put("totalPrice", String.valueOf(sum(entry.getJSONArray("bills"), "amount")))
                    .put("created_at", entry.getString("created_at"));
            if (!motor) {
                row.put("CharacterSection", plate.getString("alphabet")).put("ForthSection", plate.getString("iran"));
            }
            (motor ? motors : cars).add(row);
        }
        Comparator<JSONObject> highestFirst = (a, b) -> Integer.parseInt(b.optString("totalPrice")) - Integer.parseInt(a.optString("totalPrice"));
        cars.sort(highestFirst);
        motors.sort(highestFirst);
        return new JSONObject().put("inquiries", new JSONArray(cars))
                .put("motor_inquiries", new JSONArray(motors)).toString();
    }

    private String cameraImage(String ipInfo) throws Exception {
        JSONArray cameras = data.getJSONArray("cameras");
        for (int i = 0; i < cameras.length(); i++) {
            if (cameras.getJSONObject(i).getString("IPInfo").equals(ipInfo)) {
                return new JSONObject().put("five_sorted", new JSONArray().put(new JSONObject()
                        .put("down_link", baseUrl() + "camera-images/" + ipInfo + ".png")
                        .put("mtime", HOME.resolve("camera.png").toFile().lastModified() / 1000))).toString();
            }
        }
        throw new Answer(404, message("دوربین یافت نشد"));
    }

    private JSONObject sku(String productId) throws Exception {
        JSONArray skus = data.getJSONArray("skus");
        for (int i = 0; i < skus.length(); i++) {
            if (skus.getJSONObject(i).getString("productId").equals(productId)) {
                return skus.getJSONObject(i);
            }
        }
        throw new Answer(404, message("محصول یافت نشد"));
    }

    private String skuDetails(JSONArray productIds) throws Exception {
        JSONArray skus = new JSONArray();
        for (int i = 0; productIds != null && i < productIds.length(); i++) {
            skus.put(sku(productIds.getString(i)));
        }
        return new JSONObject().put("skus", productIds == null ? data.getJSONArray("skus") : skus).toString();
    }

    private String consume(User user, String purchaseToken) throws Exception {
        for (JSONObject purchase : user.purchases) {
            if (purchase.getString("purchaseToken").equals(purchaseToken)) {
                user.purchases.remove(purchase);
                return "{}";
            }
        }
        throw new Answer(404, message("خرید یافت نشد"));
    }
}
