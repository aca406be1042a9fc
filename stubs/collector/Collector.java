/*
 * Stand-in for the metrics collector (https://collector.example/v1/metrics), which is outside this
 * project: a small HTTPS server on 127.0.0.1 that takes the app's batches the way the upload code
 * expects. At start it makes a self-signed certificate with keytool (DIR/collector.p12, password
 * "collector", valid for 127.0.0.1 and localhost), so a client that trusts that store can connect.
 *
 *   java stubs/collector/Collector.java [DIR] [PORT]      (DIR: target/collector, PORT: any free one)
 *
 * POST /v1/metrics answers 415 unless the body is application/json, 413 past MAX_BYTES, 400 unless
 * it is a JSON object with "schema": 1 and an "events" array, else 202; the events of every
 * accepted batch are appended, one JSON object a line, to DIR/events.jsonl. It prints its URL.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Collector {
    static final int MAX_BYTES = 1 << 20;

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args.length > 0 ? args[0] : "target/collector");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        Files.createDirectories(dir);
        Path store = dir.resolve("collector.p12");
        Files.deleteIfExists(store);
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "collector", "-keyalg", "RSA", "-keysize", "2048", "-validity", "7",
                "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                "-keystore", store.toString(), "-storepass", "collector").inheritIO().start();
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, "collector".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "collector".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);

        Path events = dir.resolve("events.jsonl");
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/v1/metrics", exchange -> {
            try (exchange) {
                exchange.sendResponseHeaders(answer(exchange, events), -1);
            }
        });
        server.start();
        System.out.println("collector https://127.0.0.1:" + server.getAddress().getPort() + "/v1/metrics events " + events);
    }

    static synchronized int answer(HttpExchange exchange, Path events) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) return 405;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.trim().toLowerCase().startsWith("application/json")) return 415;
        byte[] body = exchange.getRequestBody().readNBytes(MAX_BYTES + 1);
        if (body.length > MAX_BYTES) return 413;
        Object batch;
        try {
            Parser parser = new Parser(new String(body, StandardCharsets.UTF_8));
            batch = parser.value();
            parser.end();
        } catch (IllegalArgumentException malformed) {
            return 400;
        }
        if (!(batch instanceof Map<?, ?> object) || !(object.get("events") instanceof List<?> list)
                || !(object.get("schema") instanceof BigDecimal schema) || schema.compareTo(BigDecimal.ONE) != 0) {
            return 400;
        }
        StringBuilder lines = new StringBuilder();
        for (Object event : list) lines.append(write(event)).append('\n');
        Files.writeString(events, lines, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return 202;
    }

    /** JSON text of a parsed value, on one line. */
    static String write(Object value) {
        if (value instanceof Map<?, ?> object) {
            List<String> fields = new ArrayList<>();
            object.forEach((key, field) -> fields.add(quote((String) key) + ":" + write(field)));
            return "{" + String.join(",", fields) + "}";
        }
        if (value instanceof List<?> list) {
            List<String> items = new ArrayList<>();
            for (Object item : list) items.add(write(item));
            return "[" + String.join(",", items) + "]";
        }
        return value instanceof String text ? quote(text) : String.valueOf(value);
    }

    static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') out.append('\\').append(ch);
            else if (ch < 0x20) out.append(String.format("\\u%04x", (int) ch));
            else out.append(ch);
        }
        return out.append('"').toString();
    }

    /** A strict JSON parser: objects, arrays, strings, numbers (as BigDecimal), true, false, null. */
    static final class Parser {
        private final String text;
        private int at;

        Parser(String text) {
            this.text = text;
        }

        Object value() {
            skip();
            if (at >= text.length()) throw new IllegalArgumentException("end of input");
            char ch = text.charAt(at);
            if (ch == '{') {
                Map<String, Object> object = new LinkedHashMap<>();
                at++;
                if (next('}')) return object;
                do {
                    skip();
                    if (at >= text.length() || text.charAt(at) != '"') throw new IllegalArgumentException("key at " + at);
                    String key = string();
                    expect(':');
                    object.put(key, value());
                } while (next(','));
                expect('}');
                return object;
            }
            if (ch == '[') {
                List<Object> array = new ArrayList<>();
                at++;
                if (next(']')) return array;
                do array.add(value()); while (next(','));
                expect(']');
                return array;
            }
            if (ch == '"') return string();
            for (String word : new String[] {"true", "false", "null"}) {
                if (text.startsWith(word, at)) {
                    at += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = at;
            while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) at++;
            try {
                return new BigDecimal(text.substring(start, at));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("value at " + start);
            }
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            at++;
            while (at < text.length()) {
                char ch = text.charAt(at++);
                if (ch == '"') return out.toString();
                if (ch != '\\') {
                    out.append(ch);
                    continue;
                }
                if (at >= text.length()) break;
                char escape = text.charAt(at++);
                switch (escape) {
                    case 'n' -> out.append('\n');
                    case 't' -> out.append('\t');
                    case 'r' -> out.append('\r');
                    case 'b' -> out.append('\b');
                    case 'f' -> out.append('\f');
                    case 'u' -> {
                        if (at + 4 > text.length()) throw new IllegalArgumentException("escape at " + at);
                        try {
                            out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
                        } catch (NumberFormatException e) {
                            throw new IllegalArgumentException("escape at " + at);
                        }
                        at += 4;
                    }
                    case '"', '\\', '/' -> out.append(escape);
                    default -> throw new IllegalArgumentException("escape at " + at);
                }
            }
            throw new IllegalArgumentException("unterminated string");
        }

        private void skip() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) at++;
        }

        private boolean next(char ch) {
            skip();
            if (at < text.length() && text.charAt(at) == ch) {
                at++;
                return true;
            }
            return false;
        }

        private void expect(char ch) {
            if (!next(ch)) throw new IllegalArgumentException("'" + ch + "' expected at " + at);
        }

        void end() {
            skip();
            if (at != text.length()) throw new IllegalArgumentException("trailing text at " + at);
        }
    }
}
