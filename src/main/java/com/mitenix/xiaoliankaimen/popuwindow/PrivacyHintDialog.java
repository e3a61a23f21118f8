/*
 * Shows a privacy notice dialog that cannot be closed by touching outside it and reports the
 * user's choice to the given Handler. The notice text carries two blue, clickable ranges that open
 * the user agreement and privacy policy screens through openActivity. Confirm sends message 1 and
 * cancel sends message 2, each followed by dismiss, so the owner of the Handler decides what
 * happens next.
 */
package com.mitenix.xiaoliankaimen.popuwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.SecretsActivity;
import com.mitenix.xiaoliankaimen.UserAgreeActivity;

public class PrivacyHintDialog extends Dialog {
    private Context mContext;
    private TextView tv_confirm, tv_cancel;
    /**
     * Receives the user's choice as an empty message; it must not be null, since both buttons send
     * to it.
     */
    private Handler mHandler;
    public PrivacyHintDialog(@NonNull Context context, Handler mHandler) {
        super(context);
        this.mContext = context;
        this.mHandler = mHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popu_privacyhint);
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView id_content = (TextView) findViewById(R.id.id_content);
        SpannableStringBuilder spannableString = new SpannableStringBuilder("  感谢您的下载和使用笑脸开门。" +
                " 为了更好的保护您的权益，在使用产品前请认真阅读《用户协议》 和 《隐私政策》的全部内容，" +
                "同意并接受全部条款后即可开始使用我们的产品和服务。");
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.BLUE);
        // The offsets are character indices into the text above, with the end excluded, so the
        // coloured and clickable ranges line up with the two agreement names only while the
        // wording keeps its length.
        spannableString.setSpan(colorSpan,40,46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpan ranges respond to taps.
        id_content.setMovementMethod(LinkMovementMethod.getInstance());
        spannableString.setSpan(new UserAgreementClick(),40,46,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        id_content.setText(spannableString);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE),49,55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        id_content.setMovementMethod(LinkMovementMethod.getInstance());
        spannableString.setSpan(new PrivacyPolicyClick(),49,55,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is set again so that the TextView gets the builder with both link ranges in it.
        id_content.setText(spannableString);

        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(1);
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(2);
                dismiss();
            }
        });
    }
    /*页面跳转*/
    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    /**
     * Starts the screen from the dialog's context; extras are attached only when a bundle is
     * given.
     */
    public void openActivity(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent(mContext, pClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);

    }

    /**
     * Both span classes open their screen without dismissing the dialog.
     */
    private class UserAgreementClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            openActivity(UserAgreeActivity.class);
        }
    }
    private class PrivacyPolicyClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            openActivity(SecretsActivity.class);
        }
    }
}
