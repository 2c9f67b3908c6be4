/*
 * Stand-in for the app's server (run from the project's root: java stubs/server/PlanServer.java [port]).
 * get_plans answers the plans in plans.tsv; upload_screenshot saves into uploads/<payment_id>/.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class PlanServer {

    static final Path DIR = Path.of("stubs", "server");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/get_plans", PlanServer::plans);
        server.createContext("/upload_screenshot", PlanServer::upload);
        server.start();
        System.out.println("Plan server on http://localhost:" + port + "/");
    }

    static void plans(HttpExchange exchange) throws IOException {
        String userId = "";
        for (String pair : body(exchange).split("&")) {
            userId = pair.startsWith("user_id=") ? URLDecoder.decode(pair.substring(8), UTF_8) : userId;
        }
        if (userId.isEmpty()) {
            answer(exchange, "0", "user_id is required", "");
            return;
        }
        List<String> lines = Files.readAllLines(DIR.resolve("plans.tsv"));
        String[] keys = lines.get(0).split("\t");
        StringBuilder data = new StringBuilder();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            for (int i = 0; i < keys.length; i++) {
                data.append(i == 0 ? (data.length() == 0 ? "{" : ",{") : ",").append(quote(keys[i])).append(':').append(quote(values[i]));
            }
            data.append('}');
        }
        answer(exchange, "1", "Plans found", ",\"is_subscribed_user\":\"0\",\"data\":[" + data + "]");
    }

    /** The body is read as ISO-8859-1, which keeps each byte of the file as one char. */
    static void upload(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> parts = new HashMap<>();
        for (String part : body(exchange).split(Pattern.quote("--" + type.replaceAll(".*boundary=", "")))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"(; filename=\"([^\"/\\\\]+)\")?").matcher(part);
            if (split > 0 && name.find()) {
                parts.put(name.group(1), part.substring(split + 4, part.length() - 2));
                parts.putIfAbsent("file", name.group(3));
            }
        }
        String paymentId = parts.getOrDefault("payment_id", "");
        if (parts.get("file") == null || !parts.containsKey("screenshot") || !parts.containsKey("user_id") || !parts.containsKey("plan_id") || !paymentId.matches("[\\w-]+")) {
            answer(exchange, "0", "screenshot, user_id, plan_id and payment_id are required", "");
            return;
        }
        Path folder = Files.createDirectories(DIR.resolve("uploads").resolve(paymentId));
        Files.write(folder.resolve(parts.get("file")), parts.get("screenshot").getBytes(ISO_8859_1));
        Files.writeString(folder.resolve("ids.txt"), "user_id=" + parts.get("user_id") + "\nplan_id=" + parts.get("plan_id")
                + "\npayment_id=" + paymentId + "\n", ISO_8859_1);
        answer(exchange, "1", "Screenshot received", "");
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
    }

    static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void answer(HttpExchange exchange, String status, String message, String more) throws IOException {
        byte[] bytes = ("{\"status\":\"" + status + "\",\"message\":\"" + message + "\"" + more + "}").getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
