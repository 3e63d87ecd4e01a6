/*
 * Robolectric tests for the mine tab of the main screen: its logged-out and logged-in profile,
 * daily sign-in, sign-out through settings, and feedback. Screens the tab starts for a result are
 * built from the captured intent by openForResult. returnTo feeds their close back to the main
 * screen, after which the tab is expected to show the new state. Profile text arrives from the
 * backend asynchronously, so waitForProfile polls the name field. Backend state such as coins,
 * opinions and the clock is read or changed directly to check what the app sent.
 */
package com.bf.at.mjb.business.personal.frag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.SplashActivity;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.mjb.activity.MJMainActivity;
import com.bf.at.mjb.business.personal.PersonalTestBase;
import com.bf.at.mjb.business.personal.aty.FeedBackAty;
import com.bf.at.mjb.business.personal.aty.LoginAty;
import com.bf.at.mjb.business.personal.aty.SettingAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.Duration;

import backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragTest extends PersonalTestBase {

    /**
     * Intent captured by the latest openForResult. returnTo answers that same request, so each
     * returnTo must follow the openForResult of the screen it closes.
     */
    private Intent request;

    /** Taps a row of the mine tab and builds the activity it starts for a result. */
    private <T extends Activity> T openForResult(MJMainActivity main, int row, Class<T> type) {
        // Clears earlier starts so the started-for-result entry read next is the one this tap
        // made.
        shadowOf(main).clearNextStartedActivities();
        click(mine(main).getView().findViewById(row));
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request.getComponent().getClassName());
        return track(Robolectric.buildActivity(type, request).setup()).get();
    }

    /** Hands the screen's close back to the main screen, as the system does. */
    private void returnTo(MJMainActivity main, Activity closed) {
        // The screen must already be finishing before its result is handed back.
        assertTrue(closed.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
    }

    private void waitForProfile(MJMainActivity main, String name) throws Exception {
        View tab = mine(main).getView();
        waitFor(() -> name.equals(text(tab, R.id.tv_name)));
    }

    @Test
    public void fromTheLauncherTheMineTabLogsInAndShowsTheProfileAndLevelTable() throws Exception {
        backend.app.checkControl = true;
        SplashActivity splash = track(Robolectric.buildActivity(SplashActivity.class).setup()).get();
        waitFor(splash::isFinishing);
        MJMainActivity main = started(splash, MJMainActivity.class);
        // Taps the bottom bar's third child to reach the mine tab, then lets ten frames pass
        // before reading its views.
        click(((android.view.ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2));
        frames(10);
        View tab = mine(main).getView();
        // Logged out, the tab invites login and shows -- for the balance.
        assertEquals("立即登录/注册", text(tab, R.id.tv_name));
        assertEquals("点击进入登录与注册", text(tab, R.id.tv_level));
        assertEquals("--", text(tab, R.id.tv_balance));

        LoginAty login = openForResult(main, R.id.ll_mymes, LoginAty.class);
        type(login, R.id.et_account, SEEDED_PHONE);
        type(login, R.id.et_password, SEEDED_PASSWORD);
        click(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
        // the token and id of the answer are kept, and the server knows the user by that token
        Accounts.User user = backend.accounts.userByToken(PreferencesUtils.getString(login, PreferencesUtils.TOKEN));
        assertEquals(SEEDED_PHONE, user.phone);
        assertEquals(String.valueOf(user.id), PreferencesUtils.getString(login, PreferencesUtils.USERID));

        returnTo(main, login);
        waitForProfile(main, "老王");
        assertEquals("大侠", text(tab, R.id.tv_level));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_level).getVisibility());
        assertEquals(String.valueOf(user.id), MainApplication.user.getId());
        // Loading the profile also fills the application-wide user and grade. Grade 3 goes with
        // the 大侠 level shown in the tab.
        assertEquals(3, MainApplication.userGrade);

        // logged in, the same tap shows the level table
        shadowOf(main).clearNextStartedActivities();
        // Once logged in, the same row opens a dialog instead of starting login. The dialog lists
        // the level bands, including 100-999 coins for 大侠.
        click(tab.findViewById(R.id.ll_mymes));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你当前等级为: 大侠", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("大侠: 100-999金币"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void signInEarnsACoinOnceADay() throws Exception {
        MJMainActivity main = openMineTab();
        // Before login, the sign-in row only toasts that no user is logged in.
        click(mine(main).getView().findViewById(R.id.ll_signin));
        assertEquals("您还没有登录", toast());
        logIn(SEEDED_PHONE, SEEDED_PASSWORD);
        // Reopening the main screen after logIn makes the tab load the seeded user's profile.
        main = openMineTab();
        waitForProfile(main, "老王");
        View signIn = mine(main).getView().findViewById(R.id.ll_signin);
        Accounts.User user = backend.accounts.users.get(SEEDED_PHONE);

        click(signIn);
        waitFor(() -> "签到成功,金币+1".equals(toast()));
        // One coin is added to the seeded user, read from the backend's own user object: 150
        // becomes 151.
        assertEquals(151, user.coins);
        click(signIn);
        waitFor(() -> "您今天已经签到过了".equals(toast()));
        // A second sign-in on the same day is refused and leaves the count at 151.
        assertEquals(151, user.coins);

        // Shifting the backend clock by a day makes it a new day, so the next sign-in pays again:
        // 151 becomes 152.
        backend.accounts.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1));
        click(signIn);
        waitFor(() -> "签到成功,金币+1".equals(toast()));
        assertEquals(152, user.coins);
    }

    @Test
    public void signingOutInSettingsLeavesTheProfileAskingToLogIn() throws Exception {
        logIn(SEEDED_PHONE, SEEDED_PASSWORD);
        MJMainActivity main = openMineTab();
        waitForProfile(main, "老王");

        SettingAty settings = openForResult(main, R.id.ll_setting, SettingAty.class);
        // Leaving settings by back keeps the login, so the profile name stays.
        click(settings.findViewById(R.id.back));
        returnTo(main, settings);
        waitForProfile(main, "老王");

        settings = openForResult(main, R.id.ll_setting, SettingAty.class);
        click(settings.findViewById(R.id.tv_logout));
        assertFalse(PreferencesUtils.isAuto(settings));
        // Sign-out writes empty strings rather than leaving the keys unset. These therefore read
        // "", while a login screen that never logged in reads null for the token.
        assertEquals("", PreferencesUtils.getString(settings, PreferencesUtils.TOKEN));
        assertEquals("", PreferencesUtils.getString(settings, PreferencesUtils.USERID));
        assertEquals("", PreferencesUtils.getString(settings, PreferencesUtils.PHONE));
        returnTo(main, settings);
        // Once the result reaches the main screen, the tab returns to the logged-out name and
        // balance.
        waitForProfile(main, "立即登录/注册");
        assertEquals("--", text(mine(main).getView(), R.id.tv_balance));
    }

    @Test
    public void feedbackFromTheMineTabReachesTheServer() throws Exception {
        logIn(SEEDED_PHONE, SEEDED_PASSWORD);
        MJMainActivity main = openMineTab();
        click(mine(main).getView().findViewById(R.id.ll_opinion));
        FeedBackAty feedback = started(main, FeedBackAty.class);
        type(feedback, R.id.et_content, "K线能加上成交量吗");
        click(feedback.findViewById(R.id.tv_submit));
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", toast());
        // This is the first opinion the backend recorded in this test. It must carry the id of the
        // logged-in user.
        Accounts.Opinion opinion = backend.accounts.opinions.get(0);
        assertEquals("K线能加上成交量吗", opinion.text);
        assertEquals(backend.accounts.users.get(SEEDED_PHONE).id, opinion.userId);
    }

    @Test
    public void feedbackWantsTextAndALogin() {
        FeedBackAty feedback = track(Robolectric.buildActivity(FeedBackAty.class).setup()).get();
        // Whitespace-only text is refused before the login is checked. With real text, the missing
        // login is reported. Neither attempt reaches the backend.
        type(feedback, R.id.et_content, "   ");
        click(feedback.findViewById(R.id.tv_submit));
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.et_content, "你好");
        click(feedback.findViewById(R.id.tv_submit));
        assertEquals("请先登录", toast());
        assertTrue(backend.accounts.opinions.isEmpty());
        click(feedback.findViewById(R.id.back));
        assertTrue(feedback.isFinishing());
    }
}
