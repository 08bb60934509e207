package server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;

/**
 * The overseas login part of the app's backend: the paths of foreignlogin/api/ForeignLoginService
 * that no other part answers (SMS code, phone login, WeChat login and bind). Data: data/foreign.json
 * (the numbers users signed up with and their tokens, users of data/start.json). State: the last
 * code sent to each number; admin/sms shows it, standing for the phone's SMS inbox. The last WeChat
 * code the app sent; admin/weChatCode shows it.
 * <p>
 * A code is six random digits and serves one login. WeChat codes and Google tokens cannot be
 * checked with their providers here, so those logins are refused.
 */
final class ForeignLogin implements StubServer.Part {
    record Phone(int area, String phone, String token) {}
    record Data(List<Phone> phones) {}
    record CodeRequest(String phone, String areaCode) {}
    record PhoneLogin(String code, String phone, int area) {}

    private final Data data = StubServer.data("foreign.json", Data.class);
    /** The code sent last, by "area phone". */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private String weChatCode;

    @Override
    public void register(Map<String, StubServer.Handler> routes) {
        routes.put("api/login/sendCode", request -> {
            CodeRequest c = request.body(CodeRequest.class);
            if (c.phone() == null || !c.phone().matches("\\d{5,15}")) return fail(400, "手机号码格式不正确");
            codes.put(c.areaCode() + " " + c.phone(), String.format("%06d", random.nextInt(1_000_000)));
            return ok(null);
        });
        routes.put("api/login/phoneLogin", request -> {
            PhoneLogin login = request.body(PhoneLogin.class);
            String key = login.area() + " " + login.phone();
            if (login.code() == null || !login.code().equals(codes.get(key))) return fail(400, "验证码错误");
            codes.remove(key);
            return data.phones().stream().filter(p -> p.area() == login.area() && p.phone().equals(login.phone()))
                    .findFirst().<Object>map(p -> ok(obj("token", p.token()))).orElse(fail(400, "该手机号尚未注册"));
        });
        routes.put("api/login/weChatLogin", request -> {
            weChatCode = request.param("code");
            return fail(500, "微信登录暂不可用，请使用手机号登录");
        });
        routes.put("api/login/bindWeChat", request -> fail(500, "第三方登录暂不可用，请使用手机号登录"));
        routes.put("admin/sms", request -> ok(codes.get(request.param("area") + " " + request.param("phone"))));
        routes.put("admin/weChatCode", request -> ok(weChatCode));
    }
}
