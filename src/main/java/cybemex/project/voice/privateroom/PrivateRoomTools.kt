package cybemex.project.voice.privateroom

/**
 * Sizes (px) the picked room images are cut to: a room background fills a portrait screen, a
 * room cover is square.
 */
object PrivateRoomTools {

    val DEFAULT_BACKGROUND_WIDTH = 1080
    val DEFAULT_BACKGROUND_HEIGHT = 1920

    val COVER_BACKGROUND_WIDHT = 500
    val COVER_BACKGROUND_HEIGHT = 500
}
