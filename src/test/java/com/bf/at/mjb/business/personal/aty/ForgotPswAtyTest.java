/*
 * Robolectric tests for the password reset screen, run against the test backend. An SMS code is
 * requested for the phone, read back with smsCode, and sent with the new password typed twice.
 * Local checks such as the password match answer at once. Server refusals and the success toast
 * are awaited with waitFor, and the screen is expected to finish only after the server accepts.
 * The full flow goes from login to reset and back to login, where only the new password works.
 */
package com.bf.at.mjb.business.personal.aty;

import android.view.View;

import com.bf.at.R;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.mjb.business.personal.PersonalTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ForgotPswAtyTest extends PersonalTestBase {

    private ForgotPswAty open() {
        return track(Robolectric.buildActivity(ForgotPswAty.class).setup()).get();
    }

    /**
     * Fills the code and both password fields. The phone is typed separately because the code has
     * to be asked for before it is known.
     */
    private static void fill(ForgotPswAty reset, String code, String password, String again) {
        type(reset, R.id.et_checkcode, code);
        type(reset, R.id.et_resetpsw, password);
        type(reset, R.id.et_resetpswagain, again);
    }

    @Test
    public void resetThePasswordFromLoginWithTheSmsCodeThenLogInWithTheNewOne() throws Exception {
        LoginAty before = logIn(SEEDED_PHONE, SEEDED_PASSWORD);
        // Token from the first login, kept so the test can check after the reset that the server
        // no longer maps it to a user.
        String oldToken = PreferencesUtils.getString(before, PreferencesUtils.TOKEN);
        LoginAty login = track(Robolectric.buildActivity(LoginAty.class).setup()).get();
        click(login.findViewById(R.id.tv_resetPsw));
        ForgotPswAty reset = started(login, ForgotPswAty.class);

        type(reset, R.id.et_phonenum, SEEDED_PHONE);
        click(reset.findViewById(R.id.tv_getcheckcode));
        waitFor(() -> "发送短信成功".equals(toast()));
        fill(reset, smsCode(SEEDED_PHONE), "newpass", "newpass");
        click(reset.findViewById(R.id.tv_confirm));
        waitFor(reset::isFinishing);
        assertEquals("修改密码成功", toast());
        // the old login's token no longer stands for the user
        assertNull(backend.accounts.userByToken(oldToken));

        login = started(reset, LoginAty.class);
        type(login, R.id.et_account, SEEDED_PHONE);
        type(login, R.id.et_password, SEEDED_PASSWORD);
        click(login.findViewById(R.id.tv_login));
        // The old password must now be refused by the server.
        waitFor(() -> "密码错误".equals(toast()));
        type(login, R.id.et_password, "newpass");
        click(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
        assertNotNull(backend.accounts.userByToken(PreferencesUtils.getString(login, PreferencesUtils.TOKEN)));
    }

    @Test
    public void anUnknownPhoneMismatchedPasswordsAndAWrongCodeAreRefused() throws Exception {
        ForgotPswAty reset = open();
        View confirm = reset.findViewById(R.id.tv_confirm);
        type(reset, R.id.et_phonenum, "13900000000");
        click(reset.findViewById(R.id.tv_getcheckcode));
        waitFor(() -> "该手机号未注册".equals(toast()));

        type(reset, R.id.et_phonenum, SEEDED_PHONE);
        // The two passwords differ only in the case of their last letter, so the comparison is
        // case-sensitive. The confirm button stays enabled, and the refusal comes from the click,
        // shown at once without waiting for the server.
        fill(reset, "123456", "newpass", "newpasS");
        assertTrue(confirm.isEnabled());
        click(confirm);
        assertEquals("两次密码输入不一致", toast());

        click(reset.findViewById(R.id.tv_getcheckcode));
        waitFor(() -> "发送短信成功".equals(toast()));
        String code = smsCode(SEEDED_PHONE);
        // Picks a code that is sure to differ from the real one: if the SMS code is 000000 it
        // sends 111111, otherwise 000000.
        fill(reset, code.equals("000000") ? "111111" : "000000", "newpass", "newpass");
        click(confirm);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(reset.isFinishing());
    }

    @Test
    public void aResetThatFailedOnTheNetworkCanBeSentAgain() throws Exception {
        ForgotPswAty reset = open();
        type(reset, R.id.et_phonenum, SEEDED_PHONE);
        click(reset.findViewById(R.id.tv_getcheckcode));
        waitFor(() -> "发送短信成功".equals(toast()));
        fill(reset, smsCode(SEEDED_PHONE), "newpass", "newpass");
        String server = System.getProperty("bf.server");
        // Points the app at port 1 on the local host so the reset request fails on the network.
        // The earlier value is restored before the retry, and the same filled form must then be
        // accepted on the second tap.
        System.setProperty("bf.server", "http://127.0.0.1:1/");
        click(reset.findViewById(R.id.tv_confirm));
        // Waits for the failed request to be answered before checking that the screen did not
        // close.
        awaitAnswers();
        assertFalse(reset.isFinishing());

        System.setProperty("bf.server", server);
        click(reset.findViewById(R.id.tv_confirm));
        waitFor(reset::isFinishing);
        assertEquals("修改密码成功", toast());
    }

    @Test
    public void backAndTheBackKeyOpenLogin() {
        ForgotPswAty reset = open();
        click(reset.findViewById(R.id.back));
        // Both the back view and the system back press start login and finish the reset screen.
        started(reset, LoginAty.class);
        assertTrue(reset.isFinishing());

        reset = open();
        reset.onBackPressed();
        started(reset, LoginAty.class);
        assertTrue(reset.isFinishing());
    }
}
