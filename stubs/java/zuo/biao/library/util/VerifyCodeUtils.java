/*
 * Stand-in for zuo.biao.library.util.VerifyCodeUtils (ZBLibrary): the 60 s countdown on the
 * get-code button, which stays disabled until it ends.
 */
package zuo.biao.library.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

public class VerifyCodeUtils {
    public static void startBtnTimer(final TextView button, final Activity activity) {
        final CharSequence text = button.getText();
        button.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                if (!activity.isFinishing()) {
                    button.setText(text);
                    button.setEnabled(true);
                }
            }
        }.start();
    }
}
