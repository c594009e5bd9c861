/*
 * Tests the phone-and-code login screen against the API replacement. Asking for a code on a valid
 * number disables the code button. The code the replacement records as sent then logs the user in,
 * and a good login stores the user's id, name, token and result before finishing. The helpers fill
 * the phone and code fields and wait for toasts, because answers arrive on background threads.
 */
package com.fenrevik.project;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenrevik.project.activity.home.login.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zuo.biao.library.util.PreferenceUtils;

/** Phone-code login. */
public class LoginTest extends AppTestBase {

    private static void toastIs(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String pref(String key) {
        return PreferenceUtils.getPrefString(app(), key, "");
    }

    /**
     * Returns the code the replacement recorded for this phone, and only after the sent toast
     * shows that the request has finished.
     */
    private String askCode(Login login, String phone) {
        ((TextView) login.findViewById(R.id.phone)).setText(phone);
        login.findViewById(R.id.getYZM).performClick();
        toastIs("验证码已发送");
        return api.sentCode(phone);
    }

    private static void logIn(Login login, String code) {
        ((TextView) login.findViewById(R.id.psd)).setText(code);
        login.findViewById(R.id.login_denglu).performClick();
    }

    @Test
    public void codeLoginFromTheMineTabStoresTheUserAndRefreshesMine() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.tv_mine_text).performClick();
        Login login = next(main);
        String code = askCode(login, "13800001111");
        assertFalse(login.findViewById(R.id.getYZM).isEnabled());
        logIn(login, code);
        waitFor(login::isFinishing);
        assertEquals("1", pref("login_id"));
        assertEquals("用户1111", pref("login_username"));
        // Only the token's length is fixed, so its value is not compared.
        assertEquals(32, pref("login_token").length());
        assertTrue(pref("login_result").contains("\"10001\""));
        // Opened from the mine tab, a login starts nothing and only finishes, returning to the
        // MainActivity below it.
        assertNull(shadowOf(login).getNextStartedActivity());
        waitFor(() -> text(tab(main, 3), R.id.user_name).equals("用户1111"));
    }

    @Test
    public void aBadPhoneSendsNothingAndAWrongCodeStoresNothing() throws Exception {
        Login login = launch(new Intent(app(), Login.class));
        ((TextView) login.findViewById(R.id.phone)).setText("1380000");
        login.findViewById(R.id.getYZM).performClick();
        assertEquals("请输入正确格式的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.getYZM).isEnabled());

        String code = askCode(login, "13800002222");
        // Picks a code that is sure to differ from the real one.
        logIn(login, code.equals("0000") ? "0001" : "0000");
        toastIs("验证码错误");
        assertEquals("", pref("login_id"));
        assertFalse(login.isFinishing());

        logIn(login, code);
        waitFor(login::isFinishing);
        Intent main = assertOpened(login, MainActivity.class);
        // Opened on its own, a successful login starts MainActivity with FLAG_ACTIVITY_CLEAR_TASK,
        // so the new task replaces the login screen.
        assertNotEquals(0, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void withNoNetworkLoginSaysSoAndClosesItsLoadingDialog() throws Exception {
        networkDown();
        Login login = launch(new Intent(app(), Login.class));
        ((TextView) login.findViewById(R.id.phone)).setText("13800003333");
        logIn(login, "1234");
        // The loading dialog shows while the request is in flight and must close once the
        // connection fails.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        toastIs("网络连接失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }
}
