package cybemex.project.common.utils;

/**
 * The game-over share picture is described by a Builder, which a ShareProvider turns into a
 * bitmap (SharePoolManager.ShareProvider.getGameOverShareView).
 */
public class GameShareFactory {

    public static class Builder {
    }
}
