package app.zaldero.com.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ChannelListTypeToken extends TypeToken<ArrayList<app.zaldero.player_lib.Channel>> {
    public ChannelListTypeToken() {
    }
}
