package com.xiao.xiao;

public final class R {

    public static final class drawable {
        public static final int khfzsz_icon = 0x7f020143;
        public static final int khlb_find_bg = 0x7f020144;
        public static final int khlxsz_icon = 0x7f020145;
        public static final int khqysz_icon = 0x7f020146;
        public static final int kq_gou = 0x7f020147;
        public static final int langou_icon = 0x7f020148;
        public static final int line_diviver = 0x7f020149;
        public static final int loading_mg_00000 = 0x7f02014a;
        public static final int loading_mg_00001 = 0x7f02014b;
        public static final int loading_mg_00002 = 0x7f02014c;
        public static final int loading_mg_00003 = 0x7f02014d;
        public static final int loading_mg_00004 = 0x7f02014e;
        public static final int loading_mg_00005 = 0x7f02014f;
        public static final int loading_mg_00006 = 0x7f020150;
        public static final int loading_mg_00007 = 0x7f020151;
        public static final int loading_mg_00008 = 0x7f020152;
        public static final int loading_mg_00009 = 0x7f020153;
        public static final int loading_mg_00010 = 0x7f020154;
        public static final int loading_mg_00011 = 0x7f020155;
        public static final int loading_mg_00012 = 0x7f020156;
        public static final int loading_mg_00013 = 0x7f020157;
        public static final int loading_mg_00014 = 0x7f020158;
        public static final int loading_mg_00015 = 0x7f020159;
        public static final int loading_mg_00016 = 0x7f02015a;
        public static final int loading_mg_00017 = 0x7f02015b;
        public static final int loading_mg_00018 = 0x7f02015c;
        public static final int loading_mg_00019 = 0x7f02015d;
        public static final int loading_mg_00020 = 0x7f02015e;
        public static final int loading_mg_00021 = 0x7f02015f;
        public static final int loading_mg_00022 = 0x7f020160;
        public static final int loading_mg_00023 = 0x7f020161;
        public static final int loading_mg_00024 = 0x7f020162;
        public static final int loading_mg_00025 = 0x7f020163;
        public static final int loading_mg_00026 = 0x7f020164;
        public static final int loading_mg_00027 = 0x7f020165;
        public static final int login_bg = 0x7f020166;
        public static final int login_edit_bg = 0x7f020167;
        public static final int logo = 0x7f020168;
        public static final int logo_ico = 0x7f020169;
        public static final int ls_kcdb = 0x7f02016a;
        public static final int lsgth_icon = 0x7f02016b;
        public static final int mdbf = 0x7f02016c;
        public static final int mdbf2 = 0x7f02016d;
        public static final int mdbf2_select = 0x7f02016e;
        public static final int mdbf_select = 0x7f02016f;
        public static final int me = 0x7f020170;
        public static final int me2 = 0x7f020171;
        public static final int me2_select = 0x7f020172;
        public static final int me_select = 0x7f020173;
        public static final int meiyouzhangdan = 0x7f020174;
        public static final int mendianzanwei = 0x7f020175;
        public static final int morentupian = 0x7f020176;
        public static final int navigeton = 0x7f020177;
        public static final int navigeton1 = 0x7f020178;
        public static final int num_editext = 0x7f020179;
        public static final int paiminghuangguan = 0x7f02017a;
        public static final int personal_center_icon_normal = 0x7f02017b;
        public static final int personal_center_icon_selected = 0x7f02017c;
        public static final int pic_bulletin_normal = 0x7f02017d;
        public static final int picture_1 = 0x7f02017e;
        public static final int pinpaishaixuan = 0x7f02017f;
        public static final int point_normal = 0x7f020180;
        public static final int point_selected = 0x7f020181;
        public static final int progress_color_horizontal = 0x7f020182;
        public static final int push = 0x7f020183;
        public static final int qiandao = 0x7f020184;
        public static final int qiandao1 = 0x7f020185;
        public static final int qiandaochenggong = 0x7f020186;
        public static final int qiantui1 = 0x7f020187;
        public static final int qiantuiquxiao = 0x7f020188;
        public static final int querenqiantui = 0x7f020189;
        public static final int real_time_location = 0x7f02018a;
        public static final int red_mark = 0x7f02018b;
        public static final int renwu = 0x7f02018c;
        public static final int renwujihua = 0x7f02018d;
        public static final int renyuan = 0x7f02018e;
        public static final int returngoodshui = 0x7f02018f;
        public static final int returngoodslv = 0x7f020190;
        public static final int rounded_edittext = 0x7f020191;
        public static final int saomiao = 0x7f020192;
        public static final int search = 0x7f020193;
        public static final int search_1 = 0x7f020194;
        public static final int select_false = 0x7f020195;
        public static final int serach_baise = 0x7f020196;
        public static final int serach_zise = 0x7f020197;
        public static final int service_bg = 0x7f020198;
        public static final int shangpinku = 0x7f020199;
        public static final int shoppingcarthong = 0x7f02019a;
        public static final int shoppingcarthui = 0x7f02019b;
        public static final int shoucang_bt = 0x7f02019c;
        public static final int shoucang_store = 0x7f02019d;
        public static final int shoucang_store_1 = 0x7f02019e;
        public static final int shouji = 0x7f02019f;
        public static final int shoukuan = 0x7f0201a0;
        public static final int shu_xuxian = 0x7f0201a1;
        public static final int smallred = 0x7f0201a2;
        public static final int smalltext = 0x7f0201a3;
        public static final int solid_divider_ccc = 0x7f0201a4;
        public static final int solid_divider_fff = 0x7f0201a5;
        public static final int soucang = 0x7f0201a6;
        public static final int soucangshi = 0x7f0201a7;
        public static final int spxq_img = 0x7f0201a8;
        public static final int switch_green_draw = 0x7f0201a9;
        public static final int takephoto_shangchuan = 0x7f0201aa;
        public static final int td_sygl_icon = 0x7f0201ab;
        public static final int tj_gou_no = 0x7f0201ac;
        public static final int tj_gou_sel = 0x7f0201ad;
        public static final int tj_icon = 0x7f0201ae;
        public static final int tongjibg = 0x7f0201af;
        public static final int touxiang = 0x7f0201b0;
        public static final int triangle = 0x7f0201b1;
        public static final int tui1 = 0x7f0201b2;
        public static final int tuidahao_kong = 0x7f0201b3;
        public static final int tuidahao_shi = 0x7f0201b4;
        public static final int tuihuo = 0x7f0201b5;
        public static final int tuihuo1 = 0x7f0201b6;
        public static final int tuihuodaisenhe_order = 0x7f0201b7;
        public static final int tuihuodan = 0x7f0201b8;
        public static final int version_new = 0x7f0201b9;
        public static final int vpi__tab_indicator = 0x7f0201ba;
        public static final int vpi__tab_selected_focused_holo = 0x7f0201bb;
        public static final int vpi__tab_selected_holo = 0x7f0201bc;
        public static final int vpi__tab_selected_pressed_holo = 0x7f0201bd;
        public static final int vpi__tab_unselected_focused_holo = 0x7f0201be;
        public static final int vpi__tab_unselected_holo = 0x7f0201bf;
        public static final int vpi__tab_unselected_pressed_holo = 0x7f0201c0;
        public static final int vpi_tab_indicator_three = 0x7f0201c1;
        public static final int vpi_tab_indicator_two = 0x7f0201c2;
        public static final int vpi_tab_indicator_two_green = 0x7f0201c3;
        public static final int wheel_bg = 0x7f0201c4;
        public static final int wheel_val = 0x7f0201c5;
        public static final int white_yuanjiao = 0x7f0201c6;
        public static final int wopu_03 = 0x7f0201c7;
        public static final int wopu_item = 0x7f0201c8;
        public static final int woshijie_icon_normal = 0x7f0201c9;
        public static final int woshijie_icon_selected = 0x7f0201ca;
        public static final int wuchaoshi = 0x7f0201cb;
        public static final int xiangqing_xiugai = 0x7f0201cc;
        public static final int xiaoxiao = 0x7f0201cd;
        public static final int xiaoxiaologo = 0x7f0201ce;
        public static final int xiazhankai = 0x7f0201cf;
        public static final int xinzengkehu = 0x7f0201d0;
        public static final int xjsp_add = 0x7f0201d1;
        public static final int xjsp_x = 0x7f0201d2;
        public static final int xqzwt = 0x7f0201d3;
        public static final int xuan_false = 0x7f0201d4;
        public static final int xuan_true = 0x7f0201d5;
        public static final int xxx = 0x7f0201d6;
        public static final int yejishouyi = 0x7f0201d7;
        public static final int yellow_yuanjiao = 0x7f0201d8;
        public static final int yigoujilu = 0x7f0201d9;
        public static final int yindaoye3 = 0x7f0201da;
        public static final int yindaoye4 = 0x7f0201db;
        public static final int yindaoye_anniu = 0x7f0201dc;
        public static final int yindaoye_anniu_sel = 0x7f0201dd;
        public static final int yindaoye_anniusel = 0x7f0201de;
        public static final int yuan_cancer_bg = 0x7f0201df;
        public static final int yuan_no = 0x7f0201e0;
        public static final int yuan_sel = 0x7f0201e1;
        public static final int yuanjiao_grey_bg = 0x7f0201e2;
        public static final int zhankai = 0x7f0201e3;
        public static final int zhankai2 = 0x7f0201e4;
        public static final int zhuce_bg = 0x7f0201e5;
        public static final int zhuye = 0x7f0201e6;
        public static final int zhuye2 = 0x7f0201e7;
        public static final int zhuye2_select = 0x7f0201e8;
        public static final int zhuye_select = 0x7f0201e9;
        public static final int zhuye_zengjia = 0x7f0201ea;
        public static final int zhuye_zengjia2 = 0x7f0201eb;
        public static final int ziying = 0x7f0201ec;
        public static final int zuobiao2 = 0x7f0201ed;
        public static final int zy_yj_bg = 0x7f0201ee;
    }
        
    public static final class color {
        public static final int navpage = 0x7f0d0039;

        public static final int heise = 0x7f0d0037; // 黑色

        public static final int guanli_bg_grey = 0x7f0d0036;
        public static final int f3 = 0x7f0d0033;
        public static final int shangpin_grey = 0x7f0d003c;
        public static final int deep_black = 0x7f0d0028;

        public static final int font_hint = 0x7f0d0035;
        public static final int font_blue = 0x7f0d0034;

        public static final int black_666 = 0x7f0d0016;
        public static final int black = 0x7f0d0015;
        public static final int kq_grey = 0x7f0d0038;
        public static final int text_black = 0x7f0d003d;
        public static final int text_qin = 0x7f0d003e;
        public static final int tint_black = 0x7f0d003f;

        public static final int bg_green_fruit = 0x7f0d000a;
        public static final int bg_orange = 0x7f0d000f;

        public static final int bg_blue_hint = 0x7f0d0004;
        public static final int bg_blue_green = 0x7f0d0003;
        public static final int bg_dialog = 0x7f0d0007;
        public static final int bg_black_b = 0x7f0d0000;

        public static final int bg_yellow_fresh = 0x7f0d0013; // bg_yellow_fresh
        public static final int bg_green_fresh = 0x7f0d0009;
        
        public static final int bg_grey_hint = 0x7f0d000c;
        public static final int bg_lanse = 0x7f0d000d;
        public static final int bg_lansexin = 0x7f0d000e;

        public static final int bg_green = 0x7f0d0008;
        public static final int bg_grey = 0x7f0d000b;
        public static final int bg_red_black = 0x7f0d0010;// bg_red_black
        public static final int bg_red_purplish = 0x7f0d0011;// bg_red_purplish
        public static final int bg_yellow_kq = 0x7f0d0014; 

        public static final int viewfinder_mask = 0x7f0d0040;
        public static final int result_view = 0x7f0d003b;

        public static final int possible_result_points = 0x7f0d003a;
        public static final int white = 0x7f0d0049;

        public static final int zise = 0x7f0d004a;
        public static final int bg_blue = 0x7f0d0001;
        public static final int bg_yellow = 0x7f0d0012;
        public static final int deep_red = 0x7f0d0029;
        public static final int bg_blue_title = 0x7f0d0006;
        public static final int bg_blue_deep = 0x7f0d0002;
        public static final int bg_blue_kq = 0x7f0d0005;

        //--- 其他
        public static final int default_title_indicator_footer_color = 0x7f0d002f;
        public static final int default_title_indicator_selected_color = 0x7f0d0030;
        public static final int default_title_indicator_text_color = 0x7f0d0031;
        public static final int default_underline_indicator_selected_color = 0x7f0d0032;
        
        public static final int default_line_indicator_selected_color = 0x7f0d002d;
        public static final int default_line_indicator_unselected_color = 0x7f0d002e;
        
        public static final int default_circle_indicator_fill_color = 0x7f0d002a;
        public static final int default_circle_indicator_page_color = 0x7f0d002b;
        public static final int default_circle_indicator_stroke_color = 0x7f0d002c;
        
        public static final int vpi__background_holo_dark = 0x7f0d0041;
        public static final int vpi__background_holo_light = 0x7f0d0042;
        
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f0d0043;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f0d0044;
        
        public static final int vpi__bright_foreground_holo_dark = 0x7f0d0045;
        public static final int vpi__bright_foreground_holo_light = 0x7f0d0046;
        
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f0d0047;
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f0d0048;
        
        public static final int vpi__dark_theme = 0x7f0d004f;
        public static final int vpi__light_theme = 0x7f0d0050;
        
        public static final int vpi_dark_theme_three = 0x7f0d0051;
        public static final int vpi_dark_theme_two = 0x7f0d0052;
        public static final int vpi_dark_theme_two_green = 0x7f0d0053;

        public static final int common_action_bar_splitter =  0x7f0d0017;
        public static final int common_google_signin_btn_text_dark =  0x7f0d004b;
        public static final int common_google_signin_btn_text_dark_default =  0x7f0d0018;
        public static final int common_google_signin_btn_text_dark_disabled =  0x7f0d0019;
        public static final int common_google_signin_btn_text_dark_focused =  0x7f0d001a;
        public static final int common_google_signin_btn_text_dark_pressed =  0x7f0d001b;
        public static final int common_google_signin_btn_text_light =  0x7f0d004c;
        public static final int common_google_signin_btn_text_light_default =  0x7f0d001c;
        public static final int common_google_signin_btn_text_light_disabled =  0x7f0d001d;
        public static final int common_google_signin_btn_text_light_focused =  0x7f0d001e;
        public static final int common_google_signin_btn_text_light_pressed =  0x7f0d001f;
        public static final int common_plus_signin_btn_text_dark =  0x7f0d004d;
        public static final int common_plus_signin_btn_text_dark_default =  0x7f0d0020;
        public static final int common_plus_signin_btn_text_dark_disabled =  0x7f0d0021;
        public static final int common_plus_signin_btn_text_dark_focused =  0x7f0d0022;
        public static final int common_plus_signin_btn_text_dark_pressed =  0x7f0d0023;
        public static final int common_plus_signin_btn_text_light =  0x7f0d004e;
        public static final int common_plus_signin_btn_text_light_default =  0x7f0d0024;
        public static final int common_plus_signin_btn_text_light_disabled =  0x7f0d0025;
        public static final int common_plus_signin_btn_text_light_focused =  0x7f0d0026;
        public static final int common_plus_signin_btn_text_light_pressed =  0x7f0d0027;
    }
    
    /**
     * 数组
     */
    public static final class array {

        public static final int category_ids = 0x7f0b0000;
        public static final int category_ids_list = 0x7f0b0001;
      
        public static final int category_name = 0x7f0b0002;
        public static final int category_name_list = 0x7f0b0003;
        
        public static final int shaixuan = 0x7f0b0004;

    }
    
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f090000;

        public static final int activity_vertical_margin = 0x7f090001;

        public static final int default_circle_indicator_radius = 0x7f090002;
        public static final int default_circle_indicator_stroke_width = 0x7f090003;
        
        public static final int default_line_indicator_gap_width = 0x7f090004;
        public static final int default_line_indicator_line_width = 0x7f090005;
        public static final int default_line_indicator_stroke_width = 0x7f090006;
        
        public static final int default_title_indicator_clip_padding = 0x7f090007;
        
        public static final int default_title_indicator_footer_indicator_height = 0x7f090008;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f090009;
        
        public static final int default_title_indicator_footer_line_height = 0x7f09000a;
        public static final int default_title_indicator_footer_padding = 0x7f09000b;
        public static final int default_title_indicator_text_size = 0x7f09000c;
        public static final int default_title_indicator_title_padding = 0x7f09000d;
        public static final int default_title_indicator_top_padding = 0x7f09000e;
        public static final int height = 0x7f09000f;

    }
    
    public static final class bool{
    	public static final int default_circle_indicator_centered = 0x7f0c0000;
    	public static final int default_circle_indicator_snap = 0x7f0c0001;
    	
    	public static final int default_line_indicator_centered = 0x7f0c0002;
    	
    	public static final int default_title_indicator_selected_bold = 0x7f0c0003;
    	
    	public static final int default_underline_indicator_fades = 0x7f0c0004;
    }
    
    // 控件属性
    public static final class attr {
    	public static final int ImageStyle = 0x7f010012;
    	public static final int MSGTextColor = 0x7f010013;
        public static final int adapterViewBackground = 0x7f01001d;
        public static final int animDuration = 0x7f010006;
        public static final int behindOffset = 0x7f01002b;
        public static final int behindScrollScale = 0x7f01002d;
        public static final int behindWidth = 0x7f01002c;
        public static final int border_color = 0x7f010009;
        public static final int border_width = 0x7f010008;
        public static final int buttonSize = 0x7f010025;
        public static final int centered = 0x7f010000;
        public static final int circleCrop = 0x7f01001c;
        public static final int clipPadding = 0x7f010036;
        public static final int colorScheme = 0x7f010026;
        public static final int columnWidth = 0x7f010050;
        public static final int column_num = 0x7f010010;
        public static final int count = 0x7f010057;
        public static final int fadeDegree = 0x7f010033;
        public static final int fadeDelay = 0x7f010059;
        public static final int fadeEnabled = 0x7f010032;
        public static final int fadeEnabledTwo = 0x7f010015;
        public static final int fadeLength = 0x7f01005a;
        public static final int fades = 0x7f010058;
        public static final int fillColor = 0x7f01000a;
        public static final int footerColor = 0x7f010037;
        public static final int footerIndicatorHeight = 0x7f01003a;
        public static final int footerIndicatorStyle = 0x7f010039;
        public static final int footerIndicatorUnderlinePadding = 0x7f01003b;
        public static final int footerLineHeight = 0x7f010038;
        public static final int footerPadding = 0x7f01003c;
        public static final int gapWidth = 0x7f010019;
        public static final int gravity = 0x7f010001;
        public static final int gridViewStyle = 0x7f010002;
        public static final int headerBackground = 0x7f01001e;
        public static final int headerTextColor = 0x7f01001f;
        public static final int horizontalSpacing = 0x7f01004d;
        public static final int image = 0x7f010056;
        public static final int imageAspectRatio = 0x7f01001b;
        public static final int imageAspectRatioAdjust = 0x7f01001a;
        public static final int linePosition = 0x7f01003d;
        public static final int lineWidth = 0x7f010018;
        public static final int mode = 0x7f010020;
        public static final int mode1 = 0x7f010028;
        public static final int numColumns = 0x7f010052;
        public static final int numRows = 0x7f010053;
        public static final int outlineColor = 0x7f010017;
        public static final int outlineEnabled = 0x7f010016;
        public static final int overlayColor = 0x7f010021;
        public static final int pageColor = 0x7f01000b;
        public static final int progressBarStyle = 0x7f010011;
        public static final int radius = 0x7f01000c;
        public static final int revealSize = 0x7f010022;
        public static final int rowHeight = 0x7f010051;
        public static final int scopeUris = 0x7f010027;
        public static final int scratch_height = 0x7f010024;
        public static final int scratch_width = 0x7f010023;
        public static final int scrollDirectionLandscape = 0x7f01004c;
        public static final int scrollDirectionPortrait = 0x7f01004b;
        public static final int selectedBold = 0x7f01003e;
        public static final int selectedColor = 0x7f010003;
        public static final int selected_btn = 0x7f010007;
        public static final int selectorDrawable = 0x7f010035;
        public static final int selectorEnabled = 0x7f010034;
        public static final int shadowDrawable = 0x7f010030;
        public static final int shadowWidth = 0x7f010031;
        public static final int snap = 0x7f01000d;
        public static final int stretchMode = 0x7f01004f;
        public static final int strokeColor = 0x7f01000e;
        public static final int strokeWidth = 0x7f010004;
        public static final int style = 0x7f010014;
        public static final int subtitle = 0x7f010055;
        public static final int title = 0x7f010054;
        public static final int titlePadding = 0x7f01003f;
        public static final int title_tab_layout = 0x7f01000f;
        public static final int topPadding = 0x7f010040;
        public static final int touchModeAbove = 0x7f01002e;
        public static final int touchModeBehind = 0x7f01002f;
        public static final int tw_cacheColorHint = 0x7f010049;
        public static final int tw_drawSelectorOnTop = 0x7f010045;
        public static final int tw_listSelector = 0x7f010044;
        public static final int tw_scrollingCache = 0x7f010047;
        public static final int tw_smoothScrollbar = 0x7f01004a;
        public static final int tw_stackFromBottom = 0x7f010046;
        public static final int tw_transcriptMode = 0x7f010048;
        public static final int unselectedColor = 0x7f010005;
        public static final int verticalSpacing = 0x7f01004e;
        public static final int viewAbove = 0x7f010029;
        public static final int viewBehind = 0x7f01002a;
        
        
        public static final int vpiCirclePageIndicatorStyle = 0x7f01005b;
        public static final int vpiIconPageIndicatorStyle = 0x7f01005c;
        public static final int vpiLinePageIndicatorStyle = 0x7f01005d;
        public static final int vpiTabPageIndicatorStyle = 0x7f01005f;
        public static final int vpiTitlePageIndicatorStyle = 0x7f01005e;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f010060;
        
        public static final int anim_top = 0x7f010043;
        public static final int anim_drawable = 0x7f010041;
        public static final int anim_duration = 0x7f010042;
    }

    public static final class anim {
    	public static final int pop_in = 0x7f050002;
    	public static final int pop_out = 0x7f050003;
    	
    	public static final int menu_bottombar_in = 0x7f050000;
    	public static final int menu_bottombar_out = 0x7f050001;
    	
    	public static final int push_top_in = 0x7f050004;
    	public static final int push_top_out = 0x7f050005;
    	
    	public static final int window_in = 0x7f050006;
    	public static final int window_in_from_bottom = 0x7f050007;
    	public static final int window_out = 0x7f050008;
    	public static final int window_out_from_bottom = 0x7f050009;
    	public static final int window_scale_down = 0x7f05000a;
    	
    }
}
