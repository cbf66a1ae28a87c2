/*
 * Checks that the app opens on home, that each bottom tab shows its own page, and that Back leaves
 * registration, then at the top only shows a toast while the activity stays open.
 */
package com.bridezo.yiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The start on home, the four tabs and Back. */
public class TabsTest extends Driver {

    @Test
    public void startsOnHomeAndEachTabSwapsItsPageIn() {
        launch();
        waitFor("星辰传奇");
        assertTrue(screen().contains("精品推荐"));
        tap("游戏");
        waitFor("经典三职业，万人同屏攻城");
        tap("福利");
        waitFor("查看");
        tap("我的");
        waitFor("忘记密码？");
        tap("首页");
        waitFor("精品推荐");
    }

    @Test
    public void backFollowsWhereImAndTheFirstBackAtTheTopOnlyWarns() {
        launch();
        tap("我的");
        tapId("to_Register");
        waitFor("账号注册");
        back();
        waitFor("忘记密码？");
        back();
        assertEquals("再按一次退出程序！", toast());
        assertTrue(!top().isFinishing());
    }
}
