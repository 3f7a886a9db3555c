/*
 * Shows the user's account area: login state, coin and coupon balances, and avatar. It routes taps
 * to other screens, sending the user to login first for actions that need an account. Login state
 * is the presence of user_id in the userinfo JSON kept in shared preferences. setUiData reads that
 * JSON and asks MePresenter for fresh user data, which comes back through the MeView callbacks
 * (info, setMoney, uploadSuccess). Those callbacks write the balances to preferences, and onResume
 * redraws the balances from there. An avatar change chains activity results: the gallery or camera
 * image is cropped into a temp file, which is shown, uploaded, then deleted after a successful
 * upload. Sticky EventBus events for login, money and payment trigger refreshes.
 */
package com.ralroza.android.youdu.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseFragment;
import com.ralroza.android.youdu.bean.Money;
import com.ralroza.android.youdu.bean.UploadImageBean;
import com.ralroza.android.youdu.bean.UserInfo;
import com.ralroza.android.youdu.event.EventLogin;
import com.ralroza.android.youdu.event.EventMoney;
import com.ralroza.android.youdu.event.EventPay;
import com.ralroza.android.youdu.myview.MyProgressDialog;
import com.ralroza.android.youdu.presenter.MePresenter;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.ToastKit;
import com.ralroza.android.youdu.utils.YouduSignUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment implements View.OnClickListener,MeView {
    private TextView mTvLogin;
    private TextView mTvName;
    private TextView mTvRecharge;
    private TextView mTvMoney;
    private TextView mTvCard;
    private LinearLayout mLaySeting;
    private LinearLayout mLayHistory;
    private LinearLayout mLayAccountDetails;
    private LinearLayout mLaySimpleRead;
    private ImageView mIvQQ;
    private SimpleDraweeView mIvIcon;
    /**
     * Signed URL of the avatar last loaded from the server. After a new crop it is evicted from
     * the Fresco cache so the old picture is not shown again.
     */
    private String url="";
    private boolean isLogin;
    private static final int PHOTO_REQUEST_CAMERA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Same value as Activity.RESULT_OK. Each step of the avatar flow continues only on this
     * result.
     */
    private static final int PHOTO_RESULT = -1;
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Fixed file in the external storage root. The camera writes to it, the crop writes back to
     * it, and the upload reads it, so every avatar attempt reuses the same path.
     */
    private File tempFile;
    private Uri photoUri;
    private MyProgressDialog mDialog;
    private MePresenter mMePresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        mIvIcon = (SimpleDraweeView) view.findViewById(R.id.IvIcon);
        mIvQQ = (ImageView) view.findViewById(R.id.IvQQ);
        mTvName = (TextView) view.findViewById(R.id.TvName);
        mTvLogin = (TextView) view.findViewById(R.id.TvLogin);
        mTvRecharge = (TextView) view.findViewById(R.id.TvRecharge);
        mTvMoney = (TextView) view.findViewById(R.id.TvMoney);
        mTvCard = (TextView) view.findViewById(R.id.TvCard);

        mLaySeting = (LinearLayout) view.findViewById(R.id.LaySeting);
        mLayHistory = (LinearLayout) view.findViewById(R.id.LayHistory);
        mLayAccountDetails = (LinearLayout) view.findViewById(R.id.LayAccountDetails);
        mLaySimpleRead = (LinearLayout) view.findViewById(R.id.LaySimpleRead);

        init();

        return view;
    }

    /**
     * The presenter is created before registering and before setUiData, because both a sticky
     * event delivered at registration and setUiData call it.
     */
    private void init() {
        tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
        mMePresenter = new MePresenter(this);
        EventBus.getDefault().register(this);
        setUiData();

        mTvLogin.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
        mLaySeting.setOnClickListener(this);
        mLayHistory.setOnClickListener(this);
        mIvQQ.setOnClickListener(this);
        mTvCard.setOnClickListener(this);
        mLayAccountDetails.setOnClickListener(this);
        mLaySimpleRead.setOnClickListener(this);
        mIvIcon.setOnClickListener(this);
    }


    /**
     * Sticky, so a login that happened while this fragment had no view is still applied when it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(EventLogin login) {

        setUiData();
    }
    /**
     * getString throws JSONException when userinfo has no user_id. The exception is caught and
     * logged, so no balance request is made while logged out.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(EventMoney event) {
        try {
            mMePresenter.getMoney(SharedPreferencesKit.getJsonObject(getContext(), "userinfo").getString("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * After a payment, the whole user record is fetched again, and info updates the balances, the
     * ad flag and the avatar.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(EventPay event) {
        try {
            mMePresenter.getUserInfo(SharedPreferencesKit.getJsonObject(getContext(), "userinfo").getString("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged in means userinfo contains user_id. In that case the ID is shown and a user-info
     * request goes out, with results arriving in info. Otherwise the login prompt replaces the
     * name and the balance shows a placeholder.
     */
    private void setUiData() {
        if (SharedPreferencesKit.getJsonObject(getContext(), "userinfo").has("user_id")) {
            try {
                isLogin=true;
                JSONObject jsonObject = SharedPreferencesKit.getJsonObject(getContext(), "userinfo");
                mTvLogin.setVisibility(View.GONE);
                mTvName.setVisibility(View.VISIBLE);
                mTvName.setText("ID:" + jsonObject.getString("user_id"));

                mMePresenter.getUserInfo(SharedPreferencesKit.getJsonObject(getContext(), "userinfo").getString("user_id"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            isLogin=false;
            mTvLogin.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.GONE);
            mTvMoney.setText("--书币");
            // A sex preference of "2" picks img_head_nv. Any other value, including the default
            // "0", picks img_head_boy. info uses the same rule.
            if (SharedPreferencesKit.getString(getContext(),"sex","0").equals("2")){
                mIvIcon.setImageResource(R.mipmap.img_head_nv);
            }else {
                mIvIcon.setImageResource(R.mipmap.img_head_boy);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The card, avatar, recharge and account-details cases check for user_id and open
        // LoginActivity when it is missing. The history and settings cases open without a check.
        switch (v.getId()) {
            case R.id.TvLogin:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.TvCard:
                if (SharedPreferencesKit.getJsonObject(getContext(), "userinfo").has("user_id")) {
                    intent = new Intent(getActivity(), CardsDetailsActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.IvQQ:
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=10000001";//uin是发送过去的qq号码
                // If no installed app handles this URI scheme, startActivity throws
                // ActivityNotFoundException, and a toast is shown instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    ToastKit.showToast(getContext(), "请先安装QQ");
                }
                break;
            case R.id.IvIcon:
                // The dialog's negative button opens the gallery and its positive button opens the
                // camera. Both results come back through onActivityResult.
                if (SharedPreferencesKit.getJsonObject(getContext(), "userinfo").has("user_id")) {
                    new AlertDialog.Builder(getActivity()).setTitle("选择图片获取方式")
                            .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                                }
                            }).setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // When external storage is mounted, the camera is told to write into
                            // the tempFile path, which the camera branch of onActivityResult then
                            // crops. Without storage, no output location is given.
                            if (hasSdcard()) {
                                ContentValues values = new ContentValues();
                                photoUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));

                            }
                            startActivityForResult(intent, PHOTO_REQUEST_CAMERA);

                        }
                    }).show();
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.TvRecharge:
                if (SharedPreferencesKit.getJsonObject(getContext(), "userinfo").has("user_id")) {
                    intent = new Intent(getActivity(), RechargeActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
                break;

            case R.id.LaySimpleRead:
                // adread holds the is_remove_ad value saved by info. A value of 1 opens
                // PayActivity with a title and URL. Any other value, including no stored value,
                // opens AdReadActivity.
                if (SharedPreferencesKit.getInt(getContext(),"adread")==1){
                    Intent intent3 = new Intent(getActivity(), PayActivity.class);
                    intent3.putExtra("title", "清爽阅读");
                    intent3.putExtra("url", "http://reader.example/remove_ad/thanks");
                    startActivity( intent3);
                }else {
                    Intent intent3 = new Intent(getActivity(), AdReadActivity.class);
                    startActivity( intent3);
                }


                break;
            case R.id.LayAccountDetails:
                if (SharedPreferencesKit.getJsonObject(getContext(), "userinfo").has("user_id")) {
                    Intent intent2 = new Intent(getActivity(), AccountDetailsActivity.class);
                    getActivity().startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent2);
                }

                break;
            case R.id.LayHistory:
                Intent intent2 = new Intent(getActivity(), LookHistoryActivity.class);
                getActivity().startActivity(intent2);
                break;
            case R.id.LaySeting:
                intent = new Intent(getActivity(), SetingActivity.class);
                getActivity().startActivity(intent);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three request codes form one chain. A gallery pick or camera shot leads to crop, and
        // the crop result leads to display and upload. Results other than RESULT_OK, and a gallery
        // result with null data, end the chain silently.
        if (requestCode ==PHOTO_REQUEST_GALLERY && resultCode == PHOTO_RESULT) {
            if (data != null) {
                Uri uri = data.getData();
                crop(uri);
            }

        } else if (requestCode ==PHOTO_REQUEST_CAMERA && resultCode == PHOTO_RESULT) {
            if (hasSdcard()) {
                crop(Uri.fromFile(tempFile));
            } else {
                ToastKit.showToast(getContext(), "未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == PHOTO_REQUEST_CUT && resultCode == PHOTO_RESULT) {
            try {
                // The cropped image always lands at the same file path, so Fresco could serve an
                // older decode for this URI. Evicting both the file URI and the previous server
                // URL forces the new picture to load.
                Uri uri = Uri.parse("file://" + tempFile.getPath());
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.evictFromCache(uri);
                imagePipeline.evictFromCache(Uri.parse(url));
                mIvIcon.setImageURI(uri);
                // Uploads the same file just shown. uploadSuccess deletes it afterwards.
                upload(tempFile);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void upload(File file) {

        try {
            mMePresenter.upLoad( SharedPreferencesKit.getJsonObject(getContext(), "userinfo").getString("user_id"),file);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Asks a crop activity for a square (aspect 1:1) 250x250 JPEG written to the temp file.
     * return-data is false, so the image comes back through the file rather than the result
     * intent.
     */
    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
        intent.putExtra("noFaceDetection", true);// 人脸识别
        intent.putExtra("return-data", false);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }


    /**
     * True only when the external storage state is MEDIA_MOUNTED. The camera and crop steps need
     * this because the temp file lives there.
     */
    private boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Pairs with the register call in init, which runs from onCreateView, so each created view
     * registers once and unregisters once. The presenter is released here too.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mMePresenter.onDestory();
    }

    @Override
    public void showLoading() {
        // The dialog is created lazily and kept for reuse. hideLoading dismisses it only if it
        // exists.
        if (mDialog == null) {
            mDialog = new MyProgressDialog(getContext(), getString(R.string.loading));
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
        ToastKit.showToast(getContext(), msg);
    }

    /**
     * Redraws balances from the preference cache, defaulting to 0. setMoney and info keep that
     * cache current.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTvMoney.setText(SharedPreferencesKit.getInt(getContext(),"shubi",0)+"书币");
        mTvCard.setText(SharedPreferencesKit.getInt(getContext(),"shuquan",0)+"书券");
    }

    /**
     * Saves the coin and coupon counts to preferences before showing them, so onResume can redraw
     * them later without a request.
     */
    @Override
    public void setMoney(Money data) {
        SharedPreferencesKit.putInt(getContext(),"shubi",data.getShubi_num());
        mTvMoney.setText(data.getShubi_num()+"书币");
        SharedPreferencesKit.putInt(getContext(),"shuquan",data.getCoupon_num());
        mTvCard.setText(data.getCoupon_num()+"书券");
    }

    /**
     * Stores the ad-removal flag and both balances for later screens and resumes. An empty face
     * value falls back to the default head by sex. Otherwise the face path is signed by
     * YouduSignUtil, kept in url for later cache eviction, and loaded into the avatar view.
     */
    @Override
    public void info(UserInfo data) {
        SharedPreferencesKit.putInt(getContext(),"adread",data.getIs_remove_ad());
        SharedPreferencesKit.putInt(getContext(),"shubi",data.getShubi_num());
        SharedPreferencesKit.putInt(getContext(),"shuquan",data.getCoupon_num());
        mTvMoney.setText(data.getShubi_num()+"书币");
        mTvCard.setText(data.getCoupon_num()+"书券");
        if (TextUtils.isEmpty(data.getFace())) {
            if (SharedPreferencesKit.getString(getContext(),"sex","0").equals("2")){
                mIvIcon.setImageResource(R.mipmap.img_head_nv);
            }else {
                mIvIcon.setImageResource(R.mipmap.img_head_boy);
            }
        } else {
            url = YouduSignUtil.SignUrl(data.getFace());
            mIvIcon.setImageURI(Uri.parse(url));
        }
    }

    /**
     * Evicts the server's face URL from the Fresco cache so the next load of that URL fetches the
     * new image, then deletes the uploaded temp file.
     */
    @Override
    public void uploadSuccess(UploadImageBean data) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromCache(Uri.parse(data.getFace()));
        tempFile.delete();
    }
}
