/*
 * Runs the app's account screens end to end through Driver's helpers and a test server. Each test
 * calls launch, moves through 我的, Register, Login and the forgot-password page by tapping and
 * typing, and checks toasts, on-screen text, the stored UserInfo or Utils.LoginUser. SMS codes
 * come from server.smsCode for the number used. The server is expected to hold account demo01 with
 * password 123456, the service QQ 800012345, and the agreement and site pages under server.base().
 */
package com.bridezo.yiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.bridezo.yiniu.Tools.Autjcode;
import com.bridezo.yiniu.Tools.DbUtils;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.bean.UserInfo;

import org.junit.Test;

/** Register, log in and out, QQ / WeChat log in, forgot password. */
public class AccountTest extends Driver {

    private static String newPhone() {
        // 139 plus the last eight digits of the time in microseconds, zero padded: nanoTime
        // 12345678901234 gives 12345678901, then 45678901, so "13945678901".
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** Opens Register on phone registration and asks for the SMS code. */
    private void askSmsCode(String phone) {
        tap("我的");
        tapId("to_Register");
        tapId("rb_PhoneRegister");
        type("register_account", phone);
        tapId("tv_getPhoneCode");
        // Returns only after the success toast, so the server has answered the code request.
        waitFor("验证码获取成功");
    }

    private void registerByPhone(String password, String code) {
        fillPhoneRegistration(password, code);
        tapId("li_Register");
    }

    private void fillPhoneRegistration(String password, String code) {
        type("register_password", password);
        type("et_phonemes", code);
        tapId("chex");
    }

    private UserInfo storedUser() throws Exception {
        // The first UserInfo row in the database, taken as the logged-in user.
        return DbUtils.getDB().selector(UserInfo.class).findFirst();
    }

    @Test
    public void registeringByPhoneCountsDownTakesTheSmsCodeAndTheAccountLogsIn() {
        String phone = newPhone();
        launch();
        askSmsCode(phone);
        // One second after the request the countdown reads 59秒; after a further minute the button
        // offers 重新验证 again.
        later(1000);
        assertTrue(screen().contains("59秒"));
        later(60000);
        assertTrue(screen().contains("重新验证"));
        String other = newPhone();
        // Switching to account registration and back, then asking for a code for a second number,
        // checks that the restored button still sends a code.
        tapId("rb_AccountRegister");
        tapId("rb_PhoneRegister");
        type("register_account", other);
        tap("重新验证");
        waitFor("验证码获取成功");
        fillPhoneRegistration("secret1", server.smsCode(other));
        view("li_Register").performClick();
        back();
        waitFor("注册成功,请登录！");
        login(other, "secret1");
        assertTrue(screen().contains(other));
    }

    @Test
    public void loggingInStoresTheUserAndLogoutShowsLogin() {
        launch();
        login("demo01", "123456");
        // Utils.LoginUser gives "1" while demo01 is logged in and null after logout.
        assertEquals("1", Utils.LoginUser());
        waitFor("100");
        tap("注销");
        waitFor("忘记密码？");
        assertNull(Utils.LoginUser());
    }

    @Test
    public void qqFromLoginAndWeChatFromRegisterLogInWithoutSecurityManagement() throws Exception {
        launch();
        tap("我的");
        tapId("Login_QQ");
        waitFor("QQ用户");
        // The stored login kind is 3 after QQ and 4 after WeChat, and neither shows 安全管理.
        assertEquals(3, storedUser().login);
        assertFalse(screen().contains("安全管理"));
        tap("注销");
        tapId("to_Register");
        tapId("Login_WeChat1");
        waitFor("微信用户");
        assertEquals(4, storedUser().login);
        assertFalse(screen().contains("安全管理"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        String phone = newPhone();
        launch();
        askSmsCode(phone);
        registerByPhone("oldpass", server.smsCode(phone));
        waitFor("注册成功,请登录！");
        tap("忘记密码？");
        // The forgot-password page shows the service QQ that WjMiMa receives as "keFuQQ".
        waitFor("客服QQ：800012345");
        type("wj_phone", phone);
        tapId("wj_getcode");
        waitFor("验证码获取成功");
        type("wj_code", server.smsCode(phone));
        type("wj_password", "newpass");
        tapId("wj_reset");
        waitFor("密码重置成功,请登录");
        login(phone, "newpass");
    }

    @Test
    public void captchaRefreshesOnTapAndIsCheckedWithoutRegardToCase() {
        String account = newAccount();
        launch();
        tap("我的");
        tapId("to_Register");
        type("register_account", account);
        type("register_password", "123456");
        tapId("chex");
        String old = Autjcode.getInstance().getCode();
        tapId("tv_getSuiJiCode");
        String code = Autjcode.getInstance().getCode();
        // Compared in lower case because the captcha check ignores case, so a refresh that only
        // changed the case would not count as new.
        assertNotEquals(old.toLowerCase(), code.toLowerCase());
        type("et_phonemes", old);
        tapId("li_Register");
        assertEquals("验证码输入有误", toast());
        // With demo01 and a valid captcha the request reaches the server, which reports the
        // account as taken.
        type("register_account", "demo01");
        type("et_phonemes", code);
        tapId("li_Register");
        waitFor("该账号已被注册");
        type("register_account", account);
        // The right captcha with the case of every letter swapped is still accepted.
        type("et_phonemes", swapCase(code));
        tapId("li_Register");
        waitFor("注册成功,请登录！");
    }

    /**
     * Flips the case of each letter and leaves digits as they are: "aB3" becomes "Ab3".
     */
    private static String swapCase(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            b.append(Character.isUpperCase(c) ? Character.toLowerCase(c) : Character.toUpperCase(c));
        }
        return b.toString();
    }

    @Test
    public void shortAccountsAndPasswordsAreRefused() {
        launch();
        tap("我的");
        tapId("to_Register");
        tapId("chex");
        // Five characters are refused and six pass, with the account checked before the password;
        // phone registration words its message with 不应 instead of 不得.
        type("register_account", "abcde");
        type("register_password", "123456");
        tapId("li_Register");
        assertEquals("账号长度不得小于六位", toast());
        type("register_account", "abcdef");
        type("register_password", "12345");
        tapId("li_Register");
        assertEquals("密码长度不得小于六位", toast());
        tapId("rb_PhoneRegister");
        type("register_account", "13912345678");
        type("register_password", "12345");
        type("et_phonemes", "123456");
        tapId("li_Register");
        assertEquals("密码长度不应小于六位", toast());
    }

    @Test
    public void badPhoneNumbersAreRefused() {
        launch();
        tap("我的");
        tapId("to_Register");
        tapId("rb_PhoneRegister");
        // Ten digits fail the check and the button still reads 获取验证码, so no countdown began;
        // below, eleven digits starting with 129 fail on the forgot-password page.
        type("register_account", "1391234567");
        tapId("tv_getPhoneCode");
        assertEquals("输入账号不合法", toast());
        assertTrue(screen().contains("获取验证码"));
        tapId("chex");
        type("register_password", "123456");
        type("et_phonemes", "123456");
        tapId("li_Register");
        assertEquals("检查手机号输入是否正确", toast());
        back();
        tap("忘记密码？");
        type("wj_phone", "12912345678");
        tapId("wj_getcode");
        assertEquals("检查手机号输入是否正确", toast());
    }

    @Test
    public void theTermsMustBeTickedAndTheirLinkOpensTheAgreement() {
        launch();
        tap("我的");
        tapId("to_Register");
        type("register_account", newAccount());
        type("register_password", "123456");
        type("et_phonemes", Autjcode.getInstance().getCode());
        tapId("li_Register");
        assertEquals("请阅读条款", toast());
        tap("《用户注册协议》");
        assertEquals("用户注册协议", text("xieyi_title"));
        // Register passes no title, so XieYi shows its default 用户注册协议.
        assertEquals(server.base() + "/page/agreement", ((WebView) view("xieyi_webview")).getUrl());
    }

    @Test
    public void wrongOrMissingSmsCodesAreRefused() {
        String phone = newPhone();
        launch();
        askSmsCode(phone);
        registerByPhone("123456", "");
        assertEquals("短信验证码输入有误", toast());
        // Picks a code that surely differs from the real one, so the server must answer 验证码错误.
        type("et_phonemes", "000000".equals(server.smsCode(phone)) ? "111111" : "000000");
        tapId("li_Register");
        waitFor("验证码错误");
        back();
        tap("忘记密码？");
        // A code the server never sent is refused by the server; an empty one is refused before
        // any request.
        type("wj_phone", "13800138000");
        type("wj_code", "999999");
        type("wj_password", "abcdef");
        tapId("wj_reset");
        waitFor("验证码错误");
        type("wj_code", "");
        tapId("wj_reset");
        assertEquals("短信验证码输入有误", toast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() {
        launch();
        tap("我的");
        tapId("user_login");
        // Either field empty gives the same toast; here both are empty first, then only the
        // password.
        assertEquals("账号或密码不能为空", toast());
        type("et_account", "demo01");
        tapId("user_login");
        assertEquals("账号或密码不能为空", toast());
        type("et_password", "654321");
        tapId("user_login");
        waitFor("密码错误");
        // A failed login leaves no logged-in user.
        assertNull(Utils.LoginUser());
    }

    @Test
    public void rememberedPasswordRefillsLoginNextTime() {
        launch();
        tap("我的");
        tapId("cb_jizhu");
        login("demo01", "123456");
        tap("注销");
        waitFor("忘记密码？");
        // With cb_jizhu ticked before login, logging out refills both fields.
        assertEquals("demo01", text("et_account"));
        assertEquals("123456", text("et_password"));
    }

    @Test
    public void aboutUsShowsAndItsLinksOpen() {
        launch();
        tap("我的");
        // Waits for the about-us data to load before checking its text.
        waitFor("123456789");
        assertTrue(screen().contains("汇集精品H5小游戏的游戏中心，即点即玩，无需下载。"));
        tap("游戏中心");
        waitFor("经典三职业，万人同屏攻城");
        tap("我的");
        tap("福利中心");
        waitFor("查看");
        tap("查看");
        tap("星辰传奇新手礼包");
        tap("我的");
        // The site link opens XieYi titled 官网 at server.base() + "/page/site", and Back then shows
        // Login.
        tap(server.base() + "/page/site");
        assertEquals("官网", text("xieyi_title"));
        assertEquals(server.base() + "/page/site", ((WebView) view("xieyi_webview")).getUrl());
        back();
        waitFor("忘记密码？");
    }
}
