package com.zt.commonlib;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int anim_count_down_fade_in = 2130771980;

        private anim() {
        }
    }

    public static final class attr {
        public static final int alignStatusWithCurrent = 2130968624;
        public static final int circleColor = 2130968883;
        public static final int circleColorCurrent = 2130968884;
        public static final int circleColorIncomplete = 2130968885;
        public static final int circleColorType = 2130968886;
        public static final int circleRadius = 2130968887;
        public static final int circleStrokeColor = 2130968888;
        public static final int circleStrokeColorCurrent = 2130968889;
        public static final int circleStrokeColorIncomplete = 2130968890;
        public static final int circleStrokeWidth = 2130968891;
        public static final int clickable = 2130968902;
        public static final int completeDrawable = 2130968968;
        public static final int cpv_innerBackgroundColor = 2130969030;
        public static final int cpv_innerPadding = 2130969031;
        public static final int cpv_innerProgressColor = 2130969032;
        public static final int cpv_outerColor = 2130969033;
        public static final int cpv_outerSize = 2130969034;
        public static final int cpv_progressNormalColor = 2130969035;
        public static final int cpv_progressNormalSize = 2130969036;
        public static final int cpv_progressReachColor = 2130969037;
        public static final int cpv_progressReachSize = 2130969038;
        public static final int cpv_progressStartArc = 2130969039;
        public static final int cpv_progressStyle = 2130969040;
        public static final int cpv_progressTextColor = 2130969041;
        public static final int cpv_progressTextOffset = 2130969042;
        public static final int cpv_progressTextPrefix = 2130969043;
        public static final int cpv_progressTextSize = 2130969044;
        public static final int cpv_progressTextSkewX = 2130969045;
        public static final int cpv_progressTextSuffix = 2130969046;
        public static final int cpv_progressTextVisible = 2130969047;
        public static final int cpv_radius = 2130969048;
        public static final int cpv_reachCapRound = 2130969049;
        public static final int currentCount = 2130969051;
        public static final int currentDrawable = 2130969052;
        public static final int currentStepZoom = 2130969054;
        public static final int drawLabels = 2130969100;
        public static final int error_view_res_id = 2130969147;
        public static final int hl_angle = 2130969260;
        public static final int hl_bindTextView = 2130969261;
        public static final int hl_centerColor = 2130969262;
        public static final int hl_cornerRadius = 2130969263;
        public static final int hl_cornerRadius_leftBottom = 2130969264;
        public static final int hl_cornerRadius_leftTop = 2130969265;
        public static final int hl_cornerRadius_rightBottom = 2130969266;
        public static final int hl_cornerRadius_rightTop = 2130969267;
        public static final int hl_endColor = 2130969268;
        public static final int hl_layoutBackground = 2130969269;
        public static final int hl_layoutBackground_clickFalse = 2130969270;
        public static final int hl_layoutBackground_true = 2130969271;
        public static final int hl_shadowColor = 2130969272;
        public static final int hl_shadowHidden = 2130969273;
        public static final int hl_shadowHiddenBottom = 2130969274;
        public static final int hl_shadowHiddenLeft = 2130969275;
        public static final int hl_shadowHiddenRight = 2130969276;
        public static final int hl_shadowHiddenTop = 2130969277;
        public static final int hl_shadowLimit = 2130969278;
        public static final int hl_shadowOffsetX = 2130969279;
        public static final int hl_shadowOffsetY = 2130969280;
        public static final int hl_shadowSymmetry = 2130969281;
        public static final int hl_shapeMode = 2130969282;
        public static final int hl_startColor = 2130969283;
        public static final int hl_strokeColor = 2130969284;
        public static final int hl_strokeColor_true = 2130969285;
        public static final int hl_strokeWith = 2130969286;
        public static final int hl_text = 2130969287;
        public static final int hl_textColor = 2130969288;
        public static final int hl_textColor_true = 2130969289;
        public static final int hl_text_true = 2130969290;
        public static final int incompleteDrawable = 2130969314;
        public static final int labelFont = 2130969363;
        public static final int lineColor = 2130969458;
        public static final int lineColorCurrent = 2130969459;
        public static final int lineColorIncomplete = 2130969460;
        public static final int lineGap = 2130969461;
        public static final int lineLength = 2130969463;
        public static final int lineWidth = 2130969468;
        public static final int minStatusAdjacentMargin = 2130969567;
        public static final int progress_bar_bg_color = 2130969697;
        public static final int progress_bar_height = 2130969698;
        public static final int progress_bar_progress_color = 2130969699;
        public static final int statusFont = 2130969938;
        public static final int statusTopMargin = 2130969939;
        public static final int stepCount = 2130969940;
        public static final int strictObeyLineLength = 2130969941;
        public static final int super_clearDrawable = 2130969964;
        public static final int super_disableClear = 2130969965;
        public static final int super_disableEmoji = 2130969966;
        public static final int super_hidePwdDrawable = 2130969967;
        public static final int super_pattern = 2130969968;
        public static final int super_separator = 2130969969;
        public static final int super_showPwdDrawable = 2130969970;
        public static final int super_togglePwdDrawableEnable = 2130969971;
        public static final int textColorLabels = 2130970149;
        public static final int textColorLabelsCurrent = 2130970150;
        public static final int textColorLabelsIncomplete = 2130970151;
        public static final int textColorStatus = 2130970153;
        public static final int textSizeLabels = 2130970169;
        public static final int textSizeStatus = 2130970170;

        private attr() {
        }
    }

    public static final class color {
        public static final int commColorAccent = 2131099778;
        public static final int commColorBackgroud1 = 2131099779;
        public static final int commColorBackgroud2 = 2131099780;
        public static final int commColorLine1 = 2131099781;
        public static final int commColorPrimary = 2131099782;
        public static final int commColorPrimaryDark = 2131099783;
        public static final int commColorText1 = 2131099784;
        public static final int commColorText2 = 2131099785;
        public static final int commColorText3 = 2131099786;
        public static final int commColorText4 = 2131099787;
        public static final int commTransparent = 2131099788;
        public static final int comm_selector_text_color_tab = 2131099789;

        private color() {
        }
    }

    public static final class dimen {
        public static final int camera_control_top_height = 2131165267;
        public static final int camera_control_top_padding = 2131165268;
        public static final int camera_status_height = 2131165269;
        public static final int camera_tab_height = 2131165270;
        public static final int common_margin = 2131165275;
        public static final int common_padding = 2131165276;
        public static final int dp_0 = 2131165339;
        public static final int dp_0_1 = 2131165340;
        public static final int dp_0_5 = 2131165341;
        public static final int dp_1 = 2131165342;
        public static final int dp_10 = 2131165343;
        public static final int dp_100 = 2131165344;
        public static final int dp_101 = 2131165345;
        public static final int dp_102 = 2131165346;
        public static final int dp_103 = 2131165347;
        public static final int dp_104 = 2131165348;
        public static final int dp_105 = 2131165349;
        public static final int dp_106 = 2131165350;
        public static final int dp_107 = 2131165351;
        public static final int dp_108 = 2131165352;
        public static final int dp_109 = 2131165353;
        public static final int dp_11 = 2131165354;
        public static final int dp_110 = 2131165355;
        public static final int dp_111 = 2131165356;
        public static final int dp_112 = 2131165357;
        public static final int dp_113 = 2131165358;
        public static final int dp_114 = 2131165359;
        public static final int dp_115 = 2131165360;
        public static final int dp_116 = 2131165361;
        public static final int dp_117 = 2131165362;
        public static final int dp_118 = 2131165363;
        public static final int dp_119 = 2131165364;
        public static final int dp_12 = 2131165365;
        public static final int dp_120 = 2131165366;
        public static final int dp_121 = 2131165367;
        public static final int dp_122 = 2131165368;
        public static final int dp_123 = 2131165369;
        public static final int dp_124 = 2131165370;
        public static final int dp_125 = 2131165371;
        public static final int dp_126 = 2131165372;
        public static final int dp_127 = 2131165373;
        public static final int dp_128 = 2131165374;
        public static final int dp_129 = 2131165375;
        public static final int dp_13 = 2131165376;
        public static final int dp_130 = 2131165377;
        public static final int dp_131 = 2131165378;
        public static final int dp_132 = 2131165379;
        public static final int dp_133 = 2131165380;
        public static final int dp_134 = 2131165381;
        public static final int dp_135 = 2131165382;
        public static final int dp_136 = 2131165383;
        public static final int dp_137 = 2131165384;
        public static final int dp_138 = 2131165385;
        public static final int dp_139 = 2131165386;
        public static final int dp_14 = 2131165387;
        public static final int dp_140 = 2131165388;
        public static final int dp_141 = 2131165389;
        public static final int dp_142 = 2131165390;
        public static final int dp_143 = 2131165391;
        public static final int dp_144 = 2131165392;
        public static final int dp_145 = 2131165393;
        public static final int dp_146 = 2131165394;
        public static final int dp_147 = 2131165395;
        public static final int dp_148 = 2131165396;
        public static final int dp_149 = 2131165397;
        public static final int dp_15 = 2131165398;
        public static final int dp_150 = 2131165399;
        public static final int dp_151 = 2131165400;
        public static final int dp_152 = 2131165401;
        public static final int dp_153 = 2131165402;
        public static final int dp_154 = 2131165403;
        public static final int dp_155 = 2131165404;
        public static final int dp_156 = 2131165405;
        public static final int dp_157 = 2131165406;
        public static final int dp_158 = 2131165407;
        public static final int dp_159 = 2131165408;
        public static final int dp_16 = 2131165409;
        public static final int dp_160 = 2131165410;
        public static final int dp_161 = 2131165411;
        public static final int dp_162 = 2131165412;
        public static final int dp_163 = 2131165413;
        public static final int dp_164 = 2131165414;
        public static final int dp_165 = 2131165415;
        public static final int dp_166 = 2131165416;
        public static final int dp_167 = 2131165417;
        public static final int dp_168 = 2131165418;
        public static final int dp_169 = 2131165419;
        public static final int dp_17 = 2131165420;
        public static final int dp_170 = 2131165421;
        public static final int dp_171 = 2131165422;
        public static final int dp_172 = 2131165423;
        public static final int dp_173 = 2131165424;
        public static final int dp_174 = 2131165425;
        public static final int dp_175 = 2131165426;
        public static final int dp_176 = 2131165427;
        public static final int dp_177 = 2131165428;
        public static final int dp_178 = 2131165429;
        public static final int dp_179 = 2131165430;
        public static final int dp_18 = 2131165431;
        public static final int dp_180 = 2131165432;
        public static final int dp_181 = 2131165433;
        public static final int dp_182 = 2131165434;
        public static final int dp_183 = 2131165435;
        public static final int dp_184 = 2131165436;
        public static final int dp_185 = 2131165437;
        public static final int dp_186 = 2131165438;
        public static final int dp_187 = 2131165439;
        public static final int dp_188 = 2131165440;
        public static final int dp_189 = 2131165441;
        public static final int dp_19 = 2131165442;
        public static final int dp_190 = 2131165443;
        public static final int dp_191 = 2131165444;
        public static final int dp_192 = 2131165445;
        public static final int dp_193 = 2131165446;
        public static final int dp_194 = 2131165447;
        public static final int dp_195 = 2131165448;
        public static final int dp_196 = 2131165449;
        public static final int dp_197 = 2131165450;
        public static final int dp_198 = 2131165451;
        public static final int dp_199 = 2131165452;
        public static final int dp_1_5 = 2131165453;
        public static final int dp_2 = 2131165454;
        public static final int dp_20 = 2131165455;
        public static final int dp_200 = 2131165456;
        public static final int dp_201 = 2131165457;
        public static final int dp_202 = 2131165458;
        public static final int dp_203 = 2131165459;
        public static final int dp_204 = 2131165460;
        public static final int dp_205 = 2131165461;
        public static final int dp_206 = 2131165462;
        public static final int dp_207 = 2131165463;
        public static final int dp_208 = 2131165464;
        public static final int dp_209 = 2131165465;
        public static final int dp_21 = 2131165466;
        public static final int dp_210 = 2131165467;
        public static final int dp_211 = 2131165468;
        public static final int dp_212 = 2131165469;
        public static final int dp_213 = 2131165470;
        public static final int dp_214 = 2131165471;
        public static final int dp_215 = 2131165472;
        public static final int dp_216 = 2131165473;
        public static final int dp_217 = 2131165474;
        public static final int dp_218 = 2131165475;
        public static final int dp_219 = 2131165476;
        public static final int dp_22 = 2131165477;
        public static final int dp_220 = 2131165478;
        public static final int dp_221 = 2131165479;
        public static final int dp_222 = 2131165480;
        public static final int dp_223 = 2131165481;
        public static final int dp_224 = 2131165482;
        public static final int dp_225 = 2131165483;
        public static final int dp_226 = 2131165484;
        public static final int dp_227 = 2131165485;
        public static final int dp_228 = 2131165486;
        public static final int dp_229 = 2131165487;
        public static final int dp_23 = 2131165488;
        public static final int dp_230 = 2131165489;
        public static final int dp_231 = 2131165490;
        public static final int dp_232 = 2131165491;
        public static final int dp_233 = 2131165492;
        public static final int dp_234 = 2131165493;
        public static final int dp_235 = 2131165494;
        public static final int dp_236 = 2131165495;
        public static final int dp_237 = 2131165496;
        public static final int dp_238 = 2131165497;
        public static final int dp_239 = 2131165498;
        public static final int dp_24 = 2131165499;
        public static final int dp_240 = 2131165500;
        public static final int dp_241 = 2131165501;
        public static final int dp_242 = 2131165502;
        public static final int dp_243 = 2131165503;
        public static final int dp_244 = 2131165504;
        public static final int dp_245 = 2131165505;
        public static final int dp_246 = 2131165506;
        public static final int dp_247 = 2131165507;
        public static final int dp_248 = 2131165508;
        public static final int dp_249 = 2131165509;
        public static final int dp_25 = 2131165510;
        public static final int dp_250 = 2131165511;
        public static final int dp_251 = 2131165512;
        public static final int dp_252 = 2131165513;
        public static final int dp_253 = 2131165514;
        public static final int dp_254 = 2131165515;
        public static final int dp_255 = 2131165516;
        public static final int dp_256 = 2131165517;
        public static final int dp_257 = 2131165518;
        public static final int dp_258 = 2131165519;
        public static final int dp_259 = 2131165520;
        public static final int dp_26 = 2131165521;
        public static final int dp_260 = 2131165522;
        public static final int dp_261 = 2131165523;
        public static final int dp_262 = 2131165524;
        public static final int dp_263 = 2131165525;
        public static final int dp_264 = 2131165526;
        public static final int dp_265 = 2131165527;
        public static final int dp_266 = 2131165528;
        public static final int dp_267 = 2131165529;
        public static final int dp_268 = 2131165530;
        public static final int dp_269 = 2131165531;
        public static final int dp_27 = 2131165532;
        public static final int dp_270 = 2131165533;
        public static final int dp_271 = 2131165534;
        public static final int dp_272 = 2131165535;
        public static final int dp_273 = 2131165536;
        public static final int dp_274 = 2131165537;
        public static final int dp_275 = 2131165538;
        public static final int dp_276 = 2131165539;
        public static final int dp_277 = 2131165540;
        public static final int dp_278 = 2131165541;
        public static final int dp_279 = 2131165542;
        public static final int dp_28 = 2131165543;
        public static final int dp_280 = 2131165544;
        public static final int dp_281 = 2131165545;
        public static final int dp_282 = 2131165546;
        public static final int dp_283 = 2131165547;
        public static final int dp_284 = 2131165548;
        public static final int dp_285 = 2131165549;
        public static final int dp_286 = 2131165550;
        public static final int dp_287 = 2131165551;
        public static final int dp_288 = 2131165552;
        public static final int dp_289 = 2131165553;
        public static final int dp_29 = 2131165554;
        public static final int dp_290 = 2131165555;
        public static final int dp_291 = 2131165556;
        public static final int dp_292 = 2131165557;
        public static final int dp_293 = 2131165558;
        public static final int dp_294 = 2131165559;
        public static final int dp_295 = 2131165560;
        public static final int dp_296 = 2131165561;
        public static final int dp_297 = 2131165562;
        public static final int dp_298 = 2131165563;
        public static final int dp_299 = 2131165564;
        public static final int dp_2_5 = 2131165565;
        public static final int dp_3 = 2131165566;
        public static final int dp_30 = 2131165567;
        public static final int dp_300 = 2131165568;
        public static final int dp_301 = 2131165569;
        public static final int dp_302 = 2131165570;
        public static final int dp_303 = 2131165571;
        public static final int dp_304 = 2131165572;
        public static final int dp_305 = 2131165573;
        public static final int dp_306 = 2131165574;
        public static final int dp_307 = 2131165575;
        public static final int dp_308 = 2131165576;
        public static final int dp_309 = 2131165577;
        public static final int dp_31 = 2131165578;
        public static final int dp_310 = 2131165579;
        public static final int dp_311 = 2131165580;
        public static final int dp_312 = 2131165581;
        public static final int dp_313 = 2131165582;
        public static final int dp_314 = 2131165583;
        public static final int dp_315 = 2131165584;
        public static final int dp_316 = 2131165585;
        public static final int dp_317 = 2131165586;
        public static final int dp_318 = 2131165587;
        public static final int dp_319 = 2131165588;
        public static final int dp_32 = 2131165589;
        public static final int dp_320 = 2131165590;
        public static final int dp_321 = 2131165591;
        public static final int dp_322 = 2131165592;
        public static final int dp_323 = 2131165593;
        public static final int dp_324 = 2131165594;
        public static final int dp_325 = 2131165595;
        public static final int dp_326 = 2131165596;
        public static final int dp_327 = 2131165597;
        public static final int dp_328 = 2131165598;
        public static final int dp_329 = 2131165599;
        public static final int dp_33 = 2131165600;
        public static final int dp_330 = 2131165601;
        public static final int dp_331 = 2131165602;
        public static final int dp_332 = 2131165603;
        public static final int dp_333 = 2131165604;
        public static final int dp_334 = 2131165605;
        public static final int dp_335 = 2131165606;
        public static final int dp_336 = 2131165607;
        public static final int dp_337 = 2131165608;
        public static final int dp_338 = 2131165609;
        public static final int dp_339 = 2131165610;
        public static final int dp_34 = 2131165611;
        public static final int dp_340 = 2131165612;
        public static final int dp_341 = 2131165613;
        public static final int dp_342 = 2131165614;
        public static final int dp_343 = 2131165615;
        public static final int dp_344 = 2131165616;
        public static final int dp_345 = 2131165617;
        public static final int dp_346 = 2131165618;
        public static final int dp_347 = 2131165619;
        public static final int dp_348 = 2131165620;
        public static final int dp_349 = 2131165621;
        public static final int dp_35 = 2131165622;
        public static final int dp_350 = 2131165623;
        public static final int dp_351 = 2131165624;
        public static final int dp_352 = 2131165625;
        public static final int dp_353 = 2131165626;
        public static final int dp_354 = 2131165627;
        public static final int dp_355 = 2131165628;
        public static final int dp_356 = 2131165629;
        public static final int dp_357 = 2131165630;
        public static final int dp_358 = 2131165631;
        public static final int dp_359 = 2131165632;
        public static final int dp_36 = 2131165633;
        public static final int dp_360 = 2131165634;
        public static final int dp_365 = 2131165635;
        public static final int dp_37 = 2131165636;
        public static final int dp_370 = 2131165637;
        public static final int dp_38 = 2131165638;
        public static final int dp_39 = 2131165639;
        public static final int dp_3_5 = 2131165640;
        public static final int dp_4 = 2131165641;
        public static final int dp_40 = 2131165642;
        public static final int dp_400 = 2131165643;
        public static final int dp_41 = 2131165644;
        public static final int dp_410 = 2131165645;
        public static final int dp_42 = 2131165646;
        public static final int dp_420 = 2131165647;
        public static final int dp_422 = 2131165648;
        public static final int dp_43 = 2131165649;
        public static final int dp_44 = 2131165650;
        public static final int dp_45 = 2131165651;
        public static final int dp_450 = 2131165652;
        public static final int dp_46 = 2131165653;
        public static final int dp_47 = 2131165654;
        public static final int dp_472 = 2131165655;
        public static final int dp_48 = 2131165656;
        public static final int dp_480 = 2131165657;
        public static final int dp_49 = 2131165658;
        public static final int dp_4_5 = 2131165659;
        public static final int dp_5 = 2131165660;
        public static final int dp_50 = 2131165661;
        public static final int dp_500 = 2131165662;
        public static final int dp_51 = 2131165663;
        public static final int dp_52 = 2131165664;
        public static final int dp_520 = 2131165665;
        public static final int dp_53 = 2131165666;
        public static final int dp_54 = 2131165667;
        public static final int dp_55 = 2131165668;
        public static final int dp_550 = 2131165669;
        public static final int dp_56 = 2131165670;
        public static final int dp_57 = 2131165671;
        public static final int dp_58 = 2131165672;
        public static final int dp_59 = 2131165673;
        public static final int dp_6 = 2131165674;
        public static final int dp_60 = 2131165675;
        public static final int dp_600 = 2131165676;
        public static final int dp_61 = 2131165677;
        public static final int dp_610 = 2131165678;
        public static final int dp_62 = 2131165679;
        public static final int dp_63 = 2131165680;
        public static final int dp_64 = 2131165681;
        public static final int dp_640 = 2131165682;
        public static final int dp_65 = 2131165683;
        public static final int dp_66 = 2131165684;
        public static final int dp_67 = 2131165685;
        public static final int dp_68 = 2131165686;
        public static final int dp_69 = 2131165687;
        public static final int dp_7 = 2131165688;
        public static final int dp_70 = 2131165689;
        public static final int dp_71 = 2131165690;
        public static final int dp_72 = 2131165691;
        public static final int dp_720 = 2131165692;
        public static final int dp_73 = 2131165693;
        public static final int dp_74 = 2131165694;
        public static final int dp_75 = 2131165695;
        public static final int dp_76 = 2131165696;
        public static final int dp_77 = 2131165697;
        public static final int dp_78 = 2131165698;
        public static final int dp_79 = 2131165699;
        public static final int dp_8 = 2131165700;
        public static final int dp_80 = 2131165701;
        public static final int dp_81 = 2131165702;
        public static final int dp_82 = 2131165703;
        public static final int dp_83 = 2131165704;
        public static final int dp_84 = 2131165705;
        public static final int dp_85 = 2131165706;
        public static final int dp_86 = 2131165707;
        public static final int dp_87 = 2131165708;
        public static final int dp_88 = 2131165709;
        public static final int dp_89 = 2131165710;
        public static final int dp_9 = 2131165711;
        public static final int dp_90 = 2131165712;
        public static final int dp_91 = 2131165713;
        public static final int dp_92 = 2131165714;
        public static final int dp_93 = 2131165715;
        public static final int dp_94 = 2131165716;
        public static final int dp_95 = 2131165717;
        public static final int dp_96 = 2131165718;
        public static final int dp_97 = 2131165719;
        public static final int dp_98 = 2131165720;
        public static final int dp_99 = 2131165721;
        public static final int dp_m_1 = 2131165722;
        public static final int dp_m_10 = 2131165723;
        public static final int dp_m_12 = 2131165724;
        public static final int dp_m_2 = 2131165725;
        public static final int dp_m_20 = 2131165726;
        public static final int dp_m_30 = 2131165727;
        public static final int dp_m_5 = 2131165728;
        public static final int dp_m_60 = 2131165729;
        public static final int dp_m_8 = 2131165730;
        public static final int sp_10 = 2131166196;
        public static final int sp_11 = 2131166197;
        public static final int sp_12 = 2131166198;
        public static final int sp_13 = 2131166199;
        public static final int sp_14 = 2131166200;
        public static final int sp_15 = 2131166201;
        public static final int sp_16 = 2131166202;
        public static final int sp_17 = 2131166203;
        public static final int sp_18 = 2131166204;
        public static final int sp_19 = 2131166205;
        public static final int sp_20 = 2131166206;
        public static final int sp_21 = 2131166207;
        public static final int sp_22 = 2131166208;
        public static final int sp_23 = 2131166209;
        public static final int sp_24 = 2131166210;
        public static final int sp_25 = 2131166211;
        public static final int sp_28 = 2131166212;
        public static final int sp_30 = 2131166213;
        public static final int sp_32 = 2131166214;
        public static final int sp_34 = 2131166215;
        public static final int sp_36 = 2131166216;
        public static final int sp_38 = 2131166217;
        public static final int sp_40 = 2131166218;
        public static final int sp_42 = 2131166219;
        public static final int sp_48 = 2131166220;
        public static final int sp_6 = 2131166221;
        public static final int sp_7 = 2131166222;
        public static final int sp_8 = 2131166223;
        public static final int sp_9 = 2131166224;
        public static final int statusbar_view_height = 2131166225;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int comm_line_custom = 2131230866;
        public static final int comm_shape_bg_white_radius = 2131230867;
        public static final int comm_shape_bg_white_top_radius = 2131230868;
        public static final int progress_bar_horizontal_web_browser = 2131231030;
        public static final int super_et_svg_ic_clear_24dp = 2131231203;
        public static final int super_et_svg_ic_hide_password_24dp = 2131231204;
        public static final int super_et_svg_ic_show_password_24dp = 2131231205;

        private drawable() {
        }
    }

    public static final class id {
        public static final int FillInner = 2131296265;
        public static final int FillInnerArc = 2131296266;
        public static final int FirstFragment = 2131296267;
        public static final int Normal = 2131296277;
        public static final int SecondFragment = 2131296294;
        public static final int action_FirstFragment_to_SecondFragment = 2131296342;
        public static final int action_SecondFragment_to_FirstFragment = 2131296343;
        public static final int appBar = 2131296379;
        public static final int btnCancel = 2131296444;
        public static final int btnConfirm = 2131296447;
        public static final int btnDelete = 2131296448;
        public static final int btn_close = 2131296472;
        public static final int btn_retry_with_tbs = 2131296531;
        public static final int btn_view_with_other_app = 2131296562;
        public static final int check_view = 2131296597;
        public static final int comm_toolbar = 2131296619;
        public static final int common_icon = 2131296620;
        public static final int content_view = 2131296628;
        public static final int day = 2131296652;
        public static final int hour = 2131296822;
        public static final int icon = 2131296824;
        public static final int image = 2131296829;
        public static final int imageViewCheckMark = 2131296831;
        public static final int indicator = 2131296842;
        public static final int item_1 = 2131296856;
        public static final int item_2 = 2131296857;
        public static final int item_popupwindows_camera = 2131296860;
        public static final int item_popupwindows_cancel = 2131296861;
        public static final int item_popupwindows_photo = 2131296862;
        public static final int ivImage = 2131296866;
        public static final int iv_colse = 2131296896;
        public static final int iv_image = 2131296906;
        public static final int layout_tab = 2131297023;
        public static final int listView = 2131297040;
        public static final int ll_empty = 2131297043;
        public static final int ll_error = 2131297044;
        public static final int ll_error_handle = 2131297045;
        public static final int ll_loading = 2131297046;
        public static final int load_more_load_complete_view = 2131297051;
        public static final int load_more_load_end_view = 2131297052;
        public static final int load_more_load_fail_view = 2131297053;
        public static final int load_more_loading_view = 2131297054;
        public static final int loading_progress = 2131297056;
        public static final int loading_text = 2131297057;
        public static final int messages = 2131297116;
        public static final int min = 2131297118;
        public static final int month = 2131297122;
        public static final int nav_graph = 2131297162;
        public static final int pressed = 2131297238;
        public static final int progressBar = 2131297244;
        public static final int recyclerView = 2131297284;
        public static final int ripple = 2131297311;
        public static final int second = 2131297352;
        public static final int selected = 2131297357;
        public static final int tbsParent = 2131297454;
        public static final int text = 2131297459;
        public static final int textView = 2131297466;
        public static final int textViewCity = 2131297467;
        public static final int textViewCounty = 2131297468;
        public static final int textViewProvince = 2131297469;
        public static final int textViewStreet = 2131297470;
        public static final int timepicker = 2131297488;
        public static final int title = 2131297489;
        public static final int toolbar = 2131297501;
        public static final int toolbarTitle = 2131297502;
        public static final int tv_content = 2131297595;
        public static final int tv_empty = 2131297620;
        public static final int tv_empty_data = 2131297621;
        public static final int tv_more_load_end = 2131297651;
        public static final int tv_prompt = 2131297683;
        public static final int tv_text = 2131297735;
        public static final int webview = 2131297843;
        public static final int year = 2131297863;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_base_webview = 2131492941;
        public static final int comm_activity_doc_display = 2131492980;
        public static final int comm_activity_system_webview = 2131492981;
        public static final int comm_dialog_address_layout = 2131492982;
        public static final int comm_dialog_bottom_custom_list = 2131492983;
        public static final int comm_dialog_center_custom_list = 2131492984;
        public static final int comm_dialog_part_custom_list = 2131492985;
        public static final int comm_dialog_take_photo = 2131492986;
        public static final int comm_dialog_time_picker = 2131492987;
        public static final int comm_item_area = 2131492988;
        public static final int comm_item_dialog_adapter_text = 2131492989;
        public static final int comm_item_dialog_part_custom_list = 2131492990;
        public static final int comm_layout_address_selector = 2131492991;
        public static final int comm_layout_custom_empty = 2131492992;
        public static final int comm_layout_custom_error = 2131492993;
        public static final int comm_layout_custom_loading = 2131492994;
        public static final int comm_layout_custom_unlogin = 2131492995;
        public static final int comm_toolbar_primary = 2131492996;
        public static final int comm_toolbar_primary_close = 2131492997;
        public static final int comm_toolbar_webview = 2131492998;
        public static final int comm_view_empty_data_custom = 2131492999;
        public static final int common_item_tab_normal = 2131493000;
        public static final int common_item_tab_only_icon = 2131493001;
        public static final int item_rv_common_image_chose = 2131493130;
        public static final int toolbar_action_view_image = 2131493277;
        public static final int toolbar_action_view_text = 2131493278;
        public static final int view_load_more = 2131493297;
        public static final int view_load_more_v = 2131493298;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_1 = 2131558402;
        public static final int menu_2 = 2131558403;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int comm_icon_clear_primary = 2131623936;
        public static final int comm_icon_image_delete = 2131623937;
        public static final int comm_icon_loading_error = 2131623938;
        public static final int comm_icon_no_shop_data = 2131623939;
        public static final int comm_icon_notify_download = 2131623940;
        public static final int comm_icon_refresh = 2131623941;
        public static final int comm_icon_webview_close = 2131623942;
        public static final int ic_launcher = 2131623943;
        public static final int ic_launcher_round = 2131623945;
        public static final int icon_address_check = 2131623967;
        public static final int icon_back_black = 2131624003;
        public static final int icon_back_white = 2131624005;
        public static final int icon_close_black = 2131624030;
        public static final int icon_common_image_add = 2131624035;
        public static final int icon_image_placeholder = 2131624075;
        public static final int icon_loading_unlogin = 2131624082;
        public static final int icon_view_empty = 2131624222;
        public static final int mn_icon_dialog_error = 2131624252;
        public static final int mn_icon_dialog_ok = 2131624253;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int nav_graph = 2131689472;

        private navigation() {
        }
    }

    public static final class string {
        public static final int _xpopup_ext_day = 2131886080;
        public static final int _xpopup_ext_hours = 2131886081;
        public static final int _xpopup_ext_minutes = 2131886082;
        public static final int _xpopup_ext_month = 2131886083;
        public static final int _xpopup_ext_seconds = 2131886084;
        public static final int _xpopup_ext_year = 2131886085;
        public static final int action_settings = 2131886113;
        public static final int app_name = 2131886115;
        public static final int comm_btn_refresh = 2131886174;
        public static final int comm_esky_service_exception = 2131886175;
        public static final int comm_network_error = 2131886176;
        public static final int comm_network_not_find = 2131886177;
        public static final int comm_notify_no_network = 2131886178;
        public static final int comm_text_click_empty = 2131886179;
        public static final int comm_text_digits = 2131886180;
        public static final int comm_text_empty = 2131886181;
        public static final int comm_text_erroe = 2131886182;
        public static final int comm_text_popup_cancel = 2131886183;
        public static final int comm_text_popup_sure = 2131886184;
        public static final int comm_time_out_please_try_again_later = 2131886185;
        public static final int download_notification_summary = 2131886195;
        public static final int download_notification_title = 2131886196;
        public static final int first_fragment_label = 2131886234;
        public static final int glide_save_failed = 2131886235;
        public static final int glide_save_succss = 2131886236;
        public static final int hello_first_fragment = 2131886237;
        public static final int hello_second_fragment = 2131886238;
        public static final int next = 2131886331;
        public static final int previous = 2131886337;
        public static final int second_fragment_label = 2131886416;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131951625;
        public static final int commToolbarSearchTheme = 2131952700;
        public static final int commToolbarTheme = 2131952701;
        public static final int comm_address_tab = 2131952702;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CircleProgressView = {R.attr.cpv_innerBackgroundColor, R.attr.cpv_innerPadding,
                R.attr.cpv_innerProgressColor, R.attr.cpv_outerColor, R.attr.cpv_outerSize, R.attr.cpv_progressNormalColor,
                R.attr.cpv_progressNormalSize, R.attr.cpv_progressReachColor, R.attr.cpv_progressReachSize,
                R.attr.cpv_progressStartArc, R.attr.cpv_progressStyle, R.attr.cpv_progressTextColor, R.attr.cpv_progressTextOffset,
                R.attr.cpv_progressTextPrefix, R.attr.cpv_progressTextSize, R.attr.cpv_progressTextSkewX, R.attr.cpv_progressTextSuffix,
                R.attr.cpv_progressTextVisible, R.attr.cpv_radius, R.attr.cpv_reachCapRound};
        public static final int CircleProgressView_cpv_innerBackgroundColor = 0;
        public static final int CircleProgressView_cpv_innerPadding = 1;
        public static final int CircleProgressView_cpv_innerProgressColor = 2;
        public static final int CircleProgressView_cpv_outerColor = 3;
        public static final int CircleProgressView_cpv_outerSize = 4;
        public static final int CircleProgressView_cpv_progressNormalColor = 5;
        public static final int CircleProgressView_cpv_progressNormalSize = 6;
        public static final int CircleProgressView_cpv_progressReachColor = 7;
        public static final int CircleProgressView_cpv_progressReachSize = 8;
        public static final int CircleProgressView_cpv_progressStartArc = 9;
        public static final int CircleProgressView_cpv_progressStyle = 10;
        public static final int CircleProgressView_cpv_progressTextColor = 11;
        public static final int CircleProgressView_cpv_progressTextOffset = 12;
        public static final int CircleProgressView_cpv_progressTextPrefix = 13;
        public static final int CircleProgressView_cpv_progressTextSize = 14;
        public static final int CircleProgressView_cpv_progressTextSkewX = 15;
        public static final int CircleProgressView_cpv_progressTextSuffix = 16;
        public static final int CircleProgressView_cpv_progressTextVisible = 17;
        public static final int CircleProgressView_cpv_radius = 18;
        public static final int CircleProgressView_cpv_reachCapRound = 19;
        public static final int[] ShadowLayout = {R.attr.clickable, R.attr.hl_angle, R.attr.hl_bindTextView, R.attr.hl_centerColor,
                R.attr.hl_cornerRadius, R.attr.hl_cornerRadius_leftBottom, R.attr.hl_cornerRadius_leftTop, R.attr.hl_cornerRadius_rightBottom,
                R.attr.hl_cornerRadius_rightTop, R.attr.hl_endColor, R.attr.hl_layoutBackground, R.attr.hl_layoutBackground_clickFalse,
                R.attr.hl_layoutBackground_true, R.attr.hl_shadowColor, R.attr.hl_shadowHidden, R.attr.hl_shadowHiddenBottom,
                R.attr.hl_shadowHiddenLeft, R.attr.hl_shadowHiddenRight, R.attr.hl_shadowHiddenTop, R.attr.hl_shadowLimit,
                R.attr.hl_shadowOffsetX, R.attr.hl_shadowOffsetY, R.attr.hl_shadowSymmetry, R.attr.hl_shapeMode, R.attr.hl_startColor,
                R.attr.hl_strokeColor, R.attr.hl_strokeColor_true, R.attr.hl_strokeWith, R.attr.hl_text, R.attr.hl_textColor,
                R.attr.hl_textColor_true, R.attr.hl_text_true};
        public static final int ShadowLayout_clickable = 0;
        public static final int ShadowLayout_hl_angle = 1;
        public static final int ShadowLayout_hl_bindTextView = 2;
        public static final int ShadowLayout_hl_centerColor = 3;
        public static final int ShadowLayout_hl_cornerRadius = 4;
        public static final int ShadowLayout_hl_cornerRadius_leftBottom = 5;
        public static final int ShadowLayout_hl_cornerRadius_leftTop = 6;
        public static final int ShadowLayout_hl_cornerRadius_rightBottom = 7;
        public static final int ShadowLayout_hl_cornerRadius_rightTop = 8;
        public static final int ShadowLayout_hl_endColor = 9;
        public static final int ShadowLayout_hl_layoutBackground = 10;
        public static final int ShadowLayout_hl_layoutBackground_clickFalse = 11;
        public static final int ShadowLayout_hl_layoutBackground_true = 12;
        public static final int ShadowLayout_hl_shadowColor = 13;
        public static final int ShadowLayout_hl_shadowHidden = 14;
        public static final int ShadowLayout_hl_shadowHiddenBottom = 15;
        public static final int ShadowLayout_hl_shadowHiddenLeft = 16;
        public static final int ShadowLayout_hl_shadowHiddenRight = 17;
        public static final int ShadowLayout_hl_shadowHiddenTop = 18;
        public static final int ShadowLayout_hl_shadowLimit = 19;
        public static final int ShadowLayout_hl_shadowOffsetX = 20;
        public static final int ShadowLayout_hl_shadowOffsetY = 21;
        public static final int ShadowLayout_hl_shadowSymmetry = 22;
        public static final int ShadowLayout_hl_shapeMode = 23;
        public static final int ShadowLayout_hl_startColor = 24;
        public static final int ShadowLayout_hl_strokeColor = 25;
        public static final int ShadowLayout_hl_strokeColor_true = 26;
        public static final int ShadowLayout_hl_strokeWith = 27;
        public static final int ShadowLayout_hl_text = 28;
        public static final int ShadowLayout_hl_textColor = 29;
        public static final int ShadowLayout_hl_textColor_true = 30;
        public static final int ShadowLayout_hl_text_true = 31;
        public static final int[] StatusViewScroller = {16842930, R.attr.alignStatusWithCurrent, R.attr.circleColor,
                R.attr.circleColorCurrent, R.attr.circleColorIncomplete, R.attr.circleColorType, R.attr.circleRadius,
                R.attr.circleStrokeColor, R.attr.circleStrokeColorCurrent, R.attr.circleStrokeColorIncomplete, R.attr.circleStrokeWidth,
                R.attr.completeDrawable, R.attr.currentCount, R.attr.currentDrawable, R.attr.currentStepZoom, R.attr.drawLabels,
                R.attr.incompleteDrawable, R.attr.labelFont, R.attr.lineColor, R.attr.lineColorCurrent, R.attr.lineColorIncomplete,
                R.attr.lineGap, R.attr.lineLength, R.attr.lineWidth, R.attr.minStatusAdjacentMargin, R.attr.statusFont,
                R.attr.statusTopMargin, R.attr.stepCount, R.attr.strictObeyLineLength, R.attr.textColorLabels, R.attr.textColorLabelsCurrent,
                R.attr.textColorLabelsIncomplete, R.attr.textColorStatus, R.attr.textSizeLabels, R.attr.textSizeStatus};
        public static final int StatusViewScroller_alignStatusWithCurrent = 1;
        public static final int StatusViewScroller_android_entries = 0;
        public static final int StatusViewScroller_circleColor = 2;
        public static final int StatusViewScroller_circleColorCurrent = 3;
        public static final int StatusViewScroller_circleColorIncomplete = 4;
        public static final int StatusViewScroller_circleColorType = 5;
        public static final int StatusViewScroller_circleRadius = 6;
        public static final int StatusViewScroller_circleStrokeColor = 7;
        public static final int StatusViewScroller_circleStrokeColorCurrent = 8;
        public static final int StatusViewScroller_circleStrokeColorIncomplete = 9;
        public static final int StatusViewScroller_circleStrokeWidth = 10;
        public static final int StatusViewScroller_completeDrawable = 11;
        public static final int StatusViewScroller_currentCount = 12;
        public static final int StatusViewScroller_currentDrawable = 13;
        public static final int StatusViewScroller_currentStepZoom = 14;
        public static final int StatusViewScroller_drawLabels = 15;
        public static final int StatusViewScroller_incompleteDrawable = 16;
        public static final int StatusViewScroller_labelFont = 17;
        public static final int StatusViewScroller_lineColor = 18;
        public static final int StatusViewScroller_lineColorCurrent = 19;
        public static final int StatusViewScroller_lineColorIncomplete = 20;
        public static final int StatusViewScroller_lineGap = 21;
        public static final int StatusViewScroller_lineLength = 22;
        public static final int StatusViewScroller_lineWidth = 23;
        public static final int StatusViewScroller_minStatusAdjacentMargin = 24;
        public static final int StatusViewScroller_statusFont = 25;
        public static final int StatusViewScroller_statusTopMargin = 26;
        public static final int StatusViewScroller_stepCount = 27;
        public static final int StatusViewScroller_strictObeyLineLength = 28;
        public static final int StatusViewScroller_textColorLabels = 29;
        public static final int StatusViewScroller_textColorLabelsCurrent = 30;
        public static final int StatusViewScroller_textColorLabelsIncomplete = 31;
        public static final int StatusViewScroller_textColorStatus = 32;
        public static final int StatusViewScroller_textSizeLabels = 33;
        public static final int StatusViewScroller_textSizeStatus = 34;
        public static final int[] SuperEditView = {R.attr.super_clearDrawable, R.attr.super_disableClear,
                R.attr.super_disableEmoji, R.attr.super_hidePwdDrawable, R.attr.super_pattern, R.attr.super_separator,
                R.attr.super_showPwdDrawable, R.attr.super_togglePwdDrawableEnable};
        public static final int SuperEditView_super_clearDrawable = 0;
        public static final int SuperEditView_super_disableClear = 1;
        public static final int SuperEditView_super_disableEmoji = 2;
        public static final int SuperEditView_super_hidePwdDrawable = 3;
        public static final int SuperEditView_super_pattern = 4;
        public static final int SuperEditView_super_separator = 5;
        public static final int SuperEditView_super_showPwdDrawable = 6;
        public static final int SuperEditView_super_togglePwdDrawableEnable = 7;
        public static final int[] X5ProgressBarWebView = {R.attr.error_view_res_id, R.attr.progress_bar_bg_color,
                R.attr.progress_bar_height, R.attr.progress_bar_progress_color};
        public static final int X5ProgressBarWebView_error_view_res_id = 0;
        public static final int X5ProgressBarWebView_progress_bar_bg_color = 1;
        public static final int X5ProgressBarWebView_progress_bar_height = 2;
        public static final int X5ProgressBarWebView_progress_bar_progress_color = 3;

        private styleable() {
        }
    }
}
