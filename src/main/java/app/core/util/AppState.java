/*
 * Holds app-wide state that screens read through three static holders: Settings over the default
 * preferences, Games over the same preferences plus the game_names array, and Images over the
 * drawable icons. init builds all three from the application context, so it must run before any
 * field is used; MainApplication.onCreate calls it first thing.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.garvarel.guessgame.R;

import java.util.ArrayList;

import app.core.util.game.GameConstants;

public class AppState {

    public static final String EXTRA_GAME_INDEX = "game_index";

    public static Settings settings;
    public static Games games;
    public static Images images;

    public static void init(Context context) {
        // The application context outlives every screen, so the holders never keep an activity in
        // memory.
        Context app = context.getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        settings = new Settings(prefs);
        games = new Games(prefs, app.getResources());
        images = new Images(app.getResources());
    }

    public static class Settings {
        public SharedPreferences prefs;

        public Settings(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public boolean isIdle() {
            return this.prefs.getBoolean("idle", true);
        }

        public void setIdle(boolean idle) {
            this.prefs.edit().putBoolean("idle", idle).apply();
        }

        public int getCurrentGame() {
            // With nothing stored, this returns NO_GAME (-1).
            return this.prefs.getInt("current_game", GameConstants.NO_GAME);
        }

        public void setCurrentGame(int index) {
            this.prefs.edit().putInt("current_game", index).apply();
        }

        // ListPreference keeps its values as strings.
        public int getPortraitColumns() {
            // A missing key gives 3 portrait and 5 landscape columns; a stored value that is not
            // an integer makes parseInt throw.
            return Integer.parseInt(this.prefs.getString("menu_columns_portrait", "3"));
        }

        public int getLandscapeColumns() {
            return Integer.parseInt(this.prefs.getString("menu_columns_landscape", "5"));
        }
    }

    public static class Games {
        public SharedPreferences prefs;
        public String[] names;

        public Games(SharedPreferences prefs, Resources resources) {
            this.prefs = prefs;
            this.names = resources.getStringArray(R.array.game_names);
        }

        public int getCount() {
            return this.names.length;
        }

        public ArrayList<Integer> getEnabledFlags() {
            // The defaults hold six entries, one for each icon in Images.icons.
            return readList("games_enabled", "1,1,1,1,1,1");
        }

        public ArrayList<Integer> getOrder() {
            return readList("games_order", "0,1,2,3,4,5");
        }

        public String getName(int index) {
            return this.names[index];
        }

        /**
         * Splits the stored string on commas and trims each entry, so "2, 0,1" gives [2, 0, 1]; an
         * entry that is not an integer makes parseInt throw.
         */
        private ArrayList<Integer> readList(String key, String defaults) {
            ArrayList<Integer> list = new ArrayList<>();
            for (String item : this.prefs.getString(key, defaults).split(",")) {
                list.add(Integer.parseInt(item.trim()));
            }
            return list;
        }
    }

    public static class Images {
        public static final int[] icons = new int[] {R.drawable.game_0, R.drawable.game_1, R.drawable.game_2,
                R.drawable.game_3, R.drawable.game_4, R.drawable.game_5};

        public Resources resources;

        public Images(Resources resources) {
            this.resources = resources;
        }

        public Bitmap getBitmap(int index) {
            // Decodes a new bitmap on every call with no caching; index must be 0 to 5.
            return BitmapFactory.decodeResource(this.resources, icons[index]);
        }
    }
}
