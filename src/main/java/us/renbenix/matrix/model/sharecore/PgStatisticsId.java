/*
 * Holds the string ids for counted user events. The ids are grouped by screen or feature: camera,
 * gallery, ads, home, effects, stickers, scenes, AR, cloud, makeup, push, sharing, settings, store
 * and prompts. Every member is a String constant, and there is no state or method. Callers use a
 * field in place of typing the literal, so the literal written here is what gets passed along.
 * Most values follow a lower-case "group_series_number" form that matches the field name. The
 * exceptions are called out at the points where they occur.
 */
package us.renbenix.matrix.model.sharecore;

/**
 * Every field here is implicitly public static final, and each is initialised from a literal, so
 * each is a compile-time constant. The compiler copies the string into each class that reads it.
 * After editing a literal, recompile every user; otherwise older compiled classes keep sending the
 * previous text. A class can also implement this interface to use the names without the
 * PgStatisticsId prefix.
 */
public interface PgStatisticsId {

    /**
     * Naming rule: the value is the field name in lower case. For CAMERA_1_0 that gives
     * "camera_1_0": the group "camera", series 1, item 0. When adding an id, keep the name and the
     * literal in step. Searches for a name then also find its value.
     */
    String CAMERA_1_0 = "camera_1_0"; // 相机-左上角镜头按钮-点击1次add
    String CAMERA_1_7 = "camera_1_7"; // 相机-右上角设置按钮-点击1次add
    String CAMERA_1_8 = "camera_1_8"; // 相机-拍摄1张图片add
    String EDIT_1 = "edit_1";// 调整页面-点击保存
    String CAMERA_1_22 = "camera_1_22"; // 编辑-滤镜分类-点击1次add
    /**
     * Fields with no trailing note, like this one, are defined only by their string. Nothing in
     * this interface ties them to a screen or an action.
     */
    String CAMERA_1_24 = "camera_1_24";
    String CAMERA_1_29 = "camera_1_29"; // 返回拍摄画面add
    String CAMERA_1_30 = "camera_1_30"; // 美肤+1add
    String CAMERA_1_31 = "camera_1_31"; // 瘦脸-1add
    String CAMERA_1_32 = "camera_1_32"; // 大眼-1add
    String CAMERA_1_33 = "camera_1_33"; // -美牙-1add
    String CAMERA_1_34 = "camera_1_34"; // 美白add
    String CAMERA_1_35 = "camera_1_35"; // 祛斑+1add
    String CAMERA_1_37 = "camera_1_37"; // 单张图片处理成功add
    String CAMERA_1_38 = "camera_1_38";
    String CAMERA_1_72 = "camera_1_72"; // 单张图片处理失败add
    String CAMERA_1_39 = "camera_1_39"; // 相机-左上角滤镜按钮-点击1次add
    String CAMERA_1_40 = "camera_1_40"; // 相机-美肤-瘦脸-大眼-美牙-美白-淡斑add
    String CAMERA_1_41 = "camera_1_41"; // 相机-延时拍摄-滤镜按钮-点击1次add
    String CAMERA_1_42 = "camera_1_42"; // 延时两秒add
    String CAMERA_1_43 = "camera_1_43"; // 延时五秒add
    String CAMERA_1_44 = "camera_1_44"; // 相机-左上角美妆（魔镜）按钮-点击1次add
    String CAMERA_1_49 = "camera_1_49";
    String CAMERA_1_50 = "camera_1_50"; //   取消调整
    String CAMERA_1_51 = "camera_1_51"; //   保存
    String CAMERA_1_53 = "camera_1_53"; //   保存(图片处理失败)add
    String CAMERA_1_55 = "camera_1_55"; //   相机-右上角美肤按钮-美容界面-点击1次add
    String CAMERA_1_56 = "camera_1_56"; //   美肤
    String CAMERA_1_57 = "camera_1_57"; //   瘦脸
    String CAMERA_1_58 = "camera_1_58"; //   大眼
    String CAMERA_1_59 = "camera_1_59"; //   美牙
    String CAMERA_1_64 = "camera_1_64"; //   美肤-保存
    String CAMERA_1_65 = "camera_1_65"; //   瘦脸-保存
    String CAMERA_1_66 = "camera_1_66"; //   大眼-保存
    String CAMERA_1_68 = "camera_1_68"; //   美牙-保存
    String CAMERA_1_69 = "camera_1_69";
    String CAMERA_1_70 = "camera_1_70";
    String CAMERA_1_71 = "camera_1_71";
    String CAMERA_1_78 = "camera_1_78"; //   效果选项-点击秒杀按钮
    String CAMERA_1_80 = "camera_1_80";//   效果选项-点击非秒杀
    String CAMERA_1_87 = "camera_1_87"; //   美肤初始化+1add
    String CAMERA_1_88 = "camera_1_88"; //   瘦脸初始化+1add
    String CAMERA_1_89 = "camera_1_89"; //   大眼初始化+1add
    String CAMERA_1_90 = "camera_1_90"; //   美白初始化+1add
    String CAMERA_1_91 = "camera_1_91"; //   美牙初始化+1add
    String CAMERA_1_92 = "camera_1_92"; //  祛斑初始化+1add
    String CAMERA_1_93 = "camera_1_93"; //   右上角-PIP
    String CAMERA_1_94 = "camera_1_94";//   相机-左上角美妆（魔镜）-初始化+1add
    String CAMERA_1_95 = "camera_1_95";//   相机界面-选择tab妆容分类add
    String CAMERA_1_96 = "camera_1_96";//   相机界面-选择妆容
    String CAMERA_1_99 = "camera_1_99"; //   右上角-qr
    String CAMERA_1_100 = "camera_1_100"; //   Gallery
    String CAMERA_1_101 = "camera_1_101"; //   兑换详情
    /**
     * Declaration order has no effect; here 106 comes before 105 and 108 before 107. Nothing reads
     * these fields by position. New ids can go anywhere, but placing them by meaning keeps the
     * groups readable.
     */
    String CAMERA_1_106 = "camera_1_106";// 相机调整界面-点击保存60秒后
    String CAMERA_1_105 = "camera_1_105";// 相机调整界面-点击步骤-60秒后
    String CAMERA_1_108 = "camera_1_108";// 相机-立即拍照-点击
    String CAMERA_1_107 = "camera_1_107";// 相机-美颜标签暗处显示
    String CAMERA_1_109 = "camera_1_109";// 相机-取消
    String CAMERA_1_110 = "camera_1_110"; //回到照相机界面
    String CAMERA_1_111 = "camera_1_111"; // 取消保存
    String CAMERA_1_114 = "camera_1_114"; // PIP分类add
    String CAMERA_1_117 = "camera_1_117"; // QR分类add


/*==================================================gallery===================================================================*/

    String GALLERY_4_1 = "gallery_4_1"; //相册-返回相机界面
    String GALLERY_4_2 = "gallery_4_2"; //相册-分享到普通区
    String GALLERY_4_4 = "gallery_4_4"; //相册-点击随机排序按钮
    String GALLERY_4_16 = "gallery_4_16"; //相册-长按删除-完成
    String GALLERY_4_17 = "gallery_4_17"; //相册-长按-取消
    String GALLERY_4_18 = "gallery_4_18"; //相册-长按改尺寸-完成
    String GALLERY_4_19 = "gallery_4_19"; //相册-长按改尺寸-取消
    String GALLERY_4_20 = "gallery_4_20"; //相册-瘦脸
    String GALLERY_4_21 = "gallery_4_21"; //相册-美肤
    String GALLERY_4_22 = "gallery_4_22"; //相册-大眼
    String GALLERY_4_23 = "gallery_4_23"; //相册-美牙共
    String GALLERY_4_24 = "gallery_4_24"; //相册-取消保存
    String GALLERY_4_25 = "gallery_4_25"; //相册-保存
    String GALLERY_4_26 = "gallery_4_26"; //相册-美容完成
    String GALLERY_4_33 = "gallery_4_33"; //相册-美肤初始化
    String GALLERY_4_34 = "gallery_4_34"; //相册-保存未调整
    String GALLERY_4_35 = "gallery_4_35"; //相册-保存调整
    /**
     * Items 5, 6 and 7 of series 4 follow item 35 rather than item 4. Only the string value
     * identifies each one, so this ordering changes nothing.
     */
    String GALLERY_4_5 = "gallery_4_5"; //相册-长按
    String GALLERY_4_6 = "gallery_4_6"; //相册-对比
    String GALLERY_4_7 = "gallery_4_7"; //相册-长按调整

    /**
     * The series-7 gallery ids use exactly the same item numbers as the series-4 block above: 1,
     * 2, 4, 16–26, 33–35 and 5–7. They carry no notes, and the code does not link them to their
     * series-4 counterparts. Each is a distinct string, so it is counted on its own.
     */
    String GALLERY_7_1 = "gallery_7_1";
    String GALLERY_7_2 = "gallery_7_2";
    String GALLERY_7_4 = "gallery_7_4";
    String GALLERY_7_16 = "gallery_7_16";
    String GALLERY_7_17 = "gallery_7_17";
    String GALLERY_7_18 = "gallery_7_18";
    String GALLERY_7_19 = "gallery_7_19";
    String GALLERY_7_20 = "gallery_7_20";
    String GALLERY_7_21 = "gallery_7_21";
    String GALLERY_7_22 = "gallery_7_22";
    String GALLERY_7_23 = "gallery_7_23";
    String GALLERY_7_24 = "gallery_7_24";
    String GALLERY_7_25 = "gallery_7_25";
    String GALLERY_7_26 = "gallery_7_26";
    String GALLERY_7_33 = "gallery_7_33";
    String GALLERY_7_34 = "gallery_7_34";
    String GALLERY_7_35 = "gallery_7_35";
    String GALLERY_7_5 = "gallery_7_5";
    String GALLERY_7_6 = "gallery_7_6";
    String GALLERY_7_7 = "gallery_7_7";

/*==================================================advertise===================================================================*/
/*
*home
* */

    String ADV_HOME_EXPLORE_CLICK = "e5216f3a59d458c9a488c5257aa69a61";//首页 发现Card
    /**
     * These home ids break the naming rule. Each value is an opaque 32-character lower-case hex
     * string, not a "group_series_number" form. They are matched only as exact text. Copy them
     * character for character, keep the case, and do not derive anything from their content.
     */
    String ADV_HOME_APPWALL_CLICK = "840d66420cddbf32dbf1a718e3e929f3";//首页 应用墙 不是最新版本 下载按钮   baseinfo 见 new_appwall
    String ADV_HOME_BANNER = "918fb7efe1cb06dd905dbaf79c44548a";//首页 banner
    String ADV_HOME_FUNCTION = "f4b30b9f965fdc7d083e8c6141420ae4";//首页 功能位
    /**
     * ADV_EDITRESULT uses the same opaque hex form as the home ids above. It has no note, so its
     * only definition here is the literal.
     */
    String ADV_EDITRESULT = "cb1bd33a06c57f11b6cfecec93f0582c";

/*Camera*/
    String ADV_7_1 = "adv_7_1"; //相机界面 应用墙
    String ADV_7_2 = "adv_7_2";  //相机界面 app推荐
    String ADV_7_3 = "adv_7_3";  //相机界面 滤镜
    /**
     * In the notes for ADV_7_4 through ADV_7_9, the filter number is one less than the field's
     * last number. For example, ADV_7_4 is filter 3 and ADV_7_9 is filter 8.
     */
    String ADV_7_4 = "adv_7_4";   //相机界面 android商店滤镜3
    String ADV_7_5 = "adv_7_5";   //相机界面 android商店滤镜4
    String ADV_7_6 = "adv_7_6";   //相机界面 android商店滤镜5
    String ADV_7_7 = "adv_7_7";   //相机界面 android商店滤镜6
    String ADV_7_8 = "adv_7_8";   //相机界面 android商店滤镜7
    String ADV_7_9 = "adv_7_9";   //相机界面 android商店滤镜8
    /**
     * These two names do not follow the naming rule. ADV_C2_APPWALL_SHOW holds "adv_7_35" and
     * ADV_C2_APPWALL_CLICK holds "adv_7_36". They continue the adv_7 series after ADV_7_34. A
     * search for a field called ADV_7_35 finds nothing, so search by value when looking for these.
     */
    String ADV_C2_APPWALL_SHOW = "adv_7_35";   //相机界面 应用墙曝光
    String ADV_C2_APPWALL_CLICK = "adv_7_36";   //相机界面 应用墙下载按钮
    String ADV_7_10 = "adv_7_10";   //编辑界面 专业设置
    String ADV_7_11 = "adv_7_11";
    String ADV_7_12 = "adv_7_12";
    String ADV_7_13 = "adv_7_13";
    String ADV_7_14 = "adv_7_14";
    String ADV_7_15 = "adv_7_15";
    String ADV_7_16 = "adv_7_16";
    String ADV_7_17 = "adv_7_17";
    String ADV_7_18 = "adv_7_18";
    /**
     * ADV_7_19 through ADV_7_22 reuse ids that already exist. ADV_7_19 equals CAMERA_7_126,
     * ADV_7_20 equals CAMERA_7_125, ADV_7_21 equals CAMERA_1_95 and ADV_7_22 equals CAMERA_1_96.
     * Java interns equal literals, so each pair is even the same String object and == between them
     * is true. Anything keyed by the string treats the two names as one event. They also cannot
     * both be case labels in one switch.
     */
    String ADV_7_19 = "camera_7_126";   // 沿用相机事件id
    String ADV_7_20 = "camera_7_125";   // 沿用相机事件id
    String ADV_7_21 = "camera_1_95";   // 沿用相机事件id
    String ADV_7_22 = "camera_1_96";   // 沿用相机事件id
    /**
     * ADV_7_23 through ADV_7_34 have no notes. Their series ends at 34, and numbers 35 and 36 are
     * taken by the two ADV_C2 fields.
     */
    String ADV_7_23 = "adv_7_23";
    String ADV_7_24 = "adv_7_24";
    String ADV_7_25 = "adv_7_25";
    String ADV_7_26 = "adv_7_26";
    String ADV_7_27 = "adv_7_27";
    String ADV_7_28 = "adv_7_28";
    String ADV_7_29 = "adv_7_29";
    String ADV_7_30 = "adv_7_30";
    String ADV_7_31 = "adv_7_31";
    String ADV_7_32 = "adv_7_32";
    String ADV_7_33 = "adv_7_33";
    String ADV_7_34 = "adv_7_34";

/*Home*/
    String ANOTHER_2 = "another_2";   // 访问一次二级页面(请精确到二级页面名称)
    /**
     * The home "another" ids use item numbers 2, 4, 10, 14, 45–51 and 55–58. The series-7 block
     * below uses exactly the same set.
     */
    String ANOTHER_10 = "another_10";   // 邀请好友的分享列表展示
    String ANOTHER_14 = "another_14";   // 活动页面（从push进入）
    String ANOTHER_4 = "another_4";   //进入Gallery
    String ANOTHER_45 = "another_45";   // apptop弹出四次add
    String ANOTHER_46 = "another_46";   // 视频教程-美容
    String ANOTHER_47 = "another_47";   // 视频教程-抠图
    String ANOTHER_48 = "another_48";   // 视频教程-滤镜
    String ANOTHER_49 = "another_49";   // 视频教程-明星脸
    String ANOTHER_50 = "another_50";   // 视频教程-妆容
    String ANOTHER_51 = "another_51";   // 首页特效涂鸦
    String ANOTHER_55 = "another_55";   // 首页抠图展示
    String ANOTHER_56 = "another_56";   // 首页滤镜展示
    String ANOTHER_57 = "another_57";   // 首页明星脸展示
    String ANOTHER_58 = "another_58";   // 首页妆容展示

/*Gallery*/
    String ANOTHER_7_2 = "another_7_2";   // 访问一次二级页面(请精确到二级页面名称)
    /**
     * These series-7 "another" ids share item numbers with the home block above, but each is a
     * separate string. A matching suffix does not make two ids the same event. For example, the
     * note on ANOTHER_7_10 differs from the note on ANOTHER_10.
     */
    String ANOTHER_7_4 = "another_7_4";   //进入Gallery
    String ANOTHER_7_45 = "another_7_45";   // apptop弹出四次add
    String ANOTHER_7_46 = "another_7_46";   // 视频教程-美容
    String ANOTHER_7_47 = "another_7_47";   // 视频教程-抠图
    String ANOTHER_7_48 = "another_7_48";   // 视频教程-滤镜
    String ANOTHER_7_49 = "another_7_49";   // 视频教程-明星脸
    String ANOTHER_7_50 = "another_7_50";   // 视频教程-妆容
    String ANOTHER_7_51 = "another_7_51";   // 首页特效涂鸦
    String ANOTHER_7_55 = "another_7_55";   // 首页抠图展示
    String ANOTHER_7_56 = "another_7_56";   // 首页滤镜展示
    String ANOTHER_7_57 = "another_7_57";   // 首页明星脸展示
    String ANOTHER_7_58 = "another_7_58";   // 首页妆容展示
    String ANOTHER_7_10 = "another_7_10";   //编辑界面 专业设置
    String ANOTHER_7_14 = "another_7_14";   // 活动页面（从push进入）

    /**
     * The camera series-7 ids reuse many item numbers from camera series 1, but the same suffix
     * does not promise the same action. CAMERA_1_100 is noted as gallery, while CAMERA_7_100 is
     * noted as big-eye initialisation. Check the note or the call site before pairing ids across
     * series.
     */
    String CAMERA_7_0 = "camera_7_0";
    String CAMERA_7_7 = "camera_7_7"; 	// 相机-左上角设置按钮-点击1次add
    String CAMERA_7_2 = "camera_7_2";	// 相机-拍摄1张图片add
    /**
     * The edit series-7 ids are separate from EDIT_1 and EDIT_2. They run 1 to 6 and then 8, with
     * no item 7 declared.
     */
    String EDIT_7_1 = "edit_7_1";	// 调整页面-点击保存add
    String EDIT_7_2 = "edit_7_2";	// 拍照后美容后保存跳转add
    String EDIT_7_3 = "edit_7_3";	// 拍照后美容后保存成功add
    String EDIT_7_4 = "edit_7_4";	// 编辑-滤镜分类-点击1次add
    String EDIT_7_5 = "edit_7_5";	// 去晒图add
    String EDIT_7_6 = "edit_7_6";	// 次数达到消耗资源提示add
    String EDIT_7_8 = "edit_7_8";
    /**
     * CAMERA_7_22 and EDIT_7_4 carry the same note, yet they are different strings. The one a
     * caller passes decides which count it lands in.
     */
    String CAMERA_7_22 = "camera_7_22"; 	// 编辑-滤镜分类-点击1次add
    String CAMERA_7_29 = "camera_7_29";	// 返回拍摄画面add
    String CAMERA_7_89 = "camera_7_89";	// 美肤初始化add
    String CAMERA_7_30 = "camera_7_30";	// 美肤+1add
    String CAMERA_7_90 = "camera_7_90";	// 美白初始化add
    String CAMERA_7_34 = "camera_7_34";	// 美白add
    String CAMERA_7_91 = "camera_7_91";	// 祛斑初始化add
    String CAMERA_7_35 = "camera_7_35";	// 祛斑+1add
    String CAMERA_7_114 = "camera_7_114";	// PIP分类add
    String CAMERA_7_117 = "camera_7_117";	// QR分类add
    String CAMERA_7_37 = "camera_7_37";	// 单张图片处理成功add
    String CAMERA_7_72 ="camera_7_72";	// 单张图片处理失败add
    String CAMERA_7_40 = "camera_7_40";	// 拖动滑竿美肤美白add
    String CAMERA_7_132 = "camera_7_132";	// 点击拍照调用带美容add
    String CAMERA_7_133 = "camera_7_133";	// 点击拍照调用自动美容add
    String CAMERA_7_39 = "camera_7_39"; 	// 相机-左上角滤镜按钮-点击1次add
    String CAMERA_7_134 = "camera_7_134";	// 拖动滑竿美质add
    String CAMERA_7_41 = "camera_7_41"; 	// 相机-延时拍摄-滤镜按钮-点击1次add
    String CAMERA_7_42 = "camera_7_42";	// 延时两秒add
    String CAMERA_7_43 = "camera_7_43";	// 延时五秒add
    String CAMERA_7_44 = "camera_7_44";	// 相机-左上角美妆（魔镜）按钮-点击1次add
    String CAMERA_7_49 = "camera_7_49";	//   取消调整add
    String CAMERA_7_51 = "camera_7_51";	//   保存add
    String CAMERA_7_107 = "camera_7_107"; //   相机-美颜标签暗处显示
    String CAMERA_7_53 = "camera_7_53";	//   保存(图片处理失败)add
    String CAMERA_7_122 = "camera_7_122";	//   相机-右上角美肤按钮-美容界面-点击1次add
    String CAMERA_7_108 = "camera_7_108"; //   相机-立即拍照-点击
    String CAMERA_7_56 = "camera_7_56";	//   美肤add
    String CAMERA_7_57 = "camera_7_57";	//   瘦脸add
    String CAMERA_7_58 = "camera_7_58";	//   大眼add
    String CAMERA_7_59 = "camera_7_59";	//   美牙add
    String CAMERA_7_64 = "camera_7_64";	//   美肤-保存add
    String CAMERA_7_65 = "camera_7_65";	//   瘦脸-保存add
    String CAMERA_7_66 = "camera_7_66";	//   大眼-保存add
    String CAMERA_7_68 = "camera_7_68";	//   美牙-保存add
    String CAMERA_7_78 = "camera_7_78";	//   效果选项-点击秒杀按钮add
    String CAMERA_7_80 = "camera_7_80";	//   效果选项-点击非秒杀add
    String CAMERA_7_87 = "camera_7_87";	//   美肤初始化add
    String CAMERA_7_88 = "camera_7_88";	//   瘦脸初始化add
    /**
     * CAMERA_7_127 and CAMERA_7_128 add slim-V-face items that have no counterpart in camera
     * series 1.
     */
    String CAMERA_7_127 = "camera_7_127";	//   小V脸初始化add
    String CAMERA_7_100 = "camera_7_100";	//   大眼初始化add
    String CAMERA_7_92 = "camera_7_92";	//  祛斑初始化add
    String CAMERA_7_93 = "camera_7_93";	//   右上角-PIP
    String CAMERA_7_94 = "camera_7_94";	//   相机-左上角美妆（魔镜）-初始化add
    String CAMERA_7_95 = "camera_7_95";	//   相机界面-选择tab妆容分类add
    String CAMERA_7_96 = "camera_7_96";	//   相机界面-选择妆容add
    String CAMERA_7_99 = "camera_7_99";	//   右上角-qr
    String CAMERA_7_128 = "camera_7_128";	// 相机小V脸+1
    String CAMERA_7_129 = "camera_7_129";	// 相机美白+1
    String CAMERA_7_130 = "camera_7_130";	// 相机瘦脸+1
    String CAMERA_7_131 = "camera_7_131";	// 相机祛斑+1
    String CAMERA_7_38 = "camera_7_38";	// 相机拍照标签效果id执行次数add
    String CAMERA_7_105 = "camera_7_105";// 相机调整界面-点击步骤-60秒后
    String CAMERA_7_106 = "camera_7_106";// 相机调整界面-点击保存60秒后
    String CAMERA_7_110 = "camera_7_110"; //回到照相机界面
    String CAMERA_7_119 = "camera_7_119"; // 点击美容操作各个项目
    /**
     * From here to CAMERA_7_150 the ids have no notes and exist only as literals. The makeup
     * section further down fills numbers 145–149 of the same series.
     */
    String CAMERA_7_8 = "camera_7_8";
    String CAMERA_7_24 = "camera_7_24";
    String CAMERA_7_31 = "camera_7_31";
    String CAMERA_7_32 = "camera_7_32";
    String CAMERA_7_33 = "camera_7_33";
    String CAMERA_7_45 = "camera_7_45";
    String CAMERA_7_50 = "camera_7_50";
    String CAMERA_7_52 = "camera_7_52";
    String CAMERA_7_55 = "camera_7_55";
    String CAMERA_7_69 = "camera_7_69";
    String CAMERA_7_70 = "camera_7_70";
    String CAMERA_7_71 = "camera_7_71";
    String CAMERA_7_98 = "camera_7_98";
    String CAMERA_7_101 = "camera_7_101";
    String CAMERA_7_109 = "camera_7_109";
    String CAMERA_7_115 = "camera_7_115";
    String CAMERA_7_116 = "camera_7_116";
    String CAMERA_7_118 = "camera_7_118";
    String CAMERA_7_123 = "camera_7_123";
    /**
     * CAMERA_7_125 and CAMERA_7_126 hold the same strings as ADV_7_20 and ADV_7_19. Reading either
     * the camera or the ad name gives the same id.
     */
    String CAMERA_7_125 = "camera_7_125";
    String CAMERA_7_126 = "camera_7_126";
    String CAMERA_7_135 = "camera_7_135";
    String CAMERA_7_136 = "camera_7_136";
    String CAMERA_7_137 = "camera_7_137";
    String CAMERA_7_138 = "camera_7_138";
    String CAMERA_7_139 = "camera_7_139";
    String CAMERA_7_140 = "camera_7_140";
    String CAMERA_7_141 = "camera_7_141";
    String CAMERA_7_142 = "camera_7_142";
    String CAMERA_7_143 = "camera_7_143";
    String CAMERA_7_144 = "camera_7_144";
    String CAMERA_7_150 = "camera_7_150";


/*==================================================Effect===================================================================*/
    String EFFECT_2_3 = "effect_2_3";	// 添加涂鸦贴纸分类次数add
    String EFFECT_2_4 = "effect_2_4";	// 添加涂鸦贴纸项次数add
    String EFFECT_2_5 = "effect_2_5";	// 添加特效分类次数add
    String EFFECT_2_7 = "effect_2_7";	// 添加特效项次数add
    /**
     * In the effect series-2 filter-category ids, the category number in the note is the item
     * number minus 12. For example, EFFECT_2_13 is category 1 and EFFECT_2_22 is category 10.
     */
    String EFFECT_2_13 = "effect_2_13";	// 添加1滤镜分类次数add
    String EFFECT_2_14 = "effect_2_14";	// 添加2滤镜分类次数add
    String EFFECT_2_15 = "effect_2_15";	// 添加3滤镜分类次数add
    String EFFECT_2_16 = "effect_2_16";	// 添加4滤镜分类次数add
    String EFFECT_2_17 = "effect_2_17";	// 添加5滤镜分类次数add
    String EFFECT_2_18 = "effect_2_18";	// 添加6滤镜分类次数add
    String EFFECT_2_19 = "effect_2_19";	// 添加7滤镜分类次数add
    String EFFECT_2_20 = "effect_2_20";	// 添加8滤镜分类次数add
    String EFFECT_2_21 = "effect_2_21";	// 添加9滤镜分类次数add
    String EFFECT_2_22 = "effect_2_22";	// 添加10滤镜分类次数add

    /**
     * The series-7 effect ids repeat the series-2 item numbers exactly (3, 4, 5, 7 and 13–22) with
     * the same notes. Only the series digit in the string differs, so the same offset of 12 gives
     * the filter category number.
     */
    String EFFECT_7_3 = "effect_7_3";	// 添加涂鸦贴纸分类次数add
    String EFFECT_7_4 = "effect_7_4";	// 添加涂鸦贴纸项次数add
    String EFFECT_7_5 = "effect_7_5";	// 添加特效分类次数add
    String EFFECT_7_7 = "effect_7_7";	// 添加特效项次数add
    String EFFECT_7_13 = "effect_7_13";	// 添加1滤镜分类次数add
    String EFFECT_7_14 = "effect_7_14";	// 添加2滤镜分类次数add
    String EFFECT_7_15 = "effect_7_15";	// 添加3滤镜分类次数add
    String EFFECT_7_16 = "effect_7_16";	// 添加4滤镜分类次数add
    String EFFECT_7_17 = "effect_7_17";	// 添加5滤镜分类次数add
    String EFFECT_7_18 = "effect_7_18";	// 添加6滤镜分类次数add
    String EFFECT_7_19 = "effect_7_19";	// 添加7滤镜分类次数add
    String EFFECT_7_20 = "effect_7_20";	// 添加8滤镜分类次数add
    String EFFECT_7_21 = "effect_7_21";	// 添加9滤镜分类次数add
    String EFFECT_7_22 = "effect_7_22";	// 添加10滤镜分类次数add

/*==================================================sticker===================================================================*/
    String STICKER_7_1 = "sticker_7_1";
    /**
     * The sticker ids 1 to 3 have no notes. They are defined only by their literals.
     */
    String STICKER_7_2 = "sticker_7_2";
    String STICKER_7_3 = "sticker_7_3";

/*==================================================scene===================================================================*/
    String SCENE_7_5 = "scene_7_5";//新建关卡数
    /**
     * The scene series-7 ids cover items 1 and 5–9. The series-3 ids below reuse items 1, 5 and 6
     * without notes. They differ only in the series digit.
     */
    String SCENE_7_6 = "scene_7_6";//重玩关卡数
    String SCENE_7_7 = "scene_7_7";//最高分
    String SCENE_7_8 = "scene_7_8";//副本识别人物分享
    String SCENE_7_9 = "scene_7_9";//识别大图分享
    String SCENE_7_1 = "scene_7_1";// 选择相册图片
    String SCENE_3_1 = "scene_3_1";
    String SCENE_3_5 = "scene_3_5";
    String SCENE_3_6 = "scene_3_6";


/*==================================================AR===================================================================*/
    String AR_7_1 = "ar_7_1"; 	// pip点击1次add
    /**
     * The AR ids mostly come in pip/qr pairs, such as 1/2, 3/4, 5/6 and 7/8, and then 9/10 for
     * sharing. For saving the order flips: 11 is qr and 12 is pip. Item 13 has no pip partner.
     */
    String AR_7_2 = "ar_7_2";	// qr点击1次add
    String AR_7_3 = "ar_7_3";  // pip-背景图-点击1次add
    String AR_7_4 = "ar_7_4";  // qr-背景图-点击1次add
    String AR_7_5 = "ar_7_5";  // pip-切换全屏add
    String AR_7_6 = "ar_7_6";  // qr-切换全屏add
    String AR_7_7 = "ar_7_7";  // pip-背景图全屏-点击1次add
    String AR_7_8 = "ar_7_8";  // qr-背景图全屏-点击1次add
    String AR_7_9 = "ar_7_9";   // pip-分享add
    String AR_7_10 = "ar_7_10";  // qr-分享add
    String AR_7_11 = "ar_7_11";  // qr-保存add
    String AR_7_12 = "ar_7_12";  // pip-保存add
    String AR_7_13 = "ar_7_13";  // qr-切换全屏-点击1次add


/*==================================================云影像===================================================================*/
    String CLOUD_1_7 = "cloud_1_7";
    /**
     * The cloud section holds only two ids. CLOUD_1_7 and CLOUD_7_7 share the item number 7 but
     * differ in series.
     */
    String CLOUD_7_7 = "cloud_7_7"; // 进入同步界面add


/*==================================================美妆===================================================================*/
    String CAMERA_7_145 = "camera_7_145"; // 美妆模块
    /**
     * The makeup ids belong to the camera_7 series despite their own section header. With
     * CAMERA_7_150 above, they cover numbers 145 to 150. Their notes name a makeup component for
     * each id.
     */
    String CAMERA_7_146 = "camera_7_146"; // 美妆魔镜组件
    String CAMERA_7_148 = "camera_7_148"; // 美妆桌面组件
    String CAMERA_7_147 = "camera_7_147"; // 美妆换脸组件
    String CAMERA_7_149 = "camera_7_149"; // 美妆换唇组件


/*==================================================PUSH===================================================================*/
    String PUSH_7_1 = "push_7_1"; // 监听到push的次数add
    /**
     * The push series-7 ids run 1–6, then 8 and 9; no item 7 is declared. The series-8 and
     * series-10 push ids further down are separate strings with their own numbering.
     */
    String PUSH_7_2 = "push_7_2"; // 点击push跳转主页的次数add
    String PUSH_7_3 = "push_7_3";// 点击push跳转特定网页的次数add
    String PUSH_7_4 = "push_7_4"; // 点击push跳转APPSTORE的次数add
    String PUSH_7_5 = "push_7_5";// 点击push跳转CAMERA的次数add
    String PUSH_7_6 = "push_7_6"; // 点击push跳转CAMERA某功能的次数add
    String PUSH_7_8 = "push_7_8"; // 监听到push到达手机的次数add
    String PUSH_7_9 = "push_7_9";  // 监听到push被手机系统点开的次数add
    /**
     * Push series 8 holds just two ids. Their notes refer to keeping a share id, but here they are
     * plain string constants like the rest.
     */
    String PUSH_8_1 = "push_8_1"; // 保存在6方shareid
    String PUSH_8_2 = "push_8_2";  // 保存合作商shareid


/*==================================================PHOTO Propagation===================================================================*/
    String SHARE_6_1 = "share_6_1"; // 统计分享点击 按钮
    /**
     * The share series-6 ids are items 1–7, 12, 26 and 27. The series-7 block below reuses every
     * one of those numbers and adds 28, 29 and 30.
     */
    String SHARE_6_2 = "share_6_2"; // 统计分享的App
    String SHARE_6_26 ="share_6_26"; // 分享过程中时间
    String SHARE_6_27 ="share_6_27"; // 分享页面停留时间
    String SHARE_6_3 = "share_6_3";// 分享失败
    String SHARE_6_4 = "share_6_4";// 取消分享
    String SHARE_6_5 = "share_6_5";// 分享成功
    String SHARE_6_6 = "share_6_6";// 回到编辑界面
    String SHARE_6_7 = "share_6_7";// 回到Gallery分享
    String SHARE_6_12 = "share_6_12"; //分享流程中保存图片
    /**
     * Share series 7 has the same item numbers as series 6 plus three extras. Pick by series,
     * because "share_6_5" and "share_7_5" are distinct ids even though both notes read share
     * success.
     */
    String SHARE_7_1 = "share_7_1";           // Gallery分享 item point
    String SHARE_7_12 = "share_7_12";         // 点击分享后唯一id
    String SHARE_7_2 = "share_7_2";           // Gallery分享 跳转微信  微信：user_wxchat1系列 配置分享点击的微信衍生位
    String SHARE_7_26 = "share_7_26";         // 分享时间过程
    String SHARE_7_27 = "share_7_27";         // 微信分享出去后的时间停留过程，回到界面
    String SHARE_7_3 = "share_7_3";           // Gallery 分享失败
    String SHARE_7_4 = "share_7_4";           // 点击取消Gallery分享的item的共有
    String SHARE_7_5 = "share_7_5";           // 分享成功
    String SHARE_7_6 = "share_7_6";           // 回到Gallery 这这里统计不是个准确数值，因为从gallery分享出去还有其它途径，要补一条回到gallery代码 用来和上条记录做除法得出回到gallery的count
    String SHARE_7_7 = "share_7_7";           // Gallery 点击分享的图片item统计读者哪个模块使用比较多
    String SHARE_7_28 = "share_7_28";         // 统计有多少次从gallery出去了，界面没event
    String SHARE_7_29 = "share_7_29";        // 统计有多少次分享完毕又回到Gallery了，界面没event
    String SHARE_7_30 = "share_7_30";        // 统计Gallery分享按钮次数，界面有event

/*==================================================motto===================================================================*/
    String EDIT_2 = "edit_2";	// 保存box次数add

/*==================================================setting===================================================================*/
    String SETTING_7_2 = "setting_7_2";		// 用户点击进行反馈次数add
    /**
     * The setting ids skip 1, 4, 6, 8 and 9 and run without gaps from 10 to 28. The single-letter
     * menu ids 21–27 are named in their notes as written.
     */
    String SETTING_7_3 = "setting_7_3";		// 用户点击软件分享按钮(同样需要区分渠道)次数add
    String SETTING_7_5 = "setting_7_5";		// "I Like"列表展示次数add
    String SETTING_7_7 = "setting_7_7";		// 配置加载	本地缓存配置为pgc，拉取的为pgc_3.2时含义	add
    String SETTING_7_10 = "setting_7_10"; 	// 用户点击灰色手势引导的次数add
    String SETTING_7_11 = "setting_7_11"; 	// 用户在引导中点击拍摄按钮次数add
    String SETTING_7_12 = "setting_7_12"; 	// 用户在引导中点击滤镜按钮次数add
    String SETTING_7_13 = "setting_7_13"; 	// 用户在引导中点击编辑按钮次数add
    String SETTING_7_14 = "setting_7_14"; 	// 用户进入多功能入口的次数add
    String SETTING_7_15 = "setting_7_15"; 	// 用户点击"加入Android粉丝群"的次数add
    String SETTING_7_16 = "setting_7_16";	// 	用户点击"加入Android开发者群"的次数add
    String SETTING_7_17 = "setting_7_17";	// 	用户点击"加入iOS粉丝群"的次数add
    String SETTING_7_18 = "setting_7_18";	// 	用户点击"加入iOS开发者群"的次数add
    String SETTING_7_19 = "setting_7_19";	// 	用户点击"加入Web用户群"的次数add
    String SETTING_7_20 = "setting_7_20"; 	// 用户点击"加入Web开发者群"的次数add
    String SETTING_7_21 = "setting_7_21"; 	// 用户点击菜单"H"的次数add
    String SETTING_7_22 = "setting_7_22"; 	// 用户点击菜单"M"的次数add
    String SETTING_7_23 = "setting_7_23"; 	// 用户点击菜单"U"的次数add
    String SETTING_7_24 = "setting_7_24";	// 	用户点击菜单"Z"的次数add
    String SETTING_7_25 = "setting_7_25";	// 	用户点击菜单"S"的次数add
    String SETTING_7_26 = "setting_7_26";	// 	用户点击菜单"E"的次数add
    String SETTING_7_27 = "setting_7_27"; 	// 用户点击菜单"C"的次数add
    String SETTING_7_28 = "setting_7_28"; 	// 用户点击装逼模式开关的次数add




/*
    store
*/
    String STORE_7_16 = "store_7_16";           //进入滤镜
    /**
     * Each store series-7 id has a series-9 twin with the same item number and note. There are ten
     * pairs: 2, 3, 7, 8, 9, 10, 11, 12, 14 and 16. When one of a pair is changed or added, check
     * whether its twin needs the same change.
     */
    String STORE_9_16 = "store_9_16";           //进入滤镜
    String STORE_7_10 = "store_7_10";           //下载PIP
    String STORE_9_10 = "store_9_10";           //下载PIP
    String STORE_7_12 = "store_7_12";           //下载qr
    String STORE_9_12 = "store_9_12";           //下载qr
    String STORE_7_11 = "store_7_11";           //下载滤镜
    String STORE_9_11 = "store_9_11";           //下载滤镜
    String STORE_7_14 = "store_7_14";           //点击滤镜进入fav Tab
    String STORE_9_14 = "store_9_14";           //点击滤镜进入fav Tab
    String STORE_7_7 = "store_7_7";           //进入滤镜
    String STORE_9_7 = "store_9_7";           //进入滤镜
    String STORE_7_3 = "store_7_3";           //查看滤镜交换码
    String STORE_9_3 = "store_9_3";           //查看滤镜交换码
    String STORE_7_2 = "store_7_2";           //交换码
    String STORE_9_2 = "store_9_2";           //交换码
    String STORE_7_9 = "store_7_9";           //我的二维码
    String STORE_9_9 = "store_9_9";           //我的二维码
    String STORE_7_8 = "store_7_8";           //商店按钮
    String STORE_9_8 = "store_9_8";           //商店按钮


    /**
     * The other series-7 ids cover flash prompt bars and the tutorial. They run 1–3 and 6–16, with
     * no items 4 or 5 declared.
     */
    String OTHER_7_1 = "other_7_1";           //顶部灰色提示条的显示
    String OTHER_7_2 = "other_7_2";           //点击顶部灰色提示条的去开启闪光灯按钮
    String OTHER_7_3 = "other_7_3";           //点击取消顶部灰色提示条的叉号按钮
    String OTHER_7_6 = "other_7_6";          //底部灰色提示条的显示
    String OTHER_7_7 = "other_7_7";           //点击底部灰色提示条的去开启闪光灯按钮
    String OTHER_7_8 = "other_7_8";           //完全没有逆光/重逆光的情况在打开闪光灯灯泡的图片,显示一次
    String OTHER_7_9 = "other_7_9";           //点击完全没有逆光/重逆光的情况在打开闪光灯灯泡的图片的可点区域，并把闪光灯状态关闭
    String OTHER_7_10 = "other_7_10";           //教程显示的统计
    String OTHER_7_11 = "other_7_11";           //强制进入教程
    String OTHER_7_12 = "other_7_12";           //在教程中点击相机按钮
    String OTHER_7_13 = "other_7_13";           //在教程中点击滤镜按钮
    String OTHER_7_14 = "other_7_14";           //在教程中点击编辑按钮
    String OTHER_7_15 = "other_7_15";           //焦距位置闪光灯文本的显示
    String OTHER_7_16 = "other_7_16";           //焦距位置闪光灯文本的点击

    /**
     * Push series 10 numbers its items independently of push series 7. For example, "push_10_5"
     * and "push_7_5" carry unrelated notes.
     */
    String PUSH_10_1 = "push_10_1";   // 在notification bar弹出 Push 消息的次数
    String PUSH_10_5 = "push_10_5";   // 收到并展示 Push 的次数
    String PUSH_10_6 = "push_10_6";   // 用户点击 Push 的次数
    String PUSH_10_9 = "push_10_9";   // 界面加载后用户点击 push 的次数
    String PUSH_10_10 = "push_10_10";   // 点击标签到达手机的次数
    String PUSH_10_11 = "push_10_11";   // 改变场景进入开发者标签的次数
    String PUSH_10_12 = "push_10_12";   // 到达标签改变场景的次数
    String PUSH_10_13 = "push_10_13";   // 进入开发者标签后点击次数
    String PUSH_10_14 = "push_10_14";   // 保存 widget 本地缓存的 JSON


}
