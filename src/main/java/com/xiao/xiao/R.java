package com.xiao.xiao;

public final class R {

	public static final class styleable {
		public static final int[] AutoTextSwitcher = { 2130771974 };
		public static final int AutoTextSwitcher_animDuration = 0;

		public static final int[] BottomBar = { 2130771975 };
		public static final int[] CircleImageView = { 2130771976, 2130771977 };
		public static final int[] CirclePageIndicator = {
				android.R.attr.orientation, android.R.attr.background,
				2130771968, 2130771972, 2130771978,
				2130771979, 2130771980, 2130771981, 2130771982 };

		public static final int[] CustomTitleTabPageIndicator = { 2130771983 };

		public static final int[] DragGirdView = { 2130771984 };

		public static final int[] ImageProgress = { 2130771985,
				2130771986, 2130771987 };

		public static final int[] JazzyViewPager = { 2130771988, 2130771989,
				2130771990, 2130771991 };
	
		public static final int[] LinePageIndicator = {
				android.R.attr.background, 2130771968,
				2130771971, 2130771972,
				2130771973, 2130771992, 2130771993 };

		public static final int[] LoadingImageView = {
				2130771994, 2130771995,
				2130771996 };

		public static final int[] PullToRefresh = {
			2130771997, 2130771998,
			2130771999, 2130772000 };

		public static final int[] ScratchView = { 2130772001,
			2130772002, 2130772003, 2130772004 };

		public static final int[] SignInButton = {
			2130772005, 2130772006, 2130772007 };
		public static final int[] SlidingMenu = {
			2130772008, 2130772009, 2130772010,
				2130772011, 2130772012, 2130772013,
				2130772014, 2130772015, 2130772016,
				2130772017, 2130772018, 2130772019,
				2130772020, 2130772021 };
		public static final int[] TitlePageIndicator = {
				android.R.attr.textSize, android.R.attr.textColor,
				android.R.attr.background, 2130771971,
				2130772022, 2130772023,
				2130772024, 2130772025,
				2130772026,
				2130772027, 2130772028,
				2130772029, 2130772030, 2130772031,
				2130772032 };

		public static final int[] TopBar = { 2130772033,
				2130772034, 2130772035 };

		public static final int[] TwoWayAbsListView = {
				2130772036, 2130772037,
				2130772038, 2130772039,
				2130772040, 2130772041,
				2130772042, 2130772043,
				2130772044 };

		public static final int[] TwoWayGridView = {
				2130771969, 2130772045,
				2130772046, 2130772047,
				2130772048, 2130772049,
				2130772050, 2130772051 };

		public static final int[] UIButton = { 2130772052, 2130772053,
				2130772054, 2130772055 };

		public static final int[] UnderlinePageIndicator = {
				android.R.attr.background, 2130771971, 2130772056,
				2130772057, 2130772058 };

		public static final int[] ViewPagerIndicator = {
			2130772059,
				2130772060,
				2130772061,
				2130772062,
				2130772063,
				2130772064 };

		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

		public static final int BottomBar_selected_btn = 0;

		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_width = 0;

		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_centered = 2;
		public static final int CirclePageIndicator_fillColor = 4;
		public static final int CirclePageIndicator_pageColor = 5;
		public static final int CirclePageIndicator_radius = 6;
		public static final int CirclePageIndicator_snap = 7;
		public static final int CirclePageIndicator_strokeColor = 8;
		public static final int CirclePageIndicator_strokeWidth = 3;

		public static final int CustomTitleTabPageIndicator_title_tab_layout = 0;

		public static final int DragGirdView_column_num = 0;

		public static final int ImageProgress_ImageStyle = 1;
		public static final int ImageProgress_MSGTextColor = 2;
		public static final int ImageProgress_progressBarStyle = 0;
		public static final int JazzyViewPager_fadeEnabledTwo = 1;
		public static final int JazzyViewPager_outlineColor = 3;
		public static final int JazzyViewPager_outlineEnabled = 2;
		public static final int JazzyViewPager_style = 0;

		public static final int LinePageIndicator_android_background = 0;
		public static final int LinePageIndicator_centered = 1;
		public static final int LinePageIndicator_gapWidth = 6;
		public static final int LinePageIndicator_lineWidth = 5;
		public static final int LinePageIndicator_selectedColor = 2;
		public static final int LinePageIndicator_strokeWidth = 3;
		public static final int LinePageIndicator_unselectedColor = 4;

		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_circleCrop = 2;

		public static final int PullToRefresh_adapterViewBackground = 0;
		public static final int PullToRefresh_headerBackground = 1;
		public static final int PullToRefresh_headerTextColor = 2;
		public static final int PullToRefresh_mode = 3;

		public static final int ScratchView_overlayColor = 0;
		public static final int ScratchView_revealSize = 1;
		public static final int ScratchView_scratch_width = 2;
		public static final int ScratchView_scratch_height = 3;

		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;

		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_mode1 = 0;
		public static final int SlidingMenu_selectorDrawable = 13;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_touchModeBehind = 7;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_viewBehind = 2;

		public static final int TitlePageIndicator_android_background = 2;
		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_clipPadding = 4;
		public static final int TitlePageIndicator_footerColor = 5;
		public static final int TitlePageIndicator_footerIndicatorHeight = 8;
		public static final int TitlePageIndicator_footerIndicatorStyle = 7;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
		public static final int TitlePageIndicator_footerLineHeight = 6;
		public static final int TitlePageIndicator_footerPadding = 10;
		public static final int TitlePageIndicator_linePosition = 11;
		public static final int TitlePageIndicator_selectedBold = 12;
		public static final int TitlePageIndicator_selectedColor = 3;
		public static final int TitlePageIndicator_titlePadding = 13;
		public static final int TitlePageIndicator_topPadding = 14;

		public static final int TopBar_anim_drawable = 0;
		public static final int TopBar_anim_duration = 1;
		public static final int TopBar_anim_top = 2;

		public static final int TwoWayAbsListView_tw_cacheColorHint = 5;
		public static final int TwoWayAbsListView_tw_drawSelectorOnTop = 1;
		public static final int TwoWayAbsListView_tw_listSelector = 0;
		public static final int TwoWayAbsListView_tw_scrollingCache = 3;
		public static final int TwoWayAbsListView_tw_smoothScrollbar = 6;
		public static final int TwoWayAbsListView_tw_stackFromBottom = 2;
		public static final int TwoWayAbsListView_tw_transcriptMode = 4;
		public static final int TwoWayAbsListView_scrollDirectionPortrait = 7;
		public static final int TwoWayAbsListView_scrollDirectionLandscape = 8;

		public static final int TwoWayGridView_columnWidth = 4;
		public static final int TwoWayGridView_gravity = 0;
		public static final int TwoWayGridView_horizontalSpacing = 1;
		public static final int TwoWayGridView_numColumns = 6;
		public static final int TwoWayGridView_numRows = 7;
		public static final int TwoWayGridView_rowHeight = 5;
		public static final int TwoWayGridView_stretchMode = 3;
		public static final int TwoWayGridView_verticalSpacing = 2;

		public static final int UIButton_count = 3;
		public static final int UIButton_image = 2;
		public static final int UIButton_subtitle = 1;
		public static final int UIButton_title = 0;

		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_fadeDelay = 3;
		public static final int UnderlinePageIndicator_fadeLength = 4;
		public static final int UnderlinePageIndicator_fades = 2;
		public static final int UnderlinePageIndicator_selectedColor = 1;

		}

	public static final class string {
		public static final int action_settings=2131230773;
		public static final int app_name=2131230774;
		public static final int app_tip=2131230775;
		public static final int auth_google_play_services_client_facebook_display_name=2131231661;
		public static final int auth_google_play_services_client_google_display_name=2131231662;
		public static final int common_goods=2131230776;
		public static final int common_google_play_services_api_unavailable_text=2131230720;
		public static final int common_google_play_services_enable_button=2131230721;
		public static final int common_google_play_services_enable_text=2131230722;
		public static final int common_google_play_services_enable_title=2131230723;
		public static final int common_google_play_services_install_button=2131230724;
		public static final int common_google_play_services_install_text_phone=2131230725;
		public static final int common_google_play_services_install_text_tablet=2131230726;
		public static final int common_google_play_services_install_title=2131230727;
		public static final int common_google_play_services_invalid_account_text=2131230728;
		public static final int common_google_play_services_invalid_account_title=2131230729;
		public static final int common_google_play_services_network_error_text=2131230730;
		public static final int common_google_play_services_network_error_title=2131230731;
		public static final int common_google_play_services_notification_ticker=2131230732;
		public static final int common_google_play_services_restricted_profile_text=2131230733;
		public static final int common_google_play_services_restricted_profile_title=2131230734;
		public static final int common_google_play_services_sign_in_failed_text=2131230735;
		public static final int common_google_play_services_sign_in_failed_title=2131230736;
		public static final int common_google_play_services_unknown_issue=2131230737;
		public static final int common_google_play_services_unsupported_text=2131230738;
		public static final int common_google_play_services_unsupported_title=2131230739;
		public static final int common_google_play_services_update_button=2131230740;
		public static final int common_google_play_services_update_text=2131230741;
		public static final int common_google_play_services_update_title=2131230742;
		public static final int common_google_play_services_updating_text=2131230743;
		public static final int common_google_play_services_updating_title=2131230744;
		public static final int common_google_play_services_wear_update_text=2131230745;
		public static final int common_open_on_phone=2131230746;
		public static final int common_signin_button_text=2131230747;
		public static final int common_signin_button_text_long=2131230748;
		public static final int download_application=2131230777;
		public static final int download_err=2131230778;
		public static final int download_finish=2131230779;
		public static final int downloading=2131230780;
		public static final int eightymm=2131230781;
		public static final int exit_app=2131230782;
		public static final int fiftyeightmm=2131230783;
		public static final int get_access_token_fail=2131230784;
		public static final int get_access_token_succ=2131230785;
		public static final int get_prepayid_fail=2131230786;
		public static final int get_prepayid_succ=2131230787;
		public static final int getting_access_token=2131230788;
		public static final int getting_prepayid=2131230789;
		public static final int hello_world=2131230790;
		public static final int number=2131230791;
		public static final int number_dian=2131230792;
		public static final int order_scode=2131230793;
		public static final int pay_result_callback_msg=2131230794;
		public static final int pay_result_tip=2131230795;
		public static final int post_download=2131230796;
		public static final int property_contact_phone=2131230797;
		public static final int pull_to_refresh_footer_pull_label=2131230798;
		public static final int pull_to_refresh_footer_refreshing_label=2131230799;
		public static final int pull_to_refresh_footer_release_label=2131230800;
		public static final int pull_to_refresh_pull_label=2131230801;
		public static final int pull_to_refresh_refreshing_label=2131230802;
		public static final int pull_to_refresh_release_label=2131230803;
		public static final int scan_text=2131230804;
		public static final int settlement=2131230805;
		public static final int shop_get_address=2131230806;
		public static final int strNetworkTipsCancelBtn=2131230749;
		public static final int strNetworkTipsConfirmBtn=2131230750;
		public static final int strNetworkTipsMessage=2131230751;
		public static final int strNetworkTipsTitle=2131230752;
		public static final int strNotificationClickToContinue=2131230753;
		public static final int strNotificationClickToInstall=2131230754;
		public static final int strNotificationClickToRetry=2131230755;
		public static final int strNotificationClickToView=2131230756;
		public static final int strNotificationDownloadError=2131230757;
		public static final int strNotificationDownloadSucc=2131230758;
		public static final int strNotificationDownloading=2131230759;
		public static final int strNotificationHaveNewVersion=2131230760;
		public static final int strToastCheckUpgradeError=2131230761;
		public static final int strToastCheckingUpgrade=2131230762;
		public static final int strToastYourAreTheLatestVersion=2131230763;
		public static final int strUpgradeDialogCancelBtn=2131230764;
		public static final int strUpgradeDialogContinueBtn=2131230765;
		public static final int strUpgradeDialogFeatureLabel=2131230766;
		public static final int strUpgradeDialogFileSizeLabel=2131230767;
		public static final int strUpgradeDialogInstallBtn=2131230768;
		public static final int strUpgradeDialogRetryBtn=2131230769;
		public static final int strUpgradeDialogUpdateTimeLabel=2131230770;
		public static final int strUpgradeDialogUpgradeBtn=2131230771;
		public static final int strUpgradeDialogVersionLabel=2131230772;
		public static final int title_activity_web_aboutus=2131230807;
		public static final int title_activity_web_wopu=2131230808;
		public static final int veg_get_time=2131230809;
		public static final int x为必填信息=2131230810;
		public static final int yi号分店=2131230811;
		public static final int 一键下单=2131230812;
		public static final int 上传照片=2131230813;
		public static final int 上班已打卡=2131230814;
		public static final int 上班打卡=2131230815;
		public static final int 上班时间=2131230816;
		public static final int 下单客户人=2131230817;
		public static final int 下单成功=2131230818;
		public static final int 下班已打卡=2131230819;
		public static final int 下班打卡=2131230820;
		public static final int 下班时间=2131230821;
		public static final int 不能签到距离太远=2131230822;
		public static final int 不能签退距离太远=2131230823;
		public static final int 不能选择盘点中的商品=2131230824;
		public static final int 业务=2131230825;
		public static final int 业务单号=2131230826;
		public static final int 业务姓名=2131230827;
		public static final int 业务时间=2131230828;
		public static final int 业绩排名=2131230829;
		public static final int 两次输入的密码不同=2131230830;
		public static final int 个=2131230831;
		public static final int 中国台湾=2131230832;
		public static final int 中国澳门=2131230833;
		public static final int 中国香港=2131230834;
		public static final int 临期=2131230835;
		public static final int 为必填信息=2131230836;
		public static final int 主单位=2131230837;
		public static final int 主单位库存=2131230838;
		public static final int 主图上传=2131230839;
		public static final int 主图上传05=2131230840;
		public static final int 主页=2131230841;
		public static final int 了解更多=2131230842;
		public static final int 二维码=2131230843;
		public static final int 交易额=2131230844;
		public static final int 仅看无货=2131230845;
		public static final int 仅看有货=2131230846;
		public static final int 今天=2131230847;
		public static final int 今日已签过退=2131230848;
		public static final int 今日拜访区域=2131230849;
		public static final int 今日拜访客户=2131230850;
		public static final int 件=2131230851;
		public static final int 价格=2131230852;
		public static final int 价格发布=2131230853;
		public static final int 任务=2131230854;
		public static final int 任务名称=2131230855;
		public static final int 任务期限=2131230856;
		public static final int 任务目标=2131230857;
		public static final int 任务目标至=2131230858;
		public static final int 任务说明=2131230859;
		public static final int 企业官网=2131230860;
		public static final int 企业官网详情=2131230861;
		public static final int 企业邮箱=2131230862;
		public static final int 企业邮箱详情=2131230863;
		public static final int 优惠金额=2131230864;
		public static final int 优惠额元=2131230865;
		public static final int 你暂无收款权限=2131230866;
		public static final int 你退货单已存在该商品请提交后再操作=2131230867;
		public static final int 保存=2131230868;
		public static final int 保存失败=2131230869;
		public static final int 保存成功=2131230870;
		public static final int 保质期=2131230871;
		public static final int 修改=2131230872;
		public static final int 修改价格=2131230873;
		public static final int 修改分类=2131230874;
		public static final int 修改分类名称=2131230875;
		public static final int 修改分类名称成功=2131230876;
		public static final int 修改分组名称=2131230877;
		public static final int 修改单位名称=2131230878;
		public static final int 修改单位名称成功=2131230879;
		public static final int 修改品牌名称=2131230880;
		public static final int 修改品牌成功=2131230881;
		public static final int 修改商品成功=2131230882;
		public static final int 修改客户成功=2131230883;
		public static final int 修改密码=2131230884;
	}

	public static final class style {
		public static final int AppBaseTheme=2131361792;
		public static final int AppTheme=2131361794;
		public static final int ContentOverlay=2131361795;
		public static final int CustomDialog=2131361796;
		public static final int CustomProgressDialog=2131361797;
		public static final int Dialog=2131361798;
		public static final int DialogNew=2131361799;
		public static final int NavPage=2131361800;
		public static final int PopAnimation=2131361801;
		public static final int TextAppearance_TabPageIndicator=2131361802;
		public static final int TextAppearance_TabPageIndicatorThree=2131361803;
		public static final int TextAppearance_TabPageIndicatorTwo=2131361804;
		public static final int TextAppearance_TabPageIndicatorTwoGreen=2131361805;
		public static final int Theme_PageIndicatorDefaults=2131361806;
		public static final int Theme_PageIndicatorDefaultsThree=2131361807;
		public static final int Theme_PageIndicatorDefaultsThreeGreen=2131361808;
		public static final int Theme_PageIndicatorDefaultsTwo=2131361809;
		public static final int Theme_PageIndicatorDefaultsTwoGreen=2131361810;
		public static final int TranslucentTheme=2131361793;
		public static final int Widget=2131361811;
		public static final int Widget_IconPageIndicator=2131361812;
		public static final int Widget_IconPageIndicatorThree=2131361813;
		public static final int Widget_TabPageIndicator=2131361814;
		public static final int Widget_TabPageIndicatorThree=2131361815;
		public static final int Widget_TabPageIndicatorThreeGreen=2131361816;
		public static final int Widget_TabPageIndicatorTwo=2131361817;
		public static final int Widget_TabPageIndicatorTwoGreen=2131361818;
		public static final int anim_menu_bottombar=2131361819;
		public static final int progressBarHorizontal_color=2131361820;
		public static final int spinner=2131361821;
		public static final int switchaty=2131361822;
	}

	public static final class xml {
		public static final int provider_paths=2131099648;
	}
}
