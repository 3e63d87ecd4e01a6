/*
 * Robolectric tests for the registration screen, run against the test backend, whose accounts
 * object holds users, an SMS log and a replaceable clock. Asking for a code starts a countdown on
 * the request control. When the server refuses the phone, the countdown must stop and offer the
 * request again. The register button enables once every field has content, and the click then
 * checks for a blank code, a blank password and mismatched passwords before sending. The server
 * judges the code for correctness and age, and a success logs in and stores the phone and the
 * auto-login flag.
 */
package com.bf.at.mjb.business.personal.aty;

import android.view.View;
import android.widget.TextView;

import com.bf.at.R;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.mjb.activity.MJMainActivity;
import com.bf.at.mjb.business.personal.PersonalTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Clock;
import java.time.Duration;

import backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterAtyTest extends PersonalTestBase {
    /**
     * Phone used for new registrations. The refusal test checks that the backend holds no user for
     * it afterwards.
     */
    private static final String PHONE = "13912345678";

    private RegisterAty open() {
        return track(Robolectric.buildActivity(RegisterAty.class).setup()).get();
    }

    private static void fill(RegisterAty register, String code, String password, String again) {
        type(register, R.id.et_checkcode, code);
        type(register, R.id.et_enterpsw, password);
        type(register, R.id.et_enterpswagain, again);
    }

    @Test
    public void registerFromTheMineTabWithTheCodeFromTheSmsThenLogIn() throws Exception {
        MJMainActivity main = openMineTab();
        click(mine(main).getView().findViewById(R.id.ll_mymes));
        LoginAty login = started(main, LoginAty.class);
        click(login.findViewById(R.id.tv_register));
        RegisterAty register = started(login, RegisterAty.class);

        type(register, R.id.et_phonenum, PHONE);
        TextView getCode = register.findViewById(R.id.tv_getcheckcode);
        click(getCode);
        // Right after the tap, the control shows a countdown ending in " s" and is not clickable
        // while it runs.
        assertTrue(getCode.getText().toString().endsWith(" s"));
        assertFalse(getCode.isClickable());
        waitFor(() -> "发送短信成功".equals(toast()));

        fill(register, smsCode(PHONE), "abc123", "abc123");
        click(register.findViewById(R.id.tv_registerandlogin));
        waitFor(register::isFinishing);
        assertEquals("注册成功,正在登录", toast());
        assertTrue(PreferencesUtils.isAuto(register));
        assertEquals(PHONE, PreferencesUtils.getString(register, PreferencesUtils.PHONE));

        logIn(PHONE, "abc123");
        Accounts.User user = backend.accounts.userByToken(PreferencesUtils.getString(register, PreferencesUtils.TOKEN));
        assertEquals(PHONE, user.phone);
    }

    @Test
    public void theScreenChecksTheFieldsBeforeSending() {
        RegisterAty register = open();
        View button = register.findViewById(R.id.tv_registerandlogin);
        type(register, R.id.et_phonenum, PHONE);
        // An empty second password keeps the button disabled, so each case below fills all three
        // fields.
        fill(register, "123456", "abc123", "");
        assertFalse(button.isEnabled());
        // Whitespace-only input counts as empty: three spaces for the code and one space for the
        // password are refused like blanks. abc123 against abc124 is a mismatch. Every case is
        // answered at once, so none of them reaches the network.
        String[][] cases = {
                {"   ", "abc123", "abc123", "验证码不能为空"},
                {"123456", " ", "abc123", "密码不能为空"},
                {"123456", "abc123", "abc124", "两次密码输入不一致"}};
        for (String[] c : cases) {
            fill(register, c[0], c[1], c[2]);
            assertTrue(button.isEnabled());
            click(button);
            assertEquals(c[3], toast());
        }
        assertTrue(backend.accounts.smsLog.isEmpty());
        assertFalse(register.isFinishing());
    }

    @Test
    public void theServerRefusesATakenPhoneABadPhoneAndAWrongOrExpiredCode() throws Exception {
        RegisterAty register = open();
        TextView getCode = register.findViewById(R.id.tv_getcheckcode);
        // The seeded phone is already registered, and ten digits is a malformed phone. Both
        // refusals come from the server, hence waitFor.
        String[][] refused = {{SEEDED_PHONE, "该手机号已注册"}, {"1391234567", "手机号格式错误"}};
        for (String[] c : refused) {
            type(register, R.id.et_phonenum, c[0]);
            click(getCode);
            waitFor(() -> c[1].equals(toast()));
            // the countdown stops so the code can be asked for again
            assertEquals("重新获取验证码", getCode.getText().toString());
            assertTrue(getCode.isClickable());
        }

        type(register, R.id.et_phonenum, PHONE);
        click(getCode);
        waitFor(() -> "发送短信成功".equals(toast()));
        String code = smsCode(PHONE);
        // Builds a wrong code by raising the sixth digit by one and wrapping 9 to 0, so 482719
        // becomes 482710. This relies on the code having at least six digits.
        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        fill(register, wrong, "abc123", "abc123");
        click(register.findViewById(R.id.tv_registerandlogin));
        waitFor(() -> "验证码错误".equals(toast()));

        // Moves the backend's clock eleven minutes ahead, so the correct code sent above is now
        // judged expired.
        backend.accounts.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(11));
        fill(register, code, "abc123", "abc123");
        click(register.findViewById(R.id.tv_registerandlogin));
        waitFor(() -> "验证码已过期".equals(toast()));
        assertFalse(register.isFinishing());
        // Neither refusal created the account, and the progress view is hidden again.
        assertFalse(backend.accounts.users.containsKey(PHONE));
        assertEquals(View.INVISIBLE, register.findViewById(R.id.ll_progress).getVisibility());
    }

    @Test
    public void theClauseDoesNothingBackClosesAndBackToLoginOpensLogin() {
        RegisterAty register = open();
        click(register.findViewById(R.id.iv_clause));
        click(register.findViewById(R.id.tv_clause));
        // Neither clause control starts an activity, and the screen stays open.
        assertEquals(null, shadowOf(register).getNextStartedActivity());
        assertFalse(register.isFinishing());

        click(register.findViewById(R.id.rl_backtologin));
        started(register, LoginAty.class);
        assertTrue(register.isFinishing());

        register = open();
        click(register.findViewById(R.id.back));
        assertTrue(register.isFinishing());
    }
}
