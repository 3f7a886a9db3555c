/*
 * Runs the splash screen's startup requests through a SplashModel: online configuration, device
 * activation and advertisement loading. Each method builds a fresh RxJava Subscriber, stores it in
 * a field and hands it to the model. None of these methods calls showLoading, though the config
 * and activation subscribers hide loading on completion or error. Successful results are not
 * passed back as data but written to SharedPreferences through the application instance, under the
 * keys check, other, deviceId and advertisement. No call order between the three methods is
 * enforced here.
 */
package com.ralroza.android.youdu.presenter;

import com.google.gson.Gson;
import com.ralroza.android.youdu.base.BasePresenter;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.base.MyApplication;
import com.ralroza.android.youdu.bean.ActiveBean;
import com.ralroza.android.youdu.bean.AdvertisementBean;
import com.ralroza.android.youdu.bean.OnlineConfigBean;
import com.ralroza.android.youdu.model.SplashModel;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.view.SplashView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class SplashPresenter extends BasePresenter {
    SplashView mSplishView;
    SplashModel mSplishModel;
    private Subscriber<BaseResult<OnlineConfigBean>> mSubscriberOnlineConfig;
    private Subscriber<BaseResult<ActiveBean>> mSubscriberActive;
    private Subscriber<BaseResult<AdvertisementBean>> mSubscriberAdvertisement;

    public SplashPresenter(SplashView mSplishView) {
        this.mSplishView = mSplishView;
        mSplishModel = new SplashModel();
    }

    public void getOnlineConfig() {
        mSubscriberOnlineConfig = new Subscriber<BaseResult<OnlineConfigBean>>() {
            @Override
            public void onCompleted() {
                mSplishView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mSplishView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<OnlineConfigBean> result) {
                // statuses 3001 to 3004 are accepted like 200
                if (result.status != 200&&result.status != 3001 &&result.status != 3002&&result.status != 3003&&result.status != 3004) {
                    mSplishView.showToast(result.msg);
                } else {
                    // The view is told of success before the two config strings are saved, so
                    // getOnLineSuccess runs while the stored check and other values are still the
                    // old ones.
                    mSplishView.getOnLineSuccess();
                    SharedPreferencesKit.putString(MyApplication.getInstence(),"check",result.data.getCheck());
                    SharedPreferencesKit.putString(MyApplication.getInstence(),"other",result.data.getOther());
                }
            }
        };
        mSplishModel.getOnlineConfig(mSubscriberOnlineConfig);
    }

    public void active(String userKey, String platform, String osVersion, String model, String isRoot,
                       String Android_MacAddress, String RP, String network, String operator) {
        mSubscriberActive = new Subscriber<BaseResult<ActiveBean>>() {
            @Override
            public void onCompleted() {
                mSplishView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mSplishView.hideLoading();
            }

            @Override
            public void onNext(BaseResult<ActiveBean> result) {
                // Only 200 counts as success here, unlike the config call.
                if (result.status != 200) {
                    mSplishView.showToast(result.msg);
                } else {
                    // The server-assigned device_id is saved as deviceId; the rest of ActiveBean
                    // is not stored.
                    SharedPreferencesKit.putString(MyApplication.getInstence(), "deviceId", result.data.getDevice_id());
                }
            }
        };
        mSplishModel.active(userKey, platform, osVersion, model, isRoot,
                Android_MacAddress, RP, network, operator, mSubscriberActive);
    }

    public void getAdvertisement(String sex) {
        mSubscriberAdvertisement = new Subscriber<BaseResult<AdvertisementBean>>() {
            // Completion and errors are ignored for the advertisement request: no loading change
            // and no toast.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseResult<AdvertisementBean> advertisementBeanBaseResult) {
                if (advertisementBeanBaseResult.status == 200) {
                    // The bean is serialized to a JSON string with Gson and parsed back into an
                    // org.json JSONObject, the type putJsonObject takes.
                    Gson gson = new Gson();
                    try {
                        SharedPreferencesKit.putJsonObject(MyApplication.getInstence(), "advertisement", new JSONObject(gson.toJson(advertisementBeanBaseResult.data)));
                    } catch (JSONException e) {
                        // A parse failure is only logged, leaving any previously stored
                        // advertisement in place.
                        e.printStackTrace();
                    }
                } else if (advertisementBeanBaseResult.status == 4001) {
                    // Status 4001 stores an empty JSONObject, replacing any earlier advertisement.
                    SharedPreferencesKit.putJsonObject(MyApplication.getInstence(), "advertisement", new JSONObject());
                } else if (advertisementBeanBaseResult.status == 3002) {
                    // status 3002: request the advertisement again
                    getAdvertisement(sex);
                } else{
                    // Any other status, for example 500, shows the server message and stores
                    // nothing.
                    mSplishView.showToast(advertisementBeanBaseResult.msg);
                }
            }
        };
        // The sex value goes unchanged to the model; a 3002 reply repeats this call with the same
        // value and a new subscriber that replaces the field.
        mSplishModel.getAdvertisement(sex,mSubscriberAdvertisement);
    }


    /**
     * Only delegates to BasePresenter; none of the subscriber fields are touched here.
     */
    @Override
    public void onDestory() {
        super.onDestory();
    }
}
