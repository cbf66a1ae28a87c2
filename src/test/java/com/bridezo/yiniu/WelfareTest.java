/*
 * Drives the welfare tab end to end through the Driver helpers, with accounts made fresh by
 * newAccount so that earlier claims never carry over. One test covers a game's gifts, a claim, and
 * the paged game list. One covers claims logged out, claiming twice, a gift with none left, and
 * the network down. Two cover the server openings and the paged activity list with its bad links,
 * refresh and network errors. claimTheLimitedGift is shared by the second test, which calls it
 * once logged out and once for each of two accounts.
 */
package com.bridezo.yiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.AbsListView;

import com.bridezo.yiniu.activity.GameDetailActivity;
import com.bridezo.yiniu.activity.WebActivity;

import org.junit.Test;

/** The welfare tab's gifts, server openings and activities. */
public class WelfareTest extends Driver {

    @Test
    public void giftsOfAGameAClaimShowsTheCodeAndNewCountsAndTheGameListRefreshesAndGrows() {
        launch();
        String account = newAccount();
        register(account, "abc123");
        login(account, "abc123");
        tap("福利");
        tap("查看");
        waitFor("星辰传奇礼包");
        tap("星辰传奇VIP礼包");
        waitFor("元宝x200，坐骑进阶丹x10");
        // Reads the remaining count before the claim, so the assertion after it can check that one
        // claim lowers it by exactly one.
        int left = Integer.parseInt(text("de_shu1"));
        tap("领取");
        waitFor("领取成功");
        assertTrue(text("de_jieguo").startsWith("领取成功,您的礼包激活码为:XCVIP"));
        assertEquals(left - 1, Integer.parseInt(text("de_shu1")));
        back();
        waitFor("星辰传奇新手礼包");
        tapId("re_back_Login_lb1");
        waitFor("三国霸业");
        AbsListView games = (AbsListView) view("gift_LoadListView");
        int firstPage = games.getCount();
        // Each scroll to the end asks for one more page, and later(1000) gives it time to arrive;
        // the second scroll finds nothing more and should raise the toast.
        scrollToEnd("gift_LoadListView");
        later(1000);
        scrollToEnd("gift_LoadListView");
        later(1000);
        assertEquals("没有更多礼包了", toast());
        assertTrue(screen().contains("萌宠大作战\n礼包：\n2种\n"));
        // After the refresh the list must drop back to the first page's size, so rows loaded by
        // scrolling are replaced, not kept.
        pullDown("gift_LoadListView");
        assertTrue(screen().contains("正在刷新..."));
        later(1000);
        assertFalse(screen().contains("正在刷新..."));
        assertEquals(firstPage, games.getCount());
    }

    @Test
    public void claimingAgainShowsTheSameCodeAGiftWithNoneLeftTheServersWordAndLoggedOutTheNotice() {
        launch();
        claimTheLimitedGift();
        // This first call runs logged out, so the claim shows the notice in the result text
        // instead of a code.
        assertEquals("您还未登录，请登录后领取！", text("de_jieguo"));
        String first = newAccount();
        register(first, "abc123");
        login(first, "abc123");
        tap("福利");
        tap("三国霸业");
        tap("领取");
        waitFor("粮草x5000，招募令x5");
        tap("领取");
        waitFor("领取成功");
        // Keeps only the code, the text after the colon, so the second claim below can be matched
        // against it.
        String code = text("de_jieguo").substring(text("de_jieguo").indexOf(':') + 1);
        back();
        tap("领取");
        waitFor("粮草x5000，招募令x5");
        tap("领取");
        waitFor("您已领取过该礼包,您的礼包激活码为:" + code);
        back();
        // The first account claims the limited gift here; the second account's claim then expects
        // 礼包已领完, so the test relies on this one claim using the last copy.
        claimTheLimitedGift();
        tap("我的");
        tapId("user_zhuxiao");
        String second = newAccount();
        register(second, "abc123");
        login(second, "abc123");
        claimTheLimitedGift();
        waitFor("礼包已领完");
        back();
        // With the network down, opening the gift's details fails, and claiming from that empty
        // page shows a toast instead of a request.
        networkDown();
        tap("三国霸业新手礼包");
        waitFor("网络连接失败");
        tap("领取");
        assertEquals("礼包详情值为空", toast());
    }

    @Test
    public void openingsShowTodayAndComingATapOpensTheGameAndPlayOpensIt() {
        launch();
        String account = newAccount();
        register(account, "abc123");
        login(account, "abc123");
        tap("福利");
        tap("开服");
        tap("礼包");
        assertTrue(screen().contains("星辰传奇\n礼包：\n2种\n"));
        tap("开服");
        waitFor("帝国黎明");
        // Openings for today carry "今日 " before their time; the later server of the same game must
        // not be listed as today.
        assertTrue(screen().contains("双线1服\n开服时间：\n今日 "));
        assertFalse(screen().contains("黎明3服\n开服时间：\n今日"));
        tap("三国霸业");
        assertTrue(top() instanceof GameDetailActivity);
        waitFor("招募名将，逐鹿中原。");
        back();
        tap("开始玩");
        assertTrue(top() instanceof WebActivity);
        // Play opens the WebActivity with the url the server gives for the game's page.
        assertEquals(server.base() + "/game/1", top().getIntent().getStringExtra("url"));
    }

    @Test
    public void activitiesShowOnlyRunningOnesRefreshAndGrowAndATapOpensItsPageOrSaysTheLinkIsBad() {
        launch();
        tap("福利");
        tap("活动");
        waitFor("神秘活动");
        // An activity that is no longer running must not appear in the list.
        assertFalse(screen().contains("国庆登录有礼"));
        tap("神秘活动");
        assertEquals("活动链接不合法", toast());
        tap("新人首充双倍");
        String url = shadowOf((WebView) view("xieyi_webview")).getLastLoadedUrl();
        assertEquals(server.base() + "/page/act1", url);
        back();
        AbsListView activities = (AbsListView) view("huodong_listView");
        int firstPage = activities.getCount();
        // Three scrolls are needed here, one more than for the gift list, before the list reports
        // no more activities.
        scrollToEnd("huodong_listView");
        later(1000);
        scrollToEnd("huodong_listView");
        later(1000);
        scrollToEnd("huodong_listView");
        later(1000);
        assertEquals("没有更多活动了", toast());
        assertTrue(screen().contains("消除达人榜"));
        assertFalse(screen().contains("新春预热"));
        pullDown("huodong_listView");
        assertFalse(screen().contains("正在刷新..."));
        assertEquals(firstPage, activities.getCount());
        // With the network down, a further page fails and shows the error; once it is back up,
        // scrolling loads more rows again.
        networkDown();
        scrollToEnd("huodong_listView");
        later(1000);
        waitFor("网络连接失败");
        networkUp();
        scrollToEnd("huodong_listView");
        later(1000);
        scrollToEnd("huodong_listView");
        assertTrue(screen().contains("攻城争霸赛"));
        // A refresh while offline must show 网络错误 and still clear the 正在刷新... header.
        networkDown();
        pullDown("huodong_listView");
        waitFor("网络错误");
        assertFalse(screen().contains("正在刷新..."));
    }

    /** Opens 三国霸业's limited gift, its list's last row, from the welfare tab and claims it. */
    private void claimTheLimitedGift() {
        tap("福利");
        tap("三国霸业");
        waitFor("三国霸业礼包");
        ((AbsListView) view("list_gift_lei")).scrollListBy(500); // a finger's drag up
        settle();
        tap("三国霸业至尊限量礼包");
        waitFor("橙色武将x1");
        tap("领取");
    }
}
