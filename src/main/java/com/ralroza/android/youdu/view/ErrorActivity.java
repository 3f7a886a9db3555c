/*
 * Collects a complaint or error report about a book. The user picks one of two report types by
 * tapping one of two icons and fills in contact and detail fields. The title bar's submit action
 * checks the fields and passes them to ErrorPresenter.feedBack, together with the stored user id
 * and the book ids from the launching intent. The presenter answers through the ErrorView
 * callbacks: the loading dialog, toasts, and success, which closes the page.
 */
package com.ralroza.android.youdu.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.myview.MyProgressDialog;
import com.ralroza.android.youdu.myview.TitleWhite;
import com.ralroza.android.youdu.presenter.ErrorPresenter;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.ToastKit;

import org.json.JSONException;

/**
 * 投诉反馈页面
 */
public class ErrorActivity extends BaseActivity implements ErrorView {
    private ErrorPresenter mErrorPresenter;
    /**
     * Report type code sent to feedBack: "2" when the content-error icon is selected, which is the
     * default, and "1" when the infringing icon is selected.
     */
    private String type = "2";
    /**
     * Created on the first showLoading call and kept for reuse, so later calls show the same
     * instance again.
     */
    private MyProgressDialog mDialog;

    private TitleWhite mTitle;
    private ImageView mIvContentError;
    private ImageView mIvInfringing;
    private EditText mEtContent;
    private EditText mEtNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        mErrorPresenter = new ErrorPresenter(this);
        mTitle = (TitleWhite) findViewById(R.id.Title);
        mIvContentError = (ImageView) findViewById(R.id.IvContentError);
        mIvInfringing = (ImageView) findViewById(R.id.IvInfringing);
        mEtContent = (EditText) findViewById(R.id.EtContent);
        mEtNumber = (EditText) findViewById(R.id.EtNumber);
        mIvContentError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each icon sets the type and swaps both images, so exactly one icon appears
                // highlighted at a time.
                type = "2";
                mIvContentError.setImageResource(R.mipmap.icon_yellow);
                mIvInfringing.setImageResource(R.mipmap.icon_hui);
            }
        });
        mIvInfringing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "1";
                mIvInfringing.setImageResource(R.mipmap.icon_yellow);
                mIvContentError.setImageResource(R.mipmap.icon_hui);
            }
        });
        mTitle.showSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: contact first, then details, then login; only the first
                // failing check is reported.
                if (TextUtils.isEmpty(mEtNumber.getText().toString())) {
                    showToast("请填写联系方式");
                } else if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    showToast("请填写详细内容");
                } else if (SharedPreferencesKit.getJsonObject(ErrorActivity.this, "userinfo").has("user_id")) {
                    try {
                        // The book ids come from the launching intent's extras; getStringExtra
                        // gives null for any extra the caller did not set.
                        mErrorPresenter.feedBack(type, mEtNumber.getText().toString(), mEtContent.getText().toString(), getIntent().getStringExtra("book_source_id")
                                , SharedPreferencesKit.getJsonObject(ErrorActivity.this, "userinfo").getString("user_id"), getIntent().getStringExtra("book_id"));
                    } catch (JSONException e) {
                        // If user_id cannot be read as a string, the exception is only printed and
                        // nothing is submitted.
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(ErrorActivity.this, LoginActivity.class);
                    ErrorActivity.this.startActivity(intent);
                }
            }
        });
        mTitle.setTitle("投诉/报错");
    }

    @Override
    public void showLoading() {
        if (mDialog == null) {
            mDialog = new MyProgressDialog(this, getString(R.string.loading));
        } else {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastKit.showToast(this, msg);
    }

    @Override
    public void success() {
        // Finishing after the toast closes the page and returns to the previous screen.
        showToast("已提交成功");
        finish();
    }
}
