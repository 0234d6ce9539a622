package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Routes a request on its path alone (the host is ignored, since the app names the same backend under dozens of
 * host names). A leading /api/public/index.php is stripped so the legacy paths fold onto the same table, and
 * index.php?action=… dispatches on the action. A GET that matches no route is looked up in the stored files
 * (uploads and the server's own pages), so http://img.&lt;x&gt;.example/&lt;key&gt; works.
 *
 * A handler returns the data of a success answer (wrapped in the route's envelope style), a {@link Result} for a
 * message/extra/top-level fields, or a {@link Reply} sent as it is; it throws {@link ApiError} for a refusal.
 * All handlers run under the store's lock, one at a time.
 */
public final class Router implements HttpHandler {

    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    static final class Route {
        final String key;
        final Envelope.Style style;
        final Handler handler;

        Route(String key, Envelope.Style style, Handler handler) {
            this.key = key;
            this.style = style;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, Route> routesLower = new HashMap<String, Route>();
    private static final boolean LOG = Boolean.getBoolean("backend.log");

    /** A route answering in the main API envelope {code:200,msg,data}. */
    public Router on(String path, Handler h) {
        return on(path, Envelope.Style.API, h);
    }

    public Router on(String path, Envelope.Style style, Handler h) {
        String key = normalize(path);
        Route r = new Route(key, style, h);
        if (routes.put(key, r) != null) {
            throw new IllegalStateException("route registered twice: " + key);
        }
        routesLower.put(key.toLowerCase(Locale.ROOT), r);
        return this;
    }

    /** A route of the web site service: index.php?action=&lt;action&gt;. */
    public Router action(String action, Envelope.Style style, Handler h) {
        return on("index.php?action=" + action, style, h);
    }

    public boolean has(String path) {
        return routes.containsKey(normalize(path));
    }

    static String normalize(String path) {
        if (path.startsWith("index.php?action=")) {
            return path;
        }
        String p = path.replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        if (p.startsWith("/api/public/index.php")) {
            p = p.substring("/api/public/index.php".length());
            if (p.isEmpty()) {
                p = "/index.php";
            }
        }
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Request req = null;
        try {
            req = Request.parse(ex);
            reply = dispatch(req);
        } catch (Throwable t) {
            t.printStackTrace();
            reply = Envelope.fail(Envelope.Style.API, new ApiError(500, "服务器内部错误: " + t));
        }
        if (LOG && req != null) {
            System.err.println("[backend] " + req.method + " " + req.rawPath + " -> " + reply.status
                    + (reply.isJson() ? " " + abbreviate(new String(reply.body, Json.UTF8)) : ""));
        }
        try {
            if (reply.contentType != null) {
                ex.getResponseHeaders().set("Content-Type", reply.contentType);
            }
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(reply.status, head ? -1 : (reply.body.length == 0 ? -1 : reply.body.length));
            if (!head && reply.body.length > 0) {
                OutputStream os = ex.getResponseBody();
                os.write(reply.body);
                os.close();
            }
        } finally {
            ex.close();
        }
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "…" : s;
    }

    Reply dispatch(Request req) {
        String key = normalize(req.path);
        if (key.endsWith("/index.php") || key.equals("/index.php")) {
            String action = req.str("action");
            if (!action.isEmpty()) {
                key = "index.php?action=" + action;
            }
        }
        Route route = routes.get(key);
        if (route == null) {
            route = routesLower.get(key.toLowerCase(Locale.ROOT));
        }
        if (route == null) {
            if ("GET".equalsIgnoreCase(req.method) || "HEAD".equalsIgnoreCase(req.method)) {
                Reply file = Store.get().serveFile(req.path);
                if (file != null) {
                    return file;
                }
            }
            System.err.println("[backend] no route for " + req.method + " " + req.rawPath);
            Reply r = Envelope.fail(Envelope.Style.API, new ApiError(404, "接口不存在: " + key));
            r.status = 404;
            return r;
        }
        Store store = Store.get();
        synchronized (store) {
            try {
                Object out = route.handler.handle(req);
                if (out instanceof Reply) {
                    return (Reply) out;
                }
                Result result = out instanceof Result ? (Result) out : Result.of(out);
                return Envelope.ok(route.style, result);
            } catch (ApiError e) {
                return Envelope.fail(route.style, e);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return Envelope.fail(route.style, new ApiError(500, "服务器内部错误: " + e));
            } catch (Exception e) {
                e.printStackTrace();
                return Envelope.fail(route.style, new ApiError(500, "服务器内部错误: " + e));
            }
        }
    }
}
