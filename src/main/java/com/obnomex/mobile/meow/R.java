package com.obnomex.mobile.meow;

public final class R {
	public static final class layout {
		public static final int banner = 0x7f030000;
	}
	
	public static final class drawable {
		public static final int meow_banner = 0x7f020001;
		public static final int icon = 0x7f020000;
	}
	
	public static final class string {
		public static final int flurry_key = 0x7f05001f;
		public static final int ga_key = 0x7f05001e;
		public static final int app_name = 0x7f05001b;
		public static final int billing_not_supported_message = 0x7f050000;
		public static final int billing_not_supported_title = 0x7f050001;
		public static final int buy = 0x7f050002;
		public static final int cannot_connect_message = 0x7f050003;
		public static final int cannot_connect_title = 0x7f050004;
		public static final int help_url = 0x7f050005;
		public static final int items_for_sale = 0x7f050006;
		public static final int items_you_own = 0x7f050007;
		public static final int learn_more = 0x7f050008;
		public static final int recent_transactions = 0x7f050009;
		public static final int restoring_transactions = 0x7f05000a;
		public static final int canceling_transactions = 0x7f05000b;
		public static final int refunding_transactions = 0x7f05000c;
		public static final int select_item = 0x7f05000d;
		public static final int shopping_already_button = 0x7f05000e;
		public static final int shopping_already_desc = 0x7f05000f;
		public static final int shopping_back_button = 0x7f050010;
		public static final int shopping_confirmation_detail = 0x7f050011;
		public static final int shopping_confirmation_ok = 0x7f050012;
		public static final int shopping_confirmation_title = 0x7f050013;
		public static final int shopping_item1_detail = 0x7f050014;
		public static final int shopping_item1_price = 0x7f050015;
		public static final int shopping_item1_title = 0x7f050017;
		public static final int shopping_title_h1 = 0x7f050018;
		public static final int no_banners_app_id = 0x7f05001a;
		public static final int welcome = 0x7f050019;
		public static final int tracking_debug = 0x7f050020;
		public static final int tracking_dry_run = 0x7f050021;
		
		public static final int shopping_item1_price_in_cents = 0x7f050016;
		public static final int label_error = 0x7f05001d;
		public static final int seed_security_version = 0x7f05001c;
	}
	
	public static final class id {
		public static final int adView = 0x7f060000;
	}
	
	public static final class attr {
	}
}
