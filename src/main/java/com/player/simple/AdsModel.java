package com.player.simple;

/**
 * The ad settings node ads_setting/&lt;app_alias&gt; of the database: the ids of the three ad
 * networks. The database sets each field from the key of the same name.
 */
public class AdsModel {

    private String ads_id, ban_id, int_id, startapp_id, colony_id, colony_ban, colony_int;

    public String getAds_id() {
        return ads_id;
    }

    public String getBan_id() {
        return ban_id;
    }

    public String getInt_id() {
        return int_id;
    }

    public String getStartapp_id() {
        return startapp_id;
    }

    public String getColony_id() {
        return colony_id;
    }

    public String getColony_ban() {
        return colony_ban;
    }

    public String getColony_int() {
        return colony_int;
    }
}
