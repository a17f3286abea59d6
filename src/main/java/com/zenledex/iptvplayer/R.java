package com.zenledex.iptvplayer;

public final class R {
    private R() {
    }

    public static final class array {
        public static int server_names = 2130903041;
        public static int server_urls = 2130903042;

        private array() {
        }
    }

    public static final class color {
        public static int accentCyan = 2131099673;
        public static int accentMagenta = 2131099674;
        public static int background = 2131099679;
        public static int glassBackground = 2131099752;
        public static int glassStroke = 2131099753;
        public static int ic_launcher_background = 2131099756;
        public static int neonGlow = 2131100408;
        public static int onPrimary = 2131100412;
        public static int onSecondary = 2131100413;
        public static int primary = 2131100414;
        public static int primaryVariant = 2131100415;
        public static int secondary = 2131100426;
        public static int surface = 2131100431;
        public static int textPrimary = 2131100438;
        public static int textSecondary = 2131100439;

        private color() {
        }
    }

    public static final class drawable {
        public static int app_logo = 2131230839;
        public static int app_logo1 = 2131230840;
        public static int bg_button_gradient = 2131230843;
        public static int bg_card = 2131230844;
        public static int bg_card_selector = 2131230845;
        public static int bg_chip = 2131230846;
        public static int bg_cyber_button = 2131230847;
        public static int bg_cyber_gradient = 2131230848;
        public static int bg_cyber_input = 2131230849;
        public static int bg_glass_chip = 2131230850;
        public static int bg_glass_panel = 2131230851;
        public static int bg_glass_search = 2131230852;
        public static int bg_input = 2131230853;
        public static int bg_login_gradient = 2131230854;
        public static int bg_search = 2131230855;
        public static int bg_spinner_item_selector = 2131230856;
        public static int logo_mark = 2131230967;
        public static int tv_banner = 2131231043;

        private drawable() {
        }
    }

    public static final class id {
        public static int adContainer = 2131361863;
        public static int audio_track_button = 2131361877;
        public static int back_button = 2131361882;
        public static int baseUrlInput = 2131361884;
        public static int categoryCountLabel = 2131361901;
        public static int categoryFlag = 2131361902;
        public static int categoryIcon = 2131361903;
        public static int categoryName = 2131361904;
        public static int categoryRecyclerView = 2131361905;
        public static int categorySearch = 2131361906;
        public static int categoryTitle = 2131361907;
        public static int channelCount = 2131361916;
        public static int channelLabel = 2131361917;
        public static int channelLogo = 2131361918;
        public static int channelName = 2131361919;
        public static int channelRecyclerView = 2131361920;
        public static int errorText = 2131361991;
        public static int favouriteButton = 2131362045;
        public static int filterAll = 2131362050;
        public static int filterFavourites = 2131362051;
        public static int loadingOverlay = 2131362109;
        public static int loadingSpinner = 2131362110;
        public static int loadingText = 2131362111;
        public static int loginButton = 2131362112;
        public static int loginContent = 2131362113;
        public static int loginSubtitle = 2131362114;
        public static int logoImage = 2131362115;
        public static int logoutButton = 2131362116;
        public static int noResultsText = 2131362189;
        public static int passwordInput = 2131362225;
        public static int playIcon = 2131362232;
        public static int playerView = 2131362233;
        public static int player_channel_name = 2131362234;
        public static int refreshButton = 2131362244;
        public static int resize_mode_button = 2131362246;
        public static int rotate_button = 2131362252;
        public static int searchEditText = 2131362265;
        public static int serverSpinner = 2131362279;
        public static int statusText = 2131362314;
        public static int topBar = 2131362359;
        public static int usernameInput = 2131362375;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_channel_list = 2131558428;
        public static int activity_login = 2131558429;
        public static int activity_player = 2131558430;
        public static int bottom_sheet_category = 2131558431;
        public static int exo_player_control_view = 2131558452;
        public static int item_category = 2131558460;
        public static int item_category_v2 = 2131558461;
        public static int item_channel = 2131558462;
        public static int spinner_dropdown_item = 2131558532;
        public static int spinner_item = 2131558533;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int base_url = 2131820574;
        public static int channel_list = 2131820588;
        public static int clear_playlist = 2131820592;
        public static int login = 2131820655;
        public static int login_load = 2131820656;
        public static int login_subtitle = 2131820657;
        public static int logout = 2131820658;
        public static int password = 2131820759;
        public static int refresh = 2131820765;
        public static int search_channels = 2131820766;
        public static int username = 2131820774;

        private string() {
        }
    }

    public static final class style {
        public static int BottomSheetDialogTheme = 2131886367;
        public static int CustomBottomSheetStyle = 2131886371;
        public static int Theme_ZenleDex = 2131886744;

        private style() {
        }
    }
}
