package cn.qualatix.tanba.resources;

public final class R {

    private R() {

    }

    public static final class mipmap {
        private mipmap() {

        }
        public static final int ic_launcher = 2131230722;
        public static final int ic_launcher_background = 2131230723;
        public static final int ic_launcher_foreground = 2131230724;
        public static final int ic_launcher_round = 2131230725;
    }

}
