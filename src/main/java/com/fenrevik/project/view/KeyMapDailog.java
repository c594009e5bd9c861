/*
 * Bottom-anchored comment dialog that builds a full-width window holding an EditText and a send
 * button, and passes the trimmed text to the SendBackListener given at construction. The hint and
 * listener are set only by the two-argument constructor. When the system rebuilds the fragment
 * through the empty constructor, both are null and onCreate dismisses the dialog.
 */
package com.fenrevik.project.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrevik.project.R;

/**
 * 底部评论输入框
 */
public class KeyMapDailog extends DialogFragment {

    /**
     * Receives the input only when it is non-blank after trimming.
     */
    public interface SendBackListener {
        void sendBack(String inputText);
    }

    private String hintText;
    private SendBackListener sendBackListener;

    public KeyMapDailog() {
    }

    public KeyMapDailog(String hintText, SendBackListener sendBackListener) {
        this.hintText = hintText;
        this.sendBackListener = sendBackListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面重建后回调已不在，关闭输入框
        if (sendBackListener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        View view = View.inflate(getActivity(), R.layout.dialog_keymap, null);
        final EditText et = (EditText) view.findViewById(R.id.dialog_comment_et);
        et.setHint(hintText);
        TextView send = (TextView) view.findViewById(R.id.dialog_comment_bt);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et.getText().toString().trim();
                // A blank or whitespace-only entry sends nothing, and this handler does not close
                // the dialog in either case.
                if (!text.equals("")) {
                    sendBackListener.sendBack(text);
                }
            }
        });
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Asks for the soft keyboard to show as soon as the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }
}
