/*
 * A numbered level, such as PackUtil's low and high levels.
 */
package assetpack;

public final class Level {
    public final int value;

    public Level(int value) {
        this.value = value;
    }
}
