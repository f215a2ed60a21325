/*
 * Shows a QR image fetched from a URL given to the constructor, with a close control in the
 * title's right area. subOnCreate looks up the image view and then starts loadImage, which
 * downloads on an OkHttp worker thread, decodes the bytes there and posts the bitmap to the UI
 * thread.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信公众号客服弹框：下载并显示公众号二维码图片。
 */
public class W43WxOfficialServiceDialog extends BaseDialog implements View.OnClickListener {

    private String imageUrl;
    /**
     * Assigned in subOnCreate before loadImage starts, so the callback finds it set.
     */
    private ImageView ivQrCode;

    public W43WxOfficialServiceDialog(Activity activity, String imageUrl) {
        super(activity);
        this.imageUrl = imageUrl;
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_wx_official_service";
    }

    @Override
    protected void subOnCreate() {
        setTitleStr("微信客服");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);
        ivQrCode = findViewById(ResourceUtil.getId(mActivity, "w43_iv_icon"));
        loadImage();
    }

    /**
     * No image library is in the build, so the picture is fetched with OkHttp and set on the UI
     * thread; a failed download leaves the image empty.
     */
    private void loadImage() {
        // A new client is created for each load; enqueue returns at once and the callbacks run off
        // the main thread.
        new OkHttpClient().newCall(new Request.Builder().url(imageUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged, and the view keeps whatever it showed before.
                L.e("二维码加载失败: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // decodeStream returns null when the bytes are not an image; that null is then
                // set, which leaves the view empty.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                // Closing releases the connection; it comes after decoding because the stream
                // belongs to the response.
                response.close();
                // Views may be changed only on the UI thread, hence the hop; it runs even if the
                // dialog was dismissed in the meantime.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivQrCode.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(mActivity, "w43_ll_title_right")) {
            dismiss();
        }
    }
}
