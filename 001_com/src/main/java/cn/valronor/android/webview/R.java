package cn.valronor.android.webview;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f07007a;
        public static final int app_not_installed = 0x7f07007b;
        public static final int copyed_to_clipboard = 0x7f07008d;
        public static final int share = 0x7f0700d6;
    }
}
