/*
 * Drives the app through Driver's tap, type, wait and settle helpers to check the home, search,
 * games-tab and detail screens, and playing a game, against GameServer, whose seeded data gives
 * the names, counts and game ids the assertions expect. Each test launches MainActivity anew.
 * Several tests stop and restart the server around a load so the app's stored or failing path
 * shows. Tests that play or collect register and log in a fresh account first. Private helpers
 * walk the view tree to find a row's play button, the detail's play bar and the banner page that
 * is shown.
 */
package com.bridezo.yiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.bridezo.yiniu.Tools.DbUtils;
import com.bridezo.yiniu.Tools.Utils;
import com.bridezo.yiniu.activity.Activity_Det;
import com.bridezo.yiniu.activity.MainActivity;
import com.bridezo.yiniu.activity.WebActivity;
import com.bridezo.yiniu.bean.ZuiXin;

import java.util.ArrayList;

import org.junit.Test;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkView;
import stubserver.GameServer;

/** Home, search, the game lists, a game's detail and playing a game. */
public class GamesTest extends Driver {

    @Test
    public void homeListsStayCachedBannersTurnAndOpenTheirPageAndMoreOpensTheGamesTab() throws Exception {
        launch();
        waitFor("群雄争霸");
        assertTrue(screen().contains("九州传奇\n"));
        assertTrue(screen().contains("消消乐园\n休闲益智\n"));
        // The first home load leaves one page of newest games in the database, GameServer.PAGE
        // rows, which the offline visit below is expected to show again.
        assertEquals(GameServer.PAGE, DbUtils.getDB().findAll(ZuiXin.class).size());
        // With the server stopped, leaving the home tab and coming back must still show the same
        // names and types, so they cannot come from a new request.
        networkDown();
        tap("游戏");
        tap("首页");
        waitFor("群雄争霸");
        assertTrue(screen().contains("九州传奇\n"));
        assertTrue(screen().contains("消消乐园\n休闲益智\n"));
        networkUp();
        tap("游戏");
        tap("首页");
        waitFor("群雄争霸");
        // One dot per banner page; after 3000 ms of looper time the second dot is enabled and the
        // first is not, so the banner has moved on one page.
        ViewGroup dots = (ViewGroup) view("home_circle");
        assertEquals(3, dots.getChildCount());
        later(3000);
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        // touch sends a down and an up, which a touch listener sees where performClick would not.
        touch(shownBanner());
        assertTrue(top() instanceof Activity_Det);
        assertEquals("三国霸业 新服火爆开启", text("title_name"));
        assertEquals(server.base() + "/page/banner2", shadowOf((WebView) view("det_webview")).getLastLoadedUrl());
        // At this point findAll gives null rather than an empty list, so no ZuiXin rows are
        // stored.
        assertNull(DbUtils.getDB().findAll(ZuiXin.class));
        tapId("title_back");
        // remen leads to the games tab; both radio groups must show the matching button checked.
        tapId("remen");
        waitFor("热门");
        assertEquals(R.id.radio_button_yx, ((RadioGroup) view("radio_group")).getCheckedRadioButtonId());
        assertEquals(R.id.id_tab2, ((RadioGroup) view("id_radioGroup")).getCheckedRadioButtonId());
        waitFor("消消乐园");
    }

    @Test
    public void searchShowsMoreOnScrollingAndATapOpensThatGame() {
        launch();
        type("head_search_edit", "传奇");
        tapId("search");
        waitFor("烈焰传奇");
        // Two drags, 2000 ms of looper time apart: the later rows are expected only after the
        // second drag.
        scrollToEnd("sreach_listView");
        later(2000);
        scrollToEnd("sreach_listView");
        waitFor("沙城传奇");
        // The loading footer's text must be gone once the last rows are in.
        assertFalse(screen().contains("正在加载..."));
        tap("九州传奇");
        waitFor("九州之上，踏剑寻仙。");
        assertEquals("九州传奇", text("nameww"));
    }

    @Test
    public void gamesTabPagesLoadMoreAndACategoryListsItsGames() {
        launch();
        tap("游戏");
        waitFor("九州传奇");
        // The server is stopped before the drag, so the next-page load fails with the
        // network-error text; after networkUp the same drags load the next page.
        networkDown();
        scrollToEnd("game_LoadListView");
        later(2000);
        waitFor("网络异常");
        networkUp();
        scrollToEnd("game_LoadListView");
        later(2000);
        scrollToEnd("game_LoadListView");
        waitFor("像素农场");
        tap("热门");
        waitFor("萌宠大作战");
        networkDown();
        scrollToEnd("game_ListView");
        later(2000);
        waitFor("网络异常");
        networkUp();
        scrollToEnd("game_ListView");
        later(2000);
        scrollToEnd("game_ListView");
        waitFor("水果连连看");
        tap("分类");
        waitFor("策略战争");
        // screen() gives one text per line, so a category name and its game count are matched as
        // adjacent lines.
        assertTrue(screen().contains("角色扮演\n5款\n"));
        tap("角色扮演");
        assertEquals("角色扮演", text("title_name"));
        waitFor("烈焰传奇");
        scrollToEnd("game_ListView");
        later(2000);
        scrollToEnd("game_ListView");
        waitFor("沙城传奇");
        tapId("title_back");
        assertTrue(top() instanceof MainActivity);
    }

    @Test
    public void detailShowsTheGameAGuessReloadsItAndCollectingTwiceSaysSo() {
        String account = newAccount();
        launch();
        register(account, "pass123");
        login(account, "pass123");
        tap("首页");
        waitFor("三国霸业");
        tap("三国霸业");
        waitFor("招募名将，逐鹿中原。");
        assertEquals("策略战争", text("type"));
        assertEquals(3, ((ViewGroup) view("gameInfo_ImagesLayout")).getChildCount());
        // Tapping a game in the detail's guess grid reloads the detail with that game, which has
        // two screenshots instead of three.
        tap("消消乐园");
        waitFor("动动手指，快乐消除。");
        assertEquals("消消乐园", text("nameww"));
        assertEquals(2, ((ViewGroup) view("gameInfo_ImagesLayout")).getChildCount());
        tap("收藏");
        waitFor("收藏成功！");
        // A second collect of the same game gives the already-collected toast instead of success.
        tap("收藏");
        waitFor("亲~你已经收藏过了");
    }

    @Test
    public void playOpensTheGameAfterTheSessionPageFromTheDetailAndEveryRow() {
        String account = newAccount();
        launch();
        register(account, "pass123");
        login(account, "pass123");
        tap("首页");
        waitFor("群雄争霸");
        // Each playIn taps the play button in the row of that game. assertPlaying then checks the
        // seeded id of the page that was loaded and the requested orientation.
        playIn("one_list", "龙城传奇");
        assertPlaying(2, true);
        back();
        playIn("twe_list", "消消乐园");
        assertPlaying(11, false);
        ((XWalkView) view("webview")).evaluateJavascript("mengchuang.finish()", null);
        settle();
        assertTrue(top() instanceof MainActivity);
        playIn("three_list", "萌宠大作战");
        assertPlaying(15, true);
        back();
        tap("三国霸业");
        waitFor("招募名将，逐鹿中原。");
        tapPlayBar();
        assertPlaying(6, true);
        back();
        // Two backs: from the game to the detail, then from the detail to the home tab.
        back();
        tap("我的");
        // The footprint list holds the games played above, so its row for 消消乐园 opens the same page
        // as before.
        tapId("re_yx");
        tap("我的足迹");
        waitFor("三国霸业");
        playIn("list_mygame", "消消乐园");
        assertPlaying(11, false);
    }

    @Test
    public void searchWithoutANameAsksForOneAndNoMatchShowsTheEmptyNotice() {
        launch();
        tapId("search");
        // The toast is checked at once, since tap has already settled the looper.
        assertEquals("请输入游戏名", toast());
        tap("游戏");
        type("head_search_edit", "传奇");
        tapId("search");
        waitFor("星辰传奇");
        // A name with no match shows the empty notice and removes the earlier results.
        type("head_search_edit", "没有这个游戏");
        tapId("search");
        waitFor("没有找到相关游戏");
        assertFalse(screen().contains("星辰传奇"));
        type("head_search_edit", "");
        tapId("search");
        assertEquals("请输入游戏名", toast());
    }

    @Test
    public void loggedOutPlayShowsTheMeTabOrAsksToLogInAndCollectAsksToLogIn() {
        launch();
        waitFor("群雄争霸");
        // Logged out, the first list's play button opens the me tab's login page, while the second
        // list's button only shows a toast.
        playIn("one_list", "龙城传奇");
        waitFor("忘记密码？");
        tap("首页");
        waitFor("群雄争霸");
        playIn("twe_list", "消消乐园");
        assertEquals("请先登陆再玩游戏", toast());
        tap("消消乐园");
        waitFor("动动手指，快乐消除。");
        tap("收藏");
        assertEquals("请登陆后收藏", toast());
        tapPlayBar();
        assertEquals("请登陆玩游戏", toast());
        // After the guess grid's play button and one back, the login page's text must be on
        // screen.
        playIn("gass_grid", "三国霸业");
        back();
        waitFor("忘记密码？");
    }

    @Test
    public void aGameWithoutAValidPageSaysItsLinkIsInvalid() {
        String account = newAccount();
        launch();
        register(account, "pass123");
        login(account, "pass123");
        tap("首页");
        waitFor("像素农场");
        // This seeded game has no valid page, so the row's button and the detail's play bar both
        // show the invalid-link toast, and no WebActivity opens.
        playIn("three_list", "像素农场");
        waitFor("游戏链接不合法");
        tap("像素农场");
        waitFor("经营属于你的像素农场（暂未上线）。");
        tapPlayBar();
        waitFor("游戏链接不合法");
        assertFalse(top() instanceof WebActivity);
    }

    /** WebActivity is on top, loaded the session page of the logged-in user, then the game's page. */
    private void assertPlaying(int game, boolean landscape) {
        assertTrue(top() instanceof WebActivity);
        XWalkNavigationHistory pages = ((XWalkView) view("webview")).getNavigationHistory();
        // Exactly two history entries, in order: first the session page for Utils.LoginUser(),
        // then /game/ with the game's id.
        assertEquals(2, pages.size());
        assertEquals(server.base() + "/media.php/Game/app_write_session/user_id/" + Utils.LoginUser(), pages.getUrlAt(0));
        assertEquals(server.base() + "/game/" + game, pages.getUrlAt(1));
        assertEquals(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                top().getRequestedOrientation());
    }

    /** Taps 开始玩 in the row of the list that shows game. */
    private void playIn(String listId, String game) {
        ViewGroup list = (ViewGroup) view(listId);
        ArrayList<View> found = new ArrayList<>();
        // Rows are searched one at a time, and the loop stops at the first row holding the game's
        // text. found is then refilled with that row's play buttons. If no row matches, found
        // stays empty and get(0) throws.
        for (int i = 0; i < list.getChildCount() && found.isEmpty(); i++) {
            // findViewsWithText matches text that contains the given text, ignoring case.
            list.getChildAt(i).findViewsWithText(found, game, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                found.clear();
                list.getChildAt(i).findViewsWithText(found, "开始玩", View.FIND_VIEWS_WITH_TEXT);
            }
        }
        found.get(0).performClick();
        settle();
    }

    /** The detail's own 开始玩 bar (the guess grid's rows have play buttons too). */
    private void tapPlayBar() {
        // The content frame's first child is the page root, and its last child is taken as the
        // play bar, so a later sibling added to that layout would be tapped instead.
        ViewGroup page = (ViewGroup) ((ViewGroup) top().findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(page.getChildCount() - 1).performClick();
        settle();
    }

    /** The banner page the pager shows. */
    private View shownBanner() {
        ViewPager pager = (ViewPager) view("main_vp");
        int i = 0;
        // The shown page is the child whose left edge equals the pager's scrollX, the rule
        // Driver.collect also uses. Driver's idle ends slides so that one page lines up; with none
        // aligned, getChildAt runs past the end and gives null.
        while (pager.getChildAt(i).getLeft() != pager.getScrollX()) {
            i++;
        }
        return pager.getChildAt(i);
    }
}
