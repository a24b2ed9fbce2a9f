package com.alneza.shuhua;

public final class R {
  private R() {}

  public static final class anim {
    public static final int anim_up_stack_in = 2130771981;

    public static final int anim_up_stack_out = 2130771982;

    public static final int download_confirm_dialog_slide_right_in = 2130772001;

    public static final int download_confirm_dialog_slide_up = 2130772002;

    public static final int in_activity = 2130772004;

    public static final int out_activity = 2130772012;

    private anim() {}
  }

  public static final class attr {
    public static final int anim_scale_factor = 2130968629;

    public static final int bbv_arrowAt = 2130968672;

    public static final int bbv_arrowLength = 2130968673;

    public static final int bbv_arrowPosition = 2130968674;

    public static final int bbv_arrowWidth = 2130968675;

    public static final int bbv_blur = 2130968676;

    public static final int bbv_blurRadius = 2130968677;

    public static final int bbv_borderColor = 2130968678;

    public static final int bbv_borderSize = 2130968679;

    public static final int bbv_color = 2130968680;

    public static final int bbv_gradientColor0 = 2130968681;

    public static final int bbv_gradientColor1 = 2130968682;

    public static final int bbv_gradientOrientation = 2130968683;

    public static final int bbv_leftBottomRadius = 2130968684;

    public static final int bbv_leftTopRadius = 2130968685;

    public static final int bbv_padding = 2130968686;

    public static final int bbv_radius = 2130968687;

    public static final int bbv_rightBottomRadius = 2130968688;

    public static final int bbv_rightTopRadius = 2130968689;

    public static final int bbv_shadowColor = 2130968690;

    public static final int bbv_shadowRadius = 2130968691;

    public static final int bbv_shadowX = 2130968692;

    public static final int bbv_shadowY = 2130968693;

    public static final int buttonSize = 2130968751;

    public static final int circle_end_color = 2130968892;

    public static final int circle_start_color = 2130968893;

    public static final int dots_primary_color = 2130969095;

    public static final int dots_secondary_color = 2130969096;

    public static final int duration = 2130969117;

    public static final int fb_add_background = 2130969180;

    public static final int fb_add_line_color = 2130969181;

    public static final int fb_add_line_width = 2130969182;

    public static final int fb_border_color = 2130969183;

    public static final int fb_border_width = 2130969184;

    public static final int fb_left_offset = 2130969185;

    public static final int fb_radius = 2130969186;

    public static final int fb_success_background = 2130969187;

    public static final int fb_success_line_color = 2130969188;

    public static final int fb_success_line_width = 2130969189;

    public static final int fb_top_offset = 2130969190;

    public static final int fineness = 2130969191;

    public static final int icon_size = 2130969304;

    public static final int icon_type = 2130969305;

    public static final int is_enabled = 2130969327;

    public static final int like_drawable = 2130969455;

    public static final int liked = 2130969456;

    public static final int lineColor = 2130969458;

    public static final int lineSpace = 2130969464;

    public static final int lineSpeed = 2130969466;

    public static final int lineType = 2130969467;

    public static final int lineWidth = 2130969468;

    public static final int maxVolume = 2130969534;

    public static final int middleLine = 2130969561;

    public static final int middleLineHeight = 2130969562;

    public static final int progress_animate_duration = 2130969696;

    public static final int progress_circle_sweep_angle = 2130969700;

    public static final int progress_color = 2130969701;

    public static final int progress_color_background = 2130969702;

    public static final int progress_paint_bg_width = 2130969703;

    public static final int progress_paint_value_width = 2130969704;

    public static final int progress_rect_radius = 2130969706;

    public static final int progress_rect_text_align = 2130969707;

    public static final int progress_start_animate = 2130969708;

    public static final int progress_text = 2130969709;

    public static final int progress_text_color = 2130969710;

    public static final int progress_text_size = 2130969711;

    public static final int progress_text_visible = 2130969712;

    public static final int progress_type = 2130969713;

    public static final int progress_value = 2130969715;

    public static final int progress_value_max = 2130969716;

    public static final int rectInitHeight = 2130969770;

    public static final int rectSpace = 2130969771;

    public static final int rectWidth = 2130969772;

    public static final int sensibility = 2130969817;

    public static final int unlike_drawable = 2130970264;

    public static final int viewMode = 2130970277;

    public static final int voiceLine = 2130970284;

    public static final int waveMode = 2130970294;

    private attr() {}
  }

  public static final class color {
    public static final int colorAccent = 2131099709;

    public static final int colorPrimary = 2131099710;

    public static final int colorPrimaryDark = 2131099711;

    public static final int color_121212 = 2131099712;

    public static final int color_191F31 = 2131099713;

    public static final int color_1e1e1e = 2131099714;

    public static final int color_1f9cf6 = 2131099715;

    public static final int color_20e9cd99 = 2131099716;

    public static final int color_222222 = 2131099717;

    public static final int color_252831 = 2131099718;

    public static final int color_262626 = 2131099719;

    public static final int color_272727 = 2131099720;

    public static final int color_272727_27 = 2131099721;

    public static final int color_272727_cc = 2131099722;

    public static final int color_2c2c2c = 2131099723;

    public static final int color_313131 = 2131099724;

    public static final int color_3d3d3d = 2131099725;

    public static final int color_434343 = 2131099726;

    public static final int color_5599ff = 2131099727;

    public static final int color_5c5c5c = 2131099728;

    public static final int color_767d8e = 2131099729;

    public static final int color_8a8a8a = 2131099730;

    public static final int color_929292 = 2131099731;

    public static final int color_99ebebf5 = 2131099732;

    public static final int color_9C7451 = 2131099733;

    public static final int color_DAA677 = 2131099734;

    public static final int color_b1b5c3 = 2131099735;

    public static final int color_bbbbbb = 2131099736;

    public static final int color_black = 2131099737;

    public static final int color_black_19f = 2131099738;

    public static final int color_black_3 = 2131099739;

    public static final int color_black_30 = 2131099740;

    public static final int color_black_5 = 2131099741;

    public static final int color_black_6 = 2131099742;

    public static final int color_black_9 = 2131099743;

    public static final int color_black_a1f = 2131099744;

    public static final int color_black_c = 2131099745;

    public static final int color_black_d9 = 2131099746;

    public static final int color_black_d9_14 = 2131099747;

    public static final int color_black_ebe = 2131099748;

    public static final int color_blue_317 = 2131099749;

    public static final int color_ccebebf5 = 2131099750;

    public static final int color_d1d1d1 = 2131099751;

    public static final int color_d8d8d8 = 2131099752;

    public static final int color_e9effe = 2131099753;

    public static final int color_eac88a = 2131099754;

    public static final int color_ececec = 2131099755;

    public static final int color_efb861 = 2131099756;

    public static final int color_f5f5f5 = 2131099757;

    public static final int color_fecb9c = 2131099758;

    public static final int color_fed993 = 2131099759;

    public static final int color_ffd491 = 2131099760;

    public static final int color_green_10b = 2131099761;

    public static final int color_main_bg = 2131099762;

    public static final int color_white = 2131099765;

    public static final int color_white_12 = 2131099766;

    public static final int color_white_14 = 2131099767;

    public static final int color_white_15 = 2131099768;

    public static final int color_white_1a = 2131099769;

    public static final int color_white_1f = 2131099770;

    public static final int color_white_21 = 2131099771;

    public static final int color_white_4d = 2131099772;

    public static final int color_white_80 = 2131099773;

    public static final int color_white_99 = 2131099774;

    public static final int color_white_a6 = 2131099775;

    public static final int color_white_a7 = 2131099776;

    public static final int color_white_cc = 2131099777;

    public static final int ic_launcher_background = 2131099841;

    public static final int progress_color = 2131100346;

    public static final int progress_color_background = 2131100347;

    public static final int progress_text_color = 2131100348;

    public static final int text_color_content = 2131100415;

    public static final int text_color_main = 2131100416;

    public static final int text_color_red = 2131100417;

    public static final int text_navigation_selector = 2131100418;

    public static final int transparent = 2131100421;

    private color() {}
  }

  public static final class drawable {
    public static final int btn_bg_363636_r60 = 2131230823;

    public static final int btn_bg_black_9_r2 = 2131230824;

    public static final int btn_bg_black_d9_14_r12 = 2131230825;

    public static final int btn_bg_black_f5_r12 = 2131230826;

    public static final int btn_bg_blue_1f5_191_r12 = 2131230827;

    public static final int btn_bg_blue_1f5_r4_trans = 2131230828;

    public static final int btn_bg_blue_1f5_r60 = 2131230829;

    public static final int btn_bg_blue_1f5_r60_trans = 2131230830;

    public static final int btn_bg_blue_1f5_r60_trans2 = 2131230831;

    public static final int btn_bg_green_10b_r2 = 2131230832;

    public static final int btn_bg_red_fc2_r4 = 2131230833;

    public static final int btn_bg_red_fc2_r8 = 2131230834;

    public static final int btn_bg_white_14_28_r10 = 2131230835;

    public static final int btn_bg_white_14_r12 = 2131230836;

    public static final int btn_bg_white_14_r40 = 2131230837;

    public static final int btn_bg_white_14_r5 = 2131230838;

    public static final int btn_bg_white_14_r8 = 2131230839;

    public static final int btn_bg_white_15_r12 = 2131230840;

    public static final int btn_bg_white_15_r8 = 2131230841;

    public static final int btn_bg_white_1f_4d_r8 = 2131230842;

    public static final int btn_bg_white_4d_r2 = 2131230843;

    public static final int btn_bg_white_4d_trans_r8 = 2131230844;

    public static final int btn_bg_white_r60 = 2131230845;

    public static final int btn_bg_white_trans = 2131230846;

    public static final int btn_bg_yellow_ec6_r8 = 2131230847;

    public static final int btn_bg_yellow_fed_r60 = 2131230848;

    public static final int btn_main_collect_selector = 2131230853;

    public static final int btn_main_home_selector = 2131230854;

    public static final int btn_main_mine_selector = 2131230855;

    public static final int circle_black_d9 = 2131230862;

    public static final int circle_blue_1f5 = 2131230863;

    public static final int circle_white = 2131230864;

    public static final int circle_white_15 = 2131230865;

    public static final int download_confirm_background_confirm = 2131230874;

    public static final int download_confirm_background_landscape = 2131230875;

    public static final int download_confirm_background_portrait = 2131230876;

    public static final int gif_loading_xiaoshu = 2131230939;

    public static final int gradient_bg_141414_trans = 2131230940;

    public static final int gradient_bg_bb000_000 = 2131230941;

    public static final int gradient_bg_bb141414_141414 = 2131230942;

    public static final int gradient_bg_yellow = 2131230943;

    public static final int heart_off = 2131230944;

    public static final int heart_on = 2131230945;

    public static final int ic_download_confirm_close = 2131230949;

    public static final int icon_art_show_border = 2131230958;

    public static final int icon_bg_share = 2131230959;

    public static final int icon_check_agree = 2131230960;

    public static final int icon_check_selected = 2131230961;

    public static final int icon_check_un_select = 2131230962;

    public static final int icon_check_unagree = 2131230963;

    public static final int icon_collect_bg = 2131230964;

    public static final int icon_un_click = 2131230965;

    public static final int icon_watermark_shuhua_big = 2131230966;

    public static final int icon_watermark_shuhua_small = 2131230967;

    public static final int indicator_border_r30 = 2131230969;

    public static final int indicator_r4 = 2131230970;

    public static final int line_2e2e2e = 2131230971;

    public static final int line_383838 = 2131230972;

    public static final int linear_shape_line_1afff = 2131230973;

    public static final int linear_shape_line_examine = 2131230974;

    public static final int seek_bar_thumb = 2131231096;

    public static final int seek_progress_bar = 2131231097;

    public static final int seek_thumbn_shape = 2131231098;

    public static final int seek_video_layer_progress_bar = 2131231099;

    public static final int seek_video_seekbar_thumb = 2131231100;

    public static final int selector_videoa_action_play_pause = 2131231101;

    public static final int selector_voice_round = 2131231102;

    public static final int shape_bg_07c160_r4 = 2131231104;

    public static final int shape_bg_121212_r8 = 2131231105;

    public static final int shape_bg_141414_r30 = 2131231106;

    public static final int shape_bg_141414_r8 = 2131231107;

    public static final int shape_bg_141414_top_r20 = 2131231108;

    public static final int shape_bg_1c1d26_r30 = 2131231109;

    public static final int shape_bg_1c1d26_r4 = 2131231110;

    public static final int shape_bg_1d1d1d_r8 = 2131231111;

    public static final int shape_bg_1f1f1f_r4 = 2131231112;

    public static final int shape_bg_20e9cd99_r8_d2 = 2131231113;

    public static final int shape_bg_222222_r10 = 2131231114;

    public static final int shape_bg_222222_r12 = 2131231115;

    public static final int shape_bg_222222_r8 = 2131231116;

    public static final int shape_bg_222222_top_r14 = 2131231117;

    public static final int shape_bg_23252f_r40 = 2131231118;

    public static final int shape_bg_24262e_r8 = 2131231119;

    public static final int shape_bg_262626_r10 = 2131231120;

    public static final int shape_bg_262626_r4 = 2131231121;

    public static final int shape_bg_272727_cc_r4 = 2131231122;

    public static final int shape_bg_272727_r10 = 2131231123;

    public static final int shape_bg_272727_r12 = 2131231124;

    public static final int shape_bg_272727_r40 = 2131231125;

    public static final int shape_bg_272727_r8 = 2131231126;

    public static final int shape_bg_272727_top_r12 = 2131231127;

    public static final int shape_bg_292929_r5 = 2131231128;

    public static final int shape_bg_2b2b2b_r4 = 2131231129;

    public static final int shape_bg_313131_r4 = 2131231130;

    public static final int shape_bg_313131_r6 = 2131231131;

    public static final int shape_bg_33000000_r15 = 2131231132;

    public static final int shape_bg_333333_border_pr_r40 = 2131231133;

    public static final int shape_bg_333333_r40 = 2131231134;

    public static final int shape_bg_334966b0_r6 = 2131231135;

    public static final int shape_bg_363845_r4 = 2131231136;

    public static final int shape_bg_383838_r4 = 2131231137;

    public static final int shape_bg_3b3b43_r6 = 2131231138;

    public static final int shape_bg_3d3d3d_r40 = 2131231139;

    public static final int shape_bg_414766_border_r30 = 2131231140;

    public static final int shape_bg_4c000000_lr20 = 2131231141;

    public static final int shape_bg_565b73_r30 = 2131231142;

    public static final int shape_bg_664966b0_r6 = 2131231143;

    public static final int shape_bg_7f000000_r8 = 2131231144;

    public static final int shape_bg_80676d7e_r12 = 2131231145;

    public static final int shape_bg_activities_creation = 2131231146;

    public static final int shape_bg_activities_help_vote = 2131231147;

    public static final int shape_bg_bababa_r30 = 2131231148;

    public static final int shape_bg_bdbdbd_r4 = 2131231149;

    public static final int shape_bg_black_1f_r4 = 2131231150;

    public static final int shape_bg_black_a1f_r12 = 2131231151;

    public static final int shape_bg_black_r30 = 2131231152;

    public static final int shape_bg_black_r8 = 2131231153;

    public static final int shape_bg_c1ac9d_r4 = 2131231154;

    public static final int shape_bg_c3b3a6_border_r8 = 2131231155;

    public static final int shape_bg_d8d8d8_border_r8 = 2131231156;

    public static final int shape_bg_e33c64_292929_r5 = 2131231157;

    public static final int shape_bg_e33c64_r5 = 2131231158;

    public static final int shape_bg_e4e4e4_r4 = 2131231159;

    public static final int shape_bg_e9effe_r30 = 2131231160;

    public static final int shape_bg_eaeaea_border_r8 = 2131231161;

    public static final int shape_bg_ececec_r12 = 2131231162;

    public static final int shape_bg_f5_r10 = 2131231163;

    public static final int shape_bg_fc2b55_r6 = 2131231164;

    public static final int shape_bg_fe4f71_border_r10 = 2131231165;

    public static final int shape_bg_fe4f71_br_r10 = 2131231166;

    public static final int shape_bg_fed993_1f_r30 = 2131231167;

    public static final int shape_bg_ffd72f_border_r8 = 2131231168;

    public static final int shape_bg_ffd72f_r4 = 2131231169;

    public static final int shape_bg_white_14_r8 = 2131231170;

    public static final int shape_bg_white_1f_r4 = 2131231171;

    public static final int shape_bg_white_80_border_r30 = 2131231172;

    public static final int shape_bg_white_80_r30 = 2131231173;

    public static final int shape_bg_white_bm_r12 = 2131231174;

    public static final int shape_bg_white_border_r12 = 2131231175;

    public static final int shape_bg_white_border_r30 = 2131231176;

    public static final int shape_bg_white_border_r8_d2 = 2131231177;

    public static final int shape_bg_white_r12 = 2131231178;

    public static final int shape_bg_white_r2 = 2131231179;

    public static final int shape_bg_white_r30 = 2131231180;

    public static final int shape_bg_white_r4 = 2131231181;

    public static final int shape_bg_white_r8 = 2131231182;

    public static final int shape_bg_white_top_r12 = 2131231183;

    public static final int shape_bg_white_top_r20 = 2131231184;

    public static final int shape_bg_white_tr_br_tl_r16 = 2131231185;

    public static final int shape_btn_1f_42_r8 = 2131231186;

    public static final int shape_btn_434343_border_r30 = 2131231187;

    public static final int shape_btn_black_24_r30 = 2131231188;

    public static final int shape_btn_black_30_r30 = 2131231189;

    public static final int shape_btn_black_6_r30 = 2131231190;

    public static final int shape_btn_primary_border_r10 = 2131231191;

    public static final int shape_btn_primary_border_r30 = 2131231192;

    public static final int shape_btn_primary_border_r4 = 2131231193;

    public static final int shape_btn_primary_border_r8_d2 = 2131231194;

    public static final int shape_btn_primary_r10 = 2131231195;

    public static final int shape_btn_primary_r16 = 2131231196;

    public static final int shape_btn_primary_r30 = 2131231197;

    public static final int shape_btn_primary_r4 = 2131231198;

    public static final int shape_indicator_round_background = 2131231199;

    public static final int splash_layout_bg = 2131231200;

    public static final int star_off = 2131231201;

    public static final int star_on = 2131231202;

    public static final int switch_custom_thumb_off = 2131231206;

    public static final int switch_custom_thumb_on = 2131231207;

    public static final int switch_custom_thumb_selector = 2131231208;

    public static final int switch_custom_track_off = 2131231209;

    public static final int switch_custom_track_on = 2131231210;

    public static final int switch_custom_track_selector = 2131231211;

    public static final int thumb_off = 2131231214;

    public static final int thumb_on = 2131231215;

    private drawable() {}
  }

  public static final class Id {
    public static final int add_layout = 2131296366;

    public static final int address_list = 2131296367;

    public static final int all_tag_list = 2131296372;

    public static final int altitude_layout = 2131296373;

    public static final int appBar = 2131296379;

    public static final int appbar = 2131296380;

    public static final int art_more_line_first = 2131296382;

    public static final int artistic_layout = 2131296383;

    public static final int attention_layout = 2131296387;

    public static final int background = 2131296412;

    public static final int bank_layout = 2131296413;

    public static final int bank_list = 2131296414;

    public static final int bank_view = 2131296415;

    public static final int bannerContainer = 2131296416;

    public static final int banner_view = 2131296417;

    public static final int bar_chart = 2131296418;

    public static final int blurview = 2131296428;

    public static final int bottom = 2131296429;

    public static final int bottom_container = 2131296431;

    public static final int bottom_layout = 2131296432;

    public static final int bottom_linear = 2131296434;

    public static final int bottom_twxt = 2131296438;

    public static final int btnCancel = 2131296444;

    public static final int btnClose = 2131296446;

    public static final int btnDelete = 2131296448;

    public static final int btnSure = 2131296450;

    public static final int btn_activities_introduce = 2131296451;

    public static final int btn_activities_join = 2131296452;

    public static final int btn_add = 2131296453;

    public static final int btn_address = 2131296454;

    public static final int btn_again = 2131296455;

    public static final int btn_agree = 2131296456;

    public static final int btn_ai_chat_into = 2131296457;

    public static final int btn_album = 2131296458;

    public static final int btn_art_create = 2131296459;

    public static final int btn_attention = 2131296460;

    public static final int btn_author_attention = 2131296461;

    public static final int btn_back = 2131296462;

    public static final int btn_back_home = 2131296463;

    public static final int btn_buy = 2131296464;

    public static final int btn_camera = 2131296465;

    public static final int btn_cancel = 2131296466;

    public static final int btn_cancel_attention = 2131296467;

    public static final int btn_captcha = 2131296468;

    public static final int btn_capture = 2131296469;

    public static final int btn_ckgrz_del = 2131296470;

    public static final int btn_clear = 2131296471;

    public static final int btn_close = 2131296472;

    public static final int btn_close_gift = 2131296473;

    public static final int btn_collect = 2131296474;

    public static final int btn_commission_more = 2131296475;

    public static final int btn_converter_video = 2131296477;

    public static final int btn_create = 2131296478;

    public static final int btn_cut_code_login = 2131296479;

    public static final int btn_cut_layout = 2131296480;

    public static final int btn_cut_one_key = 2131296481;

    public static final int btn_delete = 2131296482;

    public static final int btn_delete_account = 2131296483;

    public static final int btn_douyin = 2131296484;

    public static final int btn_down = 2131296485;

    public static final int btn_down_up = 2131296486;

    public static final int btn_download = 2131296487;

    public static final int btn_download_business = 2131296488;

    public static final int btn_download_cus = 2131296489;

    public static final int btn_download_dc = 2131296490;

    public static final int btn_download_hd = 2131296491;

    public static final int btn_download_real = 2131296492;

    public static final int btn_earth = 2131296493;

    public static final int btn_edit = 2131296494;

    public static final int btn_error = 2131296495;

    public static final int btn_finish = 2131296496;

    public static final int btn_generate_video = 2131296497;

    public static final int btn_gift = 2131296498;

    public static final int btn_header = 2131296499;

    public static final int btn_hidden = 2131296500;

    public static final int btn_identification = 2131296501;

    public static final int btn_into_detail = 2131296502;

    public static final int btn_like = 2131296503;

    public static final int btn_login = 2131296504;

    public static final int btn_login_one_key = 2131296505;

    public static final int btn_look = 2131296506;

    public static final int btn_look_pic = 2131296507;

    public static final int btn_main_to_invite = 2131296508;

    public static final int btn_manager_cancel = 2131296509;

    public static final int btn_manager_edit = 2131296510;

    public static final int btn_manual = 2131296511;

    public static final int btn_mine_delete = 2131296512;

    public static final int btn_moon = 2131296513;

    public static final int btn_more = 2131296514;

    public static final int btn_music = 2131296515;

    public static final int btn_negative = 2131296516;

    public static final int btn_not_buy = 2131296517;

    public static final int btn_notice = 2131296518;

    public static final int btn_open_vip = 2131296519;

    public static final int btn_open_vip_2 = 2131296520;

    public static final int btn_original_img = 2131296521;

    public static final int btn_pay = 2131296522;

    public static final int btn_photo = 2131296523;

    public static final int btn_policy_cancel = 2131296524;

    public static final int btn_policy_sure = 2131296525;

    public static final int btn_positive = 2131296526;

    public static final int btn_privacy = 2131296527;

    public static final int btn_publish = 2131296528;

    public static final int btn_push = 2131296529;

    public static final int btn_query = 2131296530;

    public static final int btn_rule = 2131296532;

    public static final int btn_same_style = 2131296533;

    public static final int btn_save = 2131296534;

    public static final int btn_select = 2131296535;

    public static final int btn_send = 2131296536;

    public static final int btn_setting = 2131296537;

    public static final int btn_sex_man = 2131296538;

    public static final int btn_sex_woman = 2131296539;

    public static final int btn_sfzbm_del = 2131296540;

    public static final int btn_sfzzm_del = 2131296541;

    public static final int btn_share = 2131296542;

    public static final int btn_share_image = 2131296543;

    public static final int btn_share_link = 2131296544;

    public static final int btn_sort_poll = 2131296545;

    public static final int btn_sort_time = 2131296546;

    public static final int btn_star_ai = 2131296547;

    public static final int btn_start = 2131296548;

    public static final int btn_sure = 2131296549;

    public static final int btn_switch = 2131296550;

    public static final int btn_take = 2131296551;

    public static final int btn_to_invite = 2131296552;

    public static final int btn_to_share_video = 2131296553;

    public static final int btn_to_video = 2131296554;

    public static final int btn_total_score_count = 2131296555;

    public static final int btn_total_work_count = 2131296556;

    public static final int btn_upload = 2131296558;

    public static final int btn_upload_photo = 2131296559;

    public static final int btn_use = 2131296560;

    public static final int btn_user_info = 2131296561;

    public static final int btn_visibility_artist = 2131296563;

    public static final int btn_visibility_style = 2131296564;

    public static final int btn_vote = 2131296565;

    public static final int btn_vote_rigging = 2131296566;

    public static final int btn_water_photos = 2131296567;

    public static final int btn_withdrawal = 2131296568;

    public static final int btn_xieyi = 2131296569;

    public static final int btn_yinsi = 2131296570;

    public static final int button_rec = 2131296573;

    public static final int buy_layout = 2131296574;

    public static final int buyer_layout = 2131296575;

    public static final int camera = 2131296579;

    public static final int camera_layout = 2131296582;

    public static final int cashier_layout = 2131296587;

    public static final int category_layout = 2131296588;

    public static final int circle = 2131296607;

    public static final int circularProgressBar = 2131296609;

    public static final int collect_layout = 2131296617;

    public static final int container = 2131296625;

    public static final int coordinator = 2131296633;

    public static final int copyright_layout = 2131296634;

    public static final int count_layout = 2131296636;

    public static final int create_layout = 2131296638;

    public static final int creator_layout = 2131296639;

    public static final int curr_time = 2131296644;

    public static final int describe_layout = 2131296660;

    public static final int detail_layout = 2131296666;

    public static final int dots = 2131296681;

    public static final int download_confirm_close = 2131296682;

    public static final int download_confirm_confirm = 2131296683;

    public static final int download_confirm_content = 2131296684;

    public static final int download_confirm_holder = 2131296685;

    public static final int download_confirm_progress_bar = 2131296686;

    public static final int download_confirm_reload_button = 2131296687;

    public static final int download_confirm_root = 2131296688;

    public static final int ed_bank_no = 2131296707;

    public static final int ed_content = 2131296708;

    public static final int ed_key = 2131296709;

    public static final int ed_money = 2131296710;

    public static final int ed_name = 2131296711;

    public static final int ed_phone = 2131296712;

    public static final int ed_price = 2131296713;

    public static final int error_layout = 2131296724;

    public static final int et_age = 2131296725;

    public static final int et_card_num = 2131296726;

    public static final int et_content = 2131296727;

    public static final int et_meaning = 2131296729;

    public static final int et_name = 2131296730;

    public static final int et_prompt = 2131296731;

    public static final int et_search_key = 2131296732;

    public static final int et_signature = 2131296733;

    public static final int et_title = 2131296734;

    public static final int et_user_captcha = 2131296735;

    public static final int et_user_name = 2131296736;

    public static final int examine_layout = 2131296737;

    public static final int examine_start_layout = 2131296738;

    public static final int examine_wait_layout = 2131296739;

    public static final int fans_layout = 2131296766;

    public static final int finish_time_layout = 2131296776;

    public static final int five = 2131296781;

    public static final int four = 2131296792;

    public static final int horizontal = 2131296819;

    public static final int icon = 2131296824;

    public static final int image = 2131296829;

    public static final int image_layout = 2131296832;

    public static final int integral_layout = 2131296845;

    public static final int ivImage = 2131296866;

    public static final int iv_activities_image = 2131296870;

    public static final int iv_activities_image2 = 2131296871;

    public static final int iv_activities_introduce = 2131296872;

    public static final int iv_activities_status = 2131296873;

    public static final int iv_address_arrow = 2131296874;

    public static final int iv_agree = 2131296875;

    public static final int iv_ai_header = 2131296876;

    public static final int iv_album = 2131296877;

    public static final int iv_ali_icon = 2131296878;

    public static final int iv_arrow = 2131296879;

    public static final int iv_art = 2131296880;

    public static final int iv_art_input_prompt_thumb = 2131296881;

    public static final int iv_art_original_thumb = 2131296882;

    public static final int iv_artistic = 2131296883;

    public static final int iv_back = 2131296884;

    public static final int iv_bank_logo = 2131296885;

    public static final int iv_bg = 2131296886;

    public static final int iv_cashier = 2131296887;

    public static final int iv_cashier_icon = 2131296888;

    public static final int iv_ckgrz_img = 2131296889;

    public static final int iv_close = 2131296890;

    public static final int iv_collect = 2131296891;

    public static final int iv_collect_bg = 2131296892;

    public static final int iv_collect_blur = 2131296893;

    public static final int iv_collect_quantity = 2131296894;

    public static final int iv_collect_tag = 2131296895;

    public static final int iv_complete = 2131296897;

    public static final int iv_continue_or_pause = 2131296898;

    public static final int iv_cover_image = 2131296899;

    public static final int iv_custom_star = 2131296900;

    public static final int iv_delete = 2131296901;

    public static final int iv_down_up = 2131296902;

    public static final int iv_draw_image = 2131296903;

    public static final int iv_examine = 2131296904;

    public static final int iv_header = 2131296905;

    public static final int iv_image = 2131296906;

    public static final int iv_like_tag = 2131296907;

    public static final int iv_location = 2131296908;

    public static final int iv_logo = 2131296909;

    public static final int iv_merit = 2131296910;

    public static final int iv_mine_artistic = 2131296911;

    public static final int iv_more = 2131296912;

    public static final int iv_music = 2131296913;

    public static final int iv_new_img = 2131296914;

    public static final int iv_order_thumn = 2131296915;

    public static final int iv_original = 2131296916;

    public static final int iv_original_img = 2131296917;

    public static final int iv_personality_visibilty = 2131296918;

    public static final int iv_photo = 2131296919;

    public static final int iv_play = 2131296920;

    public static final int iv_poll_quantity = 2131296924;

    public static final int iv_privacy = 2131296925;

    public static final int iv_publish = 2131296926;

    public static final int iv_publish_or_edit = 2131296927;

    public static final int iv_qrcode = 2131296928;

    public static final int iv_read_destroy_meaning = 2131296929;

    public static final int iv_res = 2131296930;

    public static final int iv_reset = 2131296931;

    public static final int iv_reward_image = 2131296932;

    public static final int iv_same = 2131296933;

    public static final int iv_save = 2131296934;

    public static final int iv_select = 2131296935;

    public static final int iv_setting = 2131296936;

    public static final int iv_setting_res = 2131296937;

    public static final int iv_sex = 2131296938;

    public static final int iv_sfzbm_img = 2131296939;

    public static final int iv_sfzzm_img = 2131296940;

    public static final int iv_shadow = 2131296941;

    public static final int iv_share = 2131296942;

    public static final int iv_sort = 2131296943;

    public static final int iv_style = 2131296944;

    public static final int iv_support = 2131296945;

    public static final int iv_thumb = 2131296946;

    public static final int iv_user_header = 2131296947;

    public static final int iv_user_vip_tip = 2131296948;

    public static final int iv_video_player = 2131296949;

    public static final int iv_vip = 2131296950;

    public static final int iv_vip_status = 2131296951;

    public static final int iv_voice = 2131296952;

    public static final int iv_water_logo = 2131296953;

    public static final int iv_work_type = 2131296954;

    public static final int iv_wx = 2131296955;

    public static final int iv_wx_icon = 2131296956;

    public static final int iv_zfb = 2131296957;

    public static final int layout_1 = 2131296964;

    public static final int layout_again = 2131296965;

    public static final int layout_art_artist = 2131296966;

    public static final int layout_art_draw_style = 2131296967;

    public static final int layout_art_input_prompt = 2131296968;

    public static final int layout_art_mode_type = 2131296969;

    public static final int layout_art_more = 2131296970;

    public static final int layout_art_mtv_type = 2131296971;

    public static final int layout_art_picture_ratio = 2131296972;

    public static final int layout_art_style_type = 2131296973;

    public static final int layout_artist = 2131296974;

    public static final int layout_artistic = 2131296975;

    public static final int layout_bg = 2131296977;

    public static final int layout_bottom = 2131296978;

    public static final int layout_bottom_vote = 2131296979;

    public static final int layout_bubble = 2131296980;

    public static final int layout_card = 2131296981;

    public static final int layout_code_login = 2131296982;

    public static final int layout_commercial = 2131296983;

    public static final int layout_container = 2131296984;

    public static final int layout_download = 2131296985;

    public static final int layout_draw_detail = 2131296986;

    public static final int layout_draw_style = 2131296987;

    public static final int layout_edit = 2131296988;

    public static final int layout_gift = 2131296989;

    public static final int layout_info = 2131296990;

    public static final int layout_loading = 2131296991;

    public static final int layout_logo = 2131296992;

    public static final int layout_main = 2131296993;

    public static final int layout_meaning = 2131296994;

    public static final int layout_meaning_main = 2131296995;

    public static final int layout_more = 2131296996;

    public static final int layout_new_img = 2131296997;

    public static final int layout_number = 2131296998;

    public static final int layout_one_key = 2131296999;

    public static final int layout_order_top = 2131297000;

    public static final int layout_original_img = 2131297001;

    public static final int layout_personality = 2131297002;

    public static final int layout_photo_static = 2131297003;

    public static final int layout_prompt = 2131297004;

    public static final int layout_publish_or_edit = 2131297005;

    public static final int layout_read_destroy_meaning = 2131297006;

    public static final int layout_rec = 2131297007;

    public static final int layout_same_style_price = 2131297009;

    public static final int layout_save = 2131297010;

    public static final int layout_search_key = 2131297012;

    public static final int layout_selector = 2131297013;

    public static final int layout_setting = 2131297014;

    public static final int layout_share = 2131297015;

    public static final int layout_share_image = 2131297016;

    public static final int layout_shelf_content = 2131297017;

    public static final int layout_status = 2131297018;

    public static final int layout_style = 2131297019;

    public static final int layout_sub_detail = 2131297020;

    public static final int layout_sub_message = 2131297021;

    public static final int layout_sub_text_detail = 2131297022;

    public static final int layout_title = 2131297024;

    public static final int layout_toolbar = 2131297025;

    public static final int layout_user_info = 2131297026;

    public static final int left = 2131297027;

    public static final int left_right = 2131297029;

    public static final int like_layout = 2131297032;

    public static final int lin = 2131297033;

    public static final int line = 2131297034;

    public static final int line_graph = 2131297037;

    public static final int ll_loading = 2131297046;

    public static final int ll_prompt_bg = 2131297048;

    public static final int ll_view = 2131297049;

    public static final int load_more_load_complete_view = 2131297051;

    public static final int load_more_load_end_view = 2131297052;

    public static final int load_more_load_fail_view = 2131297053;

    public static final int load_more_loading_view = 2131297054;

    public static final int loading_progress = 2131297056;

    public static final int loading_text = 2131297057;

    public static final int logo_layout = 2131297064;

    public static final int look_layout = 2131297065;

    public static final int meaning_layout = 2131297105;

    public static final int more_info = 2131297129;

    public static final int navigation_collection = 2131297170;

    public static final int navigation_home = 2131297172;

    public static final int navigation_mine = 2131297173;

    public static final int navigation_tab = 2131297174;

    public static final int no_copyright_layout = 2131297180;

    public static final int number_layout = 2131297188;

    public static final int one = 2131297194;

    public static final int other_layout = 2131297198;

    public static final int pay_money_layout = 2131297213;

    public static final int pay_time_layout = 2131297214;

    public static final int pay_type_layout = 2131297215;

    public static final int photo_layout = 2131297219;

    public static final int player_container = 2131297223;

    public static final int price_layout = 2131297240;

    public static final int price_view = 2131297241;

    public static final int progress = 2131297243;

    public static final int progressView = 2131297245;

    public static final int progress_bar = 2131297246;

    public static final int progress_state_loading = 2131297250;

    public static final int progressbar = 2131297252;

    public static final int pv_time_left = 2131297270;

    public static final int pv_time_right = 2131297271;

    public static final int pyq_layout = 2131297272;

    public static final int qq_layout = 2131297273;

    public static final int rb_ali_pay = 2131297277;

    public static final int rb_cashier_pay = 2131297278;

    public static final int rb_wx_pay = 2131297279;

    public static final int rect = 2131297280;

    public static final int recyclerView = 2131297284;

    public static final int recyclerView_art = 2131297285;

    public static final int recyclerView_image = 2131297286;

    public static final int recyclerView_select = 2131297287;

    public static final int recycler_view = 2131297289;

    public static final int recyclerview_artist = 2131297290;

    public static final int recyclerview_describe = 2131297291;

    public static final int recyclerview_image = 2131297292;

    public static final int recyclerview_mode = 2131297293;

    public static final int recyclerview_select_artist = 2131297294;

    public static final int recyclerview_select_style = 2131297295;

    public static final int recyclerview_size = 2131297296;

    public static final int recyclerview_style = 2131297297;

    public static final int recyclerview_support = 2131297298;

    public static final int recyclerview_type = 2131297299;

    public static final int refreshLayout = 2131297300;

    public static final int remind_layout = 2131297301;

    public static final int reply_layout = 2131297302;

    public static final int right = 2131297304;

    public static final int rl_ali_pay = 2131297312;

    public static final int rl_cashier_pay = 2131297313;

    public static final int rl_wx_pay = 2131297315;

    public static final int seekBar = 2131297353;

    public static final int select_view = 2131297356;

    public static final int share_layout = 2131297359;

    public static final int sina_layout = 2131297367;

    public static final int subject_layout = 2131297411;

    public static final int switch_address = 2131297422;

    public static final int switch_altitude = 2131297423;

    public static final int switch_commercial = 2131297424;

    public static final int switch_location = 2131297425;

    public static final int switch_logo = 2131297426;

    public static final int switch_meaning = 2131297427;

    public static final int switch_push = 2131297428;

    public static final int switch_setting = 2131297429;

    public static final int switch_water = 2131297430;

    public static final int tab_layout = 2131297433;

    public static final int tab_layout_backup = 2131297434;

    public static final int tab_layout_model = 2131297435;

    public static final int tag_list = 2131297441;

    public static final int tag_view = 2131297450;

    public static final int text = 2131297459;

    public static final int three = 2131297486;

    public static final int title_layout = 2131297493;

    public static final int tool = 2131297500;

    public static final int toolbar = 2131297501;

    public static final int toolbarTitle = 2131297502;

    public static final int top = 2131297505;

    public static final int top_layout = 2131297508;

    public static final int total_time = 2131297513;

    public static final int tvName = 2131297526;

    public static final int tv_account = 2131297530;

    public static final int tv_activities_end_time = 2131297531;

    public static final int tv_activities_introduce = 2131297532;

    public static final int tv_activities_introduce_content = 2131297533;

    public static final int tv_activities_name = 2131297534;

    public static final int tv_activities_rule = 2131297535;

    public static final int tv_activities_theme = 2131297536;

    public static final int tv_activities_time = 2131297537;

    public static final int tv_ad_title = 2131297538;

    public static final int tv_add = 2131297539;

    public static final int tv_address = 2131297540;

    public static final int tv_age = 2131297541;

    public static final int tv_agree = 2131297542;

    public static final int tv_all_price = 2131297543;

    public static final int tv_altitude = 2131297544;

    public static final int tv_art_artist = 2131297545;

    public static final int tv_art_author = 2131297546;

    public static final int tv_art_create = 2131297547;

    public static final int tv_art_create_time = 2131297548;

    public static final int tv_art_describe = 2131297549;

    public static final int tv_art_describe_copy = 2131297550;

    public static final int tv_art_draw_style = 2131297551;

    public static final int tv_art_hash = 2131297552;

    public static final int tv_art_id = 2131297553;

    public static final int tv_art_input_prompt = 2131297554;

    public static final int tv_art_meaning = 2131297555;

    public static final int tv_art_memory_size = 2131297556;

    public static final int tv_art_mode_type = 2131297557;

    public static final int tv_art_mtv_type = 2131297558;

    public static final int tv_art_name = 2131297559;

    public static final int tv_art_pic_size = 2131297560;

    public static final int tv_art_picture_ratio = 2131297561;

    public static final int tv_art_remind = 2131297562;

    public static final int tv_art_size = 2131297563;

    public static final int tv_art_source_id = 2131297564;

    public static final int tv_art_storage_size = 2131297565;

    public static final int tv_art_style_type = 2131297566;

    public static final int tv_art_work_msg = 2131297567;

    public static final int tv_art_work_title = 2131297568;

    public static final int tv_artistic = 2131297569;

    public static final int tv_artistic_owner_id = 2131297570;

    public static final int tv_attention_number = 2131297571;

    public static final int tv_attention_quantity = 2131297572;

    public static final int tv_auth_result = 2131297574;

    public static final int tv_auther = 2131297575;

    public static final int tv_author = 2131297576;

    public static final int tv_author_name = 2131297577;

    public static final int tv_author_name_1 = 2131297578;

    public static final int tv_author_name_2 = 2131297579;

    public static final int tv_back = 2131297580;

    public static final int tv_balance = 2131297581;

    public static final int tv_balance_money = 2131297582;

    public static final int tv_bank_name = 2131297583;

    public static final int tv_bank_name_tag = 2131297584;

    public static final int tv_bank_no = 2131297585;

    public static final int tv_buy_name = 2131297586;

    public static final int tv_cancel = 2131297587;

    public static final int tv_cashier_balance = 2131297588;

    public static final int tv_city = 2131297589;

    public static final int tv_close = 2131297590;

    public static final int tv_code_tag = 2131297591;

    public static final int tv_collect_number = 2131297592;

    public static final int tv_collect_quantity = 2131297593;

    public static final int tv_content = 2131297595;

    public static final int tv_content_num = 2131297596;

    public static final int tv_content_number = 2131297597;

    public static final int tv_copy = 2131297598;

    public static final int tv_copyright = 2131297599;

    public static final int tv_count = 2131297600;

    public static final int tv_create_time = 2131297601;

    public static final int tv_current_rank_no = 2131297603;

    public static final int tv_date = 2131297606;

    public static final int tv_day_work_count = 2131297607;

    public static final int tv_delete = 2131297608;

    public static final int tv_desc = 2131297609;

    public static final int tv_dot = 2131297611;

    public static final int tv_douyin_video_reward = 2131297612;

    public static final int tv_douyin_video_task = 2131297613;

    public static final int tv_down_up = 2131297614;

    public static final int tv_download_price = 2131297615;

    public static final int tv_download_remind = 2131297616;

    public static final int tv_download_sign = 2131297617;

    public static final int tv_draw_id = 2131297618;

    public static final int tv_duration = 2131297619;

    public static final int tv_empty_data = 2131297621;

    public static final int tv_fans_quantity = 2131297622;

    public static final int tv_fg_remind = 2131297623;

    public static final int tv_finish_price = 2131297624;

    public static final int tv_finish_time = 2131297625;

    public static final int tv_give_gift = 2131297627;

    public static final int tv_give_money = 2131297628;

    public static final int tv_hash = 2131297629;

    public static final int tv_hash_code = 2131297630;

    public static final int tv_id = 2131297631;

    public static final int tv_id_number = 2131297632;

    public static final int tv_integral = 2131297633;

    public static final int tv_invite = 2131297634;

    public static final int tv_itemHashCode = 2131297635;

    public static final int tv_itemMd5Code = 2131297636;

    public static final int tv_join_user_count = 2131297637;

    public static final int tv_join_work_count = 2131297638;

    public static final int tv_length = 2131297639;

    public static final int tv_like_number = 2131297640;

    public static final int tv_location = 2131297641;

    public static final int tv_logout = 2131297642;

    public static final int tv_lon_lat = 2131297643;

    public static final int tv_look_number = 2131297644;

    public static final int tv_main_invite = 2131297645;

    public static final int tv_md_five = 2131297646;

    public static final int tv_meaning_tag = 2131297647;

    public static final int tv_measure = 2131297648;

    public static final int tv_mine_number = 2131297650;

    public static final int tv_more_load_end = 2131297651;

    public static final int tv_music_name = 2131297652;

    public static final int tv_music_sign = 2131297653;

    public static final int tv_my_art_num = 2131297654;

    public static final int tv_name = 2131297655;

    public static final int tv_name_tag = 2131297656;

    public static final int tv_order_category = 2131297657;

    public static final int tv_order_no = 2131297658;

    public static final int tv_order_price = 2131297659;

    public static final int tv_original_price = 2131297660;

    public static final int tv_owner_id = 2131297661;

    public static final int tv_pay = 2131297663;

    public static final int tv_pay_money = 2131297664;

    public static final int tv_pay_time = 2131297665;

    public static final int tv_pay_type = 2131297666;

    public static final int tv_person_tags = 2131297667;

    public static final int tv_personality_sign = 2131297668;

    public static final int tv_phone = 2131297669;

    public static final int tv_player_no = 2131297670;

    public static final int tv_player_title = 2131297671;

    public static final int tv_policy_content = 2131297672;

    public static final int tv_poll_quantity = 2131297673;

    public static final int tv_price = 2131297674;

    public static final int tv_price_1 = 2131297675;

    public static final int tv_price_2 = 2131297676;

    public static final int tv_price_3 = 2131297677;

    public static final int tv_price_desc = 2131297678;

    public static final int tv_privacy = 2131297679;

    public static final int tv_product_creator_name = 2131297680;

    public static final int tv_product_subject = 2131297681;

    public static final int tv_progress = 2131297682;

    public static final int tv_prompt = 2131297683;

    public static final int tv_publish_or_edit = 2131297684;

    public static final int tv_pyq = 2131297685;

    public static final int tv_qq = 2131297686;

    public static final int tv_question = 2131297687;

    public static final int tv_real_count = 2131297688;

    public static final int tv_real_money = 2131297689;

    public static final int tv_recharge = 2131297690;

    public static final int tv_recharge_money = 2131297691;

    public static final int tv_recharge_remind = 2131297692;

    public static final int tv_reg_people_num = 2131297693;

    public static final int tv_rejection = 2131297694;

    public static final int tv_remind = 2131297695;

    public static final int tv_reply = 2131297696;

    public static final int tv_reply_content = 2131297697;

    public static final int tv_reply_time = 2131297698;

    public static final int tv_reward_money = 2131297699;

    public static final int tv_reward_more = 2131297700;

    public static final int tv_reward_name = 2131297701;

    public static final int tv_reward_one = 2131297702;

    public static final int tv_reward_three = 2131297703;

    public static final int tv_reward_two = 2131297704;

    public static final int tv_same_remind = 2131297705;

    public static final int tv_same_style_price = 2131297706;

    public static final int tv_same_style_sign = 2131297707;

    public static final int tv_save = 2131297708;

    public static final int tv_security_code = 2131297709;

    public static final int tv_select_price = 2131297710;

    public static final int tv_setting_name = 2131297712;

    public static final int tv_sex = 2131297713;

    public static final int tv_share_content = 2131297714;

    public static final int tv_signature = 2131297716;

    public static final int tv_sina = 2131297717;

    public static final int tv_size_remind = 2131297719;

    public static final int tv_sort = 2131297720;

    public static final int tv_status = 2131297721;

    public static final int tv_status_type = 2131297722;

    public static final int tv_storage_size = 2131297723;

    public static final int tv_style_remind = 2131297724;

    public static final int tv_sub = 2131297725;

    public static final int tv_sub_content = 2131297726;

    public static final int tv_subtitle = 2131297727;

    public static final int tv_switch = 2131297728;

    public static final int tv_tag = 2131297729;

    public static final int tv_tag_1 = 2131297730;

    public static final int tv_tag_2 = 2131297731;

    public static final int tv_tag_3 = 2131297732;

    public static final int tv_take = 2131297733;

    public static final int tv_take_sign = 2131297734;

    public static final int tv_time = 2131297736;

    public static final int tv_title = 2131297737;

    public static final int tv_today_work_count = 2131297738;

    public static final int tv_toolbar_title = 2131297739;

    public static final int tv_total_integral = 2131297741;

    public static final int tv_total_reward_money = 2131297742;

    public static final int tv_total_score_count = 2131297743;

    public static final int tv_total_work_count = 2131297744;

    public static final int tv_tran_money = 2131297745;

    public static final int tv_tran_no = 2131297746;

    public static final int tv_tran_order_id = 2131297747;

    public static final int tv_type = 2131297748;

    public static final int tv_up_gap_total = 2131297749;

    public static final int tv_use_count = 2131297750;

    public static final int tv_use_phone = 2131297751;

    public static final int tv_use_way = 2131297752;

    public static final int tv_user_name = 2131297753;

    public static final int tv_user_number = 2131297754;

    public static final int tv_user_phone = 2131297755;

    public static final int tv_verify_status = 2131297756;

    public static final int tv_vip_expiration = 2131297757;

    public static final int tv_water_date = 2131297758;

    public static final int tv_water_time = 2131297759;

    public static final int tv_water_week = 2131297760;

    public static final int tv_weixin = 2131297761;

    public static final int tv_withdrawal = 2131297762;

    public static final int tv_workMean = 2131297763;

    public static final int tv_work_title = 2131297764;

    public static final int two = 2131297765;

    public static final int type_layout = 2131297770;

    public static final int type_list = 2131297771;

    public static final int up_down = 2131297796;

    public static final int user_layout = 2131297800;

    public static final int vertical = 2131297805;

    public static final int vi_line = 2131297807;

    public static final int video_control_view = 2131297809;

    public static final int video_layout = 2131297810;

    public static final int video_view = 2131297812;

    public static final int view_altitude = 2131297815;

    public static final int view_border = 2131297816;

    public static final int view_count = 2131297817;

    public static final int view_flipper = 2131297819;

    public static final int view_pager = 2131297822;

    public static final int view_select = 2131297823;

    public static final int view_state = 2131297824;

    public static final int view_statusbar = 2131297825;

    public static final int viewpager_artistic = 2131297830;

    public static final int vip_layout = 2131297831;

    public static final int voicLine = 2131297834;

    public static final int voice_wave_view = 2131297835;

    public static final int water_address = 2131297838;

    public static final int water_altitude = 2131297839;

    public static final int water_layout = 2131297840;

    public static final int water_location = 2131297841;

    public static final int webview = 2131297843;

    public static final int wheel_integral = 2131297845;

    public static final int workMean_layout = 2131297848;

    public static final int wx_layout = 2131297857;

    public static final int zfb_layout = 2131297865;

    private Id() {}
  }

  public static final class layout {
    public static final int ac_add_bank = 2131492909;

    public static final int ac_add_success = 2131492910;

    public static final int ac_artistic_other = 2131492911;

    public static final int ac_bank_delete = 2131492912;

    public static final int ac_bank_list = 2131492913;

    public static final int ac_camera_setting = 2131492914;

    public static final int ac_cashier = 2131492915;

    public static final int ac_cashier_detail = 2131492916;

    public static final int ac_edit_member = 2131492917;

    public static final int ac_feedback = 2131492918;

    public static final int ac_feedback_detail = 2131492919;

    public static final int ac_feedback_new = 2131492920;

    public static final int ac_location = 2131492921;

    public static final int ac_notice = 2131492922;

    public static final int ac_open_vip = 2131492923;

    public static final int ac_order_detail = 2131492924;

    public static final int ac_withdrawal = 2131492925;

    public static final int activity_activities_contribute = 2131492926;

    public static final int activity_activities_detail = 2131492927;

    public static final int activity_activities_draw_detail = 2131492928;

    public static final int activity_activities_mine_draw = 2131492929;

    public static final int activity_activities_photo_select = 2131492930;

    public static final int activity_art_ai_chat = 2131492931;

    public static final int activity_artistic_create = 2131492932;

    public static final int activity_artistic_create_ai = 2131492933;

    public static final int activity_artistic_create_image = 2131492934;

    public static final int activity_artistic_detail = 2131492935;

    public static final int activity_artistic_download = 2131492936;

    public static final int activity_artistic_publish = 2131492937;

    public static final int activity_artistic_save = 2131492938;

    public static final int activity_artistic_save_share = 2131492939;

    public static final int activity_auth = 2131492940;

    public static final int activity_camera = 2131492942;

    public static final int activity_custom_list = 2131492943;

    public static final int activity_custom_webview = 2131492944;

    public static final int activity_draft_draw_list = 2131492945;

    public static final int activity_examine_art_detail = 2131492946;

    public static final int activity_examine_manager = 2131492947;

    public static final int activity_examine_photo_detail = 2131492948;

    public static final int activity_fans = 2131492949;

    public static final int activity_hot_style = 2131492950;

    public static final int activity_integral_recharge = 2131492951;

    public static final int activity_integral_record = 2131492952;

    public static final int activity_login = 2131492953;

    public static final int activity_main = 2131492954;

    public static final int activity_order_list = 2131492955;

    public static final int activity_other_art_detail = 2131492956;

    public static final int activity_pay_result = 2131492957;

    public static final int activity_push_manager = 2131492958;

    public static final int activity_setting = 2131492959;

    public static final int activity_setting_auth = 2131492960;

    public static final int activity_share_profit = 2131492961;

    public static final int activity_splash = 2131492962;

    public static final int activity_star_detail = 2131492963;

    public static final int activity_system_webview = 2131492964;

    public static final int activity_task_to_do = 2131492965;

    public static final int activity_video_converter_success = 2131492966;

    public static final int activity_video_describe = 2131492967;

    public static final int activity_video_draft_box = 2131492968;

    public static final int activity_video_photo_select = 2131492969;

    public static final int activity_video_produce = 2131492970;

    public static final int bank_view = 2131492973;

    public static final int custom_full_port = 2131493003;

    public static final int custom_port_dialog_action_bar = 2131493004;

    public static final int dialog_art_image_style = 2131493020;

    public static final int dialog_artistic_detail_more = 2131493021;

    public static final int dialog_artistic_loading = 2131493022;

    public static final int dialog_audio_view = 2131493023;

    public static final int dialog_bottom_share = 2131493024;

    public static final int dialog_buy_same_style = 2131493025;

    public static final int dialog_chose_bank = 2131493026;

    public static final int dialog_chose_pay = 2131493027;

    public static final int dialog_day_vip = 2131493028;

    public static final int dialog_double_msg = 2131493029;

    public static final int dialog_download_chose = 2131493030;

    public static final int dialog_download_image_progress = 2131493031;

    public static final int dialog_download_star = 2131493032;

    public static final int dialog_draft_detail_more = 2131493033;

    public static final int dialog_fans_attention = 2131493034;

    public static final int dialog_integral = 2131493035;

    public static final int dialog_login = 2131493036;

    public static final int dialog_msg_remind = 2131493037;

    public static final int dialog_music_resource = 2131493038;

    public static final int dialog_open_vip = 2131493039;

    public static final int dialog_photo_view = 2131493040;

    public static final int dialog_policy = 2131493041;

    public static final int dialog_prompt = 2131493042;

    public static final int dialog_publish_more = 2131493043;

    public static final int dialog_record_voice = 2131493044;

    public static final int dialog_share_activities = 2131493045;

    public static final int dialog_share_activities_draw = 2131493046;

    public static final int dialog_user_permissions = 2131493048;

    public static final int dialog_video_pic_time = 2131493049;

    public static final int dialog_video_play = 2131493050;

    public static final int download_confirm_dialog = 2131493051;

    public static final int fragment_activities_compentition = 2131493058;

    public static final int fragment_ai_chat = 2131493059;

    public static final int fragment_art_ai = 2131493060;

    public static final int fragment_art_text = 2131493061;

    public static final int fragment_artistic_detail_page = 2131493062;

    public static final int fragment_artistic_download_detail_page = 2131493063;

    public static final int fragment_artistic_draft_detail_page = 2131493064;

    public static final int fragment_custom_list = 2131493065;

    public static final int fragment_main_activities = 2131493066;

    public static final int fragment_main_ai_art = 2131493067;

    public static final int fragment_main_examine = 2131493068;

    public static final int fragment_main_home = 2131493069;

    public static final int fragment_main_mine = 2131493070;

    public static final int fragment_main_star = 2131493071;

    public static final int fragment_mine_album_list = 2131493072;

    public static final int fragment_mine_album_manager = 2131493073;

    public static final int fragment_order_list = 2131493074;

    public static final int fragment_star_custom = 2131493075;

    public static final int fragment_star_custom_manager = 2131493076;

    public static final int fragment_star_detail_page = 2131493077;

    public static final int fragment_star_web = 2131493078;

    public static final int fragment_video_create = 2131493079;

    public static final int fragment_video_list = 2131493080;

    public static final int item_activities_competition = 2131493088;

    public static final int item_activities_main = 2131493089;

    public static final int item_activities_mine_draw = 2131493090;

    public static final int item_activities_publicity = 2131493091;

    public static final int item_activities_support = 2131493092;

    public static final int item_address = 2131493093;

    public static final int item_ai_chat_left = 2131493094;

    public static final int item_ai_chat_right = 2131493095;

    public static final int item_album_list = 2131493096;

    public static final int item_art_create_style = 2131493097;

    public static final int item_art_text_common = 2131493098;

    public static final int item_art_text_mode = 2131493099;

    public static final int item_bank = 2131493100;

    public static final int item_cashier = 2131493101;

    public static final int item_collect_banner = 2131493102;

    public static final int item_collect_merit = 2131493103;

    public static final int item_collect_style = 2131493104;

    public static final int item_common_image = 2131493105;

    public static final int item_common_type = 2131493106;

    public static final int item_dialog_vip_price = 2131493107;

    public static final int item_fans_or_follew = 2131493108;

    public static final int item_feed_back_info = 2131493109;

    public static final int item_feed_back_type = 2131493110;

    public static final int item_gift_goods = 2131493111;

    public static final int item_home_draw_size = 2131493112;

    public static final int item_home_notice = 2131493113;

    public static final int item_home_style = 2131493114;

    public static final int item_hot_style = 2131493115;

    public static final int item_hot_style_art = 2131493116;

    public static final int item_integral_recharge = 2131493117;

    public static final int item_integral_record = 2131493118;

    public static final int item_mine_album = 2131493121;

    public static final int item_mine_artistic = 2131493122;

    public static final int item_mine_person_tag = 2131493123;

    public static final int item_mine_video = 2131493124;

    public static final int item_music_resource = 2131493125;

    public static final int item_my_bank = 2131493126;

    public static final int item_order_list = 2131493128;

    public static final int item_person_tag = 2131493129;

    public static final int item_setting = 2131493131;

    public static final int item_star_custom_linear = 2131493132;

    public static final int item_star_custom_stagger = 2131493133;

    public static final int item_task_commission = 2131493134;

    public static final int item_task_count = 2131493135;

    public static final int item_task_to_do_reward = 2131493136;

    public static final int item_video_draft_box = 2131493137;

    public static final int item_video_photo_draw = 2131493138;

    public static final int item_video_photo_select = 2131493139;

    public static final int item_video_pruduce = 2131493140;

    public static final int item_vip = 2131493141;

    public static final int item_vip_price = 2131493142;

    public static final int item_well_known_word = 2131493143;

    public static final int layout_art_more_info = 2131493144;

    public static final int layout_art_more_info_2 = 2131493145;

    public static final int layout_custom_loading = 2131493146;

    public static final int layout_loading_web_xiaoshu = 2131493147;

    public static final int layout_mine_album_delete = 2131493148;

    public static final int layout_share_art = 2131493152;

    public static final int layout_share_collect = 2131493153;

    public static final int layout_show_art = 2131493154;

    public static final int layout_video_controller = 2131493155;

    public static final int layout_water_image = 2131493156;

    public static final int layout_water_image_real = 2131493157;

    public static final int likeview = 2131493158;

    public static final int toolbar_primary = 2131493279;

    public static final int toolbar_share = 2131493280;

    public static final int toolbar_transparent = 2131493281;

    public static final int view_empty_data_img = 2131493294;

    public static final int view_empty_data_img_wrap = 2131493295;

    public static final int view_empty_data_txt_02 = 2131493296;

    public static final int view_load_more_v_style = 2131493299;

    public static final int view_toolbar_action_view_image = 2131493300;

    public static final int view_toolbar_action_view_text = 2131493301;

    public static final int view_toolbar_action_view_text_reset = 2131493302;

    public static final int view_water = 2131493303;

    private layout() {}
  }

  public static final class menu {
    public static final int navigation_main_tab = 2131558404;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131623943;

    public static final int ic_launcher_foreground = 2131623944;

    public static final int ic_launcher_round = 2131623945;

    public static final int icon_about = 2131623946;

    public static final int icon_account = 2131623947;

    public static final int icon_activities_arrow_down = 2131623948;

    public static final int icon_activities_arrow_up = 2131623949;

    public static final int icon_activities_contribute_add = 2131623950;

    public static final int icon_activities_list_about_begin = 2131623951;

    public static final int icon_activities_list_finish = 2131623952;

    public static final int icon_activities_list_signup = 2131623953;

    public static final int icon_activities_list_underway = 2131623954;

    public static final int icon_activities_search = 2131623955;

    public static final int icon_activities_share_love = 2131623956;

    public static final int icon_activities_sort_down = 2131623957;

    public static final int icon_activities_sort_none = 2131623958;

    public static final int icon_activities_sort_one = 2131623959;

    public static final int icon_activities_sort_three = 2131623960;

    public static final int icon_activities_sort_two = 2131623961;

    public static final int icon_activities_sort_up = 2131623962;

    public static final int icon_add = 2131623963;

    public static final int icon_add_artistic = 2131623964;

    public static final int icon_add_grey = 2131623965;

    public static final int icon_add_success = 2131623966;

    public static final int icon_ai_audio = 2131623968;

    public static final int icon_ai_bg_artistic = 2131623969;

    public static final int icon_ai_bg_particle = 2131623970;

    public static final int icon_ai_bg_shade = 2131623971;

    public static final int icon_ai_chat_header_rebot = 2131623972;

    public static final int icon_ai_chat_into = 2131623973;

    public static final int icon_ai_mode_bg_1 = 2131623974;

    public static final int icon_ai_mode_bg_2 = 2131623975;

    public static final int icon_ai_mode_vip = 2131623976;

    public static final int icon_ai_thumbnail = 2131623977;

    public static final int icon_album_shadow_bg = 2131623978;

    public static final int icon_arrow = 2131623979;

    public static final int icon_arrow_circle_1_down = 2131623980;

    public static final int icon_arrow_circle_1_up = 2131623981;

    public static final int icon_arrow_down_50fff = 2131623982;

    public static final int icon_arrow_down_video_select = 2131623983;

    public static final int icon_arrow_fed = 2131623984;

    public static final int icon_arrow_right_30fff = 2131623985;

    public static final int icon_arrow_right_999 = 2131623986;

    public static final int icon_arrow_right_activities = 2131623987;

    public static final int icon_arrow_up_50fff = 2131623988;

    public static final int icon_art_detail_again = 2131623989;

    public static final int icon_art_detail_bottom_shadow = 2131623990;

    public static final int icon_art_detail_download = 2131623991;

    public static final int icon_art_detail_edit = 2131623992;

    public static final int icon_art_detail_save = 2131623993;

    public static final int icon_art_detail_share = 2131623994;

    public static final int icon_art_detail_star = 2131623995;

    public static final int icon_art_show_border = 2131623996;

    public static final int icon_artistic_bg = 2131623997;

    public static final int icon_artistic_loading_logo = 2131623998;

    public static final int icon_attention_list_aftertast = 2131623999;

    public static final int icon_attention_list_already = 2131624000;

    public static final int icon_attention_list_un = 2131624001;

    public static final int icon_auth = 2131624002;

    public static final int icon_back_whilt = 2131624004;

    public static final int icon_bank = 2131624006;

    public static final int icon_bg_art_loading = 2131624007;

    public static final int icon_bg_ckgrz = 2131624008;

    public static final int icon_bg_fluorescence = 2131624009;

    public static final int icon_bg_publish_title = 2131624010;

    public static final int icon_bg_sfzbm = 2131624011;

    public static final int icon_bg_sfzzm = 2131624012;

    public static final int icon_bg_shadow_activities_draw = 2131624013;

    public static final int icon_bg_shadow_activities_draw2 = 2131624014;

    public static final int icon_bg_share_money = 2131624015;

    public static final int icon_bg_share_times = 2131624016;

    public static final int icon_bg_vip_dialog = 2131624017;

    public static final int icon_btn_art_again = 2131624018;

    public static final int icon_bulletin_board = 2131624019;

    public static final int icon_business_card = 2131624020;

    public static final int icon_camera_album = 2131624021;

    public static final int icon_camera_back = 2131624022;

    public static final int icon_camera_query = 2131624023;

    public static final int icon_camera_setting = 2131624024;

    public static final int icon_camera_switch = 2131624025;

    public static final int icon_camera_water = 2131624026;

    public static final int icon_cashier = 2131624027;

    public static final int icon_cashier_bg = 2131624028;

    public static final int icon_cashier_pay = 2131624029;

    public static final int icon_close_dialog = 2131624031;

    public static final int icon_close_e6 = 2131624032;

    public static final int icon_close_white = 2131624033;

    public static final int icon_close_white_33 = 2131624034;

    public static final int icon_copy_artistic_describe = 2131624036;

    public static final int icon_create_manual = 2131624037;

    public static final int icon_day_create = 2131624038;

    public static final int icon_day_vip_bg = 2131624039;

    public static final int icon_day_vip_close = 2131624040;

    public static final int icon_default_logo = 2131624041;

    public static final int icon_default_user_logo = 2131624042;

    public static final int icon_delete = 2131624043;

    public static final int icon_delete_account = 2131624044;

    public static final int icon_delete_home = 2131624045;

    public static final int icon_delete_trash = 2131624046;

    public static final int icon_delete_whilt = 2131624047;

    public static final int icon_dialog_attention_cancel = 2131624048;

    public static final int icon_dialog_buy_download = 2131624049;

    public static final int icon_dialog_buy_samestyle = 2131624050;

    public static final int icon_dialog_same_style_vip = 2131624051;

    public static final int icon_down = 2131624052;

    public static final int icon_download = 2131624053;

    public static final int icon_download_diamond = 2131624054;

    public static final int icon_download_image_progress_bg = 2131624055;

    public static final int icon_draw_img_placeholder = 2131624056;

    public static final int icon_edit_member = 2131624057;

    public static final int icon_edit_tag = 2131624058;

    public static final int icon_empty_data = 2131624059;

    public static final int icon_examine_bg = 2131624060;

    public static final int icon_examine_detail_bg = 2131624061;

    public static final int icon_examine_detail_seal = 2131624062;

    public static final int icon_examine_error = 2131624063;

    public static final int icon_feed_image_add = 2131624064;

    public static final int icon_feedback = 2131624065;

    public static final int icon_female_tag = 2131624066;

    public static final int icon_gift = 2131624067;

    public static final int icon_gou = 2131624068;

    public static final int icon_gsyh_bg = 2131624069;

    public static final int icon_home_album = 2131624070;

    public static final int icon_home_camera = 2131624071;

    public static final int icon_home_doubt = 2131624072;

    public static final int icon_home_draw_pic_size_default = 2131624073;

    public static final int icon_home_vip = 2131624074;

    public static final int icon_integral_layout_bg = 2131624076;

    public static final int icon_integral_mine_sign = 2131624077;

    public static final int icon_integral_tag = 2131624078;

    public static final int icon_integral_yellow_tag = 2131624079;

    public static final int icon_jsyh_bg = 2131624080;

    public static final int icon_link = 2131624081;

    public static final int icon_location_tag = 2131624083;

    public static final int icon_lock = 2131624084;

    public static final int icon_logo_collect = 2131624085;

    public static final int icon_logo_r8 = 2131624086;

    public static final int icon_logo_small = 2131624087;

    public static final int icon_logo_text = 2131624088;

    public static final int icon_logo_watermark_whilt = 2131624089;

    public static final int icon_logo_whilt = 2131624090;

    public static final int icon_love_small = 2131624091;

    public static final int icon_love_small_2 = 2131624092;

    public static final int icon_love_tag = 2131624093;

    public static final int icon_main_activities = 2131624094;

    public static final int icon_main_activities_un = 2131624095;

    public static final int icon_main_circle = 2131624096;

    public static final int icon_main_circle_un = 2131624097;

    public static final int icon_main_facsimile = 2131624098;

    public static final int icon_main_facsimile_un = 2131624099;

    public static final int icon_main_image_create = 2131624100;

    public static final int icon_main_image_create_un = 2131624101;

    public static final int icon_main_mine = 2131624102;

    public static final int icon_main_mine_un = 2131624103;

    public static final int icon_main_star = 2131624104;

    public static final int icon_main_star_un = 2131624105;

    public static final int icon_main_text_create = 2131624106;

    public static final int icon_main_text_create_un = 2131624107;

    public static final int icon_male_tag = 2131624108;

    public static final int icon_mark_tag = 2131624109;

    public static final int icon_mine_album_manager = 2131624110;

    public static final int icon_mine_album_manager_cancel = 2131624111;

    public static final int icon_mine_album_select = 2131624112;

    public static final int icon_mine_album_unselect = 2131624113;

    public static final int icon_mine_balance_bg = 2131624114;

    public static final int icon_more_whilt = 2131624115;

    public static final int icon_music_resource = 2131624116;

    public static final int icon_music_resource_down = 2131624117;

    public static final int icon_new_video = 2131624118;

    public static final int icon_new_video_tag = 2131624119;

    public static final int icon_notice = 2131624120;

    public static final int icon_nyyh_bg = 2131624121;

    public static final int icon_order_tag = 2131624122;

    public static final int icon_other_people_attention = 2131624123;

    public static final int icon_other_people_attention_un = 2131624124;

    public static final int icon_ower_tag = 2131624125;

    public static final int icon_pass_hide = 2131624126;

    public static final int icon_pass_show = 2131624127;

    public static final int icon_password = 2131624128;

    public static final int icon_pay_result_success = 2131624129;

    public static final int icon_pay_selected = 2131624130;

    public static final int icon_pay_unselect = 2131624131;

    public static final int icon_permission_audio = 2131624132;

    public static final int icon_permission_camera = 2131624133;

    public static final int icon_permission_phone_info = 2131624134;

    public static final int icon_permission_storge = 2131624135;

    public static final int icon_photo_del = 2131624136;

    public static final int icon_photo_tag = 2131624137;

    public static final int icon_popularity = 2131624138;

    public static final int icon_popularity_photo_list = 2131624139;

    public static final int icon_preview_delete = 2131624140;

    public static final int icon_preview_download = 2131624141;

    public static final int icon_preview_share = 2131624142;

    public static final int icon_privacy = 2131624143;

    public static final int icon_publish = 2131624144;

    public static final int icon_publish_edit = 2131624145;

    public static final int icon_publish_more_privacy = 2131624146;

    public static final int icon_publish_more_privacy_un = 2131624147;

    public static final int icon_push_manager = 2131624148;

    public static final int icon_pyq_tag = 2131624149;

    public static final int icon_qq_tag = 2131624150;

    public static final int icon_qrcode_official = 2131624151;

    public static final int icon_refresh = 2131624152;

    public static final int icon_register = 2131624153;

    public static final int icon_remind = 2131624154;

    public static final int icon_reset = 2131624155;

    public static final int icon_same_style = 2131624156;

    public static final int icon_scan = 2131624157;

    public static final int icon_search = 2131624158;

    public static final int icon_security = 2131624159;

    public static final int icon_security_tag = 2131624160;

    public static final int icon_setting = 2131624161;

    public static final int icon_setting_auth = 2131624162;

    public static final int icon_setting_examine = 2131624163;

    public static final int icon_setting_update = 2131624164;

    public static final int icon_share = 2131624165;

    public static final int icon_share_activities_draw_image = 2131624166;

    public static final int icon_share_activities_draw_link = 2131624167;

    public static final int icon_share_activities_draw_logo = 2131624168;

    public static final int icon_share_activities_draw_scan = 2131624169;

    public static final int icon_share_activities_draw_title = 2131624170;

    public static final int icon_share_layout_bg = 2131624171;

    public static final int icon_share_pyq = 2131624172;

    public static final int icon_share_qq = 2131624173;

    public static final int icon_share_remind_bg = 2131624174;

    public static final int icon_share_sina = 2131624175;

    public static final int icon_share_tag = 2131624176;

    public static final int icon_share_tag_big = 2131624177;

    public static final int icon_share_weixin = 2131624178;

    public static final int icon_shop_car = 2131624179;

    public static final int icon_sina_tag = 2131624180;

    public static final int icon_splash_bg = 2131624181;

    public static final int icon_splash_loading = 2131624182;

    public static final int icon_star_bg = 2131624183;

    public static final int icon_star_big_bg = 2131624184;

    public static final int icon_star_collect = 2131624185;

    public static final int icon_star_detail_collect = 2131624186;

    public static final int icon_star_detail_collect_un = 2131624187;

    public static final int icon_star_detail_give_like = 2131624188;

    public static final int icon_star_detail_give_like_un = 2131624189;

    public static final int icon_star_detail_share = 2131624190;

    public static final int icon_star_like = 2131624191;

    public static final int icon_star_like_mine_album = 2131624192;

    public static final int icon_star_like_white = 2131624193;

    public static final int icon_star_recycle_linear = 2131624194;

    public static final int icon_star_recycle_stagger = 2131624195;

    public static final int icon_star_share = 2131624196;

    public static final int icon_star_small = 2131624197;

    public static final int icon_star_tag = 2131624198;

    public static final int icon_star_the_same_style_1 = 2131624199;

    public static final int icon_star_the_same_style_2 = 2131624200;

    public static final int icon_star_user_attention = 2131624201;

    public static final int icon_star_user_attention_add_un = 2131624202;

    public static final int icon_star_user_attention_un = 2131624203;

    public static final int icon_style_thumb = 2131624204;

    public static final int icon_style_vip = 2131624205;

    public static final int icon_task_doing_bg = 2131624206;

    public static final int icon_thumbnail_shanchu = 2131624207;

    public static final int icon_trace_back_tag = 2131624208;

    public static final int icon_up = 2131624209;

    public static final int icon_upload = 2131624210;

    public static final int icon_user_header_thumb_circle_man = 2131624211;

    public static final int icon_user_header_thumb_circle_woman = 2131624212;

    public static final int icon_user_header_thumb_round_man = 2131624213;

    public static final int icon_user_header_thumb_round_woman = 2131624214;

    public static final int icon_user_vip_tip = 2131624215;

    public static final int icon_video_action_pause = 2131624216;

    public static final int icon_video_action_play = 2131624217;

    public static final int icon_video_converter_douyin = 2131624218;

    public static final int icon_video_converter_player = 2131624219;

    public static final int icon_video_list_draft_bg = 2131624220;

    public static final int icon_video_produce_add = 2131624221;

    public static final int icon_vip = 2131624223;

    public static final int icon_vip_1_bg = 2131624224;

    public static final int icon_vip_bg = 2131624225;

    public static final int icon_vip_clean = 2131624226;

    public static final int icon_vip_count = 2131624227;

    public static final int icon_vip_download_business = 2131624228;

    public static final int icon_vip_height = 2131624229;

    public static final int icon_vip_no_ad = 2131624230;

    public static final int icon_vip_open = 2131624231;

    public static final int icon_vip_price_select = 2131624232;

    public static final int icon_vip_price_selected = 2131624233;

    public static final int icon_vip_quick = 2131624234;

    public static final int icon_vip_size = 2131624235;

    public static final int icon_vip_special = 2131624236;

    public static final int icon_vip_text = 2131624237;

    public static final int icon_vip_tkhy = 2131624238;

    public static final int icon_vip_top_bg = 2131624239;

    public static final int icon_vip_verify = 2131624240;

    public static final int icon_voice_complete = 2131624241;

    public static final int icon_voice_continue = 2131624242;

    public static final int icon_voice_pause = 2131624243;

    public static final int icon_voice_record = 2131624244;

    public static final int icon_wallet_tag = 2131624245;

    public static final int icon_watermark_shuhua = 2131624246;

    public static final int icon_wx_pay = 2131624247;

    public static final int icon_wx_tag = 2131624248;

    public static final int icon_zfb_bg = 2131624249;

    public static final int icon_zfb_pay = 2131624250;

    public static final int icon_zgyh_bg = 2131624251;

    private mipmap() {}
  }

  public static final class raw {
    public static final int voice_xiaoshu_begin = 2131820545;

    public static final int voice_xiaoshu_into = 2131820546;

    public static final int voice_xioashu_after = 2131820547;

    private raw() {}
  }

  public static final class string {
    public static final int app_name = 2131886115;

    public static final int app_privacy_policy = 2131886116;

    public static final int app_terms_service = 2131886117;

    public static final int bank_type_1 = 2131886135;

    public static final int bank_type_2 = 2131886136;

    public static final int circle_progress_value = 2131886171;

    public static final int download_progress_value = 2131886197;

    public static final int switch_msg = 2131886430;

    public static final int text_activities_take_number = 2131886431;

    public static final int text_camera_query = 2131886432;

    public static final int text_commercial_remind = 2131886433;

    public static final int text_create = 2131886434;

    public static final int text_download_remind = 2131886435;

    public static final int text_drawing_remind = 2131886436;

    public static final int text_invite = 2131886437;

    public static final int text_my_share = 2131886438;

    public static final int text_no_create_count = 2131886439;

    public static final int text_other_share = 2131886440;

    public static final int text_register_integral = 2131886441;

    public static final int text_same_remind = 2131886442;

    public static final int text_score_download_dialog_1 = 2131886443;

    public static final int text_score_download_vip_1 = 2131886444;

    public static final int text_score_download_vip_2 = 2131886445;

    public static final int text_score_download_vip_3 = 2131886446;

    public static final int text_score_same_style_vip_1 = 2131886447;

    public static final int text_score_same_style_vip_2 = 2131886448;

    public static final int text_score_same_style_vip_3 = 2131886449;

    public static final int text_total_commission_item = 2131886450;

    public static final int text_total_work_count = 2131886451;

    public static final int text_total_work_count_item = 2131886452;

    private string() {}
  }

  public static final class style {
    public static final int BaseEdit = 2131951892;

    public static final int BasePhoneEdit = 2131951893;

    public static final int DownloadConfirmDialogAnimationRight = 2131951901;

    public static final int DownloadConfirmDialogAnimationUp = 2131951902;

    public static final int DownloadConfirmDialogFullScreen = 2131951903;

    public static final int EditText_text = 2131951904;

    public static final int Theme_WangPay = 2131952240;

    public static final int Theme_WangPay_FullScreen = 2131952241;

    public static final int Theme_WangPay_Primary = 2131952242;

    public static final int Theme_WangPay_Splash = 2131952243;

    public static final int ZTheme_Toolbar_Primary = 2131952690;

    public static final int ZTheme_Toolbar_Search = 2131952691;

    public static final int ZTheme_Toolbar_Transparent = 2131952692;

    public static final int ZTheme_Toolbar_White = 2131952693;

    public static final int blur_bubble_dialog = 2131952699;

    public static final int line_tv_31 = 2131952703;

    public static final int line_tv_99ebebf5 = 2131952704;

    public static final int line_tv_f5 = 2131952705;

    public static final int line_tv_h_99ebebf5 = 2131952706;

    public static final int line_tv_whilt = 2131952707;

    public static final int record_voice_dialog = 2131952708;

    public static final int text_button = 2131952709;

    public static final int text_custom_item = 2131952710;

    private style() {}
  }

  public static final class styleable {
    public static final int[] BlurBubbleView = new int[] {2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693};

    public static final int BlurBubbleView_bbv_arrowAt = 0;

    public static final int BlurBubbleView_bbv_arrowLength = 1;

    public static final int BlurBubbleView_bbv_arrowPosition = 2;

    public static final int BlurBubbleView_bbv_arrowWidth = 3;

    public static final int BlurBubbleView_bbv_blur = 4;

    public static final int BlurBubbleView_bbv_blurRadius = 5;

    public static final int BlurBubbleView_bbv_borderColor = 6;

    public static final int BlurBubbleView_bbv_borderSize = 7;

    public static final int BlurBubbleView_bbv_color = 8;

    public static final int BlurBubbleView_bbv_gradientColor0 = 9;

    public static final int BlurBubbleView_bbv_gradientColor1 = 10;

    public static final int BlurBubbleView_bbv_gradientOrientation = 11;

    public static final int BlurBubbleView_bbv_leftBottomRadius = 12;

    public static final int BlurBubbleView_bbv_leftTopRadius = 13;

    public static final int BlurBubbleView_bbv_padding = 14;

    public static final int BlurBubbleView_bbv_radius = 15;

    public static final int BlurBubbleView_bbv_rightBottomRadius = 16;

    public static final int BlurBubbleView_bbv_rightTopRadius = 17;

    public static final int BlurBubbleView_bbv_shadowColor = 18;

    public static final int BlurBubbleView_bbv_shadowRadius = 19;

    public static final int BlurBubbleView_bbv_shadowX = 20;

    public static final int BlurBubbleView_bbv_shadowY = 21;

    public static final int[] CaptureButton = new int[] {2130968751};

    public static final int CaptureButton_buttonSize = 0;

    public static final int[] FollowButton = new int[] {2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190};

    public static final int FollowButton_fb_add_background = 0;

    public static final int FollowButton_fb_add_line_color = 1;

    public static final int FollowButton_fb_add_line_width = 2;

    public static final int FollowButton_fb_border_color = 3;

    public static final int FollowButton_fb_border_width = 4;

    public static final int FollowButton_fb_left_offset = 5;

    public static final int FollowButton_fb_radius = 6;

    public static final int FollowButton_fb_success_background = 7;

    public static final int FollowButton_fb_success_line_color = 8;

    public static final int FollowButton_fb_success_line_width = 9;

    public static final int FollowButton_fb_top_offset = 10;

    public static final int[] JProgressView = new int[] {2130969696, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969715, 2130969716};

    public static final int JProgressView_progress_animate_duration = 0;

    public static final int JProgressView_progress_circle_sweep_angle = 1;

    public static final int JProgressView_progress_color = 2;

    public static final int JProgressView_progress_color_background = 3;

    public static final int JProgressView_progress_paint_bg_width = 4;

    public static final int JProgressView_progress_paint_value_width = 5;

    public static final int JProgressView_progress_rect_radius = 6;

    public static final int JProgressView_progress_rect_text_align = 7;

    public static final int JProgressView_progress_start_animate = 8;

    public static final int JProgressView_progress_text = 9;

    public static final int JProgressView_progress_text_color = 10;

    public static final int JProgressView_progress_text_size = 11;

    public static final int JProgressView_progress_text_visible = 12;

    public static final int JProgressView_progress_type = 13;

    public static final int JProgressView_progress_value = 14;

    public static final int JProgressView_progress_value_max = 15;

    public static final int[] LikeButton = new int[] {2130968629, 2130968892, 2130968893, 2130969095, 2130969096, 2130969304, 2130969305, 2130969327, 2130969455, 2130969456, 2130970264};

    public static final int LikeButton_anim_scale_factor = 0;

    public static final int LikeButton_circle_end_color = 1;

    public static final int LikeButton_circle_start_color = 2;

    public static final int LikeButton_dots_primary_color = 3;

    public static final int LikeButton_dots_secondary_color = 4;

    public static final int LikeButton_icon_size = 5;

    public static final int LikeButton_icon_type = 6;

    public static final int LikeButton_is_enabled = 7;

    public static final int LikeButton_like_drawable = 8;

    public static final int LikeButton_liked = 9;

    public static final int LikeButton_unlike_drawable = 10;

    public static final int[] VoiceView = new int[] {2130969191, 2130969466, 2130969534, 2130969561, 2130969562, 2130969770, 2130969771, 2130969772, 2130969817, 2130970277, 2130970284};

    public static final int VoiceView_fineness = 0;

    public static final int VoiceView_lineSpeed = 1;

    public static final int VoiceView_maxVolume = 2;

    public static final int VoiceView_middleLine = 3;

    public static final int VoiceView_middleLineHeight = 4;

    public static final int VoiceView_rectInitHeight = 5;

    public static final int VoiceView_rectSpace = 6;

    public static final int VoiceView_rectWidth = 7;

    public static final int VoiceView_sensibility = 8;

    public static final int VoiceView_viewMode = 9;

    public static final int VoiceView_voiceLine = 10;

    public static final int[] VoiceWaveView = new int[] {16842927, 2130969117, 2130969458, 2130969464, 2130969467, 2130969468, 2130970294};

    public static final int VoiceWaveView_android_gravity = 0;

    public static final int VoiceWaveView_duration = 1;

    public static final int VoiceWaveView_lineColor = 2;

    public static final int VoiceWaveView_lineSpace = 3;

    public static final int VoiceWaveView_lineType = 4;

    public static final int VoiceWaveView_lineWidth = 5;

    public static final int VoiceWaveView_waveMode = 6;

    private styleable() {}
  }

  public static final class xml {
    public static final int backup_rules = 2132082689;

    public static final int data_extraction_rules = 2132082690;

    public static final int file_paths = 2132082691;

    public static final int network_security_config = 2132082694;

    private xml() {}
  }
}
