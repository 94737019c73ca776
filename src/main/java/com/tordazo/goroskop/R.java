package com.tordazo.goroskop;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int button_tab_h=0x7f040000;
    }
    public static final class drawable {
        public static final int border=0x7f020000;
        public static final int btn_border=0x7f020001;
        public static final int gazeta=0x7f020002;
        public static final int ico38=0x7f020003;
        public static final int ico64=0x7f020004;
        public static final int underline=0x7f020005;
    }
    public static final class id {
        public static final int ads_holder=0x7f080002;
        public static final int ads_view=0x7f080000;
        public static final int base_layout=0x7f080001;
        public static final int busy_text=0x7f080006;
        public static final int busy_wheel=0x7f080005;
        public static final int busy_wheel_layout=0x7f080004;
        public static final int content_holder=0x7f080003;
        public static final int horoscope_container=0x7f080008;
        public static final int list_title=0x7f080009;
        public static final int main_line=0x7f08000c;
        public static final int menu_container=0x7f08000b;
        public static final int menu_list=0x7f08000a;
        public static final int rate=0x7f08000e;
        public static final int rate_ready=0x7f08000f;
        public static final int scroll_horoscope_container=0x7f080007;
        public static final int sec_line=0x7f08000d;
    }
    public static final class integer {
        public static final int list_title_text_size=0x7f050000;
        public static final int main_line_text_size=0x7f050001;
        public static final int second_line_text_size=0x7f050002;
        public static final int separator_size=0x7f050006;
        public static final int sub_title_text_size=0x7f050004;
        public static final int text_size=0x7f050005;
        public static final int title_text_size=0x7f050003;
    }
    public static final class layout {
        public static final int ads_view=0x7f030000;
        public static final int base_ads_layout=0x7f030001;
        public static final int busy_wheel_layout=0x7f030002;
        public static final int horoscope_layout=0x7f030003;
        public static final int menu_list_layout=0x7f030004;
        public static final int multiply_line_item=0x7f030005;
        public static final int rate_dialog=0x7f030006;
        public static final int single_line_item=0x7f030007;
    }
    public static final class string {
        public static final int admob_publisher_id=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int str_apr=0x7f060012;
        public static final int str_aquarius=0x7f060025;
        public static final int str_aquarius_sec=0x7f060031;
        public static final int str_aries=0x7f06001b;
        public static final int str_aries_sec=0x7f060027;
        public static final int str_aug=0x7f060016;
        public static final int str_cancer=0x7f06001e;
        public static final int str_cancer_sec=0x7f06002a;
        public static final int str_capricorn=0x7f060024;
        public static final int str_capricorn_sec=0x7f060030;
        public static final int str_dec=0x7f06001a;
        public static final int str_feb=0x7f060010;
        public static final int str_gemini=0x7f06001d;
        public static final int str_gemini_sec=0x7f060029;
        public static final int str_jan=0x7f06000f;
        public static final int str_jul=0x7f060015;
        public static final int str_jun=0x7f060014;
        public static final int str_libra=0x7f060021;
        public static final int str_libra_sec=0x7f06002d;
        public static final int str_lion=0x7f06001f;
        public static final int str_lion_sec=0x7f06002b;
        public static final int str_list_title_menu=0x7f060009;
        public static final int str_list_title_month_choose_month=0x7f06000e;
        public static final int str_list_title_month_choose_sign=0x7f06000d;
        public static final int str_list_title_today_choose_sign=0x7f06000a;
        public static final int str_list_title_tomorrow_choose_sign=0x7f06000b;
        public static final int str_list_title_week_choose_sign=0x7f06000c;
        public static final int str_main_menu_mistic=0x7f060007;
        public static final int str_main_menu_month=0x7f060006;
        public static final int str_main_menu_rate=0x7f060008;
        public static final int str_main_menu_title=0x7f060002;
        public static final int str_main_menu_today=0x7f060003;
        public static final int str_main_menu_tomorrow=0x7f060004;
        public static final int str_main_menu_week=0x7f060005;
        public static final int str_mar=0x7f060011;
        public static final int str_may=0x7f060013;
        public static final int str_nov=0x7f060019;
        public static final int str_oct=0x7f060018;
        public static final int str_pisces=0x7f060026;
        public static final int str_pisces_sec=0x7f060032;
        public static final int str_sagittaurus=0x7f060023;
        public static final int str_sagittaurus_sec=0x7f06002f;
        public static final int str_scorpio=0x7f060022;
        public static final int str_scorpio_sec=0x7f06002e;
        public static final int str_sep=0x7f060017;
        public static final int str_taurus=0x7f06001c;
        public static final int str_taurus_sec=0x7f060028;
        public static final int str_virgo=0x7f060020;
        public static final int str_virgo_sec=0x7f06002c;
    }
    public static final class style {
        public static final int NoTitle=0x7f070000;
    }
}
