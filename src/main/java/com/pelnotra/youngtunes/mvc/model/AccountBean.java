/*
 * A plain holder of account data: profile strings, app identification and a set of boolean status
 * flags, all public and written and read directly by callers. It has no behaviour, so unset
 * strings stay null, ints stay 0 and booleans stay false; a caller that reads a flag nobody set
 * therefore sees false.
 */
package com.pelnotra.youngtunes.mvc.model;

public class AccountBean {

    public String uid;
    public String sub;
    public String logtype;
    public String phone;
    public String pn;
    public String brand_uid;
    public String brand_mail;
    public String email;
    public String user_name;
    public String user_gender;
    public String user_birth;
    public String user_face;
    public String msync;
    public int val;
    public String shelf;
    public String master;
    public String fid;
    public String fav_plid;
    public boolean bb;
    public boolean ubt;
    public String app_os;
    public String app_id;
    public String app_name;
    public String expires_date_ms;

    public int user_issync2;
    public String pid;

    /**
     * These status booleans are only ever changed from outside, so each one reads false until some
     * caller assigns it.
     */
    public boolean isSuccess_SaveToDb_CreateAndOnlineFavorit;


    public boolean isSuccess_Sync_Mydl;
    public boolean isSuccess_Sync_CollectPlaylist;
    public boolean isSuccess_Sync_Radiolist;
    public boolean isSuccess_Sync_RecentlyPlayed;

    public boolean isSuccess_SaveToDb_Mydl;
    public boolean isSuccess_SaveToDb_FavoritSC;
    public boolean isSuccess_SaveToDb_RecentlyPlayed;

    public boolean tbu;
}
