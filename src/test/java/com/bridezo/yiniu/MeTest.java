/*
 * Checks the me tab and its pages through Driver: login, avatar picking from the camera or
 * gallery, recharge, bound coins, collected and played games, gifts, password changes, contact
 * details and feedback. Tests that change account data register a fresh account with newAccount;
 * the others log in the seeded demo01 user. Intents the app sends to other apps are read from
 * Driver's outside list and answered with receiveResult on MainActivity. GameServer's orders() and
 * feedback() expose what the app sent. MediaStoreOfThePhone answers the media store call made on
 * the camera path, and PayProvider.paid is switched on for one payment only.
 */
package com.bridezo.yiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridezo.yiniu.Tools.Autjcode;
import com.bridezo.yiniu.Tools.DbUtils;
import com.bridezo.yiniu.Tools.FileUtils;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.FeedbackActivity;
import com.bridezo.yiniu.activity.GameDetailActivity;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.bean.UserInfo;

import billing.PayProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The me tab and its pages. */
public class MeTest extends Driver {

    @Test
    public void meTabShowsLoginThenTheUserAndBalanceAndAGuessedGameOpensItsDetail() {
        launch();
        tap("我的");
        waitFor("忘记密码？");
        login("demo01", "123456");
        // demo01 is seeded with 100 coins; the label and the amount are matched as adjacent lines
        // of screen().
        waitFor("平台币：\n100\n");
        assertEquals("demo01", text("user_Account"));
        // The guess grid holds six games; the first one's name must reappear as the detail's name.
        assertEquals(6, ((GridView) view("gass_grid")).getCount());
        String game = guessed(0);
        tap(game);
        assertTrue(top() instanceof GameDetailActivity);
        waitFor("游戏简介");
        assertEquals(game, text("name"));
    }

    @Test
    public void aGalleryPictureIsCroppedUploadedStoredAndShownAsTheAvatar() throws Exception {
        launch();
        String account = newAccount();
        register(account, "abc123");
        login(account, "abc123");
        // receiveResult must go to the activity that started the request, so MainActivity is kept
        // before the picker popup opens.
        Activity main = top();
        tapId("user_logo");
        assertTrue(screen().contains("拍照"));
        tap("从相册选择");
        Intent gallery = lastOutside();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The gallery's answer carries a content uri, and the app must then ask for a crop of that
        // same uri.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        settle();
        Intent crop = lastOutside();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picture, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        // The crop result carries the bitmap in the data extra, and it must already be written to
        // mctx.jpg in the icon dir when receiveResult returns.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertTrue(new File(FileUtils.getIconDir(), "mctx.jpg").length() > 0);
        // The upload's answer arrives later, so settle is repeated for up to 10 s until the
        // avatar's url points at /upload/.
        for (long end = System.currentTimeMillis() + 10000; !shownAvatar().contains("/upload/") && System.currentTimeMillis() < end; ) {
            settle();
        }
        assertTrue(shownAvatar(), shownAvatar().startsWith(server.base() + "/upload/"));
        // The url on screen must also be stored as the first UserInfo's icon.
        assertEquals(shownAvatar(), DbUtils.getDB().selector(UserInfo.class).findFirst().icon);
    }

    @Test
    public void theCameraPhotoGoesToTheCropAndACancelledCropSaysSo() {
        // The camera path needs mounted external storage and a provider under the media store
        // authority to answer its call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreOfThePhone.class, MediaStore.AUTHORITY);
        launch();
        login("demo01", "123456");
        Activity main = top();
        tapId("user_logo");
        tap("拍照");
        Intent camera = lastOutside();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A camera result has no data; the app is expected to crop temp_head_image.jpg in the icon
        // dir.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        Intent crop = lastOutside();
        assertEquals(Uri.fromFile(new File(FileUtils.getIconDir(), "temp_head_image.jpg")), crop.getData());
        shadowOf(main).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertEquals("取消", toast());
    }

    /** The phone's media store: Android has it scan the file a camera is to write to. */
    public static class MediaStoreOfThePhone extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every call, whatever its method, returns the same image uri under EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }

        /**
         * Only call gives an answer; onCreate reports the provider ready, and the other operations
         * return null or zero.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void rechargeAmountsAndMethodAreChecked() {
        launch();
        login("demo01", "123456");
        tap("充值");
        tap("100元");
        // A preset amount fills both fields with the same number. Typing 5 makes the coin field
        // 5.0, so the typed amount is turned into a decimal.
        assertEquals("100", text("tv_czje"));
        assertEquals("100", text("hb"));
        type("tv_czje", "5");
        assertEquals("5.0", text("hb"));
        // The order count before these attempts; none of the refused attempts below may add one.
        int orders = server.orders().size();
        tap("充值");
        assertEquals("请选择支付方式", toast());
        tap("微信支付");
        // Non-numeric text is refused with a toast and empties the coin field.
        type("tv_czje", "abc");
        assertEquals("输入不合法", toast());
        assertEquals("", text("hb"));
        type("tv_czje", "");
        tap("充值");
        // showedToast searches every toast since the last reset, not only the latest.
        assertTrue(ShadowToast.showedToast("请输入价格"));
        assertEquals(orders, server.orders().size());
    }

    @Test
    public void rechargeSendsTheOrderUnpaidKeepsTheBalanceAndPaidCreditsIt() throws Exception {
        launch();
        String account = newAccount();
        register(account, "abc123");
        login(account, "abc123");
        tap("充值");
        waitFor("账户余额：\n0\n");
        tap("20元");
        tap("支付宝");
        tap("充值");
        // Without PayProvider.paid the payment is not completed, yet the order must already be on
        // the server with the user, 20 coins, alipay_pay and paid false.
        waitFor("支付未完成");
        JSONObject order = lastOrder();
        assertEquals(Integer.parseInt(Utils.LoginUser()), order.getInt("user_id"));
        assertEquals(20, order.getLong("coins"));
        assertEquals("alipay_pay", order.getString("method"));
        assertFalse(order.getBoolean("paid"));
        type("tv_czje", "");
        tap("充值");
        assertTrue(ShadowToast.showedToast("请输入价格"));
        // The price toast came first, and the latest toast is the payment failure with code 154.
        assertEquals("支付失败 代码：154", toast());
        tap("20元");
        tap("微信支付");
        // paid is static, so it is reset in finally, where a failed wait would otherwise leave it
        // on for later tests.
        PayProvider.paid = true;
        try {
            tap("充值");
            waitFor("支付成功");
        } finally {
            PayProvider.paid = false;
        }
        assertTrue(lastOrder().getBoolean("paid"));
        assertEquals("outher_pay", lastOrder().getString("method"));
        tap("我的");
        // The me tab must show the 20 coins credited by the paid order.
        waitFor("平台币：\n20\n");
    }

    @Test
    public void boundCoinsShowPerGame() {
        launch();
        login("demo01", "123456");
        tap("查看");
        waitFor("星辰传奇");
        // demo01 is seeded with coins bound to two games, each amount shown with one decimal on
        // the line after its game.
        assertTrue(screen().contains("星辰传奇\n20.0\n三国霸业\n35.5\n"));
    }

    @Test
    public void collectedAndPlayedGamesShowAndATapOpensTheDetail() {
        launch();
        String account = newAccount();
        register(account, "abc123");
        login(account, "abc123");
        // One guessed game is only played and the other only collected, so each list must hold
        // just its own game.
        String played = guessed(0), collected = guessed(1);
        // tap takes the first clickable match in tree order, which is expected to be the first
        // guess row's play button.
        tap("开始玩");
        back();
        tap(collected);
        tap("收藏");
        waitFor("收藏成功！");
        back();
        tap("我的游戏");
        waitFor(collected);
        assertFalse(screen().contains(played));
        tap("我的足迹");
        waitFor(played);
        assertFalse(screen().contains(collected));
        tap(played);
        assertTrue(top() instanceof GameDetailActivity);
        waitFor("游戏简介");
        assertEquals(played, text("name"));
        back();
        // With the server stopped, the collect list must show the network error and no game names.
        networkDown();
        tap("我的收藏");
        waitFor("网络异常");
        assertFalse(screen().contains(played));
    }

    @Test
    public void aClaimedGiftShowsItsCodeAndCopyPutsItOnTheClipboard() {
        launch();
        String account = newAccount();
        register(account, "abc123");
        login(account, "abc123");
        tap("福利");
        waitFor("查看");
        tap("查看");
        tap("领取");
        tap("领取");
        waitFor("领取成功,您的礼包激活码为:XCXS");
        // The code is everything after the first colon of de_jieguo; waitFor has already checked
        // that it begins with XCXS.
        String code = text("de_jieguo").substring(text("de_jieguo").indexOf(':') + 1);
        tap("我的");
        tap("我的礼包");
        waitFor(code);
        tap("复制");
        assertEquals("复制完成", toast());
        ClipboardManager clipboard = (ClipboardManager) top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getText().toString());
    }

    @Test
    public void changedPasswordGoesToLoginAndTheNewOneLogsIn() {
        launch();
        String account = newAccount();
        register(account, "abc123");
        login(account, "abc123");
        tap("安全管理");
        // The first change is filled in and sent through performClick on xiugaimima; back then
        // leaves the page before the success toast is awaited.
        fillPasswordChange("abc123", "uvw456", "uvw456", Autjcode.getInstance().getCode());
        view("xiugaimima").performClick();
        back();
        waitFor("修改密码成功,请重新登录");
        tap("安全管理");
        // The second change is sent through the confirm button, and afterwards only the new
        // password is used to log in.
        changePassword("uvw456", "xyz789", "xyz789", Autjcode.getInstance().getCode());
        waitFor("修改密码成功,请重新登录");
        waitFor("忘记密码？");
        type("et_account", account);
        type("et_password", "xyz789");
        tapId("user_login");
        waitFor("注销");
    }

    @Test
    public void passwordChangeRulesShowTheirMessages() {
        launch();
        String account = newAccount();
        register(account, "abc123");
        login(account, "abc123");
        tap("安全管理");
        // The captcha is read once; each refusal below gives its toast and leaves the page open
        // for the next attempt.
        String code = Autjcode.getInstance().getCode();
        changePassword("abc123", "xyz789", "xyz789", "wrong");
        assertEquals("验证码输入有误", toast());
        changePassword("abc123", "xyz78", "xyz78", code);
        assertEquals("密码长度应大于六位", toast());
        changePassword("abc123", "xyz789", "xyz788", code);
        assertEquals("新密码和确认密码输入不一致", toast());
        changePassword("abc123", "abc123", "abc123", code);
        assertEquals("旧密码与新密码不能一致", toast());
        // A lower-cased captcha is accepted, so its check ignores case. The wrong old password
        // then gets its message while the confirm button stays shown.
        changePassword("abc124", "xyz789", "xyz789", code.toLowerCase());
        waitFor("原密码错误");
        assertTrue(screen().contains("确认修改"));
    }

    @Test
    public void contactUsShowsTheServersDetails() {
        launch();
        login("demo01", "123456");
        tap("联系我们");
        waitFor("800012345");
        assertTrue(screen().contains("400-820-1234"));
        // The hotline, phone number and site link must match the details GameServer serves.
        assertTrue(screen().contains(server.base() + "/page/site"));
    }

    @Test
    public void feedbackReachesTheServerAndItsReplyShows() {
        launch();
        login("demo01", "123456");
        tap("意见反馈");
        assertTrue(top() instanceof FeedbackActivity);
        tap("提交");
        // An empty submit must keep FeedbackActivity on top.
        waitFor("反馈内容不能为空");
        assertTrue(top() instanceof FeedbackActivity);
        // nanoTime makes the text unique, so finding it in server.feedback() shows this run's
        // submit arrived.
        String text = "希望多些策略游戏 " + System.nanoTime();
        type("feedback_text", text);
        tap("提交");
        waitFor("感谢您的反馈");
        assertTrue(top() instanceof MainActivity);
        assertTrue(server.feedback().contains(text));
    }

    private void changePassword(String old, String password, String again, String code) {
        fillPasswordChange(old, password, again, code);
        tap("确认修改");
    }

    private void fillPasswordChange(String old, String password, String again, String code) {
        type("yuanmima", old);
        type("xinmima", password);
        type("querenxinmima1", again);
        type("yanzhengma", code);
    }

    /** The name of a game in the me page's guess grid. */
    private String guessed(int position) {
        // Reads R.id.name inside the grid child at position; only rows that are laid out are
        // children, so position must be among them.
        return ((TextView) ((GridView) view("gass_grid")).getChildAt(position).findViewById(R.id.name)).getText().toString();
    }

    private Intent lastOutside() {
        // The latest intent sent to another app; throws if there is none.
        return outside.get(outside.size() - 1);
    }

    private static JSONObject lastOrder() {
        // The last order the server received; throws if there is none.
        List<JSONObject> orders = server.orders();
        return orders.get(orders.size() - 1);
    }

    /** The url of the picture the avatar view shows (xUtils' image loader keeps it with the drawable). */
    private String shownAvatar() throws Exception {
        Object drawable = ((ImageView) view("user_logo")).getDrawable();
        Method getKey;
        try {
            // A drawable without getMemCacheKey did not come from xUtils' loader, and counts as
            // showing no url.
            getKey = drawable.getClass().getMethod("getMemCacheKey");
        } catch (NoSuchMethodException notLoaded) {
            return "";
        }
        getKey.setAccessible(true);
        Object cacheKey = getKey.invoke(drawable);
        // The cache key's public url field holds the address the picture was loaded from.
        Field field = cacheKey.getClass().getField("url");
        field.setAccessible(true);
        return String.valueOf(field.get(cacheKey));
    }
}
