package ppsd.backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's backend server (see Backend): SMS codes, image captchas,
 * login / registration and logout.
 *
 * SMS codes: /verification_code makes a random 6-digit code for the phone, keeps it (Backend.smsCode
 * reads it) and prints it as the SMS would show it. More than SENDS_WITHOUT_CAPTCHA codes for one
 * phone within WINDOW_MS need the image captcha: the answer is 2004 until the request carries the
 * answer of the last /kaptcha image for that phone (VerificationCodeRQ.verificationCode).
 */
final class AuthApi {
    static final int SENDS_WITHOUT_CAPTCHA = 2;
    static final long WINDOW_MS = 10 * 60 * 1000L;
    /** How long an SMS code stays valid. */
    static final long CODE_TTL_MS = 5 * 60 * 1000L;
    private static final String CAPTCHA_LETTERS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    private AuthApi() {
    }

    static void register() {
        Backend.open("/verification_code", AuthApi::verificationCode);
        Backend.open("/kaptcha", AuthApi::kaptcha);
        Backend.open("/login/login_register", AuthApi::loginRegister);
        Backend.route("/login/out", AuthApi::logout);
        Backend.route("/user/third_bind", AuthApi::bind);
        Backend.route("/user/third_unbind", AuthApi::unbind);
    }

    static String checkMobile(Call c) {
        String mobile = c.need("mobile").trim();
        if (!mobile.matches("1\\d{10}")) throw new ApiError(ApiError.BAD_REQUEST, "请输入正确的手机号");
        return mobile;
    }

    private static Object verificationCode(Call c) {
        Store store = c.store();
        String mobile = checkMobile(c);
        long now = System.currentTimeMillis();
        Store.SmsCode sms = store.smsCodes.computeIfAbsent(mobile, k -> new Store.SmsCode());
        if (now - sms.windowStart > WINDOW_MS) {
            sms.windowStart = now;
            sms.sends = 0;
        }
        String answer = c.str("verificationCode");
        if (answer != null && !answer.isEmpty()) {
            String expected = store.kaptcha.remove(mobile);
            if (expected == null || !expected.equalsIgnoreCase(answer.trim()))
                throw new ApiError(ApiError.CAPTCHA_NEEDED, "图形验证码错误");
            sms.windowStart = now;
            sms.sends = 0;
        } else if (sms.sends >= SENDS_WITHOUT_CAPTCHA) {
            throw new ApiError(ApiError.CAPTCHA_NEEDED, "请先完成图形验证");
        }
        sms.sends++;
        sms.code = store.randomDigits(6);
        sms.sentAt = now;
        System.out.println("[stand-in backend] SMS to " + mobile + ": 【泡泡苏打】验证码 " + sms.code + "，5分钟内有效。");
        return null;
    }

    private static Object kaptcha(Call c) {
        String mobile = checkMobile(c);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) sb.append(CAPTCHA_LETTERS.charAt(c.store().random.nextInt(CAPTCHA_LETTERS.length())));
        String answer = sb.toString();
        c.store().kaptcha.put(mobile, answer);
        JsonObject o = new JsonObject();
        o.addProperty("verifyCode", Base64.getEncoder().encodeToString(captchaPng(answer, c.store().random)));
        return o;
    }

    /** The answer drawn as a small PNG, with a few noise lines. */
    static byte[] captchaPng(String text, java.util.Random random) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xEEF3FA));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(0x1663B9));
            g.drawString(String.valueOf(text.charAt(i)), 10 + i * 26, 32 + random.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * LoginRegisterRQ. accountType 1: by phone + SMS code (mobile, verificationCode). accountType 2:
     * one-click sign-in (identityToken from Backend.carrierToken, no mobile). accountType 4: WeChat
     * (identityToken = the WeChat auth code): a WeChat account bound to no user answers 301, and the
     * same request with mobile + SMS code binds it (302 when the code is wrong). The user is created
     * on first sign-in (signUp: with a default nickname); the answer is its LoginInfo with a new token.
     */
    private static Object loginRegister(Call c) {
        Store store = c.store();
        int accountType = c.integer("accountType", 1);
        Store.User user;
        if (accountType == 4) {
            String openId = wechatOpenId(c.need("identityToken"));
            user = store.user(store.userIdByWechat.get(openId));
            if (c.has("mobile")) {
                String mobile = checkMobile(c);
                if (!takeSmsCode(store, mobile, c.str("verificationCode", "")))
                    throw new ApiError(302, "验证码错误或已失效");
                if (user == null) {
                    user = store.user(store.userIdByMobile.get(mobile));
                    if (user == null) user = signUp(store, mobile, accountType);
                    store.userIdByWechat.put(openId, user.id);
                    user.info.addProperty("wechatOpenId", openId);
                }
            } else if (user == null) {
                throw new ApiError(301, "请绑定手机号");
            }
        } else if (accountType == 2 && c.has("identityToken")) {
            String mobile = store.carrierTokens.remove(c.str("identityToken"));
            if (mobile == null) throw new ApiError(ApiError.BAD_REQUEST, "一键登录失败，请使用其他方式登录");
            user = store.user(store.userIdByMobile.get(mobile));
            if (user == null) user = signUp(store, mobile, accountType);
        } else if (accountType == 1) {
            String mobile = checkMobile(c);
            if (!takeSmsCode(store, mobile, c.str("verificationCode", "")))
                throw new ApiError(ApiError.BAD_REQUEST, "验证码错误或已失效");
            user = store.user(store.userIdByMobile.get(mobile));
            if (user == null) user = signUp(store, mobile, accountType);
        } else {
            throw new ApiError(ApiError.BAD_REQUEST, "不支持的登录方式");
        }
        if (user.banned) throw new ApiError(ApiError.BANNED, "账号已被封禁");
        UserApi.keepDevice(user, c);
        return store.loginInfo(user, store.newToken(user));
    }

    /**
     * A new user, with the default nickname the server gives at sign-up ("泡泡" and 10 letters or
     * digits, the form Constant.checkPersonalInfoIntegrity still counts as not chosen).
     */
    private static Store.User signUp(Store store, String mobile, int accountType) {
        Store.User user = store.newUser(mobile, accountType);
        String hash = OssApi.md5(("nickName" + user.id).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        user.info.addProperty("nickName", "泡泡" + hash.substring(0, 10));
        return user;
    }

    /** True (and the code used up) when the code is the phone's last SMS code and still valid. */
    static boolean takeSmsCode(Store store, String mobile, String code) {
        Store.SmsCode sms = store.smsCodes.get(mobile);
        if (sms == null || sms.code == null || !sms.code.equals(code.trim()) || System.currentTimeMillis() - sms.sentAt > CODE_TTL_MS)
            return false;
        sms.code = null;
        return true;
    }

    /**
     * The WeChat account an auth code stands for. Only WeChat could tell; here each distinct code
     * is one WeChat account (a test signs in as the same WeChat user by sending the same code).
     */
    static String wechatOpenId(String code) {
        return "o" + OssApi.md5(code.getBytes(java.nio.charset.StandardCharsets.UTF_8)).substring(0, 27).toLowerCase();
    }

    /** /user/third_bind with accountType 4 binds a WeChat account (identityToken) to the user. */
    private static Object bind(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        if (c.integer("accountType", 0) != 4) throw new ApiError(ApiError.BAD_REQUEST, "不支持的绑定方式");
        String openId = wechatOpenId(c.need("identityToken"));
        String owner = store.userIdByWechat.get(openId);
        if (owner != null && !owner.equals(me.id)) throw new ApiError(ApiError.BAD_REQUEST, "该微信已绑定其他账号");
        store.userIdByWechat.values().remove(me.id);
        store.userIdByWechat.put(openId, me.id);
        me.info.addProperty("wechatOpenId", openId);
        return store.loginInfo(me, c.header("token"));
    }

    private static Object unbind(Call c) {
        Store.User me = c.me();
        if (c.integer("accountType", 0) != 4) throw new ApiError(ApiError.BAD_REQUEST, "不支持的解绑方式");
        c.store().userIdByWechat.values().remove(me.id);
        me.info.remove("wechatOpenId");
        return null;
    }

    private static Object logout(Call c) {
        c.store().userIdByToken.remove(c.header("token"));
        return null;
    }
}
