package cn.qualatix.tanba.plugin;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int cropImageStyle = 0x7f010001;
        public static final int highlightColor = 0x7f01000c;
        public static final int showCircle = 0x7f01000d;
        public static final int showHandles = 0x7f01000e;
        public static final int showThirds = 0x7f01000f;
    }
    public static final class color {
        private color() {}

        public static final int crop__button_bar = 0x7f020004;
        public static final int crop__button_text = 0x7f020005;
        public static final int crop__selector_focused = 0x7f020006;
        public static final int crop__selector_pressed = 0x7f020007;
    }
    public static final class dimen {
        private dimen() {}

        public static final int crop__bar_height = 0x7f030009;
    }
    public static final class drawable {
        private drawable() {}

        public static final int crop__divider = 0x7f040000;
        public static final int crop__ic_cancel = 0x7f040001;
        public static final int crop__ic_done = 0x7f040002;
        public static final int crop__selectable_background = 0x7f040003;
        public static final int crop__texture = 0x7f040004;
        public static final int crop__tile = 0x7f040005;
        public static final int retry_btn_default = 0x7f040012;
        public static final int retry_btn_press = 0x7f040013;
        public static final int retry_btn_selector = 0x7f040014;
        public static final int weibosdk_common_shadow_top = 0x7f040015;
        public static final int weibosdk_empty_failed = 0x7f040016;
    }
    public static final class id {
        private id() {}

        public static final int always = 0x7f050026;
        public static final int btn_cancel = 0x7f05002e;
        public static final int btn_done = 0x7f05002f;
        public static final int changing = 0x7f050030;
        public static final int crop_image = 0x7f050032;
        public static final int done_cancel_bar = 0x7f050034;
        public static final int never = 0x7f05003c;
    }
    public static final class layout {
        private layout() {}

        public static final int crop__activity_crop = 0x7f070002;
        public static final int crop__layout_done_cancel = 0x7f070003;
    }
    public static final class string {
        private string() {}

        public static final int app_name = 0x7f09000b;
        public static final int crop__cancel = 0x7f09000d;
        public static final int crop__done = 0x7f09000e;
        public static final int crop__pick_error = 0x7f09000f;
        public static final int crop__saving = 0x7f090010;
        public static final int crop__wait = 0x7f090011;
    }
    public static final class style {
        private style() {}

        public static final int Crop = 0x7f0a0001;
        public static final int Crop_ActionButton = 0x7f0a0002;
        public static final int Crop_ActionButtonText = 0x7f0a0003;
        public static final int Crop_ActionButtonText_Cancel = 0x7f0a0004;
        public static final int Crop_ActionButtonText_Done = 0x7f0a0005;
        public static final int Crop_DoneCancelBar = 0x7f0a0006;
    }
    public static final class styleable {
        private styleable() {}

        public static final int[] CropImageView = { 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f };
        public static final int CropImageView_highlightColor = 0;
        public static final int CropImageView_showCircle = 1;
        public static final int CropImageView_showHandles = 2;
        public static final int CropImageView_showThirds = 3;
    }
    public static final class xml {
        private xml() {}

        public static final int file_provider_paths = 0x7f0c0000;
        public static final int network_security_config = 0x7f0c0002;
    }
}
