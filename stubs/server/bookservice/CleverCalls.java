// Stand-in for the Mobvista ad service that receives the SDK's "clever" report (com.obsadex.a.a.CleverReq),
// which is not rebuilt: POST /clever with the form field p = URL-safe Base64 of the UTF-8 query
// clever=...&app_id=...&sign=...; it decodes p, keeps the last request and answers
// {"status":1,"msg":"ok","data":{"clever":<entries in the decoded clever array>}} (400 when p cannot be read).
package bookservice;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CleverCalls implements HttpHandler {
    /** The parameters decoded from p of the last good request (clever and dvi still standard Base64), or null. */
    public volatile Map<String, String> last;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String out;
        try {
            Map<String, String> form = new LinkedHashMap<>(), req = new LinkedHashMap<>();
            BookService.form(new String(ex.getRequestBody().readAllBytes(), UTF_8), form);
            BookService.form(new String(Base64.getUrlDecoder().decode(form.get("p")), UTF_8), req);
            List<?> clever = new Gson().fromJson(new String(Base64.getDecoder().decode(req.get("clever")), UTF_8), List.class);
            last = req;
            out = new Gson().toJson(BookService.map("status", 1, "msg", "ok", "data", BookService.map("clever", clever.size())));
        } catch (RuntimeException e) {
            code = 400;
            out = "bad p: " + e;
        }
        BookService.send(ex, code, code == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8",
                out.getBytes(UTF_8));
        ex.close();
    }
}
