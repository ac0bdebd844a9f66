package com.jalvevio.internetjournal;

public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
        public static final int fadeout=0x7f040001;
        public static final int push_left_in=0x7f040002;
        public static final int push_left_in_80=0x7f040003;
        public static final int push_left_out=0x7f040004;
        public static final int push_right_in=0x7f040005;
        public static final int push_right_out=0x7f040006;
        public static final int push_right_out_80=0x7f040007;
    }
    public static final class array {
        public static final int side_array=0x7f0a0000;
    }
    public static final class attr {
        public static final int buttonBarStyle=0x7f010000;
        public static final int buttonBarButtonStyle=0x7f010001;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f060000;
        public static final int ga_reportUncaughtExceptions=0x7f060001;
    }
    public static final class color {
        public static final int black_overlay=0x7f070000;
        public static final int transparent_white=0x7f070001;
        public static final int swype_1=0x7f070002;
        public static final int swype_2=0x7f070003;
        public static final int swype_3=0x7f070004;
        public static final int swype_4=0x7f070005;
    }
    public static final class drawable {
        public static final int ab_background_textured_planetmyanmartheme=0x7f020000;
        public static final int ab_bottom_solid_planetmyanmartheme=0x7f020001;
        public static final int ab_solid_planetmyanmartheme=0x7f020002;
        public static final int ab_stacked_solid_planetmyanmartheme=0x7f020003;
        public static final int ab_texture_tile_planetmyanmartheme=0x7f020004;
        public static final int ab_transparent_planetmyanmartheme=0x7f020005;
        public static final int about=0x7f020006;
        public static final int background=0x7f020007;
        public static final int btn_cab_done_default_planetmyanmartheme=0x7f020008;
        public static final int btn_cab_done_focused_planetmyanmartheme=0x7f020009;
        public static final int btn_cab_done_planetmyanmartheme=0x7f02000a;
        public static final int btn_cab_done_pressed_planetmyanmartheme=0x7f02000b;
        public static final int cab_background_bottom_planetmyanmartheme=0x7f02000c;
        public static final int cab_background_top_planetmyanmartheme=0x7f02000d;
        public static final int content_holder=0x7f02000e;
        public static final int drawer_shadow=0x7f02000f;
        public static final int ic_action_cancel=0x7f020010;
        public static final int ic_action_home=0x7f020011;
        public static final int ic_action_info=0x7f020012;
        public static final int ic_action_list=0x7f020013;
        public static final int ic_action_name=0x7f020014;
        public static final int ic_action_overflow=0x7f020015;
        public static final int ic_action_reload=0x7f020016;
        public static final int ic_action_share=0x7f020017;
        public static final int ic_back=0x7f020018;
        public static final int ic_drawer=0x7f020019;
        public static final int ic_launcher=0x7f02001a;
        public static final int icon=0x7f02001b;
        public static final int ij_logo=0x7f02001c;
        public static final int ij_top_logo=0x7f02001d;
        public static final int image_bg=0x7f02001e;
        public static final int indexbackground=0x7f02001f;
        public static final int list_focused_planetmyanmartheme=0x7f020020;
        public static final int list_pressed_planetmyanmartheme=0x7f020021;
        public static final int loginbutton=0x7f020022;
        public static final int menu_dropdown_panel_planetmyanmartheme=0x7f020023;
        public static final int no_image=0x7f020024;
        public static final int normalbutton=0x7f020025;
        public static final int popupmsg=0x7f020026;
        public static final int progress_bg_planetmyanmartheme=0x7f020027;
        public static final int progress_horizontal_planetmyanmartheme=0x7f020028;
        public static final int progress_primary_planetmyanmartheme=0x7f020029;
        public static final int progress_secondary_planetmyanmartheme=0x7f02002a;
        public static final int readmore=0x7f02002b;
        public static final int selectable_background_planetmyanmartheme=0x7f02002c;
        public static final int setting=0x7f02002d;
        public static final int skipbutton=0x7f02002e;
        public static final int spinner_ab_default_planetmyanmartheme=0x7f02002f;
        public static final int spinner_ab_disabled_planetmyanmartheme=0x7f020030;
        public static final int spinner_ab_focused_planetmyanmartheme=0x7f020031;
        public static final int spinner_ab_pressed_planetmyanmartheme=0x7f020032;
        public static final int spinner_background_ab_planetmyanmartheme=0x7f020033;
        public static final int tab_indicator_ab_planetmyanmartheme=0x7f020034;
        public static final int tab_selected_focused_planetmyanmartheme=0x7f020035;
        public static final int tab_selected_planetmyanmartheme=0x7f020036;
        public static final int tab_selected_pressed_planetmyanmartheme=0x7f020037;
        public static final int tab_unselected_focused_planetmyanmartheme=0x7f020038;
        public static final int tab_unselected_planetmyanmartheme=0x7f020039;
        public static final int tab_unselected_pressed_planetmyanmartheme=0x7f02003a;
    }
    public static final class id {
        public static final int action_about=0x7f0c001e;
        public static final int action_home=0x7f0c001c;
        public static final int action_share=0x7f0c001d;
        public static final int content_frame=0x7f0c0015;
        public static final int drawer_layout=0x7f0c0014;
        public static final int idCategory=0x7f0c0012;
        public static final int imageView1=0x7f0c000f;
        public static final int img=0x7f0c0009;
        public static final int imgClose=0x7f0c0002;
        public static final int imgRotate=0x7f0c000d;
        public static final int linearLayout1=0x7f0c0000;
        public static final int linearLayout2=0x7f0c0001;
        public static final int linearLayout3=0x7f0c000e;
        public static final int list=0x7f0c0013;
        public static final int mainBG=0x7f0c000c;
        public static final int newsimg=0x7f0c0005;
        public static final int newsstory=0x7f0c0008;
        public static final int newstitle=0x7f0c0006;
        public static final int newsupdated=0x7f0c0007;
        public static final int pager=0x7f0c001b;
        public static final int rowText=0x7f0c0018;
        public static final int side_frame=0x7f0c0016;
        public static final int sidelist=0x7f0c0017;
        public static final int swype=0x7f0c0011;
        public static final int text1=0x7f0c000a;
        public static final int text2=0x7f0c000b;
        public static final int textView1=0x7f0c0004;
        public static final int textView2=0x7f0c0010;
        public static final int title=0x7f0c0003;
        public static final int txt1=0x7f0c0019;
        public static final int txt2=0x7f0c001a;
    }
    public static final class integer {
        public static final int num_cols=0x7f090000;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int detail=0x7f030001;
        public static final int drawer_list_item=0x7f030002;
        public static final int grid_view=0x7f030003;
        public static final int index=0x7f030004;
        public static final int layout_waitdialog=0x7f030005;
        public static final int list_layout=0x7f030006;
        public static final int main=0x7f030007;
        public static final int mytoast=0x7f030008;
        public static final int popular_list_item=0x7f030009;
        public static final int readnews=0x7f03000a;
    }
    public static final class menu {
        public static final int action_read=0x7f0b0000;
        public static final int action_search=0x7f0b0001;
    }
    public static final class string {
        public static final int about=0x7f050003;
        public static final int app_name=0x7f050002;
        public static final int connection_error=0x7f050015;
        public static final int drawer_close=0x7f050013;
        public static final int drawer_open=0x7f050012;
        /** Google analytics ID
         */
        public static final int ga_trackingId=0x7f050000;
        public static final int hello=0x7f050001;
        public static final int lb_load=0x7f050014;
        public static final int menu_settings=0x7f050010;
        public static final int title_activity_notification=0x7f050011;
        public static final int txtAbout=0x7f050008;
        public static final int txtBookmarks=0x7f050005;
        public static final int txtCategory=0x7f050017;
        public static final int txtClose=0x7f050009;
        public static final int txtFont=0x7f05000a;
        public static final int txtHome=0x7f050004;
        public static final int txtShare=0x7f05000b;
        public static final int txtSkip=0x7f05000c;
        public static final int txtSync=0x7f050006;
        public static final int txtSyncMsg=0x7f050007;
        public static final int txt_about=0x7f05000f;
        public static final int txt_download=0x7f05000e;
        public static final int txt_home=0x7f05000d;
        public static final int xml_error=0x7f050016;
    }
    public static final class style {
        public static final int ActionBarTabStyle_Planetmyanmartheme=0x7f080019;
        public static final int ActionBar_Solid_Planetmyanmartheme=0x7f080013;
        public static final int ActionBar_Transparent_Planetmyanmartheme=0x7f080016;
        public static final int ActionButton_CloseMode_Planetmyanmartheme=0x7f08001c;
        public static final int AppBaseTheme=0x7f08000e;
        public static final int ButtonTextBlack=0x7f080005;
        public static final int CustomDialogTheme=0x7f08001e;
        public static final int DropDownListView_Planetmyanmartheme=0x7f080018;
        public static final int DropDownNav_Planetmyanmartheme=0x7f08001a;
        public static final int FullscreenActionBarStyle=0x7f08000f;
        public static final int FullscreenTheme=0x7f080010;
        public static final int IJTitle=0x7f080000;
        public static final int IJUpdate=0x7f080002;
        public static final int LabelTitle=0x7f080001;
        public static final int MyActionButtonOverflow=0x7f080012;
        public static final int NewsHeader=0x7f08000b;
        public static final int NewsStory=0x7f08000d;
        public static final int NewsUpdated=0x7f08000c;
        public static final int PageTitle=0x7f080006;
        public static final int PopupMenu_Planetmyanmartheme=0x7f080017;
        public static final int ProgressBar_Planetmyanmartheme=0x7f08001b;
        public static final int SyncText=0x7f080004;
        public static final int Theme_Planetmyanmartheme=0x7f080011;
        public static final int Theme_Planetmyanmartheme_ActionBar_SubTitleTextStyle=0x7f080015;
        public static final int Theme_Planetmyanmartheme_ActionBar_TitleTextStyle=0x7f080014;
        public static final int Theme_Planetmyanmartheme_Widget=0x7f08001d;
        public static final int TitlHeader=0x7f080009;
        public static final int WelcomeText=0x7f080003;
        public static final int aboutMessage=0x7f08000a;
        public static final int headertitle=0x7f080007;
        public static final int menuTitle=0x7f080008;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme = {
            0x7f010000, 0x7f010001
        };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_buttonBarStyle = 0;
    }
}
