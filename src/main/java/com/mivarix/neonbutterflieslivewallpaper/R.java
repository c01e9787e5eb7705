package com.mivarix.neonbutterflieslivewallpaper;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int ic_locked = 0x7f020000;
		public static final int icon_new = 0x7f020001;
		public static final int icon_star = 0x7f020002;
		public static final int icon_wallpaper = 0x7f020003;
		public static final int sn_icon_facebook = 0x7f020004;
		public static final int sn_icon_google_play = 0x7f020005;
		public static final int sn_icon_google_plus = 0x7f020006;
		public static final int sn_icon_market = 0x7f020007;
		public static final int sn_icon_twitter = 0x7f020008;
		public static final int sn_icon_vkontakte = 0x7f020009;
		public static final int sn_icon_web = 0x7f02000a;
		public static final int sn_icon_youtube = 0x7f02000b;
		public static final int widget_icon_settings = 0x7f02000c;
	}
	public static final class id {
		public static final int circles_bottomButtonsLayout = 0x7f080018;
		public static final int circles_customApps = 0x7f080016;
		public static final int circles_customAppsLayout = 0x7f080014;
		public static final int circles_customAppsMore = 0x7f080017;
		public static final int circles_customAppsTitle = 0x7f080015;
		public static final int circles_newApps = 0x7f08000f;
		public static final int circles_newAppsLayout = 0x7f08000e;
		public static final int circles_newAppsMore = 0x7f080010;
		public static final int circles_recommendedApps = 0x7f080012;
		public static final int circles_recommendedAppsLayout = 0x7f080011;
		public static final int circles_recommendedAppsMore = 0x7f080013;
		public static final int circles_topButtonsLayout = 0x7f08000d;
		public static final int launcher_setWallpaper = 0x7f080001;
		public static final int launcher_settings = 0x7f080002;
		public static final int lwpLauncher_bottomLayout = 0x7f080003;
		public static final int lwpLauncher_topLayout = 0x7f080000;
		public static final int lwpSettings_bottomLayout = 0x7f080006;
		public static final int lwpSettings_checkbox = 0x7f08000a;
		public static final int lwpSettings_edittext = 0x7f080008;
		public static final int lwpSettings_layout = 0x7f080005;
		public static final int lwpSettings_listLayout = 0x7f080009;
		public static final int lwpSettings_lockIcon = 0x7f080007;
		public static final int lwpSettings_radio = 0x7f08000b;
		public static final int lwpSettings_seekbar = 0x7f08000c;
		public static final int lwpSettings_topLayout = 0x7f080004;
		public static final int snBar_facebook = 0x7f08001c;
		public static final int snBar_gplay = 0x7f080020;
		public static final int snBar_gplus = 0x7f080022;
		public static final int snBar_market = 0x7f080021;
		public static final int snBar_twitter = 0x7f08001e;
		public static final int snBar_vkontakte = 0x7f08001d;
		public static final int snBar_web = 0x7f080023;
		public static final int snBar_youtube = 0x7f08001f;
		public static final int viewLink_description = 0x7f08001b;
		public static final int viewLink_icon = 0x7f080019;
		public static final int viewLink_title = 0x7f08001a;
	}
	public static final class layout {
		public static final int activity_main = 0x7f030000;
		public static final int dialog_buy_pro_version = 0x7f030001;
		public static final int lwp_launcher = 0x7f030002;
		public static final int lwp_settings = 0x7f030003;
		public static final int lwp_settings_category = 0x7f030004;
		public static final int lwp_settings_checkbox = 0x7f030005;
		public static final int lwp_settings_edittext = 0x7f030006;
		public static final int lwp_settings_item = 0x7f030007;
		public static final int lwp_settings_list_dlg = 0x7f030008;
		public static final int lwp_settings_option = 0x7f030009;
		public static final int lwp_settings_seekbar = 0x7f03000a;
		public static final int lwp_settings_widget = 0x7f03000b;
		public static final int view_circles = 0x7f03000c;
		public static final int view_link = 0x7f03000d;
		public static final int view_social_networks_bar = 0x7f03000e;
	}
	public static final class raw {
		public static final int cdef_fragment = 0x7f050000;
		public static final int cdef_vertex = 0x7f050001;
		public static final int color_waves_sprite_shader_fragment = 0x7f050002;
		public static final int color_waves_sprite_shader_vertex = 0x7f050003;
		public static final int more_apps_ads_default = 0x7f050004;
		public static final int shader__def__fragment = 0x7f050005;
		public static final int shader__def__vertex = 0x7f050006;
		public static final int shader__no_lights__fragment = 0x7f050007;
		public static final int shader__no_lights__vertex = 0x7f050008;
		public static final int shader__no_point_light__fragment = 0x7f050009;
		public static final int shader__no_point_light__vertex = 0x7f05000a;
		public static final int shader__textured__vertex = 0x7f05000b;
		public static final int shader__textured_no_lights__fragment = 0x7f05000c;
		public static final int shader__textured_no_lights__vertex = 0x7f05000d;
		public static final int shader__textured_no_point_light__fragment = 0x7f05000e;
		public static final int shader__textured_no_point_light__vertex = 0x7f05000f;
		public static final int shader__textuted__fragment = 0x7f050010;
	}
	public static final class string {
		public static final int AdMobBannerAdId = 0x7f060043;
		public static final int AdMobInterstitialAdId = 0x7f060044;
		public static final int LwpLockedFeatureMessage = 0x7f060047;
		public static final int ProVersionInfo = 0x7f060001;
		public static final int ProVersionPackage = 0x7f060000;
		public static final int WallpaperDescription = 0x7f060049;
		public static final int WallpaperName = 0x7f060048;
		public static final int app_name = 0x7f06000a;
		public static final int hello_world = 0x7f06000c;
		public static final int launcher_setWallpaper = 0x7f060045;
		public static final int launcher_settings = 0x7f060046;
		public static final int lwps_Asteroids = 0x7f060042;
		public static final int lwps_AutumnLeaves = 0x7f060034;
		public static final int lwps_Background = 0x7f06003c;
		public static final int lwps_BackgroundEffect = 0x7f06003d;
		public static final int lwps_Brightness = 0x7f06000f;
		public static final int lwps_Bubbles = 0x7f060035;
		public static final int lwps_BubblesPopOnTouch = 0x7f060036;
		public static final int lwps_BubblesPopSound = 0x7f060037;
		public static final int lwps_Clouds = 0x7f060030;
		public static final int lwps_DarkLeaves = 0x7f060032;
		public static final int lwps_Galaxy = 0x7f06003e;
		public static final int lwps_Glowworms = 0x7f06002b;
		public static final int lwps_GlowwormsColors = 0x7f06002c;
		public static final int lwps_GravityTouch = 0x7f060020;
		public static final int lwps_GravityTouchAntigravity = 0x7f060023;
		public static final int lwps_GravityTouchGravity = 0x7f060022;
		public static final int lwps_GravityTouchNone = 0x7f060021;
		public static final int lwps_GreenLeaves = 0x7f060033;
		public static final int lwps_Leaves = 0x7f060031;
		public static final int lwps_Moon = 0x7f060041;
		public static final int lwps_ObjectScaling = 0x7f060016;
		public static final int lwps_ObjectVisibility = 0x7f060017;
		public static final int lwps_OpenSettingsOnDoubleTap = 0x7f06000e;
		public static final int lwps_Planet = 0x7f060040;
		public static final int lwps_RGAirResistance = 0x7f06001f;
		public static final int lwps_RGAmount = 0x7f06001a;
		public static final int lwps_RGEnabled = 0x7f06001d;
		public static final int lwps_RGIntensity = 0x7f06001b;
		public static final int lwps_RGPrototypes = 0x7f06001e;
		public static final int lwps_RGSize = 0x7f06001c;
		public static final int lwps_RGSpeed = 0x7f060019;
		public static final int lwps_RotationSpeed = 0x7f060018;
		public static final int lwps_ScrollTypes = 0x7f060024;
		public static final int lwps_ScrollTypesNone = 0x7f060025;
		public static final int lwps_ScrollTypesOnDesctopChange = 0x7f060026;
		public static final int lwps_ScrollTypesOnTouch = 0x7f060027;
		public static final int lwps_Settings = 0x7f06000d;
		public static final int lwps_Sparks = 0x7f06002f;
		public static final int lwps_Speed = 0x7f060010;
		public static final int lwps_Text = 0x7f060038;
		public static final int lwps_TextBold = 0x7f06003a;
		public static final int lwps_TextItalic = 0x7f060039;
		public static final int lwps_TextSize = 0x7f06003b;
		public static final int lwps_Texture = 0x7f06003f;
		public static final int lwps_Transparency = 0x7f060011;
		public static final int lwps_TwinklingLights = 0x7f06002d;
		public static final int lwps_TwinklingLightsColors = 0x7f06002e;
		public static final int lwps_Waterfall = 0x7f060028;
		public static final int lwps_WaterfallFogIntensity = 0x7f06002a;
		public static final int lwps_WaterfallWaterIntensity = 0x7f060029;
		public static final int lwps_World = 0x7f060012;
		public static final int lwps_WorldAirDensity = 0x7f060014;
		public static final int lwps_WorldGravityForce = 0x7f060015;
		public static final int lwps_WorldWind = 0x7f060013;
		public static final int menu_settings = 0x7f06000b;
		public static final int viewBuyProVersionButton_label = 0x7f060002;
		public static final int viewCircles_moreBtnTitle = 0x7f060009;
		public static final int viewCircles_newAppsTitle = 0x7f060007;
		public static final int viewCircles_recommendedAppsTitle = 0x7f060008;
		public static final int viewRateButton_label = 0x7f060003;
		public static final int viewShareButton_label = 0x7f060005;
		public static final int viewShareButton_share = 0x7f060004;
		public static final int viewSocialNetworksBar_title = 0x7f060006;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f070000;
		public static final int AppTheme = 0x7f070001;
	}
	public static final class xml {
		public static final int lwp_settings_widget = 0x7f040000;
		public static final int wallpaper = 0x7f040001;
	}
}
