/*
 * Robolectric tests for the login screen's form and its refusals. The login button follows the
 * fields as they are typed. The account's length and format are only checked when the button is
 * clicked. Server refusals are awaited as toasts, after which no trace of a login may be stored.
 * The register, reset and back controls each close the screen; the first two start their own
 * screen before closing.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginAtyTest extends PersonalTestBase {

    private LoginAty open() {
        return track(Robolectric.buildActivity(LoginAty.class).setup()).get();
    }

    @Test
    public void anElevenDigitAccountShowsWhoseItIsAndAPasswordEnablesLogin() throws Exception {
        LoginAty login = open();
        View button = login.findViewById(R.id.tv_login);
        assertFalse(button.isEnabled());
        type(login, R.id.et_account, SEEDED_PHONE);
        // An 11-digit account makes the screen look up its owner and show the name. The name
        // arrives asynchronously, hence waitFor. The button stays disabled until a password is
        // typed.
        waitFor(() -> "老王".equals(text(login.getWindow().getDecorView(), R.id.tv_userName)));
        assertFalse(button.isEnabled());
        type(login, R.id.et_password, "x");
        assertTrue(button.isEnabled());
        type(login, R.id.et_password, "");
        assertFalse(button.isEnabled());
        type(login, R.id.et_account, "1380013800");
        assertFalse(button.isEnabled());
    }

    @Test
    public void badAccountsAndAWrongPasswordAreRefused() throws Exception {
        LoginAty login = open();
        // the password's watcher enables login for any account; the click checks it
        String[][] cases = {{"1380013", "手机号长度有误"}, {"12345678901", "手机号格式错误"}};
        for (String[] c : cases) {
            type(login, R.id.et_account, c[0]);
            type(login, R.id.et_password, SEEDED_PASSWORD);
            assertTrue(login.findViewById(R.id.tv_login).isEnabled());
            click(login.findViewById(R.id.tv_login));
            assertEquals(c[0], c[1], toast());
        }

        type(login, R.id.et_account, SEEDED_PHONE);
        type(login, R.id.et_password, "654321");
        click(login.findViewById(R.id.tv_login));
        waitFor(() -> "密码错误".equals(toast()));
        type(login, R.id.et_account, "13900000000");
        type(login, R.id.et_password, SEEDED_PASSWORD);
        click(login.findViewById(R.id.tv_login));
        waitFor(() -> "该手机号未注册".equals(toast()));
        assertFalse(login.isFinishing());
        // After both server refusals there is no auto-login flag, no stored token and no visible
        // progress view.
        assertFalse(PreferencesUtils.isAuto(login));
        assertNull(PreferencesUtils.getString(login, PreferencesUtils.TOKEN));
        assertEquals(View.INVISIBLE, login.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void registerAndResetOpenTheirScreensInsteadOfLoginAndBackCloses() {
        LoginAty login = open();
        click(login.findViewById(R.id.tv_register));
        started(login, RegisterAty.class);
        assertTrue(login.isFinishing());

        login = open();
        click(login.findViewById(R.id.tv_resetPsw));
        started(login, ForgotPswAty.class);
        assertTrue(login.isFinishing());

        login = open();
        click(login.findViewById(R.id.back));
        assertTrue(login.isFinishing());
    }
}
