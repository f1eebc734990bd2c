/*
 * Lets the user change their nickname and avatar, keeping the stored user info in AppPrefs up to
 * date. A text watcher tracks the trimmed name and enables the confirm button only when it is
 * non-empty and differs from the stored username. Confirming sends a signed nickname update and
 * finishes on success. Tapping the avatar opens an image picker with a 1:1 crop, and the chosen
 * file comes back through onActivityResult with request code 101. It is then uploaded as multipart
 * form data, and the returned image path is saved and displayed.
 */
package com.ps.butterfly.ui.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.network.model.UserInfoEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.MyApp;
import com.ps.butterfly.widgets.control.ClearEditText;
import com.ps.butterfly.widgets.control.SimpleTextWatcher;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.DateUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.ps.butterfly.widgets.sign.SignUtils;
import com.yuyh.library.imgsel.common.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @describe: 编辑资料
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.fl_head)
    FrameLayout mFlHead;
    @BindView(R.id.et_name)
    ClearEditText mEtName;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    /**
     * Holds the trimmed text of the name field, updated on every edit. Both the button state and
     * the submitted value come from it.
     */
    String newNickname = "";
    String avatarUrl = "";

    @Override
    protected String getPageName() {
        return "编辑资料";
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_info_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mEtName.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void onTextChanged(Editable editable) {
                newNickname = editable.toString().trim();
                updateSureButton();
            }
        }));

        avatarUrl = AppUtils.getAvatarUrl();
        loadAvatar(mIvHead, avatarUrl);

        // Prefills with the username, otherwise the nickname, otherwise empty. setText fires the
        // watcher, so the button starts in the right state. A prefilled username starts it
        // disabled, while a nickname-only account starts it enabled.
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getUserInfo().getResults().getUsername())) {
            mEtName.setText(AppPrefs.getInstance().getUserInfo().getResults().getUsername());
        } else if (!TextUtils.isEmpty(AppPrefs.getInstance().getUserInfo().getResults().getNickname())) {
            mEtName.setText(AppPrefs.getInstance().getUserInfo().getResults().getNickname());
        } else {
            mEtName.setText("");
        }

        // Gives the picker library a Glide-based loader, which it needs to draw thumbnails before
        // pickAvatar opens it.
        com.yuyh.library.imgsel.ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
    }

    /**
     * The button stays disabled for blank input or an unchanged username. For example, a stored
     * name "abc" with "abc " typed trims to "abc" and keeps it disabled.
     */
    private void updateSureButton() {
        if (TextUtils.isEmpty(newNickname) || newNickname.equals(AppPrefs.getInstance().getUserInfo().getResults().getUsername())) {
            mTvSure.setEnabled(false);
        } else {
            mTvSure.setEnabled(true);
        }
    }

    @OnClick({R.id.tv_sure, R.id.fl_head})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                submitNickname();
                break;
            case R.id.fl_head:
                pickAvatar();
                break;
            default:
                break;
        }
    }

    private void submitNickname() {
        if (newNickname.equals(AppPrefs.getInstance().getUserInfo().getResults().getUsername())) {
            ToastUtils.showToast("");
        } else {
            // Sends uid, the session code as token, and the new nickname. signParams adds the
            // signature fields before the call.
            params = new HashMap<>();
            params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
            params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
            params.put("nickname", newNickname);
            appHelper.showLoading();
            TaobaoApi.applySchedulers(TaobaoApi.getApiService().updateNickname(MyApp.signParams(params)))
                    .subscribe(new BaseObserver<BaseEntity>(appHelper) {
                        @Override
                        public void onSuccess(BaseEntity model) {
                            // The new name is written into the cached user info and saved, so
                            // other screens read it without fetching again.
                            UserInfoEntity userInfoEntity = AppPrefs.getInstance().getUserInfo();
                            userInfoEntity.getResults().setUsername(newNickname);
                            AppPrefs.getInstance().saveUserInfo(userInfoEntity);
                            ToastUtils.showToast("修改成功");

                            finish();
                        }
                    });
        }
    }

    /**
     * Allows one image, which must be cropped to a square and output at 200x200, with the camera
     * offered. The request code 101 is what onActivityResult checks for.
     */
    public void pickAvatar() {
        com.yuyh.library.imgsel.config.ISListConfig config = new com.yuyh.library.imgsel.config.ISListConfig.Builder()
                .multiSelect(false)
                .statusBarColor(Color.parseColor("#333333"))
                .title("选择照片")
                .titleBgColor(Color.parseColor("#333333"))
                .needCrop(true)
                .cropSize(1, 1, 200, 200)
                .needCamera(true)
                .build();
        com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(this, config, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            //返回已选择图片数据
            List<String> pathList = data.getStringArrayListExtra("result");
            // Only the first path is used, since the picker was set up for a single selection.
            uploadHead(pathList.get(0));
        }
    }

    /**
     * The signature is computed over uid and token together with a timestamp, which is the local
     * clock plus the stored server offset formatted as "yyyy-MM-dd HH:mm:ss". The same timestamp
     * is sent as its own part so the server can check the sign.
     */
    private void uploadHead(String filePath) {
        params = new HashMap<>();
        params.put("uid", AppPrefs.getInstance().getUserInfo().getResults().getUid());
        params.put("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());

        File file = new File(filePath);
        String timeStamp = DateUtils.formatTimestamp(System.currentTimeMillis() + AppPrefs.getInstance().getTimeOffset(), "yyyy-MM-dd HH:mm:ss");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("timestamp", timeStamp)
                .addFormDataPart("sign", SignUtils.sign(params, timeStamp))
                .addFormDataPart("uid", "" + AppPrefs.getInstance().getUserInfo().getResults().getUid())
                .addFormDataPart("token", AppPrefs.getInstance().getUserInfo().getResults().getSession_code());
        String path = file.getAbsolutePath();
        // Strips everything up to the last backslash, then up to the last slash. For example,
        // "/storage/x/crop.jpg" becomes "crop.jpg".
        String name = path.substring(path.lastIndexOf("\\") + 1);
        String fileName = name.substring(name.lastIndexOf("/") + 1);
        builder.addFormDataPart("icon", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file));
        List<MultipartBody.Part> parts = builder.build().parts();
        appHelper.showLoading();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().uploadHeadPortrait(parts))
                .subscribe(new BaseObserver<BaseEntity>(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity model) {
                        UserInfoEntity userInfoEntity = AppPrefs.getInstance().getUserInfo();
                        // Backslashes in the returned path are turned into slashes before saving,
                        // so "up\a.jpg" is stored as "up/a.jpg". The base URL is added only for
                        // display.
                        userInfoEntity.getResults().setHeadportrait(model.headimgsrc.replace("\\", "/"));
                        AppPrefs.getInstance().saveUserInfo(userInfoEntity);
                        loadAvatar(mIvHead, AppPrefs.getInstance().getBaseUrl() + model.headimgsrc.replace("\\", "/"));
                    }
                });
    }
}
