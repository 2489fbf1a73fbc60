// Stand-in for the delivery backend (delivery-backend.example), which can't be had here: its login
// endpoint .../create_user_key on 127.0.0.1, for accounts given as name:password pairs.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class DeliveryBackend{

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> openids = new HashMap<>();
    private final HttpServer server;
    private volatile Map<String, String> lastForm;

    public DeliveryBackend(String... accounts) throws IOException{
        for(String account : accounts){
            String[] pair = account.split(":", 2);
            passwords.put(pair[0], pair[1]);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/admin/deliveryapp/create_user_key", this::login);
        server.start();
    }

    // Points the JVM's HTTP proxy, and so the app's requests, at this server
    public void useAsProxy(){
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public String openidOf(String name){
        return openids.get(name);
    }

    public Map<String, String> lastForm(){
        return lastForm;
    }

    private void login(HttpExchange exchange) throws IOException{
        Map<String, String> form = new HashMap<>();
        for(String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")){
            String[] pair = field.split("=", 2);
            form.put(URLDecoder.decode(pair[0], UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], UTF_8) : "");
        }
        lastForm = form;
        String name = form.get("username");
        String password = passwords.get(name);
        JsonObject answer = new JsonObject();
        if(password != null && password.equals(form.get("password"))){
            answer.addProperty("is_success", 1);
            answer.addProperty("openid", openids.computeIfAbsent(name, n -> UUID.randomUUID().toString().replace("-", "")));
        }else{
            answer.addProperty("is_success", 0);
            answer.addProperty("msg", "用户名或密码错误");
        }
        byte[] bytes = answer.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // No pooled connection: each request follows the proxy properties as they stand
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
