package com.bf.at.mjb.business.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.at.MainApplication;
import com.bf.at.R;
import com.bf.at.mjb.MJTestBase;
import com.bf.at.mjb.activity.MJMainActivity;
import com.bf.at.mjb.business.personal.aty.LoginAty;
import com.bf.at.mjb.business.personal.frag.MineFrag;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** For the account screens' tests: the mine tab, typing, clicks, toasts and the SMS the server sent. */
public abstract class PersonalTestBase extends MJTestBase {
    protected static final String SEEDED_PHONE = "13800138000";
    protected static final String SEEDED_PASSWORD = "123456";

    @After
    public void forgetUser() {
        MainApplication.user = null;
        MainApplication.userGrade = 0;
    }

    /** The MJ shell with its mine tab shown. */
    protected MJMainActivity openMineTab() {
        MJMainActivity main = track(Robolectric.buildActivity(MJMainActivity.class).setup()).get();
        click(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2));
        frames(10);
        return main;
    }

    protected static MineFrag mine(MJMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFrag) return (MineFrag) f;
        }
        throw new AssertionError("no MineFrag");
    }

    /** Builds the activity the given one started last, checking its class. */
    protected <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return track(Robolectric.buildActivity(type, intent).setup()).get();
    }

    /** Clicks as a tap does and lets the click debouncer re-arm. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the field as the user does, the field taking the focus (which Robolectric keeps apart). */
    protected static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.requestFocus();
        shadowOf(a).setCurrentFocus(field);
        field.setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code in the last SMS the server sent to the phone. */
    protected String smsCode(String phone) {
        String code = null;
        synchronized (backend.accounts.smsLog) {
            for (String sms : backend.accounts.smsLog) {
                Matcher m = Pattern.compile("^" + phone + ": .*?(\\d{6})").matcher(sms);
                if (m.find()) code = m.group(1);
            }
        }
        assertNotNull("no SMS to " + phone, code);
        return code;
    }

    /** Logs in through the login screen and waits for it to close. */
    protected LoginAty logIn(String phone, String password) throws Exception {
        LoginAty login = track(Robolectric.buildActivity(LoginAty.class).setup()).get();
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, password);
        click(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
        return login;
    }
}
