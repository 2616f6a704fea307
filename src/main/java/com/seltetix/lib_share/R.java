package com.seltetix.lib_share;

public final class R {
    public static final class string {
        public static final int app_name=2131296392;

        public static final int umeng_example_home_btn_plus=2131297008;
        public static final int umeng_socialize_cancel_btn_str=2131297009;
        public static final int umeng_socialize_content_hint=2131297010;
        public static final int umeng_socialize_mail=2131297011;
        public static final int umeng_socialize_send_btn_str=2131297012;
        public static final int umeng_socialize_share=2131297013;
        public static final int umeng_socialize_sina=2131297014;
        public static final int umeng_socialize_sms=2131297015;
        public static final int umeng_socialize_text_add_custom_platform=2131297016;
        public static final int umeng_socialize_text_alipay_key=2131297017;
        public static final int umeng_socialize_text_dingding_key=2131297018;
        public static final int umeng_socialize_text_douban_key=2131297019;
        public static final int umeng_socialize_text_evernote_key=2131297020;
        public static final int umeng_socialize_text_facebook_key=2131297021;
        public static final int umeng_socialize_text_flickr_key=2131297022;
        public static final int umeng_socialize_text_foursquare_key=2131297023;
        public static final int umeng_socialize_text_googleplus_key=2131297024;
        public static final int umeng_socialize_text_instagram_key=2131297025;
        public static final int umeng_socialize_text_kakao_key=2131297026;
        public static final int umeng_socialize_text_laiwangdynamic_key=2131297027;
        public static final int umeng_socialize_text_line_key=2131297028;
        public static final int umeng_socialize_text_linkedin_key=2131297029;
        public static final int umeng_socialize_text_more_key=2131297030;
        public static final int umeng_socialize_text_pinterest_key=2131297031;
        public static final int umeng_socialize_text_pocket_key=2131297032;
        public static final int umeng_socialize_text_qq_key=2131297033;
        public static final int umeng_socialize_text_qq_zone_key=2131297034;
        public static final int umeng_socialize_text_renren_key=2131297035;
        public static final int umeng_socialize_text_sina_key=2131297036;
        public static final int umeng_socialize_text_tencent_key=2131297037;
        public static final int umeng_socialize_text_tumblr_key=2131297038;
        public static final int umeng_socialize_text_twitter_key=2131297039;
        public static final int umeng_socialize_text_waitting_share=2131297040;
        public static final int umeng_socialize_text_weixin_circle_key=2131297041;
        public static final int umeng_socialize_text_weixin_fav_key=2131297042;
        public static final int umeng_socialize_text_weixin_key=2131297043;
        public static final int umeng_socialize_text_wenxin_fav=2131297044;
        public static final int umeng_socialize_text_whatsapp_key=2131297045;
        public static final int umeng_socialize_text_ydnote_key=2131297046;
        public static final int umeng_socialize_text_yixin_key=2131297047;
        public static final int umeng_socialize_text_yixincircle_key=2131297048;
    }

    public static final class style {
        public static final int ACPLDialog=2131427494;
        public static final int Theme_UMDefault=2131427719;
        public static final int Theme_UMDialog=2131427720;
        public static final int umeng_socialize_action_bar_item_im=2131427866;
        public static final int umeng_socialize_action_bar_item_tv=2131427867;
        public static final int umeng_socialize_action_bar_itemlayout=2131427868;
        public static final int umeng_socialize_divider=2131427869;
        public static final int umeng_socialize_edit_padding=2131427870;
        public static final int umeng_socialize_list_item=2131427871;
        public static final int umeng_socialize_popup_dialog=2131427872;
    }

    public static final class layout {
        public static final int socialize_share_menu_item=2130968994;
        public static final int umeng_socialize_oauth_dialog=2130969004;
        public static final int umeng_socialize_share=2130969005;
    }

    public static final class id {
        public static final int progress_bar_parent=2131756833;
        public static final int root=2131756079;
        public static final int socialize_image_view=2131756802;
        public static final int socialize_text_view=2131756803;
        public static final int umeng_back=2131756828;
        public static final int umeng_del=2131756840;
        public static final int umeng_image_edge=2131756838;
        public static final int umeng_share_btn=2131756829;
        public static final int umeng_share_icon=2131756839;
        public static final int umeng_socialize_follow=2131756830;
        public static final int umeng_socialize_follow_check=2131756831;
        public static final int umeng_socialize_share_bottom_area=2131756837;
        public static final int umeng_socialize_share_edittext=2131756835;
        public static final int umeng_socialize_share_titlebar=2131756834;
        public static final int umeng_socialize_share_word_num=2131756836;
        public static final int umeng_socialize_titlebar=2131756826;
        public static final int umeng_title=2131756827;
        public static final int webView=2131756832;
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon=2130840124;
        public static final int umeng_socialize_btn_bg=2130840125;
        public static final int umeng_socialize_delete=2130840126;
        public static final int umeng_socialize_edit_bg=2130840127;
        public static final int umeng_socialize_fav=2130840128;
        public static final int umeng_socialize_menu_default=2130840129;
        public static final int umeng_socialize_more=2130840130;
        public static final int umeng_socialize_qq=2130840131;
        public static final int umeng_socialize_qzone=2130840132;
        public static final int umeng_socialize_share_music=2130840133;
        public static final int umeng_socialize_share_video=2130840134;
        public static final int umeng_socialize_share_web=2130840135;
        public static final int umeng_socialize_sina=2130840136;
        public static final int umeng_socialize_sms=2130840137;
        public static final int umeng_socialize_wechat=2130840138;
        public static final int umeng_socialize_wxcircle=2130840139;
    }

    public static final class dimen {

        public static final int alphabet_size=2131364694;
        public static final int umeng_socialize_pad_window_height=2131364936;
        public static final int umeng_socialize_pad_window_width=2131364937;
    }

    public static final class color {
        public static final int umeng_socialize_color_group=2131624356;
        public static final int umeng_socialize_comments_bg=2131624357;
        public static final int umeng_socialize_divider=2131624358;
        public static final int umeng_socialize_edit_bg=2131624359;
        public static final int umeng_socialize_grid_divider_line=2131624360;
        public static final int umeng_socialize_list_item_bgcolor=2131624361;
        public static final int umeng_socialize_list_item_textcolor=2131624362;
        public static final int umeng_socialize_shareactivity=2131624363;
        public static final int umeng_socialize_shareactivitydefault=2131624364;
        public static final int umeng_socialize_text_friends_list=2131624365;
        public static final int umeng_socialize_text_share_content=2131624366;
        public static final int umeng_socialize_text_time=2131624367;
        public static final int umeng_socialize_text_title=2131624368;
        public static final int umeng_socialize_text_ucenter=2131624369;
        public static final int umeng_socialize_ucenter_bg=2131624370;
        public static final int umeng_socialize_web_bg=2131624371;
    }

}
