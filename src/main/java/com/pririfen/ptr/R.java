package com.pririfen.ptr;

public final class R {
    public static final class attr {
        public static final int lm_ptr_content = 0x7f04019c;//内容View的Id
        public static final int lm_ptr_duration_to_back_footer = 0x7f04019d;//加载动画翻回时间,回到footerView处时的动画的执行的时间
        public static final int lm_ptr_duration_to_back_header = 0x7f04019e;//松开刷新结束后动画翻回的时间,回到headerView顶部时的执行动画的时间
        public static final int lm_ptr_duration_to_back_refresh = 0x7f04019f;//不再显示刷新头后headerview动画翻回的时间
        public static final int lm_ptr_duration_to_close_either = 0x7f0401a0;//松开加载或刷新后，headview或footerview下拉回弹的时间
        public static final int lm_ptr_duration_to_close_footer = 0x7f0401a1;//松开加载后，footerview下拉回弹的动画时间
        public static final int lm_ptr_duration_to_close_header = 0x7f0401a2;//松开刷新后，headerview下拉回弹动画时间
        public static final int lm_ptr_footer = 0x7f0401a3;//显示加载更多或加载完成的View的Id
        public static final int lm_ptr_header = 0x7f0401a4;//刷新头布局的Id
        public static final int lm_ptr_keep_header_when_refresh = 0x7f0401a5;//在刷新是是否保留headerView
        public static final int lm_ptr_mode = 0x7f0401a6;//刷新模式
        public static final int lm_ptr_pull_to_fresh = 0x7f0401a7;//是否立马下拉到刷新状态
        public static final int lm_ptr_ratio_of_header_height_to_refresh = 0x7f0401a8;//触发刷新所需的下拉距离占刷新头高度的比例
        public static final int lm_ptr_resistance = 0x7f0401a9;
        public static final int lm_ptr_resistance_footer = 0x7f0401aa;
        public static final int lm_ptr_resistance_header = 0x7f0401ab;

        public static final int ptr_content = 0x7f0401e5;
        public static final int ptr_duration_to_close = 0x7f0401e6;
        public static final int ptr_duration_to_close_header = 0x7f0401e7;
        public static final int ptr_header = 0x7f0401e8;
        public static final int ptr_keep_header_when_refresh = 0x7f0401e9;
        public static final int ptr_pull_to_fresh = 0x7f0401ea;
        public static final int ptr_ratio_of_header_height_to_refresh = 0x7f0401eb;
        public static final int ptr_resistance = 0x7f0401ec;

        public static final int ptr_rotate_ani_time = 0x7f0401ed;

        public static final int ptl_content = 0x7f0401df;
        public static final int ptl_duration_to_close = 0x7f0401e0;
        public static final int ptl_duration_to_close_footer = 0x7f0401e1;
        public static final int ptl_footer = 0x7f0401e2;
        public static final int ptl_keep_footer_when_load_more = 0x7f0401e3;
        public static final int ptl_pull_to_load_more = 0x7f0401e4;


    }

    public static final class string {
        public static final int app_name = 0x7f0f004f;//应用名字

        public static final int cube_ptr_error = 0x7f0f00bc;
        public static final int cube_ptr_hours_ago = 0x7f0f00bd;
        public static final int cube_ptr_last_update = 0x7f0f00be;
        public static final int cube_ptr_load_complete = 0x7f0f00bf;
        public static final int cube_ptr_loading = 0x7f0f00c0;
        public static final int cube_ptr_minutes_ago = 0x7f0f00c1;
        public static final int cube_ptr_not_more = 0x7f0f00c2;
        public static final int cube_ptr_pull_down = 0x7f0f00c3;
        public static final int cube_ptr_pull_down_to_refresh = 0x7f0f00c4;
        public static final int cube_ptr_pull_up = 0x7f0f00c5;
        public static final int cube_ptr_pull_up_to_load = 0x7f0f00c6;
        public static final int cube_ptr_refresh_complete = 0x7f0f00c7;
        public static final int cube_ptr_refreshing = 0x7f0f00c8;
        public static final int cube_ptr_release_to_load = 0x7f0f00c9;
        public static final int cube_ptr_release_to_refresh = 0x7f0f00ca;
        public static final int cube_ptr_seconds_ago = 0x7f0f00cb;

    }

    public static final class id {
        public static final int both = 0x7f090039;//同时拥有上拉加载更多和下拉刷新

        public static final int iv_lm_ptr_load_more = 0x7f09019e;
        public static final int iv_ptr_default_header_v2 = 0x7f0901bc;
        public static final int iv_refresh = 0x7f0901c4;
        public static final int loadMore = 0x7f090251;//只有上拉加载更多

        public static final int none = 0x7f090289;//都没有

        public static final int ptr_classic_header_rotate_view = 0x7f0902aa;
        public static final int ptr_classic_header_rotate_view_header_last_update = 0x7f0902ab;
        public static final int ptr_classic_header_rotate_view_header_text = 0x7f0902ac;
        public static final int ptr_classic_header_rotate_view_header_title = 0x7f0902ad;
        public static final int ptr_classic_header_rotate_view_progressbar = 0x7f0902ae;
        public static final int refresh = 0x7f0902d1;//只有下拉刷新
        public static final int tv_lm_ptr_load_more = 0x7f0904d6;
        public static final int tv_ptr_default_header_v2 = 0x7f090515;
        public static final int v_ptr_header_bg = 0x7f090582;
        public static final int webview = 0x7f0905a5;

        public static final int ll_lm_load_more_content = 0x7f090215;
        public static final int ll_ptr_default_header_v2 = 0x7f090224;



    }

    public static final class drawable {
        public static final int animation_loading = 0x7f080069;//进度加载动画

        public static final int drawable_level = 0x7f0800b8;
        public static final int ic_load_more_01 = 0x7f0800c6;
        public static final int ic_load_more_02 = 0x7f0800c7;
        public static final int ic_load_more_03 = 0x7f0800c8;
        public static final int ic_load_more_04 = 0x7f0800c9;
        public static final int ic_load_more_05 = 0x7f0800ca;
        public static final int ic_load_more_06 = 0x7f0800cb;
        public static final int ic_load_more_07 = 0x7f0800cc;
        public static final int ic_load_more_08 = 0x7f0800cd;
        public static final int ic_load_more_09 = 0x7f0800ce;
        public static final int ic_load_more_10 = 0x7f0800cf;
        public static final int ic_load_more_11 = 0x7f0800d0;
        public static final int ic_load_more_12 = 0x7f0800d1;
        public static final int load_more_180 = 0x7f0800df;
        public static final int load_more_270 = 0x7f0800e0;
        public static final int load_more_360 = 0x7f0800e1;
        public static final int load_more_90 = 0x7f0800e2;
        public static final int ptr_rotate_arrow = 0x7f0800f9;//刷新的箭头向下向上
        public static final int ptr_rotate_arrow_up = 0x7f0800fa;
        public static final int pull37 = 0x7f0800fb;
        public static final int pull38 = 0x7f0800fc;
        public static final int pull39 = 0x7f0800fd;
        public static final int pull40 = 0x7f0800fe;
        public static final int pull41 = 0x7f0800ff;
        public static final int pull42 = 0x7f080100;
        public static final int pull43 = 0x7f080101;
        public static final int pull44 = 0x7f080102;
        public static final int pull45 = 0x7f080103;
        public static final int pull46 = 0x7f080104;
        public static final int pull47 = 0x7f080105;
        public static final int pull48 = 0x7f080106;
        public static final int pull49 = 0x7f080107;
        public static final int pull50 = 0x7f080108;
        public static final int pull51 = 0x7f080109;
        public static final int pull52 = 0x7f08010a;
        public static final int pull53 = 0x7f08010b;
        public static final int pull54 = 0x7f08010c;
        public static final int pull55 = 0x7f08010d;
        public static final int pull56 = 0x7f08010e;
        public static final int pull_drawable_level = 0x7f08010f;
        public static final int round1 = 0x7f080116;
        public static final int round10 = 0x7f080117;
        public static final int round11 = 0x7f080118;
        public static final int round12 = 0x7f080119;
        public static final int round13 = 0x7f08011a;
        public static final int round14 = 0x7f08011b;
        public static final int round15 = 0x7f08011c;
        public static final int round16 = 0x7f08011d;
        public static final int round17 = 0x7f08011e;
        public static final int round18 = 0x7f08011f;
        public static final int round19 = 0x7f080120;
        public static final int round2 = 0x7f080121;
        public static final int round20 = 0x7f080122;
        public static final int round21 = 0x7f080123;
        public static final int round22 = 0x7f080124;
        public static final int round23 = 0x7f080125;
        public static final int round24 = 0x7f080126;
        public static final int round25 = 0x7f080127;
        public static final int round26 = 0x7f080128;
        public static final int round27 = 0x7f080129;
        public static final int round28 = 0x7f08012a;
        public static final int round29 = 0x7f08012b;
        public static final int round3 = 0x7f08012c;
        public static final int round30 = 0x7f08012d;
        public static final int round31 = 0x7f08012e;
        public static final int round32 = 0x7f08012f;
        public static final int round33 = 0x7f080130;
        public static final int round34 = 0x7f080131;
        public static final int round35 = 0x7f080132;
        public static final int round36 = 0x7f080133;
        public static final int round37 = 0x7f080134;
        public static final int round38 = 0x7f080135;
        public static final int round39 = 0x7f080136;
        public static final int round4 = 0x7f080137;
        public static final int round40 = 0x7f080138;
        public static final int round5 = 0x7f080139;
        public static final int round6 = 0x7f08013a;
        public static final int round7 = 0x7f08013b;
        public static final int round8 = 0x7f08013c;
        public static final int round9 = 0x7f08013d;

        public static final int shape_load_more = 0x7f080163;
        public static final int shape_load_more_v330 = 0x7f080164;
        public static final int sky = 0x7f080174;
        public static final int sun = 0x7f0801bd;

    }

    public static final class layout {
        public static final int cube_ptr_classic_default_footer = 0x7f0b00aa;//加载更多头布局
        public static final int cube_ptr_classic_default_header = 0x7f0b00ab;//刷新头
        public static final int cube_ptr_simple_loading = 0x7f0b00ac;

        public static final int layout = 0x7f0b00f1;
        public static final int ptr_default_footer = 0x7f0b0137;
        public static final int ptr_default_header_v2 = 0x7f0b0138;

    }

    public static final class styleable {
        public static final int[] PtrClassicHeader = {
                0x7f0401ed
        };
        public static final int[] LmPtrFrameLayout = {
                0x7f04019c,//内容View的Id
                0x7f04019d,//加载动画翻回时间,回到footerView处时的动画的执行的时间
                0x7f04019e,//松开刷新结束后动画翻回的时间,回到headerView顶部时的执行动画的时间
                0x7f04019f,//不再显示刷新头后headerview动画翻回的时间
                0x7f0401a0,//松开加载或刷新后，headview或footerview下拉回弹的时间
                0x7f0401a1,//松开加载后，footerview下拉回弹的动画时间
                0x7f0401a2,//松开刷新后，headerview下拉回弹动画时间
                0x7f0401a3,//显示加载更多或加载完成的View的Id
                0x7f0401a4,//刷新头布局的Id
                0x7f0401a5,//在刷新是是否保留headerView
                0x7f0401a6,//刷新模式
                0x7f0401a7,//是否立马下拉到刷新状态
                0x7f0401a8,//触发刷新所需的下拉距离占刷新头高度的比例
                0x7f0401a9,
                0x7f0401aa,
                0x7f0401ab,
        };
        public static final int[] PtlFrameLayout = {
                0x7f0401df,
                0x7f0401e0,
                0x7f0401e1,
                0x7f0401e2,
                0x7f0401e3,
                0x7f0401e4
        };

        public static final int[] PtrFrameLayout = {
                0x7f0401e5,
                0x7f0401e6,
                0x7f0401e7,
                0x7f0401e8,
                0x7f0401e9,
                0x7f0401ea,
                0x7f0401eb,
                0x7f0401ec
        };
        public static final int LmPtrFrameLayout_lm_ptr_content = 0;//内容View的Id
        public static final int LmPtrFrameLayout_lm_ptr_duration_to_back_footer = 1;//加载动画翻回时间,回到footerView处时的动画的执行的时间
        public static final int LmPtrFrameLayout_lm_ptr_duration_to_back_header = 2;//松开刷新结束后动画翻回的时间,回到headerView顶部时的执行动画的时间
        public static final int LmPtrFrameLayout_lm_ptr_duration_to_back_refresh = 3;//不再显示刷新头后headerview动画翻回的时间
        public static final int LmPtrFrameLayout_lm_ptr_duration_to_close_either = 4;//松开加载或刷新后，headview或footerview下拉回弹的时间
        public static final int LmPtrFrameLayout_lm_ptr_duration_to_close_footer = 5;//松开加载后，footerview下拉回弹的动画时间
        public static final int LmPtrFrameLayout_lm_ptr_duration_to_close_header = 6;//松开刷新后，headerview下拉回弹动画时间
        public static final int LmPtrFrameLayout_lm_ptr_footer = 7;//显示加载更多或加载完成的View的Id
        public static final int LmPtrFrameLayout_lm_ptr_header = 8;//刷新头布局的Id
        public static final int LmPtrFrameLayout_lm_ptr_keep_header_when_refresh = 9;//在刷新是是否保留headerView
        public static final int LmPtrFrameLayout_lm_ptr_mode = 10;//刷新模式
        public static final int LmPtrFrameLayout_lm_ptr_pull_to_fresh = 11;//是否立马下拉到刷新状态
        public static final int LmPtrFrameLayout_lm_ptr_ratio_of_header_height_to_refresh = 12;//触发刷新所需的下拉距离占刷新头高度的比例
        public static final int LmPtrFrameLayout_lm_ptr_resistance = 13;
        public static final int LmPtrFrameLayout_lm_ptr_resistance_footer = 14;
        public static final int LmPtrFrameLayout_lm_ptr_resistance_header = 15;
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
        public static final int PtlFrameLayout_ptl_content = 0;
        public static final int PtlFrameLayout_ptl_duration_to_close = 1;
        public static final int PtlFrameLayout_ptl_duration_to_close_footer = 2;
        public static final int PtlFrameLayout_ptl_footer = 3;
        public static final int PtlFrameLayout_ptl_keep_footer_when_load_more = 4;
        public static final int PtlFrameLayout_ptl_pull_to_load_more = 5;
        public static final int PtrFrameLayout_ptr_content = 0;
        public static final int PtrFrameLayout_ptr_duration_to_close = 1;
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 2;
        public static final int PtrFrameLayout_ptr_header = 3;
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 4;
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 5;
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 6;
        public static final int PtrFrameLayout_ptr_resistance = 7;

    }
}
