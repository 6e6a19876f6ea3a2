package com.braribex;

public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static int background = 0x7f020002;
        public static int black = 0x7f020003;
        public static int general_blue = 0x7f020006;
        public static int important_amber = 0x7f020007;
        public static int primary = 0x7f02000a;
        public static int primary_variant = 0x7f02000b;
        public static int secondary = 0x7f02000c;
        public static int surface = 0x7f02000d;
        public static int urgent_red = 0x7f02000e;
        public static int white = 0x7f020011;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int ic_launcher = 0x7f040006;
        public static int ic_notification = 0x7f040007;
    }

    public static final class string {

        private string() {
        }

        public static int add_task = 0x7f080000;
        public static int all_tasks = 0x7f080001;
        public static int app_name = 0x7f080003;
        public static int back = 0x7f080004;
        public static int cancel = 0x7f08000c;
        public static int category_general = 0x7f08000d;
        public static int category_important = 0x7f08000e;
        public static int category_urgent = 0x7f08000f;
        public static int delete = 0x7f080014;
        public static int edit_task = 0x7f080016;
        public static int move_to_category = 0x7f080051;
        public static int no_tasks = 0x7f080053;
        public static int notification_body = 0x7f080055;
        public static int notification_title = 0x7f080056;
        public static int options = 0x7f080059;
        public static int pending_tasks = 0x7f08005a;
        public static int save = 0x7f08005d;
        public static int task_description = 0x7f080062;
        public static int task_title = 0x7f080063;
    }

    public static final class style {

        private style() {
        }

        public static int Theme_TaskManager = 0x7f090008;
    }

    public static final class xml {

        private xml() {
        }

        public static int backup_rules = 0x7f0b0000;
        public static int data_extraction_rules = 0x7f0b0001;
    }
}
