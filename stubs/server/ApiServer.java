// Stand-in for the dealer REST API, which can't be had here: serves every DealerApi endpoint on loopback
// from the state it holds (seeded from seed.json beside it), through the JDK's HttpServer.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ApiServer {
    private static final String[] DENOMINATIONS = {"5", "10", "15", "25", "50", "100", "250", "500", "1000"};
    private static final String[] BALANCE_NAMES = {"five_birr", "ten_birr", "fifteen_birr", "twentyfive_birr",
            "fifty_birr", "hundred_birr", "twohundredfifty_birr", "fivehundred_birr", "thousand_birr"};

    private final Gson gson = new Gson();
    private HttpServer server;
    public String authKey;
    public final List<Map<String, Object>> agents = new ArrayList<>(), dealers = new ArrayList<>(),
            vouchers = new ArrayList<>(), transactions = new ArrayList<>(), orders = new ArrayList<>();
    private int nextId = 1000;

    public ApiServer() {
        reset();
    }

    /** Starts on loopback and returns the base URL the app is to use. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply = dispatch(exchange.getRequestMethod(), exchange.getRequestURI(),
                new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
        byte[] body = reply.body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class Reply {
        final int code;
        final String body;

        Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    /** Drops all state and loads the seed data again. */
    public synchronized void reset() {
        Map<String, Object> seed = gson.fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json")),
                new TypeToken<Map<String, Object>>() {}.getType());
        authKey = (String) seed.get("auth_key");
        for (List<Map<String, Object>> list : List.of(agents, dealers, vouchers, transactions, orders)) list.clear();
        agents.addAll(copy(seed.get("agents")));
        dealers.addAll(copy(seed.get("dealers")));
        vouchers.addAll(copy(seed.get("vouchers")));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> copy(Object list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object item : (List<Object>) list) out.add(new LinkedHashMap<>((Map<String, Object>) item));
        return out;
    }

    /** The first stored row whose field has the given value, or null. */
    public synchronized Map<String, Object> find(List<Map<String, Object>> rows, String field, Object value) {
        for (Map<String, Object> row : rows) if (String.valueOf(value).equals(text(row.get(field)))) return row;
        return null;
    }

    private static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) return String.valueOf(((Double) value).intValue());
        return String.valueOf(value);
    }

    synchronized Reply dispatch(String method, URI uri, String body) {
        Map<String, String> url = form(uri.getRawQuery() == null ? "" : uri.getRawQuery());
        if (!authKey.equals(url.get("auth_key"))) return reply(401, map("message", "Wrong auth_key"));
        Map<String, String> form = form(body);
        String path = uri.getPath().replaceFirst("^/v1/", "");
        String dealerId = url.get("dealer_id");

        if (method.equals("GET") && path.equals("dealers/search")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> dealer : dealers) {
                if (text(dealer.get("mobile_number")).equals(url.get("mobile_number"))
                        && text(dealer.get("pin_code")).equals(url.get("pin_code"))) found.add(withAgent(dealer));
            }
            return page(found);
        }
        if (method.equals("POST") && path.equals("dealers/create")) {
            Map<String, Object> dealer = new LinkedHashMap<>(form);
            dealer.put("dealer_id", String.valueOf(nextId++));
            dealer.put("token", UUID.randomUUID().toString());
            dealer.put("status", Integer.parseInt(form.get("status")));
            dealer.put("commission", 10.0);
            dealers.add(dealer);
            return reply(201, withAgent(dealer));
        }
        if (method.equals("PUT") && path.startsWith("dealers/")) {
            Map<String, Object> dealer = find(dealers, "dealer_id", path.substring("dealers/".length()));
            if (dealer == null) return reply(404, map("message", "Dealer not found"));
            if (form.containsKey("status")) dealer.put("status", Integer.parseInt(form.get("status")));
            if (form.containsKey("pin_code")) dealer.put("pin_code", form.get("pin_code"));
            return reply(200, withAgent(dealer));
        }
        if (method.equals("GET") && path.equals("agents/search")) {
            String agentId = url.get("agent_id");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> agent : agents) if (agentId == null || agentId.equals(agent.get("agent_id"))) found.add(agent);
            return page(found);
        }
        if (method.equals("GET") && path.equals("account-balance/search")) {
            Map<String, Object> balance = new LinkedHashMap<>();
            for (int i = 0; i < DENOMINATIONS.length; i++) balance.put(BALANCE_NAMES[i], String.valueOf(stock(dealerId, DENOMINATIONS[i]).size()));
            return page(List.of(balance));
        }
        if (method.equals("GET") && path.equals("vouchers/search")) {
            return page(stock(dealerId, url.get("denomination")));
        }
        if (method.equals("PUT") && path.startsWith("vouchers/")) {
            Map<String, Object> voucher = find(vouchers, "serial_number", path.substring("vouchers/".length()));
            if (voucher == null) return reply(404, map("message", "Voucher not found"));
            voucher.put("status", Integer.parseInt(form.get("status")));
            return reply(200, voucher);
        }
        if (method.equals("POST") && path.equals("transaction-history/create")) {
            Map<String, Object> transaction = new LinkedHashMap<>(form);
            transaction.put("transaction_id", String.valueOf(nextId++));
            transactions.add(transaction);
            return reply(201, transaction);
        }
        if (method.equals("POST") && path.equals("dealer-orders/create")) {
            Map<String, Object> order = new LinkedHashMap<>(form);
            order.put("order_id", String.valueOf(nextId++));
            order.put("dealer_id", dealerId);
            order.put("agent_id", url.get("agent_id"));
            order.put("order_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            order.put("order_status", 0);
            orders.add(order);
            return reply(201, order);
        }
        if (method.equals("GET") && path.equals("dealer-orders/search")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> order : orders) if (dealerId == null || dealerId.equals(order.get("dealer_id"))) found.add(0, order);
            return page(found);
        }
        return reply(404, map("message", "No such endpoint: " + method + " " + path));
    }

    /** The dealer's vouchers of a denomination still in stock (status 2). */
    private List<Map<String, Object>> stock(String dealerId, String denomination) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> voucher : vouchers) {
            if (text(voucher.get("dealer_id")).equals(dealerId) && text(voucher.get("denomination")).equals(denomination)
                    && text(voucher.get("status")).equals("2")) found.add(voucher);
        }
        return found;
    }

    private Map<String, Object> withAgent(Map<String, Object> dealer) {
        Map<String, Object> out = new LinkedHashMap<>(dealer);
        Map<String, Object> agent = find(agents, "agent_id", dealer.get("agent_id"));
        if (agent != null) {
            out.put("agent_name", agent.get("full_name"));
            out.put("agent_number", agent.get("mobile_number"));
        }
        return out;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        try {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private Reply page(List<Map<String, Object>> items) {
        Map<String, Object> page = map("items", items);
        page.put("currentPage", 1);
        page.put("pageCount", 1);
        page.put("perPage", Math.max(20, items.size()));
        page.put("totalCount", items.size());
        return reply(200, page);
    }

    private Reply reply(int code, Object body) {
        return new Reply(code, gson.toJson(body));
    }
}
