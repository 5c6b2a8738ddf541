package app.zaldero.com.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ChannelListTypeToken extends TypeToken<ArrayList<app.zaldero.player_lib.ChannelItem>> {
    public ChannelListTypeToken() {
    }
}
