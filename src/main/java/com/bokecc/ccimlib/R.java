package com.bokecc.ccimlib;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 0x7f06002c;
        public static final int blank = 0x7f06002e;
        public static final int blue = 0x7f06002f;
        public static final int colorAccent = 0x7f060042;
        public static final int colorPrimary = 0x7f060043;
        public static final int colorPrimaryDark = 0x7f060044;
        public static final int colossus_dark = 0x7f060071;
        public static final int cs_menu_split_line = 0x7f060073;
        public static final int cs_menu_split_space = 0x7f060074;
        public static final int orange = 0x7f0600fa;
        public static final int red = 0x7f060115;
        public static final int white = 0x7f060146;
        public static final int yellow = 0x7f060149;

        private color() {
        }
    }

    public static final class drawable {
        public static final int cs_anim_dialog_progress_gray = 0x7f08013e;
        public static final int cs_bg_bottom_menu = 0x7f08013f;
        public static final int cs_selector_btn_bg = 0x7f080140;
        public static final int cs_selector_btn_close = 0x7f080141;
        public static final int cs_selector_btn_left_bg = 0x7f080142;
        public static final int cs_selector_btn_right_bg = 0x7f080143;
        public static final int cs_shape_btn = 0x7f080144;
        public static final int cs_shape_btn_h = 0x7f080145;
        public static final int cs_shape_btn_left = 0x7f080146;
        public static final int cs_shape_btn_left_h = 0x7f080147;
        public static final int cs_shape_btn_right = 0x7f080148;
        public static final int cs_shape_btn_right_h = 0x7f080149;
        public static final int cs_shape_dialog_progress_bg = 0x7f08014a;
        public static final int cs_shape_dialog_textview_bg = 0x7f08014b;
        public static final int cs_shape_toast_bg = 0x7f08014c;

        private drawable() {
        }
    }

    public static final class id {
        public static final int box_cancel = 0x7f09008e;
        public static final int dialog_progress_layout_ib_close = 0x7f09019b;
        public static final int dialog_progress_layout_pb_message = 0x7f09019c;
        public static final int dialog_progress_layout_tv_message = 0x7f09019d;
        public static final int dialog_tv_content = 0x7f09019e;
        public static final int dialog_tv_layout_btn = 0x7f09019f;
        public static final int dialog_tv_layout_btn_left = 0x7f0901a0;
        public static final int dialog_tv_layout_btn_ll = 0x7f0901a1;
        public static final int dialog_tv_layout_btn_ll_double = 0x7f0901a2;
        public static final int dialog_tv_layout_btn_right = 0x7f0901a3;
        public static final int dialog_tv_title = 0x7f0901a4;
        public static final int listview = 0x7f090313;
        public static final int progressBar = 0x7f0903fc;
        public static final int text = 0x7f09054e;
        public static final int tv_cancel = 0x7f0905ba;

        private id() {
        }
    }

    public static final class layout {
        public static final int cs_dialog_bottom_menu_item = 0x7f0c00ca;
        public static final int cs_dialog_bottom_menu_layout = 0x7f0c00cb;
        public static final int cs_dialog_progress_layout = 0x7f0c00cc;
        public static final int cs_dialog_textview_layout = 0x7f0c00cd;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int cs_icon_guanbi_shen = 0x7f0d0004;
        public static final int cs_icon_guanbi_white = 0x7f0d0005;
        public static final int cs_progress_dialog_gray_1 = 0x7f0d0006;
        public static final int cs_progress_dialog_gray_10 = 0x7f0d0007;
        public static final int cs_progress_dialog_gray_11 = 0x7f0d0008;
        public static final int cs_progress_dialog_gray_12 = 0x7f0d0009;
        public static final int cs_progress_dialog_gray_2 = 0x7f0d000a;
        public static final int cs_progress_dialog_gray_3 = 0x7f0d000b;
        public static final int cs_progress_dialog_gray_4 = 0x7f0d000c;
        public static final int cs_progress_dialog_gray_5 = 0x7f0d000d;
        public static final int cs_progress_dialog_gray_6 = 0x7f0d000e;
        public static final int cs_progress_dialog_gray_7 = 0x7f0d000f;
        public static final int cs_progress_dialog_gray_8 = 0x7f0d0010;
        public static final int cs_progress_dialog_gray_9 = 0x7f0d0011;

        private mipmap() {
        }
    }

    public static final class anim {
        public static final int cs_anim_dialog_enter = 0x7f01000f;
        public static final int cs_anim_dialog_exit = 0x7f010010;
        public static final int cs_bottom_enter = 0x7f010011;
        public static final int cs_bottom_exit = 0x7f010012;

        private anim() {
        }
    }

    public static final class string {
        public static final int cancel = 0x7f0f00be;
        public static final int certain = 0x7f0f00c8;
        public static final int connect_message = 0x7f0f0128;
        public static final int error_network = 0x7f0f01cf;
        public static final int error_no_network = 0x7f0f01d0;
        public static final int error_parser = 0x7f0f01d2;
        public static final int error_sdcard_full = 0x7f0f01d6;
        public static final int error_sdcard_other = 0x7f0f01d7;
        public static final int error_timeout = 0x7f0f01d8;
        public static final int error_unknowhost = 0x7f0f01da;
        public static final int error_unknown = 0x7f0f01db;
        public static final int error_unknownetwork = 0x7f0f01dc;
        public static final int error_write_sdcard = 0x7f0f01dd;
        public static final int load_tip = 0x7f0f02d9;
        public static final int request_tip = 0x7f0f0440;

        private string() {
        }
    }

    public static final class style {
        public static final int cs_bottomMenuAnimStyle = 0x7f10023b;

        private style() {
        }
    }
}
