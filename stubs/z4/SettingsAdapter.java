// Stand-in for ExoPlayer's settings adapter: the sub-texts of its rows.
package z4;

public class SettingsAdapter {
    public final String[] j = new String[2];
}
