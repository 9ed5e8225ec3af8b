// Stands in for the app's content server (api/v7): answers from stubs/server/data.json, filtered by each request.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContentServer {
    private final HttpServer server;
    private JSONObject data;

    public ContentServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        try {
            data = new JSONObject(json.replace("{host}", "http://127.0.0.1:" + getPort()));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null)
            for (String p : query.split("&")) {
                String[] kv = p.split("=", 2);
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        Object body;
        String type = "application/json";
        try {
            if (path.equals("/privacy-policy.html")) {
                body = data.getString("privacy");
                type = "text/html";
            } else if (path.startsWith("/api/v7/download-pdf/")) {
                body = pdf(path.substring(path.lastIndexOf('/') + 1));
                type = "application/pdf";
            } else {
                body = answer(path.replace("/api/v7/", ""), q);
            }
        } catch (Exception e) {
            body = null;
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, Map<String, String> q) throws Exception {
        int id = num(q.get("id"), 0);
        int maxId = num(q.get("max_id"), Integer.MAX_VALUE);
        int count = num(q.get("count"), 20);
        JSONArray out = new JSONArray();
        switch (path) {
            case "config":
                return data.getJSONObject("config");
            case "quotes":
                return below(map(data.getJSONArray("quotes"), "id", "quote", "author"), maxId, count);
            case "latest-ids":
                JSONArray latest = below(map(data.getJSONArray("articles"), "id"), maxId, count);
                for (int i = 0; i < latest.length(); i++) out.put(latest.getJSONObject(i).getInt("id"));
                return out;
            case "articles":
            case "article":
                String wanted = "," + (path.equals("article") ? id : q.get("ids")) + ",";
                JSONArray all = map(data.getJSONArray("articles"), "id", "cat_id", "title", "updated_at", "image", "view_count", "description");
                for (int i = 0; i < all.length(); i++)
                    if (wanted.contains("," + all.getJSONObject(i).getInt("id") + ",")) out.put(all.get(i));
                return path.equals("articles") ? out : out.length() > 0 ? out.get(0) : new JSONObject();
            case "subjects":
                JSONArray rows = data.getJSONObject("subjects").optJSONArray("" + id);
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONArray r = rows.getJSONArray(i);
                    out.put(new JSONObject().put("id", r.get(0)).put("title", r.get(1)).put("pdf", r.optString(2)).put("model_id", r.optInt(3)));
                }
                return out;
            case "tree":
                JSONObject trees = data.getJSONObject("trees");
                if (trees.has("" + id)) return new JSONObject().put("id", id).put("children", trees.getJSONArray("" + id));
                for (Iterator<String> it = trees.keys(); it.hasNext(); ) {
                    JSONObject node = find(trees.getJSONArray(it.next()), id);
                    if (node != null) return node;
                }
                return new JSONObject().put("id", id).put("children", out);
            case "mcq/sub-categories":
                return map(data.getJSONObject("mcq_sub").optJSONArray("" + id), "id", "title");
            case "mcq/categories":
                JSONArray cats = map(data.getJSONObject("mcq_categories").optJSONArray("" + id), "id", "title");
                for (int i = 0; i < cats.length(); i++) cats.getJSONObject(i).put("image", "");
                return cats;
            case "mcq/tests":
                return below(map(data.getJSONObject("mcq_tests").optJSONArray("" + id), "id", "title", "status"), maxId, count);
            case "mcq/questions":
                int cat = num(q.get("cat_id"), 0);
                JSONArray qs = map(data.getJSONArray("questions"), "id", "cat_id", "sub_cat_id", "question", "option_a", "option_b", "option_c", "option_d", "answer");
                for (int i = 0; i < qs.length(); i++) {
                    JSONObject r = qs.getJSONObject(i);
                    if (r.getInt("cat_id") == cat) out.put(r);
                }
                return out;
            default:
                return null;
        }
    }

    /** The node with this id anywhere below these nodes, or null. */
    private static JSONObject find(JSONArray nodes, int id) throws Exception {
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONObject n = nodes.getJSONObject(i);
            JSONObject hit = n.getInt("id") == id ? n : find(n.optJSONArray("children"), id);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Rows of arrays as objects with these keys. */
    private static JSONArray map(JSONArray rows, String... keys) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject o = new JSONObject();
            for (int k = 0; k < keys.length; k++) o.put(keys[k], rows.getJSONArray(i).get(k));
            out.put(o);
        }
        return out;
    }

    /** A page: the rows with id below maxId, highest id first, at most count. */
    private static JSONArray below(JSONArray rows, int maxId, int count) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++)
            if (rows.optJSONObject(i).optInt("id") < maxId) list.add(rows.optJSONObject(i));
        list.sort((x, y) -> y.optInt("id") - x.optInt("id"));
        return new JSONArray(list.subList(0, Math.min(count, list.size())));
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    /** A one-page PDF that shows the file's name. */
    private static byte[] pdf(String name) {
        String text = "BT /F1 18 Tf 50 750 Td (" + name.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
