package com.obtazo.sdk.sdk_core;

public final class R {

    public static final class anim {
        public static final int w43_anim_floatview_hide_left = 2130771968;
        public static final int w43_anim_floatview_hide_right = 2130771969;

        private anim() {
        }
    }

    public static final class attr {
        public static final int w43_auto_select_effect = 2130837504;
        public static final int w43_gravity = 2130837505;
        public static final int w43_max_select = 2130837506;

        private attr() {
        }
    }

    public static final class color {
        public static final int w43_btn_grey_color = 2130903040;
        public static final int w43_btn_grey_dark_color = 2130903041;
        public static final int w43_btn_white_color = 2130903042;

        private color() {
        }
    }

    public static final class drawable {
        public static final int w43_btn_grey_bg = 2130968576;
        public static final int w43_btn_x_bg = 2130968577;
        public static final int w43_dialog_bg = 2130968578;
        public static final int w43_dialog_content_bg = 2130968579;
        public static final int w43_dialog_red_bg = 2130968580;
        public static final int w43_dialog_title_bg = 2130968581;
        public static final int w43_drawable_floatview = 2130968582;
        public static final int w43_edittext_bg = 2130968583;
        public static final int w43_eye_box_x = 2130968584;
        public static final int w43_fast_login_bg = 2130968585;
        public static final int w43_ico_accept_set = 2130968587;
        public static final int w43_ico_account = 2130968588;
        public static final int w43_ico_activity = 2130968589;
        public static final int w43_ico_activity_vip = 2130968590;
        public static final int w43_ico_alipay = 2130968591;
        public static final int w43_ico_back = 2130968592;
        public static final int w43_ico_call_service = 2130968593;
        public static final int w43_ico_change_pwd = 2130968594;
        public static final int w43_ico_choice = 2130968595;
        public static final int w43_ico_close = 2130968596;
        public static final int w43_ico_customer_callphone = 2130968597;
        public static final int w43_ico_customer_online = 2130968598;
        public static final int w43_ico_customer_qq = 2130968599;
        public static final int w43_ico_customer_screenshot = 2130968600;
        public static final int w43_ico_customer_wx = 2130968601;
        public static final int w43_ico_delete = 2130968602;
        public static final int w43_ico_down = 2130968603;
        public static final int w43_ico_eye_close = 2130968604;
        public static final int w43_ico_eye_open = 2130968605;
        public static final int w43_ico_float_left = 2130968606;
        public static final int w43_ico_float_right = 2130968607;
        public static final int w43_ico_floatview = 2130968608;
        public static final int w43_ico_forget_step2_phone = 2130968609;
        public static final int w43_ico_gift_bag = 2130968610;
        public static final int w43_ico_guide = 2130968611;
        public static final int w43_ico_line = 2130968612;
        public static final int w43_ico_loading = 2130968613;
        public static final int w43_ico_realname = 2130968614;
        public static final int w43_ico_red_bag = 2130968615;
        public static final int w43_ico_red_floatview = 2130968616;
        public static final int w43_ico_refresh_account = 2130968617;
        public static final int w43_ico_right_arrow = 2130968618;
        public static final int w43_ico_select = 2130968619;
        public static final int w43_ico_share_game = 2130968620;
        public static final int w43_ico_success = 2130968621;
        public static final int w43_ico_unselect = 2130968622;
        public static final int w43_ico_up = 2130968623;
        public static final int w43_ico_update = 2130968624;
        public static final int w43_ico_user_center_account = 2130968625;
        public static final int w43_ico_wechat = 2130968626;
        public static final int w43_list_bg = 2130968627;
        public static final int w43_loading_dialog = 2130968628;
        public static final int w43_login_bottom_x_bg1 = 2130968629;
        public static final int w43_login_bottom_x_bg2 = 2130968630;
        public static final int w43_login_top_x_bg1 = 2130968631;
        public static final int w43_login_top_x_bg2 = 2130968632;
        public static final int w43_menu_bg = 2130968633;
        public static final int w43_pay_choice_bg1 = 2130968634;
        public static final int w43_pay_choice_bg2 = 2130968635;
        public static final int w43_switch_btn = 2130968636;
        public static final int w43_toast_btn = 2130968637;

        private drawable() {
        }
    }

    public static final class id {
        public static final int center = 2131034112;
        public static final int left = 2131034113;
        public static final int right = 2131034114;
        public static final int w43_bottom_rbtn1 = 2131034115;
        public static final int w43_bottom_rbtn2 = 2131034116;
        public static final int w43_bottom_rbtn3 = 2131034117;
        public static final int w43_bottom_rg = 2131034118;
        public static final int w43_btn_ok = 2131034119;
        public static final int w43_cb_send_captcha = 2131034120;
        public static final int w43_cb_set_pwd = 2131034121;
        public static final int w43_cb_user_input_name = 2131034122;
        public static final int w43_delete_text = 2131034123;
        public static final int w43_et_account = 2131034124;
        public static final int w43_et_content = 2131034125;
        public static final int w43_et_eye = 2131034126;
        public static final int w43_et_history = 2131034127;
        public static final int w43_et_icon = 2131034128;
        public static final int w43_et_identity_card = 2131034129;
        public static final int w43_et_line = 2131034130;
        public static final int w43_et_new_phone = 2131034131;
        public static final int w43_et_new_pwd = 2131034132;
        public static final int w43_et_old_pwd = 2131034133;
        public static final int w43_et_phone = 2131034134;
        public static final int w43_et_pwd = 2131034135;
        public static final int w43_et_real_name = 2131034136;
        public static final int w43_et_repeat_new_phone = 2131034137;
        public static final int w43_et_send_code = 2131034138;
        public static final int w43_et_verifi_pwd = 2131034139;
        public static final int w43_et_verify_pwd = 2131034140;
        public static final int w43_fast_login_view = 2131034141;
        public static final int w43_fl_choice = 2131034142;
        public static final int w43_fl_root = 2131034143;
        public static final int w43_flow = 2131034144;
        public static final int w43_fy_item_image_et_root = 2131034145;
        public static final int w43_gv = 2131034146;
        public static final int w43_gv_pay = 2131034147;
        public static final int w43_hl_pop = 2131034148;
        public static final int w43_iv_cash = 2131034149;
        public static final int w43_iv_choice = 2131034150;
        public static final int w43_iv_close = 2131034151;
        public static final int w43_iv_content = 2131034152;
        public static final int w43_iv_del = 2131034153;
        public static final int w43_iv_fast_loading = 2131034154;
        public static final int w43_iv_float = 2131034155;
        public static final int w43_iv_hide_float = 2131034156;
        public static final int w43_iv_ico = 2131034157;
        public static final int w43_iv_icon = 2131034158;
        public static final int w43_iv_loading = 2131034159;
        public static final int w43_iv_logo = 2131034160;
        public static final int w43_iv_pay = 2131034161;
        public static final int w43_iv_rebound = 2131034162;
        public static final int w43_iv_right_back = 2131034163;
        public static final int w43_iv_sub_infor = 2131034164;
        public static final int w43_iv_tips_icon = 2131034165;
        public static final int w43_iv_title_icon = 2131034166;
        public static final int w43_iv_title_left = 2131034167;
        public static final int w43_iv_title_right = 2131034168;
        public static final int w43_iv_update = 2131034169;
        public static final int w43_line = 2131034170;
        public static final int w43_ll = 2131034171;
        public static final int w43_ll_agree = 2131034172;
        public static final int w43_ll_ico = 2131034173;
        public static final int w43_ll_subscribe = 2131034174;
        public static final int w43_ll_title_left = 2131034175;
        public static final int w43_ll_title_right = 2131034176;
        public static final int w43_login_mix_view = 2131034178;
        public static final int w43_login_root = 2131034179;
        public static final int w43_lv = 2131034180;
        public static final int w43_no_data = 2131034181;
        public static final int w43_pager_tab = 2131034182;
        public static final int w43_pb_download = 2131034183;
        public static final int w43_privacy_agree = 2131034184;
        public static final int w43_right = 2131034185;
        public static final int w43_rl_content = 2131034186;
        public static final int w43_rl_title = 2131034187;
        public static final int w43_rl_withdraw_cash = 2131034188;
        public static final int w43_rv_pop = 2131034189;
        public static final int w43_sv_root = 2131034190;
        public static final int w43_tv_account = 2131034191;
        public static final int w43_tv_agree = 2131034192;
        public static final int w43_tv_agree_select = 2131034193;
        public static final int w43_tv_amount = 2131034194;
        public static final int w43_tv_btn = 2131034195;
        public static final int w43_tv_cash = 2131034196;
        public static final int w43_tv_channel_name = 2131034197;
        public static final int w43_tv_confirm = 2131034198;
        public static final int w43_tv_contact_service = 2131034199;
        public static final int w43_tv_content = 2131034200;
        public static final int w43_tv_fast_change_account = 2131034201;
        public static final int w43_tv_fast_user_name = 2131034202;
        public static final int w43_tv_float = 2131034203;
        public static final int w43_tv_game_grade = 2131034204;
        public static final int w43_tv_gift_bag_content = 2131034205;
        public static final int w43_tv_gift_bag_name = 2131034206;
        public static final int w43_tv_gift_bag_num = 2131034207;
        public static final int w43_tv_gift_bag_sn = 2131034208;
        public static final int w43_tv_gift_bag_state = 2131034209;
        public static final int w43_tv_hint = 2131034210;
        public static final int w43_tv_hint1 = 2131034211;
        public static final int w43_tv_hint2 = 2131034212;
        public static final int w43_tv_left = 2131034213;
        public static final int w43_tv_loading = 2131034214;
        public static final int w43_tv_my_balance = 2131034215;
        public static final int w43_tv_name = 2131034216;
        public static final int w43_tv_no_pay = 2131034217;
        public static final int w43_tv_pay_discount = 2131034218;
        public static final int w43_tv_pay_name = 2131034219;
        public static final int w43_tv_phone = 2131034220;
        public static final int w43_tv_process = 2131034221;
        public static final int w43_tv_prompt = 2131034222;
        public static final int w43_tv_rebound = 2131034223;
        public static final int w43_tv_red_bag_hint = 2131034224;
        public static final int w43_tv_red_bag_show = 2131034225;
        public static final int w43_tv_red_bag_state = 2131034226;
        public static final int w43_tv_remaining_time = 2131034227;
        public static final int w43_tv_role_name = 2131034228;
        public static final int w43_tv_send_captcha = 2131034229;
        public static final int w43_tv_set_pwd = 2131034230;
        public static final int w43_tv_size = 2131034231;
        public static final int w43_tv_sub_infor = 2131034232;
        public static final int w43_tv_switch = 2131034233;
        public static final int w43_tv_text = 2131034234;
        public static final int w43_tv_tips_content = 2131034235;
        public static final int w43_tv_title = 2131034236;
        public static final int w43_tv_title_left = 2131034237;
        public static final int w43_tv_title_right = 2131034238;
        public static final int w43_tv_user_input_name = 2131034239;
        public static final int w43_tv_version_name = 2131034240;
        public static final int w43_tv_withdraw_cash = 2131034241;
        public static final int w43_user_agree = 2131034242;
        public static final int w43_v1 = 2131034243;
        public static final int w43_v2 = 2131034244;
        public static final int w43_v_line = 2131034245;
        public static final int w43_view_bg = 2131034246;
        public static final int w43_viewpager = 2131034247;
        public static final int w43_webview = 2131034248;

        private id() {
        }
    }

    public static final class layout {
        public static final int w43_activity_account_center = 2131099649;
        public static final int w43_activity_forgot_pwd = 2131099650;
        public static final int w43_custom_edittext = 2131099651;
        public static final int w43_dialog_agreement_popup = 2131099652;
        public static final int w43_dialog_binding_phone = 2131099653;
        public static final int w43_dialog_change_phone = 2131099654;
        public static final int w43_dialog_change_pwd = 2131099655;
        public static final int w43_dialog_common = 2131099656;
        public static final int w43_dialog_full_screen_web = 2131099657;
        public static final int w43_dialog_loading = 2131099658;
        public static final int w43_dialog_login = 2131099659;
        public static final int w43_dialog_pay = 2131099660;
        public static final int w43_dialog_real_name = 2131099661;
        public static final int w43_dialog_save_up_acct = 2131099662;
        public static final int w43_dialog_update_version = 2131099663;
        public static final int w43_dialog_vip_activity = 2131099664;
        public static final int w43_dialog_webview = 2131099665;
        public static final int w43_dialog_withdraw_cash = 2131099666;
        public static final int w43_dialog_wx_official_service = 2131099667;
        public static final int w43_float_hide = 2131099668;
        public static final int w43_float_pop = 2131099669;
        public static final int w43_float_pop_left = 2131099670;
        public static final int w43_float_pop_right = 2131099671;
        public static final int w43_float_round_view = 2131099672;
        public static final int w43_fragment_account_webviwe = 2131099673;
        public static final int w43_fragment_forgot_pwd1 = 2131099674;
        public static final int w43_fragment_forgot_pwd2 = 2131099675;
        public static final int w43_fragment_forgot_pwd3 = 2131099676;
        public static final int w43_fragment_gift_bag = 2131099677;
        public static final int w43_fragment_red_bag = 2131099678;
        public static final int w43_fragment_service = 2131099679;
        public static final int w43_head_red_bag = 2131099680;
        public static final int w43_item_account = 2131099681;
        public static final int w43_item_float = 2131099682;
        public static final int w43_item_gift_bag = 2131099683;
        public static final int w43_item_option = 2131099684;
        public static final int w43_item_pay = 2131099685;
        public static final int w43_item_red_bag = 2131099686;
        public static final int w43_item_service = 2131099687;
        public static final int w43_item_withdraw_cash = 2131099688;
        public static final int w43_layout_listview = 2131099689;
        public static final int w43_layout_title = 2131099690;
        public static final int w43_option = 2131099692;
        public static final int w43_update_version = 2131099693;
        public static final int w43_view_fast_login = 2131099694;
        public static final int w43_view_login = 2131099695;
        public static final int w43_view_login_mix = 2131099696;
        public static final int w43_view_phone_login = 2131099697;
        public static final int w43_view_registr = 2131099698;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131230720;

        private string() {
        }
    }

    public static final class style {
        public static final int w43_activity_dialog_theme = 2131296257;
        public static final int w43_activity_dialog_theme_DimEnabled = 2131296258;
        public static final int w43_dialog_theme = 2131296259;
        public static final int w43_dialog_theme_DimEnabled = 2131296260;
        public static final int w43_fullscreen_dialog_theme = 2131296261;
        public static final int w43_loading_dialog_theme = 2131296262;

        private style() {
        }
    }

    public static final class styleable {
        public static final int W43_TagFlowLayout_w43_auto_select_effect = 0;
        public static final int W43_TagFlowLayout_w43_gravity = 1;
        public static final int W43_TagFlowLayout_w43_max_select = 2;
        public static final int[] W43_TagFlowLayout = {2130837504, 2130837505, 2130837506};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131427328;
        public static final int w43_file_paths = 2131427329;

        private xml() {
        }
    }

    private R() {
    }

}
