/*
 * Validates input on the SDK's phone, login, registration, real-name, password and withdrawal
 * forms. Each method shows a toast naming the first failing field and returns false, or returns
 * true when every check passes. Every check method and withdrawCash first calls isFastClick, which
 * shares the static lastClickTime, so a validation made less than a second after the previous one
 * returns false without any toast. Format checks go through isMobile, isIDCard and isIDCardZH.
 * Registration also reads ConfigInfo and passes the AppInfo activity to EmulatorUtil.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;

import java.util.regex.Pattern;

public class ValidatorUtil {

    /**
     * Millisecond timestamp of the previous isFastClick call, shared by all validation methods;
     * starting at 0 lets the first call pass.
     */
    private static long lastClickTime = 0;
    /**
     * Measured in milliseconds against System.currentTimeMillis.
     */
    private static int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    // 距上次点击超过间隔时返回true，快速点击时返回false
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // With calls at 5000, 5500 and 6200 ms, the results are true, false (500 < 1000) and false
        // (700 < 1000), because each gap is measured from the previous call rather than the last
        // accepted one.
        boolean flag = (curClickTime - lastClickTime) >= FAST_CLICK_DELAY_TIME;
        // Updated even when the call is rejected, so rapid repeated taps keep extending the
        // blocked window.
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Regular
     */
    public static final String REGEX_MOBILE = "^[1](([3][0-9])|([4][0,1,4-9])|([5][0-3,5-9])|([6][2,5,6,7])|([7][0-8])|([8][0-9])|([9][0-3,5-9]))[0-9]{8}$";// 手机号
    /**
     * Accepts exactly 15 digits, exactly 18 digits, or 17 digits followed by X or x.
     */
    public static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";// 大陆身份证
    public static final String REGEX_ID_CARD_HK = "^((\\s?[A-Za-z])|([A-Za-z]{2}))\\d{6}(([0\u22129aA])|([0-9aA]))$";// 香港身份证
    public static final String REGEX_ID_CARD_MACAO = "^[1|5|7][0-9]{6}([0-9Aa])$"; // 澳门身份证
    public static final String REGEX_ID_CARD_TW = "^\\d{8}|^[a-zA-Z0-9]{10}|^\\d{18}$";                                   // 台湾身份证

    /**
     * Pattern.matches needs the whole string to match REGEX_MOBILE. That is a 1, a two-character
     * group, then eight digits, so only 11-character strings pass; for example 13812345678 splits
     * as 1, 38, 12345678.
     */
    public static boolean isMobile(String mobile) {
        return Pattern.matches(REGEX_MOBILE, mobile);
    }

    /**
     * 校验大陆身份证
     * @param idCard
     * @return
     */
    public static boolean isIDCard(String idCard) {
        return Pattern.matches(REGEX_ID_CARD, idCard);
    }


    /**
     * 校验大陆及港澳台身份证
     * @param idCard
     * @return
     */
    public static boolean isIDCardZH(String idCard) {
        Boolean matched = false;
        // Tries mainland, Hong Kong, Macao and Taiwan patterns in that order and returns true at
        // the first match; false comes only when all four fail.
        matched = Pattern.matches(REGEX_ID_CARD, idCard);
        if (matched) {
            return matched;
        } else {
            matched = Pattern.matches(REGEX_ID_CARD_HK, idCard);
            if (matched) {
                return matched;
            } else {
                matched = Pattern.matches(REGEX_ID_CARD_MACAO, idCard);
                if (matched) {
                    return matched;
                }else {
                    matched = Pattern.matches(REGEX_ID_CARD_TW, idCard);
                    return matched;
                }
            }
        }
    }

    /**
     * 验证手机号
     *
     * @param phone 手机号
     */
    public static boolean checkPhone(String phone) {
        boolean flag = false;
        if (isFastClick()) {
            // isEmpty covers both null and "", so isMobile below is never given null; the
            // 11-length test short-circuits before the regex runs.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShortToastSafe("请输入手机号码！");
            } else if (phone.length() != 11 || !isMobile(phone)) {
                ToastUtil.showShortToastSafe("请输入正确的手机号码！");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 验证绑定手机
     *
     * @param phone    手机号
     * @param sendCode 短信验证码
     */
    public static boolean checkBindingPhone(String phone, String sendCode) {
        boolean flag = false;
        if (isFastClick()) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShortToastSafe("请输入手机号码！");
            } else if (phone.length() != 11 || !isMobile(phone)) {
                ToastUtil.showShortToastSafe("请输入正确的手机号码！");
            } else if (TextUtils.isEmpty(sendCode)) {
                // Reached only after the phone passes; the code is only checked for being
                // non-empty, not for length or digits.
                ToastUtil.showShortToastSafe("请输入验证码！");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 验证修改手机
     *
     * @param newPhone       新手机号
     * @param repeatNewPhone 确认手机号
     * @param sendCode       短信验证码
     */
    public static boolean checkChangePhone(String newPhone, String repeatNewPhone, String sendCode) {
        boolean flag = false;
        if (isFastClick()) {
            // Fields are checked in the order newPhone, repeatNewPhone, sendCode, and only the
            // first problem is toasted.
            if (TextUtils.isEmpty(newPhone)) {
                ToastUtil.showShortToastSafe("请输入新手机号码！");
            } else if (newPhone.length() != 11 || !isMobile(newPhone)) {
                ToastUtil.showShortToastSafe("请输入正确的手机号码！");
            } else if (TextUtils.isEmpty(repeatNewPhone)) {
                ToastUtil.showShortToastSafe("请输入确认手机号码！");
            } else if (repeatNewPhone.length() != 11 || !isMobile(repeatNewPhone)) {
                ToastUtil.showShortToastSafe("请输入正确的确认手机号码！");
            } else if (TextUtils.isEmpty(sendCode)) {
                ToastUtil.showShortToastSafe("请输入验证码！");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 验证实名认证
     *
     * @param realName     真实姓名
     * @param identityCard 身份证号
     */
    public static boolean checkRealName(String realName, String identityCard) {
        boolean flag = false;
        if (isFastClick()) {
            if (TextUtils.isEmpty(realName)) {
                ToastUtil.showShortToastSafe("请输入姓名！");
            } else if (TextUtils.isEmpty(identityCard)) {
                ToastUtil.showShortToastSafe("请输入身份证号！");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 验证重置密码
     *
     * @param oldPwd     旧密码
     * @param newPwd     新密码
     * @param verifi 验证密码
     */
    public static boolean checkResetPwd(String oldPwd, String newPwd, String verifi) {
        boolean flag = false;
        if (isFastClick()) {
            if (TextUtils.isEmpty(oldPwd)) {
                ToastUtil.showShortToastSafe("请输入旧密码！");
            } else if (TextUtils.isEmpty(newPwd)) {
                ToastUtil.showShortToastSafe("请输入新密码！");
            } else if (TextUtils.isEmpty(verifi)) {
                ToastUtil.showShortToastSafe("请输入验证密码！");
            } else if (!newPwd.equals(verifi)) {
                // Comparison happens only after all three fields are non-empty, so equals never
                // runs on null; this message uses the long toast.
                ToastUtil.showLongToast("输入的新密码不一致！");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 手机号重置密码
     *
     * @param user 输入手机号
     */
    public static boolean checkMobileResetPwd(String user) {
        boolean flag = false;
        if (isFastClick()) {
            // Single-argument overload for the first step; only emptiness of the entered name is
            // checked.
            if (TextUtils.isEmpty(user)) {
                ToastUtil.showShortToastSafe("请输入用户名！");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 手机号重置密码
     *
     * @param sendCode  手机验证码
     * @param newPwd    新密码
     * @param verifiPwd 验证密码
     */
    public static boolean checkMobileResetPwd(String sendCode, String newPwd, String verifiPwd) {
        boolean flag = false;
        if (isFastClick()) {
            // Three-argument overload for the second step, with the same ordering and mismatch
            // handling as checkResetPwd.
            if (TextUtils.isEmpty(sendCode)) {
                ToastUtil.showShortToastSafe("请输入验证码！");
            } else if (TextUtils.isEmpty(newPwd)) {
                ToastUtil.showShortToastSafe("请输入新密码！");
            } else if (TextUtils.isEmpty(verifiPwd)) {
                ToastUtil.showShortToastSafe("请输入验证密码！");
            } else if (!newPwd.equals(verifiPwd)) {
                ToastUtil.showLongToast("输入的新密码不一致！");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 验证登录
     *
     * @param user   用户名
     * @param pwd    密码
     * @param logintype 登录方式 1为短信登录,其他为账号密码登录
     * @param isAgree 是否同意协议
     */
    public static boolean checkLogin(String user, String pwd, int logintype, boolean isAgree) {
        boolean flag = false;
        if (isFastClick()) {
            // Login type 1 needs a valid mobile number, a non-empty SMS code in pwd and the
            // agreement ticked; each failure returns false at once.
            if (logintype == 1) {
                if (TextUtils.isEmpty(user)) {
                    ToastUtil.showShortToastSafe("请输入手机号码！");
                    return flag;
                } else if (user.length() != 11 || !isMobile(user)) {
                    ToastUtil.showShortToastSafe("请输入正确的手机号码！");
                    return flag;
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showShortToastSafe("请输入短信验证！");
                    return flag;
                }else if(!isAgree){
                    ToastUtil.showShortToast("请勾选用户注册协议！");
                    return flag;
                }
            } else {
                // Any other login type needs only a non-empty account and password; isAgree is not
                // consulted on this path.
                if (TextUtils.isEmpty(user)) {
                    ToastUtil.showShortToastSafe("请输入登录账号！");
                    return flag;
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showShortToastSafe("请输入登录密码！");
                    return flag;
                }
            }
            // Reached only when no branch above returned early.
            flag = true;
        }
        return flag;
    }

    /**
     * 验证注册
     *
     * @param user 账号
     * @param pwd  密码
     * @param isAgree 是否同意协议
     */
    public static boolean checkRegister(String user, String pwd, boolean isAgree) {
        boolean flag = false;
        if (isFastClick()) {
            // Checks run in order: empty account, empty password, account length, password length,
            // agreement, emulator, so the toast names the earliest failure.
            if (TextUtils.isEmpty(user)) {
                ToastUtil.showShortToastSafe("请输入注册账号！");
            } else if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showShortToastSafe("请输入注册密码！");
            } else if (user.length() < 6 || user.length() > 18) {
                // Account length must be 6 to 18 inclusive: 5 characters fail, 18 pass.
                ToastUtil.showShortToastSafe("账号长度只能为6至18位！");
            } else if (pwd.length() < 6) {
                // Only lengths below 6 are rejected, so a 6-character password passes.
                ToastUtil.showShortToastSafe("密码长度须大于6位！");
            }else if(!isAgree){
                ToastUtil.showShortToast("请勾选用户注册协议！");
            }else if((ConfigInfo.getInstance().getForbid_vm() == 2) & EmulatorUtil.isEmulator(AppInfo.getInstance().getActivity())){
                ToastUtil.showShortToastSafe("检测到您正在使用模拟器，暂不支持模拟器注册！");
            } else {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * 提现验证
     *
     * @param voucherRuleId 提现金额
     */
    public static boolean withdrawCash(String voucherRuleId) {
        boolean flag = false;
        if (isFastClick()) {
            // The selected voucher rule id is only checked for being non-empty.
            if (TextUtils.isEmpty(voucherRuleId)) {
                ToastUtil.showShortToast("请选择提现金额！");
            } else {
                flag = true;
            }
        }
        return flag;
    }
}
