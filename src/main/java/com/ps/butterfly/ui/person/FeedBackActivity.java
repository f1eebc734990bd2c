/*
 * Collects a feedback text and up to three pictures and uploads them together as one multipart
 * form. A text watcher keeps the trimmed text in content and enables submit only when it is
 * non-empty. Pictures chosen in the picker (request code 101) are appended to imageFiles, and a
 * horizontal list shows them with per-item delete buttons. Leaving by the title-bar back button or
 * the hardware back key closes at once when nothing has been entered, otherwise after
 * confirmation. submitFeedback signs the text fields with a server-adjusted timestamp and sends
 * them with the pictures.
 */
package com.ps.butterfly.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ps.butterfly.R;
import com.ps.butterfly.network.BaseObserver;
import com.ps.butterfly.network.TaobaoApi;
import com.ps.butterfly.network.model.BaseEntity;
import com.ps.butterfly.ui.base.AppPrefs;
import com.ps.butterfly.ui.base.BaseActivity;
import com.ps.butterfly.ui.base.GlideHelper;
import com.ps.butterfly.widgets.control.SimpleTextWatcher;
import com.ps.butterfly.widgets.sign.SignUtils;
import com.ps.butterfly.widgets.util.AppUtils;
import com.ps.butterfly.widgets.util.ConfirmDialog;
import com.ps.butterfly.widgets.util.DateUtils;
import com.ps.butterfly.widgets.util.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * Trimmed editor text, kept up to date by the text watcher; it is empty until something is
     * typed and is read by the back checks and by submitFeedback.
     */
    String content = "";
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.rv_img)
    RecyclerView mRvImg;
    List<File> imageFiles;
    CommonAdapter<File> imageAdapter;

    @Override
    protected String getPageName() {
        return "意见反馈";
    }

    @Override
    public int getLayoutId() {
        return R.layout.feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        imageFiles = new ArrayList<>();
        mEtContent.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means input made only of whitespace keeps submit disabled.
                content = s.toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    mTvSubmit.setEnabled(true);
                } else {
                    mTvSubmit.setEnabled(false);
                }
            }
        }));
        imageAdapter = new CommonAdapter<File>(this, R.layout.item_feedback_img, imageFiles) {
            @Override
            protected void convert(ViewHolder holder, File data, final int position) {
                GlideHelper.with(FeedBackActivity.this).load(data)
                        .centerCrop()
                        .into((ImageView) holder.getView(R.id.image));
                // The delete button removes the file at the bound position; notifyDataSetChanged
                // then rebinds every row, so the remaining rows get their new positions.
                holder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageFiles.remove(position);
                        imageAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mRvImg.setLayoutManager(createHorizontalLayoutManager(true));
        mRvImg.setAdapter(imageAdapter);
    }

    @OnClick
    public void click(View v) {
        switch (v.getId()) {
            case R.id.titleBar_back:
                // Nothing typed and no pictures means nothing would be lost, so the page closes
                // without asking.
                if (TextUtils.isEmpty(content) && imageFiles.size() <= 0) {
                    finish();
                } else {
                    new ConfirmDialog(this, "确定放弃提交意见反馈吗？", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            case R.id.ll_cam:
                // Limits the picker to the remaining slots; for example, with one picture
                // attached, 3 - 1 lets two more be chosen. Request code 101 must match
                // onActivityResult.
                AppUtils.openPictureSelector(this,
                        com.luck.picture.lib.config.PictureMimeType.ofImage(), 3 - imageFiles.size(), 101);
                break;
            case R.id.tv_submit:
                submitFeedback();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101://图片选择器
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        List<com.luck.picture.lib.entity.LocalMedia> selectList = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                        for (com.luck.picture.lib.entity.LocalMedia media : selectList) {
                            // Each chosen picture is added as the file at its compressed path.
                            File file = new File(media.getCompressPath());
                            imageFiles.add(file);
                        }
                        imageAdapter.notifyDataSetChanged();
                    }
                    // The break sits inside the success branch; a cancelled or failed picker
                    // result simply leaves the switch with the list unchanged.
                    break;
                }
        }
    }

    private void submitFeedback() {
        // The timestamp is device time plus the stored offset, and the same string is sent as the
        // timestamp part and passed to the signer.
        String timeStr = DateUtils.formatTimestamp(System.currentTimeMillis() + AppPrefs.getInstance().getTimeOffset(), "yyyy-MM-dd HH:mm:ss");
        // This map is used only to compute the signature, while the form parts below carry the
        // values. Both must list the same fields and values, or the signature will not match what
        // is sent.
        params = new HashMap<>();
        params.put("phone_type", 1);
        params.put("phone_models", android.os.Build.MODEL);
        params.put("phone_brand", android.os.Build.MANUFACTURER);
        params.put("phone_version", "Android" + android.os.Build.VERSION.RELEASE);
        params.put("ver", AppUtils.getVersionName());
        params.put("content", content);
        params.put("spreader",  AnalyticsConfig.getChannel(this));
        MultipartBody.Builder floder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("timestamp", timeStr)
                .addFormDataPart("sign", SignUtils.sign(params, timeStr))
                .addFormDataPart("phone_type", "1")
                .addFormDataPart("phone_models", android.os.Build.MODEL)
                .addFormDataPart("phone_brand", android.os.Build.MANUFACTURER)
                .addFormDataPart("phone_version", "Android" + android.os.Build.VERSION.RELEASE)
                .addFormDataPart("ver", AppUtils.getVersionName())
                .addFormDataPart("spreader", AnalyticsConfig.getChannel(this))
                .addFormDataPart("content", content);
        if (imageFiles != null && imageFiles.size() > 0) {
            for (int i = 0; i < imageFiles.size(); i++) {
                // The file name is the last path segment after the final backslash or slash.
                String name = imageFiles.get(i).getAbsolutePath().substring(imageFiles.get(i).getAbsolutePath().lastIndexOf("\\") + 1);//这儿是文件名称
                name = name.substring(name.lastIndexOf("/") + 1);
                // Every picture goes under the repeated field name imglist[], each with its own
                // file name.
                floder.addFormDataPart("imglist[]", name, RequestBody.create(MediaType.parse("multipart/form-data"), imageFiles.get(i)));
            }
        }
        // The form is built only so its parts can be passed to the upload call.
        List<MultipartBody.Part> parts = floder.build().parts();

        // The loading indicator is shown before the request, and appHelper is handed to
        // BaseObserver. On success a toast is shown and the page closes.
        appHelper.showLoading();
        TaobaoApi.applySchedulers(TaobaoApi.getApiService().submitFeedback(parts))
                .subscribe(new BaseObserver<BaseEntity>(appHelper) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        ToastUtils.showToast("提交成功");
                        FeedBackActivity.this.finish();
                    }
                });

    }

    /**
     * Handles the back key like the title-bar back button and returns true so the default back
     * action does not also close the page; other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (TextUtils.isEmpty(content) && imageFiles.size() <= 0) {
                    finish();
                } else {
                    new ConfirmDialog(this, "确定放弃提交意见反馈吗？", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                flag = true;
                break;
            default:
                break;
        }
        return flag;
    }
}
