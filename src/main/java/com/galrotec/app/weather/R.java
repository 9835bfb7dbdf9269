package com.galrotec.app.weather;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int widget_anim_out = 2130772010;
    }

    public static final class array {
        private array() {
        }

        public static int city = 2130903040;
    }

    public static final class color {
        private color() {
        }

        public static int colorAccent = 2131034161;
        public static int colorNight = 2131034162;
        public static int colorPrimary = 2131034163;
        public static int colorPrimaryDark = 2131034164;
        public static int colorTextDark = 2131034165;
        public static int colorTextGray = 2131034166;
        public static int colorWeather = 2131034167;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int background_button = 2131165308;
        public static int background_splash = 2131165309;
        public static int clouds = 2131165318;
        public static int dialog_bg = 2131165343;
        public static int dialog_detail = 2131165344;
        public static int dialog_detail_night = 2131165345;
        public static int dropdown_list_bg = 2131165346;
        public static int edit_text = 2131165347;
        public static int gradient = 2131165350;
        public static int gradient_2 = 2131165351;
        public static int gradient_intro = 2131165352;
        public static int ic_baseline_location = 2131165354;
        public static int ic_close = 2131165357;
        public static int ic_cloudy = 2131165358;
        public static int ic_cloudy_night = 2131165359;
        public static int ic_dew_point = 2131165360;
        public static int ic_flurries = 2131165361;
        public static int ic_hail = 2131165362;
        public static int ic_humidy = 2131165363;
        public static int ic_launcher_background = 2131165365;
        public static int ic_launcher_foreground = 2131165366;
        public static int ic_location = 2131165367;
        public static int ic_menu = 2131165371;
        public static int ic_overcast = 2131165376;
        public static int ic_pressure = 2131165377;
        public static int ic_rain = 2131165378;
        public static int ic_sandstorm = 2131165379;
        public static int ic_search = 2131165380;
        public static int ic_settings = 2131165382;
        public static int ic_showers = 2131165383;
        public static int ic_showers_night = 2131165384;
        public static int ic_sunny = 2131165385;
        public static int ic_sunny_night = 2131165386;
        public static int ic_thunderstorm = 2131165387;
        public static int logo_app = 2131165388;
    }

    public static final class id {
        private id() {
        }

        public static int action_c = 2131230775;
        public static int action_f = 2131230779;
        public static int adView = 2131230789;
        public static int background = 2131230806;
        public static int button_location = 2131230820;
        public static int button_menu = 2131230821;
        public static int button_search = 2131230822;
        public static int city = 2131230835;
        public static int close = 2131230840;
        public static int data = 2131230856;
        public static int description = 2131230863;
        public static int feels = 2131230898;
        public static int fon = 2131230911;
        public static int layout = 2131230943;
        public static int layoutSearh = 2131230944;
        public static int layout_widget = 2131230945;
        public static int list = 2131230953;
        public static int main_temperature = 2131230957;
        public static int name_city = 2131231016;
        public static int progressBar = 2131231050;
        public static int recyclerView = 2131231056;
        public static int recyclerViewHorizontal = 2131231057;
        public static int scrollView = 2131231073;
        public static int searchItem = 2131231075;
        public static int search_city = 2131231080;
        public static int spead = 2131231216;
        public static int status = 2131231132;
        public static int status_image = 2131231133;
        public static int swipe_container = 2131231138;
        public static int text_cloudiness = 2131231160;
        public static int text_humidity = 2131231161;
        public static int text_max = 2131231165;
        public static int text_min = 2131231166;
        public static int text_moon = 2131231167;
        public static int text_now = 2131231168;
        public static int text_pressure = 2131231169;
        public static int text_temp = 2131231170;
        public static int text_week = 2131231171;
        public static int text_wind = 2131231172;
        public static int title = 2131231180;
        public static int volog = 2131231217;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_widget = 2131427356;
        public static int dialog_detail = 2131427376;
        public static int dialog_units = 2131427377;
        public static int item_city = 2131427378;
        public static int main = 2131427384;
        public static int simple_dropdown = 2131427440;
        public static int weather_item_horizontal = 2131427442;
        public static int weather_item_vertical = 2131427443;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;
    }

    public static final class string {
        private string() {
        }

        public static int api_weather_key = 2131755036;
        public static int api_weather_url = 2131755037;
        public static int app_name = 2131755038;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131755050;
        public static int default_web_client_id = 2131755070;
        public static int firebase_database_url = 2131755079;
        public static int gcm_defaultSenderId = 2131755080;
        public static int google_api_key = 2131755081;
        public static int google_app_id = 2131755082;
        public static int google_crash_reporting_api_key = 2131755083;
        public static int google_storage_bucket = 2131755084;
        public static int project_id = 2131755205;
        public static int text_cloudiness = 2131755220;
        public static int text_error = 2131755221;
        public static int text_error_search = 2131755222;
        public static int text_feels = 2131755223;
        public static int text_help_search = 2131755224;
        public static int text_humidity = 2131755225;
        public static int text_location = 2131755226;
        public static int text_now = 2131755227;
        public static int text_pressure = 2131755228;
        public static int text_spead_measure = 2131755229;
        public static int text_today = 2131755230;
        public static int text_tomorrow = 2131755231;
        public static int text_wind = 2131755232;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 2131820553;
        public static int CustomBottomSheetDialogTheme = 2131820829;
        public static int CustomBottomSheetStyle = 2131820830;
        public static int shadow = 2131821650;
    }

    public static final class xml {
        private xml() {
        }

        public static int widget_metadata = 2131951617;
    }
}
