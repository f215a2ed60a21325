/*
 * Runs a 60-second lockout on the get-code button: start() disables it and counts the label down
 * once per second, and either the timer finishing or cancel() restores the enabled default label.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.view;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * @Description: 绑定、更换手机号弹框里“获取验证码”按钮的60秒倒计时，期间不能再次获取验证码
 */
class CodeCountDown {

    private final TextView tvGetCode;
    private CountDownTimer timer;
    /**
     * Seconds left shown on the label; each start() resets it to 60 and each tick takes one off.
     */
    private int second;

    CodeCountDown(TextView tvGetCode) {
        this.tvGetCode = tvGetCode;
    }

    /**
     * 开始倒计时，按钮变灰不可点
     */
    void start() {
        second = 60;
        tvGetCode.setEnabled(false);
        tvGetCode.setText("等待60s");
        tvGetCode.setTextColor(Color.parseColor("#F44336"));
        if (null == timer) {
            timer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    second--;
                    tvGetCode.setText("等待" + second + "s");
                }

                @Override
                public void onFinish() {
                    resetCodeButton();
                }
            };
        }
        timer.start();
    }

    /**
     * 停止倒计时，按钮恢复可点
     */
    void cancel() {
        if (timer != null) {
            timer.cancel();
            // Dropping the timer makes the next start() build a fresh one.
            timer = null;
        }
        resetCodeButton();
    }

    private void resetCodeButton() {
        tvGetCode.setEnabled(true);
        tvGetCode.setText("获取验证码");
        tvGetCode.setTextColor(Color.parseColor("#333333"));
    }
}
