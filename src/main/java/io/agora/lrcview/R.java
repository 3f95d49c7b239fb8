package io.agora.lrcview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int lrcCurrentTextColor = 2130969386;
        public static final int lrcDividerHeight = 2130969387;
        public static final int lrcEnableDrag = 2130969388;
        public static final int lrcFutureTextColor = 2130969389;
        public static final int lrcLabel = 2130969390;
        public static final int lrcMarginTop = 2130969391;
        public static final int lrcNormalTextColor = 2130969392;
        public static final int lrcNormalTextSize = 2130969393;
        public static final int lrcPastTextColor = 2130969394;
        public static final int lrcTextGravity = 2130969395;
        public static final int lrcTextSize = 2130969396;
        public static final int pitchDoneTextColor = 2130969611;
        public static final int pitchInitialScore = 2130969612;
        public static final int pitchNormalTextColor = 2130969613;

        private attr() {}
    }

    public static final class color {
        public static final int lrc_current_text_color = 2131100512;
        public static final int lrc_normal_text_color = 2131100513;
        public static final int lrc_past_text_color = 2131100514;
        public static final int pitch_end = 2131100999;
        public static final int pitch_start = 2131101000;

        private color() {}
    }

    public static final class dimen {
        public static final int lrc_divider_height = 2131165368;
        public static final int lrc_margin_top = 2131165369;
        public static final int lrc_text_size = 2131165370;

        private dimen() {}
    }

    public static final class drawable {
        public static final int lrc_play = 2131232380;

        private drawable() {}
    }

    public static final class id {
        public static final int center = 2131296618;
        public static final int left = 2131297553;
        public static final int right = 2131298298;

        private id() {}
    }

    public static final class string {
        public static final int lrc_label = 2131821012;

        private string() {}
    }

    public static final class styleable {
        public static final int LrcView_lrcCurrentTextColor = 0;
        public static final int LrcView_lrcDividerHeight = 1;
        public static final int LrcView_lrcEnableDrag = 2;
        public static final int LrcView_lrcFutureTextColor = 3;
        public static final int LrcView_lrcLabel = 4;
        public static final int LrcView_lrcMarginTop = 5;
        public static final int LrcView_lrcNormalTextColor = 6;
        public static final int LrcView_lrcNormalTextSize = 7;
        public static final int LrcView_lrcPastTextColor = 8;
        public static final int LrcView_lrcTextGravity = 9;
        public static final int LrcView_lrcTextSize = 10;
        public static final int PitchView_pitchDoneTextColor = 0;
        public static final int PitchView_pitchInitialScore = 1;
        public static final int PitchView_pitchNormalTextColor = 2;
        public static final int[] LrcView = new int[] {
            2130969386,
            2130969387,
            2130969388,
            2130969389,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969394,
            2130969395,
            2130969396
        };
        public static final int[] PitchView = new int[] {
            2130969611,
            2130969612,
            2130969613
        };

        private styleable() {}
    }
}
